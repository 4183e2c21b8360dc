/*
 * Shows a list of target-versus-achievement rows, received through newInstance, under a header
 * that combines the weekday and today's date. When the data set has entries the list is shown;
 * otherwise a "no records" panel is shown. setValues runs from onActivityCreated after
 * onCreateView has bound the views, and it picks which panel to show. The ViewContract methods let
 * a caller drive a progress dialog and snackbar messages; showData does nothing and validationText
 * returns null. onResume and onStop switch the host activity's title between this screen's name
 * and "Sales Pitch".
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.TargetVsAchievementStubs;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TargetAndAchievmentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TargetAndAchievmentFragment extends Fragment implements ViewContract<Object> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    ListView listviewTargetVSAchievementList;
    private TargetAndAchievmentAdapter adapter;
    private ProgressDialog mDialog;

    /**
     * Set only by setDataSet and not stored in the arguments. A fragment rebuilt through the empty
     * constructor therefore has a null list and shows the no-records panel.
     */
    private ArrayList<TargetVsAchievementStubs> dataSet;
    ImageView imgSync;
    ImageView seachFilter;
    TextView txtSyncDate;

    LinearLayout dateLayout, titleLayout;
    LinearLayout noDataFound;

    public TargetAndAchievmentFragment() {
        // Required empty public constructor
    }

   /**
    * The list goes into a field, and only param2 is stored in the arguments Bundle under
    * ARG_PARAM2.
    */
   public static TargetAndAchievmentFragment newInstance(ArrayList<TargetVsAchievementStubs> dataSet, String param2) {
       TargetAndAchievmentFragment fragment = new TargetAndAchievmentFragment();
        Bundle args = new Bundle();
        fragment.setDataSet(dataSet);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_target_and_achievment, container, false);

        listviewTargetVSAchievementList = (ListView) view.findViewById(R.id.listview_target_vs_achievement_list);
        seachFilter = (ImageView) view.findViewById(R.id.image_filter);
        imgSync = (ImageView)view.findViewById(R.id.imageview_sync);
        noDataFound = (LinearLayout)view.findViewById(R.id.layout_no_records);
        txtSyncDate = (TextView)view.findViewById(R.id.text_view_date);
        dateLayout = (LinearLayout)view.findViewById(R.id.linear_todays_date);
        titleLayout = (LinearLayout)view.findViewById(R.id.linear_details_title);
        // The dialog is created with the view, so showProgress and hideProgress must only be
        // called after onCreateView. It cannot be cancelled by the user, so hideProgress is the
        // only way it is dismissed.
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Loading..");
        mDialog.setCancelable(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setValues();
    }

    @Override
    public void showData(Object object) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onError(Exception exception) {
        // Shows the exception's message in a snackbar; the message itself can be null.
        Utilities.showSnakeBar(getContext(), exception.getMessage());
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

    public void setDataSet(ArrayList<TargetVsAchievementStubs> dataSet) {
        this.dataSet = dataSet;
    }

    void setValues() {
        String todaysdata = DateTimeParser.currentUiDate(getContext());
        String dayName =  Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // The header is the weekday name, a space, then the text from
        // DateTimeParser.currentUiDate.
        String dateTime = dayName + " " + todaysdata;
        txtSyncDate.setText(dateTime);

        // A null or empty list hides the list, date and title sections and shows only the
        // no-records panel.
        if (dataSet != null && dataSet.size() > 0) {
            noDataFound.setVisibility(View.GONE);
            dateLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            listviewTargetVSAchievementList.setVisibility(View.VISIBLE);

            // Each call creates a new adapter that wraps the same list.
            adapter = new TargetAndAchievmentAdapter(getContext(), dataSet);
            listviewTargetVSAchievementList.setAdapter(adapter);
        } else {
            noDataFound.setVisibility(View.VISIBLE);
            dateLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            listviewTargetVSAchievementList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be a MarketVisitMainActivity; any other host
        // throws ClassCastException here.
        MarketVisitMainActivity mainActivity = (MarketVisitMainActivity) getActivity();
        mainActivity.setTitle("Target vs Achievement");
    }

    @Override
    public void onStop() {
        super.onStop();
        MarketVisitMainActivity mainActivity = (MarketVisitMainActivity) getActivity();
        // Restores the parent screen's title when this fragment stops.
        mainActivity.setTitle("Sales Pitch");

    }
}
