/*
 * Runs one local-database operation per call on a background thread, chosen by an operation-type
 * string, and hands any result back by posting a map to a LiveData. The caller first passes the
 * type, a positional parameter list and the LiveData to setOperations, and only then runs call.
 * Each branch reads its arguments from params by index and works against the tertiary, retailer
 * stock master, stock master temp, liquidation or punch-in loaders. Each branch that reports back
 * posts a map whose db_operation_type key repeats the operation and whose db_operation_data key
 * holds the result. The type, params and LiveData are held in fields, so they always describe the
 * most recent setOperations call.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;

/**
 * call always returns null; results reach the caller only through the posted LiveData value, and
 * operations that post nothing produce no callback at all.
 */
public class RegisterTertiaryIMEISearchCallable implements Callable<Object> {
    private static RegisterTertiaryIMEISearchCallable callable;
    /**
     * Log tag made of a DB_ prefix and the fully qualified class name, used to log the operation
     * type at the start of call.
     */
    String TAG = "DB_" + RegisterTertiaryIMEISearchCallable.class.getCanonicalName();
    Context context;
    String operationType;
    /**
     * Receives one result map from each branch that reports back; postValue is used because call
     * runs off the main thread, and LiveData delivers the value to observers on the main thread.
     */
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    /**
     * Positional arguments whose meaning and types differ per operation; each branch reads them by
     * index and casts them, so a wrong order or type surfaces inside call as a ClassCastException
     * or IndexOutOfBoundsException.
     */
    List<Object> params;

    private RegisterTertiaryIMEISearchCallable(Context context) {
        this.context = context;
    }

    public static RegisterTertiaryIMEISearchCallable getInstance(Context context) {
        return callable == null ? new RegisterTertiaryIMEISearchCallable(context) : callable;
    }

