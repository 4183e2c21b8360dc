/*
 * Shows and records assets for the retailer whose code is stored in preferences. A local table is
 * the source for the list, and the fragment syncs that table with a server. When the view is
 * created, it either fetches the server's asset list, stores it through DataParser and reloads the
 * local rows, or reads the local rows directly when there is no connection. The floating button
 * opens an add dialog whose spinners cascade: the category decides the sub-categories, the
 * statuses and which input rows are visible, and the sub-category decides the locations.
 * Confirming runs category-specific checks, inserts the row locally, may add a call log, then
 * posts the row when connected and stores the server id that comes back. The dialog's widgets and
 * the record being sent are kept in fields that all of these steps share.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.AssetCaptureAdapter;
import net.melrarex.lava.dataloaders.AssetLocationDataLoader;
import net.melrarex.lava.dataloaders.AssetStatusDataLoader;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dto.AssetDropDownDTO;
import net.melrarex.lava.dto.AssetLocationDTO;
import net.melrarex.lava.dto.AssetStatusDTO;
import net.melrarex.lava.dto.AssetsCaptureDTO;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a DashboardActivity, because onCreateView casts the activity to it. The add
 * dialog's widgets are kept in fields so that the spinner listeners, the validation and both
 * senders read the same views.
 */
public class AssetsCaptureFragment extends Fragment {

    public ListView assetListView;
    public AssetCaptureAdapter assetsAdapter;
    /**
     * Holds the rows shown in the list. readFromDb replaces it with a fresh query result, which
     * can be null, and fillAssetArrayList builds a new adapter over it.
     */
    public ArrayList<AssetsCaptureDTO> assetsArrayList = new ArrayList<>();
    public Button addAsset;
    /**
     * These back the category and sub-category spinners. Each is cleared and refilled with a
     * placeholder first rather than replaced, so any adapter built on the list object sees its
     * current contents.
     */
    protected ArrayList<String> assetsCategoryList = new ArrayList<>();
    protected ArrayList<String> subCategoryList = new ArrayList<>();
    static final int DATE_PICKER_ID = 1111;
    protected TextView date;
    protected TextView day1;
    /**
     * OTP, USER_ID and ROLE are read from preferences in onCreateView and sent with every request.
     * USER_ID also filters every local asset query in this class.
     */
    protected String OTP;
    protected String USER_ID;
    protected String ROLE;
    /**
     * Holds the record built by the most recent send. The success handler in
     * setAssetCaptureRequest writes the server id into this same object, so it must still be the
     * record that was posted when the response arrives.
     */
    protected AssetsCaptureDTO assetsCaptureDTO;
    protected Context context;
    protected RelativeLayout layoutNoRecords;
    protected TextView noRecordFound;
    protected ImageView emptyDataImageView;
    protected LinearLayout linearSubCatagory;
    protected LinearLayout linearLocation;
    protected LinearLayout linearModelname;
    protected LinearLayout linearColor;
    protected LinearLayout linearQuantity;
    protected LinearLayout linearIMEInumber;
    protected LinearLayout linearModelnumber1;
    protected LinearLayout linearOther;
    int year;
    int month;
    int day;
    /**
     * A static flag set to true when this fragment's view is created; nothing in this class sets
     * it back.
     */
    public static boolean iSAsset = false;
    /**
     * Static so that the static nested SelectDateFragment can write the picked date into this
     * field. The field points at the view from the dialog that showAddAssetDialog built most
     * recently.
     */
    private static EditText edittextInstallationDate;
    protected AlertDialog.Builder dialog1;
    ArrayList<AssetLocationDTO> location;
    ArrayList<String> mLocation = new ArrayList<>();
    /**
     * Holds the sub-category rows for the currently selected category. The category listener
     * replaces it on every selection.
     */
    ArrayList<AssetDropDownDTO> listValues = new ArrayList<>();
    protected String serverId;
    public AlertDialog.Builder builder;
    /**
     * The add-asset dialog currently shown. showAddAssetDialog checks it to avoid opening a second
     * copy, and both senders dismiss it after saving.
     */
    public AlertDialog alert;
    protected ImageButton calenderButton;
    protected LinearLayout dateLayout;
    protected DatePicker datePicker;
    /**
     * Read from preferences in onCreateView. When it is null a toast is shown, but the queries and
     * requests still run with the null value.
     */
    protected String retailerCode;
    private Spinner assetCategorySpinner;
    private Spinner subCategorySpinner;
    private Spinner locationSpinner;
    private EditText edidtextQuantity;
    private Spinner statusSpinner;
    /**
     * The status choices for the selected category, with the placeholder first. status(String)
     * replaces this list and also returns it.
     */
    private ArrayList<String> status;

    protected String lastDate;
    protected LinearLayout lastVisitedLayout;
    protected TextView lastVisitedDay;
    protected TextView lastVisitedDate;
    private final String todaysDate = DateTimeParser.currentDbDateNoTime(context);
    /**
     * The root view of the add dialog's layout. addAssetButton looks up the save button inside it,
     * so showAddAssetDialog must inflate it first.
     */
    private View dialogView;
    /**
     * The result of validationforAssetCatagory, read by the confirm handler. True means a check
     * failed, and msgValid then holds the message to show. Because it is static, all instances
     * share it.
     */
    protected static boolean isvalid;
    private String msgValid;
    private EditText edittextModelNumber;
    private EditText edittextColor;
    private Spinner modelnamespinner;
    private EditText edittextIMEINumber;
    private EditText edittextOtherAsset;
    private ArrayList<String> modelnumber;

    private FloatingActionButton actionButton;
    /**
     * Store the simple class names of this fragment and of its host activity, captured in
     * onCreate.
     */
    private String fragmentId;
    private String activityId;


    public AssetsCaptureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Getting Fragment Id
         */
        fragmentId = this.getClass().getSimpleName();

        /**
         * Getting Activity Id
         */
        activityId = getActivity().getClass().getSimpleName();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the last-visited row each time the fragment comes back to the foreground, so
        // the date reflects rows saved since the view was built.
        setLastVisitedLayout();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_asset_capture, container,
                false);
        Utilities.setTrackingInfo("AssetsCaptureFragment", "");
        iSAsset = true;
        // context is assigned here, and many later methods use it for resources. Those methods
        // depend on onCreateView having run first.
        context = getActivity();
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.asset_capture));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        layoutNoRecords = (RelativeLayout) view.findViewById(R.id.layout_no_records);
        lastVisitedLayout = (LinearLayout) view.findViewById(R.id.last_visited_layout);
        noRecordFound = (TextView) view.findViewById(R.id.no_record_found);
        emptyDataImageView = (ImageView) view.findViewById(R.id.empty_data);
        actionButton = (FloatingActionButton) view.findViewById(R.id.menuButton);
        assetListView = (ListView) view.findViewById(R.id.listView_asset_capture);
// set TextView Values
        day1 = (TextView) view.findViewById(R.id.text_asset_day);
        date = (TextView) view.findViewById(R.id.text_asset_date);
        lastVisitedDay = (TextView) view.findViewById(R.id.text_info_last_visited_day);
        lastVisitedDate = (TextView) view.findViewById(R.id.text_info_last_visited_date);
        // get the current date
        final Calendar c = Calendar.getInstance();
        // Today's year, month and day are stored in the fields; the month is zero-based, as
        // Calendar returns it. The header shows the weekday name in the device locale and the date
        // formatted by DateTimeParser.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        String currentDay = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeParser.currentUiDateNoTime(context);


        day1.setText(currentDay);
        date.setText(currentDate);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddAssetDialog();
            }
        });


        // Hidden until setLastVisitedLayout finds at least one saved row for this user and
        // retailer.
        lastVisitedLayout.setVisibility(View.GONE);
