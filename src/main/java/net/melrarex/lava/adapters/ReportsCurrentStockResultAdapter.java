/*
 * Lists individual stock units for one model. Each row shows the IMEI, a formatted placement date,
 * the color, the retailer price to two decimals and the ageing in whole days since placement. Rows
 * whose market-support value parses to 1 are drawn in the theme color. Every getView call inflates
 * a new row and holder. Ageing comes from getAgeingDay, which parses today and the placement date
 * with the date_format_two pattern and stores the result in the shared days field.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoaderTemp;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * This adapter used to display the stock current stock details based on the
 * item model name and color.
 * 
 * 
 */
public class ReportsCurrentStockResultAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list.
	 */
	private ArrayList<RetailerStockMasterDTO> arrayListRSMDto = new ArrayList<RetailerStockMasterDTO>();
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Holds the last computed age and is shared by all rows; getAgeingDay resets it to zero
	 * when parsing fails.
	 */
	private long days;

	/**
	 * constructor for assigning context and value to local variable
	 * 
	 * @param context
	 *            context of caller method
	 * @param arrayListRSMDto
	 *            Array list of current stock values
	 */
	public ReportsCurrentStockResultAdapter(Context context, ArrayList<RetailerStockMasterDTO> arrayListRSMDto) {
		super();
		this.context = context;
		this.arrayListRSMDto = arrayListRSMDto;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return arrayListRSMDto.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListRSMDto.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		new StockLiquidationDataLoader(context);

		// Because each row is freshly inflated, rows without market support start with the
		// layout's default colors and need no reset.
		View v = mInflater.inflate(R.layout.fragment_reports_view_currentstocks_result_row, parent, false);

		ViewHolder viewHolder = new ViewHolder(v);
		v.setTag(viewHolder);

		// Always shows two decimals, for example 1234.5 gives "1234.50", and extra digits are
		// rounded half-even.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		decimalFormat.setMaximumFractionDigits(2);

		// Assign values to each row
		RetailerStockMasterDTO stockDTO = (RetailerStockMasterDTO) this.getItem(position);
		viewHolder.textViewImeiNo.setText(stockDTO.getImei1());
		viewHolder.textViewPlacementDate.setText(DateTimeParser.uiDateNoTimeFormat(context, stockDTO.getPlacementDate()));
		viewHolder.textViewColor.setText(stockDTO.getColor());

		if (stockDTO.getRetailerPrice() != null && !stockDTO.getRetailerPrice().equalsIgnoreCase("")) {
			// A non-numeric price throws NumberFormatException, and nothing in getView catches it.
			viewHolder.textViewPrice.setText(decimalFormat.format(Double.parseDouble(stockDTO.getRetailerPrice())));
		} else {
			// A missing price shows the zero string resource, parsed and formatted with two
			// decimals.
			viewHolder.textViewPrice.setText(decimalFormat.format(Float.parseFloat(context.getResources().getString(
					R.string.zero))));
		}

		viewHolder.textViewAgeing.setText("" + getAgeingDay(stockDTO.getPlacementDate()));

		int marketSupp = 0;
		if (stockDTO.getMarketSupport() != null && !stockDTO.getMarketSupport().equalsIgnoreCase("")) {

			// Must be an integer string, or Integer.parseInt throws.
			marketSupp = Integer.parseInt(stockDTO.getMarketSupport());
		}

		StockLiquidationDataLoaderTemp stockLiquidationDataLoaderTemp = new StockLiquidationDataLoaderTemp(context);
		stockLiquidationDataLoaderTemp.isMarketSupportExist(stockDTO.getImei1());

		// Only the exact value 1 highlights the row; any other value keeps the default colors.
		if (marketSupp == 1) {
			viewHolder.textViewImeiNo.setTextColor(context.getResources().getColor(R.color.theme_color));
			viewHolder.textViewPlacementDate.setTextColor(context.getResources().getColor(R.color.theme_color));
			viewHolder.textViewColor.setTextColor(context.getResources().getColor(R.color.theme_color));
			viewHolder.textViewAgeing.setTextColor(context.getResources().getColor(R.color.theme_color));
			viewHolder.textViewPrice.setTextColor(context.getResources().getColor(R.color.theme_color));
			viewHolder.textViewRupeeSybl.setTextColor(context.getResources().getColor(R.color.theme_color));
		}

		return v;
	}

	public long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
		// Positive when date2 is later. TimeUnit.convert truncates, so 36 hours gives 1 day.
		long diffInMillies = date2.getTime() - date1.getTime();
		return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
	}

	/**
	 * Calculate the Ageing day based on PlacementDate.
	 */

	private long getAgeingDay(String strPlacementDate) {

		SimpleDateFormat sdf = new SimpleDateFormat(context.getResources().getString(R.string.date_format_two));
		// Formatting today and parsing it back drops any fields the pattern lacks, so both dates
		// are compared at the same precision.
		String currentDate = sdf.format(new Date());

		try {
			Date date1 = sdf.parse(currentDate);
			Date date2 = sdf.parse(strPlacementDate);

			Calendar cal = Calendar.getInstance();
			cal.setTime(date2);
			cal.add(Calendar.DATE, 0);
			Date newDateOfMonth = cal.getTime();

			// Divides by 86,400,000 ms per day with integer truncation, so 259,200,000 ms gives 3.
			// A placement date after today gives a negative age.
			days = (date1.getTime() - newDateOfMonth.getTime()) / (1000 * 60 * 60 * 24);

		} catch (ParseException e) {
			e.printStackTrace();
			days = 0;
		}
		return days;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// View holder class for assigning rows value and binding with unique id
	// from xml file.
	private class ViewHolder {

		private TextView textViewImeiNo;
		private TextView textViewPlacementDate;
		private TextView textViewColor;
		private TextView textViewAgeing;
		private TextView textViewPrice;
		private TextView textViewRupeeSybl;

		// constructors for declaring views with reference to the unique ID from
		// fragment_reports_view_currentstocks_result_row.xml file
		public ViewHolder(View view) {

			textViewImeiNo = (TextView) view.findViewById(R.id.text_reports_currentstock_result_row_imei_no);
			textViewPlacementDate = (TextView) view.findViewById(R.id.text_reports_currentstock_result_row_placemnet);
			textViewColor = (TextView) view.findViewById(R.id.text_reports_currentstock_result_row_color);
			textViewAgeing = (TextView) view.findViewById(R.id.text_reports_currentstock_result_row_ageing);
			textViewPrice = (TextView) view.findViewById(R.id.text_reports_currentstock_result_row_value);
			textViewRupeeSybl = (TextView) view.findViewById(R.id.text_reports_currentstock_result_row_rupeesymbol);
		}

	}

}
