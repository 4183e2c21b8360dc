/*
 * Builds a two-level expandable list. Each OrderDetail model line is a parent row showing model
 * name, ordered quantity, delivered quantity and retailer price. Its IMEIDetail children show
 * IMEI, colour and value. ExpandableRecyclerAdapter asks for parent and child holders and hands
 * each bound item to that holder's bind. Delivered quantity depends on the status passed to
 * setStatus, so that status must be set before rows bind.
 */
package net.melrarex.lava.dtr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.List;

import net.melrarex.lava.R;
import net.melrarex.lava.dtr.model.IMEIDetail;
import net.melrarex.lava.dtr.model.OrderDetail;

public class DTRViewOrderModelWiseAdapter extends ExpandableRecyclerAdapter<OrderDetail,
        IMEIDetail, DTRViewOrderModelWiseAdapter.ItemStubsViewHolder, DTRViewOrderModelWiseAdapter.SubItemStubsViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Matched case-insensitively against the labels "Payment Pending" and "cancelled", the same
     * texts the order list shows as status.
     */
    private String status;

    public DTRViewOrderModelWiseAdapter(Context context, @NonNull List<OrderDetail> parentList) {
        // The library keeps this list and takes each model's IMEI children from OrderDetail as its
        // parent type.
        super(parentList);
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ItemStubsViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View itemStub = mInflater.inflate(R.layout.list_item_dtr_view_model, parentViewGroup, false);
        return new ItemStubsViewHolder(itemStub);
    }

    @NonNull
    @Override
    public SubItemStubsViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View subItemStub = mInflater.inflate(R.layout.dtr_imei_layout, childViewGroup, false);
        return new SubItemStubsViewHolder(subItemStub);
    }

    @Override
    public void onBindParentViewHolder(@NonNull ItemStubsViewHolder itemStubsViewHolder, int position, @NonNull OrderDetail model) {
        itemStubsViewHolder.bind(model);
    }

    @Override
    public void onBindChildViewHolder(@NonNull SubItemStubsViewHolder subItemStubsViewHolder, int parentPosition, int childPosition, @NonNull IMEIDetail subItem) {
        subItemStubsViewHolder.bind(subItem);
    }

    public class ItemStubsViewHolder extends ParentViewHolder {
        protected TextView modelName, modelOrderedQuantity, modelDeliveredQuantity, modelTotalValue;

        public ItemStubsViewHolder(View itemView) {
            super(itemView);
            modelName = itemView.findViewById(R.id.item_model_name);
            modelOrderedQuantity = itemView.findViewById(R.id.model_ordered_quantity);
            modelDeliveredQuantity = itemView.findViewById(R.id.model_delivered_quantity);
            modelTotalValue = itemView.findViewById(R.id.item_model_total_value);
        }

        public void bind(OrderDetail item) {
            // For those two statuses nothing counts as delivered, so the row shows "0". Any other
            // or null status shows the ordered quantity as delivered.
            if (status != null && (status.equalsIgnoreCase("Payment Pending") || status.equalsIgnoreCase("cancelled"))) {
                modelDeliveredQuantity.setText("0");
            } else {
                modelDeliveredQuantity.setText(item.getQuantity());
            }
            modelName.setText(item.getModel());
            modelOrderedQuantity.setText(item.getQuantity());
            modelTotalValue.setText(item.getRetailerPrice());
        }

    }

    public class SubItemStubsViewHolder extends ChildViewHolder {
        protected TextView imeiNo, modelColor, modelValue;

        public SubItemStubsViewHolder(View itemView) {
            super(itemView);
            imeiNo = itemView.findViewById(R.id.imei);
            modelColor = itemView.findViewById(R.id.color);
            modelValue = itemView.findViewById(R.id.value);
        }

        public void bind(IMEIDetail item) {
            imeiNo.setText(item.getImei());
            modelColor.setText(item.getColor());
            modelValue.setText(item.getValue());
        }

    }

    /**
     * Only stores the value; rows already bound keep their delivered text until they are bound
     * again.
     */
    public void setStatus(String sts) {
        status = sts;
    }
}
