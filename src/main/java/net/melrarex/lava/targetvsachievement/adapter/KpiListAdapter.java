/*
 * Shows KPI rows for a list of Users in one of two layouts, chosen by comparing the role stored in
 * preferences with the role_rtr string and with the reportFor value given at construction. When
 * the stored role equals role_rtr and reportFor matches it, both ignoring case, rows use the
 * four-column target-vs-achievement layout; otherwise each row shows only the KPI head name. The
 * same test runs in onCreateViewHolder, in the holder constructor and in onBindViewHolder, so all
 * three must stay in step: the holder finds ids from the inflated layout, and binding fills those
 * views. A tap reports the row's position, not the Users object.
 */
package net.melrarex.lava.targetvsachievement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.targetvsachievement.model.Users;

public class KpiListAdapter extends RecyclerView.Adapter<KpiListAdapter.MyViewHolder> {

	private ArrayList<Users> userList;
	private OnItemClickListener listner;
	private Context context;
	/**
	 * This is the role the list is shown for, compared ignoring case with the stored user role to
	 * pick the detailed layout.
	 */
	private String reportFor;

	public KpiListAdapter(Context context, ArrayList<Users> list, OnItemClickListener listner, String reportFor) {

		this.userList = list;
		this.context = context;
		this.listner = listner;
		this.reportFor = reportFor;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// The preference is read on each holder creation, and equalsIgnoreCase is called on the
		// result, so the stored role must be non-null here.
		String roleId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

		View itemView;

		// Both conditions must hold: if the stored role is role_rtr but reportFor names another
		// role, the plain kpi_list_row is used.
		if (roleId.equalsIgnoreCase(context.getString(R.string.role_rtr))
				&& (reportFor.equalsIgnoreCase(roleId))) {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_reports_view_target_vs_achievement_row, parent, false);
		} else {
			itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kpi_list_row, parent, false);
		}


		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The listener receives the position captured at bind time, an index into
				// userList, rather than the Users item itself.
				listner.onItemClick(position);
			}
		});

		Users users = userList.get(position);

		String roleId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

		// This repeats the inflate-time test, so in this branch the holder found the four detailed
		// TextViews, and in the other branch it found only txtKPI.
		if (roleId.equalsIgnoreCase(context.getString(R.string.role_rtr)) && reportFor.equalsIgnoreCase(roleId)) {

			holder.kpiHeads.setText(users.getKpiHeads());
			holder.target.setText(users.getTarget());
			holder.achievement.setText(users.getAchievement());
			holder.achievementPersent.setText(users.getAchievementPercentage());
		} else {
			// findViewById returns null when the inflated layout has no txt_kpi_name view, so the
			// text is set only when that view was found.
			if (holder.txtKPI != null)
				holder.txtKPI.setText(users.getKpiHeads());
		}

	}

	@Override
	public int getItemCount() {
		return userList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView txtKPI;
		TextView kpiHeads, target, achievement, achievementPersent;

		public MyViewHolder(View view) {
			super(view);

			// The holder is an inner class so it can read the adapter's context and reportFor to
			// repeat the layout test and look up the ids that match the inflated row.
			String roleId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

			if (roleId.equalsIgnoreCase(context.getString(R.string.role_rtr))
					&& (reportFor.equalsIgnoreCase(roleId))) {

				kpiHeads = view.findViewById(R.id.textview_reports_target_achievement_kpi_heads);
				target = view.findViewById(R.id.textview_reports_target_achievement_target);
				achievement = view.findViewById(R.id.textview_reports_target_achievement_achivement);
				achievementPersent = view.findViewById(R.id.textview_reports_target_achievement__achievement_persent);
			} else {
				txtKPI = view.findViewById(R.id.txt_kpi_name);
			}
		}
	}
}
