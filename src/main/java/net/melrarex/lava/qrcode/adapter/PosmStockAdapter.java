/*
 * Shows stock rows for a list of PosmMaterial items, with one posm_stock_row per position showing
 * the item name, allocated quantity and stock in hand. setOrderList swaps the list without
 * notifying observers, so notifyDataSetChanged must follow.
 */
package net.melrarex.lava.qrcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.qrcode.model.PosmMaterial;

public class PosmStockAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<PosmMaterial> list;

    public PosmStockAdapter(Context context, ArrayList<PosmMaterial> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the PosmMaterial at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Inflates a new row with a null parent on every call, ignoring the passed view, so XML
        // layout params on the row root are dropped.
        view = inflater.inflate(R.layout.posm_stock_row, null);
        // position must be below list.size(), or get throws IndexOutOfBoundsException.
        PosmMaterial performance = list.get(position);
        TextView mMaterialName = (TextView) view.findViewById(R.id.material_name);
        TextView mOrderQuantity = (TextView) view.findViewById(R.id.allocated_quantity);
        TextView mStockInHand = (TextView) view.findViewById(R.id.stock_in_hand);
        mMaterialName.setText(performance.getItemName());
        mOrderQuantity.setText(performance.getQuantity());
        mStockInHand.setText(performance.getStock_in_hand());

        return view;
    }

    /**
     * Only the reference changes; the list refreshes after notifyDataSetChanged.
     */
    public void setOrderList(ArrayList<PosmMaterial> list) {
        this.list = list;
    }

}
