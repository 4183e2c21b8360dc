/*
 * Lists PromotorsData entries in promotors_row layouts, each showing a brand and its brand count.
 * Every row has an edit area and a delete area. Both call the three-argument callback with the
 * row's item and position, passing true for edit and false for delete. The context must be an
 * Activity, because getView casts it to inflate rows.
 */
package net.melrarex.lava.qrcode.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.qrcode.model.PromotorsData;

public class PromotorsAdapter extends BaseAdapter implements View.OnClickListener {
    Context context;
    /**
     * Only the three-argument callback is used; its boolean tells edit (true) from delete (false).
     */
    private OnItemClickWithPosition onItemClickWithPosition;

    LayoutInflater infalInflater;

    ArrayList<PromotorsData> list;

    ViewGroup rg1;

    boolean iseditClicked = false;

    /**
     * context must be an Activity, because getView casts it to reach its layout inflater.
     */
    public PromotorsAdapter(Context context, ArrayList<PromotorsData> list, OnItemClickWithPosition onItemClickWithPosition) {
        infalInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.context = context;
        this.onItemClickWithPosition = onItemClickWithPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PromotorsData getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        holder = new ViewHolder();
        // A new row is inflated on every call with a null parent, so convertView is never reused
        // and the root's XML layout params are dropped.
        view = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.promotors_row, null);
        holder.modelName = (TextView) view.findViewById(R.id.textview_material);
        holder.orderSuggested = (TextView) view.findViewById(R.id.textview_suggested_quantity);
        holder.edit = (LinearLayout) view.findViewById(R.id.edit);
        holder.delete = (LinearLayout) view.findViewById(R.id.delete);

        // The text is only filled when the list is non-empty; the click listeners below are set
        // either way.
        if (list != null && list.size() > 0) {
            holder.modelName.setText(list.get(position).getBrand());
            holder.orderSuggested.setText(list.get(position).getBrandCount());
        }

        // The item is read from the list when the tap happens, not when the row is built, so it
        // reflects whatever is at this position then.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickWithPosition.onItemClickWithPosition(list.get(position), position,true);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickWithPosition.onItemClickWithPosition(list.get(position), position,false);
            }
        });

        return view;
    }

    private void closeKeyboard(ViewHolder holder) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(holder.finalOrder.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        // Sets the flag only for a view with the final-order EditText id and clears it for any
        // other view.
        if (v.getId() == R.id.edittext_final_order_placement) {
            iseditClicked = true;

        } else {
            iseditClicked = false;
        }
    }


    /**
     * Created fresh in each getView and not kept on the row, so it only groups that call's view
     * lookups.
     */
    class ViewHolder {
        EditText finalOrder;
        TextView modelName;
        TextView orderSuggested;
        LinearLayout edit;
        LinearLayout delete;
    }
}
