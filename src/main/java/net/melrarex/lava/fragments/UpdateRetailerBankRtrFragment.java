/*
 * Shows one retailer's bank and identity details in an editable form and saves changes to local
 * storage. The record is looked up by the retailer code kept in preferences. onCreateView binds
 * the views, fills them through loadRetailerBankDetails and attaches watchers that set the static
 * editFlag on any text change. The save button calls validateBankDetails, which decides whether
 * fresh GPS coordinates are needed. goToBusinessStep then checks the fields in a fixed order,
 * copies them into the shared static rtrDTO and writes it through RetailerDataLoader. A successful
 * write opens a sync dialog, and its OK callback confirms the save with a toast.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.util.FirstAlphabetCapsInputFilter;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements OnAlertClickListner so the fragment can pass itself to AlertDialogs as the callback
 * once an update succeeds.
 */
public class UpdateRetailerBankRtrFragment extends Fragment implements OnAlertClickListner {
	public FragmentTabHost mTabHost;
	Context context;
	private String fragmentId;
	private String activityId;
	private AddNewRetailerFragment mainFragment;

	/**
	 * Rows read for the current retailer code; loadRetailerBankDetails uses only the first one.
	 */
	private ArrayList<RetailerDTO> retailerList;

	private String retailerCode;
	private String referenceCode;

	EditText editAccountHolderName;
	EditText editAccountNumber;
	EditText editBankName;
	EditText editBranchLocation;
	EditText editBranchName;
	EditText editIFSCCode;
	EditText editRTGSCode;
	EditText editMICRCode;
	EditText editAadharNum;
	EditText editPANNum;
	PaperButton btnAddRetailerDetaisTab2;
	/**
	 * Public and static, so every instance and any other class share one record; each call to
	 * loadRetailerBankDetails replaces it.
	 */
	public static RetailerDTO rtrDTO;
	View layout;
	RetailerDataLoader dataloader;
	/**
	 * Static, so it outlives this instance: any change in the ten watched fields sets it to true,
	 * and only a successful update clears it.
	 */
	static boolean editFlag = false;
	/**
	 * Static flag that becomes true after a successful database update and is never reset here.
	 */
	static boolean isUpdated = false;

