package net.melrarex.lava.marketvisit.knowyourretailer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link KnowYourRetailerBankDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class KnowYourRetailerBankDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Must be set through newInstance or setRetailerInfo before onCreateView. It is held on the
     * instance, not in the arguments Bundle.
     */
    private KnowYourRetailerStubs mretailerInfo;
    private String mParam1;
    private String mParam2;
    private View mView;
    //Bank Details
    private TextView textAccHolderName, textBankName, textBranchName, textBranchLocation, textAccNumber,
            textIFSCCode, textDeactivatedStatus, textDeactivatedReason;

    //Deactivated Linear Layout
    private LinearLayout layoutDeactivated;

    //Identity Info
    private TextView textAadhar, textPAN;
    private TextView textAccType;

    public KnowYourRetailerBankDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mretailerInfo Retailer details to show.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KnowYourRetailerBankDetailsFragment.
     */
    public static KnowYourRetailerBankDetailsFragment newInstance(KnowYourRetailerStubs mretailerInfo, String param2) {
        KnowYourRetailerBankDetailsFragment fragment = new KnowYourRetailerBankDetailsFragment();

        Bundle args = new Bundle();
        // Only param2 goes into the arguments. The record is kept on the fragment object itself.
        fragment.setRetailerInfo(mretailerInfo);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_know_your_retailer_bank_details, container, false);
        initView();
        // initView must run first, because setData writes into the views it looks up.
        setData();
        return mView;
    }

    private void initView() {
        textAccHolderName = (TextView) mView.findViewById(R.id.textAccHolderName);
        textBankName = (TextView) mView.findViewById(R.id.textBankName);
        textBranchName = (TextView) mView.findViewById(R.id.textBranchName);
        textBranchLocation = (TextView) mView.findViewById(R.id.textBranchLocation);
        textAccNumber = (TextView) mView.findViewById(R.id.textAccNumber);
        textIFSCCode = (TextView) mView.findViewById(R.id.textIfscCode);
        textAadhar = (TextView) mView.findViewById(R.id.textAadharNumber);
        textPAN = (TextView) mView.findViewById(R.id.textPanNumber);
        layoutDeactivated = (LinearLayout) mView.findViewById(R.id.layout_bank_deactivated);
        textDeactivatedStatus = (TextView) mView.findViewById(R.id.text_bank_deactivated_status);
        textDeactivatedReason = (TextView) mView.findViewById(R.id.text_bank_deactivated_reason);



    }

    /**
     * Leaves the views empty when no record is set. Each text view shows the stored value as it
     * is, with no formatting.
     */
    private void setData() {
        if (mretailerInfo == null) {
            return;
        }
        textAccHolderName.setText(mretailerInfo.getAccountHolder());
        textBankName.setText(mretailerInfo.getBankName());
        textBranchName.setText(mretailerInfo.getBranchName());
        textBranchLocation.setText(mretailerInfo.getBranchLocation());
        textAccNumber.setText(mretailerInfo.getAccountNumber());
        textIFSCCode.setText(mretailerInfo.getIfscCode());
        textAadhar.setText(mretailerInfo.getAadharNumber());
        textPAN.setText(mretailerInfo.getPanNumber());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setRetailerInfo(KnowYourRetailerStubs retailerInfo) {
        mretailerInfo = retailerInfo;
    }
}
