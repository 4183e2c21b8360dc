/*
 * Shows a dashboard screen with the current MOU and GSTIN status, read from stored preferences,
 * and routes the user to the next step. Tapping a row either opens another fragment or starts a
 * chain of yes/no dialogs. Confirming the second dialog sends a multipart request through
 * GSTNPresenter. The presenter reports back through the ViewContract callbacks: progress, data and
 * errors. showData stores a flag and new status codes in preferences, redraws the labels and may
 * navigate onward. userRole, userId and mouId are loaded in onCreateView, so the dialogs and
 * callbacks depend on that method having run first.
 */
package net.melrarex.lava.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.GSTNResponseStubs;
import net.melrarex.lava.gstn.GSTNPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the presenter's view: GSTNPresenter is given this instance and calls showProgress,
 * hideProgress, showData or onError as its request moves along.
 */
public class GSTINAgreement extends Fragment implements ViewContract<GSTNResponseStubs> {

    /**
     * Argument keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView mouStatus, gstinStatus;
    /**
     * Parsed from the stored MOU id string, and left at 0 when that preference is null or empty;
     * it is passed to GSTNPresenter as is.
     */
    int mouId;
    RelativeLayout rlGstn;
    /**
     * Filled in onCreateView. userRole is compared case-insensitively with "DSE" and "retailer" in
     * click handlers and in showData, so it must be non-null before any of them run.
     */
    String userRole, userId;
    private String mParam1;
    private String mParam2;
    private ProgressDialog mDialog;
    /**
     * Set to 2 just before the upload and passed to startProcess as its second argument.
     */
    private int type;

