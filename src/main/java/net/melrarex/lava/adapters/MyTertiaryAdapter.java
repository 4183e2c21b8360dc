/*
 * Shows MyTertiaryDTO records as rows with IMEI number, placement date, value and a score marker.
 * getView inflates a row per call, rewrites the placement date from year-month-day to
 * day-month-year order, shows the value only for the LRE and lc roles read from preferences, and
 * shows the score marker only when the system activation flag is "1". The constructor hands the
 * same list to ArrayAdapter and to myTertiaryItems, so the count from the superclass and the items
 * read here come from one list.
 */
package net.melrarex.lava.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.MyTertiaryDTO;

public class MyTertiaryAdapter extends ArrayAdapter<MyTertiaryDTO> {
	
	static String indianRupeeSign = "";
	Context context;
	LayoutInflater inflater;
	ArrayList<MyTertiaryDTO> myTertiaryItems = null;

	public MyTertiaryAdapter(Context context, int resource, ArrayList<MyTertiaryDTO> myTerArraList) 
	{
		super(context, R.layout.fragment_my_tertiary_row, myTerArraList);
		this.context = context;
		myTertiaryItems = myTerArraList;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new row is inflated on each call and convertView is ignored, so visibility set for one
		// row never carries to another.
		View row_view = inflater.inflate(R.layout.fragment_my_tertiary_row, parent, false);

		TextView ter_ime_no = (TextView)row_view.findViewById(R.id.text_my_ter_row_imei_no);
		TextView ter_place_date = (TextView)row_view.findViewById(R.id.text_my_ter_row_placement_date);
		TextView tscore = (TextView)row_view.findViewById(R.id.tscore);
		TextView ter_value = (TextView)row_view.findViewById(R.id.text_my_ter_row_value);

		// Read on every row; both role names match case-insensitively, and any other role hides
		// the value view.
		String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
		if (role.equalsIgnoreCase("LRE") || role.equalsIgnoreCase("lc")) {
			ter_value.setVisibility(View.VISIBLE);
		} else {
			ter_value.setVisibility(View.GONE);
		}
		
		ter_ime_no.setText(myTertiaryItems.get(position).getImeiNo());

		if (myTertiaryItems.get(position).getPlacementDate() != null && !myTertiaryItems.get(position).getPlacementDate().isEmpty()) {
			// The input pattern "yyyy-MM-dd" is re-printed as "dd-MM-yyyy", so only the order of
			// day and year changes.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat outpuFormat = new SimpleDateFormat("dd-MM-yyyy");
			String inputText = myTertiaryItems.get(position).getPlacementDate();
			// An unparseable date is only logged, leaving the date view with its layout text; a
			// null or empty date skips parsing entirely.
			try {
				String outputText = outpuFormat.format(inputFormat.parse(inputText));
				ter_place_date.setText(outputText);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		ter_value.setText(myTertiaryItems.get(position).getValue());

		// The flag is trimmed and compared case-insensitively, so " 1 " shows the score marker;
		// anything else, including a value isNotNullOrEmpty rejects, hides it.
		if (Utilities.isNotNullOrEmpty(myTertiaryItems.get(position).getSystem_activation())
				&& myTertiaryItems.get(position).getSystem_activation().trim().equalsIgnoreCase("1")) {
			tscore.setVisibility(View.VISIBLE);
		} else {
			tscore.setVisibility(View.GONE);
		}

		return row_view;
	}
}
