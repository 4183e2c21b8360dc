package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.CapturePhysicalStockFilterAdapter;
import net.melrarex.lava.adapters.CapturePhysicalStockListAdapter;
import net.melrarex.lava.dataloaders.CapturePhysicalStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockIMEIDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockMaterialDataLoader;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.StockSuggestedDetailsDataLoader;
import net.melrarex.lava.dto.CapturePhysicalStockDTO;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;
import net.melrarex.lava.dto.CapturePhysicalStockMaterialDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.RetailerStockMasterDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the key listener so the back key can either leave at once or ask for confirmation,
 * and the scroll listener so dragging the stock list clears input focus.
 */
public class CapturePhysicalStockFragment extends Fragment implements View.OnKeyListener, AbsListView.OnScrollListener {
    ListView stockList;
    Context context;
    /**
     * Header of the capture being processed. It is built fresh each time the save confirmation is
     * accepted, and its id becomes the database row id returned by the insert.
     */
    protected CapturePhysicalStockDTO stockCaptureDTO;
    PaperButton btnSave, btnStockCaptureAddNew, btnStockCaptureProcess, btnReset;
    ImageView imgFilter;
    EditText editSearch;
    /**
     * Request parameters kept as a field so the network callback can read the retailer code back
     * out of them after the response arrives.
     */
    private HashMap<String,String> params;
    /**
     * allMaterialList is the working list of every item the user may count, including items added
     * by hand. tempList holds the current search matches and filterList the current series filter
     * result. Both are built from allMaterialList, so their rows are the same objects, not copies.
     */
    ArrayList<CapturePhysicalStockMaterialDTO> tempList, allMaterialList, filterList;
    TextView textviewNorecordFound, txtInfoLastVisitedDay, txtInfoLastVisitedDate, txtInfoCommunicationDate, txtInfoCommunicationDay;
    /**
     * Static and public so it can be reached from outside this fragment. Its text is copied into
     * the header as the total quantity when saving, and it is set from the stored header when
     * today's completed capture is shown.
     */
    public static TextView totalQuantity;
    LinearLayout layoutLastVisited;
    CapturePhysicalStockListAdapter listAdapter;
    CapturePhysicalStockFilterAdapter filteraAapter;
    /**
     * currentDate is today's date in the database format and is the date written to, and queried
     * from, every capture table. retailerCode, userId, role and otp are read from preferences in
     * initView.
     */
    private String currentDate, retailerCode, role, activityId, fragmentId, userId, otp;
    public AlertDialog alert, alertNewStock;
    /**
     * Set when any saved item's physical stock text differs from its system stock. It is reset
     * when the view is built and when the user declines the mismatch dialog.
     */
    public static boolean isMismatch;
    /**
     * Read by the filter dialog's OK button: while true, the full list is shown instead of a
     * series subset. It starts true and this class never changes it.
     */
    public static boolean isEmptySelection = true;
    private boolean isDuplicateItem;
    /**
     * Headers of today's captures for this retailer that are already marked captured. A non-empty
     * list means the count is done, so fillList hides the editing controls and the back key leaves
     * without asking. fillList reads it without a null check, so getStockCapturedDetails must set
     * it before any list is drawn.
     */
    public static ArrayList<CapturePhysicalStockDTO> listMateri;
    /**
     * Loop counter for the save loop, held as a field rather than a local.
     */
    int index;
    public android.app.AlertDialog.Builder dialog ,dialogNewStock;
    private ArrayList<String> seriesList;
    private ArrayList<CapturePhysicalStockMaterialDTO> listMaterialCompleted;
    /**
     * Material master rows of the series last chosen in the add dialog. The model spinner maps its
     * position n to element n minus one, because position zero is the prompt entry.
     */
    private ArrayList<MaterialMasterDTO> listMaterialadd;
    ArrayList<RetailerStockMasterDTO> materialLists = null;
    /**
     * stockMaterialList is filled by generateMaterialStockList and, after that call, is the same
     * list object as allMaterialList. stockMaterialList1 is the adapter's array, taken when
     * Process is pressed.
     */
    ArrayList<CapturePhysicalStockMaterialDTO> stockMaterialList,stockMaterialList1;
    ArrayList<MaterialMasterDTO> stockMaterialseriesList = null;
    /**
     * Model last picked in the add dialog. It is a default instance until a model is chosen and is
     * not cleared when the dialog closes, so an earlier choice carries over to the next opening.
     */
    public MaterialMasterDTO materialMasterDTO =new MaterialMasterDTO();
    LinearLayout linearSearch, layoutNoRecords;
    private LinearLayout bottomAddLayout;
    ListView linearFilter;
    /**
     * Series ticked in the filter dialog. It is handed to the next filter adapter so earlier
     * choices show again, and it is replaced with that adapter's array when OK is pressed.
     */
    private ArrayList<String> filteredItem;
    LinearLayout linearFilterOk;
    SimpleDateFormat sdf2;
    private static final String TAG = "CapturePhysicalStockFragment";
    public static boolean isReadOnly;
    private Spinner spinnerSeries;
    private Spinner spinnerModelName;
    /**
     * Set true whenever this fragment builds its view. Because it is static, it stays true after
     * the fragment is gone.
     */
    public static boolean isStockCapture;

    private View view;


    PaperButton btnSaveAddNew,btnResetAddNew;


    /**
     * Constructor
     */
    public CapturePhysicalStockFragment() {

    }

