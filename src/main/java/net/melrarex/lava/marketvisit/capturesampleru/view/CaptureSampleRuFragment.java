/*
 * Shows one retailer's capture-sample entries and lets the user add or edit an entry, send
 * feedback, and process the list. onCreateView wires the views and starts the presenter with a
 * request type and the retailer code. Results come back through showData as one of three payload
 * kinds: a BrandModelWrapper with the list, a list of date strings, or an Integer position of a
 * removed entry. mDataSet holds the current list and is handed on to the entry and submit
 * fragments. The start and end dates that processDataClick sends are read from shared preferences
 * keyed by the retailer code.
 */
package net.melrarex.lava.marketvisit.capturesampleru.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CaptureSampleRuAdapter;
import net.melrarex.lava.marketvisit.capturesampleru.model.BrandModelWrapper;
import net.melrarex.lava.marketvisit.capturesampleru.model.ShelfBillBookCommon;
import net.melrarex.lava.marketvisit.capturesampleru.presenter.CaptureSampleRuPresenter;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;

public class CaptureSampleRuFragment extends Fragment implements ViewContract<Object>, OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    CaptureSampleRuAdapter captureSampleRuAdapter;
    CaptureSampleRuPresenter captureSampleRuPresenter;
    List<ShelfBillBookCommon> adapterDataSet = new ArrayList<>();
    public RecyclerView rvBillBookStock;
    public LinearLayout linearlayoutBtnAddNew;
    public LinearLayout linearlayoutBtnProcess;
    public LinearLayout layoutNoRecords;
    public LinearLayout linearResetConfirmButton;
    public TextView txtInfoCommunicationDay;
    public TextView txtInfoCommunicationDate;
    public Button btnProcess;
    public Button btnAddNew;
    private String mReqType;
    private String mParam2;
    private ProgressDialog mDialog;
    private String retailerCode;
    private View mView;
    /**
     * Current entry list; null until the first BrandModelWrapper arrives, so add or process before
     * loading passes null onward.
     */
    private ArrayList<ShelfBillBookCommon> mDataSet;
    private Button btSubmitFeedback;
    private EditText etFeedback;
    /**
     * Set by isValid only on failure and read by the feedback button to build its toast.
     */
    private String mValidationMessage;

    public CaptureSampleRuFragment() {
    }

    /**
     * The retailer code is not stored in the arguments bundle; it is set straight on the instance,
     * so after recreation it comes back only through onSaveInstanceState.
     */
    public static CaptureSampleRuFragment newInstance(String param1, String param2) {
        final CaptureSampleRuFragment fragment = new CaptureSampleRuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        fragment.setParam(param1);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Restores the retailer code only when the field is still unset, for example after the
        // fragment is recreated without going through newInstance.
        if (retailerCode == null && savedInstanceState != null) {
            retailerCode = savedInstanceState.getString(ARG_PARAM1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the ARG_PARAM1 key so onCreate can read it back.
        outState.putString(ARG_PARAM1, retailerCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_capture_sample_ru, container, false);
        layoutNoRecords = (LinearLayout) mView.findViewById(R.id.layout_no_records);
        linearResetConfirmButton = (LinearLayout) mView.findViewById(R.id.linear_button);
        linearlayoutBtnAddNew = (LinearLayout) mView.findViewById(R.id.linearlayout_bill_book_list_btn_add_new);
        linearlayoutBtnProcess = (LinearLayout) mView.findViewById(R.id.linearlayout_bill_book_list_btn_process);
        btnAddNew = (Button) mView.findViewById(R.id.button_bill_booked_add_new);
        btnProcess = (Button) mView.findViewById(R.id.button_bill_booked_process);
        txtInfoCommunicationDay = (TextView) mView.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) mView.findViewById(R.id.text_info_communication_date);
        rvBillBookStock = (RecyclerView) mView.findViewById(R.id.recycler_view_bill_booked);
        btnProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processDataClick();
            }
        });
        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();

            }
        });
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait..");
        mDialog.setCancelable(false);

        etFeedback = (EditText) mView.findViewById(R.id.et_feedback_text);
        btSubmitFeedback = (Button) mView.findViewById(R.id.bt_submit_feedback);
        // Request type for the first load of the list; processDataClick instead passes a date map
        // to the presenter.
        mReqType = "req_my_bill_book_list";

        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtInfoCommunicationDay.setText(dayOfTheWeek);
        txtInfoCommunicationDate.setText(currentDate);
        btSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is sent only when the box holds non-blank text; otherwise the message
                // set by isValid is shown.
                if (isValid()) {
                    MarketVisitUtil.sendFeedBack(mDialog, getView(), "capturesampleru",
                            retailerCode, getContext(), etFeedback.getText().toString());
                } else {
                    Utilities.showShortToastLong(getContext(), mValidationMessage);
                }
            }
        });
        // A new presenter is made on each view creation, so returning from a replaced fragment on
        // the back stack reloads the list.
        captureSampleRuPresenter = new CaptureSampleRuPresenter(this, false);
        captureSampleRuPresenter.startProcess(mReqType, retailerCode);

        return mView;
    }

    public void onAddClick() {
        // Passing null as the selected entry opens the entry screen for a new record, unlike
        // onItemClick, which passes the tapped one.
        openFragment(CaptureRuEntryFragment.newInstance(retailerCode, mDataSet, null));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Capture Sample RU");
    }

    /**
     * Whitespace-only text counts as empty because of trim.
     */
    public boolean isValid() {
        boolean isValid = true;
        if (etFeedback.getText().toString().trim().isEmpty()) {
            isValid = false;
            mValidationMessage = "Please write feedback to continue in the given box";
        }
        return isValid;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showData(Object liveData) {
        if (liveData instanceof BrandModelWrapper) {

            BrandModelWrapper wrapper = (BrandModelWrapper) liveData;
            // The list is cast to ArrayList because mDataSet is handed on as ArrayList to the
            // entry and submit fragments.
            mDataSet = (ArrayList<ShelfBillBookCommon>) wrapper.shelfStockList;
            if (mDataSet != null && !mDataSet.isEmpty()) {
                rvBillBookStock.setVisibility(View.VISIBLE);
                layoutNoRecords.setVisibility(View.GONE);
                linearlayoutBtnProcess.setVisibility(View.VISIBLE);
                linearlayoutBtnAddNew.setVisibility(View.VISIBLE);
                String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
                txtInfoCommunicationDay.setText(dayOfTheWeek);
                txtInfoCommunicationDate.setText(currentDate);
                // The fragment is the adapter's click listener, so taps on a row arrive in
                // onItemClick.
                captureSampleRuAdapter = new CaptureSampleRuAdapter(mDataSet, getContext(), captureSampleRuPresenter, this);
                rvBillBookStock.setLayoutManager(new LinearLayoutManager(getContext()));
                rvBillBookStock.setHasFixedSize(true);
                rvBillBookStock.setAdapter(captureSampleRuAdapter);
            } else {
                rvBillBookStock.setVisibility(View.GONE);
                linearlayoutBtnProcess.setVisibility(View.GONE);
                linearlayoutBtnAddNew.setVisibility(View.VISIBLE);
                layoutNoRecords.setVisibility(View.VISIBLE);
            }
            // The feedback box is refilled from the wrapper on every load, replacing anything
            // typed earlier.
            etFeedback.setText(wrapper.getAvailableFeedbackText());

        } else if (liveData instanceof ArrayList) {
            ArrayList<String> wrapper = (ArrayList<String>) liveData;
            String messAge = "";
            if (wrapper != null && wrapper.size() > 0) {
                for (String msg : wrapper) {
                    // Each date gets a leading space, so for two dates d1 and d2 the text becomes
                    // " d1 d2", and the prompt plus " " then gives a double space after the
                    // prompt.
                    messAge = messAge + " " + DateTimeParser.uiDateNoTimeFormat(getContext(), msg);
                }
                messAge = getContext().getResources().getString(R.string.select_please_enter_details_for) + " " + messAge;
                Toast.makeText(getContext(), messAge, Toast.LENGTH_LONG).show();
            } else {
                // An empty list opens the submit screen with add rather than replace, so this
                // fragment stays underneath and back returns to it.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment = new CaptureRuSubmitFragment();
                ((CaptureRuSubmitFragment) fragment).setDataSet(mDataSet, retailerCode);
                fragmentTransaction.add(R.id.market_visit_container, fragment);
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
            }

        } else if (liveData instanceof Integer) {
            // An Integer is the position of a removed entry; -1 means the removal failed and only
            // a message is shown.
            Integer poisition = (Integer) liveData;
            if (poisition != -1) {
                mDataSet.remove(poisition.intValue());
                captureSampleRuAdapter.notifyDataSetChanged();
            } else {
                showMessage("Some error occurred.");
            }
            // Once the last entry is gone, the four per-retailer date keys are set to empty, so
            // the next processDataClick sends empty start and end dates.
            if (mDataSet.size() == 0) {
                rvBillBookStock.setVisibility(View.GONE);
                linearlayoutBtnProcess.setVisibility(View.GONE);
                linearlayoutBtnAddNew.setVisibility(View.VISIBLE);
                layoutNoRecords.setVisibility(View.VISIBLE);

                PreferenceUtils.addToSharedPreferences("CAPTURE_RU_ENTRY_END_DATE" + retailerCode,
                        "",
                        getContext());
                PreferenceUtils.addToSharedPreferences("CAPTURE_RU_LAST_ENTRY_DATE" + retailerCode,
                        "",
                        getContext());
                PreferenceUtils.addToSharedPreferences("CAPTURE_RU_LAST_ENTRY_NOT_UPDATED" + retailerCode,
                        "",
                        getContext());
                PreferenceUtils.addToSharedPreferences("CAPTURE_RU_ENTRY_START_DATE" + retailerCode,
                        "",
                        getContext());

            }
        }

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
    public void showMessage(String message) {
        Utilities.showSnakeBar(getContext(), message);
    }

    @Override
    public void onItemClick(Object object) {
        ShelfBillBookCommon shelfStockCommon = (ShelfBillBookCommon) object;
        openFragment(CaptureRuEntryFragment.newInstance(retailerCode, mDataSet, shelfStockCommon));
    }


    public void setParam(String param1) {
        this.retailerCode = param1;
    }

    @Override
    public void onError(Exception exception) {
        showMessage(exception.getMessage());
    }


    /**
     * Replaces this fragment and adds it to the back stack, so back pops back here and
     * onCreateView loads again.
     */
    private void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.market_visit_container, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");

    }

    public void processDataClick() {
        // Raw map whose values are the stored start and end dates for this retailer; the presenter
        // receives it through its map-taking startProcess.
        HashMap hashMap = new HashMap();
        hashMap.put("START_DATE", PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_START_DATE" + retailerCode, getContext()));
        hashMap.put("END_DATE", PreferenceUtils.getFromSharedPreferences("CAPTURE_RU_ENTRY_END_DATE" + retailerCode, getContext()));
        captureSampleRuPresenter.startProcess(hashMap, retailerCode);
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null; this view supplies no validation texts.
        return null;
    }
}
