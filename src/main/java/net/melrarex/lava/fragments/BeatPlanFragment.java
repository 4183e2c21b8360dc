/*
 * Shows a monthly beat-plan calendar and the visit rows stored for a chosen date, and lets the
 * user search those rows, open a retailer for today's visit and punch out of the day. Calendar
 * taps and the month arrows call getBeatplanData, which sets the date header, the done/total count
 * and the punch-out button, then fills the list from BeatPlanDataLoader. Moving to another month
 * also asks the server for that month's plan through getData, and each response path repaints the
 * calendar marks. The static firstDay and lastDay plus the month and year fields are shared state,
 * and fillCalendarDates reads all four. Punch-out builds a BeatPlanPunchoutDTO, stores it locally
 * and sends it when a network is available.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;

import java.io.IOException;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.ImageEffects;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.BeatPlanAdapter;
import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatPlanFragment extends Fragment {

	public static final float SCALE_FACTOR = 13.0F;
	public static final int MINIMUN_X_DISTANCE = 200;

	/**
	 * Picker range bounds, static so every instance shares them: the first day of the shown month
	 * and the first day of the next month. fillCalendarDates reads them each time it
	 * re-initialises the picker.
	 */
	public static Date firstDay;
	public static Date lastDay;
	TextView beatPlanScrollDate, beatPlanScrollDay ,beatPlanScrollAmount;
	ListView beatPlanScrollList;
	private ImageView imgBeatPunchout;
	private ImageView punch_in;
	private Context context;
	ArrayList<BeatPlanDTO> tempList;
	float width;
	float height;
	String currentTimestamp;
	/**
	 * Months away from the current month; forward clicks raise it without a limit, while backward
	 * clicks lower it only down to -2.
	 */
	int monthOffset = 0;
	int counter = 0;
	GPSTracker gps;
	Spinner spinnerPunchoutReason;
	EditText editTextRemark;
	public AlertDialog alert;
	public AlertDialog  alertPunchOut;
	private  List<String> punchoutReason;
	/**
	 * Stays empty when punch-out happens without the reason dialog, so the request then carries an
	 * empty reason.
	 */
	String punchoutReasonString = "";
	String punchoutRemark;
	private String latitude, longitude;
	ImageView emptyData;
	TextView noRecord;
	boolean isSearchVisible = false;
	EditText editSearch;
	private ImageView closeSearch;
	SlidingDrawer slidingDrawer1;
	LinearLayout handle;
	/**
	 * Unfiltered rows for the date last loaded by fillList; the search watcher filters from these.
	 */
	ArrayList<BeatPlanDTO> listActivities;
	private String currentTimestampAmPm;
	private String totalDays;
	private String fragmentId;
	private String activityId;
	String month;
	String year;
	
	public static final int ANIMATION_DURATION = 300;

	private FrameLayout mFabContainer;
	private View mRootView;
		private View mFab;
	private boolean mRevealFlag;
	private float mFabSize;
	Animation animZoomIn;
	Animation animZoomOut;
	private CalendarPickerView calendarPicker;
	private LinearLayout onBackwardClick, onForwardClick;
	
	private LinearLayout searchContainer;


	
	/**
	 * One DTO reused by every punch-out; the id saved by saveBeatplanPunchoutInDB stays on it, and
	 * the success callback then updates the row through that same object.
	 */
	BeatPlanPunchoutDTO beatPlanPunchoutDTO= new BeatPlanPunchoutDTO();
	/**
	 * Request body for punch-out, kept as a field, so keys from an earlier punch-out are
	 * overwritten rather than cleared.
	 */
	HashMap<String, String> beatplanPunchoutData = new HashMap<>();
	Date startDate,endDate;
	float startX;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both names are read here, but nothing else in this class reads them.
		fragmentId = this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_beatplan, container, false);

		Utilities.setTrackingInfo("BeatPlanFragment","");
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		context = getActivity();

		// Marks the beat list as the current screen; the item click sets this key back to "false"
		// before opening a retailer.
		PreferenceUtils.setStringPreference(getActivity(),"beatList", "true");
		// Relaxes StrictMode for the main thread, so the database reads done on it in this class
		// raise no StrictMode warnings.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		slidingDrawer1 = (SlidingDrawer) mRootView.findViewById(R.id.slidingDrawer1);
		editSearch =(EditText) mRootView.findViewById(R.id.edit_search);
		
		handle  = (LinearLayout) mRootView.findViewById(R.id.handle);
		calendarPicker = (CalendarPickerView) mRootView.findViewById(R.id.calendar_view);
		onBackwardClick = (LinearLayout) mRootView.findViewById(R.id.backwardClick);
		onForwardClick = (LinearLayout) mRootView.findViewById(R.id.forwardClick);

		beatPlanScrollDate = (TextView) mRootView.findViewById(R.id.text_beatplan_scroll_Date);
		beatPlanScrollDay = (TextView) mRootView.findViewById(R.id.text_beatplan_scroll_day);
		beatPlanScrollAmount = (TextView) mRootView.findViewById(R.id.text_beatplan_scroll_amount);
		beatPlanScrollList = (ListView) mRootView.findViewById(R.id.list_beatplan_scroll);

		imgBeatPunchout = (ImageView) mRootView.findViewById(R.id.imageview_punhOut);
		emptyData = (ImageView) mRootView.findViewById(R.id.empty_data);
		noRecord = (TextView) mRootView.findViewById(R.id.no_record_found);
		mFabContainer  = (FrameLayout) mRootView.findViewById(R.id.fab_container);
		searchContainer =  (LinearLayout) mRootView.findViewById(R.id.searchContainer);
		mFab = mRootView.findViewById(R.id.fab);

		closeSearch = (ImageView) mRootView.findViewById(R.id.closeSearch);
		
		// One-shot flag: when "true" the drawer opens and the calendar hides, then the flag is set
		// to "false" so the next visit shows the calendar.
		String flag = PreferenceUtils.getStringPreference(getActivity(), "BEATFLAG");
		
		if(flag != null && flag.equalsIgnoreCase("true")){
			slidingDrawer1.animateOpen();
			mRootView.requestFocus();
			calendarPicker.setVisibility(View.INVISIBLE);
			PreferenceUtils.setStringPreference(getActivity(), "BEATFLAG", "false");
		}else{
			calendarPicker.setVisibility(View.VISIBLE);
		}
		
		
		Format formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String strDate = formatter.format(date);
		
		// The drawer covers the calendar, so closing it shows the calendar again.
		slidingDrawer1.setOnDrawerCloseListener (new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				calendarPicker.setVisibility(View.VISIBLE);
				
			}

	
			
		});
	
		// Loads today's rows first, before the picker and the month/year fields are set up below.
		getBeatplanData(strDate);

		editSearch.addTextChangedListener(new TextWatcher() {



			@SuppressLint("DefaultLocale")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Before the first fillList, listActivities is null and typing does nothing.
				if(listActivities != null){
					ArrayList<BeatPlanDTO> arrayList_AutoSearch = activeRetailerList(listActivities);
					// Replaces the list that activeRetailerList just put in tempList; the adapter
					// is given this filtered copy.
					tempList = new ArrayList<>();
					if(arrayList_AutoSearch != null && arrayList_AutoSearch.size() > 0){
						for(int i = 0; i < arrayList_AutoSearch.size(); i++){
							// Case-insensitive substring match on code, name or contact number
							// against the trimmed query; an empty query matches every row. When
							// the filtered source is empty the list on screen is left unchanged.
							if(arrayList_AutoSearch.get(i).getRetailerCode().toLowerCase().contains(s.toString().toLowerCase().trim()) ||
									arrayList_AutoSearch.get(i).getRetailerName().toLowerCase().contains(s.toString().toLowerCase().trim()) ||
									arrayList_AutoSearch.get(i).getRetailerContactNo().toLowerCase().contains(s.toString().toLowerCase().trim())){
								tempList.add(arrayList_AutoSearch.get(i));
							}
						}
						BeatPlanAdapter adapter = new BeatPlanAdapter(getActivity(),
								android.R.layout.simple_list_item_1,
								tempList );
						beatPlanScrollList.setAdapter(adapter);

					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});
		
	
			
			handle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					slidingDrawer1.animateToggle();
					
				}
			});

		// c becomes the first day of the current month and c1 the day after its last day.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		Calendar c1 = Calendar.getInstance();
		// A lenient Calendar rolls the overflow forward: in a 30-day month, day 31 becomes the 1st
		// of the next month, so the range ends where the next month begins.
		c1.set(Calendar.DAY_OF_MONTH, c1.getActualMaximum(Calendar.DAY_OF_MONTH) +1);
		
		// The two-digit month and four-digit year select the rows that fillCalendarDates marks on
		// the calendar.
		SimpleDateFormat df = new SimpleDateFormat("MM");
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy");
		month  = df.format(c.getTime());
		year  =  df1.format(c.getTime());
		
		
		//Initiate calendar dates in the same month
		
		
		SimpleDateFormat d = new SimpleDateFormat("dd/MM/yyyy");
		// Formatting and then parsing with a day-only pattern drops the time of day, so both
		// bounds fall at midnight.
		String start  = d.format(c.getTime());
		String end = d.format(c1.getTime());
		
		try {
			startDate = d.parse(start);
			endDate = d.parse(end);
			firstDay = startDate;
			 lastDay = endDate;
			
			
			// fillCalendarDates already initialises the picker and selects the event dates; the
			// init calls below then reset the same range in MULTIPLE mode.
			fillCalendarDates();
			
			try {
				calendarPicker.init(startDate, endDate).inMode(
						CalendarPickerView.SelectionMode.MULTIPLE);
			} catch (Exception e) {
				calendarPicker.init(startDate, endDate).inMode(
						CalendarPickerView.SelectionMode.MULTIPLE);
				e.printStackTrace();
			}
				
			
		} catch (Exception e1) {
			// On a parse failure startDate and endDate can still be null, and this init runs with
			// them as they are.
			e1.printStackTrace();
			calendarPicker.init(startDate, endDate).inMode(
					CalendarPickerView.SelectionMode.MULTIPLE);
		}
			
			
		

		
		//Listen for calendar date changes
		
		calendarPicker.setOnDateSelectedListener(new OnDateSelectedListener() {
			

			@Override
			public void onDateUnselected(Date arg0) {
				
				// Selecting and unselecting do the same thing: open the drawer, repaint the marks,
				// which also resets the picker selection, and load that date's rows.
				slidingDrawer1.animateOpen();
				fillCalendarDates();
				SimpleDateFormat selectedDate = new SimpleDateFormat("yyyy-MM-dd");
				String sDate = selectedDate.format(arg0);
				getBeatplanData(sDate);
				
			}
			
			
			@Override
			public void onDateSelected(Date arg0) {
				
				slidingDrawer1.animateOpen();
				fillCalendarDates();
				SimpleDateFormat selectedDate = new SimpleDateFormat("yyyy-MM-dd");
				String sDate = selectedDate.format(arg0);
				getBeatplanData(sDate);
				
			}
		});


		// Moves one month forward: sets the new range and loads the first day from local data
		// first, then asks the server for that month.
		onForwardClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("BeatPlanFragment","Forward Click");
				Calendar c = Calendar.getInstance();
				
				// Counts from the current date each time; for example, with monthOffset at 1 a
				// click makes it 2 and shows the month two ahead.
				c.add(Calendar.MONTH, ++monthOffset);
				SimpleDateFormat df = new SimpleDateFormat("MM");
				month = df.format(c.getTime());
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy");
				year = df1.format(c.getTime());
				// today becomes the first day of the target month; the overflowing day set below
				// rolls to the 1st of the following month and is stored in firstday.
				c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
				Date today = c.getTime(); 
				c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH) +1);
				Date firstday = c.getTime();
				BeatPlanDataLoader beatPlantloader = new BeatPlanDataLoader(context);
				// Sync time the loader keeps for this month and year; it is sent so the server
				// request carries it.
				String syncTime = beatPlantloader.getSyncTime(month,year);
				
				try {
					
					firstDay = today;
					lastDay = firstday;
					fillCalendarDates();
					SimpleDateFormat selectedDate = new SimpleDateFormat("yyyy-MM-dd");
					String fDate = selectedDate.format(firstDay);
					getBeatplanData(fDate);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Runs after the local refresh, so the screen shows stored rows before any server
				// reply arrives.
				getData(month,year,syncTime);
			}
		});

	
		
		// Moves one month back, at most two months before the current one.
		onBackwardClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("BeatPlanFragment","Backward Click");
				// For example, from 0 the first click gives -1, the second -2, and any later click
				// does nothing until a forward click.
				if(monthOffset > -2){
					calendarPicker.setVisibility(View.VISIBLE);
				Calendar c = Calendar.getInstance();
				
				c.add(Calendar.MONTH, --monthOffset);
				SimpleDateFormat df = new SimpleDateFormat("MM");
				month = df.format(c.getTime());
				SimpleDateFormat df1 = new SimpleDateFormat("yyyy");
				year = df1.format(c.getTime());
				c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
				Date today = c.getTime(); 
				c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH) +1);
				Date firstday = c.getTime();
				BeatPlanDataLoader beatPlantloader = new BeatPlanDataLoader(context);
				String syncTime = beatPlantloader.getSyncTime(month,year);
				// Unlike the forward path, the server request starts here before the local refresh
				// below.
				getData(month,year,syncTime);
			
				try {
				calendarPicker.init(today, firstday).inMode(
						CalendarPickerView.SelectionMode.MULTIPLE);
				firstDay = today;
				lastDay = firstday;
				fillCalendarDates();
				SimpleDateFormat selectedDate = new SimpleDateFormat("yyyy-MM-dd");
				String fDate = selectedDate.format(firstDay);
				getBeatplanData(fDate);
				}catch(Exception e){
					e.printStackTrace();
				}
					
				}
			
			}
		});

		final String redColorCode = getActivity().getResources().getString(R.color.theme_color);
		((DashboardActivity) getActivity()).setFragmentTitle("Beat Plan");
		((DashboardActivity) getActivity() )
		.setActionBarColor(
				getActivity().getResources().getString(R.color.theme_color));

		((DashboardActivity) getActivity() )
		.setActionBarColor(
				redColorCode);

		// Punch-out flow: a YES/NO confirmation, then either an immediate punch-out or a reason
		// dialog when some of today's visits are still pending.
		imgBeatPunchout.setOnClickListener(new View.OnClickListener() {
			// Kept across clicks; only refreshed when today's beat plan is non-empty
			private int visitActual;
			private int visitTarget;

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("BeatPlanFragment","Beat Punch Out");

				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				LayoutInflater inflater = getActivity().getLayoutInflater();
				final View dialogLayout = inflater.inflate(R.layout.alert_confirm_punchout, null);
				

				builder.setView(dialogLayout);
				// Not cancelable, so the user must press YES or NO to close the confirmation.
				builder.setCancelable(false);
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utilities.setTrackingInfo("BeatPlanFragment","Confirmed Punch Out");

						// Without the coarse location permission, YES closes the dialog and
						// nothing else happens.
						if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
						
						
						AlertDialog.Builder builder = new AlertDialog.Builder(context);

						LayoutInflater inflater = getActivity().getLayoutInflater();
						View dialogLayout = inflater.inflate(R.layout.dialog_beatpunchout, null);
						
						PaperButton beatPlanPunchoutSumbit;

						Format formatter = new SimpleDateFormat("yyyy-MM-dd");
						Date date = new Date();
						String todayDate = formatter.format(date);

						// A local list of all today's rows, separate from the listActivities field
						// and without the active-retailer filter.
						ArrayList<BeatPlanDTO> listActivities = new BeatPlanDataLoader(context).read("date = '" + todayDate + "'", null, null, null, null);
						// Each row whose status is not the pending string counts as a visit done;
						// for example, 3 pending rows of 5 give visitActual 2 and visitTarget 5.
						if(listActivities != null && !listActivities.isEmpty()){
							int count = 0;
							for(int i = 0; i < listActivities.size(); i++){
								if(! listActivities.get(i).getStatus().equals(context.getResources().getString(R.string.beatplan_status_pending)))
									count++ ;
							}
							visitTarget = listActivities.size();
							visitActual = count;
						}
						// Some visits are still pending, so a reason and a remark are needed; the
						// other branch punches out right away.
						if(visitActual < visitTarget){
							builder.setView(dialogLayout);
							alert = builder.show();
						}else{
							// The other branch needs a location first; with location off the
							// settings prompt is shown instead and nothing is sent.
							punchoutReasonString = "";
						   gps = new GPSTracker(context);
							if (gps.canGetLocation()) {
								latitude = String.valueOf(gps.getLatitude());
								longitude = String.valueOf(gps.getLongitude());
								sendBeatplanPunchoutData();
							} else {
								gps.showSettingsAlert();
							}
						}
						
						// The spinner and submit button are wired in both branches, but the reason
						// dialog is shown only when visits are pending.
						beatPlanPunchoutSumbit = (PaperButton) dialogLayout
								.findViewById(R.id.beat_plan_punchout_sumbit);

						spinnerPunchoutReason = (Spinner) dialogLayout.findViewById(R.id.punch_out_reason);
						 punchoutReason();
						ArrayAdapter<String> punchoutReasonAdapter;
						punchoutReasonAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, punchoutReason);
						punchoutReasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinnerPunchoutReason.setAdapter(punchoutReasonAdapter);
						beatPlanPunchoutSumbit.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								Utilities.setTrackingInfo("BeatPlanFragment","Punch Out Reason");
				                
								editTextRemark = (EditText) dialogLayout.findViewById(R.id.editTextRemark);

								punchoutRemark = editTextRemark.getText().toString().trim();

								// Index 0 holds the placeholder added by punchoutReason, so
								// picking it counts as no reason.
								if (spinnerPunchoutReason.getSelectedItem() == null || spinnerPunchoutReason.getSelectedItem().equals("Select Your Reason")) {
									Toast.makeText(context,"Please Select Your Reason.", Toast.LENGTH_SHORT).show();
								} else {
									// Both a reason and a non-empty trimmed remark are needed
									// before the dialog closes and the punch-out is sent.
									punchoutReasonString = spinnerPunchoutReason.getSelectedItem().toString();
									if (punchoutRemark != null && !punchoutRemark.isEmpty()) {
										alert.dismiss();
										sendBeatplanPunchoutData();
									} else {
										Toast.makeText(context,
												"Please Enter Remark.", Toast.LENGTH_SHORT).show();
									}
								}

							}
						});
					}
						
					}
				});

				builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				// Kept in a field so other code can reach the confirmation dialog.
				alertPunchOut   = builder.show();
			
				
			}

			// Builds the spinner items: the stored master reasons sorted case-insensitively, with
			// the placeholder always at index 0, even when no master list is stored.
			private void punchoutReason() {

				ArrayList<String> punchoutReasonMaster = PreferenceUtils.getArrayStringPreference(context, context.getResources().getString(R.string.master_punchout_reason));
				punchoutReason  = new ArrayList<>();
				if(punchoutReasonMaster !=null && !punchoutReasonMaster.isEmpty()){


					for (String name: punchoutReasonMaster){
						String s =name ;
						punchoutReason.add(s);

					}
					Collections.sort(punchoutReason, String.CASE_INSENSITIVE_ORDER);}
				punchoutReason.add(0, "Select Your Reason");}
		});


		// Repaints the calendar marks once all the listeners are attached.
		fillCalendarDates();
		//handle listview item clicks
		beatPlanScrollList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0,	View view, int position, long position1) {

				// Only today's row whose status is neither deactivated nor permanently closed
				// opens the retailer screen; the status test ignores case.
				BeatPlanDTO beatPlanDTO = (BeatPlanDTO) beatPlanScrollList
						.getItemAtPosition(position);

				Format formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				String todayDate = formatter.format(date);

				// Both dates use yyyy-MM-dd so the string compare and the parsed before/after
				// checks agree.
				String beatDate = beatPlanDTO.getDate().toString();
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date beatplanDate = null;
				Date todayDateFormatted = null;
				try {
					todayDateFormatted = format.parse(todayDate);
					beatplanDate = format.parse(beatDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String beatPlanVisitStatus = beatPlanDTO.getStatus().toString();


				if(beatDate != null && !beatDate.isEmpty() && todayDate.equalsIgnoreCase(beatDate) && !beatPlanVisitStatus.equalsIgnoreCase("deActivated") && !beatPlanVisitStatus.equalsIgnoreCase("Permanently Shop Closed")){

					((DashboardActivity) getActivity()).fromBeatPlan = true;

					Fragment myRetailerFragment = null;
					String beatPlanStatus = beatPlanDTO.getStatus();
					// The flag stays true unless the visit is already "Shop Closed" or
					// "Completed", in which case it is set false.
					String beatplan_status = getResources().getString(R.string.response_status_true);
					if (beatPlanStatus.equalsIgnoreCase("Shop Closed")
							|| beatPlanStatus.equalsIgnoreCase("Completed")) {
						beatplan_status = getResources().getString(
								R.string.response_status_false);
					}

					String retailerCode = beatPlanDTO.getRetailerCode().toString();
					String retailerName = beatPlanDTO.getRetailerName().toString();
					myRetailerFragment = new MyRetailerFragment();

					// These preferences pass the chosen retailer to MyRetailerFragment, which is
					// opened below.
					PreferenceUtils.setStringPreference(
							getActivity(),
							getResources().getString(R.string.retailer_code),
							retailerCode);
					PreferenceUtils
					.setStringPreference(
							getActivity(),
							getResources()
							.getString(
									R.string.punch_in_retailer_name),
									retailerName);

					PreferenceUtils.setStringPreference(
							getActivity(),
							getResources().getString(
									R.string.beatplan_true),
									beatplan_status);
					// Leaving the list screen, so the beatList flag set in onCreateView is turned
					// off.
					PreferenceUtils.setStringPreference(
							getActivity(),
							"beatList",
							"false");

					PreferenceUtils.setStringPreference(
							getActivity(),
							getResources().getString(
									R.string.permanent_shop_close_flag),
									beatPlanDTO.getPermanentShopClosedPopup());

					// When the retailer table has an outlet name for this code, it overrides the
					// name from the beat row and is also saved as the outlet name.
					RetailerDataLoader retailerDataLoader =new RetailerDataLoader(context);
					String pointName = retailerDataLoader.getOutletNameByCode(retailerCode);
					if(pointName!=null&&!pointName.equalsIgnoreCase("")){
						PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_name), pointName);
						PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name), pointName);
					}

					// Hides the keyboard the search field may have opened before the screen
					// changes.
					closeKeyboard(getActivity(), editSearch.getWindowToken());

					// Added to the back stack so Back returns to this list.
					getFragmentManager()
					.beginTransaction()
					.replace(R.id.content_frame, myRetailerFragment)
					.addToBackStack("Retailer Profile").commit();
				}else {
					// The first matching message wins: future dates, then past dates, then
					// deactivated, then permanently closed; if none match, the click does nothing.
					if (beatplanDate != null && todayDateFormatted.before(beatplanDate))
						Toast.makeText(context, "Future beat plan visit is not allowed.", Toast.LENGTH_SHORT).show();
					else if (beatplanDate != null && todayDateFormatted.after(beatplanDate))
						Toast.makeText(context, "Past beat plan visit is not allowed.", Toast.LENGTH_SHORT).show();
					else if(beatPlanVisitStatus !=null && beatPlanVisitStatus.equalsIgnoreCase("Deactivated"))
						Toast.makeText(context, "This retailer has been deactivated.", Toast.LENGTH_SHORT).show();
					else if(beatPlanVisitStatus !=null && beatPlanVisitStatus.equalsIgnoreCase("Permanently Shop Closed"))
						Toast.makeText(context, "This retailer shop has been Permanently Closed.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The root view must hold focus to receive the Back key through the listener below.
		mRootView.setFocusableInTouchMode(true);
		mRootView.requestFocus();
		mRootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean canExit = false;
				// Back always shows the calendar, but it is consumed only when it closed an open
				// drawer; otherwise false lets the activity handle it.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					calendarPicker.setVisibility(View.VISIBLE);
					
					// An open search box is also collapsed and the FAB comes back, as in
					// onClosePressed but without clearing the query.
					if (slidingDrawer1 != null && slidingDrawer1.isOpened()) {

						slidingDrawer1.animateClose();
						if(searchContainer.getVisibility() == View.VISIBLE){
						searchContainer.startAnimation(animZoomOut);
						searchContainer.setVisibility(View.GONE);
						editSearch.setVisibility(View.GONE);
						mFab.setVisibility(View.VISIBLE);
						mFab.startAnimation(animZoomIn);
						}
						canExit = true;
					}
				}

				return canExit;

			}
		});

		return mRootView;
	}

	/**
	 * Fills the shared DTO with offline "true" and the time shown as, for example, "02:30 PM".
	 * Online it sends the map and then stores the DTO; offline it stores the DTO, hides the button
	 * and shows a message.
	 */
	private void sendBeatplanPunchoutData() {
		
		// Assigned but not passed to the DTO or the request in this method.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		currentTimestamp = sdf
				.format(new Date());
		currentTimestampAmPm = timeFormat
				.format(new Date());
		String todayDate = dateFormat
				.format(new Date());

		beatPlanPunchoutDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
		beatPlanPunchoutDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
		beatPlanPunchoutDTO.setReason(punchoutReasonString);
		beatPlanPunchoutDTO.setRemark(punchoutRemark);
		// Offline stays "true" unless the server reports success, when the callback changes it to
		// "false" and updates the row.
		beatPlanPunchoutDTO.setOffline("true");
		beatPlanPunchoutDTO.setPunchTime(currentTimestampAmPm);
		beatPlanPunchoutDTO.setPunchLocation("Location Received");
		beatPlanPunchoutDTO.setRetailerCode("");
		beatPlanPunchoutDTO.setRetailerName("");
		beatPlanPunchoutDTO.setLatitude(latitude);
		beatPlanPunchoutDTO.setLongitude(longitude);
		beatPlanPunchoutDTO.setDate(todayDate);
		beatPlanPunchoutDTO.setPincode("");
		
		if(NetworkUtil.isConnected(getActivity())){
		try {
			
			beatplanPunchoutData.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
			beatplanPunchoutData.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
			beatplanPunchoutData.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_reason), punchoutReasonString);
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_remark), punchoutRemark);
			
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_offline), "true");
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_punchTime), currentTimestampAmPm);
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_punchLocation), "Location Received");
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_retailerCode), "");
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_retailerName), "");
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_latitude), latitude);
			beatplanPunchoutData.put(getResources().getString(R.string.beatplan_punchout_longitude), longitude);
			beatplanPunchoutData.put(getResources().getString(R.string.punch_in_pincode), "");
			beatplanPunchoutData.put("date", todayDate);
			
			beatplanPunchoutRequest(beatplanPunchoutData, context);
			// Stored after the request is started; the success callback's update relies on the id
			// this insert puts on the DTO.
			saveBeatplanPunchoutInDB(beatPlanPunchoutDTO);
			

		} catch (Exception e) {
			e.printStackTrace();
		}	
		}else{
			Toast.makeText(context, getResources().getString(R.string.offline_punch_out_msg), Toast.LENGTH_LONG).show();
			imgBeatPunchout.setVisibility(View.GONE);
			saveBeatplanPunchoutInDB(beatPlanPunchoutDTO);
		}
	}
	
	/**
	 * The insert result becomes the DTO's id, so a later loader.update on the same object can
	 * locate the row.
	 */
	private void saveBeatplanPunchoutInDB(BeatPlanPunchoutDTO beatPlanPunchoutDTO) {
		
		BeatPlanPunchoutDataLoader loader = new BeatPlanPunchoutDataLoader(context);
		beatPlanPunchoutDTO.setId(String.valueOf(loader.insert(beatPlanPunchoutDTO, "beatplan_punchout_reason")));
		Log.e("beatPlanPunchoutDTO insert ", "" + beatPlanPunchoutDTO.toString());
		
		
	}
	
	/**
	 * Posts the punch-out map to the base URL plus the punch-out path with the basic headers and a
	 * progress message. Errors are ignored, so the local row keeps offline "true".
	 */
	private void beatplanPunchoutRequest(HashMap<String, String> data, Context context) {
		NetworkCallback networkCallback = new NetworkCallback() {

			@Override
			public void onSuccess(String json) {
				
				// The reply can arrive after the fragment is gone; without this check getResources
				// and the views would be used while detached.
				if(getActivity()== null || isAdded() == false)
					return;
				try {
					JSONObject jsonObject = new JSONObject(json);

					String status = jsonObject
							.getString("Error");

					// An "Error" value equal to the false string means success: the row is marked
					// as sent and the button is hidden.
					if (status.equalsIgnoreCase(getResources().getString(
							R.string.response_status_false))) {

						String msg = jsonObject
								.getString(getResources().getString(
										R.string.response_msg));
						
						BeatPlanPunchoutDataLoader loader = new BeatPlanPunchoutDataLoader(context);
						beatPlanPunchoutDTO.setOffline("false");
						loader.update(beatPlanPunchoutDTO);
						
						imgBeatPunchout.setVisibility(View.GONE);
						
						
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

					} else if (status.equalsIgnoreCase(getResources().getString(
							R.string.response_status_true))) {

						String msg = jsonObject
								.getString(getResources().getString(
										R.string.response_msg));

						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(int responseCode) {
			}
		};

		HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBar = new HttpRequestTaskWithProgressBarAndHeaders(
				getActivity(), networkCallback,
				getResources().getString(R.string.progress_bar_msg), data, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

		String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_beatplan_punchout).trim();
		httpRequestTaskWithProgressBar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});

	}
	
	/**
	 * True when the loader returns null or at least one punch-out row for the date; false only for
	 * an empty list.
	 */
	private boolean alreadyPunchOut(String date) {
		boolean flag = false;
		
		BeatPlanPunchoutDataLoader beatPlanPunchoutDataLoader = new BeatPlanPunchoutDataLoader(context);
		
		ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOs = beatPlanPunchoutDataLoader.read("date = '" + date + "'", null, null, null, null);
		if(beatPlanPunchoutDTOs == null || !beatPlanPunchoutDTOs.isEmpty()){
			flag = true;
		}
		return flag;
	}

	/**
	 * Refreshes the screen for a yyyy-MM-dd date: header text, done/total count, punch-out button,
	 * then the list.
	 */
	private void getBeatplanData(String newDate) {


		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format1 = new SimpleDateFormat("MMMM dd, yyyy");
		SimpleDateFormat format2 = new SimpleDateFormat("EEEE");
		// If parsing fails, date stays as the current moment, so the header shows today while the
		// count and list still use newDate.
		Date date = new Date();
		try {
			date = format.parse(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Format formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date todayDate = new Date();
		String currentDate = formatter.format(todayDate);

		String fetchDate = format.format(date);
		String string1 = format1.format(date);
		beatPlanScrollDate.setText(string1);
		
		setTotal(newDate);
		String dayOfTheWeek = format2.format(date);
		beatPlanScrollDay.setText(dayOfTheWeek);
		
		
		// The punch-out button appears only for today, and only when no punch-out is stored for
		// today.
		if(currentDate.equalsIgnoreCase(fetchDate)){

			if(alreadyPunchOut(currentDate)){
				imgBeatPunchout.setVisibility(View.GONE);
			}else{
				imgBeatPunchout.setVisibility(View.VISIBLE);
			}
		}else{
			imgBeatPunchout.setVisibility(View.GONE);
		}
		
		
		fillList(newDate);
		
	}

	/**
	 * Shows done over total for active rows; for example, 5 rows with 2 pending show "3/5", and no
	 * rows show "0/0".
	 */
	private void setTotal(String date) {

		BeatPlanDataLoader  beatPlanDataLoader = new BeatPlanDataLoader(context);
		
		ArrayList<BeatPlanDTO> beatPlanDTOs = activeRetailerList(beatPlanDataLoader.read("date = '" + date + "'", null, null, null, null));
        
		if(beatPlanDTOs != null && !beatPlanDTOs.isEmpty()){
			int count = 0;
			for(int i = 0; i < beatPlanDTOs.size(); i++){
				if(! beatPlanDTOs.get(i).getStatus().equals(context.getResources().getString(R.string.beatplan_status_pending)))
					count++ ;
			}
			int target = count;
			int achivement = beatPlanDTOs.size();
			beatPlanScrollAmount.setText(target + "/" + achivement);
		}else{
			beatPlanScrollAmount.setText("0/0");
		}
		
	}
	
	/**
	 * Online, asks the server for the month's plan, with the sync time; offline, it only repaints
	 * the calendar from stored rows.
	 */
	private void getData(String month,String year,String syncTime) {
		if(NetworkUtil.isConnected(context)){
		try {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
			data.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
			data.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
			data.put(getResources().getString(R.string.beatplan_month), month);
			data.put(getResources().getString(R.string.beatplan_year), year);
			data.put(getResources().getString(R.string.beatplan_sync_time), syncTime);

			getBeatplanList(data);

		} catch (Exception e) {
			e.printStackTrace();
		}
		}else{
			fillCalendarDates();
		}
	}

	/**
	 * Posts the month request and hands the reply to DataParser.parseBeatplan; the calendar is
	 * repainted after success and after error.
	 */
	private void getBeatplanList(HashMap<String, String> data) {
		NetworkCallback networkCallback = new NetworkCallback() {

			@Override
			public void onSuccess(String BeatList) {

				// Skipped when detached, because the parser and fillCalendarDates need the context
				// and the picker.
				if(getActivity()== null || isAdded() == false)
					return;

				try {
					DataParser.parseBeatplan(context, BeatList);

				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				fillCalendarDates();

			}

			@Override
			public void onError(int responseCode) {
				
				fillCalendarDates();
				
			}
		};

		HttpRequestTaskWithProgressBarAndHeaders httpRequestTaskWithProgressBar = new HttpRequestTaskWithProgressBarAndHeaders(
				getActivity(),
				networkCallback,
				getResources().getString(R.string.progress_bar_msg), data, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

		// Base URL and path are both trimmed, so spaces in the resources do not end up in the URL.
		String url = getResources().getString(R.string.url_base).trim()
				+ getResources().getString(R.string.url_beat_plan).trim();
		Log.d("beatplan url", "" + url);
		httpRequestTaskWithProgressBar.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
	}

	/**
	 * Re-initialises the picker over firstDay..lastDay and selects each date the loader returns
	 * for month and year, which marks the days with visits. Because init resets the picker, this
	 * also clears any date the user selected.
	 */
	protected void fillCalendarDates() {

		BeatPlanDataLoader beatPlantloader = new BeatPlanDataLoader(context);
		
		ArrayList<Date> events = beatPlantloader.fillCalender(month ,year);
		
		try {
		calendarPicker.init(firstDay, lastDay).inMode(
				CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(events);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * listActivities keeps the unfiltered rows for the day, and the search filter starts from
	 * them. When the filtered list is empty, the no-records layout is shown and the list is
	 * cleared.
	 */
	protected void fillList(String date) {

		listActivities = new BeatPlanDataLoader(context).read1(true, "date = '" + date + "'", null, null, null, null);
		// Only rows whose retailer code appears in the ActiveRetailersLoader list reach the
		// adapter.
		ArrayList<BeatPlanDTO> arrayList = activeRetailerList(listActivities);
		LinearLayout noRecords = (LinearLayout) mRootView.findViewById(R.id.layout_no_records);
		
		if(arrayList !=null && arrayList.size() > 0){
			BeatPlanAdapter adapter = new BeatPlanAdapter(getActivity(), android.R.layout.simple_list_item_1, arrayList);
			beatPlanScrollList.setAdapter(adapter);
			noRecords.setVisibility(View.GONE);
		}else{
			// Clearing the adapter keeps rows from an earlier date off the screen.
			beatPlanScrollList.setAdapter(null);
			noRecords.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Keeps the rows whose retailer code appears in the list that ActiveRetailersLoader.read
	 * returns, in their original order. The result is stored in tempList, and this method also
	 * returns it.
	 */
	private ArrayList<BeatPlanDTO> activeRetailerList(ArrayList<BeatPlanDTO> beatPlanDTOs){
        
		tempList = new ArrayList<>();
		ActiveRetailersLoader loader = new ActiveRetailersLoader(getActivity());
		ArrayList<String> inactiveRetailerList = loader.read();
        String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
		for(BeatPlanDTO beatPlanDTO : beatPlanDTOs){
			if(inactiveRetailerList.contains(beatPlanDTO.getRetailerCode())) {
				tempList.add(beatPlanDTO);
			}

		}
		
		return tempList;
		
	}

	/**
	 * Day of month in the device's default calendar and time zone; for example, a date on the 14th
	 * gives 14.
	 */
	public static int getDay(Date inputDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(inputDate);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Hides the soft keyboard tied to the given window token; flag 0 asks for no special hide
	 * mode.
	 */
	public static void closeKeyboard(Context c, IBinder windowToken) {
		InputMethodManager mgr = (InputMethodManager) c
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(windowToken, 0);
	}

	/**
	 * The animations and FAB size are loaded here, after onCreateView, because bindViews uses
	 * views that onCreateView looks up.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mFabSize = getResources().getDimensionPixelSize(R.dimen.fab_size);

		animZoomIn = AnimationUtils.loadAnimation(getActivity(),R.anim.zoomin);
		animZoomOut = AnimationUtils.loadAnimation(getActivity(), R.anim.zoomout);
		bindViews();
	}

	private void bindViews() {

		// The FAB opens the drawer if it is closed, then swaps itself for the search box.
		mFab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {


				if(!slidingDrawer1.isOpened()){
					slidingDrawer1.animateOpen();
				}
				onFabPressed1();

			}
		});

		// When the search box is visible a tap closes it; otherwise it toggles the drawer.
		searchContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("BeatPlanFragment","Search");

				if(isSearchVisible){
					onClosePressed(v);
				}else{
					slidingDrawer1.animateToggle();

				}
			}
		});

		// Tints the close icon with the theme colour resource string parsed as a colour.
		ImageEffects.colorImage(closeSearch, Color.parseColor(context.getResources().getString(R.color.theme_color)));
		
		
		closeSearch.setOnClickListener(new OnClickListener() {
	
	
	@Override
	public void onClick(View v) {
		Utilities.setTrackingInfo("BeatPlanFragment","Search Close");

		if(isSearchVisible){
			onClosePressed(v);

			}
		}
	});
		
		// Tapping the field toggles the drawer only while the search box is hidden.
		editSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("BeatPlanFragment","Edit Search");

				if (!isSearchVisible) {

					slidingDrawer1.animateToggle();

				}

			}
		});

	}

	/**
	 * Shows the search box in the accent colour with a zoom-in, hides the FAB with a zoom-out and
	 * sets isSearchVisible, which the click handlers test.
	 */
	protected void onFabPressed1() {

		searchContainer.setBackgroundColor(getResources().getColor(R.color.brand_accent));
		searchContainer.setVisibility(View.VISIBLE);
		editSearch.setVisibility(View.VISIBLE);

		searchContainer.startAnimation(animZoomIn);
		mFab.startAnimation(animZoomOut);
		mFab.setVisibility(View.GONE);

		isSearchVisible = true;
		searchContainer.setClickable(true);
		searchContainer.setEnabled(true);


		
	}

	/**
	 * Reverses onFabPressed1 and also clears the query, detaches any focus listener and hides the
	 * keyboard.
	 */
	public void onClosePressed(View view) {
		
		calendarPicker.setVisibility(View.VISIBLE);
		searchContainer.startAnimation(animZoomOut);
		searchContainer.setVisibility(View.GONE);
		editSearch.setVisibility(View.GONE);
		mFab.setVisibility(View.VISIBLE);
		mFab.startAnimation(animZoomIn);

		mRevealFlag = false;
		mFabContainer.setBackgroundColor(Color.TRANSPARENT);

		isSearchVisible = false;
		searchContainer.setClickable(false);
		searchContainer.setEnabled(false);
		// Clearing the text fires the watcher with an empty query, which puts every active row for
		// the day back in the list.
		editSearch.setText("");
		editSearch.setOnFocusChangeListener(null);
		closeKeyboard(getActivity(), editSearch.getWindowToken());
	
	}
	
}
