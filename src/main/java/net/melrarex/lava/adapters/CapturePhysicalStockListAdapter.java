/*
 * Binds one row per material with its name and an editable physical-stock count, and keeps a
 * running total of all counts. Each edit is written into the row's DTO, copied into
 * allMaterialList by material code, and then the sum over allMaterialList is pushed into the
 * fragment's static totalQuantity view. Counts cannot be edited while the fragment's static
 * listMateri is non-empty. getArray later picks the entries worth saving from allMaterialList.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dto.CapturePhysicalStockMaterialDTO;
import net.melrarex.lava.fragments.CapturePhysicalStockFragment;

import org.apache.commons.lang3.StringUtils;

public class CapturePhysicalStockListAdapter extends ArrayAdapter<CapturePhysicalStockMaterialDTO> {
	private TextView textModelName;
	private CapturePhysicalStockMaterialDTO stockCaptureMaterialDTO;
	private Context context;
	int layoutId;
	ArrayList<CapturePhysicalStockMaterialDTO> stockMaterialList;
	/**
	 * allMaterialList is the list the total and getArray read; edits reach it only through
	 * updateArray.
	 */
	ArrayList<CapturePhysicalStockMaterialDTO> allMaterialList;
	EditText edittextStockValue;

	public CapturePhysicalStockListAdapter(Context context, int layoutId,
			ArrayList<CapturePhysicalStockMaterialDTO> stockMaterialList,
			ArrayList<CapturePhysicalStockMaterialDTO> allMaterialList) {
		super(context, layoutId, stockMaterialList);
		this.context = context;
		this.layoutId = layoutId;
		this.stockMaterialList = stockMaterialList;
		this.allMaterialList = allMaterialList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CapturePhysicalStockMaterialDTO stockMaterialDTO = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(
				R.layout.fragment_capture_physical_stock_row, parent, false);
		textModelName = (TextView) convertView
				.findViewById(R.id.text_model_name);
		edittextStockValue = (EditText) convertView
				.findViewById(R.id.edit_stock_value);

		textModelName.setText(stockMaterialDTO.getMaterialName());
		// The text is set before the watcher is added, so binding a row does not count as an edit.
		edittextStockValue.setText(stockMaterialDTO.getPhysicalstock());

		if (CapturePhysicalStockFragment.listMateri != null
				&& !CapturePhysicalStockFragment.listMateri.isEmpty()) {
			edittextStockValue.setEnabled(false);
		}

		// A material code unknown to the retailer stock master gets the theme colour on its name;
		// a new loader is created for every row.
		if(!new RetailerStockMasterDataLoader(context).isItemExists(stockMaterialDTO.getMaterialCode())) {
				textModelName.setTextColor(context.getResources().getColor(R.color.apptheme_color));
		 }
		

		edittextStockValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The position is captured from getView, so the watcher writes into the DTO at
				// that position in stockMaterialList.
				stockCaptureMaterialDTO = stockMaterialList.get(position);
				stockCaptureMaterialDTO.setPhysicalstock(s.toString().trim());
				stockMaterialList.set(position, stockCaptureMaterialDTO);
				
				stockMaterialList.get(position).setPhysicalstock(s.toString().trim());
				
				// Pushes the edit into allMaterialList before the total is recomputed, since the
				// total reads only that list.
				updateArray(stockCaptureMaterialDTO);
				setTextValues(position);
			}
		});

		
		// The total is recomputed when a row is bound and on each keystroke.
		setTextValues(position);

		return convertView;
	}

	/**
	 * Every entry whose code matches case-insensitively is replaced by the edited DTO, so both
	 * lists then share the same object.
	 */
	protected void updateArray(CapturePhysicalStockMaterialDTO material_dto) {
		
		if (allMaterialList != null && !allMaterialList.isEmpty()) {
			for (int i = 0; i < allMaterialList.size(); i++) {
				if (material_dto.getMaterialCode().equalsIgnoreCase(
						allMaterialList.get(i).getMaterialCode())) {
						allMaterialList.set(i, material_dto);
						allMaterialList.get(i).setPhysicalstock(material_dto.getPhysicalstock());
				}
			}
		}

	}

	/**
	 * Sums the allMaterialList counts, treating null or empty as zero and skipping text that is
	 * not an integer; counts "3", "", "x" and "4" give a total of 7.
	 */
	private void setTextValues(int pPosition) {

			int total = 0;
			if (allMaterialList != null) {
				for (int i = 0; i < allMaterialList.size(); i++) {
					String qty = allMaterialList.get(i).getPhysicalstock();
					if (qty == null || qty.equalsIgnoreCase("")) {
						qty = "0";
					}
					try {
						total = total + Integer.parseInt(qty);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		
		
		
		CapturePhysicalStockFragment.totalQuantity.setText((String.valueOf(total)));
	}

	/**
	 * Collects entries to save: positive counts are kept, empty counts are rewritten to "0" in
	 * place and kept, and zero, negative or non-numeric counts are left out. For "5", "", "0" and
	 * "abc" it returns the first two. An empty result comes back as null, so callers must check
	 * for it.
	 */
	public ArrayList<CapturePhysicalStockMaterialDTO> getArray() {
		ArrayList<CapturePhysicalStockMaterialDTO> temp = new ArrayList<CapturePhysicalStockMaterialDTO>();
		temp.clear();
		
		for (CapturePhysicalStockMaterialDTO dto : allMaterialList) {
			if(!StringUtils.isEmpty(dto.getPhysicalstock())){
		
			try {
				if (Integer.parseInt(dto.getPhysicalstock()) > 0) {
					temp.add(dto);
				} 
			} catch (NumberFormatException e) {
				Log.e("TAG", e.getMessage());
			}
		
			}else if(StringUtils.isEmpty(dto.getPhysicalstock())){ dto.setPhysicalstock("0");
			try{
				temp.add(dto);
			}	
			catch (NumberFormatException e) {
				Log.e("TAG", e.getMessage());
				
			}
			
			}
		
		}
		
        if (!temp.isEmpty())
            return temp;
        else
            return null;

	}

	/**
	 * Returns allMaterialList itself, zero and empty counts included.
	 */
	public ArrayList<CapturePhysicalStockMaterialDTO> getQuantityArray() {
		return allMaterialList;
	}

}
