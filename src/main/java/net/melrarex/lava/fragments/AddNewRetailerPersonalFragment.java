package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.databases.CityCallback;
import net.melrarex.lava.databases.DatabaseAccess;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CityStatesCategoryDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.RetailerGeoCodeResponse;
import net.melrarex.lava.dtr.presenter.DTRViewOrderPresenter;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.util.FirstAlphabetCapsInputFilter;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragment that collects and validates the personal details of a new retailer
 * before moving on to the next tab.
 */
public class AddNewRetailerPersonalFragment extends Fragment implements
		OnTabChangeListener, OnClickListener, ViewContractCustom<Object> {

	/**
	 * Root view inflated in onCreateView and returned as this fragment's view; every widget field
	 * is looked up inside it.
	 */
	View layout;
	private TextView textEditDetails;
	public static FragmentTabHost mTabHost;
	public EditText editOutletName;
	/**
	 * These fields are static, which lets the static nested SelectDateBirthFragment and
	 * SelectDateAnniversaryFragment write the picked date straight into them. Each new view
	 * creation overwrites them, so the dialogs always write into the most recently created form.
	 */
	public static EditText editDOB, editDOA;
	TextView editStateView, editDistrictView, editTownView, editTehsilView,
			editPincodeView;
	/**
	 * Static spinners for location category and local language; validatePersonal rejects either
	 * one while it still shows its placeholder entry.
	 */
	public static Spinner editLocationCat, editLocalLang;
	private AddNewRetailerFragment mainFragment;
	private Context context;
	/**
	 * Both codes are read from preferences in onActivityCreated, and getRetailerDetails rereads
	 * retailerCode each time it runs.
	 */
	private String retailerCode, referenceCode;

	/**
	 * Result of getRetailerDetails: null when no retailer code is stored, otherwise the database
	 * rows for that code. Element 0 is treated as the stored retailer by the spinner listeners,
	 * which compare against it to decide whether the user changed something.
	 */
	private ArrayList<RetailerDTO> retailerList;
	PaperButton btnAddRetailerDetaisTab1;

	ImageButton imgCalenderDOB, imgCalenderDOA;
	RadioGroup radioGroupMaritalStatus;
	private RadioButton radioMarriedYes, radioMarriedNo;
	/**
	 * Static holder for the validated personal details. validatePersonal replaces it on success,
	 * and onActivityCreated reloads the form from it when no stored retailer record exists, so the
	 * values survive view recreation and tab switches.
	 */
	public static RetailerDTO newRtr;
	public static final String REQUEST_TYPE_GEOCOD = "geocode";
	public static long addCount;
	/**
	 * Edit marker as a string, "0" or "1", mirrored into the IS_EDITED preference. onCreateView
	 * resets it to "0", and the spinner listeners set it to "1" when a selection differs from the
	 * stored record.
	 */
	public String isFlag = "0";
	/**
	 * Static, so every instance shares them. editFlag turns true on any keystroke in the watched
	 * text fields and false after a successful validation; isUpdated is set true on creation and
	 * after success, and false when either spinner changes.
	 */
	static boolean isUpdated, editFlag;
	/**
	 * Gate for the edit dialog's cascade listeners. While false, selecting a district or tehsil
	 * does not reload the dependent lists, so the timed preselection in setSpinnerValues is not
	 * undone by its own selections.
	 */
	private boolean isPageLoaded = false;
	public CityStatesCategoryDTO cityInstance;
	private String hState = "", hDistrict = "", hTehsil = "", hTown = "",
			hPincode = "";
	/**
	 * Tab index plus one, written by onTabChanged.
	 */
	private int mCurrentTab;
	/**
	 * Retailer record currently being shown; replaced by element 0 of retailerList when one
	 * exists.
	 */
	private RetailerDTO rtrDTO;
	RetailerDataLoader dataloader;

	public EditText editRetailerName;

	public EditText editMobileNo1;

	public EditText editMobileNo2;

	public EditText editEmailId;

	public EditText editRetailerAddress;

	/**
	 * Backing lists for the edit dialog spinners. The filter methods clear and refill some of
	 * these lists in place, which requires notifyDataSetChanged on the matching adapter. They
	 * replace others (pincode, district) with new objects, which requires a new adapter to be
	 * built on the new list.
	 */
	private ArrayList<String> arraylistPincode;

	ArrayAdapter<String> pincodeDataAdapter;

	private ArrayList<String> arraylistTehsil;

	ArrayAdapter<String> tehsilDataAdapter;

	private ArrayList<String> arraylistTown;

	ArrayAdapter<String> townDataAdapter;

	private ArrayList<String> arraylistDistrict;

	ArrayAdapter<String> districtDataAdapter;

	private ArrayList<String> arraylistStates;

	ArrayAdapter<String> stateDataAdapter;
	/**
	 * Values shown by the location category and local language spinners, each starting with its
	 * placeholder entry at position 0.
	 */
	ArrayList<String> arrayLocCatValues;
	ArrayList<String> addNewLangValues;
	ArrayList<String> arrayLocationCat;
	private ArrayAdapter<String> languageAdapter;
	private ArrayAdapter<String> dataAdapter;
	LinearLayout layoutDOA;
	/**
	 * Marital status as "Yes" or "No", set by the radio group listener and defaulted to "No" when
	 * there is no stored record; validatePersonal copies it into newRtr.
	 */
	private String radioValue;
	/**
	 * Simple class names of this fragment and its host activity, captured once in onCreate.
	 */
	private String fragmentId,activityId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is used immediately here, so this relies on the fragment being attached when
		// onCreate runs; context keeps the activity for all later resource and dialog calls.
		fragmentId = this.getClass().getSimpleName();
		activityId = this.getActivity().getClass().getSimpleName();
		context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((DashboardActivity) getActivity()).showAlert = true;
		Utilities.setTrackingInfo("AddNewRetailerPersonalFragment", "");
		// Makes the host show the first tab whenever this view is built, which keeps the visible
		// tab and this form in step.
		AddNewRetailerFragment.selectFirstTab();
		// Every view creation starts clean: isUpdated true and IS_EDITED reset to "0" until a
		// spinner selection differs from the stored record.
		isUpdated = true;
		isFlag = "0";
		PreferenceUtils.setStringPreference(getActivity(), "IS_EDITED", isFlag);
		// Inflated with no parent; the method returns it and the host attaches it, so the cast to
		// LinearLayout assumes the layout root is a LinearLayout.
		layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_add_new_retailer_personal, null);
		editRetailerName = (EditText) layout
				.findViewById(R.id.editRetailerNameAdd);
		editOutletName = (EditText) layout.findViewById(R.id.editOutletNameAdd);
		editMobileNo1 = (EditText) layout
				.findViewById(R.id.editRetailerMobileNo1Add);
		editMobileNo2 = (EditText) layout
				.findViewById(R.id.editRetailerMobileNo2Add);
		editEmailId = (EditText) layout.findViewById(R.id.editRetailerEmailIdAdd);
		editDOB = (EditText) layout.findViewById(R.id.editRetailerDOBAdd);
		editDOA = (EditText) layout.findViewById(R.id.editRetailerDOAAdd);
		editPincodeView = (TextView) layout.findViewById(R.id.editPincodeAdd);
		editDistrictView = (TextView) layout.findViewById(R.id.editRetailerDistrictAdd);
		editLocationCat = (Spinner) layout.findViewById(R.id.editRetailerLocationCatAdd);
		editLocalLang = (Spinner) layout
				.findViewById(R.id.editRetailerLocalLangAdd);
		editRetailerAddress = (EditText) layout.findViewById(R.id.editRetailerAddressAdd);
		editTehsilView = (TextView) layout.findViewById(R.id.editRetailerTehsilAdd);
		editTownView = (TextView) layout.findViewById(R.id.editRetailerTownAdd);
		editStateView = (TextView) layout.findViewById(R.id.editRetailerStateAdd);
		btnAddRetailerDetaisTab1 = (PaperButton) layout
				.findViewById(R.id.btnAddRetailerDetaisTab1);

		imgCalenderDOB = (ImageButton) layout
				.findViewById(R.id.image_calender_dob_add);
		imgCalenderDOA = (ImageButton) layout
				.findViewById(R.id.image_calender_doa_add);
		radioGroupMaritalStatus = (RadioGroup) layout
				.findViewById(R.id.radioGroupMaritalStatuAdd);
		radioMarriedYes = (RadioButton) layout
				.findViewById(R.id.radio_married_yesAdd);
		radioMarriedNo = (RadioButton) layout
				.findViewById(R.id.radio_married_noAdd);
		layoutDOA = (LinearLayout) layout.findViewById(R.id.layout_doa);

		// On first creation retailerList is still null, because onActivityCreated fills it later,
		// so the form defaults to unmarried with the anniversary field driven hidden by the radio
		// listener. A recreated view keeps the earlier list and newRtr, and skips this default.
		if (retailerList == null
				|| (retailerList != null && retailerList.size() == 0)
				|| newRtr == null) {
			radioMarriedNo.setChecked(true);
			radioMarriedYes.setChecked(false);
			radioValue = "No";
		}
		// Placeholder lists only; filterLocationCategory and filterLocalLanguage replace both
		// fields with new lists, and the adapters below are built on those replacements.
		arrayLocCatValues = new ArrayList<String>();
		addNewLangValues = new ArrayList<String>();
		// Master values are read from a string-array preference whose key is a string resource; a
		// missing preference gives null, which the filter turns into a placeholder-only list.
		ArrayList<String> arrayLocationCat = PreferenceUtils
				.getArrayStringPreference(
						context,
						context.getResources().getString(
								R.string.master_location_category));
		// Must run before the adapter is created, since it reassigns arrayLocCatValues; an adapter
		// built earlier would hold the old list.
		filterLocationCategory(arrayLocationCat);
		if (arrayLocationCat != null) {
			arrayLocationCat.removeAll(Collections.singleton(null));
		}
		// For example, with the sorted preference values A and B, the spinner shows the
		// placeholder at position 0, A at 1 and B at 2.
		dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, arrayLocCatValues);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editLocationCat.setAdapter(dataAdapter);

		ArrayList<String> arrayLocalLanguage = PreferenceUtils
				.getArrayStringPreference(
						context,
						context.getResources().getString(
								R.string.master_local_language));
		// Same pattern as the location category, but filterLocalLanguage keeps the preference
		// order and does not sort.
		filterLocalLanguage(arrayLocalLanguage);
		if (arrayLocalLanguage != null)
			arrayLocalLanguage.removeAll(Collections.singleton(null));
		languageAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, addNewLangValues);
		languageAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editLocalLang.setAdapter(languageAdapter);

		textEditDetails = (TextView) layout.findViewById(R.id.txt_edt_details_add);
		// ORs the underline bit into the existing paint flags so the other flags stay set.
		textEditDetails.setPaintFlags(textEditDetails.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		// Opens a dialog for choosing state, district, tehsil, town and pincode from spinners. The
		// dialog is shown first and filled only when ParseAsync finishes and calls
		// cityCallback.onSuccess.
		textEditDetails.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Utilities.setTrackingInfo("AddNewRetailerPersonalFragment","Edit");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AddNewRetailerPersonalFragment.this.context);
				LayoutInflater inflater = LayoutInflater
						.from(AddNewRetailerPersonalFragment.this.context);
				View view = inflater.inflate(R.layout.edit_rtr_address, null);
				TextView txtView_dialog_title = (TextView) view
						.findViewById(R.id.txtView_dialog_title);
				txtView_dialog_title.setText(getString(R.string.edit_details));
				builder.setView(view);
				builder.setCancelable(false);
				// Non-cancelable, so the dialog closes only through the cancel button or a
				// successful OK.
				final AlertDialog alertDialog = builder.create();
				alertDialog.show();
				final Spinner editState = (Spinner) view
						.findViewById(R.id.a_editRetailerStateUpdateDSE);
				final Spinner editDistrict = (Spinner) view
						.findViewById(R.id.a_editRetailerDistrictUpdateDSE);
				final Spinner editTehsil = (Spinner) view
						.findViewById(R.id.a_editRetailerTehsilUpdateDSE);
				final Spinner editTown = (Spinner) view
						.findViewById(R.id.a_editRetailerTownUpdateDSE);
				final Spinner editPincode = (Spinner) view
						.findViewById(R.id.a_editPincodeUpdateDSE);
				final PaperButton cancelButton = (PaperButton) view
						.findViewById(R.id.button_rtr_cancel);
				final PaperButton okButton = (PaperButton) view
						.findViewById(R.id.button_rtr_ok);

				// Cancel closes the dialog without touching the five read-only location views.
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});

				okButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utilities.setTrackingInfo("AddNewRetailerPersonalFragment","Edit Ok");
						// Checks run in a fixed order (state, district, tehsil, town, pincode).
						// The first spinner that is empty or matches its placeholder resource
						// string shows a toast, takes focus and stops the handler, leaving the
						// dialog open.
						if (editState.getSelectedItem() == null
								|| editState.getSelectedItem().toString()
								.trim()
								.equalsIgnoreCase(context.getResources().getString(R.string.dd_select_state))) {
							Utilities.showShortToast(context, context
									.getResources().getString(R.string.dd_select_state));
							editState.requestFocus();
							return;
						} else if (editDistrict.getSelectedItem() == null
								|| editDistrict
										.getSelectedItem()
										.toString()
										.trim()
										.equalsIgnoreCase(
												context.getResources()
														.getString(R.string.dd_select_district))) {
							Utilities.showShortToast(context, context
									.getResources().getString(R.string.dd_select_district));
							editDistrict.requestFocus();
							return;
						} else if (editTehsil.getSelectedItem() == null
								|| editTehsil
										.getSelectedItem()
										.toString()
										.trim()
										.equalsIgnoreCase(
												context.getResources()
														.getString(R.string.dd_select_tehsil))) {
							Utilities.showShortToast(context, context
									.getResources().getString(R.string.dd_select_tehsil));
							editTehsil.requestFocus();
							return;
						} else if (editTown.getSelectedItem() == null
								|| editTown
										.getSelectedItem()
										.toString()
										.trim()
										.equalsIgnoreCase(
												context.getResources()
														.getString(R.string.dd_select_town))) {
							Utilities.showShortToast(context, context
									.getResources().getString(R.string.dd_select_town));
							editTown.requestFocus();
							return;
						} else if (editPincode.getSelectedItem() == null
								|| editPincode
										.getSelectedItem()
										.toString()
										.trim()
										.equalsIgnoreCase(
												context.getResources()
														.getString(R.string.dd_select_pincode))) {
							Utilities.showShortToast(context, context
									.getResources().getString(R.string.dd_select_pincode));
							editPincode.requestFocus();
							return;
						}
						// obj is only a carrier for the five trimmed selections; it is not stored
						// anywhere after the views are updated.
						RetailerDTO obj = new RetailerDTO();
						obj.setTehsil(editTehsil.getSelectedItem().toString()
								.trim());
						obj.setTown(editTown.getSelectedItem().toString().trim());
						obj.setState(editState.getSelectedItem().toString()
								.trim());
						obj.setDistrict(editDistrict.getSelectedItem()
								.toString().trim());
						obj.setPincode(editPincode.getSelectedItem().toString()
								.trim());

						// Each read-only view is updated only with a non-empty value, so an empty
						// selection leaves the earlier text in place.
						if (obj.getState() != null
								&& !obj.getState().trim().equalsIgnoreCase("")) {
							editStateView.setText(obj.getState().trim());
						}
						if (obj.getDistrict() != null
								&& !obj.getDistrict().equalsIgnoreCase("")) {
							editDistrictView.setText(obj.getDistrict().trim());
						}
						if (obj.getTown() != null
								&& !obj.getTown().equalsIgnoreCase("")) {
							editTownView.setText(obj.getTown().trim());
						}
						if (obj.getTehsil() != null
								&& !obj.getTehsil().equalsIgnoreCase("")) {
							editTehsilView.setText(obj.getTehsil().trim());
						}
						if (obj.getPincode() != null
								&& !obj.getPincode().equalsIgnoreCase("")) {
							editPincodeView.setText(obj.getPincode().trim());
						}

						// The dialog closes only after every check passed and all five views were
						// written.
						alertDialog.dismiss();

					}
				});

				// Fills the state, district, tehsil, town and pincode spinners once the city data is parsed.
				CityCallback cityCallback = new CityCallback() {

					@Override
					public void onError(int error) {

					}

					@Override
					public void onSuccess(CityStatesCategoryDTO cityData) {
						// The state list comes straight from the static getter with no placeholder
						// entry, so the spinner opens on the first real state.
						arraylistStates = new ArrayList<String>();
						arraylistStates.clear();
						arraylistStates.addAll(CityStatesCategoryDTO
								.getListState());
						stateDataAdapter = new ArrayAdapter<String>(
								AddNewRetailerPersonalFragment.this.context,
								R.layout.simple_spinner_item, arraylistStates);
						stateDataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						editState.setAdapter(stateDataAdapter);

						// Districts start as the placeholder plus the full static list; the
						// district listener later narrows tehsil and pincode from the database.
						arraylistDistrict = new ArrayList<String>();
						arraylistDistrict.clear();
						arraylistDistrict.add("Select District");
						arraylistDistrict.addAll(CityStatesCategoryDTO
								.getListDistrict());

						districtDataAdapter = new ArrayAdapter<String>(
								AddNewRetailerPersonalFragment.this.context,
								R.layout.simple_spinner_item, arraylistDistrict);
						districtDataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						editDistrict.setAdapter(districtDataAdapter);

						// Tehsil and town start as placeholder-only lists; setSpinnerValues or the
						// district and tehsil listeners fill them later.
						arraylistTehsil = new ArrayList<String>();
						arraylistTehsil.clear();
						arraylistTehsil.add("Select Tehsil");
						tehsilDataAdapter = new ArrayAdapter<String>(
								AddNewRetailerPersonalFragment.this.context,
								R.layout.simple_spinner_item, arraylistTehsil);
						tehsilDataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						editTehsil.setAdapter(tehsilDataAdapter);

						arraylistTown = new ArrayList<String>();
						arraylistTown.clear();
						arraylistTown.add("Select Town");
						townDataAdapter = new ArrayAdapter<String>(
								AddNewRetailerPersonalFragment.this.context,
								R.layout.simple_spinner_item, arraylistTown);
						townDataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						editTown.setAdapter(townDataAdapter);

						// Pincode Spinner
						arraylistPincode = new ArrayList<String>();
						// Pincodes start as the placeholder plus the full static list; choosing a
						// district replaces this list with that district's pincodes.
						arraylistPincode.clear();
						arraylistPincode.add("Select Pincode");
						arraylistPincode.addAll(CityStatesCategoryDTO
								.getListPincode());
						pincodeDataAdapter = new ArrayAdapter<String>(
								AddNewRetailerPersonalFragment.this.context,
								R.layout.simple_spinner_item, arraylistPincode);
						pincodeDataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						editPincode.setAdapter(pincodeDataAdapter);

						String pincode = null;
						String district = null;
						String tehsil = null;
						String town = null;
						String state = null;

						// When all five read-only views return text, their current contents drive
						// the preselection. These may come from the geocode response, a stored
						// record or an earlier dialog, and can be empty strings.
						if (AddNewRetailerPersonalFragment.this.editPincodeView
								.getText() != null
								&& AddNewRetailerPersonalFragment.this.editDistrictView
										.getText() != null
								&& AddNewRetailerPersonalFragment.this.editTehsilView
										.getText() != null
								&& AddNewRetailerPersonalFragment.this.editTownView
										.getText() != null
								&& AddNewRetailerPersonalFragment.this.editStateView
										.getText() != null) {
							pincode = String
									.valueOf(AddNewRetailerPersonalFragment.this.editPincodeView
											.getText());
							district = String
									.valueOf(AddNewRetailerPersonalFragment.this.editDistrictView
											.getText());
							tehsil = String
									.valueOf(AddNewRetailerPersonalFragment.this.editTehsilView
											.getText());
							town = String
									.valueOf(AddNewRetailerPersonalFragment.this.editTownView
											.getText());
							state = String
									.valueOf(AddNewRetailerPersonalFragment.this.editStateView
											.getText());
						}

						// Rereads the stored record so the fallback branch below uses current
						// database data.
						rtrDTO = new RetailerDTO();
						retailerList = getRetailerDetails();

						// Only when some view gave no text does the stored record become the
						// source of the preselected values. With no stored record, isPageLoaded is
						// set at once so the cascade listeners work immediately.
						if (pincode == null || district == null
								|| tehsil == null || town == null
								|| state == null) {
							if (retailerList != null && retailerList.size() > 0) {
								rtrDTO = retailerList.get(0);
								setSpinnerValues(rtrDTO);

							} else {
								isPageLoaded = true;
							}
						} else {
							// Copies the five displayed values into a throwaway DTO so
							// setSpinnerValues can treat them the same way as a stored record.
							RetailerDTO rtrObj = new RetailerDTO();
							rtrObj.setTehsil(tehsil);
							rtrObj.setTown(town);
							rtrObj.setState(state);
							rtrObj.setDistrict(district);
							rtrObj.setPincode(pincode);
							setSpinnerValues(rtrObj);
						}

					}

					// Preselects the dialog spinners in stages on the UI thread: district after
					// 150 ms, tehsil after 250, town after 400, pincode after 650, and
					// isPageLoaded turns true after 900. Each stage reads the selection that the
					// stage before it made, so the order of the delays matters. A value that is
					// blank is skipped entirely.
					private void setSpinnerValues(final RetailerDTO rtrDTO) {
						// District
						if (rtrDTO.getDistrict() != null
								&& !(rtrDTO.getDistrict()
										.equalsIgnoreCase(""))) {
							// The Thread object is only used as a Runnable and is never started;
							// the Handler runs it on the thread whose looper created it, the UI
							// thread that runs onSuccess.
							Thread districtRun = new Thread(new Runnable() {
								public void run() {
									int spinnerPosition = AddNewRetailerPersonalFragment.this.districtDataAdapter
											.getPosition(rtrDTO.getDistrict());
									// A position of 0 or more selects the entry, including the
									// placeholder at 0. A value not in the list returns -1 and is
									// parked in the spinner's tag instead of being selected.
									if (spinnerPosition >= 0)
										editDistrict.setSelection(spinnerPosition);
									else
										editDistrict.setTag(rtrDTO
												.getDistrict());

								}
							});
							Handler cityHandler = new Handler();
							cityHandler.postDelayed(districtRun, 150);

						}
						// Tehsil
						if (rtrDTO.getTehsil() != null
								&& !(rtrDTO.getTehsil().equalsIgnoreCase(""))) {
							try {
								Handler tehsilHandler = new Handler();
								tehsilHandler.postDelayed(new Runnable() {
									public void run() {
										// If a real district was selected at the 150 ms stage, the
										// tehsil list is reloaded for it from the database.
										// Otherwise the full static tehsil list is appended after
										// the placeholder.
										if (editDistrict
												.getSelectedItemPosition() > 0) {
											String district = editDistrict
													.getSelectedItem()
													.toString();
											filterTehsil(district);
										} else {
											arraylistTehsil
													.addAll(CityStatesCategoryDTO
															.getListTehsil());
										}
										tehsilDataAdapter
												.notifyDataSetChanged();
										try {
											// A tehsil value that parses as an integer, for
											// example "12", empties the list back to only the
											// placeholder. Any other text throws, and the catch
											// selects the matching entry when it sits past the
											// placeholder.
											Integer.parseInt(rtrDTO.getTehsil());
											arraylistTehsil.clear();
											arraylistTehsil
													.add("Select Tehsil");
											tehsilDataAdapter
													.notifyDataSetChanged();
										} catch (NumberFormatException e) {
											int spinnerPosition = tehsilDataAdapter
													.getPosition(rtrDTO.getTehsil());
											if (spinnerPosition > 0)
												editTehsil.setSelection(spinnerPosition);
										}
										// The wanted tehsil is kept in the tag in every case,
										// whether or not it was selected.
										editTehsil.setTag(rtrDTO.getTehsil());
									}
								}, 250);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Town
						if (rtrDTO.getTown() != null
								&& !(rtrDTO.getTown().equalsIgnoreCase(""))) {
							Handler townHandler = new Handler();
							townHandler.postDelayed(new Runnable() {

								public void run() {
									// The town list is loaded from the database with the record's
									// district and tehsil only when a real tehsil was selected at
									// the 250 ms stage and the record has a district; otherwise
									// the full static town list is appended.
									if (editTehsil
											.getSelectedItemPosition() > 0
											&& rtrDTO.getDistrict() != null
											&& !rtrDTO.getDistrict()
													.equals("")) {
										String tehsil = editTehsil
												.getSelectedItem().toString();
										filterTown(rtrDTO.getDistrict(), rtrDTO
												.getTehsil());
									} else {
										arraylistTown
												.addAll(CityStatesCategoryDTO
														.getListTown());
									}
									townDataAdapter.notifyDataSetChanged();
									// Position 0 (the placeholder) or -1 (not found) does not
									// change the selection; the wanted town goes into the tag
									// instead.
									int spinnerPosition = townDataAdapter
											.getPosition(rtrDTO.getTown());
									if (spinnerPosition > 0)
										editTown.setSelection(spinnerPosition);
									else
										editTown.setTag(rtrDTO.getTown());

								}
							}, 400);

						}
						// Pincode
						if (rtrDTO.getPincode() != null
								&& !(rtrDTO.getPincode()
										.equalsIgnoreCase(""))) {
							Handler pincodeHandler = new Handler();
							pincodeHandler.postDelayed(new Runnable() {

								public void run() {
									// Pincode uses >= 0 like district, so a match at position 0 is
									// also applied as a selection.
									int spinnerPosition = AddNewRetailerPersonalFragment.this.pincodeDataAdapter
											.getPosition(rtrDTO.getPincode());
									if (spinnerPosition >= 0)
										editPincode.setSelection(spinnerPosition);
									else
										editPincode.setTag(rtrDTO.getPincode());

								}
							}, 650);

						}
						// Opens the cascade listeners only after every preselection stage has run,
						// so user changes reload dependent lists but the staged selections do not.
						new Handler().postDelayed(new Runnable() {

							public void run() {
								isPageLoaded = true;
							}
						}, 900);
					}
				};

				// Any failure while creating or starting the task is rethrown unchecked, which
				// ends the click handler with an exception rather than leaving a dialog that is
				// never filled.
				ParseAsync formatGenAsync;
				try {
					formatGenAsync = new ParseAsync();
					formatGenAsync.init(
							AddNewRetailerPersonalFragment.this.context,
							cityCallback);
					// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
					// of waiting in the default serial queue.
					formatGenAsync
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} catch (Exception e) {
					throw new AndroidRuntimeException(e);
				}
				editDistrict
						.setOnItemSelectedListener(new OnItemSelectedListener() {
							public void onItemSelected(
									AdapterView<?> parent, View view,
									int position, long id) {
								// Reacts only to a real, non-placeholder district and only after
								// isPageLoaded, so neither the initial adapter selection nor the
								// staged preselection triggers a reload.
								if (editDistrict.getSelectedItem() != null
										&& !editDistrict.getSelectedItem().toString()
												.trim().isEmpty()
										&& !editDistrict.getSelectedItem()
												.toString().equalsIgnoreCase("Select District")
										&& isPageLoaded) {
									String district = editDistrict
											.getSelectedItem().toString();
									if (district == null
											|| district.isEmpty()) {
										arraylistTehsil = new ArrayList<String>();
										arraylistTehsil.clear();
										arraylistTehsil
												.add("Select Tehsil");
										arraylistTehsil
												.addAll(CityStatesCategoryDTO
														.getListTehsil());

										arraylistPincode = new ArrayList<String>();
										arraylistPincode.clear();
										arraylistPincode
												.add("Select Pincode");
									} else {
										// filterTehsil refills the tehsil list in place and also
										// resets the town list to its placeholder; filterPincode
										// replaces the pincode list with that district's pincodes.
										filterTehsil(district);
										filterPincode(district);
									}
									// A new adapter is needed because filterPincode assigned a new
									// list object, which the old adapter does not see.
									pincodeDataAdapter = new ArrayAdapter<String>(
											AddNewRetailerPersonalFragment.this.context,
											R.layout.simple_spinner_item,
											arraylistPincode);
									pincodeDataAdapter
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									editPincode
											.setAdapter(pincodeDataAdapter);

									// The tehsil adapter is rebuilt too, which puts the tehsil
									// spinner back on position 0 for the new district.
									tehsilDataAdapter = new ArrayAdapter<String>(
											AddNewRetailerPersonalFragment.this.context,
											R.layout.simple_spinner_item,
											arraylistTehsil);
									tehsilDataAdapter
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									editTehsil.setAdapter(tehsilDataAdapter);

								}
							}

							public void onNothingSelected(
									AdapterView<?> arg0) {

							}
						});

				editTehsil
						.setOnItemSelectedListener(new OnItemSelectedListener() {
							public void onItemSelected(
									AdapterView<?> parent, View view,
									int position, long id) {
								// The tehsil listener acts only when a real district is also
								// selected, because the town query needs both values.
								if (editDistrict
										.getSelectedItemPosition() > 0
										&& editTehsil.getSelectedItem() != null
										&& !editTehsil.getSelectedItem().toString()
												.trim().isEmpty()
										&& !editTehsil.getSelectedItem()
												.toString().equalsIgnoreCase("Select Tehsil")
										&& isPageLoaded) {
									String tehsil = editTehsil
											.getSelectedItem().toString();
									if (tehsil == null || tehsil.isEmpty()) {
										arraylistTown = new ArrayList<String>();
										arraylistTown.clear();
										arraylistTown.add("Select Town");
									} else {
										String district = editDistrict
												.getSelectedItem().toString();
										// For example, after choosing district D and tehsil T, the
										// town list becomes the placeholder followed by the
										// database towns for D and T.
										filterTown(district, tehsil);
									}
									// filterTown refills arraylistTown in place or keeps it, and a
									// fresh adapter is still attached so the town spinner shows
									// the new contents from position 0.
									townDataAdapter = new ArrayAdapter<String>(
											AddNewRetailerPersonalFragment.this.context,
											R.layout.simple_spinner_item,
											arraylistTown);
									townDataAdapter
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									editTown.setAdapter(townDataAdapter);

								}
							}

							public void onNothingSelected(
									AdapterView<?> arg0) {

							}
						});

				editTown.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Guarded like the other cascade levels: it needs a real tehsil, a real
						// town and isPageLoaded.
						if (editTehsil.getSelectedItemPosition() > 0
								&& editTown.getSelectedItem() != null
								&& !editTown.getSelectedItem().toString()
										.trim().isEmpty()
								&& !editTown.getSelectedItem().toString()
										.equalsIgnoreCase("Select Town")
								&& isPageLoaded) {
							String town = editTown.getSelectedItem().toString();
							String district = editDistrict.getSelectedItem()
									.toString();
							String tehsil = editTehsil.getSelectedItem()
									.toString();

						}
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

			}
		});

		// The calendar buttons go to this fragment's onClick, which tells them apart by view id.
		imgCalenderDOB.setOnClickListener(this);
		imgCalenderDOA.setOnClickListener(this);

		// This registration is replaced at the later setOnClickListener call on the same button,
		// because a View holds one click listener at a time.
		btnAddRetailerDetaisTab1.setOnClickListener(this);

		// Each watched text field sets the shared editFlag on any change; validatePersonalDetails
		// reads it and a successful validation clears it.
		editRetailerName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
        // Starts from the outlet field's existing filters and puts FirstAlphabetCapsInputFilter at
        // index 0, so it runs first in the chain.
        ArrayList<InputFilter> inputFilters=new ArrayList<>(Arrays.asList(editOutletName.getFilters()));
		inputFilters.add(0, new FirstAlphabetCapsInputFilter());
		InputFilter[] inputFiltersArray=new InputFilter[inputFilters.size()];
		inputFilters.toArray(inputFiltersArray);
		editOutletName.setFilters(inputFiltersArray);
        // The retailer name field gets the same array, which replaces whatever filters it had with
        // the outlet field's filters plus the capitalising one.
        editRetailerName.setFilters(inputFiltersArray);


		editOutletName.addTextChangedListener(new TextWatcher () {
			String changed="";
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Any change to the outlet name marks the form as edited.
				editFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		editMobileNo1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		editMobileNo2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		editEmailId.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		editDOB.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		editDOA.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				editFlag = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		editLocationCat
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Show selected spinner item
						String locationCat = editLocationCat.getSelectedItem()
								.toString().trim();
						// Compares with the stored record only when one exists; for example,
						// stored "A" against a new selection "B" sets isFlag to "1" and saves
						// IS_EDITED as "1". Selecting the same value does not reset the flag to
						// "0".
						if (retailerList != null && !retailerList.isEmpty()) {
							if (!retailerList.get(0).getLocationCategory()
									.equalsIgnoreCase(locationCat)) {
								isFlag = "1";
								PreferenceUtils.setStringPreference(
										getActivity(), "IS_EDITED", isFlag);

							}
						}

						// Every selection marks the tab as not updated and saves the chosen
						// position as text, for example "2", under LOCATION_CAT.
						isUpdated = false;
						PreferenceUtils.setStringPreference(getActivity(),
								"LOCATION_CAT", "" + position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		editLocalLang.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Show selected spinner item
				String localLang = editLocalLang.getSelectedItem()
						.toString().trim();
				// A language different from the stored record's language, compared without case,
				// sets IS_EDITED to "1".
				if (retailerList != null && !retailerList.isEmpty()) {
					if (!localLang.equalsIgnoreCase(retailerList.get(0)
							.getLocalLanguage())) {
						isFlag = "1";
						PreferenceUtils.setStringPreference(getActivity(),
								"IS_EDITED", isFlag);

					}
				}

				// Saves the current location category position under LOCATION_CAT again, so that
				// preference follows this listener as well.
				isUpdated = false;
				PreferenceUtils.setStringPreference(getActivity(),
						"LOCATION_CAT", "" + editLocationCat.getSelectedItemPosition());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Replaces the fragment-level click listener set earlier; tapping the button now runs only
		// the validation chain.
		btnAddRetailerDetaisTab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("AddNewRetailerPersonalFragment","Add Retailer Details");
				/*
				 * Calling params validation to correct them before moving to
				 * the next step.
				 */
				validatePersonalDetails();
			}
		});
		// The anniversary row shows only for "Yes", and radioValue tracks the choice that
		// validatePersonal later copies into newRtr.
		radioGroupMaritalStatus
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_married_yesAdd) {
							radioValue = "Yes";
							layoutDOA.setVisibility(View.VISIBLE);
						} else if (checkedId == R.id.radio_married_noAdd) {

							radioValue = "No";
							layoutDOA.setVisibility(View.GONE);
						}
					}
				});

		// The geocode lookup runs only when a network is available; offline, the location views
		// stay empty until the edit dialog or a stored record fills them.
		if (NetworkUtil.isConnected(getContext()))
			getDataFromAPI();
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so every widget and adapter exists before the stored values are
		// loaded into them.
		retailerCode = PreferenceUtils.getStringPreference(context, context
				.getResources().getString(R.string.retailer_code));

		referenceCode = PreferenceUtils.getStringPreference(context, context
				.getResources().getString(R.string.pref_referenceNo));

		rtrDTO = new RetailerDTO();
		retailerList = getRetailerDetails();
		// Source order: stored database record first, then newRtr from an earlier pass, and
		// otherwise nothing to preselect, so isPageLoaded is set at once.
		if (retailerList != null && retailerList.size() > 0) {
			rtrDTO = retailerList.get(0);
			loadRetailerPersonalDetails(rtrDTO);
		} else {
			if (newRtr != null) {
				loadRetailerPersonalDetails(newRtr);
			} else
				isPageLoaded = true;
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		// Only the two calendar buttons reach this handler; other ids fall through with no action.
		int id = v.getId();
		if (id == R.id.image_calender_dob_add) {
		    Utilities.setTrackingInfo("AddNewRetailerPersonalFragment","DOB ADD");
			popupDOB();
		} else if (id == R.id.image_calender_doa_add) {
			Utilities.setTrackingInfo("AddNewRetailerPersonalFragment","DOA ADD");
			popupDOA();
		}

	}

	/**
	 * Shows the birth-date picker, which writes into the static editDOB field.
	 */
	private void popupDOB() {
		SelectDateBirthFragment dateOfBirthFragment = new SelectDateBirthFragment();
		dateOfBirthFragment.show(getFragmentManager(), "Date Of Birth");
	}

	/**
	 * Shows the anniversary picker, which writes into the static editDOA field.
	 */
	private void popupDOA() {
		SelectDateAnniversaryFragment dateOfAniversaryFragment = new SelectDateAnniversaryFragment();
		dateOfAniversaryFragment.show(getFragmentManager(),
				"Date Of Anniversary");
	}

	/**
	 * The current location alert; locationAlert checks it to avoid stacking a second alert while
	 * one is showing.
	 */
	AlertDialog alertDialog = null;
	GPSTracker gps;
	ProgressDialog progressDialog;

	/**
	 * Reads the current location and sends it, with the stored otp and the base URL resource, as a
	 * geocode request. If location cannot be read, the tracker's settings alert is shown instead.
	 */
	private void getDataFromAPI() {
		gps = new GPSTracker(this.getContext());
		if (gps.canGetLocation()) {
			String latitude = String.valueOf(gps.getLatitude());
			String longitude = String.valueOf(gps.getLongitude());
			// The progress dialog is created once and reused on later calls, such as the retry
			// from locationAlert.
			if (this.progressDialog == null) {
				this.progressDialog = new ProgressDialog(getContext());
			}
			// The presenter gets this fragment as its view contract; the geocode result is handled
			// in showData under REQUEST_TYPE_GEOCOD.
			DTRViewOrderPresenter presenter = new DTRViewOrderPresenter(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.progress_bar_msg));
			HashMap<String, String> params = new HashMap<>();
			params.put("latitude", latitude);
			params.put("longitude", longitude);
			params.put("otp", PreferenceUtils.getStringPreference(getContext(),
					"otp"));
			params.put("baseurl", getResources()
					.getString(R.string.url_base).trim());
			// The request type string is what showData matches to route the response to the
			// location views.
			presenter.startProcess(params, REQUEST_TYPE_GEOCOD);
		} else {
			gps.showSettingsAlert();
		}

	}


	@Override
	public void onTabChanged(String tabId) {
		// Tab ids must be numeric strings: "0" gives mCurrentTab 1, and a non-numeric id throws
		// NumberFormatException.
		int i = Integer.valueOf(tabId);
		mCurrentTab = i + 1;
	}

	/*
	 * Validation for various mobile types
	 */
	private boolean validateMobileNo(String mobileNo) {
		boolean status = false;
		if (mobileNo == null) {
			status = false;
			return status;
		} else {
			// Called from checkMobileNumber only with 13-character input, so index 3 exists. The
			// last ten characters are checked: their first digit must be 6 to 9, and they must not
			// be that digit repeated ten times.
			String mobileString = mobileNo.substring(3);
			// For example, 0009876543210 has '9' at index 3, and 9876543210 is not 9999999999, so
			// status becomes true. A first digit such as '5' falls to default and gives false.
			switch (mobileNo.charAt(3)) {
			case '6':
				if (mobileString.equalsIgnoreCase("6666666666"))
					status = false;
				else
					status = true;
				break;
			case '7':
				if (mobileString.equalsIgnoreCase("7777777777"))
					status = false;
				else
					status = true;
				break;
			case '8':
				if (mobileString.equalsIgnoreCase("8888888888"))
					status = false;
				else
					status = true;
				break;
			case '9':
				if (mobileString.equalsIgnoreCase("9999999999"))
					status = false;
				else
					status = true;
				break;
			default:
				status = false;
				break;

			}
			// A space anywhere in the last ten characters overrides an earlier true.
			if (mobileString.contains(" ")) {
				status = false;
			}

		}
		return status;
	}

	/*
	 * Checks the mobile number with valid length and with different number
	 * formats
	 */
	private boolean checkMobileNumber(String mobileNo) {
		if (mobileNo == null) {
			return false;
		} else {
			// Only lengths 10 and 13 can pass: 10 characters go to Utilities.validateMobileNumber,
			// 13 characters go to validateMobileNo, and 11, 12 or anything outside 10 to 13 return
			// false.
			if (mobileNo.length() > 9 && mobileNo.length() < 14) {

				if (mobileNo.length() == 10) {
					if (Utilities.validateMobileNumber(mobileNo)) {
						return true;
					} else {
						return false;
					}
				} else if (mobileNo.length() == 13) {
					if (validateMobileNo(mobileNo)) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/*
	 * Validates the entered personal details of the retailer.
	 */
	public void validatePersonalDetails() {
		// Values are trimmed here, so leading or trailing spaces never count toward the length
		// checks in checkMobileNumber.
		String telNo1 = editMobileNo1.getText().toString().trim();
		String telNo2 = editMobileNo2.getText().toString().trim();
		String emailId = editEmailId.getText().toString().trim();
		// Both branches run the same validation; when nothing was typed since the last success,
		// focus is also moved back to the outlet name afterward.
		if (editFlag)
			validatePersonal(telNo1, telNo2, emailId);
		else {
			validatePersonal(telNo1, telNo2, emailId);
			editOutletName.requestFocus();
		}
	}

	/*
	 * Validates each personal detail in turn and, when all are valid, stores
	 * them in newRtr and moves to the next tab.
	 */
	private void validatePersonal(String telNo1, String telNo2, String emailId) {
		/*
		 * Check for outlet name
		 */
		if (editOutletName.getText() == null
				|| StringUtils.isBlank(editOutletName.getText().toString())
				|| Utilities.hasNumbersOnly(editOutletName.getText().toString())) {
			// Each failed check shows one toast and focuses its field, so the user sees one
			// problem at a time in the order the checks appear.
			Utilities.showShortToast(context, context.getResources().getString(
					R.string.toast_enter_outlet_name));
			editOutletName.requestFocus();
		}
		/*
		 * Retailer name validation should not be null or empty
		 */
		else if (editRetailerName.getText() == null
				|| StringUtils.isBlank(editRetailerName.getText().toString())
				|| Utilities.hasNumbersOnly(editRetailerName.getText().toString())) {
			Utilities.showShortToast(context, context.getResources().getString(
					R.string.toast_enter_rtr_name));
			editRetailerName.requestFocus();
		}
		/*
		 * Retailer Mobile no 1 should not be null or empty
		 */
		else if (!telNo1.equalsIgnoreCase("")) {
			// Mobile 1 is required and must pass checkMobileNumber; an empty mobile 1 falls to the
			// last else with its own toast.
			if (!checkMobileNumber(telNo1)) {
				Utilities.showShortToast(context, context.getResources()
						.getString(R.string.toast_invalid_mobile1));
				editMobileNo1.requestFocus();
			} else if (checkMobileNumber(telNo2) || StringUtils.isBlank(telNo2)) {
				/*
				 * Email validation
				 */
				if (Utilities.isValidEmail(emailId)) {
					// A date of birth is required; the text comes from SelectDateBirthFragment.
					if (editDOB.getText() != null
							&& !StringUtils.isBlank(editDOB.getText()
									.toString())) {
						// An anniversary date is required only when the married-yes button is
						// checked; with married-no checked this check passes whatever editDOA
						// holds.
						if ((radioMarriedYes.isChecked()
								&& editDOA.getText().toString() != null && !StringUtils
									.isBlank(editDOA.getText().toString()))
								|| radioMarriedNo.isChecked()) {
							if (editRetailerAddress.getText() != null
									&& !StringUtils.isBlank(editRetailerAddress
											.getText().toString())) {
                                // An address made of numbers only is rejected, so at least one
                                // non-digit character is needed.
                                if (Utilities.hasNumbersOnly(editRetailerAddress
                                        .getText().toString().trim())) {

                                    Utilities.showShortToast(this.context, "Please enter valid address");
                                } else {
                                    // Each read-only location view must be non-empty and not
                                    // numbers only. A blank one toasts and returns early, and a
                                    // numbers-only one toasts and stops the chain.
                                    if(TextUtils.isEmpty(editStateView.getText().toString().trim())) {
                                    	Utilities.showShortToast(this.context,"Please enter address as state" + " is blank.");
										return;
                                    }
                                    if (Utilities.hasNumbersOnly(editStateView
                                            .getText().toString().trim())) {
                                        Utilities.showShortToast(this.context,
                                                "Please enter "
                                                        + "address" + " as "
                                                        + "state" + " is invalid.");
                                    } else {
										if(TextUtils.isEmpty(editDistrictView.getText().toString().trim())) {
											Utilities.showShortToast(this.context,"Please enter address as district" + " is blank.");
											return;
										}
                                        if (Utilities.hasNumbersOnly(editDistrictView
                                                .getText().toString().trim())) {

                                            Utilities.showShortToast(this.context,
                                                    "Please enter "
                                                            + "address" + " as "
                                                            + "district" + " is invalid.");
                                        } else {
											if(TextUtils.isEmpty(editTehsilView.getText().toString().trim())) {
												Utilities.showShortToast(this.context,"Please enter address as tehsil" + " is blank.");
												return;
											}
                                            if (Utilities.hasNumbersOnly(editTehsilView
                                                    .getText().toString().trim())) {

                                                Utilities.showShortToast(this.context,
                                                        "Please enter "
                                                                + "address" + " as "
                                                                + "tehsil" + " is invalid.");

                                            } else {

												if(TextUtils.isEmpty(editTownView.getText().toString().trim())) {
													Utilities.showShortToast(this.context,"Please enter address as town" + " is blank.");
													return;
												}
                                                if (Utilities.hasNumbersOnly(editTownView
                                                        .getText().toString().trim())) {
                                                    Utilities.showShortToast(this.context,
                                                            "Please enter "
                                                                    + "address" + " as "
                                                                    + "town" + " is invalid.");
                                                } else {
                                                    // A missing pincode opens locationAlert, whose
                                                    // button repeats the geocode lookup, instead of a
                                                    // toast.
                                                    if (!Utilities.isNotNullOrEmpty(editPincodeView.getText()
                                                            .toString())) {
                                                        locationAlert(getContext(),"Please enter address as pincode" + " is blank.");
                                                    } else {
                                                        Long pincode = null;
                                                        try {
                                                            // A pincode of 0 or below opens the same alert and
                                                            // returns. Text that does not parse as a long is
                                                            // only logged, and validation carries on with that
                                                            // text.
                                                            pincode = Long.parseLong(editPincodeView.getText().toString());

                                                            if (pincode == null || pincode <= 0) {
                                                                locationAlert(getContext(),"Please enter address as pincode" + " is blank.");
                                                                return;
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                        }
                                                        // Both spinners must be off their placeholder
                                                        // entries, which sit at position 0 in each adapter.
                                                        if (editLocationCat.getSelectedItem() == null
                                                                || editLocationCat
                                                                .getSelectedItem()
                                                                .toString()
                                                                .trim()
                                                                .equalsIgnoreCase(
                                                                        getResources()
                                                                                .getString(
                                                                                        R.string.dd_select_location_category))) {
                                                            Utilities.showShortToast(
                                                                    context,
                                                                    context.getResources()
                                                                            .getString(
                                                                                    R.string.dd_select_location_category));
                                                            editLocationCat.requestFocus();
                                                        }
                                                        /*
                                                         * Check for location local
                                                         * language spinner
                                                         */
                                                        else if (editLocalLang
                                                                .getSelectedItem() == null
                                                                || editLocalLang
                                                                .getSelectedItem()
                                                                .toString()
                                                                .trim()
                                                                .equalsIgnoreCase(
                                                                        getResources()
                                                                                .getString(
                                                                                        R.string.dd_select_local_language))) {
                                                            Utilities.showShortToast(
                                                                    context,
                                                                    context.getResources()
                                                                            .getString(
                                                                                    R.string.dd_select_local_language));
                                                            editLocalLang.requestFocus();
                                                        } else {
                                                            // From here every check has passed; a fresh
                                                            // RetailerDTO replaces newRtr so no value from an
                                                            // earlier pass is kept.
                                                            newRtr = new RetailerDTO();
                                                            if (newRtr != null) {
                                                                // Only the retailer name gets its first letter
                                                                // uppercased; the outlet name is stored as typed and
                                                                // trimmed.
                                                                newRtr.setRetailerName(convertToUpperCase(editRetailerName
                                                                        .getText()
                                                                        .toString()
                                                                        .trim()));
                                                                newRtr.setOutletName(editOutletName
                                                                        .getText()
                                                                        .toString()
                                                                        .trim());
                                                                newRtr.setRetailerMobile1(editMobileNo1
                                                                        .getText()
                                                                        .toString()
                                                                        .trim());
                                                                newRtr.setRetailerMobile2(editMobileNo2
                                                                        .getText()
                                                                        .toString()
                                                                        .trim());
                                                                newRtr.setEmailId(editEmailId
                                                                        .getText()
                                                                        .toString()
                                                                        .trim());
                                                                // The date of birth is converted from the dd-MM-yyyy
                                                                // text built by the picker into the database format
                                                                // by DateTimeParser.
                                                                newRtr.setDob(DateTimeParser
                                                                        .dBDateNoTimeFormat(
                                                                                getActivity(),
                                                                                editDOB.getText()
                                                                                        .toString()
                                                                                        .trim()));
                                                                // Anniversary is converted like the birth date for
                                                                // "Yes" and stored as empty for "No"; a blank
                                                                // radioValue leaves both marital fields unset.
                                                                if (radioValue != null
                                                                        && StringUtils
                                                                        .isNotBlank(radioValue)) {
                                                                    if (radioValue
                                                                            .equalsIgnoreCase("Yes")) {
                                                                        Log.i("MARITAL STATUS  ",
                                                                                "In Load Yes");
                                                                        newRtr.setMaritalStatus(radioValue);
                                                                        newRtr.setAnniversaryDate(DateTimeParser
                                                                                .dBDateNoTimeFormat(
                                                                                        AddNewRetailerPersonalFragment.this
                                                                                                .getActivity(),
                                                                                        editDOA.getText()
                                                                                                .toString()
                                                                                                .trim()));
                                                                    } else if (radioValue
                                                                            .equalsIgnoreCase("No")) {
                                                                        Log.i("MARITAL STATUS  ",
                                                                                "In Load No");
                                                                        newRtr.setMaritalStatus(radioValue);
                                                                        newRtr.setAnniversaryDate("");
                                                                    }
                                                                }
                                                                newRtr.setAddress(editRetailerAddress
                                                                        .getText()
                                                                        .toString()
                                                                        .trim());
                                                                // The five location values are taken from the
                                                                // read-only views as they stand, whether they came
                                                                // from geocoding, the stored record or the edit
                                                                // dialog.
                                                                newRtr.setTehsil(String
                                                                        .valueOf(editTehsilView
                                                                                .getText()));
                                                                newRtr.setTown(String
                                                                        .valueOf(editTownView
                                                                                .getText()));
                                                                newRtr.setState(String
                                                                        .valueOf(editStateView
                                                                                .getText()));
                                                                newRtr.setDistrict(String
                                                                        .valueOf(editDistrictView
                                                                                .getText()));
                                                                newRtr.setPincode(String
                                                                        .valueOf(editPincodeView
                                                                                .getText()));
                                                                newRtr.setLocationCategory(editLocationCat
                                                                        .getSelectedItem()
                                                                        .toString()
                                                                        .trim());
                                                                newRtr.setLocalLanguage(editLocalLang
                                                                        .getSelectedItem()
                                                                        .toString()
                                                                        .trim());
                                                            }

                                                            Log.d("TAG",
                                                                    "FIRST STEP PERSONAL DETAILS COMPLETED....");
                                                            // Clears the edit marker and marks the tab updated
                                                            // before moving on.
                                                            editFlag = false;
                                                            isUpdated = true;
                                                            // The host tab host is switched to index 1 and then
                                                            // told to select the second tab.
                                                            AddNewRetailerFragment.mTabHost
                                                                    .setCurrentTab(1);

                                                            AddNewRetailerFragment
                                                                    .selectSecondTab();
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
							} else {
								Utilities.showShortToast(context, context
										.getResources().getString(
												R.string.toast_enter_address));
								editRetailerAddress.requestFocus();

							}
						} else {
							Utilities.showShortToast(
									context,
									context.getResources().getString(
											R.string.toast_enter_doa));
						}
					} else {
						Utilities.showShortToast(
								context,
								context.getResources().getString(
										R.string.toast_enter_dob));

					}
				} else {
					Utilities.showShortToast(context, context.getResources()
							.getString(R.string.toast_invalid_emailId));
					editEmailId.requestFocus();
				}
			}
			/*
			 * Checks mobile2 validation or leave it empty
			 */
			else {
				Utilities.showShortToast(context, context.getResources()
						.getString(R.string.toast_invalid_mobile2));
				editMobileNo2.requestFocus();

			}
		} else {
			Utilities.showShortToast(context, context.getResources().getString(
					R.string.toast_enter_mobile));
			editMobileNo1.requestFocus();

		}
	}

	/**
	 * Confirmation dialog: yes pops this fragment's back stack entry and no only cancels the
	 * dialog. Its local alertDialog hides the field of the same name, so locationAlert's tracking
	 * is not affected.
	 */
	private void showAlertConfirmExit() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		alertDialogBuilder.setView(inflater.inflate(
				R.layout.alert_confirm_exit, null));
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(getResources().getString(
				R.string.button_text_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						AddNewRetailerPersonalFragment.this.getActivity()
								.getSupportFragmentManager().popBackStack();
					}
				});
		alertDialogBuilder.setNegativeButton(getResources().getString(
				R.string.button_text_no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Presenter errors are ignored here; hideProgress and showMessage are the only other feedback
	 * paths.
	 */
	@Override
	public void onError(Exception t) {

	}



	/**
	 * No validation text is supplied to the presenter.
	 */
	@Override
	public HashMap<String, String> validationText() {
		return null;
	}

	/**
	 * Returns an empty string for null or empty input; otherwise only the first character may
	 * change.
	 */
	private String convertToUpperCase(String word) {
		String processedWord = "";
		if (word == null || word.equalsIgnoreCase("")) {

			return processedWord;
		}

		char c[] = word.toCharArray();
		// Lowercase first characters are shifted by the distance between 'a' and 'A' (32), so
		// "shop" becomes "Shop", while "Shop" or "1shop" are returned unchanged.
		if (c[0] >= 'a' && c[0] <= '{') {
			c[0] = (char) (c[0] - ('a' - 'A'));
		}
		processedWord = String.valueOf(c);

		return processedWord;

	}

	private void filterLocationCategory(ArrayList<String> locationCat) {
		arrayLocCatValues = new ArrayList<>();
		arrayLocCatValues.clear();

		// A null list and an empty list give the same result, a spinner with only the placeholder.
		boolean isValuesFetchedSuccessfully = locationCat != null;

		if (isValuesFetchedSuccessfully && !locationCat.isEmpty()
				&& locationCat.size() > 0) {
			// Sorts the preference list in place, then puts the placeholder at index 0 ahead of
			// the sorted values.
			Collections.sort(locationCat);
			arrayLocCatValues.add(0, getResources().getString(
					R.string.dd_select_location_category));
			arrayLocCatValues.addAll(locationCat);
		} else {
			arrayLocCatValues.add(getResources().getString(
					R.string.dd_select_location_category));
		}
	}

	/**
	 * Like filterLocationCategory, but without sorting, so languages keep their stored order after
	 * the placeholder.
	 */
	private void filterLocalLanguage(ArrayList<String> locallong) {
		addNewLangValues = new ArrayList<>();
		addNewLangValues.clear();

		boolean isValuesFetchedSuccessfully = locallong != null;

		if (isValuesFetchedSuccessfully && !locallong.isEmpty()
				&& locallong.size() > 0) {
			addNewLangValues.add(0, getResources().getString(
					R.string.dd_select_local_language));
			addNewLangValues.addAll(locallong);
		} else {
			addNewLangValues.add(getResources().getString(
					R.string.dd_select_local_language));
		}
	}

	/**
	 * Fills the form from a record. Spinners are set only for values found past the placeholder,
	 * and the five location views only for non-empty values, so empty fields in the record keep
	 * what the view already shows.
	 */
	private void loadRetailerPersonalDetails(RetailerDTO rtrDto) {
		editOutletName.setText(rtrDto.getOutletName());

		editRetailerName.setText(rtrDto.getRetailerName());

		editMobileNo1.setText(rtrDto.getRetailerMobile1());

		editMobileNo2.setText(rtrDto.getRetailerMobile2());

		editEmailId.setText(rtrDto.getEmailId());
		// Dates are stored in database format and turned back into the display format with
		// DateTimeParser.uiDateNoTimeFormat.
		if (rtrDto.getDob() != null && !StringUtils.isBlank(rtrDto.getDob()))
			editDOB.setText(DateTimeParser.uiDateNoTimeFormat(getActivity(),
					rtrDto.getDob()));
		// A non-blank anniversary date is taken to mean married, so the yes button is checked and
		// the anniversary row shown; otherwise the row is hidden and its text cleared.
		if (rtrDto.getAnniversaryDate() != null
				&& !StringUtils.isBlank(rtrDto.getAnniversaryDate())) {
			radioMarriedYes.setChecked(true);
			radioMarriedNo.setChecked(false);
			layoutDOA.setVisibility(View.VISIBLE);
			if (rtrDto.getAnniversaryDate() != null
					&& !StringUtils.isBlank(rtrDto.getAnniversaryDate()))
				editDOA.setText(DateTimeParser.uiDateNoTimeFormat(
						getActivity(), rtrDto.getAnniversaryDate()));
		} else {
			layoutDOA.setVisibility(View.GONE);
			editDOA.setText("");
		}
		editRetailerAddress.setText(rtrDto.getAddress().trim());
		if (rtrDto.getLocationCategory() != null
				&& !StringUtils.isBlank(rtrDto.getLocationCategory())) {
			// getPosition returns -1 for an unknown value and 0 for the placeholder; only a result
			// above 0 changes the selection.
			int spinnerPosition = dataAdapter.getPosition(rtrDto
					.getLocationCategory());
			if (spinnerPosition > 0)
				editLocationCat.setSelection(spinnerPosition);

		}
		if (rtrDto.getLocalLanguage() != null
				&& !StringUtils.isBlank(rtrDto.getLocalLanguage())) {
			int spinnerPosition = languageAdapter.getPosition(rtrDto
					.getLocalLanguage());
			if (spinnerPosition > 0)
				editLocalLang.setSelection(spinnerPosition);
		}

		// The location views are written last, after the spinners, and each only when the record
		// holds a non-empty value.
		if (rtrDto.getState() != null
				&& !rtrDto.getState().trim().equalsIgnoreCase("")) {
			editStateView.setText(rtrDto.getState().trim());
		}
		if (rtrDto.getDistrict() != null
				&& !rtrDto.getDistrict().equalsIgnoreCase("")) {
			editDistrictView.setText(rtrDto.getDistrict().trim());
		}
		if (rtrDto.getTown() != null && !rtrDto.getTown().equalsIgnoreCase("")) {
			editTownView.setText(rtrDto.getTown().trim());
		}
		if (rtrDto.getTehsil() != null
				&& !rtrDto.getTehsil().equalsIgnoreCase("")) {
			editTehsilView.setText(rtrDto.getTehsil().trim());
		}
		if (rtrDto.getPincode() != null
				&& !rtrDto.getPincode().equalsIgnoreCase("")) {
			editPincodeView.setText(rtrDto.getPincode().trim());
		}
	}

	public ArrayList<RetailerDTO> getRetailerDetails() {
		retailerCode = PreferenceUtils.getStringPreference(getActivity(),
				getResources().getString(R.string.retailer_code));
		// A missing or blank retailer code returns null, which every caller treats the same as "no
		// stored record".
		if (retailerCode == null || StringUtils.isBlank(retailerCode))
			return null;
		RetailerDataLoader dataloader = new RetailerDataLoader(getActivity());

		// Queries rows whose retailer_code equals the stored code, passing the code as a selection
		// argument rather than joining it into the clause.
		ArrayList<RetailerDTO> retailerList = dataloader
				.read("retailer_code = ? ", new String[] { retailerCode },
						null, null, null);

		return retailerList;
	}

	/*
	 * Clears the state list and fills it with the static state list.
	 */
	private void filterState() {
		// Rebuilds the state list as the placeholder followed by the static state list.
		arraylistStates = new ArrayList<String>();
		arraylistStates.clear();
		arraylistStates.add("Select State");
		arraylistStates.addAll(CityStatesCategoryDTO.getListState());
	}

	/*
	 * Fills the district list with the static list if no state is given, or
	 * with the districts of the given state from the database.
	 */
	private void filterDistrict(String state) {
		arraylistDistrict = new ArrayList<String>();
		// With no state, districts fall back to the full static list; with a state, the database
		// is opened, queried for that state's districts and closed again.
		if (state == null) {
			arraylistDistrict.clear();

			arraylistDistrict.add("Select District");
			arraylistDistrict.addAll(CityStatesCategoryDTO.getListDistrict());
		} else {
			DatabaseAccess databaseObj = DatabaseAccess.getInstance(context);
			databaseObj.open();
			arraylistDistrict.clear();
			arraylistDistrict.add("Select District");
			arraylistDistrict.addAll(databaseObj.getDistrict(state));
			databaseObj.close();

		}
	}

	/*
	 * Fills the town list with the static list if no tehsil is given, or with
	 * the towns of the given district and tehsil from the database.
	 */
	private void filterTown(String district, String tehsil) {
		// Refills arraylistTown in place, so that list must already exist, as it does once the
		// edit dialog's onSuccess has run. A null tehsil gives the full static town list, and
		// otherwise the database towns for the district and tehsil.
		if (tehsil == null) {
			arraylistTown.clear();
			arraylistTown.add("Select Town");
			arraylistTown.addAll(CityStatesCategoryDTO.getListTown());
		} else {
			DatabaseAccess databaseObj = DatabaseAccess.getInstance(context);
			databaseObj.open();
			arraylistTown.clear();
			arraylistTown.add("Select Town");
			arraylistTown.addAll(databaseObj.getTown(district, tehsil));
			databaseObj.close();

		}
	}

	/*
	 * Retain the TehsilList if no tehsil is selected, or clear and add tehsil
	 * list according to the District.
	 */
	private void filterTehsil(String district) {
		// Refills arraylistTehsil in place, so the list must already exist. A null district
		// appends the full static tehsil list after the placeholder.
		if (district == null) {
			arraylistTehsil.clear();
			arraylistTehsil.add("Select Tehsil");
			arraylistTehsil.addAll(CityStatesCategoryDTO.getListTehsil());
		} else {
			DatabaseAccess databaseObj = DatabaseAccess.getInstance(context);
			databaseObj.open();
			arraylistTehsil.clear();
			arraylistTehsil.add("Select Tehsil");
			// Changing the district also resets the town list to its placeholder and refreshes the
			// town adapter, so a town from the old district cannot stay selected.
			arraylistTown.clear();
			arraylistTown.add("Select Town");
			townDataAdapter.notifyDataSetChanged();
			arraylistTehsil.addAll(databaseObj.getTehsil(district));

			databaseObj.close();

		}
	}

	/*
	 * Fills the pincode list with the pincodes of the given district from the
	 * database.
	 */
	private void filterPincode(String district) {
		// Assigns a new list, so callers must attach a new adapter. Tehsil and town are passed as
		// null, which limits the query to the district alone.
		arraylistPincode = new ArrayList<String>();
		DatabaseAccess databaseObj = DatabaseAccess.getInstance(context);
		databaseObj.open();
		arraylistPincode.clear();
		arraylistPincode.add("Select Pincode");
		arraylistPincode.addAll(databaseObj.getPincode(district, null, null));
		databaseObj.close();
	}

	/*
	 * Fills the pincode list with the static list if no town is given, or
	 * with the pincodes of the given district, tehsil and town from the
	 * database.
	 */
	private void filterPincode(String district, String tehsil, String town) {
		// Also assigns a new list. A null town gives the full static pincode list, and otherwise
		// the database pincodes for district, tehsil and town.
		arraylistPincode = new ArrayList<String>();
		if (town == null) {
			arraylistPincode.clear();
			arraylistPincode.add("Select Pincode");
			arraylistPincode.addAll(CityStatesCategoryDTO.getListPincode());
		} else {
			DatabaseAccess databaseObj = DatabaseAccess.getInstance(context);
			databaseObj.open();
			arraylistPincode.clear();
			arraylistPincode.add("Select Pincode");
			arraylistPincode.addAll(databaseObj.getPincode(district, tehsil,
					town));
			databaseObj.close();
		}

	}

	@Override
	public void showData(Object object, String requestType) {
		int c0 = -1;
		// The hash switch is followed by an equals check, so c0 becomes 0 only when requestType is
		// exactly REQUEST_TYPE_GEOCOD; any other type leaves -1 and does nothing. A null
		// requestType throws here.
		switch (requestType.hashCode()) {
			case -79287106:
				if (requestType.equals(REQUEST_TYPE_GEOCOD)) {
					c0 = 0;
				}
				break;
			default:
				break;
		}

		switch (c0) {
			case 0:
				try {
					// The response object is turned into a JSON tree, so its fields can be read by
					// name whatever class the presenter returned.
					Gson gson = new Gson();
					JsonElement jsonElement = gson.toJsonTree(object);
					JsonObject jsonObject = jsonElement.getAsJsonObject();
					// The Error value is read as JSON text with quotes removed; only the text
					// "false", in any case, counts as success.
					String isSuccess =
							jsonObject.get("Error").toString()
									.replace("\"", "");
					if (isSuccess != null
							&& isSuccess.equalsIgnoreCase("false")) {
						// The Data object is parsed into RetailerGeoCodeData, and each of its
						// non-null fields is trimmed and written to the matching read-only view.
						JsonObject resJsonObj = jsonObject
								.getAsJsonObject("Data");
						RetailerGeoCodeResponse.RetailerGeoCodeData
								retailerGeoCodeData = new Gson().fromJson(
										resJsonObj.toString(),
										RetailerGeoCodeResponse.RetailerGeoCodeData.class);

						if (retailerGeoCodeData.getState() != null) {
							editStateView
							.setText(retailerGeoCodeData
									.getState().trim());
						}
						if (retailerGeoCodeData.getDistrict() != null) {
							editDistrictView.setText(retailerGeoCodeData
									.getDistrict().trim());
						}
						if (retailerGeoCodeData.getPincode() != null) {
							editPincodeView.setText(retailerGeoCodeData
									.getPincode().trim());
						}
						if (retailerGeoCodeData.getTown() != null) {
							editTownView.setText(retailerGeoCodeData
									.getTown().trim());
						}
						if (retailerGeoCodeData.getTehsil() != null) {
							editTehsilView.setText(retailerGeoCodeData
									.getTehsil().trim());
						}
					} else {
						// When Error is not "false", the Msg field's JSON text is shown as a long
						// toast.
						showMessage(jsonObject.get("Msg").toString());
					}
				} catch (Exception e) {
					// Any parsing failure, such as a missing Error or Data field, is logged and
					// the location views are left as they were.
					e.printStackTrace();
				}
				break;
		}
	}

	@Override
	public void showProgress() {
		// The progress dialog exists only after getDataFromAPI has run at least once, hence the
		// null guard here and in hideProgress.
		if (progressDialog != null)
			progressDialog.show();
	}

	@Override
	public void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public void showMessage(String message) {
		// Messages from the presenter and failed geocode responses are shown as long toasts.
		Utilities.showLongToast(getContext(), message);
	}

	public void locationAlert(Context ctx, String message) {
		// Only one location alert shows at a time: a new one is built when none exists or the last
		// one has closed.
		if (alertDialog == null || !alertDialog.isShowing()) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					ctx);
			LayoutInflater li = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View promptsView = li.inflate(R.layout.alert_auto_logout, null);
			TextView textView = (TextView) promptsView.findViewById(R.id.text);
			TextView textViewTitle = (TextView) promptsView
					.findViewById(R.id.text_view_dialogTitle);
			PaperButton btnAutoLogoutOk = (PaperButton) promptsView
					.findViewById(R.id.button_alert_dashboard_auto_logout_ok);
			textView.setText(message);
			textViewTitle.setText("Alert");
			// setup a dialog window
			alertDialogBuilder.setView(promptsView);
			alertDialogBuilder.setCancelable(false);

			btnAutoLogoutOk.setText("Capture Location");

			// The button closes the alert, clears the field so a later call can build a new one,
			// and repeats the geocode lookup.
			btnAutoLogoutOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					alertDialog = null;
					getDataFromAPI();
				}
			});

			alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}


	/**
	 * Builds CityStatesCategoryDTO in the background behind a non-cancelable spinner dialog, then
	 * hands it to the callback on the UI thread. A constructor failure is logged and onSuccess is
	 * not called. init must be called before execution, because onPreExecute
	 * needs the context.
	 */
	public static class ParseAsync extends AsyncTask<String, Void, Void> {
		/**
		 * Set by init before execution; dto holds the built city data, or null after a failure.
		 */
		Context context;
		CityCallback callback;
		ProgressDialog progress;
		ProgressDialog parentProgress;
		CityStatesCategoryDTO dto;

		/**
		 * Must be called before executeOnExecutor, since onPreExecute and doInBackground both use
		 * context.
		 */
		public void init(Context context, CityCallback callback) {
			this.context = context;
			this.callback = callback;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built on the UI thread before the background work starts, and dismissed in
			// onPostExecute.
			progress = new ProgressDialog(this.context);
			progress.setMessage(context.getResources().getString(
					R.string.progress_bar_msg));
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// The input params are ignored; all work is building the DTO from the context, and
				// failure leaves dto null.
				dto = new CityStatesCategoryDTO(context);
			} catch (Exception e) {
				Log.e("ParseAsync", "Failed to build city data", e);
				dto = null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed first, so the callback runs with the spinner gone whether or
			// not data was built.
			if (progress != null && progress.isShowing())
				progress.dismiss();
			if (this.callback != null && dto != null)
				this.callback.onSuccess(dto);
		}
	}

	/**
	 * Builds a picker opened on today with no date-set listener attached and today as the latest
	 * allowed date.
	 */
	public static class SelectDateFragment extends DatePickerFragment {
		private Calendar today;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog dialog = new DatePickerDialog(getActivity(), null,
					year, month, day);
			// setMaxDate blocks picking any day after today.
			dialog.getDatePicker().setMaxDate(new Date().getTime());
			return dialog;
		}


	}

	/**
	 * Birth-date picker that opens on today, blocks future days and writes the chosen date into
	 * the static editDOB field.
	 */
	public static class SelectDateBirthFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog dateOfBirthDialog = new DatePickerDialog(getActivity(), this, year,
					month, day);
			// Future dates are blocked here; today itself is still pickable and is rejected in
			// populateSetDate.
			dateOfBirthDialog.getDatePicker().setMaxDate(new Date().getTime());
			return dateOfBirthDialog;
		}

		/**
		 * DatePicker months run from 0, so one is added to get the calendar month used in the
		 * text.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Do something with the date chosen by the user
			populateSetDate(year, month + 1, day);
		}

		/**
		 * Writes the date as dd-MM-yyyy, zero-padding single-digit days and months. The four
		 * branches cover every pairing of day and month above or below 10.
		 */
		private void populateSetDate(int year, int month, int day) {

			// Today's date is rejected as date of birth.

			Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int currentMonth = calendar.get(Calendar.MONTH);
			int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
			String dateOfBirth = "";
			// A date equal to today is rejected in every branch; the comparison adds one to
			// Calendar.MONTH because month here is already 1-based.
			if (day > 9 && month > 9) {
				if (day == currentDay && month == currentMonth + 1
						&& year == currentYear) {
					Utilities.showShortToast(getActivity(),
							"Cannot select todays date for DOB");
				} else {
					dateOfBirth = day + "-" + month + "-" + year;

					editDOB.setText(dateOfBirth);
				}
			} else if (day <= 9 && month <= 9) {
				if (day == currentDay && month == currentMonth + 1
						&& year == currentYear) {
					Utilities.showShortToast(
							getActivity(),
							getResources().getString(
									R.string.toast_invalid_dob_current));
				} else {
					// For example, day 5 and month 3 become "05-03-" followed by the year.
					dateOfBirth = String.valueOf(0) + String.valueOf(day) + "-"
							+ String.valueOf(0) + String.valueOf(month) + "-"
							+ year;

					editDOB.setText(dateOfBirth);
				}
			} else if (day <= 9 && month > 9) {
				if (day == currentDay && month == currentMonth + 1
						&& year == currentYear) {
					Utilities.showShortToast(
							getActivity(),
							getResources().getString(
									R.string.toast_invalid_dob_current));
				} else {

					dateOfBirth = String.valueOf(0) + String.valueOf(day) + "-"
							+ month + "-" + year;

					editDOB.setText(dateOfBirth);
				}
			} else if (day > 9 && month <= 9) {
				if (day == currentDay && month == currentMonth + 1
						&& year == currentYear) {
					Utilities.showShortToast(
							getActivity(),
							getResources().getString(
									R.string.toast_invalid_dob_current));
				} else {
					// Day 15 and month 3 become "15-03-" followed by the year; only the month gets
					// a leading zero.
					dateOfBirth = day + "-" + String.valueOf(0) + String.valueOf(month) + "-"
							+ year;
					editDOB.setText(dateOfBirth);
				}
			}

		}
	}

	/**
	 * Anniversary picker that opens on today with no date limit and writes the chosen date into
	 * the static editDOA field.
	 */
	public static class SelectDateAnniversaryFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		/**
		 * The zero-based picker month is made 1-based before formatting.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Do something with the date chosen by the user
			populateSetDate(year, month + 1, day);
		}

		/**
		 * Uses the same zero-padded dd-MM-yyyy format as the birth date, but accepts any date,
		 * today included.
		 */
		private void populateSetDate(int year, int month, int day) {

			String doaDate = "";
			if (day > 9 && month > 9) {
				doaDate = day + "-" + month + "-" + year;

				editDOA.setText(doaDate);
			} else if (day <= 9 && month <= 9) {

				doaDate = String.valueOf(0) + String.valueOf(day) + "-"
						+ String.valueOf(0) + String.valueOf(month) + "-"
						+ year;
				editDOA.setText(doaDate);
			} else if (day <= 9 && month > 9) {

				// Day 7 and month 11 become "07-11-" followed by the year.
				doaDate = String.valueOf(0) + String.valueOf(day) + "-" + month
						+ "-" + year;

				editDOA.setText(doaDate);
			} else if (day > 9 && month <= 9) {
				doaDate = day + "-" + String.valueOf(0) + String.valueOf(month)
						+ "-" + year;

				editDOA.setText(doaDate);
			}

		}

	}
}
