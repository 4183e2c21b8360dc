/*
 * Shows one retailer's details in four swipeable tabs and lets the user send feedback about that
 * retailer. The retailer code comes in as the first argument. onCreateView builds the views and a
 * progress dialog that cannot be cancelled, then passes the code to the presenter. The presenter
 * answers through showProgress, hideProgress, showData or onError. showData fills the pager,
 * giving every tab the same info object from the response, and pre-fills the feedback box. The
 * host must be MarketVisitMainActivity, because the title is set on resume and reset on stop.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.ViewPagerFragmentItems;
import net.melrarex.lava.marketvisit.knowyourretailer.model.KnowYourRetailerWrapperStubs;
import net.melrarex.lava.marketvisit.knowyourretailer.presenter.KnowYourRetailerPresenter;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.network.ViewContract;

public class KnowYourRetailerMainFragment extends Fragment implements ViewContract<KnowYourRetailerWrapperStubs> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View mView;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private String mRetailerCode;
    private String mParam2;
    private Button btSubmitFeedback;
    private EditText etFeedback;
    /**
     * Written only by isValid when it fails, and read by the click handler right after that call,
     * so the toast always shows the reason for the latest failed check.
     */
    private String mValidationMessage;
    /**
     * Created in onCreateView. showProgress and hideProgress use it without a null check, so they
     * rely on the view having been built first.
     */
    private ProgressDialog mDaiLog;

    public KnowYourRetailerMainFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes mRetailerCode, which is used both to load the data and to send feedback.
     */
    public static KnowYourRetailerMainFragment newInstance(String param1, String param2) {
        KnowYourRetailerMainFragment fragment = new KnowYourRetailerMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance made through the empty constructor has no arguments, so mRetailerCode stays
        // null and is passed on as null.
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        super.onResume();
        ((MarketVisitMainActivity) getActivity()).setTitle("Know Your Retailer");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_know_your_retailer_main, container, false);

        tabLayout = (TabLayout) mView.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        // The dialog is built before the presenter starts below, so a showProgress call made
        // during startProcess has a dialog to show.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);

        etFeedback = (EditText) mView.findViewById(R.id.et_feedback_text);
        btSubmitFeedback = (Button) mView.findViewById(R.id.bt_submit_feedback);
        btSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback is sent only when the box holds some non-whitespace text. The text is
                // sent untrimmed, along with the literal "knowretailer" and the retailer code.
                if (isValid())
                    MarketVisitUtil.sendFeedBack(mDaiLog, getView(),
                            "knowretailer", mRetailerCode, getContext(), etFeedback.getText().toString());
                else Utilities.showShortToastLong(getContext(), mValidationMessage);
            }
        });
        // The presenter starts only after every view is found, because showData writes into those
        // views.
        new KnowYourRetailerPresenter(this).startProcess(mRetailerCode, null);
        return mView;
    }

    /**
     * The text is trimmed before the emptiness check. For example, "   " becomes "" and returns
     * false with the message set, while " ok " returns true.
     */
    public boolean isValid() {
        if (etFeedback.getText().toString().trim().isEmpty()) {
            mValidationMessage = "Please write feedback to continue in the given box";
            return false;
        }
        return true;
    }

    /**
     * Builds the four tabs in a fixed order, and each tab gets the same info object. The child
     * fragment manager is used because the pages are fragments nested inside this one.
     */
    private void initializeViewPager(KnowYourRetailerWrapperStubs response) {

        ArrayList<ViewPagerFragmentItems> viewPagerFragmentItems = new ArrayList<ViewPagerFragmentItems>();
        ViewPagerFragmentItems items0 = new ViewPagerFragmentItems(KnowYourRetailerPersonalProfileFragment.newInstance(response.getKnowYourRetailerInfoData(), ""), "PERSONAL DETAILS");
        ViewPagerFragmentItems items1 = new ViewPagerFragmentItems(KnowYourRetailerBankDetailsFragment.newInstance(response.getKnowYourRetailerInfoData(), ""), "BANK DETAILS");
        ViewPagerFragmentItems items2 = new ViewPagerFragmentItems(KnowYourRetailerBusinessFragment.newInstance(response.getKnowYourRetailerInfoData(), ""), "BUSINESS PROFILE");
        ViewPagerFragmentItems items3 = new ViewPagerFragmentItems(KnowYourRetailerMyLavaParivarFragment.newInstance(response.getKnowYourRetailerInfoData(), ""), "LAVA FAMILY");
        viewPagerFragmentItems.add(items0);
        viewPagerFragmentItems.add(items1);
        viewPagerFragmentItems.add(items2);
        viewPagerFragmentItems.add(items3);

        KnowYourRetailerPagerAdapter pagerAdapter = new KnowYourRetailerPagerAdapter(getChildFragmentManager(), viewPagerFragmentItems);
        mViewPager.setAdapter(pagerAdapter);
        // This overwrites whatever the user had already typed in the box with the feedback text
        // from the response.
        etFeedback.setText(response.getAvailableFeedbackText());
        // This runs after setAdapter, so the tabs take their titles from the adapter. The tab
        // strip is made visible only once data is present.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setVisibility(View.VISIBLE);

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
    public void onError(Exception e) {
        // The presenter may report an error after the fragment has detached. In that case
        // getContext is null and no toast is shown.
        if (getContext() != null)
            Utilities.showShortToastLong(getContext(), "Unable to load retailer details, please try again");
    }

    @Override
    public void onDestroyView() {
        // A dialog that is still showing is dismissed before the view goes away, so it does not
        // outlive the view it belongs to.
        if (mDaiLog != null && mDaiLog.isShowing()) {
            mDaiLog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void showData(KnowYourRetailerWrapperStubs response) {
        initializeViewPager(response);
    }

    @Override
    public void showProgress() {
        mDaiLog.show();
    }

    @Override
    public void hideProgress() {
        mDaiLog.dismiss();
    }

    @Override
    public void onStop() {
        // This undoes the title set in onResume whenever the fragment stops being visible.
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Market Visit");
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
