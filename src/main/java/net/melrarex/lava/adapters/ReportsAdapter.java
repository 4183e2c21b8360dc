/*
 * Lists the report menu entries, one row per FeatureDTO, showing its module name. Every getView
 * call inflates a new row from fragment_reports_main_row, and item ids are positions.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;

public class ReportsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so getCount follows whatever the list contains at the time it is called.
	 */
	ArrayList<FeatureDTO> reportsListItems;
	LayoutInflater inflater;
	int index = 0;

	/**
	 * Constructor for preparing values for displaying list.
	 * 
	 * @param context
	 * @param reportsListItems
	 *            It holds sub menu of reports
	 */
	public ReportsAdapter(Context context, ArrayList<FeatureDTO> reportsListItems) {
		this.context = context;
		this.reportsListItems = reportsListItems;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return reportsListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return reportsListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
		// With a null root, the layout parameters declared on the row's root element are not
		// applied.
		View itemView = mInflater.inflate(R.layout.fragment_reports_main_row, null);

		TextView title = (TextView) itemView.findViewById(R.id.reports_title_tv);
		ImageView image = (ImageView) itemView.findViewById(R.id.reports_title_iv);

		title.setText(reportsListItems.get(position).getModuleName());

		return itemView;

	}

}
