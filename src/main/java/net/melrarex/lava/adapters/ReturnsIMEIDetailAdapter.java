/*
 * Shows the IMEIs in a return, each row with the IMEI number, item color and an age in days.
 * getView recycles rows through a ViewHolder tag and computes the age with getAgeningDay.
 * getAgeningDay measures the whole days from the order placement date to today, using the date
 * pattern from R.string.date_format_two.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ReturnsIMEIDTO;

public class ReturnsIMEIDetailAdapter extends ArrayAdapter<ReturnsIMEIDTO> {

	private Context context;
	private ArrayList<ReturnsIMEIDTO> arrayIMEI;

    LayoutInflater inflater;

    public ReturnsIMEIDetailAdapter(Context context, int layoutResourceId, ArrayList<ReturnsIMEIDTO> object) {
		super(context, layoutResourceId, object);
		this.context = context;
		this.arrayIMEI = object;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayIMEI.size();
	}

	@Override
	public boolean isEmpty() {
		return false;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();

            // Views are looked up only when a row is first inflated; recycled rows reuse the
            // holder from the tag.
            convertView = inflater.inflate(R.layout.list_item_returns_imeis, null);
            holder.imeiNo = (TextView) convertView.findViewById(R.id.item_returns_imei_no);
			holder.modelColor = (TextView) convertView.findViewById(R.id.item_returns_imei_color);
			holder.itemAgeing = (TextView) convertView.findViewById(R.id.item_returns_imei_ageing);


            convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.imeiNo.setText(arrayIMEI.get(position).getItemImeiNo());
		try {
			// The day count is turned into a String for setText. An unparsable date shows 0, since
			// getAgeningDay catches its own ParseException.
			holder.itemAgeing.setText( getAgeningDay(arrayIMEI.get(position).getOrderPlacementDate())+"");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.modelColor.setText(arrayIMEI.get(position).getItemColor());

        return convertView;
	}

	private static class ViewHolder {
        protected TextView imeiNo , modelColor , itemAgeing;
    }
	
	
	private long getAgeningDay (String orderPlacementDate) throws ParseException{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getResources().getString(R.string.date_format_two));

        Date currentDate = null;
        // Formatting today and parsing it back cuts the current time down to the fields in the
        // pattern, so both dates are compared at the same precision.
        String currentDateStr = simpleDateFormat.format(new Date());
        long ageingDiffInDays=0;
        try {
            

            currentDate = simpleDateFormat.parse(currentDateStr);
            Date placementDate =  simpleDateFormat.parse(orderPlacementDate);

            Calendar c2 = Calendar.getInstance();
            c2.setTime(placementDate);
            // Adding zero days leaves the placement date as parsed.
            c2.add(Calendar.DATE, 0); // number of days to add, can also use Calendar.DAY_OF_MONTH in place of Calendar.DATE
            placementDate = c2.getTime();

            long ageingDiff =  currentDate.getTime() - placementDate.getTime();
            // For example, 172800000 ms / 86400000 gives 2. Partial days round to the nearest day,
            // and a placement date in the future gives a negative age.
            ageingDiffInDays = Math.round((ageingDiff) / (1000 * 60 * 60 * 24.0));

        } catch (ParseException e) {
            // On a parse failure the age stays 0.
            e.printStackTrace();
        }

        return ageingDiffInDays;
	}

	
}
