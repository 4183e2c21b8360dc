/*
 * Lists retailers from a local loader in a sticky-header list, with a text search, an add-retailer
 * button shown only to one role, and navigation to a retailer profile. onCreateView reads all
 * retailers and the active-retailer list, copies the retailers into retailerArraylist with their
 * outlet names in upper case, and binds that list to the main adapter. Each search keystroke
 * builds tempList and puts a new adapter on the list. An item click reads from tempList when it
 * has entries, or else from retailerArraylist. It stores the chosen retailer in preferences and
 * swaps in MyRetailerFragment.
 */
package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MyRetailerContactAdapter;
import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.views.DashboardActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyRetailerContactsFragment extends Fragment {

    /**
     * Simple class names of this fragment and its host activity, set in onCreate.
     */
    private String fragmentId;
    private String activityId;

    View view;

    private RetailerDataLoader loader;
    private ActiveRetailersLoader activeRetailersLoader;
    /**
     * Rows returned by RetailerDataLoader before they are copied into retailerArraylist.
     */
    ArrayList<RetailerDTO> retailerList;
    ArrayList<String> activeRetailersList;
    /**
     * Stays null until the first text change, then holds the latest search result; whether it has
     * entries decides which list an item click indexes.
     */
    ArrayList<RetailerDTO> tempList;

    private FloatingActionButton addNewRetailerButton;
    StickyListHeadersListView listview;
    private EditText editSearch;
    LinearLayout bottomLayout, noRecordsLayout, searchLayout;
    private MyRetailerContactAdapter mAdapter;
    TextView txtCount;

    private Spinner spinner_filter_retailer;

    public MyRetailerContactsFragment() {
        // Required empty public constructor
    }

    /**
     * Bound to mAdapter. Because the field belongs to the fragment rather than its view,
     * onCreateView clears it before refilling it, so a rebuilt view does not add the same rows
     * twice.
     */
    ArrayList<RetailerDTO> retailerArraylist = new ArrayList<>();
    /**
     * Labels for the filter spinner, cleared and refilled in onCreateView for the same reason as
     * retailerArraylist.
     */
    ArrayList<String> arrSpinnerItem = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on mAdapter having been created in onCreateView, which the fragment lifecycle
        // runs before onResume.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_my_retailers));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("MyRetailerContactsFragment", "");
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_my_retailers_all, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editSearch = (EditText) view.findViewById(R.id.edit_search);
        listview = (StickyListHeadersListView) view.findViewById(R.id.sticky_retailer_list);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        noRecordsLayout = (LinearLayout) view.findViewById(R.id.layout_no_records_scheme);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        addNewRetailerButton = (FloatingActionButton) view.findViewById(R.id.addNewRetailerButton);
        txtCount = (TextView) view.findViewById(R.id.text_count);
        spinner_filter_retailer = (Spinner) view.findViewById(R.id.spinner_filter_retailer);
        // get all retailer list using RetailerDataLoader
        loader = new RetailerDataLoader(getActivity());
        // Ordered by outlet name, case-insensitive and ascending, so the list starts out
        // alphabetical.
        retailerList = loader.read(null, null, null, null, "outlet_name COLLATE NOCASE ASC");
        // get all Active retailer list using ActiveRetailersLoader
        activeRetailersLoader = new ActiveRetailersLoader(getActivity());
        activeRetailersList = activeRetailersLoader.read();
        arrSpinnerItem.clear();
        arrSpinnerItem.add("All Retailers");
        arrSpinnerItem.add("Assigned Retailers");

        ArrayAdapter<String> spinnerArrayAdapter = getArrayAdapter(arrSpinnerItem);
        spinner_filter_retailer.setAdapter(spinnerArrayAdapter);

        // The counter shows the size of the active-retailer list, not the number of rows listed;
        // the search handler writes the same value again.
        txtCount.setText(" " + activeRetailersList.size());
        retailerArraylist.clear();
        if (retailerList != null && !retailerList.isEmpty()) {
            for (RetailerDTO dto : retailerList) {
                if (dto != null) {

                    // contains uses RetailerDTO.equals. The loop stops at the first entry already
                    // present, so later rows are not copied: loader rows A, B, A, C give A, B.
                    if (!retailerArraylist.contains(dto)) {
                        // This changes the loaded DTO objects themselves. The search lower-cases
                        // both the names and the query, so matching still ignores case.
                        dto.setOutletName(dto.getOutletName().toUpperCase());
                        retailerArraylist.add(dto);
                    } else {
                        break;
                    }
                }
            }
        }
        listview.setDrawingListUnderStickyHeader(true);
        // Make the headers not sticky
        listview.setAreHeadersSticky(false);
        //Disable fast scrolling
        listview.setFastScrollEnabled(false);
        listview.setFastScrollAlwaysVisible(false);

        // Only the empty case changes visibility; with rows present, the three layouts keep the
        // visibility the layout file gives them.
        if (retailerArraylist.size() == 0) {
            noRecordsLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }
        // The add button appears only when the stored role equals "DSE", ignoring case.
        if (PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)).equalsIgnoreCase("DSE")) {
            addNewRetailerButton.setVisibility(View.VISIBLE);
        } else {
            addNewRetailerButton.setVisibility(View.GONE);
        }

        mAdapter = new MyRetailerContactAdapter(getActivity(), retailerArraylist, activeRetailersList);
        listview.setAdapter(mAdapter);

        addNewRetailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo("MyRetailerContactsFragment", "Add New Retailer");
                // Clears the retailer code and reference number that item clicks write, before the
                // add form opens.
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.retailer_code), "");
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.pref_referenceNo), "");
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Added to the back stack under a name, so pressing back returns to this list.
                fragmentTransaction.replace(R.id.content_frame, new AddNewRetailerFragment()).addToBackStack("AddNewRetailerFragment");
                fragmentTransaction.commit();
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text

                if (retailerArraylist != null) {
                    // A fresh list is built on every change, and the trimmed, lower-cased query is
                    // tested against outlet name, then retailer code, then first mobile number.
                    // The else-if chain adds each retailer at most once. A query of " 98 " becomes
                    // "98" and matches code "R98". An empty query matches every row, because
                    // contains("") is true.
                    tempList = new ArrayList<>();
                    for (int i = 0; i < retailerArraylist.size(); i++) {
                        if (retailerArraylist.get(i).getOutletName().toLowerCase().contains(cs.toString().toLowerCase().trim())) {
                            tempList.add(retailerArraylist.get(i));
                        } else if (retailerArraylist.get(i).getRetailerCode().toLowerCase().contains(cs.toString().toLowerCase().trim())) {
                            tempList.add(retailerArraylist.get(i));
                        } else if (retailerArraylist.get(i).getRetailerMobile1().toLowerCase().contains(cs.toString().toLowerCase().trim())) {
                            tempList.add(retailerArraylist.get(i));
                        }
                    }
                    // The filtered rows get a new adapter each time; mAdapter and
                    // retailerArraylist keep the full list unchanged.
                    MyRetailerContactAdapter searchAdapter = new MyRetailerContactAdapter(getActivity(), tempList, activeRetailersList);
                    searchAdapter.notifyDataSetChanged();
                    listview.setAdapter(searchAdapter);
                    txtCount.setText(" " + activeRetailersList.size());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Utilities.setTrackingInfo("MyRetailerContactsFragment", "Item Selected");
                // position must index the list the current adapter shows. After any search with
                // matches, that is tempList. With no search yet, it is retailerArraylist. A search
                // with no matches shows no rows, so no click arrives.
                if (tempList != null && tempList.size() > 0) {
                    MyRetailerFragment myRetailerFragment = new MyRetailerFragment();
                    // The code, reference number and outlet name are stored as preferences rather
                    // than passed as arguments, and MyRetailerFragment is created with no
                    // arguments.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.retailer_code), tempList.get(position).getRetailerCode());
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.pref_referenceNo), tempList.get(position).getReferenceNo());
                    // Stores the false response-status string under the beat-plan key for every
                    // retailer opened from this list.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), getResources().getString(R.string.response_status_false));
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_name), tempList.get(position).getOutletName());
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name), tempList.get(position).getOutletName());
                    // Replaces the content frame and adds to the back stack under the
                    // retailer-profile title, so back returns to this list.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, myRetailerFragment)
                            .addToBackStack(getResources().getString(R.string.actionbar_retailer_profile))
                            .commit();
                } else {
                    MyRetailerFragment myRetailerFragment = new MyRetailerFragment();
                    // Same steps as the branch above, but indexing the full unfiltered list.
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.retailer_code), retailerArraylist.get(position).getRetailerCode());
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.pref_referenceNo), retailerArraylist.get(position).getReferenceNo());
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.beatplan_true), getResources().getString(R.string.response_status_false));
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_retailer_name), retailerArraylist.get(position).getOutletName());
                    PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name), retailerArraylist.get(position).getOutletName());
                    getFragmentManager().beginTransaction()
                            .replace(R.id.content_frame, myRetailerFragment)
                            .addToBackStack(getResources().getString(R.string.actionbar_retailer_profile))
                            .commit();
                }
            }
        });

        return view;
    }

    /**
     * Builds a spinner adapter using the platform's simple item and dropdown layouts. It wraps the
     * given list, so both spinner entries come from arrSpinnerItem.
     */
    protected ArrayAdapter<String> getArrayAdapter(List<String> listArray) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, listArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
