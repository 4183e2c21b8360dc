/*
 * Shows the price drop claim screen: today's weekday and date, a list of IMEI entries built from
 * six fixed strings, a filter icon and a confirm button. The filter icon opens a dialog that back
 * and outside taps can't close. It holds From and To date fields, and tapping either field or its
 * calendar icon shows a nested date picker DialogFragment. The nested static picker classes write
 * their picks into the static EditText fields edttxtFrom and edttxtTo and into the static
 * mToDateLimit, so the fragment and both pickers share that state. A From date must be picked
 * before a To date, and picking From clears To; confirm swaps in ViewPriceDropSaveNewClaimFragment
 * and adds that step to the back stack.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SelectionofIMEIAdapter;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ViewPriceDropAddNewClaimFragment extends Fragment {
    private static final String TAG = "ViewPriceDropAddNewclaimFragment";
    /**
     * Last From date chosen, as dd/MM/yyyy text. It is static so the nested To picker can read it
     * as its minimum date, and it stays null until a From date has been set.
     */
    static String mToDateLimit;
    Context context;
    protected AlertDialog.Builder dialog;
    protected AlertDialog alert;
    protected PaperButton btnConfirm;
    protected ListView listViewIMEIList;
    ArrayList<String> imeilist;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    protected ImageView seachFilter;
    /**
     * Static so the nested static picker classes can write the chosen dates into them; they are
     * reassigned each time the filter dialog opens, so they point at the latest dialog's fields.
     */
    protected static EditText edttxtFrom, edttxtTo;
    protected ImageView imgCalenderFrom, imgCalenderTo;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.price_drop));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        View rootView = inflater.inflate(R.layout.fragment_price_drop_add_new_claim, container, false);
        Utilities.setTrackingInfo(TAG, "");
        context = getActivity();

        txtInfoCommunicationDay = (TextView) rootView.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) rootView.findViewById(R.id.text_info_communication_date);
        seachFilter = (ImageView) rootView.findViewById(R.id.image_filter);

        Calendar calendar = Calendar.getInstance();
        // Full weekday name in the device's default locale, shown beside the date text from
        // DateTimeParser.
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault());
        String date = DateTimeParser.currentUiDateNoTime(context);

        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date);

        listViewIMEIList = (ListView) rootView.findViewById(R.id.listview_imei_list);
        btnConfirm = (PaperButton) rootView.findViewById(R.id.btn_price_drop_confirm);
        imeilist = new ArrayList<>();

        imeilist.add("1234567890");
        imeilist.add("2345678901");
        imeilist.add("3456789012");
        imeilist.add("4567890123");
        imeilist.add("5678901234");
        imeilist.add("6789012345");

        // The adapter gets the row layout and the IMEI strings, and SelectionofIMEIAdapter builds
        // each row from them.
        SelectionofIMEIAdapter adapter = new SelectionofIMEIAdapter(getActivity(), R.layout.fragment_selection_of_imei_row, imeilist);
        listViewIMEIList.setAdapter(adapter);

        seachFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG, "Search");
                dialog = new AlertDialog.Builder(context);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alert_price_drop_filter, null);
                dialog.setView(dialogView);
                // Back presses and outside taps can't dismiss this dialog, so only the OK button
                // closes it.
                dialog.setCancelable(false);
                // The OK listener is empty; tapping the button still closes the dialog, as
                // AlertDialog buttons do by default.
                dialog.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                // Create the AlertDialog
                alert = dialog.show();
                // getButton only returns the button once the dialog has been shown, so the color
                // is set on the dialog returned by show().
                alert.getButton(android.app.Dialog.BUTTON_NEUTRAL).setBackgroundColor(getResources().getColor(R.color.dim_gray));
                edttxtFrom = (EditText) dialogView.findViewById(R.id.edittext_from);
                imgCalenderFrom = (ImageView) dialogView.findViewById(R.id.image_calender_from);
                edttxtTo = (EditText) dialogView.findViewById(R.id.edittext_to);
                imgCalenderTo = (ImageView) dialogView.findViewById(R.id.image_calender_to);

                edttxtFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing To forces a fresh To pick, because the new From date becomes
                        // the To picker's minimum.
                        edttxtTo.setText("");
                        SelectDateFragmentFrom newFragment = new SelectDateFragmentFrom();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                });

                imgCalenderFrom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edttxtTo.setText("");
                        SelectDateFragmentFrom newFragment = new SelectDateFragmentFrom();
                        newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                    }
                });

                edttxtTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The To picker takes its lower bound from the From pick, so it only opens
                        // once From holds text; otherwise the user is asked to pick a starting
                        // date.
                        if (!TextUtils.isEmpty(edttxtFrom.getText().toString())) {
                            SelectDateFragmentTo newFragment = new SelectDateFragmentTo();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        } else {
                            Toast.makeText(getActivity(), "Please select starting date", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                imgCalenderTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(edttxtFrom.getText().toString())) {
                            SelectDateFragmentTo newFragment = new SelectDateFragmentTo();
                            newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
                        } else {
                            Toast.makeText(getActivity(), "Please starting date", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPriceDropSaveNewClaimFragment viewPriceDropSaveNewClaimFragment = new ViewPriceDropSaveNewClaimFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replacing the content_frame fragment and adding the transaction to the back
                // stack lets Back return to this screen.
                fragmentTransaction.replace(R.id.content_frame, viewPriceDropSaveNewClaimFragment);
                fragmentTransaction.addToBackStack("Price Drop");
                fragmentTransaction.commit();
            }
        });


        return rootView;
    }

    /**
     * Date picker for the To field. It opens at today, its lower bound is mToDateLimit when that
     * is set, and its upper bound is today plus 90 days.
     */
    public static class SelectDateFragmentTo extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            Calendar currect = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);

            int day = c.get(Calendar.DAY_OF_MONTH);

            // currect moves 90 days ahead to give the latest date that can be picked.
            currect.add(Calendar.DATE, 90);
            Date todatedate = currect.getTime();

            // Formatting to dd/MM/yyyy and parsing back drops the time of day, so the bound
            // becomes midnight of that day in the default time zone.
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String todate = dateFormat.format(todatedate);

            Date currentdate = null,max = null;

            try {
                max = dateFormat.parse(todate);
                // mToDateLimit is written in the same dd/MM/yyyy pattern by
                // SelectDateFragmentFrom, so it parses to the From day at midnight.
                if (mToDateLimit != null) {
                    currentdate = dateFormat.parse(mToDateLimit);
                }

            } catch (ParseException e) {
                // On a parse failure the stack trace is printed and the bound that failed stays
                // null.
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

            // With no From date set, no minimum is applied, so any day up to the maximum can be
            // picked.
            if (currentdate != null) {
                dialog.getDatePicker().setMinDate(currentdate.getTime());// Set min date
            }
            dialog.getDatePicker().setMaxDate(max.getTime());// Set Max date

            return dialog;
        }

        /**
         * DatePicker months count from 0, so one is added before formatting; March arrives as 2
         * and is written as 3.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month+1, day);

        }

        private void populateSetDate(int year, int month, int day) {
            // Pads day and month to two digits to match dd/MM/yyyy. Day 5 and month 3 give
            // "05/03/" followed by the year, and day 12 and month 11 give "12/11/" followed by the
            // year.
            if(day < 10 && month < 10)
                edttxtTo.setText("0" + day + "/" + "0" + month + "/" + year);
            else if(day < 10 && month >= 10)
                edttxtTo.setText("0" + day + "/" + month + "/" + year);
            else if(day >= 10 && month < 10)
                edttxtTo.setText(day + "/" + "0" + month + "/" + year);
            else
                edttxtTo.setText(day + "/" + month + "/" + year);
        }
    }

    /**
     * Date picker for the From field. It opens at today and limits choices to the range from seven
     * days back to 90 days ahead.
     */
    public static class SelectDateFragmentFrom extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            final Calendar currect = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Year, month and day were already read from c, so moving it back seven days changes
            // only the minimum and not the date the picker opens at.
            c.add(Calendar.DATE, -7);
            currect.add(Calendar.DATE, 90);

            Date minDate = c.getTime();
            Date todatedate = currect.getTime();

            // The same format and parse round trip as in the To picker sets both bounds to
            // midnight of their days.
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String fromdate = dateFormat.format(minDate);
            String todate = dateFormat.format(todatedate);

            Date mindate = null,max = null;
            try {
                mindate = dateFormat.parse(fromdate);
                max = dateFormat.parse(todate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // The picker takes these millisecond values as its inclusive range of selectable days.
            datePickerDialog.getDatePicker().setMinDate(mindate.getTime());
            datePickerDialog.getDatePicker().setMaxDate(max.getTime());
                return datePickerDialog;
        }

        /**
         * Adds one to the 0-based month before formatting, as the To picker does.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            populateSetDate(year, month+1, day);

        }

        private void populateSetDate(int year, int month, int day) {
            // Builds the padded dd/MM/yyyy text that the To picker later parses as its minimum,
            // and shows the same text in edttxtFrom. Each branch below produces the same text as
            // this line; day 7 and month 10 give "07/10/" followed by the year.
            mToDateLimit = ((day < 10) ? "0"+day : day) + "/" + ((month < 10) ? "0"+month : month) + "/" + year;
            edttxtFrom.setText(((day < 10) ? "0"+day : day) + "/" + ((month < 10) ? "0"+month : month) + "/" + year);
            if(day < 10 && month < 10) {
                mToDateLimit = "0"+day + "/0" + month + "/" + year;
                edttxtFrom.setText("0" + day + "/" + "0" + month + "/" + year);
            }else if(day < 10 && month >= 10) {
                mToDateLimit = "0"+day + "/" + month + "/" + year;
                edttxtFrom.setText("0" + day + "/" + month + "/" + year);
            }else if(day >= 10 && month < 10) {
                mToDateLimit = day + "/0" + month + "/" + year;
                edttxtFrom.setText(day + "/" + "0" + month + "/" + year);
            }else {
                mToDateLimit = day + "/" + month + "/" + year;
                edttxtFrom.setText(day + "/" + month + "/" + year);
            }

        }
    }

}
