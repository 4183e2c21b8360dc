/*
 * Shows a searchable list of product and price entries handed in as a Java list, under a header
 * with today's date and weekday name. onCreateView binds the views and calls setData, which
 * attaches an adapter over the list, filters it on each change to the search text, and on a tap
 * adds a details fragment above this one in the activity's container. The screen title is set on
 * resume and set back to the sales pitch title on stop.
 */
package net.melrarex.lava.marketvisit.salespitch.ui;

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
import android.widget.EditText;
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
import net.melrarex.lava.marketvisit.salespitch.model.ProductAndPriceModel;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ProductCatalogAndPriceListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductCatalogAndPriceListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView txtDate,txtDay;
    LinearLayout noRecordLayout;
    TextView noRecord;
    EditText editSearch;
    ListView productListView;
    private ProductAndPriceAdapter adapter;
    private ProgressDialog progressDialog;
    private String mRetailerCode;
    private String mParam2;
    private ArrayList<ProductAndPriceModel> priceModelArrayList;



    public ProductCatalogAndPriceListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.

     * @param param2 Parameter 2.
     * @return A new instance of fragment ProductCatalogAndPriceListFragment.
     */
    public static ProductCatalogAndPriceListFragment newInstance(ArrayList<ProductAndPriceModel> priceList, String param2) {
        // The list goes into a field by reference and never into the arguments, so only param2
        // survives recreation; a fragment rebuilt through the empty constructor has a null list
        // and shows the no-record text unless setPriceModelArrayList is called first.
        ProductCatalogAndPriceListFragment fragment = new ProductCatalogAndPriceListFragment();
        Bundle args = new Bundle();
        fragment.setPriceModelArrayList(priceList);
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
        View view= inflater.inflate(R.layout.fragment_product_catalog_and_price_list, container, false);
        // Keeps the keyboard hidden on entry so the search box does not open it before the user
        // taps it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        editSearch =  view.findViewById(R.id.edit_search);
        productListView=view.findViewById(R.id.listView_product_and_price_list);
        noRecordLayout = (LinearLayout) view.findViewById(R.id.layout_no_records_scheme);
        noRecord = (TextView) view.findViewById(R.id.no_record_found);
        setData();
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must run after every view field has been bound in onCreateView, since both branches
     * dereference them. The day name comes from Calendar as the full weekday name in the default
     * locale.
     */
    void setData(){

        txtDate.setText(DateTimeParser.currentUiDateNoTime(null));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        // A null or empty list hides the list view, shows the no-record text and leaves adapter
        // null, which the search listener checks.
        if(priceModelArrayList != null && priceModelArrayList.size() > 0) {
            productListView.setVisibility(View.VISIBLE);
            noRecord.setVisibility(View.GONE);
            adapter = new ProductAndPriceAdapter(getActivity(), priceModelArrayList);
            productListView.setAdapter(adapter);
        }
        else {
            productListView.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
        }

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter only exists when the list had entries
                if(priceModelArrayList != null && adapter != null) {
                    // Each keystroke rebuilds the result from the full list, so deleting
                    // characters widens it again and priceModelArrayList itself is never changed.
                    // The query is lowercased and trimmed; an empty or all-space query matches
                    // every entry, because contains of an empty string is true.
                    ArrayList<ProductAndPriceModel> filteredValues = new ArrayList<ProductAndPriceModel>();
                    for (int i = 0; i < priceModelArrayList.size(); i++) {
                        // Name is tested before price, and the else-if adds an entry at most once.
                        // Example: the query " 99 " becomes "99" and keeps a product named "X99"
                        // or one priced "1999".
                        if (priceModelArrayList.get(i).getProductName().toLowerCase().contains(s.toString().toLowerCase().trim())) {
                            filteredValues.add(priceModelArrayList.get(i));
                        }else if(priceModelArrayList.get(i).getProductPrice().toLowerCase().contains(s.toString().toLowerCase().trim())){
                            filteredValues.add(priceModelArrayList.get(i));
                        }
                    }
                    // The adapter is given the filtered list and redrawn, while the full list
                    // stays in this fragment for the next filter.
                    adapter.setProductList(filteredValues);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the list view rather than indexing priceModelArrayList,
                // since after a search the visible positions no longer match the full list.
                ProductAndPriceModel itemValue = (ProductAndPriceModel) productListView.getItemAtPosition(position);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                ProductPriceDetailsFragment productFragment = ProductPriceDetailsFragment.newInstance(itemValue, null);
                // Using add rather than replace keeps this list under the details fragment, and
                // the back stack entry lets Back remove the details and show the list again.
                fragmentTransaction.add(R.id.market_visit_container, productFragment);
                fragmentTransaction.addToBackStack(productFragment.getClass().getName());
                fragmentTransaction.commit();
            }
        });

    }

    /**
     * The cast needs the host to be MarketVisitMainActivity; any other host throws
     * ClassCastException here and in onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MarketVisitMainActivity)getActivity()).setTitle("Product and Price List");
    }


    /**
     * Must be called before onCreateView for the list to appear, since the adapter is built from
     * this field only in setData.
     */
    public void setPriceModelArrayList(ArrayList<ProductAndPriceModel> priceModelArrayList) {
        this.priceModelArrayList = priceModelArrayList;
    }

    /**
     * Puts back the parent screen's title when this fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("Sales Pitch");
    }
}
