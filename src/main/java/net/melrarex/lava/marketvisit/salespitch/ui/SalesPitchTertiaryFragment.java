/*
 * Builds three tables of sales figures, for FP, SP and their total, and fills them when the
 * presenter hands a SalesPitchTertiaryResponse to showData. onCreateView gives each table a label
 * row at index 0 and heading rows for value, volume and tertiary at indices 1 to 3. Only when the
 * network is reachable does it create the progress dialog and presenter and request data for the
 * "Retailer_Code" argument. showData reads rows 0 to 3 by index, with months in row 0 and figures
 * below, so both methods must agree on row order. The activity title is switched on resume and
 * restored on stop.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchTertiaryResponse;
import net.melrarex.lava.marketvisit.salespitch.presenter.SalesPitchTertiaryPresenter;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.ViewContract;

public class SalesPitchTertiaryFragment extends Fragment implements ViewContract<SalesPitchTertiaryResponse> {

    /**
     * The root view is kept so that showData can make the whole screen visible once data arrives.
     */
    View mView;
    /**
     * tab1 holds the FP figures, tab2 the SP figures and tab3 the total; each ends up with exactly
     * four rows, which showData addresses by index.
     */
    TableLayout tab1, tab2, tab3;
    SalesPitchTertiaryPresenter presenter;
    /**
     * The dialog is only created when the network check passes, so it stays null offline and the
     * progress callbacks below must tolerate that.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching it; the fragment framework attaches the returned
        // view to the container itself.
        mView = inflater.inflate(R.layout.fragment_sales_pitch_graph, container, false);
        tab1 = (TableLayout) mView.findViewById(R.id.table1);
        tab2 = (TableLayout) mView.findViewById(R.id.table2);
        tab3 = (TableLayout) mView.findViewById(R.id.table3);

        // This is the label row for the FP table at index 0, and unlike the other two tables its
        // first cell keeps the layout's own text. showData later writes the month names into this
        // row's current columns, so this layout must carry those ids just as the item rows do.
        TableRow row_empty = (TableRow) inflater.inflate(R.layout.sales_pitch_row, null);
        tab1.addView(row_empty);

        // When offline, no presenter or dialog is created and only a toast appears, so the tables
        // show headings with no figures.
        if (Utilities.isNetworkConnected(getContext())) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            progressDialog.setCancelable(false);
            presenter = new SalesPitchTertiaryPresenter(this);
            // The request starts before the heading rows below are added, so showData relies on
            // the response arriving after this method has returned. The retailer code is read from
            // the fragment arguments, which the creator of this fragment must have set.
            presenter.startProcess(getArguments().getString("Retailer_Code"), null);
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }

        // Adds the three heading rows with i running from 1 to 3, so each lands just after the
        // label row; for example, i=2 puts "Volume" at index 2, which is the row showData fills
        // with volume figures.
        for (int i = 1; i < 4; i++) {

            TableRow row = (TableRow) inflater.inflate(R.layout.sales_pitch_row_item, null);
            TextView col = (TextView) row.findViewById(R.id.heading);

            switch (i) {
                case 1:
                    col.setText("Value (₹)");
                    break;
                case 2:
                    col.setText("Volume");
                    break;
                case 3:
                    col.setText("Tertiary");
                    break;
            }

            // addView with an index inserts at that position, so with the label row already at 0
            // the loop leaves the order label, value, volume, tertiary.
            tab1.addView(row, i);
        }

        // Uses the same label-row layout as the FP table, but its first cell is captioned "SP".
        TableRow row_empty_2 = (TableRow) inflater.inflate(R.layout.sales_pitch_row, null);
        TextView t1 = (TextView) row_empty_2.getChildAt(0);
        t1.setText("SP");
        tab2.addView(row_empty_2);

        // Adds the same three heading rows in the same order as the FP table, so showData can use
        // identical indices for every table.
        for (int i = 1; i < 4; i++) {

            TableRow row = (TableRow) inflater.inflate(R.layout.sales_pitch_row_item, null);
            TextView col = (TextView) row.findViewById(R.id.heading);

            switch (i) {
                case 1:
                    col.setText("Value (₹)");
                    break;
                case 2:
                    col.setText("Volume");
                    break;
                case 3:
                    col.setText("Tertiary");
                    break;
            }

            tab2.addView(row, i);
        }

        // The label of the total table spans two lines through the embedded newline.
        TableRow row_empty_3 = (TableRow) inflater.inflate(R.layout.sales_pitch_row, null);
        TextView t2 = (TextView) row_empty_3.getChildAt(0);
        t2.setText("Total\n(FP+SP)");
        tab3.addView(row_empty_3);

        // This is the third copy of the heading rows; any change to a heading has to be made in
        // all three loops to keep the tables aligned with showData.
        for (int i = 1; i < 4; i++) {

            TableRow row = (TableRow) inflater.inflate(R.layout.sales_pitch_row_item, null);
            TextView col = (TextView) row.findViewById(R.id.heading);

            switch (i) {
                case 1:
                    col.setText("Value (₹)");
                    break;
                case 2:
                    col.setText("Volume");
                    break;
                case 3:
                    col.setText("Tertiary");
                    break;
            }
            tab3.addView(row, i);
        }

        return mView;
    }

    /**
     * Writes the response into the three tables. Nothing is drawn unless the response exists and
     * its error field equals "false" ignoring case; any other value leaves the headings only.
     */
    @Override
    public void showData(SalesPitchTertiaryResponse response) {

        if(response!=null && response.getError().equalsIgnoreCase("false")) {
            mView.setVisibility(View.VISIBLE);

            SalesPitchTertiaryResponse.Statistics stats_fp = response.getFp();
            SalesPitchTertiaryResponse.Statistics stats_sp = response.getSp();
            SalesPitchTertiaryResponse.Statistics stats_total = response.getTotal();
            // The month labels are shared by all three tables and go into row 0 of each one.
            SalesPitchTertiaryResponse.Statistics.StatisticsDetail months = response.getMonths();

            // Each table is filled only when its own statistics block is present, so a missing SP
            // block leaves the SP table bare while FP and total still fill.
            if (stats_fp != null) {
                // i runs from 0 to 3 over the label row and the three heading rows, in the order
                // built by onCreateView: 0 months, 1 value, 2 volume, 3 tertiary.
                for (int i = 0; i < 4; i++) {
                    TableRow tr = (TableRow) tab1.getChildAt(i);
                    // The columns current and current_1 to current_3 take the matching getters of
                    // each detail object, so column order follows getter order.
                    TextView txt1 = (TextView) tr.findViewById(R.id.current);
                    TextView txt2 = (TextView) tr.findViewById(R.id.current_1);
                    TextView txt3 = (TextView) tr.findViewById(R.id.current_2);
                    TextView txt4 = (TextView) tr.findViewById(R.id.current_3);

                    switch (i) {
                        case 0:
                            txt1.setText(months.getCurrent());
                            txt2.setText(months.getCurrent_1());
                            txt3.setText(months.getCurrent_2());
                            txt4.setText(months.getCurrent_3());

                            break;
                        case 1:
                            // Only the value row maps an exact "0.00" to "0"; for example, "0.00"
                            // shows as "0", while "12.50" or "0.0" are shown unchanged, and volume
                            // and tertiary strings are never rewritten.
                            txt1.setText(stats_fp.getValue().getCurrent().equalsIgnoreCase("0.00") ? "0": stats_fp.getValue().getCurrent());
                            txt2.setText(stats_fp.getValue().getCurrent_1().equalsIgnoreCase("0.00") ? "0" : stats_fp.getValue().getCurrent_1());
                            txt3.setText(stats_fp.getValue().getCurrent_2().equalsIgnoreCase("0.00") ? "0" : stats_fp.getValue().getCurrent_2());
                            txt4.setText(stats_fp.getValue().getCurrent_3().equalsIgnoreCase("0.00") ? "0" : stats_fp.getValue().getCurrent_3());
                            break;
                        case 2:
                            txt1.setText(stats_fp.getVolume().getCurrent());
                            txt2.setText(stats_fp.getVolume().getCurrent_1());
                            txt3.setText(stats_fp.getVolume().getCurrent_2());
                            txt4.setText(stats_fp.getVolume().getCurrent_3());
                            break;
                        case 3:

                            txt1.setText(stats_fp.getTertiary().getCurrent());
                            txt2.setText(stats_fp.getTertiary().getCurrent_1());
                            txt3.setText(stats_fp.getTertiary().getCurrent_2());
                            txt4.setText(stats_fp.getTertiary().getCurrent_3());

                            break;
                    }
                }
            }

            // The SP block repeats the FP logic against tab2, so an edit to one block must be
            // repeated in the other two.
            if (stats_sp != null) {
                for (int i = 0; i < 4; i++) {
                    TableRow tr = (TableRow) tab2.getChildAt(i);
                    TextView txt1 = (TextView) tr.findViewById(R.id.current);
                    TextView txt2 = (TextView) tr.findViewById(R.id.current_1);
                    TextView txt3 = (TextView) tr.findViewById(R.id.current_2);
                    TextView txt4 = (TextView) tr.findViewById(R.id.current_3);

                    switch (i) {
                        case 0:
                            txt1.setText(months.getCurrent());
                            txt2.setText(months.getCurrent_1());
                            txt3.setText(months.getCurrent_2());
                            txt4.setText(months.getCurrent_3());

                            break;
                        case 1:
                            txt1.setText(stats_sp.getValue().getCurrent().equalsIgnoreCase("0.00") ? "0": stats_sp.getValue().getCurrent());
                            txt2.setText(stats_sp.getValue().getCurrent_1().equalsIgnoreCase("0.00") ? "0" : stats_sp.getValue().getCurrent_1());
                            txt3.setText(stats_sp.getValue().getCurrent_2().equalsIgnoreCase("0.00") ? "0" : stats_sp.getValue().getCurrent_2());
                            txt4.setText(stats_sp.getValue().getCurrent_3().equalsIgnoreCase("0.00") ? "0" : stats_sp.getValue().getCurrent_3());
                            break;
                        case 2:
                            txt1.setText(stats_sp.getVolume().getCurrent());
                            txt2.setText(stats_sp.getVolume().getCurrent_1());
                            txt3.setText(stats_sp.getVolume().getCurrent_2());
                            txt4.setText(stats_sp.getVolume().getCurrent_3());
                            break;
                    case 3:
                        txt1.setText(stats_sp.getTertiary().getCurrent());
                        txt2.setText(stats_sp.getTertiary().getCurrent_1());
                        txt3.setText(stats_sp.getTertiary().getCurrent_2());
                        txt4.setText(stats_sp.getTertiary().getCurrent_3());

                        break;
                    }
                }
            }

            // The total block repeats the same row-by-index logic against tab3.
            if (stats_total != null) {
                for (int i = 0; i < 4; i++) {
                    TableRow tr = (TableRow) tab3.getChildAt(i);
                    TextView txt1 = (TextView) tr.findViewById(R.id.current);
                    TextView txt2 = (TextView) tr.findViewById(R.id.current_1);
                    TextView txt3 = (TextView) tr.findViewById(R.id.current_2);
                    TextView txt4 = (TextView) tr.findViewById(R.id.current_3);

                    switch (i) {
                        case 0:
                            txt1.setText(months.getCurrent());
                            txt2.setText(months.getCurrent_1());
                            txt3.setText(months.getCurrent_2());
                            txt4.setText(months.getCurrent_3());

                            break;
                        case 1:
                            txt1.setText(stats_total.getValue().getCurrent().equalsIgnoreCase("0.00") ? "0": stats_total.getValue().getCurrent());
                            txt2.setText(stats_total.getValue().getCurrent_1().equalsIgnoreCase("0.00") ? "0" : stats_total.getValue().getCurrent_1());
                            txt3.setText(stats_total.getValue().getCurrent_2().equalsIgnoreCase("0.00") ? "0" : stats_total.getValue().getCurrent_2());
                            txt4.setText(stats_total.getValue().getCurrent_3().equalsIgnoreCase("0.00") ? "0" : stats_total.getValue().getCurrent_3());
                            break;
                        case 2:
                            txt1.setText(stats_total.getVolume().getCurrent());
                            txt2.setText(stats_total.getVolume().getCurrent_1());
                            txt3.setText(stats_total.getVolume().getCurrent_2());
                            txt4.setText(stats_total.getVolume().getCurrent_3());
                            break;
                        case 3:
                            txt1.setText(stats_total.getTertiary().getCurrent());
                            txt2.setText(stats_total.getTertiary().getCurrent_1());
                            txt3.setText(stats_total.getTertiary().getCurrent_2());
                            txt4.setText(stats_total.getTertiary().getCurrent_3());
                            break;
                    }
                }

            }
        }

    }

    /**
     * The dialog is null when the fragment started offline, so this check turns the call into a
     * no-op.
     */
    @Override
    public void showProgress() {
        if(progressDialog != null){
            progressDialog.show();
        }
    }

    /**
     * The same null guard applies here, since no dialog exists to dismiss when offline.
     */
    @Override
    public void hideProgress() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the message as a long toast; onCreateView uses this for the offline notice.
     */
    @Override
    public void showMessage(String mMsg) {
        Utilities.showLongToast(getContext(), mMsg);
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Casts the host to MarketVisitMainActivity, so this fragment must only be placed in that
     * activity; the title set here holds until onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity)getActivity()).setTitle("Secondary & Tertiary");
    }

    /**
     * Puts back the "Sales Pitch" title when this screen stops, so the screen underneath shows its
     * own heading again.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Sales Pitch");
    }

}
