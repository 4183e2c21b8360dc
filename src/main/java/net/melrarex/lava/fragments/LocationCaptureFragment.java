/*
 * Shows a yes/no prompt asking whether to capture the location, with the wording chosen by the
 * stored user role. On Yes, and only if coarse location permission is already granted, it starts a
 * capture task and pops itself off the back stack. The "isStartedFrom" argument picks the task:
 * "DBR" runs DbrLocationCapture, and anything else, including no arguments, runs LocationCapture.
 * On the LocationCapture path it also passes any "entity" CheckListLogDTO argument to
 * CheckListFragment.updateCompleted. Views are bound in onCreateView and listeners in onStart, so
 * onStart depends on onCreateView having run first.
 */
package net.melrarex.lava.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.DbrLocationCapture;
import net.melrarex.lava.LocationCapture;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.views.DashboardActivity;

/**
 * <p>
 * Location Capture Fragment
 * </p>
 *
 * Asks the user whether the current location should be captured.
 */
public class LocationCaptureFragment extends Fragment {
    private Button btnYes;
    private Button btnNO;
    private View View;
    private FragmentActivity context;
    private TextView txtAlertMessage;
    private String fragmentId;
    private String activityId;
    private FrameLayout mFabContainer;
    private Dialog dialog;
    private Button dialogButtonYes;
    private Button dialogButtonNo;
    /**
     * Copied from the "isStartedFrom" argument in onCreateView. It stays null when there are no
     * arguments, and a case-insensitive "DBR" selects DbrLocationCapture on Yes.
     */
    private String key;
    private Bundle bundle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * function to inflate views
     *
     * @param inflater           inflater used to create the view
     * @param container          The ViewGroup into which the new View is added.
     * @param savedInstanceState saved state, if any.
     * @return the inflated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_location));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("LocationCaptureFragment", "");

        // The buttons and message view found here are the ones onStart later wires up, so they
        // must exist before the fragment starts.
        View = inflater.inflate(R.layout.location_capture, container, false);
        btnYes = (Button) View.findViewById(R.id.btn_yes);  //Button yes
        btnNO = (Button) View.findViewById(R.id.btn_no);  //Button NO
        txtAlertMessage = (TextView) View.findViewById(R.id.textView_alertContentline1);
        String userrole = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        // A role of "DM", in any case, gets the wording without "your". A null or empty role, or
        // any other role, gets the personal wording.
        if (Utilities.isNotNullOrEmpty(userrole) && userrole.equalsIgnoreCase("DM")) {
            txtAlertMessage.setText("Do you want to capture location?");
        } else {
            txtAlertMessage.setText("Do you want to capture your location?");

        }
        // With no arguments the bundle is null and key keeps its previous value, null on a fresh
        // instance.
        bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("isStartedFrom");
        }
        return View;

    }

    @Override
    public void onStart() {

        super.onStart();
        // Listeners are set again on every start, and each new one replaces the old one, so a
        // restart never stacks duplicate handlers.
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the click does nothing: no request is made and the prompt
                // stays on screen.
                if (Utilities.checkSinglePermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")) {
                    if (key != null && key.equalsIgnoreCase("DBR")) {
                        // The click runs on the main thread, so this replaces the main thread's
                        // policy with one that only detects network access.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().build());
                        // The shared thread pool lets the capture run in parallel instead of
                        // queuing behind other AsyncTasks. The task gets the activity, not this
                        // fragment, so it can outlive the pop below.
                        new DbrLocationCapture(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // The prompt closes right away and does not wait for the capture to
                        // finish.
                        finishFragment();
                    } else {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().build());
                        new LocationCapture(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        finishFragment();

                        // getArguments() still returns the bundle after the pop. If there were no
                        // arguments, the call throws a NullPointerException, which the catch below
                        // prints and ignores.
                        try {
                            CheckListLogDTO logDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
                            if (logDTO != null) {
                                // This CheckListFragment is never added to a fragment manager. It
                                // is built only so that updateCompleted can be called on it.
                                CheckListFragment fragment = new CheckListFragment();
                                fragment.updateCompleted(logDTO);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        });

    }


    /**
     * Removes the top entry of the host activity's support back stack. It needs the fragment to be
     * attached, because getActivity() must not be null.
     */
    protected void finishFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
