/*
 * Runs the database work behind the tertiary punch details screen on a background thread and posts
 * the result to a LiveData supplied by the caller. A caller first passes in an operation name, a
 * parameter list and the LiveData through setOperations, then submits the object to an executor,
 * which invokes call. Each of the four operation names reads rows through
 * MyTertiaryPunchListDataLoader with its own selection and order. The filter operation builds its
 * selection from saved preferences, and the success operation first stores a server response
 * through DataParser. Every posted map carries the keys db_operation_type and db_operation_data.
 */
package net.melrarex.lava.dbhandling.manualtertiary;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.tertiarypunch.MyTertiaryPunchListDataLoader;

import org.json.JSONException;

public class MyTertiaryPunchDetailCallable implements Callable<Object> {

    String TAG = "DB_"+ MyTertiaryPunchDetailCallable.class.getCanonicalName();

    /**
     * Read by getInstance but not assigned in the shown code, so it stays null there.
     */
    private static MyTertiaryPunchDetailCallable callable;

    Context context;
    /**
     * Selects the switch branch in call; a name matching no case posts nothing.
     */
    String operationType;
    /**
     * Positional arguments whose meaning depends on operationType: a String[] of model then color
     * for the bundle case, model then color for the filter case, and the raw response for the
     * success case.
     */
    List<Object> params;
    MutableLiveData<HashMap<String, Object>> mapMutableLiveData;
    /**
     * Placeholder labels: a preference equal to one of these, ignoring case, counts as no choice
     * and adds no condition.
     */
    private String modelFirst = "Select Model";
    private String colorFirst = "Select Color";
    private String seriesFirst = "Select Series";
    private String lreFirst = "Select Name";
    private String keyCategory = "category";
    private String statusFirst="Select Status";
    private String keySeries = "seriesTM";
    private String keyLre = "lreTM";
    private String keyModel = "modelTM";
    private String keyFromDate = "fromeDateTM";
    private String keyToDate = "toDateTM";



    private MyTertiaryPunchDetailCallable(Context context) {
        this.context = context;
    }

    /**
     * Because callable stays null in the shown code, each call builds a new instance bound to the
     * given context rather than reusing one.
     */
    public static MyTertiaryPunchDetailCallable getInstance(Context context){
        return callable == null ? new MyTertiaryPunchDetailCallable(context) : callable;
    }

    /**
     * Must run before call, since call reads all three values; a later call overwrites the earlier
     * ones.
     */
    public void setOperations(String operationType, List<Object> objects, MutableLiveData<HashMap<String, Object>> mapMutableLiveData) {
        this.params = objects;
        this.operationType = operationType;
        this.mapMutableLiveData = mapMutableLiveData;
    }