// get Id from the preference
        OTP = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_otp));
        USER_ID = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        ROLE = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));

        try {
            // A missing retailer code only produces a toast; the rest of onCreateView still runs
            // and uses the null value.
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
// check Network Connection
        if (NetworkUtil.isConnected(getActivity())) {
            HashMap<String, String> user_details = new HashMap<>();
            user_details.put(getResources().getString(R.string.user_otp), OTP);
            user_details.put(getResources().getString(R.string.user_id), USER_ID);
            user_details.put(getResources().getString(R.string.user_role), ROLE);
            user_details.put(getResources().getString(R.string.retailer_code), retailerCode);

            // getActivity() is passed as the context that the callback uses for its resource
            // lookups.
            getAssetsDetails(getActivity(), user_details);
        } else {
            readFromDb();
        }
        // This runs before any network reply, so at this point it reflects only the rows already
        // stored locally.
        setLastVisitedLayout();
        return view;

    }


    /**
     * Posts the user credentials and the retailer code to the asset-list endpoint, using the basic
     * header set and a progress message from resources. The callback receives either the raw
     * response body or an error code.
     */
    private void getAssetsDetails(final Context context, HashMap<String, String> user_details) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                // The reply can arrive after the fragment has been detached. Returning early
                // avoids using resources and views that no longer have an activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                JSONObject mainJnasonObject;
                try {
                    mainJnasonObject = new JSONObject(response);
                    String status = mainJnasonObject.getString(context.getResources().getString(R.string.response_status));

                    // When the status value matches the response_status_false resource, ignoring
                    // case, the body goes to DataParser.assetCaptureParser and the list is
                    // reloaded from the local table. When it matches response_status_true, only
                    // the server's message is shown. Any other value does nothing.
                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        DataParser.assetCaptureParser(response, getActivity());
                        readFromDb();
                    } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                        String message = mainJnasonObject.getString(context.getResources().getString(R.string.response_msg));
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // handle error here
                Utilities.showShortToast(getActivity(), "Some network error occured. Please try again later...");
            }
        };
        // execute asynchronous task to perform HTTP request
        new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), user_details, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_get_assets).trim());

    }


    /**
     * Shows the date and weekday of the last saved asset for this user and retailer, formatted by
     * DateTimeParser, or hides the row when no asset exists.
     */
    public void setLastVisitedLayout() {
        // This local variable shadows the lastDate field. The result of getLastDate is never null:
        // it is the empty string when there are no rows.
        String lastDate = getLastDate(USER_ID, retailerCode);

        if (lastDate.toString().isEmpty()) {
            lastVisitedLayout.setVisibility(View.GONE);
        } else {
            lastVisitedLayout.setVisibility(View.VISIBLE);
            String uiDate = DateTimeParser.uiDateNoTimeFormat(context, lastDate);
            String day = DateTimeParser.mUIDay(context, lastDate);
            lastVisitedDate.setText(uiDate);
            lastVisitedDay.setText(day);

        }
    }

    /**
     * Reloads this user's rows for the current retailer from the local table. A null or empty
     * result shows the no-records layout; otherwise that layout is hidden and the list adapter is
     * rebuilt.
     */
    public void readFromDb() {

        assetsArrayList = new AssetsCaptureDataLoader(getActivity()).read("retailer_code = ? AND user_id = ? ", new String[]{retailerCode, USER_ID}, "server_id", null, null);
        if (assetsArrayList == null || assetsArrayList.isEmpty()) {

            layoutNoRecords.setVisibility(View.VISIBLE);
        } else {
            layoutNoRecords.setVisibility(View.GONE);
            // At least one row exists here, so the last-visited row has a date to show.
            lastVisitedLayout.setVisibility(View.VISIBLE);
            fillAssetArrayList();
        }
    }


    /**
     * A new adapter is needed because readFromDb assigns a new list object. The adapter also
     * receives this fragment along with the rows.
     */
    public void fillAssetArrayList() {
        assetsAdapter = new AssetCaptureAdapter(getActivity(), this, assetsArrayList);
        assetListView.setAdapter(assetsAdapter);
        assetsAdapter.notifyDataSetChanged();
    }


    /**
     * Builds and shows the add-asset dialog. It wires the cascading spinners and the date pickers
     * first, then shows the dialog and attaches the save handler.
     */
    public void showAddAssetDialog() {

        // Stops a second dialog from opening while one is still on screen, for example after a
        // double tap on the floating button.
        if (alert != null && alert.isShowing()) {
            return;
        }
        builder = new AlertDialog.Builder(getActivity());
        // The root is null because AlertDialog.Builder supplies the parent when setView is used.
        dialogView = (getActivity().getLayoutInflater()).inflate(R.layout.fragment_add_assets_capture_dialog, null);
        builder.setView(dialogView);
        assetCategorySpinner = (Spinner) dialogView.findViewById(R.id.asset_category_spinner);
        subCategorySpinner = (Spinner) dialogView.findViewById(R.id.sub_category_spinner);
        locationSpinner = (Spinner) dialogView.findViewById(R.id.location_spinner);
        edidtextQuantity = (EditText) dialogView.findViewById(R.id.quantity_edit_text);
        statusSpinner = (Spinner) dialogView.findViewById(R.id.status_spinner);
        // The quantity starts at "0", but clearFields empties it again when the spinner reports
        // its first category selection.
        edidtextQuantity.setText("0");
        edittextInstallationDate = (EditText) dialogView.findViewById(R.id.calendar_edit_text);

        linearSubCatagory = (LinearLayout) dialogView.findViewById(R.id.linear_sub_catagary);
        linearLocation = (LinearLayout) dialogView.findViewById(R.id.linear_location);
        linearModelname = (LinearLayout) dialogView.findViewById(R.id.linear_model_name);
        linearQuantity = (LinearLayout) dialogView.findViewById(R.id.linear_quanitiy);
        linearColor = (LinearLayout) dialogView.findViewById(R.id.linear_color);
        linearIMEInumber = (LinearLayout) dialogView.findViewById(R.id.linear_IMEI_number);
        linearModelnumber1 = (LinearLayout) dialogView.findViewById(R.id.linear_model_number1);
        linearOther = (LinearLayout) dialogView.findViewById(R.id.linear_other);


        edittextModelNumber = (EditText) dialogView.findViewById(R.id.edittext_model_number);
        edittextColor = (EditText) dialogView.findViewById(R.id.edittext_color);
        modelnamespinner = (Spinner) dialogView.findViewById(R.id.model_name_spinner);
        edittextIMEINumber = (EditText) dialogView.findViewById(R.id.edittext_IMEI_number);
        edittextOtherAsset = (EditText) dialogView.findViewById(R.id.edittext_other_asset);


        // Both the date field and the calendar icon open the same picker. The chosen date comes
        // back through the static edittextInstallationDate, not through a return value.
        edittextInstallationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment selectDateFragment = new SelectDateFragment();
                selectDateFragment.show(getFragmentManager(), context.getResources().getString(R.string.date_picker));
            }
        });

        calenderButton = (ImageButton) dialogView.findViewById(R.id.image_calender);

        calenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment selectDateFragment = new SelectDateFragment();
                selectDateFragment.show(getFragmentManager(), context.getResources().getString(R.string.date_picker));
            }
        });


        // The category spinner list is the placeholder, then one category per material row, then
        // the others entry.
        ArrayList<AssetDropDownDTO> assets = getAssetsFromMaterials(getActivity());
        assetsCategoryList.clear();
        assetsCategoryList.add(context.getResources().getString(R.string.select_asset_category));
        for (AssetDropDownDTO test : assets) {
            assetsCategoryList.add(test.getCategory());

        }
        // The material query leaves out rows whose itemCategory is Others, and the others resource
        // entry is appended here, at the end of the list.
        assetsCategoryList.add(context.getResources().getString(R.string.others));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, assetsCategoryList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        assetCategorySpinner.setAdapter(dataAdapter);



        //Dropdown list for subcategory

        subCategoryList.clear();
        // Until a category selection fires, the sub-category spinner shows only this placeholder.
        subCategoryList.add(context.getResources().getString(R.string.select_sub_category));
        // Android calls this once the first item is laid out, as well as on every user choice, so
        // the placeholder also passes through here. Its sub-category query finds no rows, and the
        // visibility checks below handle it like any other category.
        assetCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String Categoryvalue = assetCategorySpinner.getSelectedItem().toString();

                Utilities.setTrackingInfo("AssersCaptureFragment", "Asset Selection");

                listValues.clear();

                // Only rows whose itemCategory equals the chosen text are returned. For the
                // placeholder the list comes back empty.
                listValues = getSubCategoryDropdownValues(Categoryvalue);


                // The same subCategoryList object backs every adapter built here, so the
                // sub-categories added after setAdapter are the items the new adapter shows.
                subCategoryList.clear();
                subCategoryList.add(context.getResources().getString(R.string.select_sub_category));

                ArrayAdapter<String> secondSpinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subCategoryList);
                secondSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                subCategorySpinner.setAdapter(secondSpinnerAdapter);

                for (AssetDropDownDTO dropdownList : listValues) {
                    subCategoryList.add(dropdownList.getSubCategory());
                }

