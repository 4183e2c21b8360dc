package net.melrarex.lava.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.GSTNResponseStubs;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.gstn.GSTNASyncTask;
import net.melrarex.lava.gstn.GSTNPresenter;
import net.melrarex.lava.gstn.SaveDetailsRequestStubs;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Opened from GSTINAgreement when the retailer has a GSTIN: shows the retailer's name, outlet and
 * address from its local row for review, takes the GSTIN and saves them through GSTNPresenter.
 * A saved GSTIN waits for approval (gstin_status "1").
 */
public class GSTINReviewFragment extends Fragment implements ViewContract<GSTNResponseStubs> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private EditText editRetailerName, editOutletName, editAddress, editGstinNo;
    private ProgressDialog mDialog;
    private String userId;
    private RetailerDTO retailerDTO;

    public static GSTINReviewFragment newInstance(String param1, String param2) {
        GSTINReviewFragment fragment = new GSTINReviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_gstin_review, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.gstin_agreement_title));
        editRetailerName = (EditText) fragmentView.findViewById(R.id.edit_retailer_name);
        editOutletName = (EditText) fragmentView.findViewById(R.id.edit_outlet_name);
        editAddress = (EditText) fragmentView.findViewById(R.id.edit_address);
        editGstinNo = (EditText) fragmentView.findViewById(R.id.edit_gstin_no);
        PaperButton submit = (PaperButton) fragmentView.findViewById(R.id.button_submit);
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage(getString(R.string.progress_bar_msg));
        mDialog.setCancelable(false);
        userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

        // The same row GSTNASyncTask rewrites after a successful save.
        ArrayList<RetailerDTO> list = new RetailerDataLoader(getActivity()).read(null, null, null, null, "outlet_name COLLATE NOCASE ASC");
        if (list != null && !list.isEmpty()) {
            retailerDTO = list.get(0);
            editRetailerName.setText(retailerDTO.getRetailerName());
            editOutletName.setText(retailerDTO.getOutletName());
            editAddress.setText(retailerDTO.getAddress());
            editGstinNo.setText(retailerDTO.getTinNo());
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDetails();
            }
        });
        return fragmentView;
    }

    private void saveDetails() {
        if (retailerDTO == null) {
            Toast.makeText(getContext(), "Retailer is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (editGstinNo.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), "Please enter GSTIN", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isConnected(getContext())) {
            Toast.makeText(getContext(), "Please connect to the network", Toast.LENGTH_SHORT).show();
            return;
        }
        SaveDetailsRequestStubs request = new SaveDetailsRequestStubs();
        request.setUsername(userId);
        request.setRetailer_code(retailerDTO.getRetailerCode());
        request.setRetailer_name(editRetailerName.getText().toString().trim());
        request.setRetailer_outlet(editOutletName.getText().toString().trim());
        request.setAddress(editAddress.getText().toString().trim());
        request.setGstin_no(editGstinNo.getText().toString().trim().toUpperCase());
        String gstinId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.gstin_id));
        new GSTNPresenter(this, userId, gstinId, getActivity(), 0, "1").startProcess(request, GSTNASyncTask.type_save_info);
    }

    @Override
    public void showData(GSTNResponseStubs stubs) {
        if (stubs.getErrors().equals("false")) {
            PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.gstin_status), "1");
            Toast.makeText(getContext(), stubs.getMessage(), Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        } else {
            Toast.makeText(getContext(), stubs.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showProgress() {
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(getContext(), "Some network error occurred " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {

    }
}
