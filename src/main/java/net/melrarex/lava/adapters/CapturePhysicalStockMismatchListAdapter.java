/*
 * Shows each stock mismatch as a read-only row with the material name, physical stock, system
 * stock and their difference, all taken as strings from the DTO. The validate field decides the
 * row's action label and whether the tick image is visible.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.CapturePhysicalStockMaterialDTO;

public class CapturePhysicalStockMismatchListAdapter extends
		ArrayAdapter<CapturePhysicalStockMaterialDTO> {
	/**
	 * These view fields are overwritten on every getView call, so they only hold the most recently
	 * bound row's views.
	 */
	private TextView textModelName;
	private ImageView imageviewRight;
	private TextView textPhysicalStock;
	private TextView textSystemStock;
	private TextView textDifference;
	private TextView textUpdateEdit; 
	private Context context;
	int layoutId;
	ArrayList<CapturePhysicalStockMaterialDTO> stockcapturemismatchList;
	EditText edittextStockValue;

	public CapturePhysicalStockMismatchListAdapter(Context context,
			int layoutId,
			ArrayList<CapturePhysicalStockMaterialDTO> stockcapturemismatchList) {

		super(context, layoutId, stockcapturemismatchList);
		this.context = context;
		this.layoutId = layoutId;
		this.stockcapturemismatchList = stockcapturemismatchList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CapturePhysicalStockMaterialDTO stockMaterialDTO = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated each time; the convertView passed in is not reused.
		convertView = mInflater.inflate(
				R.layout.fragment_capture_physical_stock_mismatch_list_row,
				parent, false);
		textModelName = (TextView) convertView
				.findViewById(R.id.textview_model_name);
		textPhysicalStock = (TextView) convertView
				.findViewById(R.id.textview_physical_stock);
		textSystemStock = (TextView) convertView
				.findViewById(R.id.textview_system_stock);
		textDifference = (TextView) convertView
				.findViewById(R.id.textview_stock_difference);
		textUpdateEdit = (TextView) convertView
				.findViewById(R.id.textview_update_edit); 
		imageviewRight = (ImageView) convertView
				.findViewById(R.id.imageview_right);
 

		textModelName.setText(stockMaterialDTO.getMaterialName());
		textPhysicalStock.setText(stockMaterialDTO.getPhysicalstock());
		textSystemStock.setText(stockMaterialDTO.getSystemstock());
		textDifference.setText(stockMaterialDTO.getDifference());

			// Only the exact string "0" hides the tick and shows "Update"; any other value, such
			// as "1" or "00", shows the tick and "Edit".
			if (stockMaterialDTO.getValidate().equals("0")) {
			imageviewRight.setVisibility(View.INVISIBLE);
			textUpdateEdit.setText("Update");
		} else {
			imageviewRight.setVisibility(View.VISIBLE);
			textUpdateEdit.setText("Edit");
		}
		 

		return convertView;

	}

}
