/*
 * Shows the last screen of a retailer's RU capture, where the user submits the capture or discards
 * it. The RuCaptureRequest comes in through the constructor or the arguments bundle. When the
 * activity is created, the screen fills in today's day and date, extrapolates the captured total
 * to 30 days, and compares that figure with the stored "Overall RU" volume for the retailer. Yes
 * and No open the same confirmation CustomDialog, and the isYesPressed flag set by the button
 * tells onYesClick whether to send the request through RuCaptureSavePresenter or to delete the
 * saved draft. Both a successful submit and a discard end in popFragment, which removes the
 * capture entries from the back stack.
 */
package net.melrarex.lava.rustatus;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.validateru.model.RuStatus;
import net.melrarex.lava.marketvisit.validateru.model.ValidateRuResponse;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.rustatus.model.RuCaptureRequest;
import net.melrarex.lava.rustatus.presenter.RuCaptureSavePresenter;

/**
 * Acts as the ViewContract that receives the save call's response, and as the DialogActions target
 * for the confirmation dialog's buttons.
 */
public class RuCaptureNewFinalScreenFragment extends Fragment implements ViewContract<BaseResponse>, DialogActions<Object> {

    private PaperButton btnYes, btnNo;
    private CustomDialog customDialog;
    /**
     * Read per retailer in calculateExtrapolateAndError. True selects the ±5% band and false
     * selects the ±20% band.
     */
    boolean isLRE=false;

    /**
     * Both buttons open the same dialog, so this flag is the only way onYesClick can tell a submit
     * from a discard.
     */
    boolean isYesPressed = false;
    /**
     * Created only in setData, so it is null until onActivityCreated has run.
     */
    private ProgressDialog progressDialog;
    List<ShelfBillBookCommon> dataSet;

    RuCaptureRequest ruCaptureRequest;
    RuCaptureSavePresenter presenter;

    /**
     * totalQuantity and totalValue both hold the request's total count as text, and totalValue
     * feeds the extrapolation. retailerCode keys the RU status lookup, the LRE flag, the draft to
     * delete and a preference.
     */
    String totalQuantity,totalValue,retailerCode;
    String userId;

    public RuCaptureNewFinalScreenFragment() {
    }

    /**
     * The request is kept in the arguments as well, so a fragment restored after a rotation reads
     * it back in onCreate.
     */
    public RuCaptureNewFinalScreenFragment(RuCaptureRequest ruCaptureRequest){
        this.ruCaptureRequest = ruCaptureRequest;
        this.totalQuantity = ruCaptureRequest.getTotalCount()+"";
        this.totalValue = ruCaptureRequest.getTotalCount()+"";
        this.retailerCode = ruCaptureRequest.getRetailerCode();
        Bundle args = new Bundle();
        args.putSerializable("ruCaptureRequest", ruCaptureRequest);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fields only when the constructor has not done so. This is the case when the
        // framework recreates the fragment through the no-argument constructor.
        if (ruCaptureRequest == null && getArguments() != null) {
            ruCaptureRequest = (RuCaptureRequest) getArguments().getSerializable("ruCaptureRequest");
            totalQuantity = ruCaptureRequest.getTotalCount()+"";
            totalValue = ruCaptureRequest.getTotalCount()+"";
            retailerCode = ruCaptureRequest.getRetailerCode();
        }
    }

