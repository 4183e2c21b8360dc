/*
 * Shows a read-only row per stock mismatch record, with its model name and its physical and system
 * stock. The values are shown exactly as the record returns them, with no conversion. Each row is
 * inflated fresh, and the view fields hold only the views of the row built last.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.StockCaptureMismatchListDTO;

public class StockMismatchListAdapter extends
		ArrayAdapter<StockCaptureMismatchListDTO> {

	private Context context;
	private TextView textModelName;
	private TextView textPhysicalStock;
	private TextView textSystemStock;
	private TextView textDifference;
	private TextView textUpdateEdit;
	EditText edittextStockValue;
	ArrayList<StockCaptureMismatchListDTO> stockcapturemismatchList;

	int layoutId;

	public StockMismatchListAdapter(Context context,int layoutId,
			ArrayList<StockCaptureMismatchListDTO> materialList) {
		// The list backs the superclass, so getItem reads from the same list that is kept in
		// stockcapturemismatchList.
		super(context, layoutId, materialList);
		this.context = context;
		this.layoutId = layoutId;
		this.stockcapturemismatchList = materialList;

	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The item comes from the superclass, so positions match the list given to the
		// constructor.
		final StockCaptureMismatchListDTO stockCaptureMismatchListDTO = getItem(position);

		LayoutInflater inflator = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		View view = inflator.inflate(
				R.layout.fragment_stock_capture_mismatch_list_row, parent,
				false);

		textModelName = (TextView) view.findViewById(R.id.textview_model_name);
		textPhysicalStock = (TextView) view.findViewById(R.id.textview_physical_stock);
		textSystemStock = (TextView) view.findViewById(R.id.textview_system_stock);
		textDifference=(TextView) view.findViewById(R.id.textview_stock_difference);
		textUpdateEdit=(TextView) view.findViewById(R.id.Textview_update_edit);
		
		textModelName.setText(stockCaptureMismatchListDTO.getModelName());
		textPhysicalStock.setText(stockCaptureMismatchListDTO.getPhysicalStock());
		textSystemStock.setText(stockCaptureMismatchListDTO.getSystemStock());

		return view;

	}

	

	
	
	


}