    /**
     * Activity life cycle method is called when the Fragment is created.
     * It is called only one time
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and of its host activity are kept in fields.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }



    /**
     * This is the state when the fragment is visible on screen
     */
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode for requestFocus to take effect on a touch
        // screen. Once it has focus and this listener is attached, back key events reach onKey.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }
    /**
     * Activity life cycle method is called when the Fragment view is created.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources()
                .getString(R.string.stock_capture));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
             Utilities.setTrackingInfo("CapturePhysicalStockFragment", "");
        view = inflater.inflate(R.layout.fragment_capture_physical_stock, container, false);
        // context must be set before initView, because initView reads preferences, resources and
        // dates through it.
        context = getActivity();
        // initView also resets allMaterialList and drops any old adapter, so the first fillList
        // does not copy quantities from an adapter left over from an earlier view.
        initView();
        isStockCapture = true;
        isMismatch=false;
        // Relies on retailerCode and currentDate from initView. The section becomes visible only
        // when a capture is already marked done today.
        setLastVisitedLayout();
        //stock list
        readDataFromDatabase();
        // Chooses between the completed view and a fresh list, and sets listMateri, which fillList
        // reads.
        getStockCapturedDetails();

        // Add text change listener to edit search
        editSearch.addTextChangedListener(new TextWatcher() {
            // Searches allMaterialList rather than the rows on screen, so a search ignores any
            // series filter. Matching is a case-insensitive substring test on the material name,
            // using the trimmed input: typing " ab " matches a name "XAB 10". An empty box matches
            // every name because every string contains the empty string, so clearing the search
            // shows the whole list again. Nothing happens while allMaterialList is null or empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter your list from your input
                if(allMaterialList != null && !allMaterialList.isEmpty()) {
                    // A new result list is built on every keystroke. Its rows are the same objects
                    // held in allMaterialList.
                    tempList = new ArrayList<>();
                    for (int i = 0; i < allMaterialList.size(); i++) {
                        if (allMaterialList.get(i).getMaterialName().toLowerCase()
                                .contains(s.toString().toLowerCase().trim())) {
                            tempList.add(allMaterialList.get(i));
                        }
                    }

                    // On a match, fillList first copies the adapter's quantity list into
                    // allMaterialList and then shows only the matches.
                    if (tempList != null && tempList.size() > 0) {
                        fillList(tempList);
                        layoutNoRecords.setVisibility(View.GONE);
                        btnStockCaptureProcess.setVisibility(View.VISIBLE);
                        btnStockCaptureAddNew.setVisibility(View.VISIBLE);
                        bottomAddLayout.setVisibility(View.VISIBLE);

                    } else {
                        // With no match, the old adapter stays on the list while the no-records
                        // panel is shown and Process, Add New and the bottom bar are hidden, so
                        // nothing can be saved from an empty search.
                        layoutNoRecords.setVisibility(View.VISIBLE);
                        btnStockCaptureProcess.setVisibility(View.GONE);
                        btnStockCaptureAddNew.setVisibility(View.GONE);
                        bottomAddLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A new dialog and a new filter adapter are built on every tap. The adapter is fed the
        // series from the material master and the series ticked last time.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities
                        .setTrackingInfo("CapturePhysicalStockFragment", "Filter");
                dialog = new AlertDialog.Builder(context);
                View view = getActivity().getLayoutInflater().inflate(R.layout.alert_stock_capture_filter, null);
                linearFilter = (ListView) view.findViewById(R.id.linear_filter);
                textviewNorecordFound = (TextView) view.findViewById(R.id.text_view_no_record);
                // The series come from the material master loader. An empty result shows the
                // no-record text in place of the list.
                seriesList = filterseries();
                if (seriesList.isEmpty()) {
                     textviewNorecordFound.setVisibility(View.VISIBLE);
                    linearFilter.setVisibility(View.GONE);
                } else
                {
                    textviewNorecordFound.setVisibility(View.GONE);
                    linearFilter.setVisibility(View.VISIBLE);
                }
                // The previous selection is passed in so ticks persist between openings of the
                // dialog.
                filteraAapter = new CapturePhysicalStockFilterAdapter(context, android.R.layout.simple_list_item_1, seriesList, filteredItem);
                linearFilter.setAdapter(filteraAapter);
                dialog.setView(view);
                dialog.setCancelable(false);
                // The dialog is not cancelable, so OK is the only way out of it.
                dialog.setNeutralButton(getResources().getString(R.string.button_text_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                layoutNoRecords.setVisibility(View.GONE);
                                // Clearing the search fires the text watcher with an empty string,
                                // which redraws the full list first. The selection below then
                                // replaces it with the chosen subset.
                                editSearch.setText("");
                                // The adapter's array becomes the remembered selection that is
                                // used the next time the dialog opens.
                                filteredItem = filteraAapter.getArray();
                                if (filteredItem != null && filteredItem.size() > 0) {

                                    // While isEmptySelection is true, filterList is reset to the
                                    // full list. Otherwise setFilteredList builds the subset from
                                    // allMaterialList.
                                    if (isEmptySelection) {
                                        filterList = allMaterialList;
                                        // get complete unfiltered list
                                        fillList(allMaterialList);
                                    } else
                                        setFilteredList(filteredItem);
                                } else {
                                    // With no series ticked, the dialog is closed and the list
                                    // stays as the cleared search left it.
                                    dialog.cancel();
                                }

                            }
                        });
                // getButton returns a button only after the dialog has been shown, so the colour
                // is set after show.
                alert = dialog.show();
                alert.getButton(Dialog.BUTTON_NEUTRAL).setBackgroundColor(
                        getResources().getColor(R.color.dim_gray));

            }

        });
        // Button on click listener for stock capture process button
        btnStockCaptureProcess.setOnClickListener(new View.OnClickListener() {
            // Process: takes the adapter's rows and, after the user confirms, saves the whole
            // capture. Nothing happens when getArray returns null or an empty list. The rows saved
            // are exactly those returned by getArray.
            @Override
            public void onClick(View v) {
                Utilities
                        .setTrackingInfo("CapturePhysicalStockFragment", "Stock Capture Process");
                stockMaterialList1 = listAdapter.getArray();
                if (stockMaterialList1 != null && !stockMaterialList1.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater factory = getActivity().getLayoutInflater();
                    final View dialogView = factory.inflate(R.layout.alert_confirm_stock_save, null);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A new header is built for every confirmation. It starts with
                                    // offline "true" and captured "0", and stockCaptureRequest
                                    // marks it captured later.
                                    stockCaptureDTO = new CapturePhysicalStockDTO();
                                    stockCaptureDTO.setUserId(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                                    stockCaptureDTO.setRole(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                                    stockCaptureDTO.setDate(currentDate);
                                    stockCaptureDTO.setRetailerCode(retailerCode);
                                    stockCaptureDTO.setOffline("true");
                                    stockCaptureDTO.setTotalQuantity(totalQuantity.getText().toString());
                                    stockCaptureDTO.setIsCaptured("0");
                                    CapturePhysicalStockDataLoader stockDataLoader = new CapturePhysicalStockDataLoader(context);
                                    // The returned row id is the stock id that ties this header to
                                    // its material and IMEI rows, and it is stored in preferences
                                    // after the loop.
                                    long insert = stockDataLoader.insert(stockCaptureDTO, "capture_physical_stock");
                                    stockCaptureDTO.setId(String.valueOf(insert));

                                    Log.d(" ","Insert : "+insert);
                                    // For each row the order is: tag it with the stock id, look up
                                    // its system stock, write the material row, compare the two
                                    // stock texts, then write its IMEI rows. The system stock must
                                    // be set before insertmismactList, which computes the
                                    // difference from it.
                                    for (index = 0; index < stockMaterialList1.size(); index++) {
                                        CapturePhysicalStockMaterialDTO stockMaterialDTO = stockMaterialList1.get(index);
                                        stockMaterialDTO.setStockId(String.valueOf(insert));
                                        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(context);
                                        // The lookup is skipped when user id, role or material
                                        // code is empty, and the row keeps whatever system stock
                                        // it already held. Rows added through Add New hold "0".
                                        if (!stockCaptureDTO.getUserId().isEmpty() && !stockCaptureDTO.getRole().isEmpty() && !stockMaterialList1.get(index).getMaterialCode().isEmpty()) {
                                            stockMaterialDTO.setSystemstock(retailerStockMasterDataLoader.getCount(stockCaptureDTO.getUserId(), stockCaptureDTO.getRole(), stockMaterialList1.get(index).getMaterialCode(), stockCaptureDTO.getRetailerCode()));
                                        }

                                        CapturePhysicalStockMaterialDataLoader capturePhysicalStockMaterialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
                                        insertmismactList(stockMaterialDTO);
                                        // The two values are compared as text, ignoring case. Once
                                        // the flag is set it stays true for the rest of the loop.
                                        if (!stockMaterialDTO.getPhysicalstock().equalsIgnoreCase(stockMaterialDTO.getSystemstock())) {
                                            isMismatch=true;
                                        }
                                        // One IMEI row is written for each retailer stock master
                                        // entry of the material code, whatever quantity was
                                        // counted.
                                        insertIMEIList(stockMaterialDTO);
                                    }
                                    String stockid = String.valueOf(insert);
                                    // Later steps read the stock id from this preference, not from
                                    // the header object: the mismatch rollback, the request body
                                    // and both status updates.
                                    PreferenceUtils.setStringPreference(context,getResources().getString(R.string.stockid),stockid);
                                    //showing alert if stock capture mismatch found
                                    if (isMismatch == true) {
                                        // On a mismatch the records are already written. Yes opens
                                        // the mismatch list for the check list entry and leaves
                                        // the records in place. No deletes them so the user can
                                        // count again. This dialog does not send the capture
                                        // request.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        LayoutInflater factory = getActivity().getLayoutInflater();
                                        final View alertView = factory.inflate(R.layout.alert_confirm_exit, null);
                                        TextView textViewAlertTitle = (TextView) alertView.findViewById(R.id.textView_dialog_title);
                                        TextView textViewAlertContentLine1 = (TextView) alertView.findViewById(R.id.textView_alertContentline1);
                                        TextView textViewAlertContentLine2 = (TextView) alertView.findViewById(R.id.textView_alertContentline2);
                                        textViewAlertTitle.setText(getResources().getString(R.string.confirm));
                                        textViewAlertContentLine1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_mismatch_found1));
                                        textViewAlertContentLine2.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_mismatch_found2));
                                        builder.setView(alertView);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        try {
                                                            // If the fragment has no arguments, the resulting
                                                            // exception is caught and printed, and no screen is
                                                            // opened.
                                                            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable(
                                                                    "entity");
                                                            if (checkListLogDTO != null) {
                                                                Bundle bundle = new Bundle();
                                                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                                                CapturePhysicalStockMismatchListFragment captureStockMiss = new CapturePhysicalStockMismatchListFragment();
                                                                bundle.putSerializable("checkListData", checkListLogDTO);
                                                                captureStockMiss.setArguments(bundle);
                                                                fragmentTransaction.replace(R.id.content_frame, captureStockMiss);
                                                                // The transaction is added to the back stack, so
                                                                // back returns to this screen.
                                                                fragmentTransaction.addToBackStack(CapturePhysicalStockMismatchListFragment.class.getSimpleName());
                                                                fragmentTransaction.commit();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                        builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Cancels the dialog, then removes the header,
                                                        // material and IMEI rows under the saved stock id
                                                        // and clears that id, so the next Process starts
                                                        // from a clean state.
                                                        dialog.cancel();
                                                        String stockid1 = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.stockid));
                                                        deleteData(stockid1);
                                                        isMismatch = false;
                                                    }
                                                });
                                        builder.create().show();
                                    } else {
                                        // For the RO role, remember that this month's stock capture is done
                                        if (StringUtils.equals(role,context.getResources().getString(R.string.role_ro))) {
                                                    // Without a mismatch, the RO role gets two
                                                    // preferences for the current month. Calendar.MONTH
                                                    // is zero-based, hence the plus one. For retailer R1
                                                    // in the third month of year Y, the done key is
                                                    // "R1capturePhysicalStockDone" followed by Y and
                                                    // then "3". The capture date key has no retailer
                                                    // code, so it holds the date of the latest RO
                                                    // capture that month for any retailer.
                                                    Calendar cal = Calendar.getInstance();
                                                    int year = cal.get(Calendar.YEAR);
                                                    int month = cal.get(Calendar.MONTH) + 1;
                                                    String key = retailerCode + "capturePhysicalStockDone" + year + month;
                                                    PreferenceUtils.setStringPreference(context, key, "1");
                                                    String keyCaptureDate = "captureDate" + "capturePhysicalStockDone" + year + month;
                                                    PreferenceUtils.setStringPreference(context, keyCaptureDate, currentDate);
                                        }
                                        // Sends the capture or defers it, and in both cases marks
                                        // the header captured.
                                        stockCaptureRequest();
                                    }
                                }
                            });
                    // No closes the confirmation and nothing is written.
                    builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create().show();

                }
            }
        });

        //  Button on click listener for add new stock capture
        btnStockCaptureAddNew.setOnClickListener(new View.OnClickListener() {
            // Add New opens a dialog with a series spinner and a model spinner, both built from
            // the material master. Save adds the chosen model to the list unless its name is
            // already present.
            @Override
            public void onClick(View v) {
                Utilities
                        .setTrackingInfo("CapturePhysicalStockFragment", "Stock Capture Add New");

                // This local Dialog hides the builder field of the same name. Save dismisses it
                // after an add or a duplicate warning.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_add_new_stock);
                spinnerSeries = (Spinner) dialog.findViewById(R.id.spinner_series);
                spinnerModelName = (Spinner) dialog.findViewById(R.id.spinner_model);
                btnSaveAddNew = (PaperButton) dialog.findViewById(R.id.button_save);
                btnResetAddNew = (PaperButton) dialog.findViewById(R.id.button_reset);
                ArrayList<String> SeriesList = getSeries();
                // Any null entries are dropped before the adapter sees the list.
                SeriesList.removeAll(Collections.singleton(null));
                // Creating adapter for spinner
                ArrayAdapter <String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, SeriesList);

                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spinnerSeries.setAdapter(dataAdapter);

                //spinner to load model names based on the selected series
                spinnerSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Runs on each selection, including the first one the spinner reports after
                    // its adapter is set, so the model spinner is rebuilt for whichever series is
                    // shown, the prompt included. getModelName also replaces listMaterialadd as a
                    // side effect.
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int i, long id) {
                        String SeriesList = spinnerSeries.getSelectedItem().toString();
                        ArrayList<String> brands = getModelName(SeriesList);
                        brands.removeAll(Collections.singleton(null));
                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, brands);
                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        spinnerModelName.setAdapter(dataAdapter);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                //spinner for  model name
                spinnerModelName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
                        // Position zero is the model prompt and is ignored, so picking the prompt
                        // leaves the previous model in materialMasterDTO. Position n selects
                        // element n minus one.
                        if (position > 0 && !listMaterialadd.isEmpty()) {
                            materialMasterDTO = listMaterialadd.get(position - 1);
                        }
                        Log.d(TAG, "==>> " + materialMasterDTO);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                // Button reset  on click listener for stock capture add New pop up
                btnResetAddNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Utilities
                                .setTrackingInfo("CapturePhysicalStockFragment", "Reset Add New");
                        // Moving the series back to its prompt also triggers the series listener,
                        // which rebuilds the model spinner.
                        spinnerSeries.setSelection(0);
                        spinnerModelName.setSelection(0);
                    }
                });
                // Button save on click listener for stock capture add New pop up
                btnSaveAddNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utilities
                                .setTrackingInfo("CapturePhysicalStockFragment", "Save");
                        // The checks compare the spinner text with the select_series and
                        // select_model_name resources, while the prompts are the literal texts
                        // added in getSeries and getModelName. Those resources must hold the same
                        // text for a prompt to be rejected.
                        if (!spinnerSeries.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_series))) {
                            if (!spinnerModelName.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_model_name))) {
                                // The duplicate check uses the master item name and matches it
                                // exactly against the names already in allMaterialList.
                                isDuplicateItem = checkDuplicateItem(allMaterialList, materialMasterDTO.getItemName());
                                if (!isDuplicateItem) {
                                    Log.d(TAG, "==>> " + allMaterialList);
                                    // The new row takes its user, role, code and series from the
                                    // picked master row, the date and retailer from this screen,
                                    // and a system stock of "0".
                                    CapturePhysicalStockMaterialDTO stockMaterialDTO = new CapturePhysicalStockMaterialDTO();
                                    stockMaterialDTO.setUserId(materialMasterDTO.getUserId());
                                    stockMaterialDTO.setRole(materialMasterDTO.getRole());
                                    stockMaterialDTO.setDate(currentDate);
                                    stockMaterialDTO.setRetailerCode(retailerCode);
                                    stockMaterialDTO.setMaterialCode(materialMasterDTO.getItemCode());
                                    stockMaterialDTO.setMaterialName(materialMasterDTO.getItemName());
                                    stockMaterialDTO.setSeries(materialMasterDTO.getSeries());
                                    stockMaterialDTO.setSystemstock("0");
                                    // The series and name taken from the master row are then
                                    // overwritten with the spinner texts.
                                    stockMaterialDTO.setSeries(spinnerSeries.getSelectedItem().toString());
                                    stockMaterialDTO.setMaterialName(spinnerModelName.getSelectedItem().toString());
                                    allMaterialList.add(stockMaterialDTO);
                                    Log.d(TAG, "==>> " + allMaterialList);
                                    // Every row in the full list whose physical stock is "0" is
                                    // set to blank.
                                    for(CapturePhysicalStockMaterialDTO dto:allMaterialList){
                                        if(dto.getPhysicalstock().equals("0")){
                                            dto.setPhysicalstock("");
                                        }
                                    }
                                    // Redraws the whole list, so any search or series filter on
                                    // screen is dropped.
                                    fillList(allMaterialList);
                                } else {
                                    Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.duplicate_item_not_allowed));
                                }
                                // The dialog closes after an add and after a duplicate warning. A
                                // missing series or model keeps it open and shows a toast.
                                dialog.dismiss();
                            } else {
                                Utilities.showShortToast(context, context.getResources().getString(R.string.select_model_name));
                            }
                        } else {
                            Utilities.showShortToast(context, context.getResources().getString(R.string.select_series));
                        }
                    }
                });
                dialog.show();
            }

        });
        // The same back handling applies while the search box holds focus.
        editSearch.setOnKeyListener(this);
        return view;
    }

    /**
     * <p>Loads the stock already captured today for the retailer, or the retailer's stock list if none.<br>
     */
    private void getStockCapturedDetails() {

        // The lists are fresh on each load. generateMaterialStockList appends to
        // stockMaterialList, so it must start empty.
        stockMaterialList = new ArrayList<>();
        stockMaterialList1 = new ArrayList<>();
        filteredItem = new ArrayList<>();

        //get details from capture physical stock table
        CapturePhysicalStockDataLoader captureData_dao = new CapturePhysicalStockDataLoader(getActivity());
        CapturePhysicalStockMaterialDataLoader capturePhysicalStockMaterialDataLoader ;
        // Only headers already marked captured for this retailer today count as done. Headers
        // written but not yet captured are ignored here.
        listMateri  = captureData_dao.read("retailer_code = ?  AND date = ? AND is_captured = ?",
                new String[]{this.retailerCode, currentDate, "1"}, null, null, null);
        if (listMateri != null && !listMateri.isEmpty()) {
            CapturePhysicalStockDTO stockCaptureDTO=listMateri.get(0);
            // A completed capture is shown from its first header: the stored total and the
            // material rows under that header's id. fillList hides the editing controls because
            // listMateri is not empty.
            totalQuantity.setText(stockCaptureDTO.getTotalQuantity());
            //Get details from capture physical stock material if exists
            capturePhysicalStockMaterialDataLoader=new CapturePhysicalStockMaterialDataLoader(getActivity());
            listMaterialCompleted= capturePhysicalStockMaterialDataLoader .read("stock_id = ? "
                    ,new String[]{stockCaptureDTO.getId()},null,null,null);
            // allMaterialList takes the stored rows even when the read returns null or nothing; in
            // that case no list is drawn.
            allMaterialList=listMaterialCompleted;
            if (listMaterialCompleted != null && !listMaterialCompleted.isEmpty()) {
                fillList(listMaterialCompleted);
            }
        } else {
            // With no completed capture today, the list is built from the retailer stock master.
            getStockDetails();
        }
    }

