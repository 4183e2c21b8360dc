/*
 * Builds one row per SchemeStub showing the scheme name, indicative and actual payout, payout
 * status, the launch-to-end date range, an as-on date and the achievement. Each row's two buttons
 * replace content_frame with either the scheme details fragment or the target-vs-achievement
 * fragment, and add the change to the back stack. Both fragments receive retailerCode and a
 * FROMCHECKLIST flag, which is false only when fromDashboard equals "true" ignoring case. The
 * context must be an AppCompatActivity, because it is cast for inflation and fragment
 * transactions.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.ReportsTargetVsAchievementsFragment;
import net.melrarex.lava.fragments.SchemeDetailsListFragment;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.schemas.SchemeStub;

public class ShemeTargetAdapter extends ArrayAdapter<SchemeStub> {

	private Context context;
	private LinearLayout layout;
	private ArrayList<SchemeStub> array = null;
	private String mRetailerCode;
	/**
	 * Kept as a string: "TRUE" or "true" selects dashboard mode, while null or any other value
	 * counts as not from the dashboard.
	 */
	String fromDashboard="false";



	public ShemeTargetAdapter(Context context, int resource, ArrayList<SchemeStub> array, String retailerCode, String fromDashboard) {
		// The resource argument is ignored and no list is handed to ArrayAdapter, so getCount
		// below must read array itself.
		super(context, android.R.layout.simple_list_item_1);

		this.context = context;
		this.array = array;
		this.mRetailerCode = retailerCode;
		this.fromDashboard=fromDashboard;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {

		SchemeStub stub = array.get(position);

		// A new row is inflated on every call, and the layout field only holds the latest row
		// built.
		layout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.target_scheme_row_item, null);

		TextView type = layout.findViewById(R.id.type);
		TextView schemeNameTV = layout.findViewById(R.id.scheme_name);
		TextView acutalPayoutTV = layout.findViewById(R.id.actual_payout);
		TextView dateTV = layout.findViewById(R.id.date);
		TextView achievementTV = layout.findViewById(R.id.achivement_value);
		TextView asOnDateTV = layout.findViewById(R.id.scheme_as_ondate);
		TextView payoutStatusTV = layout.findViewById(R.id.payout_status);
		TextView indicativePayoutTV = layout.findViewById(R.id.indicative_payout);
		TextView textPayout= layout.findViewById(R.id.text_payout);
		String currentDate = DateTimeParser.currentUiDateNoTime(context);
		PaperButton buttonSchemeDetail =  layout.findViewById(R.id.button_scheme_detail);
		PaperButton taregetVsAchievement = layout.findViewById(R.id.button_target_vs_achievement);

		buttonSchemeDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Fragment newFragment = new SchemeDetailsListFragment();
				Bundle args = new Bundle();

				// For example, fromDashboard "True" gives FROMCHECKLIST false, while null or
				// "false" gives true.
				if(fromDashboard!=null &&fromDashboard.equalsIgnoreCase("true")){
					args.putBoolean("FROMCHECKLIST",false);
				}else{
					args.putBoolean("FROMCHECKLIST",true);
				}
				args.putString("retailerCode", mRetailerCode);
				newFragment.setArguments(args);
				FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

// Replace whatever is in the fragment_container view with this fragment,
// and add the transaction to the back stack so the user can navigate back
				transaction.replace(R.id.content_frame, newFragment);
				// Each button pushes under its own back-stack name, so pressing back returns to
				// this list.
				transaction.addToBackStack("SchemeDetails");

// Commit the transaction
				transaction.commit();

			}
		});
		taregetVsAchievement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Fragment newFragment = new ReportsTargetVsAchievementsFragment();
				Bundle args = new Bundle();

				if(fromDashboard!=null &&fromDashboard.equalsIgnoreCase("true")){
					args.putBoolean("FROMCHECKLIST",false);
				}else{
					args.putBoolean("FROMCHECKLIST",true);
				}
				args.putString("retailerCode", mRetailerCode);
				newFragment.setArguments(args);
				FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();

// Replace whatever is in the fragment_container view with this fragment,
// and add the transaction to the back stack so the user can navigate back
				transaction.replace(R.id.content_frame, newFragment);
				transaction.addToBackStack("TargetvsAchievement");

