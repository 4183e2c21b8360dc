/*
 * Lists the DSE's current stock models and opens a per-model detail screen on tap. onCreateView
 * sets the host DashboardActivity's title bar, binds the views and registers this fragment as the
 * observer of a DSECurrentStockDelegate under the "DSE_CURRENT_LOAD_SCREEN_DATA" operation.
 * loadScreenData is the observer callback. It takes a map whose "ADAPTER" list fills the list view
 * and whose "CURR_STOCK" list sets the stock-in-hand count, and it reads the allocated total from
 * preferences. Tapping a row puts that row's DTO in the arguments of a
 * DseCurrentStockResultFragment and replaces content_frame with it on the back stack.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DseCurrentStockAdapter;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.readystock.DSECurrentStockDelegate;
import net.melrarex.lava.dbhandling.readystock.DSECurrentStockObserver;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.views.DashboardActivity;

public class DseCurrentStockMainFragment extends Fragment implements DSECurrentStockObserver {

    /**
     * Used as the back stack entry name when the result screen is opened, so Back returns to this
     * list.
     */
    private static final String TAG = "DseCurrentStockMain";

    private Context context;
    private LinearLayout linearlayoutListView, linearlayoutNoRecods, linearlayoutTitle, layout_titlebar_add;
    private TextView textviewTotalStockInHand, textviewTotalAllocatedStock;
    private ListView listviewCurrentStock;
    private DSECurrentStockDelegate delegate;


    /**
     * Item clicks index into this list, so it must stay the same list that the current adapter
     * shows; loadScreenData replaces both together.
     */
    private ArrayList<DeliveryReadyStockMasterDTO> listModelData = new ArrayList<>();
    /**
     * Public so the creating code can set it before the view is built; true shows the add title
     * bar instead of the main one, both in initilize and again in loadScreenData.
     */
    public boolean isFromReadyStock = false;

    LinearLayout layout_titlebar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set Action bar with title and color
        ((DashboardActivity)getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.dse_current_stock));
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo("DseCurrentStockMainFragment", "");

        View view = inflater.inflate(R.layout.fragment_dse_current_stock, container, false);
        initilize(view);

        // Get instance of delegate to fetch data in background
        delegate = (DSECurrentStockDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.DSE_CURRENT_STOCK_THREAD_LOADER);
        // Passes this fragment as the observer, so the delegate's results arrive through
        // loadScreenData.
        delegate.setOperations(getContext(), "DSE_CURRENT_LOAD_SCREEN_DATA", DseCurrentStockMainFragment.this, null, true);

        // Set listener on item click to navigate to item information
        listviewCurrentStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                Utilities.setTrackingInfo("DseCurrentStockResultFragment", "Current Stock");
                // The position maps straight onto listModelData, which is only set together with
                // the adapter.
                DeliveryReadyStockMasterDTO dto = listModelData.get(position);
                if (dto != null){
                    Fragment fragment = new DseCurrentStockResultFragment();
                    Bundle bundle = new Bundle();
                    // The key "modelData" must match the key DseCurrentStockResultFragment reads
                    // from its arguments.
                    bundle.putSerializable("modelData", dto);
                    fragment.setArguments(bundle);

                    //move to fragment
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, fragment);
                    ft.addToBackStack(TAG);
                    ft.commit();
                }
            }
        });
        return view;
    }

    // Initialize layout views
    private void initilize(View view){
        linearlayoutNoRecods = (LinearLayout)view.findViewById(R.id.layout_dse_current_stock_no_records);
        linearlayoutListView = (LinearLayout)view.findViewById(R.id.layout_dse_current_stock_listview);
        linearlayoutTitle = (LinearLayout)view.findViewById(R.id.layout_dse_current_stock_main_titlebar);
        layout_titlebar_add = (LinearLayout)view.findViewById(R.id.layout_dse_current_stock_main_titlebar_add);
        listviewCurrentStock = (ListView)view.findViewById(R.id.listView_dse_current_stock_list);
        textviewTotalStockInHand = (TextView)view.findViewById(R.id.textview_dse_current_stock_main_total_stock_in_hand);
        textviewTotalAllocatedStock = (TextView)view.findViewById(R.id.textview_dse_current_stock_main_total_allocated_stock);
        context = getActivity();

        // isFromReadyStock must already be set at this point, because the choice is made once here
        // and only repeated when non-empty data arrives.
        if (isFromReadyStock){
            linearlayoutTitle.setVisibility(View.GONE);
            layout_titlebar_add.setVisibility(View.VISIBLE);
        }else {
            layout_titlebar_add.setVisibility(View.GONE);
            linearlayoutTitle.setVisibility(View.VISIBLE);
        }
    }

    // Load data on screen from database
    @Override
    public void loadScreenData(HashMap<String, ArrayList<DeliveryReadyStockMasterDTO>> listHashmap) {

        // A null map, or a null or empty "ADAPTER" list, leaves the layout's visibility unchanged
        // and keeps the old list.
        if(listHashmap != null){
            if(listHashmap.get("ADAPTER") != null){
                listModelData = listHashmap.get("ADAPTER");
                if(listModelData != null && listModelData.size() > 0) {
                    linearlayoutNoRecods.setVisibility(View.GONE);
                    linearlayoutListView.setVisibility(View.VISIBLE);

                    if (isFromReadyStock){
                        linearlayoutTitle.setVisibility(View.GONE);
                        layout_titlebar_add.setVisibility(View.VISIBLE);
                    }else {
                        layout_titlebar_add.setVisibility(View.GONE);
                        linearlayoutTitle.setVisibility(View.VISIBLE);
                    }
                    // retailerCode is passed as it stands and is the empty string unless the
                    // creator sets it.
                    DseCurrentStockAdapter adapter = new DseCurrentStockAdapter(context, listModelData, isFromReadyStock, retailerCode);
                    listviewCurrentStock.setAdapter(adapter);
                }
            }

            if(listHashmap.get("CURR_STOCK") != null){

                // Set values on total  allocated ready stock and total stock in hand
                ArrayList<DeliveryReadyStockMasterDTO> list = listHashmap.get("CURR_STOCK");
                // The stock-in-hand figure is the number of entries; for example, 12 rows under
                // "CURR_STOCK" show "12". An empty list leaves the text as it was.
                if (list != null && list.size() > 0)
                    textviewTotalStockInHand.setText(String.valueOf(list.size()));

                // The preference key is the text of a string resource; a missing or empty value
                // leaves the allocated stock text unchanged.
                String allocatedStock = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.ready_stock_total_allocated_stock));
                if (allocatedStock != null && !allocatedStock.equalsIgnoreCase(""))
                    textviewTotalAllocatedStock.setText(allocatedStock);
            }
        }

        // The progress indicator is hidden 550 ms later in every case, even when the map is null;
        // the Handler posts to the looper of the thread that called this method.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressUtil.hideProgress();
            }
        }, 550);
    }

    /**
     * Given to DseCurrentStockAdapter along with isFromReadyStock when the list is filled.
     */
    public String retailerCode = "";
}
