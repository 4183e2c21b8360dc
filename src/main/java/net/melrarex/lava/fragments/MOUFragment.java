/*
 * Shows an agreement for the user to sign and sends the signature to the server. onCreateView
 * reads the stored status, user id and agreement id from preferences, picks a read-only or
 * signable layout, and starts MouDataPresenter; the loaded text reaches showData, which fills the
 * screen through inItView. Signing runs from the submit button through fetchLocation to
 * onLocationReady, which starts MouSignPresenter with the coordinates and device id. That result
 * also lands in showData, which tells the two replies apart by which part of the wrapper is set,
 * and on success stores status "1" and pops the fragment. The isSubmitRequested flag blocks repeat
 * submits while one is running.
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

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.CheckBox;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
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

public class MOUFragment extends Fragment implements ViewContract<MouWrapperStub>, LocationCaptureFused.LocationReady {
    String userId;
    int mouId;
    /**
     * Bundle keys that newInstance uses to store the two arguments and onCreate uses to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ProgressDialog mDialog;
    private TextView retailerName;
    private TextView outletName;
    private TextView address;
    private TextView gstin;
    private TextView date;
    private TextView agreementText;
    private Button btnSubmit;
    private CheckBox agree;
    /**
     * Guard against a second submit. A click sets it just before fetchLocation. It is cleared by
     * onError, validationText, every showData call, and the permission and network failure
     * branches.
     */
    boolean isSubmitRequested;
    private LinearLayout llInfoMain;

    public static MOUFragment newInstance(String param1, String param2) {
        MOUFragment fragment = new MOUFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        String mouStatus = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mou_status));
        View view;
        // "1" is the value showData stores after a successful sign, so a signed user gets the
        // common layout here and, further down, no submit controls.
        if (mouStatus.equalsIgnoreCase("1")) {
            view = inflater.inflate(R.layout.fragment_common_mou, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_mou, container, false);
            final ScrollView mainScrollView = view.findViewById(R.id.parent_scroll_view);
            final ScrollView innerScrollView = (ScrollView) view.findViewById(R.id.child_scroll_view);
            // re-enable scrolling of the parent scrollview
            mainScrollView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch that starts on the outer scroll view clears the disallow flag on the
                    // inner view's parent, undoing the block set by the inner listener on an
                    // earlier touch; returning false keeps normal scrolling.
                    v.findViewById(R.id.child_scroll_view).getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            });

            // disable scrolling parent scrollview within bounds of child scrollview
            innerScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false still lets the inner view consume the drag itself; the block
                    // only holds until the next touch on the outer view.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

        ((DashboardActivity) getActivity()).setFragmentTitle("Sign MoU ");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        String data = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mouid));

        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);

        // mouId keeps its default 0 when no id is stored. A stored value that is not a decimal
        // integer makes parseInt throw NumberFormatException.
        if (data != null && !data.equalsIgnoreCase("")) {
            mouId = Integer.parseInt(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mouid)));
        }
        // Loads the agreement for mouId and userId, passing this fragment as the presenter's
        // ViewContract so showData receives the loaded text.
        new MouDataPresenter(this, mouId, userId).startProcess(null, null);

        retailerName = view.findViewById(R.id.retailer_name);
        outletName = view.findViewById(R.id.outlet_name);
        address = view.findViewById(R.id.txt_address);
        gstin = view.findViewById(R.id.txt_gstn_number);
        date = view.findViewById(R.id.txt_date);
        agreementText = view.findViewById(R.id.txt_agreement);
        agree = view.findViewById(R.id.chk_agree);
        btnSubmit = view.findViewById(R.id.bt_submit);
        llInfoMain = view.findViewById(R.id.ll_main);

        PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.gstin_status));
        // Signed users only read the agreement, so the checkbox, button and info block are hidden;
        // otherwise all three are shown.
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
            public void onClick(View view) {
                // Checks run in order: agreement ticked, network connected, no submit in flight.
                // Only when all pass is the flag set and a location requested, so a second tap
                // while waiting does nothing.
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

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }


    @Override
    public void onError(Exception ex) {
        // Clears the guard so the user can press submit again after a failed request.
        isSubmitRequested = false;
        Toast.makeText(getActivity(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the header from the first retailer in the local table sorted case-insensitively by
     * outlet name. It adds today's date in day-month-year form and the agreement description from
     * data. If the table is empty nothing is set, not even the agreement text.
     */
    private void inItView(MoUData data) {
        RetailerDataLoader loader = new RetailerDataLoader(getActivity());
        ArrayList<RetailerDTO> dataList = loader.read(null, null, null, null, "outlet_name" + " COLLATE NOCASE ASC");

        if (dataList != null && dataList.size() > 0) {
            RetailerDTO retailerDTO = dataList.get(0);

            retailerName.setText(retailerDTO.getRetailerName());
            outletName.setText(retailerDTO.getOutletName());
            address.setText(retailerDTO.getAddress());
            gstin.setText(retailerDTO.getTinNo());

            String currentUiDate = DateTimeParser.currentUiDate("dd-MM-yyyy");
            date.setText(currentUiDate);

            agreementText.setText(data.getDescription());
        }
    }


    @Override
    public void showData(MouWrapperStub MouData) {
        // A null wrapper skips all handling but still clears the guard below.
        if (MouData != null) {

            // The load reply is tried first: when present with its errors field equal to "False"
            // in any case, the agreement is shown. Otherwise the sign reply is tried, and failing
            // both, the load reply's message is toasted.
            if (MouData.getMoUResponseStubs() != null && !MouData.getMoUResponseStubs().equals("") &&
                    MouData.getMoUResponseStubs().getErrors().equalsIgnoreCase("False")) {
                MoUData data = MouData.getMoUResponseStubs().getData();
                inItView(data);
            } else if (MouData.getMouSignResponseStub() != null && !MouData.getMouSignResponseStub().equals("")) {
                if (MouData.getMouSignResponseStub().getErrors().equalsIgnoreCase("False")) {
                    Toast.makeText(getActivity(), MouData.getMouSignResponseStub().getMessage(), Toast.LENGTH_SHORT).show();
                    // Storing "1" makes the next onCreateView open the read-only layout with no
                    // submit controls.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.mou_status), "1");
                    finishFragment();
                } else {

                    // A rejected sign stores "0" and leaves the screen open so the user can try
                    // again.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.mou_status), "0");
                    Toast.makeText(getActivity(), MouData.getMouSignResponseStub().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), MouData.getMoUResponseStubs().getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        // Runs for every outcome, including a null wrapper or a plain load reply, so the next tap
        // on submit is accepted.
        isSubmitRequested = false;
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
    public void showMessage(String msg) {

    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns no validation map and clears the submit guard.
        isSubmitRequested = false;
        return null;
    }

    /**
     * Needs only coarse location permission; without it the guard is cleared and the user sees no
     * message. With it, a LocationCaptureFused is built with this fragment as listener and asked
     * for a fix with an empty tag, and the answer arrives in onLocationReady.
     */
    private void fetchLocation() {
        boolean isLocationPermission = Utilities.checkSinglePermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (isLocationPermission) {
            LocationCaptureFused LocationCaptureFused = new LocationCaptureFused(getActivity(), false, this);
            LocationCaptureFused.fetchLocation("");
            LocationCaptureFused.setLocationCaptureFused(this);

        } else {
            isSubmitRequested = false;
        }
    }

    @Override
    public void onLocationReady(Location location, String fromWhere) {
        // The tag "permissiondenied" means no fix: the guard is cleared and a toast shown. Any
        // other tag is treated as carrying a location.
        if (fromWhere.equals("permissiondenied")) {
            isSubmitRequested = false;
            Utilities.showShortToastLong(getContext(), " not able to get the location ");
        } else {
            // Coordinates go out as decimal strings from String.valueOf; a latitude of 12.5
            // becomes "12.5".
            String lat = String.valueOf(location.getLatitude());
            String lng = String.valueOf(location.getLongitude());
            MouSignRequestStubs signRequestStubs = new MouSignRequestStubs();
            signRequestStubs.setUser_id(userId);
            signRequestStubs.setLat(lat);
            signRequestStubs.setLongitude(lng);
            // signed is set to "1", and the device id from Utilities goes into the imei field.
            signRequestStubs.setSigned("1");
            signRequestStubs.setImei(Utilities.getDeviceID(getActivity()));
            // Connectivity is checked again because time passes while the location is fetched.
            // When offline the guard is cleared and the internet message is toasted.
            if (Utilities.isNetworkConnected(getContext())) {
                new MouSignPresenter(this, mouId, userId, signRequestStubs).startProcess(null, null);
            } else {
                isSubmitRequested = false;
                Utilities.showShortToastLong(getContext(), getResources().getString(R.string.Internet_Msg));
            }
        }
    }

    private void finishFragment() {
        try {
            // Pops the top back-stack entry to leave the screen after signing. Any exception is
            // printed and swallowed, and the fragment then stays visible.
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
