package net.melrarex.lava.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.talrolor.commonutils.custom.views.ImageEffects;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.SyncDataDTO;

/**
 * 
 * Base Adapter for Sync Data
 *
 */
public class SyncDataBaseAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<SyncDataDTO> syncData;

	public int currentPosition = 0;
  	private TextView header;  //header context
  	private TextView subHeader; //subheading context
  	private TextView value;  //value context

	/**
	 * Keeps the caller's list by reference, so getCount and getView see later changes to it once
	 * notifyDataSetChanged is called.
	 */
	public SyncDataBaseAdapter(Context context, int resourceId,
			List<SyncDataDTO> syncData){
		this.context = context;
		this.syncData = syncData;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {   
		return syncData.size();   
	}  

	public SyncDataDTO getItem(int arg0) {   
		return syncData.get(arg0);  
	}   
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		
        SyncDataDTO syncDataDTO=syncData.get(position);
        
		// Holds the position most recently bound. That follows the order in which rows are drawn
		// while scrolling, not the user's selection.
		this.currentPosition = position;
		final MyViewHolder holder;
		
		
		// The holder is stored as the row's tag only on first inflation, so a recycled row carries
		// the same holder instance.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_sync_data_row, null);
			holder = new MyViewHolder();
			convertView.setTag(holder);

		} else {
			// the getTag returns the viewHolder object set as a tag to the view
			holder = (MyViewHolder) convertView.getTag();

		}
		
		holder.imgSync = (ImageView) convertView.findViewById(R.id.sync_img);
		
		//Set the theme color of sync icon
		int theme_color=Color.parseColor(context.getResources().getString(R.color.theme_color));
		ImageEffects.colorImage(holder.imgSync,theme_color);
		
		//to assign values to textViews
		holder.header=setValues(convertView,R.id.text_header,syncDataDTO.getHeader());
		holder.subHeader=setValues(convertView,R.id.text_sub_header,syncDataDTO.getSubHeader());
		holder.value=setValues(convertView,R.id.text_value,syncDataDTO.getValue());
		
		
		return convertView;
	}
	
	/**
	 * setVaues:It is used to set values  to views
	 * @param convertView
	 * @param resourceID
	 * @param value
	 * @return TextView
	 */
	private TextView setValues(View convertView,int resourceID,String value){
		// A null value or the text "null" in any case renders as empty. The else branch also
		// clears recycled rows so they never show an earlier item's text.
		TextView textView=(TextView)convertView.findViewById(resourceID);
		if(textView != null && value != null && (value == null || !value.equalsIgnoreCase("null")))
			textView.setText(value);
		else
			textView.setText("");
		return textView;
	}

	/**
	 * The id is just the position, so it is not stable when items are added or removed.
	 */
	public long getItemId(int arg0) {  
		return arg0;  

	}  

	private static class MyViewHolder {

		TextView header;  //header context
		TextView subHeader; //subHeader context
		TextView value;  //value
		ImageView imgSync; //sync img
	}
}
