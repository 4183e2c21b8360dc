/*
 * Loads the brands and price segments offered for one retailer's capture and reshapes them for the
 * screen. doWebRequest makes the call through UserAgent and stores the server's day count in
 * Paper. It then pairs brands and segments index by index into BrandSegmentPOJO rows with
 * shortened segment labels, and attaches a map of previous market share keyed by brand name.
 * Progress is shown before the request and hidden after it, and the result or error goes to the
 * PresenterContract callback.
 */
package net.melrarex.lava.rustatus.asynctask;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.rustatus.BrandSegmentPOJO;
import net.melrarex.lava.rustatus.RuCaptureBrandsSegmentResponse;
import net.melrarex.lava.rustatus.model.BrandWisePreviousShareData;

public class GetBrandSegmentTask extends NetworkSource<RuCaptureBrandsSegmentResponse> {
    private PresenterContract callBack;
    private String retailer;

    public GetBrandSegmentTask(PresenterContract callBack, String retailer) {
        this.callBack = callBack;
        this.retailer = retailer;
    }

    @Override
    public void onBeforeRequest(String message) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public RuCaptureBrandsSegmentResponse doWebRequest(UserAgent userAgent) throws IOException {
        try {
            RuCaptureBrandsSegmentResponse response = userAgent.getBrandSegment(retailer);
            if (response != null && response.getData() != null) {
                ArrayList<String> DistinctBrand = response.getData().getBrands();
                ArrayList<String> DistinctSegment = response.getData().getSegments();
                ArrayList<BrandSegmentPOJO> brandSegmentPOJOList = new ArrayList<>();
                // The day count is stored before the two lists are checked, so it is saved even
                // when brands or segments are missing.
                Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).write(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS, response.getData().getNo_of_day());

                if (DistinctBrand != null && DistinctSegment != null) {

                    int count = 0;
                    // The loop runs to the longer list's size, and rows past the end of the
                    // shorter list leave that field unset. For example, 5 brands and 3 segments
                    // give 5 rows, and the last two have no segment.
                    if (DistinctBrand.size() >= DistinctSegment.size()) {
                        count = DistinctBrand.size();
                    } else {
                        count = DistinctSegment.size();
                    }
                    for (int i = 0; i < count; i++) {
                        BrandSegmentPOJO brandSegmentPOJO = new BrandSegmentPOJO();
                        if (i < DistinctBrand.size())
                            brandSegmentPOJO.setBrand(DistinctBrand.get(i));
                        if (i < DistinctSegment.size()) {
                            String segment = DistinctSegment.get(i);
                            // Each replacement below starts again from the original string, not
                            // from the previous result, so the last matching condition sets the
                            // label. For "5000-7000", only the "000" rule fires, giving "5k-7k".
                            if (segment.contains("00000")) {
                                segment = DistinctSegment.get(i).replaceAll("00000", "00k");
                            }
                            if (segment.contains("0000")) {
                                segment = DistinctSegment.get(i).replaceAll("0000", "0k");
                            }
                            if (segment.contains("000")) {
                                segment = DistinctSegment.get(i).replaceAll("000", "k");
                            }
                            if (segment.contains("k0")) {
                                segment = DistinctSegment.get(i).replaceAll("k0", "0k");
                            }

                            // These two ranges get fixed labels, whatever the rules above
                            // produced.
                            if (segment.equalsIgnoreCase("7000-10000"))
                                segment = "7k-10k";
                            if (segment.equalsIgnoreCase("20000-35000"))
                                segment = "20k-35k";
                            brandSegmentPOJO.setSegment(segment);
                            // The unshortened server text is kept next to the label.
                            brandSegmentPOJO.setOriginalSegment(DistinctSegment.get(i));
                        }
                        brandSegmentPOJOList.add(brandSegmentPOJO);
                    }
                }
                // Both fields are set whenever the response has data. When either source list is
                // missing, the pair list is empty rather than null.
                response.setBrandSegmentPOJOList(brandSegmentPOJOList);
                response.setPreviousShare(getPreviousMarketShare(response.getData().getBrandWiseData()));
            }

            return response;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResponseSuccess(RuCaptureBrandsSegmentResponse result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }

    /**
     * Builds a lookup of previous share rows by brand name. Names are trimmed but keep their case,
     * and a later row with the same trimmed name replaces an earlier one. A null or empty list
     * gives an empty map.
     */
    HashMap<String, BrandWisePreviousShareData> getPreviousMarketShare(ArrayList<BrandWisePreviousShareData> brandWisePreviousShareDataArrayList) {
        HashMap<String, BrandWisePreviousShareData> stringBrandWisePreviousShareDataHashMap = new HashMap<>();
        if (brandWisePreviousShareDataArrayList != null && brandWisePreviousShareDataArrayList.size() > 0) {
            for (int i = 0; i < brandWisePreviousShareDataArrayList.size(); i++) {
                stringBrandWisePreviousShareDataHashMap.put(brandWisePreviousShareDataArrayList.get(i).getBrand_name().trim(), brandWisePreviousShareDataArrayList.get(i));
            }
        }

        return stringBrandWisePreviousShareDataHashMap;
    }
}
