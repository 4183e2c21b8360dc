/*
 * Shows target-versus-achievement rows read from a local data loader, ordered by lre_name, and
 * lets the user narrow them by KPI head and name through a dialog or refresh them from the server.
 * onCreateView fills the list from local storage, going to the server only when storage returns
 * nothing, then wires the sync, row-click and filter handlers and reapplies any saved filter. The
 * two preference keys LRE_VIEW_ACHIEVEMENT_LREKPIHeads and LRE_VIEW_ACHIEVEMENT_LRENAME carry the
 * chosen filter from one fragment instance to the next, and the back key and Reset clear them.
 * Filtering either runs a where-clause read and refills the list, or replaces this fragment with a
 * fresh instance to show every row. A server sync parses the response, stamps a UI sync time and
 * rereads storage into the list.
 */
package net.melrarex.lava.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.LREViewTargetVSAchievementAdapter;
import net.melrarex.lava.dataloaders.LREViewTargetVSAchievementDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.LREViewTargetVSAchievementDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class LREViewTargetVsAchievementFragment extends Fragment {
    /**
     * Assigned from getActivity in onCreateView and used by every loader, preference and resource
     * call, so none of the handlers or helpers below can run before onCreateView.
     */
    Context context;
    private String fragmentId, activityId;
    private static final String TAG = "ViewTargetVsAchievementFragment";
    protected ImageView seachFilter, imgSync;
    private LinearLayout mainLayout;
    private ListView listviewTargetVSAchievementList;
    /**
     * Holds the rows reread from the loader after a server response, on both success and error.
     */
    ArrayList<LREViewTargetVSAchievementDTO> listActivities;
    protected TextView txtInfoCommunicationDay, txtSyncDate;
    private View view;
    private ArrayList<LREViewTargetVSAchievementDTO> viewTargetVSAchievementlist;
    private LinearLayout noDataFound;
    private Spinner spinnerLreKPIHeads, spinnerLreName;
    /**
     * Spinner option lists built each time the filter dialog is created; index 0 is always the
     * placeholder string added by getLREKPIHeads or getLREName.
     */
    ArrayList<String> mlreKPIheads, mlreName;
    /**
     * Non-null only while a filter dialog exists; both dialog buttons set it back to null, so the
     * next filter tap builds a new dialog with freshly loaded options.
     */
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is only non-null here because onCreateView returned the inflated view.
        final View v = getView();
        // The root view must be focusable in touch mode and hold focus, because a
        // View.OnKeyListener only receives key events for the focused view.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP alone keeps the back key from firing twice for one press;
                // both saved filters are cleared so the screen reopens unfiltered, and returning
                // true consumes the event while any other key returns false and is handled
                // normally.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LREKPIHeads", "");
                    PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LRENAME", "");
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.target_vs_achievement));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_view_target_vs_achievement, container, false);
        Utilities.setTrackingInfo(TAG, "");
        context = getActivity();
        // initView must run before the load below, because fillList touches the list, layouts and
        // sync text view that it looks up.
        initView();
        getLreTargetVsAchievementData();
        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG, "Sync");
                // When there is no network connection this call does nothing and the current list
                // stays on screen.
                getLreViewTargetVsAchievementDataFromServer();
            }
        });


        listviewTargetVSAchievementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked row comes from the adapter set in fillList, so it reflects any
                // active filter; it is handed to the details fragment as a Serializable under
                // "TempLreTargetData", and the transaction is added to the back stack so back
                // returns to this list.
                LREViewTargetVSAchievementDTO tempTargetLreViewTargetVsAchievementDTO = (LREViewTargetVSAchievementDTO) listviewTargetVSAchievementList.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                LREViewTargetVSAchievementLREDetailsFragment lreTargetVsAchievementDetailsFragment = new LREViewTargetVSAchievementLREDetailsFragment();
                bundle.putSerializable("TempLreTargetData", tempTargetLreViewTargetVsAchievementDTO);
                lreTargetVsAchievementDetailsFragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, lreTargetVsAchievementDetailsFragment).addToBackStack("Target VS Achievement");
                transaction.commit();

            }

        });

        seachFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check stops a second tap from building another dialog on top of one
                // that is already open.
                if (dialog == null) {

                    dialog = new Dialog(context);
                    Utilities.setTrackingInfo("ViewTargetVsAchievementFragment", "Search Filter");
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_lre_view_target_vs_achievement);
                    // With cancelling disabled the dialog closes only through OK or Reset, and
                    // both of those set the field back to null.
                    dialog.setCancelable(false);
                    spinnerLreKPIHeads = (Spinner) dialog.findViewById(R.id.spinner_lre_KPI_heads);
                    spinnerLreName = (Spinner) dialog.findViewById(R.id.spinner_lre_name);
                    PaperButton btnOkay = (PaperButton) dialog.findViewById(R.id.btn_ok_alert);
                    PaperButton resetFilter = (PaperButton) dialog.findViewById(R.id.reset_alert);
                    // Reset clears both saved keys and then replaces this fragment with a new
                    // instance, which loads the full list and finds nothing to reapply in
                    // applyFilters.
                    resetFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utilities.setTrackingInfo(TAG, "Reset");
                            PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LREKPIHeads", "");
                            PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LRENAME", "");
                            spinnerLreKPIHeads.setSelection(0);
                            spinnerLreName.setSelection(0);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            LREViewTargetVsAchievementFragment newFragment = new LREViewTargetVsAchievementFragment();
                            transaction.replace(R.id.content_frame, newFragment);
                            transaction.commit();
                            dialog.cancel();
                            dialog = null;

                        }
                    });
                    btnOkay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utilities.setTrackingInfo(TAG, "Ok");
                            String lreKPIHeads = "", lreName = "";
                            // Both keys are cleared before each spinner is read, so a spinner that
                            // is missing leaves its key empty instead of keeping an older value.
                            PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LREKPIHeads", "");
                            PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LRENAME", "");
                            if (spinnerLreKPIHeads != null) {
                                // getSelectedItem always has an item here because each option list
                                // holds at least its placeholder.
                                lreKPIHeads = spinnerLreKPIHeads.getSelectedItem().toString();
                                PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LREKPIHeads", lreKPIHeads);
                            }
                            if (spinnerLreName != null) {
                                lreName = spinnerLreName.getSelectedItem().toString();
                                PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LRENAME", lreName);
                            }
                            // When both selections equal these literal texts the dialog just
                            // closes and the list is left as shown, though the texts have already
                            // been saved to the two keys above.
                            if ((lreKPIHeads.equalsIgnoreCase("Select KPI Heads")) && (lreName.equalsIgnoreCase("Select CC Name"))) {
                                dialog.dismiss();
                                dialog = null;
                                return;
                            }
                            // The four branches cover every combination of each value being or not
                            // being its resource placeholder, and each passes the placeholder for
                            // the side left unchosen; for example, KPI "Sales" with the name left
                            // at the placeholder takes the third branch and filters on kpi_heads
                            // alone.
                            if ((lreKPIHeads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && (lreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
                                getfilterList(context.getResources().getString(R.string.select_kpi_heads), context.getResources().getString(R.string.select_lre_name));
                            } else if ((!lreKPIHeads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && (!lreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
                                getfilterList(lreKPIHeads, lreName);
                            } else if ((!lreKPIHeads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && (lreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
                                getfilterList(lreKPIHeads, context.getResources().getString(R.string.select_lre_name));
                            } else if ((lreKPIHeads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && (!lreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
                                getfilterList(context.getResources().getString(R.string.select_kpi_heads), lreName);
                            }
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                    // Options are reloaded from storage each time a dialog is built, and any null
                    // entries are removed before the adapters are made.
                    mlreKPIheads = getLREKPIHeads();
                    mlreKPIheads.removeAll(Collections.singleton(null));
                    ArrayAdapter<String> KpiAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mlreKPIheads);
                    KpiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerLreKPIHeads.setAdapter(KpiAdapter);
                    mlreName = getLREName();
                    mlreName.removeAll(Collections.singleton(null));
                    ArrayAdapter<String> lreNameAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mlreName);
                    lreNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerLreName.setAdapter(lreNameAdapter);

                    // Restore the previously chosen filter values
                    String lreKPIHeadsFromPreferences = PreferenceUtils.getStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LREKPIHeads");
                    String lreNameFromPreferences = PreferenceUtils.getStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LRENAME");
                    if (lreNameFromPreferences != null && !lreNameFromPreferences.equalsIgnoreCase("") && !lreNameFromPreferences.isEmpty()) {
                        // ArrayAdapter.getPosition returns the index of the first equal item or
                        // -1, so the check for a value above 0 skips both a value missing from the
                        // list and the placeholder at index 0; a saved name at index 3 is selected
                        // again.
                        int listCompetitorPosition = lreNameAdapter.getPosition(lreNameFromPreferences);
                        if (listCompetitorPosition > 0) {
                            spinnerLreName.setSelection(listCompetitorPosition);
                            spinnerLreName.setSelection(listCompetitorPosition, true);
                            spinnerLreName.setFocusable(false);
                        }
                    }
                    if (lreKPIHeadsFromPreferences != null && !lreKPIHeadsFromPreferences.equalsIgnoreCase("") && !lreKPIHeadsFromPreferences.isEmpty()) {
                        int listSizePosition = KpiAdapter.getPosition(lreKPIHeadsFromPreferences);
                        if (listSizePosition > 0) {
                            spinnerLreKPIHeads.setSelection(listSizePosition);
                            spinnerLreKPIHeads.setSelection(listSizePosition, true);
                            spinnerLreKPIHeads.setFocusable(false);
                        }
                    }
                    // The dialog is shown only after both spinners have their adapters and any
                    // restored selection, so it opens already showing the current filter.
                    dialog.show();


                }


            }
        });

        // This runs after the full list has been loaded, so saved filters replace it with the
        // filtered rows. It only does so when both preference keys are non-empty and do not both
        // hold the placeholder texts that OK may save.
        applyFilters();
        // Any "entity" CheckListLogDTO in the arguments is passed to a new CheckListFragment's
        // updateCompleted; missing arguments raise an exception that is caught and printed, and
        // the view is still returned.
        try {
            Bundle bundle = this.getArguments();
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) bundle.getSerializable("entity");
            if (checkListLogDTO != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(checkListLogDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Reads both saved keys and calls getfilterList only when both are non-empty and not both
     * equal to the resource placeholders, ignoring case. Excluding the both-placeholder case
     * matters because getfilterList answers it by replacing this fragment with a new instance,
     * which would call applyFilters again and keep replacing itself. For example, a saved KPI of
     * "Sales" with the name placeholder narrows the list to kpi_heads = "Sales", while two empty
     * keys leave the full list that onCreateView loaded.
     */
    private void applyFilters() {
        String lreKPIHeadsFromPreferences = PreferenceUtils.getStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LREKPIHeads");
        String lreNameFromPreferences = PreferenceUtils.getStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LRENAME");
        if (lreKPIHeadsFromPreferences != null && !lreKPIHeadsFromPreferences.isEmpty() && lreNameFromPreferences != null && !lreNameFromPreferences.isEmpty()
                && !(lreKPIHeadsFromPreferences.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads)) && lreNameFromPreferences.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
            getfilterList(lreKPIHeadsFromPreferences, lreNameFromPreferences);
        }
    }


    /**
     * Chooses the query by comparing each argument with its resource placeholder, ignoring case.
     * When both are placeholders it shows the full list by replacing this fragment with a new
     * instance instead of querying. In every other case it reads with a parameterised where clause
     * on whichever of kpi_heads and lre_name were chosen, orders by lre_name and passes the result
     * to fillList, which shows the no-data layout when nothing matches.
     */
    private void getfilterList(String mlreKPIheads, String mlreName) {
        ArrayList<LREViewTargetVSAchievementDTO> filterLreTargetVSAchievementDTO = new ArrayList<>();
        if ((mlreKPIheads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && mlreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name))) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            LREViewTargetVsAchievementFragment newFragment = new LREViewTargetVsAchievementFragment();
            transaction.replace(R.id.content_frame, newFragment);
            transaction.commit();
        } else if ((!mlreKPIheads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && (!mlreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
            LREViewTargetVSAchievementDataLoader lreViewTargetVSAchievementDataLoader = new LREViewTargetVSAchievementDataLoader(context);
            // Both values chosen, so a row must match the KPI head and the name together.
            filterLreTargetVSAchievementDTO = lreViewTargetVSAchievementDataLoader.read("kpi_heads =? AND lre_name =?", new String[]{mlreKPIheads, mlreName}, null, null, "lre_name");
            Log.d("FilterdList", "" + filterLreTargetVSAchievementDTO);
            fillList(filterLreTargetVSAchievementDTO);
        } else if ((!mlreKPIheads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && (mlreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
            LREViewTargetVSAchievementDataLoader lreViewTargetVSAchievementDataLoader = new LREViewTargetVSAchievementDataLoader(context);
            filterLreTargetVSAchievementDTO = lreViewTargetVSAchievementDataLoader.read("kpi_heads =?", new String[]{mlreKPIheads}, null, null, "lre_name");
            Log.d("FilterdList", "" + filterLreTargetVSAchievementDTO);
            fillList(filterLreTargetVSAchievementDTO);
        } else if ((mlreKPIheads.equalsIgnoreCase(context.getResources().getString(R.string.select_kpi_heads))) && (!mlreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name)))) {
            LREViewTargetVSAchievementDataLoader lreViewTargetVSAchievementDataLoader = new LREViewTargetVSAchievementDataLoader(context);
            filterLreTargetVSAchievementDTO = lreViewTargetVSAchievementDataLoader.read("lre_name =?", new String[]{mlreName}, null, null, "lre_name");
            Log.d("FilterdList", "" + filterLreTargetVSAchievementDTO);
            fillList(filterLreTargetVSAchievementDTO);
        }

    }

    /**
     * Builds the name spinner options: the placeholder goes first so it is the default selection,
     * then each non-null name from the loader, which is read with "lre_name" passed as both the
     * third and the fifth argument. The result always holds at least the placeholder, even when
     * storage is empty.
     */
    private ArrayList<String> getLREName() {

        ArrayList<String> LreNames = new ArrayList<>();
        LreNames.clear();
        LREViewTargetVSAchievementDataLoader lreViewTargetVSAchievementDataLoader = new LREViewTargetVSAchievementDataLoader(context);
        ArrayList<LREViewTargetVSAchievementDTO> filterLreTargetVSAchievementDTO = lreViewTargetVSAchievementDataLoader.read(null, null, "lre_name", null, "lre_name");
        LreNames.add(context.getResources().getString(R.string.select_lre_name));
        if (filterLreTargetVSAchievementDTO != null && !filterLreTargetVSAchievementDTO.isEmpty()) {
            for (LREViewTargetVSAchievementDTO tempOutletData : filterLreTargetVSAchievementDTO) {
                if (tempOutletData != null && tempOutletData.getLREName() != null) {
                    LreNames.add(tempOutletData.getLREName());
                }
            }
        }
        return LreNames;
    }

    /**
     * Builds the KPI spinner options the same way as getLREName, reading with "kpi_heads" as the
     * third and fifth arguments and putting the KPI placeholder at index 0.
     */
    private ArrayList<String> getLREKPIHeads() {

        ArrayList<String> KPIheads = new ArrayList<>();
        KPIheads.clear();
        LREViewTargetVSAchievementDataLoader lreViewTargetVSAchievementDataLoader = new LREViewTargetVSAchievementDataLoader(context);
        ArrayList<LREViewTargetVSAchievementDTO> filterLreTargetVSAchievementDTO = lreViewTargetVSAchievementDataLoader.read(null, null, "kpi_heads", null, "kpi_heads");
        KPIheads.add(context.getResources().getString(R.string.select_kpi_heads));
        if (filterLreTargetVSAchievementDTO != null && !filterLreTargetVSAchievementDTO.isEmpty()) {
            for (LREViewTargetVSAchievementDTO tempOutletData : filterLreTargetVSAchievementDTO) {
                if (tempOutletData != null && tempOutletData.getKPIHeads() != null) {
                    KPIheads.add(tempOutletData.getKPIHeads());
                }
            }
        }
        return KPIheads;
    }

    /**
     * Looks up the views in the inflated layout, so it must run after view is assigned in
     * onCreateView.
     */
    private void initView() {
        mainLayout = (LinearLayout) view.findViewById(R.id.mainlayout);
        listviewTargetVSAchievementList = (ListView) view.findViewById(R.id.listview_target_vs_achievement_list);
        seachFilter = (ImageView) view.findViewById(R.id.image_filter);
        imgSync = (ImageView) view.findViewById(R.id.imageview_sync);
        noDataFound = (LinearLayout) view.findViewById(R.id.layout_no_records);
        txtSyncDate = (TextView) view.findViewById(R.id.text_view_date);
    }

    /**
     * Reads every stored row ordered by lre_name and shows it when there is at least one;
     * otherwise it asks the server, so with empty storage the list is filled only once a server
     * response arrives.
     */
    private void getLreTargetVsAchievementData() {
        LREViewTargetVSAchievementDataLoader lreViewTargetVSAchievementDataLoader = new LREViewTargetVSAchievementDataLoader(context);
        ArrayList<LREViewTargetVSAchievementDTO> filterLreViewTargetVSAchievementDTO = new ArrayList<>();
        filterLreViewTargetVSAchievementDTO = lreViewTargetVSAchievementDataLoader.read(null, null, null, null, "lre_name");
        if (filterLreViewTargetVSAchievementDTO != null && filterLreViewTargetVSAchievementDTO.size() > 0 && !filterLreViewTargetVSAchievementDTO.isEmpty()) {
            fillList(filterLreViewTargetVSAchievementDTO);
        } else {
            getLreViewTargetVsAchievementDataFromServer();
        }

    }

    /**
     * Builds the request map from four string-resource keys (user id, role, OTP and the last sync
     * time), each with the value saved under the same key in preferences. Nothing is sent when
     * NetworkUtil reports no connection, and any exception while building the map or starting the
     * request is printed and ignored.
     */
    private void getLreViewTargetVsAchievementDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> mapType = new HashMap<>();
                mapType.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources()
                        .getString(R.string.user_id)));
                mapType.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context
                        .getResources().getString(R.string.user_role)));
                mapType.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context
                        .getResources().getString(R.string.user_otp)));
                mapType.put(getResources().getString(R.string.lre_view_targetvs_achievement_sync_time), PreferenceUtils.getStringPreference
                        (context, context.getResources().getString(R.string.lre_view_targetvs_achievement_sync_time)));
                getLREViewVsAchievementList(mapType);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback decides what reaches the list. On success the response is parsed and storage is
     * reread, so the list shows stored rows rather than the raw response. On error storage is
     * reread and shown as it is.
     */
    private void getLREViewVsAchievementList(HashMap<String, String> mapData) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // A null result is ignored and the current list stays as it is.
                if (result != null) {
                    try {
                        DataParser.parseLreViewTargetVSAchievement(context, result);
                        // The UI sync time is saved before fillList runs, so setSyncTime shows the
                        // new time once the list is filled.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string
                                        .lre_view_targetvs_achievement_sync_time_ui),
                                DateTimeParser.currentUiSyncTime(context));
                        LREViewTargetVSAchievementDataLoader lreTargetViewAchievementDataLoader = new LREViewTargetVSAchievementDataLoader
                                (context);
                        listActivities = lreTargetViewAchievementDataLoader.read(null, null, null, null, "lre_name");
                        if (listActivities != null && listActivities.size() > 0) {
                            // The list is refilled only when the reread returns rows, so an empty
                            // result keeps whatever was already shown.
                            fillList(listActivities);
                        }
                    } catch (JsonParseException e) {
                        // JsonParseException and JsonMappingException are subclasses of
                        // IOException, so they have to be caught before it; every branch only
                        // prints the trace.
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int error) {
                LREViewTargetVSAchievementDataLoader lreTargetViewAchievementDataLoader = new LREViewTargetVSAchievementDataLoader(context);
                listActivities = lreTargetViewAchievementDataLoader.read(null, null, null, null, "lre_name");
                // On error the list is filled from storage as it is, and fillList shows the
                // no-data layout when storage is empty.
                fillList(listActivities);
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders reqObj = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources()
                .getString(R.string.progress_bar_msg), mapData, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The request URL is the trimmed base URL followed by the trimmed target-vs-achievement
        // path.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_lre_targets_achievements).trim();
        Log.d("LRE View Achievement Target", "" + url);
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of waiting
        // in the default serial queue.
        reqObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * The parameter hides the field of the same name. A non-empty list shows the list and main
     * layout and gets a new adapter; an empty list hides them and shows the no-data layout. The
     * sync time is updated in both cases.
     */
    private void fillList(ArrayList<LREViewTargetVSAchievementDTO> listActivities) {
        if (!listActivities.isEmpty() && listActivities.size() > 0) {
            listviewTargetVSAchievementList.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            LREViewTargetVSAchievementAdapter lreViewTargetVSAchievementAdapter = new LREViewTargetVSAchievementAdapter(getActivity(), R.layout.fragment_view_target_vs_achievement_row, listActivities);
            listviewTargetVSAchievementList.setAdapter(lreViewTargetVSAchievementAdapter);
            lreViewTargetVSAchievementAdapter.notifyDataSetChanged();
        } else {
            listviewTargetVSAchievementList.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
        setSyncTime();
    }

    /**
     * The sync text is made visible and set only when a non-empty time has been saved; otherwise
     * the view keeps its current state.
     */
    private void setSyncTime() {
        String syncDate = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string
                .lre_view_targetvs_achievement_sync_time_ui));
        if (syncDate != null && !syncDate.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(syncDate);
        }
    }

}
