/*
 * Loads sales-status summary rows on a background thread and combines each retailer's
 * current-month detail rows into per-model totals. It then hands a PurchaseStatusDataWrapper to a
 * callback on the UI thread. Callers chain setoutLateName and setRetailerCode before execute: when
 * both are non-empty, only the matching retailer's summary rows are used, and otherwise every row
 * is. doInBackground calls performDataPreperation once per chosen row, and that method fills the
 * maps and sets held in fields. Afterwards the totals are sorted by model name and packed into the
 * wrapper, with showProgress called before the work and hideProgress and onDataReady after it.
 */
package net.melrarex.lava.purchasestatus;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.melrarex.lava.dataloaders.SalesStatusDataLoader;
import net.melrarex.lava.dataloaders.SalesStatusDetailsDataLoader;
import net.melrarex.lava.dto.SalesStatusDTO;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;
import net.melrarex.lava.purchasestatus.model.PurchaseStatusDataWrapper;

public class PurchaseStatusAsyncTask extends AsyncTask<Void, Void, PurchaseStatusDataWrapper> {

    String orderByb = "last_month_till_date Desc";

    private Activity mContext;
    private PurchaseStatusAsyncTask.CompletesExecution mCallBack;


    private String retailerCode;
    private String outLateName;

    /**
     * The two lists are rebuilt from the maps below once every summary row has been processed, so
     * they hold one merged row per model name.
     */
    ArrayList<SalesStatusDetailsDTO> finalDataSetCount = new ArrayList<SalesStatusDetailsDTO>();
    ArrayList<SalesStatusDetailsDTO> finalDataSetValues = new ArrayList<SalesStatusDetailsDTO>();
    /**
     * Series, model and outlet names seen in any detail row, whatever its type, are handed to the
     * wrapper as they are.
     */
    HashSet<String> seriesSet = new HashSet<String>();
    HashSet<String> modelNameSet = new HashSet<String>();
    HashSet<String> outLateNameSet = new HashSet<String>();
    ArrayList<SalesStatusDetailsDTO> totalDataSet = new ArrayList<SalesStatusDetailsDTO>();
    /**
     * Keyed by model name; finalValues holds merged rows of type "Value" and finalCounts merged
     * rows of type "Volume".
     */
    HashMap<String, SalesStatusDetailsDTO> finalValues = new HashMap<String, SalesStatusDetailsDTO>();
    HashMap<String, SalesStatusDetailsDTO> finalCounts = new HashMap<String, SalesStatusDetailsDTO>();
    /**
     * Series name mapped to every model name met under that series across all processed retailers.
     */
    HashMap<String, HashSet<String>> seriesModelMap = new HashMap<String, HashSet<String>>();

    /**
     * The context is kept because both data loaders are built from it inside doInBackground.
     */
    PurchaseStatusAsyncTask(Activity pContext, String pRequestType, PurchaseStatusAsyncTask.CompletesExecution pCallBack) {
        mRequestType = pRequestType;
        mRetailerCode = retailerCode;
        mContext = pContext;
        mCallBack = pCallBack;

    }

