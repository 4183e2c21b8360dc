/*
 * Renders one row per individual punch record: IMEI, placement date, status, value, and a tscore
 * marker. The TextViews named model, color and quantity hold the IMEI, the placement date and the
 * status. Each bind inflates a new row and reads every field from the item at that position.
 */
package net.melrarex.lava.tertiarypunch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.MyTertiaryDTO;

public class MyTertiaryPunchDetailAdapter extends ArrayAdapter<MyTertiaryDTO> {

    ArrayList<MyTertiaryDTO> myTertiaryItems = null;
    LayoutInflater inflater;
    Context context;
    static String indianRupeeSign = " \u20B9";
    public MyTertiaryPunchDetailAdapter(Context context, int resource, ArrayList<MyTertiaryDTO> objects) {
        super(context, R.layout.fragment_my_tertiary_punch_detail_row, objects);

        this.context = context;
        myTertiaryItems = objects;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.fragment_my_tertiary_punch_detail_row, parent, false);

        TextView model = (TextView) rowView.findViewById(R.id.text_my_ter_row_imei_no);
        TextView color = (TextView) rowView.findViewById(R.id.text_my_ter_row_placement_date);
        TextView quantity = (TextView) rowView.findViewById(R.id.text_my_ter_row_valid_status);
        TextView tscore = (TextView) rowView.findViewById(R.id.tscore);
        TextView value = (TextView) rowView.findViewById(R.id.text_my_ter_row_value);
        // The value field is visible only for the roles LRE and lc, ignoring case.
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        if (role.equalsIgnoreCase("LRE")
                || role.equalsIgnoreCase("lc")) {
            value.setVisibility(View.VISIBLE);
        }else{
            value.setVisibility(View.GONE);
        }
        quantity.setText(myTertiaryItems.get(position).getStatus());
        model.setText(myTertiaryItems.get(position).getImeiNo());
        // A null or empty placement date, or one that fails to parse, leaves the date view with
        // its layout text.
        if(!(myTertiaryItems.get(position).getPlacementDate()==null ||
                myTertiaryItems.get(position).getPlacementDate().isEmpty())) {
            // targetFormat parses the stored yyyy-MM-dd date and originalFormat renders it as
            // dd-MM-yyyy for display.
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
            String original = myTertiaryItems.get(position).getPlacementDate();
            try {
                color.setText(originalFormat.format(targetFormat.parse(original)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The value is shown as stored, with no currency sign and no rounding.
        value.setText(myTertiaryItems.get(position).getValue());
        // tscore is shown only when the trimmed activation flag equals "1"; any other value, null
        // or empty, hides it.
        if(Utilities.isNotNullOrEmpty(myTertiaryItems.get(position).getSystem_activation())) {
            if(myTertiaryItems.get(position).getSystem_activation().trim().equalsIgnoreCase("1")) {
                tscore.setVisibility(View.VISIBLE);
            }else{
                tscore.setVisibility(View.GONE);
            }
        }else{
            tscore.setVisibility(View.GONE);
        }

        return rowView;
    }
}
