/*
 * Shows the header of one order whose number is read from preferences under
 * "KEY_CURRENT_ORDER_NO". onCreateView inflates the layout, looks up the views, reads that number
 * and then calls loadSelectedOrderDetail. That method asks getOrderDetails to query
 * OrdersDataLoader and copies the first row's number, date and delivery option into the text
 * views. onResume gives the root view focus and registers this fragment as its key listener, and
 * onTabChanged records the selected tab.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.HelperListView;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DeliverIMEIDetailAdapter;
import net.melrarex.lava.adapters.DeliverModelsDetailAdapter;
import net.melrarex.lava.dataloaders.OrdersDataLoader;
import net.melrarex.lava.dto.DeliverBookedOrdersIMEIDetailsDTO;
import net.melrarex.lava.dto.DeliverBookedOrdersModelsDetailDTO;
import net.melrarex.lava.dto.OrdersDTO;

import org.apache.commons.lang3.StringUtils;

public class DeliveryDetailsFragment extends Fragment implements TabHost.OnTabChangeListener, View.OnKeyListener {

    /**
     * Holds one more than the numeric id of the last selected tab; onTabChanged is the only method
     * that writes it.
     */
    private int mCurrentTab=0;
    private String activityId, fragmentId;
    Context cntx;
    /**
     * Stays null when the preference is absent; getOrderDetails runs its query only when this is
     * non-blank.
     */
    String keyOrderNo;
    ArrayList<DeliverBookedOrdersModelsDetailDTO> arraylistModels;
    ArrayList<DeliverBookedOrdersIMEIDetailsDTO> arrayIMEI;
    ArrayList<OrdersDTO> arrayListOrder;

    ListView listviewModels, listViewIMEI;
    LinearLayout layoutParticularOrderDetail, layoutButtonsAcceptReject, layoutDummy;
    DeliverModelsDetailAdapter modelsAdapter;
    DeliverIMEIDetailAdapter imeiAdapter;

    TextView textOrderNo, textOrderDate, textOrderRetailer, textOrderDeliveryOption, textOrderTotalValue, textOrderStatus, textOrderQuantity;
    PaperButton paperButtonClose, paperButtonReject, paperButtonAccept;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are simple class names; getActivity is non-null here because onCreate runs
        // while the fragment is attached.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or key events never reach
        // onKey; getView is only non-null once onCreateView has returned, which is why this runs
        // in onResume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_models_detail, container, false);
        Utilities.setTrackingInfo("DeliverDetailsFragment", "");
        cntx = getActivity();
        arraylistModels = new ArrayList<>();
        arrayListOrder = new ArrayList<>();

        listviewModels = (ListView) v.findViewById(R.id.list_models);
        // Must be read before loadSelectedOrderDetail runs below, because the query uses it as its
        // only argument.
        keyOrderNo =  PreferenceUtils.getStringPreference(getActivity(), "KEY_CURRENT_ORDER_NO");
        layoutParticularOrderDetail = (LinearLayout) v.findViewById(R.id.layout_particular_order_detail);
        layoutButtonsAcceptReject = (LinearLayout) v.findViewById(R.id.layout_buttons_accept_reject);

        paperButtonClose = (PaperButton) v.findViewById(R.id.paperBtnClose);
        paperButtonReject = (PaperButton) v.findViewById(R.id.paperBtnReject);
        paperButtonAccept = (PaperButton) v.findViewById(R.id.paperBtnAccept);
        textOrderNo = (TextView) v.findViewById(R.id.text_order_no);
        textOrderDate = (TextView) v.findViewById(R.id.text_order_date);
        textOrderRetailer = (TextView) v.findViewById(R.id.text_order_retailer);
        textOrderDeliveryOption = (TextView) v.findViewById(R.id.text_order_delivery_option);
        textOrderTotalValue = (TextView) v.findViewById(R.id.text_order_total_value);
        textOrderStatus = (TextView) v.findViewById(R.id.text_order_status);

        // Runs after the text view lookups because it writes into them; if no order matches, the
        // views keep their layout text.
        loadSelectedOrderDetail();

        listviewModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                imeiAdapter = new DeliverIMEIDetailAdapter(cntx, android.R.layout.simple_list_item_1, arrayIMEI);
                listViewIMEI.setAdapter(imeiAdapter);
                imeiAdapter.notifyDataSetChanged();
                HelperListView.getListViewSize(listviewModels);
            }
        });

        return v;

    }


    private void loadModelsDetails() {

        arraylistModels = getModelDetails();
        if (arraylistModels != null && !arraylistModels.isEmpty()){
            modelsAdapter = new DeliverModelsDetailAdapter(cntx, android.R.layout.simple_list_item_1, arraylistModels);
            listviewModels.setAdapter(modelsAdapter);
            modelsAdapter.notifyDataSetChanged();
            HelperListView.getListViewSize(listviewModels);
        }
    }

    private ArrayList<DeliverBookedOrdersModelsDetailDTO> getModelDetails() {
        ArrayList<DeliverBookedOrdersModelsDetailDTO> arrayList = new ArrayList<>();
        ArrayList<DeliverBookedOrdersModelsDetailDTO> returnList = new ArrayList<>();

        if (keyOrderNo != null && StringUtils.isNotBlank(keyOrderNo)) {
            // Model details are not read from the database
        }

        return null;
    }


    /**
     * Only the first row is shown. The retailer, total value and status views are looked up but
     * not filled here.
     */
    private void loadSelectedOrderDetail() {
        arrayListOrder = getOrderDetails();
        if (arrayListOrder!= null && !arrayListOrder.isEmpty()){
            textOrderNo.setText(arrayListOrder.get(0).getOrderNo());
            textOrderDate.setText(arrayListOrder.get(0).getOrderDate());
            textOrderDeliveryOption.setText(arrayListOrder.get(0).getDeliveryOption());
        }
    }


    /**
     * Returns null when the key is blank or the query gives null or no rows; otherwise returns the
     * rows with nulls dropped. For example, rows [A, null, B] become [A, B], and rows holding only
     * nulls give an empty list, which the caller treats like null.
     */
    private ArrayList<OrdersDTO> getOrderDetails() {
        ArrayList<OrdersDTO> arrayList = new ArrayList<>();
        ArrayList<OrdersDTO> returnList = new ArrayList<>();

        if (keyOrderNo != null && StringUtils.isNotBlank(keyOrderNo)) {
            // Selects rows whose order_no equals the key, sorted by order_no; every match has the
            // same value, so that sort leaves ties.
            arrayList = new OrdersDataLoader(getActivity()).read("order_no = ? ",
                    new String[] {keyOrderNo}, null, null, "order_no");

            if (arrayList !=  null && arrayList.size() > 0) {
                for (OrdersDTO dto : arrayList) {
                    if (dto != null) {
                        returnList.add(dto);
                    }
                }
             return returnList;
            }
        }

        return null;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id; for tab id "2" the
        // stored value becomes 3.
        mCurrentTab = Integer.valueOf(tabId);
        mCurrentTab = mCurrentTab+1;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled, so it continues to the default
        // handling.
        return false;
    }


}