    /**
     * Must run before call, since call switches on operationType and reads params; it stores the
     * references as given, so later changes the caller makes to the list are seen by call.
     */
    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    @Override
    public Object call() {
        Log.i(TAG, " OperationType " + operationType);
        // A null operationType makes this string switch throw NullPointerException; an
        // unrecognised type falls to default, posts nothing and returns null.
        switch (operationType) {
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_CREATE":
                // params[0] is converted with toString and passed as read's first argument, and
                // params[1] must be a String array passed as the second.
                String tertiaryImei = params.get(0).toString();
                String[] params2 = (String[]) params.get(1);
                MyTertiaryDataLoader loader = new MyTertiaryDataLoader(context);
                ArrayList<MyTertiaryDTO> fetchTertiary =
                        loader.read(tertiaryImei,params2,
                                null,null,null);
                // The list is posted unchanged; the delegate routes this type to fetchTertiary.
                HashMap<String,Object> objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type","REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_CREATE");
                objHashMap.put("db_operation_data",fetchTertiary);
                mapMutableLiveData.postValue(objHashMap);
                break;
            case "REGISTER_TERTIARY_IMEI_SEARCH_SETUP_MIXED_OPERATION":
                // Looks up ageing days, stock id, main category and material price for params[0]
                // first in the master table, then in the temp table.
                String stockImei = params.get(0).toString();
                Map<String, String> operations = new HashMap<>();
                RetailerStockMasterDataLoader dataLoader = new RetailerStockMasterDataLoader(context);
                RetailerStockMasterTempDataLoader temdataLoader = new RetailerStockMasterTempDataLoader(context);

                // Empty strings are the defaults, so an IMEI found in neither table still yields a
                // map with all four keys, each holding an empty string.
                String age = "";
                String stockId = "";
                String category = "";
                String stockPrice = "";
                if (dataLoader.isIMEIExists(stockImei)) {
                    age = dataLoader.getAgeingDays(stockImei);
                    stockId = dataLoader.getStockId(stockImei);
                    category = dataLoader.getMainCategory(stockImei);
                    stockPrice = dataLoader.getMaterialPrice(stockImei);

                }
                // Because the temp lookup runs second, an IMEI present in both tables ends up with
                // the temp values: if the master row gives age 10 and the temp row gives age 3,
                // AGE is posted as 3.
                if (temdataLoader.isIMEIExists(stockImei)) {
                    age = temdataLoader.getAgeingDays(stockImei);
                    stockId = temdataLoader.getStockId(stockImei);
                    category = temdataLoader.getMainCategory(stockImei);
                    stockPrice = temdataLoader.getMaterialPrice(stockImei);
                }
                // These four key strings are what any reader of this map has to look up, so they
                // must stay exactly as written.
                operations.put("AGE", age);
                operations.put("STOCK_ID", stockId);
                operations.put("ITEM_CATEGORY", category);
                operations.put("MATERAIL_PRICE", stockPrice);

                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type","REGISTER_TERTIARY_IMEI_SEARCH_SETUP_MIXED_OPERATION");
                objHashMap.put("db_operation_data",operations);
                mapMutableLiveData.postValue(objHashMap);
                break;
            // params[0] must be a MyTertiaryDTO and params[1] the IMEI; the record is inserted
            // into the my_tertiary table, then the IMEI is marked sold in the master table and
            // then in the temp table.
            case "REGISTER_TERTIARY_IMEI_SEARCH_INSERT_ON_SAVE":
                MyTertiaryDataLoader myTertiaryDataLoader = new MyTertiaryDataLoader(context);
                RetailerStockMasterTempDataLoader tempDataLoader = new RetailerStockMasterTempDataLoader(context);
                MyTertiaryDTO tertiaryDTO = (MyTertiaryDTO) params.get(0);
                String imei = params.get(1).toString();
                myTertiaryDataLoader.insert(tertiaryDTO, "my_tertiary");
                RetailerStockMasterDataLoader masterDataLoader = new RetailerStockMasterDataLoader(context);
                masterDataLoader.stockSold(imei);
                tempDataLoader.stockSold(imei);
                // Nothing is posted here, so the delegate gets no onChanged call for this
                // operation.
                break;
            // Removes the IMEI from the master table and then from the temp table; like the insert
            // above, it posts nothing.
            case "REGISTER_TERTIARY_IMEI_SEARCH_DELETE":
                imei = params.get(0).toString();
                RetailerStockMasterDataLoader stockDataLoader = new RetailerStockMasterDataLoader(context);
                RetailerStockMasterTempDataLoader stockTempDataLoader = new RetailerStockMasterTempDataLoader(context);
                stockDataLoader.deleteRtrStock(imei);
                stockTempDataLoader.deleteRtrStock(imei);
                break;
            // Both types share one body; the type string picks the temp loader or the master
            // loader, and is echoed back unchanged so the receiver can tell which table the list
            // came from.
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL":
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL_TEMP":
                imei = params.get(0).toString();
                String[] params1 = (String[]) params.get(1);
                ArrayList<RetailerStockMasterDTO> fetchRtrStockMaster =
                        "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_MATERIAL_TEMP".equals(operationType)
                                ? new RetailerStockMasterTempDataLoader(context)
                                .read(imei, params1, "itemName", null, "itemName")
                                : new RetailerStockMasterDataLoader(context)
                                .read(imei, params1, "itemName", null, "itemName");
                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type", operationType);
                objHashMap.put("db_operation_data", fetchRtrStockMaster);
                mapMutableLiveData.postValue(objHashMap);

                break;
            // Expects six positional arguments: stock IMEI, placement date, retailer code,
            // tertiary IMEI, stock id and a message, each converted with toString, so a null entry
            // throws NullPointerException.
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS_INVALID":
                String stockImeiRd = params.get(0).toString();
                String placementDate = params.get(1).toString();
                String retailerCode = params.get(2).toString();
                String imeiNo = params.get(3).toString();
                String stockIdRd = params.get(4).toString();
                String message = params.get(5).toString();

                RetailerStockMasterTempDataLoader tempDataLdr = new RetailerStockMasterTempDataLoader(context);
                /**
                 *  Deleting from Retailer Stock Master
                 *  Deleting from Retailer Stock Master Temp
                 *  Updating Stock Liquidation
                 *  Deleting the matching My Tertiary record
                 */
                new RetailerStockMasterDataLoader(context).deleteRtrStock(stockImeiRd);
                tempDataLdr.deleteRtrStock(stockImeiRd);
                new StockLiquidationDataLoader(context).updateStockLiquidationStatus(stockImeiRd, "Sold");
                // The four values bind in order to the four placeholders of the where clause, so
                // only a my_tertiary row matching all four is deleted.
                new MyTertiaryDataLoader(context).delete("my_tertiary", "placementDate = ? AND retailerCode = ? AND imeiNo = ? AND stockId = ?",
                        new String[]{placementDate, retailerCode, imeiNo, stockIdRd});

                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type","REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS_INVALID");
                // Only the message string is posted; the delegate passes it straight to success.
                objHashMap.put("db_operation_data",message);
                mapMutableLiveData.postValue(objHashMap);

                break;
            // Expects the stock IMEI, the MyTertiaryDTO to update and a message; the DTO is
            // flagged offline false and written back before the stock rows are removed from both
            // tables and the liquidation status is set to Sold.
            case "REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS":
                String stocImeiRd = params.get(0).toString();
                MyTertiaryDTO tertiaryPayload = (MyTertiaryDTO) params.get(1);
                String responseMessage = params.get(2).toString();

                MyTertiaryDataLoader tertiaryDataLoader = new MyTertiaryDataLoader(context);
                RetailerStockMasterTempDataLoader stocTemDataLdr = new RetailerStockMasterTempDataLoader(context);

                tertiaryPayload.setOffline("false");
                tertiaryDataLoader.update(tertiaryPayload);
                new RetailerStockMasterDataLoader(context).deleteRtrStock(stocImeiRd);
                stocTemDataLdr.deleteRtrStock(stocImeiRd);
                new StockLiquidationDataLoader(context).updateStockLiquidationStatus(stocImeiRd, "Sold");

                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type","REGISTER_TERTIARY_IMEI_SEARCH_FETCH_TERTIARY_ON_SUCCESS");
                objHashMap.put("db_operation_data", responseMessage);
                mapMutableLiveData.postValue(objHashMap);

                break;

            // Lists Mobile items not flagged deleted = 1 from both stock tables; the master query
            // drops the retailer filter for three roles, while the temp query is always limited to
            // retailer_code = params[0].
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_VALUES":

                String letter = params.get(0).toString();

                String[] params3;
                String query;

                // The local shadows the field; the role is read from preferences under the key
                // held in the user_role string resource.
                Context context = this.context;
                String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

                // The rtr role comes from a string resource, while LRE and lc are literals; all
                // three comparisons ignore case.
                if (userRole.equalsIgnoreCase(context.getString(R.string.role_rtr)) ||
                        userRole.equalsIgnoreCase("LRE") ||
                        userRole.equalsIgnoreCase("lc")) {

                    // For example, a stored role of lre matches here and gets master rows for
                    // every retailer code, while any role outside the three gets only rows whose
                    // retailer_code equals letter.
                    params3 = new String[]{"1", "Mobile"};
                    query = "deleted != ? AND itemMainCategory = ? ";
                } else {
                    params3 = new String[]{"1", "Mobile", letter};
                    query = "deleted != ? AND itemMainCategory = ? AND retailer_code = ?";
                }


                ArrayList<RetailerStockMasterDTO> stockMasterDTOS =
                        new RetailerStockMasterDataLoader(context).read(query, params3,
                                "series", null, null);
                ArrayList<RetailerStockMasterDTO> tempStockMasterDTOS = new RetailerStockMasterTempDataLoader(context).read("deleted != ? AND itemMainCategory = ? AND retailer_code = ?",
                        new String[]{"1", "Mobile", letter},
                        "series", null, null);

                // Master results go under MATERIAL_LIST and temp results under TEMP_MATERIAL_LIST;
                // all four spinner operations post a map of this shape.
                Map<String, ArrayList<RetailerStockMasterDTO>> maps = new HashMap<>();
                maps.put("MATERIAL_LIST",stockMasterDTOS);
                maps.put("TEMP_MATERIAL_LIST",tempStockMasterDTOS);

                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type", operationType);
                objHashMap.put("db_operation_data", maps);
                mapMutableLiveData.postValue(objHashMap);

                break;

            // params[0] binds to the series column and params[1] to retailer_code; as above, the
            // three listed roles skip the retailer filter on the master table only.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_MODAL_VALUES":

                letter = params.get(0).toString();
                String series = params.get(1).toString();
                Context context1 = this.context;
                String userRole1 = PreferenceUtils.getStringPreference(context1, context1.getResources().getString(R.string.user_role));

                if (userRole1.equalsIgnoreCase(context1.getString(R.string.role_rtr)) ||
                        userRole1.equalsIgnoreCase("LRE") ||
                        userRole1.equalsIgnoreCase("lc")) {

                    params3 = new String[]{"1", letter, "Mobile"};
                    query = "deleted != ? AND series = ? AND itemMainCategory = ? ";
                } else {
                    params3 = new String[]{"1", letter, "Mobile", series};
                    query = "deleted != ? AND series = ? AND itemMainCategory = ? AND retailer_code = ? ";

                }

                ArrayList<RetailerStockMasterDTO> modalStockMasterDTOS = new RetailerStockMasterDataLoader(context1).read(query, params3, "itemName", null, null);

                // The temp table always gets the four-argument filter on series, category and
                // retailer_code, whatever the role.
                String[] selectionArgs = {"1", letter, "Mobile", series};
                ArrayList<RetailerStockMasterDTO> modalTempStockMasterDTOS = new RetailerStockMasterTempDataLoader(context1).read("deleted != ? AND series = ? AND itemMainCategory = ? AND retailer_code = ? ",
                        selectionArgs, "itemName", null, null);

                Map<String, ArrayList<RetailerStockMasterDTO>> modalMaps = new HashMap<>();
                modalMaps.put("MATERIAL_LIST",modalStockMasterDTOS);
                modalMaps.put("TEMP_MATERIAL_LIST",modalTempStockMasterDTOS);
                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type", operationType);
                objHashMap.put("db_operation_data", modalMaps);
                mapMutableLiveData.postValue(objHashMap);
                break;

            // params[0] binds to itemName and params[1] to retailer_code; unlike the other spinner
            // queries, neither table is limited to the Mobile category here.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_COLOR_VALUES":
                letter = params.get(0).toString();
                String colorIemi = params.get(1).toString();
                Context context2 = this.context;
                String userRole2 = PreferenceUtils.getStringPreference(context2, context2.getResources().getString(R.string.user_role));

                if (userRole2.equalsIgnoreCase(context2.getString(R.string.role_rtr)) ||
                        userRole2.equalsIgnoreCase("LRE") ||
                        userRole2.equalsIgnoreCase("lc")) {
                    params3 = new String[]{"1", letter};
                    query = "deleted != ? AND itemName = ? ";
                } else {
                    params3 = new String[]{"1", letter, colorIemi};
                    query = "deleted != ? AND itemName = ?  AND retailer_code = ? ";
                }


                ArrayList<RetailerStockMasterDTO> colorStockMasterDTOS = new RetailerStockMasterDataLoader(context2).read(query, params3, "color", null, null);
                ArrayList<RetailerStockMasterDTO> colorTempStockMasterDTOS = new RetailerStockMasterTempDataLoader(context2).read("deleted != ? AND itemName = ? AND retailer_code = ? ", new String[]{"1", letter, colorIemi},
                        "color", null, null);

                Map<String, ArrayList<RetailerStockMasterDTO>> colorMaps = new HashMap<>();
                colorMaps.put("MATERIAL_LIST",colorStockMasterDTOS);
                colorMaps.put("TEMP_MATERIAL_LIST",colorTempStockMasterDTOS);

                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type", operationType);
                objHashMap.put("db_operation_data", colorMaps);
                mapMutableLiveData.postValue(objHashMap);
                break;

            // params hold color, the value bound to the series column and itemName, in that order;
            // the retailer code comes from preferences rather than from params.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SPINNER_IMEI_VALUES":
                String color = params.get(0).toString();
                String storage = params.get(1).toString();
                String itemName = params.get(2).toString();

                Context context3 = this.context;
                String userRole3 = PreferenceUtils.getStringPreference(context3, context3.getResources().getString(R.string.user_role));
                RetailerStockMasterTempDataLoader retailerStockMasterTempDataLoader = new RetailerStockMasterTempDataLoader(context3);
                String retailCode = PreferenceUtils.getStringPreference(context3, context3.getResources().getString(R.string.pref_retailer_code));

                if (userRole3.equalsIgnoreCase(context3.getString(R.string.role_rtr)) ||
                        userRole3.equalsIgnoreCase("LRE") ||
                        userRole3.equalsIgnoreCase("lc")) {
                    // Argument order must match the placeholder order of the query on the next
                    // line: deleted flag, color, series, itemName, then the retailer code where
                    // present, then category.
                    params3 = new String[]{"1", color, storage, itemName, "Mobile"};
                    query = "deleted != ? AND color = ? AND series = ? AND itemName = ? AND itemMainCategory = ? ";
                } else {
                    params3 = new String[]{"1", color, storage, itemName, retailCode, "Mobile"};
                    query = "deleted != ? AND color = ? AND series = ? AND itemName = ? AND retailer_code = ? AND itemMainCategory = ? ";
                }
                ArrayList<RetailerStockMasterDTO> imeiStockMasterDTOS = new RetailerStockMasterDataLoader(context3).read(query, params3, "imei1", null, null);

                String[] params5;
                // Unlike the other spinner cases, the temp query follows the same role rule as the
                // master query, so the three listed roles see temp rows for every retailer; this
                // check repeats the one above and yields the same selection and arguments.
                if (userRole3.equalsIgnoreCase(context3.getString(R.string.role_rtr)) ||
                        userRole3.equalsIgnoreCase("LRE") ||
                        userRole3.equalsIgnoreCase("lc")) {
                    params5 = new String[]{"1", color, storage, itemName, "Mobile"};
                    query = "deleted != ? AND color = ? AND series = ? AND itemName = ? AND itemMainCategory = ? ";
                } else {
                    params5 = new String[]{"1", color, storage, itemName, retailCode, "Mobile"};
                    query = "deleted != ? AND color = ? AND series = ? AND itemName = ? AND retailer_code = ? AND itemMainCategory = ? ";
                }
                ArrayList<RetailerStockMasterDTO> imeiTempStockMasterDTOS = retailerStockMasterTempDataLoader.read(query, params5, "imei1", null, null);

                Map<String, ArrayList<RetailerStockMasterDTO>> imeiMaps = new HashMap<>();
                imeiMaps.put("MATERIAL_LIST",imeiStockMasterDTOS);
                imeiMaps.put("TEMP_MATERIAL_LIST",imeiTempStockMasterDTOS);

                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type", operationType);
                objHashMap.put("db_operation_data", imeiMaps);
                mapMutableLiveData.postValue(objHashMap);
                break;
            // Reads, without writing anything, the punch-in records whose date equals params[0],
            // and posts the list, which the delegate hands to fetchPunchIn.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SAVE":
                String currentDate = params.get(0).toString();
                String query1 = "date = ?";
                ArrayList<PunchInDTO> punchInDTOS = new PunchInDataLoader(this.context).read(query1, new String[]{currentDate}, null, null, null);
                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type", "REGISTER_TERTIARY_IMEI_SEARCH_SAVE");
                objHashMap.put("db_operation_data", punchInDTOS);
                mapMutableLiveData.postValue(objHashMap);
                break;

            // Repeats the mixed-operation lookup for params[0] with the same temp-over-master
            // precedence and empty-string defaults; only the posted type differs, which sends the
            // map to createServerReq instead of fetchMixedOperations.
            case "REGISTER_TERTIARY_IMEI_SEARCH_SERVER_REQ":
                stocImeiRd = params.get(0).toString();
                Map<String, String> ops = new HashMap<>();

                RetailerStockMasterDataLoader rtrStDdataLoader = new RetailerStockMasterDataLoader(this.context);
                RetailerStockMasterTempDataLoader stckTempDataLoader = new RetailerStockMasterTempDataLoader(this.context);

                String stockAge = "";
                String stockPrdId = "";
                String prductCategory = "";
                String matrtlPrice = "";
                if (rtrStDdataLoader.isIMEIExists(stocImeiRd)) {
                    stockAge = rtrStDdataLoader.getAgeingDays(stocImeiRd);
                    stockPrdId = rtrStDdataLoader.getStockId(stocImeiRd);
                    prductCategory = rtrStDdataLoader.getMainCategory(stocImeiRd);
                    matrtlPrice = rtrStDdataLoader.getMaterialPrice(stocImeiRd);

                }
                if (stckTempDataLoader.isIMEIExists(stocImeiRd)) {
                    stockAge = stckTempDataLoader.getAgeingDays(stocImeiRd);
                    stockPrdId = stckTempDataLoader.getStockId(stocImeiRd);
                    prductCategory = stckTempDataLoader.getMainCategory(stocImeiRd);
                    matrtlPrice = stckTempDataLoader.getMaterialPrice(stocImeiRd);
                }
                ops.put("AGE", stockAge);
                ops.put("STOCK_ID", stockPrdId);
                ops.put("ITEM_CATEGORY", prductCategory);
                ops.put("MATERAIL_PRICE", matrtlPrice);
                objHashMap = new HashMap<>();
                objHashMap.put("db_operation_type", operationType);
                objHashMap.put("db_operation_data", ops);
                mapMutableLiveData.postValue(objHashMap);
                break;

            default:
                break;
        }

        // The delegate never reads this return value; results travel only through the LiveData.
        return null;
    }
}
