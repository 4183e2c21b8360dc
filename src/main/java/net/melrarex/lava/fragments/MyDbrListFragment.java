/*
 * Lists the user's distributors read from MyDbrDataLoader, with names upper-cased and repeated
 * entries dropped. A search box narrows the list by name, code or mobile, and tapping a row saves
 * its code and opens LocationCaptureFragment. When the list is empty, a no-records panel replaces
 * the list controls.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MyDbrListAdapter;
import net.melrarex.lava.dataloaders.MyDbrDataLoader;
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.views.DashboardActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyDbrListFragment extends Fragment {


    View view;
    private EditText editSearch;
    private StickyListHeadersListView listview;
    private MyDbrListAdapter mAdapter;
    private ArrayList<MyDbrDTO> tempList;
    private ArrayList<MyDbrDTO> dbrArraylist;
    private TextView txtCount;
    private LinearLayout bottomLayout, noRecordsLayout, searchLayout;
    private ArrayList<MyDbrDTO> dbrList;
    private MyDbrDataLoader loader;
    private String activityId, fragmentId;
    /**
     * Set to the host activity in onCreateView. The item-click listener reads it to write the
     * chosen code to preferences.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is created in onCreateView, which runs before onResume, so the adapter is never
        // null here.
        mAdapter.notifyDataSetChanged();
    }

    public MyDbrListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources()
                .getString(R.string.actionbar_title_my_dbr_loc));
        ((DashboardActivity) getActivity())
                .setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();


        view = inflater.inflate(R.layout.fragment_my_dbr_all, container, false);

        editSearch = view.findViewById(R.id.edit_search);
        listview = view.findViewById(R.id.sticky_retailer_list);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        noRecordsLayout = view.findViewById(R.id.layout_no_records_scheme);
        searchLayout = view.findViewById(R.id.search_layout);
        txtCount = view.findViewById(R.id.text_count);


        context = getActivity();
        loader = new MyDbrDataLoader(getActivity());

        // COLLATE NOCASE sorts names regardless of case, so "abc" comes before "ABD".
        dbrList = loader.read("offline = ?", new String[]{""}, null
                , null, "dbr_name COLLATE NOCASE ASC");
        // The count comes from the rows as read, before null rows and duplicates are removed. It
        // is replaced with the filtered size once the user types a search.
        txtCount.setText(" " + dbrList.size());
        dbrArraylist = new ArrayList<>();
        dbrArraylist.clear();

        if (dbrList != null && !dbrList.isEmpty()) {

            // Names are upper-cased in place for display. An entry already in the list, as
            // judged by MyDbrDTO.equals, is skipped and the copy goes on with the rows after
            // it.
            for (MyDbrDTO dbr : dbrList) {
                if (dbr != null) {
                    if (dbrArraylist.contains(dbr)) {
                        continue;
                    }
                    dbr.setDbrName(dbr.getDbrName().toUpperCase());
                    dbrArraylist.add(dbr);
                }

            }

        }



        listview.setDrawingListUnderStickyHeader(true);
        listview.setAreHeadersSticky(false);
        listview.setFastScrollEnabled(false);
        listview.setFastScrollAlwaysVisible(false);

        // The search box and bottom bar are hidden only for an empty list. Nothing here shows them
        // again.
        if (dbrArraylist.size() == 0) {
            noRecordsLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }

        mAdapter = new MyDbrListAdapter(getActivity(), dbrArraylist);
        listview.setAdapter(mAdapter);

        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the matches from the full de-duplicated list, so
                // deleting characters widens the result again. An empty or all-space query matches
                // every row, because contains("") is true.
                if (dbrArraylist != null) {
                    tempList = new ArrayList<>();

                    for (int i = 0; i < dbrArraylist.size(); i++) {

                        MyDbrDTO jObject = dbrArraylist.get(i);
                        // Matching is a case-insensitive substring test on the trimmed query. For
                        // example, "ab " becomes "ab" and matches a name of "CRABTREE", a code
                        // containing "AB", or a mobile number containing "ab".
                        if (jObject.getDbrName().toLowerCase().contains(s.toString().toLowerCase().trim())
                                || jObject.getDbrCode().toLowerCase().contains(s.toString().toLowerCase().trim())
                                || jObject.getMobile().toLowerCase().contains(s.toString().toLowerCase().trim())) {

                            tempList.add(dbrArraylist.get(i));

                        }
                    }

                    // A new adapter replaces the current one on every change. The original
                    // mAdapter stays bound to the full list but is no longer attached.
                    MyDbrListAdapter adapter = new MyDbrListAdapter(getActivity(),
                            tempList);
                    adapter.notifyDataSetChanged();
                    listview.setAdapter(adapter);
                    txtCount.setText(" " + tempList.size());

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // The row is read from the list view's current adapter, so after filtering the
                // position maps to the filtered row.
                MyDbrDTO dbrDTO = (MyDbrDTO) listview.getItemAtPosition(position);

                if (dbrDTO != null) {

                    // The saved dbr_code is the value LocationCaptureFragment can read, since only
                    // the "isStartedFrom" marker is passed in its bundle.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.dbr_code),
                            dbrDTO.getDbrCode());

                }

                FragmentTransaction locationCaptureTransaction = getActivity().getSupportFragmentManager().beginTransaction();


                LocationCaptureFragment locationCaptureFragment = new LocationCaptureFragment();

                Bundle bundle = new Bundle();
                bundle.putString("isStartedFrom", "DBR");
                locationCaptureFragment.setArguments(bundle);

                // The replace is added to the back stack, so Back returns to this list.
                locationCaptureTransaction.replace(R.id.content_frame,
                        locationCaptureFragment).addToBackStack("LocationCaptureFragment");
                locationCaptureTransaction.commit();

            }
        });


        return view;
    }


}
