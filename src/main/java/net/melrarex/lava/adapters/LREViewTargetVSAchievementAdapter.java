/*
 * Binds each LREViewTargetVSAchievementDTO in the list to one row showing its LRE name and overall
 * score. ArrayAdapter holds the list and getItem supplies each row's data, while getView inflates
 * a new row on every call and fills its two text views.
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
import net.melrarex.lava.dto.LREViewTargetVSAchievementDTO;

public class LREViewTargetVSAchievementAdapter extends ArrayAdapter<LREViewTargetVSAchievementDTO> {

	private Context context;
	int layoutId;
	ArrayList<LREViewTargetVSAchievementDTO> viewTargetVSAchievementList;

	public LREViewTargetVSAchievementAdapter(Context context, int layoutId,
			ArrayList<LREViewTargetVSAchievementDTO> viewTargetVSAchievementList) {
		super(context, layoutId, viewTargetVSAchievementList);
		this.context = context;
		this.layoutId = layoutId;
		this.viewTargetVSAchievementList = viewTargetVSAchievementList;

	}

	/**
	 * Holds the two text views of one row; it is created, filled and dropped within a single
	 * getView call.
	 */
	private static class ViewHolder {
		protected TextView txtLREName;
		protected TextView txtOverallScore;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();

		LREViewTargetVSAchievementDTO dto = getItem(position);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row layout is fixed here; the layoutId passed to the constructor only reaches
		// ArrayAdapter's constructor.
		View rowView = inflater.inflate(
				R.layout.fragment_view_target_vs_achievement_row, parent,
				false);

		holder.txtLREName = (TextView) rowView
				.findViewById(R.id.textview_lre_name);
		holder.txtOverallScore = (TextView) rowView
				.findViewById(R.id.textview_overall_score);

		holder.txtLREName.setText(dto.getLREName());
		holder.txtOverallScore.setText(dto.getOverallScore());

		return rowView;
	}

}