	/**
	 * Caches the simple class names of this fragment and its host activity; getActivity() is
	 * non-null here because onCreate runs after the fragment is attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = this.getClass().getSimpleName();
		activityId = this.getActivity().getClass().getSimpleName();

	}

	@Override
	public void onResume() {
		super.onResume();
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
	}

	/**
	 * The host must be a DashboardActivity, or the casts throw ClassCastException. Views are bound
	 * first, then filled, then given filters and watchers, and the save listener is attached
	 * before the form is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		((DashboardActivity) getActivity()).showAlert = true;
		context = getActivity();
		Utilities.setTrackingInfo("UpdateRetailerBankRtrFragment", "");
		// The retailer code chooses which record is loaded; it is compared with the reference
		// number at the end of this method.
		retailerCode = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(R.string.retailer_code));
		referenceCode = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(R.string.pref_referenceNo));
		layout = inflater.inflate(R.layout.fragment_update_retailer_bank_rtr, null);
		mainFragment = new AddNewRetailerFragment();

		editAccountHolderName = (EditText) layout.findViewById(R.id.editAccHolderNameUpdateRtr);

		editAccountNumber = (EditText) layout.findViewById(R.id.editAccountNumberUpdateRtr);

		editBankName = (EditText) layout.findViewById(R.id.editBankNameUpdateRtr);

		editBranchLocation = (EditText) layout.findViewById(R.id.editBranchLocationUpdateRtr);

		editBranchName = (EditText) layout.findViewById(R.id.editBranchNameUpdateRtr);

		editIFSCCode = (EditText) layout.findViewById(R.id.editIFSCodeUpdateRtr);

		editRTGSCode = (EditText) layout.findViewById(R.id.editRTGSCodeUpdateRtr);

		editMICRCode = (EditText) layout.findViewById(R.id.editMICRCodeUpdateRtr);

		editAadharNum = (EditText) layout.findViewById(R.id.editRetailerAadharNumUpdateRtr);

		editPANNum = (EditText) layout.findViewById(R.id.editRetailerPANNumUpdateRtr);

		btnAddRetailerDetaisTab2 = (PaperButton) layout.findViewById(R.id.btnAddRetailerDetaisTab2UpdateRtr);

		// Runs before any TextWatcher is attached, so filling the fields here does not set
		// editFlag.
		loadRetailerBankDetails();

		// The new filter goes at index 0, ahead of any filters already on the holder-name field.
		// The resulting array then replaces the filters of the bank-name and branch-name fields as
		// well.
		ArrayList<InputFilter> filterList = new ArrayList<InputFilter>(Arrays.asList(editAccountHolderName.getFilters()));
		filterList.add(0, new FirstAlphabetCapsInputFilter());
		InputFilter[] filters = filterList.toArray(new InputFilter[filterList.size()]);
		editAccountHolderName.setFilters(filters);
		editBankName.setFilters(filters);
		editBranchName.setFilters(filters);

		// Keep PAN input in upper case
		editPANNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				String test = editable.toString();
				// setText re-enters this watcher. On that second pass the text already equals its
				// upper-case form, so the branch is skipped and the recursion stops.
				if (!test.equals(test.toUpperCase())) {
					test = test.toUpperCase();
					editPANNum.setText(test);
					// setText resets the selection, so the cursor is moved to the end. For
					// example, typing "abcde" leaves "ABCDE" with the cursor at position 5.
					int positionCursor = editPANNum.getText().toString().length();
					editPANNum.setSelection(positionCursor);
				}
			}
		});

		btnAddRetailerDetaisTab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("UpdateRetailerBankRtrFragment", "Add Retailer Details");
				validateBankDetails();

			}
		});
		// Each of these ten watchers only sets editFlag. setText calls made in code fire them too,
		// not just typing.
		editAccountHolderName.addTextChangedListener(new TextWatcher() {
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
		editAccountNumber.addTextChangedListener(new TextWatcher() {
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
		editBankName.addTextChangedListener(new TextWatcher() {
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
		editBranchLocation.addTextChangedListener(new TextWatcher() {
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
		editBranchName.addTextChangedListener(new TextWatcher() {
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
		editIFSCCode.addTextChangedListener(new TextWatcher() {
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
		editRTGSCode.addTextChangedListener(new TextWatcher() {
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
		editMICRCode.addTextChangedListener(new TextWatcher() {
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
		editAadharNum.addTextChangedListener(new TextWatcher() {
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
		editPANNum.addTextChangedListener(new TextWatcher() {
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
		// Loads the record again when the stored retailer code matches the reference number,
		// ignoring case. Because the watchers are already attached, setting the fields here fires
		// them.
		if(retailerCode!=null&&!StringUtils.isBlank(retailerCode)&&referenceCode!=null&&
				!StringUtils.isBlank(referenceCode)&&retailerCode.equalsIgnoreCase(referenceCode)){
			loadRetailerBankDetails();
		}

		return layout;

	}

	/**
	 * Chooses where the coordinates come from and then hands off to goToBusinessStep with
	 * update_address "0". Reads rtrDTO, which loadRetailerBankDetails always sets to a non-null
	 * object before any click can happen.
	 */
	public void validateBankDetails() {

		GPSTracker gpsTracker = new GPSTracker(getContext());

		boolean isLatLongCorrect = true;
		String mLatitude = "";
		String mLongitude = "";

		// When both stored values pass Utilities.isLatLongCorrect, the flag becomes false. Both
		// strings then stay empty, and the stored coordinates are kept.
		if (Utilities.isLatLongCorrect(rtrDTO.getLatitude())
				&& Utilities.isLatLongCorrect(rtrDTO.getLongitude())){
			isLatLongCorrect = false;
		}

		// Stored coordinates are missing or invalid, so take the current position
		if (isLatLongCorrect) {
			// If no location can be obtained, only the settings prompt appears and the method
			// returns before any field is validated or saved.
			if (!gpsTracker.canGetLocation()) {
				gpsTracker.showSettingsAlert();
				return;
			}
			double latitude = gpsTracker.getLatitude();
			double longitude = gpsTracker.getLongitude();
			mLatitude = String.valueOf(latitude);
			mLongitude = String.valueOf(longitude);
		}
		goToBusinessStep(mLatitude, mLongitude, "0");

	}

