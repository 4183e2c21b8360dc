/*
 * Shows one row per IMEI with its ageing and an editable value, and writes each edit straight back
 * into the matching item. getArray then picks out the items whose value is a positive whole
 * number, for the caller to use.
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
import net.melrarex.lava.dto.StockLiquidationSupportOnIMEIDTO;

import org.apache.commons.lang3.StringUtils;

public class StockLiquidationSupportOnIMEIAdapter extends
		ArrayAdapter<StockLiquidationSupportOnIMEIDTO> {

	ArrayList<StockLiquidationSupportOnIMEIDTO> stockLiqIMEIItems = null;
	Context context;
	LayoutInflater inflater;

	public StockLiquidationSupportOnIMEIAdapter(Context context,
			int viewResourceId,
			ArrayList<StockLiquidationSupportOnIMEIDTO> items) {
		super(context, R.layout.fragment_stock_liquidation_support_on_imei_row,
				items);
		this.context = context;
		this.stockLiqIMEIItems = items;
		inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Rows are inflated afresh on each call and never recycled, so no watcher from an earlier
		// position stays attached to the field.
		View view = inflater.inflate(
				R.layout.fragment_stock_liquidation_support_on_imei_row,
				parent, false);

		TextView imeiNumber = (TextView) view
				.findViewById(R.id.text_stock_liq_imei_row_imei_number);

		TextView ageingInDays = (TextView) view
				.findViewById(R.id.text_stock_liq_imei_row_ageing);
		EditText value = (EditText) view
				.findViewById(R.id.text_stock_liq_imei_row_value);
		
		
		imeiNumber.setText(stockLiqIMEIItems.get(position).getImeiNumber());
		ageingInDays.setText(stockLiqIMEIItems.get(position).getAgeingInDays());
		final StockLiquidationSupportOnIMEIDTO item = stockLiqIMEIItems.get(position);
		value.setText(item.getValue());
		// The watcher is added after setText, so filling the field from the item does not echo
		// back into it.
		value.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				item.setValue(s.toString());
			}
		});
		
		return view;
	}
	
	
	/**
	 * Returns only items whose value parses as an int above 0, or null when none qualify, so
	 * callers must check for null. Example: values "3", "", "0" and "2.5" keep only the "3" item;
	 * "2.5" fails to parse and is logged.
	 */
	public ArrayList<StockLiquidationSupportOnIMEIDTO> getArray() {
		ArrayList<StockLiquidationSupportOnIMEIDTO> array = new ArrayList<StockLiquidationSupportOnIMEIDTO>();
		for (StockLiquidationSupportOnIMEIDTO list : stockLiqIMEIItems) {
			if (!StringUtils.isEmpty(list.getValue())) {
				try {
					if (Integer.parseInt(list.getValue()) > 0) {
						array.add(list);
					}
				} catch (NumberFormatException e) {
					Log.e("TAG", e.getMessage());
				}
			}
		}
		if (array.isEmpty()) {
			return null;
		} else {
			return array;
		}
	}

}
