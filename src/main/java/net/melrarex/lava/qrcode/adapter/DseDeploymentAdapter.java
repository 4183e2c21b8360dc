/*
 * Turns a list of PosmOrderCreationRequest items into list rows, one deployment_row per position,
 * showing the material name, the total quantity and the order quantity. getCount, getItem and
 * getView all read the same list field, which setOrderList replaces. Tapping a row's edit area
 * sends that row's item and position to the listener given at construction.
 */
package net.melrarex.lava.qrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.qrcode.model.PosmOrderCreationRequest;

public class DseDeploymentAdapter extends BaseAdapter {
   Context context;
   /**
    * Only the two-argument callback is used, from the edit area click in getView.
    */
   private OnItemClickWithPosition listner;
   LayoutInflater inflater;
   private boolean iseditClicked = false;
   ArrayList<PosmOrderCreationRequest> list;

   public DseDeploymentAdapter(Context context, ArrayList<PosmOrderCreationRequest> list, OnItemClickWithPosition listner) {
       this.context = context;
       inflater = LayoutInflater.from(context);
       this.list = list;
       this.listner = listner;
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
   public View getView(final int position, View convertView, ViewGroup parent) {

       // convertView is ignored, so a new row is inflated on every call; with a null parent the
       // row root's layout params from the XML are not applied.
       View view = inflater.inflate(R.layout.deployment_row, null);

       final PosmOrderCreationRequest modal = list.get(position);

       TextView materialNameTv = view.findViewById(R.id.textview_material);

       TextView finalOrderControl = (TextView) view.findViewById(R.id.edt_quantity);
       TextView orderSuggested = (TextView) view.findViewById(R.id.textview_suggested_quantity);

       LinearLayout edit = view.findViewById(R.id.edit);


       materialNameTv.setText(modal.getMaterial_name());
       orderSuggested.setText(modal.getTotalQuantity());


       // A null or empty order quantity shows as a blank field; otherwise the "" + concatenation
       // turns the value into text.
       if (Utilities.isNotNullOrEmpty(modal.getOrder_quantity())) {
           finalOrderControl.setText("" + modal.getOrder_quantity());
       } else {
           finalOrderControl.setText("");
       }

       // modal and position are captured when the row is built, so the click reports the item that
       // was at this position at that time.
       edit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               listner.onItemClickWithPosition(modal, position);
           }
       });


       return view;
   }

   /**
    * Replaces the list reference without notifying observers, so notifyDataSetChanged must follow
    * for the rows to refresh.
    */
   public void setOrderList(ArrayList<PosmOrderCreationRequest> list) {
       this.list = list;
   }

   @Override
   public long getItemId(int position) {
       // The id is just the position, so ids change whenever items shift.
       return position;
   }
}
