/*
 * Binds each price-drop claim to a list row: getView inflates the row layout, finds four text
 * views, and fills them with the claim's model name, formatted date, quantity and amount. The
 * adapter keeps the caller's context and list, and ArrayAdapter supplies the item for each
 * position.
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
import net.melrarex.lava.dto.PriceDropStatusDTO;
import net.melrarex.lava.parser.DateTimeParser;

public class ViewPriceDropClaimsAdapter extends ArrayAdapter<PriceDropStatusDTO> {

    private Context context;
    int layoutId;
    ArrayList<PriceDropStatusDTO> viewPriceDropClaimsList;
    static String indianRupeeSign = "";

    public ViewPriceDropClaimsAdapter(Context context, int resourceId,
            ArrayList<PriceDropStatusDTO> list) {
        super(context, resourceId, list);
        this.context = context;
        this.layoutId = resourceId;
        this.viewPriceDropClaimsList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder and a freshly inflated row are made on every call. The passed convertView
        // is never reused and nothing is stored in a tag, so every row repeats the four view
        // lookups.
        ViewHolder viewHolder = new ViewHolder();
        PriceDropStatusDTO priceDropStatusDTO = getItem(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = inflater.inflate(R.layout.fragment_view_price_drop_claims_row, parent, false);

        viewHolder.textModelName = (TextView) convertView.findViewById(R.id.textview_model_name);
        viewHolder.textDate = (TextView) convertView.findViewById(R.id.textview_date);
        viewHolder.textModelQuantity = (TextView) convertView.findViewById(R.id.textview_quantity1);
        viewHolder.textAmount = (TextView) convertView.findViewById(R.id.textview_amount);

        // The date is formatted only when it is present and non-empty; otherwise the date view
        // keeps its layout text. Rows are never recycled, so there is no stale date to clear.
        if ((priceDropStatusDTO.getDate() != null) && (!priceDropStatusDTO.getDate().isEmpty())) {

            String textDate = DateTimeParser.uiDateNoTimeFormat(context,
                    priceDropStatusDTO.getDate());
            viewHolder.textDate.setText(textDate);
        }
        viewHolder.textModelName.setText(priceDropStatusDTO.getModelName());
        viewHolder.textModelQuantity.setText(priceDropStatusDTO.getQuantity());
        // The amount text is the static currency prefix, one space, then the amount string.
        viewHolder.textAmount.setText(indianRupeeSign + " " + priceDropStatusDTO.getAmount());

        return convertView;
    }

    private static class ViewHolder {

        protected TextView textModelName;

        protected TextView textDate;

        protected TextView textModelQuantity;

        protected TextView textAmount;
    }
}
