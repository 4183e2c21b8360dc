/*
 * Binds a list of DistanceTravel entries into rows that show time, distance and address.
 * DistanceDetailFragment builds this adapter when a details response has data.
 */
package net.melrarex.lava.locationtracker.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.dto.DistanceTravel;

public  class  DistanceDetailsAdapter extends RecyclerView.Adapter<DistanceDetailsAdapter.MyHolder> {
    private ArrayList<DistanceTravel> distanceTravels;
    /**
     * The list reference is kept as given; getItemCount reads its size on every call, so later
     * changes to that list change the row count.
     */
    public DistanceDetailsAdapter (ArrayList<DistanceTravel> distanceTravels){
        this.distanceTravels=distanceTravels;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.distance_details_list_row, parent, false);

        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final DistanceTravel model = distanceTravels.get(position);
        // The full yyyy-MM-dd HH:mm:ss timestamp is reformatted to the hh:mm aaa pattern, which
        // drops the date and shows the time with an hour, minute and day-half marker.
        String time = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", model.getTime(), "hh:mm aaa");
        holder.txtTime.setText(time);
        holder.txtDistance.setText(model.getDistance());
        holder.txtLocation.setText(model.getAddress());


    }

    @Override
    public int getItemCount() {
        return distanceTravels.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {
        TextView txtTime;
        TextView txtDistance;
        TextView txtLocation;
        LinearLayout layout;

        public MyHolder(View view) {
            super(view);
            txtTime=(TextView) view.findViewById(R.id.date);
            txtDistance=(TextView)view.findViewById(R.id.distance);
            txtLocation=(TextView) view.findViewById(R.id.location);

            layout = view.findViewById(R.id.linear_layout_payment_list_item);
            // Holders marked non-recyclable are not returned to the recycler pool, so rows
            // scrolling back into view get freshly created holders.
            setIsRecyclable(false);

        }
    }
}
