/*
 * Lists earnings entries handed in as a Java list, sorted by year and then by month number, under
 * a header with the weekday and today's date. onCreateView binds the views, sets a click listener
 * that adds a detail fragment over this one, and calls setValues, which sorts the list and either
 * attaches an adapter or shows the no-data layout. The screen title is set on resume and set back
 * to the sales pitch title on stop.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.EarningFromLavaStubs;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SalesPitchEarningFromLava#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SalesPitchEarningFromLava extends Fragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mRetailerCode;
    /**
     * Set by newInstance as a reference. setValues sorts it in place, which reorders the caller's
     * list, and a null list is replaced there by an empty one.
     */
    ArrayList<EarningFromLavaStubs> dataSet;
    private String mParam2;
    private View mView;
    private TextView txtSyncDate, textViewShowingText;
    private ImageView imgSync;
    private LinearLayout noDataFound;
    private LinearLayout llDataLayout;
    private ListView listEarningFromLavaMain;

    public SalesPitchEarningFromLava() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @param param2 Parameter 2.
     * @return A new instance of fragment SalesPitchEarningFromLava.
     */
    public static SalesPitchEarningFromLava newInstance(ArrayList<EarningFromLavaStubs> earningDataSet, String param2) {
        SalesPitchEarningFromLava fragment = new SalesPitchEarningFromLava();
        // Only param2 goes into the arguments while the list lives in the field, so a fragment
        // rebuilt through the empty constructor has a null list and shows the no-data layout.
        fragment.setDataSet(earningDataSet);
        Bundle args = new Bundle();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_reports_view_earnings_main, container, false);
        txtSyncDate = (TextView)mView.findViewById(R.id.text_view_date);
        textViewShowingText=(TextView)mView.findViewById(R.id.textview_reports_earnings_main_showing_date_title);
        listEarningFromLavaMain = (ListView) mView.findViewById(R.id.listview_earnings_from_lava_list_main);
        noDataFound = (LinearLayout) mView.findViewById(R.id.layout_earnings_from_lava_no_records);
        llDataLayout=(LinearLayout)mView.findViewById(R.id.date_layout);
        imgSync=(ImageView) mView.findViewById(R.id.imageview_sync);
        // The listener is attached before setValues sets the adapter; taps can only arrive once
        // rows exist.
        listEarningFromLavaMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the list view's adapter, which was built over the sorted
                // list, so positions follow the sorted order.
                EarningFromLavaStubs itemValue = (EarningFromLavaStubs) listEarningFromLavaMain.getItemAtPosition(position);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                SalesPitchEarningFromLavaDetailView fragment = SalesPitchEarningFromLavaDetailView.newInstance(itemValue, null);
                // Using add keeps this list under the detail view, and the back stack entry lets
                // Back return to it.
                fragmentTransaction.add(R.id.market_visit_container, fragment);
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });
        setValues();
        return mView;
    }

    private void setValues() {
        Calendar calendar = Calendar.getInstance();
        String nameOfDay = calendar.getDisplayName(calendar.DAY_OF_WEEK, calendar.LONG, Locale.getDefault());
        // The header is the weekday name in the default locale, a space, then the date string from
        // DateTimeParser.
        txtSyncDate.setText(nameOfDay+" "+DateTimeParser.currentUiDateNoTime(getContext()));
        if (dataSet == null) {
            dataSet = new ArrayList<>();
        }
        // Sorts ascending by year, then by month number only within the same year, following the
        // compareTo of whatever getYear and getMonthNo return. Example: an entry from an earlier
        // year comes first even when its month number is larger.
        Collections.sort(dataSet, new Comparator<EarningFromLavaStubs>() {
            @Override
            public int compare(EarningFromLavaStubs o1, EarningFromLavaStubs o2) {
               int comparingYear=o1.getYear().compareTo(o2.getYear());
               if(comparingYear==0) {
                   return o1.getMonthNo().compareTo(o2.getMonthNo());
               }
               return comparingYear;
            }
        });
        // An empty list, including one created for null above, shows only the no-data layout and
        // sets no adapter.
        if (dataSet.isEmpty() || dataSet.size() <= 0) {
            listEarningFromLavaMain.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        } else {
            listEarningFromLavaMain.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            // The adapter is built over dataSet itself, in its sorted order.
            SalespichEarningFromLavaAdapter adapter = new SalespichEarningFromLavaAdapter(getActivity(), dataSet);
            listEarningFromLavaMain.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The cast needs the host to be MarketVisitMainActivity, both here and in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity)getActivity()).setTitle("Earning From Lava");
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Must be called before onCreateView, since setValues reads the field only when the view is
     * built.
     */
    public void setDataSet(ArrayList<EarningFromLavaStubs> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("Sales Pitch");
    }
}
