/*
 * Lets the user enter a DBR code, fetch the DSE list for it through DSEInfoPresenter, pick a DSE
 * in a spinner, and open MarketVisitRetailerFragment either for that DSE or for retailers already
 * available. The presenter reports back through the ViewContract methods. showProgress and
 * hideProgress drive the dialog built in onClick, and showData fills the spinner and caches the
 * code and list in preferences. onCreateView reads that cache back, so the last code, list and
 * selected position reappear without a network call. Editing the code hides the DSE section until
 * a new list arrives.
 */
package net.melrarex.lava.marketvisit.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.DSEListWrapperStubs;
import net.melrarex.lava.marketvisit.presenter.DSEInfoPresenter;
import net.melrarex.lava.network.ViewContract;

public class MarketVisitFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, ViewContract<DSEListWrapperStubs> {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String fragmentId;
    private String activityId;
    /**
     * Preference key for the spinner position. All DBR codes share this one key, so the saved
     * position applies to whichever cached list is shown.
     */
    private static final String slectedDSEPosition = "selecteddseposition";

    private String mParam1;
    private String mParam2;

    private Spinner spinner;
    private PaperButton getDse, pbGetRetailer;
    private EditText dbrCode;
    LinearLayout dseLayout;
    private String selectedDse;
    private TextView tvAlreadyAvailablesDses;