//status

                status = status(Categoryvalue);

                // This local adapter named status shadows the field of the same name, so the field
                // is reached through AssetsCaptureFragment.this.status.
                ArrayAdapter<String> status = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, AssetsCaptureFragment.this.status);
                status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                statusSpinner.setAdapter(status);

                // Each category shows its own input rows. Dummy shows model name, color and
                // quantity. Demo shows IMEI and model number. Others shows the other-asset text
                // and quantity. The last check covers any category that matched none of the first
                // three and shows sub-category, location and quantity.
                try {
                    if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.dummy))) {

                        linearSubCatagory.setVisibility(View.GONE);
                        linearLocation.setVisibility(View.GONE);
                        linearModelname.setVisibility(View.VISIBLE);
                        linearColor.setVisibility(View.VISIBLE);
                        linearIMEInumber.setVisibility(View.GONE);
                        linearModelnumber1.setVisibility(View.GONE);
                        linearOther.setVisibility(View.GONE);
                        linearQuantity.setVisibility(View.VISIBLE);

                    }
                    if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.demo))) {

                        linearSubCatagory.setVisibility(View.GONE);
                        linearLocation.setVisibility(View.GONE);
                        linearModelname.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearIMEInumber.setVisibility(View.VISIBLE);
                        linearModelnumber1.setVisibility(View.VISIBLE);
                        linearOther.setVisibility(View.GONE);
                        linearQuantity.setVisibility(View.GONE);
                    }
                    if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.others))) {

                        linearSubCatagory.setVisibility(View.GONE);
                        linearLocation.setVisibility(View.GONE);
                        linearModelname.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearIMEInumber.setVisibility(View.GONE);
                        linearModelnumber1.setVisibility(View.GONE);
                        linearOther.setVisibility(View.VISIBLE);
                        linearQuantity.setVisibility(View.VISIBLE);
                    }

                    if (!(assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.others)) || assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.demo)) || assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.dummy)))) {

                        linearSubCatagory.setVisibility(View.VISIBLE);
                        linearLocation.setVisibility(View.VISIBLE);
                        linearModelname.setVisibility(View.GONE);
                        linearColor.setVisibility(View.GONE);
                        linearIMEInumber.setVisibility(View.GONE);
                        linearModelnumber1.setVisibility(View.GONE);
                        linearOther.setVisibility(View.GONE);
                        linearQuantity.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Empties quantity and installation date and resets the status after each category
                // change, so values typed for one category are not carried into another.
                clearFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        // Loads the locations for the chosen category and sub-category. It fires for the
        // placeholder as well, which typically produces the single NA entry.
        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String category = assetCategorySpinner.getSelectedItem().toString();
                String subCategory = subCategorySpinner.getSelectedItem().toString();
                mLocation = location(category, subCategory);


                // location(String, String) returns a new list each call, so a new adapter is built
                // each time rather than reusing the previous one.
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mLocation);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                locationSpinner.setAdapter(dataAdapter1);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        // The first adapter for the sub-category spinner, built on the list that holds only the
        // placeholder. The category listener later replaces it.
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subCategoryList);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        subCategorySpinner.setAdapter(dataAdapter2);

        // The model-name choices are loaded once per dialog and do not depend on the selected
        // category.
        modelnumber = modelname();

        /***  Get Model Names    ****/
        ArrayAdapter<String> dataAdapterModel = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, modelnumber);
        dataAdapterModel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelnamespinner.setAdapter(dataAdapterModel);


        // alert keeps the shown dialog so that both senders can dismiss it. addAssetButton then
        // finds the save button inside the dialogView inflated above.
        alert = builder.show();
        addAssetButton();

    }


    /**
     * The status adapter has just been replaced, so selecting index 0 lands on its placeholder.
     */
    protected void clearFields() {

        edidtextQuantity.setText("");
        edittextInstallationDate.setText("");
        statusSpinner.setSelection(0);
    }


    /**
     * A date picker shown from the add dialog. It opens on today and writes the chosen date into
     * the static edittextInstallationDate field.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            c.add(Calendar.DATE, 0);
            Date days = c.getTime();

            // Formatting today as dd-MM-yyyy and parsing it back drops the time of day. The
            // picker's upper bound is therefore the start of today.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String str1 = sdf.format(days);
            Date after = null;
            try {
                after = sdf.parse(str1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This fragment is passed as the listener, so onDateSet below receives the chosen
            // date.
            DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datepickerdialog.getDatePicker().setMaxDate(after.getTime());
            return datepickerdialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // DatePicker reports a zero-based month, so 1 is added. For example, March arrives as
            // 2 and is written as 03.
            setDate(year, month + 1, day);

        }

        // Writes the chosen date as dd-MM-yyyy, zero-padding day and month
        private void setDate(final int yr, final int monthOfYear, final int dayOfMonth) {

            // Each branch covers one combination of one-digit and two-digit day and month. For day
            // 12 and month 3, the last branch pads only the month, giving 12-03 followed by the
            // year. The senders parse this text back with the dd-MM-yyyy pattern.
            if (dayOfMonth > 9 && monthOfYear > 9) {

                String date = dayOfMonth + "-" + monthOfYear + "-" + yr;
                edittextInstallationDate.setText(date);
            } else if (dayOfMonth <= 9 && monthOfYear <= 9) {

                String day = new StringBuilder().append(0).append(String.valueOf(dayOfMonth)).toString().trim();
                String month = new StringBuilder().append(0).append(String.valueOf(monthOfYear)).toString().trim();
                String date = day + "-" + month + "-" + yr;
                edittextInstallationDate.setText(date);
            } else if (dayOfMonth <= 9 && monthOfYear > 9) {

                String day = new StringBuilder().append(0).append(String.valueOf(dayOfMonth)).toString().trim();
                String date = day + "-" + monthOfYear + "-" + yr;
                edittextInstallationDate.setText(date);
            } else if (dayOfMonth > 9 && monthOfYear <= 9) {

                String month = new StringBuilder().append(0).append(String.valueOf(monthOfYear)).toString().trim();
                String date = dayOfMonth + "-" + month + "-" + yr;
                edittextInstallationDate.setText(date);
            }

        }
    }


    /**
     * Reads asset materials whose main category is asset or Asset and whose item category is not
     * Others. Each row's category and sub-category are copied into a dropdown entry. The result is
     * empty when nothing matches, and it is never null.
     */
    private ArrayList<AssetDropDownDTO> getAssetsFromMaterials(Context context) {
        ArrayList<AssetDropDownDTO> assestsList = new ArrayList<>();
        ArrayList<MaterialMasterDTO> assets = new MaterialMasterDataLoader(context).read(" ( itemMainCategory = ? OR itemMainCategory = ? )  AND itemCategory != ? ", new String[]{"asset", "Asset", "Others"}, "itemCategory", null, null);
        if (assets != null && !assets.isEmpty()) {
            for (MaterialMasterDTO masterDTO : assets) {
                AssetDropDownDTO dropDownDTO = new AssetDropDownDTO();
                dropDownDTO.setCategory(masterDTO.getItemCategory());
                dropDownDTO.setSubCategory(masterDTO.getItemSubcategory());
                assestsList.add(dropDownDTO);
            }

        }
        return assestsList;
    }

    /**
     * Returns one entry per asset material row in the given category, with only the sub-category
     * set. The result is empty for the placeholder text or for any unknown category.
     */
    private ArrayList<AssetDropDownDTO> getSubCategoryDropdownValues(String params1) {


        String parameter1 = params1;
        ArrayList<AssetDropDownDTO> assestsList = new ArrayList<>();

        ArrayList<MaterialMasterDTO> assets = new MaterialMasterDataLoader(getActivity()).read(" ( itemMainCategory = ? OR itemMainCategory = ? )  AND itemCategory = ? ", new String[]{"asset", "Asset", parameter1}, "itemSubcategory", null, null);
        if (assets != null && !assets.isEmpty()) {
            for (MaterialMasterDTO masterDTO : assets) {
                AssetDropDownDTO dropDownDTO = new AssetDropDownDTO();
                dropDownDTO.setSubCategory(masterDTO.getItemSubcategory());
                assestsList.add(dropDownDTO);
            }

        }
        return assestsList;
    }

    /**
     * Returns the model-name placeholder followed by the item names of rows whose main category,
     * lowercased, equals mobile. Null rows and null names are skipped, so the list always has at
     * least the placeholder.
     */
    private ArrayList<String> modelname() {
        ArrayList<String> model = new ArrayList<>();
        model.clear();
        ArrayList<MaterialMasterDTO> assets = new MaterialMasterDataLoader(getActivity()).read(" LOWER (itemMainCategory)  = ? ", new String[]{"mobile"}, "itemName", null, "itemName");

        model.add(context.getResources().getString(R.string.select_model_name));

        if (assets != null && !assets.isEmpty()) {
            for (MaterialMasterDTO masterDTO : assets) {
                if (masterDTO != null) {
                    if (masterDTO.getItemName() != null) {
                        model.add(masterDTO.getItemName());
                    }
                }

            }

        }

        return model;

    }

    private ArrayList<String> location(String Categoryvalue) {

        String parameter1 = Categoryvalue;
        ArrayList<String> location = new ArrayList<>();
        ArrayList<AssetLocationDTO> locations = new AssetLocationDataLoader(context).read(" ( main_category = ? OR main_category = ? ) AND category = ? ", new String[]{"asset", "Asset", parameter1}, "server_id", null, "asset_location");

        if (locations != null && !locations.isEmpty()) {
            location.clear();
            for (AssetLocationDTO loc : locations) {
                if (loc != null) {
                    location.add(loc.getAssetLocation());
                }
            }


        } else {
            location.clear();
            location.add("NA");

        }
        return location;
    }


    private void status() {
        ArrayList<String> statuslist = PreferenceUtils.getArrayStringPreference(context,
                context.getResources().getString(R.string.master_asset_status));
        status = new ArrayList<>();
        status.add(context.getString(R.string.select_status));
        if (statuslist != null && !statuslist.isEmpty()) {
            for (String assetStatus : statuslist) {
                status.add(assetStatus);

            }
        }
    }


    /**
     * Wires the save button in dialogView to a Yes/No confirmation dialog. All validation and
     * saving happen only after Yes is pressed.
     */
    public void addAssetButton() {
        addAsset = (Button) dialogView.findViewById(R.id.save_asset_details);

        addAsset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("AssersCaptureFragment", "Add Asset Dialog");
                // A new confirmation builder is created on each tap. setCancelable(false) means
                // only Yes or No can close the confirmation.
                dialog1 = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialog_view_panel = inflater1.inflate(R.layout.dialog_asset_capture_confirmation, null);
                dialog1.setView(dialog_view_panel);
                dialog1.setCancelable(false);
                dialog1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        Utilities.setTrackingInfo("AssetsCaptureFragment", "Add Asset");
                        // The category placeholder is rejected before any other check runs.
                        if (!assetCategorySpinner.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_asset_category))) {
                            // Demo, dummy and others each have their own required inputs, which
                            // are checked in validationforAssetCatagory.
                            if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.demo)) || assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.dummy)) || assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.others))) {

                                validationforAssetCatagory();
                                // isvalid false means every check passed. When it is true,
                                // msgValid holds the message for the first check that failed.
                                if (isvalid == false) {
                                    sendDataToServer();
                                } else {
                                    Toast.makeText(getActivity(), msgValid, Toast.LENGTH_SHORT).show();
                                    dialog1.cancel();
                                }
                            } else if (assetCategorySpinner.getSelectedItem().toString().trim().equalsIgnoreCase("No BTL Element")) {


                                if (!subCategorySpinner.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_sub_category))) {

                                    sendDataToServerForNO_BTL_ELEMENT();
                                } else {
                                    Toast.makeText(getActivity(), context.getResources().getString(R.string.select_valid_sub_category), Toast.LENGTH_SHORT).show();

                                    dialog1.cancel();
                                }
                            } else {

                                // For any other category the order of checks is: sub-category,
                                // quantity present, quantity not zero, installation date, status,
                                // and finally no duplicate.
                                if (!subCategorySpinner.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_sub_category))) {

                                    if (!edidtextQuantity.getText().toString().isEmpty()) {

                                        // Only the exact texts 0 and 00 are rejected here. A
                                        // longer text such as 000 passes this check.
                                        if (!edidtextQuantity.getText().toString().equals("0") && !edidtextQuantity.getText().toString().equals("00")) {

                                            if (!edittextInstallationDate.getText().toString().isEmpty()) {
                                                if (!statusSpinner.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {

                                                    // An asset counts as a duplicate when a stored row
                                                    // for this retailer and user has the same category,
                                                    // sub-category and location.
                                                    ArrayList<AssetsCaptureDTO> assetsArraylist = validationforassetsubassetlocation(assetCategorySpinner.getSelectedItem().toString(), subCategorySpinner.getSelectedItem().toString(), locationSpinner.getSelectedItem().toString());
                                                    if (assetsArraylist.isEmpty()) {
                                                        sendDataToServer();
                                                    } else {
                                                        Toast.makeText(getActivity(), context.getResources().getString(R.string.duplicate_asset), Toast.LENGTH_SHORT).show();
                                                        dialog1.cancel();
                                                    }

                                                } else {
                                                    Toast.makeText(getActivity(), context.getResources().getString(R.string.select_status), Toast.LENGTH_SHORT).show();
                                                    dialog1.cancel();
                                                }

                                            } else {

                                                Toast.makeText(getActivity(), context.getResources().getString(R.string.select_installation_date), Toast.LENGTH_SHORT).show();
                                                dialog1.cancel();
                                                edidtextQuantity.requestFocus();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), context.getResources().getString(R.string.quantity_cant_be_zero), Toast.LENGTH_SHORT).show();
                                            dialog1.cancel();
                                            edidtextQuantity.requestFocus();
                                        }


                                    } else {
                                        Toast.makeText(getActivity(), context.getResources().getString(R.string.quantity_cant_be_blank), Toast.LENGTH_SHORT).show();
                                        dialog1.cancel();
                                        edidtextQuantity.requestFocus();
                                    }


                                } else {
                                    Toast.makeText(getActivity(), context.getResources().getString(R.string.select_valid_sub_category), Toast.LENGTH_SHORT).show();

                                    dialog1.cancel();

                                }

                            }
                        } else {
                            Toast.makeText(getActivity(), context.getResources().getString(R.string.select_valid_asset_category), Toast.LENGTH_SHORT).show();

                            dialog1.cancel();
                        }
                    }

                    // Runs the checks for the demo, dummy or others category in order and stops at
                    // the first failure. It sets isvalid to true and msgValid to that failure's
                    // message, and it focuses the related field where there is one. isvalid is
                    // reset to false at the start, so a failure from an earlier run does not
                    // linger.
                    private boolean validationforAssetCatagory() {
                        isvalid = false;
                        if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.demo))) {
                            if (isvalid == false) {
                                if (!(modelnamespinner.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.select_model_name)))) {
                                    if (isvalid == false) {
                                        if (!edittextIMEINumber.getText().toString().isEmpty()) {
                                            if (isvalid == false) {
                                                // The IMEI must be exactly 15 characters long; the
                                                // characters themselves are not checked. For
                                                // example, a 14-digit entry fails with
                                                // enter_valid_IMEI_number.
                                                if (edittextIMEINumber.getText().toString().length() == 15) {
                                                    if (!edittextInstallationDate.getText().toString().isEmpty()) {
                                                        if (!statusSpinner.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {
                                                            // For demo, a duplicate is a stored row with the
                                                            // same category and IMEI for this retailer and user.
                                                            ArrayList<AssetsCaptureDTO> assetsArraylistforvalidate = validationforcatagoryDemo(assetCategorySpinner.getSelectedItem().toString(), edittextIMEINumber.getText().toString());
                                                            if (assetsArraylistforvalidate.isEmpty()) {
                                                                isvalid = false;
                                                            } else {
                                                                isvalid = true;
                                                                msgValid = context.getResources().getString(R.string.duplicate_asset);
                                                            }
                                                        } else {
                                                            isvalid = true;
                                                            msgValid = context.getResources().getString(R.string.select_status);
                                                        }
                                                    } else {
                                                        isvalid = true;
                                                        msgValid = context.getResources().getString(R.string.select_installation_date);
                                                    }
                                                } else {
                                                    isvalid = true;
                                                    msgValid = context.getResources().getString(R.string.enter_valid_IMEI_number);
                                                    edittextIMEINumber.requestFocus();
                                                }
                                            }
                                        } else {
                                            isvalid = true;
                                            msgValid = context.getResources().getString(R.string.enter_IMEI_number);
                                            edittextIMEINumber.requestFocus();
                                        }
                                    }
                                } else {
                                    isvalid = true;
                                    msgValid = context.getResources().getString(R.string.select_valid_model_name);
                                    edittextModelNumber.requestFocus();
                                }
                            }
                        }


                        if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.dummy))) {
                            if (isvalid == false) {
                                if (!edittextModelNumber.getText().toString().isEmpty()) {
                                    if (isvalid == false) {
                                        if (!edittextColor.getText().toString().isEmpty()) {
                                            if (isvalid == false) {
                                                if (!edidtextQuantity.getText().toString().isEmpty()) {
                                                    if (isvalid == false) {
                                                        // The same quantity rule as the general path
                                                        // applies: empty, 0 and 00 are rejected.
                                                        if (!edidtextQuantity.getText().toString().equals("0") && !edidtextQuantity.getText().toString().equals("00")) {
                                                                    if (!edittextInstallationDate.getText().toString().isEmpty()) {
                                                                        if (!statusSpinner.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {
                                                                            // For dummy, a duplicate is a stored row with the
                                                                            // same category, model-name text and color for this
                                                                            // retailer and user.
                                                                            ArrayList<AssetsCaptureDTO> assetsArraylistforvalidate = validationforcatagoryDummy(assetCategorySpinner.getSelectedItem().toString(), edittextModelNumber.getText().toString(), edittextColor.getText().toString());
                                                                            if (assetsArraylistforvalidate.isEmpty()) {
                                                                                isvalid = false;
                                                                            } else {
                                                                                isvalid = true;
                                                                                msgValid = context.getResources().getString(R.string.duplicate_asset);
                                                                            }
                                                                        } else {
                                                                            isvalid = true;
                                                                            msgValid = context.getResources().getString(R.string.select_status);
                                                                        }
                                                                    } else {
                                                                        isvalid = true;
                                                                        msgValid = context.getResources().getString(R.string.select_installation_date);

                                                                    }

                                                        } else {
                                                            isvalid = true;
                                                            msgValid = context.getResources().getString(R.string.quantity_cant_be_zero);
                                                            edidtextQuantity.requestFocus();
                                                        }
                                                    }
                                                } else {
                                                    isvalid = true;
                                                    msgValid = context.getResources().getString(R.string.quantity_cant_be_blank);
                                                    edidtextQuantity.requestFocus();
                                                }
                                            }
                                        } else {
                                            isvalid = true;
                                            msgValid = context.getResources().getString(R.string.enter_color);
                                            edittextColor.requestFocus();
                                        }
                                    }
                                } else {
                                    isvalid = true;
                                    msgValid = context.getResources().getString(R.string.enter_model_name);
                                    edittextModelNumber.requestFocus();
                                }
                            }
                        }


                        // For others there is no duplicate check. Once the other-asset text,
                        // quantity, date and status pass, isvalid stays false.
                        if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.others))) {
                            if (isvalid == false) {
                                if (!edittextOtherAsset.getText().toString().isEmpty()) {
                                    if (isvalid == false) {

                                        if (!edidtextQuantity.getText().toString().isEmpty()) {
                                            if (isvalid == false) {

                                                if (!edidtextQuantity.getText().toString().equals("0") && !edidtextQuantity.getText().toString().equals("00")) {

                                                    if (!edittextInstallationDate.getText().toString().isEmpty()) {
                                                        if (!statusSpinner.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {
                                                            isvalid = false;
                                                        } else {
                                                            isvalid = true;
                                                            msgValid = context.getResources().getString(R.string.select_status);
                                                        }
                                                    } else {
                                                        isvalid = true;
                                                        msgValid = context.getResources().getString(R.string.select_installation_date);

                                                    }
                                                } else {
                                                    isvalid = true;
                                                    msgValid = context.getResources().getString(R.string.quantity_cant_be_zero);
                                                    edidtextQuantity.requestFocus();
                                                }
                                            }
                                        } else {
                                            isvalid = true;
                                            msgValid = context.getResources().getString(R.string.quantity_cant_be_blank);
                                            edidtextQuantity.requestFocus();
                                        }
                                    }
                                } else {
                                    isvalid = true;
                                    msgValid = context.getResources().getString(R.string.enter_other_asset);
                                    edittextOtherAsset.requestFocus();
                                }
                            }
                        }

                        return isvalid;
                    }

                    // Builds the record from the dialog, stores it locally, and adds a call log if
                    // the category and status call for one. It then reloads the list and posts the
                    // record when connected. Without a connection the row stays marked offline.
                    private void sendDataToServer() {
                        AssetsCaptureDataLoader assetDataLoader = new AssetsCaptureDataLoader(getActivity());
                        assetsCaptureDTO = new AssetsCaptureDTO();
                        // Every caller has already checked the date, but an empty date here leaves
                        // the dialog open with a toast instead of saving.
                        if (!edittextInstallationDate.getText().toString().equals("")) {
                            // All widgets are read whatever their visibility, so hidden rows add
                            // whatever their spinners or fields currently hold.
                            assetsCaptureDTO.setAssetCategory(assetCategorySpinner.getSelectedItem().toString());
                            assetsCaptureDTO.setSubCategory(subCategorySpinner.getSelectedItem().toString());
                            assetsCaptureDTO.setLocation(locationSpinner.getSelectedItem().toString());
                            assetsCaptureDTO.setQuantity(edidtextQuantity.getText().toString());

                            // The model name comes from the typed text for dummy and from the
                            // spinner for demo. For other categories it stays unset.
                            if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.dummy))) {
                                assetsCaptureDTO.setModelName(edittextModelNumber.getText().toString());
                            }
                            if (assetCategorySpinner.getSelectedItem().toString().trim().equals(getResources().getString(R.string.demo))) {
                                assetsCaptureDTO.setModelName(modelnamespinner.getSelectedItem().toString());
                            }

                            assetsCaptureDTO.setIMEInumber(edittextIMEINumber.getText().toString());
                            assetsCaptureDTO.setColor(edittextColor.getText().toString());
                            assetsCaptureDTO.setOtherAsset(edittextOtherAsset.getText().toString());

                            // Converts the picker's dd-MM-yyyy text to yyyy-MM-dd for storage. For
                            // example, 05-03 followed by the year becomes the year followed by
                            // -03-05.
                            String DateInStandardFormat = edittextInstallationDate.getText().toString();
                            SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd-MM-yyyy");
                            try {
                                Date date = formatForDateNow.parse(DateInStandardFormat);
                                System.out.println(date);
                                SimpleDateFormat formatForDateNow1 = new SimpleDateFormat("yyyy-MM-dd");
                                String finalformat = formatForDateNow1.format(date);
                                DateTimeParser.dBDateNoTimeFormat(context, DateInStandardFormat);
                                assetsCaptureDTO.setDateOfInstallation(finalformat);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            assetsCaptureDTO.setStatus(statusSpinner.getSelectedItem().toString());

                            // A new record starts with is_update false and offline true.
                            // setAssetCaptureRequest uses both flags when the reply arrives.
                            assetsCaptureDTO.setIsUpdate("false");
                            assetsCaptureDTO.setRole(ROLE);
                            assetsCaptureDTO.setUserId(USER_ID);
                            assetsCaptureDTO.setRetailerCode(retailerCode);
                            assetsCaptureDTO.setOffline("true");
                            // The record date is today in yyyy-MM-dd. getLastDate reads it back
                            // for the last-visited row.
                            SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar cal = Calendar.getInstance();
                            String dates = dateFormate.format(cal.getTime());
                            assetsCaptureDTO.setDate(dates);

                            if (assetsCaptureDTO.getOffline().equalsIgnoreCase("true")) {
                                // The local row id returned by the insert is written into the
                                // record below, after the call log has been created.
                                long assetID = assetDataLoader.insert(assetsCaptureDTO, "asset_capture_table");

                                // The call log is created locally right after the insert, whether
                                // or not there is a network connection.
                                createCallLog(assetsCaptureDTO);

                                try {
                                    // When the fragment was opened with a CheckListLogDTO under
                                    // the entity key, that entry is passed to
                                    // CheckListFragment.updateCompleted. A fragment without
                                    // arguments throws here, and the catch skips that step.
                                    CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
                                    if (checkListLogDTO != null) {
                                        CheckListFragment checkListFragment = new CheckListFragment();
                                        checkListFragment.updateCompleted(checkListLogDTO);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                assetsCaptureDTO.setId("" + assetID);
                                // The list and the last-visited row are refreshed from the table
                                // before any server reply arrives.
                                readFromDb();
                                setLastVisitedLayout();
                                if (NetworkUtil.isConnected(getActivity())) {
                                    // Each request parameter is keyed by a string resource. The
                                    // keys match the ones setAssetCaptureRequest reads back from
                                    // the same map.
                                    HashMap<String, String> map = new HashMap();
                                    map.put(context.getResources().getString(R.string.user_id), USER_ID);
                                    map.put(context.getResources().getString(R.string.user_role), ROLE);
                                    map.put(context.getResources().getString(R.string.user_otp), OTP);
                                    map.put(context.getResources().getString(R.string.retailer_code), retailerCode);
                                    map.put(context.getResources().getString(R.string.param_asset_category), assetsCaptureDTO.getAssetCategory());
                                    map.put(context.getResources().getString(R.string.param_sub_category), assetsCaptureDTO.getSubCategory());
                                    map.put(context.getResources().getString(R.string.param_location), assetsCaptureDTO.getLocation());
                                    map.put(context.getResources().getString(R.string.param_model_name), assetsCaptureDTO.getModelName());
                                    map.put(context.getResources().getString(R.string.param_color), assetsCaptureDTO.getColor());
                                    map.put(context.getResources().getString(R.string.param_IMEI_number), assetsCaptureDTO.getIMEInumber());
                                    map.put(context.getResources().getString(R.string.param_other_asset), assetsCaptureDTO.getOtherAsset());
                                    map.put(context.getResources().getString(R.string.param_quantity), assetsCaptureDTO.getQuantity());
                                    map.put(context.getResources().getString(R.string.param_status), assetsCaptureDTO.getStatus());
                                    map.put(context.getResources().getString(R.string.param_date), assetsCaptureDTO.getDate());
                                    // No server id has been set on a new record at this point, so
                                    // the value sent for this key comes from the fresh DTO.
                                    map.put(context.getResources().getString(R.string.param_server_id), assetsCaptureDTO.getServerId());
                                    map.put(context.getResources().getString(R.string.param_date_of_installation), assetsCaptureDTO.getDateOfInstallation());
                                    map.put(context.getResources().getString(R.string.is_update), assetsCaptureDTO.getIsUpdate());

                                    setAssetCaptureRequest(map);

                                } else {
                                    // Offline, the row keeps offline set to true in the local
                                    // table, and the user is told that it was saved on the device.
                                    Toast.makeText(getActivity(), getResources().getString(R.string.offline_asset_capture_msg), Toast.LENGTH_LONG).show();

                                }


                            }
                            // Closes the add dialog only after the save succeeded. The earlier
                            // branch for an empty date leaves it open.
                            alert.dismiss();
                        } else {
                            Toast.makeText(getActivity(), context.getResources().getString(R.string.select_installation_date), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                dialog1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog1.cancel();
                    }
                });

                dialog1.create().show();

            }//onclick

        });


    }

    /**
     * Adds a pending call-log entry when the category is sis or signage and the status is damaged,
     * maintenance required, installation not proper or does not exist, all compared ignoring case.
     * Other combinations, or a missing profile, add nothing.
     */
    public void createCallLog(AssetsCaptureDTO assetsCaptureDTO) {

        if (assetsCaptureDTO != null) {
            if (assetsCaptureDTO.getAssetCategory().equalsIgnoreCase(getResources().getString(R.string.sis)) || assetsCaptureDTO.getAssetCategory().equalsIgnoreCase(getResources().getString(R.string.signage))) {
                if (assetsCaptureDTO.getStatus().equalsIgnoreCase(getResources().getString(R.string.asset_damaged)) ||
                        assetsCaptureDTO.getStatus().equalsIgnoreCase(getResources().getString(R.string.asset_maintenance_required))
                        || assetsCaptureDTO.getStatus().equalsIgnoreCase(getResources().getString(R.string.asset_installation_not_proper))
                        || assetsCaptureDTO.getStatus().equalsIgnoreCase(getResources().getString(R.string.asset_doesnot_exist))) {

                    MyProfileDataLoader profileDataLoader = new MyProfileDataLoader(getActivity());
                    // The first stored profile row supplies the user's name and mobile number for
                    // the ticket.
                    ArrayList<MyProfileDTO> profileArrayList = profileDataLoader.read();
                    if (profileArrayList != null && !profileArrayList.isEmpty()) {

                        MyProfileDTO myProfileDTO = profileArrayList.get(0);
                        if (myProfileDTO != null) {

                            // The ticket uses today's database-formatted date, the category as its
                            // sub-type, the status as its description, and Pending as both its
                            // ticket number and its status.
                            String date = DateTimeParser.currentDbDateNoTime(context);
                            CallLogDTO callLogDTO = new CallLogDTO();

                            callLogDTO.setUserId(USER_ID);
                            callLogDTO.setRole(ROLE);
                            callLogDTO.setUserName(myProfileDTO.getFirstName().toString() + " " + myProfileDTO.getLastName().toString());
                            callLogDTO.setContactNo(myProfileDTO.getMobileNumber());
                            callLogDTO.setTokenNo(getResources().getString(R.string.empower_TokenNo));
                            callLogDTO.setCallType(getResources().getString(R.string.branding_material_maintenance));
                            callLogDTO.setCallSubType(assetsCaptureDTO.getAssetCategory());
                            callLogDTO.setTicketDesc(assetsCaptureDTO.getStatus());
                            callLogDTO.setTicketStatus(getResources().getString(R.string.status_pending));
                            callLogDTO.setOffline(getResources().getString(R.string.response_status_true));
                            callLogDTO.setSubDate(date);
                            callLogDTO.setTicketNo("Pending");
                            callLogDTO.setRetailerCode(retailerCode);
                            // The row id returned by the insert is logged and copied back onto the
                            // DTO.
                            long callId = new CallLogDataLoader(context).insert(callLogDTO, "call_log_table");

                            Log.d("callLogDTO", callId + "");

                            callLogDTO.setId(callId + "");

                        }


                    }


                }
            }
        }
    }


    /**
     * Posts one asset map to the asset-capture endpoint. On a success status it stores the
     * returned server id and clears the offline flag, then reloads the list in every outcome
     * except detachment.
     */
    public void setAssetCaptureRequest(HashMap<String, String> assetCapture) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // As with the asset-list request, a reply that arrives after detachment is
                // ignored.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                JSONObject mainJnasonObject;
                try {
                    mainJnasonObject = new JSONObject(response);
                    String status = mainJnasonObject.getString(getActivity().getString(R.string.response_status));

                    // The status is compared with the response_status_false resource, ignoring
                    // case. This branch reads the message and the server id from the body.
                    if (status.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {
                        String msg = mainJnasonObject.getString(getResources().getString(R.string.response_msg));
                        String serverIdID = mainJnasonObject.getString(getResources().getString(R.string.server_id));
                        AssetsCaptureDataLoader dataLoader = new AssetsCaptureDataLoader(getActivity());
                        // The map that was sent is read back to decide how the stored row is
                        // updated.
                        String isUpdate = assetCapture.get(context.getResources().getString(R.string.is_update));
                        String serverIdee = assetCapture.get(context.getResources().getString(R.string.param_server_id));

                        // Both senders in this class put false under is_update, so they take the
                        // else branch. When is_update is true, the row is updated by the server id
                        // taken from the map.
                        if (StringUtils.equalsIgnoreCase(isUpdate, "true")) {
                            dataLoader.updateOfflineStatus(serverIdee, serverIdID, "false");
                        } else {
                            // Writes the server id into the shared assetsCaptureDTO field and
                            // updates that row. This relies on the field still holding the record
                            // from this request.
                            assetsCaptureDTO.setServerId(serverIdID);
                            assetsCaptureDTO.setOffline("false");
                            dataLoader.update(assetsCaptureDTO);


                        }
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status shows a generic error, and the row stays marked
                        // offline.
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT).show();

                    }


                    // The list is reloaded after either status, so it shows the row's current
                    // offline state.
                    readFromDb();

                } catch (JSONException e) {
                    // A malformed body still triggers a reload, so the locally inserted row stays
                    // visible.
                    readFromDb();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int errorCode) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                // On a network error the row keeps its offline flag, and the list is reloaded
                // without any message.
                readFromDb();
            }
        };
        // execute asynchronous task to perform HTTP request
        new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), callback, getResources().getString(R.string.progress_bar_msg), assetCapture, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_asset_capture).trim());
    }

    /**
     * Reads this user's rows for the given retailer, passing date as the loader's last argument,
     * and returns the date of the last row in the result. It returns an empty string when there
     * are no rows, which setLastVisitedLayout treats as hide.
     */
    public String getLastDate(String userId, String retialercode) {
        ArrayList<AssetsCaptureDTO> assetsCaptureArrayList = new AssetsCaptureDataLoader(getActivity()).read("user_id = ? AND retailer_code =? ", new String[]{userId, retialercode}, null, null, "date");

        if (assetsCaptureArrayList != null && !assetsCaptureArrayList.isEmpty()) {

            AssetsCaptureDTO assetsCapture = assetsCaptureArrayList.get(assetsCaptureArrayList.size() - 1);
            return assetsCapture.getDate();

        }
        return "";
    }

    /**
     * Returns the stored rows for this retailer and user that share the category, sub-category and
     * location. An empty list means the new asset is not a duplicate.
     */
    public ArrayList<AssetsCaptureDTO> validationforassetsubassetlocation(String assetCatagory, String subassetcatagory, String subassetlocation) {
        ArrayList<AssetsCaptureDTO> assetsArraylistforvalidate = new AssetsCaptureDataLoader(getActivity()).read("asset_category = ? AND sub_category = ? AND location = ? AND retailer_code =? AND user_id =? ", new String[]{assetCatagory, subassetcatagory, subassetlocation, retailerCode, USER_ID}, null, null, null);
        Log.d("TAG", "assetsArraylistforvalidate ----- >>>> " + assetsArraylistforvalidate);
        return assetsArraylistforvalidate;
    }

    /**
     * The same check, but it leaves out the row with the given id, so a record being edited is not
     * counted as its own duplicate.
     */
    public ArrayList<AssetsCaptureDTO> validationforassetsubassetlocation(String assetCatagory, String subassetcatagory, String subassetlocation, String id) {
        ArrayList<AssetsCaptureDTO> assetsArraylistforvalidateUpdate = new AssetsCaptureDataLoader(getActivity()).read("asset_category = ? AND sub_category = ? AND location = ? AND id != ? AND retailer_code = ? AND user_id = ? ", new String[]{assetCatagory, subassetcatagory, subassetlocation, id, retailerCode, USER_ID}, null, null, null);
        Log.d("TAG", "assetsArraylistforvalidateUpdate ----- >>>> " + assetsArraylistforvalidateUpdate);
        return assetsArraylistforvalidateUpdate;
    }

    /**
     * Returns the stored rows for this retailer and user with the same category and IMEI. The demo
     * validation treats a non-empty result as a duplicate.
     */
    public ArrayList<AssetsCaptureDTO> validationforcatagoryDemo(String assetCatagory, String imeinumber) {
        ArrayList<AssetsCaptureDTO> assetsArraylistforvalidate = new AssetsCaptureDataLoader(getActivity()).read("asset_category = ? AND  IMEI_number = ? AND retailer_code = ? AND user_id = ? ", new String[]{assetCatagory, imeinumber, retailerCode, USER_ID}, null, null, null);
        Log.d("TAG", "validationforcatagoryDemo ----- >>>> " + assetsArraylistforvalidate);
        return assetsArraylistforvalidate;
    }

    /**
     * The same IMEI check, leaving out the row with the given id.
     */
    public ArrayList<AssetsCaptureDTO> validationforcatagoryDemo(String assetCatagory, String imeinumber, String id) {
        ArrayList<AssetsCaptureDTO> assetsArraylistforvalidateUpdate = new AssetsCaptureDataLoader(getActivity()).read("asset_category = ? AND  IMEI_number = ? AND id != ? AND retailer_code =? AND user_id = ? ", new String[]{assetCatagory, imeinumber, id, retailerCode, USER_ID}, null, null, null);
        Log.d("TAG", "validationforcatagoryDemoUpdate ----- >>>> " + assetsArraylistforvalidateUpdate);
        return assetsArraylistforvalidateUpdate;
    }

    /**
     * Returns the stored rows for this retailer and user with the same category, model name and
     * color. The dummy validation treats a non-empty result as a duplicate.
     */
    public ArrayList<AssetsCaptureDTO> validationforcatagoryDummy(String assetCatagory, String modelnumber, String color) {
        ArrayList<AssetsCaptureDTO> assetsArraylistforvalidate = new AssetsCaptureDataLoader(getActivity()).read("asset_category = ? AND  model_name = ? AND color = ? AND retailer_code =? AND user_id = ? ", new String[]{assetCatagory, modelnumber, color, retailerCode, USER_ID}, null, null, null);
        Log.d("TAG", "validationforcatagoryDummy ----- >>>> " + assetsArraylistforvalidate);
        return assetsArraylistforvalidate;
    }


    /**
     * The same model name and color check, leaving out the row with the given id.
     */
    public ArrayList<AssetsCaptureDTO> validationforcatagoryDummy(String assetCatagory, String modelnumber, String color, String id) {
        ArrayList<AssetsCaptureDTO> assetsArraylistforvalidateUpdate = new AssetsCaptureDataLoader(getActivity()).read("asset_category = ? AND  model_name = ? AND color = ? AND id != ? AND retailer_code =? AND user_id = ? ", new String[]{assetCatagory, modelnumber, color, id, retailerCode, USER_ID}, null, null, null);
        Log.d("TAG", "validationforcatagoryDummyUpdate ----- >>>> " + assetsArraylistforvalidateUpdate);
        return assetsArraylistforvalidateUpdate;
    }


    /**
     * Builds the status choices for a category from rows not marked deleted, with the placeholder
     * first. It assigns the result to the status field as well as returning it.
     */
    private ArrayList<String> status(String Categoryvalue) {

        String parameter1 = Categoryvalue;
        ArrayList<AssetStatusDTO> statuslists = new AssetStatusDataLoader(context).read("category = ? AND is_deleted = ? ", new String[]{parameter1, "0"}, null, null, null);

        status = new ArrayList<>();
        status.add(context.getString(R.string.select_status));

        if (statuslists != null && !statuslists.isEmpty()) {

            for (AssetStatusDTO assetStatusDTO : statuslists) {
                // Rows with an empty status text are skipped, so the spinner does not offer a
                // blank choice.
                if (!assetStatusDTO.getAssetStatus().equalsIgnoreCase("")) {

                    status.add(assetStatusDTO.getAssetStatus());
                }
            }
        }

        return status;
    }

    /**
     * Returns the asset locations for the category and sub-category pair, skipping rows marked
     * deleted and any null rows. The loader receives server_id and asset_location as its extra
     * arguments.
     */
    private ArrayList<String> location(String Categoryvalue, String subCategoryval) {

        String parameter1 = Categoryvalue;
        String parameter2 = subCategoryval;
        ArrayList<String> location = new ArrayList<>();
        ArrayList<AssetLocationDTO> locations = new AssetLocationDataLoader(context).read(" ( main_category = ? OR main_category = ? ) AND is_deleted = ? AND category = ? AND subcategory = ? ", new String[]{"asset", "Asset", "0", parameter1, parameter2}, "server_id", null, "asset_location");

        if (locations != null && !locations.isEmpty()) {
            location.clear();
            for (AssetLocationDTO loc : locations) {
                if (loc != null) {
                    location.add(loc.getAssetLocation());
                }
            }


        } else {
            // When nothing matches, including the placeholder sub-category, the only choice is NA.
            // This keeps the location spinner from being empty when the senders read its selected
            // item.
            location.clear();
            location.add("NA");

        }
        return location;

    }
    /**
     * Saves and posts a No BTL Element record the same way sendDataToServer does, with two
     * differences: no model name is set and the installation date is not checked first. It always
     * dismisses the add dialog at the end.
     */
    public void sendDataToServerForNO_BTL_ELEMENT() {
        AssetsCaptureDataLoader assetDataLoader = new AssetsCaptureDataLoader(getActivity());
        assetsCaptureDTO = new AssetsCaptureDTO();
        assetsCaptureDTO.setAssetCategory(assetCategorySpinner.getSelectedItem().toString());
        assetsCaptureDTO.setSubCategory(subCategorySpinner.getSelectedItem().toString());
        assetsCaptureDTO.setLocation(locationSpinner.getSelectedItem().toString());

        assetsCaptureDTO.setQuantity(edidtextQuantity.getText().toString());
        assetsCaptureDTO.setIMEInumber(edittextIMEINumber.getText().toString());
        assetsCaptureDTO.setColor(edittextColor.getText().toString());
        assetsCaptureDTO.setOtherAsset(edittextOtherAsset.getText().toString());

        // The date can be empty on this path. Parsing empty text throws ParseException, which
        // leaves the installation date unset.
        String DateInStandardFormat = edittextInstallationDate.getText().toString();
        SimpleDateFormat formatForDateNow = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = formatForDateNow.parse(DateInStandardFormat);
            System.out.println(date);
            SimpleDateFormat formatForDateNow1 = new SimpleDateFormat("yyyy-MM-dd");
            String finalformat = formatForDateNow1.format(date);
            DateTimeParser.dBDateNoTimeFormat(context, DateInStandardFormat);
            assetsCaptureDTO.setDateOfInstallation(finalformat);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        assetsCaptureDTO.setStatus(statusSpinner.getSelectedItem().toString());

        assetsCaptureDTO.setIsUpdate("false");
        assetsCaptureDTO.setRole(ROLE);
        assetsCaptureDTO.setUserId(USER_ID);
        assetsCaptureDTO.setRetailerCode(retailerCode);
        assetsCaptureDTO.setOffline("true");
        SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String dates = dateFormate.format(cal.getTime());
        assetsCaptureDTO.setDate(dates);

        // The offline flag was set to true just above, so the insert, call log and sync steps
        // below run in the same order as in sendDataToServer.
        if (assetsCaptureDTO.getOffline().equalsIgnoreCase("true")) {
            long assetID = assetDataLoader.insert(assetsCaptureDTO, "asset_capture_table");

            createCallLog(assetsCaptureDTO);

            try {
                CheckListLogDTO checkListLogDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
                if (checkListLogDTO != null) {
                    CheckListFragment checkListFragment = new CheckListFragment();
                    checkListFragment.updateCompleted(checkListLogDTO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            assetsCaptureDTO.setId("" + assetID);
            readFromDb();
            setLastVisitedLayout();
            if (NetworkUtil.isConnected(getActivity())) {
                HashMap<String, String> map = new HashMap();
                map.put(context.getResources().getString(R.string.user_id), USER_ID);
                map.put(context.getResources().getString(R.string.user_role), ROLE);
                map.put(context.getResources().getString(R.string.user_otp), OTP);
                map.put(context.getResources().getString(R.string.retailer_code), retailerCode);
                map.put(context.getResources().getString(R.string.param_asset_category), assetsCaptureDTO.getAssetCategory());
                map.put(context.getResources().getString(R.string.param_sub_category), assetsCaptureDTO.getSubCategory());
                map.put(context.getResources().getString(R.string.param_location), assetsCaptureDTO.getLocation());
                map.put(context.getResources().getString(R.string.param_model_name), assetsCaptureDTO.getModelName());
                map.put(context.getResources().getString(R.string.param_color), assetsCaptureDTO.getColor());
                map.put(context.getResources().getString(R.string.param_IMEI_number), assetsCaptureDTO.getIMEInumber());
                map.put(context.getResources().getString(R.string.param_other_asset), assetsCaptureDTO.getOtherAsset());
                map.put(context.getResources().getString(R.string.param_quantity), assetsCaptureDTO.getQuantity());
                map.put(context.getResources().getString(R.string.param_status), assetsCaptureDTO.getStatus());
                map.put(context.getResources().getString(R.string.param_date), assetsCaptureDTO.getDate());
                map.put(context.getResources().getString(R.string.param_server_id), assetsCaptureDTO.getServerId());
                map.put(context.getResources().getString(R.string.param_date_of_installation), assetsCaptureDTO.getDateOfInstallation());
                map.put(context.getResources().getString(R.string.is_update), assetsCaptureDTO.getIsUpdate());

                setAssetCaptureRequest(map);

            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.offline_asset_capture_msg), Toast.LENGTH_LONG).show();

            }


        }
        // Closes the add dialog whether or not the request was sent.
        alert.dismiss();

    }

}
