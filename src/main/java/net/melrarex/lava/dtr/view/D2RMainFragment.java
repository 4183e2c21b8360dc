/*
 * Hosts the D2R landing screen with rows for the D2R menu, MyZ orders and order tracking, but
 * keeps the whole view hidden until a server check on the retailer's pincode succeeds.
 * onCreateView starts that check through DTRViewOrderPresenter under the request type "pin_codes",
 * and showData handles the reply. A success status reveals the view, and anything else shows an
 * alert whose OK pops the back stack. showProgress and hideProgress drive one ProgressDialog
 * created in checkIfPincodeAllowed. The retailer must be set before the view is created, because
 * init reads its dtr flag and the check reads its pincode.
 */
package net.melrarex.lava.dtr.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.model.Response;
import net.melrarex.lava.dtr.presenter.DTRViewOrderPresenter;
import net.melrarex.lava.myZ.view.MyZOrderParentFragment;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.views.DashboardActivity;

public class D2RMainFragment extends Fragment implements ViewContractCustom<Object> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The d2R row and its line_dtr divider are always shown or hidden together, following the
     * retailer's dtr flag.
     */
    LinearLayout d2R, myZ, trackOrder, line_dtr;
    private String mParam1;
    private String mParam2;

    RetailerDTO retailerDTO;


    View view;

    ProgressDialog progressDialog;
    /**
     * Set only by the two-argument setter; when true, onDestroy pops one extra back-stack entry.
     */
    boolean isFromTerms = false;
    /**
     * Tag passed to the presenter and matched in showData; the switch there has no default branch,
     * so a reply carrying any other tag is ignored.
     */
    public static final String REQUEST_TYPE_PINCODES = "pin_codes";
    public static final String ECOM_USERNAME = "YOUR_ECOM_USERNAME";
    public static final String ECOM_PASSWORD = "YOUR_ECOM_PASSWORD";
    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    /**
     * Same as the one-argument setter, but also marks the screen as opened from the terms flow.
     */
    public void setRetailerDTO(RetailerDTO retailerDTO, boolean isFromTerms) {
        this.retailerDTO = retailerDTO;
        this.isFromTerms = isFromTerms;
    }



    public static D2RMainFragment newInstance(String param1, String param2) {
        D2RMainFragment fragment = new D2RMainFragment();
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
        ((DashboardActivity) getActivity()).setFragmentTitle("D2R");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_d2r_main_fragment, container, false);
        // The view field is assigned on the line above before the check starts, because showData
        // later changes that field's visibility.
        checkIfPincodeAllowed();
        init(view);

        // Stays GONE until showData sees a success status; offline, it is never revealed.
        view.setVisibility(View.GONE);
        return view;
    }

    private void init(View view) {
        d2R = view.findViewById(R.id.d2r);
        myZ = view.findViewById(R.id.myZ);
        trackOrder = view.findViewById(R.id.trackOrder);
        line_dtr = view.findViewById(R.id.line_dtr);

        // With no retailer the rows keep their layout visibility. A flag of "0" (case ignored)
        // hides the row and divider; any other value such as "1" shows both.
        if (retailerDTO != null) {
            if (retailerDTO.getDtr_flag().equalsIgnoreCase("0")) {
                d2R.setVisibility(View.GONE);
                line_dtr.setVisibility(View.GONE);
            } else {
                d2R.setVisibility(View.VISIBLE);
                line_dtr.setVisibility(View.VISIBLE);
            }
        }

        d2R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                D2RListMenuFragment fragment = new D2RListMenuFragment();
                fragment.setRetailerDTO(retailerDTO);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });

        myZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyZOrderParentFragment myZOrderParentFragment = new MyZOrderParentFragment();
                myZOrderParentFragment.setRetailerDTO(retailerDTO);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // Uses add rather than replace, so this screen's view stays underneath the MyZ
                // screen in content_frame. The back entry is named after D2RMainFragment, while
                // the other two rows name theirs after the opened fragment.
                fragmentTransaction.add(R.id.content_frame, myZOrderParentFragment)
                        .addToBackStack(D2RMainFragment.class.getName());
                fragmentTransaction.commit();
            }
        });

        trackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DTRTrackOrdeFragment fragment = new DTRTrackOrdeFragment();
                fragment.setRetailerDTO(retailerDTO);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment)
                        .addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
    }


    // Asks the server whether the retailer's pincode is served; the screen stays hidden until it answers
    private void checkIfPincodeAllowed() {

        // Offline, no dialog is prepared and no request is sent; the network text goes to
        // showMessage.
        if (NetworkUtil.isConnected(getContext())) {
            // Created once and reused if the check runs again.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            }
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.progress_bar_msg));

            // A missing retailer sends a null pincode to the presenter.
            String pincode = retailerDTO != null ? retailerDTO.getPincode() : null;
            new DTRViewOrderPresenter(this).startProcess(pincode, REQUEST_TYPE_PINCODES);
        } else {
            showMessage(getString(R.string.toast_network));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pops one back-stack entry beyond this screen when it was opened from the terms flow.
        if (isFromTerms) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void showData(Object data, String requestType) {
        switch (requestType) {
            case REQUEST_TYPE_PINCODES:
                Response response = (Response) data;
                // The status is compared with "success" ignoring case. A null response takes the
                // alert path with a null message.
                if (response != null && response.getStatus().equalsIgnoreCase("success")) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    String message = response != null ? response.getErrorMessage() : null;
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setMessage(message);
                    // Dismissing with OK also pops the back stack, so a refused pincode leaves
                    // this screen.
                    alertDialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    getFragmentManager().popBackStack();
                                }
                            });
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        // The null check is needed because the dialog exists only after checkIfPincodeAllowed ran
        // while connected.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void showMessage(String msg) {

    }
}
