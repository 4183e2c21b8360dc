/*
 * Builds each navigation drawer row from a fixed array of drawer items, setting an icon and a
 * label. The icon is picked by comparing the item's name with a fixed set of labels. Any other
 * name has its icon string resolved as a drawable resource name. The "mou" item shows its icon and
 * label only when two stored preference values, a GSTIN status and a MOU status, meet a condition;
 * otherwise its text is blank. The "Ready Stock Delivery" label is replaced by a string resource.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.ObjectDrawerItem;

public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

    private Map<String, List<String>> listDataChild;
    private List<String> listDataHeader;
    Context mContext;
    int layoutResourceId;
    /**
     * Indexed directly by position in getView; it is the same array given to the superclass.
     */
    ObjectDrawerItem data[] = null;

    /**
     * The context is later cast to Activity, so an Activity must be passed in.
     */
    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ObjectDrawerItem[] data) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A new row is inflated on every call and convertView is not reused, so no state
            // carries over from a recycled row.
            View listItem = ((Activity) mContext).getLayoutInflater().inflate(layoutResourceId, parent, false);
            // Both status values are read from preferences on each bind and are only used for the
            // "mou" item.
            String GstStatus = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.gstin_status));
            String mouStatus = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.mou_status));
            ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
            TextView textViewName = (TextView) listItem.findViewById(R.id.textViewName);


            ObjectDrawerItem folder = data[position];
            // Most labels match case-sensitively; "mou", "d2r", "OTCR" and "Privacy Policy" match
            // ignoring case. The first match wins.
            if (folder.getName().equals("Attendance"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.attendence));
            else if (folder.getName().equals("Market Visit"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mybeatplan));
            else if (folder.getName().equals("Manual Tertiary"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.view_target_vs_achieveme));

            else if (folder.getName().equals("Resignation"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resignation));
            else if (folder.getName().equalsIgnoreCase("mou")) {
                // The "mou" icon is set only when the GSTIN status is "0" or "1", or the MOU
                // status is "0". Otherwise no icon is set and the layout's default stays.
                if (GstStatus.equalsIgnoreCase("0") || GstStatus.equalsIgnoreCase("1") || mouStatus.equalsIgnoreCase("0"))
                    imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resignation));
            } else if (folder.getName().equals("Team HR"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resignation));


            else if (folder.getName().equals("Notification Centre"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.baseline_notification_important_black_48dp));

            else if (folder.getName().equals("POSM Order"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.posm_order));
            else if (folder.getName().equals("POSM Material"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.posm_material));

            else if (folder.getName().equals("CC Shuffle Request"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cc_suffling));
            else if (folder.getName().equalsIgnoreCase("d2r"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.d2r));
            else if (folder.getName().equalsIgnoreCase("OTCR"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.otcr));
            else if (folder.getName().equalsIgnoreCase("Privacy Policy"))
                imageViewIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.privacy_policy));

            else{
                // getIdentifier looks up a drawable by the item's icon name in this package, and
                // returns 0 when no drawable has that name.
                imageViewIcon.setImageResource(mContext.getResources().getIdentifier
                        (folder.getIcon(), "drawable", mContext.getPackageName()));}

            // This uses the same condition as the icon. For example, a GSTIN status of "2" with a
            // MOU status of "1" leaves the label empty, while a GSTIN status of "1" shows the
            // name.
            if (folder.getName().equalsIgnoreCase("mou")) {
                if (GstStatus.equalsIgnoreCase("0") || GstStatus.equalsIgnoreCase("1") || mouStatus.equalsIgnoreCase("0"))
                    textViewName.setText(folder.name);
                else
                    textViewName.setText("");
            } else if (folder.name.equalsIgnoreCase("Ready Stock Delivery")) {
                // Only the shown text changes here; the item's name stays as it is, and the icon
                // chain above is not affected.
                textViewName.setText(mContext.getString(R.string.dse_current_stock));

            }else {
                textViewName.setText(folder.name);
            }
            return listItem;
        }



}