    /**
     * <p>get series name  from table.<br>
     *
     * @return SeriesList.
     */
    private ArrayList<String> getSeries() {
        ArrayList<String> SeriesList = new ArrayList<>();
        ArrayList<MaterialMasterDTO> stockMaterialseriesList;
        MaterialMasterDataLoader materialMasterDataLoader = new MaterialMasterDataLoader(getActivity());
        // Reads master rows of main category "Mobile" ordered by series. The result starts with
        // the prompt "Select Series", followed by the non-empty series of each row in that order,
        // one entry per row. When the read returns null, the list is empty and has no prompt.
        stockMaterialseriesList = materialMasterDataLoader.read("itemMainCategory = ? ",
                new String[]{"Mobile"}, "series", null, null);

        if (stockMaterialseriesList != null) {
            SeriesList.clear();
            SeriesList.add("Select Series");
            for (MaterialMasterDTO materialMasterDTO : stockMaterialseriesList) {
                if (materialMasterDTO != null && materialMasterDTO.getSeries() != null
                        && !materialMasterDTO.getSeries().isEmpty()) {
                    SeriesList.add(materialMasterDTO.getSeries());
                }
            }
        }
        return SeriesList;
    }

    /**
     * <p>get model names from table based on Series.<br>
     *
     * @param SeriesList
     * @return brandList.
     */
    private ArrayList<String> getModelName(String SeriesList) {
        MaterialMasterDataLoader materialMasterDataLoader;
        materialMasterDataLoader = new MaterialMasterDataLoader(getActivity());
        // Reads the model names of the given series in category "Mobile", ordered by item name,
        // after a "Select Model Name" prompt. When the read returns null, the list is empty.
        String SearchTerm = "itemMainCategory = ? AND series = ? ";
        String[] bindArgs = new String[]{"Mobile", SeriesList};
        String sortOrder = "itemName";
        // listMaterialadd is replaced on every call, and the model spinner indexes into it.
        listMaterialadd = null;
        ArrayList<String> brandList = new ArrayList<>();
        listMaterialadd = materialMasterDataLoader.read(SearchTerm, bindArgs, sortOrder, null, null);
        if (listMaterialadd != null) {
            brandList.clear();
            brandList.add("Select Model Name");
            for (MaterialMasterDTO materialMasterDTO : listMaterialadd) {
                if (materialMasterDTO != null && materialMasterDTO.getItemName() != null
                        && !materialMasterDTO.getItemName().isEmpty()) {
                    brandList.add(materialMasterDTO.getItemName());
                }
            }
        }
        return brandList;
    }

