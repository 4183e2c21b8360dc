/*
 * Carries a brand-segment reply on top of BaseResponse's fields. It holds the BrandSegment data, a
 * list of BrandSegmentPOJO rows for display, and previous share figures keyed by string. Each
 * value is exposed through a plain getter and setter, with no copying or validation, so callers
 * share the same list and map objects.
 */
package net.melrarex.lava.rustatus;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.rustatus.model.BrandSegment;
import net.melrarex.lava.rustatus.model.BrandWisePreviousShareData;

public class RuCaptureBrandsSegmentResponse extends BaseResponse {


    BrandSegment data;
    ArrayList<BrandSegmentPOJO> brandSegmentPOJOList;
    HashMap<String, BrandWisePreviousShareData> previousShare;

    public BrandSegment getData() {
        return data;
    }

    public void setData(BrandSegment data) {
        this.data = data;
    }

    public ArrayList<BrandSegmentPOJO> getBrandSegmentPOJOList() {
        return brandSegmentPOJOList;
    }

    public void setBrandSegmentPOJOList(ArrayList<BrandSegmentPOJO> brandSegmentPOJOList) {
        this.brandSegmentPOJOList = brandSegmentPOJOList;
    }

    public HashMap<String, BrandWisePreviousShareData> getPreviousShare() {
        return previousShare;
    }

    public void setPreviousShare(HashMap<String, BrandWisePreviousShareData> previousShare) {
        this.previousShare = previousShare;
    }
}
