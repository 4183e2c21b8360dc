/*
 * Binds each travel detail to a row showing its date, a distance capped at maxDistance, and a
 * claim of petrol price times distance capped at maxAmount; tapping a row passes that detail to
 * the listener. An empty distance or price leaves both figures blank, so the capping helpers run
 * only on non-empty values. Those values must be numeric, or Float.parseFloat throws
 * NumberFormatException.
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

public class UserTravelledDistanceSelfAdapter extends RecyclerView.Adapter<UserTravelledDistanceSelfAdapter.MyHolder> {
    /**
     * The list passed to this adapter's constructor.
     */
    public ArrayList<UserTravelledDistanceListResponse.UserDistaanceDetail> pendingRequests;
    OnItemClickListener listener;
    /**
     * Cap values are kept as text; null or empty means no cap.
     */
    public String maxAmount;
    public String maxDistance;

    public UserTravelledDistanceSelfAdapter(ArrayList<UserTravelledDistanceListResponse.UserDistaanceDetail> pendingRequests, OnItemClickListener listener,
                                            Context context, String maxAmount, String maxDistance) {
        this.pendingRequests = pendingRequests;
        this.listener = listener;
        this.maxAmount = maxAmount;
        this.maxDistance = maxDistance;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.travelled_distance_row_self, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final UserTravelledDistanceListResponse.UserDistaanceDetail item = pendingRequests.get(position);
        String documentDate = item.getCreated_on();
        // Stored dates are yyyy-MM-dd and are shown as dd-MM-yyyy.
        holder.txtDate.setText(DateTimeFormatter.FormatDate("yyyy-MM-dd", documentDate, "dd-MM-yyyy"));
        String distance = item.getTotal_distance();
        String amount = item.getPetrol_price();
        if (TextUtils.isEmpty(distance) || TextUtils.isEmpty(amount)) {
            holder.txtDistance.setText("");
            holder.txtClaim.setText("");
        } else {
            holder.txtDistance.setText(getMaxDistance(item));
            holder.txtClaim.setText(getMaxAmount(item));
        }

        // The listener receives the bound item, so its handler must accept a UserDistaanceDetail.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pendingRequests.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtDistance, txtClaim;
        LinearLayout layout;

        public MyHolder(View itemView) {
            super(itemView);
            txtDate = (TextView) itemView.findViewById(R.id.txt_date);
            txtDistance = (TextView) itemView.findViewById(R.id.txt_distance);
            txtClaim = (TextView) itemView.findViewById(R.id.claim_amount);
            layout = (LinearLayout) itemView.findViewById(R.id.linear_layout_payment_list_item);
            // Rows are marked not recyclable, so these holders are not reused for other positions.
            setIsRecyclable(false);
        }
    }

    /**
     * The claim is price times distance: price 8 and distance 12.5 give 100.0. With maxAmount "80"
     * the cap text "80" is returned unchanged, while with "150" the result is "100.0". When the
     * two are equal, the cap text is returned.
     */
    private String getMaxAmount(UserTravelledDistanceListResponse.UserDistaanceDetail item) {
        float totalDistance = Float.parseFloat(item.getTotal_distance());
        float claimAmount = Float.parseFloat(item.getPetrol_price()) * totalDistance;
        if (maxAmount == null || maxAmount.length() <= 0) {
            return "" + claimAmount;
        } else {
            float maxClaimAmount = Float.parseFloat(maxAmount);
            if (maxClaimAmount > claimAmount) {
                return "" + claimAmount;
            }
            return maxAmount;

        }
    }

    ;

    /**
     * Returns the distance or the cap text, whichever is smaller: distance 40 with maxDistance
     * "25" returns "25", and with no cap it returns "40.0".
     */
    private String getMaxDistance(UserTravelledDistanceListResponse.UserDistaanceDetail item) {
        float totalDistance = Float.parseFloat(item.getTotal_distance());
        if (maxDistance == null || maxDistance.length() <= 0) {
            return "" + totalDistance;
        } else {
            float maxDisatce = Float.parseFloat(maxDistance);
            if (maxDisatce > totalDistance) {
                return "" + totalDistance;
            }
            return maxDistance;

        }
    }
}
