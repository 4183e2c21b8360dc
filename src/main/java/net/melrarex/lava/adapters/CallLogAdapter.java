/*
 * Lists call log tickets with their id, submission date, call type and status, and reuses recycled
 * row views. The items live in the public array field rather than in ArrayAdapter's own storage,
 * so getCount, getView and getArray all read that field. The status text colour is chosen by
 * matching the status, ignoring case, against status strings from resources.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.CallLogDTO;

public class CallLogAdapter extends ArrayAdapter<CallLogDTO> {
	private LinearLayout layout;
	public ArrayList<CallLogDTO> array;
	private Context context;

	public CallLogAdapter(Context context, int layoutResourceId, ArrayList<CallLogDTO> stringValues) {
		// No list goes to super, so ArrayAdapter's own list stays empty, and the overrides below
		// supply both the count and the items from array.
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		array = stringValues;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CallLogDTO item = array.get(position);

		// A row is inflated with no parent only the first time; after that the recycled view is
		// reused, so any value not set below keeps what the previous row left.
		if (convertView == null) {
			layout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.call_log_row_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		TextView tvCallId = (TextView) layout.findViewById(R.id.call_id);
		TextView tvDate = (TextView) layout.findViewById(R.id.date);
		TextView tvCallType = (TextView) layout.findViewById(R.id.call_type);
		TextView tvStatus = (TextView) layout.findViewById(R.id.status);
		tvCallId.setText(item.getTicketNo());
		// The submission date is parsed with the date_format_two pattern and written out again
		// with date_format_three; on a ParseException the stack trace is printed and the date text
		// is left as it was.
		SimpleDateFormat df = new SimpleDateFormat(context.getResources().getString(R.string.date_format_two));
		try {
			Date date = df.parse(item.getSubDate());
			SimpleDateFormat df1 = new SimpleDateFormat(context.getResources().getString(R.string.date_format_three));
			String newDate = df1.format(date);
			tvDate.setText(newDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		tvCallType.setText(item.getCallType());

		// Pending and solution-proposed statuses are set to black, and dissatisfied takes
		// theme_color. Closed and any other status only set the text, so they keep the colour the
		// view already had.
		if (item.getTicketStatus().equalsIgnoreCase(context.getResources().getString(R.string.filter_status_pending))) {
			tvStatus.setText(item.getTicketStatus());
			tvStatus.setTextColor(Color.parseColor("#000000"));
		} else if (item.getTicketStatus().equalsIgnoreCase(context.getResources().getString(R.string.filter_status_solution_proposed))) {
			tvStatus.setText(item.getTicketStatus());
			tvStatus.setTextColor(Color.parseColor("#000000"));
		} else if (item.getTicketStatus().equalsIgnoreCase(context.getResources().getString(R.string.filter_status_closed))) {
			tvStatus.setText(item.getTicketStatus());
		} else if (item.getTicketStatus().equalsIgnoreCase(context.getResources().getString(R.string.filter_status_dissatisfied))) {
			tvStatus.setText(item.getTicketStatus());
			tvStatus.setTextColor(Color.parseColor(context.getResources().getString(R.color.theme_color)));
		} else {
			tvStatus.setText(item.getTicketStatus());
		}

		return layout;
	}

	public ArrayList<CallLogDTO> getArray() {
		return array;
	}

}
