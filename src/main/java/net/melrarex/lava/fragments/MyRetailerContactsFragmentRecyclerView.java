package net.melrarex.lava.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ActiveRetailersLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.views.DashboardActivity;

/**
 * The My Retailer Contacts module: the user's retailers in sections by the first character of the
 * outlet name, with a search box, the count of active retailers and, for DSE, the add button. A
 * row (SectionWithData) opens the retailer profile, or the checklist when the box is ticked.
 */
public class MyRetailerContactsFragmentRecyclerView extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private CheckBox chkChecklist;
    private ArrayList<RetailerDTO> retailerArraylist = new ArrayList<>();

    public MyRetailerContactsFragmentRecyclerView() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_my_retailers));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("MyRetailerContactsFragmentRecyclerView", "");
        view = inflater.inflate(R.layout.fragment_my_retailers_recycler, container, false);
        EditText editSearch = (EditText) view.findViewById(R.id.edit_search);
        chkChecklist = (CheckBox) view.findViewById(R.id.chk_checklist);
        TextView txtCount = (TextView) view.findViewById(R.id.text_count);
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        LinearLayout noRecordsLayout = (LinearLayout) view.findViewById(R.id.layout_no_records_scheme);
        LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        FloatingActionButton addNewRetailerButton = (FloatingActionButton) view.findViewById(R.id.addNewRetailerButton);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        retailerArraylist.clear();
        ArrayList<RetailerDTO> retailerList = new RetailerDataLoader(getActivity()).read(null, null, null, null, "outlet_name COLLATE NOCASE ASC");
        if (retailerList != null) {
            for (RetailerDTO dto : retailerList) {
                if (dto != null && !retailerArraylist.contains(dto)) {
                    if (dto.getOutletName() != null) {
                        dto.setOutletName(dto.getOutletName().toUpperCase());
                    }
                    retailerArraylist.add(dto);
                }
            }
        }
        ArrayList<String> activeRetailersList = new ActiveRetailersLoader(getActivity()).read();
        txtCount.setText(" " + activeRetailersList.size());

        if (retailerArraylist.isEmpty()) {
            noRecordsLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }
        if (PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role)).equalsIgnoreCase("DSE")) {
            addNewRetailerButton.setVisibility(View.VISIBLE);
        } else {
            addNewRetailerButton.setVisibility(View.GONE);
        }
        showSections(retailerArraylist);

        addNewRetailerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("MyRetailerContactsFragmentRecyclerView", "Add New Retailer");
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.retailer_code), "");
                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.pref_referenceNo), "");
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, new AddNewRetailerFragment()).addToBackStack("AddNewRetailerFragment");
                fragmentTransaction.commit();
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Matches outlet name, retailer code or first mobile number, ignoring case.
                String query = cs.toString().toLowerCase().trim();
                List<RetailerDTO> tempList = new ArrayList<>();
                for (RetailerDTO dto : retailerArraylist) {
                    if (contains(dto.getOutletName(), query) || contains(dto.getRetailerCode(), query)
                            || contains(dto.getRetailerMobile1(), query)) {
                        tempList.add(dto);
                    }
                }
                showSections(tempList);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase().contains(query);
    }

    /**
     * One section per first character, digits first, then A to Z, then every other first character.
     */
    private void showSections(List<RetailerDTO> list) {
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();
        List<RetailerDTO> others = new ArrayList<>(list);
        for (String letters : new String[]{"0123456789", "ABCDEFGHIJKLMNOPQRSTUVWXYZ"}) {
            for (char letter : letters.toCharArray()) {
                List<RetailerDTO> withLetter = new ArrayList<>();
                for (RetailerDTO dto : list) {
                    if (Utilities.isNotNullOrEmpty(dto.getOutletName()) && dto.getOutletName().charAt(0) == letter) {
                        withLetter.add(dto);
                    }
                }
                if (!withLetter.isEmpty()) {
                    others.removeAll(withLetter);
                    adapter.addSection(new SectionWithData(String.valueOf(letter), withLetter, getActivity(), this, chkChecklist));
                }
            }
        }
        if (!others.isEmpty()) {
            adapter.addSection(new SectionWithData("#", others, getActivity(), this, chkChecklist));
        }
        recyclerView.setAdapter(adapter);
    }
}
