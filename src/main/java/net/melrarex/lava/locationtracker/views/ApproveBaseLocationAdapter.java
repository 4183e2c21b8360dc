package net.melrarex.lava.locationtracker.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.stubs.PendingBaseLocResponse;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

/**
 * Lists pending base locations with a checkbox per row. It keeps each row's isSelected flag in
 * step with ApproveBaseLocationFrag.selectedItems and the select-all checkbox.
 */
public class ApproveBaseLocationAdapter extends RecyclerView.Adapter<ApproveBaseLocationAdapter.MyHolder> {

    OnItemClickListener listener;

    CheckBox checkBoxForAll;
    public boolean isFromAdapter = false;

    /**
     * Static, so every adapter instance, the constructor and setPendingRequests all read and
     * replace this single shared list.
     */
    public static ArrayList<PendingBaseLocResponse.PendingBaseLocations> pendingRequests;

    public ApproveBaseLocationAdapter(ArrayList<PendingBaseLocResponse.PendingBaseLocations> pendingRequests, OnItemClickListener listener, CheckBox checkBoxForAll) {
        this.pendingRequests = pendingRequests;
        this.listener = listener;
        this.checkBoxForAll = checkBoxForAll;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pending_base_location, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {

        PendingBaseLocResponse.PendingBaseLocations locations = pendingRequests.get(position);

        // The middle name is included only when it is non-null and non-empty, which avoids a
        // double space.
        if (locations.getMiddle_name() != null && locations.getMiddle_name().length() > 0) {
            holder.txtUserName.setText(locations.getFirst_name() + " " + locations.getMiddle_name() + " " + locations.getLast_name());
        } else {
            holder.txtUserName.setText(locations.getFirst_name()  + " " + locations.getLast_name());
        }

        holder.txtAddress.setText(locations.getAddress());
        holder.txtStatus.setText(locations.getStatus());

        // The tag carries the bound position so the listener looks up the row it belongs to at
        // toggle time.
        Integer pos = (Integer) holder.checkBox.getTag();
        if (pos == null) {
            holder.checkBox.setTag(Integer.valueOf(position));
        } else if (pos.intValue() != (position)) {
            holder.checkBox.setTag(Integer.valueOf(position));
        }
        // The checked state is applied before this binding's listener is attached, so restoring it
        // does not toggle the model.
        holder.checkBox.setChecked(pendingRequests.get(position).isSelected());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The toggle flips the stored isSelected flag rather than using the new checked
                // value, so the model and selectedItems must already agree with what the checkbox
                // showed.
                Integer pos1 = (Integer) holder.checkBox.getTag();
                if (pendingRequests.get(pos1).isSelected()) {
                    pendingRequests.get(pos1).setSelected(false);
                    ApproveBaseLocationFrag.selectedItems.remove(pendingRequests.get(pos1.intValue()));
                } else {
                    pendingRequests.get(pos1).setSelected(true);
                    ApproveBaseLocationFrag.selectedItems.add(pendingRequests.get(pos1.intValue()));
                }

                // Set before the select-all checkbox is changed, so code handling that checkbox
                // can see the change came from a row.
                isFromAdapter = true;
                // Select-all is checked only when the number of selected items equals the number
                // of pending rows.
                if (ApproveBaseLocationFrag.selectedItems.size() == pendingRequests.size()){
                    checkBoxForAll.setChecked(true);
                }
                else {
                    checkBoxForAll.setChecked(false);
                }
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return pendingRequests.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView txtUserName;
        TextView txtAddress;
        TextView txtStatus;
        CheckBox checkBox;

        public MyHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            txtUserName = itemView.findViewById(R.id.txt_username);
            txtAddress = itemView.findViewById(R.id.txt_address);
            txtStatus = itemView.findViewById(R.id.txt_status);
            checkBox = itemView.findViewById(R.id.checkbox);

            // Holders are never reused, so each checkbox and its listener belong to one position.
            // The cost is one view per row for long lists.
            setIsRecyclable(false);
        }
    }

    public void setPendingRequests(ArrayList<PendingBaseLocResponse.PendingBaseLocations> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }
}
