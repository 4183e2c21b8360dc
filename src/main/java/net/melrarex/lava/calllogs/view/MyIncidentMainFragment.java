/*
 * Shows the signed-in user's incidents in five tabs: Needs Info, Resolved, Drafts, Pending and
 * Closed. onActivityCreated reads the stored user id and starts a MyIncidentPresenter with this
 * fragment as its ViewContract, and showData or onError handle the outcome. showData hands the
 * response to initializeViewPager, which builds the pager once and later pushes fresh lists into
 * the same child fragments. Most children get this fragment as their OnBackRefreshListner, so
 * onBackRefresh reruns the same request. onDestroy restores the dashboard header and notifies the
 * listener given at construction.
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

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.MyIncidentMainAdapter;
import net.melrarex.lava.calllogs.models.MyIncidenceResponse;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.presenter.MyIncidentPresenter;
import net.melrarex.lava.dto.ViewPagerFragmentItems;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class MyIncidentMainFragment extends Fragment implements ViewContract<MyIncidenceResponse>, OnBackRefreshListner {
    private View mView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * The five child fragments and the adapter stay null until the first initializeViewPager call,
     * which uses that null state to choose between building the pager and refreshing it.
     */
    MyIncidentNeedsInfoFragment myIncidentNeedsInfoFragment = null;
    MyIncidentResolvedFragment myIncidentResolvedFragment = null;
    MyIncidentDraftFragment myIncidentDraftFragment = null;
    MyIncidentResolutionPendingFragment myIncidentResolutionPendingFragment = null;
    MyIncidentClosedFragment myIncidentClosedFragment = null;
    MyIncidentMainAdapter mPagerAdapter = null;

    /**
     * Created in onCreateView, shown by showProgress and dismissed by onError, by the empty-result
     * paths of showData, or by the delayed task at the end of initializeViewPager.
     */
    private ProgressDialog mDaiLog;

    /**
     * Only the one-argument constructor sets this, so an instance made through the empty
     * constructor (as the framework does when it recreates a fragment) skips the onDestroy
     * callback.
     */
    private OnBackRefreshListner listner;

    public MyIncidentMainFragment() {
        // Required empty public constructor
    }

    public MyIncidentMainFragment(OnBackRefreshListner listner) {
        this.listner = listner;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyIncidentMainFragment.
     */
    public static MyIncidentMainFragment newInstance(OnBackRefreshListner listner, String param2) {
        // param2 is the only value written to the arguments bundle, under ARG_PARAM2.
        MyIncidentMainFragment fragment = new MyIncidentMainFragment(listner);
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_myincident_main_fragment, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_my_incident));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // The views are kept in fields because the adapter is attached later, when data arrives in
        // initializeViewPager, not here.
        tabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        // Not cancelable, so the user cannot close the dialog while a request runs; only the code
        // paths listed at the field close it.
        mDaiLog.setCancelable(false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference key comes from a string resource, and the value is sent as the first
        // argument of startProcess with null as the second.
        String user_mobile = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        // The presenter gets a connectivity snapshot taken at this moment, not a live check.
        new MyIncidentPresenter(this, Utilities.isNetworkConnected(getContext())).startProcess(user_mobile, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((DashboardActivity) getActivity()).setTitle("My Incidents");

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String messages) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showData(MyIncidenceResponse data) {
        // A null response or a response with null incidents falls to the outer else branch.
        if (data != null && data.getIncidents() != null) {
            if (data != null && !data.equals("")) {
                initializeViewPager(data);
            } else {

                if (mDaiLog != null && mDaiLog.isShowing()) {
                    mDaiLog.dismiss();
                }
                if (!Utilities.isNetworkConnected(getContext()))
                    Utilities.showLongToast(getContext(), getString(R.string.Internet_Msg));
            }
        } else {
            // The "No Records Found" toast appears only when the dialog was still showing at this
            // point.
            if (mDaiLog != null && mDaiLog.isShowing()) {
                mDaiLog.dismiss();
                Utilities.showLongToast(getContext(), "No Records Found");
            }
        }
    }

    @Override
    public void showProgress() {
        // mDaiLog stays null until onCreateView has run, hence the guard.
        if (mDaiLog != null)
            mDaiLog.show();
    }

    @Override
    public void onError(Exception exception) {
        if (mDaiLog != null && mDaiLog.isShowing()) {
            mDaiLog.dismiss();
        }
        // The exception's own message is shown to the user as a long toast.
        Utilities.showLongToast(getContext(), exception.getMessage());
    }

    /**
     * Combines the server lists in the response with drafts stored locally through Paper, then
     * closes the progress dialog half a second later.
     */
    private void initializeViewPager(MyIncidenceResponse myIncidenceResponse) {

        ArrayList<ViewPagerFragmentItems> viewPagerFragmentItems = new ArrayList<>();
        ArrayList<NewIncident> myIncidentDraftArrayList = new ArrayList<>();
        // Every stored value in the drafts book is cast to NewIncident, and the list follows the
        // order that getAllKeys returns.
        List<String> allKeys = Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).getAllKeys();
        for (int i = 0; i < allKeys.size(); i++) {
            myIncidentDraftArrayList.add((NewIncident) Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).read(allKeys.get(i)));
        }

        // All five fragments and the adapter are assigned together in this branch, so checking the
        // adapter and three fragments tells whether the first build has already happened.
        if (mPagerAdapter == null && myIncidentNeedsInfoFragment == null && myIncidentResolvedFragment == null && myIncidentDraftFragment == null) {

            myIncidentNeedsInfoFragment = MyIncidentNeedsInfoFragment.newInstance(myIncidenceResponse.getIncidents().getNeedMoreInfo(), MyIncidentMainFragment.this);
            myIncidentResolvedFragment = MyIncidentResolvedFragment.newInstance(myIncidenceResponse.getIncidents().getResolved(), MyIncidentMainFragment.this);
            // The Drafts tab gets the locally stored list rather than data from the response.
            myIncidentDraftFragment = MyIncidentDraftFragment.newInstance(myIncidentDraftArrayList, "", this);
            myIncidentResolutionPendingFragment = MyIncidentResolutionPendingFragment.newInstance(myIncidenceResponse.getIncidents().getResolutionPending(), MyIncidentMainFragment.this);
            // Unlike the other tabs, the Closed tab gets "" and no refresh listener.
            myIncidentClosedFragment = MyIncidentClosedFragment.newInstance(myIncidenceResponse.getIncidents().getClosed(), "");

            ViewPagerFragmentItems myIncidentFragmentItems = new ViewPagerFragmentItems(myIncidentNeedsInfoFragment, "Needs Info");
            ViewPagerFragmentItems myIncidentResolvedFragmentItems = new ViewPagerFragmentItems(myIncidentResolvedFragment, "Resolved");
            ViewPagerFragmentItems myIncidentDarftsFragmentItems = new ViewPagerFragmentItems(myIncidentDraftFragment, "Drafts");
            ViewPagerFragmentItems myIncidentResolutionPendingFragmentItems = new ViewPagerFragmentItems(myIncidentResolutionPendingFragment, "Pending");
            ViewPagerFragmentItems myIncidentClosedFragmentItems = new ViewPagerFragmentItems(myIncidentClosedFragment, "Closed");

            // The order of these adds sets the tab order: Needs Info at position 0, Resolved at 1,
            // Drafts at 2, Pending at 3 and Closed at 4.
            viewPagerFragmentItems.add(myIncidentFragmentItems);
            viewPagerFragmentItems.add(myIncidentResolvedFragmentItems);
            viewPagerFragmentItems.add(myIncidentDarftsFragmentItems);
            viewPagerFragmentItems.add(myIncidentResolutionPendingFragmentItems);
            viewPagerFragmentItems.add(myIncidentClosedFragmentItems);


            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            mPagerAdapter = new MyIncidentMainAdapter(super.getChildFragmentManager(), viewPagerFragmentItems);
            mViewPager.setAdapter(mPagerAdapter);
            // Creates one tab per adapter page and keeps tab selection and paging in step.
            tabLayout.setupWithViewPager(mViewPager);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // On refresh the existing fragment instances are reused and given the new lists; the
            // Closed fragment again gets no listener.
            myIncidentNeedsInfoFragment.setNeedMoreInfoStubArrayList(myIncidenceResponse.getIncidents().getNeedMoreInfo(), this);
            myIncidentResolvedFragment.setResolveArrayList(myIncidenceResponse.getIncidents().getResolved(), this);
            myIncidentDraftFragment.setMyIncidentDraftArrayList(myIncidentDraftArrayList, this);
            myIncidentResolutionPendingFragment.setResolutionPendingArrayList(myIncidenceResponse.getIncidents().getResolutionPending(), this);
            myIncidentClosedFragment.setClosedIncidentArrayList(myIncidenceResponse.getIncidents().getClosed());
            mPagerAdapter.notifyDataSetChanged();
            // onCreateView creates a new ViewPager when the view is rebuilt while these fields
            // survive, so the existing adapter is attached to the new pager here.
            if (mViewPager.getAdapter() == null) {
                mViewPager.setAdapter(mPagerAdapter);
                tabLayout.setupWithViewPager(mViewPager);
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
        // The dialog closes 500 ms after the pager is set up, on the looper of the thread that
        // created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDaiLog != null && mDaiLog.isShowing()) {
                    mDaiLog.dismiss();
                }
            }
        }, 500);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // The header is reset to the call log title, the screen this fragment returns to.
        super.onDestroy();

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // The listener is called only when the host activity still exists and is not finishing, so
        // a finishing activity does not trigger the callback.
        if (listner != null && getActivity() != null && !getActivity().isFinishing()) {
            listner.onBackRefresh(null);
        }
    }

    @Override
    public void onBackRefresh(Object data) {
        // Sends the same request as onActivityCreated, so a child fragment that calls this reloads
        // every tab through showData.
        String user_mobile = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        new MyIncidentPresenter(this, Utilities.isNetworkConnected(getContext())).startProcess(user_mobile, null);
    }
}
