/*
 * Shows one row per model and color of tertiary records, with a count and, for LRE or lc roles, a
 * summed value. Each getView reads the filter choices from shared preferences. When the FROMFILTER
 * flag is set, it builds a parameterized WHERE clause from those choices, loads the matching rows
 * through MyTertiaryDataLoader, and keeps the ones whose model and color equal the row's. Without
 * the flag it runs two unfiltered model-and-color queries through getQuantity and
 * getTotalVolumeAndTotalValue. Values are summed as BigDecimal, with each value rounded to two
 * places half-up before adding.
 */
package net.melrarex.lava.adapters;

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
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dto.MyTertiaryDTO;

public class MyTertiaryListAdapter extends ArrayAdapter<MyTertiaryDTO> {
    LayoutInflater inflater;
    /**
     * Supplies the model and color for each position; the counts and values shown come from fresh
     * database reads, not from these items.
     */
    ArrayList<MyTertiaryDTO> myTertiaryItems = null;
    Context context;
    static String indianRupeeSign = "";
    public String keySeries = "seriesTM";
    public String keyLre = "lreTM";
    public String keyModel = "modelTM";
    public String keyFromDate = "fromeDateTM";
    public String keyToDate = "toDateTM";
    /**
     * Placeholder texts of the selection controls; a stored preference equal to one of these,
     * ignoring case, counts as no choice and adds no condition.
     */
    protected String modelFirst = "Select Model";
    protected String colorFirst = "Select Color";
    protected String seriesFirst = "Select Series";
    protected String lreFirst = "Select Name";
    protected String keyCategory = "category";
    protected String statusFirst = "Select Status";
    /**
     * Hold the last converted from and to dates across getView calls; each is written only when
     * its preference parses.
     */
    private String outputFromDate = "", outputToDate = "";

