/*
 * Records a field worker's daily attendance: it shows today's punch-in and punch-out, lets the
 * user punch in or out, and lets them apply for leave. Both lifecycle entry points read today's
 * rows from the local punch-in and beat-plan punch-out tables and fill the two cards. Punch-out
 * compares today's beat-plan visits with the target and either asks for a reason and remark first
 * or sends right away. Punch-out and leave both follow one path: build a DTO, store it locally
 * with offline set to "true", post it to the server when a network is available, and mark it
 * "false" once the server accepts it. The leave dialog's date fields are static, so the nested
 * date-picker fragments can write into them.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.ReverseGeocodeUtil;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ApplyLeaveDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dto.ApplyLeaveDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen fragment hosting the attendance cards and the leave dialog. All work starts from click
 * listeners set up in onCreateView and from onResume.
 */
public class AttendancePunchFragment extends Fragment {

    AlertDialog.Builder dialog, dialog1;
    /**
     * alert holds the shown leave dialog, which sendLeaveDetails dismisses. alert1 holds the
     * punch-out reason dialog, which its submit button dismisses.
     */
    public AlertDialog alert, alert1;
    PaperButton buttonApplyLeaveSumbit;

    /**
     * Replaced with a new tracker on every punch-out send, so coordinates are read fresh each
     * time.
     */
    GPSTracker gps;

    // Punch in / punch out attendance views
    private LinearLayout punchInImageLayout, punchInDetailLayout, punchOutImageLayout,
            punchOutDetailLayout;
    /**
     * Filled from the first row of today's punch-in or punch-out records by getPunchInDetails and
     * getPunchOutDetails.
     */
    private TextView punchInRetailerName, punchInLocation, punchInTime,
            punchOutRetailerName, punchOutLocation, punchOutTime;

    TextView day1, date;
    int day;
    Spinner spinnerReason, spinnerPunchoutReason;
    View dialogView;

    private LinearLayout apply_leave;

    private ImageView punchOutImage;

    private Context context;

    private List<String> applyForLeaveReason;
    /**
     * currentDate is set once in onCreateView as yyyy-MM-dd and is the key for both daily reads.
     * currentTimestamp is refreshed as HH:mm:ss at each punch-out send.
     */
    String currentTimestamp, currentDate;
    /**
     * Set during a punch-out and reused when building both the DTO and the request. punchoutRemark
     * keeps its last value until the dialog's submit button sets it again.
     */
    private String latitude, longitude, punchoutRemark;
    /**
     * Rebuilt on every punch-out click: the placeholder first, then the stored reasons.
     */
    private List<String> punchoutReason;
    EditText editTextRemark;
    private EditText editTextRemark1;

    /**
     * Static so the static date-picker fragments below can write into them. They point at the
     * fields of the most recently opened leave dialog and are cleared when the view is destroyed.
     */
    static EditText edittextFrom;
    static EditText edittextTo;
    ImageButton imageCalenderFrom;
    ImageButton imageCalenderTo;
    LinearLayout linearRemark;

    /**
     * Shared between sendLeaveDetails and the server callback, so the callback updates the same
     * object whose id was set from the insert.
     */
    ApplyLeaveDTO applyLeavedto;

    /**
     * One instance for the fragment's lifetime. Each punch-out send overwrites its fields, and the
     * success callback marks this same object as no longer offline.
     */
    BeatPlanPunchoutDTO beatPlanPunchoutDTO = new BeatPlanPunchoutDTO();

