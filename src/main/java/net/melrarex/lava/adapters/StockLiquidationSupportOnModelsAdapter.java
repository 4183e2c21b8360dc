/*
 * Shows one row per model with its name, quantity and action, and styles the action label by its
 * text. Matching against three fixed action strings ignores case. Any other action keeps the
 * layout's default look.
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
import net.melrarex.lava.dto.StockLiquidationSupportOnModelsDTO;

public class StockLiquidationSupportOnModelsAdapter extends
		ArrayAdapter<StockLiquidationSupportOnModelsDTO> {

	Context context;
	LayoutInflater inflater;
	ArrayList<StockLiquidationSupportOnModelsDTO> stockLiqModelItems = null;

	public StockLiquidationSupportOnModelsAdapter(Context context,
			int viewResourceId,
			ArrayList<StockLiquidationSupportOnModelsDTO> items) {
		super(context,
				R.layout.fragment_stock_liquidation_support_on_models_row,
				items);
		this.context = context;
		this.stockLiqModelItems = items;
		inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row on each call means styling set for one position cannot carry over to another
		// through a recycled view.
		View view = inflater.inflate(
				R.layout.fragment_stock_liquidation_support_on_models_row,
				parent, false);

		TextView modelName = (TextView) view
				.findViewById(R.id.text_stock_liq_model_row_model);
		TextView quantity = (TextView) view
				.findViewById(R.id.text_stock_liq_model_row_quantity);
		TextView action = (TextView) view
				.findViewById(R.id.text_stock_liq_model_row_action);

		modelName.setText(stockLiqModelItems.get(position).getModelName());
		quantity.setText(stockLiqModelItems.get(position).getQuantity());
		action.setText(stockLiqModelItems.get(position).getAction());

		// Redeployment and Market Support get a green background, while No Action gets a bordered
		// drawable with green text instead. The action must be non-null, since equalsIgnoreCase is
		// called on it.
		if (stockLiqModelItems.get(position).getAction()
				.equalsIgnoreCase("Redeployment")) {
			action.setBackgroundColor(view.getResources().getColor(
					R.color.lava_green_pending));
		} else if (stockLiqModelItems.get(position).getAction()
				.equalsIgnoreCase("No Action")) {
			action.setBackground(context.getResources().getDrawable(
					R.drawable.custom_textview_border));
			action.setTextColor(view.getResources().getColor(
					R.color.lava_green_pending));
		}

		else if (stockLiqModelItems.get(position).getAction()
				.equalsIgnoreCase("Market Support")) {
			action.setBackgroundColor(view.getResources().getColor(
					R.color.lava_green_pending));
		}

		return view;
	}

}
