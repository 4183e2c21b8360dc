/*
 * Adapts a list of earnings entries to a list view, with one row per entry showing the month name,
 * the year and the total. Each total is prefixed by a shared static sign string and a space.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.EarningFromLavaStubs;

public class SalespichEarningFromLavaAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	ArrayList<EarningFromLavaStubs> earningFromDataList = null;
	/**
	 * Because the field is static, one value is shared by every instance; getView places it before
	 * the total, followed by a space.
	 */
	static String indianRupeeSign = "";

	public SalespichEarningFromLavaAdapter() {

	}
	/**
	 * Takes an Activity in order to get the layout inflater service; the list passed here is kept
	 * by reference and supplies every row.
	 */
	public SalespichEarningFromLavaAdapter(Activity a, ArrayList<EarningFromLavaStubs> EarningFromDataList) {
        context = a;
        earningFromDataList = EarningFromDataList;
		inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return earningFromDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return earningFromDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids equal positions, so they change whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View row = null;
		// A fresh row is inflated on every call and convertView is ignored; the holder tagged on
		// the row is never read back in this method.
		row = inflater.inflate(R.layout.fragment_reports_view_earnings_main_row,parent,false);
		holder = new ViewHolder();
		holder.textViewMonth = (TextView) row.findViewById(R.id.textview_month_main);
		holder.textViewYear = (TextView) row.findViewById(R.id.textview_year_main);
		holder.textviewMonthBalance = (TextView) row.findViewById(R.id.textview_month_balance_main);
		row.setTag(holder);

		holder.textViewMonth.setText(earningFromDataList.get(position).getMonthName());
		holder.textViewYear.setText(earningFromDataList.get(position).getYear());
		holder.textviewMonthBalance.setText(indianRupeeSign + " " + earningFromDataList.get(position).getTotal());

		return row;
	}

	class ViewHolder {
		TextView textViewMonth,textViewYear,textviewMonthBalance;
	}

}
