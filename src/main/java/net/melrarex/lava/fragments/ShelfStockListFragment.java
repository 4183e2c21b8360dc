/*
 * Lists the shelf stock entries stored for the retailer code saved in preferences, and shows a
 * no-records panel when there is no code or no rows. Add New replaces the content frame with
 * ShelfStockEntryFragment and adds it to the back stack, so back returns here and the list is
 * rebuilt when the view is created again. When the arguments carry a CheckListLogDTO under
 * "entity", that checklist entry is marked completed through CheckListFragment.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ShelfStockListAdapter;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ShelfStockListFragment extends Fragment {
    private static final String TAG = "SelfStockListFragment";
    private View view;
    private String fragmentId, activityId, retailerCode, role, userId, otp;
    private PaperButton btnAddNew;
    private LinearLayout linearlayoutNoRecords;
    private ListView listViewShelfStock;
    Context context;
    private String currentDate;

    SimpleDateFormat sdf2;
    protected TextView textViewDate, textViewDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Making the root view focusable in touch mode and requesting focus lets it receive key
        // events once the fragment is shown.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }


    /**
     * The host must be a DashboardActivity for the title, action bar colour and drawer icon calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle( getActivity().getResources().getString(R.string.shelf_stock_details));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        view = inflater.inflate(R.layout.fragment_shelf_stock_list, container, false);
        Utilities.setTrackingInfo(TAG, "");
        context = getActivity();
        initView();
        // initView must run first: it sets retailerCode and binds the list and no-records views
        // that this call fills or hides.
        getDataFromDatabase(retailerCode);

        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Add New");
                FragmentManager fm = getFragmentManager();
                ShelfStockEntryFragment selfStockEntryFragment = new ShelfStockEntryFragment();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, selfStockEntryFragment);
                fragmentTransaction.addToBackStack("SelfStockEntryFragment");
                fragmentTransaction.commit();

            }
        });

        // With no arguments getArguments returns null, and the resulting exception is caught and
        // printed, so the checklist step is skipped.
        try {
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (checkListLogDTO != null) {
                new CheckListFragment().updateCompleted(checkListLogDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Reads the user values and retailer code from preferences, fills the date header and binds
     * the views used by getDataFromDatabase.
     */
    private void initView() {
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));
        try {
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
            // A missing code only shows a toast; the read below fetches the same preference again,
            // and getDataFromDatabase handles a null value.
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.pref_retailer_code));

        currentDate = DateTimeParser.currentDbDateNoTime(context);
        btnAddNew = (PaperButton) view.findViewById(R.id.button_self_stock_add_new);
        linearlayoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records);
        textViewDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        textViewDate = (TextView) view.findViewById(R.id.text_info_communication_date);

        // The header shows the weekday in the device locale and today's date as dd-MM-yyyy.
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        textViewDay.setText(day);
        textViewDate.setText(date);

        listViewShelfStock = (ListView) view.findViewById(R.id.listview_shelf_stock_list);
    }

    /**
     * A null or empty code, and a null or empty query result, both hide the list and show the
     * no-records layout; only rows whose retailer_code equals the code are bound.
     */
    private void getDataFromDatabase(String retailerCode) {
        if (retailerCode != null && !retailerCode.equalsIgnoreCase("")) {
            ArrayList<ShelfStockDTO> shelfStockDetails = new ArrayList<>();
            ShelfStockDataLoader selfStockDataLoader = new ShelfStockDataLoader(context);
            shelfStockDetails = selfStockDataLoader.read(" retailer_code = ? ", new String[]{retailerCode}, null, null, null);
            if (shelfStockDetails != null && shelfStockDetails.size() > 0) {
                ShelfStockListAdapter listAdapter = new ShelfStockListAdapter(context, R.layout.fragment_shelf_stock_list_row, shelfStockDetails);
                listViewShelfStock.setAdapter(listAdapter);
                listViewShelfStock.setVisibility(View.VISIBLE);
                linearlayoutNoRecords.setVisibility(View.GONE);
            } else {
                listViewShelfStock.setVisibility(View.GONE);
                linearlayoutNoRecords.setVisibility(View.VISIBLE);
            }
        } else {
            listViewShelfStock.setVisibility(View.GONE);
            linearlayoutNoRecords.setVisibility(View.VISIBLE);
        }


    }

}
