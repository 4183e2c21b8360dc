/*
 * Loads the business profile of the retailer whose code is in preferences, shows it for editing,
 * and saves a subset of fields back through RetailerDataLoader. onCreateView first builds spinner
 * lists from master preference arrays, each with a prompt at index 0, and attaches their adapters.
 * It then calls loadRetailerProfileDetails, which looks up stored values in those adapters, so the
 * adapters must exist first. Products sold and brands are picked in dialogs that share
 * filteraAapter. Promoters are edited in NumberOfPromotersFragment and come back through
 * onBackRefresh. The continue button may take a GPS fix, then validateProfileDetails copies the
 * fields into rtrDTO, marks it offline and writes it.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MultipleFilterAdapter;
import net.melrarex.lava.adapters.SlabsAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.qrcode.model.PromotorsData;
import net.melrarex.lava.qrcode.ui.NumberOfPromotersFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class UpdateRetailerBusinessRtrFragment extends Fragment implements View.OnClickListener,View.OnKeyListener,OnAlertClickListner  ,OnBackRefreshListner{

	/**
	 * Tag passed to Utilities.setTrackingInfo and used in log calls.
	 */
	private static final String TAG = UpdateRetailerBusinessRtrFragment.class.getSimpleName();
	/**
	 * Root view from onCreateView; the radio group listener finds the checked button through it.
	 */
	View scrollLayout;
	EditText editProductsSold,editMobileBrands,editShopSizeFrontAdd, editShopSizeDepthAdd,editNoOfPromotersAdd,editTINNo;
	Spinner editOutletType;
	private ArrayList<String> filterItem;
	PaperButton btnAddNewRetailerTab3;
	Context ctx;
	Dialog dialog;
	ArrayList<String> arrayDays ;
	ArrayList<String> arrayProductsSold ;
	private ArrayAdapter<String> daysAdapter;
	Spinner editWeekllyOffday;

	// brand Type Radio Group
	RadioGroup radioGroupMobileBrands;
	RadioButton  radioExclusive,radioMultiBrand;
	private EditText etFinanceList;
	private RadioGroup rgFinanceCompany;
	private ImageButton ibSelectFinanceCompanies;

	private RadioButton rbFinanceYes,rbFinanceNo;
	LinearLayout layoutExclusiveOutlet,layoutMultiBrandOutlet;
	/**
	 * radioValue holds "Exclusive Outlet" or "Multi Brand Outlet", set from the stored record or
	 * the radio group, and decides which brand field validateProfileDetails writes; value holds
	 * the checked button's label.
	 */
	private String radioValue,value;
	ArrayList<String> arrayMonthSaleSlabs;
	/**
	 * Monthly sale slab rows; arrayMonthSaleSlabs is filled from the master preference in
	 * onCreateView.
	 */
	private ArrayList<SlabsDTO> arrayMonthlySaleNew;
	/** adapter for the exclusive drop down */
	private ArrayAdapter<String>exclusiveAdapter;

	/** dropdown for exclusive spinner */
	Spinner spinnerExclusiveOutlet;
	/**
	 * Outlet type adapter; loadRetailerProfileDetails looks up the stored outlet type in it, so it
	 * must be set before that call.
	 */
	private ArrayAdapter<String> daysAdapterOutletType;
	// retailer data loader object
	RetailerDataLoader dataloader;
	/** spinners to Select Typoe of Consultant */
	private Spinner spSelectConsultant,spSelectShopManager;
	/**
	 * Prompts inserted at index 0 of the consultant and manager lists; the later "position > 0"
	 * checks skip them and the -1 that getPosition returns for a value it can't find.
	 */
	private String firstConsultant = "Select Consultant Type";
	private String firstShopManager = "Select Manager Type";
	private LinearLayout llFinanaceAvaialable;
	/**object of the GPS Tracker*/
	GPSTracker gps;
	/**
	 * Re-read from preferences on every getRetailerDetails or getSlabDetails call.
	 */
	String retailerCode; // retailer code taken from prefernmces 
	
	/** Current Date */
	private String todaysDate;
	/**
	 * Adapter for the slab list.
	 */
	SlabsAdapter slabAdapter ;
	private String fragmentId;
	private String activityId;
	private String brandType;

	/**
	 * Record being edited: loadRetailerProfileDetails replaces it with the first database row, or
	 * leaves a new empty RetailerDTO when no row is found; onClick reads its stored coordinates.
	 */
	RetailerDTO rtrDTO ;
	/**
	 * Counts calls to loadRetailerProfileDetails.
	 */
	private int updateCounter = 0;

	/**Lat Long retailer profile fragments**/
	private String latitudePunchIn,longitudePunchIn;

	/**
	 * Screen state flags.
	 */
	boolean isSaved = true;
	boolean isEdited = false;
	boolean isGPS = false;
	/** Promoters. */
	ArrayList<PromotorsData> promotorsList;

	/**
	 * Scratch lists; arrayTemp, arrayTemp2 and arrayTemp4 receive the raw master lists in the
	 * filter methods below.
	 */
	ArrayList<String> arrayPromoters ,arrayTemp ,arrayTemp2,arrayTemp3, arrayOutlets,arrayTemp4;
	/**
	 * Created empty in onCreateView.
	 */
	ArrayList<CheckBox> arrayCheckBoxes;
	ArrayList<String> arrayOutletType;
	/** Delivery Mode*/
	ArrayList<String> arrayDeliveryMode;
	/**
	 * Delivery mode spinner; locked by loadRetailerProfileDetails when a stored mode is present.
	 */
	Spinner editDeliveryMode;
