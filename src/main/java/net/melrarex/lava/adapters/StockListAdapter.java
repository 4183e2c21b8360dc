/*
 * Lists materials for stock capture, each with a quantity field, and keeps two lists in step: the
 * shown list and a full material list. An edit stores the trimmed text into the shown item, then
 * copies that item into each entry of the full list with the same material code. Each built row
 * recomputes the total of the full list into a static label on StockCaptureFragment. Input is
 * disabled while that fragment's static listMateri is non-empty.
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
import net.melrarex.lava.dto.StockCaptureMaterialDTO;
import net.melrarex.lava.fragments.StockCaptureFragment;

import org.apache.commons.lang3.StringUtils;

public class StockListAdapter extends ArrayAdapter<StockCaptureMaterialDTO> {

	private Context context;
	private TextView textModelName;
	EditText edittextStockValue;
	ArrayList<StockCaptureMaterialDTO> allMaterialList;
	ArrayList<StockCaptureMaterialDTO> stockMaterialList;
	private StockCaptureMaterialDTO stockCaptureMaterialDTO;

	int layoutId;

	public StockListAdapter(Context context, int layoutId,
			ArrayList<StockCaptureMaterialDTO> stockMaterialList,
			ArrayList<StockCaptureMaterialDTO> materialList) {
		// The shown list backs the superclass, so getItem and the count come from it. The full
		// list is kept separately.
		super(context, layoutId, stockMaterialList);
		this.context = context;
		this.layoutId = layoutId;
		this.stockMaterialList = stockMaterialList;
		this.allMaterialList = materialList;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final StockCaptureMaterialDTO stockMaterialDTO = getItem(position);

		LayoutInflater inflator = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		View view = inflator.inflate(R.layout.fragment_stock_capture_row,
				parent, false);

		textModelName = (TextView) view.findViewById(R.id.text_model_name);
		edittextStockValue = (EditText) view
				.findViewById(R.id.edit_stock_value);

		textModelName.setText(stockMaterialDTO.getMaterialName());
		edittextStockValue.setText(stockMaterialDTO.getQuantity());
		// A non-null, non-empty static list on the fragment locks every row's field. It is read
		// again each time a row is built.
		if(StockCaptureFragment.listMateri!=null)
				 {
					if(!StockCaptureFragment.listMateri.isEmpty())
					{
						edittextStockValue.setEnabled(false);
					}
				 }
		// The watcher is attached after setText, so the initial fill does not count as an edit.
		edittextStockValue.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				stockCaptureMaterialDTO = stockMaterialList.get(position);
				stockCaptureMaterialDTO.setQuantity(s.toString().trim());
				stockMaterialList.set(position, stockCaptureMaterialDTO);

				stockMaterialList.get(position).setQuantity(s.toString().trim());
				updateArray(stockCaptureMaterialDTO);
			}
		});
		
		// The total is refreshed here, when a row is built, and not on each keystroke.
		setTextValues(position);
		return view;

	}

	/**
	 * Matching is by material code and ignores case. Each match is replaced with this same object,
	 * so both lists then share it.
	 */
	protected void updateArray(StockCaptureMaterialDTO stockCaptureMaterialDTO) {

		if (allMaterialList != null && !allMaterialList.isEmpty()) {

			for (int i = 0; i < allMaterialList.size(); i++) {

				if (stockCaptureMaterialDTO.getMaterialCode().equalsIgnoreCase(
						allMaterialList.get(i).getMaterialCode())) {
					allMaterialList.set(i, stockCaptureMaterialDTO);
					allMaterialList.get(i).setQuantity(
							stockCaptureMaterialDTO.getQuantity());
				}

			}

		}

	}

	/**
	 * Null or empty quantities count as 0, and unparsable ones are skipped. Example: "5", "", "x"
	 * and "3" total 8.
	 */
	private void setTextValues(int position) {
		int total = 0;
		if (allMaterialList != null) {

			for (int i = 0; i < allMaterialList.size(); i++) {
				int value;
				String stockValue = allMaterialList.get(i).getQuantity();

				if(stockValue==null || stockValue.equalsIgnoreCase(""))
					 stockValue="0";
					 
				try {
					value = Integer.parseInt(stockValue);
					total = total + value;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		}

		StockCaptureFragment.totalQuantity.setText(String.valueOf(total));

	}

	/**
	 * Returns entries of the full list with a positive whole-number quantity, or null when there
	 * are none, so callers must check for null.
	 */
	public ArrayList<StockCaptureMaterialDTO> getArray() {
		ArrayList<StockCaptureMaterialDTO> array = new ArrayList<StockCaptureMaterialDTO>();
		for (StockCaptureMaterialDTO list : allMaterialList) {
			if (!StringUtils.isEmpty(list.getQuantity())) {
				try {
					if (Integer.parseInt(list.getQuantity()) > 0)
						array.add(list);
				} catch (NumberFormatException e) {
					Log.e("TAG", e.getMessage());
				}
			}
		}
		if (array.isEmpty())
			return null;
		else
			return array;
	}
	
	public ArrayList<StockCaptureMaterialDTO> getQuantityArray()
	{
		return allMaterialList;
	}

}
