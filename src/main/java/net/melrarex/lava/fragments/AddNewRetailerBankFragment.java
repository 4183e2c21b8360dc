/*
 * Second tab of a retailer-creation flow: it collects bank and identity details and writes them
 * into the retailer record shared with the personal-details tab. onCreateView binds the fields and
 * sets the static editFlag on any text change. It also prefills the fields from the stored
 * retailer when the saved retailer code matches the saved reference number. The button runs
 * validateBankDetails, which first asks about unsaved personal-tab edits. It then calls
 * goToBusinessStep, which checks the fields in a fixed order, copies them into the shared static
 * RetailerDTO and moves to the third tab.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.util.FirstAlphabetCapsInputFilter;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class AddNewRetailerBankFragment extends Fragment {
    /**
     * Bound in onCreateView. Any method that reads them needs onCreateView to have run first, or
     * these are still null.
     */
    EditText editAccountHolderName, editAccountNumber, editBankName,
            editBranchLocation, editBranchName, editIFSCCode, editRTGSCode,
            editMICRCode, editAadharNum, editPANNum;
    /**
     * Result of the last getRetailerDetails call. Only its first element is used for prefilling.
     */
    private ArrayList<RetailerDTO> retailerList;
    /**
     * Static, so it outlives the fragment instance. goToBusinessStep points it at
     * AddNewRetailerPersonalFragment.newRtr, so both tabs write into the same object.
     */
    public static RetailerDTO newRtr;
    PaperButton btnAddRetailerDetaisTab2;
    RetailerDataLoader dataloader;
    /**
     * Static and shared by every instance. editFlag becomes true on any text change in the ten
     * fields and is reset to false once the details are stored. isUpdated becomes true at the same
     * moment.
     */
    static boolean isUpdated, editFlag;
    /**
     * Fresh instance created in onCreateView. Its mTabHost is what the YES button and the success
     * path use to switch tabs.
     */
    private AddNewRetailerFragment mainFragment;
    public FragmentTabHost mTabHost;
    /**
     * Read from preferences in onCreateView and read again in getRetailerDetails. A blank value
     * means no prefill and no query.
     */
    private String retailerCode;
    Context context;
    View layout;
    private String referenceCode;
    private String activityId;
    private String fragmentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and its host activity. They are recorded here and
        // not read again by the code shown.
        fragmentId = this.getClass().getSimpleName();
        // getActivity() must be non-null here, which holds because onCreate runs while the
        // fragment is attached.
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).showAlert = true;
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Both casts require the host activity to be a DashboardActivity. Any other host throws
        // ClassCastException before the view is built.
        Utilities.setTrackingInfo("AddNewRetailerBankFragment", "");

        context = getActivity();

        // set second tab as selected Image
        AddNewRetailerFragment.selectSecondTab();

        retailerCode = PreferenceUtils.getStringPreference(context,
                getResources().getString(R.string.retailer_code));

        referenceCode = PreferenceUtils.getStringPreference(context,
                getResources().getString(R.string.pref_referenceNo));

        // Inflated with no parent, so the view is not attached here. The framework attaches the
        // returned view itself.
        layout = inflater.inflate(R.layout.fragment_add_new_retailer_bank, null);
        mainFragment = new AddNewRetailerFragment();

        editAccountHolderName = (EditText) layout.findViewById(R.id.editAccHolderNameAdd);
        editAccountNumber = (EditText) layout.findViewById(R.id.editAccountNumberAdd);
        editBankName = (EditText) layout.findViewById(R.id.editBankNameAdd);
        editBranchLocation = (EditText) layout.findViewById(R.id.editBranchLocationAdd);
        editBranchName = (EditText) layout.findViewById(R.id.editBranchNameAdd);
        editIFSCCode = (EditText) layout.findViewById(R.id.editIFSCodeAdd);
        editRTGSCode = (EditText) layout.findViewById(R.id.editRTGSCodeAdd);
        editMICRCode = (EditText) layout.findViewById(R.id.editMICRCodeAdd);
        editAadharNum = (EditText) layout.findViewById(R.id.editRetailerAadharNumAdd);
        editPANNum = (EditText) layout.findViewById(R.id.editRetailerPANNumAdd);

        btnAddRetailerDetaisTab2 = (PaperButton) layout.findViewById(R.id.btnAddRetailerDetaisTab2);


        // Starts from the account-holder field's current filters and puts the extra filter at
        // index 0 so it runs first. The same resulting array is then given to all three name-like
        // fields, so those three end up with identical filter chains.
        List<InputFilter> filterList = new ArrayList<InputFilter>(Arrays.asList(editAccountHolderName.getFilters()));
        filterList.add(0, new FirstAlphabetCapsInputFilter());
        InputFilter[] newFilters = filterList.toArray(new InputFilter[filterList.size()]);
        editBankName.setFilters(newFilters);
        editBranchName.setFilters(newFilters);
        editAccountHolderName.setFilters(newFilters);

        // Validation and saving happen only on this click; leaving the tab stores nothing.
        btnAddRetailerDetaisTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utilities.setTrackingInfo("AddNewRetailerBankFragment", "add Retailer Details");

                validateBankDetails();


            }
        });

        // Each of the ten watchers only sets the static editFlag. They are registered before
        // loadRetailerBankDetails runs, so the setText calls made by prefilling also fire them and
        // leave editFlag true.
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

        // Prefill happens only when both preference values are non-blank and equal ignoring case,
        // for example retailer code "r100" against reference "R100". Otherwise the form starts
        // empty.
        if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
            if (referenceCode != null && !StringUtils.isBlank(referenceCode)) {
                if (retailerCode.equalsIgnoreCase(referenceCode)) {
                    loadRetailerBankDetails();
                }
            }
        }

        return layout;

    }


    /**
     * Entry point from the button. If the personal tab reports unsaved edits, only a dialog is
     * shown and goToBusinessStep is not reached. Whether or not this tab was edited,
     * goToBusinessStep runs.
     */
    public void validateBankDetails() {
        if (AddNewRetailerPersonalFragment.editFlag) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("PERSONAL DETAILS HAVE BEEN EDITED");
            builder.setMessage("Do you want to save Personal Details ? ");

            // YES does not save anything itself. It switches back to tab 0 so the user can save
            // the personal details there.
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mainFragment.mTabHost.setCurrentTab(0);
                    AddNewRetailerFragment.selectFirstTab();

                }
            });

            // NO only closes the dialog. The bank details stay unsaved until the button is pressed
            // again with the personal flag cleared.
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (!editFlag) {
            goToBusinessStep();
        } else {
            goToBusinessStep();
        }
    }

    /**
     * Checks fields in this order: account number, holder name, bank name, branch location, branch
     * name, IFSC, Aadhaar, PAN. The first failure shows a toast, focuses that field and returns
     * without storing anything. RTGS and MICR are never checked. If a non-blank account number
     * fails the length check, none of the later fields are looked at.
     */
    private void goToBusinessStep() {
        if (editAccountNumber.getText() != null && !StringUtils.isBlank(editAccountNumber.getText().toString())) {
            if (!validAccountNumber(editAccountNumber.getText().toString())) {
                Utilities.showShortToast(context, context.getResources().getString(R.string.toast_enter_valid_acc_number));
                editAccountNumber.requestFocus();

                return;
            }
        } else {
            // no account number entered: bank details are stored without validation
            newRtr = AddNewRetailerPersonalFragment.newRtr;
            // When the personal tab has not produced a record, nothing is stored and the tab does
            // not change, yet the flags below are still reset.
            if (newRtr != null) {
                newRtr.setAccountHolderName(editAccountHolderName.getText()
                        .toString());
                newRtr.setAccountNumber(editAccountNumber.getText().toString());
                newRtr.setBankName(editBankName.getText().toString());
                newRtr.setBranchLocation(editBranchLocation.getText()
                        .toString());
                newRtr.setBranchName(editBranchName.getText().toString());
                newRtr.setIfscCode(editIFSCCode.getText().toString());
                newRtr.setRtgsCode(editRTGSCode.getText().toString());
                newRtr.setMicrCode(editMICRCode.getText().toString());
                // Only Aadhaar and PAN are trimmed before storing; the other fields are saved
                // exactly as typed, spaces included.
                newRtr.setAadharNum(editAadharNum.getText().toString().trim());
                newRtr.setPanNum(editPANNum.getText().toString().trim());
                Log.d("TAG", "SECOND STEP BANK DETAILS COMPLETED....");
                mainFragment.mTabHost.setCurrentTab(2);
                AddNewRetailerFragment.selectThirdTab();
            }
            editFlag = false;
            isUpdated = true;
            return;
        }

        // Holder name, bank name, branch location and branch name are required only when an
        // account number was given. Any non-blank text passes.
        if (editAccountHolderName.getText() != null && !StringUtils.isBlank(editAccountHolderName.getText().toString())) {

        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_acc_holder_name));
            editAccountHolderName.requestFocus();

            return;
        }

        if (editBankName.getText().toString() != null && !StringUtils.isBlank(editBankName.getText().toString())) {

        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_bank_name));
            editBankName.requestFocus();
            return;
        }

        if (editBranchLocation.getText() != null && !StringUtils.isBlank(editBranchLocation.getText().toString())) {

        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_branch_loc));
            editBranchLocation.requestFocus();

            return;
        }

        if (editBranchName.getText() != null && !StringUtils.isBlank(editBranchName.getText().toString())) {

        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_branch_name));
            editBranchName.requestFocus();
            return;
        }
        // The IFSC text is trimmed before the pattern check, so surrounding spaces do not make a
        // valid code fail.
        if ((editIFSCCode.getText() != null && !StringUtils.isBlank(editIFSCCode.getText().toString())) && validIFSCCode(editIFSCCode.getText().toString().trim())) {

        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_ifsc_code));
            editIFSCCode.requestFocus();

            return;
        }

        // A blank Aadhaar field is accepted. A non-blank one must be exactly 12 characters after
        // trimming; any characters count, not only digits.
        if (null != editAadharNum.getText().toString() || (!StringUtils.isBlank(editAadharNum.getText().toString()) && editAadharNum.getText().toString().trim().length() == 12)) {
            if (null != editAadharNum.getText()
                    && !StringUtils.isBlank(editAadharNum.getText().toString())) {
                if (!checkValidAdharNo(editAadharNum.getText().toString())) {
                    Utilities.showShortToast(context, context.getResources().getString(R.string.toast_enter_aadhar_num));
                    editAadharNum.requestFocus();
                    return;
                }
            }
        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_aadhar_num));
            editAadharNum.requestFocus();

            return;
        }

        // A blank PAN field is accepted. A non-blank one is checked untrimmed, so " ABCDE1234F"
        // with a leading space fails even though the trimmed value would be stored.
        if (null != editPANNum.getText().toString() || (!StringUtils.isBlank(editPANNum.getText().toString()) && validPanNumber(editPANNum.getText().toString().trim()))) {
            if (editPANNum.getText() != null
                    && !StringUtils.isBlank(editPANNum.getText().toString())) {
                if (!validPanNumber(editPANNum.getText().toString())) {
                    Utilities.showShortToast(context, context.getResources().getString(R.string.toast_enter_pan_num));
                    editPANNum.requestFocus();
                    return;
                }
            }
        } else {
            Utilities.showShortToast(getActivity(), getResources().getString(R.string.toast_enter_pan_num));
            editPANNum.requestFocus();

            return;
        }
        // Reached only when every check above passed. The same copy-and-advance steps as the
        // blank-account branch follow.
        newRtr = AddNewRetailerPersonalFragment.newRtr;

        if (newRtr != null) {
            newRtr.setAccountHolderName(editAccountHolderName.getText()
                    .toString());
            newRtr.setAccountNumber(editAccountNumber.getText().toString());
            newRtr.setBankName(editBankName.getText().toString());
            newRtr.setBranchLocation(editBranchLocation.getText().toString());
            newRtr.setBranchName(editBranchName.getText().toString());
            newRtr.setIfscCode(editIFSCCode.getText().toString());
            newRtr.setRtgsCode(editRTGSCode.getText().toString());
            newRtr.setMicrCode(editMICRCode.getText().toString());
            newRtr.setAadharNum(editAadharNum.getText().toString().trim());
            newRtr.setPanNum(editPANNum.getText().toString().trim());
            Log.d("TAG", "SECOND STEP BANK DETAILS COMPLETED....");
            // Tab index 2 is the third tab. The static selectThirdTab call updates the tab's
            // selected image to match.
            mainFragment.mTabHost.setCurrentTab(2);
            AddNewRetailerFragment.selectThirdTab();
        }
        editFlag = false;
        isUpdated = true;
    }

    private boolean checkValidAdharNo(String adharno) {
        // Length-only check after trimming: "1234 5678 9012" has 14 characters and fails, while
        // "123456789012" passes.
        return adharno.trim().length() == 12;
    }

    /*checking the account no length is between 8 to 20 characters, then its true*/
    public boolean validAccountNumber(String account) {
        if (account == null) {
            return false;
        }
        // Counts the raw, untrimmed length, so spaces count. For example, "1234567" (7) fails and
        // "12345678" (8) passes; 21 or more characters also fail. Digits are not required.
        if (account.length() >= 8 && account.length() <= 20) {
            return true;
        } else {
            return false;
        }
    }


    /*PAN card number validation: 5 capital  + 4 digit + 1 capital*/
    public boolean validPanNumber(String pan) {
        if (pan == null) {
            return false;
        }
        // Matches the whole string, so "ABCDE1234F" passes while lowercase "abcde1234f" or an
        // 11-character value fails. The pattern is compiled again on every call.
        String pattern = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(pan);
        if (m.matches()) {
            Log.i("Matching PAN ", "Yes");
            return true;
        } else {
            return false;
        }
    }


    // IFSC code: 4 capital letters + "0" + 6 letters or digits
    public boolean validIFSCCode(String ifsc) {
        if (ifsc == null) {
            return false;
        }
        // The whole string must match, 11 characters in total: for example "ABCD0123456" passes,
        // while "ABCD1123456" fails because the fifth character must be 0.
        String pattern = "[A-Z]{4}[0]{1}[A-Z0-9]{6}";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(ifsc);
        if (m.matches()) {
            Log.i("Matching IFSC", "Yes");
            return true;
        } else {
            return false;
        }
    }

    /*fills the bank fields from the stored record of the current retailer*/
    private void loadRetailerBankDetails() {
        // Fills the fields from the first matching record only; a null or empty result leaves them
        // unchanged.
        retailerList = getRetailerDetails();
        if (retailerList != null && retailerList.size() > 0) {
            editAccountHolderName.setText(retailerList.get(0).getAccountHolderName());
            editAccountNumber.setText(retailerList.get(0).getAccountNumber());
            editBankName.setText(retailerList.get(0).getBankName());
            editBranchLocation.setText(retailerList.get(0).getBranchLocation());
            editBranchName.setText(retailerList.get(0).getBranchName());
            editIFSCCode.setText(retailerList.get(0).getIfscCode());
            editRTGSCode.setText(retailerList.get(0).getRtgsCode());
            editMICRCode.setText(retailerList.get(0).getMicrCode());
            editAadharNum.setText(retailerList.get(0).getAadharNum());
            editPANNum.setText(retailerList.get(0).getPanNum());
        }
    }

    public ArrayList<RetailerDTO> getRetailerDetails() {
        // Reads the retailer code again rather than reusing the value set in onCreateView, and
        // overwrites the field with it.
        retailerCode = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.retailer_code));
        if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
            // Queries records whose retailer_code equals the preference value. The three trailing
            // nulls are passed through to the loader's read method unchanged.
            ArrayList<RetailerDTO> retailerList = new RetailerDataLoader(getActivity())
                    .read("retailer_code = ? ", new String[]{retailerCode},
                            null, null, null);
            return retailerList;
        } else {
            // A blank or missing code returns null instead of an empty list, which callers must
            // check for.
            return null;
        }
    }


}
