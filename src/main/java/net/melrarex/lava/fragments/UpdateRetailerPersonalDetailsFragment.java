/*
 * Shows one retailer's personal details for editing and writes the edited contact fields back
 * through RetailerDataLoader. The retailer code comes from a stored preference; getRetailerDetails
 * uses it to read the record, loadRetailerPersonalDetails fills the fields from the first match,
 * and validatePersonalDetails re-reads the record, checks the input in a fixed order, copies the
 * edited values in and saves. The static nested dialog fragments write picked dates into the
 * static editDOB and editDOA fields, which is the only state they share with the outer fragment. A
 * Back press in the form asks for confirmation before the back stack is popped.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class UpdateRetailerPersonalDetailsFragment extends Fragment implements
		TabHost.OnTabChangeListener, View.OnClickListener {

	/**
	 * Adapter of location categories read from preferences; loadRetailerPersonalDetails looks up
	 * the saved category's position in it, so it must be set before that method runs.
	 */
	private ArrayAdapter<String> dataAdapter;
	Context context;
	public EditText editRetailerName, editOutletName,
			editMobileNo1, editMobileNo2, editEmailId, editAadharNum,
			editPANNum, editPincode;
	/**
	 * Static so the static date picker fragments can reach them without holding the outer
	 * fragment; they point at the views from the most recent onCreateView.
	 */
	public static EditText editDOB, editDOA;
	public static Spinner editLocalLang, editLocationCat;
	PaperButton btnSavePersonal;
	View layout;
	String retailerCode;
	RetailerDataLoader dataloader;
	private int mCurrentTab;
	/**
	 * Holds the records read for the stored retailer code; only the first element is shown and
	 * saved.
	 */
	private ArrayList<RetailerDTO> retailerList;
	private ArrayAdapter<String> languageAdapter;
	private String fragmentId;
	private String activityId;
	ImageButton imgCalenderDOB, imgCalenderDOA;
	ArrayList<String> arrayLocationCat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both identifiers come from runtime class simple names, so they follow the concrete
		// fragment and the host activity.
		fragmentId = this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		Utilities.setTrackingInfo("UpdateRetailerPersonalDetailsFragment", "");
		context = getActivity();
		// Inflated without a parent, so no container layout parameters are applied to the root.
		layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_update_retailer_personal, null);
		editRetailerName = (EditText) layout
				.findViewById(R.id.editRetailerName);
		editOutletName = (EditText) layout.findViewById(R.id.editOutletName);
		editMobileNo1 = (EditText) layout
				.findViewById(R.id.editRetailerMobileNo1);
		editMobileNo2 = (EditText) layout
				.findViewById(R.id.editRetailerMobileNo2);
		editEmailId = (EditText) layout.findViewById(R.id.editRetailerEmailId);
		editDOB = (EditText) layout.findViewById(R.id.editRetailerDOB);
		editDOA = (EditText) layout.findViewById(R.id.editRetailerDOA);
		editAadharNum = (EditText) layout
				.findViewById(R.id.editRetailerAadharNum);
		editPANNum = (EditText) layout.findViewById(R.id.editRetailerPANNum);
		editPincode = (EditText) layout.findViewById(R.id.editPincode);
		editLocationCat = (Spinner) layout
				.findViewById(R.id.editRetailerLocationCat);
		btnSavePersonal = (PaperButton) layout
				.findViewById(R.id.btnSavePersonalDetails);
		imgCalenderDOB = (ImageButton) layout.findViewById(R.id.image_calender_dob);
		imgCalenderDOA = (ImageButton) layout.findViewById(R.id.image_calender_doa);
		// Category names are kept as a string list preference whose key is itself a string
		// resource; they fill the location spinner.
		ArrayList<String> locationCategories = PreferenceUtils.getArrayStringPreference(getActivity(),
				getActivity().getResources().getString(
						R.string.master_location_category));
		
		// This registration routes clicks on the two calendar buttons to onClick.
		imgCalenderDOB.setOnClickListener(this);
		imgCalenderDOA.setOnClickListener(this);
		// The button's listener set further down replaces this one, so saving goes through
		// validatePersonalDetails and not through onClick.
		btnSavePersonal.setOnClickListener(this);


		dataAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, locationCategories);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editLocationCat.setAdapter(dataAdapter);
		// Runs after the spinner adapter is attached, because the saved category is matched
		// against dataAdapter.
		loadRetailerPersonalDetails();
		
		editMobileNo1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		editMobileNo2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		editEmailId.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		editDOB.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				}
		});
		
		
		editDOA.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
				}
		});
		
		
		
		
		
		

		// Replaces the earlier listener on the save button; every save starts the validation
		// chain.
		btnSavePersonal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("UpdateRetailerPersonalDetailsFragment", "Save Personal Details");
				validatePersonalDetails();
			}
		});

		return layout;
	}
	
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// The root view has to be focusable and focused to receive the key events handled by its
		// listener below.
		getView().setFocusableInTouchMode(true);
		getView().setFocusable(true);
		getView().requestFocus();
	
		// Each field gets its own key listener because a focused EditText receives Back before the
		// root view does. Returning true for both the down and the up event consumes the key, and
		// the dialog is shown only on ACTION_UP, so one press opens one dialog. The listeners are
		// set again on every resume and replace the previous ones.
		editMobileNo1.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(event.getAction() == KeyEvent.ACTION_UP){
						// Focus is cleared first so the field stops taking key events while the
						// dialog is up.
						editMobileNo1.clearFocus();
						showAlertConfirmExit();
					}
					return true;
				}else {
					
					
					return false;
				}
				
			}
		});
		
		editMobileNo2.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(event.getAction() == KeyEvent.ACTION_UP){
						editMobileNo2.clearFocus();
						showAlertConfirmExit();
					}
					return true;
				}else {
					
					
					return false;
				}
				
			}
		});
		editEmailId.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(event.getAction() == KeyEvent.ACTION_UP){
						editEmailId.clearFocus();
						showAlertConfirmExit();
					}
					return true;
				}else {
					
					
					return false;
				}
				
			}
		});
		
		editDOB.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(event.getAction() == KeyEvent.ACTION_UP){
						editDOB.clearFocus();
						showAlertConfirmExit();
					}
					return true;
				}else {
					
					
					return false;
				}
				
			}
		});
		
		editDOA.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(event.getAction() == KeyEvent.ACTION_UP){
						editDOA.clearFocus();
						showAlertConfirmExit();
					}
					return true;
				}else {
					
					
					return false;
				}
				
			}
		});
		
		editPincode.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(event.getAction() == KeyEvent.ACTION_UP){
						editPincode.clearFocus();
						showAlertConfirmExit();
					}
					return true;
				}else {
					
					
					return false;
				}
				
			}
		});
		
		
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editMobileNo1.getWindowToken(), 0);
		
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editMobileNo2.getWindowToken(), 0);
		
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editEmailId.getWindowToken(), 0);
		
		
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editDOB.getWindowToken(), 0);
		
		
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editDOA.getWindowToken(), 0);
		
		
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editPincode.getWindowToken(), 0);
		
		

		
		// Unlike the field listeners, this consumes Back only on ACTION_UP; the down event returns
		// false and passes on.
		getView().setOnKeyListener(new View.OnKeyListener(){

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				
				if(event.getAction()==KeyEvent.ACTION_UP){
					
					if(keyCode==KeyEvent.KEYCODE_BACK){
						showAlertConfirmExit();
						return true;
					}
					
				}
				
				return false;
			}
			
		});
		
		
		
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.image_calender_doa:
			popupDOA();
			break;

		case R.id.image_calender_dob:
			popupDOB();
			break;
		}
		
	}

	private void popupDOB() 
	{
		// The dialog writes its result straight into the static editDOB, so nothing is returned to
		// this fragment.
		DialogFragment fragmentDOB = new SelectDateBirthFragment();
		fragmentDOB.show(getFragmentManager(), "Date Of Birth");

	}

	
	private void popupDOA() 
	{
		DialogFragment fragmentDOA = new SelectDateAnniversaryFragment();
		fragmentDOA.show(getFragmentManager(), "Date Of Anniversary");	
		
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// Tab ids are parsed as integers and shifted to start at one, so tab "0" gives 1; a
		// non-numeric id throws NumberFormatException.
		mCurrentTab = Integer.valueOf(tabId) + 1;
		
	}
	
	/**
	 * Accepts only strings of exactly ten characters that also pass
	 * Utilities.validateMobileNumber. For example, a five-digit entry fails the length check and
	 * an eleven-digit one fails too, while null returns false at once instead of throwing.
	 */
	private boolean checkMobileNumber(String mobile){
		
		if(mobile == null){
			return false;
		}
		else{
			int length = mobile.length();
			//Rejecting lengths other than 10
			if(length <= 9 || length >= 11){
				return false;
			}
			//Verifying length is 10
			else if(length == 10){
				if(!Utilities.validateMobileNumber(mobile)){
					return false;
				}
				else{
					return true;
				}
			
				}
			//Returning false for remaining mismatches
			else{
				return false;
			}
		}
		
	}
	
	
	/**
	 * Allows up to fifteen characters, so length 15 passes and 16 fails; a null argument throws
	 * NullPointerException on length().
	 */
	private boolean checkAltNumber(String altNumber) 
	{		
		int length = altNumber.length();
		if(length >= 16)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Runs each check in order and stops at the first failure, which shows a toast and, for most
	 * checks, moves focus to the faulty field. The order is: registered mobile present, registered
	 * mobile valid, alternate mobile present, alternate valid, the two numbers differ, email
	 * valid, pincode present and valid. Only after all of them pass is the record re-read and
	 * saved.
	 */
	public void validatePersonalDetails()
	{
		
		String regMobileNo = editMobileNo1.getText().toString();
		String altMobileNo = editMobileNo2.getText().toString();
		String emailId = editEmailId.getText().toString();

		
			if(!regMobileNo.equalsIgnoreCase("")){
				if (checkMobileNumber(regMobileNo))
				{
					if (!altMobileNo.equalsIgnoreCase(""))
					{
						if (checkMobileNumber(altMobileNo))
						{
							// Both numbers have already passed checkMobileNumber, so this only
							// rejects the case where the alternate number repeats the registered
							// one.
							if (!regMobileNo.equalsIgnoreCase(altMobileNo))
							{
								if (Utilities.isValidEmail(emailId)) 
								{
									// The empty-string test runs before isValidPincode, so an
									// empty pincode is rejected without being passed to it.
									if(editPincode.getText() != null && !editPincode.getText().toString().isEmpty()
											&& Utilities.isValidPincode(editPincode.getText().toString()))
									{
										// The old list is cleared before the fresh read replaces
										// the reference, so the earlier records are not kept
										// alongside the new ones.
										if(retailerList != null)
										{
											retailerList.clear();
										}
										retailerList = getRetailerDetails();
										
										if(retailerList != null && retailerList.size() > 0)
										{
											// Only the mobiles, email, both dates, pincode and
											// location category are copied into the record; name,
											// outlet, Aadhar and PAN keep their stored values.
											retailerList.get(0).setRetailerMobile1(editMobileNo1.getText().toString());
											retailerList.get(0).setRetailerMobile2(editMobileNo2.getText().toString());
											retailerList.get(0).setEmailId(editEmailId.getText().toString());
											// Dates are shown as day-month-year in the form and
											// converted to the storage format before saving; the
											// birth date text is trimmed first.
											retailerList.get(0).setDob(DateTimeParser.dBDateNoTimeFormat(getActivity(), editDOB.getText().toString().trim()));
											retailerList.get(0).setAnniversaryDate(DateTimeParser.dBDateNoTimeFormat(getActivity(), editDOA.getText().toString()));
											retailerList.get(0).setPincode(editPincode.getText().toString());
											// getSelectedItem returns null when the spinner has no
											// entries, and toString would then throw, so this
											// expects at least one category.
											retailerList.get(0).setLocationCategory(editLocationCat.getSelectedItem().toString());
											// The record is flagged offline as the string "true"
											// before it is written.
											retailerList.get(0).setOffline("true");
											dataloader = new RetailerDataLoader(getActivity());
											// A result above zero is treated as success and
											// confirmed by a toast; zero or less shows nothing.
											long result = dataloader.update(retailerList.get(0));
											
											if(result > 0)
											{
												Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_personal_details_updated));
											}
										}
										
										
									}
									else
									{
										Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_invalid_pincode));
										editPincode.requestFocus();
									}
									
								
								} 
								else{
									Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_invalid_emailId));
									editEmailId.requestFocus();
								}
								
							}
							else{
								Utilities.showShortToast(
										getActivity(),
										getResources()
												.getString(
														R.string.toast_mobile_1and2_cannot_be_same));
							}
					
						} 
						else {

							Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_invalid_mobile2));
							
							editMobileNo2.requestFocus();
						}
						
					} else{
						Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_alt_num));
						editMobileNo2.requestFocus();
					}
					
					}
				else{
					Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_invalid_mobile1));
					editMobileNo1.requestFocus();
				}
						
				
				}
				
				else{

					Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_reg_mobile));
					editMobileNo1.requestFocus();
				}

		

	}
	
	/**
	 * Fills the form from the first record read; when there is no record or the list is empty, the
	 * fields keep whatever text they already had.
	 */
	public void loadRetailerPersonalDetails()
	{
		retailerList = getRetailerDetails();
		
		if(retailerList != null && retailerList.size() > 0)
		{
			editRetailerName.setText(retailerList.get(0).getRetailerName());
			editOutletName.setText(retailerList.get(0).getOutletName());
			editMobileNo1.setText(retailerList.get(0).getRetailerMobile1());
			editMobileNo2.setText(retailerList.get(0).getRetailerMobile2());
			editEmailId.setText(retailerList.get(0).getEmailId());
			// Blank or missing dates are skipped so the date field is not set from an empty stored
			// value.
			if(retailerList.get(0).getDob() != null && !StringUtils.isBlank(retailerList.get(0).getDob()))
			{
				editDOB.setText(DateTimeParser.uiDateNoTimeFormat(getActivity(), retailerList.get(0).getDob()));
			}
			if(retailerList.get(0).getAnniversaryDate() != null && !StringUtils.isBlank(retailerList.get(0).getAnniversaryDate()))
			{
				editDOA.setText(DateTimeParser.uiDateNoTimeFormat(getActivity(), retailerList.get(0).getAnniversaryDate()));
			}
			
			editAadharNum.setText(retailerList.get(0).getAadharNum());
			editPANNum.setText(retailerList.get(0).getPanNum());
			editPincode.setText(retailerList.get(0).getPincode());
			if(retailerList.get(0).getLocationCategory() != null && !retailerList.get(0).getLocationCategory().equalsIgnoreCase(""))
			{
				// ArrayAdapter.getPosition returns -1 for a category not in the list. Only
				// positions above zero are applied, so an unknown category, like the one in the
				// first slot, leaves the spinner on its default item.
				int spinnerCategory = dataAdapter.getPosition(retailerList.get(0).getLocationCategory());
				if(spinnerCategory > 0)
				{
					editLocationCat.setSelection(spinnerCategory, true);
					// Once a saved category is selected, the spinner stops taking focus.
					editLocationCat.setFocusable(false);
				}
			}
			
		}
		
		
	}	
	
	
	/**
	 * Reads the retailer code from preferences and queries records whose retailer_code matches,
	 * passing the code as a bound argument. In the first block a blank code shows a long toast and
	 * leaves the result null, and any exception is printed and swallowed. The read is then
	 * repeated outside the try, so when a code is stored the returned list comes from that second
	 * query, and an exception there reaches the caller.
	 */
	public ArrayList<RetailerDTO> getRetailerDetails()
	{
		RetailerDataLoader dataloader;
		ArrayList<RetailerDTO> retailerList = null;
		try 
		{
			retailerCode = PreferenceUtils.getStringPreference(
					getActivity(), getResources().getString(R.string.retailer_code));
			// StringUtils.isBlank also treats whitespace-only codes as missing.
			if (retailerCode != null && !StringUtils.isBlank(retailerCode)) 
			{
				dataloader = new RetailerDataLoader(context);
				retailerList = dataloader
						.read("retailer_code = ? ",
								new String[] { retailerCode }, null,
								null, null);
			} 
			else 
			{
				Utilities.showLongToast(context,"Retailer is not available");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		retailerCode = PreferenceUtils.getStringPreference(
				getActivity(), getResources().getString(R.string.retailer_code));
		
		if (retailerCode != null && !StringUtils.isBlank(retailerCode)) 
		{
			dataloader = new RetailerDataLoader(getActivity());
			retailerList = dataloader
					.read("retailer_code = ? ",
							new String[] { retailerCode }, null,
							null, null);
		} 
		
		
		return retailerList;
	}
	
	
	/**
	 * Not cancelable, so the user must choose Yes or No; tapping outside or pressing Back inside
	 * the dialog does not close it.
	 */
	private void showAlertConfirmExit()
	{
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
		alertBuilder.setView(getActivity().getLayoutInflater().inflate(
				R.layout.alert_confirm_exit, null));
		alertBuilder.setCancelable(false);
		alertBuilder.setPositiveButton(getResources().getString(R.string.button_text_yes),
				new DialogInterface.OnClickListener() 
		{
				
			public void onClick(
					DialogInterface dialog, int which)
					{
				((DashboardActivity) getActivity()).showAlert = false;
				// Pops the top back stack entry, leaving this form without saving anything.
				getActivity().getSupportFragmentManager().popBackStack();
					}
		});
		alertBuilder.setNegativeButton(getResources().getString(R.string.button_text_no),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) 
					{
						// Cancelling only closes the dialog; the form and its unsaved edits stay
						// as they were.
						dialog.cancel();
						
					}
				});

		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();
		}
	
	

	
	// DatePicker Dialog to set the date.
	public static class SelectDateFragment extends DatePickerFragment 
	{
		/**
		 * Declared but never assigned in this class.
		 */
		private Calendar today;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{
			int yy;
			int dd;
			int mm;
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			yy = c.get(Calendar.YEAR);
			mm = c.get(Calendar.MONTH);
			dd = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog d = new DatePickerDialog(getActivity(), null, 
													  yy, mm, dd);
			DatePicker dp = d.getDatePicker();
			dp.setMaxDate(new Date().getTime());

			return d;
		}
	}

	// Setting Anniversary Date
	public static class SelectDateAnniversaryFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int yy;
			int dd;
			int mm;
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			yy = c.get(Calendar.YEAR);
			mm = c.get(Calendar.MONTH);
			dd = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// DatePicker months are zero-based, so one is added before formatting; a January pick
			// arrives as 0 and is written as 01.
			populateSetDate(yy, mm + 1, dd);
		}

		/**
		 * Writes the date as dd-mm-yyyy, padding day and month to two digits. The four branches
		 * cover every combination of day and month being above or at most nine; for example day 5
		 * and month 3 of year Y become 05-03-Y, while day 12 and month 11 are written unchanged as
		 * 12-11-Y.
		 */
		private void populateSetDate(int year, int month, int day) {

			if (day > 9 && month > 9) {

				editDOA.setText(day + "-" + month + "-" + year);

			} else if (day <= 9 && month <= 9) {

				// Prefixes a zero to single-digit values; the later trim calls have no spaces to
				// remove because the digits come from String.valueOf.
				StringBuilder builder = new StringBuilder(String.valueOf(0))
						.append(String.valueOf(day));
				StringBuilder builder1 = new StringBuilder(String.valueOf(0))
						.append(String.valueOf(month));
				String m = null;
				String d = null;

				d = builder.toString();
				m = builder1.toString();

				d = d.trim();
				m = m.trim();

				editDOA.setText(d + "-" + m + "-" + year);

			} else if (day <= 9 && month > 9) {

				StringBuilder builder = new StringBuilder(String.valueOf(0))
						.append(String.valueOf(day));
				String d = null;

				d = builder.toString().trim();

				editDOA.setText(d + "-" + month + "-" + year);

			} else if (day > 9 && month <= 9) {

				StringBuilder builder1 = new StringBuilder(String.valueOf(0))
						.append(String.valueOf(month));
				String m = null;
				m = builder1.toString().trim();

				editDOA.setText(day + "-" + m + "-" + year);
			}

		}
	}

	// Setting DOB
	public static class SelectDateBirthFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			int yy;
			int dd;
			int mm;
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			yy = c.get(Calendar.YEAR);
			mm = c.get(Calendar.MONTH);
			dd = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			DatePickerDialog d = new DatePickerDialog(getActivity(), this, yy,
					mm, dd);
			DatePicker dp = d.getDatePicker();
			// The maximum date is the current time, so future birth dates cannot be picked in the
			// dialog.
			dp.setMaxDate(new Date().getTime());
			return d;
		}

		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			populateSetDate(yy, mm + 1, dd);
		}

		/**
		 * Uses the same dd-mm-yyyy padding as the anniversary picker, but in every branch it first
		 * rejects today's date with a toast and leaves editDOB unchanged. The comparison adds one
		 * to the current month because the month argument is already one-based; picking today
		 * shows the toast, while picking yesterday fills the field.
		 */
		private void populateSetDate(int year, int month, int day) {

			final Calendar c = Calendar.getInstance();
			final int currentYear = c.get(Calendar.YEAR);
			final int currentMonth = c.get(Calendar.MONTH);
			final int currentDay = c.get(Calendar.DAY_OF_MONTH);

			if (day > 9 && month > 9) {

				// Day, month and year must all match today for the pick to be rejected; the same
				// day in an earlier year is accepted.
				if (day == currentDay && month == currentMonth + 1 && year == currentYear) {
					Utilities
							.showShortToast(
									getActivity(),
									(getResources()
											.getString(R.string.toast_invalid_dob_current)));
				} else {
					editDOB.setText(day + "-" + month + "-" + year);
					// The return after each write ends the method once the field is set; nothing
					// follows the branches that would run otherwise.
					return;
				}

			} else if (day <= 9 && month <= 9) {

				if (day == currentDay && month == currentMonth + 1 && year == currentYear) {
					Utilities
							.showShortToast(
									getActivity(),
									(getResources()
											.getString(R.string.toast_invalid_dob_current)));
				} else {
					// Day and month are both single digits here, so each gets a leading zero,
					// giving a value such as 07-04-Y.
					StringBuilder builder = new StringBuilder(
							String.valueOf(0))
							.append(String.valueOf(day));
					StringBuilder builder1 = new StringBuilder(String
							.valueOf(0)).append(String.valueOf(month));
					String m = null;
					String d = null;

					d = builder.toString();
					m = builder1.toString();

					d = d.trim();
					m = m.trim();

					editDOB.setText(d + "-" + m + "-" + year);
					return;
				}

			} else if (day <= 9 && month > 9) {

				if (day == currentDay && month == currentMonth + 1 && year == currentYear) {
					Utilities
							.showShortToast(
									getActivity(),
									(getResources()
											.getString(R.string.toast_invalid_dob_current)));
				} else {
					// Only the day is padded in this branch, because the month already has two
					// digits, as in 03-12-Y.
					StringBuilder builder = new StringBuilder(
							String.valueOf(0))
							.append(String.valueOf(day));
					String d = null;

					d = builder.toString().trim();

					editDOB.setText(d + "-" + month + "-" + year);
					return;
				}

			} else if (day > 9 && month <= 9) {

				if (day == currentDay && month == currentMonth + 1 && year == currentYear) {
					Utilities
							.showShortToast(
									getActivity(),
									(getResources()
											.getString(R.string.toast_invalid_dob_current)));
				} else {
					// Only the month is padded in this branch, because the day already has two
					// digits, as in 25-06-Y.
					StringBuilder builder1 = new StringBuilder(String
							.valueOf(0)).append(String.valueOf(month));
					String m = null;
					m = builder1.toString().trim();

					editDOB.setText(day + "-" + m + "-" + year);
					return;
				}

			}

		}
	}


}
