/*
 * Shows a memorandum of understanding (MoU) for the user to sign, and sends the signature with the
 * device location. A stored mou_status of "1" selects a read-only layout and hides the submit
 * controls. MouDataPresenter loads the agreement, and its result comes back through showData,
 * which fills the views. Submitting runs a chain: the checkbox and network checks, then
 * fetchLocation, then onLocationReady, which starts MouSignPresenter, whose reply also arrives in
 * showData. The isSubmitRequested flag is shared across these callbacks so only one submit runs at
 * a time, and each outcome path clears it.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.gstn.MoUData;
import net.melrarex.lava.gstn.MouDataPresenter;
import net.melrarex.lava.gstn.MouSignPresenter;
import net.melrarex.lava.gstn.MouSignRequestStubs;
import net.melrarex.lava.gstn.MouWrapperStub;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class MouDseFragment extends Fragment implements ViewContract<MouWrapperStub>, LocationCaptureFused.LocationReady {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Labels filled by inItView. Only agreementText is always set; the others are set only when
     * their source data is present.
     */
    private TextView dseCode, dseName, dbrCode, dbrName, date, agreementText;
    private CheckBox agree;
    private Button btnSubmit;
    private ProgressDialog mDialog;
    String userId;
    /**
     * Set when a submit starts. It blocks repeat taps and is reset by showData, onError,
     * validationText, a denied permission or location, or a lost network.
     */
    boolean isSubmitRequested;
    private LinearLayout llInfoMain;

    /**
     * Defaults to 0 when no mouid preference is stored. It is passed to both presenters.
     */
    int mouId;

    public MouDseFragment() {
    }

    public static MouDseFragment newInstance(String param1, String param2) {
        MouDseFragment fragment = new MouDseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView;

        // Inflate the layout for this fragment
        String mouStatus = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mou_status));
        // Status "1" means the MoU is already signed. That case uses the view-only layout, which
        // needs no nested-scroll handling.
        if (mouStatus.equalsIgnoreCase("1")) {
            convertView = inflater.inflate(R.layout.moudse_view_fragment, container, false);
        } else {
            convertView = inflater.inflate(R.layout.moudse_fragment, container, false);
            ScrollView parentScrollView = convertView.findViewById(R.id.parent_scroll_view);
            ScrollView childScrollView = convertView.findViewById(R.id.child_scroll_view);

            parentScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // let the parent scroll view intercept touches again
                    v.findViewById(R.id.child_scroll_view).getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });

            childScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

        ((DashboardActivity) getActivity()).setFragmentTitle("Sign MoU ");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        userId = PreferenceUtils.getStringPreference(getActivity(),
                getResources().getString(R.string.user_id));

        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);

        // The preference must be non-null and non-empty before it is parsed. A non-numeric value
        // would make parseInt throw NumberFormatException.
        if (PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mouid)) != null
                && !PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mouid)).equalsIgnoreCase("")) {
            mouId = Integer.parseInt(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mouid)));
        }

        // The fetch starts while the view is still being built. Its result lands in showData,
        // which writes into the views found below.
        MouDataPresenter mouDataPresenter = new MouDataPresenter(this, mouId, userId);
        mouDataPresenter.startProcess(null, null);
        mouDataPresenter.setContext(getContext());

        dseCode = convertView.findViewById(R.id.dse_code);
        dseName = convertView.findViewById(R.id.dse_name);
        dbrCode = convertView.findViewById(R.id.txt_dbr_code);
        dbrName = convertView.findViewById(R.id.txt_dbr_name);
        date = convertView.findViewById(R.id.txt_date);
        agreementText = convertView.findViewById(R.id.txt_agreement);
        agree = convertView.findViewById(R.id.chk_agree);
        btnSubmit = convertView.findViewById(R.id.bt_submit);
        llInfoMain = convertView.findViewById(R.id.ll_main);

        if (mouStatus.equalsIgnoreCase("1")) {
            btnSubmit.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            llInfoMain.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
            agree.setVisibility(View.VISIBLE);
            llInfoMain.setVisibility(View.VISIBLE);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: agreement, then connectivity, then the duplicate guard.
                // Only when all three pass is the flag set and the location fetch started.
                if (agree.isChecked()) {
                    if (NetworkUtil.isConnected(getContext())) {
                        if (!isSubmitRequested) {
                            isSubmitRequested = true;
                            fetchLocation();
                        }

                    } else {
                        Toast.makeText(getContext(), "Please connect to the network", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please agree to terms & conditions.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Fills the header from the stored user id, the profile's first and last name, and the
     * distributor code and name, skipping any null source. The date is today's date formatted as
     * dd-MM-yyyy, for example 05-03-2024.
     */
    private void inItView(MoUData data, MyProfileDTO myProfileDTO, RetailerDTO dbrData) {

        if (userId != null)
            dseCode.setText(userId);

        if (myProfileDTO != null)
            dseName.setText(myProfileDTO.getFirstName() + " " + myProfileDTO.getLastName());

        if (dbrData != null)
            dbrCode.setText(dbrData.getDbrCode());

        if (dbrData != null)
            dbrName.setText(dbrData.getDistributorName());

        String  currentDate = DateTimeParser.currentUiDate("dd-MM-yyyy");

        date.setText(currentDate);
        agreementText.setText(data.getDescription());
    }

    @Override
    public void showData(MouWrapperStub stub) {
        // One callback serves both presenters. A stub carrying an MoU response is the agreement
        // load, and a stub carrying a sign response is the submit result.
        if (stub != null) {
            if (stub.getMoUResponseStubs() != null && !stub.getMoUResponseStubs().equals("")) {
                inItView(stub.getMoUResponseStubs().getData(), stub.getProfileData(), stub.getDBRData());
                isSubmitRequested = false;
            } else if (stub.getMouSignResponseStub() != null && !stub.getMouSignResponseStub().equals("")) {
                // An errors value of "False" (in any letter case) counts as success. The status is
                // then saved as "1", counterGstin is restored from counterGstinOriginal, and the
                // screen is closed. Any other value saves status "0" and shows the server message.
                if (stub.getMouSignResponseStub().getErrors().equalsIgnoreCase("False")) {
                    Toast.makeText(getActivity(), stub.getMouSignResponseStub().getMessage(), Toast.LENGTH_SHORT).show();
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.mou_status), "1");
                    String oldMobileText = PreferenceUtils.getStringPreference(getContext(), "counterGstinOriginal");
                    PreferenceUtils.setStringPreference(getContext(), "counterGstin", oldMobileText);
                    finishFragment();
                } else {
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.mou_status), "0");
                    Toast.makeText(getActivity(), stub.getMouSignResponseStub().getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        }
        // The flag is cleared on every path, including a null stub, so the button works again.
        isSubmitRequested = false;
    }

    @Override
    public void showMessage(String string) {

    }

    @Override
    public void onError(Exception e) {
        isSubmitRequested = false;
        Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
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
    public HashMap<String, String> validationText() {
        // Called through ViewContract. Here it only releases the submit guard and supplies no
        // validation messages.
        isSubmitRequested = false;
        return null;
    }

    /*
     * Pick device gps fetching location
     *
     * */
    private void fetchLocation() {
        // check for location permission
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Runs only when coarse location permission is already granted. This fragment is given
            // to the capture object as its LocationReady listener, so the fix arrives in
            // onLocationReady.
            LocationCaptureFused lcf = new LocationCaptureFused(getActivity(), false, this);
            lcf.fetchLocation("");
            lcf.setLocationCaptureFused(this);
        } else {
            // No permission means no request. Clearing the flag lets the user tap submit again.
            isSubmitRequested = false;
        }
    }

    @Override
    public void onLocationReady(Location location, String message) {
        // The message "permissiondenied" marks a failed capture, and the location is not read in
        // that case. Otherwise the request carries the latitude, longitude, device id and signed
        // set to "1".
        if (!message.equals("permissiondenied")) {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            MouSignRequestStubs mouSignRequestStubs = new MouSignRequestStubs();
            mouSignRequestStubs.setUser_id(userId);
            mouSignRequestStubs.setLat(latitude);
            mouSignRequestStubs.setLongitude(longitude);
            mouSignRequestStubs.setSigned("1");
            mouSignRequestStubs.setImei(Utilities.getDeviceID(getActivity()));

             /*call api service */
            if (Utilities.isNetworkConnected(getContext())) {
                MouSignPresenter mouSignPresenter = new MouSignPresenter(this, mouId, userId, mouSignRequestStubs);
                mouSignPresenter.startProcess(null, null);
            } else {
                Utilities.showShortToastLong(getContext(), getResources().getString(R.string.Internet_Msg));
                isSubmitRequested = false;
            }


        } else {
            isSubmitRequested = false;
        }
    }



    private void finishFragment() {
        try {
            // If the fragment is no longer attached, getFragmentManager() returns null. The
            // resulting exception is caught and logged, so the screen stays open.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
