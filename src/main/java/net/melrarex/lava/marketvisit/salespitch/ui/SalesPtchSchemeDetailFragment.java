/*
 * Lists scheme entries supplied by the caller under the device's current date and weekday, and
 * opens a SchemeDetailViewFragment for the tapped entry. newInstance stores the list in a field
 * through setDataSet, while only param2 goes into the arguments bundle. setValues, run from
 * onCreateView after the views are bound, chooses between the list and a no-records layout. The
 * title is set on resume and reset to "Sales Pitch" on stop, as on the other sales pitch screens.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import java.util.Locale;

import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.salespitch.model.SchemeDetailStub;
import net.melrarex.lava.marketvisit.salespitch.presenter.SchemeDetailPresenter;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * A simple {@link Fragment} subclass.
 */
public class SalesPtchSchemeDetailFragment extends Fragment {

    TextView txtDate, txtDay, txtNoRecord;
    ImageView imgRefresh;
    ListView listScheme;
    LinearLayout layoutNoRecord;
    private TextView txtTitle, txtlongDesc;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam2;

    SchemeDetailPresenter presenter;
    private ProgressDialog progressDialog;
    private View mView;
    /**
     * The list is held by reference and read only in setValues, so it must be set before the view
     * is created; it is not kept in the arguments bundle.
     */
    private ArrayList<SchemeDetailStub> dataSet;
    private SchemeDetailAdapter adapter;

    public SalesPtchSchemeDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param dataSet the schemes to list.
     * @param param2  Parameter 2.
     * @return A new instance of fragment SalesPtchSchemeDetailFragment.
     */
    public static SalesPtchSchemeDetailFragment newInstance(ArrayList<SchemeDetailStub> dataSet, String param2) {
        SalesPtchSchemeDetailFragment fragment = new SalesPtchSchemeDetailFragment();
        // The list is handed to the instance directly rather than through the Bundle.
        fragment.setDataSet(dataSet);
        Bundle args = new Bundle();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.salespitch_schemedetail_fragment, container, false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading..");
        progressDialog.setCanceledOnTouchOutside(false);

        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        listScheme = (ListView) view.findViewById(R.id.list_scheme);
        txtNoRecord = (TextView) view.findViewById(R.id.no_record_found);
        layoutNoRecord = (LinearLayout) view.findViewById(R.id.layout_no_records_scheme);

        imgRefresh = (ImageView) view.findViewById(R.id.image_refresh);
        // The refresh control is hidden because this screen only shows the list passed in and
        // nothing here reloads it.
        imgRefresh.setVisibility(View.GONE);
        txtTitle = (TextView) view.findViewById(R.id.text_scheme_detail_model_name);
        txtlongDesc = (TextView) view.findViewById(R.id.text_scheme_detail_model_desc);
        // This call must come after all the findViewById calls above, because it writes to those
        // views.
        setValues();
        return view;
    }

    void setValues() {
        //current date and day name from device
        txtDate.setText(DateTimeParser.currentUiDateNoTime(getContext()));
        // The weekday comes from the device clock in the default locale; for example, it shows
        // "Monday" on an English device.
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        // A null list and an empty list both show the no-records layout and hide the list.
        if (dataSet != null && dataSet.size() > 0) {
            layoutNoRecord.setVisibility(View.GONE);
            listScheme.setVisibility(View.VISIBLE);
            adapter = new SchemeDetailAdapter(getContext(), dataSet);
            listScheme.setAdapter(adapter);
        } else {
            layoutNoRecord.setVisibility(View.VISIBLE);
            listScheme.setVisibility(View.GONE);
        }
        // The listener is registered in both branches; when the list is hidden there are no rows
        // to tap.
        listScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the adapter at the tapped position, so it is the
                // SchemeDetailStub the adapter was built with.
                SchemeDetailStub stub = (SchemeDetailStub) listScheme.getItemAtPosition(i);
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                SchemeDetailViewFragment fragment = SchemeDetailViewFragment.newInstance(stub, null);
                // Using add rather than replace keeps this fragment beneath the detail view, and
                // the back-stack entry lets Back remove the detail and return here.
                transaction.add(R.id.market_visit_container, fragment);
                transaction.addToBackStack(fragment.getClass().getName());
                transaction.commit();
            }
        });

    }

    /**
     * Sets the title to "Scheme Details" whenever the screen comes to the front; onStop puts back
     * "Sales Pitch".
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity)getActivity()).setTitle("Scheme Details");
    }

    /**
     * Keeps the caller's list reference itself rather than a copy.
     */
    public void setDataSet(ArrayList<SchemeDetailStub> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity) getActivity()).setTitle("Sales Pitch");
    }
}