    /**
     * Root view kept so the retailer button handler can take its window token to hide the
     * keyboard.
     */
    View view;
    /**
     * Created anew on each accepted DBR submit, before the presenter starts, so showProgress and
     * hideProgress have a dialog to act on.
     */
    private ProgressDialog mDailog;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MarketVisitFragment.
     */
    public static MarketVisitFragment newInstance(String param1, String param2) {
        MarketVisitFragment fragment = new MarketVisitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MarketVisitFragment() {
        // Required empty public constructor
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        // The cast ties this fragment to MarketVisitMainActivity as its host; any other host
        // activity makes this throw ClassCastException.
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_market_visit, container, false);
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init(view);
        // Any edit makes the shown DSE list stale, so the spinner section and retailer button are
        // hidden until a new fetch succeeds.
        dbrCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dseLayout.setVisibility(View.GONE);
                pbGetRetailer.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Restores the last DBR code that showData saved after a successful fetch.
        String dbrCodeId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.market_visit_dbr));
        if (dbrCodeId != null && !dbrCodeId.equals("")) {
            // The watcher is already attached, so this setText hides the DSE section. It must run
            // before visibility is set back below, or the restored list would stay hidden.
            dbrCode.setText(dbrCodeId);
            // The cached DSE list is stored under the DBR code itself as the preference key.
            ArrayList<String> arrayList = PreferenceUtils.getArrayStringPreference(getContext(), dbrCodeId);
            if (arrayList != null && arrayList.size() > 0) {
                dseLayout.setVisibility(View.VISIBLE);
                pbGetRetailer.setVisibility(View.VISIBLE);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);
                int selectedItemPosition = PreferenceUtils.getIntPreference(getContext(), slectedDSEPosition);
                // Reapplies the position that onItemSelected last persisted.
                spinner.setSelection(selectedItemPosition);
            }
        }
        return view;
    }

    /**
     * Looks up the views and routes the DBR button, the retailer button and the already-available
     * link all to onClick.
     */
    private void init(View view) {
        spinner = view.findViewById(R.id.dse_list);
        getDse = view.findViewById(R.id.btn_submit_dbr);
        getDse.setOnClickListener(this);
        dbrCode = view.findViewById(R.id.dbr_code);
        dseLayout = view.findViewById(R.id.dselayout);
        pbGetRetailer = view.findViewById(R.id.btn_submit_dse);
        //opens the retailers that are already available
        tvAlreadyAvailablesDses = view.findViewById(R.id.tv_already_available_dsec);
        //set all the click listener here
        pbGetRetailer.setOnClickListener(this);
        tvAlreadyAvailablesDses.setOnClickListener(this);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View view) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Branches on the id of the clicked view: DBR submit, retailer fetch, or already-available
        // retailers.
        if (view.getId() == getDse.getId()) {
            if (NetworkUtil.isConnected(getContext())) {
                // An empty code is rejected before any request. A code such as "ABC1" hides the
                // section and starts the fetch.
                if (dbrCode.getText().toString() == null || dbrCode.getText().toString().equals("")) {
                    Utilities.showSnakeBar(getContext(), "Please enter valid DBR code");
                } else {
                    dseLayout.setVisibility(View.GONE);
                    pbGetRetailer.setVisibility(View.GONE);
                    //fetch DSElist
                    mDailog = new ProgressDialog(getContext());
                    mDailog.setMessage("Please wait ....");
                    mDailog.setCancelable(false);
                    // The dialog must exist before startProcess, since the presenter reports
                    // through showProgress and hideProgress. The DBR text is the only input
                    // passed; the second argument is null.
                    DSEInfoPresenter presenter = new DSEInfoPresenter(this, getContext(), NetworkUtil.isConnected(getContext()));
                    presenter.startProcess(dbrCode.getText().toString(), null);
                }
            } else {
                Utilities.showSnakeBar(getContext(), "Please connect to network");
            }
        } else if (view.getId() == pbGetRetailer.getId()) {
            //get retailer List
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            // Position 0 counts as no choice, so only positions from 1 upward go on to the
            // retailer screen.
            if (spinner.getSelectedItemPosition() > 0) {
                if (NetworkUtil.isConnected(getContext())) {
                    // The DSE code is the last space-separated word of the selected spinner text:
                    // "AB CD X12" gives "X12". selectedDse is set in onItemSelected.
                    String[] split = selectedDse.split(" ");
                    String dseCode = split[split.length - 1];
                    FragmentManager manager = this.getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    MarketVisitRetailerFragment retailerFragment = MarketVisitRetailerFragment.newInstance(null, null);
                    // Uses add, not replace, so this fragment stays in the container beneath the
                    // retailer one. The back stack entry is named by the fully qualified class
                    // name.
                    transaction.add(R.id.market_visit_container, retailerFragment);
                    transaction.addToBackStack(retailerFragment.getClass().getName());
                    // This bundle replaces the one newInstance set. It is set before commit, so it
                    // is in place when the transaction runs.
                    Bundle bundle = new Bundle();
                    bundle.putString("dseCode", dseCode);
                    // False means retailers are fetched for the DSE code given above.
                    bundle.putBoolean("isFectchAlreadyAvaialble", false);
                    retailerFragment.setArguments(bundle);
                    transaction.commit();
                } else {
                    Utilities.showSnakeBar(getContext(), "Please connect to  network");
                }
            } else {
                Utilities.showSnakeBar(getContext(), "Please select DSE");
            }
        }else if (view.getId() == tvAlreadyAvailablesDses.getId()){
            // Same navigation with no DSE code and the flag true. It needs no DBR code, no
            // selection and no network check.
            FragmentManager manager = this.getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            MarketVisitRetailerFragment retailerFragment = MarketVisitRetailerFragment.newInstance(null, null);
            transaction.add(R.id.market_visit_container, retailerFragment);
            transaction.addToBackStack(retailerFragment.getClass().getName());
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFectchAlreadyAvaialble", true);
            retailerFragment.setArguments(bundle);
            transaction.commit();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the selected text for the retailer button and persists the position so
        // onCreateView can restore it.
        int selectedItemPosition1 = adapterView.getSelectedItemPosition();
        selectedDse = adapterView.getSelectedItem().toString();
        PreferenceUtils.setIntPreference(getContext(), slectedDSEPosition, selectedItemPosition1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showData(DSEListWrapperStubs obj) {
        // A null result is ignored. An error result shows its message and leaves the section
        // hidden, as onClick left it.
        if (obj != null) {
            if (!obj.isDataError()) {
                dseLayout.setVisibility(View.VISIBLE);
                pbGetRetailer.setVisibility(View.VISIBLE);
                //set DBR Code preference
                PreferenceUtils.setStringPreference(getContext(), getResources().getString(R.string.market_visit_dbr), dbrCode.getText().toString());
                PreferenceUtils.setArrayStringPreference(getContext(), dbrCode.getText().toString(), obj.getDSEListSpinnerData());
                //set the data of spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, obj.getDSEListSpinnerData());
                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spinner.setAdapter(dataAdapter);
            } else {
                Utilities.showShortToastLong(getContext(), obj.getErrorMsg());
            }
        }
    }

    @Override
    public void showProgress() {
        mDailog.show();
    }

    @Override
    public void hideProgress() {
        mDailog.dismiss();
    }

    @Override
    public HashMap<String, String> validationText() {
        // No fields are offered for validation.
        return null;
    }

    @Override
    public void onError(Exception exception) {
        // Shows the exception message as a long toast.
        Utilities.showShortToastLong(getContext(), exception.getMessage());
    }
}