    /**
     * <p> Initializing Components/Widgets in Layout.<br>
     *
     * @return Nothing.
     */
    private void initView() {
        // Binds the header, search, list and button views, reads user data from preferences and
        // shows today's day and date.
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_phy_stock_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_phy_stock_date);
        txtInfoLastVisitedDate = (TextView) view.findViewById(R.id.text_info_last_visited_date);
        txtInfoLastVisitedDay = (TextView) view.findViewById(R.id.text_info_last_visited_day);
        bottomAddLayout = (LinearLayout) view.findViewById(R.id.linear_layout_add_process_button);

        editSearch = (EditText) view.findViewById(R.id.edit_search);
        totalQuantity = (TextView) view.findViewById(R.id.total_quantity);
        linearSearch = (LinearLayout) view.findViewById(R.id.linear_search);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records);
        layoutLastVisited = (LinearLayout) view.findViewById(R.id.last_visited_layout);
        // This database-format date is used in every query and insert on this screen; the UI date
        // below is only displayed.
        currentDate = DateTimeParser.currentDbDateNoTime(context);
        try {
            // A missing retailer code only shows a toast; loading continues with a null code.
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // Sent with the capture request.
        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));
        stockList = (ListView) view.findViewById(R.id.stock_list);
        // Scroll state changes go to onScrollStateChanged.
        stockList.setOnScrollListener(this);
        imgFilter = (ImageView) view.findViewById(R.id.image_filter);
        btnStockCaptureAddNew = (PaperButton) view.findViewById(R.id.btn_stock_capture_add_new);
        btnStockCaptureProcess = (PaperButton) view.findViewById(R.id.btn_stock_capture_process);
        // Day name in the device's default locale.
        String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String uiDate = DateTimeParser.currentUiDateNoTime(context);
        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(uiDate);
        // Must run before any list is built so that no earlier adapter or list is reused.
        clearPrevData();

    }

    /**
     * <p> Copies the physical stock saved earlier today for this retailer onto the current material list,
     * then deletes the saved records.<br>
     *
     */
    private void propulatedData() {
        CapturePhysicalStockDataLoader capturePhysicalStockDataLoader = new CapturePhysicalStockDataLoader(context);
        CapturePhysicalStockMaterialDataLoader materialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
        CapturePhysicalStockMaterialDataLoader stockMaterialDataLoaderHistory = new CapturePhysicalStockMaterialDataLoader(context);

        // Reads the material rows stored for this retailer and today's date.
        ArrayList<CapturePhysicalStockMaterialDTO> historyList = materialDataLoader.read("ratailer_code = ? AND date = ?",
                new String[]{retailerCode, currentDate}, null, null, null);
        // Restoring runs only when such rows exist and a stock id is still saved from an earlier
        // Process. After copying, the records under that id are deleted, so they are restored once
        // and written again at the next Process.
        String stockid=  PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.stockid));
        if(!historyList.isEmpty() && !stockid.isEmpty()) {
            for (CapturePhysicalStockMaterialDTO dto : historyList) {
                for (CapturePhysicalStockMaterialDTO materialDTO : allMaterialList) {
                    // Rows are matched by material name. A stored row named M1 with "4" sets M1's
                    // count to 4 on the new list; a stored "0" leaves it blank.
                    if (dto.getMaterialName().equals(materialDTO.getMaterialName())) {
                        if(! dto.getPhysicalstock().equals("0")){
                            materialDTO.setPhysicalstock(dto.getPhysicalstock());
                        }else {
                            materialDTO.setPhysicalstock("");
                        }
                    }
                }
            }
            //After populating the saved data to the current data delete the saved data
            deleteData(stockid);

        }

    }
    //Deletes the stock, material and IMEI records of the given stock id and clears the saved stock id
    private void deleteData(String stockid) {
        // Removes one capture completely: the header, its material rows and its IMEI rows.
        CapturePhysicalStockDataLoader capturePhysicalStockDataLoader = new CapturePhysicalStockDataLoader(context);
        CapturePhysicalStockMaterialDataLoader materialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
        CapturePhysicalStockIMEIDataLoader imeiDataLoader = new CapturePhysicalStockIMEIDataLoader(context);

        // The same id selects the header by its id and the child rows by their stock_id.
        String[] bindArgsForDelete = new String[]{stockid};

        capturePhysicalStockDataLoader.delete("capture_physical_stock",
                "id = ? ", bindArgsForDelete);

        materialDataLoader.delete("capture_physical_stock_material",
                "stock_id = ? ", bindArgsForDelete);

        imeiDataLoader.delete("capture_physical_stock_imei",
                "stock_id = ? ", bindArgsForDelete);
        // An empty string is stored rather than null, so callers that read the id back check for
        // emptiness.
        PreferenceUtils.setStringPreference(context,getActivity().getResources().getString(R.string.stockid),"");
    }

    /**
     * <p> reset the material list and the list adapter.<br>
     *
     */
    private void clearPrevData() {
        // Starts the working list empty.
        allMaterialList = new ArrayList<>();
        // With no adapter, the next fillList keeps allMaterialList as it is instead of taking the
        // adapter's quantity list.
        listAdapter = null;
    }

    /**
     * <p> Insert the IMEI records of the material to database.<br>
     *
     */
    private void insertIMEIList(CapturePhysicalStockMaterialDTO physicalStockMaterialDTO) {
        // Writes one IMEI row for each stock master entry of this material and retailer, using
        // imei1, with execution type "NA", checked "false", offline "true" and the material's
        // stock id.
        ArrayList<RetailerStockMasterDTO> imeList = getIMEIList(physicalStockMaterialDTO.getMaterialCode(), physicalStockMaterialDTO.getRetailerCode());
        if (imeList != null && imeList.size() > 0 && !imeList.isEmpty()) {
            for (RetailerStockMasterDTO stockMasterDTO : imeList) {
                CapturePhysicalStockIMEIDTO captureStockIMEI = new CapturePhysicalStockIMEIDTO();
                captureStockIMEI.setUserId(physicalStockMaterialDTO.getUserId());
                captureStockIMEI.setRole(physicalStockMaterialDTO.getRole());
                captureStockIMEI.setRetailerCode(physicalStockMaterialDTO.getRetailerCode());
                captureStockIMEI.setMaterialCode(physicalStockMaterialDTO.getMaterialCode());
                captureStockIMEI.setMaterialName(physicalStockMaterialDTO.getMaterialName());
                captureStockIMEI.setExectionType("NA");
                captureStockIMEI.setImei(stockMasterDTO.getImei1());
                captureStockIMEI.setDate(currentDate);
                captureStockIMEI.setStockId(physicalStockMaterialDTO.getStockId());
                captureStockIMEI.setOffline("true");
                captureStockIMEI.setIsChecked("false");
                CapturePhysicalStockIMEIDataLoader stockIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(context);
                // A failed insert is printed and the loop moves on to the next IMEI.
                try {
                    long id = stockIMEIDataLoader.insert(captureStockIMEI, "capture_physical_stock_imei");
                    Log.d(" ","stockCaptureimeiid Insert id: "+id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * <p>get IMEI data from RetailerStockMaster table.<br>
     *
     * @return ArrayList<RetailerStockMasterDTO>.
     */
    private ArrayList<RetailerStockMasterDTO> getIMEIList(String itemCode, String rtl_code) {
        // Reads all stock master rows with this item code and retailer code, with no sort and no
        // grouping.
        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(getActivity());
        String SearchTermTW = "itemCode = ? AND retailer_code = ? ";
        String[] bindArgsTW = new String[]{itemCode, rtl_code};
        String sortBy = null;
        String groupBy = null;
        ArrayList<RetailerStockMasterDTO> listReatilerDataTW = null;
        // The read result is returned as is; insertIMEIList checks it for null and emptiness.
        listReatilerDataTW = retailerStockMasterDataLoader.read(SearchTermTW, bindArgsTW, sortBy, null, groupBy);
        return listReatilerDataTW;

    }
    /**
     * Writes a copy of the row to the material table, not the row itself, together with its
     * difference from system stock.
     */
    private void insertmismactList(CapturePhysicalStockMaterialDTO physicalStockMaterialDTO) {
        CapturePhysicalStockMaterialDTO captureStockMaterialDTO = new CapturePhysicalStockMaterialDTO();
        captureStockMaterialDTO.setUserId(physicalStockMaterialDTO.getUserId());
        captureStockMaterialDTO.setRole(physicalStockMaterialDTO.getRole());
        captureStockMaterialDTO.setDate(physicalStockMaterialDTO.getDate());
        captureStockMaterialDTO.setRetailerCode(physicalStockMaterialDTO.getRetailerCode());
        captureStockMaterialDTO.setMaterialCode(physicalStockMaterialDTO.getMaterialCode());
        captureStockMaterialDTO.setMaterialName(physicalStockMaterialDTO.getMaterialName());
        captureStockMaterialDTO.setSeries(physicalStockMaterialDTO.getSeries());
        captureStockMaterialDTO.setPhysicalstock(physicalStockMaterialDTO.getPhysicalstock());
        captureStockMaterialDTO.setSystemstock(physicalStockMaterialDTO.getSystemstock());
        // Both stock texts must parse as integers. The parse is outside the try, so a
        // NumberFormatException goes up to the Process handler.
        int physicalStock=Integer.parseInt(physicalStockMaterialDTO.getPhysicalstock());
        int systemStock=Integer.parseInt(physicalStockMaterialDTO.getSystemstock());
        // The difference is physical minus system, with a sign: 7 and 5 give "+2", 3 and 5 give
        // "-2", and equal values give "0".
        if(physicalStock!=systemStock){
            int qty= physicalStock-systemStock;
            if(qty>0){
                captureStockMaterialDTO.setDifference("+"+qty);
            }else if(qty<0){
                captureStockMaterialDTO.setDifference("" + qty);
            }
        }else{
            captureStockMaterialDTO.setDifference("0");
        }
        // Every new material row starts with validate "0" and offline "true".
        captureStockMaterialDTO.setValidate("0");
        captureStockMaterialDTO.setStockId(physicalStockMaterialDTO.getStockId());
        captureStockMaterialDTO.setOffline("true");
        CapturePhysicalStockMaterialDataLoader physicalStockMaterialDataLoader=new CapturePhysicalStockMaterialDataLoader(getActivity());

        // Insert failures are printed and the row is skipped.
        try {
            long id=physicalStockMaterialDataLoader.insert(captureStockMaterialDTO,"capture_physical_stock_material");
            Log.d(" ","stockcapturemateriaid Insert id: "+id);
            Log.d(" ","stockCaptureMaterialDTO -->>>>>> "+captureStockMaterialDTO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * <p>get Retailer data from RetailerStockMaster table.<br>
     *
     * @return ArrayList<RetailerStockMasterDTO>.
     */
    private ArrayList<RetailerStockMasterDTO> readMaterial() {

        //read retailstock materials
        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(getActivity());
        // Reads retailer stock master rows of category "Mobile" for this user and retailer, with
        // itemName passed as both the sort and the grouping argument.
        String searchTerm = "itemMainCategory = ? AND userid = ? AND retailer_code = ?";
        String[] bindArgs = new String[]{"Mobile", userId, retailerCode};

        String sortBy = "itemName";
        ArrayList<RetailerStockMasterDTO> listReatilerData = retailerStockMasterDataLoader.read(searchTerm, bindArgs, sortBy, null, "itemName");
        // These two log calls read the whole table twice more and only write to the log.
        Log.d(TAG,"----- >>> "+retailerStockMasterDataLoader.read().toString());
        Log.d(TAG,"Retailer Stock Master Data - - > > "+ retailerStockMasterDataLoader.read(null,null,null,null,"itemName"));

        // Each row gets its suggested quantity from the suggested-details table, stored as text.
        StockSuggestedDetailsDataLoader stockSuggestedDetailsDataLoader = new StockSuggestedDetailsDataLoader(getActivity());
        if (listReatilerData != null && listReatilerData.size() > 0 && !listReatilerData.isEmpty()) {
            for (RetailerStockMasterDTO stockMasterDTO : listReatilerData) {

                stockMasterDTO.setSuggestedQuantity(String.valueOf(stockSuggestedDetailsDataLoader.getSuggestedQuantity(stockMasterDTO.getItemCode())));

            }
        }
        // The final order comes from the DTO's suggested quantity comparator and replaces the
        // item-name order.
        Collections.sort(listReatilerData, RetailerStockMasterDTO.SuggestedQuantityComparator);
        return listReatilerData;
    }


    /**
     * <p> capture stock details for the particular retailer.<br>
     */
    private void getStockDetails() {
        // Builds the fresh list from the retailer stock master and sets which controls are
        // visible.
        materialLists = null;
        materialLists = readMaterial();
        if (materialLists != null && !materialLists.isEmpty()) {
            linearSearch.setVisibility(View.VISIBLE);
            btnStockCaptureProcess.setVisibility(View.VISIBLE);
            btnStockCaptureAddNew.setVisibility(View.VISIBLE);
            bottomAddLayout.setVisibility(View.VISIBLE);
            imgFilter.setVisibility(View.VISIBLE);
            // generateMaterialStockList returns stockMaterialList itself, so from here on
            // allMaterialList and stockMaterialList are one list.
            allMaterialList = generateMaterialStockList(materialLists);
            // Counts from an unfinished earlier capture are copied onto that shared list before it
            // is drawn.
            propulatedData();
        } else {
            // With no stock master rows, the no-records panel is shown but Add New stays, so items
            // can still be added by hand.
            layoutNoRecords.setVisibility(View.VISIBLE);
            bottomAddLayout.setVisibility(View.VISIBLE);
            btnStockCaptureProcess.setVisibility(View.GONE);
            btnStockCaptureAddNew.setVisibility(View.VISIBLE);
            imgFilter.setVisibility(View.VISIBLE);

        }

        // Draws stockMaterialList even when it is empty, and makes it the current filter result.
        fillList(stockMaterialList);
        filterList = stockMaterialList;
    }

    /**
     * <p> Generate StockCapture data fill in the ListView.<br>
     *
     * @param stockMaterialList
     * @return Nothing.
     */
    private void fillList(ArrayList<CapturePhysicalStockMaterialDTO> stockMaterialList) {
        // Before the adapter is replaced, allMaterialList takes the current adapter's quantity
        // list, and that list is then given to the new adapter.
        if (listAdapter != null){
            allMaterialList =listAdapter.getQuantityArray();
        }

        // There are rows to show, so every editing and search control is visible.
        if (!stockMaterialList.isEmpty() && stockMaterialList != null) {
            layoutNoRecords.setVisibility(View.GONE);
            btnStockCaptureProcess.setVisibility(View.VISIBLE);
            btnStockCaptureAddNew.setVisibility(View.VISIBLE);
            bottomAddLayout.setVisibility(View.VISIBLE);
            imgFilter.setVisibility(View.VISIBLE);
            editSearch.setVisibility(View.VISIBLE);
            linearSearch.setVisibility(View.VISIBLE);
        } else {
            // With nothing to show, Process stays visible only while allMaterialList still has
            // items, for example when a search or filter matched nothing.
            layoutNoRecords.setVisibility(View.VISIBLE);
            bottomAddLayout.setVisibility(View.VISIBLE);
            btnStockCaptureProcess.setVisibility(View.GONE);
            btnStockCaptureAddNew.setVisibility(View.VISIBLE);
            if(allMaterialList != null && !allMaterialList.isEmpty()) {
                btnStockCaptureProcess.setVisibility(View.VISIBLE);
                editSearch.setVisibility(View.VISIBLE);
                bottomAddLayout.setVisibility(View.VISIBLE);
                linearSearch.setVisibility(View.VISIBLE);
                btnStockCaptureAddNew.setVisibility(View.VISIBLE);
                bottomAddLayout.setVisibility(View.VISIBLE);

            }
        }
        // A capture already completed today overrides the settings above: Process, Add New, the
        // bottom bar and the filter are hidden, and bottom padding is added to the list.
        if(!listMateri.isEmpty() && listMateri !=null && listMateri.size()>0){
            btnStockCaptureProcess.setVisibility(View.GONE);
            btnStockCaptureAddNew.setVisibility(View.GONE);
            bottomAddLayout.setVisibility(View.GONE);
            stockList.setPadding(0,0,0,20);
            imgFilter.setVisibility(View.GONE);

        }
        // The adapter gets both the rows to show and the full list.
        listAdapter = new CapturePhysicalStockListAdapter(getActivity(), R.layout.fragment_capture_physical_stock_row, stockMaterialList,allMaterialList);
        stockList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * <p> generate capture physical stock material list<br>
     *
     * @param materialLists
     * @return the stock material list.
     */
    private ArrayList<CapturePhysicalStockMaterialDTO> generateMaterialStockList(ArrayList<RetailerStockMasterDTO> materialLists) {


        // Creates one material row for each stock master entry, with its user, role, code, name
        // and series, today's date and this screen's retailer code. The stock fields are left
        // unset.
        for (RetailerStockMasterDTO materialList : materialLists) {
            CapturePhysicalStockMaterialDTO stockMaterialDTO = new CapturePhysicalStockMaterialDTO();
            stockMaterialDTO.setUserId(materialList.getUserId());
            stockMaterialDTO.setRole(materialList.getRole());
            stockMaterialDTO.setDate(currentDate);
            stockMaterialDTO.setMaterialCode(materialList.getItemCode());
            stockMaterialDTO.setMaterialName(materialList.getItemName());
            stockMaterialDTO.setSeries(materialList.getSeries());
            stockMaterialDTO.setRetailerCode(this.retailerCode);
            // Rows are appended to the stockMaterialList field, and that same list is returned.
            stockMaterialList.add(stockMaterialDTO);
        }
        return stockMaterialList;
    }

    /**
     * <p> Retrieving distinct material series from materials table.<br>
     *
     * @return series string contains all distinct series in material table.
     */
    private ArrayList<String> filterseries() {
        // Returns the series list straight from the material master loader.
        MaterialMasterDataLoader materialMasterDataLoader = new MaterialMasterDataLoader(getActivity());
        ArrayList<String> getSeries = materialMasterDataLoader.getSeriesStock();
        return getSeries;

    }

    /**
     * <p> filtering capture stocks based on series filtered.<br>
     *
     * @param filteredItem
     */
    private void setFilteredList(ArrayList<String> filteredItem) {
        // A new list is built on each call, and the loop runs over the selected series in order,
        // so rows are grouped by selection order: picking B and then A lists all B rows before all
        // A rows.
        filterList = new ArrayList<>();
        for (String item : filteredItem) {
            for (CapturePhysicalStockMaterialDTO allItems : allMaterialList) {
                // Series names are matched ignoring case, and StringUtils treats null values
                // without throwing.
                if (StringUtils.equalsIgnoreCase(allItems.getSeries(), item)) {
                    filterList.add(allItems);
                }
            }
        }
        fillList(filterList);
    }



    /**
     * <p> getting last stock capture date based on user and retailer code from stock capture table<br>
     *
     * @param userid
     * @param retailerCode
     * @return uiLastDate String resturning the result .
     */
    public String getLastDate(String userid, String retailerCode) {
        // The query is limited to today's date despite the method's name, so it returns today's
        // date when this user has a captured header for the retailer today, and an empty string
        // otherwise.
        CapturePhysicalStockDataLoader sDataLoader = new CapturePhysicalStockDataLoader(getActivity());
        String searchTerm = "user_id = ? AND retailer_code = ? AND is_captured = ? AND date = ? ";

        String[] bindArgs = new String[]{userid, retailerCode, "1", this.currentDate};
        String lastDate = "";
        ArrayList<CapturePhysicalStockDTO> listCapture = sDataLoader.read(searchTerm, bindArgs, null, null, "date");
        if (listCapture != null && !listCapture.isEmpty()) {
            // The date of the last row is taken; every row matched here carries today's date.
            lastDate = listCapture.get(listCapture.size() - 1).getDate();
        }
        return lastDate;
    }

    /**
     * <p> setting last visited date into ui<br>
     *
     * @return nothing
     */
    public void setLastVisitedLayout() {
        // This local userId is read again from preferences and hides the field of the same name.
        String userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        String lastVstd = getLastDate(userId, this.retailerCode);
        // An empty value means no capture today, and the section is hidden.
        if (lastVstd.toString().isEmpty()) {
            layoutLastVisited.setVisibility(View.GONE);
        } else {
            try {
                layoutLastVisited.setVisibility(View.VISIBLE);
                String mUiLastVstd = DateTimeParser.uiDateNoTimeFormat(context, lastVstd);
                String mUilastVstDay = DateTimeParser.mUIDay(context, lastVstd);
                txtInfoLastVisitedDate.setText(mUiLastVstd);
                txtInfoLastVisitedDay.setText(mUilastVstDay);
            } catch (Exception e) {
                // Formatting errors are logged and the section stays visible.
                Log.e("TAG", e.getMessage());
            }
        }
    }

    /**
     * <p> checking  duplicate existing item .
     *
     * @param completeMaterialList ,materialName
     * @return boolean if item is duplicate return true .
     */

    private boolean checkDuplicateItem(ArrayList<CapturePhysicalStockMaterialDTO> completeMaterialList, String materialName) {

        // An exact, case-sensitive name match through List.contains decides the result; an empty
        // list gives false.
        boolean duplicateitem;
        ArrayList<String> materaillist = new ArrayList<>();
        if (!completeMaterialList.isEmpty()) {
            for (CapturePhysicalStockMaterialDTO materaialNameItem : completeMaterialList) {
                materaillist.add(materaialNameItem.getMaterialName());
            }
        }
        if (materaillist.contains(materialName)) {
            duplicateitem = true;
        } else {
            duplicateitem = false;
        }
        return duplicateitem;
    }


    /**
     * <p>marks the check list entry completed, then posts the captured stock when online
     * or keeps it for later when offline.
     */
    private void stockCaptureRequest() {
        // Marks the check list entry from the arguments as completed through a new
        // CheckListFragment instance. Missing arguments or a failure are caught and printed, and
        // the capture goes on.
        try {
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable("entity");

            if (checkListLogDTO != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(checkListLogDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When online, the capture is sent and the header is marked captured.
        if (NetworkUtil.isConnected(getActivity())) {
            try {
                // The request runs asynchronously, so the lines after it run at once, before any
                // response arrives.
                postStockCaptureRequest();
                // The id is read before the callback can clear it, so the header marked captured
                // is the one just saved.
                String stockid = PreferenceUtils.getStringPreference(
                        getActivity(),
                        getActivity().getResources()
                                .getString(R.string.stockid));
                // An empty id passes this check, and changesisCapturedStatus ignores it.
                if (this.retailerCode != null && stockid != null)
                    changesisCapturedStatus(this.retailerCode, stockid);
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        } else {
            // When offline, nothing is sent. OK marks the header captured, leaves its offline flag
            // as stored and returns to the previous screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            builder.setMessage(getResources().getString(R.string.offline_stock_capture_msg));
            builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String stockid = PreferenceUtils.getStringPreference(
                                    getActivity(),
                                    getActivity().getResources()
                                            .getString(R.string.stockid));
                            // The status change and the return to the previous screen happen only
                            // when the retailer code and the stock id are non-null.
                            if (retailerCode != null && stockid != null) {
                                changesisCapturedStatus(retailerCode, stockid);
                                ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    });
            builder.show();
        }
    }

    /**
     * <p>posting the captured stock to the server<br>
     */
    private void postStockCaptureRequest() {

        // The parameters are built once, here, and kept in the field that the callback reads.
        params = getStockCapturedJson();
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("", "onSuccess  " + result);
                if (result != null) {
                    try {
                        JSONObject jsonObjectResponse = new JSONObject(result);
                        // The status and message keys come from resources. A missing key throws
                        // JSONException, which is logged, and nothing is shown.
                        String status = jsonObjectResponse.getString(context.getResources().getString(R.string.response_status));
                        String msg = jsonObjectResponse.getString(context.getResources().getString(R.string.response_msg));
                        // A message that is null or contains "null" is replaced with a default
                        // success text.
                        if (msg == null || msg.contains("null")) {
                            msg = "Stock has been successfully captured";
                        }
                        // For a false status, the records get the response_status_false value
                        // through changeOfflineStatus, the stock id is cleared, and the server
                        // message is shown; OK returns to the previous screen.
                        if (status.equalsIgnoreCase(getActivity().getResources()
                                .getString(R.string.response_status_false))) {
                            // The key is read as the literal "retailerCode", while it was stored
                            // under the retailer_code resource, so that resource must hold the
                            // same text for the status change to run.
                            String retailerCode = params.get("retailerCode");
                            String stockid = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.stockid));
                            if (retailerCode != null && stockid != null)
                                changeOfflineStatus(retailerCode, getResources().getString(R.string.response_status_false), stockid);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("");
                            builder.setCancelable(false);
                            builder.setMessage(msg);
                            builder.setPositiveButton(
                                    getActivity().getResources().getString(R.string.button_text_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        }
                                    });
                            builder.show();
                        } else if (status.equalsIgnoreCase(getActivity()
                                .getResources().getString(R.string.response_status_true))) {
                            // A true status takes the same steps as a false one, including the
                            // same response_status_false value. A status matching neither shows
                            // nothing.
                            String retailerCode = params.get("retailerCode");
                            String stockid = PreferenceUtils.getStringPreference(
                                    getActivity(),
                                    getActivity().getResources()
                                            .getString(R.string.stockid));
                            if (retailerCode != null && stockid != null)
                                changeOfflineStatus(retailerCode, getResources().getString(R.string.response_status_false), stockid);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("");
                            builder.setCancelable(false);
                            builder.setMessage(msg);
                            builder.setPositiveButton(
                                    getResources().getString(R.string.button_text_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        }
                                    });
                            builder.show();
                        }
                    } catch (JSONException e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }

            // On a network error the records keep offline "true" and the stock id stays saved. The
            // user sees the offline message and returns to the previous screen.
            @Override
            public void onError(int error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("");
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.offline_stock_capture_msg));
                builder.setPositiveButton(
                        getResources().getString(R.string.button_text_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        });
                builder.show();

            }
        };
        // Sends params with basic headers while a progress message is shown.
        HttpRequestTaskWithProgressBarAndHeaders httpTask = new HttpRequestTaskWithProgressBarAndHeaders(
                getActivity(),
                callback,
                getResources().getString(R.string.progress_bar_msg),
                params,
                HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The base URL and the path are trimmed before they are joined, so whitespace in either
        // resource is kept out of the URL.
        String url = getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_capture_physical_stock)
                .trim();
        Log.d("Stock Capture url", "" + url);
        // The task runs on the thread pool executor, so it is not queued behind other AsyncTasks
        // on the serial executor.
        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * <h2>building the request parameters for the captured physical stock</h2>
     *
     * @return request parameters to support network callbacks.
     */
    private HashMap<String, String> getStockCapturedJson() {
        // Every key except stockOutput comes from a string resource.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(getResources().getString(R.string.user_id), userId);
        parameters.put(getResources().getString(R.string.user_role), role);
        parameters.put(getResources().getString(R.string.user_otp), otp);
        parameters.put(getResources().getString(R.string.retailer_code), this.retailerCode);
        parameters.put(getResources().getString(R.string.date), this.currentDate);
        // IMEI rows are read only when a stock id is saved, and only for that id and today's date.
        ArrayList<CapturePhysicalStockIMEIDTO> stockIMEIs = null;
        CapturePhysicalStockIMEIDataLoader stockIMEIDataLoader;
        String stockid= PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.stockid));
        if (stockid != null && !StringUtils.isEmpty(stockid) ) {

            stockIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(getActivity());
            String topNwSearchTerm = "stock_id = ? AND date = ? ";
            String[] topnwBindArgs = new String[]{stockid, this.currentDate};
            stockIMEIs = stockIMEIDataLoader.read(
                    topNwSearchTerm, topnwBindArgs, null, null, null);
        }
        // stockOutput is an empty string when there is no stock id or no IMEI rows. If
        // serialization fails, the key is left out of the map.
        String st_json="";
        try {
            if (stockIMEIs != null && !stockIMEIs.isEmpty()) {
                st_json = writeData(stockIMEIs);
            }
            parameters.put("stockOutput", st_json);
        } catch (JsonProcessingException e) {
            Log.e("TAG", e.getMessage());
        }
        return parameters;
    }

    /**
     * <p>serializing the captured IMEI list to JSON.<br>
     *
     * @param list.
     * @return st_json object to support network callbacks.
     */
    public static String writeData(ArrayList<CapturePhysicalStockIMEIDTO> list) throws JsonProcessingException {
        // Jackson writes the list as a JSON array of the DTOs' properties, and a new mapper is
        // created for each call.
        String st_json = new ObjectMapper().writeValueAsString(list);
        return st_json;
    }

    /**
     * <p>set isCaptured to 1 if stock capture completed<br>
     *
     * @param retailerCode ,mStockid
     * @return nothing.
     */
    private void changesisCapturedStatus(String retailerCode, String mStockid) {
        // Marks the header with this id as captured and logs the loader's result. A null or empty
        // id is ignored.
        CapturePhysicalStockDataLoader sDataLoader = new CapturePhysicalStockDataLoader(getActivity());
        if (mStockid != null && !StringUtils.isEmpty(mStockid) ) {
            Log.d(TAG, "" + sDataLoader.updateisCapturedStatus(mStockid));

        }
    }

    /**
     * <p>update the offline status of the stock, material and IMEI records and clear the saved stock id<br>
     *
     * @param retailerCode, mStockStatus and mStockid
     * @return nothing.
     */
    protected void changeOfflineStatus(String retailerCode, String mStockStatus,
            String mStockid) {
        // Updates the offline status of the header, material and IMEI rows under this stock id and
        // logs each update's result.
        CapturePhysicalStockDataLoader sDataLoader = new CapturePhysicalStockDataLoader(
                getActivity());
        CapturePhysicalStockMaterialDataLoader captureMaterial = new CapturePhysicalStockMaterialDataLoader(getActivity());
        CapturePhysicalStockIMEIDataLoader stockIMEI = new CapturePhysicalStockIMEIDataLoader(getActivity());

        if (mStockid != null && !StringUtils.isEmpty(mStockid) ) {
            Log.d(TAG, ""+sDataLoader.updateOfflineStatus(mStockid));
            Log.d(TAG, ""+captureMaterial.updateStockMaterialOfflineStatus(mStockid));
            Log.d(TAG, ""+stockIMEI.updateStockIMEIOfflineStatus(mStockid));
        }
        // The saved stock id is cleared even when it was empty, which ends the link between this
        // screen and those records.
        PreferenceUtils.setStringPreference(this.context, getResources().getString(R.string.stockid), "");
    }

    /**
     * Acts only on the back key's ACTION_UP, so each press is handled once; the matching down
     * event returns false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK) {

            // When a capture is already completed today, the title is set back and the screen is
            // left at once.
            if ((listMateri != null && !listMateri.isEmpty())) {
                ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                // Otherwise the user must confirm leaving, and No keeps the screen open.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater factory = getActivity().getLayoutInflater();
                final View alertView = factory.inflate(R.layout.alert_confirm_exit, null);
                TextView textViewAlertTitle = (TextView) alertView.findViewById(R.id.textView_dialog_title);
                textViewAlertTitle.setText(getResources().getString(R.string.confirm));
                builder.setView(alertView);
                builder.setCancelable(false);
                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.create().show();
            }
            // Consumes the back key so the default back handling does not run as well.
            return true;
        }
        // Other keys go on to the default handling.
        return false;

    }


    /**
     * Reads every row of the three capture tables only to log them; no field is changed.
     */
    private void readDataFromDatabase() {
        CapturePhysicalStockDataLoader stockDataLoader = new CapturePhysicalStockDataLoader(context);
        CapturePhysicalStockMaterialDataLoader capturePhysicalStockMaterialDataLoader = new CapturePhysicalStockMaterialDataLoader(context);
        CapturePhysicalStockIMEIDataLoader capturePhysicalStockIMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(context);
        ArrayList<CapturePhysicalStockDTO> stocklist = stockDataLoader.read(null, null, null, null, null);
        Log.d(TAG, " stocklist -- > " + stocklist);
        ArrayList<CapturePhysicalStockMaterialDTO> materiallist = capturePhysicalStockMaterialDataLoader.read(null, null, null, null, null);
        Log.d(TAG, " materiallist -- > " + materiallist);
        ArrayList<CapturePhysicalStockIMEIDTO> imeilist = capturePhysicalStockIMEIDataLoader.read(null, null, null, null, null);
        Log.d(TAG, " imeilist -- > " + imeilist);

    }

    /**
     * When the user starts dragging the list, the focused view, such as the search box, loses
     * focus. Flings and the idle state do nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }

    /**
     * Required by the scroll listener interface; it does nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
