/*
 * Shows the detail of one attendance row: employee code, name, punch-in location and time, plus
 * the current date. The model is handed over through newInstance and the private constructor. The
 * views are bound in onCreateView, and their text is filled in onActivityCreated, which runs after
 * the views exist.
 */
package net.melrarex.lava.marketvisit.attendance.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.attendance.model.AttendanceMarketVisitModal;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;

public class AttendanceDetailedMarketVisitFragment extends Fragment {


    public TextView txtEmpCode, txtEmpName, txtPunchInLocation, txtPunchInTime;
    private TextView txt_date;
    private AttendanceMarketVisitModal model;

    /**
     * The model lives only in this field, not in the arguments. An instance the framework rebuilds
     * through the public no-argument constructor therefore starts with model null.
     */
    private AttendanceDetailedMarketVisitFragment(AttendanceMarketVisitModal model) {
        this.model = model;
    }

    public AttendanceDetailedMarketVisitFragment() {
    }

    public static AttendanceDetailedMarketVisitFragment newInstance(String title, AttendanceMarketVisitModal model) {
        AttendanceDetailedMarketVisitFragment fragment = new AttendanceDetailedMarketVisitFragment(model);
        // The bundle stays empty, and nothing in it carries the model.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_detailed_market_visit, container, false);
        ((MarketVisitMainActivity) getActivity()).setTitle(getString(R.string.lable_attendance));


        txtPunchInTime = (TextView) view.findViewById(R.id.txt_punch_in_time);
        txtEmpCode = (TextView) view.findViewById(R.id.txt_emp_code);
        txtEmpName = (TextView) view.findViewById(R.id.txt_emp_name);
        txtPunchInLocation = (TextView) view.findViewById(R.id.txt_punch_in_location);
        // Freezing text makes these views save and restore their text with the instance state.
        // After recreation, when model is null, that restored text is what they show.
        txtPunchInTime.setFreezesText(true);
        txtEmpCode.setFreezesText(true);
        txtEmpName.setFreezesText(true);
        txtPunchInLocation.setFreezesText(true);

        txt_date = (TextView) view.findViewById(R.id.txt_date);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the device's current date in day-month-year form, not a date taken from the model.
        txt_date.setText(DateTimeFormatter.getCurrentDate("dd-MM-yyyy"));
        // With no model, the four views keep their layout defaults or their restored text.
        if(model != null){
            txtEmpCode.setText(model.userid);
            txtEmpName.setText(model.name);
            txtPunchInLocation.setText(model.location);
            txtPunchInTime.setText(model.punch_in_time);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Attendance");
    }
}
