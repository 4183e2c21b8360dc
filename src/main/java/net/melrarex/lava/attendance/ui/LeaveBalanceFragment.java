/*
 * Loads the user's leave balances and shows them as a table, one inflated row per leave type.
 * onCreateView sets up the views and progress dialog and, when online, asks LeaveBalancePresenter
 * for this user's data. Results come back to showData, which either fills llContainer with rows or
 * shows the no-records layout with a message. The inflater and container from onCreateView are
 * kept so showData can inflate rows later.
 */
package net.melrarex.lava.attendance.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.dto.LeaveBalance;
import net.melrarex.lava.attendance.dto.LeaveBalanceResponse;
import net.melrarex.lava.attendance.presenter.LeaveBalancePresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class LeaveBalanceFragment extends Fragment implements ViewContract<LeaveBalanceResponse> {
    private View mView;
    private LinearLayout llContainer;
    ProgressDialog progressDialog;
    View row;
    ScrollView scrollView;
    LinearLayout no_data_found_layout;
    /**
     * Saved in onCreateView for inflating rows in showData.
     */
    LayoutInflater inflater;
    ViewGroup container;


    public LeaveBalanceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        this.container = container;
        this.inflater = inflater;
        mView = inflater.inflate(R.layout.leave_balance_frag, container, false);
        row = inflater.inflate(R.layout.leave_balance_row, container, false);
        llContainer = (LinearLayout) mView.findViewById(R.id.ll_container);
        no_data_found_layout = mView.findViewById(R.id.layout_no_records);
        scrollView = mView.findViewById(R.id.scrollView);
        // Created before the request starts, so it already exists when showProgress is called.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        progressDialog.setCancelable(false);
        LeaveBalancePresenter leaveBalancePresenter = new LeaveBalancePresenter(this);
        String user_id = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
        if (Utilities.isNetworkConnected(getContext())) {
            // The second argument is passed as an empty string.
            leaveBalancePresenter.startProcess(user_id,"");
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            // Offline, nothing is requested: the table is hidden and the no-records layout is
            // shown straight away.
            scrollView.setVisibility(View.GONE);
            no_data_found_layout.setVisibility(View.VISIBLE);
        }
        return mView;
    }

    @Override
    public void onError(Exception e) {

        showMessage(e.getMessage());
    }

    @Override
    public void showData(LeaveBalanceResponse leaveBalance) {
        if (leaveBalance != null) {
            if (leaveBalance.getData() != null) {
                // There are three outcomes: a non-empty list builds the table, an empty list shows
                // no records silently, and a null list shows the server message or a generic
                // error.
                if (leaveBalance.getData().size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    no_data_found_layout.setVisibility(View.GONE);
                    for (LeaveBalance balance : leaveBalance.getData()) {
                        // Inflated against container with attachToRoot false, so layout params
                        // come from the parent while the row is added to llContainer explicitly.
                        View row = this.inflater.inflate(R.layout.leave_balance_row, this.container, false);
                        TextView typeColumn = (TextView) row.findViewById(R.id.text_r0_c0);
                        TextView openingColumn = (TextView) row.findViewById(R.id.text_r0_c1);
                        TextView accruedColumn = (TextView) row.findViewById(R.id.text_r0_c2);
                        TextView availedColumn = (TextView) row.findViewById(R.id.text_r0_c3);
                        TextView balanceColumn = (TextView) row.findViewById(R.id.text_r0_c4);
                        // Every " Leave" is removed from the type name: "Casual Leave" becomes
                        // "Casual".
                        typeColumn.setText("" + balance.getLeave_type().replace(" Leave", ""));
                        openingColumn.setText(balance.getOpening());
                        accruedColumn.setText(balance.getAccured());
                        availedColumn.setText(balance.getUsed());
                        balanceColumn.setText(balance.getCurrent_balance());
                        // Rows are appended without clearing llContainer first, so each call adds
                        // to the rows already shown.
                        llContainer.addView(row);
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                    no_data_found_layout.setVisibility(View.VISIBLE);

                }
            } else {
                // Without data, the server's msg is shown if present, otherwise a generic
                // server-error message.
                if (Utilities.isNotNullOrEmpty(leaveBalance.getMsg())) {
                    showMessage(leaveBalance.getMsg());
                } else {
                    showMessage(getResources().getString(R.string.msg_server_error_n_try));
                }
                scrollView.setVisibility(View.GONE);
                no_data_found_layout.setVisibility(View.VISIBLE);

            }

        } else {
            // A null response is reported as a connectivity problem.
            showMessage(getResources().getString(R.string.Internet_Msg));
            scrollView.setVisibility(View.GONE);
            no_data_found_layout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
