/*
 * Shows the stock units behind one model chosen on the current-stock list. The model DTO comes
 * from the "modelData" argument. A background thread queries DeliveryReadyStockMasterDataLoader
 * for units matching its item name and color, and the results are then posted to uiRunnable, which
 * sets the adapter and hides the progress indicator.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DseCurrentStockResultAdapter;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.views.DashboardActivity;

public class DseCurrentStockResultFragment extends Fragment {

    private Context context;

    private DeliveryReadyStockMasterDTO modelData = null;
    private ArrayList<DeliveryReadyStockMasterDTO> listModelDetails = new ArrayList<>();
    private ListView listViewDetails = null;
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set Action bar with title and color
        ((DashboardActivity)getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.dse_current_stock));
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("DseCurrentStockResultFragment", "");

        View view = inflater.inflate(R.layout.fragment_dse_current_stock_result, container, false);
        context = getActivity();

        initilize(view);
        loadDataFromDatabase();
        return view;
    }

    // Initilize views
    private void initilize(View view){
        listViewDetails = (ListView)view.findViewById(R.id.listView_dse_currentstock_result);

        // Without arguments, or without "modelData", modelData stays null and loadDataFromDatabase
        // does nothing.
        bundle =  getArguments();
        if (bundle != null) {
            modelData = (DeliveryReadyStockMasterDTO) bundle.getSerializable("modelData");
        }
    }


    private void loadDataFromDatabase() {

        // The progress indicator is shown only in this branch, so uiRunnable, which hides it, runs
        // only when it was shown.
        if(modelData != null) {

            // Show data loading progress
            ProgressUtil.showProgress(getContext(), "DseCurrentStockResultFrag");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DeliveryReadyStockMasterDataLoader dataLoader = new DeliveryReadyStockMasterDataLoader(context);
                    // The order must match the placeholders: item name, is_deleted not "1",
                    // is_sold_to_retailer not "true", then color; results are sorted by imei1.
                    String[] whereArgs = {modelData.getItemName(), "1", "true", modelData.getColor()};
                    listModelDetails = dataLoader.read(" item_name = ? AND is_deleted != ? AND is_sold_to_retailer != ? AND color = ?", whereArgs, null, null, "imei1");
                    // The field is written on the worker thread and read by uiRunnable, which runs
                    // 300 ms later on the handler's thread.
                    handler.postDelayed(uiRunnable, 300);
                }
            }).start();
        }
    }

    // Handler
    private Handler handler = new Handler();

    // Runnable
    final Runnable uiRunnable = new Runnable() {

        @Override
        public void run() {

            // Set data on ui thread
            if (listModelDetails != null && listModelDetails.size() > 0) {
                DseCurrentStockResultAdapter adapter = new DseCurrentStockResultAdapter(context, listModelDetails);
                listViewDetails.setAdapter(adapter);
            }
            ProgressUtil.hideProgress();
        }
    };
}
