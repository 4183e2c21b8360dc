/*
 * Shows a team's incidents in four tabs. In onActivityCreated it reads the stored user id and
 * starts a TeamIncidentPresenter, which reports back through the ViewContract callbacks.
 * showProgress and hideProgress drive a progress dialog, and showData builds the tabs from the
 * response's needs-info, resolved, pending and closed lists. The dialog, tab layout and pager are
 * created in onCreateView, which runs before onActivityCreated, so they exist when the presenter
 * is started. On destroy the fragment restores the dashboard title and may ask its listener to
 * refresh.
 */
package net.melrarex.lava.calllogs.view;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import net.melrarex.lava.calllogs.adapters.TeamIncidentMainAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.TeamIncidentResponse;
import net.melrarex.lava.calllogs.presenter.TeamIncidentPresenter;
import net.melrarex.lava.dto.ViewPagerFragmentItems;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class TeamIncidentMainFragment extends Fragment implements ViewContract<TeamIncidentResponse> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private View mView;
    private TabLayout tabLayout;
    private ProgressDialog mDaiLog;
    private ViewPager mViewPager;
    private OnBackRefreshListner listner;

    /**
     * Only this constructor sets the listener; a fragment rebuilt by the framework through the
     * no-argument constructor has a null listener, which onDestroy checks for.
     */
    public TeamIncidentMainFragment(OnBackRefreshListner listner) {
        this.listner=listner;
    }

    public TeamIncidentMainFragment() {

    }

    /**
     * Wraps the listener constructor and stores the string argument in the fragment's arguments
     * bundle.
     */
    public static TeamIncidentMainFragment newInstance(OnBackRefreshListner listner,String param1) {
        TeamIncidentMainFragment fragment = new TeamIncidentMainFragment(listner);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_teamincident_main_fragment, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Team Incidents");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        tabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);

        // Not cancelable, so the user cannot dismiss it while loading; showData, hideProgress and
        // initializeViewPager dismiss it.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String userId= PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        // Network state is sampled once, here, and handed to the presenter together with the user
        // id and a null second argument.
        new TeamIncidentPresenter(this, Utilities.isNetworkConnected(getContext())).startProcess(userId,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity)getActivity()).setTitle("Team Incidents");
    }

    @Override
    public void showData(TeamIncidentResponse teamIncidentResponse) {
        // A non-null response builds the tabs. A null one dismisses the dialog, and a toast
        // appears only when the device is offline.
        if(teamIncidentResponse!=null && !teamIncidentResponse.equals("")){
            initializeViewPager(teamIncidentResponse);
        }else {
            if(mDaiLog!=null)
            mDaiLog.dismiss();
            if (!Utilities.isNetworkConnected(getContext())) {
                Utilities.showLongToast(getContext(),getString(R.string.Internet_Msg));
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showProgress() {
        if(mDaiLog!=null)
        mDaiLog.show();
    }

    @Override
    public void hideProgress() {
        if(mDaiLog!=null) {
            mDaiLog.dismiss();
        }
    }

    /**
     * Offline, the exception message is shown as a long toast. Otherwise it goes to showMessage,
     * whose body is empty, so nothing is shown.
     */
    @Override
    public void onError(Exception e) {
        if (!Utilities.isNetworkConnected(getContext())) {
            Utilities.showLongToast(getContext(),e.getMessage());
        }else {
            showMessage(e.getMessage());
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        // No validation texts are supplied to the presenter.
        return null;
    }

    /**
     * Tab order is fixed: Needs Info, Resolved, Pending, Closed. Each page fragment receives one
     * list from getIncidents(), which must be non-null here.
     */
    private void initializeViewPager(TeamIncidentResponse teamIncidentResponse) {
        ArrayList<ViewPagerFragmentItems> arrayList = new ArrayList<>();
        ViewPagerFragmentItems smsViewPagerItm = new ViewPagerFragmentItems(TeamIncidentNeedsInfoFragment.newInstance(teamIncidentResponse.getIncidents().getNeedMoreInfo(),""), "Needs Info");
        ViewPagerFragmentItems emailViewPagerItm = new ViewPagerFragmentItems(TeamIncidentResolvedFragment.newInstance(teamIncidentResponse.getIncidents().getResolved(),""),"Resolved");
        ViewPagerFragmentItems unreadViewPagerItm = new ViewPagerFragmentItems(TeamIncidentResolutionPendingFragment.newInstance(teamIncidentResponse.getIncidents().getResolutionPending(),""), "Pending");
        ViewPagerFragmentItems callViewPagerItm = new ViewPagerFragmentItems(TeamIncidentClosedFragment.newInstance(teamIncidentResponse.getIncidents().getClosed(),""), "Closed");
        arrayList.add(smsViewPagerItm);
        arrayList.add(emailViewPagerItm);
        arrayList.add(unreadViewPagerItm);
        arrayList.add(callViewPagerItm);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        TeamIncidentMainAdapter mAdapter = new TeamIncidentMainAdapter(getChildFragmentManager(), arrayList);
        mViewPager.setAdapter(mAdapter);
        // The tabs are created from the pager's adapter, so setAdapter must come first or no tabs
        // appear.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setVisibility(View.VISIBLE);
        if(mDaiLog!=null)
        mDaiLog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Puts back the call-log title, action bar colour and drawer icon that onCreateView changed
     * for this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // The refresh runs only when a listener was passed in and the host activity is still
        // alive, not finishing.
        if (listner != null && getActivity() != null && !getActivity().isFinishing()) {
            listner.onBackRefresh(null);
        }
    }
}
