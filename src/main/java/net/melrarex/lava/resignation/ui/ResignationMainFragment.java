/*
 * Resignation form screen: the user picks a reason, says whether notice is served and sets a last
 * working day, then confirms, and the request is sent with the device location. On start the
 * screen fetches the server date, which replaces the device date in todayDate and anchors both the
 * auto-filled date and the picker range. Saving validates the form and shows a Yes/No
 * confirmation; on Yes the screen fetches location, and the location callback builds the
 * ResignationRequest and sends it through a new ResignationPresenter. A successful result shows a
 * one-button dialog whose onDone pops this fragment off the back stack.
 */
package net.melrarex.lava.resignation.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.resignation.model.ResignationRequest;
import net.melrarex.lava.resignation.model.ResignationResponse;
import net.melrarex.lava.resignation.model.ResignationWraper;
import net.melrarex.lava.resignation.model.ServerDateResponse;
import net.melrarex.lava.resignation.presenter.ResignationPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class ResignationMainFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, ViewContract<ResignationWraper>, DialogActions, LocationCaptureFused.LocationReady {

    private String fragmentId;
    private String activityId;
    private EditText editTextLastWorkingDate;
    private Spinner spinReasonForLeaving, spinNoticeperiod;
    private ImageButton imgCalenderDate;
    /**
     * requestDate holds the last working day as "yyyy-MM-dd" for the request, while the text field
     * shows "dd-MM-yyyy". todayDate uses "dd-MM-yyyy" and starts as the device date until the
     * server date arrives.
     */
    private String requestDate = "", todayDate= "";
    /**
     * Keeps the date picker from opening twice; it is cleared when a date is set or the picker is
     * cancelled.
     */
    private boolean isCalendarOpen = false;
    /**
     * Shared by the confirmation dialog and the success dialog, and set back to null after each
     * closes, so the save button can open a new one.
     */
    private CustomDialog customDialog;
    private PaperButton save, cancel;

    private ProgressDialog dialog;
    /**
     * Index 0 of each array is a placeholder; validation and the listeners treat position 0 as no
     * choice, and the notice handler matches the literal "Yes" and "No" entries.
     */
    String[] reasonForLeaving = {"Select Reason", "Personal", "Culture", "Growth", "Money", "Superior"};
    String[] noticePeriod = {"Select Notice ", "Yes", "No"};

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
        View rootView = inflater.inflate(R.layout.resignation_main_module, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Resignation");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        init(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The device date is set first, so the form still has a reference date if the server fetch
        // fails; a later server reply overwrites it.
        todayDate =  DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        // A null request makes the presenter run the server date task instead of a submission.
        new ResignationPresenter(this).startProcess(null, null);

    }

    private void init(View rootView) {
        // Back and outside taps cannot cancel the progress dialog, so it stays until hideProgress
        // dismisses it.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        editTextLastWorkingDate = rootView.findViewById(R.id.edittext_last_workingdate);
        spinReasonForLeaving = rootView.findViewById(R.id.spinner_reason_for_leaving);
        spinNoticeperiod = rootView.findViewById(R.id.spinner_notice_period_served);
        imgCalenderDate = rootView.findViewById(R.id.image_calender_last_workingdate);
        save = rootView.findViewById(R.id.save);
        cancel = rootView.findViewById(R.id.cancel);

        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        imgCalenderDate.setOnClickListener(this);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, reasonForLeaving);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinReasonForLeaving.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, noticePeriod);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNoticeperiod.setAdapter(adapter2);

        spinReasonForLeaving.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Changing the reason resets the notice choice to its placeholder and clears
                    // the date, so a date is only kept for the current pair of choices.
                    spinNoticeperiod.setSelection(0);
                editTextLastWorkingDate.setText("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinNoticeperiod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Serving notice fixes the last working day at todayDate plus seven days and locks
                // both the field and the calendar button; for example, the 28th of a 30-day month
                // gives the 5th of the next month.
                if ((position > 0) && (spinNoticeperiod.getSelectedItem().toString().equalsIgnoreCase("Yes"))) {
                    String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

                    Calendar c = Calendar.getInstance();
                    try {
                        c.setTime(formatter.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // When todayDate is set it replaces the device date parsed above, so the seven
                    // days count from the server date once it has been fetched.
                    if(Utilities.isNotNullOrEmpty(todayDate))
                        c.setTime(DateTimeFormatter.returnDateObject(todayDate,"dd-MM-yyyy"));
                    c.add(Calendar.DATE, 7);
                    String date1 = formatter.format(c.getTime());
                    editTextLastWorkingDate.setText("" + date1);
                    editTextLastWorkingDate.setEnabled(false);
                    imgCalenderDate.setClickable(false);
                    // The same date is kept as "yyyy-MM-dd" for the request, apart from the
                    // displayed form.
                    requestDate = DateTimeFormatter.getFormat(c.getTimeInMillis(), "yyyy-MM-dd");

                } else if ((position > 0) && (spinNoticeperiod.getSelectedItem().toString().equalsIgnoreCase("No"))) {

                    // Choosing "No" clears the date and unlocks the calendar so the user has to
                    // pick a day; the placeholder branch below does the same.
                    editTextLastWorkingDate.setText("");
                    editTextLastWorkingDate.setEnabled(true);
                    imgCalenderDate.setClickable(true);

                } else {
                    editTextLastWorkingDate.setText("");
                    editTextLastWorkingDate.setEnabled(true);
                    imgCalenderDate.setClickable(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                editTextLastWorkingDate.setText("");
                editTextLastWorkingDate.setEnabled(true);
                imgCalenderDate.setClickable(true);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Save opens the confirmation only after validation passes and only when no dialog is
        // held, so repeated taps do not stack dialogs.
        if(v.getId()==save.getId()){
            if(isValidData()) {
                if (customDialog == null) {
                    customDialog = new CustomDialog(getContext(), this, "Are you sure, you want to resign?", "Confirm", false, "No", "Yes");
                    customDialog.setCancelable(false);
                    customDialog.show();
                }
            }
        }else if(v.getId()==cancel.getId()) {
            finishFragment();
        }else if (v.getId() == imgCalenderDate.getId() || v.getId() == editTextLastWorkingDate.getId()) {
            // The picker opens only when a reason is chosen and notice is "No"; with "Yes" the
            // date is already fixed and locked.
            if ((spinReasonForLeaving.getSelectedItemPosition() > 0) && (spinNoticeperiod.getSelectedItemPosition() > 0) && (spinNoticeperiod.getSelectedItem().toString().equalsIgnoreCase("No"))) {
                if (!isCalendarOpen) {
                    dateDialog();
                }
            } else {
                Utilities.showShortToast(getActivity(), "Please select Reason and notice period.");
            }
        }
    }
    /**
     * Opens a picker bounded from todayDate to the next day, so only those two days can be chosen;
     * with todayDate on the 10th, the 10th and 11th are selectable. The device date is used when
     * todayDate is empty.
     */
    private void dateDialog() {
        isCalendarOpen = true;
        Calendar c = Calendar.getInstance();
        Calendar date = Calendar.getInstance();

        if(Utilities.isNotNullOrEmpty(todayDate)) {
            Date todayDate1 = DateTimeFormatter.returnDateObject(todayDate, "dd-MM-yyyy");
            c.setTime(todayDate1);
            date.setTime(todayDate1);
        }

        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        date.add(Calendar.DAY_OF_MONTH, 1);
        Date currentDateMinusOneDay = date.getTime();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setCalendarViewShown(true);
            datePickerDialog.getDatePicker().setSpinnersShown(false);
        }
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(currentDateMinusOneDay.getTime());
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
        // Cancelling clears the open flag so the picker can be opened again.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                isCalendarOpen = false;
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        Calendar selectedDate = Calendar.getInstance();
        // The month from the picker is zero-based, as Calendar.set expects; the time of day stays
        // at the current time, which the date-only formats below drop.
        selectedDate.set(year, month, day);
        editTextLastWorkingDate.setText(DateTimeFormatter.getFormat(selectedDate.getTimeInMillis(), "dd-MM-yyyy"));
        requestDate = DateTimeFormatter.getFormat(selectedDate.getTimeInMillis(), "yyyy-MM-dd");

        isCalendarOpen = false;

    }

    @Override
    public void onError(Exception ex) {
        // Every task failure shows the same generic message, whatever the exception.
        Utilities.showSnakeBar(getContext(), getResources().getString(R.string.toast_report_new_model_error_occurred));
    }



    @Override
    public void showData(ResignationWraper wraper) {
        // Results are told apart by which slot of the wrapper is set: a resignation response is
        // checked first, and a server date response only updates todayDate.
        if (wraper != null) {
            if(wraper.getResignationResponse() !=null){

                ResignationResponse resignationResponse=wraper.getResignationResponse();
                if(resignationResponse.getError().equalsIgnoreCase("false")) {

                    // The one-button success dialog reports back through onDone, which closes this
                    // screen.
                    customDialog = new CustomDialog(getContext(), this, "Resignation processed successfully.", "", true);
                    customDialog.setCancelable(false);
                    customDialog.show();

                }else {

                    // Shows the server's message when there is one, otherwise the generic error
                    // text.
                    if (Utilities.isNotNullOrEmpty(resignationResponse.getMsg()))
                        Utilities.showSnakeBar(getContext(), resignationResponse.getMsg());
                    else
                        Utilities.showSnakeBar(getContext(), getResources().getString(R.string.toast_report_new_model_error_occurred));
                }
            }else if(wraper.getServerDateResponse() !=null)  {
               ServerDateResponse serverDateResponse=wraper.getServerDateResponse();
               // The server date arrives as "yyyy-MM-dd HH:mm:ss" and is stored as "dd-MM-yyyy",
               // the format the notice and picker code parses.
               if(serverDateResponse.getError().equalsIgnoreCase("false"))
                   todayDate =  DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss",serverDateResponse.getDate(),"dd-MM-yyyy");
               else
                   Utilities.showSnakeBar(getContext(), getResources().getString(R.string.toast_report_new_model_error_occurred));

           }
        } else {
            Utilities.showSnakeBar(getContext(), getResources().getString(R.string.toast_report_new_model_error_occurred));
        }

    }

    @Override
    public void showProgress() {
        dialog.show();
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        Utilities.showSnakeBar(getContext(), message);

    }

    @Override
    public void onDone(Object data) {
        // Reached from the success dialog: it closes the dialog, leaves the screen and drops the
        // dialog reference.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        finishFragment();
        customDialog = null;
    }

    @Override
    public void onYesClick() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = null;

        // Yes continues the submission by asking for location; the request itself is built only in
        // onLocationReady.
        fetchLocation();

    }

    @Override
    public void onNoClick() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = null;
    }
    private boolean isValidData() {
        if (spinReasonForLeaving != null) {
            // For an ArrayAdapter the item id equals the position, so id 0 means the placeholder
            // entry is still selected.
            if (spinReasonForLeaving.getSelectedItemId() == 0) {
                Utilities.showSnakeBar(getContext(), "Please select Reason for Leaving.");
                return false;
            }
        }
        if (spinNoticeperiod != null) {
            if (spinNoticeperiod.getSelectedItemId() == 0) {
                Utilities.showSnakeBar(getContext(), "Please select Notice Period Served.");
                return false;
            }
        }
        // The field's text is checked rather than requestDate; the notice handler and the picker
        // set both together.
        if (!Utilities.isNotNullOrEmpty(editTextLastWorkingDate.getText().toString())) {
            Utilities.showSnakeBar(getContext(), "Please enter Last Working Date.");
            return false;
        }
        return true;
    }


    private void fetchLocation() {
    // When the permission check returns false, the submission stops here.
    if(Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)){

        new LocationCaptureFused(getActivity(),false,this).fetchLocation("");
     }

    }

    @Override
    public void onLocationReady(Location location, String msg) {
        // The message "permissiondenied" stops the submission with a toast; any other message is
        // taken as a location fix, and its coordinates go into the request.
        if (msg.equals("permissiondenied")) {

            Utilities.showShortToastLong(getContext(), "Resignation not submitted, not able to get the location ");
        }else {

            String lattitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());

            ResignationRequest resignationRequest= new ResignationRequest();
            resignationRequest.setLattitude(lattitude);
            resignationRequest.setLongitude(longitude);
            resignationRequest.setLast_working_day(requestDate);
            // The reason is sent as the visible spinner text, and the notice choice maps to "1"
            // for Yes and "0" for anything else.
            resignationRequest.setReason((String) spinReasonForLeaving.getSelectedItem());
            if(((String) spinNoticeperiod.getSelectedItem()).equalsIgnoreCase("yes"))
                resignationRequest.setServe_notice_period("1");
            else
                resignationRequest.setServe_notice_period("0");
            // The username comes from the stored user id preference, and the creation date is the
            // device date, not todayDate.
            resignationRequest.setUsername(PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id)));
            resignationRequest.setResignation_created_on(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));

            if (Utilities.isNetworkConnected(getContext())) {
                // A new presenter is made for each submission, and its result comes back through
                // showData.
                ResignationPresenter resignationPresenter = new ResignationPresenter(this);
                resignationPresenter.startProcess(resignationRequest,null);

            } else {
                Utilities.showShortToastLong(getContext(), getResources().getString(R.string.Internet_Msg));
            }



        }
    }
    private void finishFragment() {
        // Any exception from popBackStack is printed and ignored, so closing the screen does not
        // crash.
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
