/*
 * Builds and edits a retailer's order cart, then passes the cart to a confirmation screen. The
 * cart is the shared field list; it starts as one unselected row per local stock row, or as a list
 * handed back in the arguments. For the retailer role with a network, the cart is built only after
 * the retailer-info presenter calls showData; other paths build it straight away in onCreateView.
 * Items are added through a dialog whose category, series, model and color spinners fill each
 * other in turn, or through AddNewOrderFragment, which returns rows via onBackRefresh. The dialog
 * stages the chosen item in dto or preBookDto and sets flag for duplicates, and its Add button
 * reads that state. A blocked retailer gets a dialog that leaves the screen.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.OrderPlacementAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.StockSuggestedDetailsDataLoader;
import net.melrarex.lava.dto.MasterSyncDTO;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.OrderPlacementDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.dto.ProductCatalogueDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.modal.MyRetailerInfoPresenter;
import net.melrarex.lava.modal.MyRetailerResponse;
import net.melrarex.lava.myorder.presenter.PrebookingResponse;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Implements ViewContract so the retailer-info presenter can report progress, errors and results
 * back to it. Implements OnBackRefreshListner so AddNewOrderFragment can push chosen rows back
 * into the cart.
 */
public class OrderPlacementFragment extends Fragment implements ViewContract<MyRetailerResponse>, OnBackRefreshListner {
    private static final String TAG = "OrderPlacementFragment";
    private int pendingQuantity = 0;

    protected PaperButton btnPlaceOrder, btnAdd;
    private ListView orderList;
    private LinearLayout orderLayoutList;
    protected TextView headerCurrentStock;
    /**
     * Quantity times unit price for the item staged in the add dialog, shown in its total field.
     */
    private float totalValueFilter;

    /**
     * Both views are passed to the adapter along with the cart.
     */
    public TextView txtTotalOrderQuantity, txtIndictiveOrderValue;
    private OrderPlacementAdapter adapter;
    public CheckBox chkboxSelectAll;
    protected AlertDialog.Builder dialog;
    protected AlertDialog alert;
    protected Spinner spinnerCategory, spinnerModel, spinnerSeries, spinnerColor;
    protected TextView textCurrentStock, textSuggestedValue, textPendingValue, textTotalValue;
    protected EditText edtTxtFinalOrder;
    public PaperButton btnAddModelFilter;
    protected TextView txtDay, txtDate;
    /**
     * Non-prebooking item staged by the add dialog. The color listener builds it, the quantity
     * watcher writes its final order, and the Add button appends this same object to the cart.
     */
    protected OrderPlacementDTO dto;
    /**
     * Prebooking item staged by the add dialog. The quantity watcher rebuilds it on every text
     * change, so it always reflects the latest typed quantity and the current spinner choices.
     */
    protected OrderPlacementDTO preBookDto;
    Context context;
    /**
     * The cart. The adapter, the confirmation screen and updateCart all get this same list, so
     * adding to it and then notifying the adapter is enough to show new rows.
     */
    ArrayList<OrderPlacementDTO> list;
    ArrayList<RetailerStockMasterDTO> retailerStockList;
    private RetailerStockMasterDataLoader loader;
    ArrayList<MaterialMasterDTO> materialList;
    private MaterialMasterDataLoader masterLoader;
    OrdersMaterialDataloader modelLoader;
    StockSuggestedDetailsDataLoader suggestedLoader;
    /**
     * Duplicate marker for the staged item: 0 when no cart row has its item code, 1 when one does.
     * The Add button refuses to add when it is 1.
     */
    int flag;
    /**
     * Prebooking tree of series, models, colors and properties. It stays null until the first
     * successful fetch in getDataforPrebooking, and is reused after that.
     */
    PrebookingResponse data;
    /**
     * Trimmed text of the final order field, refreshed by the quantity watcher.
     */
    protected String se = "";
    String role;
    ProgressDialog progressDialog;
    String retailerCode;
    ImageView filter;
    LinearLayout layoutNoRecords;
    boolean isForPrebooking = false;
    /**
     * Set only by the offline lookup in getRetailerParivaarDetails.
     */
    private boolean isRetailerBlocked = false;
    /**
     * Kept so the previous quantity watcher can be removed before a new one is added, which leaves
     * exactly one watcher on the field.
     */
    private TextWatcher finalOrderWatcher;
    TextView txtModel;
    OrderPlacementDTO orderPlacementDTO;

    public OrderPlacementFragment() {
        // Required empty public constructor
    }

