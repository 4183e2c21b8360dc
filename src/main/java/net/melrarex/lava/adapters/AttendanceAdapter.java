/*
 * Shows attendance history as a list with one row per AttendanceDTO, showing the punch-in retailer
 * code, location and time.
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
import net.melrarex.lava.dto.AttendanceDTO;

public class AttendanceAdapter extends ArrayAdapter<AttendanceDTO> {

	ArrayList<AttendanceDTO> attHistoryItems = null;
	Context context;
	LayoutInflater inflater;

	public AttendanceAdapter(Context context, int layoutResourceId, ArrayList<AttendanceDTO> attHistoryItems) {
		super(context, R.layout.fragment_attendance_history_row, attHistoryItems);
			this.context = context;
			this.attHistoryItems = attHistoryItems;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public View getView(int position, View view, ViewGroup parent) {
		
		// Passing the parent with attachToRoot false lets the row take layout params from the list
		// without being added to it here; the ListView adds the returned view itself.
		view = inflater.inflate(R.layout.fragment_attendance_history_row, parent, false);
		
		TextView name_tv = (TextView) view.findViewById(R.id.text_att_hist_rtr_name_row);
		TextView loc_tv = (TextView) view.findViewById(R.id.text_att_hist_punchin_loc_row);
		TextView time_tv = (TextView) view.findViewById(R.id.text_att_hist_punchin_time_row);
		
		// Reads from attHistoryItems, the same list handed to the ArrayAdapter superclass, so the
		// count and the row contents come from one source.
		name_tv.setText(attHistoryItems.get(position).getPunchInRetailerCode());
		loc_tv.setText(attHistoryItems.get(position).getPunchInLocation());
		time_tv.setText(attHistoryItems.get(position).getPunchInTime());
		
		return view;

	}
}