// Filters Code
	/**
	 * Text views to display fillter options
	 */
	private TextView textviewFilterTitle;
	/**list fill filter list item*/
	ListView linearPromoterFilter ;
	/**Adapter to populate filter select dialog */
	MultipleFilterAdapter filteraAapter ;
	/**List for Products Sold*/
	private ArrayList<String> filteredItemProductsSold;
	/**List for Products Promoters*/
	private ArrayList<String> filteredItemPromoters;
	/**List for Products type Of Outlet*/
	private ArrayList<String> filteredItemTypeOfOutlet;
	/** Mobile brands **/
	ArrayList<String> arrayMobileBrands ;
	/** Mobile brands for Exclusive outlet**/
	ArrayList<String> arrayMobileBrandsEx ;

	/**
	 * Current brand selection; seeded from the stored record and used as the checked items of the
	 * multi brand picker.
	 */
	private ArrayList<String> filteredItemMobileBrands;

	// Button Code for Products sold, Promoters and Mobile Brands
	ImageButton selectPromoters,selectProductsSold,selectTypeOutlet,selectMobileBrandsMultiple;
	/** add listview slabsdetails for display data of montly sale slabs **/
	ListView listViewSlabs;
	/**
	 * Message from the GSTIN check; when it is not empty, validateProfileDetails shows it as a
	 * toast instead of saving.
	 */
	private String message;
	private TextView txtBrandName;
	private TextView txtBrandCount;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Class names of this fragment and its host activity.
		fragmentId=getClass().getSimpleName();
		activityId=getActivity().getClass().getSimpleName();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Records that this screen was opened.
		Utilities.setTrackingInfo(UpdateRetailerBusinessRtrFragment.TAG, "");
		((DashboardActivity)getActivity()).showAlert = true;

		// Context used by the data loaders, preference reads and toasts; set here before any of
		// them run.
		ctx=getActivity();

		// Inflated without a parent; the fragment manager attaches the returned view.
		scrollLayout = inflater.inflate(R.layout.fragment_update_retailer_business_rtr, null);
		arrayCheckBoxes =new ArrayList<>();
		// Empty until loadRetailerProfileDetails reads the database.
		retailerList = new ArrayList<>();
		brandType= new String();
		
		// Finance fields are only shown and locked here; validateProfileDetails does not write
		// them.
		etFinanceList = (EditText) scrollLayout.findViewById(R.id.edit_selected_company);
		ibSelectFinanceCompanies = (ImageButton) scrollLayout.findViewById(R.id.ib_select_finance_company);
		rgFinanceCompany = (RadioGroup) scrollLayout.findViewById(R.id.radioGroup);
		// comapny display spinner 
		spSelectConsultant = (Spinner) scrollLayout.findViewById(R.id.spinner_consultant);
		spSelectShopManager = (Spinner) scrollLayout.findViewById(R.id.spinner_shop_manager);
		llFinanaceAvaialable = (LinearLayout) scrollLayout.findViewById(R.id.ll_finance_available);
		rbFinanceYes = (RadioButton) scrollLayout.findViewById(R.id.radioButton1);
		rbFinanceNo = (RadioButton) scrollLayout.findViewById(R.id.radioButton2);
		/**ids for view items*/
		editProductsSold = (EditText) scrollLayout.findViewById(R.id.editProductsSoldUpdateRtr);

        // Promoter summary views; they must be found before loadRetailerProfileDetails, because it
        // calls onBackRefresh, which shows or hides them.
        txtBrandCount = scrollLayout.findViewById(R.id.brandCount);
        txtBrandName = scrollLayout.findViewById(R.id.brandName);
        txtBrandTitle = scrollLayout.findViewById(R.id.txtBrandTitle);
        txtCountTitle = scrollLayout.findViewById(R.id.txtCountTitle);

		editMobileBrands= (EditText) scrollLayout.findViewById(R.id.editMobileBrandsUpdateRtr);
		editOutletType = (Spinner) scrollLayout.findViewById(R.id.editOutletTypeUpdateRtr);
		editDeliveryMode = (Spinner) scrollLayout.findViewById(R.id.editDeliveryModeUpdateRtr);
		editShopSizeFrontAdd = (EditText) scrollLayout.findViewById(R.id.editShopSizeFrontUpdateRtr);
		editShopSizeDepthAdd = (EditText) scrollLayout.findViewById(R.id.editShopSizeDepthUpdateRtr);
		editNoOfPromotersAdd = (EditText) scrollLayout.findViewById(R.id.editNoOfPromotersUpdateRtr);

		//spinner  for exclusive outlet
		spinnerExclusiveOutlet = (Spinner) scrollLayout.findViewById(R.id.spinnerExclusiveOutletUpdateRtr);
		editWeekllyOffday = (Spinner) scrollLayout.findViewById(R.id.editWeeklyOffdayUpdateRtr);
		editTINNo = (EditText) scrollLayout.findViewById(R.id.editTINNoUpdateRtr);
		radioExclusive = (RadioButton) scrollLayout.findViewById(R.id.radio_exclusive_update_rtr);
		radioMultiBrand = (RadioButton) scrollLayout.findViewById(R.id.radio_multi_brand_update_rtr);
		layoutExclusiveOutlet =  (LinearLayout) scrollLayout.findViewById(R.id.layoutExclusiveOutletUpdateRtr);
		layoutMultiBrandOutlet =  (LinearLayout) scrollLayout.findViewById(R.id.layoutMultiBrandOutletUpdateRtr);

		// Empty selections, so a picker opened for a record without stored values starts with
		// nothing checked.
		filteredItemProductsSold = new ArrayList<>();
		filteredItemPromoters = new ArrayList<>();
		filteredItemTypeOfOutlet = new ArrayList<>();
		filteredItemMobileBrands = new ArrayList<>();

		/**Buttons Products sold and Promoters*/
		selectPromoters = (ImageButton) scrollLayout.findViewById(R.id.imageButtonPromotersUpdateRtr);
		selectProductsSold = (ImageButton) scrollLayout.findViewById(R.id.imageButtonProductsSoldUpdateRtr);
		/**select Moblie Brands for Multi brands Outlet*/
		selectMobileBrandsMultiple = (ImageButton) scrollLayout.findViewById(R.id.imageButtonMobileBrandsMultipleUpdateRtr);

		selectPromoters = (ImageButton) scrollLayout.findViewById(R.id.imageButtonPromotersUpdateRtr);
		selectProductsSold = (ImageButton) scrollLayout.findViewById(R.id.imageButtonProductsSoldUpdateRtr);
		selectMobileBrandsMultiple = (ImageButton) scrollLayout.findViewById(R.id.imageButtonMobileBrandsMultipleUpdateRtr);
		//continue buttons
		btnAddNewRetailerTab3 = (PaperButton) scrollLayout.findViewById(R.id.btnAddNewRetailerTab3UpdateRtr);

		/** Radio group for Mobile Brands */
		radioGroupMobileBrands = (RadioGroup) scrollLayout.findViewById(R.id.radioGroupMobileBrandsUpdateRtr);
		// These lists are replaced below: five come from the preference reads, and the weekly off,
		// delivery mode and exclusive brand lists are rebuilt by the filter methods.
		arrayPromoters = new ArrayList<>();
		arrayProductsSold = new ArrayList<>();
		arrayMobileBrands = new ArrayList<>();
		arrayMobileBrandsEx = new ArrayList<>();
		arrayOutletType = new ArrayList<>();
		arrayWeeklyOff = new ArrayList<>();
		arrayMonthSaleSlabs = new ArrayList<>();
		arrayDeliveryMode = new ArrayList<>();

		// reading data from shared preferences starts from here 
		arrayPromoters = PreferenceUtils.getArrayStringPreference(ctx,getResources().getString(R.string.master_promotors));
		// The same mobile brands master list feeds both the multi brand picker and, through
		// filterExclusiveBrand, the exclusive spinner.
		arrayProductsSold = PreferenceUtils.getArrayStringPreference(ctx,getResources().getString(R.string.master_products_sold));
		arrayMobileBrands = PreferenceUtils.getArrayStringPreference(ctx,getResources().getString(R.string.master_mobile_brands));
		arrayMonthSaleSlabs = PreferenceUtils.getArrayStringPreference(ctx,getResources().getString(R.string.master_monthly_sale_slabs));
		arrayOutletType = PreferenceUtils.getArrayStringPreference(ctx,getResources().getString(R.string.master_type_of_outlet));
		// sort outlet types and keep "Others" at the end
		if(arrayOutletType!= null && arrayOutletType.size()>0 ){
			// Sorts alphabetically, then moves "Others" to the end; for example ["Retail",
			// "Others", "Dealer"] becomes ["Dealer", "Others", "Retail"] and then ["Dealer",
			// "Retail", "Others"].
			Collections.sort(arrayOutletType);
			if(arrayOutletType.contains("Others")){
				arrayOutletType.remove("Others");
				arrayOutletType.add(arrayOutletType.size(),"Others");
			}
		}

		// The prompt goes in after sorting so it stays first, which is what the position > 0
		// checks in loadRetailerProfileDetails rely on.
		arrayOutletType.add(0, "Select Type of Outlet");
		daysAdapterOutletType = new ArrayAdapter<String>(getActivity(),R.layout.spinner_layout, arrayOutletType);
		daysAdapterOutletType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editOutletType.setAdapter(daysAdapterOutletType);
		// code for add weekly day off
		filterWeeklyOffday();
		// code for remove null item from array list 
		if(arrayWeeklyOff!=null  &&  arrayWeeklyOff.size()>0){
			// Drops null entries, which would otherwise show as rows in the spinner; the prompt at
			// index 0 comes from a resource and stays.
			arrayWeeklyOff.removeAll(Collections.singleton(null)); 
		}
		// Uses a different item layout from the outlet type spinner.
		daysAdapter = new ArrayAdapter<String>(ctx, R.layout.simple_spinner_item, arrayWeeklyOff);
		daysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editWeekllyOffday.setAdapter(daysAdapter);
		// code for exclusive brand 		
		filterExclusiveBrand();
		// code for remove null item from array list 
		if(arrayMobileBrandsEx !=null  &&  arrayMobileBrandsEx.size()>0){
			arrayMobileBrandsEx.removeAll(Collections.singleton(null)); 
		}
		// Adapter for the single-brand spinner shown when the Exclusive Outlet radio is checked.
		exclusiveAdapter = new ArrayAdapter<String>(ctx, R.layout.simple_spinner_item, arrayMobileBrandsEx);
		exclusiveAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerExclusiveOutlet.setAdapter(exclusiveAdapter);
		
