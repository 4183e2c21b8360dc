/*
 * Shows today's weekday and date and a list of six model rows, each with a quantity and an action.
 * The rows are built in code and shown through StockLiquidationSupportOnModelsAdapter. Tapping a
 * row sends that row's DTO under "stock_liq_key" to a new StockLiquidationSupportOnIMEIFragment.
 * That fragment uses the DTO to fill its header and to style the action label. The new fragment is
 * added on top of this one rather than replacing it, and it is put on the back stack. The host
 * must be DashboardActivity.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.StockLiquidationSupportOnModelsAdapter;
import net.melrarex.lava.dto.StockLiquidationSupportOnModelsDTO;
import net.melrarex.lava.views.DashboardActivity;

public class StockLiquidationSupportOnModelsFragment extends Fragment {
    private View mRootView;
    private TextView txtTodayDay, txtTodayDate;
    private ImageView imgSearchFiletr;
    private ListView listStockLiqModel;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_stock_liquidation_support_on_models, container, false);
        Utilities.setTrackingInfo("StockLiquidationSupportOnModelsFragment", "");
        context = getActivity();
        // Read as a string because setActionBarColor takes a String.
        String themeColor = getActivity().getResources().getString(R.color.theme_color);
        ((DashboardActivity) getActivity()).setFragmentTitle("Stock Liquidation");
        ((DashboardActivity) getActivity()).setActionBarColor((getActivity()).getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).setActionBarColor(themeColor);
        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_stock_liq_model_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_stock_liq_model_date);
        listStockLiqModel = (ListView) mRootView.findViewById(R.id.list_stock_liq_model);
        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_stock_liq_model_filter);

        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // The pattern gives day/month/four-digit year with slashes.
        String date = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
        txtTodayDay.setText(day);
        txtTodayDate.setText(date);

        // The action texts here, "Redeployment" and "No Action", are the values the IMEI fragment
        // compares, ignoring case, to pick its label styling. For example, tapping the first row
        // gives a green-filled label, and tapping the second gives a bordered label with green
        // text.
        ArrayList<StockLiquidationSupportOnModelsDTO> stockList = new ArrayList<>();

        stockList.add(new StockLiquidationSupportOnModelsDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "Lava X8", "98", "Redeployment", "1", "true", ""));
        stockList.add(new StockLiquidationSupportOnModelsDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "Lava X10", "88", "No Action", "1", "true", ""));
        stockList.add(new StockLiquidationSupportOnModelsDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "Lava X18", "48", "No Action", "1", "true", ""));
        stockList.add(new StockLiquidationSupportOnModelsDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "Lava X43", "86", "No Action", "1", "true", ""));
        stockList.add(new StockLiquidationSupportOnModelsDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "Lava IRIS", "82", "No Action", "1", "true", ""));
        stockList.add(new StockLiquidationSupportOnModelsDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "Lava XNote", "80", "Redeployment", "1", "true", ""));


        // The adapter receives android.R.layout.simple_list_item_1 as its layout id, along with
        // this list.
        StockLiquidationSupportOnModelsAdapter stockiquidationfilteradapter = new StockLiquidationSupportOnModelsAdapter(getActivity(), android.R.layout.simple_list_item_1, stockList);
        listStockLiqModel.setAdapter(stockiquidationfilteradapter);


        listStockLiqModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter only holds StockLiquidationSupportOnModelsDTO
                // items.
                StockLiquidationSupportOnModelsDTO model_dto = (StockLiquidationSupportOnModelsDTO) listStockLiqModel.getItemAtPosition(position);
                FragmentTransaction transaction = null;
                StockLiquidationSupportOnIMEIFragment stockLiquidationFragment = new StockLiquidationSupportOnIMEIFragment();
                transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                // The DTO must be Serializable, and the key must match the one the IMEI fragment
                // reads.
                bundle.putSerializable("stock_liq_key", model_dto);
                stockLiquidationFragment.setArguments(bundle);
                // add places the IMEI fragment over this one in content_frame, and this view stays
                // in place underneath. Back then removes only the added fragment and reveals this
                // list without calling onCreateView again.
                transaction.add(R.id.content_frame, stockLiquidationFragment);
                // The back stack entry is named with the IMEI fragment's class name.
                transaction.addToBackStack("StockLiquidationSupportOnIMEIFragment");
                transaction.commit();
            }
        });


        return mRootView;
    }
}
