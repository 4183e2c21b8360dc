/*
 * Shows the final step of a sample RU capture for one retailer. It scales the bill book total to a
 * 30-day estimate, asks the presenter for the retailer's RU status, and shows how far the reported
 * Overall RU differs from that estimate. The single showData callback handles two kinds of result
 * and tells them apart by which part of the wrapper is filled. Yes and No each open a confirmation
 * dialog that calls back into onYesClick, where the stored isYesPressed choice decides between a
 * second presenter call with the user id and saving a "no" record and leaving. Both choices clear
 * the per-retailer captured flag that CaptureRuSubmitFragment sets, and leaving pops every back
 * stack entry whose name contains "Capture".
 */
package net.melrarex.lava.marketvisit.capturesampleru.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.paperdb.Paper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalResponse;
import net.melrarex.lava.marketvisit.capturesampleru.model.RuCaptureFinalWrapper;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.capturesampleru.presenter.CaptureRuFinalPresenter;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.validateru.model.RuStatus;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;

public class CaptureRuFinalScreenFragment extends Fragment implements ViewContract<RuCaptureFinalWrapper>, DialogActions<Object> {

    CaptureRuFinalPresenter presenter;
    private TextView tvOverAllRu;
    private PaperButton btnYes;
    private PaperButton btnNo;
    private ProgressDialog progressDialog;
    /**
     * Chooses the allowed error band in showData, and stays true unless a response carries an LRE
     * flag.
     */
    boolean isLRE = true;
    private CustomDialog customDialog;
    private TextView txtMessage;
    String userId;
    private TextView txtExtrapolate;
    private TextView txtError;
    private TextView txtInfoCommunicationDay;
    private TextView txtInfoCommunicationDate;
    /**
     * Remembers which button opened the confirmation dialog, because both dialogs confirm through
     * the same onYesClick.
     */
    boolean isYesPressed = false;
   String totalQuantity;
   String totalValue;
    List<ShelfBillBookCommon> dataSet;
    String retailerCode;

