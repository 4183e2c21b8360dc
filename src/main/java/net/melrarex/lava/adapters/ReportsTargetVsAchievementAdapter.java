/*
 * Fills a list of target-versus-achievement rows, one per KPI, with the KPI head, target,
 * achievement and achievement percentage from each DTO. While binding, getView also passes each
 * row's weight and achievement percentage to getOverallScore. getOverallScore adds them into two
 * running totals kept on the adapter.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.ReportsViewTargetVSAchievementDTO;

public class ReportsTargetVsAchievementAdapter extends ArrayAdapter<ReportsViewTargetVSAchievementDTO> {

	Context context;

	ArrayList<ReportsViewTargetVSAchievementDTO> reportsViewTargetVsAchievementData = null;

	LayoutInflater inflater;

	private int overallScore=0;
	private int sumWeigtage=0;
	private String defaultText="";

	static String indianRupeeSign = "";

	public ReportsTargetVsAchievementAdapter(Context context, int layoutResourceId,
			ArrayList<ReportsViewTargetVSAchievementDTO> object) {
		// The row layout passed to the superclass is fixed, so layoutResourceId has no effect on
		// the rows.
		super(context, R.layout.fragment_reports_view_target_vs_achievement_row, object);
		this.context = context;
		this.reportsViewTargetVsAchievementData = object;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.fragment_reports_view_target_vs_achievement_row, parent, false);

		TextView kpiHeads = (TextView) rowView.findViewById(R.id.textview_reports_target_achievement_kpi_heads);
		TextView target = (TextView) rowView.findViewById(R.id.textview_reports_target_achievement_target);
		TextView achivement = (TextView) rowView.findViewById(R.id.textview_reports_target_achievement_achivement);
		TextView achievementPersent = (TextView) rowView.findViewById(R.id.textview_reports_target_achievement__achievement_persent);

		// toString is called on each field, so a null field throws NullPointerException.
		kpiHeads.setText(this.reportsViewTargetVsAchievementData.get(position).getKpiHeads().toString());
		target.setText(this.reportsViewTargetVsAchievementData.get(position).getTarget().toString());
		achivement.setText(this.reportsViewTargetVsAchievementData.get(position).getAchievement().toString());
		achievementPersent.setText(this.reportsViewTargetVsAchievementData.get(position).getAchievementPercentage().toString());

		// This runs once per getView call, so the totals grow each time a row is drawn, including
		// when a row is drawn again after scrolling.
		getOverallScore(this.reportsViewTargetVsAchievementData.get(position).getWeight(),this.reportsViewTargetVsAchievementData.get(position).getAchievementPercentage());

		return rowView;
	}

	private void getOverallScore(String weight, String achievementPercentage){

		// Empty or null inputs count as zero, so such a row adds nothing to either total.
		if (weight == null || weight.equalsIgnoreCase("")) {
			weight = "0";
		}

		if (achievementPercentage == null || achievementPercentage.equalsIgnoreCase("")) {
			achievementPercentage = "0";
		}

		try{
			// Both values must be whole numbers. A percentage such as 85.5 throws
			// NumberFormatException before either total changes, and the row is skipped after the
			// stack trace is printed.
			int w = Integer.parseInt(weight);
			int aper = Integer.parseInt(achievementPercentage);

			// For example, weight 20 at 80 percent adds 1600 and 20. A second row of weight 30 at
			// 50 percent brings the totals to 3100 and 50, an average of 62.
			this.overallScore += aper*w;
			this.sumWeigtage += w;
			// Weighted average of the achievement percentages seen so far
			int weightedAverage = this.sumWeigtage != 0 ? this.overallScore / this.sumWeigtage : 0;
		}catch (NumberFormatException e){
			e.printStackTrace();
		}



	}

}
