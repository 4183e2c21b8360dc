/*
 * Shows attendance records, one row per LREAttendanceDTO. Each row holds the date, person name,
 * outlet, punch-in and punch-out times, and status. The items are passed to the ArrayAdapter
 * superclass, so the row count comes from that list. Each getView call inflates a new row and
 * fills every field from the record at that position.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.LREAttendanceDTO;
import net.melrarex.lava.parser.DateTimeParser;

public class LREAttendaceAdapter extends ArrayAdapter<LREAttendanceDTO> {

    Context context;
    LayoutInflater inflater;
    ArrayList<LREAttendanceDTO> lreAttendanceItems = null;
    static String indianRupeeSign = "";

    public LREAttendaceAdapter(Context context, int resId, ArrayList<LREAttendanceDTO> values) {
        // The fixed row layout is passed to the superclass, and the resId argument is not used.
        super(context, R.layout.fragment_lre_attendance_row, values);
        this.context = context;
        this.lreAttendanceItems = values;


        /**** Keep a instance of layout inflater *****/
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflating with the parent and false applies the list's layout params without attaching
        // the row yet.
        View view = inflater.inflate(R.layout.fragment_lre_attendance_row, parent, false);
        /************  Set ITEM in textView  ************/

        // responsible for the Date data in the list
        TextView attendanceDate = (TextView) view.findViewById(R.id.text_lre_attendance_date);
        TextView attendanceLreName = (TextView) view.findViewById(R.id.text_lre_attendance_lre_name);
        TextView attendanceOutletName = (TextView) view.findViewById(R.id.text_lre_attendance_outlet_name);
        TextView attendancePunchin = (TextView) view.findViewById(R.id.text_lre_attendance_punch_in);
        TextView attendancePunchout = (TextView) view.findViewById(R.id.text_lre_attendance_punch_out);
        TextView attendanceStatus = (TextView) view.findViewById(R.id.text_lre_attendance_status);

        // The date is formatted only when present. When it is null or empty, the new row keeps the
        // date text from its layout.
        if (lreAttendanceItems.get(position).getDate() != null && !lreAttendanceItems.get(position).getDate().isEmpty()) {
            attendanceDate.setText(DateTimeParser.uiDateNoTimeFormat(context, lreAttendanceItems.get(position).getDate()));
        }
        // These fields are read with toString() and no null check, so each of them must be set on
        // every record.
        attendanceLreName.setText(lreAttendanceItems.get(position).getLreName().toString());
        attendanceOutletName.setText(lreAttendanceItems.get(position).getOutletName().toString());
        attendancePunchin.setText(lreAttendanceItems.get(position).getPunchInTime().toString());
        attendancePunchout.setText(lreAttendanceItems.get(position).getPunchOutTime().toString());
        attendanceStatus.setText(lreAttendanceItems.get(position).getStatus().toString());
        return view;
    }


}
