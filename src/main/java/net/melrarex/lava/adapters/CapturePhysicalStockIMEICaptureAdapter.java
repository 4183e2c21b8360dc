/*
 * Lists IMEI entries as checkbox rows and tracks which ones the user has ticked. Each DTO carries
 * its own checked flag as the string "true" or "false". getView restores the box from that flag,
 * and its listener writes the flag back and keeps a separate selection list in step.
 * getSelectedArray then filters that selection by the flag.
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
import java.util.Iterator;

import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;

public class CapturePhysicalStockIMEICaptureAdapter extends ArrayAdapter<CapturePhysicalStockIMEIDTO> {

	/**
	 * Replaced in the constructor by the caller's own list object, so flag changes made here show
	 * up in that list without copying.
	 */
	private ArrayList<CapturePhysicalStockIMEIDTO> imeiList = new ArrayList<CapturePhysicalStockIMEIDTO>();
	/**
	 * DTOs currently ticked, in tick order; added on check and removed by IMEI match on uncheck.
	 */
	private ArrayList<CapturePhysicalStockIMEIDTO> arraySelectedIMEI = new ArrayList<CapturePhysicalStockIMEIDTO>();
	Context context;
	private int indexId;

	public CapturePhysicalStockIMEICaptureAdapter(Context context, int indexId,
			ArrayList<CapturePhysicalStockIMEIDTO> resource) {
		super(context, android.R.layout.simple_list_item_1, resource);
		this.context = context;
		this.indexId = indexId;
		this.imeiList = resource;
	}

	@Override
	public final int getCount() {
		return imeiList.size();
	}

	/**
	 * Class to hold refs to each view in modle row.
	 */
	static class ViewHolder {

		private CheckBox checkboxItem;
		private TextView textboxName;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so the holder only
		// groups the two views locally.
		ViewHolder holder = new ViewHolder();

		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		convertView = inflater.inflate(R.layout.fragment_selection_of_imei_row, null);

		holder.checkboxItem = (CheckBox) convertView.findViewById(R.id.checkbox_item);
		holder.textboxName = (TextView) convertView.findViewById(R.id.textbox_name);

		holder.textboxName.setText(imeiList.get(position).getImei());
		holder.checkboxItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking sets the flag and adds the DTO once; the contains check stops a second
				// add when a row is bound again with its box ticked.
				if (isChecked) {
				imeiList.get(position).setIsChecked("true");
				CapturePhysicalStockIMEIDTO selectImei = imeiList.get(position);
				if(!arraySelectedIMEI.contains(selectImei)){
				arraySelectedIMEI.add(selectImei);
				 }
				} else {
					imeiList.get(position).setIsChecked("false");
					// Unticking removes selected entries whose IMEI string is equal, not only the
					// identical object.
					for(int i=0;i<arraySelectedIMEI.size();i++){
						CapturePhysicalStockIMEIDTO selectImei = arraySelectedIMEI.get(i);
						if(arraySelectedIMEI.get(i).getImei().equals(imeiList.get(position).getImei())){
							arraySelectedIMEI.remove(selectImei);
						}
					}
				
			}

		}

	}	);
		// The listener is attached before the state is restored, so restoring a ticked row can run
		// it again; the duplicate guard above keeps that harmless.
		if (imeiList.get(position).getIsChecked().equalsIgnoreCase("true")){
		holder.checkboxItem.setChecked(true);
	} else {
		holder.checkboxItem.setChecked(false);
	}
		
	return convertView;

}

	/**
	 * Keeps only selected DTOs whose flag contains "true"; with nothing selected it returns a
	 * fresh empty list, never null.
	 */
	public ArrayList<CapturePhysicalStockIMEIDTO> getSelectedArray() {
		ArrayList<CapturePhysicalStockIMEIDTO> returnList = new ArrayList<CapturePhysicalStockIMEIDTO>();
		final ArrayList<CapturePhysicalStockIMEIDTO> nullList = new ArrayList<CapturePhysicalStockIMEIDTO>();

		if (arraySelectedIMEI != null && arraySelectedIMEI.size() > 0 && !arraySelectedIMEI.isEmpty()) {
			Iterator<CapturePhysicalStockIMEIDTO> iter = arraySelectedIMEI.iterator();
			while (iter.hasNext()) {
				CapturePhysicalStockIMEIDTO store = iter.next();
				if (store.getIsChecked().contains("true")) {
					returnList.add(store);
				}
			}
			return returnList;
		} else
			return nullList;
	}

	/**
	 * Returns the backing list itself, carrying each row's current flag.
	 */
	public ArrayList<CapturePhysicalStockIMEIDTO> getArray() {
		if (imeiList != null)
			return imeiList;
		else
			return new ArrayList<CapturePhysicalStockIMEIDTO>();
	}
}
