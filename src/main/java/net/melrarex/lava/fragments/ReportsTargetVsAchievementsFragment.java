/*
 * Shows a user's target-versus-achievement report rows in a list. It reads the rows from local
 * storage first, filtered by one user id. If there are none, or the user taps sync, it posts a
 * request to the server. A successful response is parsed into storage, and the rows are read back
 * and shown. The user id is the stored retailer code when the fragment is opened with
 * FROMCHECKLIST set; otherwise it is the logged-in user id preference. initview must run before
 * any display method, because those methods write to the views that initview looks up. For the
 * Retailer role, tapping a row opens a follow-up screen chosen by the row's KPI heading.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReportsTargetVsAchievementAdapter;
import net.melrarex.lava.dataloaders.ReportsViewTargetVSAchievementDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.ReportsViewTargetVSAchievementDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.purchasestatus.PurchaseStatusFragment;
import net.melrarex.lava.targetvsachievement.ui.KpiDetailFragment;
import net.melrarex.lava.views.DashboardActivity;

public class ReportsTargetVsAchievementsFragment extends Fragment {
    /**
     * Static, so the value outlives this instance. It is set again on each view creation, and to
     * false when there is no arguments bundle.
     */
    public static boolean fromChecklist = false;
    private static final String TAG = ReportsTargetVsAchievementsFragment.class.getSimpleName();
    private ArrayList<ReportsViewTargetVSAchievementDTO> listActivities;
    /**
     * Adapter for the current list; fillList builds a new one each time it shows data.
     */
    ReportsTargetVsAchievementAdapter adapter;
    /**
     * Host activity, assigned in onCreateView. It is null until then, and the loaders, preference
     * reads and network checks all depend on it.
     */
    Context context = null;
    /**
     * Root view inflated in onCreateView; initview finds every child view through it.
     */
    View customView;
    ReportsTargetVsAchievementAdapter reportsTargetVsAchievementAdapter;
    private TextView txtDay;
    private LinearLayout mainLyout;
    private ImageView imgSync;
    private LinearLayout totalScoreLayout;
    private ListView listReportTargetVsAchievement;
    private LinearLayout linearLayoutRowReportsViewTargetVsAchievement;
    private TextView txtSyncDate;
    private TextView textViewShowingText;
    private TextView txtUserName, txtUserCode;
    /**
     * fragmentId and activityId hold the simple class names of this fragment and its host,
     * captured in onCreate.
     */
    private String fragmentId;
    private String activityId;
    private LinearLayout lLayoutNoRecords;
    /**
     * An empty string means "use the logged-in user id". Every user-id choice in this class uses
     * the same check: not null and not empty, ignoring case.
     */
    private String retailerCode = "";
    /**
     * Static, so it refers to the score view of whichever instance last ran initview.
     */
    public static TextView txtoverallScore1;

    /**
     * getActivity() is dereferenced here, so the fragment must already be attached when onCreate
     * runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * Assumes the host is a DashboardActivity; the casts throw ClassCastException for any other
     * host.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.reports_title_target_vs_achievement));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        customView = inflater
                .inflate(R.layout.fragment_reports_view_target_vs_achievement, container,
                        false);
        // context must be set before initview and getReportViewATarget, which both read it through
        // loaders and preferences.
        context = getActivity();
        Utilities.setTrackingInfo("ReportsTargetVsAchiebementsFragment", "");
        Bundle bundle = getArguments();
        if (null != bundle) {
            fromChecklist = bundle.getBoolean("FROMCHECKLIST");
        } else {
            fromChecklist = false;
        }
        // The retailer code is read only for the checklist entry path. A fresh instance otherwise
        // keeps the empty default and so reports on the logged-in user.
        if (fromChecklist) {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));


        }
        // Views are bound before loading, since the load path may at once toggle visibility or
        // fill the list.
        initview();
        getReportViewATarget();
        // The sync button always goes to the server, even when local rows exist, so it refreshes
        // stale data.
        imgSync.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("ReportsTargetVsAchiebementsFragment", "Sync");

                getReportTargetDataFromServer();

            }


        });
        // If there is no arguments bundle, getArguments() returns null and the
        // NullPointerException lands in the catch below, so the checklist step is simply skipped.
        try {
            CheckListLogDTO checkListLogDTO = ((CheckListLogDTO) getArguments().getSerializable("entity"));
            if (checkListLogDTO != null) {

                // A checklist entry passed in as "entity" is marked completed through a new
                // CheckListFragment instance.
                new CheckListFragment().updateCompleted(checkListLogDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customView;
    }

    /**
     * Local-first load. It queries the store with the selection "(user_id = ? )" and a single
     * argument, for example retailer code "R12", or the user id preference when there is no
     * retailer code. A null or empty result falls through to a server request. A non-empty result
     * fills the list and the user header without any network call.
     */
    private void getReportViewATarget() {
        NetworkUtil.isConnected(context);
        ReportsViewTargetVSAchievementDataLoader reportsViewTargetVSAchievementDataLoader = new ReportsViewTargetVSAchievementDataLoader(context);
        ArrayList<ReportsViewTargetVSAchievementDTO> reportsViewTargetVSAchievementDTOs = null;
        if (null != retailerCode && !retailerCode.equalsIgnoreCase("")) {
            reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{retailerCode}, null, null, null);


        } else {
            reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id))}, null, null, null);
        }
        if (null != reportsViewTargetVSAchievementDTOs) {
            if (reportsViewTargetVSAchievementDTOs.size() > 0) {
                fillList(reportsViewTargetVSAchievementDTOs);
                setUserData();
            } else {
                getReportTargetDataFromServer();

            }


        } else {
            getReportTargetDataFromServer();

        }
    }

    /**
     * Builds the callback and starts the request. On success the response is not shown directly:
     * it is parsed into local storage, then the same user-filtered read runs again, so the screen
     * always reflects what storage holds. Every exception from parsing or display is printed and
     * leaves the views as they were.
     */
    private void getViewTargetVsAchievementList(final HashMap<String, String> params) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (null != result) {
                    try {
                        // The parse happens before the UI sync time is written. If parsing throws,
                        // the stored display time stays at its previous value.
                        DataParser.parseReportsViewTargetVsAchievement(context, result);

                        // This display-format sync time is the value that setSyncTime later shows
                        // above the list.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.report_view_target_achievement_sync_time_ui), DateTimeParser.currentUiSyncTime(context));

                        ReportsViewTargetVSAchievementDataLoader reportsViewTargetVSAchievementDataLoader = new ReportsViewTargetVSAchievementDataLoader(context);
                        ArrayList<ReportsViewTargetVSAchievementDTO> reportsViewTargetVSAchievementDTOs = null;
                        if (null != retailerCode && !retailerCode.equalsIgnoreCase("")) {
                            reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{retailerCode}, null, null, null);


                        } else {
                            reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id))}, null, null, null);
                        }
                        if (null != reportsViewTargetVSAchievementDTOs) {

                            if (reportsViewTargetVSAchievementDTOs.size() > 0) {
                                fillList(reportsViewTargetVSAchievementDTOs);
                                setUserData();
                            } else {

                                // Storage held no rows for this user after the sync, so the table,
                                // the list and the main layout are hidden and the no-records panel
                                // is shown.
                                linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.GONE);
                                listReportTargetVsAchievement.setVisibility(View.GONE);
                                lLayoutNoRecords.setVisibility(View.VISIBLE);

                                mainLyout.setVisibility(View.GONE);

                            }
                        } else {

                            linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.GONE);

                            listReportTargetVsAchievement.setVisibility(View.GONE);

                            lLayoutNoRecords.setVisibility(View.VISIBLE);
                            mainLyout.setVisibility(View.GONE);

                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // With a null response only the no-records panel and the list change; the main
                    // layout and table header keep their current visibility.
                    lLayoutNoRecords.setVisibility(View.VISIBLE);
                    listReportTargetVsAchievement.setVisibility(View.GONE);

                }
            }

            // The HTTP code is not examined. When storage has no rows for this user, nothing on
            // screen changes.
            @Override
            public void onError(int httpResponseCode) {
                // Fall back to locally stored data when the request fails
                ReportsViewTargetVSAchievementDataLoader reportsViewTargetVSAchievementDataLoader = new ReportsViewTargetVSAchievementDataLoader(context);
                ArrayList<ReportsViewTargetVSAchievementDTO> reportsViewTargetVSAchievementDTOs = null;
                if (null != retailerCode && !retailerCode.equalsIgnoreCase("")) {
                    reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{retailerCode}, null, null, null);


                } else {
                    reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id))}, null, null, null);
                }
                if (null != reportsViewTargetVSAchievementDTOs) {

                    if (reportsViewTargetVSAchievementDTOs.size() > 0) {
                        fillList(reportsViewTargetVSAchievementDTOs);
                        setUserData();
                    }


                }

            }
        };

        // The task shows the progress message while it runs and sends the params with the basic
        // header set.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBar = new HttpRequestTaskWithProgressBarAndHeaders(
                getActivity(), networkCallback,
                getResources().getString(R.string.progress_bar_msg), params,
                HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Base and path are each trimmed before joining, so whitespace in either resource never
        // ends up inside the URL.
        String url = getResources().getString(R.string.url_base)
                .trim()
                + getResources().getString(R.string.url_report_view_target_vs_achievement)
                .trim();
        Log.d("Report View Target VS Achievement URL", "" + url);
        httpRequestTaskWithProgressBar.execute(url);
    }

    /**
     * Sends a request only when the device reports a connection. The parameter keys are themselves
     * string resources. User id is chosen as in the other methods; role, OTP and last server sync
     * time come from preferences. When offline, it shows a toast and the no-records panel, and
     * hides the list even if local rows were on screen.
     */
    private void getReportTargetDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                if (null != retailerCode && !retailerCode.equalsIgnoreCase("")) {
                    params.put(getResources().getString(R.string.user_id), retailerCode);


                } else {
                    params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                }
                params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                // The server-side sync time uses a different preference key from the
                // display-format time written in onSuccess.
                params.put(getResources().getString(R.string.report_view_target_achievement_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.report_view_target_achievement_sync_time)));

                getViewTargetVsAchievementList(params);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
            lLayoutNoRecords.setVisibility(View.VISIBLE);
            listReportTargetVsAchievement.setVisibility(View.GONE);

        }

    }

    /**
     * Sorts the caller's list in place, sets the score panel, and binds the adapter. Every branch
     * ends by calling setSyncTime. A null or empty list hides the table, list and main layout, and
     * shows the no-records panel instead.
     */
    private void fillList(ArrayList<ReportsViewTargetVSAchievementDTO> list) {
        if (null != list) {
            if (!list.isEmpty()) {
                if (list.size() > 0) {

                    // Sort by weight, highest first
                    Collections.sort(list, new Comparator<ReportsViewTargetVSAchievementDTO>() {
                        @Override
                        public int compare(final ReportsViewTargetVSAchievementDTO object1, final ReportsViewTargetVSAchievementDTO object2) {
                            try {
                                // Comparing weights as doubles keeps the numeric order: "10" comes
                                // before "9.5". A plain string comparison would put "9.5" first,
                                // because '9' sorts after '1'.
                                return Double.valueOf(Double.parseDouble(object2.getWeight())).compareTo(Double.valueOf(Double.parseDouble(object1.getWeight())));
                            } catch (Exception e) {
                                // Used when either weight fails to parse as a number; the
                                // descending order then falls back to string comparison of the raw
                                // weights.
                                return object2.getWeight().compareTo(object1.getWeight());
                            }
                        }
                    });

                    // The overall score is taken from a stored preference, not computed from the
                    // rows in the list.
                    String overAllScore = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_total_over_all_score));

                    if (null != retailerCode && !retailerCode.equalsIgnoreCase("")) {


                        // Only the retailer path can hide the score, and only for the exact text
                        // "0.00" ignoring case. A stored "0.0" or "0" still shows the panel.
                        if (overAllScore != null && overAllScore.equalsIgnoreCase("0.00")) {

                            totalScoreLayout.setVisibility(View.GONE);
                        } else {
                            totalScoreLayout.setVisibility(View.VISIBLE);

                            txtoverallScore1.setText("" + overAllScore);
                        }

                    } else {
                        totalScoreLayout.setVisibility(View.VISIBLE);
                        txtoverallScore1.setText("" + overAllScore);
                    }
                    linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.VISIBLE);
                    listReportTargetVsAchievement.setVisibility(View.VISIBLE);
                    lLayoutNoRecords.setVisibility(View.GONE);
                    mainLyout.setVisibility(View.VISIBLE);
                    // The adapter receives the list already sorted, so list positions follow
                    // weight order.
                    adapter = new ReportsTargetVsAchievementAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
                    listReportTargetVsAchievement.setAdapter(adapter);
                    // Row clicks are wired only when the stored role equals "Retailer" ignoring
                    // case. For other roles this call sets no listener.
                    if (PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role)).equalsIgnoreCase("Retailer")) {

                        listReportTargetVsAchievement.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                                // The target screen is chosen from the heading text shown in the
                                // tapped row, not from a field of the row's data object.
                                String kpiText = ((TextView) view.findViewById(R.id.textview_reports_target_achievement_kpi_heads)).getText().toString();

                                ReportsViewTargetVSAchievementDTO dto = list.get(position);
                                // "Secondary" replaces the content frame with the purchase status
                                // screen and puts that on the back stack, so Back returns here.
                                if (kpiText != null && kpiText.equalsIgnoreCase("Secondary")) {
                                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                    Bundle args = new Bundle();
                                    args.putString("FROMDASHBOARD", "true");
                                    args.putBoolean("FROMMAIN", true);

                                    PurchaseStatusFragment purchaseStatusFragment;
                                    purchaseStatusFragment = new PurchaseStatusFragment();
                                    purchaseStatusFragment.setArguments(args);
                                    FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                                    fragmentTransaction1.replace(R.id.content_frame, purchaseStatusFragment).addToBackStack("PurchaseStatusFragment");
                                    fragmentTransaction1.commit();
                                } else if (kpiText != null && kpiText.equalsIgnoreCase("Tertiary")) {
                                    Bundle args = new Bundle();
                                    KpiDetailFragment kpiDetailFragment = KpiDetailFragment.newInstance(null, "Tertiary", PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
                                    FragmentTransaction fragmentTransaction1 = getFragmentManager().beginTransaction();
                                    fragmentTransaction1.add(R.id.content_frame, kpiDetailFragment);
                                    fragmentTransaction1.addToBackStack(kpiDetailFragment.getClass().getName());
                                    fragmentTransaction1.commit();
                                }


                            }
                        });

                    }

                } else {
                    linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.GONE);
                    listReportTargetVsAchievement.setVisibility(View.GONE);
                    lLayoutNoRecords.setVisibility(View.VISIBLE);
                    mainLyout.setVisibility(View.GONE);

                }
            } else {
                linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.GONE);
                listReportTargetVsAchievement.setVisibility(View.GONE);
                lLayoutNoRecords.setVisibility(View.VISIBLE);
                mainLyout.setVisibility(View.GONE);

            }
        } else {
            linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.GONE);
            listReportTargetVsAchievement.setVisibility(View.GONE);
            lLayoutNoRecords.setVisibility(View.VISIBLE);
            mainLyout.setVisibility(View.GONE);

        }
        // Runs on every path, including the empty-list branches, so a stored sync time is shown
        // even when there are no records.
        setSyncTime();

    }

    /**
     * Reads storage again with the same user filter and fills the name and code header from row 0.
     * That row comes from the loader's own read order, with no ordering argument passed, not from
     * the weight-sorted list in fillList. For a code of "U7" the header shows "(U7)". No rows
     * hides the table and shows the no-records panel.
     */
    private void setUserData() {
        ReportsViewTargetVSAchievementDataLoader reportsViewTargetVSAchievementDataLoader = new ReportsViewTargetVSAchievementDataLoader(context);
        ArrayList<ReportsViewTargetVSAchievementDTO> reportsViewTargetVSAchievementDTOs = null;
        if (null != retailerCode && !retailerCode.equalsIgnoreCase("")) {
            reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{retailerCode}, null, null, null);


        } else {
            reportsViewTargetVSAchievementDTOs = reportsViewTargetVSAchievementDataLoader.read("(user_id = ? ) ", new String[]{PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id))}, null, null, null);
        }
        if (null != reportsViewTargetVSAchievementDTOs) {
            if (reportsViewTargetVSAchievementDTOs.size() > 0) {
                lLayoutNoRecords.setVisibility(View.GONE);
                listReportTargetVsAchievement.setVisibility(View.VISIBLE);
                txtUserName.setText(reportsViewTargetVSAchievementDTOs.get(0).getUserName());
                txtUserCode.setText("(" + reportsViewTargetVSAchievementDTOs.get(0).getUserCode() + ")");
            } else {


                linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.GONE);

                listReportTargetVsAchievement.setVisibility(View.GONE);

                lLayoutNoRecords.setVisibility(View.VISIBLE);
                mainLyout.setVisibility(View.GONE);

            }
        } else {

            linearLayoutRowReportsViewTargetVsAchievement.setVisibility(View.GONE);

            listReportTargetVsAchievement.setVisibility(View.GONE);

            lLayoutNoRecords.setVisibility(View.VISIBLE);
            mainLyout.setVisibility(View.GONE);

        }

    }

    /**
     * Shows the label and the date only when a non-empty time is stored. It never hides them, so
     * an empty value leaves whatever visibility the layout or an earlier call set.
     */
    private void setSyncTime() {
        String s = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.report_view_target_achievement_sync_time_ui));

        if (s != null && !s.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(s);
            textViewShowingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view the other methods use from customView. It must run after inflation and
     * before any load, and it also points the static score view at this instance's layout.
     */
    private void initview() {
        mainLyout = (LinearLayout) customView.findViewById(R.id.main_layout);
        imgSync = (ImageView) customView.findViewById(R.id.imageview_sync);
        totalScoreLayout = (LinearLayout) customView.findViewById(R.id.totalscore_layout);
        listReportTargetVsAchievement = (ListView) customView.findViewById(R.id.list_report_view_target_vs_achievement);
        txtSyncDate = (TextView) customView.findViewById(R.id.text_view_date);
        textViewShowingText = (TextView) customView.findViewById(R.id.textview_reports_target_showing_date_title);
        txtUserName = (TextView) customView.findViewById(R.id.textview_reporst_target_achievement_username);
        txtUserCode = (TextView) customView.findViewById(R.id.textview_reporst_target_achievement_usercode);
        linearLayoutRowReportsViewTargetVsAchievement = (LinearLayout) customView.findViewById(R.id.linear_reports_view_target_vs_achievement_table);
        lLayoutNoRecords = (LinearLayout) customView.findViewById(R.id.layout_no_records);
        txtoverallScore1 = (TextView) customView.findViewById(R.id.text_overallscore1);

    }
}
