/*
 * Shows a target-versus-achievement KPI report, either as a list of KPI rows or, for a retailer
 * viewing its own report, as a header with an overall score above a table of secondary KPI rows.
 * onActivityCreated sends the first request through KpiListPresenter, which calls back into
 * showData, showProgress, hideProgress and showMessage through ViewContract. In the retailer
 * self-view, showData then starts a second request (or a local read when offline), and both paths
 * append rows to the shared userList before setAdapter binds it. Taps on rows come back through
 * onItemClick, which opens a dialog or pushes a detail or list fragment, choosing by role and KPI
 * head.
 */
package net.melrarex.lava.targetvsachievement.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ReportsViewTargetVSAchievementDataLoader;
import net.melrarex.lava.dto.ReportsViewTargetVSAchievementDTO;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.targetvsachievement.adapter.KpiListAdapter;
import net.melrarex.lava.targetvsachievement.model.KpiWrapper;
import net.melrarex.lava.targetvsachievement.model.TargetVsAchievementResponse;
import net.melrarex.lava.targetvsachievement.model.Users;
import net.melrarex.lava.targetvsachievement.presenter.KpiListPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class KPIListFragment extends Fragment implements ViewContract<KpiWrapper>, OnItemClickListener<Object> {

    /**
     * Gets a vertical LinearLayoutManager in onCreateView and an adapter only from setAdapter when
     * userList has entries.
     */
    private RecyclerView recyclerView;

    /**
     * Created in onActivityCreated with this fragment as its view, so it must exist before any
     * presenter callback arrives.
     */
    private KpiListPresenter presenter;
    private LinearLayout linear_reports_view_target_vs_achievement_heading;
    private LinearLayout linear_reports_view_target_vs_achievement_table;
    /**
     * Grows across calls: showData adds the first tertiary user and the secondary loaders append
     * more, and it is never cleared, so the row index passed to onItemClick refers to its order of
     * insertion.
     */
    private ArrayList<Users> userList;
    private String role;
    private TextView text_no_data_found;
    private TextView txt_date;
    private TextView txtoverallScore1, txtUserCode, txtUserName;
    private LinearLayout kpiList;
    private LinearLayout totalscore_layout;
    /**
     * Holds the last response given to showData; onItemClick reads its tertiary data when building
     * the next fragment.
     */
    private TargetVsAchievementResponse kpiResponse = null;
    /**
     * Set by setReportFor from newInstance, then replaced in onActivityCreated by the "report_for"
     * argument; compared against role to pick the retailer self-view.
     */
    private String reportFor;
    /**
     * One progress dialog shared by the presenter callbacks and the second request's network
     * callback.
     */
    private ProgressDialog mDailog;

    /**
     * Creates the fragment, stores reportFor directly on it and attaches an empty argument bundle.
     */
    public static KPIListFragment newInstance(String reportFor) {
        KPIListFragment kpiFragment = new KPIListFragment();
        kpiFragment.setReportFor(reportFor);
        Bundle args = new Bundle();
        kpiFragment.setArguments(args);
        return kpiFragment;
    }

    /**
     * Set only in the retailer self-view, from the stored user id; the local reads filter on it,
     * and they return nothing while it is null or empty.
     */
    private String retailerCode;

    /**
     * Binds every view the other methods toggle and builds the progress dialog as non-cancelable,
     * so the user cannot dismiss it while a request runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_kpilist, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        text_no_data_found = (TextView) view.findViewById(R.id.txt_no_data_found);
        txt_date = (TextView) view.findViewById(R.id.txt_date);
        kpiList = (LinearLayout) view.findViewById(R.id.layout_heading);
        txtUserName = (TextView) view.findViewById(R.id.textview_reporst_target_achievement_username);
        txtUserCode = (TextView) view.findViewById(R.id.textview_reporst_target_achievement_usercode);
        txtoverallScore1 = (TextView) view.findViewById(R.id.text_overallscore1);
        totalscore_layout = (LinearLayout) view.findViewById(R.id.totalscore_layout);
        linear_reports_view_target_vs_achievement_table = (LinearLayout) view.findViewById(R.id.linear_reports_view_target_vs_achievement_table);
        linear_reports_view_target_vs_achievement_heading = (LinearLayout) view.findViewById(R.id.linear_reports_view_target_vs_achievement_heading);

        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait ....");
        mDailog.setCancelable(false);

        return view;
    }

    /**
     * Runs after onCreateView, so the bound views exist; it picks the layout for the role and then
     * starts the first data load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        txt_date.setText(DateTimeParser.currentUiSyncTime(getContext()));
        presenter = new KpiListPresenter(this);
        // Role and user code come from stored preferences keyed by resource strings; the later
        // equalsIgnoreCase calls on role expect a non-null value here.
        role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        String userCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id));
        reportFor = getArguments().getString("report_for");
        // The self-view applies only when the stored role equals the retailer role string and
        // reportFor matches that same role, ignoring case; it hides the KPI list and shows the
        // score header and table.
        if (role.equalsIgnoreCase(getString(R.string.role_rtr)) && reportFor.equalsIgnoreCase(role)) {
            kpiList.setVisibility(View.GONE);
            totalscore_layout.setVisibility(View.VISIBLE);
            linear_reports_view_target_vs_achievement_table.setVisibility(View.VISIBLE);
            linear_reports_view_target_vs_achievement_heading.setVisibility(View.VISIBLE);
            retailerCode = userCode;
        } else {
            kpiList.setVisibility(View.VISIBLE);
            totalscore_layout.setVisibility(View.GONE);
            linear_reports_view_target_vs_achievement_table.setVisibility(View.GONE);
            linear_reports_view_target_vs_achievement_heading.setVisibility(View.GONE);
        }

        // The request map sends the stored user code as userName, an empty aroCode and the report
        // type.
        HashMap<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("userName", userCode);
        requestMap.put("aroCode", "");
        requestMap.put("report_for", reportFor);
        // The presenter receives whether the device is online, so it can choose between a network
        // fetch and stored data.
        if (Utilities.isNetworkConnected(getContext())) {
            presenter.startProcess(requestMap, true);
        } else {
            presenter.startProcess(requestMap, false);
        }
    }

    /**
     * Sets the screen title from the "Header_Title" argument; the zone-manager role expects a
     * MarketVisitMainActivity host and every other role a DashboardActivity, and the casts fail
     * with any other host.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (role.equalsIgnoreCase(getString(R.string.role_zm))) {
            ((MarketVisitMainActivity) getActivity()).setTitle(getArguments().getString("Header_Title"));
        } else {
            ((DashboardActivity) getActivity()).setFragmentTitle(getArguments().getString("Header_Title"));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        }
    }

    /**
     * Presenter callback for a failed load.
     */
    @Override
    public void onError(Exception e) {

        // This passes on the exception message, or the exception text when there is no message,
        // and showMessage calls equalsIgnoreCase on it.
        showMessage(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    /**
     * Chooses one of five outcomes: no response, success with tertiary users, success without
     * tertiary data, an error flagged "true", or any other value. Each outcome that ends the load
     * dismisses the dialog and sets which sections are visible.
     */
    @Override
    public void showData(KpiWrapper wrapper) {

        // A missing wrapper or response shows the no-data text and hides the list.
        if (wrapper == null || wrapper.getTargetVsAchievementResponse() == null) {
            if (mDailog != null)
                mDailog.dismiss();
            kpiList.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Kept in the field so onItemClick can build detail screens from the same response later.
        kpiResponse = wrapper.getTargetVsAchievementResponse();
        // The error flag is a string compared without case; this branch also needs data with a
        // tertiary block that holds a users list.
        if (kpiResponse.getError().equalsIgnoreCase("false") && kpiResponse.getData().getTertiary() != null && kpiResponse.getData().getTertiary().getUsers() != null) {
            kpiList.setVisibility(View.VISIBLE);
            // In the retailer self-view only the first tertiary user is used: its name, code in
            // parentheses and overall score fill the header, and then the secondary rows are
            // fetched.
            if (role.equalsIgnoreCase(getString(R.string.role_rtr)) && reportFor.equalsIgnoreCase(role)) {
                if (userList == null) {
                    userList = new ArrayList<>();
                }
                // Only index 0 is read; an empty users list would throw here.
                Users user = kpiResponse.getData().getTertiary().getUsers().get(0);
                userList.add(user);
                txtUserName.setText(kpiResponse.getData().getTertiary().getUsers().get(0).getUserName());
                txtUserCode.setText("(" + kpiResponse.getData().getTertiary().getUsers().get(0).getUserCode() + ")");
                // With weight "20" and achievement percentage "75", getOverallScore returns
                // "1500", which is the text shown.
                txtoverallScore1.setText(getOverallScore(user.getWeight(), user.getAchievementPercentage()));
                kpiList.setVisibility(View.GONE);
                totalscore_layout.setVisibility(View.VISIBLE);
                linear_reports_view_target_vs_achievement_table.setVisibility(View.VISIBLE);
                linear_reports_view_target_vs_achievement_heading.setVisibility(View.VISIBLE);
                // The dialog is left open here; hideProgress does not dismiss it in the self-view
                // while online, and the second request's callback does.
                getReportTargetDataFromServer();
            } else {
                if (userList == null) {
                    userList = new ArrayList<>();
                }
                // Other roles show a single row built from the first tertiary user, so the adapter
                // receives a one-entry list the first time this runs.
                Users user = kpiResponse.getData().getTertiary().getUsers().get(0);
                userList.add(user);
                setAdapter();
                kpiList.setVisibility(View.VISIBLE);
                totalscore_layout.setVisibility(View.GONE);
                linear_reports_view_target_vs_achievement_table.setVisibility(View.GONE);
                linear_reports_view_target_vs_achievement_heading.setVisibility(View.GONE);
            }
        } else if (kpiResponse.getError().equalsIgnoreCase("false") && kpiResponse.getData().getTertiary() == null) {
            kpiList.setVisibility(View.VISIBLE);
            if (role.equalsIgnoreCase(getString(R.string.role_rtr)) && reportFor.equalsIgnoreCase(role)) {
                kpiList.setVisibility(View.GONE);
                totalscore_layout.setVisibility(View.VISIBLE);
                linear_reports_view_target_vs_achievement_table.setVisibility(View.VISIBLE);
                linear_reports_view_target_vs_achievement_heading.setVisibility(View.VISIBLE);
                getReportTargetDataFromServer();
            } else {
                if (mDailog != null)
                    mDailog.dismiss();
                kpiList.setVisibility(View.GONE);
                text_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                totalscore_layout.setVisibility(View.GONE);
                linear_reports_view_target_vs_achievement_table.setVisibility(View.GONE);
                linear_reports_view_target_vs_achievement_heading.setVisibility(View.GONE);
            }
        } else if (kpiResponse.getError().equalsIgnoreCase("true")) {
            if (mDailog != null)
                mDailog.dismiss();
            if (Utilities.isNotNullOrEmpty(kpiResponse.getMsg())) {
                showMessage(kpiResponse.getMsg());
            }
            text_no_data_found.setVisibility(View.VISIBLE);
            kpiList.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Any other value of the error flag is treated as no data.
            if (mDailog != null)
                mDailog.dismiss();
            kpiList.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback shown when a load starts.
     */
    @Override
    public void showProgress() {

        mDailog.show();
    }

    /**
     * In the retailer self-view the dialog is dismissed only when offline; online it stays up
     * because showData starts a follow-up request whose callback dismisses it.
     */
    @Override
    public void hideProgress() {

        if (role.equalsIgnoreCase(getString(R.string.role_rtr)) && reportFor.equalsIgnoreCase(role)) {
            if (!NetworkUtil.isConnected(getContext())) {
                mDailog.dismiss();
                mDailog.dismiss();
            }
        } else {
            mDailog.dismiss();
        }
    }

    /**
     * The presenter gets no validation text from this screen; it returns null.
     */
    @Override
    public HashMap<String, String> validationText() {

        return null;
    }

    /**
     * Presenter callback for user-facing text.
     */
    @Override
    public void showMessage(String msg) {

        // msg may be null. The success text is matched case-insensitively and never shown as
        // a snackbar.
        if (!"Data Fetch Successfully.".equalsIgnoreCase(msg))
            Utilities.showSnakeBar(getContext(), msg);
    }

    /**
     * The clicked object's string form is parsed as an integer index into userList, so the adapter
     * must pass the row position, for example 2, which selects userList.get(2).
     */
    @Override
    public void onItemClick(Object obj) {

        KpiDetailFragment kpiFragment = null;
        KpiCCListFragment kpiCCListFragment = null;
        // Reloads the role from preferences each time, so a role changed since onActivityCreated
        // is applied here.
        role = PreferenceUtils.getStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.user_role));
        Users user = userList.get(Integer.parseInt(obj.toString()));
        String kpiHead = user.getKpiHeads();
        // For the retailer role with reportFor "Retailer", a Secondary row opens the info dialog
        // and a Tertiary row pushes a detail fragment built from the first tertiary user; rows
        // with any other or null head do nothing.
        if (role.equalsIgnoreCase(getString(R.string.role_rtr)) && reportFor.equalsIgnoreCase("Retailer")) {
            if (kpiHead != null && kpiHead.equalsIgnoreCase("Secondary")) {
                openInfoDialog(user);
            } else if (kpiHead != null && kpiHead.equalsIgnoreCase("Tertiary")) {
                PreferenceUtils.getStringPreference(getActivity(),
                        getActivity().getResources().getString(R.string.user_role));
                // Added over content_frame rather than replacing it, and placed on the back stack
                // so Back returns to this list.
                KpiDetailFragment kpiDetailFragment = KpiDetailFragment.newInstance(kpiResponse.getData().getTertiary().getUsers().get(0), "Tertiary", reportFor);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content_frame, kpiDetailFragment);
                fragmentTransaction.addToBackStack(kpiDetailFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        } else if (role.equalsIgnoreCase(getString(R.string.role_ro)) || role.equalsIgnoreCase("DM") || role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            kpiCCListFragment = KpiCCListFragment.newInstance(kpiResponse.getData().getTertiary(), "Tertiary", reportFor);
            Bundle args = new Bundle();
            args.putString("PREVIOUS_TITLE", getArguments().getString("Header_Title"));
            kpiCCListFragment.setArguments(args);
        } else if (role.equalsIgnoreCase(getString(R.string.role_lre)) || role.equalsIgnoreCase("lc")) {
            Bundle args = new Bundle();
            kpiFragment = KpiDetailFragment.newInstance((kpiResponse.getData().getTertiary().getUsers() != null) ? kpiResponse.getData().getTertiary().getUsers().get(0) : null, "Tertiary", "");
            args.putString("PREVIOUS_TITLE", getArguments().getString("Header_Title"));
            kpiFragment.setArguments(args);
        }
        // At most one of the two fragments is set by the branches above; if neither is, the click
        // does nothing.
        if (kpiFragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.content_frame, kpiFragment);
            fragmentTransaction.addToBackStack(kpiFragment.getClass().getName());
            fragmentTransaction.commit();
        } else if (kpiCCListFragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.content_frame, kpiCCListFragment);
            fragmentTransaction.addToBackStack(kpiCCListFragment.getClass().getName());
            fragmentTransaction.commit();
        }
    }

    /**
     * Fills the secondary-scheme dialog with the monthly secondary, previous adjustment, returns,
     * secondary minus returns and achievement values from the given row; the cross image closes
     * it, and the dialog is cancelable, so Back or an outside tap closes it too.
     */
    public void openInfoDialog(Users users) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.secondary_scheme_dialog, null);
        TextView secondaryForTheMonthTextView = (TextView) convertView.findViewById(R.id.secondary_for_month);
        TextView previousTextView = (TextView) convertView.findViewById(R.id.previous);
        TextView secondaryTextView = (TextView) convertView.findViewById(R.id.secondary);
        TextView returnForTheMonthTextView = (TextView) convertView.findViewById(R.id.return_for_the_month);
        TextView secondaryMinusReturnForTheMonthTextView = (TextView) convertView.findViewById(R.id.secondary_minus_return_for_month);
        ImageView crossImageView = (ImageView) convertView.findViewById(R.id.text_cross);
        secondaryForTheMonthTextView.setText(users.getSecondary_for_the_month());
        previousTextView.setText(users.getPrev_srn_adjustment());
        returnForTheMonthTextView.setText(users.getReturn_for_the_month());
        secondaryMinusReturnForTheMonthTextView.setText(users.getSecondary_minus_return_for_month());
        secondaryTextView.setText(users.getAchievement());
        builder.setView(convertView);
        builder.setCancelable(true);
        // Builder.show creates and shows the dialog, and its return value is kept so the cross
        // listener can dismiss that same instance.
        final AlertDialog alert = builder.show();
        crossImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }


    /**
     * Only calls the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binds userList to a new adapter only when it has entries; an empty list switches every
     * section off and shows the no-data text. The adapter gets this fragment as its click
     * listener, which routes taps to onItemClick.
     */
    private void setAdapter() {
        ArrayList<Integer> weightageList = new ArrayList<>();
        KpiListAdapter kpiListAdapter = new KpiListAdapter(getContext(), userList, this, reportFor);
        // A null userList would throw here; callers create it first or rely on an earlier add.
        if (userList.size() > 0)
            recyclerView.setAdapter(kpiListAdapter);
        else {
            kpiList.setVisibility(View.GONE);
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            totalscore_layout.setVisibility(View.GONE);
            linear_reports_view_target_vs_achievement_table.setVisibility(View.GONE);
            linear_reports_view_target_vs_achievement_heading.setVisibility(View.GONE);
        }
    }

    // Stores input argument in this object's instance variable.
    public void setReportFor(String reportFor) {
        this.reportFor = reportFor;
    }

    /**
     * Returns the achievement percentage times the weight as a string, with null or empty inputs
     * read as "0".
     */
    private String getOverallScore(String weightage, String achievmentPercentage) {
        int overallScore = 0;
        // For example, a null weight with percentage "80" gives 80 * 0 = 0 and returns "0".
        if (weightage == null || weightage.equalsIgnoreCase(""))
            weightage = "0";
        if (achievmentPercentage == null || achievmentPercentage.equalsIgnoreCase(""))
            achievmentPercentage = "0";
        try {
            int weight = Integer.parseInt(weightage);
            // Both values must be whole numbers; "12.5" throws NumberFormatException, which is
            // caught, so the result falls back to "0".
            overallScore = Integer.parseInt(achievmentPercentage) * weight + overallScore;
            // Weighted average; a zero weight leaves it at 0
            int weightedScore = weight != 0 ? overallScore / weight : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Returns the product, not a value divided by the weight.
        return overallScore + "";
    }


    /**
     * Loads the retailer's secondary KPI rows: online it posts a request built from stored
     * preferences, offline it reads the local store directly and binds the rows.
     */
    private void getReportTargetDataFromServer() {
        if (NetworkUtil.isConnected(getContext())) {
            try {

                HashMap<String, String> sssaveData = new HashMap<>();
                // The user id sent is the retailer code when set, otherwise the stored user id;
                // role, OTP and the last sync time for this report are taken from preferences
                // under their resource-string keys.
                if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                    sssaveData.put(getResources().getString(R.string.user_id), retailerCode);
                } else {
                    sssaveData.put(getResources().getString(R.string.user_id),
                            PreferenceUtils.getStringPreference(getContext(),
                                    getResources().getString(R.string.user_id)));
                }
                sssaveData.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(getContext(),
                        getResources().getString(R.string.user_role)));
                sssaveData.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(getContext(),
                        getResources().getString(R.string.user_otp)));
                // The sync time read here is a separate preference from the UI sync time that
                // onSuccess writes.
                sssaveData.put(getResources().getString(R.string.report_view_target_achievement_sync_time), PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.report_view_target_achievement_sync_time)));
                getViewTargetVsAchievementList(sssaveData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            // Offline path: reads rows stored for retailerCode only, and reads nothing when it is
            // null or empty.
            ReportsViewTargetVSAchievementDataLoader reportsViewTargetVSAchievementDataLoader = new ReportsViewTargetVSAchievementDataLoader(getContext());
            List<ReportsViewTargetVSAchievementDTO> reportViewTargetList = new ArrayList<>();
            // The query is parameterized on user_id, with retailerCode as its only argument.
            if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                reportViewTargetList = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ",
                        new String[]{retailerCode}, null, null, null);
            }
            for (ReportsViewTargetVSAchievementDTO reportsViewTargetVSAchievementDTO : reportViewTargetList) {
                // Rows with no KPI head or a Tertiary head are skipped, since the tertiary row
                // already comes from the first response.
                if (reportsViewTargetVSAchievementDTO.getKpiHeads() == null || reportsViewTargetVSAchievementDTO.getKpiHeads().equalsIgnoreCase("Tertiary")) {
                    continue;
                }
                if (userList == null) {
                    userList = new ArrayList<>();
                }
                Users user = new Users();
                user.setKpiHeads(reportsViewTargetVSAchievementDTO.getKpiHeads());
                user.setTarget(reportsViewTargetVSAchievementDTO.getTarget());
                user.setAchievement(reportsViewTargetVSAchievementDTO.getAchievement());
                user.setAchievementPercentage(reportsViewTargetVSAchievementDTO.getAchievementPercentage());
                user.setPrev_srn_adjustment(reportsViewTargetVSAchievementDTO.getPrev_srn_adjustment());
                user.setSecondary_for_the_month(reportsViewTargetVSAchievementDTO.getSecondary_for_the_month());
                userList.add(user);

            }
            // Runs even with no matching rows, so an empty userList shows the no-data text; this
            // path copies six fields and leaves the return fields of each row unset.
            setAdapter();
        }

    }

    /**
     * Posts the map to the base URL joined with the report path, then refreshes the table from the
     * local store when the request returns.
     */
    private void getViewTargetVsAchievementList(HashMap<String, String> executiveSaveData) {

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String s) {
                // Dismisses the shared dialog that hideProgress left open in the self-view.
                mDailog.dismiss();
                if (null != s) {
                    try {
                        // The response is parsed and saved locally before the read below, so rows
                        // read there reflect this response; then the UI sync time is set to the
                        // current time.
                        DataParser.parseReportsViewTargetVsAchievement(getContext(), s);
                        PreferenceUtils.setStringPreference(getContext(),
                                getResources().getString(R.string.report_view_target_achievement_sync_time_ui),
                                DateTimeParser.currentUiSyncTime(getContext()));

                        ReportsViewTargetVSAchievementDataLoader reportsViewTargetVSAchievementDataLoader = new ReportsViewTargetVSAchievementDataLoader(getContext());
                        List<ReportsViewTargetVSAchievementDTO> reportViewTargetList = new ArrayList<>();
                        // Like the offline path, only rows for a non-empty retailerCode are read.
                        if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                            reportViewTargetList = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ",
                                    new String[]{retailerCode}, null, null, null);
                        }
                        // Both branches call setAdapter, so an empty result still switches the
                        // screen to the no-data state when userList is empty.
                        if (null != reportViewTargetList && reportViewTargetList.size() > 0) {
                            for (ReportsViewTargetVSAchievementDTO reportsViewTargetVSAchievementDTO : reportViewTargetList) {
                                if (userList == null) {
                                    userList = new ArrayList<>();
                                }
                                // Tertiary and headless rows are skipped here too; this path
                                // copies the return and secondary-minus-return fields that
                                // openInfoDialog displays.
                                if (reportsViewTargetVSAchievementDTO.getKpiHeads() == null || reportsViewTargetVSAchievementDTO.getKpiHeads().equalsIgnoreCase("Tertiary")) {
                                    continue;
                                }

                                Users user = new Users();
                                user.setKpiHeads(reportsViewTargetVSAchievementDTO.getKpiHeads());
                                user.setTarget(reportsViewTargetVSAchievementDTO.getTarget());
                                user.setAchievement(reportsViewTargetVSAchievementDTO.getAchievement());
                                user.setAchievementPercentage(reportsViewTargetVSAchievementDTO.getAchievementPercentage());
                                user.setPrev_srn_adjustment(reportsViewTargetVSAchievementDTO.getPrev_srn_adjustment());
                                user.setSecondary_for_the_month(reportsViewTargetVSAchievementDTO.getSecondary_for_the_month());
                                user.setReturn_for_the_month(reportsViewTargetVSAchievementDTO.getReturn_for_the_month());
                                user.setSecondary_minus_return_for_month(reportsViewTargetVSAchievementDTO.getSecondary_minus_return_for_month());
                                userList.add(user);

                            }
                            setAdapter();
                        } else {
                            setAdapter();
                        }
                    } catch (JsonParseException e1) {
                        e1.printStackTrace();
                    } catch (JsonMappingException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // On a failed request the table is rebuilt from previously stored rows instead.
            @Override
            public void onError(int i) {
                mDailog.dismiss();

                ReportsViewTargetVSAchievementDataLoader reportsViewTargetVSAchievementDataLoader = new ReportsViewTargetVSAchievementDataLoader(getContext());
                List<ReportsViewTargetVSAchievementDTO> reportViewTargetList = new ArrayList<>();
                // Unlike the other two reads, this one falls back to the stored user id when
                // retailerCode is empty.
                if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
                    reportViewTargetList = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ",
                            new String[]{retailerCode}, null, null, null);
                } else {
                    reportViewTargetList = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ",
                            new String[]{PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id))}, null, null, null);
                }
                // setAdapter runs only when stored rows exist, so with none the screen keeps its
                // current state.
                if (null != reportViewTargetList && reportViewTargetList.size() > 0) {
                    for (ReportsViewTargetVSAchievementDTO reportsViewTargetVSAchievementDTO : reportViewTargetList) {
                        if (userList == null) {
                            userList = new ArrayList<>();
                        }
                        if (reportsViewTargetVSAchievementDTO.getKpiHeads() == null || reportsViewTargetVSAchievementDTO.getKpiHeads().equalsIgnoreCase("Tertiary")) {
                            continue;
                        }
                        Users user = new Users();
                        user.setKpiHeads(reportsViewTargetVSAchievementDTO.getKpiHeads());
                        user.setTarget(reportsViewTargetVSAchievementDTO.getTarget());
                        user.setAchievement(reportsViewTargetVSAchievementDTO.getAchievement());
                        user.setAchievementPercentage(reportsViewTargetVSAchievementDTO.getAchievementPercentage());
                        user.setPrev_srn_adjustment(reportsViewTargetVSAchievementDTO.getPrev_srn_adjustment());
                        user.setSecondary_for_the_month(reportsViewTargetVSAchievementDTO.getSecondary_for_the_month());
                        user.setReturn_for_the_month(reportsViewTargetVSAchievementDTO.getReturn_for_the_month());
                        user.setSecondary_minus_return_for_month(reportsViewTargetVSAchievementDTO.getSecondary_minus_return_for_month());

                        userList.add(user);

                    }
                    // Skipped rows still count toward the size check above, so a result holding
                    // only Tertiary rows still calls setAdapter with whatever userList already
                    // holds.
                    setAdapter();
                }
            }
        };
        // The request task receives its own progress message along with the map and the callback.
        HttpRequestTaskWithProgressBarAndHeaders progressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg),
                executiveSaveData, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER, false);

        // Both URL parts come from string resources and are trimmed, so stray spaces in either
        // resource do not reach the request.
        String Url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_report_view_target_vs_achievement).trim();
        Log.d("Report View Target VS Achievement URL", "" + Url);
        progressBarAndHeaders.execute(new String[]{Url});
    }
}
