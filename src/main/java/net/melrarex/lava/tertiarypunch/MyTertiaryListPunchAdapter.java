/*
 * Renders one list row per model and color item, showing quantity, model, color and, for some
 * roles, a value. Without the FROMFILTER preference, a row shows the quantity and total already
 * stored on its item. With it, getView builds a parameterised selection from the filter values
 * saved in preferences and reads matching records through MyTertiaryPunchListDataLoader. It then
 * counts and sums only the records whose model and color match the row. Rows are inflated fresh
 * and the query runs again for every row that is bound.
 */
package net.melrarex.lava.tertiarypunch;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.MyTertiaryDTO;

public class MyTertiaryListPunchAdapter extends ArrayAdapter<MyTertiaryDTO> {

    ArrayList<MyTertiaryDTO> myTertiaryItems = null;
    LayoutInflater inflater;
    Context context;
    static String indianRupeeSign = "\u20B9";
    public String keySeries = "seriesTM";
    public String keyLre = "lreTM";
    public String keyModel = "modelTM";
    public String keyFromDate = "fromeDateTM";
    public String keyToDate = "toDateTM";
    /**
     * Placeholder texts of the filter spinners; a saved filter equal to one of these, ignoring
     * case, counts as no choice, just like an empty string.
     */
    protected String modelFirst = "Select Model";
    protected String colorFirst = "Select Color";
    protected String seriesFirst = "Select Series";
    protected String lreFirst = "Select Name";
    protected String keyCategory = "category";
    protected String statusFirst = "Select Status";
    /**
     * These are fields, not locals, so a converted date survives across rows and calls; a date
     * that fails to parse leaves the value from an earlier call in place.
     */
    private String outputFromDate = "";
    private String outputToDate = "";
    public MyTertiaryListPunchAdapter(Context context, int resource, ArrayList<MyTertiaryDTO> objects) {
        // The resource argument is ignored; rows always use the fixed row layout.
        super(context, R.layout.fragment_my_tertiary_list_punch_row, objects);

        this.context = context;
        myTertiaryItems = objects;
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every bind inflates a new row and runs the lookups below
        // again.
        View rowView = inflater.inflate(R.layout.fragment_my_tertiary_list_punch_row, parent, false);

        TextView quantity = (TextView) rowView.findViewById(R.id.text_my_ter_row_quantity);
        TextView model = (TextView) rowView.findViewById(R.id.text_my_ter_row_model);
        TextView color = (TextView) rowView.findViewById(R.id.text_my_ter_row_color);
        TextView value = (TextView) rowView.findViewById(R.id.text_my_ter_row_value);
        LinearLayout linear_value = (LinearLayout) rowView.findViewById(R.id.linearlayout_my_ter_row_value);

        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // The value column and its container are shown only for the roles LRE and lc, compared
        // ignoring case, and hidden for every other role.
        if (role.equalsIgnoreCase("LRE")
                || role.equalsIgnoreCase("lc")) {
            value.setVisibility(View.VISIBLE);
            linear_value.setVisibility(View.VISIBLE);
        }else{
            value.setVisibility(View.GONE);
            linear_value.setVisibility(View.GONE);
        }
        // Filter choices are read from preferences on every bind, so a row reflects whatever
        // filter was saved last.
        String sr_from_date = PreferenceUtils.getStringPreference(this.context,"TERTIARY_FROM_DATE");
        String sr_to_date = PreferenceUtils.getStringPreference(this.context,"TERTIARY_TO_DATE");
        String sr_series = PreferenceUtils.getStringPreference(this.context,"TERTIARY_SERISE");
        String sr_model = PreferenceUtils.getStringPreference(this.context,"TERTIARY_MODEL");
        String sr_lre_name = PreferenceUtils.getStringPreference(this.context,"TERTIARY_LRE_NAME");
        String sr_color = PreferenceUtils.getStringPreference(this.context,"TERTIARY_Color_NAME");
        String sr_status = PreferenceUtils.getStringPreference(this.context,"TERTIARY_STATUS");

        if (PreferenceUtils.getBooleanPreference(this.context,"FROMFILTER")){
           // These five preferences must be set; a missing color or status adds no clause. If any of
           // the five is null, only model and color are set and quantity and value keep the layout's text.
           if(!(sr_from_date == null || sr_to_date == null || sr_series== null || sr_model == null||
                   sr_lre_name == null )) {
                    if (sr_from_date != null && !sr_from_date.equals("")) {
                        // Reformats the dd-MM-yyyy filter date to yyyy-MM-dd for the date BETWEEN
                        // clause; SimpleDateFormat is lenient by default, so out-of-range fields
                        // roll over instead of failing.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = null;
                        try {
                            date = sdf.parse(sr_from_date);
                            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            outputFromDate = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                     if (sr_to_date != null && !sr_to_date.equals("")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Date date = null;
                        try {
                            date = sdf.parse(sr_to_date);
                            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            outputToDate = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    MyTertiaryPunchListDataLoader mtpDataLoader = new MyTertiaryPunchListDataLoader(context);
                    ArrayList<MyTertiaryDTO> myTertiaries = new ArrayList<>();
                    StringBuilder selectionss = new StringBuilder();
                    ArrayList<String> args = new ArrayList<>();

                    // Builds the WHERE text and its argument list in the same order, one ? per
                    // argument. Series takes priority. With series X, the model placeholder, name
                    // N and both dates set, the result is "series = ?  AND lreName = ?  AND date
                    // BETWEEN ? AND ?" with args [X, N, from, to].
                    if (!sr_series.equalsIgnoreCase("") && !sr_series.equalsIgnoreCase(seriesFirst)) {
                        selectionss.append("series = ? ");
                        args.add(sr_series);
                        if (!sr_model.equalsIgnoreCase("") && !sr_model.equalsIgnoreCase(modelFirst)) {
                            selectionss.append(" AND model = ? ");
                            args.add(sr_model);
                        }
                        if (!sr_lre_name.equalsIgnoreCase("") && !sr_lre_name.equalsIgnoreCase(lreFirst)) {
                            selectionss.append(" AND lreName = ? ");
                            args.add(sr_lre_name);
                        }
                        // Color is checked for null separately because it is not among the
                        // required preferences, and only this series branch filters on it.
                        if (sr_color != null && !sr_color.equalsIgnoreCase("") && !sr_color.equalsIgnoreCase(colorFirst)) {
                            selectionss.append(" AND color = ? ");
                            args.add(sr_color);
                        }
                        if (!sr_from_date.equalsIgnoreCase("") && !sr_to_date.equalsIgnoreCase("")) {
                            selectionss.append(" AND date BETWEEN ? AND ?  ");
                            args.add(outputFromDate);
                            args.add(outputToDate);
                        }
                    } else if (!sr_model.equalsIgnoreCase("") && !sr_model.equalsIgnoreCase(modelFirst)) {
                        selectionss.append(" model = ? ");
                        args.add(sr_model);
                        if (!sr_lre_name.equalsIgnoreCase("") && !sr_lre_name.equalsIgnoreCase(lreFirst)) {
                            selectionss.append(" AND lreName = ? ");
                            args.add(sr_lre_name);
                        }
                        if (!sr_from_date.equalsIgnoreCase("") && !sr_to_date.equalsIgnoreCase("")) {
                            selectionss.append(" AND ( date BETWEEN ? AND ? ) ");
                            args.add(outputFromDate);
                            args.add(outputToDate);
                        }
                    } else if (!sr_lre_name.equalsIgnoreCase("") && !sr_lre_name.equalsIgnoreCase(lreFirst)) {
                        selectionss.append("  lreName = ? ");
                        args.add(sr_lre_name);
                        if (!sr_from_date.equalsIgnoreCase("") && !sr_to_date.equalsIgnoreCase("")) {
                            selectionss.append(" AND ( date  BETWEEN ? AND ? ) ");
                            args.add(outputFromDate);
                            args.add(outputToDate);
                        }

                    } else if (!sr_from_date.equalsIgnoreCase("") && !sr_to_date.equalsIgnoreCase("")) {
                        selectionss.append(" ( date BETWEEN ? AND ?  ) ");
                        args.add(outputFromDate);
                        args.add(outputToDate);
                    }
                    // Status can be added to any branch or stand on its own; AND is prefixed only
                    // when the builder already holds a clause.
                    if (sr_status != null && !sr_status.equalsIgnoreCase("") && !sr_status.equalsIgnoreCase(statusFirst)) {
                        if (selectionss.length() > 0) {
                            selectionss.append(" AND system_activation_status = ? ");
                            args.add(sr_status);
                        } else {
                            selectionss.append("system_activation_status = ? ");
                            args.add(sr_status);
                        }
                    }
                    // The read runs only when at least one argument was collected; otherwise
                    // myTertiaries stays empty and the row shows 0 and 0.00.
                    if (!selectionss.equals("") && args.size() > 0) {
                        String[] selectionArgs = args.toArray(new String[args.size()]);
                        String selections = " ( " + selectionss.toString() + " )";
                        Log.d("Query Data", "selections::" + selections + "  Args::" + selectionArgs.toString());
                        // Results come newest date first, but the order does not affect the count
                        // or sum below.
                        myTertiaries = mtpDataLoader.read(selections, selectionArgs, null, null, "date DESC ");
                    }
                    ArrayList<MyTertiaryDTO> myTertiary_quantity = new ArrayList<>();
                    BigDecimal total_value = BigDecimal.ZERO;
                    // Keeps records whose model and color equal this row's item, ignoring case.
                    // Null records and records with an empty model are skipped.
                    for (int i = 0; i < myTertiaries.size(); i++) {
                        MyTertiaryDTO input = myTertiaries.get(i);
                        if (input != null && !input.getModel().equalsIgnoreCase("")) {
                            if ((input.getModel().equalsIgnoreCase(myTertiaryItems.get(position).getModel()) && (input.getColor().equalsIgnoreCase(myTertiaryItems.get(position).getColor())))) {
                                myTertiary_quantity.add(input);
                            }
                        }
                    }
                    // Each value is rounded half-up to two places before it is added, so "10.005"
                    // counts as 10.01 and "2.5" as 2.50, giving 12.51. Null, empty or non-numeric
                    // values are left out of the sum but still count toward quantity.
                    for (MyTertiaryDTO dto : myTertiary_quantity) {
                        if (dto.getValue() != null && !dto.getValue().isEmpty()) {
                            try {

                                BigDecimal bigDecimal = new BigDecimal(dto.getValue());
                                total_value = total_value.add(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }
                    }
                    // Quantity is the number of matching records, including those whose value was
                    // skipped.
                    quantity.setText("" + myTertiary_quantity.size());
                    // The sum is exact, and rounding again here keeps the two-place format.
                    BigDecimal bigDecimal = total_value;
                    value.setText("" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP));
                }
        }else {
            // Without the filter flag, the item's stored quantity and total are shown as they are,
            // with no query.
            quantity.setText(myTertiaryItems.get(position).getQuantity());
            value.setText("" +myTertiaryItems.get(position).getTotalAdapterValue());
        }

        // Model and color come from the item on both paths, including when the required filter
        // preferences are missing.
        model.setText(myTertiaryItems.get(position).getModel());
        color.setText(myTertiaryItems.get(position).getColor());


        return rowView;

    }

    /**
     * Counts all stored records with exactly this model and color, with no filter and no ordering.
     */
    private int getQuantity(String model, String color) {
        MyTertiaryPunchListDataLoader mtpDataLoader = new MyTertiaryPunchListDataLoader(context);
        ArrayList<MyTertiaryDTO> myTertiaries = new ArrayList<>();
        myTertiaries = mtpDataLoader.read("model = ? AND color = ? ", new String[]{model, color}, null, null, null);
        return myTertiaries.size();
    }


    /**
     * Reads the records for this model and color and sums their values, each rounded half-up to
     * two places. The sum is kept in a float and returned through String.valueOf, so 12.5 comes
     * back as "12.5". Empty or non-numeric values are skipped.
     */
    private String getTotalVolumeAndTotalValue(String model, String color) {
        MyTertiaryPunchListDataLoader mtpDataLoader = new MyTertiaryPunchListDataLoader(context);
        ArrayList<MyTertiaryDTO> myTertiarys = new ArrayList<>();
        int quantity = 0;

        myTertiarys = mtpDataLoader.read("model = ? AND color = ? ", new String[]{model, color}, null, null, null);
        quantity = myTertiaryItems.size();
        //total value calculate by sum of value attribute in all IMEI punch for single model and color
        float total_value = 0;
        if (myTertiarys != null && myTertiarys.size() > 0) {
            for (int i = 0; i < myTertiarys.size(); i++) {
                if (myTertiarys.get(i).getValue() != null && !myTertiarys.get(i).getValue().isEmpty()) {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(myTertiarys.get(i).getValue());
                        total_value = total_value + Float.parseFloat(String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)));
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            }
        }
        String total = String.valueOf(total_value);
        return total;

    }

}
