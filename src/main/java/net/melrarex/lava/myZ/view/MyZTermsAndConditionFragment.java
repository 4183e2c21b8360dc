/*
 * Shows a retailer's myZ terms as HTML and records the retailer's acceptance with the server.
 * initView renders the term text of the retailer held in a field, and onClick checks the checkbox,
 * connectivity and retailer before agreeTermsAndCondition posts the retailer code. On a success
 * reply the callback marks the retailer's term flag, saves it locally and swaps in D2RMainFragment
 * on the back stack; other outcomes only show a toast. The host activity must be a
 * DashboardActivity.
 */
package net.melrarex.lava.myZ.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.view.D2RMainFragment;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONObject;

public class MyZTermsAndConditionFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ProgressDialog dialog;
    private String mParam1;
    private String mParam2;
    CheckBox checkBox;
    TextView text;
    /**
     * Held only in this field, not in the arguments bundle, so after the system recreates the
     * fragment it is null: the terms text stays unset and agreeing shows the generic error.
     */
    RetailerDTO retailerDTO;
    PaperButton btnAgree, btnCancel;

    public MyZTermsAndConditionFragment() {
    }

    /**
     * The retailer goes through setRetailerData rather than the bundle; param2 is stored under
     * ARG_PARAM2 and read back in onCreate.
     */
    public static MyZTermsAndConditionFragment newInstance(RetailerDTO retailerDTO,String param2) {
        MyZTermsAndConditionFragment fragment = new MyZTermsAndConditionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, ARG_PARAM1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        fragment.setRetailerData(retailerDTO);
        return fragment;
    }

    /**
     * Must run before onCreateView for the terms to be rendered, since initView reads this field
     * only once.
     */
    public void setRetailerData(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The casts below throw ClassCastException unless the host activity is a DashboardActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("myZ Order");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View fragmentView = inflater.inflate(R.layout.fragment_my_z_terms_and_condition, container, false);
        initView(fragmentView);
        return fragmentView;
    }

    private void initView(View view) {
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        text = (TextView) view.findViewById(R.id.text);
        // Text is set only when a retailer exists and its term text is non-empty; otherwise the
        // TextView keeps whatever the layout gives it.
        if (retailerDTO != null && Utilities.isNotNullOrEmpty(retailerDTO.getMyz_term_text())) {
            // From API 24 the overload that takes a mode flag is used; older releases only offer
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text.setText(Html.fromHtml(retailerDTO.getMyz_term_text(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                text.setText(Html.fromHtml(retailerDTO.getMyz_term_text()));
            }
        }
        btnCancel = (PaperButton) view.findViewById(R.id.cancel);
        btnAgree = (PaperButton) view.findViewById(R.id.agree);
        btnAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {

        } else if (v.getId() == R.id.agree) {
            // Checks run in the order checkbox, network, retailer, and the first that fails shows
            // its toast and stops; for example, an unchecked box with no network only asks the
            // user to agree.
            if (checkBox.isChecked()) {
                if (Utilities.isNetworkConnected(getContext())) {
                    if (retailerDTO == null) {
                        showMessage(getString(R.string.msg_error));
                        return;
                    }
                    // The server identifies the retailer by its retailer code, sent as the userId
                    // parameter.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", retailerDTO.getRetailerCode());
                    agreeTermsAndCondition(params);
                } else {
                    showMessage(getString(R.string.toast_network));
                }

            } else showMessage("Please agree terms and conditions");
        }
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }


    public void onError(Exception e) {
        Toast.makeText(getContext(), getString(R.string.msg_error), Toast.LENGTH_LONG).show();
    }
    private void agreeTermsAndCondition(HashMap<String, String> params) {
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the user has left this screen; without this guard
                // getString and getFragmentManager would act on a detached fragment.
                if (getActivity() != null && isAdded())
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success needs an Error value that reads "false" in any letter case;
                        // Android's JSONObject turns a boolean into that text as well. A missing
                        // key throws and lands in the catch below.
                        if (jsonObject.getString("Error").equalsIgnoreCase("false")) {
                            // Not used further, but reading it means a success reply without an
                            // output key still falls into the catch and shows the network error.
                            String result = jsonObject.getString("output");
                            RetailerDataLoader retailerDataLoader = new RetailerDataLoader(getContext());
                            // The flag is set on the shared retailer object before saving, so both
                            // the stored record and the object handed to D2RMainFragment show the
                            // terms as accepted.
                            retailerDTO.setMyz_term("1");
                            retailerDataLoader.updateRetailerMyPersonalDetails(retailerDTO);
                            showMessage("Terms and Conditions have been accepted successfully");
                            D2RMainFragment repairAndRefundFragment = new D2RMainFragment();
                            repairAndRefundFragment.setRetailerDTO(retailerDTO,true);
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = null;
                            fragmentTransaction = fragmentManager.beginTransaction();
                            // Added to the back stack, so Back returns to this screen.
                            fragmentTransaction.replace(R.id.content_frame, repairAndRefundFragment).addToBackStack(repairAndRefundFragment.getClass().getName());
                            fragmentTransaction.commit();
                        } else {
                            String result = jsonObject.getString("output");
                            // Shows the server's own message when present, else a generic network
                            // error.
                            if (Utilities.isNotNullOrEmpty(result)) {
                                showMessage(result);
                            } else {
                                showMessage(getString(R.string.toast_network_error));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(getString(R.string.toast_network_error));
                    }
            }

            @Override
            public void onError(int errorCode) {
                // Skipped once the fragment has no context, since a toast needs one.
                if (getContext() != null)
                    Toast.makeText(getContext(), "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(getContext(), networkCallback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Each resource is trimmed so stray whitespace cannot end up inside the joined URL.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_myz_termsAndCondition).trim();
        // The thread pool executor lets this request run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