    /**
     * Re-reads both tables each time the fragment resumes, so records saved elsewhere since the
     * last read show up on the cards.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPunchInDetails();
        getPunchOutDetails();
    }

    /**
     * Clearing the static fields makes any date picker that outlives this view skip its write
     * instead of touching a detached EditText.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        edittextFrom = null;
        edittextTo = null;
    }

    /**
     * Binds the views, fills the cards from the local tables, shows today's day name and date, and
     * attaches the punch-in, punch-out and apply-leave listeners.
     */
    @Override
    public View onCreateView(LayoutInflater infater, final ViewGroup container, Bundle savedInstanceState) {
        View view = infater.inflate(R.layout.fragment_mark_attendance_punches, null);
        Utilities.setTrackingInfo("AttendancePunchFragment", "");
        punchInImageLayout = view.findViewById(R.id.layout_punch_in_image);
        punchInDetailLayout = view.findViewById(R.id.layout_punch_in_details);

        punchOutImageLayout = view.findViewById(R.id.layout_punch_out_image);
        punchOutImage = view.findViewById(R.id.image_punch_out);
        punchOutDetailLayout = view.findViewById(R.id.layout_punch_out_details);

        punchInRetailerName = view.findViewById(R.id.text_punch_in_rtr_name);
        punchInLocation = view.findViewById(R.id.text_punch_in_location);
        punchInTime = view.findViewById(R.id.text_punch_in_time);
        punchOutRetailerName = view.findViewById(R.id.text_punch_out_rtr_name);
        punchOutLocation = view.findViewById(R.id.text_punch_out_location);
        punchOutTime = view.findViewById(R.id.text_punch_out_time);

        // Must be set before the two reads below, because both build their selection from it.
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The first fill happens here, before any listener exists. A day that already has records
        // therefore opens with its buttons disabled.
        getPunchInDetails();
        getPunchOutDetails();

        punchInImageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("AttendancePunchFragment", "Punch In");
                // Sets a preference flag to "true" before the punch-in screen is shown.
                PreferenceUtils.setStringPreference(getActivity(),
                        getResources().getString(R.string.attendance_punchin_flag), "true");
                FragmentTransaction fragmentTransaction = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                // add keeps this fragment under the new one, and the back-stack entry lets the
                // back button return here.
                fragmentTransaction.add(R.id.content_frame, new PunchInFragment()).addToBackStack(
                        "PunchInFragment");
                fragmentTransaction.commit();

                // commit() only schedules the transaction, so this read sees what was stored
                // before the punch-in screen runs.
                getPunchInDetails();

            }
        });

        punchOutImageLayout.setOnClickListener(new View.OnClickListener() {
            // These are fields of the listener object, so their values carry over from one click
            // to the next. If today's plan is empty, the counts from an earlier click stay in
            // place.
            private ArrayList<BeatPlanDTO> listActivities;
            private String TAG;
            private int visitActual, visitTarget;

            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("AttendancePunchFragment", "Punch Out");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                final View dialog1View = inflater.inflate(
                        R.layout.dialog_beatpunchout, null);

                String currendate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                BeatPlanDataLoader bpLoader = new BeatPlanDataLoader(getActivity());
                // Reads every beat-plan row whose date column equals today in yyyy-MM-dd form.
                listActivities = bpLoader.read("date = '" + currendate + "'",
                        null, null, null, null);

                if (listActivities != null && !listActivities.isEmpty()) {                                  /**  Check Beatplan Status*/
                    int visitcount = 0;

                    // Counts the visits whose status differs from the pending status string.
                    // Example: 5 rows, 2 still pending, gives visitActual 3 and visitTarget 5.
                    for (int i = 0; i < listActivities.size(); i++) {
                        if (!listActivities.get(i).getStatus().equals(getActivity().getResources()
                                .getString(R.string.beatplan_status_pending))) {
                            visitcount++;
                        }
                    }
                    visitTarget = listActivities.size();
                    visitActual = visitcount;

                }


                // The spinner is wired before the dialog is shown. It lists the placeholder first,
                // then the stored punch-out reasons.
                spinnerPunchoutReason = (Spinner) dialog1View.findViewById(R.id.punch_out_reason);
                // Builds punchoutReason. Null entries are then removed so the adapter never shows
                // a null item.
                punchoutReason();
                punchoutReason.removeAll(Collections.singleton(null));
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, punchoutReason);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerPunchoutReason.setAdapter(dataAdapter);

                // The reason dialog appears only when fewer visits are done than planned. Example:
                // 3 of 5 shows the dialog, while 5 of 5, or 0 of 0, sends at once.
                if (visitActual < visitTarget) {
                    builder.setView(dialog1View);
                    alert1 = builder.show();
                } else {
                    // No dialog is shown in this branch. The spinner's current item, which is the
                    // placeholder at position 0, and the current punchoutRemark value are sent.
                    sendBeatplanPunchoutData();
                }
                /**Punch out dialog box UI components*/
                PaperButton beatplanPunchoutSumbmit = dialog1View
                        .findViewById(R.id.beat_plan_punchout_sumbit);

                // Dialog submit. It requires a non-blank remark before dismissing alert1 and
                // sending. The spinner value is not checked here.
                beatplanPunchoutSumbmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        editTextRemark1 = (EditText) dialog1View.findViewById(R.id.editTextRemark);
                        // trim() makes a remark of only spaces count as empty.
                        punchoutRemark = editTextRemark1.getText().toString().trim();
                        Utilities.setTrackingInfo("AttendancePunchFragment", "Beat Plan Punch Reason");
                        if (punchoutRemark == null || punchoutRemark.isEmpty()) {
                            Toast.makeText(getActivity(), "Please Enter Remark.", Toast.LENGTH_SHORT).show();
                        } else {
                            alert1.dismiss();
                            sendBeatplanPunchoutData();
                        }
                    }
                });
            }

            // Copies the stored punch-out reason array after a "Select Your Reason" placeholder.
            // If nothing is stored, the list holds only the placeholder.
            private void punchoutReason() {
                ArrayList<String> punct =
                        PreferenceUtils.getArrayStringPreference(getActivity(), getActivity()
                                .getResources().getString(R.string.master_punchout_reason));

                punchoutReason = new ArrayList<String>();
                punchoutReason.add("Select Your Reason");
                if (punct != null && !punct.isEmpty()) {
                    for (String s : punct) {
                        punchoutReason.add(s);
                    }
                }
            }

        });
        day1 = view.findViewById(R.id.text_mark_att_day_punch);
        date = view.findViewById(R.id.text_mark_att_date_punch);
        day = Calendar.getInstance().get(Calendar.DATE);
        // Full day-of-week name in the device locale, such as the long form shown beside the
        // dd/MM/yyyy date.
        String day2 = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date1 = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
        day1.setText(day2);
        date.setText(date1);

        apply_leave = view.findViewById(R.id.apply_leave_punch);
        // Opens the leave dialog and wires its date pickers, reason spinner and submit button. A
        // new dialog and new listeners are created on every click.
        apply_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("AttendancePunchFragment", "Apply Leave");
                dialog = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.alert_leave_apply, null);
                dialog.setView(dialogView);
                // The dialog is shown before its views are looked up. That works because
                // dialogView is already inflated.
                alert = dialog.show();

                // Storing these in the static fields points the date pickers at this dialog's
                // inputs, replacing those of any earlier dialog.
                edittextFrom = (EditText) dialogView.findViewById(R.id.edittext_from);
                imageCalenderFrom = (ImageButton) dialogView.findViewById(R.id.image_calender_from);

                edittextTo = (EditText) dialogView.findViewById(R.id.edittext_to);
                imageCalenderTo = (ImageButton) dialogView.findViewById(R.id.image_calender_to);

                // Both the field and its calendar icon open SelectDateFragment, which writes the
                // from date.
                edittextFrom.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        new SelectDateFragment().show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                });

                imageCalenderFrom.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        new SelectDateFragment().show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                });

                // Both the field and its calendar icon open SelectDateFragment1, which writes the
                // to date.
                edittextTo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        new SelectDateFragment1().show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                });

                imageCalenderTo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        new SelectDateFragment1().show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                });


                buttonApplyLeaveSumbit = (PaperButton) dialogView.findViewById(R.id.button_apply_leave_sumbit);
                spinnerReason = (Spinner) dialogView.findViewById(R.id.spinner_reason);

                editTextRemark = (EditText) dialogView.findViewById(R.id.editText_Remark);

                // Reads the same preference key as the punch-out reasons and puts the same
                // placeholder first.
                applyForLeaveReason();
                applyForLeaveReason.removeAll(Collections.singleton(null));
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, applyForLeaveReason);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerReason.setAdapter(dataAdapter);

                // The remark box is editable only while "Other" is selected, compared without
                // regard to case. Any other choice disables it, but its existing text stays.
                spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectedItem = spinnerReason.getSelectedItem().toString();
                        Log.d("Selected item : ", selectedItem);

                        if (selectedItem.equalsIgnoreCase("Other")) {
                            editTextRemark.setEnabled(true);
                        } else {
                            editTextRemark.setEnabled(false);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Submit button to get leave details
                buttonApplyLeaveSumbit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Utilities.setTrackingInfo("AttendancePunchFragment", "Leave Submission");
                        // Checks run in order: from date, to date, a real reason instead of the
                        // placeholder, then whether the remark matches the reason. Only the first
                        // failure is shown as a toast.
                        if (edittextFrom.getText().toString() == null || edittextFrom.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please enter from date", Toast.LENGTH_SHORT).show();
                        } else if (edittextTo.getText().toString() == null || edittextTo.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please enter to date", Toast.LENGTH_SHORT).show();
                        } else if (spinnerReason.getSelectedItem() == null || spinnerReason.getSelectedItem().equals("Select Your Reason")) {
                            Toast.makeText(getActivity(), "Please select your reason", Toast.LENGTH_SHORT).show();
                        } else if ((!spinnerReason.getSelectedItem().equals("Other") && editTextRemark.getText().toString().isEmpty())
                                || (spinnerReason.getSelectedItem().equals("Other") && !editTextRemark.getText().toString().isEmpty())) {
                            sendLeaveDetails();
                        } else {
                            Toast.makeText(getActivity(), "Please enter remark", Toast.LENGTH_SHORT).show();
                        }
                    }


                    // Dismisses the dialog and copies the user id, role, dates, reason and remark
                    // into a new DTO marked offline, then hands it to saveLeaveDetails.
                    private void sendLeaveDetails() {
                        alert.dismiss();
                        applyLeavedto = new ApplyLeaveDTO();

                        // Adding Values into object
                        applyLeavedto.setUserId(PreferenceUtils.
                                getStringPreference(getActivity(), getActivity().getResources().
                                        getString(R.string.user_id)));

                        applyLeavedto.setRole(PreferenceUtils.
                                getStringPreference(getActivity(), getActivity().getResources().
                                        getString(R.string.user_role)));

                        applyLeavedto.setDateFrom(edittextFrom.getText().toString());
                        applyLeavedto.setDateTo(edittextTo.getText().toString());
                        applyLeavedto.setReason(spinnerReason.getSelectedItem().toString());

                        applyLeavedto.setRemark(editTextRemark.getText().toString());

                        applyLeavedto.setOffline("true");

                        saveLeaveDetails(applyLeavedto);
                    }

                    // Converts the dates, inserts the row locally, then posts it when connected.
                    // When not connected, the row stays offline and a toast tells the user.
                    private void saveLeaveDetails(ApplyLeaveDTO applyLeave) {

                        try {

                            String fromDate = applyLeave.getDateFrom();
                            // Example: the picker text "07/11/<year>" is parsed as dd/MM/yyyy and
                            // stored as "<year>-11-07".
                            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate);
                            String fromDate1 = new SimpleDateFormat("yyyy-MM-dd").format(date);

                            String toDate = applyLeave.getDateTo();
                            Date targetDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDate);
                            String toDate1 = new SimpleDateFormat("yyyy-MM-dd").format(targetDate);

                            applyLeave.setDateFrom(fromDate1);
                            applyLeave.setDateTo(toDate1);

                        } catch (ParseException | java.text.ParseException e) {
                            e.printStackTrace();
                        }
                        // Insert DTO into sqlite database
                        ApplyLeaveDataLoader applyLeaveMaster = new ApplyLeaveDataLoader(getActivity());
                        // The returned row id becomes the DTO's id, which the later update relies
                        // on to find this row.
                        long inserted = applyLeaveMaster.insert(applyLeave, "apply_leave_table");

                        applyLeave.setId(Long.toString(inserted));
                        Log.d("ApplyLeaveDTO insert ", "" + inserted);

                        // To check network connection
                        if (NetworkUtil.isConnected(getActivity())) {
                            try {
                                // Adding values to Hashmap interface
                                HashMap<String, String> requestParams = new HashMap<>();

                                // HashMap for parameters goes here
                                requestParams
                                        .put(getResources().getString(R.string.user_id), PreferenceUtils.
                                                getStringPreference(getActivity(), getActivity().getResources().
                                                        getString(R.string.user_id)));

                                requestParams
                                        .put(getResources().getString(R.string.user_role), PreferenceUtils.
                                                getStringPreference(getActivity(), getActivity().getResources().
                                                        getString(R.string.user_role)));

                                requestParams
                                        .put(getResources().getString(R.string.user_otp), PreferenceUtils.
                                                getStringPreference(getActivity(), getActivity().getResources().
                                                        getString(R.string.user_otp)));

                                // These keys are fixed literals, unlike the user keys above, which
                                // come from string resources.
                                requestParams.put("fromDate", applyLeave.getDateFrom());
                                requestParams.put("toDate", applyLeave.getDateTo());
                                requestParams.put("reason", applyLeave.getReason());

                                requestParams.put("remark", applyLeave.getRemark());

                                // Sending values to get response to server
                                ApplyforleaveRequest(requestParams, getActivity());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getActivity(), getResources()
                                    .getString(R.string.offline_apply_leave_msg), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Posts the leave form to the base URL plus the add-leave path. The Context
                    // parameter named dialog is used only for the result toast.
                    private void ApplyforleaveRequest(HashMap<String, String> requestParams, Context dialog) {
                        NetworkCallback postCallBack = new NetworkCallback() {

                            @Override
                            public void onSuccess(String response) {
                                try {

                                    JSONObject jsonRes = new JSONObject(response);
                                    // The request counts as accepted when the response's "Error"
                                    // value equals the response_status_false string, ignoring
                                    // case. Only then is the row updated and the message shown.
                                    if (jsonRes.getString("Error").equalsIgnoreCase(
                                            getResources().getString(R.string.response_status_false))) {
                                        String responsemsg = jsonRes.getString(getResources().getString(
                                                R.string.response_msg));

                                        ApplyLeaveDataLoader applyLeaveDataLoader = new ApplyLeaveDataLoader(getActivity());

                                        // Flips the shared DTO to "false" so the stored row no
                                        // longer counts as offline.
                                        applyLeavedto.setOffline("false");

                                        Log.d("ApplyLeave", "" + applyLeaveDataLoader.update(applyLeavedto));
                                        Toast.makeText(dialog, responsemsg, Toast.LENGTH_LONG).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            // Errors are ignored, so the local row keeps offline "true".
                            @Override
                            public void onError(int responseCode) {

                            }

                        };

// To call HttpRequstTask to get response from server

                        HttpRequestTaskWithProgressBarAndHeaders task =
                                new HttpRequestTaskWithProgressBarAndHeaders(getActivity(),
                                        postCallBack, getResources().getString(R.string.progress_bar_msg), requestParams,
                                        HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                        String urltopost = getResources().getString(R.string.url_base)
                                .trim()
                                + getResources().getString(R.string.url_add_leave).trim();

                        // execute() runs the task on AsyncTask's default serial executor.
                        task.execute(urltopost);

                    }
                });
            }

            // Builds the leave reason list the same way as the punch-out list: the placeholder
            // first, then any stored reasons.
            private void applyForLeaveReason() {
                ArrayList<String> leaverea =
                        PreferenceUtils.getArrayStringPreference(getActivity(), getActivity()
                                .getResources().getString(R.string.master_punchout_reason));

                applyForLeaveReason = new ArrayList<String>();
                applyForLeaveReason.add("Select Your Reason");
                if (leaverea != null && !leaverea.isEmpty()) {
                    for (String s : leaverea) {
                        applyForLeaveReason.add(s);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Date picker for the leave "to" field. It writes through the static edittextTo because, as a
     * static nested class, it has no reference to the fragment.
     */
    public static class SelectDateFragment1 extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        /* Create an instance of DatePickerDialog */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            /* Use the current date as the default date in the picker */
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            // Opens on today's date. The fragment itself is the listener that receives the chosen
            // date.
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // DatePicker months start at 0, so one is added. Example: picking March passes mm 2
            // and formats month 3.
            populateSetDate(yy, mm + 1, dd);
        }

        // Writes the picked date as dd/MM/yyyy into the "to" field
        private void populateSetDate(int year, int month, int day) {
            // The field is null once the fragment's view is destroyed, and nothing is written
            // then.
            if (edittextTo == null) {
                return;
            }

            // The first chain pads day and month below 10 with a leading zero.
            if (day < 10 && month < 10) {
                edittextTo.setText("0" + day + "/" + "0" + month +
                        "/" + year);
            } else if (day < 10 && month > 10) {
                edittextTo.setText("0" + day + "/" +
                        month + "/" + year);
            } else if (day > 10 && month < 10) {
                edittextTo.setText(day + "/" +
                        "0" + month + "/" + year);
            } else {
                edittextTo.setText(day + "/" +
                        month + "/" + year);
            }

            // This second chain runs after the first and sets the text again, so its result is
            // what the field shows. Example: day 5, month 10 gives "05/10/<year>".
            if (day < 10 && month < 10) {
                edittextTo.setText("0" + day + "/" + "0" + month +
                        "/" + year);
            } else if (day < 10 && month >= 10) {
                edittextTo.setText("0" + day + "/" +
                        month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edittextTo.setText(day + "/" +
                        "0" + month + "/" + year);
            } else {
                edittextTo.setText(day + "/" +
                        month + "/" + year);
            }
        }
    }

    /**
     * Date picker for the leave "from" field. It mirrors SelectDateFragment1 but writes through
     * the static edittextFrom.
     */
    public static class SelectDateFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        /* Create an instance of DatePickerDialog */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            /* Use the current date as the default date in the picker */
            final Calendar calendar = Calendar.getInstance();
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), this, yy, mm, dd);
        }

        @Override
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // Shifts the zero-based month to 1–12 before formatting.
            populateSetDate(yy, mm + 1, dd);
        }

        // Writes the picked date as dd/MM/yyyy into the "from" field
        private void populateSetDate(int year, int month, int day) {
            // Skips the write after onDestroyView has cleared the static field.
            if (edittextFrom == null) {
                return;
            }

            // Produces dd/MM/yyyy with zero padding, the format that saveLeaveDetails later
            // parses.
            if (day < 10 && month < 10) {
                edittextFrom.setText("0" + day + "/" + "0" + month +
                        "/" + year);
            } else if (day < 10 && month >= 10) {
                edittextFrom.setText("0" + day + "/" +
                        month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edittextFrom.setText(day + "/" +
                        "0" + month + "/" + year);
            } else {
                edittextFrom.setText(day + "/" +
                        month + "/" + year);
            }

            // This chain repeats the same formatting and sets the field again. The text it writes
            // is the final value.
            if (day < 10 && month < 10) {
                edittextFrom.setText("0" + day + "/" + "0" + month +
                        "/" + year);
            } else if (day < 10 && month >= 10) {
                edittextFrom.setText("0" + day + "/" +
                        month + "/" + year);
            } else if (day >= 10 && month < 10) {
                edittextFrom.setText(day + "/" +
                        "0" + month + "/" + year);
            } else {
                edittextFrom.setText(day + "/" +
                        month + "/" + year);
            }
        }
    }

    /**
     * Shows today's first punch-in row. Once one exists, it highlights the punch-out card and
     * disables the punch-in button. With no row, the views keep their current state.
     */
    public void getPunchInDetails() {
        PunchInDataLoader punchindataloader = new PunchInDataLoader(getActivity());
        // The selection is a raw SQL condition, and the other arguments are passed as null.
        ArrayList<PunchInDTO> punchindata = punchindataloader.read("date = '" + currentDate + "'"
                , null, null, null, null);

        if (punchindata != null && !punchindata.isEmpty()) {
            punchInRetailerName.setText(punchindata.get(0).getRetailerName().toString());
            punchInLocation.setText(punchindata.get(0).getPunchinLocation().toString());
            punchInTime.setText(punchindata.get(0).getPunchInTime().toString());
            // Highlighting the punch-out card signals that punch-out is now the next step.
            punchOutImageLayout.setBackgroundColor(Color.parseColor("#ec1656"));
            punchInImageLayout.setEnabled(false);

        }
    }


    /**
     * Shows today's first punch-out row and disables the punch-out button. With no row, it hides
     * the details panel.
     */
    public void getPunchOutDetails() {
        BeatPlanPunchoutDataLoader punchoutdataloader = new BeatPlanPunchoutDataLoader(getActivity());
        ArrayList<BeatPlanPunchoutDTO> punchoutdata = punchoutdataloader.read("date = '" + currentDate + "'"
                , null, null, null, null);

        if (punchoutdata == null || punchoutdata.isEmpty()) {
            punchOutDetailLayout.setVisibility(View.GONE);
        } else {
            punchOutImageLayout.setBackgroundColor(Color.parseColor("#ec1656"));
            punchOutDetailLayout.setVisibility(View.VISIBLE);
            punchOutRetailerName.setText(punchoutdata.get(0).getRetailerName().toString());
            punchOutLocation.setText(punchoutdata.get(0).getPunchLocation().toString());
            punchOutTime.setText(punchoutdata.get(0).getPunchTime().toString());
            punchOutImageLayout.setEnabled(false);

        }
    }

    /**
     * Gathers the time, date, GPS position and address plus the chosen reason and remark into the
     * shared DTO. It then either posts it and stores it, or stores it and refreshes the card when
     * offline.
     */
    private void sendBeatplanPunchoutData() {
        String gpsAddress = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Punch time is local HH:mm:ss, and the date is yyyy-MM-dd, which matches the date key the
        // cards read by.
        currentTimestamp = simpleDateFormat.format(new Date());
        String dt = formatter.format(new Date());
        gps = new GPSTracker(getActivity());
        latitude = String.valueOf(gps.getLatitude());
        longitude = String.valueOf(gps.getLongitude());

        try {
            // Looks up an address for the coordinates through the Google geocoding endpoint. The
            // first array element becomes the punch location.
            String[] gpsLatitudeLongitude = ReverseGeocodeUtil.getAddressByGpsCoordinates(
                    "http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=", latitude, longitude);
            gpsAddress = gpsLatitudeLongitude[0];
            String addressDetail = gpsLatitudeLongitude[1];
        } catch (Exception e) {
            // On any failure the location stays an empty string, and the punch-out is still saved
            // and sent.
            e.printStackTrace();
        }
        beatPlanPunchoutDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.user_id)));
        beatPlanPunchoutDTO.setRole(PreferenceUtils.getStringPreference(getActivity(),
                getActivity().getResources().getString(R.string.user_role)));
        // Reads the spinner's current item, so it includes the placeholder if no reason was
        // chosen.
        beatPlanPunchoutDTO.setReason(spinnerPunchoutReason.getSelectedItem().toString());
        beatPlanPunchoutDTO.setRemark(punchoutRemark);
        beatPlanPunchoutDTO.setOffline("true");
        beatPlanPunchoutDTO.setPunchTime(currentTimestamp);
        beatPlanPunchoutDTO.setPunchLocation(gpsAddress);
        // No retailer applies to this punch-out, so code and name are empty both locally and in
        // the request.
        beatPlanPunchoutDTO.setRetailerCode("");
        beatPlanPunchoutDTO.setRetailerName("");
        beatPlanPunchoutDTO.setLatitude(latitude);
        beatPlanPunchoutDTO.setLongitude(longitude);
        beatPlanPunchoutDTO.setDate(dt);

        // Online path. The request is started and the row is stored as offline; the callback later
        // marks it sent.
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                //Beatplan Punchout Request
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams
                        .put(getResources().getString(R.string.user_id), PreferenceUtils.
                                getStringPreference(getActivity(), getActivity().getResources().
                                        getString(R.string.user_id)));
                requestParams
                        .put(getResources().getString(R.string.user_role), PreferenceUtils.
                                getStringPreference(getActivity(), getActivity().getResources().
                                        getString(R.string.user_role)));
                requestParams
                        .put(getResources().getString(R.string.user_otp), PreferenceUtils.
                                getStringPreference(getActivity(), getActivity().getResources().
                                        getString(R.string.user_otp)));
                requestParams.put(getResources().getString(R.string.beatplan_punchout_reason), spinnerPunchoutReason.getSelectedItem().toString());
                requestParams.put(getResources().getString(R.string.beatplan_punchout_remark), punchoutRemark);
                requestParams.put(getResources().getString(R.string.beatplan_punchout_offline), "true");
                requestParams.put(getResources().getString(R.string.beatplan_punchout_punchTime), currentTimestamp);
                requestParams.put(getResources().getString(R.string.beatplan_punchout_punchLocation), gpsAddress);
                requestParams.put(getResources().getString(R.string.beatplan_punchout_retailerCode), "");
                requestParams.put(getResources().getString(R.string.beatplan_punchout_retailerName), "");
                requestParams.put(getResources().getString(R.string.beatplan_punchout_latitude), latitude);
                requestParams.put(getResources().getString(R.string.beatplan_punchout_longitude), longitude);
                // Sending values to get response to server
                beatplanPunchoutRequest(requestParams, getActivity());
                // The request runs on a background thread, so this insert does not wait for the
                // server. The callback then updates the same DTO object.
                saveBeatplanPunchoutInDB(beatPlanPunchoutDTO);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Offline path: store the row and refresh the card at once, so the punch-out shows
            // without waiting for a server.
            Toast.makeText(getActivity(), getResources()
                    .getString(R.string.offline_punch_out_msg), Toast.LENGTH_LONG).show();
            saveBeatplanPunchoutInDB(beatPlanPunchoutDTO);
            getPunchOutDetails();
        }
    }

    /**
     * Inserts the DTO into the beat-plan punch-out table, which both the card and the success
     * callback read.
     */
    private void saveBeatplanPunchoutInDB(BeatPlanPunchoutDTO beatplanPunchout) {

        BeatPlanPunchoutDataLoader BeatPlanPunchoutLoader = new BeatPlanPunchoutDataLoader(getActivity());
        BeatPlanPunchoutLoader.insert(beatplanPunchout, "beatplan_punchout_reason");
    }


    /**
     * Posts the punch-out to the base URL plus the punch-out path. On acceptance it marks the
     * stored row sent, shows the server message and refreshes the card.
     */
    private void beatplanPunchoutRequest(HashMap<String, String> requestParams, Context dialog) {
        NetworkCallback postCallBack = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject jsonRes = new JSONObject(response);
                    // Same acceptance rule as the leave request: "Error" must equal the
                    // response_status_false string.
                    if (jsonRes.getString("Error").equalsIgnoreCase(
                            getResources().getString(R.string.response_status_false))) {
                        String responsemsg = jsonRes.getString(getResources().getString(
                                R.string.response_msg));
                        BeatPlanPunchoutDataLoader loader = new BeatPlanPunchoutDataLoader(getActivity());
                        beatPlanPunchoutDTO.setOffline("false");
                        loader.update(beatPlanPunchoutDTO);
                        Toast.makeText(getActivity(), responsemsg, Toast.LENGTH_LONG).show();
                        // Disables punch-out right away; getPunchOutDetails then fills the details
                        // from the stored row.
                        punchOutImageLayout.setEnabled(false);
                        getPunchOutDetails();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Errors are ignored, so the row remains offline "true" and the card is not refreshed
            // from here.
            @Override
            public void onError(int responseCode) {
            }

        };

// To call HttpRequstTask to get response from server

        HttpRequestTaskWithProgressBarAndHeaders task =
                new HttpRequestTaskWithProgressBarAndHeaders(getActivity(),
                        postCallBack, getResources().getString(R.string.progress_bar_msg), requestParams,
                        HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String urltopost = getResources().getString(R.string.url_base)
                .trim()
                + getResources().getString(R.string.url_beatplan_punchout).trim();
        // Runs on the thread-pool executor, so this request does not queue behind other tasks on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urltopost);

    }
}
