/*
 * Filters one retailer's tertiary records to a date range as a background request and hands the
 * result to a presenter. The presenter passes in the source data and a map of range ends.
 * doWebRequest keeps the records dated in the range, sums their values, counts them and groups
 * them by model and color into a new ConsolidatedTertiaryData. The progress hooks and the success
 * and failure callbacks each forward to the PresenterContract listener, which shows or hides
 * progress, shows the data or reports the error.
 */
package net.melrarex.lava.consolidate_tertiary.presenter;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.consolidate_tertiary.model.ConsolidatedTertiaryData;
import net.melrarex.lava.consolidate_tertiary.model.RetailerTertiaryData;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class ConsolidatedRetailerFilterTask extends NetworkSource<ConsolidatedTertiaryData> {
    PresenterContract mListner;
    Date fromDate;
    Date toDate;
    ConsolidatedTertiaryData consolidatedTertiaryData;

    public ConsolidatedRetailerFilterTask(PresenterContract mListner, ConsolidatedTertiaryData consolidatedTertiaryData, HashMap<String, Date> date) {
        this.mListner = mListner;
        this.consolidatedTertiaryData = consolidatedTertiaryData;
        // The range ends come from the keys TO_DATE and FROM_DATE, and the range test below
        // compares every record date against both.
        toDate = date.get("TO_DATE");
        fromDate = date.get("FROM_DATE");
    }

    @Override
    public void onBeforeRequest(String url) {
        mListner.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        mListner.onHidProgress();
    }

    @Override
    public ConsolidatedTertiaryData doWebRequest(UserAgent userAgent) throws IOException {
        // Stays null when no source data was given, so the listener then receives null.
        ConsolidatedTertiaryData responseData = null;
        BigDecimal TotalVal = BigDecimal.ZERO;
        if (consolidatedTertiaryData != null) {
            responseData = new ConsolidatedTertiaryData();
            responseData.setRetailer_code(consolidatedTertiaryData.getRetailer_code());
            responseData.setRetailer_outlet(consolidatedTertiaryData.getRetailer_outlet());
            ArrayList<RetailerTertiaryData> data = consolidatedTertiaryData.getData();
            HashMap<String, ArrayList<RetailerTertiaryData>> modelData = new HashMap<>();
            Boolean isApply;
            int totalVol = 0;
            if (data != null && data.size() > 0) {
                for (RetailerTertiaryData item : data) {
                    isApply = false;
                    String date = item.getDate();
                    // Records whose date parses to null never pass the range test, so they are
                    // left out of the totals and the groups.
                    Date regTerDateForm = DateTimeFormatter.returnDateObject(date, "yyyy-MM-dd");
                    // Keep only records dated within the selected range, both ends inclusive
                    if (regTerDateForm != null && ((regTerDateForm.before(toDate) && regTerDateForm.after(fromDate)) || regTerDateForm.equals(toDate) || regTerDateForm.equals(fromDate))) {
                        // Set only for in-range records, so the volume counts those records even
                        // when their value fails to parse.
                        isApply = true;
                        try {
                            BigDecimal b = new BigDecimal(item.getValue());
                            // "12.345" becomes 12.35 and "12.344" becomes 12.34.
                            b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
                            // Each value is rounded before it is added, so two values of 1.005
                            // give 1.01 + 1.01 = 2.02, not 2.01.
                            TotalVal = TotalVal.add(b);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // Model "A1" with color "Black" gives the key "A1__Black". Records with
                        // the same pair collect in one list in input order.
                        if (modelData.containsKey(item.getModel() + "__" + item.getColor())) {
                            ArrayList<RetailerTertiaryData> list = modelData.get(item.getModel() + "__" + item.getColor());
                            list.add(item);
                        } else {
                            ArrayList<RetailerTertiaryData> list = new ArrayList<>();
                            list.add(item);
                            modelData.put(item.getModel() + "__" + item.getColor(), list);
                        }
                    }

                    if (isApply) {
                        totalVol = totalVol + 1;
                    }

                }
            }
            responseData.setModelData(modelData);
            try {
                // The pattern prints at most two decimals, drops trailing zeros and uses no
                // grouping, so 12.50 shows as "12.5" and 1200.00 as "1200".
                DecimalFormat formatter = new DecimalFormat("##.##");
                String value = formatter.format(TotalVal);
                responseData.setTotalValue(value + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            responseData.setTotalvolume(totalVol + "");
        }
        return responseData;
    }

    @Override
    public void onResponseSuccess(ConsolidatedTertiaryData data) {
        mListner.onDataReady(data);
    }

    @Override
    public void onResponseFailed(Exception e) {
        mListner.onError(e);
    }
}
