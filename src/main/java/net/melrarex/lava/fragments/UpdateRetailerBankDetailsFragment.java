/*
 * Shows and edits bank details for the retailer whose code is kept in preferences. When the view
 * is created, matching rows are read from the local retailer store and six fields are filled from
 * the first row. Save requires five fields in a fixed order, copies all six values into that same
 * row object, and writes it back. A positive result sets the static isUpdated flag and switches
 * UpdateRetailerFragment's static tab host to tab index 2. When no retailer row was loaded, Save
 * only logs and returns.
 */
package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.util.FirstAlphabetCapsInputFilter;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class UpdateRetailerBankDetailsFragment extends Fragment {
    EditText editBranchName, editIFSCCode, editMICRCode, editBankName, editBranchLocation, editAccountHolderName;
    PaperButton btnSaveBank;
    RetailerDTO retailer = null;
    String retailerCode;
    RetailerDataLoader dataloader;
    private ArrayList<RetailerDTO> retailerList;
    private String fragmentId;
    /**
     * Static, so the flag belongs to the class rather than to one fragment instance. It is set
     * here only after a save that reports a positive result.
     */
    static boolean isUpdated;
    private String activityId;
    private UpdateRetailerFragment fragment;
    public FragmentTabHost mTabHost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, and the layout root must be a ScrollView for this cast.
        ScrollView layout = (ScrollView) inflater
                .inflate(R.layout.fragment_update_retailer_bank, null);
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("UpdateRetailerBankDetailsFragment", "");
        fragment = new UpdateRetailerFragment();

        editAccountHolderName = (EditText) layout.findViewById(R.id.editAccHolderName);

        editBankName = (EditText) layout.findViewById(R.id.editBankName);
        editBranchLocation = (EditText) layout.findViewById(R.id.editBranchLocation);
        editBranchName = (EditText) layout.findViewById(R.id.editBranchName);
        editIFSCCode = (EditText) layout.findViewById(R.id.editIFSCode);
        editMICRCode = (EditText) layout.findViewById(R.id.editMICRCode);
        btnSaveBank = (PaperButton) layout.findViewById(R.id.btnSaveBankDetails);
        // Builds a filter array from the account holder field's existing filters, with
        // FirstAlphabetCapsInputFilter placed first. The same array is then set on bank name and
        // branch name, so those two fields take the account holder field's filters in place of
        // their own.
        List<InputFilter> filters = new ArrayList<InputFilter>(Arrays.asList(editAccountHolderName.getFilters()));
        filters.add(0, new FirstAlphabetCapsInputFilter());
        InputFilter filterArray[] = new InputFilter[filters.size()];
        filterArray = filters.toArray(filterArray);
        editAccountHolderName.setFilters(filterArray);
        editBankName.setFilters(filterArray);
        editBranchName.setFilters(filterArray);
        // Must run after the views are bound, because it writes loaded values into them.
        loadRetailerBankDetails();

        btnSaveBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("UpdateRetailerBankDetailsFragment", "Save Bank");
                validateBankDetails();

            }
        });


        return layout;
    }

    /**
     * Checks account holder, bank name, branch name, branch location and IFSC in that order. The
     * first blank one shows a toast and stops the save. MICR is optional. isBlank also rejects
     * whitespace-only text, so a field holding "   " counts as empty.
     */
    public void validateBankDetails() {


        if (StringUtils.isBlank(editAccountHolderName.getText()) && editAccountHolderName.getText() != null) {
            Toast toast = Toast.makeText(getActivity(), "Please Enter Account Holder's Name", Toast.LENGTH_LONG);
            toast.show();
        } else if (StringUtils.isBlank(editBankName.getText().toString()) && editBankName.getText() != null) {
            Toast toast = Toast.makeText(getActivity(), "Please Enter Bank Name", Toast.LENGTH_SHORT);
            toast.show();
        } else if (StringUtils.isBlank(editBranchName.getText().toString()) && editBranchName.getText() != null) {
            Toast toast = Toast.makeText(getActivity(), "Please Enter Branch Name", Toast.LENGTH_SHORT);
            toast.show();
        } else if (StringUtils.isBlank(editBranchLocation.getText().toString()) && editBranchLocation.getText() != null) {
            Toast toast = Toast.makeText(getActivity(), "Please Enter Branch Location", Toast.LENGTH_SHORT);
            toast.show();
        } else if (StringUtils.isBlank(editIFSCCode.getText().toString()) && editIFSCCode.getText() != null) {
            Toast toast = Toast.makeText(getActivity(), "Please Enter IFSC Code", Toast.LENGTH_SHORT);
            toast.show();
        } else {

            Log.d(getTag(), "INSIDE VALIDATE...");

            // Saving proceeds only if loadRetailerBankDetails found a row and getRetailerDetails
            // stored a code. Otherwise it logs and returns without any message to the user.
            if (retailerList != null && !retailerList.isEmpty() && retailerCode != null) {
                // Takes the first loaded row, the same object shown earlier, and overwrites its
                // six bank fields with the current input.
                retailer = retailerList.get(0);

                retailer.setAccountHolderName(editAccountHolderName.getText().toString());
                retailer.setBankName(editBankName.getText().toString());
                retailer.setBranchLocation(editBranchLocation.getText().toString());
                retailer.setBranchName(editBranchName.getText().toString());
                retailer.setIfscCode(editIFSCCode.getText().toString());
                retailer.setMicrCode(editMICRCode.getText().toString());

            } else {
                Log.d(getTag(), "RTR NOT GET..... . ... .. .. ");
                return;
            }
            dataloader = new RetailerDataLoader(getActivity());
            // A result above 0 counts as success. A result of 0 or less leaves the flag and the
            // current tab unchanged.
            long isUpdatedd = dataloader.update(retailer);
            Log.d(getTag(), "IS UPDATED : " + isUpdatedd);

            if (isUpdatedd > 0) {
                isUpdated = true;
                // This is the static mTabHost of UpdateRetailerFragment, not this class's own
                // field. Index 2 selects the third tab.
                UpdateRetailerFragment.mTabHost.setCurrentTab(2);
            }
        }
    }

    /**
     * retailerList is replaced by the query result, which is null when no retailer code is stored.
     * In that case, or when no rows match, the fields keep their layout defaults.
     */
    private void loadRetailerBankDetails() {
        retailerList = new ArrayList<RetailerDTO>();
        ArrayList<RetailerDTO> list = getRetailerDetails();
        retailerList = list;
        if (retailerList != null && !retailerList.isEmpty()) {
            retailer = retailerList.get(0);
            editAccountHolderName.setText(retailerList.get(0).getAccountHolderName());
            editBankName.setText(retailerList.get(0).getBankName());
            editBranchLocation.setText(retailerList.get(0).getBranchLocation());
            editBranchName.setText((retailerList.get(0).getBranchName()));
            editIFSCCode.setText((retailerList.get(0).getIfscCode()));
            editMICRCode.setText(retailerList.get(0).getMicrCode());

        }
    }

    /**
     * As a side effect, it stores the preference value in retailerCode, which validateBankDetails
     * checks before saving. A non-blank code is used as the argument of the "retailer_code = ?"
     * selection. A missing or blank code returns null without querying.
     */
    private ArrayList<RetailerDTO> getRetailerDetails() {
        RetailerDataLoader dataLoader = null;
        ArrayList<RetailerDTO> retailerList = null;

        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {

            dataLoader = new RetailerDataLoader(getActivity());
            retailerList = dataLoader.read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);

            return retailerList;

        } else {
            return null;
        }
    }

}
