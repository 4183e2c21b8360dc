/*
 * Shows a list of tertiary sale records with a total value and a record count, and lets the user
 * narrow the list with a filter dialog of series, model, color, LRE name, activation status and a
 * date range. Records are fetched from the server into a local store through
 * DataParser.parseMyTertiary, then read back either directly with MyTertiaryDataLoader or through
 * the delegate, whose asynchronous results all come back to fetchMyTertiary keyed by a query name.
 * Filter choices are kept in shared preferences under two key families: the keyX fields restore
 * dialog selections, and the TERTIARY_* keys decide whether getTertiaryDataFromServer reapplies a
 * filter locally or calls the server. The static editTextFrom and editTextTo fields connect the
 * dialog to the two nested date-picker fragments, and performFilterApply reads their being null as
 * "no dates typed in a dialog".
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MyTertiaryListAdapter;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.mytertiary.MyTertiaryListObserver;
import net.melrarex.lava.dbhandling.mytertiary.MyTertiaryListObserverDelegate;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * Implements MyTertiaryListObserver so the delegate can deliver query results to fetchMyTertiary;
 * every delegate.setOperations call in this class passes this fragment as the observer, and the
 * query-name string it passes picks the switch case that handles the result.
 */
public class MyTertiaryListFragment extends Fragment implements MyTertiaryListObserver {
	private Context context;
	private MyTertiaryListObserverDelegate delegate;
	private FloatingActionButton floatingActionBtnNew;
	private TextView txtTodayDay,txtTodayDate,textTotalValue,textTotalVolume;
	/**
	 * Loaded from preferences in onCreateView; the roles "LRE" and "lc" (case-insensitive) show
	 * the per-row value column and hide the LRE-name spinner, while any other non-empty role gets
	 * the LRE spinner and has its selection read in performFilterApply.
	 */
	private String role="";
	private ProgressDialog mDialog;
	/**
	 * Filled by the VOLUME_VALUE callback and by the server-error fallback; sync and reset clear
	 * it before fetching again.
	 */
	ArrayList<MyTertiaryDTO> listActivities;
	private ListView listMyTertiary;
	private ImageView imgSearchFiletr,mImgSync;
	private String fragmentId, activityId;
	private String retailerCode;
	/**
	 * Preference keys that let the filter dialog restore its last selections; keyFromDate and
	 * keyToDate hold dd-MM-yyyy text in preferences, but the same names are also used as map keys
	 * in getFilteredList, where the date values are yyyy-MM-dd.
	 */
	public static String keyToDate = "toDateTM", keyFromDate = "fromeDateTM", keyModel = "modelTM", keySeries = "seriesTM",keyColor="colorTM",keyLre="lreTM",keyStatus="status";
	protected String keyCategory = "category";

	/**
	 * Placeholder first entries of the spinners; a selection equal to one of these (ignoring case)
	 * is treated as "no filter" for that field everywhere a query is built.
	 */
	protected String statusFirst = "Select Status";
	protected String colorFirst = "Select Color";
	protected String lreFirst = "Select Name";
	protected String seriesFirst = "Select Series";

	protected String modelFirst = "Select Model";
	/**
	 * Snapshot of the keyX preferences, taken when the dialog is built and used to preselect
	 * spinners and date fields once their lists arrive.
	 */
	private String fromDatePref, toDatePref, modelPref, seriesPref,lastSelectedColor,lreNamePref,lastSelectedStatus;

	private Spinner spinnerTerMgmtSeries,spinnerTerMgmtLREName,
			spinnerTerMgmtColor, spinnerTerMgmtModel, spinnerTerMgmtLreName,spinnerStatus;
	private List<String> spinnerTerMgmtCategoryValue, spinnerTerMgmtSeriesValue, spinnerTerMgmtModelValue,listTerMgmtColor,spinnerTerMgmtLRENameValue;
	/**
	 * Rebuilt by filterLre each time the series result arrives, so it always starts with the
	 * lreFirst placeholder.
	 */
	ArrayList<String> lreNamesList=new ArrayList<String>();


