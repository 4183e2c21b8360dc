/*
 * Lists the models from a bill book data set for one retailer, together with a count and a price
 * total, and submits the set before moving on to CaptureRuFinalScreenFragment. setDataSet has to
 * be called before the view is created, because onActivityCreated builds the list and the totals
 * from those fields. On submit, a per-retailer preference flag decides whether to send the data
 * set through SubmitRuPresenter or to open the final screen straight away. A successful send sets
 * that flag and opens the final screen with the totals text shown here. The dialog callbacks only
 * dismiss the dialog, except onDone, which also removes this fragment.
 */
package net.melrarex.lava.marketvisit.capturesampleru.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CaptureRuSubmitAdapter;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.capturesampleru.contract.SubmitRuContract;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.capturesampleru.model.SubmitRuResponse;
import net.melrarex.lava.marketvisit.capturesampleru.presenter.CaptureRuSubmitPresenter;
import net.melrarex.lava.marketvisit.capturesampleru.presenter.SubmitRuPresenter;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;

public class CaptureRuSubmitFragment extends Fragment implements ViewContract<Object>, DialogActions<Object>, SubmitRuContract {

    private List<ShelfBillBookCommon> dataSet;
    private List<ShelfBillBookCommon> modelList;
    private ListView billBookedSummaryLit;
    private CaptureRuSubmitAdapter adapter;
    private CaptureRuSubmitPresenter presenter;
    private SubmitRuPresenter submitRuPresenter;
    LinearLayout layoutNoRecords;
    LinearLayout layoutButton;
    PaperButton btnSubmit;
    TextView txttotalQuantity;
    TextView txttotalValue;
    TextView txtInfoCommunicationDay;
    TextView txtInfoCommunicationDate;
    /**
     * Running totals that setModelList adds to and setData displays.
     */
    private int quantity = 0;
    private float totalValue = 0f;
    private ProgressDialog progressDialog;
    private CustomDialog customDialog;
    /**
     * Captured in onCreateView and used later by submitClick and onSuccess.
     */
    private Context context;
    /**
     * Forms part of the preference key for the captured flag and is passed on to the final screen.
     */
    private String retailerCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_capture_ru_submit, container, false);
        billBookedSummaryLit = v.findViewById(R.id.listview_bill_booked_summary_list);
        btnSubmit = v.findViewById(R.id.button_submit);
        layoutNoRecords = v.findViewById(R.id.layout_no_records);
        layoutButton = v.findViewById(R.id.linear_button);
        txttotalQuantity = v.findViewById(R.id.total_quantity);
        txttotalValue = v.findViewById(R.id.total_value);
        txtInfoCommunicationDay = v.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = v.findViewById(R.id.text_info_communication_date);
        presenter = new CaptureRuSubmitPresenter(this);
        submitRuPresenter = new SubmitRuPresenter(this);
        context = getContext();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClick();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);

        // Runs after onCreateView, so the views exist, and it reads dataSet, which setDataSet must
        // already have supplied.
        setData();
    }

    private void setData() {
        String dayOfWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtInfoCommunicationDay.setText(dayOfWeek);
        txtInfoCommunicationDate.setText(currentDate);
        setModelList();
        // Without any model rows the no-records layout replaces the list, but the button row stays
        // visible; submitClick itself checks the data set.
        if (modelList != null && modelList.size() > 0) {
            billBookedSummaryLit.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            layoutButton.setVisibility(View.VISIBLE);
            adapter = new CaptureRuSubmitAdapter(getContext(), R.layout.layout_capture_submit_row, modelList);
            billBookedSummaryLit.setAdapter(adapter);
        } else {
            billBookedSummaryLit.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
            layoutButton.setVisibility(View.VISIBLE);

        }
        // Plain concatenation shows the float form, for example 1500.0. openFragment hands this
        // text on, and the final screen parses it as a float.
        txttotalQuantity.setText("" + quantity);
        txttotalValue.setText("" + totalValue);
    }

    @Override
    public void onError(Exception e) {
        Utilities.showSnakeBar(getContext(), e.getMessage());
    }

    @Override
    public void showData(Object response) {
        // Only Boolean results are handled; any other response is ignored.
        if (response instanceof Boolean) {
            Boolean isSuccess = (Boolean) response;
            if (isSuccess != null) {
                // false opens a dialog with an empty message. true opens the offline-saved dialog
                // when the presenter reports no network, and otherwise shows an error snackbar.
                if (!isSuccess) {
                    customDialog = new CustomDialog(getContext(), this, "", null, true);
                    customDialog.show();
                } else {
                    if (presenter.isNetworkConnected == false) {
                        customDialog = new CustomDialog(getContext(), this, "RETURN SAVED OFFLINE",
                                "Your Return Request is saved offline and will be sent to server depending upon the network strength.",
                                true);
                        customDialog.show();
                    } else
                        Utilities.showSnakeBar(getContext(), "Some Error Occurred");
                }

            } else
                Utilities.showSnakeBar(getContext(), "Network Error");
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
     * Must be called before the fragment's view is created; the list is not rebuilt if this is
     * called later.
     */
    public void setDataSet(List<ShelfBillBookCommon> dataSet, String retailerCode) {
        this.dataSet = dataSet;
        this.retailerCode = retailerCode;
    }

    /**
     * Keeps only entries with a non-empty model name, sets each one's quantity to "1", counts it
     * and adds its price when present. Example: prices "500" and "1000" plus one entry without a
     * model name give quantity 2 and totalValue 1500.0. The kept entries are the same objects as
     * in dataSet, so the quantity change shows there too.
     */
    private void setModelList() {
        modelList = new ArrayList<>();
        if (dataSet != null && dataSet.size() > 0) {
            for (ShelfBillBookCommon shelfBillBookCommon : dataSet) {
                if (Utilities.isNotNullOrEmpty(shelfBillBookCommon.getModelName())) {
                    shelfBillBookCommon.setQuantity("1");
                    modelList.add(shelfBillBookCommon);
                    quantity++;
                    if (Utilities.isNotNullOrEmpty(shelfBillBookCommon.getPrice()))
                        totalValue = totalValue + Float.parseFloat(shelfBillBookCommon.getPrice());
                }
            }
        }

    }

    public void submitClick() {
        // Uses the whole dataSet, including entries left out of the list for lacking a model name.
        // A null or empty set makes the button do nothing.
        if(dataSet!=null && dataSet.size()>0) {
            boolean added = PreferenceUtils.getBooleanPreference(context,"IS_RU_CAPTURED_FOR_RETAILER_ONCE"+retailerCode);
            // The flag is set after an earlier successful submit for this retailer and cleared by
            // the final screen, so while it is set the data is not sent again.
            if(added){
                openFragment();
            } else {
                if (NetworkUtil.isConnected(context)) {
                    // The result arrives in onSuccess or onFailure.
                    submitRuPresenter.startProcess(dataSet, null);
                } else {
                    Utilities.showShortToast(getContext(), "Please Connect to Internet For Submission.");
                }
            }
        }
    }

    @Override
    public void onDone(Object response) {
        customDialog.dismiss();
        // Removes this fragment without touching the back stack.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onYesClick() {
         customDialog.dismiss();
    }

    @Override
    public void onNoClick() {
        customDialog.dismiss();
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onSuccess(SubmitRuResponse submitRuResponse) {
        // Any Error value other than "false", including null, leaves the screen unchanged with no
        // message.
        if("false".equalsIgnoreCase(submitRuResponse.Error)){
            PreferenceUtils.setBooleanPreference(context,"IS_RU_CAPTURED_FOR_RETAILER_ONCE"+retailerCode,true);
           openFragment();
        }
    }

    private void openFragment() {
        FragmentManager supportFragmentManager = getFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // The totals are passed as the text currently shown, so the final screen works from the
        // values the user saw.
        CaptureRuFinalScreenFragment fragment = new CaptureRuFinalScreenFragment(txttotalQuantity.getText().toString(),
                txttotalValue.getText().toString(),dataSet,retailerCode);
        // add rather than replace keeps this fragment beneath the final screen. The back stack
        // name is the class name, which contains "Capture", so the final screen's popFragment
        // removes this entry.
        transaction.add(R.id.market_visit_container, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public void onFailure() {
        Utilities.showShortToast(getContext(),"Something Went Wrong!! Please try after sometime");
    }
}
