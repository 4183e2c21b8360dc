/*
 * Lets the user pick IMEIs of one stock item for an order and saves the choice to local tables.
 * onCreateView reads the IMEI list, the IMEIs chosen before, the item DTO and the order number
 * from the arguments. It wraps each IMEI in an IMEIModelSet held in mDataSet and shows them
 * through SelectedIMEINewAdapter. Typing in the search box rebinds the list to a
 * substring-filtered subset of the same objects. On confirm, getArray collects the ticked IMEIs,
 * and updateTables rewrites the imei_details and model_details_one rows for this item code and
 * order, or both are deleted when nothing is ticked; the fragment then pops itself off the back
 * stack.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SelectedIMEINewAdapter;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dto.DeliveryReadyStockMasterDTO;
import net.melrarex.lava.dto.IMEIModelSet;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class SelectionOfIMEIFragment extends Fragment implements SelectedIMEINewAdapter.CallBack {
    private static final String TAG = "ReadyOrderDeliveryFragment";
    protected SelectedIMEINewAdapter listAdapter;
    private AlertDialog.Builder dialog;
    private AlertDialog alert;
    private String fragmentId;
    private String activityId;
    private TextView tVSelectedImei, tVAvailableImei, textviewModelName;
    private EditText edTSearchImei;
    private PaperButton confirmButton;
    private ListView lViewImeiList;
    private LinearLayout lLayoutCheckbox;
    private Context context;
    private CheckBox checkBox;
    /**
     * Filled only once per fragment instance and kept if the view is rebuilt, so ticks made
     * earlier survive a return to this fragment; getArray reads selections from this list alone.
     */
    private ArrayList<IMEIModelSet> mDataSet = new ArrayList<>();

    /**
     * Item DTO from the "dto" argument; its item code keys every adapter and every table write,
     * and its name and category feed the saved model row.
     */
    private StockSuggestedDetailsDTO readyOrderDetails = null;
    private View view = null;
    private TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    private ImageView seachFilter;
    private int selectedCount = 0;
    private ArrayList<String> imeilist, selectedList;
    private String orderNumber = null;
    private String retailerCode = null;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * The host must be a DashboardActivity, since the title, action bar colour and drawer icon are
     * set through casts to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.ready_order_delivery));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // The layout must be inflated before initilization and settingDate, which look up views
        // inside it.
        view = inflater.inflate(R.layout.fragment_selection_of_imei, container, false);
        context = getActivity();
        initilization(view);
        settingDate();
        // Without arguments no list is built and listAdapter stays null, so the confirm button
        // then does nothing.
        bundle = getArguments();
        if (bundle != null) {
            imeilist = (ArrayList<String>) bundle.getSerializable("list");
            // "selectedList" holds OrdersMaterialDetailsDTO rows saved earlier; only their IMEIs
            // are kept, to pre-tick matching entries.
            ArrayList selectedImeiDetails = (ArrayList) bundle.getSerializable("selectedList");
            ArrayList<String> mSelectList = new ArrayList<>();
            if (selectedImeiDetails != null) {
                for (OrdersMaterialDetailsDTO ordersMaterialDetailsDTO : (ArrayList<OrdersMaterialDetailsDTO>) selectedImeiDetails) {
                    mSelectList.add(ordersMaterialDetailsDTO.getImei());
                }
            }

            // Skipped when mDataSet already has entries, so a reused instance keeps the user's
            // current ticks rather than reloading the saved ones.
            if (mDataSet.isEmpty()) {
                for (int i = 0; i < imeilist.size(); i++) {
                    IMEIModelSet imeiModelSet = new IMEIModelSet();
                    // With no saved selection setSelected is not called, and each entry keeps the
                    // IMEIModelSet default.
                    if (!mSelectList.isEmpty()) {
                        if (mSelectList.contains(imeilist.get(i))) {
                            imeiModelSet.setSelected(true);
                        } else {
                            imeiModelSet.setSelected(false);
                        }

                    }
                    imeiModelSet.setImei(imeilist.get(i));
                    mDataSet.add(imeiModelSet);
                }

            }
            // The available count is the size of the full argument list, not of any filtered
            // subset.
            tVAvailableImei.setText(String.valueOf(imeilist.size()));
            readyOrderDetails = (StockSuggestedDetailsDTO) bundle.getSerializable("dto");
            orderNumber = bundle.getString("orderNumber");
            retailerCode = bundle.getString("retailerCode");
            // "dto" must be present here; its item name labels the screen.
            textviewModelName.setText(readyOrderDetails.getItemName());
            setAdapterForList(mDataSet, view, orderNumber);
        }
        // The selected counter text is set to 0 each time the view is built.
        tVSelectedImei.setText("0");

        seachFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The filter dialog shows only its layout; its OK button has an empty handler and
                // just closes it, and the dialog cannot be dismissed any other way.
                dialog = new AlertDialog.Builder(context);

                View v = getActivity().getLayoutInflater().inflate(R.layout.alert_ready_stock_delivery_filter, null);
                dialog.setView(v);
                dialog.setCancelable(false);

                dialog.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

                alert = dialog.show();
                Button theButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
                // The button exists only after show() has built the dialog's views, so it is
                // fetched from the shown alert.
                theButton.setBackgroundColor(getResources().getColor(R.color.dim_gray));

            }
        });

        edTSearchImei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke keeps IMEIs that contain the trimmed text anywhere, so "45" keeps
                // both "1234567" and "4500", and empty text keeps every entry.
                if (mDataSet != null) {
                    ArrayList<IMEIModelSet> filteredDataSet = new ArrayList<>();
                    for (int n = 0; n < mDataSet.size(); n++) {
                        if (mDataSet.get(n).getImei().contains(charSequence.toString().trim()))
                            filteredDataSet.add(mDataSet.get(n));
                    }
                    // The filtered list holds the same IMEIModelSet objects as mDataSet, not
                    // copies, so ticks made while filtering reach getArray; this adapter is local,
                    // and the listAdapter field still refers to the first one.
                    SelectedIMEINewAdapter listAdapter = new SelectedIMEINewAdapter(SelectionOfIMEIFragment.this, getActivity(), R.layout.fragment_rstock_selection_of_imei_row, readyOrderDetails.getItemCode(), filteredDataSet, view, orderNumber);
                    lViewImeiList.setAdapter(listAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Sets the row's checkbox to the state it already has, so a row tap leaves the tick
        // unchanged.
        lViewImeiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_ready_stk_dely_selection_row_imei);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // listAdapter is set only when setAdapterForList got a non-empty list, so with no
                // IMEIs the button does nothing and the fragment stays open.
                if (listAdapter != null) {
                    ArrayList<String> mArrayList = getArray();
                    // A non-empty selection rewrites both tables for this item and order; an empty
                    // one deletes this item's rows for the order from imei_details and
                    // model_details_one.
                    if (mArrayList != null && mArrayList.size() > 0) {
                        Bundle bundle = new Bundle();
                        updateTables(orderNumber);
                    } else {
                        OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
                        DeliveryReadyStockMasterDataLoader mDeliveryReadyStockLoader =
                                new DeliveryReadyStockMasterDataLoader(context);
                        String WHERE = "(item_code = ?  AND order_no = ? )";
                        String[] ARGS = {readyOrderDetails.getItemCode(), orderNumber};

                        ordersMaterialDetailsDataloader.delete("imei_details", WHERE, ARGS);

                        OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);
                        ordersMaterialDataloader.delete("model_details_one", WHERE, ARGS);
                    }
                    // Both branches end by returning to the previous fragment.
                    getFragmentManager().popBackStack();
                }
            }
        });
        return view;
    }

    /**
     * Resolves every widget from the inflated root; it must run before any text or listener is set
     * on them.
     */
    private void initilization(View view) {
        tVSelectedImei = (TextView) view.findViewById(R.id.textview_ready_stk_select_imei_selected_imei);
        tVAvailableImei = (TextView) view.findViewById(R.id.textview_ready_stk_select_imei_total_imei);
        textviewModelName = (TextView) view.findViewById(R.id.textview_ready_selection_imei_model_name);
        edTSearchImei = (EditText) view.findViewById(R.id.edittext_select_imei_searchbox);
        confirmButton = (PaperButton) view.findViewById(R.id.button_select_imei_confirm);
        lViewImeiList = (ListView) view.findViewById(R.id.listview_ready_stk_dely_selection_imei_list);
        lLayoutCheckbox = (LinearLayout) view.findViewById(R.id.llayout_checkbox_ready_stk_dely);
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        seachFilter = (ImageView) view.findViewById(R.id.image_filter);
        checkBox = (CheckBox) lViewImeiList.findViewById(R.id.checkbox_ready_stk_dely_selection_row_imei);
    }

    /**
     * Shows today's weekday name in the device locale and the date in dd-MM-yyyy form.
     */
    private void settingDate() {
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        txtInfoCommunicationDay.setText(day);
        String date = DateTimeParser.currentUiDate("dd-MM-yyyy");
        txtInfoCommunicationDate.setText(date);
    }

    /**
     * Binds only when there is data and a root view; otherwise listAdapter keeps its previous
     * value, which is null on the first build.
     */
    private void setAdapterForList(ArrayList<IMEIModelSet> dataSet, View view, String orderno) {

        if (dataSet != null && !dataSet.isEmpty() && view != null) {
            listAdapter = new SelectedIMEINewAdapter(this, getActivity(),
                    R.layout.fragment_rstock_selection_of_imei_row, readyOrderDetails.getItemCode(),dataSet, view, orderno);
            lViewImeiList.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rewrites the stored records for one item of the order from the current selection. Old
     * imei_details rows for the item code and order are deleted. One row per ticked IMEI is then
     * inserted with its stock id, and prices are summed. The model_details_one row is replaced by
     * one with count, value, colour, series and retailer price. Needs readyOrderDetails and at
     * least one ticked IMEI.
     */
    private void updateTables(String orderNumber) {
        if (readyOrderDetails != null) {
            OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
            DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader = new
                    DeliveryReadyStockMasterDataLoader(context);
            String WHERE = "(item_code = ?  AND order_no = ? )";
            String[] ARGS = {readyOrderDetails.getItemCode(), orderNumber};
            // Deleting first lets the loop below rebuild the rows, so IMEIs unticked since the
            // last save are dropped.
            ordersMaterialDetailsDataloader.delete("imei_details", WHERE, ARGS);
            ArrayList<DeliveryReadyStockMasterDTO> deliveryReadyStockMasterDTO = deliveryReadyStockMasterDataLoader.read(
                    "(item_name =  ? AND is_sold_to_retailer = ?  AND item_main_category = ? )",
                    new String[]{readyOrderDetails.getItemName(), "false",
                            readyOrderDetails.getItemCategory()}, null, null, null);

            if (listAdapter != null) {
                int price = 0;
                OrdersMaterialDetailsDTO detailsDTO;
                ArrayList<String> mArrayList = getArray();
                for (String imei : mArrayList) {
                    detailsDTO = new OrdersMaterialDetailsDTO();
                    detailsDTO.setImei(imei);
                    detailsDTO.setItemCode(readyOrderDetails.getItemCode());
                    detailsDTO.setOrderNo(orderNumber);
                    detailsDTO.setStockId(deliveryReadyStockMasterDataLoader.getStockId(imei, context));
                    // isImeiExists checks only the order and the IMEI, so an IMEI already stored
                    // under another item of the same order is not inserted again.
                    if (!ordersMaterialDetailsDataloader.isImeiExists(orderNumber, imei)) {
                        ordersMaterialDetailsDataloader.insert(detailsDTO, "imei_details");
                    }

                    try {
                        // Each price is parsed as a double and rounded before adding, e.g.
                        // "1999.5" and "1500" give 2000 + 1500 = 3500; a price that cannot be
                        // parsed is skipped and adds nothing.
                        price = price + (int) Math.round(Double.parseDouble(deliveryReadyStockMasterDataLoader.getPrice(imei)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String date = DateTimeParser.dBDateNoTimeFormat(context, DateTimeParser.currentUiDateNoTime(context));
                // Series, colour and retailer price come from the master row of the first ticked
                // IMEI only; get(0) relies on the caller passing a non-empty selection.
                ArrayList<DeliveryReadyStockMasterDTO> master = deliveryReadyStockMasterDataLoader.read(" ( imei1 = ? )", new String[]{mArrayList.get(0)}, null, null, null);
                String colorName = null;
                String series = null;
                String price1 = null;
                // This retailer code is read from preferences and shadows the one taken from the
                // arguments.
                String retailerCode = PreferenceUtils.getStringPreference(getActivity(), context.getResources().getString(R.string.retailer_code));
                if (master != null && master.size() > 0) {
                    series = master.get(0).getSeries();
                    colorName = master.get(0).getColor();
                    price1 = master.get(0).getRetailerPrice();
                }

                OrdersMaterialDTO ordersMaterialDTO = new OrdersMaterialDTO();
                ordersMaterialDTO.setOrderNo(orderNumber);
                ordersMaterialDTO.setItemCode(readyOrderDetails.getItemCode());
                ordersMaterialDTO.setItemName(readyOrderDetails.getItemName() + " " + colorName);
                // Ordered and delivered figures are set equal: both quantities are the selection
                // size and both values the summed price.
                ordersMaterialDTO.setOrderedQuantity(String.valueOf(mArrayList.size()));
                ordersMaterialDTO.setDeliveredQuantity(String.valueOf(mArrayList.size()));
                ordersMaterialDTO.setOrderedValue(String.valueOf(price));
                ordersMaterialDTO.setDeliveredValue(String.valueOf(price));
                ordersMaterialDTO.setItemMainCategory(readyOrderDetails.getItemCategory());
                ordersMaterialDTO.setRetailerCode(retailerCode);
                ordersMaterialDTO.setSeries(series);
                ordersMaterialDTO.setColor(colorName);
                ordersMaterialDTO.setPrice(price1);

                OrdersMaterialDataloader ordersMaterialDataloader = new OrdersMaterialDataloader(context);
                // Deleting before inserting keeps a single model_details_one row per item and
                // order.
                ordersMaterialDataloader.delete("model_details_one", WHERE, ARGS);
                ordersMaterialDataloader.insert(ordersMaterialDTO, "model_details_one");
            }
        }
    }

    /**
     * Returns the ticked IMEIs in list order, or an empty list, never null, when none are ticked.
     */
    @Override
    public ArrayList<String> getArray() {
        ArrayList<String> mArrayList = new ArrayList<>();
        for (IMEIModelSet m : mDataSet) {
            if (m.isSelected()) {
                mArrayList.add(m.getImei());
            }
        }
        return mArrayList;
    }

}