    /**
     * totalQuantity and totalValue arrive as the text shown on the submit screen; totalValue is
     * parsed as a float in calculateExtrapolateAndError. totalValue and retailerCode are also kept
     * in the arguments, so a recreated screen has them.
     */
    public CaptureRuFinalScreenFragment(String totalQuantity, String totalValue, List<ShelfBillBookCommon> dataSet, String retailerCode) {
        this.totalQuantity = totalQuantity;
        this.totalValue = totalValue;
        this.dataSet = dataSet;
        this.retailerCode = retailerCode;
        Bundle args = new Bundle();
        args.putString("totalValue", totalValue);
        args.putString("retailerCode", retailerCode);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment. Only totalValue and retailerCode come back,
     * from the arguments read in onCreate, while totalQuantity and dataSet stay null.
     */
    public CaptureRuFinalScreenFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null retailerCode means the four-argument constructor did not run, so the values are
        // taken from the arguments. Otherwise the fields set by that constructor are kept.
        if (retailerCode == null && getArguments() != null) {
            totalValue = getArguments().getString("totalValue");
            retailerCode = getArguments().getString("retailerCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.capture_ru_final_fragment, container, false);
        btnYes = v.findViewById(R.id.button_yes);
        btnNo = v.findViewById(R.id.button_no);
        tvOverAllRu = v.findViewById(R.id.txt_overallvalue);
        txtExtrapolate = v.findViewById(R.id.txt_extrapolate);
        txtError = v.findViewById(R.id.txt_error);
        txtInfoCommunicationDay = v.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = v.findViewById(R.id.text_info_communication_date);
        txtMessage = v.findViewById(R.id.txt_msg);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noClick();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yesClick();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait ....");


        // Read once here and sent only with the recapture request in onYesClick.
        userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
        // setData needs the views found in onCreateView and the totalValue restored in onCreate,
        // so it must run after both.
        setData();
        presenter = new CaptureRuFinalPresenter(this);
        // The first request passes no user id, and its answer reaches showData, which reads the
        // extrapolated text that setData has just written.
        presenter.startProcess(retailerCode, null);
    }

    private void setData() {
        String dayOfWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtInfoCommunicationDay.setText(dayOfWeek);
        txtInfoCommunicationDate.setText(currentDate);
        calculateExtrapolateAndError();
    }

    private void calculateExtrapolateAndError() {
        // Because the dividend below is a float, a zero day count gives Infinity or NaN rather
        // than throwing, while a non-numeric totalValue throws NumberFormatException.
        Integer daysOfBillBook = PreferenceUtils.getIntPreference(getContext(),getContext().getResources().getString(R.string.bill_book_days));
        // Scale the bill book total to a 30-day value
        float extrapolate = (Float.parseFloat(totalValue) / daysOfBillBook) * 30;
        // Example: total 1500, 15 days gives 1500 / 15 * 30 = 3000.00. This text is parsed again
        // in showData, so it must stay in a form Float.parseFloat accepts, whatever the device locale.
        String extrapolate1 = String.format(Locale.US, "%.2f" , extrapolate);
        String e1 = "" + extrapolate1;
        txtExtrapolate.setText(e1);

    }

    @Override
    public void onError(Exception e) {
        showMessage(e.getMessage());
    }

    @Override
    public void showData(RuCaptureFinalWrapper wrapper) {
        String overAllRu = "";
        // instanceof is false only for a null wrapper, which falls through to the last network
        // error message.
        if (wrapper instanceof RuCaptureFinalWrapper) {
            // The validation result branch is checked first, so it wins when the wrapper also
            // holds a capture response.
            if (wrapper != null && wrapper.getValidateRuResponse() != null) {
                List<RuStatus> ruStatusList = wrapper.getValidateRuResponse().getRu_status();
                // Takes the value of the first status named Overall RU, ignoring case. If none
                // matches, overAllRu stays empty and the error field shows NA.
                for (RuStatus ruStatus : ruStatusList) {
                    try {
                        if(ruStatus.getStatus_name().equalsIgnoreCase("Overall RU")){
                            overAllRu = ruStatus.getStatus_value();
                            break;
                        }

                    } catch (Exception e) {
                        // Any exception while scanning, such as a null status name, ends showData
                        // without touching the error or overall fields.
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    // Without an LRE flag the error is not computed and the field shows NA.
                    if (wrapper.getLreExists() != null) {
                        isLRE = wrapper.getLreExists();

                        String extrapolate = txtExtrapolate.getText().toString();
                        Float error = 0f;
                        if (Utilities.isNotNullOrEmpty(overAllRu)) {
                            // A zero or negative Overall RU is never used as the divisor; the
                            // error shows NA instead.
                            if(Float.parseFloat(overAllRu)>0){
                            // Relative gap between the reported value and the estimate, positive
                            // when the estimate is lower. Example: Overall RU 3200 and estimate
                            // 3000 give (3200 - 3000) / 3200 * 100 = 6.25.
                            error = ((Float.parseFloat(overAllRu) - Float.parseFloat(extrapolate)) / Float.parseFloat(overAllRu)) * 100;
                            String e1 = "" + String.format("%.2f" , error);
                            txtError.setText(e1);



                                // Allowed error band is +/-5% with LRE, +/-20% without
                                if(isLRE) {
                                    // Bounds are checked on the rounded value, so 5.4 stays
                                    // uncoloured while 5.5 rounds to 6 and turns red. The
                                    // example's 6.25 is red here but falls within the 20 band
                                    // below.
                                    if(Math.round(error)<-5||Math.round(error)>5){
                                        txtError.setTextColor(getContext().getResources().getColor(R.color.red));
                                    }
                                }else if(!isLRE){
                                    if(Math.round(error)<-20||Math.round(error)>20){
                                        txtError.setTextColor(getContext().getResources().getColor(R.color.red));
                                    }
                                }


                            // Overall RU is shown only when a positive value was found; the NA
                            // branches leave this field as it was.
                            tvOverAllRu.setText(overAllRu);
                            } else {
                                txtError.setText("NA");
                            }

                        } else {
                            txtError.setText("NA");
                        }
                    } else {
                        txtError.setText("NA");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (wrapper.getRuCaptureFinalResponse() != null) {
                RuCaptureFinalResponse ruCaptureFinalResponse = wrapper.getRuCaptureFinalResponse();
                if (ruCaptureFinalResponse != null) {
                    if (ruCaptureFinalResponse.getError() != null && ruCaptureFinalResponse.getError().equalsIgnoreCase("false")) {
                        if (Utilities.isNotNullOrEmpty(ruCaptureFinalResponse.getMsg())) {
                            customDialog = new CustomDialog(getContext(), this, ruCaptureFinalResponse.getMsg(),
                                    "Confirm", true);
                            customDialog.setCancelable(false);
                            customDialog.show();
                        } else if (Utilities.isNotNullOrEmpty(ruCaptureFinalResponse.getMsg())) {
                            Utilities.showSnakeBar(getContext(), ruCaptureFinalResponse.getMsg());
                        }
                    }
                } else {
                    Utilities.showSnakeBar(getContext(), "Network Error Occurred");
                }
            } else {
                Utilities.showSnakeBar(getContext(), "Network Error Occurred");
            }
        } else {
            Utilities.showSnakeBar(getContext(), "Network Error Occurred");
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showSnakeBar(getContext(), message);
    }

    /**
     * Stores the choice and asks for confirmation. The dialog cannot be cancelled, so the user
     * must answer, and a confirming answer arrives in onYesClick.
     */
    public void yesClick() {
        isYesPressed = true;
        customDialog = new CustomDialog(getContext(), this, "Are you sure you want to submit for recapture?",
                "Confirm", false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    public void noClick() {
        // Same dialog flow as yesClick, with the opposite choice stored.
        isYesPressed = false;
        customDialog = new CustomDialog(getContext(), this, "RU would not be recaptured, do you want to proceed?",
                "Confirm", false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    @Override
    public void onDone(Object response) {
        // Closes the dialog and leaves the capture screens through the same back stack pop as the
        // no choice.
        customDialog.dismiss();
        popFragment();
    }

    @Override
    public void onYesClick() {
        customDialog.dismiss();
        // Clears the per-retailer flag set by CaptureRuSubmitFragment.onSuccess for either choice,
        // so a later submit there sends the data again instead of reopening this screen directly.
        PreferenceUtils.setBooleanPreference(getContext(), "IS_RU_CAPTURED_FOR_RETAILER_ONCE"+retailerCode,false);
        if (isYesPressed) {
            // Cleared before the request, so any later confirmation that reaches onYesClick takes
            // the no branch.
            isYesPressed = false;
            if (Utilities.isNetworkConnected(getContext())) {
                presenter.isNetworkConnected = true;
            } else {
                presenter.isNetworkConnected = false;
            }
            // Second request, now carrying the user id and the connectivity just recorded on the
            // presenter.
            presenter.startProcess(retailerCode, userId);
        } else {
            //Go back as it is
            String recordKey = DateTimeFormatter.getCurrentDate("dd MMMM yyyy") + "_" + retailerCode;
            Paper.book(PaperDbKeys.DB_CAPTURE_RU_STATUS).write(recordKey, "no");
            popFragment();
        }
    }

    @Override
    public void onNoClick() {
        // Dismissing alone keeps the screen and the stored choice; pressing a button again
        // replaces both.
        customDialog.dismiss();
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }


    private void popFragment() {
        try {
            // popBackStack only queues the pop, so the entry count and the indices stay fixed
            // while the loop runs.
            FragmentManager fm = getFragmentManager();
            int TempCount = fm.getBackStackEntryCount();
            for (int i = 0; i < TempCount; i++) {
                FragmentManager.BackStackEntry current = fm.getBackStackEntryAt(i);
                // Matches the entry that CaptureRuSubmitFragment.openFragment adds under this
                // class's name, and POP_BACK_STACK_INCLUSIVE removes it together with every entry
                // above it. An unnamed entry makes getName() null, and the caught exception ends
                // the loop.
                if (current.getName().contains("Capture")) {
                    getFragmentManager().popBackStack(current.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
