package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ReportsCurrentStockDTO;

/**
 * This Adapter class is for display list of current stock details.
 * 
 * 
 */
public class ReportsCurrentStockAdapter extends BaseAdapter {

	/**
	 * Adapter for current stock rows: model, colour, quantity and indicative value.
	 */
	private ArrayList<ReportsCurrentStockDTO> stockList = new ArrayList<ReportsCurrentStockDTO>();
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * @param context
	 *            context of parent
	 * @param stockList
	 *            list of current stocks
	 */
	public ReportsCurrentStockAdapter(Context context, ArrayList<ReportsCurrentStockDTO> stockList) {
		super();
		this.context = context;
		this.stockList = stockList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns row layout inflater.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_reports_view_currentstocks_row, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Always two decimals with half-even rounding: 12.5 shows "12.50". The maximum setting
		// matches what the pattern already gives.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		decimalFormat.setMaximumFractionDigits(2);

		// Assign values to row
		ReportsCurrentStockDTO stockDTO = (ReportsCurrentStockDTO) this.getItem(position);
		viewHolder.tVModelName.setText(stockDTO.getModelName());
		viewHolder.tVModelColor.setText(stockDTO.getColor());
		viewHolder.tVQuantity.setText(stockDTO.getQuantity());

		// A null or empty quantity shows the zero string resource instead.
		if (stockDTO.getQuantity() != null && !stockDTO.getQuantity().equalsIgnoreCase("")) {
			viewHolder.tVQuantity.setText(stockDTO.getQuantity());
		} else {
			viewHolder.tVQuantity.setText(context.getResources().getString(R.string.zero));
		}

		// Parsed as BigDecimal, so every digit survives. For example
		// "1234567.89" is shown as "1234567.89". A non-numeric value throws, and nothing here
		// catches it.
		if (stockDTO.getIndicativeValue() != null && !stockDTO.getIndicativeValue().equalsIgnoreCase("")) {
			viewHolder.tVIndicativeValue.setText(decimalFormat.format(new BigDecimal(stockDTO
					.getIndicativeValue().trim())));

		} else {
			// The fallback parses the zero string resource, so that resource must hold a number.
			viewHolder.tVIndicativeValue.setText(decimalFormat.format(Float
					.parseFloat(context.getResources().getString(R.string.zero))));
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return stockList.size();
	}

	@Override
	public Object getItem(int position) {
		return stockList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * ViewHolder class to assign and hold the value of single row.
	 * 
	 * 
	 */
	private class ViewHolder {
		private TextView tVModelName;
		private TextView tVModelColor;
		private TextView tVQuantity;
		private TextView tVIndicativeValue;

		/**
		 * Constructor for declare and hold the single view based on its id in
		 * fragment_reports_view_currentstocks_row.xml
		 * 
		 * @param view
		 */
		public ViewHolder(View view) {
			tVModelName = (TextView) view.findViewById(R.id.text_reports_currentstock_row_modelname);
			tVModelColor = (TextView) view.findViewById(R.id.text_reports_currentstock_color);
			tVQuantity = (TextView) view.findViewById(R.id.text_reports_currentstock_row_quantity);
			tVIndicativeValue = (TextView) view.findViewById(R.id.text_reports_currentstock_row_indicativevalue);

		}
	}
}
