/*
 * Builds an editable row for each stock item, showing its IMEI, age in days and status, with an
 * input for a market support value. Typed text is written into the item in the shared list and
 * also kept in a map by position, so a row that is inflated again shows it. Each change recomputes
 * the remaining budget into a static label on StockLiquidationSupportFragment. A row is locked
 * when its item already has both a value and a from-date, or when a StockLiquidationDataLoaderTemp
 * record for its IMEI holds a non-empty value, which then replaces the shown text.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoaderTemp;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.StockLiquidationDTOTemp;
import net.melrarex.lava.fragments.StockLiquidationSupportFragment;

public class StockLiqidationMarketSupportAdapter extends
		ArrayAdapter<StockLiquidationDTO> {

	private Context context;

	/**
	 * Source of the count and the rows. The superclass is built without a list, so its own list is
	 * not consulted.
	 */
	public ArrayList<StockLiquidationDTO> array;
	String totalBudget;
	String availableBudget;
	private long days;
	private LinearLayout layout;
	private TextView mImeiNumber;
	private TextView mAgeing;

	private EditText mValue;
	private TextView mColumnPrice;
	private TextView mStatus;
	private HashMap<Integer, String> mapping = new HashMap<Integer, String>();
	private ArrayList<StockLiquidationDTOTemp> tempArrayList;

	@Override
	public int getCount() {

		return array.size();
	}

	String mAction;

	public StockLiqidationMarketSupportAdapter(Context context, int layoutId,
			ArrayList<StockLiquidationDTO> array, String budgetLimit,
			String action) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.array = array;
		this.totalBudget = budgetLimit;
		// Both budgets start as the same limit string, and setBudgetText rounds it to a whole
		// number.
		this.availableBudget = budgetLimit;
		this.mAction = action;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final StockLiquidationDTO stockList = array.get(position);

		// Records matching this row's IMEI. Only the first one is used below, to prefill and lock
		// the input.
		tempArrayList = new StockLiquidationDataLoaderTemp(context).read(
				"imei_number = ? ",
				new String[] { String.valueOf(stockList.getImeiNumber()) },
				null, null, null);

		// A row is inflated anew on every call, so the view fields always point at the row being
		// built now. The watcher captures the final position and item instead of these fields.
		convertView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.stock_liquidation_market_support_row_item, null);

		mImeiNumber = (TextView) convertView.findViewById(R.id.imei_number);
		mAgeing = (TextView) convertView.findViewById(R.id.ageing);

		mValue = (EditText) convertView.findViewById(R.id.value);
		mColumnPrice = (TextView) convertView.findViewById(R.id.price);

		mStatus = (TextView) convertView.findViewById(R.id.status);

		// The watcher is attached before the setText calls below, so filling the field also runs
		// it. That writes the value back and refreshes the budget label while the row is built.
		mValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String str = s.toString();

				// Non-empty text is remembered by position so a rebuilt row shows it again. Empty
				// text clears the item and the remembered entry for this position.
				if (!str.equalsIgnoreCase("")) {
					mapping.put(position, s.toString());
					array.get(position).setMarketSupportValue(s.toString());
					stockList.setMarketSupportValue(s.toString());
				} else {
					mapping.remove(position);
					stockList.setMarketSupportValue(s.toString());

				}

				setBudgetText();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().equalsIgnoreCase("")) {
					mapping.put(position, s.toString());
					array.get(position).setMarketSupportValue(s.toString());
					stockList.setMarketSupportValue(s.toString());
				} else {
					mapping.remove(position);
					stockList.setMarketSupportValue(s.toString());

				}

				setBudgetText();
			}
		});
		if (mapping.get(position) != null) {
			mValue.setText(mapping.get(position));
		} else
			mValue.setText(stockList.getMarketSupportValue());

		mImeiNumber.setText(stockList.getImeiNumber());
		mAgeing.setText(""
				+ getAgeingDay(stockList.getPlacementDate(),
						stockList.getItemCode()));

		mStatus.setText(stockList.getStatus());
		// Lists for redeployment or no action hide the value input and the price column.
		if (mAction.equalsIgnoreCase(context.getResources().getString(
				R.string.action_redeployment))
				|| mAction
						.equalsIgnoreCase(context.getResources().getString(
								R.string.action_no_action))) {

			mValue.setVisibility(View.GONE);
			mColumnPrice.setVisibility(View.GONE);
		}

		stockList.setAction(mAction);

		// A row that already has both a value and a from-date is treated as submitted. It is
		// locked, and the remaining budget in the label is recomputed.
		if (stockList != null) {
			if (!stockList.getMarketSupportValue().equalsIgnoreCase("")
					&& !stockList.getMarketSupportFromDate()
							.equalsIgnoreCase("")) {
				mValue.setEnabled(false);
				setBudgetText();
			}
		}
		// A non-empty value from the record wins over any text set above, including text from the
		// map.
		if (tempArrayList != null && tempArrayList.size() > 0) {
			String tempMarketValue = tempArrayList.get(0).getMarketSupportValue();
			if (tempMarketValue != null) {
				if (!tempMarketValue.equalsIgnoreCase("")) {
					mValue.setText(tempMarketValue);
					mValue.setEnabled(false);
					setBudgetText();
				}
			}

		}

		return convertView;
	}

	/**
	 * Used budget is the whole-number part of each value whose item has no from-date, and the
	 * label shows total minus that sum. Example: total "1000.4" rounds to 1000. Values "200" and
	 * "300.7" without from-dates add 200 + 300, while "400" with a from-date adds nothing, so 500
	 * is shown.
	 */
	protected void setBudgetText() {
		int total = 0;
		int available = 0;

		try {
			// If a budget string fails to parse, total stays 0 and the label shows the negated
			// sum.
			available = (int) Math.round(Double.parseDouble(availableBudget));
			total = (int) Math.round(Double.parseDouble(totalBudget));

		} catch (NumberFormatException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

		int usa = 0;
		int value = 0;

		for (int i = 0; i < array.size(); i++) {

			try {
				if (array.get(i).getMarketSupportFromDate() == null
						|| array.get(i).getMarketSupportFromDate().trim()
								.equalsIgnoreCase("")) {
					value = Double.valueOf(array.get(i).getMarketSupportValue())
							.intValue();
				} else {
					value = 0;
				}

			} catch (NumberFormatException e) {

				e.printStackTrace();
				// An unparsable value counts as 0 instead of ending the sum.
				value = 0;
			}

			usa = usa + value;
		}

		// The fragment's static view must be set before any row is built or edited.
		StockLiquidationSupportFragment.mAvailabeLimit.setText("" + (total - usa));

	}

	public ArrayList<StockLiquidationDTO> getArray() {
		return array;
	}

	/**
	 * Whole days between the placement date and today. Today is formatted and parsed with the same
	 * pattern, so both dates have the same precision. Integer division drops part days, so 36
	 * hours gives 1. On a parse error this returns 0.
	 */
	private long getAgeingDay(String currentDate, String itemCode) {

		SimpleDateFormat dfm = new SimpleDateFormat(
				context.getResources().getString(R.string.date_format_two));

		String currDate = dfm.format(new Date());

		try {

			Date date = dfm.parse(currDate);
			Date agedDate = dfm.parse(currentDate);

			long diff = date.getTime() - agedDate.getTime();
			days = diff / (24 * 60 * 60 * 1000);

		} catch (ParseException e) {

			e.printStackTrace();
			days = 0;
		}

		// The result is also kept in the days field, and each call overwrites it.
		return days;
	}
}
