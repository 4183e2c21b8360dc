/*
 * Runs manual tertiary punch queries off the main thread and posts each result into a
 * MutableLiveData. A delegate fills operationType, params and the LiveData through setOperations
 * and then submits the object to an executor; call reads those fields, so they must be set first.
 * Each handled operation builds a MyTertiaryPunchListDataLoader, reads matching MyTertiaryDTO rows
 * and posts a map. In that map, db_operation_type repeats the operation name and db_operation_data
 * holds the list. The filter-list case assembles a SQL selection from a map of filter values.
 */
package net.melrarex.lava.dbhandling.manualtertiary;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.tertiarypunch.MyTertiaryPunchListDataLoader;

public class MyTertiaryListPunchCallable implements Callable<Object> {
    String TAG = "DB_" + MyTertiaryListPunchCallable.class.getCanonicalName();
    Context context;

    String operationType;
    List<Object> params;

    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;

    /**
     * Keys the filter-list case looks for in the map it receives as params.get(0).
     */
    private String keySeries = "seriesTM";
    private String keyColor = "colorTM";
    private String keyLre = "lreTM";
    private String keyModel = "modelTM";
    private String keyFromDate = "fromeDateTM";
    private String keyToDate = "toDateTM";
    private String keyStatus = "status";

    private static MyTertiaryListPunchCallable callable;

    private MyTertiaryListPunchCallable(Context context){
        this.context = context;
    }

    /**
     * Returns the stored callable if set, otherwise a new one bound to the given context; the new
     * one is not stored here.
     */
    public static MyTertiaryListPunchCallable getInstance(Context context){
        return callable == null ? new MyTertiaryListPunchCallable(context) : callable;
    }

    /**
     * Must run before call, since call reads these fields; each call to this method replaces the
     * previous operation.
     */
    public void setOperations(String operationType, List<Object> params, MutableLiveData<HashMap<String, Object>> mapMutableLiveData){
        this.params = params;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }


