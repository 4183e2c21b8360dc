/*
 * Shows a searchable list of retailers for a DSE code, grouped into sections headed by the first
 * character of each outlet name. When the view is created and the device is online, a presenter is
 * started with the DSE code; it reports back through showProgress, hideProgress, showData and
 * onError. showData takes the wrapper's list, or reads every stored retailer from the local
 * database when the wrapper is null, and builds one section per digit, per letter and a final '#'
 * group. Typing in the search box filters that list and rebuilds the sections the same way, and
 * tapping a row opens that retailer's screen on top of this one.
 */
package net.melrarex.lava.marketvisit.ui;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.marketvisit.model.RetailerApiStubs;
import net.melrarex.lava.marketvisit.model.RetailerlistWraperStubs;
import net.melrarex.lava.marketvisit.presenter.MyRetailerPresenter;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.ViewContract;

public class MarketVisitRetailerFragment extends Fragment implements View.OnClickListener, ViewContract<RetailerlistWraperStubs>,
        OnItemClickListener<RetailerApiStubs> {

    /**
     * Key under which newInstance stores the DSE code that onCreate reads back into mDSECode.
     */
    private static final String ARG_PARAM1 = "dseCode";
    private static final String ARG_PARAM2 = "param2";

    private String mDSECode;
    private String mParam1;
    private String mParam2;
    private Context context;

    PresenterContract myRetailerPresenter;
    public RecyclerView mRecyclerView;
    private SectionedRecyclerViewAdapter mAdapter;
    public EditText editSearch;
    public TextView tvCount;
    View mView;
    private String fragmentId;
    private String activityId;
    public LinearLayout llNoRecordFound, llBottomLayout, llSearchLayout;
    /**
     * Full list used by showData and searched by the text watcher; it starts empty, so a search
     * before any data arrives builds no sections and shows a count of 0.
     */
    private List<RetailerApiStubs> retailerArraylist = new ArrayList<RetailerApiStubs>();
    private RelativeLayout rlMain;
    ProgressDialog mPDialog;
    private ArrayList<RetailerApiStubs> retailerList;
    /**
     * Matches for the latest search text, rebuilt from scratch on every change.
     */
    private ArrayList<RetailerApiStubs> tempList;
    /**
     * Handed to the presenter's constructor; it is read from the arguments under the key
     * "isFectchAlreadyAvaialble" and stays false when that key is absent.
     */
    boolean isFetchAlreadyAvailableRetailer=false;

    public MarketVisitRetailerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = MarketVisitRetailerFragment.this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        if (getArguments() != null) {
            mDSECode = getArguments().getString(ARG_PARAM1);
            isFetchAlreadyAvailableRetailer=getArguments().getBoolean("isFectchAlreadyAvaialble");
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * Only the DSE code and param2 go into the arguments, so a fragment built here reads its fetch
     * flag as false in onCreate.
     */
    public static MarketVisitRetailerFragment newInstance(String param1, String param2) {
        MarketVisitRetailerFragment fragment = new MarketVisitRetailerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fargment_marketvisit_retailer, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        editSearch = (EditText) mView.findViewById(R.id.edit_search);
        tvCount = (TextView) mView.findViewById(R.id.text_count);
        rlMain = (RelativeLayout) mView.findViewById(R.id.rl_main);
        llBottomLayout = (LinearLayout) mView.findViewById(R.id.bottom_layout);
        llSearchLayout = (LinearLayout) mView.findViewById(R.id.search_layout);
        llNoRecordFound = (LinearLayout) mView.findViewById(R.id.layout_no_records_scheme);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // This is true only when showData has already filled the list on this fragment instance
        // before the view is created again.
        if (retailerArraylist != null && retailerArraylist.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            llNoRecordFound.setVisibility(View.GONE);
        }


        // Load the retailer list for the DSE when a connection is available
        context = getContext();
        // When the device is offline, no presenter or dialog is created and only a toast is shown,
        // so the list stays empty and searches find nothing.
        if (NetworkUtil.isConnected(context)) {
            myRetailerPresenter = new MyRetailerPresenter(this,isFetchAlreadyAvailableRetailer);
            // The dialog is only built here; it is shown and dismissed through showProgress and
            // hideProgress.
            mPDialog = new ProgressDialog(context);
            mPDialog.setMessage("Please wait ....");
            mPDialog.setCancelable(false);
            // Starts the load for this DSE code, with null as the second argument.
            myRetailerPresenter.startProcess(mDSECode, null);
        } else {
            Utilities.showShortToast(context, "Internet is disconnected. Please retry");

        }


        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each change rebuilds the matches from the full list. The query is lower-cased
                // and trimmed, and a retailer matches when its name, code, outlet or street
                // contains it, ignoring case. For example, " Ram " becomes "ram" and matches an
                // outlet "Shri Ram Stores". An empty query matches every retailer that has at
                // least one non-null field among those four.
                if (retailerArraylist != null) {
                    tempList = new ArrayList<RetailerApiStubs>();
                    mAdapter = new SectionedRecyclerViewAdapter();
                    for (int j = 0; j < retailerArraylist.size(); j++) {
                        if (fieldContains(retailerArraylist.get(j).getRetailerName(), charSequence.toString().toLowerCase().trim())
                                || fieldContains(retailerArraylist.get(j).getRetailerCode(), charSequence.toString().toLowerCase().trim())
                                || fieldContains(retailerArraylist.get(j).getRetailerOutlet(), charSequence.toString().toLowerCase().trim())
                                || fieldContains(retailerArraylist.get(j).getRetailerStreet(), charSequence.toString().toLowerCase().trim()))
                            tempList.add(retailerArraylist.get(j));
                    }
                    // Sections are added in the order 0-9, then A-Z, then '#', and only groups
                    // with at least one retailer get a section, so search results keep the same
                    // layout as showData.
                    for (char orderChar = '0'; orderChar <= '9'; orderChar++) {
                        List<RetailerApiStubs> list = getRetailersWithLetter(orderChar, tempList);
                        if (list.size() > 0) {
                            mAdapter.addSection(new MyRetailerSectionedAdapter(getContext(), String.valueOf(orderChar), list, MarketVisitRetailerFragment.this));
                        }
                    }
                    for (char orderChar = 'A'; orderChar <= 'Z'; orderChar++) {
                        List<RetailerApiStubs> list = getRetailersWithLetter(orderChar, tempList);
                        if (list.size() > 0) {
                            mAdapter.addSection(new MyRetailerSectionedAdapter(getContext(), String.valueOf(orderChar), list, MarketVisitRetailerFragment.this));
                        }
                    }
                    List<RetailerApiStubs> others = getRetailersWithLetter('#', tempList);
                    if (others.size() > 0) {
                        mAdapter.addSection(new MyRetailerSectionedAdapter(getContext(), "#", others, MarketVisitRetailerFragment.this));
                    }
                    mRecyclerView.setAdapter(mAdapter);
                    // The count shows the number of matches, not the size of the full list.
                    tvCount.setText(String.valueOf(tempList.size()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return mView;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showData(RetailerlistWraperStubs retailerlistWraperStubs) {

        // A null wrapper makes the fragment fall back to every retailer stored in the local
        // database.
        if(retailerlistWraperStubs!=null) {
            retailerArraylist = retailerlistWraperStubs.getDseList();
        }
        else{
            retailerArraylist=DataBaseBuilder.getInstance().retailerDAO().fetchAllRetailer();
        }
        // A null list, from either source, hides the content, shows a toast and pops the back
        // stack, which leaves this screen.
        if (retailerArraylist == null) {
            rlMain.setVisibility(View.GONE);
            Utilities.showShortToastLong(getContext(), "No data available.");
            getFragmentManager().popBackStack();
            return;
        }


        // An empty list does the same after switching to the no-records layout and hiding the
        // search and bottom bars.
        if (retailerArraylist.size() == 0) {
            llNoRecordFound.setVisibility(View.VISIBLE);
            llBottomLayout.setVisibility(View.GONE);
            llSearchLayout.setVisibility(View.GONE);
            rlMain.setVisibility(View.GONE);
            getFragmentManager().popBackStack();
            Utilities.showShortToastLong(getContext(), "No data available.");
            return;
        }
        rlMain.setVisibility(View.VISIBLE);

        // The grouping matches the search handler but runs over the full list. For example,
        // outlets "3 Star", "apex", "Zed" and "@home" give the sections 3, A, Z and # in that
        // order.
        mAdapter = new SectionedRecyclerViewAdapter();
        for (char orderChar = '0'; orderChar <= '9'; orderChar++) {
            List<RetailerApiStubs> list = getRetailersWithLetter(orderChar, retailerArraylist);

            if (list.size() > 0) {
                mAdapter.addSection(new MyRetailerSectionedAdapter(getContext(), String.valueOf(orderChar), list, MarketVisitRetailerFragment.this));
            }
        }
        for (char orderChar = 'A'; orderChar <= 'Z'; orderChar++) {
            List<RetailerApiStubs> list = getRetailersWithLetter(orderChar, retailerArraylist);

            if (list.size() > 0) {
                mAdapter.addSection(new MyRetailerSectionedAdapter(getContext(), String.valueOf(orderChar), list, MarketVisitRetailerFragment.this));
            }
        }
        List<RetailerApiStubs> others = getRetailersWithLetter('#', retailerArraylist);
        if (others.size() > 0) {
            mAdapter.addSection(new MyRetailerSectionedAdapter(getContext(), "#", others, MarketVisitRetailerFragment.this));
        }
        mRecyclerView.setAdapter(mAdapter);

        tvCount.setText("" + retailerArraylist.size());
    }

    @Override
    public void showProgress() {
        mPDialog.show();

    }

    @Override
    public void hideProgress() {
        mPDialog.dismiss();

    }

    @Override
    public void onError(Exception throwable) {
        // Connectivity is checked when the error arrives. If the device is online, a generic
        // snackbar is shown; if offline, the retry toast is shown.
        if (NetworkUtil.isConnected(context))
            Utilities.showSnakeBar(getContext(),"Something Went Wrong!!");
             else
        Utilities.showShortToast(context,"Internet is disconnected. Please retry");


    }

    /**
     * Each call makes one pass over the list and keeps the retailers in list order. Building all
     * sections therefore makes 37 passes: 10 digits, 26 letters and '#'.
     */
    private List<RetailerApiStubs> getRetailersWithLetter(char letter, List<RetailerApiStubs> list) {
        List<RetailerApiStubs> listerWithLetter = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (sectionKey(list.get(i).getRetailerOutlet()) == letter)
                listerWithLetter.add(list.get(i));
        }
        return listerWithLetter;
    }

    /**
     * Picks the section for an outlet name. Null or blank names, and any first character outside
     * 0-9 and A-Z after upper-casing, go to '#'. For example, "  kirana" trims to "kirana" and
     * gives 'K', while "-mart" gives '#'.
     */
    private static char sectionKey(String outlet) {
        String name = outlet == null ? "" : outlet.trim();
        char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return (first >= '0' && first <= '9') || (first >= 'A' && first <= 'Z') ? first : '#';
    }

    /**
     * Null fields never match. Only the field is lower-cased here, so the caller must pass a query
     * that is already lower-case.
     */
    private static boolean fieldContains(String field, String query) {
        return field != null && field.toLowerCase().contains(query);
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Hides the keyboard, then adds the screen for this retailer, built from its code and outlet
     * name, into the market-visit container. Because it uses add, this list stays underneath, and
     * the back stack entry lets Back return to it.
     */
    @Override
    public void onItemClick(RetailerApiStubs item) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        RetailerModuleMainFragment fragment = RetailerModuleMainFragment.newInstance(item.getRetailerCode(), item.getRetailerOutlet());
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.market_visit_container, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }


}
