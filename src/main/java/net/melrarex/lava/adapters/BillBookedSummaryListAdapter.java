/*
 * Draws one summary row for each entry, showing model, brand and quantity, plus a total value. The
 * total is not stored on the entry but is looked up through the bill book entry loader from the
 * entry's model id and retailer code. A fresh row is inflated on every call, and convertView is
 * ignored.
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
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;

public class BillBookedSummaryListAdapter extends ArrayAdapter<BillBookEntryDTO> {
	private Context context;
	private TextView textModel, textBrand, textQuantity, textTotalValue;
	int layoutId;
	private ArrayList<BillBookEntryDTO> billBookEntryList;

	public BillBookedSummaryListAdapter(Context context, int layoutId, ArrayList<BillBookEntryDTO> billBookEntryList) {
		super(context, layoutId, billBookEntryList);
		this.context = context;
		this.layoutId = layoutId;
		this.billBookEntryList = billBookEntryList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		BillBookEntryDTO dto = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView = inflater.inflate(R.layout.fragment_bill_booked_based_list_summary_row, parent, false);
		textModel = (TextView) childView.findViewById(R.id.textview_model);
		textBrand = (TextView) childView.findViewById(R.id.textview_brand);
		textQuantity = (TextView) childView.findViewById(R.id.textview_quantity);
		textTotalValue = (TextView) childView.findViewById(R.id.textview_total_value);

		textModel.setText(dto.getModelName());
		textBrand.setText(dto.getBrandName());
		textQuantity.setText(dto.getQuantity());
		// A new loader is created and queried for every row drawn, so scrolling back to a row
		// repeats the lookup.
		BillBookEntryDataLoader loader = new BillBookEntryDataLoader(context);
		textTotalValue.setText(loader.getTotalValue(dto.getModelId(), dto.getRetailerCode()));
		return childView;
	}
}
