/*
 * Shows each contact person's name and mobile number in a two-line block. The headings are
 * numbered by position, "CC1 Name" and "CC1 Mobile" for the first entry and so on. A non-empty
 * mobile number is underlined, and tapping it opens the phone dialer with that number. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.LREDTO;

import org.apache.commons.lang3.StringUtils;

public class LREAdapter extends ArrayAdapter<LREDTO> {


    private Context context;
    private ArrayList<LREDTO> arrayLREs;
    LayoutInflater inflater;

    public LREAdapter(Context context, int resource, ArrayList<LREDTO> lreDTO) {
        // No items are passed to the superclass, so getCount is overridden to use arrayLREs.
        super(context, resource);
        this.context = context;
        this.arrayLREs = lreDTO;
        /**** Keep a instance of layout inflater *****/
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return arrayLREs.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The number in the headings is one-based, so position 2 shows "CC3 Name" and "CC3
        // Mobile".
        final int number = position + 1;
        View rowView;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            rowView = inflater.inflate(R.layout.list_item_lre_name_mob, null);
            holder.lreName = (TextView) rowView.findViewById(R.id.textLREName_header_list);
            holder.lreMobile = (TextView) rowView.findViewById(R.id.textLREMobileNum_header_list);
            holder.lreNameTitle = (TextView) rowView.findViewById(R.id.textLRENameHeaderListTitle);
            holder.lreMobileTitle = (TextView) rowView.findViewById(R.id.textLREMobileNumHeaderListTitle);

            rowView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }


        holder.lreName.setText(arrayLREs.get(position).getLreName());
        holder.lreMobile.setText(arrayLREs.get(position).getLreMobileNum());
        holder.lreNameTitle.setText("CC" + number + " " + "Name");
        holder.lreMobileTitle.setText("CC" + number + " " + "Mobile");

        //underline make
        final String lreMobileNo = holder.lreMobile.getText().toString().trim();
        if (!StringUtils.isEmpty(lreMobileNo)) {
            holder.lreMobile.setPaintFlags(holder.lreMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // The underline is cleared on purpose, because a recycled row may still carry it from
            // a previous entry that had a number.
            holder.lreMobile.setPaintFlags(holder.lreMobile.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }



        // listening to view (CALL) link onclick event
        holder.lreMobile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!StringUtils.isEmpty(lreMobileNo)) {
                    String uri = "tel:".concat(lreMobileNo);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                    context.startActivity(intent);
                }
            }
        });
        return rowView;
    }

    /**
     * Reports the adapter as never empty, so any empty view attached to the list is not shown.
     */
    public boolean isEmpty() {

        return false;
    }


    private static class ViewHolder {

        protected TextView lreName;
        protected TextView lreMobile;
        protected TextView lreNameTitle;
        protected TextView lreMobileTitle;
    }

}