    /**
     * Wires the views and loaders, then decides whether to build the cart now or wait. For the
     * retailer role with a network, it returns early and showData builds the cart later. Offline,
     * or for other roles, it checks the blocked flag and then builds the cart from stock or from
     * the arguments.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources()
                .getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_order_placement, container, false);
        // The presenter shows and hides this dialog through showProgress and hideProgress. It
        // cannot be cancelled, so the user waits for the retailer fetch to finish.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        String strRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
        btnPlaceOrder = (PaperButton) view.findViewById(R.id.btn_place_order);
        btnAdd = view.findViewById(R.id.btn_add);
        orderList = (ListView) view.findViewById(R.id.list_order_placement);
        orderLayoutList = view.findViewById(R.id.list_order_placement_layout);
        txtTotalOrderQuantity = view.findViewById(R.id.total_order_quantity);
        txtIndictiveOrderValue = view.findViewById(R.id.indictive_order_value);
        txtDay = view.findViewById(R.id.text_info_communication_day);
        headerCurrentStock = view.findViewById(R.id.header_current_stock);
        txtDate = view.findViewById(R.id.text_info_communication_date);
        txtModel = view.findViewById(R.id.text_model);
        chkboxSelectAll = view.findViewById(R.id.checkbox_select_all);
        layoutNoRecords = view.findViewById(R.id.layout_no_records_ordersp);
        filter = view.findViewById(R.id.image_filter_op);


        txtDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        // Weekday name in the device's default locale, for example "Monday" in English.
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        context = getActivity();
        list = new ArrayList<>();
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
        retailerStockList = new ArrayList<>();
        loader = new RetailerStockMasterDataLoader(context);
        masterLoader = new MaterialMasterDataLoader(context);
        modelLoader = new OrdersMaterialDataloader(context);
        suggestedLoader = new StockSuggestedDetailsDataLoader(context);
        role = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role));
        // The current-stock column header is shown only when the stored role equals "retailer",
        // ignoring case.
        if(role.equalsIgnoreCase("retailer")){
            headerCurrentStock.setVisibility(View.VISIBLE);
        }else{
            headerCurrentStock.setVisibility(View.GONE);
        }

        // Tapping the model header flips the select-all checkbox.
        txtModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkboxSelectAll.isChecked()) {
                    chkboxSelectAll.setChecked(false);
                } else {
                    chkboxSelectAll.setChecked(true);
                }
            }
        });
        layoutNoRecords.setVisibility(View.GONE);
        orderLayoutList.setVisibility(View.VISIBLE);
        // A selected row counts as having no quantity when its final order is "", "0" or "00". For
        // example, with two selected rows holding "5" and "0", flagCount is 2 and flag is true, so
        // the user is asked for a quantity. Selection is stored as text, and only "true" (any
        // case) counts as selected.
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                int flagCount = 0;
                if (list != null && !list.isEmpty()) {
                    for (OrderPlacementDTO dto : list) {
                        if (dto != null) {
                            if (dto.getSelected().equalsIgnoreCase("true")) {
                                if (dto.getFinalOrder().equalsIgnoreCase("") || dto.getFinalOrder().equalsIgnoreCase("0") || dto.getFinalOrder().equalsIgnoreCase("00")) {
                                    flag = true;
                                }
                            }
                            if (dto.getSelected().equalsIgnoreCase("true")) {
                                flagCount++;
                            }
                        }
                    }
                }
                // Navigation needs at least one selected row and no selected row without a
                // quantity. If nothing is selected, the select-a-model message wins over the
                // quantity message.
                if (flag == false && flagCount > 0) {
                    boolean isValid = true;
                    // Prebooking carts also need every selected quantity within its min and max.
                    // IsPrebookingValid marks the rows that fail and refreshes the list.
                    if (isForPrebooking) {
                        isValid = IsPrebookingValid(list);
                    }
                    if (isValid) {
                        OrderConfirmationFragment fragment = new OrderConfirmationFragment();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Bundle b = new Bundle();
                        // The Infocomm origin is forwarded so the confirmation screen knows where
                        // the flow started.
                        if (getArguments() != null && getArguments().getString("from") != null && getArguments().getString("from").equalsIgnoreCase("Infocomm")) {
                            b.putSerializable("from", "Infocomm");
                        }
                        // The whole cart goes forward under "UpdatedList", unselected rows
                        // included, and the back stack entry brings the user back here.
                        b.putSerializable("UpdatedList", list);
                        fragment.setArguments(b);
                        ft.replace(R.id.content_frame, fragment);
                        ft.addToBackStack("OrderPlacementFragment");
                        ft.commit();
                    }
                } else if (flagCount == 0) {
                    Toast.makeText(context, "Please select atleast one model", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Please enter Quantity", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Java evaluates arguments left to right. So the second argument is the field's
                // value before isForPrebooking() recomputes it, and the third is the category
                // string that call returns: "Prebooking", "other" or "".
                AddNewOrderFragment fragment = new AddNewOrderFragment(OrderPlacementFragment.this, isForPrebooking, isForPrebooking());
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The add screen is added on top rather than replacing this fragment, so this
                // fragment stays alive to receive onBackRefresh.
                transaction.add(R.id.content_frame, fragment);
                transaction.addToBackStack("OrderPlacementFragment");
                transaction.commit();
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addModelToList();
            }
        });

        // With a network, the retailer role asks the presenter for fresh retailer data and returns
        // at once, and showData builds the cart. Without one, it relies on the local retailer
        // table.
        if (strRole.equalsIgnoreCase(getString(R.string.role_rtr))) {
            if (Utilities.isNetworkConnected(getContext())) {
                MyRetailerInfoPresenter presenter = new MyRetailerInfoPresenter(this);
                presenter.startProcess(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id)),
                        PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
                return view;
            } else {
                getRetailerParivaarDetails();
                if (isRetailerBlocked) {
                    showAlertForBlockedRetailers();
                    return view;
                }
            }
        } else if (strRole.equalsIgnoreCase(getString(R.string.role_dse))) {
            // The DSE role reads the retailer chosen earlier from Paper storage. A blocked flag of
            // "1" stops the screen before any stock is loaded.
            RetailerDTO dto = (RetailerDTO) Paper.book().read(PaperDbKeys.KEY_SELECTED_RETAILER);
            if (dto != null) {
                if (dto.getIs_retailer_blocked().equalsIgnoreCase("1")) {
                    showAlertForBlockedRetailers();
                    return view;
                }
            }
        }

        // Stock rows are limited to main category "Mobile", not flagged deleted "1", and the
        // current retailer code.
        String selection24 = "itemMainCategory =?  AND deleted != ?  AND retailer_code = ? ";
        String[] selectionArgs24 = {"Mobile", "1", retailerCode};
        retailerStockList = loader.read(selection24, selectionArgs24, "itemName", null, null);

        Bundle b = getArguments();
        // The list is rebuilt from stock unless the arguments hold a ready list under "PlacedList",
        // which the confirmation screen's Change button sends back.
        if (getArguments() == null || !getArguments().containsKey("PlacedList")) {
            // Each stock row becomes one unselected cart row. Current stock is the count of stock
            // rows with the same item name for this retailer; for example, three rows for one
            // model give "3" on each of those rows.
            for (RetailerStockMasterDTO dto : retailerStockList) {
                if (dto != null) {
                    orderPlacementDTO = new OrderPlacementDTO();
                    orderPlacementDTO.setModelName(dto.getItemName());
                    orderPlacementDTO.setCurrentStock(getCurrentStockFromItem(dto.getItemName()));
                    // Unit price comes from the material master by item name, color and retailer
                    // code.
                    orderPlacementDTO.setIndividualPrice(masterLoader.getPriceDropRetailerPrice(
                            dto.getItemName(), dto.getColor(), retailerCode));
                    orderPlacementDTO.setItemCategory(dto.getItemCategory());
                    orderPlacementDTO.setItemCode(dto.getItemCode());
                    orderPlacementDTO.setSereis(dto.getSeries());
                    orderPlacementDTO.setModelColor(dto.getColor());
                    orderPlacementDTO.setSelected("False");
                    // The suggested quantity is looked up with the stock row's own retailer code,
                    // not the retailerCode field.
                    String suggestedValue = String.valueOf(suggestedLoader.getSuggestedQuantity(dto.getItemCode(), dto.getRetailerCode()));
                    orderPlacementDTO.setOrderSuggested(suggestedValue);
                    orderPlacementDTO.setOrderPending(getPendingQuantity(dto.getItemCode()));
                    list.add(orderPlacementDTO);
                }
            }
        } else {
            // The returned list replaces the cart reference outright, keeping the quantities and
            // selections the user had set.
            list = (ArrayList<OrderPlacementDTO>) b.getSerializable("PlacedList");
        }
        // True whenever the list is non-null and non-empty. Otherwise the no-records layout
        // replaces the list, and no adapter is created until refreshAdapter or onBackRefresh needs
        // one.
        if (list != null && (list == null || list.size() != 0)) {

            adapter = new OrderPlacementAdapter(context, this, android.R.layout.simple_list_item_1, list, txtTotalOrderQuantity, txtIndictiveOrderValue, chkboxSelectAll, this, layoutNoRecords);
            orderList.setAdapter(adapter);
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            orderLayoutList.setVisibility(View.GONE);
        }
        // The add screen opens in prebooking mode when the origin is "Prebooking" and a network is
        // available, or when the origin is "Infocomm" with or without a network.
        if (getArguments() != null && getArguments().getString("from") != null && ((getArguments().getString("from").equalsIgnoreCase("Prebooking") && Utilities.isNetworkConnected(context)) || (getArguments().getString("from").equalsIgnoreCase("Infocomm")))) {
            isForPrebooking = true;
            AddNewOrderFragment fragment = new AddNewOrderFragment(OrderPlacementFragment.this, true, "Prebooking");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            transaction.addToBackStack("OrderPlacementFragment");
            transaction.commit();
        }
        return view;
    }

    /**
     * Opens catalogue details for one product on top of this screen. The "isOrder" flag is sent as
     * the string "true".
     */
    public void changeFrag(ProductCatalogueDTO dto) {
        ProductCatalogueDetailsFragment fragment = new ProductCatalogueDetailsFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Model", dto);
        bundle.putString("isOrder", "true");
        fragment.setArguments(bundle);
        ft.add(R.id.content_frame, fragment);
        ft.addToBackStack("OrderPlacementFragment");
        ft.commit();
    }

