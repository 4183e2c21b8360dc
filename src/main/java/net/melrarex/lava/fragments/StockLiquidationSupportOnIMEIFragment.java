/*
 * Shows today's weekday and date, a header for one model, and a list of IMEI rows. The list comes
 * from a fixed set of three DTOs built in code and shown through
 * StockLiquidationSupportOnIMEIAdapter. When the arguments hold a
 * StockLiquidationSupportOnModelsDTO under "stock_liq_key", the header shows that DTO's model
 * name, quantity and action. StockLiquidationSupportOnModelsFragment sends exactly that DTO when
 * one of its rows is tapped. The action label is then styled by its text. The host must be
 * DashboardActivity.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.StockLiquidationSupportOnIMEIAdapter;
import net.melrarex.lava.dto.StockLiquidationSupportOnIMEIDTO;
import net.melrarex.lava.dto.StockLiquidationSupportOnModelsDTO;
import net.melrarex.lava.views.DashboardActivity;

public class StockLiquidationSupportOnIMEIFragment extends Fragment {
    private View mRootView;
    private TextView txtTodayDay, txtTodayDate,txtModelName,txtQuantity,txtAction;
    private ImageView imgSearchFiletr;
    private ListView listStockLiqIMEI;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_stock_liquidation_support_on_imei, container, false);
        Utilities.setTrackingInfo("StockLiquidationSupportOnIMEIFragment", "");
        context = getActivity();
        // The theme colour is read as a string because setActionBarColor is called with a String.
        String themeColor = getActivity().getResources().getString(R.color.theme_color);
        ((DashboardActivity) getActivity()).setFragmentTitle("Stock Liquidation");
        ((DashboardActivity) getActivity()).setActionBarColor((getActivity()).getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).setActionBarColor(themeColor);
        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_stock_liq_imei_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_stock_liq_imei_date);
        listStockLiqIMEI = (ListView) mRootView.findViewById(R.id.list_stock_liq_imei);
        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_stock_liq_imei_filter);
        txtModelName = (TextView)mRootView.findViewById(R.id.text_stock_liq_imei_model_name);
        txtQuantity = (TextView)mRootView.findViewById(R.id.text_stock_liq_imei_model_quantity);
        txtAction = (TextView)mRootView.findViewById(R.id.text_stock_liq_imei_model_action);

        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // The pattern gives day/month/four-digit year with slashes.
        String date = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
        txtTodayDay.setText(day);
        txtTodayDate.setText(date);

        // The rows are built in code on each onCreateView and do not depend on the model passed in
        // the arguments.
        ArrayList<StockLiquidationSupportOnIMEIDTO> stockList = new ArrayList<>();

        stockList.add(new StockLiquidationSupportOnIMEIDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "123456789766", "98", "45678", "1", "true", ""));
        stockList.add(new StockLiquidationSupportOnIMEIDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "123456789766", "88", "445678", "1", "true", ""));
        stockList.add(new StockLiquidationSupportOnIMEIDTO("1", "53355", "RTR", "2016-10-10", "RTR1001", "Demo Retailer", "123456789766", "48", "456654", "1", "true", ""));


        // The adapter gets android.R.layout.simple_list_item_1 as its layout id, along with this
        // list.
        StockLiquidationSupportOnIMEIAdapter stockiquidationfilteradapter = new StockLiquidationSupportOnIMEIAdapter(getActivity(), android.R.layout.simple_list_item_1, stockList);
        listStockLiqIMEI.setAdapter(stockiquidationfilteradapter);


        // Without arguments, or without the key, the model name, quantity and action views keep
        // whatever the layout gives them.
        if (getArguments() != null) {
            if (getArguments().getSerializable("stock_liq_key") != null) {
                // The cast requires the sender to have stored a
                // StockLiquidationSupportOnModelsDTO. Any other Serializable under this key would
                // throw ClassCastException.
                StockLiquidationSupportOnModelsDTO result_dto = (StockLiquidationSupportOnModelsDTO) getArguments().getSerializable("stock_liq_key");
                txtModelName.setText(result_dto.getModelName());
                txtQuantity.setText(result_dto.getQuantity());
                txtAction.setText(result_dto.getAction());

                // Matching ignores case. "Redeployment" and "Market Support" both get a solid
                // green background, while "No Action" gets a bordered drawable with green text.
                // Any other action text keeps the layout's styling. A null action would throw
                // NullPointerException at this call.
                if (result_dto.getAction().equalsIgnoreCase("Redeployment")){
                    txtAction.setBackgroundColor(context.getResources().getColor(R.color.lava_green_pending));
                } else if (result_dto.getAction().equalsIgnoreCase("No Action")){
                    // setBackground swaps the whole background drawable, so the border replaces
                    // any fill colour.
                    txtAction.setBackground(context.getResources().getDrawable(R.drawable.custom_textview_border));
                    txtAction.setTextColor(context.getResources().getColor(R.color.lava_green_pending));
                } else if (result_dto.getAction().equalsIgnoreCase("Market Support")){
                    txtAction.setBackgroundColor(context.getResources().getColor(R.color.lava_green_pending));
                }

            }
        }


        return mRootView;
    }
}