    @Override
    public Object call() {

        Log.i(TAG, " OperationType " + this.operationType);

        HashMap<String, Object> hashMap = new HashMap<>();

        // An operation type not listed posts nothing, so no observer is notified; call returns
        // null in every case.
        switch (this.operationType){
            case "TERTIARY_LIST_PUNCH_FILTER_SERIES":
                MyTertiaryPunchListDataLoader seriesLoader = new MyTertiaryPunchListDataLoader(context);
                // The series list is read with no selection, so it covers all rows.
                ArrayList<MyTertiaryDTO> seriesArr = seriesLoader.read(null, null, "series",  null,  null);
                hashMap.put("db_operation_type", "TERTIARY_LIST_PUNCH_FILTER_SERIES");
                hashMap.put("db_operation_data",seriesArr);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "TERTIARY_LIST_PUNCH_FILTER_MODAL":
                // params.get(0) must be a String[] holding one value, the series, to fill the
                // single placeholder.
                String[] seriesStrArr = (String[]) params.get(0);
                MyTertiaryPunchListDataLoader modalLoader = new MyTertiaryPunchListDataLoader(context);
                ArrayList<MyTertiaryDTO> modalArr = modalLoader.read("series = ? ", seriesStrArr, "model",  null,  null);
                hashMap.put("db_operation_type","TERTIARY_LIST_PUNCH_FILTER_MODAL");
                hashMap.put("db_operation_data",modalArr);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "TERTIARY_LIST_PUNCH_FILTER_COLOR":
                // Here the array needs two values, series then model, in the order of the
                // placeholders.
                String[] modelStrArr = (String[]) params.get(0);
                MyTertiaryPunchListDataLoader loader = new MyTertiaryPunchListDataLoader(context);
                ArrayList<MyTertiaryDTO> colorArr = loader.read("series = ? AND model = ? ", modelStrArr, "color",  null,  null);
                hashMap.put("db_operation_type","TERTIARY_LIST_PUNCH_FILTER_COLOR");
                hashMap.put("db_operation_data",colorArr);
                mapMutableLiveData.postValue(hashMap);
                break;
            case "TERTIARY_LIST_PUNCH_FILTER_LIST":

                // Filters are nested. Model and colour count only under a series, so colour is
                // ignored when no series is given. Without series or model, the LRE filter comes
                // next. A date range is added only when both the from and to dates are present.
                HashMap<String, String> filterValues = (HashMap<String, String> )params.get(0);

                MyTertiaryPunchListDataLoader listDataLoader = new MyTertiaryPunchListDataLoader(context);
                ArrayList<MyTertiaryDTO> logDetailsArrayList = new ArrayList<>();

                ArrayList<String> selectionArg = new ArrayList<>();
                StringBuilder selection = new StringBuilder();

                // For example {seriesTM=S1, colorTM=Red, fromeDateTM=D1, toDateTM=D2} gives
                // "series = ?  AND color = ?  AND date BETWEEN ? AND ?" with arguments S1, Red,
                // D1, D2.
                if(filterValues.containsKey(keySeries)){
                    selection.append("series = ? ");
                    selectionArg.add(filterValues.get(keySeries));

                    if(filterValues.containsKey(keyModel)){
                        selection.append(" AND model = ? ");
                        selectionArg.add(filterValues.get(keyModel));
                    }

                    if(filterValues.containsKey(keyColor)){
                        selection.append(" AND color = ? ");
                        selectionArg.add(filterValues.get(keyColor));
                    }

                    if(filterValues.containsKey(keyLre)){
                        selection.append(" AND lreName = ? ");
                        selectionArg.add(filterValues.get(keyLre));
                    }

                    if(filterValues.containsKey(keyFromDate) && filterValues.containsKey(keyToDate)) {
                        selection.append(" AND date BETWEEN ? AND ?  ");
                        selectionArg.add(filterValues.get(keyFromDate));
                        selectionArg.add(filterValues.get(keyToDate));
                    }
                } else{
                    if(filterValues.containsKey(keyModel)){
                        selection.append(" model = ? ");
                        selectionArg.add(filterValues.get(keyModel));

                        if(filterValues.containsKey(keyLre)){
                            selection.append(" AND lreName = ? ");
                            selectionArg.add(filterValues.get(keyLre));
                        }

                        if(filterValues.containsKey(keyFromDate) && filterValues.containsKey(keyToDate)){
                            selection.append(" AND ( date BETWEEN ? AND ? ) ");
                            selectionArg.add(filterValues.get(keyFromDate));
                            selectionArg.add(filterValues.get(keyToDate));
                        }

                    } else {
                        if(filterValues.containsKey(keyLre)){
                            selection.append("  lreName = ? ");
                            selectionArg.add(filterValues.get(keyLre));

                            if(filterValues.containsKey(keyFromDate) && filterValues.containsKey(keyToDate)){
                                selection.append(" AND ( date  BETWEEN ? AND ? ) ");
                                selectionArg.add(filterValues.get(keyFromDate));
                                selectionArg.add(filterValues.get(keyToDate));
                            }
                        } else{
                            if(filterValues.containsKey(keyFromDate) && filterValues.containsKey(keyToDate)){
                                selection.append(" ( date BETWEEN ? AND ?  ) ");
                                selectionArg.add(filterValues.get(keyFromDate));
                                selectionArg.add(filterValues.get(keyToDate));
                            }
                        }
                    }
                }

                // Status works with or without other filters: AND is prefixed only when a clause
                // already exists, e.g. status alone gives "system_activation_status = ? " with one
                // argument.
                if(filterValues.containsKey(keyStatus) ){
                    if(selection.length() > 0) {
                        selection.append(" AND system_activation_status = ? ");
                        selectionArg.add(filterValues.get(keyStatus));
                    } else {
                        selection.append("system_activation_status = ? ");
                        selectionArg.add(filterValues.get(keyStatus));
                    }
                }

                // The query runs only when at least one argument was collected; with no recognised
                // filter the posted list stays empty.
                if (!selection.equals("") && selectionArg.size() > 0) {
                    String[] selectionArgs = selectionArg.toArray(
                            new String[selectionArg.size()]);

                    // Wrapping the whole selection in parentheses keeps its AND clauses grouped as
                    // one condition.
                    String selectionStr = " ( " + selection.toString() + " )";

                    Log.d("Query Data",
                            "selections::" + selectionStr
                                    + "  Args::" + selectionArgs.toString());

                    // Arguments bind to the ? placeholders in list order, so each append above
                    // must pair with its add in the same sequence.
                    logDetailsArrayList = listDataLoader.read(selectionStr, selectionArgs, "model , color", null,
                            "date DESC ");
                }



                // The result is posted even when empty, so the observer receives an empty list
                // rather than nothing.
                hashMap.put("db_operation_type","TERTIARY_LIST_PUNCH_FILTER_LIST");
                hashMap.put("db_operation_data",logDetailsArrayList);
                mapMutableLiveData.postValue(hashMap);

                break;
        }
        return null;
    }
}
