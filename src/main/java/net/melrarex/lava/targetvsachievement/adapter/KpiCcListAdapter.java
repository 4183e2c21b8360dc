/*
 * Lists Users records in a RecyclerView, showing each user's name with DAR, DRR and achievement
 * percentage in a kpi_cc_list_row. It passes the tapped Users object to the OnItemClickListener.
 * The list is held by reference, and each value is shown as the exact string the record carries,
 * with no formatting or parsing.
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
import net.melrarex.lava.targetvsachievement.model.Users;

public class KpiCcListAdapter extends RecyclerView.Adapter<KpiCcListAdapter.MyViewHolder> {

	private ArrayList<Users> list;
	private OnItemClickListener listner;
	private Context context;

	public KpiCcListAdapter(Context context, ArrayList<Users> list, OnItemClickListener listner) {

		this.list = list;
		this.context = context;
		this.listner = listner;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kpi_cc_list_row, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		// The final local ties each click handler to the record bound at this moment, so a tap
		// reports that object even after the holder is rebound elsewhere.
		final Users modal = list.get(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				listner.onItemClick(modal);
			}
		});

		holder.txtRole.setText(modal.getUserName());
		// These getters return String, so the CharSequence overload of setText is used and a null
		// value shows as empty text rather than failing.
		holder.txtDar.setText(modal.getDar());
		holder.txtDrr.setText(modal.getDrr());
		holder.txtAch.setText(modal.getAchievementPercentage());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * The holder looks up the four text columns once, by id, from the inflated kpi_cc_list_row.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView txtRole, txtDrr, txtDar, txtAch;
		public LinearLayout mainLayout;
		public MyViewHolder(View view) {
			super(view);

			txtRole = view.findViewById(R.id.roleName);
			txtDrr = view.findViewById(R.id.txt_drr);
			txtDar = view.findViewById(R.id.txt_dar);
			txtAch = view.findViewById(R.id.txt_ach);
			mainLayout = view.findViewById(R.id.main_layout);
		}
	}
}
