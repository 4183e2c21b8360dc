/*
 * Fills the returns list, each row showing return number, date, retailer, quantity, total value
 * and status from a ReturnsDTO. getView recycles rows through a ViewHolder tag. It then decides
 * whether the outlet block shows from the role flag and activation value passed to the
 * constructor. It may also relabel a status, based on the user role kept in preferences. Every row
 * gets the same pending background.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class ReturnsListAdapter extends ArrayAdapter<ReturnsDTO> {

	private Context context;
	private ArrayList<ReturnsDTO> arrayReturns;
    /**
     * Compared ignoring case with the RTR and DSE role strings to decide whether the outlet block
     * shows.
     */
    String roleFlag;

    LayoutInflater inflater;

	String fromDashboard = "";
	int fromRtrProfile;

	/**
	 * The superclass gets no list, so arrayReturns is the only data source, and getCount and
	 * getView read it directly.
	 */
	public ReturnsListAdapter(Context context, int layoutResourceId, ArrayList<ReturnsDTO> object , String roleFlag, String fromDashboard, int isActivated) {
		super(context, layoutResourceId);
		this.context = context;
		this.arrayReturns = object;
        this.roleFlag = roleFlag;
		this.fromDashboard = fromDashboard;
		this.fromRtrProfile = isActivated;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayReturns.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_returns, null);
            holder.returnsNo = (TextView) convertView
					.findViewById(R.id.textView_return_no);
			holder.returnsDate = (TextView) convertView
					.findViewById(R.id.textView_return_date);
			holder.returnsRetailer = (TextView) convertView
					.findViewById(R.id.textView_return_retailer);
			holder.returnsQuantity = (TextView) convertView
					.findViewById(R.id.textView_return_quantity);
			holder.returnsTotalValue = (TextView) convertView
					.findViewById(R.id.textView_return_total_value);
			holder.returnsStatus = (TextView) convertView
					.findViewById(R.id.textView_return_status);

			holder.linearLayoutReturnsOutlet = (LinearLayout) convertView
					.findViewById(R.id.linearLayoutReturnsOutlet);

            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.returnsNo.setText(arrayReturns.get(position).getReturnsNo());

		// A null or blank date clears the date text.
		if (arrayReturns.get(position).getReturnsDate() != null && StringUtils.isNotBlank(arrayReturns.get(position).getReturnsDate())) {
			String string = arrayReturns.get(position).getReturnsDate();
			string = DateTimeParser.uiDateNoTimeFormat(context, string);
			holder.returnsDate.setText(string);
		} else {
			holder.returnsDate.setText("");
		}
		// WordUtils.capitalize upper-cases the first letter of each word, so a retailer stored as
		// city mobiles shows as City Mobiles.
		holder.returnsRetailer.setText(WordUtils.capitalize(arrayReturns.get(position).getReturnsRetailer()));
		holder.returnsQuantity.setText(arrayReturns.get(position)
				.getReturnsQuantity());
		holder.returnsTotalValue.setText(arrayReturns.get(position)
				.getReturnsTotalValue());
		holder.returnsStatus.setText(WordUtils.capitalize(arrayReturns.get(
				position).getReturnsStatus()));

		// For a non-RTR role, an activation value of 3 hides the outlet block and a DSE role shows
		// it. Any other role leaves the visibility the recycled or freshly inflated row already
		// has. The RTR role always hides it.
		if (!roleFlag
				.equalsIgnoreCase(context.getResources().getString(
						R.string.role_rtr))){
			if(fromRtrProfile > 0 && fromRtrProfile == 3){
				holder.linearLayoutReturnsOutlet.setVisibility(View.GONE);
			}else{
				if(roleFlag.equalsIgnoreCase(context.getResources()
						.getString(R.string.role_dse))){
					holder.linearLayoutReturnsOutlet.setVisibility(View.VISIBLE);
				}
			}
		}
		else {
			holder.linearLayoutReturnsOutlet.setVisibility(View.GONE);
		}

		// This runs after the status text is set, so the relabel below replaces the capitalized
		// status.
		if (arrayReturns.get(position).getReturnsStatus() != null && !StringUtils.isBlank(arrayReturns.get(position).getReturnsStatus())){
				if (arrayReturns
						.get(position)
						.getReturnsStatus()
						.equalsIgnoreCase(
								convertView
										.getResources()
										.getString(
												R.string.returns_status_pending_at_dse))) {

					// The status is relabeled only when it matches the pending-at-DSE string
					// ignoring case and the user_role preference is the DSE role.
					if (PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role)).equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
						holder.returnsStatus.setText(context.getResources().getString(R.string.returns_status_ack_pending));
					}
				}
		}

		// Set on every row whatever its status, so recycled rows all share this background.
		convertView.setBackground(context.getResources().getDrawable(
				R.drawable.custom_layout_orders_row_pending));

		return convertView;
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public ArrayList<ReturnsDTO> getArrayReturns() {
		return arrayReturns;
	}

    private static class ViewHolder {
		protected TextView returnsNo, returnsDate, returnsRetailer,
				returnsQuantity, returnsTotalValue, returnsStatus;

        protected LinearLayout linearLayoutReturnsOutlet;
    }
	

}
