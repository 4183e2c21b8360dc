/*
 * Lists stock per item and color, and counts each row's live stock in the local database on every
 * bind. For each row, a data loader reads the records with the same item name and color that are
 * neither deleted nor sold to a retailer. The number of those records becomes the remaining
 * quantity, and it also replaces the allocated quantity when at least one record is found. The
 * isFromReadyStock flag chooses which of two sections in the shared row layout is shown. In
 * ready-stock mode, a "+" button adds the row to the static selectedStock map, under a key of the
 * retailer code, item name and color. The map is shared by every adapter instance and outlives
 * each one, and the "+" colour shows whether the current retailer's key is already in it.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;

/**
 * Adapter class for current stock listview
 */
public class DseCurrentStockAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * The key is retailerCode-itemName-color, e.g. "R1-A5-Blue". It is static, so selections made
     * in one adapter are seen by later ones, and nothing in this class removes entries.
     */
    public static HashMap<String,DeliveryReadyStockMasterDTO> selectedStock=new HashMap<>();
    /**
     * Replaced in the constructor by the caller's list, and read by position in getItem.
     */
    private ArrayList<DeliveryReadyStockMasterDTO> stockList = new ArrayList<>();
    /**
     * When true, rows use the add section with the "+" button; when false, they use the plain
     * section.
     */
    private boolean isFromReadyStock;
    /**
     * The first part of every selectedStock key, so the same item and color are tracked apart for
     * each retailer.
     */
    private String retailerCode;

    public DseCurrentStockAdapter(Context context, ArrayList<DeliveryReadyStockMasterDTO> stockList,boolean isFromReadyStock,String retailerCode) {
        this.context = context;
        this.stockList = stockList;
        mInflater = LayoutInflater.from(context);
        this.isFromReadyStock=isFromReadyStock;
        this.retailerCode=retailerCode;
    }

    @Override
    public int getCount() {
        return stockList.size();
    }

    @Override
    public Object getItem(int position) {
        return stockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new row is inflated and bound to a holder; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_dse_current_stock_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Plain mode: shows name, color, allocated and remaining counts, with no add button.
        if(!isFromReadyStock){

            // Both sections are set on every bind because one row layout holds both, and a
            // recycled row may come from either mode.
            holder.mainLayAdd.setVisibility(View.GONE);
            holder.mainlay.setVisibility(View.VISIBLE);
            final DeliveryReadyStockMasterDTO stockObj = (DeliveryReadyStockMasterDTO) getItem(position);

            holder.tVModelName.setText(stockObj.getItemName());
            holder.tVModelColor.setText(stockObj.getColor());

            // The allocated value comes first from the item, with "zero" used when it is null or
            // empty; the query below may overwrite it.
            if(stockObj.getAllocatedStock()!=null && !stockObj.getAllocatedStock().equalsIgnoreCase("")) {
                holder.tVAllocatedQuantity.setText(stockObj.getAllocatedStock());
            }else{
                holder.tVAllocatedQuantity.setText(this.context.getResources().getString(R.string.zero));
            }

            // One database read runs on every bind, so it repeats each time a row scrolls back
            // into view.
            DeliveryReadyStockMasterDataLoader loader = new DeliveryReadyStockMasterDataLoader(context);
            // Matches the same item name and color, is_deleted not "1", and is_sold_to_retailer
            // not "true". The values are passed as selection arguments in that order.
            String WHERE_CLAUSE = " item_name = ? AND is_deleted != ? AND is_sold_to_retailer != ? AND color = ? ";
            String[] selectionArg = new String[]{stockObj.getItemName(), "1", "true", stockObj.getColor()};

            ArrayList<DeliveryReadyStockMasterDTO> stockDTO = loader.read(WHERE_CLAUSE, selectionArg, null, null, null);

            // The remaining quantity is the number of matching records, e.g. three unsold units of
            // A5 Blue show 3.
            if (stockDTO != null  && stockDTO.size() > 0) {
                holder.tVRemainingQuantity.setText(String.valueOf(stockDTO.size()));
            } else {
                holder.tVRemainingQuantity.setText(this.context.getResources().getString(R.string.zero));

            }
            // When any records are found, the allocated text is overwritten with the same count.
            // The item's own allocated value shows only when the query finds none.
            if (stockDTO.size() > 0) {
                holder.tVAllocatedQuantity.setText(String.valueOf(stockDTO.size()));

            }

        }else {

            if (!isFromReadyStock) {

                holder.mainLayAdd.setVisibility(View.GONE);
                holder.mainlay.setVisibility(View.VISIBLE);
                final DeliveryReadyStockMasterDTO stockObj = (DeliveryReadyStockMasterDTO) getItem(position);

                holder.tVModelName.setText(stockObj.getItemName());
                holder.tVModelColor.setText(stockObj.getColor());

                if (stockObj.getAllocatedStock() != null && !stockObj.getAllocatedStock().equalsIgnoreCase("")) {
                    holder.tVAllocatedQuantity.setText(stockObj.getAllocatedStock());
                } else {
                    holder.tVAllocatedQuantity.setText(this.context.getResources().getString(R.string.zero));
                }

                DeliveryReadyStockMasterDataLoader loader = new DeliveryReadyStockMasterDataLoader(context);
                String WHERE_CLAUSE = " item_name = ? AND is_deleted != ? AND is_sold_to_retailer != ? AND color = ? ";
                String[] selectionArg = new String[]{stockObj.getItemName(), "1", "true", stockObj.getColor()};

                ArrayList<DeliveryReadyStockMasterDTO> stockDTO = loader.read(WHERE_CLAUSE, selectionArg, null, null, null);

                if (stockDTO != null && stockDTO.size() > 0) {
                    holder.tVRemainingQuantity.setText(String.valueOf(stockDTO.size()));
                } else {
                    holder.tVRemainingQuantity.setText(this.context.getResources().getString(R.string.zero));

                }
                if (stockDTO.size() > 0) {
                    holder.tVAllocatedQuantity.setText(String.valueOf(stockDTO.size()));

                }
            }else {

                // Ready-stock mode: fills the add section instead, with the same counting rules as
                // plain mode.
                holder.mainLayAdd.setVisibility(View.VISIBLE);
                holder.mainlay.setVisibility(View.GONE);
                final DeliveryReadyStockMasterDTO stockObj = (DeliveryReadyStockMasterDTO) getItem(position);

                holder.tVModelName_add.setText(stockObj.getItemName());
                holder.tVModelColor_add.setText(stockObj.getColor());

                if (stockObj.getAllocatedStock() != null && !stockObj.getAllocatedStock().equalsIgnoreCase("")) {
                    holder.tVAllocatedQuantity_add.setText(stockObj.getAllocatedStock());
                } else {
                    holder.tVAllocatedQuantity_add.setText(this.context.getResources().getString(R.string.zero));
                }

                DeliveryReadyStockMasterDataLoader loader = new DeliveryReadyStockMasterDataLoader(context);
                String WHERE_CLAUSE = " item_name = ? AND is_deleted != ? AND is_sold_to_retailer != ? AND color = ? ";
                String[] selectionArg = new String[]{stockObj.getItemName(), "1", "true", stockObj.getColor()};

                // The same per-row query as in plain mode, using the same filters and arguments.
                ArrayList<DeliveryReadyStockMasterDTO> stockDTO = loader.read(WHERE_CLAUSE, selectionArg, null, null, null);

                if (stockDTO != null && stockDTO.size() > 0) {
                    holder.tVRemainingQuantity_add.setText(String.valueOf(stockDTO.size()));
                } else {
                    holder.tVRemainingQuantity_add.setText(this.context.getResources().getString(R.string.zero));

                }
                // As in plain mode, a non-empty result replaces the allocated text with the record
                // count.
                if (stockDTO.size() > 0) {
                    holder.tVAllocatedQuantity_add.setText(String.valueOf(stockDTO.size()));

                }


                // The colour is set in both cases because a recycled row may still carry another
                // row's colour. Theme colour means this retailer already has the item and color
                // selected.
                if (selectedStock.containsKey(retailerCode + "-" + stockObj.getItemName() + "-" + stockObj.getColor())) {
                        holder.txtAdd.setTextColor(this.context.getResources().getColor(R.color.theme_color));

                    holder.txtAdd.setText("+");


                }
                else {
                    holder.txtAdd.setTextColor(this.context.getResources().getColor(R.color.black));
                    holder.txtAdd.setText("+");

                }


                // The anonymous listener needs a final reference to update this row's "+" text.
                final ViewHolder finalHolder = holder;
                // The listener is replaced on every bind, so a recycled row always acts on the
                // item it currently shows.
                holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A click only adds and never removes. The check uses the full key, so an
                        // item and color picked for one retailer can still be added for another.
                        if (!selectedStock.containsKey(retailerCode + "-" + stockObj.getItemName() + "-" + stockObj.getColor())) {

                            // The whole item is stored, so later readers of selectedStock get its
                            // name, color and other fields.
                            selectedStock.put(retailerCode + "-" + stockObj.getItemName() + "-" + stockObj.getColor(), stockObj);
                            finalHolder.txtAdd.setTextColor(context.getResources().getColor(R.color.theme_color));
                            finalHolder.txtAdd.setText("+");

                        }


                    }

                });
            }
        }
        return convertView;
    }

    /**
     * Holds the views of both sections of the row layout, found once when the row is inflated.
     */
    private class ViewHolder {

        private LinearLayout mainlay;
        private TextView tVModelName;
        private TextView tVModelColor;
        private TextView tVAllocatedQuantity;
        private TextView  tVRemainingQuantity;

        private LinearLayout mainLayAdd;
        private LinearLayout btnAdd;
        private TextView  txtAdd;
        private TextView tVModelName_add;
        private TextView tVModelColor_add;
        private TextView tVAllocatedQuantity_add;
        private TextView  tVRemainingQuantity_add;


        public ViewHolder(View view) {

            tVModelName = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_modelname);
            tVModelColor = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_modelColor);
            tVAllocatedQuantity = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_allocated);
            tVRemainingQuantity = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_remaining);

            tVModelName_add = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_modelname_add);
            tVModelColor_add = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_modelColor_add);
            tVAllocatedQuantity_add = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_allocated_add);
            tVRemainingQuantity_add = (TextView) view.findViewById(R.id.textview_dse_currentstock_row_remaining_add);
            mainlay = (LinearLayout) view.findViewById(R.id.layout_dse_currentstock_main_titlebar);
            mainLayAdd = (LinearLayout) view.findViewById(R.id.layout_dse_currentstock_main_titlebar_add);
            // The whole layout acts as the tap target for adding; txtAdd only shows the "+" and
            // its colour.
            btnAdd = (LinearLayout) view.findViewById(R.id.btnAdd);
            txtAdd = (TextView) view.findViewById(R.id.txtAdd);



        }
    }

}
