/*
 * Builds the rows of a floating-button menu from a list of FeatureDTO items, each row showing the
 * feature's module name and an icon. The icon comes from a fixed set of module ids matched without
 * regard to case. Any other id falls back to a drawable looked up by the name in the item's
 * getActionMenuImgName().
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.RetailerDTO;

public class FloatingButtonAdapter extends ArrayAdapter<FeatureDTO> {

	private Context context;

	ArrayList<RetailerDTO> retailerList;

	private ArrayList<FeatureDTO> list;

	LayoutInflater inflater;

	private int resId;
	
	public FloatingButtonAdapter(Context context, int textViewResourceId, ArrayList<FeatureDTO> items) {
		// The row layout passed to the superclass is fixed, so the textViewResourceId argument is
		// only kept in resId.
		super(context, R.layout.fragment_floating_button_menu_row, items);
		this.context = context; 
		this.list = items;
		this.resId = textViewResourceId;

		/***** Keep a instance of layout inflater *****/
		inflater = (LayoutInflater) context. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 

		/************  Set item name in textView  ************/
		View rowView;
		
		// Each call inflates a new row and ignores convertView. With a null root, the attachToRoot
		// flag "true" has no effect.
		rowView = inflater.inflate(R.layout.fragment_floating_button_menu_row, null, true);

		final TextView txtTitle = (TextView) rowView.findViewById(R.id.textView_itemName);
		final ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView_itemImage);

		txtTitle.setText(list.get(position).getModuleName());
		
		
		// The checks run in order and the first matching id wins. Ids compare ignoring case, so
		// "RECAPTURE123" picks the same icon as "recapture123".
		if (list.get(position).getModuleId().equalsIgnoreCase("ruStatus1220")) {
			imageView.setImageResource(R.drawable.account_statement);
			
		} else if (list.get(position).getModuleId().equalsIgnoreCase("recapture123")) {
			imageView.setImageResource(R.drawable.stock_liquidation);
			
		} else if (list.get(position).getModuleId().equalsIgnoreCase("posmVerification1220")) {
			imageView.setImageResource(R.drawable.asset_verification);
			
		} else if (list.get(position).getModuleId().equalsIgnoreCase("posmDeploy1220")) {
			imageView.setImageResource(R.drawable.campign_deployment);
			
		}  else if (list.get(position).getModuleId().equalsIgnoreCase("174")) {
			imageView.setImageResource(R.drawable.exchange_request_1);
			
		} else if (list.get(position).getModuleId().equalsIgnoreCase("180")) 
			imageView.setImageResource(R.drawable.otcr);
			
		else{
			// getIdentifier returns 0 when no drawable in this package has that name.
			imageView.setImageResource(context.getResources().
					getIdentifier(list.get(position).getActionMenuImgName(),"drawable", context.getPackageName()));
			
		}
		
		return rowView;
	}
}