//code add for filtration of delivery modess 
		filterDeliveryMode();
		// adapter set for delivery modes 
		// code for remove null item from array list 
		if(arrayDeliveryMode!=null){
			// Removes null entries as above; the list always holds at least the prompt.
			arrayDeliveryMode.removeAll(Collections.singleton(null)); 
		}
		deliveryModeAdapter = new ArrayAdapter<String>(this.ctx, R.layout.simple_spinner_item, arrayDeliveryMode);
		deliveryModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editDeliveryMode.setAdapter(deliveryModeAdapter);
		
		// Must run after the outlet type, weekly off, delivery mode and exclusive adapters are
		// set, because it calls getPosition on each of them.
		loadRetailerProfileDetails();
        // Routes the continue button to onClick.
        btnAddNewRetailerTab3.setOnClickListener(this);

		editWeekllyOffday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {


			}
		});


		editProductsSold.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
											  int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				}
		);
		/**Promoters screen**/
		selectPromoters.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Create new fragment and transaction
				Fragment newFragment = NumberOfPromotersFragment.newInstance(promotorsList,UpdateRetailerBusinessRtrFragment.this);

				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

				// add, not replace, keeps this fragment and its field values under the promoter
				// screen, and the back stack entry returns to it.
				transaction.add(R.id.content_frame, newFragment);

				transaction.addToBackStack("promotorsfragment");
				// Commit the transaction
				transaction.commit();

			}
		});

		/**Products Sold**/
		selectProductsSold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo(UpdateRetailerBusinessRtrFragment.TAG, "Select product Sold");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				LayoutInflater inflater = getActivity().getLayoutInflater();

				// Same dialog layout as the brand picker; only the title and the list differ.
				View view = inflater.inflate(R.layout.alert_retailers_filter, null);
				builder.setView(view);
				// The dialog can only be closed with OK, so a selection is always read back.
				builder.setCancelable(false);
				linearPromoterFilter =   (ListView) view.findViewById(R.id.listview_filter);

				textviewFilterTitle =  (TextView) view.findViewById(R.id.text_view_FilterTitle);
				textviewFilterTitle.setText("SELECT PRODUCTS SOLD");
				// linearPromoterFilter must be assigned first, because setFilter sets the new
				// adapter on it; the adapter starts with the current selection checked.
				setFilter(arrayProductsSold,filteredItemProductsSold);

				builder.setView(view);
				builder.setCancelable(false);
				builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Reads the selection from the adapter that setFilter just built for this
						// dialog, then shows it as a sorted comma-separated string.
						filteredItemProductsSold = filteraAapter.getArray();
						setProductsSold(filteredItemProductsSold);

					}
				});
				builder.create().show();


			}
		});

		/**Select Multiple Brands**/
		selectMobileBrandsMultiple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo(UpdateRetailerBusinessRtrFragment.TAG, "Select Multiple Brands");
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				LayoutInflater inflater = getActivity().getLayoutInflater();

				View view = inflater.inflate(R.layout.alert_retailers_filter, null);
				builder.setView(view);
				builder.setCancelable(false);
				linearPromoterFilter =   (ListView) view.findViewById(R.id.listview_filter);

				textviewFilterTitle =  (TextView) view.findViewById(R.id.text_view_FilterTitle);
				textviewFilterTitle.setText("SELECT MOBILE BRANDS");
				// Offers every master brand with the current multi brand selection checked.
				setFilter(arrayMobileBrands,filteredItemMobileBrands);

				builder.setView(view);
				builder.setCancelable(false);
				builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// As with products sold, the OK handler reads the shared adapter, so it
						// depends on the adapter built when this dialog opened.
						filteredItemMobileBrands = filteraAapter.getArray();

						setMultipleBrands(filteredItemMobileBrands);

					}
				});
				builder.create().show();



			}
		});

		/** for multiple brands radio button **/
		radioGroupMobileBrands.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Label of the checked button; radioValue below is a fixed string set by button
				// id, whatever the label says.
				value = ((RadioButton) scrollLayout.findViewById(radioGroupMobileBrands.getCheckedRadioButtonId())).getText().toString();

				// Only one brand layout is visible at a time; the listener is attached after
				// loadRetailerProfileDetails, so its setChecked calls during load don't reach
				// here, which is why the load sets the visibility itself.
				if(checkedId ==  R.id.radio_exclusive_update_rtr){
					radioValue = "Exclusive Outlet";
					layoutExclusiveOutlet.setVisibility(View.VISIBLE);
					layoutMultiBrandOutlet.setVisibility(View.GONE);
				}
				else if(checkedId == R.id.radio_multi_brand_update_rtr){
					radioValue= "Multi Brand Outlet";
					layoutExclusiveOutlet.setVisibility(View.GONE);
					layoutMultiBrandOutlet.setVisibility(View.VISIBLE);

				}
			}
		});

		return scrollLayout;
	}

	/** Method to set Products Sold. */
	private void setProductsSold(ArrayList<String> filteredProductsSold){

		// listToString sorts the given list in place, so the caller's selection list is reordered
		// as well.
		editProductsSold.setText(listToString(filteredProductsSold));

	}

	/** Method to set Multiple Brands. */

	private void setMultipleBrands(ArrayList<String> filteredMultipleBrands){
		editMobileBrands.setText(listToString(filteredMultipleBrands));
	}


	/** Method to set ListToString for filter. */
	public static String listToString(ArrayList<String> list)
	{
		String listString = "";
		Collections.sort(list);
		for(int i = 0;i< list.size();i++)
		{
			if(list.get(i) == list.get(0)){
				listString +=list.get(i);
			}else{
				listString +=", "+list.get(i);
			}
		}

		return listString;
	}

	@Override
	public void onClick(View v) {
		// Only the continue button is handled; any other view is ignored.
		switch (v.getId()) {
		/**Handle Profile Continue**/
		case R.id.btnAddNewRetailerTab3UpdateRtr:
			// Left empty when the stored coordinates are kept; validateProfileDetails only
			// overwrites a coordinate when the value passed is not empty.
			String latitude = "" ,longitude = "";

			GPSTracker gps = new GPSTracker(getContext());
			// take the current location only when the saved one is not valid
			if(!Utilities.isLatLongCorrect(rtrDTO.getLatitude()) || !Utilities.isLatLongCorrect(rtrDTO.getLongitude()))
			{   // check if GPS enabled     
				if(gps.canGetLocation()){

					latitude = String.valueOf(gps.getLatitude());
					longitude = String.valueOf(gps.getLongitude());

				}else
				{
					// can't get location
					// GPS or Network is not enabled
					// Ask user to enable GPS/network in settings
					gps.showSettingsAlert();
					// Without a location source the settings prompt is shown and nothing is saved.
					return;
				}       
			}
			// Passes "0", which is stored through setUpdate_address.
			validateProfileDetails(latitude, longitude,"0");
			break;

		default:
			break;
		}
	}

	/**
	 * This method validates the GSTIN and updates the retailer's business details.
	 */
	private void validateProfileDetails(String latitude,String longitude,String address) {



		// isValidateGSTIN returns an error message, and an empty result means the GSTIN passed.
		message = Utilities.isValidateGSTIN(editTINNo.getText().toString());

		if(!Utilities.isNotNullOrEmpty(message))
		{

			// Saves only when coarse location permission is already granted; otherwise the method
			// returns with no message.
			if(Utilities.checkSinglePermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION")){
				if(rtrDTO!= null  )
				{
					// Only the GSTIN, products sold, promoters, brand type, brands, offline flag,
					// coordinates and address flag are copied; the locked spinners and other
					// fields keep their loaded values.
					rtrDTO.setTinNo(editTINNo.getText().toString().trim());
					rtrDTO.setProductsSold(editProductsSold.getText().toString().trim());
					// Promoters are stored as a Gson JSON array of PromotorsData, the same form
					// getPromotorListFromJson reads back; a null list is stored as "".
					rtrDTO.setPromoters(promotorsList != null ? new Gson().toJson(promotorsList) : "");
					if(Utilities.isNotNullOrEmpty(radioValue)){
						rtrDTO.setMobileBrandsType(radioValue);
					}
					// Multi brand saves the comma-joined text. Exclusive saves the spinner item
					// only when something past the prompt at index 0 is selected; otherwise the
					// loaded brands value stays.
					if("Multi Brand Outlet".equalsIgnoreCase(radioValue)){
						rtrDTO.setMobileBrands(editMobileBrands.getText().toString().trim());
					}else if("Exclusive Outlet".equalsIgnoreCase(radioValue) && spinnerExclusiveOutlet.getSelectedItemPosition() > 0){
						rtrDTO.setMobileBrands(spinnerExclusiveOutlet.getSelectedItem().toString());
					}
					// Marks the row as changed locally.
					rtrDTO.setOffline("true");

					if(Utilities.isNotNullOrEmpty(latitude)){
						rtrDTO.setLatitude(latitude);
					}
					if(Utilities.isNotNullOrEmpty(longitude)){
						rtrDTO.setLongitude(longitude);
					}
					rtrDTO.setUpdate_address(address);

					// The sync alert, with this fragment as its OnAlertClickListner, appears only
					// when the update reports more than zero rows changed.
					if(new RetailerDataLoader(ctx).updateRetailerMyBusiness(rtrDTO)>0)
					{
						AlertDialogs.setMastersyncAlertDialog(getActivity(), true, this, null);
					}
				}
			}
		}else
		{
			Utilities.showShortToast(ctx, message);
		}
	}
	/**
	 * This method is used to check whether the GSTIN has the valid length.
	 * @param pinCode -- GSTIN as a string.
	 * @return -- true if the GSTIN has 15 characters
	 */
	private boolean checkTINo(String pinCode) {

		// check added for gstin how many total number for the GSTIN -- 15 Digits 
		boolean x = false;

		int count = pinCode.trim().length();

		if(count == 15){
			x = true;
		}

		return x;
	}

	/**
	 * this method is used to show alert that the retailer is successfully added
	 */
	private void showAlertOnRetailerAddedSuccess(String name) {
		// Builds a non-cancelable dialog titled with the creation heading and showing the given
		// text; OK pops this fragment off the back stack.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.alert_retailer_not_accessible, null);
		TextView textViewTitle = (TextView) view.findViewById(R.id.textView_dialog_title);
		TextView textViewMsg = (TextView) view.findViewById(R.id.textView_alertContentline1);
		textViewTitle.setText("NEW RETAILER CREATION");
		textViewMsg.setText(name);
		builder.setView(view);
		builder.setCancelable(false);
		builder.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getActivity().getSupportFragmentManager().popBackStack();	
			}
		}); 
		builder.create().show();
	}

	/**
	 * Splits on the exact ", " separator that listToString writes; "A, B" gives [A, B], but "A,B"
	 * stays one item. Also stores the result in filterItem, which each call replaces.
	 */
	private ArrayList<String>splitvalue(String Products) {

		filterItem = new ArrayList<String>();
		String[] split = Products.split(", ");
		for (String value : split) {

			filterItem.add(value);
		}
		Log.d(" ", ""+filterItem);
		return filterItem;
	}

	/** Filter for products sold, promoters and mobile brands**/
	private void setFilter(ArrayList<String> List,ArrayList<String>selectedList) {
		// A new adapter is made on every call and kept in filteraAapter for the OK handler to read
		// back.
		filteraAapter = new MultipleFilterAdapter(ctx,
				android.R.layout.simple_list_item_1, List,selectedList);
		linearPromoterFilter.setAdapter(filteraAapter);
	}

	/**
	 * on backpress override method
	 */

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on key-up, so one back press opens one dialog, and returns true so the back
		// press goes no further.
		if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
		{
			showAlertConfirmExit();
			return true;
		}
		return false;
	}

	private void showAlertConfirmExit() {
		// Yes pops the back stack and leaves the screen; No just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.alert_confirm_exit, null);
		builder.setView(view);
		builder.setCancelable(false);
		builder.setPositiveButton(ctx.getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().getSupportFragmentManager().popBackStack();		
			}
		});
		builder.setNegativeButton(ctx.getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();

	}

	/**slabs checking **/
	private void updateSlabs(ArrayList<SlabsDTO>slabsArrayOffline){
		// Null or empty input does nothing; otherwise each slab row is updated through
		// SlabsDataLoader, and each result is logged.
		if(slabsArrayOffline!= null &&!slabsArrayOffline.isEmpty()){
			SlabsDataLoader	dataloader = new SlabsDataLoader(this.ctx);
			for(int i =0 ;i<slabsArrayOffline.size();i++){
				Log.i("LOGG>>>", "IS UPATED _  "+dataloader.update(slabsArrayOffline.get(i)));
			}
		}
	}

	/** deleviry mode*/
	private ArrayAdapter<String> deliveryModeAdapter;
	/**
	 * Copies the master delivery modes after a prompt; for example master [X, Y] gives [prompt, X,
	 * Y], and a missing or empty master list gives [prompt] only.
	 */
	private void filterDeliveryMode(){
		arrayTemp = PreferenceUtils.getArrayStringPreference(this.ctx, getResources().getString(R.string.master_delivery_modes));
		ArrayList<String> temp = new ArrayList<String>();
		if(arrayTemp != null && !arrayTemp.isEmpty()){
			for(String tempvalue:arrayTemp){
				temp.add(tempvalue);
			}
			arrayTemp.clear();
			arrayTemp = new ArrayList<String>();
		}
		arrayDeliveryMode = new ArrayList<String> ();
		arrayDeliveryMode.add(getResources().getString(R.string.dd_select_delivery_mode));
		if(!temp.isEmpty()){
			for(String value:temp){
				arrayDeliveryMode.add(value);
			}
		}

	}
	/** filter weekly off*/
	ArrayList<String> arrayWeeklyOff;
	/**
	 * Same pattern as filterDeliveryMode: the weekly off prompt first, then the master values in
	 * stored order.
	 */
	private void filterWeeklyOffday(){
		// get data from master value
		arrayTemp2 = PreferenceUtils.getArrayStringPreference(this.ctx, getResources().getString(R.string.master_weekly_off));
		ArrayList<String> temp = new ArrayList<String>();
		if(arrayTemp2 != null && !arrayTemp2.isEmpty()){
			for(String tempvalue:arrayTemp2){
				temp.add(tempvalue);
			}
			arrayTemp2.clear();
			arrayTemp2 = new ArrayList<String>();
		}
		arrayWeeklyOff = new ArrayList<String> ();
		arrayWeeklyOff.add(getResources().getString(R.string.dd_select_weekly_off));
		if(!temp.isEmpty()){
			for(String value:temp){
				arrayWeeklyOff.add(value);
			}
		}

	}

	/** filter for exclusive brand*/
	private void filterExclusiveBrand(){
		arrayTemp4 = PreferenceUtils.getArrayStringPreference(this.ctx, getResources().getString(R.string.master_mobile_brands));
		ArrayList<String> temp = new ArrayList<String>();
		if(arrayTemp4 != null && !arrayTemp4.isEmpty()){
			for(String tempvalue:arrayTemp4){
				temp.add(tempvalue);
			}
			arrayTemp4.clear();
			arrayTemp4 = new ArrayList<String>();
		}

		arrayMobileBrandsEx = new ArrayList<String> ();
		arrayMobileBrandsEx.add(getResources().getString(R.string.dd_select_exclusive_outlet));
		if(!temp.isEmpty()){
			for(String value:temp){
				arrayMobileBrandsEx.add(value);
			}
		}
	}

	/** method to check validation for number of promters EditTExt */
	private boolean checkNoOfPromoters(String  numberPromoters){
		// Returns false only when the trimmed text is two characters starting with '0'; "05" gives
		// false, while "5", "10" and "005" give true. Input must not be null.
		boolean x= true;

		if(numberPromoters.trim().length()==2){
			if(numberPromoters.charAt(0)=='0'){
				x= false;
			}
		}
		return x;
	}

	private TextView txtBrandTitle;
    private TextView txtCountTitle;

    /**
     * Reads slab rows for the current retailer that already have a serverId; returns null when
     * there is no retailer code.
     */
    private ArrayList<SlabsDTO> getSlabDetails(){
		ArrayList<SlabsDTO> array = null;
		retailerCode  = PreferenceUtils.getStringPreference(ctx, getResources().getString(R.string.retailer_code));
		if(retailerCode!= null && !StringUtils.isBlank(retailerCode))
		{
			array = new SlabsDataLoader(this.ctx).read("retailerCode = ? AND serverId IS NOT NULL ", new String[]{retailerCode},null, null, null);
		}

		return array;
	}

	private ArrayList<RetailerDTO> retailerList;
	/**
	 * load retailer profile details and fill all the details to the UI fields
	 */
	private void loadRetailerProfileDetails() 
	{	++updateCounter;
		// Starts with an empty record, so onClick and validateProfileDetails still have a DTO when
		// no row is found; in that case every field keeps its initial state.
		rtrDTO = new RetailerDTO();

		retailerList = getRetailerDetails();
		if(retailerList!= null  && retailerList.size() >0)
		{
			rtrDTO = retailerList.get(0);
			// splitvalue turns each stored comma string back into a list that seeds that picker's
			// checked items.
			if (retailerList.get(0).getProductsSold() != null && !retailerList.get(0).getProductsSold().isEmpty()) {
				filteredItemProductsSold =  splitvalue(retailerList.get(0).getProductsSold());
			}

			if (retailerList.get(0).getPromoters() != null && !retailerList.get(0).getPromoters().isEmpty()) {
				filteredItemPromoters =  splitvalue(retailerList.get(0).getPromoters());
			}

			if (retailerList.get(0).getTypeOfOutlet() != null && !retailerList.get(0).getTypeOfOutlet().isEmpty()) {
				filteredItemTypeOfOutlet =  splitvalue(retailerList.get(0).getTypeOfOutlet());
			}

			// A failure while reading the mobile brands is logged and the brand selection stays as
			// it was.
			try {
				if (retailerList.get(0).getMobileBrands() != null && !retailerList.get(0).getMobileBrands().isEmpty()) {
					filteredItemMobileBrands =  splitvalue(retailerList.get(0).getMobileBrands());
				}
			} catch (Exception x) {
				Log.i(TAG, "Mobile Brands not in data base");
			}
			//code for finance starts from here and end here 
			if(retailerList.get(0).getFinanceAvailabilityStatus()!= null && 
					(retailerList.get(0).getFinanceAvailabilityStatus().equals("yes"))){
				rbFinanceYes.setChecked(true);

				if(retailerList.get(0).getFinanceList()== null){
					etFinanceList.setText("");
				}
				else{
					etFinanceList.setText(retailerList.get(0).getFinanceList());	
				}
				llFinanaceAvaialable.setVisibility(View.VISIBLE);
			}
			// loading consultant detais in spinner
			ArrayList<String> listConsultant = PreferenceUtils.getArrayStringPreference(getActivity(),
					getActivity().getResources().getString(R.string.master_consultant));
			// Natural ascending string order, then the prompt at index 0; a stored consultant is
			// selected only when it is found past the prompt.
			Collections.sort(listConsultant, new Comparator<String>() {
				public int compare(String obj1, String obj2) {
					// ## Ascending order
					return obj1.compareTo(obj2); 
				}
			});
			listConsultant.add(0, firstConsultant);
			ArrayAdapter<String> aspConsultantType = new ArrayAdapter<String>(getActivity(), R.layout.gray_spinner_layout, listConsultant);
			aspConsultantType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			spSelectConsultant.setAdapter(aspConsultantType); 

			if(retailerList.get(0).getFinanceConsultant()!= null){
				int spinnerPosition = aspConsultantType.getPosition(retailerList.get(0).getFinanceConsultant()); 
				if (spinnerPosition > 0) { 
					spSelectConsultant.setSelection(spinnerPosition);
				}
			}

			ArrayList<String> listShopManager= PreferenceUtils.getArrayStringPreference(getActivity(),
					getActivity().getResources().getString(R.string.master_shop_managed));

			Collections.sort(listShopManager, new Comparator<String>() {
				public int compare(String obj1, String obj2) {
					// ## Ascending order
					return obj1.compareTo(obj2); 
				}
			});

			// Same layout as the consultant list: sorted, prompt first, stored value selected if
			// found.
			listShopManager.add(0, firstShopManager);
			ArrayAdapter<String> aspShopManager = new ArrayAdapter<String>(getActivity(), R.layout.gray_spinner_layout, listShopManager);
			aspShopManager.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			spSelectShopManager.setAdapter(aspShopManager);
			if(retailerList.get(0).getShopManager()!= null){
				int spinnerPosition = aspShopManager.getPosition(retailerList.get(0).getShopManager()); 
				if (spinnerPosition > 0) { 
					spSelectShopManager.setSelection(spinnerPosition);
				}
			}

			// Finance, consultant and manager controls are shown read-only here.
			spSelectConsultant.setEnabled(false);
			spSelectShopManager.setEnabled(false);
			rgFinanceCompany.setEnabled(false);
			rbFinanceNo.setEnabled(false);
			rbFinanceYes.setEnabled(false);
			
			editProductsSold.setText(retailerList.get(0).getProductsSold());
			// Parses the stored promoter JSON and fills the summary through onBackRefresh; if
			// parsing fails, the stack trace is printed and promotorsList stays as it was.
			if(rtrDTO.getPromoters() != null && ! rtrDTO.getPromoters().isEmpty()){
				try {
					promotorsList = getPromotorListFromJson(rtrDTO.getPromoters());
					onBackRefresh(promotorsList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// containing value as 0 then blank the retailers but if condition fails then show number of promters
			boolean validNoPromoters = Utilities.isNotNullOrEmpty(retailerList.get(0).getNoOfPromoters());
			if(validNoPromoters){
				if(retailerList.get(0).getNoOfPromoters().equalsIgnoreCase("0")){
					// set balnk
					editNoOfPromotersAdd.setText("");
				}else
				{
					// string vaue is other than 0 write the 
					editNoOfPromotersAdd.setText(retailerList.get(0).getNoOfPromoters());
				}

			}else
			{
				// string value is emty or blank set blank  
				editNoOfPromotersAdd.setText("");
			}
			// code for no of promoeters ends here 
			editShopSizeFrontAdd.setText(retailerList.get(0).getShopSizeFront());
			editShopSizeDepthAdd.setText(retailerList.get(0).getShopSizeDepth());
			editTINNo.setText(retailerList.get(0).getTinNo());
			// Kept in brandType and later copied into radioValue, so a save without touching the
			// radios writes the same type back.
			brandType = retailerList.get(0).getMobileBrandsType(); 
			//check for the type of outlet 
			if(retailerList.get(0).getTypeOfOutlet() != null&&!
					retailerList.get(0).getTypeOfOutlet().equalsIgnoreCase(" ")){
				int spinnerPosition = daysAdapterOutletType.getPosition(retailerList.get(0).getTypeOfOutlet()); 
				editOutletType.setClickable(false);
				editOutletType.setFocusable(false);
				editOutletType.setFocusableInTouchMode(false);
				editOutletType.setEnabled(false);
				if (spinnerPosition > 0) { 
					editOutletType.setSelection(spinnerPosition);
				}
			}
//			check for week offfds rtr week off day loading 
			if(retailerList.get(0).getWeeklyOffday() != null&&!
					retailerList.get(0).getWeeklyOffday().equalsIgnoreCase("NA")){
				int spinnerPosition = daysAdapter.getPosition(retailerList.get(0).getWeeklyOffday()); 
				editWeekllyOffday.setClickable(false);
				editWeekllyOffday.setFocusable(false);
				editWeekllyOffday.setFocusableInTouchMode(false);
				editWeekllyOffday.setEnabled(false);
				if (spinnerPosition > 0) { 
					editWeekllyOffday.setSelection(spinnerPosition);
				}
			}
			// for display delivery modes
			if(retailerList.get(0).getDeliveryMode() != null&&!
					retailerList.get(0).getDeliveryMode().equalsIgnoreCase("NA")){
				// Same rule as the weekly off day: a null or "NA" value leaves the spinner
				// editable; otherwise it is locked, and the stored mode is selected if found.
				int spinnerPosition = deliveryModeAdapter.getPosition(retailerList.get(0).getDeliveryMode()); 
				editDeliveryMode.setClickable(false);
				editDeliveryMode.setFocusable(false);
				editDeliveryMode.setFocusableInTouchMode(false);
				editDeliveryMode.setEnabled(false);
				if (spinnerPosition > 0) { 
					editDeliveryMode.setSelection(spinnerPosition);
				}
			}

			// code for setting brands 
			if (brandType != null && StringUtils.isNotBlank(brandType)) {
				Log.i("BRAND TYPE ","In Load "+ retailerList.get(0)
						.getMobileBrandsType());
				radioValue =brandType;
				if ((brandType).equalsIgnoreCase("Exclusive Outlet")) {
					Log.i("BRAND  ", "In Load Exclusive");
					radioExclusive.setChecked(true);
					radioMultiBrand.setChecked(false);
					layoutExclusiveOutlet.setVisibility(View.VISIBLE);
					layoutMultiBrandOutlet.setVisibility(View.GONE);
					// condition for setting the exclusive brand value as per mobile brnd type
					if(retailerList.get(0)
							.getMobileBrands()!= null && 
							!retailerList.get(0).getMobileBrands().isEmpty()){
						int spinnerPosition;

						// The stored brand is locked once present; it is selected only when found
						// past the prompt.
						spinnerPosition = exclusiveAdapter.getPosition(retailerList.get(0)
								.getMobileBrands());
						spinnerExclusiveOutlet.setClickable(false);
						spinnerExclusiveOutlet.setFocusable(false);
						spinnerExclusiveOutlet.setFocusableInTouchMode(false);
						spinnerExclusiveOutlet.setEnabled(false);
						if (spinnerPosition > 0) { 
							spinnerExclusiveOutlet.setSelection(spinnerPosition);
						}
					}
				} else if (brandType.equalsIgnoreCase("Multi Brand Outlet")) {
					Log.i("BRAND  ", "In Load Multi");
					radioMultiBrand.setChecked(true);
					radioExclusive.setChecked(false);
					layoutMultiBrandOutlet.setVisibility(View.VISIBLE);
					layoutExclusiveOutlet.setVisibility(View.GONE);
					// condition for setting the multi brand values as per mobile brnd type
					if(retailerList.get(0)
							.getMobileBrands()!= null && 
							!retailerList.get(0).getMobileBrands().isEmpty()){

						// Multi brand values are shown as the stored comma string; the picker
						// selection was already split from the same value above.
						editMobileBrands.setText(retailerList.get(0)
								.getMobileBrands());

					}

				}
			}

		}

	}

    /**
     * Queries the retailer table by retailer_code; returns null when no code is stored, and the
     * loader's result otherwise, of which only the first row is used.
     */
    public ArrayList<RetailerDTO> getRetailerDetails(){
		ArrayList<RetailerDTO> array = null;
		retailerCode  = PreferenceUtils.getStringPreference(ctx, getResources().getString(R.string.retailer_code));
		if(retailerCode!= null && !StringUtils.isBlank(retailerCode))
		{
			array = new RetailerDataLoader(this.ctx).read("retailer_code = ? ", new String[]{retailerCode},null, null, null);
		}

		return array;
	}

	private void updateSlabsOffline(){
		SlabsDataLoader slabsDataLoaderOffline = new SlabsDataLoader(getActivity());
	}
    @Override
    public void onBackRefresh(Object object) {

        if (object != null && object instanceof ArrayList) {

            // Unchecked cast: the elements are assumed to be PromotorsData.
            promotorsList = (ArrayList<PromotorsData>) object;
            if (promotorsList.size() > 0) {

                txtBrandTitle.setVisibility(View.VISIBLE);
                txtCountTitle.setVisibility(View.VISIBLE);
                txtBrandName.setVisibility(View.VISIBLE);
                txtBrandCount.setVisibility(View.VISIBLE);
                String arrBrand = "";
                String arrCount = "";
                for (int i = 0; i < promotorsList.size(); i++) {
                    arrCount += promotorsList.get(i).getBrandCount() + "\n";
                    arrBrand += promotorsList.get(i).getBrand() + "\n";
                }
                // trim removes the trailing newline added after the last row.
                txtBrandName.setText(arrBrand.trim());
                txtBrandCount.setText(arrCount.trim());
            } else {
                promotorsList = null;

                txtBrandTitle.setVisibility(View.GONE);
                txtCountTitle.setVisibility(View.GONE);
                txtBrandName.setVisibility(View.GONE);
                txtBrandCount.setVisibility(View.GONE);
            }


        } else {
            promotorsList = null;

            txtBrandTitle.setVisibility(View.GONE);
            txtCountTitle.setVisibility(View.GONE);
            txtBrandName.setVisibility(View.GONE);
            txtBrandCount.setVisibility(View.GONE);

        }

    }
	public ArrayList<PromotorsData> getPromotorListFromJson(String json) {

		Gson gson = new Gson();
		// The TypeToken keeps the element type, so Gson builds PromotorsData objects and not
		// generic maps; malformed JSON throws, which the caller in loadRetailerProfileDetails
		// catches.
		Type type = new TypeToken<List<PromotorsData>>() {
		}.getType();

		return gson.fromJson(json, type);
	}

	@Override
	public void onDialogOkClick(String message) {

		Context ctx = this.ctx;
		net.talrolor.commonutils.common.Utilities.showLongToast(ctx,
				ctx.getResources().getString(R.string.toast_profile_details_updated));
	}

	/**
	 * True only when the whole string is five uppercase letters, four digits and one uppercase
	 * letter, e.g. "ABCDE1234F"; lowercase letters, extra characters or null give false.
	 */
	private boolean validTinNumber(String gstNumber){
		// pattern should be AAAAA0000A
		if(gstNumber == null )
			return false;
		String regex = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(gstNumber);	

		boolean x =  matcher.matches();
		if(x )		
			Log.i("Matching PAN ", "Yes"+"");

		return x;
	}

	private void setTypeOutlets(ArrayList<String> list){
	}
}
