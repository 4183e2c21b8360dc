/*
 * Sends a retailer's captured brand-by-segment volumes to the server. doWebRequest copies the bill
 * number, dates, retailer, user and role from the RuCaptureRequest. It then turns the selected
 * brand and segment pairs into BrandSedmentData rows and sends them as one JSON string along with
 * their count. Progress and results flow through the PresenterContract callback, as in the other
 * tasks.
 */
package net.melrarex.lava.rustatus.asynctask;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.rustatus.RuCaptureDemoAdapter;
import net.melrarex.lava.rustatus.model.BrandSedmentData;
import net.melrarex.lava.rustatus.model.RuCaptureRequest;
import net.melrarex.lava.rustatus.model.SaveRuCaptureRequest;

public class SaveRuCaptureTask extends NetworkSource<BaseResponse> {
    private PresenterContract callBack;
    private RuCaptureRequest ruCaptureRequest;

    public SaveRuCaptureTask(PresenterContract callBack, RuCaptureRequest ruCaptureRequest) {
        this.callBack = callBack;
        this.ruCaptureRequest = ruCaptureRequest;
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
    public BaseResponse doWebRequest(UserAgent userAgent) throws IOException {
        try {
            SaveRuCaptureRequest saveRuCaptureRequest = new SaveRuCaptureRequest();
            SaveRuCaptureRequest request = new SaveRuCaptureRequest();
            request.setBill_no_of_last_entries(ruCaptureRequest.getBillNumber());
            // The start and end dates are rewritten through FormatDate using the two patterns
            // given.
            request.setEnd_date(DateTimeFormatter.FormatDate("dd-MM-yyyy", ruCaptureRequest.getEndDate(), "yyyy-MM-dd"));
            request.setStart_date(DateTimeFormatter.FormatDate("dd-MM-yyyy", ruCaptureRequest.getStartDate(), "yyyy-MM-dd"));
            request.setRetailer_code(ruCaptureRequest.getRetailerCode());
            request.setUser_id(ruCaptureRequest.getUserId());
            request.setRole_name(ruCaptureRequest.getRole_name());
            ArrayList<BrandSedmentData> brandSedmentDataArrayList = getBrandSegmentData();
            // The entry count is the number of distinct brand and segment pairs left after
            // duplicates are dropped, sent as text.
            request.setSum_of_total_entries(brandSedmentDataArrayList.size() + "");

            // Gson serialises the rows into a single JSON array string, which goes into the data
            // field.
            request.setData(new Gson().toJson(brandSedmentDataArrayList));
            BaseResponse response = userAgent.saveRuCapture(request);
            return response;

        } catch (IOException e) {
            // An IOException is logged and yields a null response.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResponseSuccess(BaseResponse result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callBack.onError(e);
    }

    /**
     * Builds one row per brand and segment pair. Brand names come from the request's selected map,
     * but each brand's segment list is read from the static RuCaptureDemoAdapter.selectedValue.
     * That map must therefore hold a list for every brand in the request.
     */
    ArrayList<BrandSedmentData> getBrandSegmentData() {
        ArrayList<BrandSedmentData> brandSedmentDataArrayList = new ArrayList<>();
        Set<String> keys = ruCaptureRequest.getSelectedValue().keySet();
        ArrayList<String> list = new ArrayList<>(keys);
        for (int i = 0; i < list.size(); i++) {
            String Brandname = list.get(i);
            ArrayList<String> segmentList = RuCaptureDemoAdapter.selectedValue.get(Brandname);
            for (int j = 0; j < segmentList.size(); j++) {
                if (!isValueAdded(Brandname, segmentList.get(j), brandSedmentDataArrayList)) {
                    BrandSedmentData brandSedmentData = new BrandSedmentData();
                    brandSedmentData.setBrand(Brandname);
                    brandSedmentData.setSegment(segmentList.get(j));
                    // The volume is looked up under "brand-segment". For example, brand "B" and
                    // segment "5k-7k" use the key "B-5k-7k".
                    String key = Brandname + "-" + segmentList.get(j);
                    brandSedmentData.setVolume(ruCaptureRequest.getSelectedTotalCount().get(key) + "");
                    String share = "0";
                    // The previous share is found by the brand name trimmed and upper-cased. A
                    // missing brand or a null share leaves the value at "0".
                    if (ruCaptureRequest.getPreviousShare().containsKey(Brandname.trim().toUpperCase())) {
                        if (ruCaptureRequest.getPreviousShare().get(Brandname.trim().toUpperCase()).getBrand_vol_share() != null)
                            share = ruCaptureRequest.getPreviousShare().get(Brandname.trim().toUpperCase()).getBrand_vol_share();
                    }
                    brandSedmentData.setShare_percentage(share);
                    brandSedmentDataArrayList.add(brandSedmentData);
                }
            }
        }
        return brandSedmentDataArrayList;
    }

    /**
     * Scans the rows one by one, comparing brand and segment without regard to case. So "A" with
     * "x" and "a" with "X" count as the same pair, and only the first is kept.
     */
    boolean isValueAdded(String brand, String segment, ArrayList<BrandSedmentData> brandSedmentDataArrayList) {
        for (int i = 0; i < brandSedmentDataArrayList.size(); i++) {
            if (brand.equalsIgnoreCase(brandSedmentDataArrayList.get(i).getBrand()) && segment.equalsIgnoreCase(brandSedmentDataArrayList.get(i).getSegment())) {
                return true;
            }
        }
        return false;
    }
}