	/**
	 * Checks the fields one at a time in this order: holder, account number, bank, branch,
	 * location, IFSC, Aadhaar, PAN. The first failure shows its toast, focuses that field and
	 * stops; only when all pass is the record saved.
	 */
	private void goToBusinessStep(String mLatitude, String mLongitude, String mUpdateAddress) {

		if (editAccountHolderName.getText() == null
				|| StringUtils.isBlank(editAccountHolderName.getText()
						.toString())) {
			Utilities
					.showShortToast(
							context,
							context.getResources()
							.getString(R.string.toast_enter_acc_holder_name));
			editAccountHolderName.requestFocus();
		} else if (editAccountNumber.getText() == null
				|| StringUtils.isBlank(editAccountNumber.getText().toString())
				|| !validAccountNumber(editAccountNumber.getText().toString())) {
			Utilities
					.showShortToast(
							context,
							context.getResources()
							.getString(R.string.toast_enter_valid_acc_number));
			editAccountNumber.requestFocus();
		} else if (editBankName.getText() == null
				|| StringUtils.isBlank(editBankName.getText().toString())) {
			Utilities
					.showShortToast(
							context,
							context.getResources().getString(
									R.string.toast_enter_bank_name));
			editBankName.requestFocus();
		} else if (editBranchName.getText() == null
				|| StringUtils.isBlank(editBranchName.getText().toString())) {
			Utilities
					.showShortToast(
							context,
							context.getResources().getString(
									R.string.toast_enter_branch_name));
			editBranchName.requestFocus();
		} else if (editBranchLocation.getText() == null
				|| StringUtils.isBlank(editBranchLocation.getText().toString())) {
			Utilities
					.showShortToast(
							context,
							context.getResources().getString(
									R.string.toast_enter_branch_loc));
			editBranchLocation.requestFocus();
		} else if ((editIFSCCode.getText() == null || StringUtils
				.isBlank(editIFSCCode.getText().toString()))
				|| !validIFSCCode(editIFSCCode.getText().toString().trim())) {
			Utilities
					.showShortToast(context,
							context.getResources()
							.getString(R.string.toast_enter_ifsc_code));
			editIFSCCode.requestFocus();
		} else if (editAadharNum.getText() == null
				&& StringUtils.isBlank(editAadharNum.getText().toString())) {
			Utilities
					.showShortToast(context,
							context.getResources()
							.getString(R.string.toast_enter_aadhar_num));
			editAadharNum.requestFocus();
		} else if ((editAadharNum.getText() != null && !StringUtils.isBlank(editAadharNum.getText().toString())  && !checkValidAdharNo(editAadharNum
				.getText().toString()))) {
			Utilities
					.showShortToast(context, context.getResources()
							.getString(R.string.toast_enter_aadhar_num));
			editAadharNum.requestFocus();
		} else if (editPANNum.getText().toString() == null
				&& StringUtils.isBlank(editPANNum.getText().toString())) {
			Utilities
					.showShortToast(context,
							context.getResources()
							.getString(R.string.toast_enter_pan_num));
			editPANNum.requestFocus();
		} else if (editPANNum.getText() != null
				&& !StringUtils.isBlank(editPANNum.getText().toString())
				&& !validPanNumber(editPANNum.getText().toString())) {
			Utilities
					.showShortToast(context,
							context.getResources()
							.getString(R.string.toast_enter_pan_num));
			editPANNum.requestFocus();
		} else {

			if (rtrDTO != null) {
				// All values except branch location are trimmed before they are stored. The RTGS
				// and MICR codes are copied without any validation.
				rtrDTO.setAccountHolderName(editAccountHolderName.getText()
						.toString().trim());
				rtrDTO.setAccountNumber(editAccountNumber.getText().toString()
						.trim());
				rtrDTO.setBankName(editBankName.getText().toString().trim());
				rtrDTO.setBranchLocation(editBranchLocation.getText()
						.toString());
				rtrDTO.setBranchName(editBranchName.getText().toString().trim());
				rtrDTO.setIfscCode(editIFSCCode.getText().toString().trim());
				rtrDTO.setRtgsCode(editRTGSCode.getText().toString().trim());
				rtrDTO.setMicrCode(editMICRCode.getText().toString().trim());
				rtrDTO.setAadharNum(editAadharNum.getText().toString().trim());
				rtrDTO.setPanNum(editPANNum.getText().toString().trim());
				// Marks the record as changed locally.
				rtrDTO.setOffline("true");

				// An empty string from validateBankDetails leaves the stored coordinate untouched.
				if(Utilities.isNotNullOrEmpty(mLatitude))
				rtrDTO.setLatitude(mLatitude);
				if(Utilities.isNotNullOrEmpty(mLongitude))
				rtrDTO.setLongitude(mLongitude);
				rtrDTO.setUpdate_address(mUpdateAddress);

				Log.d("TAG", "SECOND STEP BANK DETAILS COMPLETED....");

				dataloader = new RetailerDataLoader(context);
				// Only a positive result counts as success. Any other value shows nothing and
				// leaves editFlag set.
				long updateResult = dataloader.updateRetailerMyBankDetails(rtrDTO);
				if(updateResult>0) {
					editFlag = false;
					isUpdated = true;
					// The static flag is set before the dialog is built. This fragment is the
					// listener, so OK leads to onDialogOkClick.
					AlertDialogs.isForRetailerBankDetail = true;
					AlertDialogs.setMastersyncAlertDialog(getActivity(), true, this, null);
				}
			}
		}
	}

