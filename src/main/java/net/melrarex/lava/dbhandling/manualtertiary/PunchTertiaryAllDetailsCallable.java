/*
 * Runs one local-database operation for the manual tertiary punch flow, picked by the operation
 * string that setOperations stores along with the parameter list and the result LiveData. call()
 * switches on that string. Every named case except PUNCH_ALL_DETAILS_DELETE posts a map holding
 * db_operation_type (the same string) and db_operation_data, which PunchTertiaryAllDetailsDelegate
 * observes. The series, model, color and IMEI lookups run one filter against both
 * RetailerStockMasterDataLoader and RetailerStockMasterTempDataLoader, then merge and sort the
 * rows and build a spinner list headed by a prompt. The save case fills and inserts a
 * MyTertiaryDTO and marks its IMEI sold; the success case updates it and deletes that stock.
 */
package net.melrarex.lava.dbhandling.manualtertiary;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.tertiarypunch.MyTertiaryPunchListDataLoader;

public class PunchTertiaryAllDetailsCallable implements Callable<Object> {

    /**
     * Log tag; call() logs the operation type under it on every run.
     */
    String TAG = "DB_" + PunchTertiaryAllDetailsCallable.class.getCanonicalName();
    private static PunchTertiaryAllDetailsCallable callable;
    String operationType;
    Context context;
    /**
     * Positional arguments for the current operation, read by fixed index per case; for example,
     * PUNCH_ALL_DETAILS_SAVE reads index 0 as a MyTertiaryDTO and indexes 1 to 7 through
     * toString().
     */
    List<Object> params;
    /**
     * The result map goes here through postValue, which may be called from the executor thread;
     * LiveData then delivers the value to observers on the main thread.
     */
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;

    private String keySeries = "seriesTM";
    private String keyColor = "colorTM";
    private String keyLre = "lreTM";
    private String keyModel = "modelTM";
    private String keyFromDate = "fromeDateTM";
    private String keyToDate = "toDateTM";

    private PunchTertiaryAllDetailsCallable(Context context) {
        this.context = context;
    }

    public static PunchTertiaryAllDetailsCallable getInstance(Context context) {
        if (callable == null) {
            return new PunchTertiaryAllDetailsCallable(context);
        }
        return callable;
    }

