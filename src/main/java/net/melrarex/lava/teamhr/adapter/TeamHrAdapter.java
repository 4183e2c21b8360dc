/*
 * Shows a list of plain strings, one heading per row. A tap passes the tapped string itself to the
 * listener, not its position. The adapter keeps the caller's list itself, so the item count and
 * the bound text follow that list as it changes.
 */
package net.melrarex.lava.teamhr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;

public class TeamHrAdapter extends RecyclerView.Adapter<TeamHrAdapter.MyViewHolder> {

    private ArrayList<String> list;
    private Context context;
    private OnItemClickListener listner;

    public TeamHrAdapter(Context context, ArrayList<String> list, OnItemClickListener listner) {
        this.list = list;
        this.context = context;
        this.listner = listner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView txtHeading;

        public MyViewHolder(View view) {
            super(view);

            txtHeading = view.findViewById(R.id.heading);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_hr_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String  name = list.get(position);

        // The listener is rebound on every bind because holders are recycled. It reports the
        // string captured here. Duplicate strings in the list produce identical clicks, and the
        // receiver cannot tell them apart.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onItemClick(name);
            }
        });


        holder.txtHeading.setText(name);

    }

    @Override
    public int getItemCount() {
        return  list.size();
    }
}
