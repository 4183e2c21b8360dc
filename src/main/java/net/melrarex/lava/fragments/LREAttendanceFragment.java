/*
 * Shows attendance rows read from a local store through LREAttendanceDataLoader, starting with
 * today's rows, and runs a network sync when today has no rows or when the user taps the sync
 * icon. A successful sync response is parsed into the store on a background thread. Today's rows
 * are then read again into listActivities and shown. A filter dialog lets the user choose a
 * from/to date pair and a name, keeps those choices in string preferences so the dialog reopens
 * with them, and reads the matching rows ordered by date descending, then name. Two static date
 * picker fragments share state with the dialog through static fields, so the from date must be
 * picked before the to picker can get a lower bound.
 */
package net.melrarex.lava.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.LREAttendaceAdapter;
import net.melrarex.lava.dataloaders.LREAttendanceDataLoader;
import net.melrarex.lava.dto.LREAttendanceDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * Holds the views found in initView plus those of the filter dialog; fillList switches between the
 * list with its header row and the no-data layout.
 */
public class LREAttendanceFragment extends Fragment {
    private View mRootView;
    private LinearLayout linearHeader;
    private ListView listLreAttendance;
    private TextView txtSyncDate;
    private String activityId, fragmentId;
    private Context context;
    private ImageView mFilter, imgSync;
    /**
     * Non-null only while a filter dialog exists; Ok and Reset set it back to null, so the next
     * tap on the filter icon builds and fills a new one.
     */
    Dialog dialog;
    /**
     * Static so the static picker fragments below, which hold no reference to this fragment, can
     * write the chosen dates; they point at the views of the most recently built filter dialog.
     */
    private static TextView editTextFrom, editTextTo;
    private ImageView imageCalenderFrom, imageCalenderTo;
    private Spinner spinnerLreName;
    /**
     * Today's rows as last loaded by getLreAttendance or by a sync; Reset shows this list again
     * instead of reading the store.
     */
    ArrayList<LREAttendanceDTO> listActivities;
    private ArrayList<String> mlreName;
    private ProgressDialog mPdialog;
    private LinearLayout noDataFound;
    /**
     * The picked from date as dd-MM-yyyy text, written by SelectDateFragment and parsed by
     * SelectDateFragment1 as the earliest allowed to date; it stays null until a from date is
     * picked in this process.
     */
    private static String mToDateLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.lre_attendance));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("LREAttendanceFragment", "");

        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_lre_attendance, container, false);
        // The host activity, kept for building the dialog, for preference access and for the data
        // loaders used inside the listeners.
        context = getActivity();

        // Shown just before the network request and dismissed in both the success post-execute
        // step and the error callback; it is not cancelable, so the user waits for one of those
        // paths.
        mPdialog = new ProgressDialog(getContext());
        mPdialog.setCancelable(false);
        mPdialog.setMessage("Please wait..");
        Utilities.setTrackingInfo("LREAttendanceFragment", "");
        // Must run before getLreAttendance, because fillList and the visibility switches use the
        // views that initView looks up.
        initView();
        getLreAttendance();
        imgSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("LREAttendanceFragment", "Sync");
                // Always goes to the network, whether or not local rows exist; after the sync only
                // today's rows are shown, not any filter result.
                getLreAttendanceDataFrom();
            }
        });

        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap does nothing while a dialog exists; because the dialog is not
                // cancelable, it closes only through Ok or Reset, which clear this field.
                if (dialog == null) {
                    dialog = new Dialog(context);
                    Utilities.setTrackingInfo("LREAttendanceFragment", "Filter");

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.alert_lre_attendance);
                    dialog.setCancelable(false);
                    // Assigned to the static fields so the picker fragments write into this
                    // dialog's text views.
                    editTextFrom = (TextView) dialog.findViewById(R.id.edittext_from);
                    imageCalenderFrom = (ImageView) dialog.findViewById(R.id.image_calender_from);
                    editTextTo = (TextView) dialog.findViewById(R.id.edittext_to);
                    imageCalenderTo = (ImageView) dialog.findViewById(R.id.image_calender_to);
                    spinnerLreName = (Spinner) dialog.findViewById(R.id.spinner_lre_name);
                    PaperButton btnOk = (PaperButton) dialog.findViewById(R.id.btn_ok_alert);
                    PaperButton btnReset = (PaperButton) dialog.findViewById(R.id.reset_alert);
                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utilities.setTrackingInfo("LREAttendanceFragment", "Reset");

                            // Reset clears the three saved filter values so the next dialog opens
                            // empty, then shows today's rows again; when listActivities is null,
                            // fillList shows the no-data layout.
                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_FROMDATE", "");
                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_TODATE", "");
                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_LRENAME", "");

                            editTextFrom.setText("");
                            editTextTo.setText("");
                            spinnerLreName.setSelection(0);
                            fillList(listActivities);
                            dialog.cancel();
                            dialog = null;
                        }
                    });
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utilities.setTrackingInfo("LREAttendanceFragment", "Ok");

                            // The saved values are cleared before validation, so a rejected Ok
                            // also leaves them empty, although the dialog stays open with its
                            // fields as typed.
                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_FROMDATE", "");
                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_TODATE", "");
                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_LRENAME", "");

                            String checkFrom = editTextFrom.getText().toString();
                            String checkTo = editTextTo.getText().toString();
                            // Exactly one filled date is rejected: a from date with an empty to
                            // date gives the to-date error toast, and the reverse gives the
                            // from-date error; returning here keeps the dialog open and the dialog
                            // field set.
                            if (null != checkFrom && !checkFrom.equalsIgnoreCase("") && null != checkTo && checkTo.equalsIgnoreCase("")) {
                                Utilities.showShortToast(context, getResources().getString(R.string.to_date_error_msg));
                                return;
                            } else if (null != checkFrom && checkFrom.equalsIgnoreCase("") && null != checkTo && !checkTo.equalsIgnoreCase("")) {
                                Utilities.showShortToast(context, getResources().getString(R.string.from_date_error_msg));
                                return;
                            }
                            String fromDate = editTextFrom.getText().toString();
                            String toDate = editTextTo.getText().toString();

                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_FROMDATE", fromDate);
                            PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_TODATE", toDate);

                            // Converts the dd-MM-yyyy text into the form stored in the date
                            // column, so the range checks below compare like with like.
                            String fromDateDb = DateTimeParser.dBDateNoTimeFormat(context, fromDate);
                            String toDateDb = DateTimeParser.dBDateNoTimeFormat(context, toDate);

                            String lreName = "";
                            if (null != spinnerLreName) {
                                // The adapter always holds the placeholder at position 0, so a
                                // selected item exists and this reads it.
                                lreName = spinnerLreName.getSelectedItem().toString();
                                PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_LRENAME", lreName);
                            }

                            // Four cases follow: no dates and the placeholder name leaves the list
                            // unchanged; both dates with the placeholder filters by date only;
                            // both dates with any other name adds the name rule; otherwise, since
                            // one-sided dates were rejected above, both dates are empty and a name
                            // was chosen.
                            if (fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("") && lreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name))) {
                                // No filter criteria selected; the list stays as it is
                            } else if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("") && lreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name))) {
                                // The range is inclusive at both ends, so a from and to on the
                                // same day return that day's rows.
                                ArrayList<LREAttendanceDTO> list = new ArrayList<>();
                                LREAttendanceDataLoader loader = new LREAttendanceDataLoader(context);
                                list = loader.read("date >=? AND date <=?", new String[]{fromDateDb, toDateDb}, null, null,
                                        "date DESC  , lre_name");
                                Log.d("FilterdList", "" + list);
                                if (null != list && list.size() > 0) {
                                    fillList(list);
                                } else {
                                    listLreAttendance.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                    linearHeader.setVisibility(View.GONE);
                                }
                            } else if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("") && !lreName.equalsIgnoreCase(context.getResources().getString(R.string.select_lre_name))) {
                                ArrayList<LREAttendanceDTO> list = new ArrayList<>();
                                LREAttendanceDataLoader loader = new LREAttendanceDataLoader(context);

                                String[] strSelectArgs1 = new String[]{fromDateDb, toDateDb, lreName};
                                String[] strSelectArgs = new String[]{fromDateDb, toDateDb};
                                if (!lreName.equals(getResources().getString(R.string.select_all)) && !lreName.equals(getResources().getString(R.string.select_lre_name))) {
                                    list = loader.read("( date >=? AND date <=? AND lre_name =? )", strSelectArgs1, null, null,
                                            "date DESC  , lre_name");
                                } else if (lreName.equals(getResources().getString(R.string.select_all)) && !lreName.equals(getResources().getString(R.string.select_lre_name))) {
                                    list = loader.read("( date >=? AND date <=? )", strSelectArgs, null, null,
                                            "date DESC  , lre_name");
                                }
                                Log.d("FilterdList", "" + list);
                                if (null != list && list.size() > 0) {
                                    fillList(list);
                                } else {
                                    listLreAttendance.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                    linearHeader.setVisibility(View.GONE);
                                }
                            } else {
                                ArrayList<LREAttendanceDTO> list = new ArrayList<>();
                                list.clear();
                                LREAttendanceDataLoader loader = new LREAttendanceDataLoader(context);

                                String[] strSelectArgs1 = new String[]{lreName};
                                if (!lreName.equals(getResources().getString(R.string.select_all)) && !lreName.equals(getResources().getString(R.string.select_lre_name))) {
                                    list = loader.read("lre_name =? ", strSelectArgs1, null, null, "date DESC  , lre_name");
                                } else if (lreName.equalsIgnoreCase(getResources().getString(R.string.select_lre_name))) {
                                    list = loader.read(null, null, null, null, "date DESC  , lre_name");
                                } else {
                                    list = loader.read(null, null, null, null, "date DESC  , lre_name");
                                }

                                Log.d("FilterdList", "" + list);
                                if (null != list && list.size() > 0) {
                                    fillList(list);
                                } else {
                                    listLreAttendance.setVisibility(View.GONE);
                                    noDataFound.setVisibility(View.VISIBLE);
                                    linearHeader.setVisibility(View.GONE);
                                }
                            }

                            // Dismissing and clearing the field makes the next filter tap rebuild
                            // the dialog, which reloads the values just saved.
                            dialog.dismiss();
                            dialog = null;
                        }
                    });

                    editTextFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new from date clears the to date, so a to date from an earlier
                            // choice cannot sit below the new lower bound.
                            editTextTo.setText("");
                            DialogFragment newFragment = new SelectDateFragment();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        }
                    });

                    imageCalenderFrom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editTextTo.setText("");
                            DialogFragment newFragment = new SelectDateFragment();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        }
                    });

                    editTextTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The to picker takes its lower bound from the from date, so it opens
                            // only once a from date is shown.
                            if (!TextUtils.isEmpty(editTextFrom.getText().toString())) {
                                DialogFragment newFragment = new SelectDateFragment1();
                                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                            } else {
                                Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    imageCalenderTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(editTextFrom.getText().toString())) {
                                DialogFragment newFragment = new SelectDateFragment1();
                                newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                            } else {
                                Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Spinner items from getLREName; null entries are dropped before they reach
                    // the adapter.
                    mlreName = getLREName();
                    mlreName.removeAll(Collections.singleton(null));
                    ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, mlreName);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerLreName.setAdapter(dataAdapter);

                    // Restores the last applied filter so the dialog reopens showing it.
                    String getLreName = PreferenceUtils.getStringPreference(context, "LRE_ATTENDANCE_LRENAME");
                    String getFromDate = PreferenceUtils.getStringPreference(context, "LRE_ATTENDANCE_FROMDATE");
                    String getToDate = PreferenceUtils.getStringPreference(context, "LRE_ATTENDANCE_TODATE");

                    if (null != getFromDate && !getFromDate.equalsIgnoreCase(""))
                        editTextFrom.setText(getFromDate);

                    if (null != getToDate && !getToDate.equalsIgnoreCase(""))
                        editTextTo.setText(getToDate);

                    if (null != getLreName && !getLreName.equalsIgnoreCase("") && !getLreName.isEmpty()) {
                        // getPosition gives -1 for a name not in the list and 0 for the
                        // placeholder, so only a real stored name moves the selection; a saved
                        // name that is no longer in the store leaves the placeholder selected.
                        int spinnerPosition = dataAdapter.getPosition(getLreName);
                        if (spinnerPosition > 0) {
                            spinnerLreName.setSelection(spinnerPosition);
                            spinnerLreName.setSelection(spinnerPosition, true);
                            spinnerLreName.setFocusable(false);
                        }
                    }
                    dialog.show();
                }
            }
        });
        return mRootView;
    }

    /**
     * Builds the spinner items: the placeholder first, then the non-null names of the rows read
     * with lre_name as the third read argument, then select_all only when the read returned rows.
     * For example, rows named A and B give placeholder, A, B, select_all, and no rows give the
     * placeholder alone.
     */
    private ArrayList<String> getLREName() {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        LREAttendanceDataLoader dataLoader = new LREAttendanceDataLoader(context);
        ArrayList<LREAttendanceDTO> listValues = dataLoader.read(null, null, "lre_name",
                null, "date DESC  , lre_name");
        list.add(context.getResources().getString(R.string.select_lre_name));
        if (listValues != null && !listValues.isEmpty()) {
            for (LREAttendanceDTO activity : listValues) {
                if (activity != null && activity.getLreName() != null) {
                    list.add(activity.getLreName());
                }
            }
            list.add(context.getResources().getString(R.string.select_all));
        }
        return list;
    }

    /**
     * Reads rows whose date is both at least and at most today's db date, which means today only;
     * if there are any, they become listActivities and are shown; otherwise it syncs, and offline
     * only a toast appears, leaving the layout's default visibility.
     */
    private void getLreAttendance() {
        String toDateDb = DateTimeParser.currentDbDateNoTime(context);
        LREAttendanceDataLoader loader = new LREAttendanceDataLoader(context);
        ArrayList<LREAttendanceDTO> list = new ArrayList<>();
        list = loader.read("date >=? AND date <=?", new String[]{toDateDb, toDateDb},
                null, null, "date DESC  , lre_name");
        if (null != list && list.size() > 0) {
            listActivities = list;
            fillList(list);
        } else {
            getLreAttendanceDataFrom();
        }
    }

    /**
     * The request goes out only when NetworkUtil reports a connection; each parameter key and each
     * stored value comes from the same string resource, so key names and preference names stay in
     * step.
     */
    private void getLreAttendanceDataFrom() {
        if (NetworkUtil.isConnected(context)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(getResources().getString(R.string.lre_attendance_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.lre_attendance_sync_time)));
                getLREAttendanceList(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showShortToast(context, getResources().getString(R.string.Internet_Msg));
        }
    }


    /**
     * Shows the progress dialog, sends params to the base URL plus the attendance path on the
     * thread-pool executor, and hands the response to the callback below.
     */
    private void getLREAttendanceList(final HashMap<String, String> params) {
        mPdialog.show();
        HttpRequestTaskWithProgressBarAndHeaders task;
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(final String success) {
                // Parsing and the store read run on a pool thread; onPostExecute runs on the UI
                // thread, where the views are changed.
                new AsyncTask<Void, Void, Void>() {
                    protected Void doInBackground(Void... params) {
                        try {
                            DataParser.parseLreAttendance(context, success);
                            // Stores the sync time text only after a successful parse, so
                            // fillList, through setSyncTime, shows it; a parse exception skips
                            // this and the reread, leaving the previous listActivities to be
                            // shown.
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.lre_attendance_sync_time_ui), DateTimeParser.currentUiSyncTime(context));
                            String toDateDb = DateTimeParser.currentDbDateNoTime(context);
                            LREAttendanceDataLoader loader = new LREAttendanceDataLoader(context);
                            // Reads today's rows again after the parse, so the list shown after a
                            // sync is today's only, whatever filter was last applied.
                            listActivities = loader.read("date >=? AND date <=?", new String[]{toDateDb, toDateDb},
                                    null, null, "date DESC  , lre_name");
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        mPdialog.dismiss();
                        // Shows the list and header when rows came back, otherwise the no-data
                        // layout; fillList then sets the same visibility again and refreshes the
                        // sync label.
                        if (listActivities != null && listActivities.size() > 0) {
                            listLreAttendance.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            linearHeader.setVisibility(View.VISIBLE);
                            fillList(listActivities);
                        } else {
                            listLreAttendance.setVisibility(View.GONE);
                            noDataFound.setVisibility(View.VISIBLE);
                            linearHeader.setVisibility(View.GONE);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onError(final int error) {
                // The progress dialog is always dismissed; the toast needs getResources, which
                // needs the fragment to be attached, so it appears only while the fragment is
                // added.
                mPdialog.dismiss();
                if (getActivity() != null && isAdded()) {
                    Utilities.showShortToast(context, (getResources().getString(R.string.msg_error_n_try)));
                }
            }
        };

        task = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both parts are trimmed so spaces in the resources do not end up inside the URL.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_lre_attendance).trim();
        Log.d("LRE Attendance URL", "" + url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Builds a new adapter over the given list on each call, switches between the list with its
     * header and the no-data layout, and refreshes the sync label in both cases; any exception is
     * printed, not thrown, so a failure here does not reach the callers.
     */
    private void fillList(ArrayList<LREAttendanceDTO> listActivities) {
        try {
            if (listActivities != null && !listActivities.isEmpty() && listActivities.size() > 0) {
                listLreAttendance.setVisibility(View.VISIBLE);
                noDataFound.setVisibility(View.GONE);
                linearHeader.setVisibility(View.VISIBLE);
                LREAttendaceAdapter adapter = new LREAttendaceAdapter(getActivity(), android.R.layout.simple_list_item_1, listActivities);
                listLreAttendance.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                listLreAttendance.setVisibility(View.GONE);
                noDataFound.setVisibility(View.VISIBLE);
                linearHeader.setVisibility(View.GONE);
            }
            // Runs for empty lists too, so the last sync time shows even when no rows match.
            setSyncTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks views up in mRootView, so it must run after the layout is inflated in onCreateView.
     */
    private void initView() {
        txtSyncDate = (TextView) mRootView.findViewById(R.id.text_view_date);
        listLreAttendance = (ListView) mRootView.findViewById(R.id.list_lre_attendance);
        noDataFound = (LinearLayout) mRootView.findViewById(R.id.layout_no_records_my_lre_attendance);
        linearHeader = (LinearLayout) mRootView.findViewById(R.id.layout_list_table1);
        mFilter = (ImageView) mRootView.findViewById(R.id.img_filter_lre_attendance);
        imgSync = (ImageView) mRootView.findViewById(R.id.imageview_sync);
    }

    /**
     * Leaves the label unchanged when no sync time text has been stored yet.
     */
    private void setSyncTime() {
        String syncTimeUi = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.lre_attendance_sync_time_ui));
        if (null != syncTimeUi && !syncTimeUi.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(syncTimeUi);
        }
    }

    /**
     * Picker for the from date: it opens on today and allows dates from 90 days before to 90 days
     * after today; the result goes to the static editTextFrom and mToDateLimit.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            final Calendar c1 = Calendar.getInstance();
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            final int day = c.get(Calendar.DAY_OF_MONTH);
            // Formatting the bounds as dd-MM-yyyy and parsing them back drops the time of day, so
            // both limits fall at midnight in the default time zone; at 15:30, for example, the
            // lower limit is midnight 90 days earlier.
            c.add(Calendar.DATE, -90);
            c1.add(Calendar.DATE, 90);
            final Date frmdate = c.getTime();
            final Date todate = c1.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            final String fromdate = dateFormat.format(frmdate);
            final String gefromdate = dateFormat.format(todate);
            Date fromDate = null;
            Date toDate = null;
            try {
                fromDate = dateFormat.parse(fromdate);
                toDate = dateFormat.parse(gefromdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Calendar and DatePickerDialog both count months from zero, so month can be passed
            // straight through.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), SelectDateFragment.this, year, month, day);
            dialog.getDatePicker().setMinDate(fromDate.getTime());
            dialog.getDatePicker().setMaxDate(toDate.getTime());
            // Create a new instance of DatePickerDialog and return it
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Converts the zero-based month to 1 to 12 before formatting.
            populateSetDate(year, month + 1, day);
        }

        private void populateSetDate(int year, int month, int day) {
            // Builds zero-padded dd-MM-yyyy text; day 5 in month 3 becomes 05-03 followed by the
            // year, and the branches below write the same text again to both mToDateLimit and
            // editTextFrom.
            mToDateLimit = (day < 10 ? ("0" + day) : day) + "-" + (month < 10 ? ("0" + month) : month) + "-" + year;
            editTextFrom.setText((day < 10 ? ("0" + day) : day) + "-" + (month < 10 ? ("0" + month) : month) + "-" + year);
            if (day < 10 && month < 10) {
                mToDateLimit = "0" + day + "-" + "0" + month + "-" + year;
                editTextFrom.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                mToDateLimit = "0" + day + "-" + month + "-" + year;
                editTextFrom.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                mToDateLimit = day + "-" + "0" + month + "-" + year;
                editTextFrom.setText(day + "-" + "0" + month + "-" + year);
            } else {
                mToDateLimit = day + "-" + month + "-" + year;
                editTextFrom.setText(day + "-" + month + "-" + year);
            }
        }
    }

    /**
     * Picker for the to date: it opens on today, allows at most 90 days after today, and uses the
     * picked from date as its minimum.
     */
    public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            final Calendar c1 = Calendar.getInstance();
            final int year1 = c.get(Calendar.YEAR);
            final int month1 = c.get(Calendar.MONTH);
            final int day1 = c.get(Calendar.DAY_OF_MONTH);
            c1.add(Calendar.DATE, 90);
            final Date todate = c1.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            final String fromdate = dateFormat.format(todate);
            Date fromDate = null;
            Date toDate = null;
            try {
                // The upper bound is parsed first, so it is set even when parsing mToDateLimit
                // fails.
                toDate = dateFormat.parse(fromdate);
                // When mToDateLimit is null, parse throws, the generic catch prints it, and
                // fromDate stays null.
                fromDate = dateFormat.parse(mToDateLimit);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), SelectDateFragment1.this, year1, month1, day1);
            // The lower limit is unknown when the start date was restored from preferences only
            if (fromDate != null) {
                dialog.getDatePicker().setMinDate(fromDate.getTime());
            }
            // Midnight 90 days from today, the same upper limit the from picker uses.
            dialog.getDatePicker().setMaxDate(toDate.getTime());
            // Create a new instance of DatePickerDialog and return it
            return dialog;
        }

        /**
         * Converts the zero-based month to 1 to 12 before formatting.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }

        /**
         * Uses the same zero padding as the from picker, but writes only to editTextTo and leaves
         * mToDateLimit unchanged.
         */
        private void populateSetDate(int year, int month, int day) {
            if (day < 10 && month < 10) {
                editTextTo.setText("0" + day + "-" + "0" + month + "-" + year);
            } else if (day < 10 && month >= 10) {
                editTextTo.setText("0" + day + "-" + month + "-" + year);
            } else if (day >= 10 && month < 10) {
                editTextTo.setText(day + "-" + "0" + month + "-" + year);
            } else {
                editTextTo.setText(day + "-" + month + "-" + year);
            }
        }
    }
}