	/**
	 * Null means the filter dialog has not been built; the filter icon builds it only while null,
	 * and apply and reset set it back to null so the next click rebuilds it from the current
	 * preferences.
	 */
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = this.getClass().getSimpleName();
		activityId = this.getActivity().getClass().getSimpleName();
		// The factory returns a general delegate, cast here to the type that accepts this
		// observer; it must exist before onCreateView, because the delayed fetch and the filter
		// dialog both go through it.
		delegate = (MyTertiaryListObserverDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.MY_TERTIARY_LIST_THREAD_LOADER);
	}
	private View btnApply, btnReset;
	LinearLayout layoutLreSpinner,layoutListTable,layoutNoRecords,layoutTotalValVol;
	private View mRootView;
	private ArrayList<MyTertiaryDTO> materialLists;
	private ArrayList<MyTertiaryDTO> materialLists1;
	/**
	 * Static so the static SelectDateFragment classes can write the chosen dates into them; being
	 * static, they outlive this fragment instance and are cleared in onCreateView, by sync and by
	 * reset.
	 */
	private static TextView editTextFrom,editTextTo;
	private ImageButton imageCalenderFrom,imageCalenderTo;
	static String indianRupeeSign = "";
	public AlertDialog alert;
	TextView txtCCName;
	/**
	 * Holds the From date last chosen in SelectDateFragment, as dd-MM-yyyy text.
	 */
	private static String mToDateLimit;
	private LinearLayout layoutTotalValue;
	private TextView textRowValue;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.my_tertiary));
		((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		// Runs before the layout is inflated, so a keyboard left open by the previous screen is
		// closed as this list appears.
		hideKeyboard(getActivity());
		mRootView = inflater.inflate(R.layout.fragment_my_tertiary_list, container, false);
		context = getActivity();
		Utilities.setTrackingInfo("MyTertiaryListFragment", "");	
		// Hidden again in the delayed runnable below and at the top of fetchMyTertiary.
		ProgressUtil.showProgress(this.getContext(), "MyTertiaryListFrag");
		txtTodayDay = (TextView) mRootView.findViewById(R.id.text_my_tertiary_day);
		txtTodayDate = (TextView) mRootView.findViewById(R.id.text_my_tertiary_date);
		listMyTertiary = (ListView) mRootView.findViewById(R.id.list_my_tertiary_list);
		imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_my_tertiary_filter);
		floatingActionBtnNew = (FloatingActionButton) mRootView.findViewById(R.id.register_new_tertiary);
		textTotalValue = (TextView) mRootView.findViewById(R.id.text_total_value_text);
		textTotalVolume = (TextView) mRootView.findViewById(R.id.text_total_volume_text);
		layoutNoRecords=(LinearLayout)mRootView.findViewById(R.id.layout_no_records_my_ter);
		layoutTotalValVol=(LinearLayout)mRootView.findViewById(R.id.layout_total_val_vol);
		layoutListTable=(LinearLayout)mRootView.findViewById(R.id.layout_list_table);
		layoutTotalValue=(LinearLayout)mRootView.findViewById(R.id.layout_total_value);
		textRowValue=(TextView)mRootView.findViewById(R.id.text_row_value);
		mImgSync=(ImageView)mRootView.findViewById(R.id.image_tertiary_sync);
		// Only FROMFILTER, status and the two date keys are cleared here; the TERTIARY_* keys
		// survive, so a filter stored by an earlier apply is picked up again by
		// getTertiaryDataFromServer.
		PreferenceUtils.setBooleanPreference(context,"FROMFILTER",false);
		PreferenceUtils.setStringPreference(context,keyStatus,"");
		PreferenceUtils.setStringPreference(context,keyFromDate,"");
		PreferenceUtils.setStringPreference(context,keyToDate,"");

		role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
		retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
		// A role of LRE or lc shows the per-row value column; every other role hides it.
		if(role.equalsIgnoreCase("LRE")||role.equalsIgnoreCase("lc")){
			textRowValue.setVisibility(View.VISIBLE);
		}
		else {
			textRowValue.setVisibility(View.GONE);
		}
		// The static date fields may still point at the views of a dialog from an earlier
		// instance; clearing them keeps performFilterApply from reading stale dates during the
		// first load.
		if(editTextFrom!=null) {
			editTextFrom = null;
			editTextTo = null;
		}
		Calendar calendar = Calendar.getInstance();
		// The day name follows the device locale, while the date text comes from DateTimeParser.
		String dayOfTheWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
		String todayDate = DateTimeParser.currentUiDateNoTime(context);
		txtTodayDay.setText(dayOfTheWeek);
		txtTodayDate.setText(todayDate);
		materialLists = new ArrayList<MyTertiaryDTO>();
		materialLists1 = new ArrayList<MyTertiaryDTO>(); 

		imgSearchFiletr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) throws IndexOutOfBoundsException {

				// Raised as soon as the icon is tapped and lowered only by Apply or Reset, so list
				// taps are ignored while the dialog is open.
				imageSearchClick=true;


				// The dialog and its views are built once per open; spinner adapters are attached
				// later, when the series query comes back through fetchMyTertiary.
				if (dialog == null) {
					dialog = new Dialog(context);
					Utilities.setTrackingInfo("MyTertiaryFragment",	"Search Filter");
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.alert_tertiary_management_filter_details);
					// Not cancelable, so the user leaves it only through Apply or Reset, both of
					// which lower imageSearchClick.
					dialog.setCancelable(false);
					btnApply = dialog.findViewById(R.id.ok_tm);
					btnReset = dialog.findViewById(R.id.reset_tm);
					spinnerTerMgmtSeries = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_series);
					spinnerTerMgmtModel = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_model);
					spinnerTerMgmtColor = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_color);
					spinnerTerMgmtSeries = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_series);
					spinnerStatus = (Spinner) dialog.findViewById(R.id.spinner_ter_status);
					txtCCName=(TextView)dialog.findViewById(R.id.cc_name);
					spinnerTerMgmtLREName = (Spinner) dialog.findViewById(R.id.spinner_ter_mgmt_lre_name);
					editTextFrom = (EditText) dialog.findViewById(R.id.edittext_from_mt);
					imageCalenderFrom=(ImageButton)dialog.findViewById(R.id.image_calender_from_mt);
					editTextTo = (EditText) dialog.findViewById(R.id.edittext_to_mt);
					imageCalenderTo=(ImageButton)dialog.findViewById(R.id.image_calender_to_mt);
					layoutLreSpinner=(LinearLayout)dialog.findViewById(R.id.layout_tertiary_lre_name_spinner);
					txtCCName.setText("CC/LC Name");
					if (getActivity() != null) {
						// arrStatus is a field that outlives rebuilt dialogs, so the size check
						// fills the three status choices only the first time.
						if (arrStatus.size() <= 0) {
							arrStatus.add(statusFirst);
							arrStatus.add("Activated");
							arrStatus.add("Not-Activated");

						}

					}

					// Read before any adapter exists; fetchMyTertiary uses these values to
					// preselect the series, model, color, LRE and status spinners.
					seriesPref = PreferenceUtils.getStringPreference(context,keySeries);
					modelPref = PreferenceUtils.getStringPreference(context,keyModel);
					lreNamePref = PreferenceUtils.getStringPreference(context,keyLre);
					fromDatePref = PreferenceUtils.getStringPreference(context,keyFromDate);
					toDatePref = PreferenceUtils.getStringPreference(context,keyToDate);
					lastSelectedColor = PreferenceUtils.getStringPreference(context,keyColor);
					lastSelectedStatus= PreferenceUtils.getStringPreference(context,keyStatus);

					if (fromDatePref != null && !fromDatePref.equals("")) {
						editTextFrom.setText(fromDatePref);
					}
					if (toDatePref != null && !toDatePref.equals("")) {
						editTextTo.setText(toDatePref);
					}
					// Starts the asynchronous series query; the dialog is shown from the SERIES
					// case of fetchMyTertiary once the spinners have data, not here.
					filterSeries();

				}

			}
		});

		mImgSync.setOnClickListener(new View.OnClickListener() {
			long previousClickTime;
			@Override
			public void onClick(View view) {

				// Two guards against repeated taps: isRefreshing stays true until the fetch
				// finishes or fails, and a second tap within 1500 ms of the last accepted one is
				// ignored.
				if(!isRefreshing && System.currentTimeMillis() - previousClickTime >= 1500){
					isRefreshing=true;
					// Dropping the dialog view references makes the following performFilterApply
					// see no selections and fall back to the default month range.
					spinnerTerMgmtColor=null;
					spinnerStatus=null;
					spinnerTerMgmtModel=null;
					spinnerTerMgmtSeries=null;
					editTextFrom=null;
					editTextTo=null;
					previousClickTime=System.currentTimeMillis();
					PreferenceUtils.setStringPreference(context,keyFromDate,"");
					PreferenceUtils.setStringPreference(context,keyToDate,"");
					PreferenceUtils.setStringPreference(context,"SP_CATEGORY","");
					PreferenceUtils.setStringPreference(context,keySeries,"");
					PreferenceUtils.setStringPreference(context,keyModel,"");
					PreferenceUtils.setStringPreference(context,keyColor,"");
					PreferenceUtils.setStringPreference(context,keyLre,"");
					PreferenceUtils.setStringPreference(context,keyStatus,"");
					// Clearing the TERTIARY_* keys is what makes getTertiaryDataFromServer call
					// the server instead of reapplying a stored filter.
					PreferenceUtils.setStringPreference(context,"TERTIARY_FROM_DATE","");
					PreferenceUtils.setStringPreference(context,"TERTIARY_TO_DATE","");
					PreferenceUtils.setStringPreference(context,"TERTIARY_SERISE","");
					PreferenceUtils.setStringPreference(context,"TERTIARY_MODEL","");
					PreferenceUtils.setStringPreference(context,"TERTIARY_LRE_NAME","");
					PreferenceUtils.setStringPreference(context,"TERTIARY_Color_NAME","");
					PreferenceUtils.setBooleanPreference(context,"FROMFILTER",false);
					PreferenceUtils.setStringPreference(context,"TERTIARY_STATUS","");
					PreferenceUtils.setBooleanPreference(context,"S",false);


					filteredDatelist.clear();
					if(listActivities!=null)
					listActivities.clear();
					// With the filter keys cleared, this takes the server path when online, or the
					// local default-range path when offline.
					getTertiaryDataFromServer();
				}
			}
		});

		floatingActionBtnNew.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				// The next screen is only opened with a connection; otherwise a toast is shown and
				// nothing changes.
				if(NetworkUtil.isConnected(context)){
					// Disabling the button right away stops a quick second tap from committing a
					// second transaction.
					floatingActionBtnNew.setEnabled(false);
					floatingActionBtnNew.setClickable(false);
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					transaction.replace(R.id.content_frame, new RegisterTertiaryIMEISearchFragment());
					transaction.addToBackStack("RegisterTertiaryIMEISearchFragment");
					transaction.commit();

				}else {
					Toast.makeText(context,"Please connect with working internet connection", Toast.LENGTH_SHORT).show();
				}


			}
		});

		listMyTertiary.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				MyTertiaryDTO myTertiaryDTO=(MyTertiaryDTO)listMyTertiary.getItemAtPosition(i);
                // While the filter dialog is open (imageSearchClick true), list taps do nothing.
                if(imageSearchClick)
					return;

				// Only rows with a non-empty id open the detail screen; id, model and color go to
				// it in the bundle.
				if(myTertiaryDTO.getId().toString()!=null && !myTertiaryDTO.getId().toString().isEmpty() && !myTertiaryDTO.getId().toString().equalsIgnoreCase("") ) {
					PreferenceUtils.setStringPreference(context,keyStatus,"");
					Bundle bundle = new Bundle();
					bundle.putString("Tertiarydetails", myTertiaryDTO.getId().toString());
					bundle.putString("Model", myTertiaryDTO.getModel().toString());
					bundle.putString("Color", myTertiaryDTO.getColor().toString());

					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					MyTertiaryFragment myTertiaryFragment = new MyTertiaryFragment();
					myTertiaryFragment.setArguments(bundle);
					// add rather than replace keeps this list fragment under the detail screen,
					// which is put on the back stack under its own name.
					transaction.add(R.id.content_frame, myTertiaryFragment);
					transaction.addToBackStack("MyTertiaryFragment");
					transaction.commit();

				}

			}
		});

  		 // The first load is deferred by 10 ms so it starts after onCreateView has returned the
  		 // root view; the runnable also hides the progress shown earlier.
  		 new Handler().postDelayed(new Runnable() { 
	          @Override
	            public void run() {
	             ProgressUtil.hideProgress();
	             getTertiaryDataFromServer();
	            }
	        }, 10); 
		return mRootView;
	}

	protected void filterLre() {


		// Reads rows straight from the local store; the loop keeps each non-empty LRE name once,
		// after the lreFirst placeholder, so duplicates across rows collapse into one spinner
		// entry.
		ArrayList<MyTertiaryDTO>	filteredLresName=new MyTertiaryDataLoader(context).read(null, null, "lreCode", null, "lreName DESC ");
		lreNamesList.clear();
		lreNamesList.add(lreFirst);
		if (filteredLresName != null && filteredLresName.size() > 0) {

			for (MyTertiaryDTO materialValueinList : filteredLresName) {

				if (materialValueinList.getLreName() != null
						&& !materialValueinList.getLreName().equalsIgnoreCase("")
						&& !lreNamesList.contains(materialValueinList.getLreName())) {

					this.lreNamesList.add(materialValueinList.getLreName());

				}
			}
		}
	}

	/**
	 * The result arrives in the VOLUME_VALUE case of fetchMyTertiary, which stores the rows in
	 * listActivities and writes the total value and count.
	 */
	private void getTotalVolumeAndTotalValue() {
		
		delegate.setOperations(getContext(),"MY_TERTIARY_LIST_FETCH_MY_TERTIARY_LIST_VOLUME_VALUE",
				this, null);
	}

	private void fillList(ArrayList<MyTertiaryDTO> listAllDetails) {
		// Sorts in place by model, ascending, regardless of the order the rows were read in.
		Collections.sort(listAllDetails, new Comparator<MyTertiaryDTO>() {
			@Override
			public int compare(MyTertiaryDTO o1, MyTertiaryDTO o2) {
				return o1.getModel().compareTo(o2.getModel());

			}
		});
		try {
			// A new adapter is made on every call and set on the list, replacing whatever adapter
			// was showing.
			adapterMyTertiary = new MyTertiaryListAdapter(getActivity(), android.R.layout.simple_list_item_1,listAllDetails );
			listMyTertiary.setAdapter(adapterMyTertiary);
			adapterMyTertiary.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void filterSeries() {
		// No selection is passed, so the query covers all stored rows; the result lands in the
		// SERIES case, which also wires and shows the dialog.
		delegate.setOperations(getContext(), "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_SERIES",
				this, null);
	}

	/**
	 * The selection string and its arguments go to the delegate as a two-element list, the string
	 * first and the String array second; the result lands in the MODAL case.
	 */
	private void filterModel(String series) {

		String selectionsModel = "series = ? ";

		String[] selectArgs = { series };

		List<Object> list = new ArrayList<Object>();
		list.add(selectionsModel);
		list.add(selectArgs);

		delegate.setOperations(getContext(), "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_MODAL",
				this, list);

		
	}

	/**
	 * Unlike series and model, colors are read synchronously, so callers can use listTerMgmtColor
	 * right after this returns; the list always starts with the colorFirst placeholder.
	 */
	public void filterColor(String model, String series) {



		String selectionColor = "series = ? AND model = ? ";

		String[] selectArgsColor = { series,model };
		materialLists1=new MyTertiaryDataLoader(context).read(selectionColor, selectArgsColor, "color", null, null);

		ArrayList<String>	color =  new ArrayList<String>();
		if (materialLists1 != null & !materialLists1.isEmpty()) {
			for (MyTertiaryDTO materialValueinList : materialLists1) {
				color.add(materialValueinList.getColor());
			}
			materialLists1.clear();
			this.materialLists1 = new ArrayList<>();
		}
		this.listTerMgmtColor = new ArrayList<>();
		this.listTerMgmtColor.add(colorFirst);
		this.listTerMgmtColor.addAll(color);

	}




	/**
	 * Holds the rows of the last applied filter; sync and reset clear it.
	 */
	protected ArrayList<MyTertiaryDTO> filteredDatelist=new ArrayList<>();
	Handler handler = new Handler();
	/**
	 * True from the filter icon tap until Apply or Reset; the list item listener uses it to ignore
	 * taps.
	 */
	private boolean imageSearchClick = false;
	private ArrayList<String> arrStatus=new ArrayList<>();
	/**
	 * Guards the sync icon; every path of the fetch sets it back to false.
	 */
	private boolean isRefreshing=false;
	private MyTertiaryListAdapter adapterMyTertiary;
	/**
	 * Set true when the default month range was used, false when the dates came from the dialog
	 * fields.
	 */
	private boolean isSelectedDateFilterBlank=true;

	//apply a saved filter or fetch the data from server
	private  void getTertiaryDataFromServer() {

		// With a connection, a stored filter (any non-empty TERTIARY_* value other than status) is
		// reapplied locally; only when none is stored does the server get called. Because
		// performFilterApply stores the date range under TERTIARY_FROM_DATE on every successful
		// apply, later loads stay on local data until sync or reset clears it.
		if (NetworkUtil.isConnected(context)) {
			try {
				mDialog = new ProgressDialog(getContext());
				mDialog.setMessage("Please wait...");
				mDialog.setCancelable(false);
				// Request headers: user id, role and OTP from preferences, the retailer code
				// loaded in onCreateView, and the last tertiary sync time.
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
				hashMap.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
				hashMap.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
				hashMap.put(getResources().getString(R.string.retailer_code), retailerCode);
				hashMap.put(getResources().getString(R.string.register_tertiary_sync_time), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.register_tertiary_sync_time)));
				String color = "",series="",model="",lreName="",fromDate="",toDate="";
				 fromDate=PreferenceUtils.getStringPreference(context,"TERTIARY_FROM_DATE");
				 toDate=PreferenceUtils.getStringPreference(context,"TERTIARY_TO_DATE");
				 series=PreferenceUtils.getStringPreference(context,"TERTIARY_SERISE");
				 model=PreferenceUtils.getStringPreference(context,"TERTIARY_MODEL");
				 lreName=PreferenceUtils.getStringPreference(context,"TERTIARY_LRE_NAME");
				 color=PreferenceUtils.getStringPreference(context,"TERTIARY_Color_NAME");
				 PreferenceUtils.getStringPreference(context,"TERTIARY_STATUS");

				if((color != null && !color.equalsIgnoreCase("")) ||(fromDate != null && !fromDate.equalsIgnoreCase("")) || (toDate != null && !toDate.equalsIgnoreCase(""))
						||(series != null && !series.equalsIgnoreCase(""))|| (model != null && !model.equalsIgnoreCase(""))
						||(lreName != null && !lreName.equalsIgnoreCase("")))
				{
					performFilterApply();
					isRefreshing=false;
				}else {
					getTertiaryList(hashMap);
				}

				
			} catch (Exception e) {
				isRefreshing=false;
				e.printStackTrace();
			}
		} else {
			isRefreshing=false;
			performFilterApply();
		}

	}

	//hit the server and fetch the data
	private void getTertiaryList(HashMap<String, String> hashMap) {

		// Both branches set isRefreshing back to false so the sync icon works again.
		NetworkCallback networkCallback = new NetworkCallback() {

			@Override
			public void onSuccess(String result) {
				isRefreshing=false;
				// The response can arrive after the fragment is gone; parsing and display run only
				// while it is still attached.
				if (getActivity() != null && isAdded()) {
					try {

						// Parsing writes the server data into the local store; performFilterApply
						// then reads from that store, so the list never uses the raw response
						// directly.
						DataParser.parseMyTertiary(context, result);
						if (mDialog != null && mDialog.isShowing()){
							mDialog.dismiss();
						}

						performFilterApply();


					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onError(int errorCode) {
				isRefreshing=false;
				if (mDialog != null && mDialog.isShowing()){
					mDialog.dismiss();
				}

				// On a server error, every stored row is read, sorted by model and shown, and the
				// totals are asked for through the delegate.
				MyTertiaryDataLoader loader = new MyTertiaryDataLoader(context);
				listActivities = loader.read(null, null, "model , color", null,"model DESC ");

				if (listActivities != null && !listActivities.isEmpty()) {
					Collections.sort(listActivities, new Comparator<MyTertiaryDTO>() {
						@Override
						public int compare(MyTertiaryDTO o1, MyTertiaryDTO o2) {
							return o1.getModel().compareTo(o2.getModel());

						}
					});
				}

				adapterMyTertiary = new MyTertiaryListAdapter(
						getActivity(),
						android.R.layout.simple_list_item_1, listActivities);

				listMyTertiary.setAdapter(adapterMyTertiary);
				getTotalVolumeAndTotalValue();
			}
		};

		// The request shows its own progress bar with the given message and sends the header map;
		// it runs on the thread-pool executor so it does not wait behind other AsyncTasks.
		HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), hashMap, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

		String url = getResources().getString(R.string.url_base).trim() +
				getResources().getString(R.string.url_my_tertiary).trim();
		Log.d("My Tertiary URL","" + url);
		request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}


	//set the filter data for indivisual volume and value
	private void getFilterTotalVolumeValue(final ArrayList<MyTertiaryDTO> additionalfilteredlistActivities, String source) {
		// Rebuilds the filter query from the TERTIARY_* preferences just stored by
		// performFilterApply and hands it to the delegate; the totals are written when the result
		// comes back in fetchMyTertiary, keyed by source ("onCreate" or "filter").
		float totalValue = 0;
		String color = "",series="",model="",lreName="",status="",fromDate="",toDate="";
		 fromDate=PreferenceUtils.getStringPreference(context,"TERTIARY_FROM_DATE");
		 toDate=PreferenceUtils.getStringPreference(context,"TERTIARY_TO_DATE");
		 series=PreferenceUtils.getStringPreference(context,"TERTIARY_SERISE");
		 model=PreferenceUtils.getStringPreference(context,"TERTIARY_MODEL");
		 lreName=PreferenceUtils.getStringPreference(context,"TERTIARY_LRE_NAME");
		 color=PreferenceUtils.getStringPreference(context,"TERTIARY_Color_NAME");
		 status=PreferenceUtils.getStringPreference(context,"TERTIARY_STATUS");

		// Any of these preferences missing (null) skips the whole calculation, leaving the totals
		// as they were.
		if((fromDate != null && toDate != null )&& (series != null && model != null)
				&&(lreName != null ))
		{
			String dateFormatted = null,dateFormatted2=null;
			// Dates are stored as dd-MM-yyyy but queried as yyyy-MM-dd, so for example 09-11-YYYY
			// becomes YYYY-11-09; if parsing fails the value stays null.
			if (fromDate != null && !fromDate.equals("")) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				try {
					Date date = formatter.parse(fromDate);
					SimpleDateFormat newFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					dateFormatted = newFormat.format(date);

				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}

			if (toDate != null && !toDate.equals("")) {
				SimpleDateFormat formatter3 = new SimpleDateFormat("dd-MM-yyyy");
				try {
					Date date = formatter3.parse(toDate);
					SimpleDateFormat newFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					dateFormatted2 = newFormat.format(date);

				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}

			boolean isQueryExecute=false;
			ArrayList<MyTertiaryDTO> materialsList=new ArrayList<MyTertiaryDTO>();


			String selections = "";
			ArrayList<String> arrArgs = new ArrayList<String>();
			// The first real selection in the order series, model, color, LRE name, date range
			// starts the clause, and each later one present is added with AND, so every chosen
			// field ends up in the query; the date range is used only when both ends are set.
			if (!series.equalsIgnoreCase("") && !series.equalsIgnoreCase(seriesFirst)) {
				selections = "series = ? ";
				arrArgs.add(series);
				
				
				if (!model.equalsIgnoreCase("") && !model.equalsIgnoreCase(modelFirst)) {
					selections += " AND model = ? ";
					arrArgs.add(model);


				}


				if (!lreName.equalsIgnoreCase("") && !lreName.equalsIgnoreCase(lreFirst)) {
					selections += " AND lreName = ? ";
					arrArgs.add(lreName);

				}

				if (!color.equalsIgnoreCase("") && !color.equalsIgnoreCase(colorFirst)) {
					selections += " AND color = ? ";
					arrArgs.add(color);


				}

				if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
					selections += " AND date BETWEEN ? AND ?  ";
					arrArgs.add(dateFormatted);
					arrArgs.add(dateFormatted2);

				}
			} else if (!model.equalsIgnoreCase("") && !model.equalsIgnoreCase(modelFirst)) {
				selections += " model = ? ";
				arrArgs.add(model);

				
				if (!color.equalsIgnoreCase("") && !color.equalsIgnoreCase(colorFirst)) {
					selections += " AND color = ? ";
					arrArgs.add(color);


				}

				if (!lreName.equalsIgnoreCase("") && !lreName.equalsIgnoreCase(lreFirst)) {
					selections += " AND lreName = ? ";
					arrArgs.add(lreName);

				}

				if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
					selections += " AND ( date BETWEEN ? AND ? ) ";
					arrArgs.add(dateFormatted);
					arrArgs.add(dateFormatted2);
				}


			} else if ((!color.equalsIgnoreCase("") && !color.equalsIgnoreCase(colorFirst))) {
				selections += " color = ? ";
				arrArgs.add(color);

				if (!lreName.equalsIgnoreCase("") && !lreName.equalsIgnoreCase(lreFirst)) {
					selections += " AND lreName = ? ";
					arrArgs.add(lreName);

				}

				if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
					selections += " AND ( date BETWEEN ? AND ? ) ";
					arrArgs.add(dateFormatted);
					arrArgs.add(dateFormatted2);
				}

			} else if (!lreName.equalsIgnoreCase("") && !lreName.equalsIgnoreCase(lreFirst)) {
				selections += "  lreName = ? ";
				arrArgs.add(lreName);

				if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
					selections += " AND ( date  BETWEEN ? AND ? ) ";
					arrArgs.add(dateFormatted);
					arrArgs.add(dateFormatted2);
				}

			}  else if (!fromDate.equalsIgnoreCase("") && !toDate.equalsIgnoreCase("")) {
				selections += " ( date BETWEEN ? AND ?  ) ";
				arrArgs.add(dateFormatted);
				arrArgs.add(dateFormatted2);
			}

			// Status is appended after the other fields, with AND only when something came before
			// it.
			if (!status.equalsIgnoreCase("") && !status.equalsIgnoreCase(statusFirst)) {
				if(selections.length() > 0) {
					selections += " AND system_activation_status = ? ";
				}
				else{
					selections +="system_activation_status = ? ";
				}
				arrArgs.add(status);
			}


			if (!selections.equals("") && arrArgs.size() > 0) {
				isQueryExecute=true;
				String[] selectionArgs = arrArgs.toArray(new String[arrArgs.size()]);
				// The whole clause is wrapped in parentheses; for example series X plus status
				// Activated gives "( series = ? AND system_activation_status = ? )" with arguments
				// [X, Activated].
				selections = " ( " + selections + " )";
				Log.d("Query Data", "selections::"+selections+"  Args::"+selectionArgs.toString());
				List<Object> additionalParms = new ArrayList<Object>();
				additionalParms.add(selections);
				additionalParms.add(selectionArgs);
				// The source picks the query name and so which case of fetchMyTertiary handles the
				// result; any other source sends nothing.
				if(source.equalsIgnoreCase("onCreate"))
				delegate.setOperations(getContext(), "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_ONCREATE",
						this, additionalParms);
				else if(source.equalsIgnoreCase("filter"))
					delegate.setOperations(getContext(), "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_DIALOG",
							this, additionalParms);


			}
			// When no query was sent, totals are summed from materialsList; each value is rounded
			// to two places first, and a value that fails to parse counts as 0.
			if(!isQueryExecute) {
				for (MyTertiaryDTO materialValueinList : materialsList) {

					float dblFinalBillValue = 0.0f;
					if (materialValueinList.getValue() != null && !materialValueinList.getValue().isEmpty()) {
						try {
							// Half-up rounding to two places, so "12.345" counts as 12.35 before
							// it is added.
							BigDecimal decimalPlace = new BigDecimal(materialValueinList.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
							dblFinalBillValue = Float.parseFloat(String.valueOf(decimalPlace));

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						totalValue = totalValue + dblFinalBillValue;

					}
				}

				BigDecimal decimalPlace = new BigDecimal(totalValue).setScale(2, BigDecimal.ROUND_HALF_UP);
				textTotalValue.setText(decimalPlace + "");
				textTotalVolume.setText(materialsList.size() + "");

			}
		}

	}

	//filterlist according to filter selected
	private ArrayList<MyTertiaryDTO> getFilteredList(HashMap<String, String> hashMap) {
		// Builds a WHERE clause from whichever filter keys are in the map, using the same priority
		// as getFilterTotalVolumeValue, and reads matching rows ordered by model and color; an
		// empty map returns an empty list without touching the store.
		MyTertiaryDataLoader loader = new MyTertiaryDataLoader(context);
		ArrayList<MyTertiaryDTO> osaDtos = new ArrayList<MyTertiaryDTO>();
		String selections = "";
		ArrayList<String> arrArgs = new ArrayList<String>();

		// Only keys present in the map count, so performFilterApply must leave out placeholders
		// and empty values rather than put them in.
		if (hashMap.containsKey(keySeries)) {
			selections = "series = ? ";
			arrArgs.add(hashMap.get(keySeries));
			
			if (hashMap.containsKey(keyModel)) {
				selections += " AND model = ? ";
				arrArgs.add(hashMap.get(keyModel));
			} 
			
			if (hashMap.containsKey(keyColor)) {
				selections += " AND color = ? ";
				arrArgs.add(hashMap.get(keyColor));
				
			}
			if (hashMap.containsKey(keyLre)) {
				selections += " AND lreName = ? ";
				arrArgs.add(hashMap.get(keyLre));

			}
			
			
			// Date values are compared as yyyy-MM-dd strings, which is why performFilterApply
			// converts them before putting them here.
			if (hashMap.containsKey(keyFromDate) && hashMap.containsKey(keyToDate)) {
				selections += " AND date BETWEEN ? AND ?  ";
				arrArgs.add(hashMap.get(keyFromDate));
				arrArgs.add(hashMap.get(keyToDate));
			}
		} else if (hashMap.containsKey(keyModel)) {
			selections += " model = ? ";
			arrArgs.add(hashMap.get(keyModel));
			if (hashMap.containsKey(keyColor)) {
				selections += " AND color = ? ";
				arrArgs.add(hashMap.get(keyColor));
			}
			if (hashMap.containsKey(keyLre)) {
				selections += " AND lreName = ? ";
				arrArgs.add(hashMap.get(keyLre));

			}
			if (hashMap.containsKey(keyFromDate) && hashMap.containsKey(keyToDate)) {
				selections += " AND ( date BETWEEN ? AND ? ) ";
				arrArgs.add(hashMap.get(keyFromDate));
				arrArgs.add(hashMap.get(keyToDate));
			}
			

		} else if (hashMap.containsKey(keyColor)) {
			selections += " color = ? ";
			arrArgs.add(hashMap.get(keyColor));
			if (hashMap.containsKey(keyLre)) {
				selections += " AND lreName = ? ";
				arrArgs.add(hashMap.get(keyLre));
			}
			if (hashMap.containsKey(keyFromDate) && hashMap.containsKey(keyToDate)) {
				selections += " AND ( date BETWEEN ? AND ? ) ";
				arrArgs.add(hashMap.get(keyFromDate));
				arrArgs.add(hashMap.get(keyToDate));
			}
		} else if (hashMap.containsKey(keyLre)) {
			selections += "  lreName = ? ";
			arrArgs.add(hashMap.get(keyLre));
			if (hashMap.containsKey(keyFromDate) && hashMap.containsKey(keyToDate)) {
				selections += " AND ( date  BETWEEN ? AND ? ) ";
				arrArgs.add(hashMap.get(keyFromDate));
				arrArgs.add(hashMap.get(keyToDate));
			}
		} else if (hashMap.containsKey(keyFromDate) && hashMap.containsKey(keyToDate)) {
			selections += " ( date BETWEEN ? AND ?  ) ";
			arrArgs.add(hashMap.get(keyFromDate));
			arrArgs.add(hashMap.get(keyToDate));
		}
		// Status works alone or joined to any earlier condition with AND.
		if (hashMap.containsKey(keyStatus)) {
			if(selections.length() > 0) {
				selections += " AND system_activation_status = ? ";
			arrArgs.add(hashMap.get(keyStatus));
		}
			else{
				selections +="system_activation_status = ? ";
				arrArgs.add(hashMap.get(keyStatus));
			}
		}


		// Example: keys for model M and both dates give "(  model = ?  AND ( date BETWEEN ? AND ?
		// )  )" with [M, from, to].
		if (!selections.equals("") && arrArgs.size() > 0) {
			String[] selectionArgs = arrArgs.toArray(new String[arrArgs.size()]);
			selections = " ( " + selections + " )";
			Log.d("Query Data", "selections::"+selections+"  Args::"+selectionArgs.toString());
			osaDtos = loader.read(selections, selectionArgs, "model , color", null,"model DESC ");
		}


		return osaDtos;
	}

	//IMpliment on filter dialog on apply button
	void performFilterApply() {

		// Applies the dialog selections, or the default month range when there are none, to the
		// local store; it runs from the Apply button, after a server load, and whenever
		// getTertiaryDataFromServer finds a stored filter or no connection.
		Utilities.setTrackingInfo("MyTertiaryFragment", "Apply");
		HashMap<String, String> hashMap = new HashMap<>();
		// The keyX preferences are cleared first and written back only when the filter succeeds,
		// so a rejected date pair leaves them empty.
		PreferenceUtils.setStringPreference(context,keyFromDate,"");
		PreferenceUtils.setStringPreference(context,keyToDate,"");
		PreferenceUtils.setStringPreference(context,keySeries,"");
		PreferenceUtils.setStringPreference(context,keyColor,"");
		PreferenceUtils.setStringPreference(context,keyModel,"");
		PreferenceUtils.setStringPreference(context,keyLre,"");
		PreferenceUtils.setStringPreference(context,keyStatus,"");



		String fromDate = "", toDate = "";
		// Non-null static fields mean a dialog with date fields was built; their text, possibly
		// empty, becomes the range.
		if (editTextFrom != null && editTextTo != null) {
			isSelectedDateFilterBlank=false;
			fromDate = editTextFrom.getText().toString();
			toDate = editTextTo.getText().toString();
			PreferenceUtils.setBooleanPreference(context,"FROMFILTER",true);

		}

		// With no From date, the range runs from the first of this month to today, for example 01
		// to 17 when today is the 17th, both as dd-MM-yyyy.
		if(fromDate.length()==0) {
			isSelectedDateFilterBlank=true;
			// default range: first day of the current month until today
			Date today = new Date();
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_MONTH, 1);
			Date firstDay = cal.getTime();

			 SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			toDate = formatter.format(today);
			fromDate = formatter.format(firstDay);

			PreferenceUtils.setBooleanPreference(context,"FROMFILTER",true);

		}
		PreferenceUtils.setStringPreference(context,keyFromDate,fromDate);
		PreferenceUtils.setStringPreference(context,keyToDate,toDate);

		// A From date without a To date stops here with a toast; the dialog stays open.
		if (fromDate != null && !fromDate.equalsIgnoreCase("")
				&& toDate != null && toDate.equalsIgnoreCase("")) {
			Utilities.showShortToast(context, "Please enter To date");
			return;
		} else if (fromDate != null && fromDate.equalsIgnoreCase("")
				&& toDate != null && !toDate.equalsIgnoreCase("")) {
			Utilities.showShortToast(context, "Please enter From date");
			return;
		} else {

			String dateFormatted = "", dateFormatted2 = "", series = "", model = "", color = "", lre = "",status="";


			// A spinner reference is null after sync or reset, or before the dialog was ever
			// built, and then that field stays empty and is ignored.
			if (spinnerTerMgmtSeries != null) {
				series = spinnerTerMgmtSeries.getSelectedItem().toString();
			}

			if (spinnerTerMgmtModel != null) {
				model = spinnerTerMgmtModel.getSelectedItem().toString();
			}

			if (spinnerTerMgmtColor != null) {
				color = spinnerTerMgmtColor.getSelectedItem().toString();
			}
			if (spinnerStatus != null) {
				status = spinnerStatus.getSelectedItem().toString();
			}
			// The LRE selection is read only for a non-empty role other than LRE or lc, matching
			// the roles that see the LRE spinner.
			if(role!=null && !role.equalsIgnoreCase("") && !role.equalsIgnoreCase("LRE") && !role.equalsIgnoreCase("lc")) {
				if (spinnerTerMgmtLREName != null) {
					lre = spinnerTerMgmtLREName.getSelectedItem().toString();
				}
			}
			if (fromDate != null && !fromDate.equals("")) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
				try {
					Date date = formatter.parse(fromDate);
					SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
					dateFormatted = newFormat.format(date);

				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}

			if (toDate != null && !toDate.equals("")) {
				SimpleDateFormat formatter3 = new SimpleDateFormat("dd-MM-yyyy");
				try {
					Date date = formatter3.parse(toDate);
					SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
					dateFormatted2 = newFormat.format(date);

				} catch (ParseException e1) {
					e1.printStackTrace();
				}
			}



			// Only real selections go into the map, since getFilteredList treats the presence of a
			// key as a filter.
			if (series != null && series.length() > 0 && !series.equalsIgnoreCase(seriesFirst)) {
				hashMap.put(keySeries, series);
			}
			if (model != null && model.length() > 0 && !model.equalsIgnoreCase(modelFirst)) {
				hashMap.put(keyModel, model);
			}
			if (color != null && color.length() > 0 && !color.equalsIgnoreCase(colorFirst)) {
				hashMap.put(keyColor, color);
			}
			if (lre != null && lre.length() > 0 && !lre.equalsIgnoreCase(lreFirst)&& !lre.equalsIgnoreCase("")) {
				hashMap.put(keyLre, lre);
			}
			if (dateFormatted != null && !dateFormatted.equalsIgnoreCase("")) {
				hashMap.put(keyFromDate, dateFormatted);
			}
			if (dateFormatted2 != null && !dateFormatted2.equalsIgnoreCase("")) {
				hashMap.put(keyToDate, dateFormatted2);
			}
			if (status != null && status.length() > 0 && !status.equalsIgnoreCase("Select Status")) {
				hashMap.put(keyStatus, status);
			}

			if (series != null && series.length() > 0 && !series.equalsIgnoreCase(seriesFirst)) {
				hashMap.put(keySeries, series);
			}
			// In practice the converted dates are nearly always present, so the query branch runs
			// whenever the dates parsed.
			if (!series.equalsIgnoreCase(seriesFirst) || !model.equalsIgnoreCase(modelFirst)
					|| !lre.equalsIgnoreCase(lreFirst) || !dateFormatted.equalsIgnoreCase("")
					|| !dateFormatted2.equalsIgnoreCase("") || !status.equalsIgnoreCase(statusFirst)) {
				if (series.equalsIgnoreCase(seriesFirst)
						&& model.equalsIgnoreCase(modelFirst) && lre.equalsIgnoreCase(lreFirst)
						&& !dateFormatted.equalsIgnoreCase("") && dateFormatted2.equalsIgnoreCase("")) {
					Utilities.showShortToast(context, "Please enter Top date");
				}
				else if (hashMap.size() > 0) {

					// The map holds the two dates at least, so a size above two means a series,
					// model, color, LRE or status filter was also chosen.
					if(hashMap.size()>2)
					{
						PreferenceUtils.setBooleanPreference(context,"FROMFILTER",true);
					}

					// Both key families are written: keyX to restore the dialog next time, and
					// TERTIARY_* so later loads reapply this filter instead of calling the server.
					PreferenceUtils.setStringPreference(context,keyFromDate,fromDate);
					PreferenceUtils.setStringPreference(context,keyToDate,toDate);
					PreferenceUtils.setStringPreference(context,keySeries,series);
					PreferenceUtils.setStringPreference(context,keyModel,model);
					PreferenceUtils.setStringPreference(context,keyLre,lre);
					PreferenceUtils.setStringPreference(context,keyColor,color);
					PreferenceUtils.setStringPreference(context,keyStatus,status);

					PreferenceUtils.setStringPreference(context,"TERTIARY_FROM_DATE",fromDate);
					PreferenceUtils.setStringPreference(context,"TERTIARY_TO_DATE",toDate);
					 PreferenceUtils.setStringPreference(context,"TERTIARY_SERISE",series);
					 PreferenceUtils.setStringPreference(context,"TERTIARY_MODEL",model);
					 PreferenceUtils.setStringPreference(context,"TERTIARY_LRE_NAME",lre);
					 PreferenceUtils.setStringPreference(context,"TERTIARY_Color_NAME",color);
					PreferenceUtils.setStringPreference(context,"TERTIARY_STATUS",status);





					// The list comes from a direct store read; the totals come from the delegate
					// query that getFilterTotalVolumeValue sends.
					filteredDatelist=	getFilteredList(hashMap);
					if (filteredDatelist.size() > 0) {


						fillList(filteredDatelist);

						getFilterTotalVolumeValue(filteredDatelist,"filter");
					}else{
						// With no matching rows the list, totals and table header are hidden and
						// the empty-state layout is shown.
						listMyTertiary.setVisibility(View.GONE);
						layoutNoRecords.setVisibility(View.VISIBLE);
						layoutTotalValVol.setVisibility(View.GONE);
						layoutListTable.setVisibility(View.GONE);
					}

					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog=null;
					}
				}

			}
			// Closes the filter dialog and the progress dialog on every path past the date check,
			// so the next icon tap builds a fresh dialog.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog=null;
			}
			if (mDialog != null && mDialog.isShowing()){
				mDialog.dismiss();
				mDialog=null;
			}

		}
	}


	@Override
	public void fetchMyTertiary(ArrayList<MyTertiaryDTO> materialLists1, String queryName) {

		// Hides the progress shown in onCreateView, whatever the query was.
		ProgressUtil.hideProgress();
		BigDecimal totalValue = BigDecimal.ZERO;
		switch(queryName){
			// Fills the series spinner, resets model and color to their placeholders only,
			// restores saved selections, wires all dialog listeners and finally shows the dialog;
			// it relies on the views assigned when the filter icon built the dialog.
			case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_SERIES":

				this.materialLists1 = materialLists1;
				ArrayList<String>	seriesList =  new ArrayList<String>();
				if (this.materialLists1 != null & !this.materialLists1.isEmpty()) {
					for (MyTertiaryDTO materialValueinList : this.materialLists1) {
							seriesList.add(materialValueinList.getSeries());
					}
					this.materialLists1.clear();
					this.materialLists1 = new ArrayList<>();
				}
				this.spinnerTerMgmtSeriesValue = new ArrayList<>();
				this.spinnerTerMgmtSeriesValue.add(seriesFirst);
				if (!seriesList.isEmpty()) {
					for (String series : seriesList) {
						this.spinnerTerMgmtSeriesValue.add(series);
					}
				}
				// Rows with no series would add null entries; removing them keeps the spinner from
				// showing a null item.
				this.spinnerTerMgmtSeriesValue.removeAll(Collections.singleton(null));
				ArrayAdapter<String> spinnerSeriesAdapter = null;
				if (getActivity() != null) {
					spinnerSeriesAdapter = new ArrayAdapter<>(getActivity(),
							R.layout.simple_spinner_item, spinnerTerMgmtSeriesValue);
					spinnerSeriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerTerMgmtSeries.setAdapter(spinnerSeriesAdapter);
				}
				// Model and color start with only their placeholders; they fill in when a series,
				// then a model, is selected.
				ArrayList<String>	modelList =  new ArrayList<>();

				modelList.add(modelFirst);
				ArrayAdapter<String> arrayAdapter=	null ;
				if (getActivity() != null) {
					arrayAdapter = new ArrayAdapter<>(getActivity(),
							R.layout.simple_spinner_item,modelList);
					arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerTerMgmtModel.setAdapter(arrayAdapter);
				}




				ArrayList<String>	color =  new ArrayList<String>();
				color.add(colorFirst);
				ArrayAdapter<String> colorAdapter = null;
				if (getActivity() != null) {
					colorAdapter = new ArrayAdapter<>(getActivity(),
							R.layout.simple_spinner_item,color);
					colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerTerMgmtColor.setAdapter(colorAdapter);
				}

				// Preselecting the saved series fires the series listener once the spinner is laid
				// out, which then loads its models.
				if (seriesPref != null && !seriesPref.equals("")) {
					spinnerTerMgmtSeries.setSelection(spinnerTerMgmtSeriesValue.indexOf(seriesPref));
				}

				ArrayAdapter<String> adapterStatus=new ArrayAdapter<String>(getActivity(),
						R.layout.simple_spinner_item,arrStatus);
				adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerStatus.setAdapter(adapterStatus);

			if (lastSelectedStatus != null && !lastSelectedStatus.equals("")) {
					spinnerStatus.setSelection(arrStatus.indexOf(lastSelectedStatus));
				}


				// Roles other than LRE and lc get the LRE-name spinner, filled from the local
				// store and preselected from the saved name.
				if(role!=null && !role.equalsIgnoreCase("")) {
				if (!role.equalsIgnoreCase("LRE")&& !role.equalsIgnoreCase("lc")) {
					layoutLreSpinner.setVisibility(View.VISIBLE);
					filterLre();
					ArrayAdapter<String> lreNamesAdapter = new ArrayAdapter<>(getActivity(),
							R.layout.simple_spinner_item, lreNamesList);

					lreNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerTerMgmtLREName.setAdapter(lreNamesAdapter);

					if (lreNamePref != null && !lreNamePref.equals("")) {
						spinnerTerMgmtLREName.setSelection(lreNamesList.indexOf(lreNamePref));
					}

				} else {
					layoutLreSpinner.setVisibility(View.GONE);

				}
			}



				
				// Picking any series except the placeholder starts the model query; the models
				// arrive in the MODAL case.
				spinnerTerMgmtSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

						if (spinnerTerMgmtSeries.getSelectedItem().toString() != null
								&& !spinnerTerMgmtSeries.getSelectedItem().toString().isEmpty()
								&& !spinnerTerMgmtSeries.getSelectedItem().toString()
								.equals(seriesFirst)) {
							String series = spinnerTerMgmtSeries.getSelectedItem().toString();
							filterModel(series);
						}



					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});

				// Drops all dialog references, clears both preference families and the held lists,
				// closes the dialog and loads again, which goes to the server when online because
				// no filter is stored any more.
				btnReset.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imageSearchClick=false;
						spinnerTerMgmtColor=null;
						spinnerStatus=null;
						spinnerTerMgmtModel=null;
						spinnerTerMgmtSeries=null;
						spinnerTerMgmtLREName=null;
						editTextFrom=null;
						editTextTo=null;
						Utilities.setTrackingInfo("MyTertiaryFragment", "Reset");
						PreferenceUtils.setStringPreference(context,keyFromDate,"");
						PreferenceUtils.setStringPreference(context,keyToDate,"");
						PreferenceUtils.setStringPreference(context,"SP_CATEGORY","");
						PreferenceUtils.setStringPreference(context,keySeries,"");
						PreferenceUtils.setStringPreference(context,keyModel,"");
						PreferenceUtils.setStringPreference(context,keyColor,"");
						PreferenceUtils.setStringPreference(context,keyLre,"");
						PreferenceUtils.setStringPreference(context,keyStatus,"");


						PreferenceUtils.setStringPreference(context,"TERTIARY_FROM_DATE","");
						PreferenceUtils.setStringPreference(context,"TERTIARY_TO_DATE","");
						PreferenceUtils.setStringPreference(context,"TERTIARY_SERISE","");
						PreferenceUtils.setStringPreference(context,"TERTIARY_MODEL","");
						PreferenceUtils.setStringPreference(context,"TERTIARY_LRE_NAME","");
						PreferenceUtils.setStringPreference(context,"TERTIARY_Color_NAME","");
						PreferenceUtils.setStringPreference(context,"TERTIARY_STATUS","");
						PreferenceUtils.setBooleanPreference(context,"FROMFILTER",false);
						filteredDatelist.clear();

						if(listActivities!=null)
						listActivities.clear();


						if (dialog != null) {
							dialog.cancel();
							dialog=null;
						}
						getTertiaryDataFromServer();
					}
				});

				btnApply.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imageSearchClick=false;
						performFilterApply();


					}
				});
				
				
				// Picking a new From date clears the To date, since the To picker uses From as its
				// minimum.
				editTextFrom.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						editTextTo.setText("");
						DialogFragment newFragment = new SelectDateFragment();
						newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
						
						
					}
				});
				
				imageCalenderFrom.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						editTextTo.setText("");
						DialogFragment newFragment = new SelectDateFragment();
						newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
					}
				});
				
				// The To picker opens only after a From date is set, because SelectDateFragment1
				// reads that text as its lower bound.
				editTextTo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(!TextUtils.isEmpty(editTextFrom.getText().toString())){
						DialogFragment newFragment = new SelectDateFragment1();
						newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
					 }
						else{
							Toast.makeText(getActivity(),"Please select starting date",Toast.LENGTH_SHORT).show();
						}
					}
				});

				imageCalenderTo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(editTextFrom!=null && !TextUtils.isEmpty(editTextFrom.getText().toString())){
							DialogFragment newFragment = new SelectDateFragment1();
							newFragment.show(getFragmentManager(), getActivity().getResources().getString(R.string.date_picker));
						}
						else{
							Toast.makeText(getActivity(),"Please select starting date",Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				// Showing happens here, after every adapter and listener is in place.
				dialog.show();
				break;
			// Fills the model spinner for the chosen series and restores the saved model; rows
			// without a model are dropped as nulls.
			case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_MODAL":

				this.materialLists1 = materialLists1;

				ArrayList<String> modelValue = new ArrayList<>();
				boolean status = this.materialLists1 != null;
				if (status & !this.materialLists1.isEmpty()) {
					for (MyTertiaryDTO model : this.materialLists1) {
						modelValue.add(model.getModel());
					}
					this.materialLists1.clear();
					this.materialLists1 = new ArrayList<>();
				}
				this.spinnerTerMgmtModelValue = new ArrayList<>();
				this.spinnerTerMgmtModelValue.add(modelFirst);
				if (!modelValue.isEmpty()) {
					for (String models : modelValue) {
						this.spinnerTerMgmtModelValue.add(models);
					}
				}
				this.spinnerTerMgmtModelValue.removeAll(Collections.singleton(null));
				ArrayAdapter<String> spinnerSeriesAdapter1 = new ArrayAdapter<>(getActivity(),
						R.layout.simple_spinner_item, spinnerTerMgmtModelValue);
				spinnerSeriesAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerTerMgmtModel.setAdapter(spinnerSeriesAdapter1);
				if (modelPref != null && !modelPref.equals("")) {
					spinnerTerMgmtModel.setSelection(spinnerTerMgmtModelValue.indexOf(modelPref));
				}


				// Picking a real model reads its colors synchronously for the current series,
				// fills the color spinner and restores the saved color.
				spinnerTerMgmtModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

						if (spinnerTerMgmtModel.getSelectedItem().toString() != null
								&& !spinnerTerMgmtModel.getSelectedItem().toString().isEmpty()
								&& !spinnerTerMgmtModel.getSelectedItem().toString()
								.equals(modelFirst)) {
							String model = spinnerTerMgmtModel.getSelectedItem().toString();
							String series = spinnerTerMgmtSeries.getSelectedItem().toString();
							filterColor(model, series);
							listTerMgmtColor.removeAll(Collections.singleton(null));
							ArrayAdapter<String> spinnerColorAdapter = new ArrayAdapter<>(getActivity(),
									R.layout.simple_spinner_item, listTerMgmtColor);
							spinnerColorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinnerTerMgmtColor.setAdapter(spinnerColorAdapter);
							if (lastSelectedColor != null && !lastSelectedColor.equals("")) {
								spinnerTerMgmtColor.setSelection(listTerMgmtColor.indexOf(lastSelectedColor));
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});
				// The saved dates are put back into the fields only when FROMFILTER says a filter
				// was applied.
				if (PreferenceUtils.getBooleanPreference(context,"FROMFILTER")){
				if (fromDatePref != null && !fromDatePref.equals("")) {
					editTextFrom.setText(fromDatePref);
				}
				if (toDatePref != null && !toDatePref.equals("")) {
					editTextTo.setText(toDatePref);
				}
				}

				break;
			// Sums row values rounded half-up to two places and shows the sum with a leading space
			// and the row count; for example "10.005" and "4.5" give " 14.51" and 2.
			case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_ONCREATE":

				for (MyTertiaryDTO materialValueinList : materialLists1) {

					if (materialValueinList.getValue() != null && !materialValueinList.getValue().isEmpty()) {
						try {
							BigDecimal decimalPlace = new BigDecimal(materialValueinList.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
							totalValue = totalValue.add(decimalPlace);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

					}
				}
				BigDecimal decimalPlace = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);

				textTotalValue.setText(" " + decimalPlace);
				textTotalVolume.setText(materialLists1.size()+"");
				listMyTertiary.setAdapter(adapterMyTertiary);
				adapterMyTertiary.notifyDataSetChanged();

				break;
			// Totals over all stored rows, used after the server-error fallback; rows with empty
			// values count toward the volume but add nothing to the value.
			case "MY_TERTIARY_LIST_FETCH_MY_TERTIARY_LIST_VOLUME_VALUE":
				listActivities=materialLists1;
				int size = materialLists1.size();
				if (listActivities != null && listActivities.size() > 0) {
					int i;
					for (i = 0; i < listActivities.size(); i++) {
						if (listActivities.get(i).getValue() != null && !listActivities.get(i).getValue().isEmpty()) {
							try {
								BigDecimal decimalPlace1 = new BigDecimal(listActivities.get(i).getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
								totalValue = totalValue.add(decimalPlace1);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

						} else {
							Log.d("", "'");
						}
					}
				}

					decimalPlace = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);
					textTotalValue.setText(" " + decimalPlace);
					textTotalVolume.setText(size+"");

			break;
			// Same totals as the onCreate case, and it also brings the list, totals and table back
			// into view in case an earlier empty result hid them.
			case "MY_TERTIARY_LIST_FETCH_TERTIARY_DTO_IN_FILTER_DIALOG":
				for (MyTertiaryDTO materialValueinList : materialLists1) {

					if (materialValueinList.getValue() != null && !materialValueinList.getValue().isEmpty()) {
						try {
							BigDecimal decimalPlace1 = new BigDecimal(materialValueinList.getValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
							totalValue = totalValue.add(decimalPlace1);

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

					}
				}

				decimalPlace = totalValue.setScale(2, BigDecimal.ROUND_HALF_UP);
				textTotalValue.setText(" " + decimalPlace);
				textTotalVolume.setText(materialLists1.size()+"");
				listMyTertiary.setVisibility(View.VISIBLE);
				layoutNoRecords.setVisibility(View.GONE);
				layoutTotalValVol.setVisibility(View.VISIBLE);
				layoutListTable.setVisibility(View.VISIBLE);
				if(dialog!=null && dialog.isShowing()) {
					dialog.dismiss();
				}

				break;
		}
	}

	/**
	 * Clears only the saved status, leaving the other filter keys in place.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		PreferenceUtils.setStringPreference(context,keyStatus,"");
	}


	/**
	 * Date picker for the From field; it writes the chosen date into the static editTextFrom and
	 * mToDateLimit.
	 */
	public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			final int year = c.get(Calendar.YEAR);
			final int month = c.get(Calendar.MONTH);
			final int day = c.get(Calendar.DATE);
			// The earliest choosable date is 90 days before today and the latest is today.
			c.add(Calendar.DATE, -90);
			Date bookingTime = c.getTime();
			SimpleDateFormat formatter = new SimpleDateFormat(
					"dd-MM-yyyy");

			// Formatting and parsing again drops the time of day, so the minimum is midnight of
			// the day 90 days back.
			String dateFormatted = formatter.format(bookingTime);
			Date dateObj = null;
            
			try {
				dateObj = formatter.parse(dateFormatted);

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog dateframPitcker = new DatePickerDialog(getActivity(), this, year, month, day);
			dateframPitcker.getDatePicker().setMinDate(dateObj.getTime());
			Date currentdate = new Date();
			dateframPitcker.getDatePicker().setMaxDate(currentdate.getTime());

			return dateframPitcker;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months start at 0, so one is added before formatting.
			populateSetDate(year, month+1, day);
		}

		private void populateSetDate(int year, int month, int day) {

			// Day and month below 10 get a leading zero: day 5 and month 11 give "05-11-" followed
			// by the year; the branches below write the same text into both targets.
			mToDateLimit=(day < 10 ? "0"+day : day)
		            +"-"+(month < 10 ? "0" + month : month)+"-"+year;

			editTextFrom.setText((day < 10 ? "0"+day : day)
			        +"-"+(month < 10 ? "0" + month : month)+"-"+year);
			if(day < 10 && month< 10){
				mToDateLimit = "0"+day+"-0"+month+"-"+year;
				editTextFrom.setText("0"+day+"-0" +month+"-"+year);
			}else if(day < 10 && month >= 10){
				mToDateLimit = "0"+day+"-"+month+"-"+year;
				editTextFrom.setText("0"+day+"-" +month+"-"+year);
			}else if(day >= 10 && month < 10){
				mToDateLimit = day+"-0"+month+"-"+year;
				editTextFrom.setText(day+"-0" +month+"-"+year);
			}else {
				mToDateLimit = day+"-"+month +"-"+year;
				editTextFrom.setText(day+"-" +month+"-"+year);
			}



		    }


	}
	/**
	 * Date picker for the To field; its minimum is the date already in editTextFrom, and the
	 * result goes to the static editTextTo.
	 */
	public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		private DatePickerDialog mPicker;
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			final int year = c.get(Calendar.YEAR);
			final int month = c.get(Calendar.MONTH);
			final int day = c.get(Calendar.DATE);

			SimpleDateFormat formatter = new SimpleDateFormat(
					"dd-MM-yyyy");
			Date date = null;



			try {
				date = formatter.parse(String.valueOf(editTextFrom.getText()));

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				mPicker = new DatePickerDialog(getActivity(), this, year, month, day);
				// If the From text does not parse, date stays null, this call throws into the
				// catch, and the picker already created is returned with no lower bound.
				mPicker.getDatePicker().setMinDate(date.getTime());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return mPicker;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			populateSetDate(year, month + 1, day);

		}
		
		/**
		 * Same zero padding as the From picker: day 3 and month 7 give "03-07-" followed by the
		 * year.
		 */
		private void populateSetDate(int year, int month, int day) {
			if(day < 10 && month< 10){
				editTextTo.setText("0"+day+"-0" +month+"-"+year);
			}else if(day < 10 && month >= 10){
				editTextTo.setText("0"+day+"-" +month+"-"+year);
			}else if(day >= 10 && month < 10){
				editTextTo.setText(day+"-0" +month+"-"+year);
			}else {
				editTextTo.setText(day+"-" +month+"-"+year);
			}
		    }
		
	}

			
	 /**
	  * When nothing has focus a new View stands in so getWindowToken can be called;
	  * hideSoftInputFromWindow with flags 0 closes the soft keyboard.
	  */
	 public void hideKeyboard(Activity activity) {
	        InputMethodManager inputManager = (InputMethodManager) activity
	                .getSystemService(Context.INPUT_METHOD_SERVICE);

	        // check if no view has focus:
	        View currentFocusedView = activity.getCurrentFocus();
	        if (currentFocusedView == null) {
	             currentFocusedView = new View(activity);
	        }
	        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
	                0);
	    }


}
