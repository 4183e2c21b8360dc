/*
 * Builds the call log home screen: a grid of module tiles shown with incident counts, where
 * tapping a tile opens the matching screen. getFeaturesAndCount sends the stored user id and role,
 * a FeatureDataLoader and the network state to CallLogMainPresenter, and showData fills the grid
 * from the returned CallLogWrapper. A tap maps the tile's module id to one of four fragments added
 * on top of this one. Each of those fragments receives this fragment as its OnBackRefreshListner,
 * so onBackRefresh can reload the grid. isItemClicked blocks a second opening until new data or a
 * refresh arrives.
 */
package net.melrarex.lava.calllogs.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.CallLogMainAdapter;
import net.melrarex.lava.calllogs.models.CallLogWrapper;
import net.melrarex.lava.calllogs.models.IncidentCountNumber;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.presenter.CallLogMainPresenter;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class CallLogMainFragment extends Fragment implements ViewContract<CallLogWrapper>, OnBackRefreshListner {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ProgressDialog progressDialog;
    private GridView gridView;
    private TextView textViewNoRecords;
    private ArrayList<FeatureDTO> featureDTOs;
    /**
     * Guards against opening two screens from quick taps: set only after openFragment adds a
     * screen, and cleared in onCreateView, showData and onBackRefresh.
     */
    private boolean isItemClicked = false;

    public CallLogMainFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment CallLogMainFragment.
     */
    public static CallLogMainFragment newInstance() {
        return new CallLogMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_call_log_main, container, false);
        ((DashboardActivity) (getActivity())).setFragmentTitle(getString(R.string.title_call_log));
        ((DashboardActivity) (getActivity())).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) (getActivity())).hideShowDrawerIcon();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        gridView = (GridView) view.findViewById(R.id.grid_call_log_menu);
        textViewNoRecords = (TextView) view.findViewById(R.id.textViewNoRecords);

        // The feature list and counts are fetched every time the view is created.
        getFeaturesAndCount();

        isItemClicked = false;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // featureDTOs is set in showData together with the adapter, so tile positions
                // index the same list the grid draws.
                if (!isItemClicked) {
                    openFragment(featureDTOs.get(position));
                }
            }
        });
        return view;
    }

    @Override
    public void onError(Exception e) {
        // Shows a fixed crash text rather than the exception's message.
        showMessage(getString(R.string.crash_text));
    }

    @Override
    public void showData(CallLogWrapper wrapper) {
        if (wrapper != null) {
            isItemClicked = false;
            // The stored list is replaced on each load, so later taps use the newest features.
            featureDTOs = wrapper.getFeatureDTOArrayList();
            textViewNoRecords.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Counts are passed only when both the count wrapper and its incidents are present;
            // otherwise the adapter gets null.
            IncidentCountNumber incidents = (wrapper.getIncidentCount() != null && wrapper.getIncidentCount().getIncidents() != null)
                    ? wrapper.getIncidentCount().getIncidents() : null;
            CallLogMainAdapter adapter = new CallLogMainAdapter(getContext(), featureDTOs, incidents);
            gridView.setAdapter(adapter);
        } else {
            // A null wrapper hides the grid and shows the no-records label with a network error
            // toast; featureDTOs keeps its previous value.
            showMessage(getString(R.string.toast_network_error));
            textViewNoRecords.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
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

    private void openFragment(FeatureDTO featureDTO) {
        if (featureDTO != null) {
            // Module ids map to screens: "162" opens NewIncidentFragment, "163"
            // MyIncidentMainFragment, "164" ResolveMainFragment and "165"
            // TeamIncidentMainFragment, and each is given this fragment as its listener.
            if (featureDTO.getModuleId().equalsIgnoreCase("162")) {
                NewIncidentFragment fragment = new NewIncidentFragment(this);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Using add rather than replace keeps this fragment and its view beneath the new
                // screen, and the "Log" back stack entry lets Back remove the new screen and show
                // this grid again.
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("Log");
                fragmentTransaction.commit();
            } else if (featureDTO.getModuleId().equalsIgnoreCase("163")) {
                MyIncidentMainFragment fragment = MyIncidentMainFragment.newInstance(this, "");
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("Log");
                fragmentTransaction.commit();
            } else if (featureDTO.getModuleId().equalsIgnoreCase("164")) {
                ResolveMainFragment fragment = ResolveMainFragment.newInstance(this, "");
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("Log");
                fragmentTransaction.commit();
            } else if (featureDTO.getModuleId().equalsIgnoreCase("165")) {
                TeamIncidentMainFragment fragment = TeamIncidentMainFragment.newInstance(this, "");
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack("Log");
                fragmentTransaction.commit();
            } else {
                // Other ids open nothing, so taps stay enabled.
                return;
            }
            // Set only when a tile opened a screen.
            isItemClicked = true;
        }
    }

    private void getFeaturesAndCount() {
        // Both values come from shared preferences under keys held in string resources, and are
        // sent as USER_ID and ROLE.
        String user_id = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        String role = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        HashMap<String, String> params = new HashMap<>();
        params.put("USER_ID", user_id);
        params.put("ROLE", role);
        FeatureDataLoader dataLoader = new FeatureDataLoader(getActivity());
        CallLogMainPresenter presenter = new CallLogMainPresenter(this);
        // The network state is set on the presenter before startProcess is called, so it is in
        // place when processing starts.
        presenter.isNetworkConnected = Utilities.isNetworkConnected(getContext());
        presenter.startProcess(params, dataLoader);
    }

    @Override
    public void onBackRefresh(Object object) {
        // Re-enables taps before reloading, so the grid accepts a tap even if the reload fails.
        isItemClicked = false;
        getFeaturesAndCount();
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
