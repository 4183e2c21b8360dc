/*
 * Lists employees' travelled-distance records, showing code, full name, date, a capped distance
 * and a capped claim amount. A row tap passes its record to the OnItemClickListener. The records
 * live in a static list that the constructor and setPendingRequests replace. The distance and
 * amount caps are strings held per instance.
 */
package net.melrarex.lava.locationtracker.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.stubs.UserTravelledDistanceListResponse;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

public class UserTravelledDistanceAdapter extends RecyclerView.Adapter<UserTravelledDistanceAdapter.MyHolder> {
    OnItemClickListener listener;
    public String maxAmount, maxDistance;

    /**
     * Being static, this list is shared by every instance: creating another adapter replaces the
     * list that earlier instances read in onBindViewHolder and getItemCount.
     */
    public static ArrayList<UserTravelledDistanceListResponse.UserDistaanceDetail> pendingRequests;

    public UserTravelledDistanceAdapter(ArrayList<UserTravelledDistanceListResponse.UserDistaanceDetail> pendingRequests, OnItemClickListener listener, Context context, String maxAmount, String maxDistance) {
        UserTravelledDistanceAdapter.pendingRequests = pendingRequests;
        this.listener = listener;
        this.maxAmount = maxAmount;
        this.maxDistance = maxDistance;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.travelled_distance_row, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final UserTravelledDistanceListResponse.UserDistaanceDetail model = pendingRequests.get(position);
        holder.txtEmpCode.setText(model.getUser_id());
        // The middle name and its trailing space are added only when non-empty. For example, first
        // "A", middle "", last "B" gives "A B", and middle "M" gives "A M B".
        holder.txtEmpName.setText(model.getFirst_name() + " "
                + (TextUtils.isEmpty(model.getMiddle_name()) ? "" : model.getMiddle_name() + " ")
                + model.getLast_name());

        String date = DateTimeFormatter.FormatDate("yyyy-MM-dd", model.getCreated_on(), "dd-MM-yyyy");
        holder.txtDate.setText(date);

        // Both values are required because the claim is distance multiplied by petrol price. If
        // either is empty, both cells are blanked; non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(model.getTotal_distance()) && !TextUtils.isEmpty(model.getPetrol_price())) {
            holder.txtDistance.setText(getMaxDistance(model));
            holder.txtClaim.setText(getMaxAmount(model));
        } else {
            holder.txtDistance.setText("");
            holder.txtClaim.setText("");
        }


        // The click listener is set on every bind and captures this row's record, so a tap
        // delivers the record that was bound at that time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(model);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return pendingRequests.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtEmpCode, txtEmpName, txtDate, txtDistance, txtClaim;

        LinearLayout layout;

        public MyHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.linear_layout_payment_list_item);
            txtEmpCode = (TextView) view.findViewById(R.id.txt_emp_code);
            txtEmpName = (TextView) view.findViewById(R.id.txt_emp_name);
            txtDate = (TextView) view.findViewById(R.id.txt_date);
            txtDistance = (TextView) view.findViewById(R.id.txt_distance);
            txtClaim = (TextView) view.findViewById(R.id.claim_amount);

            setIsRecyclable(false);
        }
    }

    /**
     * Swaps the shared list without notifying the RecyclerView, so visible rows change only after
     * one of the adapter's notify methods is called.
     */
    public void setPendingRequests(ArrayList<UserTravelledDistanceListResponse.UserDistaanceDetail> pendingRequests) {
        UserTravelledDistanceAdapter.pendingRequests = pendingRequests;
    }

    /**
     * Claim = distance × petrol price, capped by maxAmount when that is non-empty. Example:
     * distance "40" and price "2.5" give 100.0; with maxAmount "80" it returns "80" as given, with
     * "150" it returns "100.0", and with "100" the tie returns "100".
     */
    private String getMaxAmount(UserTravelledDistanceListResponse.UserDistaanceDetail model) {
        String amount = "";
        float amt = 0.0f;
        float distance = Float.parseFloat(model.getTotal_distance());
        amt = distance * Float.parseFloat(model.getPetrol_price());
        if (maxAmount != null && maxAmount.length() > 0) {
            if (Float.parseFloat(maxAmount) > amt) {
                amount = amt + "";
            } else {
                amount = maxAmount;
            }

        } else {
            amount = amt + "";
        }
        return amount;
    }

    /**
     * Same cap rule applied to the distance itself. Example: total "12.5" with maxDistance "10"
     * returns "10"; with maxDistance empty or null it returns "12.5".
     */
    private String getMaxDistance(UserTravelledDistanceListResponse.UserDistaanceDetail model) {
        String amount = "";
        float distance = 0f;
        distance = Float.parseFloat(model.getTotal_distance());
        if (maxDistance != null && maxDistance.length() > 0) {
            if (Float.parseFloat(maxDistance) > distance) {
                amount = distance + "";
            } else {
                amount = maxDistance;
            }
        } else {
            amount = distance + "";
        }

        return amount;
    }

}
