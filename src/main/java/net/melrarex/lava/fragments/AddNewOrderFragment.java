/*
 * Lets a user pick a category and a series, shows a checkable list of order rows for that choice,
 * and hands the confirmed rows to a listener before leaving the screen. For ordinary categories,
 * rows come from local material tables through the background task FindListItem. For "Prebooking",
 * a network request returns a series, model, color and property tree that is cached in `data`, and
 * rows are built from it on the UI thread. The spinners, the lazily created adapter, `data` and
 * the loaders made in initView are shared by every path. onCreateView must call initView before
 * setSpinners, and Confirm refuses to mix prebook rows with rows of other categories.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.AddNewOrderPlacementAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dataloaders.StockSuggestedDetailsDataLoader;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.OrderPlacementDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.myorder.presenter.PrebookingResponse;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONObject;

public class AddNewOrderFragment extends Fragment implements View.OnClickListener {
    /**
     * Parsed prebooking tree. It is null until a response is parsed, and it is set back to null
     * when parsing throws, so the next "Prebooking" selection requests it again.
     */
    PrebookingResponse data;
    /**
     * When true, onCreateView selects category position 1 once the spinners are filled.
     */
    boolean isForPrebooking = false;
    /**
     * Created by the first setAdapter call and reused afterwards through reset, so it stays null
     * until a list has been shown.
     */
    AddNewOrderPlacementAdapter adapter;
    String userId;
    String role;
    String retailerCode;
    StockSuggestedDetailsDataLoader suggestedLoader;
    String currentDate;
    OnBackRefreshListner listner;
    OrdersMaterialDataloader modelLoader;
    /**
     * Category already in the caller's order. onClick compares it, ignoring case, with "other" and
     * "Prebooking" to keep the two kinds of order apart.
     */
    String alreadySelected;
    ProgressDialog progressDialog;
    Context context;
    @Override
    public void setRetainInstance(boolean retain) {
        super.setRetainInstance(retain);
    }

    private Spinner spinnerCategory, spinnerSeries;
    private MaterialMasterDataLoader masterLoader;
    PaperButton btnConfirm, btnReset;
    View mRootView;
    private CheckBox checkboxSelectAll;

    /**
     * Stores the listener that receives the confirmed rows, whether position 1 should be
     * preselected, and the category the caller already holds.
     */
    public AddNewOrderFragment(OnBackRefreshListner listner, boolean forPrebooking, String alreadySelected) {
        this.listner = listner;
        isForPrebooking = forPrebooking;
        this.alreadySelected = alreadySelected;
    }

    ListView listview;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Add Order");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources()
                .getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Assigned before initView because initView and setSpinners read resources and preferences
        // through it.
        context = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_add_new_order, container, false);
        Utilities.setTrackingInfo("AddNewOrderFragment","");
        // initView must run first, because setSpinners uses the spinners and masterLoader that it
        // assigns.
        initView();
        setSpinners();
        try {
            // Position 1 is "Prebooking" only when getCategory added it, which needs a DSE or
            // Retailer role and a network connection. Otherwise it is the first material category.
            // The selection fires the category listener installed by setSpinners.
            if (isForPrebooking && spinnerCategory != null && spinnerSeries != null) {
                spinnerCategory.setSelection(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRootView;
    }

    /* find the layout views */
    private void initView() {
        // Non-cancelable dialog. FindListItem shows it before its query and dismisses it after the
        // rows are set.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        spinnerCategory = (Spinner) mRootView
                .findViewById(R.id.spinner_add_new_return_category);
        spinnerSeries = (Spinner) mRootView
                .findViewById(R.id.spinner_add_new_return_series);
        listview = (ListView) mRootView.findViewById(R.id.list_retailer_stock_imeis);
        btnConfirm = (PaperButton) mRootView.findViewById(R.id.btnAddReturnConfirm);
        checkboxSelectAll = (CheckBox) mRootView.findViewById(R.id.checkbox_select_all);
        btnReset = (PaperButton) mRootView.findViewById(R.id.btnReset);
        // The select-all checkbox stays hidden but is still passed to every adapter setAdapter
        // creates.
        checkboxSelectAll.setVisibility(View.GONE);
        currentDate = DateTimeParser.currentDbDateNoTime(context);

        // Retailer key used by getOrderPlacementDto for the suggested-quantity and price-drop
        // lookups.
        retailerCode = PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.retailer_code));

        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

        masterLoader = new MaterialMasterDataLoader(context);
        btnConfirm.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        suggestedLoader = new StockSuggestedDetailsDataLoader(context);
        modelLoader = new OrdersMaterialDataloader(context);

    }

    /**
     * Sets up the category and series spinners.
     */
    private void setSpinners() {
        // This list stays empty, so the series spinner starts with only "Select Series" until a
        // category is chosen.
        ArrayList<MaterialMasterDTO> masterArrayList = new ArrayList<>();
        ArrayList<MaterialMasterDTO> listCategoryDist = new ArrayList<>();
        ArrayList<String> materialCategoryList = PreferenceUtils.getArrayStringPreference(context, context.getResources().getString(R.string.master_material_category));
        StringBuilder placeholders = new StringBuilder();
        // For a stored list of three categories this builds "itemMainCategory IN (?,?,?)".
        // makePlaceholders throws RuntimeException when the stored list is empty.
        placeholders.append("itemMainCategory IN (");
        placeholders.append(makePlaceholders(materialCategoryList.size()));
        placeholders.append(")");

        ArrayList<String> selectionArgs = new ArrayList<>();
        for (String where : materialCategoryList)
            selectionArgs.add(where);

        // The rows returned may repeat a category. getCategory removes repeats and blank values
        // before they reach the spinner.
        listCategoryDist = masterLoader.read(placeholders.toString(), selectionArgs.toArray(new String[selectionArgs.size()]), null, null, "itemMainCategory");
        // The order is "Select Category", then "Prebooking" when added, then the distinct
        // categories in the order the rows came back.
        spinnerCategory.setAdapter(getArrayAdapter(getCategory(listCategoryDist)));

        // select Prebooking by default if Retailer
        String userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // Beyond the role, this needs a network connection and a "from" argument equal to
        // "Prebooking" or "Infocomm", ignoring case. For a Retailer, getCategory adds "Prebooking"
        // only when the network is up, and this check keeps position 1 pointing at it.
        if (userRole.equalsIgnoreCase("Retailer") && Utilities.isNetworkConnected(context)
                && getArguments() != null && getArguments().getString("from") != null &&
                (getArguments().getString("from").equalsIgnoreCase("Prebooking") || getArguments().getString("from").equalsIgnoreCase("Infocomm")))
            spinnerCategory.setSelection(1);

        spinnerSeries.setAdapter(getArrayAdapter(getSeries(masterArrayList)));
        // Rebuilds the series spinner for the chosen category. Changing that adapter in turn
        // drives the series listener below.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                hideKeyboard(getActivity());
                ArrayList<MaterialMasterDTO> listSeriesList = null;

                // Prebooking data is fetched once and cached. Later selections rebuild the series
                // list from `data` without a request.
                if (spinnerCategory.getSelectedItem().toString().equalsIgnoreCase("Prebooking")) {
                    if (null == data) {
                        // With no network, only a toast is shown and the series spinner keeps its
                        // current entries.
                        if (Utilities.isNetworkConnected(getContext()))
                            getDataforPrebooking();
                        else
                            Utilities.showLongToast(getContext(), getString(R.string.toast_network));
                    } else {
                        spinnerSeries.setAdapter(getArrayAdapter(getSeriesPrebooking(data.getSeries())));
                    }
                } else {

                    // Every other entry, "Select Category" included, is looked up by its text in
                    // the local master table. An empty result leaves the series spinner unchanged.
                    MaterialMasterDataLoader materialMasterLoader = new MaterialMasterDataLoader(context);
                    listSeriesList = materialMasterLoader.read("( itemMainCategory = ?  )", new String[]{String.valueOf(spinnerCategory.getSelectedItem())}, null, null, "series");
                    if (listSeriesList != null && !listSeriesList.isEmpty()) {
                        spinnerSeries.setAdapter(getArrayAdapter(getSeries(listSeriesList)));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fills the row list for the chosen category and series.
        spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                hideKeyboard(getActivity());
                // With cached prebook data, rows are built synchronously from the tree. Otherwise,
                // including "Prebooking" before `data` arrives, the local query runs instead.
                if (spinnerCategory.getSelectedItem().toString().equalsIgnoreCase("Prebooking") &&
                        spinnerCategory.getSelectedItemPosition() > 0 && data != null) {
                    setAdapter(getModelPrebooking(spinnerSeries.getSelectedItem().toString(), data.getSeries()));
                } else {
                    try {
                        // A fresh task is made on every selection because an AsyncTask instance
                        // can execute only once. THREAD_POOL_EXECUTOR lets it run alongside other
                        // tasks.
                        FindListItem findListItem = new FindListItem();
                        findListItem.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Wraps the strings in a spinner adapter that uses the platform's standard spinner and
     * dropdown layouts.
     */
    private ArrayAdapter<String> getArrayAdapter(List<String> listRegion) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listRegion);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }


    /*
     * GET CATEGORIES LIST
     */
    private ArrayList<String> getCategory(ArrayList<MaterialMasterDTO> list) {
        ArrayList<String> categories = new ArrayList<>();
        categories.add("Select Category");
        String role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // The role is read again here rather than taken from the `role` field, which setSpinners
        // has already filled through initView.
        if ((role.equalsIgnoreCase("DSE") || role.equalsIgnoreCase("Retailer")) && Utilities.isNetworkConnected(context))
            categories.add("Prebooking");
        if (list != null && list.size() > 0) {
            for (MaterialMasterDTO dto : list) {
                if (!categories.contains(dto.getItemMainCategory()) && dto.getItemMainCategory() != null && !dto.getItemMainCategory().equals("")) {
                    categories.add(dto.getItemMainCategory());
                }
            }
        }
        return categories;
    }

    /*
     * GET SERIES LIST
     */
    private ArrayList<String> getSeries(ArrayList<MaterialMasterDTO> list) {
        ArrayList<String> categories = new ArrayList<>();
        categories.add("Select Series");
        if (list != null && list.size() > 0) {
            for (MaterialMasterDTO dto : list) {
                if (!categories.contains(dto.getSeries()) && dto.getSeries() != null && !dto.getSeries().equals("")) {
                    categories.add(dto.getSeries());
                }
            }
        }
        return categories;
    }

    /**
     * Returns `length` question marks joined by commas. For 3 that is "?,?,?", whose five
     * characters match the 3*2-1 capacity. A length below 1 throws.
     */
    private String makePlaceholders(int length) {
        if (length < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(length * 2 - 1);
            sb.append("?");
            for (int i = 1; i < length; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Fetches the list of items available for prebooking
     */
    private void getDataforPrebooking() {
        HashMap<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));

        // This JSONObject is only used for the log line. The request itself is given the params
        // map.
        JSONObject obj = new JSONObject(params);
        Log.e("JSON OBJ", obj.toString());
        NetworkCallback listener = new NetworkCallback() {
            public void onSuccess(String result) {
                // A null result leaves `data` and the series spinner as they were.
                if (result != null) {
                    try {
                        String json_obj = result;
                        Log.e("Response", json_obj);

                        JSONObject mainObj = new JSONObject(json_obj);
                        // The tree must sit under a top-level "Msg" object. A missing key or a
                        // non-object value throws JSONException, which the catch below handles.
                        JSONObject msg_obj3 = mainObj.getJSONObject("Msg");

                        // Builds the series -> model -> color -> property tree from the response
                        Iterator<String> iter = msg_obj3.keys();
                        // `data` is replaced before parsing starts, and its series list is
                        // attached only after the whole tree has been read.
                        data = new PrebookingResponse();
                        PrebookingResponse.PrebookSeries prebookSeries;
                        PrebookingResponse.PrebookSeries.PrebookModel preBookModel;
                        PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor prebookColor;
                        PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty prebookProprty;
                        ArrayList<PrebookingResponse.PrebookSeries> seriesArrayList = new ArrayList<>();

                        // Each key of Msg becomes a series, its keys become models, their keys
                        // become colors, and each color's keys become properties. For example,
                        // {"Msg":{"S1":{"M1":{"Red":{"price":"100"}}}}} gives series S1, model M1
                        // and color Red with price "100".
                        while (iter.hasNext()) {
                            String key = iter.next();
                            // The node types are inner classes, so each needs an enclosing
                            // instance. A throwaway outer object is built for every node.
                            prebookSeries = (new PrebookingResponse()).new PrebookSeries();
                            prebookSeries.setSeriesName(key);
                            seriesArrayList.add(prebookSeries);
                            Log.e("key", key);
                            // A series whose value is not a JSON object is still listed, but it
                            // gets no model list.
                            if (msg_obj3.get(key) instanceof JSONObject) {
                                JSONObject obj_model = (JSONObject) msg_obj3.get(key);
                                Iterator<String> iter1 = obj_model.keys();
                                ArrayList<PrebookingResponse.PrebookSeries.PrebookModel> modellist = new ArrayList<>();
                                while (iter1.hasNext()) {
                                    String key0 = iter1.next();
                                    preBookModel = ((new PrebookingResponse()).new PrebookSeries()).new PrebookModel();
                                    preBookModel.setModelname(key0);
                                    modellist.add(preBookModel);
                                    // A model whose value is not a JSON object is listed without
                                    // colors. getOrderPlacementDtoForPrebooking skips such models.
                                    if (obj_model.get(key0) instanceof JSONObject) {
                                        JSONObject obj_model1 = (JSONObject) obj_model.get(key0);

                                        Iterator<String> modeliter = obj_model1.keys();
                                        ArrayList<PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor> colors = new ArrayList<>();
                                        while (modeliter.hasNext()) {
                                            String key2 = modeliter.next();
                                            prebookColor = (((new PrebookingResponse()).new PrebookSeries()).new PrebookModel()).new PrebookColor();
                                            prebookColor.setColorName(key2);
                                            colors.add(prebookColor);
                                            // A color whose value is not a JSON object gets no
                                            // property. Its row is then dropped when prices are
                                            // looked up.
                                            if (obj_model1.get(key2) instanceof JSONObject) {
                                                JSONObject obj_model2 = (JSONObject) obj_model1.get(key2);

                                                Iterator<String> property = obj_model2.keys();
                                                prebookProprty = ((((new PrebookingResponse()).new PrebookSeries()).new PrebookModel()).new PrebookColor()).new PrebookProprty();

                                                while (property.hasNext()) {
                                                    String property_key = property.next();
                                                    // Android's getString also turns numbers into text,
                                                    // so a numeric price such as 100 arrives as "100".
                                                    String value = obj_model2.getString(property_key);

                                                    // Keys are matched ignoring case, and any other
                                                    // property key is ignored.
                                                    if (property_key instanceof String && property_key.equalsIgnoreCase("min_quantity"))
                                                        prebookProprty.setMin_quantity(value);
                                                    else if (property_key instanceof String && property_key.equalsIgnoreCase("max_quantity"))
                                                        prebookProprty.setMax_quantity(value);
                                                    else if (property_key instanceof String && property_key.equalsIgnoreCase("price"))
                                                        prebookProprty.setPrice(value);
                                                    else if (property_key instanceof String && property_key.equalsIgnoreCase("item_code"))
                                                        prebookProprty.setItem_code(value);
                                                }

                                                prebookColor.setProperty(prebookProprty);
                                            }
                                        }
                                        preBookModel.setColor(colors);
                                    }
                                }
                                prebookSeries.setModel(modellist);
                            }
                        }
                        data.setSeries(seriesArrayList);
                        spinnerSeries.setAdapter(getArrayAdapter(getSeriesPrebooking(data.getSeries())));
                    } catch (Exception ex) {
                        // On any parse error, `data` is cleared and the series spinner shows only
                        // "Select Series", so choosing "Prebooking" again sends a new request.
                        data = null;
                        spinnerSeries.setAdapter(getArrayAdapter(getSeriesPrebooking(new ArrayList<PrebookingResponse.PrebookSeries>())));
                        Log.e("TAG", String.valueOf(ex.getMessage()), ex);
                    }
                }
            }

            // A failed request is only logged. `data` and both spinners stay as they were.
            public void onError(int code) {
                Log.e("", " " + code);
            }

        };

        // The task gets the activity, the progress message, the same params map and the
        // BASIC_HEADER option, and it reports back through `listener`.
        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), listener, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

        String url = getResources().getString(R.string.url_base).trim();
        url += getResources().getString(R.string.url_prebook_order_data).trim();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /*
     * GET SERIES LIST for prebooking
     */
    private ArrayList<String> getSeriesPrebooking(ArrayList<PrebookingResponse.PrebookSeries> list) {
        ArrayList<String> categories = new ArrayList<>();
        categories.add("Select Series");
        for (PrebookingResponse.PrebookSeries dto : list)
            categories.add(dto.getSeriesName());
        return categories;
    }

    /**
     * Collects rows for every series whose name matches, ignoring case. Each row takes its
     * category from the current text of the category spinner.
     */
    private ArrayList<OrderPlacementDTO> getModelPrebooking(String seriesName, ArrayList<PrebookingResponse.PrebookSeries> list) {
        ArrayList<OrderPlacementDTO> orderPlacementList = new ArrayList<>();
        for (PrebookingResponse.PrebookSeries dto : list) {
            if (seriesName.equalsIgnoreCase(dto.getSeriesName())) {
                orderPlacementList.addAll(getOrderPlacementDtoForPrebooking(dto, seriesName, spinnerCategory.getSelectedItem().toString()));
            }
        }
        return orderPlacementList;
    }

    /**
     * Builds one row per model-color pair that has a price. Stock and suggested quantity are fixed at "0", and the
     * pending quantity is read for the item code "0" rather than the color's own code.
     */
    ArrayList<OrderPlacementDTO> getOrderPlacementDtoForPrebooking(PrebookingResponse.PrebookSeries dto, String seriesName, String category) {
        ArrayList<OrderPlacementDTO> orderPlacementList = new ArrayList<>();

        // Iterates the series' model list, which is set only when the series value was a JSON
        // object.
        for (PrebookingResponse.PrebookSeries.PrebookModel model : dto.getModel()) {
            if (model.getColor() == null)
                continue;
            for (PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor color : model.getColor()) {
                OrderPlacementDTO orderPlacementDto = new OrderPlacementDTO();
                orderPlacementDto.setItemCategory(category);
                orderPlacementDto.setSereis(seriesName);
                orderPlacementDto.setCurrentStock("0");
                orderPlacementDto.setDeliveryOption("");
                orderPlacementDto.setFinalOrder("");
                orderPlacementDto.setTotalOrderQuantity("");
                orderPlacementDto.setModelName(model.getModelname());
                orderPlacementDto.setModelColor(color.getColorName());
                orderPlacementDto.setSelected("false");
                orderPlacementDto.setOrderSuggested("0");
                PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty prebookProrty =
                        getPropertyPrebooking(seriesName, model.getModelname(), color.getColorName(), data.getSeries());
                // getPropertyPrebooking returns an empty property when nothing matches, so
                // unmatched colors are dropped here by the null price check.
                if (prebookProrty == null || prebookProrty.getPrice() == null)
                    continue;
                // The display price goes through Float. "100" becomes "100.0", and a non-numeric
                // price throws NumberFormatException.
                orderPlacementDto.setRs("" + Float.parseFloat(prebookProrty.getPrice()));
                orderPlacementDto.setIndividualPrice(prebookProrty.getPrice());
                orderPlacementDto.setItemCode(prebookProrty.getItem_code());
                orderPlacementDto.setOrderPending(getPendingQuantity("0"));
                orderPlacementDto.setMax_quantity(prebookProrty.getMax_quantity());
                orderPlacementDto.setMin_quantity(prebookProrty.getMin_quantity());
                orderPlacementList.add(orderPlacementDto);
            }
        }
        return orderPlacementList;
    }

    /**
     * Starts from an empty property and replaces it with the first color matching by name,
     * ignoring case. The breaks stop at the first matching series and model even when no color in
     * them matches. In that case the empty property, with a null price, is returned.
     */
    private PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty getPropertyPrebooking(String seriesName, String modelName,
                                                                                                            String color, ArrayList<PrebookingResponse.PrebookSeries> list) {
        PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor.PrebookProprty propertyDto =
                (new PrebookingResponse()).new PrebookSeries().new PrebookModel().new PrebookColor().new PrebookProprty();
        for (PrebookingResponse.PrebookSeries dto : list) {
            if (seriesName.equalsIgnoreCase(dto.getSeriesName())) {
                for (PrebookingResponse.PrebookSeries.PrebookModel model : dto.getModel()) {
                    if (modelName.equalsIgnoreCase(model.getModelname())) {
                        for (PrebookingResponse.PrebookSeries.PrebookModel.PrebookColor color1 : model.getColor()) {
                            if (color.equalsIgnoreCase(color1.getColorName())) {
                                propertyDto = color1.getProperty();
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return propertyDto;
    }

    /*
     * GET ArrayList of Pojo list of order placement
     */
    ArrayList<OrderPlacementDTO> getOrderPlacementDto(ArrayList<MaterialMasterDTO> list) {
        ArrayList<OrderPlacementDTO> orderPlacementList = new ArrayList<>();
        for (MaterialMasterDTO dto : list) {
            OrderPlacementDTO orderPlacementDto = new OrderPlacementDTO();
            orderPlacementDto.setItemCategory(dto.getItemCategory());
            orderPlacementDto.setSereis(dto.getSeries());
            orderPlacementDto.setCurrentStock("");
            orderPlacementDto.setItemCode(dto.getItemCode());
            orderPlacementDto.setDeliveryOption("");
            orderPlacementDto.setFinalOrder("");
            orderPlacementDto.setTotalOrderQuantity("");
            orderPlacementDto.setModelName(dto.getItemName());
            orderPlacementDto.setModelColor(dto.getColor());
            orderPlacementDto.setSelected("false");
            orderPlacementDto.setOrderPending(getPendingQuantity(dto.getItemCode()));
            orderPlacementDto.setRs(dto.getRp());
            orderPlacementDto.setOrderSuggested(String.valueOf(suggestedLoader.getSuggestedQuantity(dto.getItemCode(), retailerCode)));
            orderPlacementDto.setIndividualPrice(masterLoader.getPriceDropRetailerPrice(dto.getItemName(), dto.getColor(), retailerCode));
            orderPlacementList.add(orderPlacementDto);
        }
        return orderPlacementList;
    }

    /**
     * Sums ordered and delivered quantities over all order rows with this item code and returns
     * the difference as text. Rows (10 ordered, 4 delivered) and (5, 5) give 15 - 9 = "6". With no
     * rows it is "0", and it turns negative when deliveries exceed orders.
     */
    private String getPendingQuantity(String itemCode) {
        int pending = 0, ordered = 0, delivered = 0;
        ArrayList<OrdersMaterialDTO> list = new ArrayList<>();
        list = modelLoader.read("item_code = ? ", new String[]{itemCode}, null, null, null);
        if (list != null && list.size() > 0)
            for (OrdersMaterialDTO dto : list) {
                // Integer.parseInt throws NumberFormatException on a null or non-integer quantity,
                // and nothing here catches it.
                ordered += Integer.parseInt(dto.getOrderedQuantity());
                delivered += Integer.parseInt(dto.getDeliveredQuantity());
            }
        pending = ordered - delivered;
        return String.valueOf(pending);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard(getActivity());
        // Reset returns both spinners to their placeholders and empties the list if one has been
        // shown.
        if (v.getId() == R.id.btnReset) {
            spinnerCategory.setSelection(0);
            spinnerSeries.setSelection(0);
            if (adapter != null) {
                adapter.reset(new ArrayList<OrderPlacementDTO>());
                adapter.notifyDataSetChanged();
            }
        } else {
            // Confirm does nothing until setAdapter has created the adapter.
            if (v.getId() == R.id.btnAddReturnConfirm) {
                if (adapter != null) {
                    ArrayList<OrderPlacementDTO> listSelected = adapter.getSelectedList();
                    if (listSelected != null && listSelected.size() > 0) {
                        // If any selected row is a prebook row, the whole selection is handled as
                        // prebook. It is refused when the caller already holds "other". Otherwise
                        // the quantities must pass IsPrebookingValid before the rows go to the
                        // listener and the fragment is popped.
                        if (isPrebookModel(listSelected)) {
                            if (Utilities.isNotNullOrEmpty(alreadySelected) && alreadySelected.equalsIgnoreCase("other"))
                                Utilities.showShortToast(context, "Prebook order cannot be placed with any other category");
                            else if (IsPrebookingValid(listSelected) && listner != null) {
                                listner.onBackRefresh(listSelected);
                                getFragmentManager().popBackStack();
                            }
                        } else {
                            // Without a listener, non-prebook rows are neither sent nor reported.
                            // They are refused when the caller already holds prebook rows.
                            if (listner != null) {
                                if (Utilities.isNotNullOrEmpty(alreadySelected) && alreadySelected.equalsIgnoreCase("Prebooking"))
                                    Utilities.showShortToast(context, "Prebook order cannot be placed with any other category");
                                else {
                                    listner.onBackRefresh(listSelected);
                                    getFragmentManager().popBackStack();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "Please select an item", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one row's category equals "Prebooking", ignoring case, so a mixed
     * selection counts as prebook.
     */
    private boolean isPrebookModel(ArrayList<OrderPlacementDTO> listSelected) {
        for (OrderPlacementDTO dto : listSelected) {
            if ("Prebooking".equalsIgnoreCase(dto.getItemCategory()))
                return true;
        }
        return false;
    }

    /**
     * Rows with an empty final order are skipped. For example, with min 5 and max 20, an order of
     * 3 gets "cannot be less than 5" and 25 gets "cannot be more than 20". A row that passes has
     * its message cleared. For a checked row,
     * final, min and max must all be integer strings.
     */
    private boolean IsPrebookingValid(ArrayList<OrderPlacementDTO> listSelected) {
        boolean isValid = true;
        for (OrderPlacementDTO dto : listSelected) {
            if (null != dto && Utilities.isNotNullOrEmpty(dto.getFinalOrder())) {
                int order_qty = Integer.parseInt(dto.getFinalOrder());
                int min_qty = Integer.parseInt(dto.getMin_quantity());
                int max_qty = Integer.parseInt(dto.getMax_quantity());

                if (order_qty < min_qty) {
                    isValid = false;
                    dto.setMessage("Ordered quantity cannot be less than " + min_qty);
                }
                if (order_qty > max_qty) {
                    isValid = false;
                    dto.setMessage("Ordered quantity cannot be more than " + max_qty);
                }
                if (order_qty >= min_qty && order_qty <= max_qty) {
                    dto.setMessage("");
                }
            }
        }
        // On failure, the selected rows go back through setAdapter, which resets the adapter with
        // them so their messages can be displayed.
        if (!isValid)
            setAdapter(listSelected);
        return isValid;
    }

    /**
     * The first call creates the adapter, giving it the hidden select-all checkbox, and attaches
     * it to the list. Later calls reset its rows and notify. A null or empty list produces an
     * empty adapter rather than leaving old rows.
     */
    void setAdapter(ArrayList<OrderPlacementDTO> list) {
        if (null != list && list.size() > 0) {
            if (adapter == null) {
                adapter = new AddNewOrderPlacementAdapter(context, null, android.R.layout.simple_list_item_1, list, checkboxSelectAll, null);
                listview.setAdapter(adapter);
                try {
                    // After the adapter is first attached, the calling thread pauses for one
                    // second. Callers here run on the UI thread.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adapter.reset(list);
                adapter.notifyDataSetChanged();
            }

        } else {
            if (adapter != null) {
                adapter.reset(new ArrayList<OrderPlacementDTO>());
                adapter.notifyDataSetChanged();
            } else {
                adapter = new AddNewOrderPlacementAdapter(context, null, android.R.layout.simple_list_item_1, new ArrayList<OrderPlacementDTO>(), checkboxSelectAll, null);
                listview.setAdapter(adapter);
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token, or a new unattached View when
     * nothing has focus. Any exception, such as a null activity, is printed and ignored.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Background loader for ordinary categories. onPreExecute captures the spinner texts and shows
     * the dialog, doInBackground queries and builds the rows, and onPostExecute fills the list and
     * dismisses the dialog.
     */
    class FindListItem extends AsyncTask<Void, Void, ArrayList<OrderPlacementDTO>> {
        String category = "", series = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (null != progressDialog)
                progressDialog.show();
            // The spinner texts are read here, on the UI thread, so later spinner changes do not
            // affect a query already running.
            category = spinnerCategory.getSelectedItem().toString();
            series = spinnerSeries.getSelectedItem().toString();
        }

        @Override
        protected ArrayList<OrderPlacementDTO> doInBackground(Void... arg0) {
            MaterialMasterDataLoader loader = new MaterialMasterDataLoader(context);
            ArrayList<MaterialMasterDTO> list;
            // Matches master rows on both the category and the series text. Each returned row
            // becomes one order row, without de-duplication.
            list = loader.read("( itemMainCategory = ? AND series = ?  )", new String[]{category, series}, null, null, "itemName");
            ArrayList<OrderPlacementDTO> orderPlacementList = new ArrayList<>();
            // An empty list rather than null is returned, so setAdapter clears the shown rows when
            // nothing matches.
            if (null != list && !list.isEmpty()) {
                orderPlacementList = getOrderPlacementDto(list);
            }

            return orderPlacementList;
        }

        @Override
        protected void onPostExecute(ArrayList<OrderPlacementDTO> result) {
            super.onPostExecute(result);
            // Exceptions from setAdapter or the pause are swallowed, and the dialog is dismissed
            // afterwards either way.
            try {
                setAdapter(result);
                Thread.sleep(500);
            } catch (Exception e) {
            }
            if (progressDialog != null)
                progressDialog.dismiss();

        }

    }
}
