/*
 * Loads the new-incident list for the user id stored in preferences through NewIncidentPresenter
 * as soon as the view is created, and shows it in an expandable list grouped by the map's keys.
 * The presenter reports back through the ViewContract methods: showProgress and hideProgress
 * around the load, then showData or onError. The host must be DashboardActivity, since the
 * fragment sets its title, action bar colour and drawer icon in onCreateView and resets them in
 * onDestroy. isFromDtr picks the titles used, and only in its false mode does onDestroy ask the
 * listener to refresh the screen underneath.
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
import net.melrarex.lava.calllogs.adapters.NewIncidentAdapter;
import net.melrarex.lava.calllogs.models.EscalationMatrixModel;
import net.melrarex.lava.calllogs.models.NewIncidentWrapper;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.presenter.NewIncidentPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class NewIncidentFragment extends Fragment implements ViewContract<NewIncidentWrapper> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // Store instance variables
    private String mParam1;
    private String mParam2;
    private ExpandableListView expandableListView;
    private ProgressDialog progressDialog;
    private TextView txtNoDataFound;
    private TextView txtTitle;
    private HashMap<String, ArrayList<EscalationMatrixModel>> items;
    /**
     * Told in onDestroy to refresh the screen underneath; null when the fragment was made through
     * the no-arg constructor.
     */
    private OnBackRefreshListner listner;

    public NewIncidentFragment() {
    }

    /**
     * Set only by the two-argument constructor and not kept in the arguments, so a fragment
     * recreated through the no-arg constructor starts with false.
     */
    private boolean isFromDtr = false;

    public NewIncidentFragment(OnBackRefreshListner _listner) {
        listner = _listner;
    }

    public NewIncidentFragment(OnBackRefreshListner _listner, boolean _isFromDtr) {
        listner = _listner;
        isFromDtr = _isFromDtr;
    }

    // newInstance constructor for creating fragment with arguments
    public static NewIncidentFragment newInstance(OnBackRefreshListner _listner, String page) {
        // The listener goes through the constructor; the page string goes into the arguments as
        // param2.
        NewIncidentFragment fragmentSecond = new NewIncidentFragment(_listner);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, page);
        fragmentSecond.setArguments(args);
        return fragmentSecond;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_incident, container, false);

        // Title depends on the mode; colour and drawer icon are set the same way in both modes.
        if (isFromDtr) {
            ((DashboardActivity) getActivity()).setFragmentTitle("My Return");
        } else {
            ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_new_incident));
        }
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        txtNoDataFound = (TextView) view.findViewById(R.id.textViewNoRecords);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        txtTitle = (TextView) view.findViewById(R.id.title);
        // The employee id is read from preferences under the user_id key; the second startProcess
        // argument is null.
        String empId = PreferenceUtils.getStringPreference(getActivity(),getResources().getString(R.string.user_id));
        // Network state is read once, here, and handed to the presenter.
        NewIncidentPresenter presenter = new NewIncidentPresenter(this, Utilities.isNetworkConnected(getContext()));
        presenter.startProcess(empId, null);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

                // Returning true marks a child tap as handled, so the list's default handling for
                // it does not run.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public HashMap<String, String> validationText() {
        // No validation texts are provided; null is returned.
        return null;
    }

    @Override
    public void onError(Exception ex) {
        // A result that arrives after the user has left the screen has nothing to show it on.
        if (getActivity() == null) {
            return;
        }
        // Any load failure shows the same generic crash text.
        showMessage(getString(R.string.crash_text));

    }

    @Override
    public void showData(NewIncidentWrapper entity) {
        if (getActivity() == null) {
            return;
        }
        // A non-empty map shows the title and list; a null entity or an empty map shows the
        // no-records text, plus a network toast when offline.
        if (entity != null && (entity.getItems() != null && entity.getItems().size() > 0)) {
            txtTitle.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            // Kept in a field so setAdapter can build the adapter from it.
            items = entity.getItems();
            setAdapter();
        } else {
            txtTitle.setVisibility(View.GONE);
            expandableListView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
            if (!Utilities.isNetworkConnected(getContext())) {
                showMessage(getString(R.string.toast_network));
            }
        }
    }

    @Override
    public void showProgress() {
        // progressDialog is created in onCreateView before the presenter starts, so the check only
        // covers calls made before that.
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    private void setAdapter() {
        // A new adapter is built over the whole map on each successful load.
        NewIncidentAdapter adapter = new NewIncidentAdapter(items, getContext(), getFragmentManager());
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Normal mode restores the call-log title and asks the listener to refresh while the
        // activity is alive; DTR mode restores the "D2R" title and sends no refresh.
        if (!isFromDtr) {
            ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
            if (listner != null && getActivity() != null && !getActivity().isFinishing())
                listner.onBackRefresh(null);
        } else {
            ((DashboardActivity) getActivity()).setFragmentTitle("D2R");
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        }
    }
}
