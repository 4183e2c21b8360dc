/*
 * Shows a list of filter values as checkbox rows and tracks which are checked. The constructor
 * seeds the selection from the given items, each row's checkbox listener adds or removes its
 * value, and getArray hands the selection back. The context must be an Activity, since getView
 * casts it to get the layout inflater.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;

import org.apache.commons.lang3.StringUtils;

public class MultipleFilterAdapter extends ArrayAdapter<String> {

	Context context;

	private ArrayList<String> serieslist = null;
	private ArrayList<String> arraySelectedSeries;
	private ArrayList<String> arraynotSelectedSeries;
	private ArrayList<String> filteredItem;
	private int indexId;

	public MultipleFilterAdapter(Context context, int filterId, ArrayList<String> series, ArrayList<String> selectedItems) {
		super(context, android.R.layout.simple_list_item_1, series);
		arraySelectedSeries = new ArrayList<>();
		arraynotSelectedSeries = new ArrayList<>();
		filteredItem = new ArrayList<>();
		this.context = context;
		indexId = filterId;
		serieslist = series;
		// filteredItem now refers to the caller's list, replacing the empty one created just
		// above.
		filteredItem = selectedItems;
		// Keeps each series value that equals some selected item ignoring case, once each, in
		// series order and with the series spelling; series A, B, C with selected b gives a
		// selection of B.
		for (String item : serieslist) {
			for (String opItem : filteredItem) {
				if (StringUtils.equalsIgnoreCase(item, opItem) && !arraySelectedSeries.contains(item)) {
					arraySelectedSeries.add(item);
				}
			}
		}
	}

	@Override
	public final int getCount() {
		return serieslist.size();
	}

	static class ViewHolder {
		CheckBox checkboxItem;
		private TextView textboxName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holderView = new ViewHolder();
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.alert_retailers_filter_row, null);
		holderView.checkboxItem = (CheckBox) view.findViewById(R.id.checkbox_item);
		holderView.textboxName = (TextView) view.findViewById(R.id.textbox_name);
		holderView.textboxName.setText(serieslist.get(position));
		// The listener is attached before setChecked below; preselected rows are already in
		// arraySelectedSeries from the constructor.
		holderView.checkboxItem
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Adding uses the row's own value from serieslist, matching how the
						// constructor stores entries, and the contains check keeps the selection
						// free of duplicates.
						if (isChecked) {
							String selectedData = serieslist.get(position);
							if (!arraySelectedSeries.contains(selectedData)) {
								arraySelectedSeries.add(selectedData);
							}

						} else {
							// Unchecking removes only the selected entry that equals this row's
							// text.
							for (int i = arraySelectedSeries.size() - 1; i >= 0; i--) {
								String seriesidd = arraySelectedSeries
										.get(i);
								// Entries are compared case-sensitively with the row's text; the
								// loop runs from the end so a removal does not shift entries still
								// to be checked.
								if (arraySelectedSeries.get(i)
										.equals(serieslist.get(position))) {
									arraySelectedSeries
											.remove(seriesidd);
								}
							}
						}
					}
				});
		// The row is checked when its value is in the current selection.
		if (arraySelectedSeries.contains(serieslist.get(position))) {
			holderView.checkboxItem.setChecked(true);
		}
		return view;
	}

	/**
	 * The condition reduces to a non-null check, and the constructor always creates this list, so
	 * the method returns arraySelectedSeries itself rather than a copy; later checkbox changes
	 * show in the returned list.
	 */
	public ArrayList<String> getArray() {
		if (arraySelectedSeries != null
				|| (arraySelectedSeries != null && !arraySelectedSeries
				.isEmpty())) {

		} else {
			return arraynotSelectedSeries;
		}
		return arraySelectedSeries;
	}

}
