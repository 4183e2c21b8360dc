/*
 * Shows one incident's id, status and category/sub-category, then loads its history into an
 * expandable list grouped by map key. onCreateView finds the views and builds the progress dialog.
 * onActivityCreated then fills the header from the stored incident and, when online, asks
 * CallHistoryPresenter for the history of this user and incident, passing this fragment as the
 * ViewContract. showData switches between the list and the no-data label. The action bar title is
 * set to "History" on creation and on resume, and onDestroy puts back the title the caller passed
 * in.
 */
package net.melrarex.lava.calllogs.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.CallHistoryAdapter;
import net.melrarex.lava.calllogs.models.HistoryIncident;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.presenter.CallHistoryPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class CallLogIncidentHistoryFragment extends Fragment implements ViewContract<HashMap<String, ArrayList<HistoryIncident>>> {
    private ExpandableListView listview;
    private ResolvedIncidents incidents;
    private TextView txt_incident_id, txt_status, txt_payout_status, no_data_found;
    private String previousScreenTitle;
    ProgressDialog progressDialog;

    /**
     * previousScreenTitle is kept only so onDestroy can restore the caller's title when this
     * screen goes away.
     */
    public CallLogIncidentHistoryFragment(ResolvedIncidents incidents, String previousScreenTitle) {
        this.incidents = incidents;
        this.previousScreenTitle = previousScreenTitle;
    }

    /**
     * Starts from an empty incident and no previous title.
     */
    public CallLogIncidentHistoryFragment() {
        incidents = new ResolvedIncidents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_call_log_incident_history, container, false);
        listview = (ExpandableListView) view.findViewById(R.id.sticky_retailer_list);

        ((DashboardActivity) (getActivity())).setFragmentTitle("History");
        ((DashboardActivity) (getActivity())).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) (getActivity())).hideShowDrawerIcon();

        txt_incident_id = (TextView) view.findViewById(R.id.txt_incident_id);
        txt_status = (TextView) view.findViewById(R.id.txt_status);
        txt_payout_status = (TextView) view.findViewById(R.id.txt_payout_status);

        no_data_found = (TextView) view.findViewById(R.id.no_data_found);

        // Fast scrolling is switched off and its thumb is not kept visible.
        listview.setFastScrollEnabled(false);
        listview.setFastScrollAlwaysVisible(false);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView();

        String user_id = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        // Offline, no request is made and a network error toast is shown; the header from setView
        // still appears.
        if (Utilities.isNetworkConnected(getContext())) {
            new CallHistoryPresenter(this).startProcess(user_id, incidents.getId());
        } else {
            showMessage(getString(R.string.toast_network_error));
        }
    }

    private void setView() {
        // The two-argument constructor can be given null, in which case the header labels keep
        // their layout text.
        if (incidents != null) {
            txt_incident_id.setText(incidents.getId());
            txt_status.setText(incidents.getCurrent_status());

            // Joins the two names with a slash, e.g. category "A" and sub-category "B" give "A/B";
            // Java string concatenation turns a null name into the text "null".
            txt_payout_status.setText(incidents.getCategory_name() + "/" + incidents.getSub_category_name());
        }
    }

    @Override
    public void onError(Exception e) {
        showMessage(e.getMessage());
    }

    @Override
    public void showData(HashMap<String, ArrayList<HistoryIncident>> histories) {
        // A null map is treated as a failed load and also shows a network error toast, while an
        // empty map shows only the no-data label.
        if (histories != null) {
            if (histories.size() > 0) {
                no_data_found.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                // Each call builds a new adapter from the map, replacing any earlier one.
                CallHistoryAdapter adapter = new CallHistoryAdapter(histories, getContext());
                listview.setAdapter(adapter);
            } else {
                no_data_found.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        } else {
            no_data_found.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            showMessage(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // Sets the title again each time the fragment resumes, not only when its view is created.
        super.onResume();
        ((DashboardActivity) (getActivity())).setFragmentTitle("History");
    }

    @Override
    public void onDestroy() {
        // As the fragment is destroyed, restores the caller's title, resets the action bar colour
        // and calls hideShowDrawerIcon again.
        super.onDestroy();
        ((DashboardActivity) (getActivity())).setFragmentTitle(previousScreenTitle);
        ((DashboardActivity) (getActivity())).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) (getActivity())).hideShowDrawerIcon();
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
