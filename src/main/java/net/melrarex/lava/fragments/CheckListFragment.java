/*
 * Builds the daily checklist for the retailer whose code is kept in preferences, and shows it as a
 * pending list and a completed list. The first time the screen opens for a given retailer and UI
 * date, no checklist log rows exist yet. It then reads the features flagged for the checklist
 * menu, applies a rule per feature to decide which ones apply, writes a pending log row for each,
 * and marks the day's beat plan entry pending. The two adapters are then built from the same
 * retailer code and date. onResume refreshes them and installs a back-key handler, and
 * updateCompleted moves an entry to Completed.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.CompletedAdapter;
import net.melrarex.lava.adapters.DseCurrentStockAdapter;
import net.melrarex.lava.adapters.PendingAdapter;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.helper.ChecklistHeightHelper;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * CheckList fragment to display Pending and Completed options
 */

public class CheckListFragment extends Fragment {
    private String fragmentId, activityId, userId, role, retailerCode;
    /**
     * These are public static, like the adapters and the pending layout, so they always point at
     * the views of the most recently created instance of this fragment.
     */
    public static TextView txtTitlePending, txtTitleCompleted;
    ListView pendingListview, completedListview;
    public static PendingAdapter pAdapter;
    public static CompletedAdapter cAdapter;
    TextView txtDate, txtDay;
    Context context;
    private String day, date, currentTime;
    String formattedDate;
    public static LinearLayout layoutPending;
    /**
     * fillList scans this list for a matching feature name before writing a row; a match skips the
     * write.
     */
    ArrayList<CheckListLogDTO> pendingArraylist = new ArrayList<CheckListLogDTO>();
    /**
     * Checklist log rows already stored for this retailer and date; null or empty means today's
     * checklist has not been built yet.
     */
    ArrayList<CheckListLogDTO> dbArraylist = new ArrayList<CheckListLogDTO>();
    /**
     * Taken from the pending adapter once it is built; the back-key handler uses its size to
     * decide how to leave the screen.
     */
    private ArrayList<CheckListLogDTO> arrayPending;
    /**
     * The last row built by fillList, reused as the record passed to insert or update.
     */
    CheckListLogDTO dto;
    ArrayList<FeatureDTO> featureData;
    /**
     * Checklist log loader. Inside onCreateView the name loader is hidden by a local
     * RetailerDataLoader, so there this field is reached as this.loader.
     */
    CheckListLogDataLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the dashboard's title, colour and drawer icon; the casts require the host activity
        // to be a DashboardActivity.
        Utilities.setTrackingInfo("CheckListFragment", "");
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_checklist));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.activity_checklist, container, false);
        context = getActivity();
        // The retailer code keys every query below, and the role gates the bill book and shelf
        // stock items.
        userId = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.retailer_code));
        // Clears the stock selection held statically by DseCurrentStockAdapter each time this view
        // is created.
        DseCurrentStockAdapter.selectedStock.clear();
        // day is the full weekday name in the default locale, date is the UI date string that keys
        // the checklist rows, and currentTime is the DB timestamp put on new rows.
        day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                Locale.getDefault());
        date = DateTimeParser.currentUiDateNoTime(context);
        currentTime = DateTimeParser.currentDbDate(context);
        pendingListview = (ListView) view.findViewById(R.id.listView_pending);
        completedListview = (ListView) view.findViewById(R.id.listView_completed);
        txtTitlePending = (TextView) view.findViewById(R.id.text_pending);
        txtTitleCompleted = (TextView) view.findViewById(R.id.text_completed);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        layoutPending = (LinearLayout) view.findViewById(R.id.layout_pending);
        txtDate.setText(date);
        txtDay.setText(day);
        // formattedDate is today as yyyy-MM-dd; it is used only for the beat plan status update,
        // while checklist rows use the UI date.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        formattedDate = inputFormat.format(d);
        // This local RetailerDataLoader hides the field of the same name for the rest of the
        // method, so loader.isMOPAgreed and loader.isBillBookCapturedStatus are calls on this
        // retailer loader.
        final RetailerDataLoader loader = new RetailerDataLoader(getActivity());
        CaptureOpeningStockDataLoader captureStockLoader = new CaptureOpeningStockDataLoader(getActivity());
        BillBookEntryDataLoader billBookLoader = new BillBookEntryDataLoader(getActivity());
        RetailerDataLoader retailerLoader = new RetailerDataLoader(context);
        this.loader = new CheckListLogDataLoader(getActivity());
        // The feature rules below run only when no rows exist for this retailer and date, so
        // reopening the screen on the same day keeps the stored rows instead of rebuilding them.
        dbArraylist = this.loader.read("retailerCode =? AND date =? ", new String[]{retailerCode, date}, null, null, null);
        if (dbArraylist == null || dbArraylist.isEmpty()) {
            FeatureDataLoader fLoader = new FeatureDataLoader(getActivity());
            // Features with checklist_menu = 1, grouped by module_id and ordered by
            // checklist_sequence cast to an integer, so a sequence of 10 sorts after 2 rather than
            // before it as it would as text.
            featureData = fLoader.read("checklist_menu =? ", new String[]{"1"}, "module_id", null, " CAST(checklist_sequence AS INTEGER)");
            if (featureData != null && !featureData.isEmpty()) {
                for (FeatureDTO dto : featureData) {
                    if (dto != null) {
                        // Any feature outside the four special tags is added at once; the four
                        // special ones skip this branch and are decided by their own rules below.
                        if ((dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.MopAgreementFragment")) ||
                                (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.CaptureOpeningStockFragment")) ||
                                (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.BillBookedListFragment")) ||
                                (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.ShelfStockListFragment"))) {
                            //Do Nothing
                        } else {
                            fillList(dto);
                        }
                        if (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.MopAgreementFragment")) {
                            // The MOP agreement item is added only while the retailer has not
                            // agreed.
                            if (loader.isMOPAgreed(retailerCode)) {
                                Log.i("CHECKLIST FRAGMENT", "MOP AGREEMENT IS ALREADY ACCEPTED");
                            } else {
                                fillList(dto);
                            }
                        }
                        if (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.CaptureOpeningStockFragment")) {
                            // Opening stock is added when neither loader reports it captured. When
                            // it is captured, it is added again only if the retailer's stock
                            // capture date plus the recapture-day window still covers today.
                            if ((captureStockLoader.isCapturedOpeningStock(retailerCode)) || (retailerLoader.isCapturedOpeningStock(retailerCode))) {
                                Log.i("CHECKLIST FRAGMENT", "Stock Capture IS ALREADY ACCEPTED");
                                RetailerDTO details = getRetailerDetails();
                                if (details != null) {
                                    if (isCaptureStockShowForZeroDay(details)) //Even if stock captured
                                        fillList(dto);
                                }
                            } else {
                                fillList(dto);
                            }
                        }
                        // Bill book applies to the DSE role only. It also needs the window open
                        // and close dates from preferences and today's DB date all to be
                        // non-empty; otherwise it is skipped without a log line.
                        if (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.BillBookedListFragment") && role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                            String window_open_date = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
                            String window_close_date = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
                            String mToDateLimit = DateTimeParser.currentDbDateNoTime(context);

                            if (window_open_date != null && !window_open_date.equalsIgnoreCase("")
                                    && window_close_date != null && !window_close_date.equalsIgnoreCase("")
                                    && mToDateLimit != null && !mToDateLimit.equalsIgnoreCase("")) {

                                boolean isWithInDateRange = Utilities.isWithInDateRange("yyyy-MM-dd", window_open_date, window_close_date, mToDateLimit);

                                // Added only when the retailer is not LRE, neither the bill book
                                // loader nor the retailer loader records a bill book, and today
                                // falls inside the window.
                                if (!retailerLoader.isLRE(retailerCode) && !billBookLoader.isBillBookCaptured(retailerCode) && isWithInDateRange && !loader.isBillBookCapturedStatus(retailerCode)) {
                                    fillList(dto);
                                } else {
                                    Log.i("CHECKLIST FRAGMENT", "bill Book Capture IS ALREADY ACCEPTED");
                                }
                            }
                        }
                        // Shelf stock uses the same role and window checks as bill book but checks
                        // no capture status: it is added for a non-LRE retailer whenever today is
                        // inside the window.
                        if (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.ShelfStockListFragment") && role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                            String window_open_date = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_open_date)).trim();
                            String window_close_date = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.window_close_date)).trim();
                            String mToDateLimit = DateTimeParser.currentDbDateNoTime(context);

                            if (window_open_date != null && !window_open_date.equalsIgnoreCase("")
                                    && window_close_date != null && !window_close_date.equalsIgnoreCase("")
                                    && mToDateLimit != null && !mToDateLimit.equalsIgnoreCase("")) {

                                boolean isWithInDateRange = Utilities.isWithInDateRange("yyyy-MM-dd", window_open_date, window_close_date, mToDateLimit);

                                if (!retailerLoader.isLRE(retailerCode) && isWithInDateRange) {
                                    fillList(dto);
                                } else {
                                    Log.i("CHECKLIST FRAGMENT", "Shelf Stock Entry Fragment IS ALREADY ACCEPTED");
                                }
                            }
                        }
                    }
                }
                // Runs once after all features are processed, and only when at least one feature
                // was read. It sets the beat plan entry for today's yyyy-MM-dd date and this
                // retailer to the pending status with the true response status.
                BeatPlanDataLoader beatloader = new BeatPlanDataLoader(context);
                beatloader.updateBeatplanStatus(formattedDate, retailerCode, getActivity().getResources().getString(R.string.beatplan_status_pending), getActivity().getResources().getString(R.string.response_status_true));
            }
        }
        // The adapters are built whether or not rows were written here. Both get the retailer code
        // and the UI date, and the pending adapter also gets both list views.
        pAdapter = new PendingAdapter(getActivity(), getActivity().getSupportFragmentManager(), retailerCode, date, pendingListview, completedListview);
        pendingListview.setAdapter(pAdapter);
        // Each list is resized after its adapter is set, with true passed for the pending list and
        // false for the completed list.
        ChecklistHeightHelper.getListViewSize(pendingListview, true);

        cAdapter = new CompletedAdapter(getActivity(), getActivity().getSupportFragmentManager(), retailerCode, date);
        completedListview.setAdapter(cAdapter);
        ChecklistHeightHelper.getListViewSize(completedListview, false);
        // This reference is taken once here; the back-key handler reads it later without asking
        // the adapter again.
        arrayPending = pAdapter.getArray();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both adapters are notified and both lists resized each time the fragment comes back to
        // the foreground.
        pAdapter.notifyDataSetChanged();
        cAdapter.notifyDataSetChanged();
        ChecklistHeightHelper.getListViewSize(pendingListview, true);
        ChecklistHeightHelper.getListViewSize(completedListview, false);
        // The root view must be focusable and focused to receive the Back key through its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is handled; every other event returns false and gets
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // If pending items are left, or there is no pending list, the screen pops one
                    // back-stack entry.
                    if (arrayPending == null || arrayPending.size() != 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    } else {
                        // If nothing is pending and the beatplan_true preference is "true", the
                        // flag is reset to "false", BEATFLAG is set to "true", and two entries are
                        // popped. A missing or different value falls through to return false.
                        String beat_plan_true = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.beatplan_true));
                        if (beat_plan_true != null) {
                            if (beat_plan_true.equalsIgnoreCase("true")) {
                                PreferenceUtils.setStringPreference(getActivity(), getActivity().getResources().getString(R.string.beatplan_true), "false");
                                PreferenceUtils.setStringPreference(getActivity(), "BEATFLAG", "true");
                                getActivity().getSupportFragmentManager().popBackStack();
                                getActivity().getSupportFragmentManager().popBackStack();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * Save data to DB
     *
     * @param dto
     */
    private void fillList(FeatureDTO dto) {
        // Writes a pending checklist log row for one feature. A feature whose name, ignoring case,
        // already appears in pendingArraylist is skipped. Otherwise the row is filled from the
        // user, role, date, retailer and feature fields. It then updates the stored row if one
        // exists for this retailer, date and feature name, and inserts a new one if not.
        boolean flag = true;
        for (CheckListLogDTO dtoCompare : pendingArraylist) {
            if (dtoCompare.getFeatureName().equalsIgnoreCase(dto.getModuleName())) {
                flag = false;
                break;
            }
        }
        if (flag) {
            this.dto = new CheckListLogDTO();
            this.dto.setUserId(userId);
            this.dto.setRole(role);
            this.dto.setDate(date);
            this.dto.setRetailerCode(retailerCode);
            this.dto.setFeatureId(dto.getModuleId());
            this.dto.setFeatureName(dto.getModuleName());
            this.dto.setFeatureTag(dto.getModuleTag());
            this.dto.setTimeStamp(currentTime);
            // Location is stored as empty strings; offline is set to the true response status
            // string and status to pending.
            this.dto.setLatitude("");
            this.dto.setLongitude("");
            this.dto.setOffline(getActivity().getResources().getString(R.string.response_status_true));
            this.dto.setStatus(getActivity().getResources().getString(R.string.beatplan_status_pending));
            String[] selectionArgs = new String[]{retailerCode, date, dto.getModuleName()};
            ArrayList<CheckListLogDTO> tempList = loader.read("retailerCode =? AND date =? AND featureName =? ", selectionArgs, null, null, null);
            if (tempList != null && tempList.size() > 0) {
                loader.update(this.dto);
            } else {
                loader.insert(this.dto, "Checklist_log_table");
            }
        }
    }

    /**
     * Mark the checklist entry completed and update it in DB
     *
     * @param tempDto - CheckListLogDTO
     */
    public void updateCompleted(CheckListLogDTO tempDto) {
        // Stamps the given row with the current DB time and marks it Completed with offline
        // "true". It then notifies both adapters before writing the row back through a new loader;
        // the caller's object is changed in place.
        tempDto.setTimeStamp(DateTimeParser.currentDbDate(context));
        tempDto.setStatus("Completed");
        tempDto.setOffline("true");
        cAdapter.notifyDataSetChanged();
        pAdapter.notifyDataSetChanged();
        CheckListLogDataLoader dataLoader = new CheckListLogDataLoader(context);
        dataLoader.update(tempDto);
    }

    private RetailerDTO getRetailerDetails() {
        // Returns the first retailer row matching the stored retailer code. It returns null when
        // the code is blank, when no row matches, or when the read throws; a blank code also shows
        // a toast.
        RetailerDTO retailerDTO = null;
        try {
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
                String query_retailer_codes = "retailer_code = ? ";
                String[] selectionArgs_round_code = new String[]{retailerCode};
                ArrayList<RetailerDTO> retailerList = retailerDataLoader.read(query_retailer_codes, selectionArgs_round_code, null, null, null);
                if (retailerList != null && retailerList.size() > 0) {
                    retailerDTO = retailerList.get(0);
                }
            } else {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return retailerDTO;
    }


    private boolean isCaptureStockShowForZeroDay(RetailerDTO retailerDTO) {
        // Returns true when today is on or before the stock capture date plus the configured
        // recapture days. For example, with 3 recapture days, stock captured on day D is offered
        // again through day D+3; with 0 days, only on day D itself. Both dates go through the same
        // yyyy-MM-dd formatting before the comparison. A missing or unparsable capture date gives
        // false.
        int recaptureDays = 0;
        recaptureDays = PreferenceUtils.getIntPreference(context, context.getResources().getString(R.string.dse_recapture_days));
        String captureDate = retailerDTO.getStock_capture_date();
        if (Utilities.isNotNullOrEmpty(captureDate)) {
            Date retailerDateObj = DateTimeFormatter.returnDateObject(captureDate, "yyyy-MM-dd");
            if (retailerDateObj != null) {
                Calendar capturedCalendar = Calendar.getInstance();
                capturedCalendar.setTime(retailerDateObj);
                capturedCalendar.add(Calendar.DAY_OF_YEAR, recaptureDays);
                Date newDate = DateTimeFormatter.getFormattedDate(capturedCalendar, "yyyy-MM-dd");
                Date currentDate = DateTimeFormatter.getFormattedDate(Calendar.getInstance(), "yyyy-MM-dd");
                //SHOW CAPTURE OPENING STOCK FRAGMENT

                if (currentDate.before(newDate) || currentDate.equals(newDate)) {
                    return true;
                }

            }
        }

        return false;
    }

}