    /**
     * Runs on the executor thread; postValue hands the map to the main thread, so observers
     * receive it there. The returned value is null, and results travel only through the LiveData.
     */
    @Override
    public Object call() {
        Log.i(TAG, " OperationType "+ operationType);
        HashMap<String, Object> hashMap = new HashMap<>();

        //Here we can handle the db operations based on the operation types and set the data to the "db_operation_data" and set in the hashMap.

        ArrayList<MyTertiaryDTO> contactLists = null;
        switch (operationType){
            case "TERTIARY_PUNCH_DETAILS_BUNDLE":
                // Expects a String[] whose two entries fill the model and color placeholders in
                // that order; rows come oldest placementDate first.
                String[] selectionArgs = (String[]) params.get(0);
                MyTertiaryPunchListDataLoader loader = new MyTertiaryPunchListDataLoader(context);
                contactLists = loader.read("model= ? AND color= ?",
                        selectionArgs, null, null,
                        "placementDate ASC ");
                hashMap.put("db_operation_type", "TERTIARY_PUNCH_DETAILS_BUNDLE");
                hashMap.put("db_operation_data", contactLists);
                mapMutableLiveData.postValue(hashMap);
                break;

            case "TERTIARY_PUNCH_DETAILS_FROM_FILTER":
                String model =  params.get(0).toString();
                String color =  params.get(1).toString();
                // The filter values come from stored preferences, not from params; params only
                // supply the model and color used for the final in-memory match below.
                String fromDate1 =  PreferenceUtils.getStringPreference(context, "TERTIARY_FROM_DATE");
                String toDate1 =  PreferenceUtils.getStringPreference(context, "TERTIARY_TO_DATE");
                String series =  PreferenceUtils.getStringPreference(context, "TERTIARY_SERISE");
                String modelP =  PreferenceUtils.getStringPreference(context, "TERTIARY_MODEL");
                String lre =  PreferenceUtils.getStringPreference(context, "TERTIARY_LRE_NAME");
                String color1 =  PreferenceUtils.getStringPreference(context, "TERTIARY_Color_NAME");
                String status =  PreferenceUtils.getStringPreference(context, "TERTIARY_STATUS");
                String fromDate = "";
                // Stored dates use dd-MM-yyyy and the query uses yyyy-MM-dd, so day-month-year
                // text becomes year-first text, which compares in date order character by
                // character. If parsing fails the stack trace is printed and fromDate stays empty.
                if (fromDate1!=null && ! fromDate1.equals("")){
                    SimpleDateFormat dateFormatstart = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        Date date = dateFormatstart.parse(fromDate1);
                        SimpleDateFormat dateFormatSendd = new SimpleDateFormat("yyyy-MM-dd");

                        fromDate = dateFormatSendd.format(date);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                String toDate="";

                // Same conversion for the upper bound; a failed parse leaves toDate empty, and
                // that empty string is still bound if the range condition is added.
                if (toDate1!=null && ! toDate1.equals("")){
                    SimpleDateFormat dateFormatstart = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        Date date = dateFormatstart.parse(toDate1);
                        SimpleDateFormat dateFormatSendd = new SimpleDateFormat("yyyy-MM-dd");

                        toDate = dateFormatSendd.format(date);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                MyTertiaryPunchListDataLoader loader1 = new MyTertiaryPunchListDataLoader(context);
                contactLists = new ArrayList<>();
                StringBuilder selection = new StringBuilder();
                ArrayList<String> arguments = new ArrayList<>();
                // Conditions follow a fixed priority: series, then model, then LRE name, then the
                // date range. The first non-placeholder choice opens the clause, and later ones
                // are joined with AND inside that branch. For example, a chosen model with no
                // series starts with model = ? and is followed by any color, name and date
                // conditions.
                if (! series.equalsIgnoreCase("") && ! series.equalsIgnoreCase(seriesFirst)){
                    selection.append("series = ? ");
                    arguments.add(series);

                    if (! modelP.equalsIgnoreCase("") && ! modelP.equalsIgnoreCase(modelFirst)){
                        selection.append(" AND model = ? ");
                        arguments.add(modelP);
                    }

                    if (color1 != null && !color1.equalsIgnoreCase("") && !color1.equalsIgnoreCase(colorFirst)){
                        selection.append(" AND color = ? ");
                        arguments.add(color1);
                    }


                    if (! lre.equalsIgnoreCase("") && ! lre.equalsIgnoreCase(lreFirst)){
                        selection.append(" AND lreName = ? ");
                        arguments.add(lre);
                    }

                    // The range is added only when both stored date strings are non-empty; a
                    // single bound adds nothing.
                    if (!fromDate1.equalsIgnoreCase("") && !toDate1.equalsIgnoreCase("")){
                        selection.append(" AND date BETWEEN ? AND ?  ");
                        arguments.add(fromDate);
                        arguments.add(toDate);
                    }

                } else if (! modelP.equalsIgnoreCase("") && ! modelP.equalsIgnoreCase(modelFirst)){
                    selection.append(" model = ? ");
                    arguments.add(modelP);
                    if (color1 != null && !color1.equalsIgnoreCase("") && !color1.equalsIgnoreCase(colorFirst)) {
                        selection.append(" AND color = ? ");
                        arguments.add(color1);
                    }


                    if (! lre.equalsIgnoreCase("") && ! lre.equalsIgnoreCase(lreFirst)){
                        selection.append(" AND lreName = ? ");
                        arguments.add(lre);
                    }

                    if (!fromDate1.equalsIgnoreCase("") && !toDate1.equalsIgnoreCase("")){
                        selection.append(" AND ( date BETWEEN ? AND ? ) ");
                        arguments.add(fromDate);
                        arguments.add(toDate);
                    }

                } else if (! lre.equalsIgnoreCase("") && ! lre.equalsIgnoreCase(lreFirst)){
                    // With neither series nor model chosen, a color choice adds no condition; only
                    // the name and the date range are considered here.
                    selection.append("  lreName = ? ");
                    arguments.add(lre);


                    if (!fromDate1.equalsIgnoreCase("") && !toDate1.equalsIgnoreCase("")){
                        selection.append(" AND ( date  " +
                                "BETWEEN ? AND ? ) ");
                        arguments.add(fromDate);
                        arguments.add(toDate);
                    }

                } else if (!fromDate1.equalsIgnoreCase("") && !toDate1.equalsIgnoreCase("")){
                    // The dates alone form the whole clause when nothing earlier was chosen.
                    selection.append(" ( date BETWEEN ? " +
                            "AND ?  ) ");

                    arguments.add(fromDate);
                    arguments.add(toDate);
                }
                // Status is appended last to whatever was built, or opens the clause itself when
                // nothing else was chosen. Example: with series X and status S and every other
                // value at its placeholder, the selection is ( series = ?  AND
                // system_activation_status = ?  ) with the arguments X and S.
                if (status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("Select Status")) {
                    if (selection.length() > 0) {
                        selection.append(" AND system_activation_status = ? ");
                        arguments.add(status);
                    }
                    else {
                        selection.append("system_activation_status = ? ");
                        arguments.add(status);
                    }
                }
                // When no argument was collected, no query runs and contactLists stays the empty
                // list created above. Otherwise rows come back newest date first.
                if (! selection.equals("") && arguments.size() > 0){
                    String[] args = arguments.toArray(new String[arguments.size()]);
                    String selections = " ( "+ selection.toString()+" )";
                    Log.d("Query Data", "selections::"+selections +"  Args::"+ args.toString());
                    contactLists = loader1.read(selections,
                            args, null, null,"date DESC ");
                }

                ArrayList<MyTertiaryDTO> contactListsFinal = new ArrayList<>();

                MyTertiaryDTO data;
                // Rows are then narrowed in memory to those whose model and color equal the params
                // values, ignoring case. Null rows and rows with an empty model are dropped, and
                // the date-descending order is kept.
                for (int i = 0; i < contactLists.size(); i++){
                    data = contactLists.get(i);
                    if (data!=null&&!data.getModel().equalsIgnoreCase("")){
                        if(data.getModel().equalsIgnoreCase(model) && data.getColor().equalsIgnoreCase(color)){
                            contactListsFinal.add(data);
                        }

                    }


                }

                hashMap.put("db_operation_type", "TERTIARY_PUNCH_DETAILS_FROM_FILTER");
                hashMap.put("db_operation_data", contactListsFinal);
                mapMutableLiveData.postValue(hashMap);
                break;

            case "TERTIARY_PUNCH_DETAILS_ON_SUCCESS":
                // The response is stored through DataParser before the whole table is read back. A
                // parse or IO failure is only printed, so the read still runs and returns the rows
                // already stored.
                String response =  params.get(0).toString();
                try {
                    DataParser.parseMyTertiary(context, response);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyTertiaryPunchListDataLoader loader2 = new MyTertiaryPunchListDataLoader(context);
                contactLists = loader2.read(null,
                        null, null, null,
                        "placementDate ASC ");
                hashMap.put("db_operation_type", "TERTIARY_PUNCH_DETAILS_ON_SUCCESS");
                hashMap.put("db_operation_data", contactLists);
                mapMutableLiveData.postValue(hashMap);
                break;

            case "TERTIARY_PUNCH_DETAILS_ON_FAILURE":
                // On failure nothing is written; the table is read back unfiltered, oldest
                // placementDate first, so the screen shows the rows stored earlier.
                MyTertiaryPunchListDataLoader loaderF = new MyTertiaryPunchListDataLoader(context);
                contactLists = loaderF.read(null,
                        null, null, null,
                        "placementDate ASC ");
                hashMap.put("db_operation_type", "TERTIARY_PUNCH_DETAILS_ON_FAILURE");
                hashMap.put("db_operation_data", contactLists);
                mapMutableLiveData.postValue(hashMap);
                break;
        }

        return null;
    }

}
