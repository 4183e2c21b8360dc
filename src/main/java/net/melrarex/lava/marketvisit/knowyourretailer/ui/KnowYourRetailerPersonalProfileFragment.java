/*
 * Shows a retailer's personal details, read-only, from a KnowYourRetailerStubs held in a field.
 * These include the code, names, phone numbers, email, dates, address parts, location category,
 * local language, and the last and next DSE visit. newInstance sets the info directly,
 * onCreateView inflates the layout, initView finds the views, and setData fills them, returning
 * early when no info is set. The marital status string decides which of two disabled radio buttons
 * is checked and whether the anniversary row appears. Phone numbers that are not empty are
 * underlined and dial when tapped.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;

public class KnowYourRetailerPersonalProfileFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private LinearLayout layoutDeactivated, llDateOfAnniversary;
    private String mParam1;
    private String mParam2;
    private View mView;
    /**
     * Set only through setRetailerInfo and read only by setData, so changing it after the view
     * exists leaves the views as they were.
     */
    private KnowYourRetailerStubs mRetailerInfo;
    private RadioGroup radioGroupMaritalStatus;
    private RadioButton radioMarriedYes, radioMarriedNo;
    private TextView textDeactivatedReason;
    private TextView textDeactivatedStatus;
    private TextView textRetailerCode;
    private TextView textRetailerName, textOutletName;
    private TextView textMobile1;
    private TextView textMobile2;
    private TextView textEmailId;
    private TextView textDOB;
    private TextView textLocationcategory;
    private TextView textLocalLanguage;
    private TextView textDOA;
    private TextView textDSELastVisit;
    private TextView textDSENextVisit;
    private TextView textOutletCategory;
    private TextView textPostalAddress;
    private TextView textTown;
    private TextView textTehsil;
    private TextView textDistrict;
    private TextView textState;
    private TextView textPinCode;

    public KnowYourRetailerPersonalProfileFragment() {
    }


    /**
     * Info is held in a field, not the Bundle, and must be set before onCreateView; without it
     * setData leaves the views empty.
     */
    public static KnowYourRetailerPersonalProfileFragment newInstance(KnowYourRetailerStubs response, String param2) {
        KnowYourRetailerPersonalProfileFragment fragment = new KnowYourRetailerPersonalProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setRetailerInfo(response);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only param2 is read back here. The retailer info never passes through the Bundle.
        if (getArguments() != null) {

            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_know_your_retailer_personal_profile, container, false);
        // This order is required. initView assigns the view fields, and setData then writes
        // through them.
        initView();
        setData();
        return mView;
    }

    /**
     * Depends on mView, so it is only valid after the inflation in onCreateView.
     */
    public void initView() {

        textRetailerCode = (TextView) mView.findViewById(R.id.textRetailerCode);
        textRetailerName = (TextView) mView.findViewById(R.id.textRetailerName);
        textOutletName = mView.findViewById(R.id.text_outlet_name);
        textMobile1 = (TextView) mView.findViewById(R.id.textMobileNo1);
        textMobile2 = (TextView) mView.findViewById(R.id.textMobileNo2);
        textEmailId = (TextView) mView.findViewById(R.id.textEmailId);
        textDOB = (TextView) mView.findViewById(R.id.textdob);
        textDOA = (TextView) mView.findViewById(R.id.textAnnivDate);
        radioGroupMaritalStatus = (RadioGroup) mView.findViewById(R.id.radioGroupMaritalStatusView);
        radioMarriedYes = (RadioButton) mView.findViewById(R.id.radio_married_yes_view);
        radioMarriedNo = (RadioButton) mView.findViewById(R.id.radio_married_no_view);
        textPostalAddress = (TextView) mView.findViewById(R.id.textPostalAddress);
        textTehsil = (TextView) mView.findViewById(R.id.textTehsil);
        textDistrict = (TextView) mView.findViewById(R.id.textDistrict);
        textTown = (TextView) mView.findViewById(R.id.textTown);
        textState = (TextView) mView.findViewById(R.id.textState);
        textPinCode = (TextView) mView.findViewById(R.id.textPincode);
        textLocationcategory = (TextView) mView.findViewById(R.id.txtlocationcategory);
        textLocalLanguage = (TextView) mView.findViewById(R.id.textlocal_language);
        textDSELastVisit = (TextView) mView.findViewById(R.id.dseLastVisit);
        textDSENextVisit = (TextView) mView.findViewById(R.id.dseNextVisit);
        llDateOfAnniversary = (LinearLayout) mView.findViewById(R.id.layout_date_of_anni);
        layoutDeactivated = (LinearLayout) mView.findViewById(R.id.layout_per_deactivated);
        textDeactivatedStatus = (TextView) mView.findViewById(R.id.text_per_deactivated_status);
        textDeactivatedReason = (TextView) mView.findViewById(R.id.text_per_deactivated_reason);
    }

    private void setData() {
        // With no info, the views keep their layout defaults and the phone fields get no click
        // listeners, because those are attached further down in this method.
        if (mRetailerInfo == null) {
            return;
        }

        textRetailerCode.setText(mRetailerInfo.getRetailerCode());
        textRetailerName.setText(mRetailerInfo.getRetailerName());
        textOutletName.setText(mRetailerInfo.getOutletName());
        textMobile1.setText(mRetailerInfo.getMobileOne());
        textMobile2.setText(mRetailerInfo.getMobileSecond());
        textEmailId.setText(mRetailerInfo.getEmail());
        textDOB.setText(mRetailerInfo.getDateOfBirth());
        textDOA.setText(mRetailerInfo.getDateOfAnniversary());
        textLocationcategory.setText(mRetailerInfo.getLocationCategory());
        textLocalLanguage.setText(mRetailerInfo.getLocalLanguage());
        // The match ignores case. "YES" or "Yes" checks the married button and shows the
        // anniversary row. "no" in any case checks the other button and hides the row. Any other
        // value, for example "", unchecks both buttons and hides the row.
        if (mRetailerInfo.getMaritalStatus().equalsIgnoreCase("yes")) {
            radioMarriedYes.setChecked(true);
            radioMarriedNo.setChecked(false);
            llDateOfAnniversary.setVisibility(View.VISIBLE);
        } else if (mRetailerInfo.getMaritalStatus().equalsIgnoreCase("no")) {
            radioMarriedNo.setChecked(true);
            radioMarriedYes.setChecked(false);
            llDateOfAnniversary.setVisibility(View.GONE);
        } else {
            radioMarriedNo.setChecked(false);
            radioMarriedYes.setChecked(false);
            llDateOfAnniversary.setVisibility(View.GONE);
        }
        textPostalAddress.setText(mRetailerInfo.getAddress());
        textTehsil.setText(mRetailerInfo.getTehsil());
        textDistrict.setText(mRetailerInfo.getDistrict());
        textTown.setText(mRetailerInfo.getTown());
        textState.setText(mRetailerInfo.getState());
        textPinCode.setText(mRetailerInfo.getPincode());
        textDSELastVisit.setText(mRetailerInfo.getDseLastVisit());
        textDSENextVisit.setText(mRetailerInfo.getDseNextVisit());
        // Both buttons are disabled so the status can be seen but not changed here.
        radioMarriedYes.setEnabled(false);
        radioMarriedNo.setEnabled(false);

        // ORing the flag adds the underline and keeps any existing paint flags. An empty number
        // stays plain.
        if (!TextUtils.isEmpty(textMobile1.getText().toString()))
            textMobile1.setPaintFlags(textMobile1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (!TextUtils.isEmpty(textMobile2.getText().toString()))
            textMobile2.setPaintFlags(textMobile2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

       // The text is read at tap time, so the listener dials whatever was set above.
       textMobile1.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Utilities.callToPhone(textMobile1.getText().toString(),getContext());
           }
       });
       textMobile2.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Utilities.callToPhone(textMobile2.getText().toString(),getContext());
           }
       });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only replaces the reference. Calling this after the view exists does not refresh anything,
     * because setData runs only from onCreateView.
     */
    public void setRetailerInfo(KnowYourRetailerStubs object) {

        mRetailerInfo = object;

    }
}
