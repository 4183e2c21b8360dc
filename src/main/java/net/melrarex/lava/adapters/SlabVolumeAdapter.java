/*
 * Lets the user edit a volume for each SlabsDTO inside a dialog, with each row showing the slab
 * name and an EditText limited to six characters. Every edit writes the trimmed text back to the
 * DTO, marks it offline "true" and stamps the current date. setEDITVolume later sums the volumes
 * as integers. Rows are rebuilt on each getView, so each text listener is bound to exactly one
 * position.
 */
package net.melrarex.lava.adapters;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.SlabsDTO;

public class SlabVolumeAdapter extends ArrayAdapter<String>{
	
	// Declare Variables
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<SlabsDTO> slabsList;
	private Dialog dialog;
	private HashMap<Integer, String> mapping = new HashMap<Integer, String>();
	private HashMap<Integer, String> mapping2 = new HashMap<Integer, String>();


	/**
	 * Shared by every row's listener to stamp edits in year-month-day form, using the default
	 * locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	
	public SlabVolumeAdapter(Context context, int id, ArrayList<SlabsDTO> slabsList, Dialog dialog) {
		// No list is passed to ArrayAdapter, so getCount is overridden to read slabsList.
		super (context,android.R.layout.simple_list_item_1);

		this.context = context;
		this.slabsList = slabsList;
		this.dialog = dialog;

		inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	class ViewHolder {
		TextView textSlabName;
		EditText editSlab;
	}

	@Override
	public final int getCount() {
		return slabsList.size();
	}
	
	
	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		
		ViewHolder holder = new ViewHolder();

		rowView = inflater.inflate(R.layout.alert_retailers_slab_row, null);
		holder.textSlabName = (TextView) rowView.findViewById(R.id.textbox_slab);
		holder.editSlab = (EditText) rowView.findViewById(R.id.editText_slab_value);

		// Six characters cap a digit-only entry at 999999, which always fits in an int for the sum
		// below.
		holder.editSlab.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});

		rowView.setTag(holder);


		holder.textSlabName.setText(slabsList.get(position).getSlabName());

		// The stored volume is set before the TextWatcher is added, so filling the row does not
		// mark the slab offline or change its date.
		holder.editSlab.setText(slabsList.get(position).getSlabVolume());
		holder.editSlab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Asks the dialog's window to show the soft keyboard when a slab field gains
					// focus.
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				}
			}
		});
		holder.editSlab.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String text = editable.toString().trim();
				// Every keystroke updates the DTO; clearing the field stores an empty string,
				// which setEDITVolume counts as 0.
				slabsList.get(position).setSlabVolume(text);
				slabsList.get(position).setOffline("true");
				slabsList.get(position).setDate(dateFormat.format(new Date()));

			}
		});

		return rowView;
	}

	public ArrayList<SlabsDTO> getArray(){

		return slabsList;
	}

	/**
	 * Sums all slab volumes into a long. Blank or null counts as 0, and a value that fails to
	 * parse adds nothing: "10", "", "abc" and "5" give 15. A null list gives 0.
	 */
	public long setEDITVolume(){
		long editSlabValue = 0;
		if (slabsList != null) {
			for (int i = 0; i < slabsList.size(); i++) {
				String slabValue = slabsList.get(i).getSlabVolume();
				if (slabValue == null || slabValue.equalsIgnoreCase("")) {
					slabValue = "0";
				}
				try {
					// parseInt rejects non-digit text and values outside the int range, so those
					// slabs are skipped instead of ending the sum.
					editSlabValue += Integer.parseInt(slabValue);
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}

			}
		}

		return editSlabValue;
	}
}
