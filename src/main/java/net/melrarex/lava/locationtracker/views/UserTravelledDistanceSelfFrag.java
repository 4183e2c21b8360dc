/*
 * Shows a list of per-user travelled-distance records fetched through TrackeLocationPresenter,
 * with an optional date-range filter. On view creation the header shows today's weekday and date,
 * and an unfiltered request is sent. The presenter is given this fragment as its ViewContract, so
 * it reports back through showProgress, hideProgress, showData and showMessage. The filter
 * dialog's from and to fields open date pickers, and onDateSet writes the picked date into
 * whichever field isFromDate selects, so pickers must be opened through openCalendarFrom or
 * openCalendarTo, which set that flag. Dates are held in the fields as dd-MM-yyyy and converted to
 * yyyy-MM-dd only when a filtered request is built.
 */
package net.melrarex.lava.locationtracker.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.presenter.TrackeLocationPresenter;
import net.melrarex.lava.locationtracker.stubs.UserTravelledDistanceListResponse;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * The fragment is its own click listener, date-set listener and view contract, so the single
 * onClick switch handles both the header filter icon and the widgets inside the filter dialog.
 */
public class UserTravelledDistanceSelfFrag extends Fragment implements OnItemClickListener,ViewContract<UserTravelledDistanceListResponse>,View.OnClickListener,DialogActions<Object>,DatePickerDialog.OnDateSetListener
{
    RecyclerView recyclerView;
    LinearLayout no_data_found_layout,layout_parent;
    private ProgressDialog progressDialog;


    private TrackeLocationPresenter presenter;

