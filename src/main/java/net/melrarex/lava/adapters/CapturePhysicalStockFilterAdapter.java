/*
 * Shows a checkable list of series names for filtering captured physical stock, keeping the ticked
 * names in arraySelectedSeries. The constructor can pre-tick names from the previous filter.
 * getArray returns either the ticked names or, when none are ticked, the whole list. It records
 * which of these it returned in the fragment's static isEmptySelection flag, and the next adapter
 * reads that flag to decide whether to pre-tick.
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
import net.melrarex.lava.fragments.CapturePhysicalStockFragment;

import org.apache.commons.lang3.StringUtils;

public class CapturePhysicalStockFilterAdapter extends ArrayAdapter<String> {
	private ArrayList<String> serieslist = null;
	Context context;
	private int indexId;
	private ArrayList<String> arraySelectedSeries = new ArrayList<String>();
	private ArrayList<String> filteredItem = new ArrayList<String>();
	
	public CapturePhysicalStockFilterAdapter(Context context, int index, ArrayList<String> objects,ArrayList<String> filteredItems) {
		super(context, android.R.layout.simple_list_item_1, objects);
		this.context = context;
		this.indexId = index;
		this.serieslist = objects;
		this.filteredItem = filteredItems;
		// Earlier filters start selected, drawn or not, only when the last getArray call returned a
		// non-empty selection. Names are compared ignoring case.
		if(!CapturePhysicalStockFragment.isEmptySelection){
			for(String series:objects){
				for(String Series:filteredItems){
					if(StringUtils.equalsIgnoreCase(series,Series) && !arraySelectedSeries.contains(series))
						arraySelectedSeries.add(series);
				}
			}
		}
	}

	@Override
	public final int getCount() {
		// The count follows serieslist, the same list that was passed to super.
		return serieslist.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call, so a check box starts in its layout's default state
		// until the check below sets it.
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.alert_stock_capture_filter_row, null);
		holder.checkboxItem = (CheckBox) view.findViewById(R.id.checkbox_item);
		holder.textboxName = (TextView) view.findViewById(R.id.textbox_name);
		holder.textboxName.setText(serieslist.get(position));
		// The listener is attached before the check below, which only shows the current selection.
		holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String selectedSelis;
				if (isChecked) {
					selectedSelis = serieslist.get(position);
						// The contains check is exact, so each name is stored once.
						if (!arraySelectedSeries.contains(selectedSelis)) {
							arraySelectedSeries.add(selectedSelis);
						}
						
				} else {
					for(int i=0;i < arraySelectedSeries.size();i++){
						selectedSelis=arraySelectedSeries.get(i);
					// Matching uses exact equality and is case-sensitive.
					if (arraySelectedSeries.get(i).equals(serieslist.get(position))) {
						arraySelectedSeries.remove(selectedSelis);
					}
				   } 
				}
			
			}
			
		});
		// Only selected names are set checked here; other rows keep the layout default.
		if (arraySelectedSeries.contains(serieslist.get(position))) {
			holder.checkboxItem.setChecked(true);
		}
		
		return view;
	}
	
	/**
	 * For example, with series A, B and C and only B ticked, this returns [B] and sets the flag
	 * false. With nothing ticked it returns all three and sets the flag true, so the next adapter
	 * starts with none ticked. Either way the adapter's live list is returned.
	 */
	public ArrayList<String> getArray() {
		if (arraySelectedSeries != null && !arraySelectedSeries.isEmpty()) {
			CapturePhysicalStockFragment.isEmptySelection = false;
			return arraySelectedSeries;
		}
		CapturePhysicalStockFragment.isEmptySelection = true;
		return serieslist;
	}


	static class ViewHolder {
		private TextView textboxName;
		private CheckBox checkboxItem;
	}
}
