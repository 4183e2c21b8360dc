/*
 * Builds a menu of call-log features in which each row shows a title, an icon picked by module id,
 * and sometimes a count badge. Module "163" shows the need-more-info count and "164" the
 * assigned-incidents count, each only when it is above zero. Ids "162" and "165" get an icon with
 * no badge, and any other id gets a title and no icon.
 */
package net.melrarex.lava.calllogs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.IncidentCountNumber;
import net.melrarex.lava.dto.FeatureDTO;

public class CallLogMainAdapter extends BaseAdapter {

    private ArrayList<FeatureDTO> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * May be null, in which case no row shows a badge.
     */
    private IncidentCountNumber incidentCountNumber;

    public CallLogMainAdapter(Context context, ArrayList<FeatureDTO> arrayList, IncidentCountNumber incidentCountNumber) {
        this.list = arrayList;
        inflater = LayoutInflater.from(context);
        this.context = context;

        this.incidentCountNumber = incidentCountNumber;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.call_log_main_row, null);
        final FeatureDTO dto = list.get(position);

        TextView txt_menu_title = (TextView) view.findViewById(R.id.img_menu_title);
        ImageView img_icn = (ImageView) view.findViewById(R.id.img_menu_icon);
        TextView text_count = (TextView) view.findViewById(R.id.text_count);

        // A new badge is attached to this row's icon on every call; it stays hidden unless
        // setBadge shows it.
        BadgeView badge = new BadgeView(context, img_icn);

        txt_menu_title.setText(dto.getModuleName());

        // The value -1 stands for "no counts". Because the checks below need a count above zero,
        // both -1 and 0 produce no badge.
        int assignedIncidentCount = -1;
        int needMoreInfoCount = -1;

        if(incidentCountNumber != null) {
            assignedIncidentCount = incidentCountNumber.getAssigned_incidents_count();
            incidentCountNumber.getResolution_pending_count();
            needMoreInfoCount = incidentCountNumber.getNeed_more_info_count();
        }

        // Module ids are compared as strings, ignoring case, so getModuleId must not be null. For
        // example, a need_more_info_count of 3 puts a badge reading "3" on the "163" row.
        if (dto.getModuleId().equalsIgnoreCase("162")) {
            img_icn.setBackgroundResource(R.drawable.call_log_new_incident);
        }
        else if (dto.getModuleId().equalsIgnoreCase("163")) {
            img_icn.setBackgroundResource(R.drawable.call_log_incidents);

            if(needMoreInfoCount > 0) {
                setBadge(needMoreInfoCount, badge);
            }
        }
        else if (dto.getModuleId().equalsIgnoreCase("164")) {
            img_icn.setBackgroundResource(R.drawable.call_log_resolved);

            if(assignedIncidentCount > 0) {
                setBadge(assignedIncidentCount, badge);
            }
        }
        else if (dto.getModuleId().equalsIgnoreCase("165")) {
            img_icn.setBackgroundResource(R.drawable.call_log_team_incident);
        }
        return view;
    }

    /**
     * Turns the count into text and shows it at the top right of the icon, with a fixed colour and
     * a text size of 12.
     */
    private void setBadge(int item_count, BadgeView badge) {
        badge.setText(item_count + "");
        badge.getLayoutParams();
        badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge.setBadgeBackgroundColor(Color.parseColor("#ec1656"));
        badge.setTextSize(12);
        badge.show();
    }
}