    /**
     * Builds the fragment with its two string arguments in a Bundle, so they survive fragment
     * re-creation.
     */
    public static GSTINAgreement newInstance(String param1, String param2) {
        GSTINAgreement fragment = new GSTINAgreement();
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
        View fragmentView = inflater.inflate(R.layout.fragment_gstinagreement, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.gstin_agreement_title));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        ((DashboardActivity) getActivity()).disableDrawerSwipeGestur();
        // View references kept in fields because resetStatus and the click handlers use them after
        // this method returns.
        mouStatus = (TextView) fragmentView.findViewById(R.id.mou_status);
        gstinStatus = (TextView) fragmentView.findViewById(R.id.gstin_status);
        rlGstn = (RelativeLayout) fragmentView.findViewById(R.id.rl_gstn);
        // The progress dialog is made non-cancelable so the user cannot dismiss it while a request
        // is in flight; only hideProgress closes it.
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        String mouId1 = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mouid));
        // The null and empty checks keep parseInt from failing when no MOU id is stored; the
        // preference is then read a second time for the parse.
        if (mouId1 != null && !mouId1.equalsIgnoreCase(""))
            mouId = Integer.parseInt(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mouid)));

        // DSE users never see the GSTIN row; their GSTIN question is reached only through the MOU
        // row.
        if (userRole.equalsIgnoreCase("DSE")) {
            rlGstn.setVisibility(View.GONE);
        }

        rlGstn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doYouHaveGSTN();
            }
        });

        // With no connection this row only shows a toast. Non-DSE users go straight to
        // MOUFragment. DSE users first get the turnover dialog until the stored flag is true, and
        // MouDseFragment after that.
        RelativeLayout rlMou = (RelativeLayout) fragmentView.findViewById(R.id.rl_mou);
        rlMou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(getContext())) {
                    if (!userRole.equalsIgnoreCase("DSE")) {
                        MOUFragment mouFragment = MOUFragment.newInstance("", "");
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, mouFragment).addToBackStack(mouFragment.getClass().getName());
                        transaction.commit();
                    } else {
                        // The flag is set to true only in showData after a successful upload, so a
                        // DSE user who has not uploaded is asked the question on every tap.
                        if (!PreferenceUtils.getBooleanPreference(getActivity(), getResources().getString(R.string.turnover_lessthan20))) {
                            isYourTurnOverAboveTwenty();
                        } else {
                            MouDseFragment mouDseFragment = MouDseFragment.newInstance("", "");
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, mouDseFragment).addToBackStack(mouDseFragment.getClass().getName());
                            transaction.commit();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please connect to the network", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after the listeners are set because setOnClickListener makes a view clickable
        // again; calling resetStatus last keeps its setClickable(false) in force.
        resetStatus();
        return fragmentView;
    }

    /**
     * Maps stored codes to labels. For MOU, "1" means Submitted and anything else Pending. For
     * GSTIN, "1" means Pending for Approval and "2" means Approved, and both disable the row; any
     * other code reads Pending.
     */
    public void resetStatus() {
        String mouStatusStr = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.mou_status));
        if (mouStatusStr.equalsIgnoreCase("1")) {
            mouStatus.setText("Submitted");
        } else {
            mouStatus.setText("Pending");
        }
        String gstinStatusStr = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.gstin_status));
        if (gstinStatusStr.equalsIgnoreCase("1")) {
            gstinStatus.setText("Pending for Approval");
            rlGstn.setClickable(false);
        } else if (gstinStatusStr.equalsIgnoreCase("2")) {
            gstinStatus.setText("Approved");
            rlGstn.setClickable(false);
        } else {
            gstinStatus.setText("Pending");
        }
    }

    /**
     * First dialog of the GSTIN flow, with no title and no way to close it except its buttons. Ok
     * opens GSTINReviewFragment on the back stack, and cancel moves on to the turnover question.
     */
    public void doYouHaveGSTN() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_do_u_have_gstin_view);
        dialog.setCancelable(false);

        final PaperButton cancel = (PaperButton) dialog
                .findViewById(R.id.button_cancel);
        final PaperButton ok = (PaperButton) dialog
                .findViewById(R.id.button_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next dialog is a separate Dialog object, so it is shown before this one is
                // dismissed without harm.
                isYourTurnOverAboveTwenty();
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSTINReviewFragment gstinReviewFragment = GSTINReviewFragment.newInstance("", "");
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, gstinReviewFragment).addToBackStack(gstinReviewFragment.getClass().getName());
                transaction.commit();

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Second dialog of the flow. For non-DSE users, cancel reopens the first dialog, so a user can
     * cycle between the two until choosing ok. DSE users are simply returned to the screen. Ok
     * triggers the upload only when a network connection exists.
     */
    public void isYourTurnOverAboveTwenty() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_turn_over_20_gstin_view);
        dialog.setCancelable(false);

        final PaperButton cancel = (PaperButton) dialog
                .findViewById(R.id.button_cancel);
        final PaperButton ok = (PaperButton) dialog
                .findViewById(R.id.button_ok);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userRole.equalsIgnoreCase("DSE")) {
                    doYouHaveGSTN();
                }
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(getContext())) {
                    uploadGstincondition();
                } else {
                    Toast.makeText(getContext(), "Please connect to the network", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void uploadGstincondition() {
        // The presenter is constructed with this fragment as its view, plus the user id, the MOU
        // id and two fixed codes.
        GSTNPresenter gstnPresenter = new GSTNPresenter(this, userId, "1", getActivity(), mouId, "0");
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody v_proof = RequestBody
                .create(MediaType.parse("image/*"),
                        "");
        MultipartBody.Part vproffile = MultipartBody.Part.createFormData("fileupload", "", v_proof);
        RequestBody v_name = RequestBody
                .create(MediaType.parse("text/plain"),
                        userId);
        RequestBody v_type = RequestBody
                .create(MediaType.parse("text/plain"),
                        "1");

        RequestBody v_frontimage_name = RequestBody
                .create(MediaType.parse("text/plain"),
                        "");

        RequestBody v_backimage_name = RequestBody
                .create(MediaType.parse("text/plain"),
                        "");
        RequestBody is_gstn_submiited = RequestBody
                .create(MediaType.parse("text/plain"),
                        "0");
        map.put("user_id", v_name);
        map.put("identity_id", v_type);
        map.put("identity_submitted", is_gstn_submiited);

        // The type is stored in the field and also passed directly to the presenter.
        type = 2;
        gstnPresenter.startProcess(vproffile, type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * No validation messages are supplied to the contract; callers receive null.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Returns to the previous back-stack entry; any exception from the fragment manager is caught
     * and printed rather than thrown.
     */
    private void finishFragment() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null response shows a generic toast. If errors equals the string "true", only the server
     * message is shown. Otherwise the message is shown, the turnover flag is stored as true, and
     * the next step depends on the user's role. Roles other than DSE and retailer stop there.
     */
    @Override
    public void showData(GSTNResponseStubs stubs) {
        if (stubs != null) {
            PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.gstin_status));
            // Read before any preference write below, so the retailer branch decides on the MOU
            // status as it was before this response.
            String mouStatu = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.mou_status));
            if (stubs.getErrors().equals("true")) {
                Toast.makeText(getContext(), stubs.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), stubs.getMessage(), Toast.LENGTH_SHORT).show();
                PreferenceUtils.setBooleanPreference(getActivity(), getResources().getString(R.string.turnover_lessthan20), true);
                if (userRole.equalsIgnoreCase("DSE")) {
                    resetStatus();
                    // DSE users with MOU status "0" go on to MouDseFragment; any other status pops
                    // this screen off the back stack.
                    if (PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.mou_status)).equalsIgnoreCase("0")) {
                        MouDseFragment fragment = MouDseFragment.newInstance("", "");
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.content_frame, fragment).addToBackStack(fragment.getClass().getName());
                        transaction.commit();
                    } else {
                        finishFragment();
                    }
                } else {
                    if (userRole.equalsIgnoreCase("retailer")) {
                        if (mouStatu.equals("0")) {
                            // Example: a retailer with MOU status "0" gets GSTIN status "2",
                            // MOUFragment is opened, and resetStatus then shows Approved and
                            // disables the GSTIN row.
                            PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.gstin_status), "2");
                            MOUFragment fragment = MOUFragment.newInstance("", "");
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, fragment).addToBackStack(fragment.getClass().getName());
                            transaction.commit();
                        } else {
                            PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.gstin_status), "2");
                        }
                        // Applies to both retailer branches, so the labels reflect the newly
                        // stored "2".
                        resetStatus();
                    }
                }
            }
        } else {
            Toast.makeText(getContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress() {
        // Called by the presenter when its request starts.
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        // Called by the presenter when its request ends.
        mDialog.dismiss();
    }

    @Override
    public void onError(Exception e) {
        // The exception's message is appended to the toast text.
        Toast.makeText(getContext(), "Some network error occurred " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Presenter messages sent through this callback are not shown.
     */
    @Override
    public void showMessage(String msg) {

    }

}
