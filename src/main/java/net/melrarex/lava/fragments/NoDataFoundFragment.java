/*
 * Placeholder screen tied to the manual master-sync preference. Each time its view is created it
 * reads that preference: once it equals the "done" value, the fragment swaps itself for
 * HomeFragment and returns no view; otherwise it inflates the empty-state layout. The public
 * static isNoDataFound flag records which case applied. While the placeholder shows, onResume
 * makes the Back key finish the host activity.
 */
package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;

public class NoDataFoundFragment extends Fragment {
    public static boolean isNoDataFound;
    private String fragmentId;
    private String activityId;
    String manualSync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Utilities.setTrackingInfo("NoDataFoundFragment", "");
        manualSync = PreferenceUtils.getStringPreference(getActivity(), getString(R.string.pref_manual_sync_master));
        if (manualSync.equalsIgnoreCase(getString(R.string.pref_value_done))) {
            isNoDataFound = false;
            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state; the transaction joins the back stack under "HomeFragment".
            FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
            HomeFragment homeFragment = new HomeFragment();
            t.replace(R.id.content_frame, homeFragment);
            t.addToBackStack("HomeFragment");
            t.commitAllowingStateLoss();
            return null;

        } else {
            isNoDataFound = true;
            View view = inflater.inflate(R.layout.no_data_found_fragment, container, false);
            return view;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        manualSync = PreferenceUtils.getStringPreference(getActivity(), getString(R.string.pref_manual_sync_master));
        // Repeats the onCreateView check, so getView is only used when a view was actually
        // inflated.
        if (!manualSync.equalsIgnoreCase(getString(R.string.pref_value_done))) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {

                    // Reacting only to ACTION_UP finishes once per press, and returning true
                    // consumes the Back key so no other handler sees it.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (getActivity() != null && isAdded()) {
                            getActivity().finish();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(savedInstanceState);
    }
}
