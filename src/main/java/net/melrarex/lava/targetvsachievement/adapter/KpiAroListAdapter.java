/*
 * Shows a list of AroData records in a RecyclerView, one kpi_aro_list_row per item, and hands the
 * tapped row's record to the OnItemClickListener given at construction. The adapter keeps the
 * caller's list reference, so changes the caller makes to that list are read at the next bind and
 * count.
 */
package net.melrarex.lava.targetvsachievement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.targetvsachievement.model.AroData;

public class KpiAroListAdapter extends RecyclerView.Adapter<KpiAroListAdapter.MyViewHolder> {

	private ArrayList<AroData> list;
	private OnItemClickListener listner;
	private Context context;

	public KpiAroListAdapter(Context context, ArrayList<AroData> list, OnItemClickListener listner) {

		this.list = list;
		this.context = context;
		this.listner = listner;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kpi_aro_list_row, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		// The record is captured in a final local so the click handler delivers the object bound
		// here, not whatever sits at this position when the tap happens.
		final AroData modal = list.get(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				listner.onItemClick(modal);
			}
		});

		// The label is first and last name joined by one space, and a null part prints as "null":
		// first "A" with a null last name shows "A null".
		holder.txtRole.setText(modal.getRo_first_name() + " " + modal.getRo_last_name());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * The holder finds the row's views once at creation, so binding only sets text.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView txtRole;
		public LinearLayout main_layout;

		public MyViewHolder(View view) {
			super(view);

			txtRole = (TextView) view.findViewById(R.id.roleName);
			main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
		}
	}
}
