/*
 * Renders beat-plan retailers as rows with name, status, address, contact and an ArcProgress ring
 * of visits done against the visit target. The ring's label and fill come from the visit actual
 * and target strings. Status text drives extra styling: "Pending" blanks the status and
 * "Deactivated" recolours it and hides the ring.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.custom.views.ArcProgress;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.BeatPlanDTO;

public class BeatPlanAdapter extends ArrayAdapter<BeatPlanDTO> {
	Context context;
	LayoutInflater inflater;
	ArrayList<BeatPlanDTO> beatPlanItems = null;

	public BeatPlanAdapter(Context context, int layoutResourceId, ArrayList<BeatPlanDTO> beatPlanItems) {
		super(context, R.layout.fragment_beatplan_scroll_row, beatPlanItems);
			this.context = context;
			this.beatPlanItems = beatPlanItems;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public View getView(int position, View view, ViewGroup parent) {
		
		view = inflater.inflate(R.layout.fragment_beatplan_scroll_row, parent, false);
		
		TextView retailerName = (TextView) view.findViewById(R.id.text_beatplan_sroll_name);
		TextView retailerStatus = (TextView) view.findViewById(R.id.text_beatplan_sroll_status);
		TextView retailerAddr = (TextView) view.findViewById(R.id.text_beatplan_sroll_address);
		TextView retailerContact = (TextView) view.findViewById(R.id.text_beatplan_sroll_contact);
		ArcProgress mProgressRing = (ArcProgress) view.findViewById(R.id.arc_progress_visit);
		
		retailerName.setText(beatPlanItems.get(position).getRetailerName());
		retailerStatus.setText(beatPlanItems.get(position).getStatus());
		try {
			retailerAddr.setText(beatPlanItems.get(position).getRetailerAddress());
			retailerContact.setText(beatPlanItems.get(position).getRetailerContactNo());
			String actualStr = beatPlanItems.get(position).getVisitActual();
			String targetStr = beatPlanItems.get(position).getVisitTarget();
			// A null or empty visit count is treated as 0 for the ring's numeric values.
			int actualInt = actualStr!=null&&!actualStr.isEmpty()?Integer.parseInt(actualStr):0;
			int targetInt = targetStr!=null&&!targetStr.isEmpty()?Integer.parseInt(targetStr):0;
			// Single-digit counts get a leading zero for the label, e.g. actual "3" and target
			// "12" show as "03/12".
			actualStr = (actualStr != null && !actualStr.isEmpty() && Integer.parseInt(actualStr) <= 9) ?
					"0" + Integer.parseInt(actualStr) : actualStr;
			targetStr = (targetStr != null && !targetStr.isEmpty() && Integer.parseInt(targetStr) <= 9) ?
					"0" + Integer.parseInt(targetStr) : targetStr;
			mProgressRing.setSuffixText(actualStr+"/"+targetStr);

			//setting colors
			mProgressRing.setTextColor(Color.parseColor(context.getResources().getString(R.color.beat_plan_retailer_code_text)));

			// With no visits the ring still gets max 10 and progress 1 in the unfinished colour,
			// so a small sliver shows instead of an empty ring.
			if(actualInt <= 0) {
				mProgressRing.setMax(10);
				mProgressRing.setProgress(1);
				mProgressRing.setFinishedStrokeColor(Color.parseColor(context.getResources().getString(R.color.beat_plan_arc_progress_unfinish)));
			}
			else if(actualInt < targetInt) {
				mProgressRing.setMax(targetInt);
				mProgressRing.setProgress(actualInt);
			}
			else {
				mProgressRing.setMax(targetInt);
				mProgressRing.setProgress(targetInt);
			}

			//retailer pending color change
			if(retailerStatus.getText().equals("Pending")){
				retailerStatus.setText("");
				retailerStatus.setBackgroundColor(Color.parseColor("#00000000"));
				retailerStatus.setTextColor(Color.parseColor("#00000000"));
			}

			//retailer deactivated color change
			if(retailerStatus.getText().equals("Deactivated")){
				retailerStatus.setBackgroundColor(Color.parseColor("#99ff0000"));
				mProgressRing.setVisibility(View.GONE);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		return view;

	}
}