	/**
	 * Checks only the length after trimming, not that the characters are digits. "123456789012"
	 * passes, and so would twelve letters; "1234 5678 9012" has 14 characters and fails.
	 */
	private boolean checkValidAdharNo(String aadharNo) {

		aadharNo = aadharNo.trim();
		if (aadharNo.length() != 12)
			return false;
		else
			return true;

	}
	/**
     * validates account number
     * Rule bank account no. shall be of 8 - 20 characters.
     */

    public boolean validAccountNumber(String account_no) {
        if (account_no == null) {
            return false;
        }
        // Length counts every character. "1234567" (7) fails, "12345678" (8) passes, and a
        // 21-character string fails.
        if (account_no.length() >= 8 && account_no.length() <= 20) {
            return true;
        }else{
            return false;
        }
    }
	
	/**
	 * validates pan number
	 * Rule 5 Char 4 Numeri 1 Char
	 */
   public boolean validPanNumber(String pan_no) {
       if (pan_no == null) {
           return false;
       }
       // Needs the whole string to match: five upper-case letters, four digits and one upper-case
       // letter. "ABCDE1234F" passes, "abcde1234f" fails, and "ABCDE1234FG" fails because
       // matches() covers the entire input.
       Pattern p = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
       Matcher m = p.matcher(pan_no);
       if (m.matches()) {
           Log.i("Matching PAN ", "Yes");
       } else {
           return false;
       }
       return true;
   }
   /**
    * validates ifsc code
    * Rule 4 Char 0 6 Numeric
    */
   public boolean validIFSCCode(String ifsc_code) {
       if (ifsc_code == null) {
           return false;
       }
       // Four upper-case letters, a literal '0', then six upper-case letters or digits, 11
       // characters in all. "ABCD0123456" passes; "ABCD1123456" fails at the fifth character.
       Pattern p_ifsc = Pattern.compile("[A-Z]{4}[0]{1}[A-Z0-9]{6}");
       Matcher m_ifsc = p_ifsc.matcher(ifsc_code);
       if (m_ifsc.matches()) {
           Log.i("Matching IFSC", "Yes");
       } else {
           return false;
       }
       return true;
   }
   
   private void loadRetailerBankDetails() {
		// Starts from an empty DTO, so rtrDTO is non-null even when no row exists; in that case
		// the fields keep whatever text they already had.
		rtrDTO = new RetailerDTO();
		retailerList = getRetailerDetails();
		if (null != retailerList && retailerList.size() > 0) {
			rtrDTO = retailerList.get(0);
			editAccountHolderName.setText(rtrDTO.getAccountHolderName());
			editAccountNumber.setText(rtrDTO.getAccountNumber());
			editBankName.setText(rtrDTO.getBankName());
			editBranchLocation.setText(rtrDTO.getBranchLocation());
			editBranchName.setText(rtrDTO.getBranchName());
			editIFSCCode.setText(rtrDTO.getIfscCode());
			editRTGSCode.setText(rtrDTO.getRtgsCode());
			editMICRCode.setText(rtrDTO.getMicrCode());
			editAadharNum.setText(rtrDTO.getAadharNum());
			editPANNum.setText(rtrDTO.getPanNum());
		}
	}
   
	public ArrayList<RetailerDTO> getRetailerDetails() {
		// Reads the preference again instead of using the value cached in onCreateView. A null or
		// blank code returns null and no query is made.
		retailerCode = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(R.string.retailer_code));
		if(retailerCode!=null&&!StringUtils.isBlank(retailerCode)){
			// Uses a bound parameter for retailer_code; the other three arguments to read are
			// passed as null.
			return new RetailerDataLoader(context)
					.read("retailer_code = ? ",
							new String[] { retailerCode }, null, null, null);
		}else{
			return null;
		}
	}


	/**
	 * Called from the sync dialog shown after a successful update; callerName is ignored and only
	 * the confirmation toast appears.
	 */
	@Override
	public void onDialogOkClick(String callerName) {
		Utilities.showShortToast(context, context.getResources().getString(R.string.toast_bank_details_updated));
	}
}
