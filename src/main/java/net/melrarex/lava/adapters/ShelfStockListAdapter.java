/*
 * Fills one row per ShelfStockDTO with its brand, model and quantity, inflating a new row on every
 * getView call. The three TextView fields are overwritten on each call and only refer to the row
 * currently being built.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ShelfStockDTO;

public class ShelfStockListAdapter extends ArrayAdapter<ShelfStockDTO> {

	// Declare Variables
	private Context context;
	private ArrayList<ShelfStockDTO> shelfStockArrayList = null;

	// Declare View
	private TextView textBrand, textModel, textQuantity;

	public ShelfStockListAdapter(Context context, int textViewResourceId, ArrayList<ShelfStockDTO> shelfStockArrayList) {
		// Passing the list to ArrayAdapter makes its inherited count follow this same list object.
		super (context,textViewResourceId,shelfStockArrayList);
		this.context = context;
		this.shelfStockArrayList = shelfStockArrayList;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// Inflating with the parent but attachToRoot false lets the row take its layout parameters
		// from the list without being added to it.
		View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_shelf_stock_list_row, parent, false);

		textBrand = (TextView) rowView.findViewById(R.id.textview_shelf_stock_brand);
		textModel = (TextView) rowView.findViewById(R.id.textview_shelf_stock_model);
		textQuantity = (TextView) rowView.findViewById(R.id.textview_shelf_stock_quantity);

		// Copy Brand, Model, Quantity to set in list row
		ShelfStockDTO shelfStockDTO = shelfStockArrayList.get(position);
		// A null entry leaves the row with whatever text the layout defines.
		if (shelfStockDTO != null) {
			textBrand.setText(shelfStockDTO.getBrandName());
			textModel.setText(shelfStockDTO.getModelName());
			textQuantity.setText(shelfStockDTO.getQuantity());
		}

		return rowView;
	}
}
