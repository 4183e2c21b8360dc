/*
 * Lists filter names as checkbox rows and tracks which names the user ticks. Ticking adds a name
 * to arraySelectedSeries and unticking removes it. getArray hands that list back and sets the
 * static isEmptySelection flag, which every instance shares. When that flag is false, getView also
 * ticks rows whose names appear, ignoring case, in the filteredItem list passed to the
 * constructor.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;

import org.apache.commons.lang3.StringUtils;

public class ReturnsFilterAdapter extends ArrayAdapter<String> {

	private ArrayList<String> serieslist = null;
	Context context;
	private int indexId;
	/**
	 * Static, so a getArray call on one adapter changes how every other instance pre-ticks its
	 * rows.
	 */
	public static boolean isEmptySelection = true;

	private ArrayList<String> arraySelectedSeries = new ArrayList<>();
	private ArrayList<String> filteredItem = new ArrayList<>();


	public ReturnsFilterAdapter( Context context, int indexId, ArrayList<String> serieslist, ArrayList<String> filteredStringItem) {
		super(context, android.R.layout.simple_list_item_1, serieslist);
		this.context = context;
		this.indexId = indexId;
		this.serieslist = serieslist;
		this.filteredItem = filteredStringItem;
		
	}



	@Override
	public final int getCount() {
		return serieslist.size();
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row with a null parent and a new holder; convertView is not
		// reused.
		ViewHolder holder=new ViewHolder();
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		convertView = inflater.inflate(R.layout.alert_stock_capture_filter_row , null);

		holder.checkboxItem = (CheckBox)convertView.findViewById(R.id.checkbox_item);
		holder.textboxName = (TextView)convertView.findViewById(R.id.textbox_name);
		holder.textboxName.setText(serieslist.get(position));

		// The listener is attached before the setChecked calls below, so pre-ticking a row also
		// fires it and adds that name to the selection.
		holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked){
					String ss = serieslist.get(position);
					// The contains check keeps each name in the selection at most once.
					if(!(arraySelectedSeries.contains(ss))){
						arraySelectedSeries.add(ss);
					}
				}else{
					for(int editTztInd=0 ; editTztInd<arraySelectedSeries.size() ; ++editTztInd) {
						String ss = arraySelectedSeries.get(editTztInd);
						// The match is by exact name. Unticking "A1" leaves a selected "A10" in place.
						if((arraySelectedSeries.get(editTztInd)).equals(serieslist.get(position))){	
							
							arraySelectedSeries.remove(ss);
							// Stepping the index back after a removal rechecks the entry that
							// shifted into this slot.
							--editTztInd;
						}
					}
				}
			}
		});
		
		if(arraySelectedSeries.contains(serieslist.get(position))){
			holder.checkboxItem.setChecked(true);
		}

		if(!isEmptySelection && filteredItem != null && filteredItem.size() > 0){

			for (String s : filteredItem) {
				if(StringUtils.equalsIgnoreCase(serieslist.get(position), s)){
					holder.checkboxItem.setChecked(true);
				}
			}
		}
		
		
		return convertView;
	}
	
	
	static class ViewHolder {
		private CheckBox checkboxItem;
		private TextView textboxName;
	}
	
	
	
	public ArrayList<String> getArray() {
		
		if(arraySelectedSeries!= null && !arraySelectedSeries.isEmpty()){
			isEmptySelection = false;
		}else{
			isEmptySelection = true;
		}
		
		return arraySelectedSeries;
	}



	@Override
	public boolean isEmpty() {
		return false;
	}

	
}
