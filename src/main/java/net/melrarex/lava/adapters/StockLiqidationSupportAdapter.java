/*
 * Shows one summary row per stock item with its model name, quantity and action. Rows are
 * recycled: a ViewHolder with the looked-up views is stored as the row's tag. As a result,
 * findViewById runs only when a row is first inflated, and later calls just rebind the text.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.StockLiquidationDTO;

public class StockLiqidationSupportAdapter extends ArrayAdapter<StockLiquidationDTO> {

	private Context context;

	/**
	 * Count and items come from this list, since the superclass is built without one.
	 */
	public ArrayList<StockLiquidationDTO> array;
	private LinearLayout layout;
	/**
	 * Holds the holder of the row bound last, and getView reassigns it on every call.
	 */
	private ViewHolder holder = null;

	@Override
	public int getCount() {

		return array.size();
	}

	public StockLiqidationSupportAdapter(Context context, int layoutId,
			ArrayList<StockLiquidationDTO> array) {
		super(context, android.R.layout.simple_list_item_1);
		this.context = context;
		this.array = array;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final StockLiquidationDTO stockList = array.get(position);

		// A recycled row must have been made by this method, because its tag is cast back to
		// ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.stock_liquidation_support_row_item, null);
			holder.modelName=(TextView) convertView
					.findViewById(R.id.model_name);
			holder.quantity = (TextView) convertView
					.findViewById(R.id.quantity);
			holder.action = (TextView) convertView.findViewById(R.id.action);
			holder.mListView=(ListView)convertView.findViewById(R.id.list_view_stock_liquidation_market_support);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.modelName.setText(stockList.getModelName());
		holder.quantity.setText(stockList.getQuantity());
		holder.action.setText(stockList.getAction());

		return convertView;
	}
	private static class ViewHolder {
		protected TextView modelName;
		protected TextView quantity;
		protected TextView action;
		protected ListView mListView;
	}
	
	public ArrayList<StockLiquidationDTO> getArray() {
		return array;
	}
	
	

}