// Commit the transaction
				transaction.commit();

			}
		});

		// A missing or empty name clears the text explicitly, rather than leaving the layout
		// default.
		if (stub.getSchemeName() != null && !stub.getSchemeName().equals("")){

			schemeNameTV.setText(""+stub.getSchemeName());
		}else{
			schemeNameTV.setText("");

		}

		// A missing tentative payout shows the currency prefix from R.string.Rs followed by " 0".
		if (stub.getTentativePayout() != null && !stub.getTentativePayout().equals("")) {
			indicativePayoutTV.setText(context.getResources().getString(R.string.Rs) + " " + stub.getTentativePayout());
		}else{
			indicativePayoutTV.setText(context.getResources().getString(R.string.Rs) + " 0");
		}
		// Actual payout and payout status are set only when present; otherwise the layout's own
		// text stays.
		if (stub.getActualPayout() != null && !stub.getActualPayout().equalsIgnoreCase("")){
			acutalPayoutTV.setText(""+stub.getActualPayout());
		}
		if(stub.getPayout_status()!=null&&!stub.getPayout_status().equalsIgnoreCase("")){
			payoutStatusTV.setText(""+stub.getPayout_status());
		}

		// Dates are parsed with the date_format_two resource pattern and shown with
		// date_format_four, both using the default locale.
		SimpleDateFormat oldFormatTo = new SimpleDateFormat(context.getResources().getString(R.string.date_format_two));
		try {
			// SimpleDateFormat.parse throws NullPointerException on a null string, so a missing
			// launch or end date is caught below. In that case, or on a parse failure, the date
			// range text is left unchanged.
			Date dateStart = oldFormatTo.parse(stub.getSchemeLaunchDate());
			Date dateEnd = oldFormatTo.parse(stub.getSchemeEndDate());

			SimpleDateFormat dateFormatFrom = new SimpleDateFormat(
					context.getResources().getString(
                            R.string.date_format_four));

			SimpleDateFormat dateFormatTo = new SimpleDateFormat(
					context.getResources().getString(
                            R.string.date_format_four));

			dateTV.setText(dateFormatFrom.format(dateStart) + " to "
                    + dateFormatTo.format(dateEnd));
		} catch (ParseException | NullPointerException e) {
			e.printStackTrace();
		}

		if (stub.getAsOnDate() != null && !stub.getAsOnDate().equals("")) {
			try {
				// The as-on date uses the same input pattern as the range; on a parse failure the
				// text stays unchanged.
				Date dateStart = oldFormatTo.parse(stub.getAsOnDate());
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						context.getResources().getString(
                                R.string.date_format_four));
				asOnDateTV.setText(dateFormat.format(dateStart) + "");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.getDisplayName(7, 2, Locale.getDefault());
			// Without an as-on date, today's date from DateTimeFormatter with the "dd MMM yyyy"
			// pattern is shown after "As on ". The parsed branch above shows the date with no
			// prefix.
			currentDate = DateTimeFormatter.getCurrentDate("dd MMM yyyy");
			asOnDateTV.setText("As on " + currentDate);
		}

		// An achievement type of "RS", ignoring case, puts the currency prefix before the value;
		// any other type is appended after it. For example, "50" with "Units" shows "50 Units".
		if (stub.getAchievement() != null && !stub.getAchievement().equalsIgnoreCase("")) {
			if (stub.getAchievementType() == null || !stub.getAchievementType().equalsIgnoreCase("RS")) {
				achievementTV.setText(stub.getAchievement() + " " + stub.getAchievementType());
			} else {
				achievementTV.setText(context.getResources().getString(R.string.Rs) + " " + stub.getAchievement());
			}
		}else {
			// With no achievement value, a non-Rs type shows "0 Units", and a null or Rs type
			// shows the currency prefix and 0.
			if (stub.getAchievementType() != null && !stub.getAchievementType().equalsIgnoreCase("Rs")) {
				achievementTV.setText("0" + " " + stub.getAchievementType());
			} else {
				achievementTV.setText(context.getResources().getString(R.string.Rs)+" "+"0");
			}
		}


		return layout;
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public ArrayList<SchemeStub> getArray() {
		return array;
	}

}
