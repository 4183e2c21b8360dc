/*
 * Feeds a ListView with one row per target-versus-achievement entry. Each row fills four text
 * views: KPI head, target, achievement and achievement percentage. Every getView call inflates a
 * new row instead of reusing the recycled one, and item ids are simply list positions.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.TargetVsAchievementStubs;

public class TargetAndAchievmentAdapter extends BaseAdapter {
  private Context context;
  /**
   * The list is held by reference, so getCount and getView read the caller's list directly.
   */
  ArrayList<TargetVsAchievementStubs> viewTargetVSAchievementList;

  public TargetAndAchievmentAdapter(Context context, ArrayList<TargetVsAchievementStubs> viewTargetVSAchievementList) {
    this.context = context;
    this.viewTargetVSAchievementList = viewTargetVSAchievementList;
  }

  @Override
  public int getCount() {
    return viewTargetVSAchievementList.size();
  }

  @Override
  public Object getItem(int position) {
    return viewTargetVSAchievementList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The inflater is fetched on each call, and the incoming convertView is replaced by a new
    // inflation.
    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    convertView = mInflater.inflate(R.layout.market_visit_targent_achievment_row, parent, false);
    TextView kpiHeads = (TextView) convertView.findViewById(R.id.txt_kpi_heads);
    TextView targets = (TextView) convertView.findViewById(R.id.txt_targets);
    TextView achievments = (TextView) convertView.findViewById(R.id.txt_achievments);
    TextView achievmentPercentage = (TextView) convertView.findViewById(R.id.txt_achievments_percent);

    TargetVsAchievementStubs targetVsAchievementStubs = viewTargetVSAchievementList.get(position);
    kpiHeads.setText(targetVsAchievementStubs.getKpiHeads());
    achievments.setText(targetVsAchievementStubs.getAchievement());
    achievmentPercentage.setText(targetVsAchievementStubs.getAchievementPercentage());
    targets.setText(targetVsAchievementStubs.getTarget());
    return convertView;
  }
}