    public MyTertiaryListAdapter(Context context, int myTertiaryListRow, ArrayList<MyTertiaryDTO> myTertiaryItems) {
        super(context, R.layout.fragment_my_tertiary_row, myTertiaryItems);
        this.context = context;
        this.myTertiaryItems = myTertiaryItems;
        // The inflater is fetched once here and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so nothing from a recycled view carries over, and
        // every row repeats its own database reads.
        View rowView = inflater.inflate(R.layout.fragment_my_tertiary_list_row, parent, false);
        TextView modelValueQuantity = (TextView) rowView.findViewById(R.id.text_my_ter_row_quantity);
        TextView modelValueMine = (TextView) rowView.findViewById(R.id.text_my_ter_row_model);
        TextView modelValueC = (TextView) rowView.findViewById(R.id.text_my_ter_row_color);
        TextView modelValueSellingPrice = (TextView) rowView.findViewById(R.id.text_my_ter_row_value);
        LinearLayout linearLayoutV = (LinearLayout) rowView.findViewById(R.id.linearlayout_my_ter_row_value);
        // Only the LRE and lc roles, matched ignoring case, see the value text and its container;
        // for other roles both are removed from the layout with GONE.
        String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        if (userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc")) {
            modelValueSellingPrice.setVisibility(View.VISIBLE);
            linearLayoutV.setVisibility(View.VISIBLE);

        } else {
            modelValueSellingPrice.setVisibility(View.GONE);
            linearLayoutV.setVisibility(View.GONE);
        }

        // The filter choices are reread for every row, so a change to these preferences shows up
        // as soon as the list redraws.
        String tertiaryFDate = PreferenceUtils.getStringPreference(context, "TERTIARY_FROM_DATE");
        String tertiaryTDate= PreferenceUtils.getStringPreference(context, "TERTIARY_TO_DATE");
        String tertiarySeries= PreferenceUtils.getStringPreference(context, "TERTIARY_SERISE");
        String tertiaryModel= PreferenceUtils.getStringPreference(context, "TERTIARY_MODEL");
        String tertiaryName= PreferenceUtils.getStringPreference(context, "TERTIARY_LRE_NAME");
        String tertiaryColor= PreferenceUtils.getStringPreference(context, "TERTIARY_Color_NAME");
        String tertiaryStatus= PreferenceUtils.getStringPreference(context, "TERTIARY_STATUS");
        // When set, the row totals reflect the stored filter; otherwise they cover every record of
        // the row's model and color.
        boolean isAppliedFilter = PreferenceUtils.getBooleanPreference(context, "FROMFILTER");
        if(isAppliedFilter) {
            // Dates, series, model and name must all be stored for the filtered path to run; if
            // any of them is null, the count and value texts are left as the layout has them.
            // Color and status may be null and are checked separately.
            if(tertiaryFDate != null && tertiaryTDate != null && tertiarySeries != null && tertiaryModel != null && tertiaryName != null){
                if (tertiaryFDate != null && !tertiaryFDate.equals("")) {
                    // Turns day-month-year input into year-month-day text, which is then bound as
                    // the BETWEEN bounds below.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date d = null;
                    try {
                        d = sdf.parse(tertiaryFDate);
                        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
                        outputFromDate = output.format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (tertiaryTDate != null && !tertiaryTDate.equals("")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date d = null;
                    try {
                        d = sdf.parse(tertiaryTDate);
                        SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
                        outputToDate = output.format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                MyTertiaryDataLoader dataLoader = new MyTertiaryDataLoader(context);
                ArrayList<MyTertiaryDTO> myTertiaryList = new ArrayList<>();

                // Conditions are chosen by precedence: series first, then model, then name, then
                // the dates alone. Only the series branch adds color, and each branch adds the
                // date range only when both dates are non-empty. Each ? has its value appended to
                // selctionArgsList in the same order, which keeps placeholders and arguments
                // aligned.
                String selections = "";
                StringBuilder filterData = new StringBuilder();
                String[] selctionArgs = {};
                ArrayList<String> selctionArgsList = new ArrayList<>();
                // For example, with series S, the model placeholder, name N and both dates set,
                // the clause becomes series = ? AND lreName = ? AND date BETWEEN ? AND ? with the
                // args S, N, from and to.
                if (!tertiarySeries.equalsIgnoreCase("") && !tertiarySeries.equalsIgnoreCase(seriesFirst) ) {
                    selections = "series = ? ";
                    filterData.append(selections);
                    selctionArgsList.add(tertiarySeries);

                    if (!tertiaryModel.equalsIgnoreCase("") && !tertiaryModel.equalsIgnoreCase(modelFirst)) {
                        selections = " AND model = ? ";
                        filterData.append(selections);
                        selctionArgsList.add(tertiaryModel);
                    }
                    if (!tertiaryName.equalsIgnoreCase("") && !tertiaryName.equalsIgnoreCase(lreFirst)) {
                        selections = " AND lreName = ? ";
                        filterData.append(selections);
                        selctionArgsList.add(tertiaryName);
                    }
                    if (tertiaryColor != null && !tertiaryColor.equalsIgnoreCase("") && !tertiaryColor.equalsIgnoreCase(colorFirst)) {
                        selections = " AND color = ? ";
                        filterData.append(selections);
                        selctionArgsList.add(tertiaryColor);
                    }
                    if (!tertiaryFDate.equalsIgnoreCase("") && !tertiaryTDate.equalsIgnoreCase("")) {
                        selections = " AND date BETWEEN ? AND ?  ";
                        filterData.append(selections);
                        selctionArgsList.add(outputFromDate);
                        selctionArgsList.add(outputToDate);
                    }

                } else if (!tertiaryModel.equalsIgnoreCase("") && !tertiaryModel.equalsIgnoreCase(modelFirst)) {
                    selections = " model = ? ";
                    filterData.append(selections);
                    selctionArgsList.add(tertiaryModel);

                    if (!tertiaryName.equalsIgnoreCase("") && !tertiaryName.equalsIgnoreCase(lreFirst)) {
                        selections = " AND lreName = ? ";
                        filterData.append(selections);
                        selctionArgsList.add(tertiaryName);
                    }
                    if (!tertiaryFDate.equalsIgnoreCase("") && !tertiaryTDate.equalsIgnoreCase("")) {
                        selections = " AND ( date BETWEEN ? AND ? ) ";
                        filterData.append(selections);
                        selctionArgsList.add(outputFromDate);
                        selctionArgsList.add(outputToDate);
                    }

                } else if (!tertiaryName.equalsIgnoreCase("") && !tertiaryName.equalsIgnoreCase(lreFirst)) {
                    selections = "  lreName = ? ";
                    selctionArgsList.add(tertiaryName);
                    filterData.append(selections);

                    if (!tertiaryFDate.equalsIgnoreCase("") && !tertiaryTDate.equalsIgnoreCase("")) {
                        selections = " AND ( date  BETWEEN ? AND ? ) ";
                        filterData.append(selections);
                        selctionArgsList.add(outputFromDate);
                        selctionArgsList.add(outputToDate);
                    }
                } else if (!tertiaryFDate.equalsIgnoreCase("") && !tertiaryTDate.equalsIgnoreCase("")) {
                    selections = " ( date BETWEEN ? AND ?  ) ";
                    filterData.append(selections);
                    selctionArgsList.add(outputFromDate);
                    selctionArgsList.add(outputToDate);

                }
                // Status is added after whichever branch ran, with a leading AND only when a
                // condition already exists, so it can also stand alone.
                if (tertiaryStatus != null && !tertiaryStatus.equalsIgnoreCase("") && !tertiaryStatus.equalsIgnoreCase(statusFirst)) {
                    if(filterData.length() > 0){
                        selections = " AND system_activation_status = ? ";
                        filterData.append(selections);
                        selctionArgsList.add(tertiaryStatus);
                    }else {
                        selections = "system_activation_status = ? ";
                        filterData.append(selections);
                        selctionArgsList.add(tertiaryStatus);
                    }
                }

                // Converting ArrayList to String[].
                if (!filterData.equals("") && selctionArgsList.size() > 0) {
                    selctionArgs = selctionArgsList.toArray(new String[selctionArgsList.size()]);
                    // The whole clause is wrapped in parentheses before it is passed with its
                    // args; the date DESC order does not change the count or sum below.
                    selections=" ( "+filterData.toString()+" )";
                    Log.d("Query Data","selections::"+selections+"  Args::"+selctionArgs.toString());
                    myTertiaryList = dataLoader.read(selections, selctionArgs, null, null, "date DESC ");
                }
                // If no argument was collected, no read ran, so myTertiaryList is empty and the
                // row shows 0 and 0.00.
                ArrayList<MyTertiaryDTO> newList = new ArrayList<>();
                // Keeps only loaded rows whose non-empty model and whose color equal this row's,
                // ignoring case, which narrows the filter result to this row's pair.
                for (int y = 0; y < myTertiaryList.size(); y++) {
                    MyTertiaryDTO myDTO = myTertiaryList.get(y);
                    if (myDTO != null) {
                        if (!myDTO.getModel().equalsIgnoreCase("") && myDTO.getModel().equalsIgnoreCase(myTertiaryItems.get(position).getModel())) {
                            if (myDTO.getColor().equalsIgnoreCase(myTertiaryItems.get(position).getColor())){
                                newList.add(myDTO);
                            }
                        }
                    }
                }
                BigDecimal total = BigDecimal.ZERO;
                for (MyTertiaryDTO myDTO : newList) {
                    // Each value is rounded to two places half-up before adding, and empty or
                    // unparseable values are skipped; for example, 10.005 and 2.1 add as 10.01 +
                    // 2.10 = 12.11.
                    if (myDTO.getValue() != null && !myDTO.getValue().isEmpty()) {

                        try {
                            BigDecimal myDTOf = new BigDecimal(myDTO.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
                            total = total.add(myDTOf);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                modelValueQuantity.setText("" + newList.size());
                // The exact decimal sum is rounded by setScale for display.
                modelValueSellingPrice.setText("" + (total.setScale(2, BigDecimal.ROUND_HALF_UP)));
            }
        }else {
            // Without a filter, the count and the value come from two separate reads of the same
            // model and color.
            modelValueQuantity.setText("" + getQuantity(myTertiaryItems.get(position).getModel(), myTertiaryItems.get(position).getColor()));
            String volAndVal = getTotalVolumeAndTotalValue(myTertiaryItems.get(position).getModel(), myTertiaryItems.get(position).getColor());
            // The plain string from getTotalVolumeAndTotalValue is parsed back and set to two
            // places, so an empty result shows as 0.00.
            modelValueSellingPrice.setText("" + (new BigDecimal(volAndVal).setScale(2, BigDecimal.ROUND_HALF_UP)));
        }
        modelValueMine.setText(myTertiaryItems.get(position).getModel());
        modelValueC.setText(myTertiaryItems.get(position).getColor());

        return rowView;
    }

    /**
     * Counts the records whose model and color equal the given pair; the read has no ordering and
     * no limit.
     */
    private int getQuantity(String model,String color) {
        MyTertiaryDataLoader dataLoader = new MyTertiaryDataLoader(context);
        ArrayList<MyTertiaryDTO> myTertiaryList = new ArrayList<MyTertiaryDTO>();
        String selections = "model = ? AND color = ? ";
        myTertiaryList = dataLoader.read(selections, new String[]{model,color}, null, null, null);
        return myTertiaryList.size();
    }

    /**
     * Returns the exact sum of the rounded values as plain text, for example "1234.50". The caller
     * parses it back with BigDecimal.
     */
    private String getTotalVolumeAndTotalValue(String model,String color) {
        BigDecimal totalValue = BigDecimal.ZERO;
        MyTertiaryDataLoader dataLoader = new MyTertiaryDataLoader(context);
        ArrayList<MyTertiaryDTO> myTertiaryList = new ArrayList<MyTertiaryDTO>();
        String selections = "model = ? AND color = ? ";
        myTertiaryList = dataLoader.read(selections, new String[]{model,color}, null, null, null);
        int totalVolume = myTertiaryItems.size();
        // With no matching rows the loop is skipped and the method returns 0, which the caller
        // shows as 0.00.
        if (myTertiaryList != null && myTertiaryList.size() > 0) {
            for (int i = 0; i < myTertiaryList.size(); i++) {
                if (myTertiaryList.get(i).getValue() != null && !myTertiaryList.get(i).getValue().isEmpty()) {

                    try {
                        // Rounding each value before adding can differ from rounding the sum: two
                        // values of 1.005 give 1.01 + 1.01 = 2.02 here, where the exact sum 2.010
                        // would round to 2.01.
                        totalValue = totalValue.add(new BigDecimal(myTertiaryList.get(i).getValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return totalValue.toPlainString();
    }
}