    /**
     * A non-null builder means the filter dialog is already built and open, so openFilterDailog
     * does nothing; the submit and cancel handlers set it back to null so the next open inflates a
     * fresh dialog.
     */
    AlertDialog.Builder dailog;
    private AlertDialog alertDialog;
    /**
     * These dialog widgets exist only after openFilterDailog has run; getDataFromServer(true),
     * isValidData and both calendar openers read them, so they depend on the dialog having been
     * built.
     */
    private EditText etDialogTextFrom;
    private EditText etDialogTextTo;
    private ImageView ibDialogCalenderFrom;
    private ImageView ibDialogCalenderTo;
    /**
     * Selects the field onDateSet fills: openCalendarFrom sets it to true, and openCalendarTo sets
     * it to false only after the from field passes its checks.
     */
    private boolean isFromDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.travelled_distance_self, container, false);

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.travell_conveince));
        ImageView filter = (ImageView) view.findViewById(R.id.image_filter);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layout_parent = (LinearLayout) view.findViewById(R.id.layout_parent);
        no_data_found_layout = (LinearLayout) view.findViewById(R.id.layout_no_records);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        TextView text_info_communication_day = (TextView) view.findViewById(R.id.text_info_communication_day);
        TextView text_info_communication_date = (TextView) view.findViewById(R.id.text_info_communication_date);

        // The header shows the full weekday name in the device's default locale, followed by
        // today's date as dd-MM-yyyy.
        Calendar calendar = Calendar.getInstance();
        text_info_communication_day.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        text_info_communication_date.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));

        filter.setOnClickListener(this);
        // The first load sends empty from and to dates, which is the unfiltered request.
        getDataFromServer(false);

        return view;
    }

    @Override
    public void onItemClick(Object obj)
    {

        // The cast expects the clicked object to be the row's UserDistaanceDetail; any other type
        // throws ClassCastException.
        UserTravelledDistanceListResponse.UserDistaanceDetail detail = (UserTravelledDistanceListResponse.UserDistaanceDetail) obj;

        Bundle b = new Bundle();
        b.putString("USER_ID", detail.getUser_id());
        b.putString("date", detail.getCreated_on());
        b.putString("role", detail.getRole_id());
        // The display name is the first and last names joined by one space.
        b.putString("USER_NAME", detail.getFirst_name()+" "+detail.getLast_name());
        b.putString("total_distance", detail.getTotal_distance());
        DistanceDetailFragment fragment = DistanceDetailFragment.newInstance("", "",b);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replacing the content frame and adding the transaction to the back stack lets Back
        // return to this list.
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    public static final String GET_USER_LIST_WITH_DISTANCE = "get_user_list_with_distance";

    /**
     * Builds the request map and hands it to a new presenter; with isFilterOn the dialog's
     * dd-MM-yyyy texts are reformatted to yyyy-MM-dd, otherwise both dates are sent as empty
     * strings.
     */
    private void getDataFromServer(boolean isFilterOn)
    {
        if (Utilities.isNetworkConnected(getContext()))
        {
            // A new progress dialog is created for each request, and it is shown only when the
            // presenter calls showProgress; when offline, no dialog is created and only a toast
            // appears.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            progressDialog.setCancelable(false);
            presenter = new TrackeLocationPresenter(this);

            HashMap<String, String> stringStringHashMap = new HashMap<>();
            String userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
            String roleId =  PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
            stringStringHashMap.put("username", userId);
            stringStringHashMap.put("role_name", roleId);

            if(isFilterOn)
            {
                stringStringHashMap.put("from_date", DateTimeFormatter.FormatDate("dd-MM-yyyy",etDialogTextFrom.getText().toString(),"yyyy-MM-dd"));
                stringStringHashMap.put("to_date",DateTimeFormatter.FormatDate("dd-MM-yyyy",etDialogTextTo.getText().toString(),"yyyy-MM-dd"));
            }
            else
            {
                stringStringHashMap.put("from_date", "");
                stringStringHashMap.put("to_date", "");
            }
            presenter.startProcess(stringStringHashMap, GET_USER_LIST_WITH_DISTANCE);
        }
        else
        {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }
    }

    @Override
    public void onClick(View v)
    {
        // The filter icon opens the dialog, and both the text field and the calendar icon of each
        // date open the matching picker.
        switch (v.getId())
        {
            case R.id.image_filter:
                openFilterDailog();
                break;

            case R.id.edittext_from:
            case R.id.image_calender_from:
                openCalendarFrom();
                break;

            case R.id.edittext_to:
            case R.id.image_calender_to:
                openCalendarTo();
                break;

        }
    }



    @Override
    public void showData(UserTravelledDistanceListResponse message) {
        // A null response is ignored, and an error field other than "false" (compared
        // case-insensitively) shows the server's message instead of data.
        if (message != null) {
            if (message.getError().equalsIgnoreCase("false")) {
                // Only the user-list request type is handled; any other request type leaves the
                // screen unchanged.
                switch (message.getRequest_type()) {
                    case GET_USER_LIST_WITH_DISTANCE:
                        ArrayList<UserTravelledDistanceListResponse.UserDistaanceDetail> distaanceDetails_List = message.getData().getUser_data();
                        // A null or empty list hides the parent layout and shows the no-records
                        // layout; otherwise a new adapter receives the rows together with the
                        // response's base-location amount limit and daily distance limit.
                        if (distaanceDetails_List!=null && distaanceDetails_List.size() > 0) {

                            layout_parent.setVisibility(View.VISIBLE);
                            no_data_found_layout.setVisibility(View.GONE);
                            UserTravelledDistanceSelfAdapter userTravelledDistanceSelfAdapter = new UserTravelledDistanceSelfAdapter(distaanceDetails_List,UserTravelledDistanceSelfFrag.this,getContext(),message.getMax_amount_for_base_location(),message.getMax_distance_travel_in_a_day());
                            recyclerView.setAdapter(userTravelledDistanceSelfAdapter);
                        } else {

                            layout_parent.setVisibility(View.GONE);
                            no_data_found_layout.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else {
                showMessage(message.getMsg());
            }
        }
    }

    @Override
    public void showProgress() {
        // The null check covers the cases where no networked request has been made yet or
        // onDestroyView has cleared the dialog.
        if (this.progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (this.progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the progress window from outliving the fragment's view, and
        // clearing the field makes later show and hide calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }


    /**
     * Builds the non-cancelable filter dialog only when none is open, and keeps the widget
     * references in fields for the date pickers and the request builder.
     */
    public void openFilterDailog() {
        if (dailog == null) {
            dailog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater1 = getActivity().getLayoutInflater();
            View view = inflater1.inflate(R.layout.filter_date_dialog, null);
            TextView tvTitle =  view.findViewById(R.id.text_ViewDialogTitle);
            tvTitle.setText("Travelled Distance");
            dailog.setView(view);
            dailog.setCancelable(false);

            etDialogTextFrom = (EditText) view.findViewById(R.id.edittext_from);
            ibDialogCalenderFrom = (ImageView) view.findViewById(R.id.image_calender_from);
            etDialogTextTo = (EditText)view.findViewById(R.id.edittext_to);
            ibDialogCalenderTo = (ImageView)view.findViewById(R.id.image_calender_to);



            final PaperButton submit = (PaperButton)view.findViewById(R.id.button_apply_leave_sumbit);
            PaperButton cancel = (PaperButton)view.findViewById(R.id.button_apply_leave_cancel);

            etDialogTextFrom.setOnClickListener(this);
            ibDialogCalenderFrom.setOnClickListener(this);
            etDialogTextTo.setOnClickListener(this);
            ibDialogCalenderTo.setOnClickListener(this);
            submit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Utilities.isNetworkConnected(UserTravelledDistanceSelfFrag.this.getContext()))
                    {
                        // Submit needs both dates to be non-empty; when offline, the tap does
                        // nothing and the dialog stays open.
                        if (isValidData())
                        {
                            // The dialog is closed first, then the request reads the still-filled
                            // fields, and the builder is cleared last so the next open rebuilds
                            // the dialog.
                            alertDialog.cancel();
                            getDataFromServer(true);
                            dailog = null;
                        }
                        else
                        {
                            Toast.makeText(getActivity(), getString(R.string.error_to_and_from_date), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Cancel drops the filter: it reloads the unfiltered list, empties both fields
                    // and allows the dialog to be rebuilt.
                    getDataFromServer(false);
                    etDialogTextFrom.setText("");
                    etDialogTextTo.setText("");
                    alertDialog.cancel();
                    dailog = null;
                }
            });
            // show() returns the live AlertDialog, which is kept so both button handlers can
            // cancel it.
            alertDialog = dailog.show();
        }
    }


    private boolean isValidData()
    {
        String strFrom = etDialogTextFrom.getText().toString();
        String strTo = etDialogTextTo.getText().toString();
        // Only emptiness is checked here; the date format is guaranteed by onDateSet, the one
        // place that writes these fields.
        return strFrom.length() > 0 && strTo.length() >0 ? true : false;
    }

    @Override
    public void onNoClick()
    {

    }

    /**
     * The picker opens on today when the from field is empty, otherwise on the date already in it.
     */
    private void openCalendarFrom()
    {
        isFromDate = true;
        String strFrom = etDialogTextFrom.getText().toString();

        Calendar mCalendar = Calendar.getInstance();
        int mYear = mCalendar.get(Calendar.YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mDay = mCalendar.get(Calendar.DATE);
        DatePickerDialog dialog = null;

        if (strFrom.equals("")) {
            dialog = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);

        } else {
            dialog = setAlreadySelectedDate(strFrom);
        }

        // Selectable range: from 94 days ago up to today.
        Date c = mCalendar.getTime();
        // The lower bound comes from a separate Calendar moved back 94 days from now; despite its
        // name, maxDate holds that minimum.
        java.util.Calendar lastDate = java.util.Calendar.getInstance();
        lastDate.add(Calendar.DATE, - 94);
        java.util.Date maxDate = lastDate.getTime();

        dialog.getDatePicker().setMinDate(maxDate.getTime());
        dialog.getDatePicker().setMaxDate(c.getTime());
        dialog.show();
    }

    private void openCalendarTo()
    {
        // The from date must be present before a to date can be picked; the picker's range then
        // runs from that from date up to now.
        String strFrom = etDialogTextFrom.getText().toString();

        //check from field has date or not.
        if (isFromDateSelected(strFrom))
        {
            //check from date is valid.
            if (isFromDateValid(strFrom))
            {
                String strfromDate[] = strFrom.split("-");

                String day = strfromDate[0];
                String startMonth = strfromDate[1];
                String Year = strfromDate[2];

                int mDay = Integer.parseInt(day);
                int mMonth = Integer.parseInt(startMonth);
                // Calendar months are zero-based, so a "03" in the text becomes 2.
                mMonth--;
                int mYear = Integer.parseInt(Year);

                isFromDate = false;

                Calendar mCalendar = java.util.Calendar.getInstance();
                mCalendar.set(Calendar.YEAR, mYear);
                mCalendar.set(Calendar.DAY_OF_MONTH, mDay);
                mCalendar.set(Calendar.MONTH, mMonth);

                String strTo = etDialogTextTo.getText().toString();
                DatePickerDialog dialog = null;

                if (!strTo.equals("")) {
                    // The picker opens on the existing to date if one is set, otherwise on the
                    // from date.
                    dialog = setAlreadySelectedDate(strTo);
                }
                else
                {
                	dialog = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);
                }

                java.util.Calendar currentCalendar = Calendar.getInstance();
                java.util.Date c = currentCalendar.getTime();


                // Only year, month and day were set, so the minimum is the from date at the
                // current time of day.
                java.util.Date maxDate = mCalendar.getTime();

                dialog.getDatePicker().setMinDate(maxDate.getTime());
                dialog.getDatePicker().setMaxDate(c.getTime());
                dialog.show();
            }
            else
            {
                Utilities.showShortToastLong(getContext(),getContext().getResources().getString(R.string.error_to_date_toast));
            }
        }
        else
        {
            Utilities.showShortToastLong(getContext(), getContext().getResources().getString(R.string.msg_please_select_from_date_first));
        }
    }
    /**
     * Expects exactly three dash-separated numbers in day-month-year order; fewer parts throw
     * ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException. Returns a picker
     * preset to that date with this fragment as its listener.
     */
    private DatePickerDialog setAlreadySelectedDate(String strFrom)
    {
        String strFromDate[] = strFrom.split("-");

        String day = strFromDate[0];
        String month = strFromDate[1];
        String year = strFromDate[2];

        int mDay = Integer.parseInt(day);
        int mMonth = Integer.parseInt(month);
        mMonth--;
        int mYear = Integer.parseInt(year);

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, mYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, mDay);
        mCalendar.set(Calendar.MONTH, mMonth);

        return new DatePickerDialog(getActivity(),this, mYear, mMonth,  mDay);
    }

    public boolean isFromDateSelected(String strFrom)
    {
        return (!strFrom.equals("")) ? true : false;
    }

    public boolean isFromDateValid(String strFrom)
    {
        return (!strFrom.equals("")) ? true : false;
    }

    @Override
    public void onDone(Object obj)
    {

    }

    @Override
    public void onYesClick() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // The picker gives a zero-based month, so it is shifted back to one-based and zero-padded:
        // picker month 2 becomes "03", day 5 becomes "05", and day 12 stays "12".
        month = month + 1;

        String strMonth = "";
        String strDay = "";

        if (month < 10)
        {
            strMonth = "0" + month;
        }
        else
        {
            strMonth = month + "";
        }

        if (dayOfMonth < 10)
        {
            strDay = "0" + dayOfMonth;
        }
        else
        {
            strDay = dayOfMonth + "";
        }

        if (isFromDate)
        {
            // Picking a new from date clears the to date, so the to date must be chosen again
            // within the new range.
            etDialogTextTo.setText("");
            etDialogTextFrom.setText(strDay + "-" + strMonth + "-" + year);

        } else
        {
            String strFromDate = etDialogTextFrom.getText().toString();
            String strToDate = strDay + "-" + strMonth + "-" + year;

            // strToDate was just built and is never empty, so in practice this check depends only
            // on whether a from date is present.
            if (!(strFromDate == null || strFromDate.equalsIgnoreCase("")) && !(strToDate == null || strToDate.equalsIgnoreCase("")))
            {
                // A span longer than 30 days, or an unparsable date, shows the duration error and
                // keeps the previous to date.
                if (!compareDates(strFromDate, strToDate))
                {
                    Toast.makeText(getActivity(), getString(R.string.error_to_date_duration), Toast.LENGTH_SHORT).show();

                    return;
                }
            }

            etDialogTextTo.setText(strDay + "-" + strMonth + "-" + year);
        }
    }

    @Nullable
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Parses both strings with the date_format_three pattern and accepts the pair when the to date
     * is at most 30 whole days after the from date.
     */
    private boolean compareDates(String strFromDate, String strToDate) {
        SimpleDateFormat myFormat = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
        boolean success = false;

        try
        {
            Date date1 = myFormat.parse(strFromDate);
            Date date2 = myFormat.parse(strToDate);
            long diff = date2.getTime() - date1.getTime();

            // Dividing by 86,400,000 ms truncates to whole days: the 1st to the 31st of a month
            // gives 30 and passes, while the 1st to the next month's 1st in a 31-day month gives
            // 31 and fails.
            long diffTotalDays = diff / (24 * 60 * 60 * 1000);

            // A negative difference also passes this test, but the to picker's minimum date
            // prevents it from being chosen.
            success = diffTotalDays <= 30;
        }
        catch (ParseException e) {
            // A parse failure counts as an invalid range, so the caller shows the duration error.
            success = false;
        }

        return success;
    }
}
