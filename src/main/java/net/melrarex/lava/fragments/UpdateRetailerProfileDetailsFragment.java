/*
 * Shows and edits one retailer's profile: whether finance is available and from which companies,
 * the consultant and shop manager types, and whether the outlet is exclusive to one mobile brand
 * or carries several. onCreateView binds the views and the brand spinner, then
 * loadRetailerProfileDetails reads the record for the retailer code stored in preferences and
 * fills the widgets from it. The save button leads to validateProfileDetails, which re-reads that
 * record, copies in the brand fields, runs isValidNewFields to collect and check the finance,
 * consultant and manager values, and writes the first record back through RetailerDataLoader.
 * Multi-value fields are stored as comma-separated strings. splitvalue turns them into lists, and
 * listToString and the finance dialog join lists back into strings.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.FinanceStubs;
import net.melrarex.lava.adapters.MultipleFilterAdapter;
import net.melrarex.lava.adapters.SelectedFinanceCompanyAdapter;
import net.melrarex.lava.adapters.SlabsAdapter;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.SlabsDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.SlabsDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class UpdateRetailerProfileDetailsFragment extends Fragment implements View.OnClickListener {

	private String fragmentId;
	private String activityId;
	public static int totalSlabVolume = 0;
	public static int totalSlabValue = 0;
	public static int totalAvgMonthlySale = 0;
	private static final String TAG = UpdateRetailerProfileDetailsFragment.class
			.getSimpleName();

	private Context ctx;
	private EditText etFinanceList;
	private ImageButton ibSelectFinanceCompanies;
	boolean isEdited = false;
	private RadioGroup rgFinanceCompany;
	private Spinner spSelectConsultant;
	private Spinner spSelectShopManager;
	private ArrayAdapter<String> daysAdapter, exclusiveAdapter;
	/**
	 * Placeholder put at position 0 of the consultant spinner; isValidNewFields rejects a save
	 * while it is still selected.
	 */
	private String firstConsultant = "Select Consultant Type";
	private String firstShopManager = "Select Manager Type";
	/**
	 * Filled by isValidNewFields from the finance text field, then copied into the record; empty
	 * means the finance status is saved as "no".
	 */
	String selectedCompanies = "";
	/**
	 * Set from the spinners' selected text in isValidNewFields and copied into the record only
	 * when validation passes.
	 */
	String selectedShopManager = "";
	String selectedConsultant = "";
	private LinearLayout llFinanaceAvaialable;
	private RadioButton rbFinanceNo;
	EditText editMobileBrands;
	/**
	 * Label text of the brand radio button checked most recently; written by the brand radio
	 * listener.
	 */
	String value;
	String brandType;
	Dialog dialog;
	private String todaysDate;
	private RadioButton rbFinanceYes;
	private ArrayList<RetailerDTO> retailerList;
	/**
	 * Set from preferences by getRetailerDetails and getSlabDetails; validateProfileDetails will
	 * not save while it is null.
	 */
	String retailerCode;
	ArrayList<String> arrayOutletType;
	ArrayList<String> arrayDays;
	ArrayList<String> arrayWeeklyOff;
	ArrayList<String> arrayOutlets;
	ArrayList<String> arrayProductsSold;
	ArrayList<String> arrayPromoters;
	ArrayList<String> arrayMobileBrands;
	RadioGroup radioGroupMobileBrands;
	ArrayList<String> arrayMonthSaleSlabs;
	ArrayList<CheckBox> arrayCheckBoxes;
	/**
	 * Rebuilt by setFilter on each opening of the brand dialog; the dialog's OK button reads the
	 * current selection from it.
	 */
	MultipleFilterAdapter filterAdapter;
	ListView linearPromoterFilter;
	private TextView textviewFilterTitle;
	/**
	 * Replaced with a new list on each splitvalue call, so lists returned earlier are not changed
	 * by later calls.
	 */
	private ArrayList<String> filterItem;
	private ArrayList<String> filteredItemProductsSold;

	private ArrayList<String> filteredItemPromoters;

	private ArrayList<String> filteredItemTypeOfOutlet;
	/**
	 * Starts from the stored brands, is passed to the brand dialog as its preselection, and is
	 * replaced by the dialog's selection when OK is pressed.
	 */
	private ArrayList<String> filteredItemMobileBrands;
	ListView listViewSlabs;
	SlabsAdapter slabAdapter, slabIndustryAdapter;
	ImageButton selectMobileBrandsMultiple;
	View scrollLayout;
	LinearLayout layoutExclusiveOutlet, layoutMultiBrandOutlet;
	RadioButton radioExclusive, radioMultiBrand;
	Spinner spinnerExclusiveOutlet;
	/**
	 * Either "Exclusive Outlet" or "Multi Brand Outlet". While it is null or blank, a save leaves
	 * the record's brand type and brands as they were read.
	 */
	String radioValue;
	PaperButton saveButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both ids are simple class names; getActivity is non-null here because onCreate runs
		// while the fragment is attached.
		this.fragmentId = getClass().getSimpleName();
		this.activityId = getActivity().getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view to the
		// container.
		scrollLayout = inflater.inflate(
				R.layout.fragment_update_retailer_profile, null);
		// Kept for getRetailerDetails, which builds its data loader and shows its toast with this
		// context.
		ctx = getActivity();
		Utilities.setTrackingInfo(TAG, "");
		arrayCheckBoxes = new ArrayList<>();
		retailerList = new ArrayList<>();
		brandType = new String();
		etFinanceList = (EditText) scrollLayout
				.findViewById(R.id.edit_selected_company);
		ibSelectFinanceCompanies = (ImageButton) scrollLayout
				.findViewById(R.id.ib_select_finance_company);
		rgFinanceCompany = (RadioGroup) scrollLayout
				.findViewById(R.id.radioGroup);
		spSelectConsultant = (Spinner) scrollLayout
				.findViewById(R.id.spinner_consultant);
		spSelectShopManager = (Spinner) scrollLayout
				.findViewById(R.id.spinner_shop_manager);
		llFinanaceAvaialable = (LinearLayout) scrollLayout
				.findViewById(R.id.ll_finance_available);
		rbFinanceYes = (RadioButton) scrollLayout
				.findViewById(R.id.radioButton1);
		Format formatter;
		// Today's date in the default time zone, formatted as a four-digit year, then month and
		// day, separated by hyphens.
		formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		todaysDate = formatter.format(date);
		editMobileBrands = (EditText) scrollLayout
				.findViewById(R.id.editMobileBrands);
		spinnerExclusiveOutlet = (Spinner) scrollLayout
				.findViewById(R.id.spinnerExclusiveOutlet);
		radioExclusive = (RadioButton) scrollLayout
				.findViewById(R.id.radio_exclusive);
		radioMultiBrand = (RadioButton) scrollLayout
				.findViewById(R.id.radio_multi_brand);
		layoutExclusiveOutlet = (LinearLayout) scrollLayout
				.findViewById(R.id.layoutExclusiveOutlet);
		layoutMultiBrandOutlet = (LinearLayout) scrollLayout
				.findViewById(R.id.layoutMultiBrandOutlet);

		filteredItemPromoters = new ArrayList<>();
		filteredItemTypeOfOutlet = new ArrayList<>();
		filteredItemMobileBrands = new ArrayList<>();
		selectMobileBrandsMultiple = (ImageButton) scrollLayout
				.findViewById(R.id.imageButtonMobileBrandsMultiple);
		saveButton =(PaperButton) scrollLayout.findViewById(R.id.btnSaveDetails);
		radioGroupMobileBrands = (RadioGroup) scrollLayout
				.findViewById(R.id.radioGroupMobileBrands);

		arrayMobileBrands = new ArrayList<>();
		arrayMonthSaleSlabs = new ArrayList<>();
		// Both master lists are read from preferences under keys held in string resources,
		// replacing the empty lists created just above.
		arrayMobileBrands = PreferenceUtils.getArrayStringPreference(getActivity(),
				getActivity().getResources().getString(R.string.master_mobile_brands));

		arrayMonthSaleSlabs = PreferenceUtils.getArrayStringPreference(getActivity(),
				getActivity().getResources().getString(R.string.master_monthly_sale_slabs));

		// Creating adapter for spinner
		daysAdapter = new ArrayAdapter<>(getActivity(),
				android.R.layout.simple_spinner_item, arrayWeeklyOff);

		// Drop down layout style - list view with radio button
		daysAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Must be built before loadRetailerProfileDetails runs, because restoring an exclusive
		// outlet looks up the stored brand's position in this adapter.
		exclusiveAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrayMobileBrands);
		exclusiveAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerExclusiveOutlet.setAdapter(exclusiveAdapter);


		saveButton.setOnClickListener(this);
		// Runs before the brand radio listener is attached below, so restoring the saved brand type
		// sets radioValue itself, and a save then stores the brands shown for that type. If
		// loading throws, the view is still returned with its default state.
		try {

			loadRetailerProfileDetails();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Opens a multi-select dialog over the master brand list, preselecting
		// filteredItemMobileBrands. On OK the selection is sorted, joined and written into the
		// brand text field, which a later save reads for a multi-brand outlet.
		selectMobileBrandsMultiple.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Utilities.setTrackingInfo(TAG, "Select Mobile Brand");
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						LayoutInflater inflater = getActivity()
								.getLayoutInflater();
						View view = inflater.inflate(
								R.layout.alert_retailers_filter, null);
						builder.setView(view);
						builder.setCancelable(false);
						linearPromoterFilter = (ListView) view
								.findViewById(R.id.listview_filter);
						textviewFilterTitle = (TextView) view
								.findViewById(R.id.text_view_FilterTitle);
						LinearLayout emptyview = (LinearLayout) view
								.findViewById(R.id.layoutNoDropDownValue);
						textviewFilterTitle
								.setText("SELECT MOBILE BRANDS");
						// With no master brands the empty view is shown and setFilter is skipped,
						// so filterAdapter is not rebuilt; the OK handler repeats this check so it
						// never reads the adapter in that case.
						if (arrayMobileBrands != null
								&& !arrayMobileBrands.isEmpty()) {
							// set filter list
							emptyview.setVisibility(View.GONE);
							setFilter(arrayMobileBrands,
									filteredItemMobileBrands);
						} else {// Show emptyview
							emptyview.setVisibility(View.VISIBLE);
						}

						builder.setView(view);
						builder.setCancelable(false);
						builder.setNeutralButton(
								getResources().getString(
										R.string.button_text_ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();

										if (arrayMobileBrands != null
												&&
												!arrayMobileBrands.isEmpty()) {
											filteredItemMobileBrands = filterAdapter
													.getArray();
											setMultipleBrands(filteredItemMobileBrands);

										}
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});

		// Keeps radioValue and the two brand panels in step with the checked button, so a save
		// stores either the spinner choice or the text field, whichever panel is showing.
		radioGroupMobileBrands
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The button is found through the group's checked id, and its label goes
						// into value.
						RadioButton mBtn = (RadioButton) scrollLayout
								.findViewById(radioGroupMobileBrands
										.getCheckedRadioButtonId());

						value = mBtn.getText().toString();
						if (checkedId == R.id.radio_exclusive) {
							radioValue = "Exclusive Outlet";
							layoutExclusiveOutlet.setVisibility(View.VISIBLE);
							layoutMultiBrandOutlet.setVisibility(View.GONE);
						} else if (checkedId == R.id.radio_multi_brand) {
							radioValue = "Multi Brand Outlet";
							layoutExclusiveOutlet.setVisibility(View.GONE);
							layoutMultiBrandOutlet.setVisibility(View.VISIBLE);
						}
					}
				});

		return scrollLayout;

	}



	/**
	 * Output lands in the text field that validateProfileDetails saves as the brands of a
	 * multi-brand outlet.
	 */
	private void setMultipleBrands(ArrayList<String> filteredItemMobile) {
		String brandsList = listToString(filteredItemMobile);
		editMobileBrands.setText(brandsList);
	}

	/**
	 * Sorts the caller's list in place, then joins it with ", ". For example, ["Beta", "Alpha"]
	 * becomes "Alpha, Beta". An empty list gives "".
	 */
	public static String listToString(ArrayList<String> items) {
		Collections.sort(items);
		String temp = "";
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == items.get(0))
				temp += items.get(i);
			else
				temp += ", " + items.get(i);
		}
		return temp;
	}

	/**
	 * The cast means the host activity must be a DashboardActivity; any other host throws
	 * ClassCastException.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((DashboardActivity) getActivity()).showAlert = true;
		// The root view has to be focusable and focused, or it would not receive the back key
		// through the OnKeyListener below.
		getView().setFocusableInTouchMode(true);
		getView().setFocusable(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on key release opens one dialog per press, and returning true stops
				// the default back handling, so leaving goes through the confirmation dialog.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					showAlertConfirmExit();

					return true;
				}
				return false;
			}
		});
	}


	// reads the synced slabs of the current retailer
	private ArrayList<SlabsDTO> getSlabDetails() {
		retailerCode = PreferenceUtils.getStringPreference(getActivity(),
				getResources().getString(R.string.retailer_code));
		ArrayList<SlabsDTO> slabList = null;
		if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
			SlabsDataLoader sDataLoader = new SlabsDataLoader(getActivity());
			// Only slab rows that already carry a serverId are read. The result is null when no
			// retailer code is stored, and otherwise whatever the loader returns.
			slabList = sDataLoader.read("retailerCode = ? "
					+"AND serverId IS NOT NULL ",
					new String[] { retailerCode }, null, null, null);
		}
		return slabList;
	}



	@Override
	public void onClick(View v) {
		// Only the save button is registered with this listener in the shown code.
		switch (v.getId()) {
		case R.id.btnSaveDetails:
			Utilities.setTrackingInfo(TAG, "Save");
			validateProfileDetails();
			break;
		}
	}

	/**
	 * Every save starts from a fresh read of the stored record, so edits reach the database only
	 * through the widgets. The first record for the code is the one written.
	 */
	private void validateProfileDetails() {

		// update retailerInfo table with new one
		if (retailerList != null) {
			retailerList.clear();
		}
		retailerList = getRetailerDetails();

		if (retailerList != null && !retailerList.isEmpty()
				&& retailerCode != null) {

			// Brand fields are copied before validation runs. If validation fails, the changed
			// record is simply not written, and the next save reads the record again.
			if (radioValue != null && StringUtils.isNotBlank(radioValue)) {
				if (radioValue.equalsIgnoreCase("Exclusive Outlet")) {
					Log.i("BRAND  ", "In Load Exclusive");
					retailerList.get(0).setMobileBrandsType(radioValue);
					// If the exclusive spinner has no selection, for example with an empty master
					// list, the record keeps its stored brands.
					if (spinnerExclusiveOutlet.getSelectedItem() != null)
						retailerList.get(0).setMobileBrands(spinnerExclusiveOutlet.getSelectedItem().toString());

				} else if (radioValue.equalsIgnoreCase("Multi Brand Outlet")) {
					Log.i("BRAND  ", "In Load Multi");
					retailerList.get(0).setMobileBrandsType(radioValue);
					retailerList.get(0).setMobileBrands(editMobileBrands.getText().toString());
				}

			}
			// Must run before the finance and manager fields are copied, because isValidNewFields
			// is what sets selectedCompanies, selectedConsultant and selectedShopManager.
			if (!isValidNewFields()) {
				return;
			}

			// finance status

			if (!selectedCompanies.isEmpty()) {
				retailerList.get(0).setFinanceAvailabilityStatus("yes");
			} else {
				retailerList.get(0).setFinanceAvailabilityStatus("no");
			}

			retailerList.get(0).setFinanceList(selectedCompanies);
			retailerList.get(0).setFinanceConsultant(selectedConsultant);
			retailerList.get(0).setShopManager(selectedShopManager);
			retailerList.get(0).setOffline("true");
			RetailerDataLoader rDataLoader = new RetailerDataLoader(getActivity());
			long updateStatus = rDataLoader.update(retailerList.get(0));
			// A success toast is shown only when the loader reports a positive count; otherwise
			// nothing is shown.
			if (updateStatus > 0) {
				Utilities.showLongToast(getActivity(),
						getResources().getString(R.string.toast_profile_details_updated));
			}

		}
	}

	/**
	 * Checks run in a fixed order: finance companies, then consultant, then shop manager. The
	 * first failure shows a toast and returns false, so at most one message appears per save.
	 */
	private boolean isValidNewFields() {
		int selectedId = rgFinanceCompany.getCheckedRadioButtonId();
		// finance available radio

		selectedShopManager = spSelectShopManager.getSelectedItem().toString();
		selectedConsultant = spSelectConsultant.getSelectedItem().toString();

		// radioButton1 is the finance "yes" button (rbFinanceYes). Any other state, including no
		// button checked, saves an empty company list.
		if (selectedId == R.id.radioButton1) {

			selectedCompanies = etFinanceList.getText().toString();
			if (selectedCompanies.isEmpty()) {
				Toast.makeText(getContext(), "Please enter finance companies",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			selectedCompanies = "";
		}

		if (selectedConsultant.equals(firstConsultant)) {
			Toast.makeText(getContext(), "Please select consultant type",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (selectedShopManager.equals(firstShopManager)) {
			Toast.makeText(getContext(), "Please select shop manager type",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/*
	 * Loading retailer details from Table
	 */

	private void loadRetailerProfileDetails() {

		// If no record is found, the widgets keep their layout defaults and the spinners get no
		// adapters. When the retailer code itself is missing, getRetailerDetails has already shown
		// a toast.
		retailerList = getRetailerDetails();

		if (retailerList != null && retailerList.size() > 0) {

			// Each stored comma-separated field is turned into a list; a null or empty field keeps
			// the list the field already held.
			if (retailerList.get(0).getProductsSold() != null
					&& !retailerList.get(0).getProductsSold().isEmpty()) {
				filteredItemProductsSold = splitvalue(retailerList.get(0)
						.getProductsSold());
			}

			if (retailerList.get(0).getPromoters() != null
					&& !retailerList.get(0).getPromoters().isEmpty()) {

				filteredItemPromoters = splitvalue(retailerList.get(0)
						.getPromoters());

			}

			if (retailerList.get(0).getTypeOfOutlet() != null
					&& !retailerList.get(0).getTypeOfOutlet().isEmpty()) {
				filteredItemTypeOfOutlet = splitvalue(retailerList.get(0)
						.getTypeOfOutlet());
			}


			// Any exception while reading the brands is logged, and the initial empty brand list
			// is kept.
			try{
				if (retailerList.get(0).getMobileBrands() != null
						&& !retailerList.get(0).getMobileBrands().isEmpty()) {
					filteredItemMobileBrands = splitvalue(retailerList.get(0)
							.getMobileBrands());
				}
			}catch (Exception e){
				Log.i(TAG, "Mobile Brands not in data base");
			}


			// finance load
			if (retailerList.get(0).getFinanceAvailabilityStatus() != null
					&& retailerList.get(0).getFinanceAvailabilityStatus()
					.equals("yes")) {
				rbFinanceYes.setChecked(true);
				if (retailerList.get(0).getFinanceList() == null) {
					etFinanceList.setText("");
				} else {
					etFinanceList.setText(retailerList.get(0).getFinanceList());
				}
				llFinanaceAvaialable.setVisibility(View.VISIBLE);
			}

			ArrayList<String> arrayConsultantName = PreferenceUtils
					.getArrayStringPreference(
							getActivity(),
							getActivity().getResources().getString(
									R.string.master_consultant));
			// sort the consultants

			Collections.sort(arrayConsultantName, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
				}
			});
			// load consultant
			arrayConsultantName.add(0, firstConsultant);

			ArrayAdapter<String> consultantAdapter = new ArrayAdapter<>(
					getActivity(), android.R.layout.simple_spinner_item,
					arrayConsultantName);

			// dropdown layout style
			consultantAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			spSelectConsultant.setAdapter(consultantAdapter);

			// retrive selected consultatn
			if (retailerList.get(0).getFinanceConsultant() != null) {
				String selectedConsultant = retailerList.get(0)
						.getFinanceConsultant();
				// getPosition gives -1 for an unknown name and 0 for the placeholder; both leave
				// the placeholder selected, so the user must choose again before saving.
				int temp = consultantAdapter.getPosition(selectedConsultant);
				if (temp > 0) {
					spSelectConsultant.setSelection(temp);
				}
			}

			// load shop manager
			ArrayList<String> arrayShopManagerType = PreferenceUtils
					.getArrayStringPreference(
							getActivity(),
							getActivity().getResources().getString(
									R.string.master_shop_managed));
			// sort the shopmnger

			Collections.sort(arrayShopManagerType, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
				}
			});
			arrayShopManagerType.add(0, firstShopManager);

			// Creating adapter for spinner
			ArrayAdapter<String> shopManagedAdapter = new ArrayAdapter<>(
					getActivity(), android.R.layout.simple_spinner_item,
					arrayShopManagerType);

			// dropdown layout style
			shopManagedAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			spSelectShopManager.setAdapter(shopManagedAdapter);

			// retrive selected shopmanager
			if (retailerList.get(0).getShopManager() != null) {
				String selectedShopManager = retailerList.get(0)
						.getShopManager();
				// Same lookup as for the consultant: an unknown or placeholder value leaves
				// "Select Manager Type" selected.
				int temp = shopManagedAdapter.getPosition(selectedShopManager);
				if (temp > 0) {
					spSelectShopManager.setSelection(temp);
				}
			}

			// Choosing "no" also clears the company text, so switching back to "yes" starts with
			// an empty list that validation will reject until it is filled.
			rgFinanceCompany.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.radioButton1) {
						llFinanaceAvaialable.setVisibility(View.VISIBLE);
					} else if (checkedId == R.id.radioButton2) {
						llFinanaceAvaialable.setVisibility(View.GONE);
						etFinanceList.setText("");
					}

				}

			});

			// stub array for company listview

			ibSelectFinanceCompanies.setOnClickListener(new View.OnClickListener() {
				// Builds one selectable entry per company in the master finance list, preselected
				// from the current text, and on OK rewrites the text from the checked entries
				// only.
				@Override
				public void onClick(View v) {
					ArrayList<String> arrayCompanyName = PreferenceUtils
							.getArrayStringPreference(getActivity(),
									getActivity().getResources().getString(
											R.string.master_finance_company));
					final ArrayList<FinanceStubs> financeStubsArrayList = new ArrayList<>();

					// Preselection matches whole comma-separated entries of the field's current text.
					String companyList = etFinanceList.getText().toString();
					ArrayList<String> selectedNames = new ArrayList<>();
					for (String name : companyList.split(",")) {
						selectedNames.add(name.trim());
					}
					// Names in the text that are not in the master list get no entry, so they are
					// dropped when OK rebuilds the text.
					for (String companyName : arrayCompanyName) {
						FinanceStubs stub = new FinanceStubs();
						if (selectedNames.contains(companyName)) {
							stub.setSelected(true);
						}
						stub.setCompanyName(companyName);
						financeStubsArrayList.add(stub);

					}
					// sort by company name
					Collections.sort(financeStubsArrayList,
							new Comparator<FinanceStubs>() {
								@Override
								public int compare(FinanceStubs lhs,
												   FinanceStubs rhs) {
									return lhs.getCompanyName().compareTo(
											rhs.getCompanyName());
								}
							});

					// custom dialog

					final Dialog dialog = new Dialog(getActivity());
					LayoutInflater LayoutInflaterAndroid = getActivity()
							.getLayoutInflater();
					final View dialogView = LayoutInflaterAndroid.inflate(
							R.layout.select_company_dialog, null);

					// A window feature must be requested before setContentView, which is called
					// further down.
					dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
					dialog.setCancelable(true);
					// The back key can dismiss the dialog, but a touch outside it cannot.
					dialog.setCanceledOnTouchOutside(false);
					ListView listViewCompanies = (ListView) dialogView
							.findViewById(R.id.list_view_companies);
					TextView tvOk = (TextView) dialogView
							.findViewById(R.id.tv_ok);
					SelectedFinanceCompanyAdapter adapter = new SelectedFinanceCompanyAdapter(
							getContext(), financeStubsArrayList);
					listViewCompanies.setAdapter(adapter);

					tvOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// For checked companies A and B the buffer becomes "A, B, "; removing
							// the last comma leaves "A, B " with a trailing space, which the
							// preselection trim handles. With none checked, lastIndexOf returns -1
							// and the field is set to "".
							StringBuffer sb = new StringBuffer();
							for (FinanceStubs pd : financeStubsArrayList) {
								if (pd.isSelected()) {
									sb.append(pd.getCompanyName()).append(", ");
								}
							}
							int lastIndexOfComma = sb.lastIndexOf(",");
							if (lastIndexOfComma > 0) {
								sb.deleteCharAt(lastIndexOfComma);
							}
							etFinanceList.setText(sb);
							dialog.dismiss();
						}
					});
					dialog.setContentView(dialogView);
					dialog.show();

				}
			});



			// Mobile brand outlet

			brandType = retailerList.get(0).getMobileBrandsType();
			if (brandType != null && StringUtils.isNotBlank(brandType)) {
				Log.i("BRAND TYPE ", "In Load " + retailerList.get(0).getMobileBrandsType());
				radioValue = brandType;
				if (brandType.equalsIgnoreCase("Exclusive Outlet")) {
					Log.i("BRAND  ", "In Load Exclusive");
					radioExclusive.setChecked(true);
					radioMultiBrand.setChecked(false);
					layoutExclusiveOutlet.setVisibility(View.VISIBLE);
					layoutMultiBrandOutlet.setVisibility(View.GONE);
					if (retailerList.get(0).getMobileBrands() != null
							&& !retailerList.get(0).getMobileBrands().isEmpty()) {

						// Position 0 is not applied, but the spinner already shows item 0 by
						// default, so a brand stored in the first position still appears selected.
						int temp = exclusiveAdapter.getPosition(retailerList.get(0).getMobileBrands());
						if (temp > 0) {
							spinnerExclusiveOutlet.setSelection(temp);
						}
					}
				} else if (brandType.equalsIgnoreCase("Multi Brand Outlet")) {
					Log.i("BRAND  ", "In Load Multi");
					radioMultiBrand.setChecked(true);
					radioExclusive.setChecked(false);
					layoutMultiBrandOutlet.setVisibility(View.VISIBLE);
					layoutExclusiveOutlet.setVisibility(View.GONE);
					if (retailerList.get(0).getMobileBrands() != null
							&& !retailerList.get(0).getMobileBrands().isEmpty()) {
						editMobileBrands.setText(retailerList.get(0).getMobileBrands());
					}
				}

			}

		}



	}

	/**
	 * Splits on the exact two-character separator ", ". For example, "Alpha, Beta" becomes [Alpha,
	 * Beta], while "Alpha,Beta" stays a single item.
	 */
	private ArrayList<String> splitvalue(String filterString)

	{
		filterItem = new ArrayList<>();
		String[] filter = filterString
				.split(", ");
		// copy the split values into the list
		for (String aFilter : filter) {
			filterItem.add(aFilter);
		}
		Log.i(" ", "" + filterItem);

		return filterItem;
	}

	/**
	 * Returns null when no retailer code is stored (after a toast) or when the read throws. It
	 * also refreshes retailerCode, which validateProfileDetails checks afterwards.
	 */
	private ArrayList<RetailerDTO> getRetailerDetails() {
		ArrayList<RetailerDTO> retailerDetails = null;
		try {
			retailerCode = PreferenceUtils.getStringPreference(getActivity(),
					getResources().getString(R.string.retailer_code));
			if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {

				RetailerDataLoader rDataLoader = new RetailerDataLoader(ctx);
				retailerDetails = rDataLoader.read(
						"retailer_code = ? ",
						new String[] { retailerCode }, null, null, null);
			} else {
				Utilities.showLongToast(ctx, "Retailer is not available");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retailerDetails;
	}

	private void setFilter(ArrayList<String> listitems,
						   ArrayList<String> filteredItems) {
		// linearPromoterFilter must already be bound to the open dialog's list view; the brand
		// dialog binds it just before calling this.
		filterAdapter = new MultipleFilterAdapter(getActivity(),
				android.R.layout.simple_list_item_1, listitems, filteredItems);

		linearPromoterFilter.setAdapter(filterAdapter);
	}

	/**
	 * The dialog cannot be dismissed by back or outside touch. "Yes" pops the top back stack
	 * entry, and "No" just closes the dialog.
	 */
	private void showAlertConfirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.alert_confirm_exit, null);
		builder.setView(view);
		builder.setCancelable(false);
		builder.setPositiveButton(
				getResources().getString(R.string.button_text_yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().getSupportFragmentManager().popBackStack();
					}
				});
		builder.setNegativeButton(
				getResources().getString(R.string.button_text_no),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Does nothing for a null or empty list; otherwise each slab is updated on its own and each
	 * result is logged.
	 */
	private void updateSlabs(ArrayList<SlabsDTO> slabList) {
		if (slabList != null && !slabList.isEmpty()) {
			SlabsDataLoader loader = new SlabsDataLoader(getActivity());
			for (int i = 0; i < slabList.size(); i++) {
				long isUpdated = loader.update(slabList.get(i));
				Log.i("LOGG>>>", "IS UPATED _  " + isUpdated);
			}

		}
	}
}
