/*
 * Shows one product return, one model within it and that model's checked IMEIs, all read through
 * local data loaders using keys saved in preferences. onCreateView reads the return number, model
 * number and color, binds the views, then calls loadSelectedReturnDetail, loadSelectedModelDetail
 * and loadIMEIDetails in that order. The model step sets selectedItemName and
 * selectedItemCategory, which the IMEI query uses as filters, so it must run before the IMEI step.
 * Each get method returns null when its key is blank or the loader finds no rows. Each load method
 * then leaves its views as the layout defines them.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ReturnsIMEIDetailAdapter;
import net.melrarex.lava.dataloaders.ReturnsDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dto.ReturnsDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class ReturnsIMEIDetailsFragment extends Fragment {

	TextView textReturnsQuantity, textReturnsDate, textReturnsRetailer,
			textReturnsTotalValue, textReturnsStatus, textReturnsNo,
			textModelName, textModelQuantity, textModelTotalValue;
	PaperButton paperButtonClose, paperButtonAccept, paperButtonReject;
	LinearLayout layoutParticularOrderDetail, layoutButtonsAcceptReject,layoutDummy,linearLayoutReturnsOutlet;
	/**
	 * roleFlag comes from preferences and decides the outlet row's visibility. selectedItemName
	 * and selectedItemCategory are set by loadSelectedModelDetail and passed by getIMEIDetails as
	 * query arguments.
	 */
	String roleFlag, selectedItemName, selectedItemCategory;
	ArrayList<ReturnsModelDTO> arraylistModels;
	ArrayList<ReturnsIMEIDTO> arrayIMEI;
	ListView listViewIMEI;
	ArrayList<ReturnsDTO> arrayListReturns;
	/**
	 * Read from preferences on every onCreateView. keyModelColor uses the literal key
	 * "color_value" rather than a string resource.
	 */
	String keyReturnsNo, keyReturnsModelNo,keyModelColor;
	Context cntx;
	ReturnsIMEIDetailAdapter imeiAdapter;
	/**
	 * Integer argument checked against 3 in loadSelectedReturnDetail. Bundle.getInt gives 0 when
	 * the key is absent, which counts as not opened from the retailer profile.
	 */
	private int fromRtrProfile;
	private String fragmentId; // Simple class name of this fragment
	private String activityId; // Simple class name of the hosting activity

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes the root view focusable in touch mode and gives it focus, so key events are
		// delivered to this fragment's view.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {


		((DashboardActivity)getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_return_request));
		((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));


		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_returns_imei_details,container, false);
		Utilities.setTrackingInfo("ReturnsIMEIDetailsFragment","");

		cntx = this.getActivity();

		// All three lists are recreated each time the view is built, so rows from an earlier view
		// are not reused.
		arraylistModels = new ArrayList<ReturnsModelDTO>();
		arrayListReturns = new ArrayList<ReturnsDTO>();
		arrayIMEI = new ArrayList<ReturnsIMEIDTO>();

		keyReturnsNo = PreferenceUtils.getStringPreference(getActivity(),
				this.getResources().getString(R.string.key_returns_no));
		keyReturnsModelNo = PreferenceUtils.getStringPreference(getActivity(),
				this.getResources().getString(R.string.key_returns_model_no));
		keyModelColor = PreferenceUtils.
				getStringPreference(getActivity(), "color_value");

		roleFlag = PreferenceUtils.getStringPreference(cntx,
				this.getResources().getString(R.string.user_role));

		listViewIMEI = (ListView) view.findViewById(R.id.list_returns_imeis);
		layoutParticularOrderDetail = (LinearLayout) view
				.findViewById(R.id.layout_particular_order_detail);
		layoutButtonsAcceptReject = (LinearLayout) view
				.findViewById(R.id.layout_buttons_accept_reject);
		linearLayoutReturnsOutlet = (LinearLayout)view.findViewById(R.id.linearLayoutReturnsOutletIMEIFrag);

		textReturnsNo = (TextView) view.findViewById(R.id.text_returns_no);
		textReturnsDate = (TextView) view.findViewById(R.id.text_returns_date);
		textReturnsRetailer = (TextView) view
				.findViewById(R.id.text_returns_retailer);
		textReturnsQuantity = (TextView) view
				.findViewById(R.id.text_returns_quantity);
		textReturnsTotalValue = (TextView) view
				.findViewById(R.id.text_returns_total_value);
		textReturnsStatus = (TextView) view
				.findViewById(R.id.text_returns_status);
		textModelName = (TextView) view.findViewById(R.id.textView_model_name);
		textModelQuantity = (TextView) view
				.findViewById(R.id.textView_model_quantity);
		textModelTotalValue = (TextView) view
				.findViewById(R.id.textView_model_total_value);

		// Read before the load calls because loadSelectedReturnDetail uses it to choose the outlet
		// row's visibility.
		fromRtrProfile = getArguments().getInt(getResources().getString(R.string.key_returns_from_option_menu));

		// The model step must come before the IMEI step, because it sets the item name and
		// category that the IMEI query filters on.
		loadSelectedReturnDetail();
		loadSelectedModelDetail();
		loadIMEIDetails();

		return view;
	}

	/**
	 * This method checks conditions and load the IMEI details
	 * 
	 * @return true if IMEI details were found and shown
	 */
	private boolean loadIMEIDetails() {

		arrayIMEI = new ArrayList<ReturnsIMEIDTO>();
		// The fresh list from the line above is replaced by getIMEIDetails' result, which may be
		// null.
		arrayIMEI = getIMEIDetails();
		// A null or empty result returns false without setting any adapter, so the list view stays
		// empty.
		if (arrayIMEI != null && arrayIMEI.size() > 0 && !arrayIMEI.isEmpty()) {
			imeiAdapter = new ReturnsIMEIDetailAdapter(cntx,
					android.R.layout.simple_list_item_1, arrayIMEI);
			listViewIMEI.setAdapter(imeiAdapter);
			imeiAdapter.notifyDataSetChanged();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * This method gets the IMEI details
	 * 
	 * @return the checked IMEIs of the selected model, or null if none
	 */
	private ArrayList<ReturnsIMEIDTO> getIMEIDetails() {

		ArrayList<ReturnsIMEIDTO> array = new ArrayList<ReturnsIMEIDTO>();
		ArrayList<ReturnsIMEIDTO> arrayDetailss = new ArrayList<ReturnsIMEIDTO>();

		// StringUtils.isNotBlank is false for null, "" and whitespace such as "  ". Any of these
		// returns null before the loader is created.
		if (keyReturnsModelNo == null
				|| !StringUtils.isNotBlank(keyReturnsModelNo)) {
			return null;
		}
		// Matches rows on the return number, item name, category and color, and requires
		// is_checked to equal the string "true". Only IMEIs marked as checked are listed.
		array = new ReturnsImeiDataLoader(getActivity()).read(
				"return_no = ?  AND item_name = ? AND item_category = ? AND is_checked = ? AND item_color = ? ",
				new String[] { keyReturnsNo, selectedItemName, selectedItemCategory, "true", keyModelColor },
				"item_imei_no", null, "item_imei_no");

		// Turns a null or empty loader result into null, which loadIMEIDetails treats as nothing
		// to show.
		if (array == null || array.size() <= 0) {
			return null;
		}

		if (array != null && array.size() > 0) {
			// Null rows are dropped. If every row is null, an empty list is returned, and the
			// caller's isEmpty check handles that.
			for (ReturnsIMEIDTO imei : array) {
				if (imei != null) {
					arrayDetailss.add(imei);
				}
			}
			return arrayDetailss;
		}

		return null;
	}

	/**
	 * This method loads the selected model details
	 */
	private void loadSelectedModelDetail() {

		// Only the first matching row is shown, although the query can return several rows.
		arraylistModels = getModelDetails();
		if (arraylistModels != null && !arraylistModels.isEmpty()) {
			// These two values become query arguments in getIMEIDetails.
			selectedItemName = arraylistModels.get(0).getModelName();
			selectedItemCategory = arraylistModels.get(0).getCategory();
			textModelName.setText(arraylistModels.get(0).getModelName());
			textModelQuantity.setText(arraylistModels.get(0)
					.getReturnQuantity());
			textModelTotalValue.setText(arraylistModels.get(0)
					.getModelTotalValue());
		}
	}

	/**
	 * This method gets the details of model selected
	 * 
	 * @return the selected model's details, or null if none
	 */
	private ArrayList<ReturnsModelDTO> getModelDetails() {

		ArrayList<ReturnsModelDTO> array = new ArrayList<ReturnsModelDTO>();
		ArrayList<ReturnsModelDTO> arrayDetailss = new ArrayList<ReturnsModelDTO>();

		if (keyReturnsModelNo == null
				|| !StringUtils.isNotBlank(keyReturnsModelNo)) {
			return null;
		}
		// Filters on both the return number and the model number from preferences.
		array = new ReturnsModelDataLoader(getActivity()).read(
				"return_no = ?  AND return_model_no = ?",
				new String[] { keyReturnsNo, keyReturnsModelNo }, null, null,
				"return_model_no");

		if (array == null || array.size() <= 0) {
			return null;
		}

		if (array != null && array.size() > 0) {

			for (ReturnsModelDTO model : array) {
				if (model != null) {
					arrayDetailss.add(model);
				}
			}
			return arrayDetailss;
		}
		return null;
	}

	/**
	 * This method loads the details of selected returns
	 */
	private void loadSelectedReturnDetail() {

		// Only the first returned row fills the header views.
		arrayListReturns = getReturnsDetails();

		if (arrayListReturns != null && !arrayListReturns.isEmpty()) {
			textReturnsNo.setText(arrayListReturns.get(0).getReturnsNo());

			String returnsDate = null;
			// The date is formatted and set only when it is non-blank. Otherwise textReturnsDate
			// keeps the layout's text.
			if (arrayListReturns.get(0).getReturnsDate() != null
					&& StringUtils.isNotBlank(arrayListReturns.get(0)
							.getReturnsDate())) {
				returnsDate = DateTimeParser.uiDateNoTimeFormat(cntx,
						arrayListReturns.get(0).getReturnsDate());
				textReturnsDate.setText(returnsDate);
			}

			// Hide the outlet layout for retailers and when opened from the retailer profile (3)
			if(!roleFlag.equalsIgnoreCase(cntx.getResources().getString( R.string.role_rtr))){
				// Example: a DSE user with fromRtrProfile 0 sees the row. A user with another
				// non-retailer role and fromRtrProfile 0 keeps the row's visibility from the
				// layout.
				if(fromRtrProfile>0 && fromRtrProfile==3){
//                hide
					linearLayoutReturnsOutlet.setVisibility(View.GONE);
				}else {
//                    visible
					if (roleFlag.equalsIgnoreCase(cntx.getResources().getString(R.string.role_dse))){
						linearLayoutReturnsOutlet.setVisibility(View.VISIBLE);
					}
				}
			}else{
//                hide
				linearLayoutReturnsOutlet.setVisibility(View.GONE);
			}

			// WordUtils.capitalize uppercases the first letter of each whitespace-separated word,
			// so "city mobiles" becomes "City Mobiles".
			textReturnsRetailer.setText(WordUtils.capitalize(arrayListReturns
					.get(0).getReturnsRetailer()));
			textReturnsQuantity.setText(arrayListReturns.get(0)
					.getReturnsQuantity());
			textReturnsTotalValue.setText(arrayListReturns.get(0)
					.getReturnsTotalValue());

			String returnStatus = null;
			returnStatus = WordUtils.capitalize(arrayListReturns.get(0)
					.getReturnsStatus());
			textReturnsStatus.setText(returnStatus);

		}
	}

	/**
	 * This method gets the details of particular returns from database
	 * 
	 * @return the return's details, or null if none
	 */
	private ArrayList<ReturnsDTO> getReturnsDetails() {

		ArrayList<ReturnsDTO> array = new ArrayList<ReturnsDTO>();
		ArrayList<ReturnsDTO> arrayDetailss = new ArrayList<ReturnsDTO>();

		// A blank or null return number skips the query, so no return header is filled.
		if (keyReturnsNo == null || !StringUtils.isNotBlank(keyReturnsNo)) {
			return null;
		}
		// Fetches the return rows for the saved return number.
		array = new ReturnsDataLoader(getActivity()).read(
				"return_no = ? ",
				new String[] { keyReturnsNo }, null, null,
				"return_no");

		if (array == null || array.size() <= 0) {
			return null;
		}

		if (array != null && array.size() > 0) {
			for (ReturnsDTO returns : array) {
				if (returns != null) {
					arrayDetailss.add(returns);
				}
			}
			return arrayDetailss;
		}
		return null;
	}
}
