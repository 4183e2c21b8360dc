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
import net.melrarex.lava.fragments.StockCaptureFragment;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists series names with a checkbox per row. Ticked names collect in arraySelectedSeries, and
 * getArray hands back either that selection or the full series list.
 */
public class FilterAdapter extends ArrayAdapter<String> {
	
	private ArrayList<String> serieslist = null;
	Context context;
	private int indexId;
	private ArrayList<String> arraySelectedSeries = new ArrayList<String>();
	private ArrayList<String> filteredItem =  new ArrayList<String>();
	
	public FilterAdapter(Context context, int resId, ArrayList<String> series,ArrayList<String> filteredSeries) {
		super(context, android.R.layout.simple_list_item_1,series);
		this.context = context;
		this.indexId = resId;
		this.serieslist = series;
		this.filteredItem = filteredSeries;
		// Rows that were part of the previous filter selection start selected, drawn or not.
		if(!StockCaptureFragment.isEmptySelection) {
			for (String item : series) {
				for (String filterItem : filteredSeries) {
					// The match ignores case, so "abc" in the old filter selects the row "ABC".
					if(StringUtils.equalsIgnoreCase(item, filterItem) && !arraySelectedSeries.contains(item)) {
						arraySelectedSeries.add(item);
					}
				}
			}
		}
	}
	
	@Override
	public final int getCount() {
		return serieslist.size();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		 // A new row is inflated on every call, so each row gets its own checkbox and listener.
		 View rowView = ((Activity) context).getLayoutInflater().inflate(R.layout.alert_stock_capture_filter_row, null);
		holder.checkboxItem = (CheckBox) rowView.findViewById(R.id.checkbox_item);
		holder.textboxName = (TextView) rowView.findViewById(R.id.textbox_name);
		holder.textboxName.setText(serieslist.get(position));
		
		// The listener is attached before the check below, which only shows the current selection.
		holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					String item = serieslist.get(position);
					// Keeps the selection free of duplicates when a row is ticked again.
					if(!arraySelectedSeries.contains(item)) {
						arraySelectedSeries.add(item);
					}
				} else {
					for (int i = 0; i < arraySelectedSeries.size(); i++) {
						String itemselect = arraySelectedSeries.get(i);
						if(arraySelectedSeries.get(i).equals(serieslist.get(position))) {
							arraySelectedSeries.remove(itemselect);
							i--;
						}
					}
				}
			}
		});
		
		holder.checkboxItem.setChecked(arraySelectedSeries.contains(serieslist.get(position)));
		
		return rowView;
	}
	
	/**
	 * A non-empty selection is returned and clears isEmptySelection. With nothing ticked, the
	 * whole series list is returned and the flag is set, so the next adapter selects nothing.
	 */
	public ArrayList<String> getArray() {
		if(arraySelectedSeries != null && !arraySelectedSeries.isEmpty()) {
			StockCaptureFragment.isEmptySelection = false;
			return arraySelectedSeries;
		}
		StockCaptureFragment.isEmptySelection = true;
		return serieslist;
	}
	
	static class ViewHolder
	{
		private CheckBox checkboxItem;
		private TextView textboxName;
	}
	

}
