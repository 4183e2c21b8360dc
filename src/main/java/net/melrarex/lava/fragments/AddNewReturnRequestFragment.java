/*
 * Lets a user build one model entry of a stock return: pick a category, series and model from the
 * retailer's stock, tick IMEI rows, and save them into the return IMEI and return model tables.
 * onCreateView reads the fragment arguments. With both a return number and a model number, it
 * shows that saved model read-only along with its stored IMEI rows. With only a return number, it
 * chains the category, series and model spinners so that each selection rebuilds the next list;
 * picking a model runs SetAdapterAsyn, which loads matching stock off the main thread and passes
 * it to setAdapter, which inserts and shows the IMEI rows. The confirm handler set in onStart
 * writes the checked rows and a per-model summary, then pops the back stack, and reset unchecks
 * the rows. Fields such as flag, imeiAdapter, alreadyAddedImeiList and the spinner selections
 * carry state between these steps, and confirm only reads the list once flag is "true".
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.InitiateReturnStockIMEIAdapter;
import net.melrarex.lava.adapters.SpinnerAdapter;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.ReturnsImeiDataLoader;
import net.melrarex.lava.dataloaders.ReturnsModelDataLoader;
import net.melrarex.lava.dto.ModelMappingDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.dto.ReturnsIMEIDTO;
import net.melrarex.lava.dto.ReturnsModelDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * "unchecked" covers the cast of the raw AsyncTask result in onPostExecute; "deprecation" covers
 * ProgressDialog and AsyncTask, which this fragment uses for its loading step.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class AddNewReturnRequestFragment extends Fragment {

    // Static, so each initView call overwrites one value shared by every instance of this
    // fragment.
    static String indianRupeeSign;
    public AlertDialog alert;
    View mRootView;
    private ListView listViewInitiateReturnsImei;
    // Incremented when the fragment opens on a saved model and again on every confirm tap, so the
    // insert branch of confirm always sees a value of at least 1.
    private int editCounter = 0;
    String IMEINumber;
    String color;
    private Spinner spinnerCategory, spinnerSeries, spinnerModel, spinnerSColor;
    String returnsDate;
    private String returnsTransactionNo;
    private String returnSeries;
    private String returnCategory;
    private String returnsModelName;
    private String returnsModelNo;
    private String currentDate;
    private String returnsColor;
    private String userId;
    private String role;
    private String fromDashboard;
    private int fromOptionsMenu;
    // A string, not a boolean: it becomes "true" once an IMEI adapter has been installed, and
    // confirm reads imeiAdapter only when it is "true".
    String flag = "false";
    // Overwritten from preferences in initView; every method that guards on
    // isNotBlank(retailerCode) skips its stock query while it is blank.
    private String retailerCode = "";
    String modelColor;
    String category;
    String series;
    String salePrice;
    Context context;
    String modelmodelNo;
    private ArrayList<String> spinnerRegTerMgmtCategoryValue;
    String spinnerCategorySelection;
    private ArrayList<String> spinnerRegTerMgmtSeriesValue;
    String spinnerSeriesSelection;
    // Backs the model spinner, with a "Select Model" placeholder at index 0, so a spinner position
    // can be used directly as an index into this list.
    private ArrayList<ModelMappingDTO> spinnerRegTerMgmtModelValue = new ArrayList<>();
    ArrayList<RetailerStockMasterDTO> modelsRStockList = new ArrayList<>();
    boolean isExists, isExistsAll;
    ArrayList<String> spinnerColor = new ArrayList<>();
    String model;
    PaperButton btnReset, btnConfirmAddReturn;
    InitiateReturnStockIMEIAdapter imeiAdapter;
    // Return number passed in through a constructor, separate from returnsTransactionNo, which
    // comes from the arguments bundle; setAdapter uses this one to find rows already checked in
    // the return.
    String arraylistInitiateReturn;
    // Shared scratch list: each stock-reading method replaces it, so it holds whichever query ran
    // last, and onPostExecute prints its size.
    private ArrayList<RetailerStockMasterDTO> materialLists;
    // An empty DTO until a model is picked; confirm reads its model name to test for the
    // placeholder.
    ModelMappingDTO spinnerModelSelection = new ModelMappingDTO();
    ArrayList<ReturnsIMEIDTO> arrayReturnsModelImeis;
    // Fields, not locals: a lookup that finds no match leaves the index from an earlier pass,
    // which is 0 the first time.
    int posCategory = 0, posSeries = 0;
    ArrayList<ReturnsModelDTO> modelsList;
    // Rebuilt by each setAdapter run to hold rows already checked in this return; confirm appends
    // any of them missing from the on-screen list before writing.
    private ArrayList<ReturnsIMEIDTO> alreadyAddedImeiList;
    // Holds the rows setAdapter puts in the list, checked or not; clearIMEIList swaps it for a
    // fresh list when a category changes.
    private ArrayList<ReturnsIMEIDTO> selectedIMEIsList;
    private ArrayList<String> spinnerRegTerMgmtIMEINoValue;
    ArrayList<RetailerStockMasterDTO> spinnerRegTerMgmtImeiValue;
    private ArrayList<String> spinnerRegTerMgmtColorValue;
    // Created in onCreateView and not cancelable; SetAdapterAsyn and setAdapter both show and
    // dismiss it, so a repeated show or dismiss on the already-visible or already-hidden dialog
    // can happen.
    ProgressDialog dialog;

    // The context given here is replaced in onCreateView with the hosting activity, so only
    // arraylistInitiateReturn survives from this constructor.
    public AddNewReturnRequestFragment(Context context, String arraylistInitiateReturn) {
        this.arraylistInitiateReturn = arraylistInitiateReturn;
        this.context = context;
    }

    // Also keeps a list of return IMEI rows in arrayReturnsModelImeis besides the return number.
    public AddNewReturnRequestFragment(Context mActivity, String mReturnsNo, ArrayList<ReturnsIMEIDTO> arr) {
        this.arraylistInitiateReturn = mReturnsNo;
        this.context = mActivity;
        this.arrayReturnsModelImeis = arr;
    }

    // Android uses this no-argument constructor when it re-creates a fragment, in which case
    // arraylistInitiateReturn and arrayReturnsModelImeis stay null.
    public AddNewReturnRequestFragment() {
    }


    // Casts the host to DashboardActivity to set the title, the bar color and the drawer icon, so
    // hosting it in any other activity throws ClassCastException; then it inflates, wires the
    // views and picks edit mode or new-model mode from the arguments.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.actionbar_title_new_return_request));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Replaces any constructor-supplied context so that the loaders and preference reads below
        // use the current activity.
        context = getActivity();
        mRootView = inflater.inflate(R.layout.fragment_add_new_return_request_fragment, container, false);
        Utilities.setTrackingInfo("AddNewReturnRequestFragment", "");
        // Must follow the inflate above, because initView looks up every view on mRootView and
        // reads preferences through context.
        initView();
        Bundle bundle = this.getArguments();
        modelsList = new ArrayList<>();
        selectedIMEIsList = new ArrayList<>();
        // Built before the arguments are handled so the model listener's async task always finds a
        // dialog to show.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        // With no arguments, no spinner gets an adapter or a listener, and only the two buttons
        // are wired in onStart.
        if (bundle != null) {
            returnsTransactionNo = bundle.getString(getResources().getString(R.string.key_bundle_new_returns_no));
            returnsModelNo = bundle.getString(getResources().getString(R.string.key_bundle_new_returns_model_no));
            returnCategory = bundle.getString(getResources().getString(R.string.key_bundle_new_returns_Category));
            returnSeries = bundle.getString(getResources().getString(R.string.key_bundle_new_returns_series));
            returnsModelName = bundle.getString(getResources().getString(R.string.key_bundle_new_returns_model_name));
            returnsColor = bundle.getString("color_code");
            fromDashboard = bundle.getString(getResources().getString(R.string.key_returns_from_dashboard));
            // getInt returns 0 when the key is missing, which the fromOptionsMenu tests in
            // setAdapter treat as "not option 3".
            fromOptionsMenu = bundle.getInt(getResources().getString(R.string.key_returns_from_option_menu));
            // Edit mode: both a return number and a model number were passed, so the saved model
            // is shown rather than chosen.
            if (returnsTransactionNo != null && StringUtils.isNotBlank(returnsTransactionNo) && returnsModelNo != null && StringUtils.isNotBlank(returnsModelNo)) {
                editCounter++;
                // Only the first matching model row is used to fill the four spinners.
                ArrayList<ReturnsModelDTO> filterListeModel = new ReturnsModelDataLoader(context).read("return_no= ? AND return_model_no= ?",
                        new String[]{returnsTransactionNo, returnsModelNo}, null, null, null);
                Log.d("FilterdList", filterListeModel + "");
                if (filterListeModel != null && filterListeModel.size() > 0) {
                    // Each spinner gets a one-item adapter holding the stored value and is
                    // disabled, so the user can't change the saved model's category, series, model
                    // or color.
                    if (filterListeModel.get(0).getCategory() != null && !filterListeModel.get(0).getCategory().isEmpty()) {
                        List<String> list1 = new ArrayList<>();
                        list1.add(filterListeModel.get(0).getCategory().trim());
                        ArrayAdapter<String> dataAdapterCat = new ArrayAdapter<>(
                                getActivity(), android.R.layout.simple_spinner_item, list1);
                        dataAdapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCategory.setAdapter(dataAdapterCat);
                        spinnerCategory.setEnabled(false);
                    }
                    if (filterListeModel.get(0).getSeries() != null && !filterListeModel.get(0).getSeries().isEmpty() && !filterListeModel.get(0).getSeries().equalsIgnoreCase("")) {
                        List<String> list2 = new ArrayList<>();
                        list2.add(filterListeModel.get(0).getSeries().trim());
                        ArrayAdapter<String> dataAdapterSer = new ArrayAdapter<>(
                                getActivity(), android.R.layout.simple_spinner_item, list2);
                        dataAdapterSer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerSeries.setAdapter(dataAdapterSer);
                        spinnerSeries.setEnabled(false);
                    }
                    // Also copies the passed model number into modelmodelNo; the color block below
                    // repeats the same copy.
                    if (filterListeModel.get(0).getModelName() != null && !filterListeModel.get(0).getModelName().isEmpty()) {
                        List<String> listmod = new ArrayList<>();
                        listmod.add(filterListeModel.get(0).getModelName().trim());
                        modelmodelNo = returnsModelNo;
                        ArrayAdapter<String> dataAdaptmod = new ArrayAdapter<>(
                                getActivity(), android.R.layout.simple_spinner_item, listmod);
                        dataAdaptmod.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerModel.setAdapter(dataAdaptmod);
                        spinnerModel.setEnabled(false);
                    }
                    if (filterListeModel.get(0).getModelColor() != null && !filterListeModel.get(0).getModelColor().isEmpty()) {
                        List<String> listmodColo = new ArrayList<>();
                        listmodColo.add(filterListeModel.get(0).getModelColor().trim());
                        modelmodelNo = returnsModelNo;
                        ArrayAdapter<String> dataAdaptModClr = new ArrayAdapter<>(
                                getActivity(), android.R.layout.simple_spinner_item, listmodColo);
                        dataAdaptModClr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerSColor.setAdapter(dataAdaptModClr);
                        spinnerSColor.setEnabled(false);
                    }
                    // Loads the saved IMEI rows for this return, model and the color passed under
                    // "color_code"; a different stored color gives an empty list.
                    ArrayList<ReturnsIMEIDTO> filteredImeiList = new ReturnsImeiDataLoader(context).read("return_no = ? AND  return_model_no = ? AND item_color = ? ",
                            new String[]{returnsTransactionNo, returnsModelNo, returnsColor},
                            "item_imei_no", null, null);

                    // When rows are found, flag is set so confirm will read imeiAdapter; with no
                    // rows the list stays empty and confirm reports that nothing is selected.
                    if (filteredImeiList != null && filteredImeiList.size() > 0) {
                        flag = "true";
                        imeiAdapter = new InitiateReturnStockIMEIAdapter(context, android.R.layout.simple_list_item_1, filteredImeiList, returnsTransactionNo, returnsModelNo, this);
                        listViewInitiateReturnsImei.setAdapter(imeiAdapter);
                        imeiAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // New-model mode: there is a return number but no model number, so the spinners
                // are filled from the retailer's stock.
                if (returnsTransactionNo != null && StringUtils.isNotBlank(returnsTransactionNo) &&
                        (returnsModelNo == null || StringUtils.isBlank(returnsModelNo))) {
                    // Reads stock rows for this retailer that are not deleted and whose
                    // imei_status is not "notavailable"; with no rows, no spinner gets an adapter
                    // or a listener.
                    ArrayList<RetailerStockMasterDTO> listStockData = getStockDetails();
                    if (listStockData != null && listStockData.size() > 0) {
                        getSpinnerCategoryValues(listStockData);
                        spinnerRegTerMgmtCategoryValue.removeAll(Collections.singleton(null));
                        ArrayAdapter<String> spinnerArrayAdapterCat = new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_spinner_item, spinnerRegTerMgmtCategoryValue);
                        // Finds the passed category in the spinner list, ignoring case; for
                        // example, with ["Select Category","Phone","Tablet"] and returnCategory
                        // "tablet", posCategory becomes 2. A null returnCategory never matches,
                        // which leaves the placeholder.
                        for (int i = 0; i < spinnerRegTerMgmtCategoryValue.size(); i++) {
                            if (spinnerRegTerMgmtCategoryValue.get(i).equalsIgnoreCase(returnCategory)) {
                                posCategory = i;
                                break;
                            }
                        }
                        spinnerArrayAdapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerCategory.setAdapter(spinnerArrayAdapterCat);
                        // Category selection rebuilds the series list, which in turn drives the
                        // model list; spinnerCategorySelection set here is later read by the
                        // series listener and by the stock queries.
                        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                                spinnerCategorySelection = spinnerCategory.getSelectedItem().toString();
                                // Saves the chosen category to preferences under the new-returns
                                // category key.
                                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.key_bundle_new_returns_model_category), spinnerCategorySelection);
                                getSpinnerSeriesValues(spinnerCategorySelection);
                                spinnerRegTerMgmtSeriesValue.removeAll(Collections.singleton(null));
                                ArrayAdapter<String> spinnerArrayAdapterSec = new ArrayAdapter<>(getActivity(),
                                        android.R.layout.simple_spinner_item, spinnerRegTerMgmtSeriesValue);
                                spinnerArrayAdapterSec.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerSeries.setAdapter(spinnerArrayAdapterSec);
                                // When a series was passed, its index in the new list is selected;
                                // posSeries keeps an earlier match when this list lacks it.
                                if (Utilities.isNotNullOrEmpty(returnSeries)) {
                                    for (int i = 0; i < spinnerRegTerMgmtSeriesValue.size(); i++) {
                                        if (spinnerRegTerMgmtSeriesValue.get(i).equalsIgnoreCase(returnSeries)) {
                                            posSeries = i;
                                            break;
                                        }
                                    }
                                    spinnerSeries.setSelection(posSeries);
                                }
                                // Drops the reference to the previously shown rows, so a new
                                // category starts with an empty selection.
                                clearIMEIList();
                            }


                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                spinnerSeriesSelection = spinnerSeries.getSelectedItem().toString();
                                PreferenceUtils.setStringPreference(getActivity(), getResources().getString(R.string.key_bundle_new_returns_model_series), spinnerSeriesSelection);
                                // Uses spinnerCategorySelection captured by the category listener,
                                // so the category must have been selected before a series.
                                getSpinnerModelValues(spinnerCategorySelection, spinnerSeriesSelection);
                                spinnerRegTerMgmtModelValue.removeAll(Collections.singleton(null));
                                SpinnerAdapter spinnerArrayAdapterModel = new SpinnerAdapter(getActivity(),
                                        R.layout.spinner_rows_one, spinnerRegTerMgmtModelValue);
                                spinnerArrayAdapterModel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerModel.setAdapter(spinnerArrayAdapterModel);
                                // When a model name was passed, it is selected by case-insensitive
                                // name and the spinner is locked; with no match, pos stays 0 and
                                // the placeholder is selected and locked.
                                if (Utilities.isNotNullOrEmpty(returnsModelName)) {
                                    int pos = 0;
                                    for (int i = 0; i < spinnerRegTerMgmtModelValue.size(); i++) {
                                        if (spinnerRegTerMgmtModelValue.get(i).getRtrnmodelName().equalsIgnoreCase(returnsModelName)) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                    spinnerModel.setSelection(pos);
                                    spinnerModel.setEnabled(false);
                                }
                            }


                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }


                        });
                        spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                // Position maps straight into spinnerRegTerMgmtModelValue because
                                // both have the placeholder at index 0; picking the placeholder
                                // still starts the task, which then queries stock for item name
                                // "Select Model".
                                spinnerModelSelection = spinnerRegTerMgmtModelValue.get(position);
                                try {
                                    // Pauses the calling thread for 500 ms, then runs the load on
                                    // AsyncTask's thread-pool executor, so loads from several
                                    // quick selections can overlap rather than queue.
                                    Thread.sleep(500);
                                    new SetAdapterAsyn().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }

                        });
                        // Set after all three listeners are attached, so the chosen category
                        // cascades through the series and model lists.
                        spinnerCategory.setSelection(posCategory);
                    }
                }
            }
            // When both category and series were passed, both spinners end up disabled, whichever
            // branch ran above.
            if (Utilities.isNotNullOrEmpty(returnCategory) && Utilities.isNotNullOrEmpty(returnSeries)) {
                spinnerSeries.setEnabled(false);
                spinnerCategory.setEnabled(false);
            }
        }
        return mRootView;
    }


    // The click handlers are attached on every start; each call replaces the previous listener, so
    // there are never two.
    @Override
    public void onStart() {
        super.onStart();
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reset with a passed category, series and color only unchecks the rows,
                    // leaving the spinners alone.
                    if (Utilities.isNotNullOrEmpty(returnCategory) && Utilities.isNotNullOrEmpty(returnSeries) && Utilities.isNotNullOrEmpty(returnsColor)) {
                        // Marks each row of the adapter's array as unchecked, then installs a new
                        // adapter over the same array; this adapter is built without the fragment
                        // reference the setAdapter path passes.
                        ArrayList<ReturnsIMEIDTO> array = imeiAdapter.getArray();
                        for (ReturnsIMEIDTO returnsIMEIDTO : array) {
                            returnsIMEIDTO.setIsChecked("false");
                        }
                        InitiateReturnStockIMEIAdapter adapter = new InitiateReturnStockIMEIAdapter(context, android.R.layout.simple_list_item_1, array, returnsTransactionNo, returnsModelNo);
                        listViewInitiateReturnsImei.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Selecting the placeholder with setSelection(0, true) fires the category
                        // listener, which rebuilds the series list and clears the row selection.
                        spinnerCategory.setSelection(0, true);
                        spinnerCategory.setFocusable(false);
                        spinnerSeries.setSelection(0, true);
                        spinnerSeries.setFocusable(false);
                        Utilities.setTrackingInfo("AddNewReturnRequestFragment", "Reset");
                        ArrayList<ReturnsIMEIDTO> array = imeiAdapter.getArray();
                        for (ReturnsIMEIDTO returnsIMEIDTO : array) {
                            returnsIMEIDTO.setIsChecked("false");
                        }
                        InitiateReturnStockIMEIAdapter adapter = new InitiateReturnStockIMEIAdapter(context, android.R.layout.simple_list_item_1, array, returnsTransactionNo, returnsModelNo);
                        listViewInitiateReturnsImei.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnConfirmAddReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled against repeated taps. It is re-enabled on the two validation returns
                // below and on an error; on success the fragment is popped.
                btnConfirmAddReturn.setEnabled(false);
                Utilities.setTrackingInfo("AddNewReturnRequestFragment", "Confirm Add Return");
                try {
                    // Category and series come from the spinners' shown items, while the model
                    // comes from spinnerModelSelection, because the model spinner holds DTOs.
                    category = spinnerCategory.getSelectedItem().toString();
                    series = spinnerSeries.getSelectedItem().toString();
                    model = spinnerModelSelection.getRtrnmodelName();
                    // Any placeholder still selected empties the list, re-enables the button and
                    // stops before any write.
                    if (category.equalsIgnoreCase("Select Category") || series.equalsIgnoreCase("Select Series") || model.equalsIgnoreCase("Select Model")) {
                        imeiAdapter = new InitiateReturnStockIMEIAdapter(context, android.R.layout.simple_list_item_1, null, returnsTransactionNo, returnsModelNo);
                        listViewInitiateReturnsImei.setAdapter(imeiAdapter);
                        imeiAdapter.notifyDataSetChanged();
                        btnConfirmAddReturn.setEnabled(true);
                        Utilities.showLongToast(context, "Please Select Category/Series/Model");
                        return;
                    }
                    // Checked rows are taken from the adapter before the already-added rows are
                    // merged in, so only rows ticked on screen drive the model summaries below.
                    ArrayList<ReturnsIMEIDTO> selectedItemList = flag.equalsIgnoreCase("true") ? getSelectedItemList() : new ArrayList<ReturnsIMEIDTO>();
                    editCounter++;
                    ArrayList<ReturnsIMEIDTO> array = new ArrayList<>();
                    if (flag.equalsIgnoreCase("true"))
                        array = imeiAdapter.getArray();
                    // Returns true only when at least one row is checked; otherwise the user is
                    // asked to select IMEIs and nothing is written.
                    if (!checkEmptySelectedIMEIList(array)) {
                        btnConfirmAddReturn.setEnabled(true);
                        Utilities.showLongToast(context, "Please select IMEI/Serial numbers");
                        return;
                    }
                    ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(context);
                    // Entries that setAdapter marked as already in this return and that are not in
                    // the on-screen list are written again together with it. They also count toward
                    // array.size() in the model quantity.
                    if (alreadyAddedImeiList != null && alreadyAddedImeiList.size() > 0)
                        for (ReturnsIMEIDTO added : alreadyAddedImeiList)
                            if (!checkSlabExists3(added.getItemImeiNo(), array)) array.add(added);
                    // Updates a row already stored for its own return number, after moving it to
                    // the current return and category; otherwise inserts it and keeps the new row
                    // id on the DTO.
                    if (array != null && array.size() > 0) {
                        for (ReturnsIMEIDTO imeidto : array) {
                            if (loader.isImeiExists(imeidto.getReturnsNo(), imeidto.getItemImeiNo())) {
                                imeidto.setItemCategory(category);
                                imeidto.setItemName(imeidto.getItemName());
                                imeidto.setReturnsNo(returnsTransactionNo);
                                long result = loader.updateImei(imeidto);
                                Log.d("update imei", result + "");
                            } else {
                                long result = loader.insert(imeidto, "return_imei_details_table");
                                imeidto.setId("" + result);
                                Log.d("insert imei", result + "");
                            }
                        }
                    }
                    // Runs after the IMEI rows are written and before the model rows, and only
                    // when the arguments supplied a category.
                    removeAlreadySelected();

                    // One pass per checked row: the model row for this return, model number and
                    // color is updated if present, otherwise inserted. A later pass whose model
                    // number and color match a row inserted earlier therefore takes the update
                    // branch.
                    for (int i = 0; i < selectedItemList.size(); i++) {
                        ReturnsModelDataLoader loader1 = new ReturnsModelDataLoader(getActivity());
                        ArrayList<ReturnsModelDTO> returnsModels = loader1.read("return_no = ? AND return_model_no = ? AND return_model_color = ? ",
                                new String[]{returnsTransactionNo, selectedItemList.get(i).getModelNo(), selectedItemList.get(i).getItemColor()}, null, null, null);
                        if (returnsModels != null && returnsModels.size() > 0) {
                            ReturnsModelDTO returnsModelDTO = returnsModels.get(0);
                            // Stock quantity counts distinct stock ids in array for this name and
                            // color; model quantity is the full array size, unchecked and merged
                            // rows included. For example, 5 rows with 2 checked give a model
                            // quantity of 5.
                            returnsModelDTO.setStockQuantity(getTotalStock(selectedItemList.get(i).getItemName(), selectedItemList.get(i).getItemColor(), array) + "");
                            returnsModelDTO.setModelQuantity("" + array.size());
                            // Return quantity counts checked rows with the same color and name;
                            // for example, 3 checked rows of "Blue" for this model give 3.
                            returnsModelDTO.setReturnQuantity(setModelReturnQuantity(selectedItemList, selectedItemList.get(i).getItemColor(), selectedItemList.get(i).getItemName()) + "");
                            // Total value is the first checked row's item value times the return
                            // quantity; for example, "1200.50" with 3 rows gives 3601.5.
                            returnsModelDTO.setModelTotalValue(setModelTotalvalue(selectedItemList, selectedItemList.get(i).getItemColor(), selectedItemList.get(i).getItemName()) + "");
                            returnsModelDTO.setModelName(returnsModels.get(0).getModelName());
                            returnsModelDTO.setModelColor(returnsModels.get(0).getModelColor());
                            loader1.update(returnsModelDTO);
                        } else {
                            ReturnsModelDTO returnsModelDTO = new ReturnsModelDTO();
                            returnsModelDTO.setUserId(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
                            returnsModelDTO.setRole(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                            returnsModelDTO.setRetailerCode(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.retailer_code)));
                            returnsModelDTO.setReturnsNo(returnsTransactionNo);
                            // editCounter was incremented earlier in this handler, so it is at
                            // least 1 here and the model number is taken from array's first row.
                            if (editCounter > 0) {
                                returnsModelDTO.setModelNo(array.get(0).getModelNo());
                            } else {
                                returnsModelDTO.setModelNo(selectedItemList.get(i).getModelNo());
                            }
                            returnsModelDTO.setModelName(selectedItemList.get(i).getItemName());
                            returnsModelDTO.setSeries(series);
                            returnsModelDTO.setCategory(category);
                            returnsModelDTO.setModelColor(selectedItemList.get(i).getItemColor());
                            returnsModelDTO.setArrayReturnsModelImeis(array);
                            returnsModelDTO.setStockQuantity(getTotalStock(selectedItemList.get(i).getItemName(), selectedItemList.get(i).getItemColor(), array) + "");
                            returnsModelDTO.setModelQuantity(array.size() + "");
                            returnsModelDTO.setReturnQuantity(setModelReturnQuantity(selectedItemList, selectedItemList.get(i).getItemColor(), selectedItemList.get(i).getItemName()) + "");
                            returnsModelDTO.setModelTotalValue(setModelTotalvalue(selectedItemList, selectedItemList.get(i).getItemColor(), selectedItemList.get(i).getItemName()) + "");
                            long result = loader1.insert(returnsModelDTO, "return_model_details_table");
                            returnsModelDTO.setId("" + result);
                            // Records this return number in preferences as the current new-returns
                            // number once a model row is inserted.
                            PreferenceUtils.setStringPreference(getContext(), getResources().getString(R.string.key_new_returns_no), returnsTransactionNo);
                        }
                    }
                    Utilities.showLongToast(context, "Model added to Returns.");
                    // Popping the back stack closes this fragment on success, which is why the
                    // button is left disabled here.
                    getFragmentManager().popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                    btnConfirmAddReturn.setEnabled(true);
                    Utilities.showLongToast(context, "Unable to add model to Returns.");
                }
            }
        });
    }

    // Counts distinct stock ids among rows matching the name and color, ignoring case; for
    // example, rows with stock ids 7, 7 and 9 for "A" in "Red" give 2. The map only serves as a
    // seen-set.
    private int getTotalStock(String itemName, String color, ArrayList<ReturnsIMEIDTO> array) {
        int count = 0;
        HashMap<String, Integer> map = new HashMap<>();
        for (ReturnsIMEIDTO returnsIMEIDTO : array) {
            if (returnsIMEIDTO.getItemName().equalsIgnoreCase(itemName) && returnsIMEIDTO.getItemColor().equalsIgnoreCase(color)) {
                if (!map.containsKey(returnsIMEIDTO.getStockId())) {
                    map.put(returnsIMEIDTO.getStockId(), 1);
                    count++;
                }
            }
        }
        return count;
    }

    // For each stock row whose IMEI is not in dataFromModal, inserts a new unchecked return IMEI
    // row and returns the ones whose insert id is above 0; IMEIs already present get a partial DTO
    // passed to updateImei. setAdapter calls it once per row whose model is not in returns,
    // passing the growing result: with 3 such rows, the first call inserts all 3 and the next two
    // calls update those 3 again.
    private ArrayList<ReturnsIMEIDTO> compareLists(ArrayList<RetailerStockMasterDTO> dataFromTable, ArrayList<ReturnsIMEIDTO> dataFromModal) {
        ArrayList<ReturnsIMEIDTO> list = new ArrayList<>();
        for (RetailerStockMasterDTO rsmDTO : dataFromTable) {
            if (!checkSlabExists3(rsmDTO.getImei1(), dataFromModal)) { // IMEI doesn't exist in modal list
                ReturnsIMEIDTO newDTO = new ReturnsIMEIDTO();
                newDTO.setRole(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                newDTO.setUserId(userId);
                newDTO.setRetailerCode(retailerCode);
                newDTO.setReturnsNo(returnsTransactionNo);
                // Uses the passed model number when there is one, otherwise the stock row's model
                // code.
                newDTO.setModelNo(StringUtils.isNotBlank(returnsModelNo) ? returnsModelNo : rsmDTO.getModelCode());
                newDTO.setItemImeiNo(rsmDTO.getImei1());
                newDTO.setItemValue(rsmDTO.getRetailerPrice());
                newDTO.setItemColor(rsmDTO.getColor());
                newDTO.setStockId(rsmDTO.getStockId() + "");
                newDTO.setOrderPlacementDate(rsmDTO.getPlacementDate());
                newDTO.setIsChecked("false");
                ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(getActivity());
                long result = loader.insert(newDTO, "return_imei_details_table");
                newDTO.setId("" + result);
                // The id is stored even when the insert fails; only rows with a positive id are
                // returned.
                if(result>0) {
                    list.add(newDTO);
                }
            } else { // IMEI exists in modal list
                // This DTO carries no return number, model number or retailer code, only the
                // serial number, IMEI, color, price, stock id and placement date.
                ReturnsIMEIDTO newDTO = new ReturnsIMEIDTO();
                newDTO.setSrNo(rsmDTO.getSrNo());
                newDTO.setItemImeiNo(rsmDTO.getImei1());
                newDTO.setItemColor(rsmDTO.getColor());
                newDTO.setItemValue(rsmDTO.getRetailerPrice());
                newDTO.setStockId(rsmDTO.getStockId() + "");
                newDTO.setOrderPlacementDate(rsmDTO.getPlacementDate());
                new ReturnsImeiDataLoader(getActivity()).updateImei(newDTO);
            }
        }
        return list;
    }

    // Binds the views and caches the retailer code, user id, role and today's date; it relies on
    // mRootView and context already being set.
    private void initView() {
        indianRupeeSign = getResources().getString(R.string.rupee_symbol);
        spinnerCategory = (Spinner) mRootView.findViewById(R.id.spinner_add_new_return_category);
        spinnerSeries = (Spinner) mRootView.findViewById(R.id.spinner_add_new_return_series);
        spinnerModel = (Spinner) mRootView.findViewById(R.id.spinner_add_new_return_model);
        spinnerSColor = (Spinner) mRootView.findViewById(R.id.spinner_add_new_return_color);
        listViewInitiateReturnsImei = (ListView) mRootView.findViewById(R.id.list_retailer_stock_imeis);
        btnConfirmAddReturn = (PaperButton) mRootView.findViewById(R.id.btnAddReturnConfirm);
        btnReset = (PaperButton) mRootView.findViewById(R.id.btnAddReturnReset);
        spinnerRegTerMgmtImeiValue = new ArrayList<>();
        currentDate = DateTimeParser.currentDbDateNoTime(context);
        retailerCode = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.retailer_code));
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));

    }

    // Case-insensitive IMEI lookup; a null or empty list means "not found".
    private boolean checkSlabExists3(String itemImeiNo, ArrayList<ReturnsIMEIDTO> modelList) {
        boolean isExists = false;
        if (modelList != null && !modelList.isEmpty()) {
            for (ReturnsIMEIDTO returnsIMEIDTO : modelList) {
                if (returnsIMEIDTO.getItemImeiNo().equalsIgnoreCase(itemImeiNo)) {
                    isExists = true;
                    break;
                }
            }
        }
        return isExists;
    }


    // Same case-insensitive IMEI match as checkSlabExists3, used by fetchOnlyUnselectedImeis.
    private boolean checkIMEIfromPrevReturn(String itemImeiNo, ArrayList<ReturnsIMEIDTO> imeiList) {
        boolean isExists = false;
        if (imeiList != null && !imeiList.isEmpty()) {
            for (ReturnsIMEIDTO returnsIMEIDTO : imeiList) {
                if (returnsIMEIDTO.getItemImeiNo().equalsIgnoreCase(itemImeiNo)) {
                    isExists = true;
                    break;
                }
            }
        }
        return isExists;
    }

    // Returns an empty list, never null from this method itself, when the retailer code is blank.
    private ArrayList<RetailerStockMasterDTO> getStockDetails() {
        RetailerStockMasterDataLoader masterDataLoader = new RetailerStockMasterDataLoader(getActivity());
        ArrayList<RetailerStockMasterDTO> listStockData = new ArrayList<>();
        if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
            listStockData = masterDataLoader.read("retailer_code = ? AND deleted != ? AND imei_status !=? ",
                    new String[]{retailerCode, "1", "notavailable"}, null, null, null);
        }
        return listStockData;
    }

    // Builds the category spinner list: placeholder first, then each category once in stock order,
    // with nulls removed. For example, [Phone, null, Phone, Tablet] gives ["Select
    // Category","Phone","Tablet"].
    private void getSpinnerCategoryValues(ArrayList<RetailerStockMasterDTO> listStockDetails) {
        ArrayList<String> listPrdCat = new ArrayList<>();
        for (RetailerStockMasterDTO retailerStockMasterDTO : listStockDetails) {
            String prdCat = retailerStockMasterDTO.getItemMainCategory();
            listPrdCat.add(prdCat);
        }
        spinnerRegTerMgmtCategoryValue = new ArrayList<>();
        spinnerRegTerMgmtCategoryValue.add("Select Category");
        if (!listPrdCat.isEmpty()) {
            for (String prdCat : listPrdCat) {
                // contains is case-sensitive, so "Phone" and "phone" would both appear.
                if (!spinnerRegTerMgmtCategoryValue.contains(prdCat))
                    spinnerRegTerMgmtCategoryValue.add(prdCat);
            }
            spinnerRegTerMgmtCategoryValue.removeAll(Collections.singleton(null));
        }
    }


    // Reads this retailer's non-deleted, not-"notavailable" stock rows for the category into
    // materialLists; with a blank retailer code, the previous materialLists is reused.
    private void getSpinnerSeriesValues(String selectedItem) {
        if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
            materialLists = new RetailerStockMasterDataLoader(context).read("itemMainCategory = ? AND deleted != ? AND retailer_code= ?  AND imei_status !=? ",
                    new String[]{selectedItem, "1", retailerCode, "notavailable"},
                    "modelCode", null, null);
        }
        ArrayList<String> listSeries = new ArrayList<>();
        if (!(materialLists == null | materialLists.isEmpty())) {
            for (RetailerStockMasterDTO rsm : materialLists) {
                String series = rsm.getSeries();
                listSeries.add(series);
            }
        }
        spinnerRegTerMgmtSeriesValue = new ArrayList<>();
        spinnerRegTerMgmtSeriesValue.add("Select Series");
        // The HashSet removes duplicate series, so the order after the placeholder follows hash
        // order, not query order.
        HashSet<String> hs = new HashSet<>(listSeries);
        listSeries.clear();
        listSeries.addAll(hs);
        if (!(listSeries == null | listSeries.isEmpty())) {
            for (String series : listSeries) {
                spinnerRegTerMgmtSeriesValue.add(series);
            }
        }
    }

    // One ModelMappingDTO per item name (the rows are grouped by itemName), built from item code
    // and item name, the name the IMEI query and the edit mode match on.
    private void getSpinnerModelValues(String selectedItem, String spinnerSeriesSelection) {
        materialLists = new RetailerStockMasterDataLoader(context).read("itemMainCategory = ? AND series = ? AND deleted != ? AND retailer_code = ?  AND imei_status !=? ",
                new String[]{selectedItem,
                        spinnerSeriesSelection, "1", retailerCode, "notavailable"},
                "itemName", null, null);
        ArrayList<ModelMappingDTO> listSeries = new ArrayList<>();
        if (!(materialLists == null | materialLists.isEmpty())) {
            for (RetailerStockMasterDTO rsm : materialLists) {
                String modelNo = rsm.getItemCode();
                String modelName = rsm.getItemName();
                ModelMappingDTO modelMappingDTO = new ModelMappingDTO(modelNo, modelName);
                listSeries.add(modelMappingDTO);
            }
        }

        spinnerRegTerMgmtModelValue = new ArrayList<>();
        // The placeholder's name "Select Model" is what confirm tests to reject an unchosen model.
        spinnerRegTerMgmtModelValue.add(new ModelMappingDTO("Select Model", "Select Model"));
        if (!(listSeries == null | listSeries.isEmpty())) {
            for (ModelMappingDTO series : listSeries) {
                spinnerRegTerMgmtModelValue.add(series);
            }
        }
    }

    // Reads this retailer's rows for the chosen series, category and the given model code into
    // materialLists and modelsRStockList, then keeps each distinct color with "Select Color" at
    // index 0.
    public void getModelColor(String selectedItem) {
        HashSet<String> hsColor = new HashSet<>();
        modelsRStockList.clear();
        StringBuilder stringBuilderModel = new StringBuilder("series").append(" = ?").append(" AND ")
                .append("deleted").append(" != ?").append(" AND ")
                .append("retailer_code").append(" = ?").append(" AND ")
                .append("modelCode").append(" = ?").append(" AND ")
                .append("itemMainCategory").append(" = ? ").append(" AND ")
                .append("imei_status").append(" != ? ");
        materialLists = new RetailerStockMasterDataLoader(context).read(stringBuilderModel.toString(),
                new String[]{spinnerSeriesSelection, "1", retailerCode, selectedItem, spinnerCategorySelection, "notavailable"},
                "color", null, null);
        modelsRStockList.addAll(materialLists);
        if (!(materialLists == null | materialLists.isEmpty())) {
            for (RetailerStockMasterDTO rsm : materialLists) {
                String color = rsm.getColor();
                hsColor.add(color);
            }
        }
        // Colors come from a HashSet, so their order is hash order; the placeholder is inserted in
        // front afterwards.
        spinnerColor = new ArrayList<>(hsColor);
        spinnerColor.add(0, "Select Color");
    }

    // Stock rows with imei_status "available" for one item name and color within the current
    // category, series and retailer.
    private ArrayList<RetailerStockMasterDTO> getStockData(String itemName, String color) {
        return new RetailerStockMasterDataLoader(context).read(
                "itemName = ? AND series= ? AND itemMainCategory = ? AND retailer_code= ? AND deleted != ? AND color = ? AND imei_status = ?",
                new String[]{itemName, spinnerSeriesSelection, spinnerCategorySelection, retailerCode, "1", color, "available"}, null, null, null);
    }

    // Asks the return model loader whether a model with this number and color already exists for
    // the current category, series and retailer.
    private boolean checkAllModelExists(String modelNo, String modelColor) {
        ReturnsModelDataLoader loader = new ReturnsModelDataLoader(getActivity());
        boolean isModelExist = loader.isModelExistsDB(spinnerCategorySelection, spinnerSeriesSelection, modelColor, modelNo, retailerCode);
        if (isModelExist) {
            return true;
        } else {
            return false;
        }
    }


    // Non-null rows of models in the current return; null when the return number is blank or no
    // rows come back, so callers must check for null before iterating.
    private ArrayList<ReturnsModelDTO> getReturnsModelsList() {
        ArrayList<ReturnsModelDTO> models = new ArrayList<>();
        if (returnsTransactionNo != null && StringUtils.isNotBlank(returnsTransactionNo)) {
            ReturnsModelDataLoader loader = new ReturnsModelDataLoader(getActivity());
            ArrayList<ReturnsModelDTO> list = loader.read("return_no = ? ", new String[]{returnsTransactionNo}, null, null, null);
            if (list != null && list.size() > 0) {
                for (ReturnsModelDTO dto : list) {
                    if (dto != null) {
                        models.add(dto);
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return models;
    }

    // Replaces the reference instead of clearing the list, so any other holder of the old list
    // keeps its rows.
    private void clearIMEIList() {
        if (selectedIMEIsList != null && selectedIMEIsList.size() > 0 && !selectedIMEIsList.isEmpty()) {
            selectedIMEIsList = new ArrayList<>();
        }
    }

    // true means at least one row has isChecked "true", ignoring case; a null or empty list gives
    // false.
    private boolean checkEmptySelectedIMEIList(ArrayList<ReturnsIMEIDTO> imeiList) {
        int selectedIMEISize = 0;
        if (imeiList != null && imeiList.size() > 0) {
            for (ReturnsIMEIDTO dto : imeiList) {
                if (dto.getIsChecked().equalsIgnoreCase("true")) ++selectedIMEISize;
            }
        }
        if (selectedIMEISize > 0) {
            return true;
        } else {
            return false;
        }
    }


    // Prices every matching row at the first entry's value; for example, a first value of "1000"
    // and 2 matching rows give 2000.0. A blank first value gives 0.
    private float setModelTotalvalue(ArrayList<ReturnsIMEIDTO> array, String itemColor, String itemName) {
        float totalValue = 0;
        if (array != null && array.size() > 0) {
            if (array.get(0).getItemValue() != null && StringUtils.isNotBlank(array.get(0).getItemValue()))
                totalValue = Float.parseFloat(array.get(0).getItemValue().trim()) * setModelReturnQuantity(array, itemColor, itemName);
        }
        return totalValue;
    }

    // Counts rows whose color and name both match, ignoring case.
    private int setModelReturnQuantity(ArrayList<ReturnsIMEIDTO> array, String itemColor, String itemName) {
        int counter = 0;
        for (ReturnsIMEIDTO returnsIMEIDTO : array) {
            if (returnsIMEIDTO.getItemColor().equalsIgnoreCase(itemColor) && returnsIMEIDTO.getItemName().equalsIgnoreCase(itemName)) ++counter;
        }
        return counter;
    }

    // Inserts an unchecked return IMEI row, including the item name, for each stock IMEI not in
    // modalList, and returns those with a positive insert id; IMEIs already in modalList are
    // skipped, not updated.
    private ArrayList<ReturnsIMEIDTO> fetchOnlyUnselectedImeis(ArrayList<RetailerStockMasterDTO> dataFromTable, ArrayList<ReturnsIMEIDTO> modalList) {
        ArrayList<ReturnsIMEIDTO> list = new ArrayList<>();
        for (RetailerStockMasterDTO rsmDTO : dataFromTable) {
            if (!checkIMEIfromPrevReturn(rsmDTO.getImei1(), modalList)) { // IMEI doesn't exist in modal list
                ReturnsIMEIDTO newDTO = new ReturnsIMEIDTO();
                newDTO.setRole(PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                newDTO.setUserId(userId);
                newDTO.setRetailerCode(retailerCode);
                newDTO.setReturnsNo(returnsTransactionNo);
                newDTO.setModelNo(StringUtils.isNotBlank(returnsModelNo) ? returnsModelNo : rsmDTO.getModelCode());
                newDTO.setItemImeiNo(rsmDTO.getImei1());
                newDTO.setItemValue(rsmDTO.getRetailerPrice());
                newDTO.setStockId(rsmDTO.getStockId() + "");
                newDTO.setItemColor(rsmDTO.getColor());
                newDTO.setOrderPlacementDate(rsmDTO.getPlacementDate());
                newDTO.setIsChecked("false");
                newDTO.setItemName(rsmDTO.getItemName());
                ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(getActivity());
                long result = loader.insert(newDTO, "return_imei_details_table");
                newDTO.setId("" + result);
                if (result > 0) {
                    list.add(newDTO);
                }
            }
        }
        return list;
    }

    // Builds an IMEI list from stock rows of one color only, with "Select IMEI Number" at index 0.
    private void getSpinnerIMEINumberValues(String selectedItem) {
        materialLists = new RetailerStockMasterDataLoader(context).read("color = ?",
                new String[]{String.valueOf(selectedItem)}, "imei1", null, null);
        ArrayList<String> listIMEINo = new ArrayList<>();
        if (!(materialLists == null | materialLists.isEmpty())) {
            for (RetailerStockMasterDTO rsm : materialLists) {
                String imeiNo = rsm.getImei1();
                listIMEINo.add(imeiNo);
            }
        }
        spinnerRegTerMgmtIMEINoValue = new ArrayList<>();
        spinnerRegTerMgmtIMEINoValue.add("Select IMEI Number");
        if (!(listIMEINo == null | listIMEINo.isEmpty())) {
            for (String imeiNo : listIMEINo) {
                spinnerRegTerMgmtIMEINoValue.add(imeiNo);
            }
        }
    }

    // IMEI rows for the current return and model number; null when none are found.
    private ArrayList<ReturnsIMEIDTO> getImeisFromDB() {
        ArrayList<ReturnsIMEIDTO> array = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> imeidtoArrayList = new ArrayList<>();
        String[] selectionArgs = new String[]{returnsTransactionNo, returnsModelNo};
        ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(getActivity());
        String selection = "return_no = ? AND return_model_no = ?";
        ArrayList<ReturnsIMEIDTO> imeis = loader.read(selection, selectionArgs, null, null, null);
        if (imeis != null && imeis.size() > 0) {
            for (ReturnsIMEIDTO dto : imeis) {
                if (dto != null) {
                    imeidtoArrayList.add(dto);
                }
            }
        } else {
            return null;
        }
        return imeidtoArrayList;
    }


    // Updates rows already stored for their own return number, moving them to the current return,
    // and inserts the others, keeping the new id.
    private void saveImeisInDB(ArrayList<ReturnsIMEIDTO> array) {
        ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(context);
        for (ReturnsIMEIDTO imeidto : array) {
            if (loader.isImeiExists(imeidto.getReturnsNo(), imeidto.getItemImeiNo())) {
                imeidto.setReturnsNo(returnsTransactionNo);
                long result = loader.updateImei(imeidto);
                Log.d("update imei", result + "");
            } else {
                long result = loader.insert(imeidto, "return_imei_details_table");
                imeidto.setId("" + result);
                Log.d("insert imei", result + "");
            }
        }
    }

    // Reloads modelsList from the database, then is true when some model in the return has
    // non-blank category, series and model number that match the current selections and modelNo,
    // ignoring case.
    private boolean checkModelExists(String modelNo) {
        boolean isModelExists = false;
        modelsList = getReturnsModelsList();
        if (modelsList != null) {
            for (ReturnsModelDTO dto : modelsList) {
                if (dto.getCategory() != null && StringUtils.isNotBlank(dto.getCategory())) {
                    if (dto.getCategory().equalsIgnoreCase(spinnerCategorySelection)) {
                        if (dto.getSeries() != null && StringUtils.isNotBlank(dto.getSeries())) {
                            if (dto.getSeries().equalsIgnoreCase(spinnerSeriesSelection)) {
                                if (dto.getModelNo() != null && StringUtils.isNotBlank(dto.getModelNo())) {
                                    if (dto.getModelNo().equalsIgnoreCase(modelNo)) {
                                        isModelExists = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isModelExists;
    }

    // Model numbers of the current return, skipping blank ones; null when the return has no model
    // rows.
    private ArrayList<String> getStringModels() {
        ArrayList<ReturnsModelDTO> returnsModels = getReturnsModelsList();
        ArrayList<String> models = new ArrayList<>();
        if (returnsModels != null && returnsModels.size() > 0) {
            for (ReturnsModelDTO dto : returnsModels) {
                if (dto != null && dto.getModelNo() != null && StringUtils.isNotBlank(dto.getModelNo())) {
                    models.add(dto.getModelNo());
                }
            }
        } else {
            return null;
        }
        return models;
    }

    // Loads return models by role: a retailer-role user gets those for their retailer code, and a
    // DSE-role user coming from option menu 3 also gets them by retailer code. Null when nothing
    // was read.
    private ArrayList<ReturnsModelDTO> getAllReturnsModelsList() {
        ArrayList<ReturnsModelDTO> models = new ArrayList<>();
        ArrayList<ReturnsModelDTO> modelsArrayList = new ArrayList<>();
        ReturnsModelDataLoader loader = new ReturnsModelDataLoader(getActivity());
        if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
            String rtrCode = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.retailer_code));
            if (rtrCode != null && StringUtils.isNotBlank(rtrCode)) {
                String selection = "retailer_code =?";
                String[] selectionArgs = new String[]{rtrCode};
                models = loader.read(selection, selectionArgs, null, null, null);
            }
        } else if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
            if ((fromDashboard != null && !StringUtils.isNotBlank(fromDashboard) && fromDashboard.equalsIgnoreCase("true")) && (fromOptionsMenu <= 0 || fromOptionsMenu != 3)) {
                models = loader.read();
            } else if (fromOptionsMenu > 0 && fromOptionsMenu == 3) {
                String rtrCode = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.retailer_code));
                if (rtrCode != null && StringUtils.isNotBlank(rtrCode)) {
                    String selection = "retailer_code=?";
                    String[] selectionArgs = new String[]{rtrCode};
                    models = loader.read(selection, selectionArgs, null, null, null);
                }
            }
        }
        if (models != null && models.size() > 0) {
            for (ReturnsModelDTO dto : models) {
                if (dto != null) {
                    modelsArrayList.add(dto);
                }
            }
        } else {
            return null;
        }
        return modelsArrayList;
    }

    // Converts stock rows into unchecked return IMEI DTOs for the current return and model without
    // touching the database; a blank retailer code becomes "".
    private ArrayList<ReturnsIMEIDTO> copyImeiListToReturns(ArrayList<RetailerStockMasterDTO> dataFromTable) {
        ArrayList<ReturnsIMEIDTO> list = new ArrayList<>();
        for (RetailerStockMasterDTO rsmDTO : dataFromTable) {
            ReturnsIMEIDTO newDTO = new ReturnsIMEIDTO();
            newDTO.setRole(role);
            newDTO.setUserId(userId);
            if (retailerCode != null && StringUtils.isNotBlank(retailerCode))
                newDTO.setRetailerCode(retailerCode);
            else
                newDTO.setRetailerCode("");
            newDTO.setReturnsNo(returnsTransactionNo);
            newDTO.setModelNo(returnsModelNo);
            newDTO.setItemImeiNo(rsmDTO.getImei1());
            newDTO.setItemValue("" + rsmDTO.getRetailerPrice());
            newDTO.setItemColor(rsmDTO.getColor());
            newDTO.setStockId(rsmDTO.getStockId() + "");
            newDTO.setOrderPlacementDate(rsmDTO.getPlacementDate());
            newDTO.setIsChecked("false");
            list.add(newDTO);
        }
        return list;
    }

    // IMEI match against selectedIMEIsList, case-insensitive; with a blank retailer code it never
    // matches.
    private boolean checkSlabExists(String imeiNo) {
        boolean isExists = false;
        if (selectedIMEIsList != null && !selectedIMEIsList.isEmpty()) {
            for (ReturnsIMEIDTO imeidtoArrayList : selectedIMEIsList) {
                if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
                    if (imeidtoArrayList.getItemImeiNo().equalsIgnoreCase(imeiNo)) {
                        isExists = true;
                        break;
                    }
                }
            }
        }
        return isExists;
    }

    // Rows with imei_status "available" for the chosen model name in the current category, series
    // and retailer, regardless of color.
    private ArrayList<RetailerStockMasterDTO> getStockDataFromModal(String modelName) {
        return new RetailerStockMasterDataLoader(context).read("itemName = ? AND series= ? AND itemMainCategory = ? AND retailer_code= ? AND deleted != ? AND imei_status = ?",
                new String[]{modelName, spinnerSeriesSelection, spinnerCategorySelection, retailerCode, "1", "available"}, null, null, null);
    }

    // Raw AsyncTask: the result is a stock row list passed as Object, which onPostExecute casts
    // back.
    class SetAdapterAsyn extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {

            // Rebuilds the model list off the main thread from the same category and series,
            // replacing spinnerRegTerMgmtModelValue, which the model listener indexes by position.
            getSpinnerModelValues(spinnerCategorySelection, spinnerSeriesSelection);
            clearIMEIList();
            ArrayList<RetailerStockMasterDTO> data = new ArrayList<>();
            data.addAll(getStockDataFromModal(spinnerModelSelection.getRtrnmodelName()));
            return data;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            System.out.println("" + materialLists.size());
            ArrayList<RetailerStockMasterDTO> dataFromTable = (ArrayList<RetailerStockMasterDTO>) o;
            // An empty result skips setAdapter, leaving the list showing whatever it showed
            // before.
            if (dataFromTable != null && dataFromTable.size() > 0) {
                System.out.println("" + dataFromTable.size());
                setAdapter(dataFromTable);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    // Splits the stock rows by whether their model and color already exist in returns, collects
    // rows already checked in this return, inserts return IMEI rows for stock not yet recorded,
    // marks those already in the return as checked, and installs the adapter.
    private void setAdapter(ArrayList<RetailerStockMasterDTO> dataFromTable) {
        if (dialog != null)
            dialog.show();
        ArrayList<ReturnsIMEIDTO> modalList = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> unMatchingImeiList = new ArrayList<>();
        // Reset on each run, so confirm only merges rows found by the latest load.
        alreadyAddedImeiList = new ArrayList<>();
        spinnerRegTerMgmtImeiValue = dataFromTable;
        ReturnsImeiDataLoader loader = new ReturnsImeiDataLoader(context);
        for (int i = 0; i < spinnerRegTerMgmtImeiValue.size(); ++i) {
            RetailerStockMasterDTO rsmDTO = dataFromTable.get(i);
            // check model Exists .
            isExistsAll = checkAllModelExists(rsmDTO.getModelCode(), rsmDTO.getColor());

            if (isExistsAll) { // Model exists
                // Retailer role: reads rows checked "true" and "available" for this retailer,
                // model number and return. The same rows are appended once per matching stock row,
                // so 2 such stock rows add each row twice; confirm's merge skips the duplicate.
                if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
                    String rtrCode = retailerCode;

                    if (rtrCode != null && StringUtils.isNotBlank(rtrCode)) {
                        String selection = "retailer_code= ? AND return_model_no = ? AND return_no = ? AND is_checked = ? AND imei_status = ?";
                        String[] selectionArgs = new String[]{retailerCode, returnsModelNo, arraylistInitiateReturn, "true", "available"};
                        modalList = loader.read(selection, selectionArgs, "item_imei_no", null, null);

                        alreadyAddedImeiList.addAll(modalList);
                    }

                } else if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
                    // DSE role from the dashboard reads checked rows by model number alone; the
                    // second part of the test reduces to fromOptionsMenu not being 3.
                    if ((fromDashboard != null && StringUtils.isNotBlank(fromDashboard) && fromDashboard.equalsIgnoreCase("true")) && (fromOptionsMenu <= 0 || fromOptionsMenu != 3)) {
                        String selection = "return_model_no = ? AND is_checked = ? AND imei_status = ?";
                        String[] selectionArgs = new String[]{returnsModelNo, "true", "available"};
                        modalList = loader.read(selection, selectionArgs, null, null, null);
                    } else if (fromOptionsMenu > 0 && fromOptionsMenu == 3) {
                        if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {
                            String selection = "retailer_code= ? AND return_model_no = ? AND is_checked = ? AND imei_status = ?";
                            String[] selectionArgs = new String[]{retailerCode, returnsModelNo, "true", "available"};
                            modalList = loader.read(selection, selectionArgs, null, null, null);
                        }
                    }
                }
            } else {
                // Rows whose model is not yet in returns go through compareLists, which inserts
                // the whole stock list on the first such row.
                ArrayList<ReturnsIMEIDTO> imeiList = compareLists(spinnerRegTerMgmtImeiValue, unMatchingImeiList);
                unMatchingImeiList.addAll(imeiList);
            }
        }
        // Uses the modalList from the last read above, so stock IMEIs not in it get new unchecked
        // rows.
        selectedIMEIsList = fetchOnlyUnselectedImeis(spinnerRegTerMgmtImeiValue, modalList);
        if (selectedIMEIsList != null && selectedIMEIsList.size() > 0) {
            ReturnsImeiDataLoader loader1 = new ReturnsImeiDataLoader(getContext());
            String selection = "return_no = ? AND is_checked = ? AND imei_status = ?";
            String[] selectionArgs = new String[]{arraylistInitiateReturn, "true", "available"};
            // Rows already checked and available in this return, used to re-check matching IMEIs
            // in the new list.
            ArrayList<ReturnsIMEIDTO> dtoArrayList = loader1.read(selection, selectionArgs, null, null, null);
            ArrayList<ReturnsIMEIDTO> imeidtoArrayList = new ArrayList<>();
            if (dtoArrayList.size() > 0) {
                for (ReturnsIMEIDTO returnsIMEIDTO : selectedIMEIsList) {
                    boolean isPriSlabExists = false;
                    for (ReturnsIMEIDTO imeidto : dtoArrayList) {
                        if (imeidto.getItemImeiNo().equals(returnsIMEIDTO.getItemImeiNo())) {
                            isPriSlabExists = true;
                            break;
                        }
                    }
                    // Every row stays in the list; a row whose IMEI is already checked in the
                    // return is marked checked, saved, and also recorded in alreadyAddedImeiList.
                    // For example, with IMEIs A, B, C and A already checked, the list is
                    // A(checked), B, C.
                    if (!isPriSlabExists) {
                        imeidtoArrayList.add(returnsIMEIDTO);
                    } else {
                        returnsIMEIDTO.setIsChecked("true");
                        loader1.updateImei(returnsIMEIDTO);
                        alreadyAddedImeiList.add(returnsIMEIDTO);
                        imeidtoArrayList.add(returnsIMEIDTO);
                    }
                }
                selectedIMEIsList = imeidtoArrayList;
            }
        }
        // The rows just built take priority; only when there are none are the compareLists rows
        // shown instead.
        if (selectedIMEIsList != null && selectedIMEIsList.size() > 0) {
            flag = "true";
            imeiAdapter = new InitiateReturnStockIMEIAdapter(context, android.R.layout.simple_list_item_1, selectedIMEIsList, returnsTransactionNo, returnsModelNo, this);
            if (dialog != null)
                dialog.dismiss();
            listViewInitiateReturnsImei.setAdapter(imeiAdapter);
            imeiAdapter.notifyDataSetChanged();
        } else if (unMatchingImeiList.size() > 0) {
            selectedIMEIsList = fetchOnlyUnselectedImeis(spinnerRegTerMgmtImeiValue, modalList);
            flag = "true";
            imeiAdapter = new InitiateReturnStockIMEIAdapter(context, android.R.layout.simple_list_item_1, unMatchingImeiList, returnsTransactionNo, returnsModelNo, this);
            if (dialog != null)
                dialog.dismiss();
            listViewInitiateReturnsImei.setAdapter(imeiAdapter);
            imeiAdapter.notifyDataSetChanged();
        } else {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    // Rows of the adapter's array whose isChecked is "true", ignoring case, in list order.
    private ArrayList<ReturnsIMEIDTO> getSelectedItemList() {
        ArrayList<ReturnsIMEIDTO> selectedList = new ArrayList<>();
        ArrayList<ReturnsIMEIDTO> array = imeiAdapter.getArray();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getIsChecked().equalsIgnoreCase("true")) {
                selectedList.add(array.get(i));
            }
        }
        return selectedList;
    }

    // Like copyImeiListToReturns but also copies item name and IMEI status, and leaves isChecked
    // unset.
    private ArrayList<ReturnsIMEIDTO> getImeiConversion(ArrayList<RetailerStockMasterDTO> dataFromTable) {
        ArrayList<ReturnsIMEIDTO> list = new ArrayList<>();
        for (RetailerStockMasterDTO rsmDTO : dataFromTable) {
            ReturnsIMEIDTO newDTO = new ReturnsIMEIDTO();
            newDTO.setRole(role);
            newDTO.setUserId(userId);
            if (retailerCode != null && StringUtils.isNotBlank(retailerCode))
                newDTO.setRetailerCode(retailerCode);
            else
                newDTO.setRetailerCode("");
            newDTO.setReturnsNo(returnsTransactionNo);
            newDTO.setModelNo(returnsModelNo);
            newDTO.setItemImeiNo(rsmDTO.getImei1());
            newDTO.setItemValue("" + rsmDTO.getRetailerPrice());
            newDTO.setItemColor(rsmDTO.getColor());
            newDTO.setStockId(rsmDTO.getStockId() + "");
            newDTO.setOrderPlacementDate(rsmDTO.getPlacementDate());
            newDTO.setStockId(rsmDTO.getStockId());
            newDTO.setItemName(rsmDTO.getItemName());
            newDTO.setImeiStatus(rsmDTO.getImei_status());
            list.add(newDTO);
        }
        return list;
    }

    // Calls deleteReturn with the return number and the passed category, series and model name;
    // nothing happens without a return number and a category.
    private void removeAlreadySelected() {
        if (Utilities.isNotNullOrEmpty(returnsTransactionNo) && Utilities.isNotNullOrEmpty(returnCategory)) {
            ArrayList<ReturnsModelDTO> list = new ArrayList<>();
            ReturnsModelDataLoader loader = new ReturnsModelDataLoader(context);
            loader.deleteReturn(returnsTransactionNo, returnCategory, returnSeries,returnsModelName);
        }
    }
}