    /**
     * Stores the operation, its parameters and the result LiveData, all three of which call()
     * reads, so this must run before call(). A second call overwrites them for the next run.
     */
    public void setOperations(String operation, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = params;
        this.operationType = operation;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    /**
     * Runs on the delegate's single-thread executor. Results reach callers only through
     * mapMutableLiveData, and the return value is always null. A null operationType makes the
     * String switch throw NullPointerException.
     */
    @Override
    public Object call() {

        Log.i(TAG, " OperationType " + operationType);
        HashMap<String, Object> map = new HashMap<>();
        switch (operationType) {

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_BUNDLE":
                // params[0] must be a String[] that supplies the argument for the id = ? filter;
                // the matching MyTertiaryDTO rows are posted as the data.
                String[] totalParams = (String[]) params.get(0);
                MyTertiaryPunchListDataLoader dataLoader = new MyTertiaryPunchListDataLoader(context);
                ArrayList<MyTertiaryDTO> tertiaryDTOEntityArrayList = dataLoader.read("id= ?", totalParams, null, null, null);
                map.put("db_operation_type", "PUNCH_ALL_DETAILS_FETCH_TERTIARY_BUNDLE");
                map.put("db_operation_data", tertiaryDTOEntityArrayList);
                mapMutableLiveData.postValue(map);
                break;

            // Needs no params; both tables are filtered to itemMainCategory Mobile with a deleted
            // flag other than "1".
            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_SPINNER":
                HashMap<String, Object> mapData = new HashMap<>();
                RetailerStockMasterDataLoader loader = new RetailerStockMasterDataLoader(context);
                RetailerStockMasterTempDataLoader tempDataLoader = new RetailerStockMasterTempDataLoader(context);
                ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOList = loader.read("itemMainCategory = ? AND deleted != ? ", new String[]{"Mobile", "1"}, "itemName", null, "itemName");

                ArrayList<RetailerStockMasterDTO> retailerStockMasterTempDTOList = tempDataLoader.read("itemMainCategory = ? AND deleted != ? ", new String[]{"Mobile", "1"}, "itemName", null, "itemName");

                // Temp-table rows are appended after the main-table rows, so the same item can
                // appear once from each table; the sort below interleaves them.
                if (retailerStockMasterTempDTOList != null && retailerStockMasterTempDTOList.size() >= 0) {
                    retailerStockMasterDTOList.addAll(retailerStockMasterTempDTOList);
                    // Case-insensitive order by item name, e.g. "Alpha" before "beta", while
                    // "Beta" and "beta" tie and keep their order because Collections.sort is
                    // stable. Every row needs a non-null itemName, or the comparator throws
                    // NullPointerException.
                    Collections.sort(retailerStockMasterDTOList, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO retailerStockMasterDTO1, RetailerStockMasterDTO retailerStockMasterDTO2) {
                            return retailerStockMasterDTO1.getItemName().compareToIgnoreCase(retailerStockMasterDTO2.getItemName());
                        }
                    });
                }


                // Same Mobile and not-deleted filter, this time merged and sorted by series; these
                // rows become MATERIAL_LIST.
                ArrayList<RetailerStockMasterDTO> tempSeries = loader.read("deleted != ? AND itemMainCategory = ?", new String[]{"1", "Mobile"}, "series", null, null);
                ArrayList<RetailerStockMasterDTO> tempSeriesTemp = tempDataLoader.read("deleted != ? AND itemMainCategory = ?", new String[]{"1", "Mobile"}, "series", null, null);

                if (tempSeriesTemp != null && tempSeriesTemp.size() >= 0) {
                    tempSeries.addAll(tempSeriesTemp);
                    Collections.sort(tempSeries, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO retailerStockMasterDTO1, RetailerStockMasterDTO retailerStockMasterDTO2) {
                            return retailerStockMasterDTO1.getSeries().compareToIgnoreCase(retailerStockMasterDTO2.getSeries());
                        }
                    });
                }
                // One series string per row, in sorted order, duplicates included.
                ArrayList seriesList = new ArrayList();
                for (RetailerStockMasterDTO retailerStockMasterTempDTO : tempSeries) {
                    seriesList.add(retailerStockMasterTempDTO.getSeries());
                }

                //Making a Spinner List
                ArrayList spinnerList = new ArrayList();
                // The prompt is always entry 0, and contains() keeps only the first occurrence of
                // each series, e.g. A, A, B becomes Select Series, A, B. contains() is
                // case-sensitive, so "A" and "a" both stay.
                spinnerList.add("Select Series");
                if (!seriesList.isEmpty()) {
                    for (Object str : seriesList) {
                        if (spinnerList.isEmpty() || ((!spinnerList.isEmpty()) && (!spinnerList.contains((String) str)))) {
                            spinnerList.add(str);
                        }
                    }
                }
                // MATERIAL_LIST carries the merged rows sorted by series, and SPINNER_LIST carries
                // the prompt plus the distinct series.
                mapData.put ("MATERIAL_LIST",tempSeries);
                mapData.put ("SPINNER_LIST",spinnerList);
                map.put ("db_operation_type","PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_SPINNER");
                map.put ("db_operation_data",mapData);
                mapMutableLiveData.postValue (map);

                break;

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_MODAL":
                HashMap<String, Object> mapModel = new HashMap<>();
                ArrayList<String> modalList;
                // params[0] is the chosen series; its toString() value fills series = ? for both
                // tables.
                String series = params.get(0).toString();
                RetailerStockMasterTempDataLoader retailerStockMasterTempDataLoader = new RetailerStockMasterTempDataLoader(context);

                // Main-table rows of that series whose deleted flag is not "1"; the temp-table
                // rows are appended and the whole list is sorted by item name.
                ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOArrayList = new RetailerStockMasterDataLoader(context).read("deleted != ? AND series = ? ", new String[]{"1", series}, "itemName", null, null);

                ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOArrayTempList = retailerStockMasterTempDataLoader.read("deleted != ? AND series = ?", new String[]{"1", series}, "itemName", null, null);

                if (retailerStockMasterDTOArrayTempList != null && retailerStockMasterDTOArrayTempList.size() >= 0) {
                    retailerStockMasterDTOArrayList.addAll(retailerStockMasterDTOArrayTempList);
                    Collections.sort(retailerStockMasterDTOArrayList, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO retailerStockMasterDTO1, RetailerStockMasterDTO retailerStockMasterDTO2) {
                            return retailerStockMasterDTO1.getItemName().compareToIgnoreCase(retailerStockMasterDTO2.getItemName());
                        }
                    });
                }


                // Collects one item name per row; when no rows match, modalList stays empty and
                // the spinner holds only the Select Model prompt.
                if (retailerStockMasterDTOArrayList != null & !retailerStockMasterDTOArrayList.isEmpty()) {
                    modalList = new ArrayList<>();
                    for (RetailerStockMasterDTO retailerStockMasterDTO : retailerStockMasterDTOArrayList) {
                        modalList.add(retailerStockMasterDTO.getItemName());
                    }
                }else{
                    modalList = new ArrayList<>();
                }

                //Making a Spinner List
                ArrayList spinnerListModal = new ArrayList();
                // Same first-occurrence dedupe as the series spinner, e.g. stock rows for one
                // model in two colors give a single model entry.
                spinnerListModal.add("Select Model");
                if (!modalList.isEmpty()) {
                    for (Object str : modalList) {
                        if (spinnerListModal.isEmpty() || ((!spinnerListModal.isEmpty()) && (!spinnerListModal.contains((String) str)))) {
                            spinnerListModal.add(str);
                        }
                    }
                }
                // The delegate hands this whole map, keyed MATERIAL_LIST and SPINNER_LIST_MODAL,
                // to setMaterialAndModalList.
                mapModel.put ("MATERIAL_LIST",retailerStockMasterDTOArrayList);
                mapModel.put ("SPINNER_LIST_MODAL",spinnerListModal);
                map.put ("db_operation_type","PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_MODAL");
                map.put ("db_operation_data",mapModel);
                mapMutableLiveData.postValue (map);

                break;

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_COLOR":
                HashMap<String, Object> mapColor = new HashMap<>();
                ArrayList<String> colorList;
                // params[0] is the chosen model, matched against itemName in both tables.
                String model = params.get(0).toString();
                RetailerStockMasterTempDataLoader retailerStockMasterTempModel = new RetailerStockMasterTempDataLoader(context);

                // Merged rows for that model are sorted by color, ignoring case; a null color in
                // any row makes the comparator throw.
                ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOArrayListColor = new RetailerStockMasterDataLoader(context).read("deleted != ? AND itemName = ? ", new String[]{"1", model}, "color", null, null);

                ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOArrayTempListColor = retailerStockMasterTempModel.read("deleted != ? AND itemName = ?", new String[]{"1", model}, "color", null, null);

                if (retailerStockMasterDTOArrayTempListColor != null && retailerStockMasterDTOArrayTempListColor.size() >= 0) {
                    retailerStockMasterDTOArrayListColor.addAll(retailerStockMasterDTOArrayTempListColor);
                    Collections.sort(retailerStockMasterDTOArrayListColor, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO retailerStockMasterDTO1, RetailerStockMasterDTO retailerStockMasterDTO2) {
                            return retailerStockMasterDTO1.getColor().compareToIgnoreCase(retailerStockMasterDTO2.getColor());
                        }
                    });
                }

                if (retailerStockMasterDTOArrayListColor != null & !retailerStockMasterDTOArrayListColor.isEmpty()) {
                    colorList = new ArrayList<>();
                    for (RetailerStockMasterDTO retailerStockMasterDTO : retailerStockMasterDTOArrayListColor) {
                        colorList.add(retailerStockMasterDTO.getColor());
                    }
                }else{
                    colorList = new ArrayList<>();
                }

                //Making a Spinner List
                ArrayList spinnerListColor = new ArrayList();
                // Distinct colors follow the prompt, e.g. stock rows Black, Black, Blue give
                // Select Color, Black, Blue.
                spinnerListColor.add("Select Color");
                if (!colorList.isEmpty()) {
                    for (Object str : colorList) {
                        if (spinnerListColor.isEmpty() || ((!spinnerListColor.isEmpty()) && (!spinnerListColor.contains((String) str)))) {
                            spinnerListColor.add(str);
                        }
                    }
                }
                // Result keys are MATERIAL_LIST and SPINNER_LIST_COLOR.
                mapColor.put ("MATERIAL_LIST",retailerStockMasterDTOArrayListColor);
                mapColor.put ("SPINNER_LIST_COLOR",spinnerListColor);
                map.put ("db_operation_type","PUNCH_ALL_DETAILS_FETCH_TERTIARY_MATERIAL_$_COLOR");
                map.put ("db_operation_data",mapColor);
                mapMutableLiveData.postValue (map);

                break;

            case "PUNCH_ALL_DETAILS_FETCH_TERTIARY_IMEI":
                // Parameter order is color, model, series, but the query binds them as color,
                // series, itemName; the argument arrays below place each value in its column.
                String colorPunch = params.get(0).toString();
                String modelPunch = params.get(1).toString();
                String seriesPunch = params.get(2).toString();
                RetailerStockMasterTempDataLoader retailerStockMasterTempColor = new RetailerStockMasterTempDataLoader(context);
                HashMap<String, Object> mapImei = new HashMap<>();

                ArrayList<String> imeiList = new ArrayList<>();
                ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOArrayListImei = new RetailerStockMasterDataLoader(context).read("deleted != ? AND color = ? AND series = ? AND itemName = ?", new String[]{"1", colorPunch, seriesPunch, modelPunch}, "imei1", null, null);
                ArrayList<RetailerStockMasterDTO> retailerStockMasterDTOArrayTempListImei = retailerStockMasterTempColor.read("deleted != ? AND color = ? AND series = ? AND itemName = ?", new String[]{"1", colorPunch, seriesPunch, modelPunch}, "imei1", null, null);

                if (retailerStockMasterDTOArrayTempListImei != null && retailerStockMasterDTOArrayTempListImei.size() >= 0) {
                    retailerStockMasterDTOArrayListImei.addAll(retailerStockMasterDTOArrayTempListImei);
                    // IMEIs are compared as text, ignoring case, so digits compare one by one,
                    // e.g. "10" sorts before "9".
                    Collections.sort(retailerStockMasterDTOArrayListImei, new Comparator<RetailerStockMasterDTO>() {
                        @Override
                        public int compare(RetailerStockMasterDTO retailerStockMasterDTO1, RetailerStockMasterDTO retailerStockMasterDTO2) {
                            return retailerStockMasterDTO1.getImei1().compareToIgnoreCase(retailerStockMasterDTO2.getImei1());
                        }
                    });
                }

                if (retailerStockMasterDTOArrayListImei != null & !retailerStockMasterDTOArrayListImei.isEmpty()) {

                    // Skips null rows and rows whose deleted flag equals "1" ignoring case;
                    // getDeleted() must be non-null for every other row.
                    for (RetailerStockMasterDTO retailerStockMasterDTO : retailerStockMasterDTOArrayListImei) {
                        if (retailerStockMasterDTO != null&&!retailerStockMasterDTO.getDeleted().equalsIgnoreCase("1")){
                            imeiList.add(retailerStockMasterDTO.getImei1());
                        }
                    }
                }

                //Making a Spinner List
                ArrayList spinnerListImei = new ArrayList();
                // Each IMEI appears once after the prompt, even when both tables return it.
                spinnerListImei.add("Select IMEI Number");
                if (!imeiList.isEmpty()) {
                    for (Object str : imeiList) {
                        if (spinnerListImei.isEmpty() || ((!spinnerListImei.isEmpty()) && (!spinnerListImei.contains((String) str)))) {
                            spinnerListImei.add(str);
                        }
                    }
                }
                // MATERIAL_LIST keeps every merged row, including rows the loop above skipped,
                // while SPINNER_LIST_IMEI holds only the filtered, distinct IMEIs.
                mapImei.put ("MATERIAL_LIST",retailerStockMasterDTOArrayListImei);
                mapImei.put ("SPINNER_LIST_IMEI",spinnerListImei);
                map.put ("db_operation_type","PUNCH_ALL_DETAILS_FETCH_TERTIARY_IMEI");
                map.put ("db_operation_data",mapImei);
                mapMutableLiveData.postValue (map);

                break;

            case "PUNCH_ALL_DETAILS_SAVE":
                HashMap<String, Object> mapSaving = new HashMap<>();
                // Params layout: 0 is the MyTertiaryDTO to fill; 1 to 7 are IMEI, value, series,
                // model, color, MIS date and placement date.
                MyTertiaryDTO punchDetailsDTO = (MyTertiaryDTO) params.get(0);
                String imeiPunched = params.get(1).toString();
                String valuePunch = params.get(2).toString();
                String seriesSaved = params.get(3).toString();
                String modelSaved = params.get(4).toString();
                String colorSaved = params.get(5).toString();
                String misDate = params.get(6).toString();
                String placementDate = params.get(7).toString();
                RetailerStockMasterTempDataLoader mtr = new RetailerStockMasterTempDataLoader(context);
                String retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
                RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(context);
                String age = "";
                String mainCategoryItem = "";
                String stockId = "";
                String material_price="";
                // Stock details are read from the main table first. If the temp table also holds
                // the IMEI, its values replace them, and if neither table has it the four locals
                // keep their initial values.
                if (retailerStockMasterDataLoader.isIMEIExists(imeiPunched)){
                   age = retailerStockMasterDataLoader.getAgeingDays(imeiPunched);
                   stockId = retailerStockMasterDataLoader.getStockId(imeiPunched);
                   mainCategoryItem = retailerStockMasterDataLoader.getMainCategory(imeiPunched);
                   material_price = retailerStockMasterDataLoader.getMaterialPrice(imeiPunched);
                }
                if (mtr.isIMEIExists(imeiPunched)){
                    age = mtr.getAgeingDays(imeiPunched);
                    stockId = mtr.getStockId(imeiPunched);
                    mainCategoryItem = mtr.getMainCategory(imeiPunched);
                    material_price = mtr.getMaterialPrice(imeiPunched);
                }

                // User id, role and retailer code come from shared preferences, keyed by string
                // resources.
                punchDetailsDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                punchDetailsDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                punchDetailsDTO.setRetailerCode(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code)));
                punchDetailsDTO.setSeries(seriesSaved);
                punchDetailsDTO.setModel(modelSaved);
                punchDetailsDTO.setColor(colorSaved);
                punchDetailsDTO.setImeiNo(imeiPunched);
                punchDetailsDTO.setValue(valuePunch);
                punchDetailsDTO.setPlacementDate(placementDate);
                punchDetailsDTO.setDate(misDate);
                punchDetailsDTO.setStatus("");
                // The DTO is marked offline before insertion; PUNCH_ALL_DETAILS_ON_SUCCESS later
                // writes back whatever DTO its caller passes.
                punchDetailsDTO.setOffline("true");
                punchDetailsDTO.setAge(age);
                punchDetailsDTO.setStockId(stockId);
                punchDetailsDTO.setCategory(mainCategoryItem);
                MyTertiaryPunchListDataLoader dataLoaderPunchWipTemp = new MyTertiaryPunchListDataLoader(context);
                // The punch record is inserted first; then the IMEI goes to stockSold on both
                // loaders, since its stock row may sit in either table.
                dataLoaderPunchWipTemp.insert(punchDetailsDTO, "my_tertiary");
                RetailerStockMasterDataLoader dataLoader2 = new RetailerStockMasterDataLoader(context);
                dataLoader2.stockSold(imeiPunched);
                mtr.stockSold(imeiPunched);
                // This map reaches the observer's callNetworkRequest. Material price travels only
                // here, not on the DTO, and its key is spelled MATERAIL_PRICE, so readers must use
                // that exact name.
                mapSaving.put ("TERTIARY_DTO",punchDetailsDTO);
                mapSaving.put ("AGE",age);
                mapSaving.put ("STOCK_ID",stockId);
                mapSaving.put ("ITEM_CATEGORY",mainCategoryItem);
                mapSaving.put ("MATERAIL_PRICE",material_price);
                map.put ("db_operation_type", "PUNCH_ALL_DETAILS_SAVE");
                map.put ("db_operation_data",mapSaving);
                mapMutableLiveData.postValue (map);
                break;

            case "PUNCH_ALL_DETAILS_ON_SUCCESS":
                // Params: 0 is the MyTertiaryDTO to write back, 1 the IMEI, and 2 a string that is
                // posted back unchanged as the result data.
                MyTertiaryDTO myTertiaryDTO = (MyTertiaryDTO) params.get(0);
                String imeiPunchedSuccess = params.get(1).toString();
                String dataStringPunched = params.get(2).toString();
                RetailerStockMasterTempDataLoader mtrSuccess = new RetailerStockMasterTempDataLoader(context);
                MyTertiaryPunchListDataLoader myTertiaryPunchListDataLoader = new MyTertiaryPunchListDataLoader(context);
                myTertiaryPunchListDataLoader.update(myTertiaryDTO);
                RetailerStockMasterDataLoader dataLoader3 = new RetailerStockMasterDataLoader(context);
                // The sold IMEI is removed from both stock tables, and its stock liquidation entry
                // is set to Sold.
                dataLoader3.deleteRtrStock(imeiPunchedSuccess);
                mtrSuccess.deleteRtrStock(imeiPunchedSuccess);

                new StockLiquidationDataLoader(context).updateStockLiquidationStatus(imeiPunchedSuccess, "Sold");

                map.put ("db_operation_type", "PUNCH_ALL_DETAILS_ON_SUCCESS");
                // Posted as a String, which the delegate passes straight to onSuccess.
                map.put ("db_operation_data",dataStringPunched);
                mapMutableLiveData.postValue (map);

                break;

            // Removes the IMEI in params[0] from both stock tables and posts nothing, so no
            // observer callback follows.
            case "PUNCH_ALL_DETAILS_DELETE":
                String imei = params.get(0).toString();
                RetailerStockMasterTempDataLoader mtrRt = new RetailerStockMasterTempDataLoader(context);
                RetailerStockMasterDataLoader retailerStockMasterDataLoader1 = new RetailerStockMasterDataLoader(context);
                retailerStockMasterDataLoader1.deleteRtrStock(imei);
                mtrRt.deleteRtrStock(imei);

                break;

            default:
                break;
        }

        return null;
    }

}
