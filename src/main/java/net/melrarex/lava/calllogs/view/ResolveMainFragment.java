/*
 * Loads the signed-in user's incidents and shows them in a tabbed pager with four pages: Needs
 * Info, Pending, Escalate and Resolved. A presenter is given this fragment as its view and the
 * stored user id, and the response comes back through showData. The first usable response builds
 * the child pages, and later ones refresh the same pages in place. Each child page is handed this
 * fragment as its refresh listener, and onBackRefresh reruns the request. On destroy the host
 * activity's title and drawer icon are switched back, and the listener passed to the constructor
 * is told to refresh.
 */
package net.melrarex.lava.calllogs.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.MyIncidentMainAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolveIncidentsModal;
import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.calllogs.presenter.ResolvedIncidentPresenter;
import net.melrarex.lava.dto.ViewPagerFragmentItems;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class ResolveMainFragment extends Fragment implements ViewContract<ResolvedIncidentsResponse>, OnBackRefreshListner {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View mView;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * These four stay null until the first response that carries incidents, so initializeViewPager
     * can use their nullness to choose between building the pages and updating them.
     */
    ResolveNeedInfoFragment resolveNeedInfoFragment = null;
    ResolveResolutionPendingFragment resolveResolutionPendingFragment = null;
    ResolveEscalateFragment resolveEscalateFragment = null;
    ResolvedIncidentsFragment resolvedIncidentsFragment = null;
    MyIncidentMainAdapter mPagerAdapter = null;
    private ProgressDialog mDaiLog;
    /**
     * Only the one-argument constructor sets this listener, so an instance made with the
     * no-argument constructor keeps it null and onDestroy skips the callback.
     */
    private OnBackRefreshListner listner;

    public ResolveMainFragment() {

    }

    public ResolveMainFragment(OnBackRefreshListner listner) {
        this.listner = listner;
    }


    /**
     * Only param2 goes into the arguments bundle, while the listener is held in a field through
     * the constructor.
     */
    public static ResolveMainFragment newInstance(OnBackRefreshListner listner, String param2) {
        ResolveMainFragment fragment = new ResolveMainFragment(listner);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_resolve_main, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_resolve_incident));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        tabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);
        mViewPager = mView.findViewById(R.id.viewpager);
        // The dialog is only created here and is shown by showProgress. Making it non-cancelable
        // keeps the user from dismissing it while a request runs.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String userid = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        // Connectivity is checked once, when the presenter is built, and the presenter is then
        // started with the stored user id.
        ResolvedIncidentPresenter resolvedIncidentPresenter = new ResolvedIncidentPresenter(this, Utilities.isNetworkConnected(getContext()));
        resolvedIncidentPresenter.startProcess(userid, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).setTitle("My Incidents");
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showData(ResolvedIncidentsResponse myIncidentsResponse) {
        // A null response and a response with null incidents are handled alike, as a network
        // error. The pager is only touched when incidents exist, and the dialog closes after 500
        // ms on success or 50 ms on failure.
        if (myIncidentsResponse != null && myIncidentsResponse.getIncidents() != null) {
            initializeViewPager(myIncidentsResponse.getIncidents());
            closeDialog(500);
        } else {
            showMessage(getString(R.string.toast_network_error));
            closeDialog(50);
        }
    }

    private void closeDialog(long delayedMills) {
        // The dismissal is posted to a Handler made with the no-argument constructor, which binds
        // to the calling thread's Looper. It is checked again when it runs because more than one
        // close may be queued. For example, hideProgress and showData can each post one, and the
        // second finds the dialog already hidden and does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDaiLog != null && mDaiLog.isShowing())
                    mDaiLog.dismiss();
            }
        }, delayedMills);
    }

    @Override
    public void showProgress() {
        if (mDaiLog != null) {
            mDaiLog.show();
        }
    }

    @Override
    public void hideProgress() {
        // The close is only scheduled when the dialog is showing at the time of the call.
        if (mDaiLog != null && mDaiLog.isShowing()) {
            closeDialog(500);
        }
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public void onError(Exception e) {
        closeDialog(50);
        Utilities.showLongToast(getContext(), e.getMessage());
    }

    private void initializeViewPager(ResolveIncidentsModal responseKey) {
        ArrayList<ViewPagerFragmentItems> list = new ArrayList<>();
        // The first response builds all four pages. Later responses go to the else branch, which
        // reuses the same child fragments, pushes new lists into them and gives a recreated
        // pager the existing adapter. The four fragments
        // are always created together, so checking two of them is enough to tell which branch
        // applies.
        if (resolveNeedInfoFragment == null && resolveResolutionPendingFragment == null) {
            resolveNeedInfoFragment = ResolveNeedInfoFragment.newInstance(responseKey.getNeed_more_info(), this);
            resolveResolutionPendingFragment = ResolveResolutionPendingFragment.newInstance(responseKey.getResolution_pending(), this);
            resolveEscalateFragment = ResolveEscalateFragment.newInstance(responseKey.getEscalated(), this);
            resolvedIncidentsFragment = ResolvedIncidentsFragment.newInstance(responseKey.getResolved(), this);
            // The order in which items are added to the list sets the tab order: Needs Info,
            // Pending, Escalate, Resolved.
            ViewPagerFragmentItems newInfo = new ViewPagerFragmentItems(resolveNeedInfoFragment, "Needs Info");
            ViewPagerFragmentItems resolvedIncidents = new ViewPagerFragmentItems(resolveResolutionPendingFragment, "Pending");
            ViewPagerFragmentItems pendingIncidents = new ViewPagerFragmentItems(resolveEscalateFragment, "Escalate");
            ViewPagerFragmentItems escalatedIncidents = new ViewPagerFragmentItems(resolvedIncidentsFragment, "Resolved");
            list.add(newInfo);
            list.add(resolvedIncidents);
            list.add(pendingIncidents);
            list.add(escalatedIncidents);
            // The child fragment manager makes the page fragments belong to this fragment rather
            // than to the activity.
            mPagerAdapter = new MyIncidentMainAdapter(super.getChildFragmentManager(), list);
            mViewPager.setAdapter(mPagerAdapter);
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setVisibility(View.VISIBLE);
            // The pager opens on index 1, the Pending tab, instead of the first tab.
            mViewPager.setCurrentItem(1, true);
        } else {
            resolveNeedInfoFragment.setData(responseKey.getNeed_more_info(), this);
            resolveResolutionPendingFragment.setData(responseKey.getResolution_pending(), this);
            resolveEscalateFragment.setData(responseKey.getEscalated(), this);
            resolvedIncidentsFragment.setData(responseKey.getResolved(), this);
            // The adapter is notified after all four pages have received their new lists.
            mPagerAdapter.notifyDataSetChanged();
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mPagerAdapter);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // The listener is told only while the activity is not finishing, so leaving this screen
        // inside the activity refreshes the caller, but closing the activity does not.
        if (listner != null && getActivity() != null && !getActivity().isFinishing())
            listner.onBackRefresh(null);
    }

    @Override
    public void onBackRefresh(Object object) {
        // This fragment is passed to each child page as its listener. The method repeats the
        // request from onActivityCreated, so the new response reaches the update branch of
        // initializeViewPager and the existing pages are reused.
        String userid = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        ResolvedIncidentPresenter resolvedIncidentPresenter = new ResolvedIncidentPresenter(this, Utilities.isNetworkConnected(getContext()));
        resolvedIncidentPresenter.startProcess(userid, null);
    }
}
