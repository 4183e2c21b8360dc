/*
 * Binds each pending leave request to a list row showing the applicant's name, id, apply date and
 * status, plus a checkbox that marks the request as selected. A row's checkbox flips the item's
 * selected flag and adds it to or removes it from the fragment's static selectedLeaves list. It
 * then sets isFromAdapter and checks the select-all box only when every row is selected. Tapping a
 * row's layout passes that leave to the click listener. The fragment swaps the list in through
 * setPendingLeaves before re-attaching the adapter.
 */
package net.melrarex.lava.attendance.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.attendance.dto.PendingLeave;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

public class PendingForApprovalAdapter extends RecyclerView.Adapter<PendingForApprovalAdapter.MyHolder>{
    OnItemClickListener listener;
    /**
     * The fragment's select-all box, which row toggles keep in step with the selection count.
     */
    CheckBox checkBoxForAll;
    /**
     * Static, so one list is shared by every adapter instance; the constructor and
     * setPendingLeaves replace it.
     */
    public static ArrayList<PendingLeave> pendingLeaves;
    /**
     * Set just before a row changes the select-all box, so the fragment's listener can tell a row
     * toggle from a direct tap; that listener resets it.
     */
    public boolean isFromAdapter=false;

    public PendingForApprovalAdapter(ArrayList<PendingLeave> pendingLeaves, OnItemClickListener listener, CheckBox checkBoxForAll){
        this.pendingLeaves=pendingLeaves;
        this.listener=listener;
        this.checkBoxForAll=checkBoxForAll;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.leave_pending_for_approval_row,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        PendingLeave pendingLeave=pendingLeaves.get(position);
        holder.txtUserName.setText(pendingLeave.getFull_name());
        // Server dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy, e.g. 2024-03-05 becomes
        // 05-03-2024.
        holder.txtApplyDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd",pendingLeave.getApply_date(),"dd-MM-yyyy"));
        // Concatenating "" turns the id into text before it reaches setText.
        holder.txtId.setText(pendingLeave.getApplied_by()+"");
        // A pending cancellation status is shown in place of the approval status.
        if (Utilities.isNotNullOrEmpty(pendingLeave.getCancellation_status())){
            holder.txtStatus.setText(pendingLeave.getCancellation_status());
        }else {
            holder.txtStatus.setText(pendingLeave.getApproval_status());
        }

        // The checkbox tag ends up holding this bind's position; the listener reads it back to
        // find its item.
        Integer storedPosition = (Integer)holder.checkBox.getTag();
        if (storedPosition==null){
            holder.checkBox.setTag(position);
        }else if (storedPosition!=position){
            holder.checkBox.setTag(position);
        }
        // The saved state is restored before this bind's listener is attached, so restoring it
        // does not run the toggle below.
        holder.checkBox.setChecked(pendingLeaves.get(position).isSelected());

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The toggle follows the model's selected flag, not the new checked value b, so
                // model and selectedLeaves flip together.
                Integer positionn = (Integer)holder.checkBox.getTag();
                if (pendingLeaves.get(positionn).isSelected()){
                    pendingLeaves.get(positionn).setSelected(false);
                    PendingForApprovalFragment.selectedLeaves.remove(pendingLeaves.get(positionn.intValue()));
                }else {
                    pendingLeaves.get(positionn).setSelected(true);
                    PendingForApprovalFragment.selectedLeaves.add(pendingLeaves.get(positionn.intValue()));
                }

                isFromAdapter=true;
                // Example: with 3 rows and 2 already selected, checking the third gives 3 == 3, so
                // the select-all box is checked; unchecking any row clears it.
                if (PendingForApprovalFragment.selectedLeaves.size()==pendingLeaves.size()){
                    checkBoxForAll.setChecked(true);
                }else {
                    checkBoxForAll.setChecked(false);
                }
            }
        });

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // Passes the leave captured for this bind, which the fragment opens in its
                    // details dialog.
                    listener.onItemClick(pendingLeave);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return pendingLeaves.size();
    }

    public void setPendingLeaves(ArrayList<PendingLeave> pendingLeaves) {
        this.pendingLeaves = pendingLeaves;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;
        TextView txtUserName,txtApplyDate,txtStatus, txtId;
        CheckBox checkBox;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            layout=itemView.findViewById(R.id.layout);
            txtUserName=itemView.findViewById(R.id.txt_username);
            txtId=itemView.findViewById(R.id.txtId);
            txtApplyDate=itemView.findViewById(R.id.txt_apply_date);
            txtStatus=itemView.findViewById(R.id.txt_status);
            checkBox=itemView.findViewById(R.id.checkbox);
            // Holders are never reused for other positions, so a row's checkbox and listener stay
            // tied to the item they were bound for.
            setIsRecyclable(false);

        }
    }
}
