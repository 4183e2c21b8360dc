/*
 * Lists IMEI rows, each with a check box. Ticking a row sets its isChecked to "true", adds it to
 * selectedIMEI and writes it through the opening stock data loader; unticking sets "false" and
 * takes it back out. After every change, the listener receives the number of ticked rows as a
 * string. Rows whose submitted flag is "1" hide their check box. getSelectedArray and getArray
 * return the live lists, or the always-empty IMEILists1 when there is nothing to return.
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
import net.melrarex.lava.OnCheckedChangeListner;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;

public class CaptureOpeningStockAdapter extends ArrayAdapter<CaptureOpeningStockDTO> {
	ArrayList<CaptureOpeningStockDTO> IMEILists = null;
	/**
	 * This holds the ticked DTO objects themselves, not copies, so changes made to a row also show
	 * up here.
	 */
	ArrayList<CaptureOpeningStockDTO> selectedIMEI = new ArrayList<CaptureOpeningStockDTO>();
	ArrayList<CaptureOpeningStockDTO> IMEILists1 = new ArrayList<CaptureOpeningStockDTO>();
	public int selectedImie = 0;
	Context context;
	LayoutInflater inflater;
	OnCheckedChangeListner listner;

	public CaptureOpeningStockAdapter(Context context, int resource, ArrayList<CaptureOpeningStockDTO> objects, OnCheckedChangeListner listner) {
		super(context, R.layout.fragment_capture_opening_stock_imei_capture_row, objects);
		this.context = context;
		this.IMEILists = objects;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listner = listner;

	}

	@Override
	public final int getCount() {
		return IMEILists.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and row are made on every call; the holder is not stored on the view, so it
		// only groups the lookups.
		ViewHolder holder = new ViewHolder();
		View view = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_capture_opening_stock_imei_capture_row, null);
		holder.checkboxIMEI = (CheckBox) view.findViewById(R.id.checkbox_imei);
		holder.textviewIMEI = (TextView) view.findViewById(R.id.textview_imei);
		// The submitted flag is compared ignoring case; only the visibility changes, and the
		// listener is still attached below.
		if (IMEILists.get(position).getIsSubmited().equalsIgnoreCase("1")) {
			holder.checkboxIMEI.setVisibility(View.GONE);
		}
		try {
			// A missing IMEI makes toString throw here; the exception is printed and the row's
			// IMEI text stays empty.
			holder.textviewIMEI.setText(IMEILists.get(position).getImei().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.checkboxIMEI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					IMEILists.get(position).setIsChecked("true");
					CaptureOpeningStockDTO selectedCODTO = IMEILists.get(position);
					// contains relies on the DTO's equals, so the same row object is never added
					// twice.
					if (!selectedIMEI.contains(selectedCODTO)) {
						selectedIMEI.add(selectedCODTO);
					}
					CaptureOpeningStockDataLoader dataLoader = new CaptureOpeningStockDataLoader(context);
					dataLoader.update(selectedCODTO);
				} else {
					IMEILists.get(position).setIsChecked("false");
					for (int i = 0; i < selectedIMEI.size(); i++) {
						CaptureOpeningStockDTO selectedCODTO = selectedIMEI.get(i);
						// When unticking, entries are matched by IMEI string equality rather than
						// by object identity.
						if (selectedIMEI.get(i).getImei().equals(IMEILists.get(position).getImei())) {
							selectedIMEI.remove(selectedCODTO);
						}
						CaptureOpeningStockDataLoader dataLoader = new CaptureOpeningStockDataLoader(context);
						dataLoader.update(selectedCODTO);
					}
				}
				// The count comes from scanning every row's isChecked flag, not from the size of
				// selectedIMEI; for example, three rows flagged "true" send "3".
				listner.setDataValue("" + getSelectedCount());
			}
		});
		// The stored string, compared ignoring case, decides the shown state, so a row's tick
		// survives being redrawn.
		if (IMEILists.get(position).getIsChecked().equalsIgnoreCase("true")) {
			holder.checkboxIMEI.setChecked(true);

		} else {
			holder.checkboxIMEI.setChecked(false);

		}

		return view;
	}

	public ArrayList<CaptureOpeningStockDTO> getSelectedArray() {
		if (selectedIMEI != null && selectedIMEI.size() > 0) {
			return selectedIMEI;
		}
		return IMEILists1;
	}

	public ArrayList<CaptureOpeningStockDTO> getArray() {
		if (IMEILists != null) {
			return IMEILists;
		}
		return IMEILists1;
	}

	private int getSelectedCount() {
		int arrayCount = 0;
		// A null or empty list gives a count of 0.
		if (IMEILists != null && IMEILists.size() > 0) {
			for (int i = 0; i < IMEILists.size(); i++) {
				if (IMEILists.get(i).getIsChecked().equalsIgnoreCase("true")) {
					arrayCount++;
				}
			}
		}
		return arrayCount;
	}

	static class ViewHolder {
		private TextView textviewIMEI;
		private CheckBox checkboxIMEI;
	}

}
