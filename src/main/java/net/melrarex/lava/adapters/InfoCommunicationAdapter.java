/*
 * Lists the info-communication modules, one row per FeatureDTO. Each row shows the module name and
 * a badge with the count of new messages. The count is fetched while the row is built, by calling
 * InfoCommunicationFragment.getEachInfoCount with the module's tag. Rows are inflated again on
 * every getView call.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.fragments.InfoCommunicationFragment;

 /*
 * this Adapter File to show all info tabs in Info communication
 */

public class InfoCommunicationAdapter extends BaseAdapter{

     Context context;
     LayoutInflater inflater;
     ArrayList<InfoCommunicationLogDTO> list;
     ArrayList<FeatureDTO> infoListItems;
     TextView infoSchemeName;
     /**
      * txtNew, infoSchemeName and status are fields, but each getView call overwrites them, so
      * they only hold values for the row built most recently.
      */
     private TextView txtNew;
     private int status = 0;


     public InfoCommunicationAdapter(Context context, ArrayList<FeatureDTO> infoListItems){
       this.context = context;
       this.infoListItems = infoListItems;

        /**** Keep a instance of layout inflater *****/
        inflater = (LayoutInflater) context. getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
     @Override
     public View getView(final int position, View convertView, ViewGroup parent) {

         /************  Set item name in textView  ************/
         View rowView = inflater.inflate(R.layout.fragment_info_communication_row, parent, false);
         infoSchemeName = (TextView) rowView.findViewById(R.id.text_info_communication_scheme_name);
         infoSchemeName.setText(infoListItems.get(position).getModuleName());
         txtNew = (TextView) rowView.findViewById(R.id.btn_info_communication_scheme_new);
         //Count of new messages
         new InfoCommunicationLogDataLoader(context);
         // The count is fetched from the module's tag on every render, so the badge shows the
         // count as of that call.
         status = InfoCommunicationFragment.getEachInfoCount(context, infoListItems.get(position).getModuleTag());
         // Only a positive count shows the badge. For example, 3 gives "3 New", while 0 or a
         // negative count hides the badge with GONE so it takes no space.
         if (status > 0) {
             txtNew.setVisibility(View.VISIBLE);
             txtNew.setText(status + " New");
         } else {
             txtNew.setVisibility(View.GONE);
         }
         return rowView;

     }

    @Override
    public int getCount() {
        return infoListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return infoListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the row id, so ids are stable only while the list order stays
        // the same.
        return position;
    }
}
