/*
 * Shows the stored user's saved base location with its status and opens the map screen to set it.
 * onCreateView asks the presenter whether a location is captured, and showData writes the address
 * and status and records the answer in isBaseLocationCaptured. Tapping the current-location row
 * passes that flag to BaseLocationMapFragment as an argument, so the map screen knows whether to
 * capture or update.
 */
package net.melrarex.lava.locationtracker.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.presenter.TrackeLocationPresenter;
import net.melrarex.lava.locationtracker.stubs.BaseLocationResponse;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class BaseLocationDisplayFrag extends Fragment implements
        ViewContract<BaseLocationResponse> {


    /**
     * Used both as the request type sent to the presenter and as the Bundle key that
     * BaseLocationMapFragment reads.
     */
    public static final String GET_IF_BASE_LOCATION_CAPTURED = "is_base_location_captured";
    private TextView address,status;
    private TrackeLocationPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Remains false until a success reply says the location is captured. A tap on the row before
     * that reply arrives passes false.
     */
    private boolean isBaseLocationCaptured;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.set_base_location));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.bas_location_display, container, false);

        address = (TextView) view.findViewById(R.id.address);
        status = (TextView) view.findViewById(R.id.status);

        // With no network only a message is shown, no request is made, and the text views keep
        // their layout content.
        if (Utilities.isNetworkConnected(getContext())) {

            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            progressDialog.setCancelable(false);

            presenter = new TrackeLocationPresenter(this);

            HashMap<String, String> params = new HashMap<>();
            String userId = PreferenceUtils.getStringPreference(
                    getContext(), getResources().getString(R.string.user_id));
            String role = PreferenceUtils.getStringPreference(getContext(),
                    getResources().getString(R.string.user_role));

            params.put("username", userId);
            params.put("role_name", role);

            presenter.startProcess(params, GET_IF_BASE_LOCATION_CAPTURED);
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }

        LinearLayout current_location = (LinearLayout) view.findViewById(R.id.current_location);
        current_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the map needs a connection and a location source that GPSTracker reports
                // as usable. Without a source, its settings alert is shown instead.
                if (NetworkUtil.isConnected(getContext())) {
                    GPSTracker gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        BaseLocationMapFragment fragment = new BaseLocationMapFragment();
                        Bundle baseLoc = new Bundle();
                        baseLoc.putBoolean(GET_IF_BASE_LOCATION_CAPTURED, isBaseLocationCaptured);
                        fragment.setArguments(baseLoc);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        // The map screen replaces this one on the back stack, so popping it
                        // returns here and re-creates this view, which fetches again.
                        transaction.replace(R.id.content_frame, fragment).
                                addToBackStack(fragment.getClass().getName());
                        transaction.commit();
                    } else {
                        gps.showSettingsAlert();
                    }
                } else {
                    showMessage(getResources().getString(R.string.Internet_Msg));
                }
            }
        });

        return view;
    }

    @Override
    public void showData(BaseLocationResponse response) {
        if (response != null) {
            if (response.getError().equalsIgnoreCase("false")) {
                BaseLocationResponse.BaseLocationData data = response.getData();
                // Only a location_captured value of "true", ignoring case, updates the views and
                // the flag. Any other value leaves them as they were.
                if (data.getLocation_captured().equalsIgnoreCase("true")) {
                    isBaseLocationCaptured = true;
                    address.setText(data.getAddress());
                    address.setText(data.getAddress());
                    // The status is wrapped in parentheses, so "approved" shows as "(approved)".
                    status.setText("("+data.getStatus()+")");
                }
            }
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onError(Exception e) {

    }
}