    private String mRequestType;
    private String mRetailerCode;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts, so the progress indicator is up
        // before any loading begins.
        mCallBack.showProgress();
    }

    /**
     * Both setters return this so they can be chained; they must run before execute, because
     * doInBackground reads these fields.
     */
    public PurchaseStatusAsyncTask setoutLateName(String pOutLetName) {
        outLateName = pOutLetName;
        return this;
    }

    public PurchaseStatusAsyncTask setRetailerCode(String pRetailerCode) {
        retailerCode = pRetailerCode;
        return this;
    }

    @Override
    protected PurchaseStatusDataWrapper doInBackground(Void... pParamsArr) {
        PurchaseStatusDataWrapper psdw = new PurchaseStatusDataWrapper();
        int totCount = 0;
        SalesStatusDataLoader loader = new SalesStatusDataLoader(mContext);
        List salesStatusDTOS = null;

        // The loader is called with no selection, so filtering by outlet is done in code below
        // rather than in the query.
        salesStatusDTOS = loader.read();

        // A null or empty value in either field turns off filtering, so every summary row is
        // counted and expanded.
        if (outLateName == null || retailerCode == null || outLateName.equals("") || retailerCode.equals("")) {
            for (SalesStatusDTO dto : (List<SalesStatusDTO>) salesStatusDTOS) {
                // The total count is stored as a string; a non-numeric value throws
                // NumberFormatException and ends the background work.
                int count = Integer.parseInt(dto.getTotalCount());
                totCount = totCount + count;
                performDataPreperation(dto);
            }
            // The displayed user comes from the first summary row only when there is one; with an
            // empty list the wrapper keeps its defaults.
            if (salesStatusDTOS.size() > 0) {
                psdw.setUserName(((SalesStatusDTO) salesStatusDTOS.get(0)).getUserName().toUpperCase());
                psdw.setUserId(((SalesStatusDTO) salesStatusDTOS.get(0)).getUserId());
            }
        } else {
            psdw.setUserName(outLateName.toUpperCase());
            psdw.setUserId(retailerCode);
            for (SalesStatusDTO dto : (List<SalesStatusDTO>) salesStatusDTOS) {
                // Both retailer name and code must match exactly, case included; a row matching
                // only one of them is skipped.
                if (dto.getRetailerName().equals(outLateName) && dto.getRetailerCode().equals(retailerCode)) {
                    int count = Integer.parseInt(dto.getTotalCount());
                    totCount = totCount + count;
                    performDataPreperation(dto);
                }

            }
        }


        // Map values are copied into lists because a HashMap has no order and the adapters need a
        // stable, sorted order.
        finalDataSetValues = new ArrayList<>(finalValues.values());
        finalDataSetCount = new ArrayList(finalCounts.values());
        // Both lists are sorted ascending by model name in natural String order, so upper-case
        // names come before lower-case ones.
        Collections.sort(finalDataSetCount, new Comparator<SalesStatusDetailsDTO>() {
            @Override
            public int compare(SalesStatusDetailsDTO salesStatusDto, SalesStatusDetailsDTO salesStatusDetailsDTO) {
                return salesStatusDto.getModelName().compareTo(salesStatusDetailsDTO.getModelName());
            }
        });

        Collections.sort(finalDataSetValues, new Comparator<SalesStatusDetailsDTO>() {
            @Override
            public int compare(SalesStatusDetailsDTO salesStatusDto, SalesStatusDetailsDTO salesStatusDetailsDTO) {
                return salesStatusDto.getModelName().compareTo(salesStatusDetailsDTO.getModelName());
            }
        });
        // totalDataSet holds every volume row first, then every value row, each part in model-name
        // order.
        totalDataSet.addAll(finalDataSetCount);
        totalDataSet.addAll(finalDataSetValues);
        psdw.setDataSetCount(finalDataSetCount);
        // Sums the current-month value over all models; each entry is already a two-decimal
        // string, so the rounding here normally leaves it unchanged, e.g. "150.75" plus "20.10"
        // gives 170.85.
        float totalValue = 0f;
        for (SalesStatusDetailsDTO dto : finalDataSetValues) {
            BigDecimal bd1 = new BigDecimal(dto.getCurrentMonthAchievement()).setScale(2, BigDecimal.ROUND_HALF_UP);
            totalValue = totalValue + Float.parseFloat(String.valueOf(bd1));
        }
        psdw.setDataSetValue(finalDataSetValues);
        psdw.setTotalCount(totCount);
        psdw.setTotalValue(totalValue);
        psdw.setSeries(seriesSet);
        psdw.setModels(modelNameSet);
        psdw.setOutLets(outLateNameSet);
        psdw.setTotalDataSet(totalDataSet);
        psdw.setSeriesModelMap(seriesModelMap);
        return psdw;

    }

    /**
     * Calendar.MONTH is zero-based, so one is added and a leading zero padded: March gives 3 and
     * then "03", November gives "11".
     */
    private String getMonth() {
        Calendar calendar = Calendar.getInstance();
        int monthnum = calendar.get(Calendar.MONTH) + 1;  // month(1-12)
        String month = (monthnum < 10 ? "0" + (monthnum) : (monthnum)).toString();  // leadning zero
        return month;
    }

    /**
     * Current year in the default time zone, as a decimal string, used with getMonth to pick this
     * month's detail rows.
     */
    private String getYear() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    @Override
    protected void onPostExecute(PurchaseStatusDataWrapper psdw) {
        super.onPostExecute(psdw);
        mCallBack.hideProgress();
        mCallBack.onDataReady(psdw);
    }


    // Sums the retailer's current-month details per model, kept apart for value and volume rows.
    public void performDataPreperation(SalesStatusDTO dto) {

        if (dto.getRetailerCode().equals("r184470")) {
            Log.d("", "");
        }

        // Detail rows are fetched per retailer for the current month and year, ordered by model
        // name.
        SalesStatusDetailsDataLoader loader = new SalesStatusDetailsDataLoader(mContext);
        String qry = "retailer_code = ? AND month_number = ? AND year = ? ";
        String[] whereClasues = {dto.getRetailerCode(), getMonth(), getYear()};
        List dtos = loader.read(qry, whereClasues, null, null, "model_name ASC");
        for (SalesStatusDetailsDTO ssdetailsdto : (List<SalesStatusDetailsDTO>) dtos) {
            seriesSet.add(ssdetailsdto.getSeries());
            // Get-or-create on the series entry; the set is put back so that a newly created set
            // is stored in the map.
            HashSet<String> tempModelSet = seriesModelMap.get(ssdetailsdto.getSeries());
            if (tempModelSet == null) {
                tempModelSet = new HashSet<>();
            }
            tempModelSet.add(ssdetailsdto.getModelName());
            seriesModelMap.put(ssdetailsdto.getSeries(), tempModelSet);
            modelNameSet.add(ssdetailsdto.getModelName());
            outLateNameSet.add(ssdetailsdto.getRetailerName());

            // Type is compared exactly; rows of any other type feed only the name sets above, not
            // the totals.
            if (ssdetailsdto.getType().equals("Value")) {

                float last_month_value = Float.parseFloat(ssdetailsdto.getLastMonth());


                float last_month_till_date_value = Float.parseFloat(ssdetailsdto.getLastMonthTillDate());
                float current_month_achivement_value = Float.parseFloat(ssdetailsdto.getCurrentMonthAchievement());

                // The float is converted to BigDecimal and rounded half-up to two places, e.g.
                // 1234.5 becomes "1234.50".
                BigDecimal bdCurrent = new BigDecimal(current_month_achivement_value).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal bd = new BigDecimal(last_month_till_date_value).setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal bd2 = new BigDecimal(last_month_value).setScale(2, BigDecimal.ROUND_HALF_UP);


                // The rounded strings are written back into the loaded row itself, so a row stored
                // as the first entry for a model already holds two-decimal strings.
                ssdetailsdto.setLastMonth(bd2 + "");
                ssdetailsdto.setLastMonthTillDate(bd + "");
                ssdetailsdto.setCurrentMonthAchievement(bdCurrent + "");

                // The first row for a model becomes the accumulator; later rows are added into
                // that same object, so its other fields keep the first row's values. Example:
                // 100.25 then 50.5 for one model gives "150.75".
                SalesStatusDetailsDTO dtoTemp = finalValues.get(ssdetailsdto.getModelName());
                if (dtoTemp != null) {
                    float lastMonth = Float.parseFloat(dtoTemp.getLastMonth());
                    float lastMonthTillDate = Float.parseFloat(dtoTemp.getLastMonthTillDate());
                    float currentMonthAchievement = Float.parseFloat(dtoTemp.getCurrentMonthAchievement());

                    lastMonth = lastMonth + Float.parseFloat(ssdetailsdto.getLastMonth());
                    lastMonthTillDate = lastMonthTillDate + Float.parseFloat(ssdetailsdto.getLastMonthTillDate());
                    currentMonthAchievement = currentMonthAchievement + Float.parseFloat(ssdetailsdto.getCurrentMonthAchievement());

                    BigDecimal bd3 = new BigDecimal(currentMonthAchievement).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bd4 = new BigDecimal(lastMonthTillDate).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bd5 = new BigDecimal(lastMonth).setScale(2, BigDecimal.ROUND_HALF_UP);

                    dtoTemp.setLastMonth(bd5 + "");
                    dtoTemp.setLastMonthTillDate(bd4 + "");
                    dtoTemp.setCurrentMonthAchievement(bd3 + "");
                    finalValues.put(ssdetailsdto.getModelName(), dtoTemp);
                } else {
                    finalValues.put(ssdetailsdto.getModelName(), ssdetailsdto);
                }


            } else if (ssdetailsdto.getType().equals("Volume")) {
                // Volume figures are summed as ints and written back as plain integer strings,
                // e.g. "3" plus "4" gives "7"; a decimal string such as "3.0" makes
                // Integer.parseInt throw.
                SalesStatusDetailsDTO dtoTemp = finalCounts.get(ssdetailsdto.getModelName());
                if (dtoTemp != null) {
                    int lastMonth = Integer.parseInt(dtoTemp.getLastMonth());
                    int lastMonthTillDate = Integer.parseInt(dtoTemp.getLastMonthTillDate());
                    int currentMonthAchievement = Integer.parseInt(dtoTemp.getCurrentMonthAchievement());

                    lastMonth = lastMonth + Integer.parseInt(ssdetailsdto.getLastMonth());
                    lastMonthTillDate = lastMonthTillDate + Integer.parseInt(ssdetailsdto.getLastMonthTillDate());
                    currentMonthAchievement = currentMonthAchievement + Integer.parseInt(ssdetailsdto.getCurrentMonthAchievement());

                    dtoTemp.setLastMonth(lastMonth + "");
                    dtoTemp.setLastMonthTillDate(lastMonthTillDate + "");
                    dtoTemp.setCurrentMonthAchievement(currentMonthAchievement + "");
                    finalCounts.put(ssdetailsdto.getModelName(), dtoTemp);
                } else {
                    finalCounts.put(ssdetailsdto.getModelName(), ssdetailsdto);
                }
            }

        }


    }

    /**
     * Callback contract: showProgress is called before loading, and after it finishes hideProgress
     * and then onDataReady are called, all on the UI thread.
     */
    interface CompletesExecution {
        void onDataReady(PurchaseStatusDataWrapper pData);

        void showProgress();

        void hideProgress();
    }

    public static final String writeCheckListItemReq = "writeCheckListItemReq";
    public static final String readCheckListItemReq = "readCheckListItemReq";


}