    private TextView txtExtrapolate, txtInfoCommunicationDay, txtInfoCommunicationDate, txtMessage;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_capture_ru_final_fragment, container, false);
        ((MarketVisitMainActivity) getActivity()).setTitle("Variance Check");

        btnYes = (PaperButton) rootView.findViewById(R.id.button_yes);
        btnNo = (PaperButton) rootView.findViewById(R.id.button_no);
        txtExtrapolate = (TextView) rootView.findViewById(R.id.txt_extrapolate);
        txtInfoCommunicationDay = (TextView) rootView.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) rootView.findViewById(R.id.text_info_communication_date);
        txtMessage = (TextView) rootView.findViewById(R.id.txt_msg);


        // progressDialog is still null at this point on a first creation, so this call does
        // nothing until setData has built the dialog.
        showProgress();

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

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached on the fragment, but onYesClick reads the user id from preferences again before
        // it submits.
        userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
        setData();
    }

    private void setData() {
        // Builds the progress dialog before anything else, because calculateExtrapolateAndError
        // ends by calling hideProgress.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait ....");

        // Uses the full day name in the device's default locale. The date below uses the pattern
        // day-month-four-digit-year.
        String dayOfWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todaysDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");

        txtInfoCommunicationDay.setText(dayOfWeek);
        txtInfoCommunicationDate.setText(todaysDate);
        calculateExtrapolateAndError();

    }

    private void calculateExtrapolateAndError(){
        // The day count is stored as a string and parsed here. A missing or non-numeric value
        // makes Integer.parseInt throw.
        Integer noOfDays = Integer.parseInt((String) Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).read(PaperDbKeys.KEY_RU_CAPTURE_NO_OF_DAYS));

        String monthlyMarketOffTake = totalValue;
        int noOfDayOfMarketOffTake = noOfDays;

        // extrapolate the captured volume to a 30-day month
        float extrapolateVolume = Float.parseFloat(monthlyMarketOffTake) / noOfDayOfMarketOffTake * 30;

        // Locale.US keeps the decimal point a dot, because this text is read back with
        // Float.parseFloat below. For example, a total of 60 over 15 days gives 60 / 15 * 30 =
        // 120.00.
        txtExtrapolate.setText("" + String.format(Locale.US, "%.2f", extrapolateVolume ));

        // get MNC ru
        ValidateRuResponse ruStatus = (ValidateRuResponse) Paper.book(PaperDbKeys.RU_STATUS_DB).read(retailerCode);
        String officeRuString = txtExtrapolate.getText().toString();

        Float errorPercentageValue = 0.0f;

        if (ruStatus != null) {
            List<RuStatus> statusList = ruStatus.getRu_status();
            String  ruVolume = "";
            // Takes the volume of the first entry named "Overall RU", matched case-insensitively.
            // If there is no such entry, ruVolume stays empty and the screen shows NA.
            for (RuStatus status : statusList) {
                if (status.getStatus_name().equalsIgnoreCase("Overall RU")) {
                    ruVolume = status.getStatus_volume();
                    break;
                }
            }

            // A zero or negative reference volume also leads to NA, which keeps the division below
            // from dividing by zero.
            if (Utilities.isNotNullOrEmpty(ruVolume) && Float.parseFloat(ruVolume) > 0) {
                Float officeVolumeValue = Float.parseFloat(officeRuString);
                Float mncVolumeValue = Float.parseFloat(ruVolume);

                // The error is the reference minus the extrapolated volume, as a percent of the
                // reference. With a reference of 100 and an extrapolated 120.00, it is (100 - 120)
                // / 100 * 100 = -20.00.
                Float errorValue = (mncVolumeValue - officeVolumeValue);

                errorPercentageValue = (errorValue / Float.parseFloat(mncVolumeValue+"")) * 100;
                // The flag is stored under the retailer code followed by the suffix lre_exist.
                isLRE = (Boolean) Paper.book(PaperDbKeys.LRE_EXIST).read(retailerCode + "lre_exist");
                txtExtrapolate.setText("" + String.format("%.2f", errorPercentageValue));


                // The bands compare Math.round of the error, so -5.4 rounds to -5 and stays
                // inside, while -5.6 rounds to -6 and is shown as <-5% in red. The -20.00 example
                // also shows as <-5% here.
                if(isLRE){
                    if(Math.round (errorPercentageValue)< -5){
                        txtExtrapolate.setTextColor(getContext().getResources().getColor(R.color.red));
                        txtExtrapolate.setText("<-5%");
                    }else if(Math.round(errorPercentageValue)>5){
                        txtExtrapolate.setTextColor(getContext().getResources().getColor(R.color.red));
                        txtExtrapolate.setText(">5%");
                    }else {
                        txtExtrapolate.setText(String.format("%.2f", errorPercentageValue) + "%");
                    }
                }else if(!isLRE){
                    if(Math.round (errorPercentageValue)<-20){
                        txtExtrapolate.setTextColor(getContext().getResources().getColor(R.color.red));
                        txtExtrapolate.setText("<-20%");
                    }else if(Math.round (errorPercentageValue)>20){
                        txtExtrapolate.setTextColor(getContext().getResources().getColor(R.color.red));
                        txtExtrapolate.setText(">20%");
                    }else {
                        txtExtrapolate.setText(String.format("%.2f", errorPercentageValue) + "%");
                    }
                }
            } else {
                txtExtrapolate.setText("NA");
            }
        }

        hideProgress();
    }

    @Override
    public void onError(Exception e) {
        showMessage(e.getMessage());
    }

    @Override
    public void showData(BaseResponse baseResponse) {
        if (baseResponse != null) {
            // The server reports success with the string "false" in its error field. Any other
            // value is treated as a failure.
            if (baseResponse.getError().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(baseResponse.getMessage())) {
                    showMessage(baseResponse.getMessage());
                } else {
                    showMessage("Data saved successfully");
                }
                // The draft for this retailer is stored under KEY_RU_CAPTURE_NEW followed by the
                // trimmed retailer code. The discard path in onYesClick builds the same key.
                String keyForClearingDb = PaperDbKeys.KEY_RU_CAPTURE_NEW +"";
                keyForClearingDb = keyForClearingDb+retailerCode.trim();
                final String finalKeyForClearingDb = keyForClearingDb;
                // The delete runs 100 ms later through a Handler on the calling thread's Looper,
                // after popFragment has already been called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).delete(finalKeyForClearingDb);
                    }
                },100);
                popFragment();
            } else {
                if (Utilities.isNotNullOrEmpty(baseResponse.getMessage())) {
                    showMessage(baseResponse.getMessage());
                } else {
                    showMessage(getString(R.string.toast_network_error));
                }
            }
        } else {
            showMessage(getString(R.string.toast_network_error));
        }
    }


    @Override
    public void showProgress() {
        // The null check is needed because onCreateView calls this before setData has created the
        // dialog.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            // hide keeps the dialog object, so a later showProgress can show the same instance
            // again.
            progressDialog.hide();
        }
    }

    @Override
    public void showMessage(String message) {
        Utilities.showSnakeBar(getContext(), message);
    }


    /**
     * Marks a submit, then asks for confirmation. Nothing is sent until onYesClick runs.
     */
    public void yesClick() {
        isYesPressed = true;
        customDialog = new CustomDialog(getContext(), this, "Do you want to proceed, data will be submitted?", "Confirm", false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Marks a discard, then asks for confirmation. The draft is deleted only if the dialog is
     * confirmed.
     */
    public void noClick() {
        isYesPressed = false;
        customDialog = new CustomDialog(getContext(), this, "Are you sure you don't want to submit?", "Confirm", false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    @Override
    public HashMap<String, String> validationText() {
        // The confirmation dialog gets no validation texts from this screen.
        return null;
    }

    @Override
    public void onDone(Object object) {
        // Closes the dialog and leaves the capture flow the same way a finished submit does.
        customDialog.dismiss();

        popFragment();
    }

    @Override
    public void onYesClick() {
        // Runs when the dialog is confirmed. On both paths, the once-captured preference for this
        // retailer is reset to false first.
        customDialog.dismiss();
        PreferenceUtils.setBooleanPreference(getContext(),"IS_RU_CAPTURED_FOR_RETAILER_ONCE"+retailerCode, false);
        if (isYesPressed) {
            // Cleared before sending, so a later confirmation submits again only if Yes is tapped
            // again.
            isYesPressed = false;

            if (Utilities.isNetworkConnected(getContext())) {
                // The user id and role are read from preferences at submit time and written onto
                // the request before it is sent.
                String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                String userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));

                ruCaptureRequest.setRole_name(userRole);
                ruCaptureRequest.setUserId(userId);

                // A new presenter is created for each submit and given this fragment as its
                // ViewContract.
                presenter = new RuCaptureSavePresenter(this);
                presenter.startProcess(retailerCode, ruCaptureRequest);

            } else {
                // When offline, the request is not sent and the screen stays open, so the user can
                // try again.
                showMessage(getString(R.string.toast_network));
            }
        } else {
            // Discard path: deletes the saved draft under the same key as a successful submit,
            // then leaves the flow.
            String keyForClearingDb = PaperDbKeys.KEY_RU_CAPTURE_NEW +"";
            keyForClearingDb = keyForClearingDb+retailerCode.trim();
            final String finalKeyForClearingDb = keyForClearingDb;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Paper.book(PaperDbKeys.DB_RU_CAPTURE_NEW).delete(finalKeyForClearingDb);
                }
            },100);
            popFragment();
        }
    }

    @Override
    public void onNoClick() {
        // Closes the dialog only. The screen stays, and isYesPressed keeps the value set by the
        // last button.
        customDialog.dismiss();
    }

    /**
     * Walks the back stack from the bottom and, for each entry whose name contains "Capture", pops
     * back to and including that entry. popBackStack only schedules the pop, so the indices read
     * in this loop stay valid while it runs. Any exception is printed and ignored, which ends the
     * walk.
     */
    private void popFragment() {
        try {
            FragmentManager fm = getFragmentManager();
            int count = fm.getBackStackEntryCount();
            for (int i = 0; i < count; i++) {
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
                if (entry.getName().contains("Capture")) {
                    fm.popBackStack(entry.getName(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Puts back the title of the screen below, replacing the "Variance Check" title set in
        // onCreateView.
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("Segment-wise Report");
    }
}
