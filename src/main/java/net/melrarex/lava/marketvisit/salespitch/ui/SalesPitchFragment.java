/*
 * Lists the sales pitch sections for one retailer and opens the one that is tapped. onCreateView
 * hands this fragment to a SalesPitchPresenter as its ViewContract and starts it with the retailer
 * code from the arguments. showData caches the four section lists, puts any saved feedback text in
 * the box and shows five section titles. The ViewContract callbacks also show or dismiss a
 * progress dialog and report errors with a toast. A tapped title comes back through onItemClick,
 * which pushes the matching section fragment with its cached list. The feedback button sends
 * non-blank text through MarketVisitUtil under the tag "salespitch".
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.salespitch.model.EarningFromLavaStubs;
import net.melrarex.lava.marketvisit.salespitch.model.ProductAndPriceModel;
import net.melrarex.lava.marketvisit.salespitch.model.SalesPitchWrapperStubs;
import net.melrarex.lava.marketvisit.salespitch.model.SchemeDetailStub;
import net.melrarex.lava.marketvisit.salespitch.model.TargetVsAchievementStubs;
import net.melrarex.lava.marketvisit.salespitch.presenter.SalesPitchPresenter;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.network.ViewContract;

public class SalesPitchFragment extends Fragment implements ViewContract<SalesPitchWrapperStubs>, OnItemClickListener<String> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These section lists stay null until showData runs with non-null data; openFragment passes
     * them on as they are.
     */
    ArrayList<SchemeDetailStub> mSchemeInfo;
    ArrayList<TargetVsAchievementStubs> mTargetVsAchievement;
    ArrayList<ProductAndPriceModel> mProductAndPriceList;
    ArrayList<EarningFromLavaStubs> mEarningFromLava;
    private ProgressDialog mDailog;
    private String mRetailerCode;
    private String mParam2;
    private View mView;
    private RecyclerView mRecyclerView;
    private TextView tvDate;
    private TextView tvDay;
    private RelativeLayout rlMain;
    private EditText etFeedback;
    private Button btSubmitFeedback;
    /**
     * Set by isValid only when the check fails, and read by the button's toast.
     */
    private String mValidationMessage;

    public SalesPitchFragment() {
    }

    /**
     * The retailer code goes in under ARG_PARAM1; onCreate reads it back and passes it to the
     * presenter and to the feedback send.
     */
    public static SalesPitchFragment newInstance(String retailerCode, String param2) {
        SalesPitchFragment fragment = new SalesPitchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, retailerCode);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_salespitch, container, false);
        // Stops the soft keyboard from opening on its own when the screen appears, even though the
        // layout holds the feedback field.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mRecyclerView = mView.findViewById(R.id.recyclerview_salespitch);
        rlMain = mView.findViewById(R.id.rl_main);
        // Not cancelable, so the user cannot close it while a load or a send is running;
        // showProgress and hideProgress open and close it.
        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait ....");
        mDailog.setCancelable(false);

        etFeedback = (EditText) mView.findViewById(R.id.et_feedback_text);
        btSubmitFeedback = (Button) mView.findViewById(R.id.bt_submit_feedback);
        btSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The feedback is sent only after isValid passes; otherwise the message isValid
                // stored is shown as a toast.
                if (isValid()){
                    MarketVisitUtil.sendFeedBack(mDailog,getView(),"salespitch", mRetailerCode, getContext(),etFeedback.getText().toString());
                }else {
                    Utilities.showShortToastLong(getContext(),mValidationMessage);
                }

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new presenter starts loading each time the view is created, with an empty string as
        // the second argument.
        SalesPitchPresenter salesPitchPresenter = new SalesPitchPresenter(this);
        salesPitchPresenter.startProcess(mRetailerCode, "");
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast needs the host to be a MarketVisitMainActivity; any other host throws
        // ClassCastException here and in onStop.
        MarketVisitMainActivity marketVisitMainActivity = (MarketVisitMainActivity) getActivity();
        marketVisitMainActivity.setTitle("Sales Pitch");
    }

    /**
     * Trims first, so "   " becomes "" and fails. The method only ever sets mValidationMessage,
     * and only when it returns false.
     */
    public boolean isValid() {

        if (etFeedback.getText().toString().trim().isEmpty()) {
            mValidationMessage = "Please write feedback to continue in the given box";
            return false;
        }

        return true;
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
    public void onItemClick(final String title) {
        openFragment(title);
    }

    /**
     * Maps in two steps: title to code, then code to fragment. A title not listed leaves
     * operationCode at -1 and fragment null, so nothing opens. The titles must match the strings
     * added in showData exactly, e.g. "Product and Price List" gives 3 and opens
     * ProductCatalogAndPriceListFragment.
     */
    private void openFragment(String title) {
        Fragment fragment = null;
        int operationCode = -1;
        switch (title) {
            case "Scheme Details":
                operationCode = 0;
                break;
            case "Target vs Achievement":
                operationCode = 1;
                break;

            case "Earning From Lava":
                operationCode = 2;
                break;

            case "Product and Price List":
                operationCode = 3;
                break;
            case "Secondary & Tertiary":
                operationCode = 4;
                break;
        }

        switch (operationCode) {
            case 0:
                fragment = SalesPtchSchemeDetailFragment.newInstance(mSchemeInfo, null);
                break;
            case 1:
                fragment = TargetAndAchievmentFragment.newInstance(mTargetVsAchievement, null);
                break;
            case 2:
                fragment = SalesPitchEarningFromLava.newInstance(mEarningFromLava, null);
                break;
            case 3:
                fragment = ProductCatalogAndPriceListFragment.newInstance(mProductAndPriceList, null);
                break;
            // This section gets no cached list; it is given only the retailer code, under the key
            // "Retailer_Code".
            case 4:
                Bundle bundle = new Bundle();
                bundle.putString("Retailer_Code",mRetailerCode);
                fragment = new SalesPitchTertiaryFragment();
                fragment.setArguments(bundle);
                break;
        }

        // add keeps this list under the new fragment, and the back stack entry named after its
        // class lets Back return here.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.market_visit_container, fragment);
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void showData(SalesPitchWrapperStubs data) {
        // Null data is ignored: the lists stay as they were and no adapter is set, so no section
        // rows appear.
        if (data != null) {
            mSchemeInfo = data.getSchemeInfo();
            mTargetVsAchievement = data.getTargetVsAchievement();
            mProductAndPriceList = data.getProductAndPriceModel();
            mEarningFromLava = data.getEarningFromLava();
            etFeedback.setText(data.getAvailableFeedbackText());

            // Row order comes from this list, and each string is matched by openFragment when its
            // row is tapped.
            List<String> list = new ArrayList<>();
            list.add("Scheme Details");
            list.add("Target vs Achievement");
            list.add("Earning From Lava");
            list.add("Product and Price List");
            list.add("Secondary & Tertiary");

            SalespitchAdapter salespitchAdapter = new SalespitchAdapter(list, SalesPitchFragment.this);
            mRecyclerView.setAdapter(salespitchAdapter);
        }
    }

    @Override
    public void showMessage(String message) {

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
    public void onError(Exception e) {
        // getContext is null once the fragment is detached, so a late error shows no toast.
        if (getContext() != null) {
            Utilities.showShortToastLong(getContext(), "Unable to load sales pitch. Please try again.");
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Undoes the title that onResume set, returning the host to "Market Visit" when this screen
     * stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        MarketVisitMainActivity marketVisitMainActivity = (MarketVisitMainActivity) getActivity();
        marketVisitMainActivity.setTitle("Market Visit");
    }
}