    private String getPriceFromMaster(String item, String color) {
        String selection25 = "";

        if (item != null || !StringUtils.isEmpty(item)) {
            ArrayList<MaterialMasterDTO> listMainCategory = new ArrayList<>();
            selection25 = "itemName = ? AND color = ? ";
            String[] filteredValues = {item, color};
            listMainCategory = masterLoader.read(selection25, filteredValues, null, null, null);
            if (listMainCategory.size() > 0 && listMainCategory != null)
                return listMainCategory.get(0).getRp();
            else
                return "0.0";
        } else {
            return "";
        }
    }

    /**
     * A null item returns an empty string. Any non-null item, even an empty one, runs the query
     * and returns the number of matching stock rows as text, for example "0" when none match.
     */
    private String getCurrentStockFromItem(String item) {
        String selection26 = "";

        if (item != null || !StringUtils.isEmpty(item)) {
            ArrayList<RetailerStockMasterDTO> listStock = new ArrayList<>();
            selection26 = "itemName = ? AND retailer_code= ? ";
            String[] filteredValues = {item, retailerCode};
            listStock = loader.read(selection26, filteredValues, null, null, null);
            return String.valueOf(listStock.size());
        } else {
            return "";
        }
    }

    /**
     * Pending quantity is the total ordered minus the total delivered over every order-material
     * row with this item code. For example, rows ordered 5 and 3 with 2 and 0 delivered give 8 - 2
     * = "6". No rows give "0". Both quantity columns must hold integer text for Integer.parseInt.
     */
    private String getPendingQuantity(String item) {
        int sum = 0;
        int deliverSum = 0;
        String selection28 = "item_code = ? ";
        String[] selectionArgs28 = {item};
        ArrayList<OrdersMaterialDTO> pendingList = modelLoader.read(selection28, selectionArgs28, null, null, null);
        if (pendingList != null && pendingList.size() > 0) {
            for (OrdersMaterialDTO orderDto : pendingList) {
                sum = sum + Integer.parseInt(orderDto.getOrderedQuantity());
                deliverSum = deliverSum + Integer.parseInt(orderDto.getDeliveredQuantity());
            }
            sum = sum - deliverSum;
        }
        return String.valueOf(sum);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Making the root view focusable in touch mode and giving it focus lets it receive key
        // events when the screen resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The argument is cast to ArrayList, so callers must pass an ArrayList or the cast throws
     * ClassCastException.
     */
    public void updateList(List<OrderPlacementDTO> list) {
        this.list = (ArrayList<OrderPlacementDTO>) list;
    }

    /**
     * Spinner adapter using the platform's simple item and drop-down layouts.
     */
    private ArrayAdapter<String> getArrayAdapter(List<String> list) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    /**
     * Index 0 is always the placeholder. "Prebooking" is added at index 1 only for the DSE or
     * Retailer role with a network, followed by distinct non-empty main categories in first-seen
     * order. For example, rows Mobile, Mobile, Tablet for an online DSE give [Select Category,
     * Prebooking, Mobile, Tablet].
     */
    private ArrayList<String> getCategory(ArrayList<MaterialMasterDTO> list1) {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Category");

        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        if ((role.equalsIgnoreCase("DSE") || role.equalsIgnoreCase("Retailer")) && Utilities.isNetworkConnected(context)) {
            list.add("Prebooking");
        }
        if (list1 != null && list1.size() > 0) {
            for (MaterialMasterDTO dto : list1) {
                if (!list.contains(dto.getItemMainCategory()) && dto.getItemMainCategory() != null && !dto.getItemMainCategory().equals(""))
                    list.add(dto.getItemMainCategory());
            }
        }

        return list;
    }

    /**
     * Placeholder first, then distinct non-empty series in first-seen order. So any position above
     * 0 is a real series.
     */
    private ArrayList<String> getSeries(ArrayList<MaterialMasterDTO> list1) {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Series");

        if (list1 != null && list1.size() > 0) {
            for (MaterialMasterDTO dto : list1) {
                if (!list.contains(dto.getSeries()) && dto.getSeries() != null && !dto.getSeries().equals(""))
                    list.add(dto.getSeries());
            }
        }
        return list;

    }

    /**
     * Placeholder first, then distinct non-empty item names in first-seen order.
     */
    private ArrayList<String> getModel(ArrayList<MaterialMasterDTO> list1) {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Model");

        if (list1 != null && list1.size() > 0) {
            for (MaterialMasterDTO dto : list1) {
                if (!list.contains(dto.getItemName()) && dto.getItemName() != null && !dto.getItemName().equals(""))
                    list.add(dto.getItemName());
            }
        }
        return list;

    }

    /**
     * Placeholder first, then distinct non-empty colors in first-seen order. Null and empty colors
     * are skipped before the duplicate check.
     */
    private ArrayList<String> getColor(ArrayList<MaterialMasterDTO> list1) {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Color");

        if (list1 != null && list1.size() > 0) {
            for (MaterialMasterDTO dto : list1) {
                if (dto.getColor() != null && !dto.getColor().equals("")) {
                    if (!list.contains(dto.getColor()))
                        list.add(dto.getColor());
                }
            }
        }
        return list;

    }

    /**
     * Shows the add-item dialog. Picking a category loads series, picking a series loads models,
     * and picking a model loads colors. Picking a color stages dto (or, for prebooking, arms the
     * quantity watcher that stages preBookDto). The Add button then checks for mixing, duplicates
     * and quantity limits before appending to the cart.
     */
    private void addModelToList() {
        dialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View editBom = inflater.inflate(R.layout.alert_add_order_op, null);
        spinnerCategory = (Spinner) editBom.findViewById(R.id.category_spinner);
        spinnerSeries = (Spinner) editBom.findViewById(R.id.series_spinner);
        spinnerModel = (Spinner) editBom.findViewById(R.id.model_spinner);
        spinnerColor = (Spinner) editBom.findViewById(R.id.color_spinner);
        textCurrentStock = (TextView) editBom.findViewById(R.id.textview_current_value);
        textSuggestedValue = (TextView) editBom.findViewById(R.id.textview_suggested_value_ob);
        textPendingValue = (TextView) editBom.findViewById(R.id.textview_pending_value);
        edtTxtFinalOrder = (EditText) editBom.findViewById(R.id.editText_final_value);
        textTotalValue = (TextView) editBom.findViewById(R.id.textview_total_value);
        btnAddModelFilter = (PaperButton) editBom.findViewById(R.id.btn_add_model_filter);
        ArrayList<MaterialMasterDTO> categoryList = new ArrayList<>();
        ArrayList<MaterialMasterDTO> seriesList = new ArrayList<>();
        ArrayList<MaterialMasterDTO> modelList = new ArrayList<>();
        ArrayList<MaterialMasterDTO> colorList = new ArrayList<>();

        // Categories come from the master table rows whose main category is in the list stored in
        // preferences.
        ArrayList<String> stringList = PreferenceUtils.getArrayStringPreference(context, context.getResources().getString(R.string.master_material_category));
        // The master table is queried only when at least one master category is stored.
        if (stringList != null && !stringList.isEmpty()) {
            // One placeholder per stored category, for example "itemMainCategory IN (?,?,?)" for
            // three categories. The guard above keeps makePlaceholders from receiving zero.
            String inClause = "itemMainCategory IN (" + makePlaceholders(stringList.size()) + ")";
            ArrayList<String> filteredValuesList = new ArrayList<String>();
            for (String value : stringList) {
                filteredValuesList.add(value);
            }
            String[] filteredValues = filteredValuesList.toArray(new String[filteredValuesList.size()]);
            categoryList = masterLoader.read(inClause, filteredValues, null, null, "itemMainCategory");
        }
        dialog.setView(editBom);

        // The series, model and color lists start empty, so those spinners show only their
        // placeholders until a category is picked.
        spinnerCategory.setAdapter(getArrayAdapter(getCategory(categoryList)));
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // Position 1 is "Prebooking" only when getCategory added it. That happens for this role
        // with a network, which is exactly the condition checked here before preselecting it.
        if (role.equalsIgnoreCase("Retailer") && Utilities.isNetworkConnected(context)) {
            if (getArguments() != null && getArguments().getString("from") != null && (getArguments().getString("from").equalsIgnoreCase("Prebooking") || getArguments().getString("from").equalsIgnoreCase("Infocomm"))) {
                spinnerCategory.setSelection(1);
            }
        }
        spinnerSeries.setAdapter(getArrayAdapter(getSeries(seriesList)));
        spinnerModel.setAdapter(getArrayAdapter(getModel(modelList)));
        spinnerColor.setAdapter(getArrayAdapter(getColor(colorList)));

        // For "Prebooking", the series come from the fetched tree, which is fetched only once and
        // then reused. Any other category queries the master table for its series. An empty result
        // leaves the series spinner as it was.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinnerCategory.getSelectedItem().toString().equalsIgnoreCase("Prebooking") && Utilities.isNetworkConnected(context)) {
                    if (data == null) {
                        getDataforPrebooking();
                    } else {
                        spinnerSeries.setAdapter(getArrayAdapter(getSeriesPrebooking(data.getSeries())));
                    }
                } else {
                    String selection4 = "";

                    MaterialMasterDataLoader materialLoader = new MaterialMasterDataLoader(context);
                    ArrayList<MaterialMasterDTO> seriesList = new ArrayList<>();
                    selection4 = "( itemMainCategory = ?  )";
                    String[] filteredValues = {String.valueOf(spinnerCategory.getSelectedItem())};
                    seriesList = materialLoader.read(selection4, filteredValues, null, null, "series");
                    if (seriesList != null && !seriesList.isEmpty()) {
                        spinnerSeries.setAdapter(getArrayAdapter(getSeries(seriesList)));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // All four spinners must be off their placeholders before anything is added.
        btnAddModelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!spinnerCategory.getSelectedItem().equals("Select Category") && !spinnerModel.getSelectedItem().equals("Select Model") && !spinnerSeries.getSelectedItem().equals("Select Series") && !spinnerColor.getSelectedItem().equals("Select Color")) {
                    for (OrderPlacementDTO orderPlacementDTO : list) {

                        // Prebooking and other categories may not share a cart. The add is refused
                        // if the cart holds a prebooking row while the staged dto is another
                        // category. It is also refused if the cart has a selected non-prebooking
                        // row while preBookDto is a prebooking item.
                        if ((orderPlacementDTO.getItemCategory().equalsIgnoreCase("Prebooking") && dto != null && !dto.getItemCategory().equalsIgnoreCase("Prebooking")) ||
                                (!orderPlacementDTO.getItemCategory().equalsIgnoreCase("Prebooking") && orderPlacementDTO.getSelected().equalsIgnoreCase("true") && preBookDto != null && preBookDto.getItemCategory().equalsIgnoreCase("Prebooking"))) {
                            Utilities.showShortToast(context, "Prebook order cannot be placed with any other category");
                            return;
                        }
                    }
                    // A prebooking add needs a typed quantity within the min and max of the chosen
                    // series, model and color. For example, with min 2 and max 10, a quantity of
                    // 12 shows "cannot be more than 10", and 5 adds the row and closes the dialog.
                    if ((flag == 0) && spinnerCategory.getSelectedItem().toString().equalsIgnoreCase("Prebooking")) {
                        if (preBookDto != null && Utilities.isNotNullOrEmpty(preBookDto.getFinalOrder())) {
                            PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty prebookProprty = getPropertyPrebooking(spinnerSeries.getSelectedItem().toString(), spinnerModel.getSelectedItem().toString(), spinnerColor.getSelectedItem().toString(), data.getSeries());
                            int value = Integer.parseInt(preBookDto.getFinalOrder());
                            int min = Integer.parseInt(prebookProprty.getMin_quantity());
                            int max = Integer.parseInt(prebookProprty.getMax_quantity());
                            if (value < min) {
                                String string = "Ordered quantity cannot be less than " + min;
                                Utilities.showShortToast(context, string);
                            } else if (value > max) {
                                String string = "Ordered quantity cannot be more than " + max;
                                Utilities.showShortToast(context, string);
                            } else {
                                list.add(preBookDto);
                                refreshAdapter();
                                layoutNoRecords.setVisibility(View.GONE);
                                orderLayoutList.setVisibility(View.VISIBLE);
                                alert.dismiss();
                            }
                        } else {
                            Utilities.showShortToast(context, "Please enter quantity");
                        }
                    } else if (flag == 0) {
                        list.add(dto);
                        refreshAdapter();
                        layoutNoRecords.setVisibility(View.GONE);
                        orderLayoutList.setVisibility(View.VISIBLE);
                        alert.dismiss();
                    }
                    if (flag == 1) {
                        Toast.makeText(context, "Item already in Cart", Toast.LENGTH_LONG).show();
                    }

                } else
                    Utilities.showShortToast(context, "Please select all ");
            }

        });
        // The shown dialog is kept in alert so the Add button and the blocked-retailer dialog can
        // dismiss it. The series, model and color listeners are attached after this call.
        alert = dialog.show();
        spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The prebooking tree is used only when the category is "Prebooking", is not the
                // placeholder, and the tree has loaded. Otherwise models are queried by category
                // and series.
                if (spinnerCategory.getSelectedItem().toString().equalsIgnoreCase("Prebooking") && spinnerCategory.getSelectedItemPosition() > 0 && data != null) {
                    spinnerModel.setAdapter(getArrayAdapter(getModelPrebooking(spinnerSeries.getSelectedItem().toString(), data.getSeries())));
                } else {
                    String selection5 = "";

                    MaterialMasterDataLoader materialLoader = new MaterialMasterDataLoader(context);
                    ArrayList<MaterialMasterDTO> modelList = new ArrayList<>();
                    selection5 = "( itemMainCategory = ? AND series = ?  )";
                    String[] filteredValues = {String.valueOf(spinnerCategory.getSelectedItem()), String.valueOf(spinnerSeries.getSelectedItem())};
                    modelList = materialLoader.read(selection5, filteredValues, null, null, "itemName");
                    if (modelList != null && !modelList.isEmpty()) {
                        spinnerModel.setAdapter(getArrayAdapter(getModel(modelList)));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                //To remove old color data
                if (spinnerCategory.getSelectedItem().toString().equalsIgnoreCase("Prebooking") && spinnerSeries.getSelectedItemPosition() > 0) {
                    spinnerColor.setAdapter(getArrayAdapter(getColorPrebooking(spinnerSeries.getSelectedItem().toString(), spinnerModel.getSelectedItem().toString(), data.getSeries())));
                } else {
                    String selection5 = "";
                    MaterialMasterDataLoader materialLoader = new MaterialMasterDataLoader(context);
                    ArrayList<MaterialMasterDTO> colorList = new ArrayList<>();
                    selection5 = "( itemMainCategory = ? AND series = ? AND itemName = ?  )";
                    String[] filteredValues = {String.valueOf(spinnerCategory.getSelectedItem()), String.valueOf(spinnerSeries.getSelectedItem()), String.valueOf(spinnerModel.getSelectedItem())};
                    colorList = materialLoader.read(selection5, filteredValues, null, null, "color");
                    if (colorList != null && !colorList.isEmpty()) {
                        spinnerColor.setAdapter(getArrayAdapter(getColor(colorList)));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing the field first runs the watcher still attached from the previous color
                // choice with empty text, which resets its staged total or quantity.
                edtTxtFinalOrder.setText("");
                if (spinnerColor.getSelectedItemPosition() > 0) {
                    ArrayList<MaterialMasterDTO> listFinal = new ArrayList<>();
                    String category = spinnerCategory.getSelectedItem().toString();
                    String series = spinnerSeries.getSelectedItem().toString();
                    String model = spinnerModel.getSelectedItem().toString();
                    String color = spinnerColor.getSelectedItem().toString();

                    // Every master row matching all four choices rebuilds dto, so the last
                    // matching row wins. flag is recomputed for each one by comparing item codes
                    // with the cart, ignoring case.
                    if (!category.equalsIgnoreCase("Prebooking")) {
                        String selection6 = "itemMainCategory = ? AND series=? AND itemName=? AND color=? ";
                        String[] selectionArgs6 = {category, series, model, color};

                        listFinal = masterLoader.read(selection6, selectionArgs6, null, null, null);
                        if (listFinal != null) {
                            for (MaterialMasterDTO dto : listFinal) {
                                OrderPlacementFragment.this.dto = new OrderPlacementDTO();
                                OrderPlacementFragment.this.dto.setModelName(dto.getItemName());
                                OrderPlacementFragment.this.dto.setCurrentStock("0");
                                // New items are priced by item code and retailer code, while
                                // stock-built rows are priced by name, color and retailer.
                                OrderPlacementFragment.this.dto.setIndividualPrice(masterLoader.getRetailerPrice(dto.getItemCode(), retailerCode));
                                OrderPlacementFragment.this.dto.setItemCategory(dto.getItemCategory());
                                OrderPlacementFragment.this.dto.setItemCode(dto.getItemCode());
                                OrderPlacementFragment.this.dto.setSereis(dto.getSeries());
                                OrderPlacementFragment.this.dto.setModelColor(dto.getColor());
                                OrderPlacementFragment.this.dto.setSelected("true");
                                String suggestedValue = String.valueOf(suggestedLoader.getSuggestedQuantity(OrderPlacementFragment.this.dto.getItemCode(), retailerCode));
                                OrderPlacementFragment.this.dto.setOrderSuggested(suggestedValue);
                                OrderPlacementFragment.this.dto.setOrderPending(getPendingQuantity(dto.getItemCode()));
                                flag = 0;
                                for (OrderPlacementDTO dto1 : list) {
                                    if (dto1.getItemCode().equalsIgnoreCase(OrderPlacementFragment.this.dto.getItemCode())) {
                                        flag = 1;
                                    }
                                }
                            }
                            // The dialog's suggested, current-stock and pending read-outs describe
                            // the item just staged in dto.
                            String suggestedValue = String.valueOf(suggestedLoader.getSuggestedQuantity(OrderPlacementFragment.this.dto.getItemCode(), retailerCode));
                            textSuggestedValue.setText(suggestedValue);
                            textCurrentStock.setText(getCurrentStockFromItem(OrderPlacementFragment.this.dto.getModelName()));
                            textPendingValue.setText(getPendingQuantity(OrderPlacementFragment.this.dto.getItemCode()));

                        }

                    }
                    edtTxtFinalOrder.requestFocusFromTouch();
                    // The watcher captures the category, series, model and color chosen now. The
                    // old watcher is removed so a later color choice does not leave two watchers
                    // writing staged items.
                    if (finalOrderWatcher != null) {
                        edtTxtFinalOrder.removeTextChangedListener(finalOrderWatcher);
                    }
                    edtTxtFinalOrder.addTextChangedListener(finalOrderWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            se = "";
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // For prebooking, each change builds a new preBookDto with the min,
                            // max, price and item code of the chosen color. The total is quantity
                            // times price, for example 4 × 250.5 = 1002.0, or 0 for an empty
                            // field. The duplicate flag is recomputed against the cart by item
                            // code.
                            se = editable.toString().trim();
                            if (category.equalsIgnoreCase("Prebooking") && data != null && data.getSeries() != null) {
                                preBookDto = new OrderPlacementDTO();
                                preBookDto.setFinalOrder(se);
                                PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty prebookProprty = getPropertyPrebooking(series, model, color, data.getSeries());
                                if (preBookDto != null && preBookDto.getFinalOrder().length() != 0) {
                                    totalValueFilter = Integer.parseInt(preBookDto.getFinalOrder()) * Float.parseFloat(prebookProprty.getPrice());
                                } else {
                                    totalValueFilter = 0;
                                }
                                textTotalValue.setText(String.valueOf(totalValueFilter));
                                preBookDto.setModelName(spinnerModel.getSelectedItem().toString());
                                preBookDto.setCurrentStock("0");
                                preBookDto.setIndividualPrice(prebookProprty.getPrice());
                                preBookDto.setMin_quantity(prebookProprty.getMin_quantity());
                                preBookDto.setMax_quantity(prebookProprty.getMax_quantity());
                                preBookDto.setItemCategory(spinnerCategory.getSelectedItem().toString());
                                preBookDto.setItemCode(prebookProprty.getItem_code());
                                preBookDto.setSereis(spinnerSeries.getSelectedItem().toString());
                                preBookDto.setModelColor(spinnerColor.getSelectedItem().toString());
                                preBookDto.setSelected("true");
                                String suggestedValue = "0";
                                preBookDto.setOrderSuggested(suggestedValue);
                                // Prebooking items are given the pending quantity for item code
                                // "0".
                                preBookDto.setOrderPending(getPendingQuantity("0"));
                                flag = 0;
                                for (OrderPlacementDTO dto1 : list) {
                                    if (dto1.getItemCode().equalsIgnoreCase(preBookDto.getItemCode())) {
                                        flag = 1;
                                    }
                                }
                            } else {


                                // For other categories, the quantity is written into dto itself.
                                // The total updates only when both quantity and price are
                                // non-empty, so clearing the field leaves the last total on
                                // screen.
                                dto.setFinalOrder(se);
                                if (dto.getFinalOrder() != null && !dto.getFinalOrder().equalsIgnoreCase("") && dto.getIndividualPrice() != null && !dto.getIndividualPrice().equalsIgnoreCase("")) {
                                    totalValueFilter = Integer.parseInt(dto.getFinalOrder()) * Float.parseFloat(dto.getIndividualPrice());
                                    textTotalValue.setText(String.valueOf(totalValueFilter));
                                }
                            }

                        }
                    });

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * An adapter exists only if the cart was non-empty when it was built. Otherwise this is where
     * the first one is created, on the same list instance.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new OrderPlacementAdapter(context, this, android.R.layout.simple_list_item_1, list, txtTotalOrderQuantity, txtIndictiveOrderValue, chkboxSelectAll, this, layoutNoRecords);
            orderList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a comma-separated run of "?" marks, for example len 3 gives "?,?,?". The builder's
     * capacity of 2·len − 1 matches that length exactly. A len below 1 throws.
     */
    private String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Posts the user id and role, then turns the reply into the prebooking tree and fills the
     * series spinner. The reply's "Msg" object nests series, then models, then colors, then a
     * property object; a series whose value is not an object is kept with no models. Any exception
     * during parsing is only logged.
     */
    private void getDataforPrebooking() {
        HashMap<String, String> map = new HashMap<>();
        map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        JSONObject jsonObject = new JSONObject(map);
        Log.e("JSON OBJ", jsonObject.toString());
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        PrebookingResponse.PrebookSeries prebookSeries;
                        PrebookingResponse.PrebookSeries.PrebookModel prebookModel;
                        PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor prebookColor;
                        PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty prebookProprty;
                        Log.e("Response", result);
                        JSONObject json = new JSONObject(result);
                        JSONObject outerObj = json.getJSONObject("Msg");
                        Iterator<String> seriesKey = outerObj.keys();
                        data = new PrebookingResponse();
                        ArrayList<PrebookingResponse.PrebookSeries> series = new ArrayList<>();
                        while (seriesKey.hasNext()) {
                            String keyStr = seriesKey.next();
                            // PrebookSeries and the classes under it are inner classes, so each
                            // one is created through a new outer instance using Java's outer.new
                            // Inner() form.
                            prebookSeries = new PrebookingResponse().new PrebookSeries();
                            prebookSeries.setSeriesName(keyStr);
                            series.add(prebookSeries);
                            Log.e("key", keyStr);
                            if (outerObj.get(keyStr) instanceof JSONObject) {
                                JSONObject modelObject = (JSONObject) outerObj.get(keyStr);
                                Iterator<String> modelKey = modelObject.keys();
                                ArrayList<PrebookingResponse.PrebookSeries.PrebookModel> models = new ArrayList<>();
                                while (modelKey.hasNext()) {
                                    String modelStr = modelKey.next();
                                    prebookModel = new PrebookingResponse().new PrebookSeries().new PrebookModel();
                                    prebookModel.setModelname(modelStr);
                                    models.add(prebookModel);
                                    if (modelObject.get(modelStr) instanceof JSONObject) {
                                        JSONObject colorObject = (JSONObject) modelObject.get(modelStr);
                                        Iterator<String> colorKey = colorObject.keys();
                                        ArrayList<PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor> colors = new ArrayList<>();
                                        while (colorKey.hasNext()) {
                                            String colorStr = colorKey.next();
                                            prebookColor = new PrebookingResponse().new PrebookSeries().new PrebookModel().new PrebookColor();
                                            prebookColor.setColorName(colorStr);
                                            colors.add(prebookColor);
                                            if (colorObject.get(colorStr) instanceof JSONObject) {
                                                JSONObject prebookObject = (JSONObject) colorObject.get(colorStr);
                                                Iterator<String> prebookKey = prebookObject.keys();
                                                prebookProprty = new PrebookingResponse().new PrebookSeries().new PrebookModel().new PrebookColor().new PrebookProprty();

                                                // Only the keys min_quantity, max_quantity, price
                                                // and item_code are kept, matched ignoring case.
                                                // Each value is read as a string, and other keys are
                                                // ignored.
                                                while (prebookKey.hasNext()) {
                                                    String prebookStr = prebookKey.next();

                                                    String prebookVal = prebookObject.getString(prebookStr);
                                                    if (prebookStr instanceof String && prebookStr.equalsIgnoreCase("min_quantity")) {
                                                        prebookProprty.setMin_quantity(prebookVal);
                                                    } else if (prebookStr instanceof String && prebookStr.equalsIgnoreCase("max_quantity")) {
                                                        prebookProprty.setMax_quantity(prebookVal);
                                                    } else if (prebookStr instanceof String && prebookStr.equalsIgnoreCase("price")) {
                                                        prebookProprty.setPrice(prebookVal);
                                                    } else if (prebookStr instanceof String && prebookStr.equalsIgnoreCase("item_code")) {
                                                        prebookProprty.setItem_code(prebookVal);
                                                    }

                                                }
                                                prebookColor.setProperty(prebookProprty);
                                            }
                                        }
                                        prebookModel.setColor(colors);
                                    }
                                }
                                prebookSeries.setModel(models);
                            }
                        }
                        data.setSeries(series);

                        spinnerSeries.setAdapter(getArrayAdapter(getSeriesPrebooking(data.getSeries())));
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int data) {
                Log.e(TAG, " " + data);
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders networkTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Pass the url to the HttpRequestTaskWithProgressBarAndHeaders execute method
        String urlString = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_prebook_order_data).trim();
        // Running on the thread-pool executor lets this request run alongside other AsyncTasks
        // instead of waiting in the default serial queue.
        networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{urlString});
    }

    /**
     * Series names keep the order the parser built them in, with no removal of duplicates.
     */
    private ArrayList<String> getSeriesPrebooking(ArrayList<PrebookingResponse.PrebookSeries> list1) {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Series");

        for (PrebookingResponse.PrebookSeries dto : list1) {
            list.add(dto.getSeriesName());
        }
        return list;

    }

    /**
     * Takes the models of the first series whose name matches, ignoring case. An unknown series
     * yields only the placeholder.
     */
    private ArrayList<String> getModelPrebooking(String series, ArrayList<PrebookingResponse.PrebookSeries> list1) {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Model");
        for (PrebookingResponse.PrebookSeries dto : list1) {
            if (series.equalsIgnoreCase(dto.getSeriesName())) {
                for (PrebookingResponse.PrebookSeries.PrebookModel model : dto.getModel()) {
                    list.add(model.getModelname());
                }
                break;
            }
        }
        return list;

    }

    /**
     * Takes the colors of the first matching model in the first matching series. A missing series
     * or model yields only the placeholder.
     */
    private ArrayList<String> getColorPrebooking(String series, String model, ArrayList<PrebookingResponse.PrebookSeries> list1) {
        ArrayList<String> list = new ArrayList<>();
        list.add("Select Color");
        for (PrebookingResponse.PrebookSeries dto : list1) {
            if (series.equalsIgnoreCase(dto.getSeriesName())) {
                for (PrebookingResponse.PrebookSeries.PrebookModel modelobj : dto.getModel()) {
                    if (model.equalsIgnoreCase(modelobj.getModelname())) {
                        for (PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor color : modelobj.getColor()) {
                            list.add(color.getColorName());
                        }
                        break;
                    }
                }
                break;
            }
        }
        return list;

    }

    /**
     * Returns the property of the first series, model and color that match, ignoring case. With no
     * match, it returns a new empty property whose min, max and price are unset.
     */
    private PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty getPropertyPrebooking(String series, String model, String color1, ArrayList<PrebookingResponse.PrebookSeries> list1) {
        PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty obj = new PrebookingResponse().new PrebookSeries().new PrebookModel().new PrebookColor().new PrebookProprty();
        for (PrebookingResponse.PrebookSeries dto : list1) {
            if (series.equalsIgnoreCase(dto.getSeriesName())) {
                for (PrebookingResponse.PrebookSeries.PrebookModel modelobj : dto.getModel()) {
                    if (model.equalsIgnoreCase(modelobj.getModelname())) {
                        for (PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor color : modelobj.getColor()) {

                            if (color1.equalsIgnoreCase(color.getColorName())) {
                                obj = color.getProperty();
                                break;
                            }

                        }
                        break;
                    }
                }
                break;
            }
        }
        return obj;

    }

    /**
     * The dialog cannot be cancelled. OK closes it, closes the add-item dialog if it is showing,
     * and pops the back stack to leave this screen.
     */
    void showAlertForBlockedRetailers() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_infomation_view, null);

        TextView message = dialogView.findViewById(R.id.message);
        PaperButton btnOk = dialogView.findViewById(R.id.btnOk);

        message.setText(getContext().getString(R.string.blocked_retailer_msg));

        builder.setView(dialogView);
        builder.setCancelable(false);

        final AlertDialog blockRetailerDialog = builder.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blockRetailerDialog.cancel();
                if (alert != null && alert.isShowing())
                    alert.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Looks up the stored retailer code in the local retailer table. A blank code shows a toast,
     * and any exception is printed and treated as no result. Only the first row's flag is checked;
     * "1" marks the retailer blocked and saves the row under the same Paper key that the DSE path
     * reads.
     */
    private void getRetailerParivaarDetails(){
        ArrayList<RetailerDTO> retailerlist = null;
        try {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                RetailerDataLoader retailerloader = new RetailerDataLoader(context);
                String selectionForRetailer = "retailer_code = ? ";
                String[] selectionArgsForRetailer = {retailerCode};
                retailerlist = retailerloader.read(selectionForRetailer, selectionArgsForRetailer, null, null, null);
            } else {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Blocked retailer flag:
        (1 = Retailer is blocked
         0 = Retailer is active) */
          if (retailerlist != null && !retailerlist.isEmpty() && retailerlist.get(0) != null) {
              if (retailerlist.get(0).getIs_retailer_blocked().equalsIgnoreCase("1")) {
                  isRetailerBlocked = true;
                  Paper.book().write(PaperDbKeys.KEY_SELECTED_RETAILER, retailerlist.get(0));
              }
          }
    }


    /**
     * Presenter callback for the online retailer path. The fetched retailers are saved locally
     * through DataParser. A first retailer flagged "1" is stored in Paper and blocks the screen.
     * Otherwise the cart is built exactly as onCreateView builds it on the offline path.
     */
    @Override
    public void showData(MyRetailerResponse data) {

        if (data != null && data.getData() != null) {
            ArrayList<RetailerDTO> retailerlist = data.getData();
            MasterSyncDTO masterSyncDTO = new MasterSyncDTO();
            masterSyncDTO.setRetailer(retailerlist);
            DataParser.getRetailerData(getContext(), masterSyncDTO);

            /* Blocked retailer flag:
            (1 = Retailer is blocked
             0 = Retailer is active) */
            if (retailerlist != null && !retailerlist.isEmpty() && retailerlist.get(0) != null) {
                if (retailerlist.get(0).getIs_retailer_blocked().equalsIgnoreCase("1")) {
                    Paper.book().write(PaperDbKeys.KEY_SELECTED_RETAILER, retailerlist.get(0));
                    showAlertForBlockedRetailers();
                    return;
                }
            }
        }

        // Same stock query and row building as in onCreateView. New rows are appended to the cart
        // list that onCreateView created empty.
        String selection24 = "itemMainCategory =?  AND deleted != ?  AND retailer_code = ? ";
        String[] selectionArgs24 = {"Mobile", "1", retailerCode};
        retailerStockList = loader.read(selection24, selectionArgs24, "itemName", null, null);

        Bundle b = getArguments();
        if (getArguments() == null || !getArguments().containsKey("PlacedList")) {
            for (RetailerStockMasterDTO dto : retailerStockList) {
                if (dto != null) {
                    orderPlacementDTO = new OrderPlacementDTO();
                    orderPlacementDTO.setModelName(dto.getItemName());
                    orderPlacementDTO.setCurrentStock(getCurrentStockFromItem(dto.getItemName()));
                    orderPlacementDTO.setIndividualPrice(masterLoader.getPriceDropRetailerPrice(
                            dto.getItemName(), dto.getColor(), retailerCode));
                    orderPlacementDTO.setItemCategory(dto.getItemCategory());
                    orderPlacementDTO.setItemCode(dto.getItemCode());
                    orderPlacementDTO.setSereis(dto.getSeries());
                    orderPlacementDTO.setModelColor(dto.getColor());
                    orderPlacementDTO.setSelected("False");
                    String suggestedValue = String.valueOf(suggestedLoader.getSuggestedQuantity(dto.getItemCode(), dto.getRetailerCode()));
                    orderPlacementDTO.setOrderSuggested(suggestedValue);
                    orderPlacementDTO.setOrderPending(getPendingQuantity(dto.getItemCode()));
                    list.add(orderPlacementDTO);
                }
            }
        } else {
            list = (ArrayList<OrderPlacementDTO>) b.getSerializable("PlacedList");
        }
        if (list != null && (list == null || list.size() != 0)) {

            // Creates the adapter here because the online path returned from onCreateView before
            // any adapter was set.
            adapter = new OrderPlacementAdapter(context, this, android.R.layout.simple_list_item_1, list, txtTotalOrderQuantity, txtIndictiveOrderValue, chkboxSelectAll, this, layoutNoRecords);
            orderList.setAdapter(adapter);
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
            orderLayoutList.setVisibility(View.GONE);
        }
        if (getArguments() != null && getArguments().getString("from") != null && ((getArguments().getString("from").equalsIgnoreCase("Prebooking") && Utilities.isNetworkConnected(context)) || (getArguments().getString("from").equalsIgnoreCase("Infocomm")))) {
            isForPrebooking = true;
            AddNewOrderFragment fragment = new AddNewOrderFragment(OrderPlacementFragment.this, true, "Prebooking");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            transaction.addToBackStack("OrderPlacementFragment");
            transaction.commit();
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getActivity(), message);
    }

    @Override
    public void onError(Exception exception) {
        // Shows the exception's message as a long toast.
        Utilities.showLongToast(getActivity(), exception.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;

    }

    /**
     * The object must be an ArrayList of cart rows. They are merged into the cart, the list is
     * refreshed or first created, and it scrolls to the end so new rows are in view.
     */
    @Override
    public void onBackRefresh(Object object) {
        if (object != null) {
            ArrayList<OrderPlacementDTO> list1 = (ArrayList<OrderPlacementDTO>) object;
            updateCart(list1);
            if(adapter == null) {
                adapter = new OrderPlacementAdapter(context, this, android.R.layout.simple_list_item_1, list, txtTotalOrderQuantity, txtIndictiveOrderValue, chkboxSelectAll, this, layoutNoRecords);
                orderList.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
            orderList.smoothScrollToPosition(list.size());
            layoutNoRecords.setVisibility(View.GONE);
            orderLayoutList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A returned row matches a cart row when series, model name and color are all equal, ignoring
     * case. The matched cart row takes the quantity, selection, total and suggested value, and its
     * message is cleared. Unmatched rows are appended only after the loop, so they are never
     * matched against each other. For example, returning rows A and B when the cart has A updates
     * A and appends B.
     */
    private void updateCart(ArrayList<OrderPlacementDTO> list1) {
        ArrayList<OrderPlacementDTO> tempList = new ArrayList<>();
        for (OrderPlacementDTO dto : list1) {
            boolean found = false;
            for (OrderPlacementDTO dto1 : list) {
                if (dto1.getSereis().equalsIgnoreCase(dto.getSereis()) &&
                        dto1.getModelName().equalsIgnoreCase(dto.getModelName()) &&
                        dto1.getModelColor().equalsIgnoreCase(dto.getModelColor())) {
                    dto1.setFinalOrder(dto.getFinalOrder());
                    dto1.setSelected(dto.getSelected());
                    dto1.setTotalValue(dto.getTotalValue());
                    dto1.setOrderSuggested(dto.getOrderSuggested());
                    dto1.setMessage("");
                    found = true;
                    break;
                }
            }

            // Any returned prebooking row switches the fragment into prebooking mode, whether or
            // not it matched.
            if(dto.getItemCategory().equalsIgnoreCase("Prebooking")){
                isForPrebooking = true;
            }
            if (!found) {
                tempList.add(dto);
            }
        }
        list.addAll(tempList);
    }

    /**
     * Resets the field, then scans in cart order. The first prebooking row returns "Prebooking" at
     * once. Otherwise "other" is returned if any selected row came before it, and "" if nothing is
     * selected, including for an empty cart. For example, [selected Mobile, Prebooking] returns
     * "Prebooking", because the prebooking row overrides.
     */
    private String isForPrebooking() {
        isForPrebooking = false;
        String category ="";
        for (OrderPlacementDTO dto : list) {
            if (dto.getItemCategory().equalsIgnoreCase("Prebooking")) {
                isForPrebooking = true;
                category = "Prebooking";
                break;
            }
            if(dto.getSelected().equalsIgnoreCase("true")){
                isForPrebooking = false;
                category = "other";
            }
        }
        return category;

    }

    /**
     * Only selected rows with a non-empty quantity are checked, and their min and max must be
     * integer text. A row outside its range gets a message and makes the result false. For
     * example, min 2, max 10 and quantity 1 gives "cannot be less than 2".
     */
    private boolean IsPrebookingValid(ArrayList<OrderPlacementDTO> list1) {

        boolean isValid = true;
        for (OrderPlacementDTO dto1 : list1) {
            if (dto1 != null && Utilities.isNotNullOrEmpty(dto1.getFinalOrder()) && dto1.getSelected().equalsIgnoreCase("true")) {
                int value = Integer.parseInt(dto1.getFinalOrder());
                int min = Integer.parseInt(dto1.getMin_quantity());
                int max = Integer.parseInt(dto1.getMax_quantity());
                if (value < min) {
                    String message = "Ordered quantity cannot be less than " + min;
                    dto1.setMessage(message);
                    isValid = false;
                }
                if (value > max) {
                    String message = "Ordered quantity cannot be more than " + max;
                    dto1.setMessage(message);
                    isValid = false;
                }
            }
        }
        // On failure, the list is refreshed so the row messages appear, and it scrolls toward the
        // end.
        if(isValid == false){
            adapter.notifyDataSetChanged();
            orderList.smoothScrollToPosition(list.size());
            layoutNoRecords.setVisibility(View.GONE);
            orderLayoutList.setVisibility(View.VISIBLE);
        }
        return isValid;
    }

}
