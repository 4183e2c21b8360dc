/*
 * Shows one row per captured asset record and lets the user edit a record in a dialog opened from
 * that row's update button. getView fills each row and wires the button. The click inflates the
 * dialog and fills its spinners through initUpdateAssetDialogView. It then narrows location and
 * status to the record's category and preselects the record's stored values. The dialog's save
 * button validates the input, inline or through validationforAssetCatagory, and then calls
 * sendUpdateDataToServer or sendUpdateDataToServerForNoBTLElement, which write the record locally
 * and either hand a request to the owning fragment or reload from the database when offline. The
 * dialog widgets, the record being edited and the option lists are all fields, so the dialog
 * helpers depend on the click handler having set them first.
 */
package net.melrarex.lava.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.AssetLocationDataLoader;
import net.melrarex.lava.dataloaders.AssetStatusDataLoader;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dto.AssetDropDownDTO;
import net.melrarex.lava.dto.AssetLocationDTO;
import net.melrarex.lava.dto.AssetStatusDTO;
import net.melrarex.lava.dto.AssetsCaptureDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.fragments.AssetsCaptureFragment;
import net.melrarex.lava.fragments.CheckListFragment;

/**
 * Holds one entry of the adapter's list per visible row; the owning AssetsCaptureFragment receives
 * the log calls, duplicate checks and outgoing requests for every edit made through the dialog.
 */
public class AssetCaptureAdapter extends ArrayAdapter<AssetsCaptureDTO> {


    /**
     * Replaced with a new builder on every getView call; the update click handler reads this field
     * when it runs, so the dialog is built on whichever builder the latest getView call stored.
     */
    public AlertDialog.Builder alertBuilder;
    /**
     * These row widget fields are reassigned for each row getView inflates, so after a pass they
     * point at the last row built, not at any particular position.
     */
    public TextView assetCategoryTextView;
    public TextView subCategoryTextView;
    public TextView installationDate;
    public TextView quantity;
    /**
     * Set when the edit dialog is shown; both send methods dismiss it only after their steps
     * finish without an exception.
     */
    public AlertDialog alertDialog;
    public EditText edittextQuantityUpdate;
    public TextView locTextView;
    public AssetCaptureAdapter adapter;
    protected final Context context;
    protected String USER_ID;
    protected String ROLE;
    protected String STR_OTP;
    /**
     * Status options shown in the dialog; both status() overloads replace this list, and the click
     * handler's final status preselection searches it.
     */
    protected ArrayList<String> status;
    protected ArrayList<String> location;
    protected EditText edittextModelNumberUpdate;
    protected EditText edittextColorUpdate;
    protected EditText edittextIMEINumberUpdate;
    protected View viewSubCategory;
    protected LinearLayout linearSubCatagoryUpdate;
    protected LinearLayout linearColorUpdate;
    protected LinearLayout linearIMEInumberUpdate;
    protected LinearLayout linearModelnumber1Update;
    protected LinearLayout linearModelnumberUpdate;
    protected LinearLayout linearQuantityUpdate;
    protected LinearLayout linearOtherUpdate;
    protected LinearLayout linearLocationUpdate;
    /**
     * Model names from modelname(), with the prompt string at index 0; the model spinner and its
     * preselection both use this list.
     */
    protected ArrayList<String> amodelnumber;
    protected Spinner modelnumberspinnerUpdate;
    protected String retailerCode;
    protected EditText edittextOtherAssetUpdate;
    protected ArrayList<String> locationCategoryList;
    protected AssetsCaptureFragment fragment;
    /**
     * The record currently open in the dialog, taken from array by position on click; the send
     * methods write the dialog's values straight into this object before saving it.
     */
    protected AssetsCaptureDTO dtoAssets;
    protected AssetsCaptureDTO dto = null;
    /**
     * Replaced on each click by the category-specific status list; after status(category) it is
     * the same list object as status.
     */
    protected ArrayList<String> mStatus = new ArrayList<>();
    protected ArrayList<String> mLocation = new ArrayList<>();
    private Spinner assetCategorySpinnerUpdate;
    private TextView lastUpdatedDate;
    /**
     * Index 0 holds the category prompt, followed by one entry per asset material row in query
     * order, so a category shared by several rows appears several times.
     */
    private ArrayList<String> assetsCategoryList = new ArrayList<>();
    private ArrayAdapter<String> assetCategoryAdapter;
    private Spinner subCategorySpinnerUpdate;
    /**
     * Filled in step with assetsCategoryList, one entry per material row, so the same index in
     * both lists comes from the same row.
     */
    private ArrayList<String> subCategoryList = new ArrayList<>();
    private Spinner locationSpinnerUpdate;
    private Spinner statusSpinnerUpdate;
    /**
     * The same list handed to ArrayAdapter in the constructor; getCount and the click handler read
     * it directly.
     */
    private ArrayList<AssetsCaptureDTO> array;
    private AssetsCaptureDTO assets;
    private Button updateButton;
    private View updateDialogView;
    private Button updateAssetDetails;
    private LinearLayout layoutLocationItem;
    /**
     * Inverted flag: true means a check failed and msgValid holds the reason, false means the
     * input may be saved. Being static, its value is shared by every instance of this adapter.
     */
    protected static boolean isvalid;
    /**
     * Message for the first failing check in validationforAssetCatagory, shown as a toast by the
     * save handler.
     */
    private String msgValid;


    /**
     * The list goes to ArrayAdapter and is also kept in array, so both refer to the same entries;
     * the built-in simple_list_item_1 layout is not used for rows because getView inflates its own
     * layout.
     */
    public AssetCaptureAdapter(Context context, AssetsCaptureFragment fragment
            , ArrayList<AssetsCaptureDTO> assets) {
        super(context, android.R.layout.simple_list_item_1, assets);
        this.context = context;
        this.array = assets;
        this.fragment = fragment;
    }

    /**
     * Counts entries from the stored list rather than asking the superclass, which holds the same
     * list.
     */
    @Override
    public int getCount() {
        return array.size();
    }

    /**
     * Looks up the category, subcategory, location, quantity and update button views of a row
     * layout into the shared fields, a subset of what getView binds.
     */
    public void initListView(LinearLayout layout) {

        assetCategoryTextView = (TextView) layout.findViewById(R.id.list_asset_category);
        subCategoryTextView = (TextView) layout.findViewById(R.id.list_sub_category);
        locTextView = (TextView) layout.findViewById(R.id.list_location);
        quantity = (TextView) layout.findViewById(R.id.list_quantity);
        updateButton = (Button) layout.findViewById(R.id.update_button);

    }

    /**
     * Reads every dialog widget from the updateDialogView field, so the click handler assigns that
     * field before calling this. It then loads the category, subcategory, location, model and
     * status options into their spinners; the click handler replaces the location and status
     * adapters afterwards.
     */
    public void initUpdateAssetDialogView(View dialogView) {

        assetCategorySpinnerUpdate = (Spinner) updateDialogView
                .findViewById(R.id.update_asset_category_spinner);
        subCategorySpinnerUpdate = (Spinner) updateDialogView
                .findViewById(R.id.update_sub_category_spinner);
        locationSpinnerUpdate = (Spinner) updateDialogView
                .findViewById(R.id.update_location_spinner);
        statusSpinnerUpdate = (Spinner) updateDialogView
                .findViewById(R.id.update_status_spinner);
        edittextQuantityUpdate = (EditText) updateDialogView.
                findViewById(R.id.update_quantity);
        linearSubCatagoryUpdate = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_sub_catagory_update);
        linearQuantityUpdate = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_quantity_update);
        linearLocationUpdate = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_location_update);
        linearModelnumberUpdate = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_model_number_update);
        linearColorUpdate = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_color_update);
        linearIMEInumberUpdate = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_IMEI_number_update);
        linearModelnumber1Update = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_model_number1_update);
        linearOtherUpdate = (LinearLayout) updateDialogView.
                findViewById(R.id.linear_other_update);

        edittextModelNumberUpdate = (EditText) updateDialogView.findViewById(R.
                id.edittext_model_number_update);
        edittextColorUpdate = (EditText) updateDialogView.findViewById(R.
                id.edittext_color_update);
        modelnumberspinnerUpdate = (Spinner) updateDialogView.findViewById(R.
                id.model_number_spinner_update);
        edittextIMEINumberUpdate = (EditText) updateDialogView.findViewById(R.
                id.edittext_IMEI_number_update);
        edittextOtherAssetUpdate = (EditText) updateDialogView.findViewById(R.
                id.edittext_other_asset_update);
        updateAssetDetails = (Button) updateDialogView.findViewById(R.id.update_asset_details);
        /**
         * get AssetsDataModel from local database
         */
        ArrayList<AssetDropDownDTO> assetDropDownDTOArrayList = getAssetsFromMaterials(getContext());

        /**
         * bind asset category and subcategory
         */
        assetsCategoryList.clear();
        // These lists are fields that survive between dialogs, so clearing them first stops each
        // new dialog from appending another copy of every category.
        subCategoryList.clear();
        // With the prompt at index 0, real categories start at index 1, and indexOf lookups
        // against this list return positions that match the spinner.
        assetsCategoryList.add(context.getResources().getString(R.string.select_asset_category));
        subCategoryList.add(context.getResources().getString(R.string.select_sub_category));

        // Each material row contributes one category and one subcategory, duplicates included; for
        // example two rows under the same category put that category into the list twice, and
        // indexOf later finds the first.
        for (AssetDropDownDTO assetDropDownDTO : assetDropDownDTOArrayList) {

            /**
             * category list
             */
            assetsCategoryList.add(assetDropDownDTO.getCategory());
            /**
             * sub category list
             */
            subCategoryList.add(assetDropDownDTO.getSubCategory());
        }

        /**
         * bind asset categories
         */
        assetCategoryAdapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, assetsCategoryList);
        assetCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The category spinner is disabled once the click handler has preselected the record's
        // category, so this list mainly serves that preselection.
        assetCategorySpinnerUpdate.setAdapter(assetCategoryAdapter);

        /**
         * bind asset subcategories
         */
        ArrayAdapter<String> subCategoryAdapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, subCategoryList);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Subcategory entries are not filtered by category here; the spinner is preselected and
        // disabled on click, so the user cannot pick a mismatching pair.
        subCategorySpinnerUpdate.setAdapter(subCategoryAdapter);

        /**
         * bind location
         */

        mLocation = location();
        /**
         * bind locations
         */
        ArrayAdapter<String> locationAdapter =
                new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, mLocation);
        // This unfiltered location list is shown only until the click handler installs the list
        // filtered by the record's category and subcategory.
        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinnerUpdate.setAdapter(locationAdapter);

        /**
         * model name
         */

        amodelnumber = modelname();

        // Model names come from mobile material rows; the dialog shows this spinner only for the
        // category matching R.string.demo, and its value is saved only for that category.
        ArrayAdapter<String> ModelAdapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                        amodelnumber);
        ModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modelnumberspinnerUpdate.setAdapter(ModelAdapter);
        /**
         * bind status
         */
        status();
        // The stored preference list may hold null entries; removing every null keeps the spinner
        // from holding items that cannot be turned into text.
        status.removeAll(Collections.singleton(null));
        ArrayAdapter<String> statusAdapter =
                new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_spinner_item, status);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Replaced on click by the status list read from the asset status table for the record's
        // category.
        statusSpinnerUpdate.setAdapter(statusAdapter);


    }

    /**
     * Reads material rows whose main category is asset, copies each row's category and subcategory
     * into a drop-down DTO, and returns them in query order. A null or empty query result yields
     * an empty list, so callers can iterate without a null check.
     */
    private ArrayList<AssetDropDownDTO> getAssetsFromMaterials(Context context) {

        ArrayList<AssetDropDownDTO> assetDropDownDTOArrayList = new ArrayList<>();
        /**
         * get data from DB
         */
        MaterialMasterDataLoader dataLoader = new MaterialMasterDataLoader(context);
        // Only the spellings "asset" and "Asset" match; a main category stored as, for example,
        // "ASSET" is left out.
        String selection = " ( itemMainCategory = ? OR itemMainCategory = ? )  ";
        String[] args = new String[]{"asset", "Asset"};

        ArrayList<MaterialMasterDTO> assetsDropDownDTOList = dataLoader.read(selection, args, null, null, null);
        // A null result from the loader is treated the same as no rows.
        if (null != assetsDropDownDTOList && !assetsDropDownDTOList.isEmpty()) {
            for (MaterialMasterDTO materialMasterDTO : assetsDropDownDTOList) {
                AssetDropDownDTO assetDropDownDTO = new AssetDropDownDTO();
                assetDropDownDTO.setCategory(materialMasterDTO.getItemCategory());
                assetDropDownDTO.setSubCategory(materialMasterDTO.getItemSubcategory());
                assetDropDownDTOArrayList.add(assetDropDownDTO);
            }
        }
        return assetDropDownDTOArrayList;
    }

    /**
     * Builds the default status list from a string-array preference stored under the
     * R.string.master_asset_status key. The select-status prompt goes first, and the stored
     * entries follow in stored order.
     */
    private void status() {

        // Entries are copied as they are, nulls included; the caller removes the nulls afterwards.
        ArrayList<String> masterAssetStatusList = PreferenceUtils.getArrayStringPreference
                (context, context.getResources().getString(R.string.master_asset_status));
        status = new ArrayList<>();
        status.add(context.getResources().getString(R.string.select_status));
        // With no stored preference, the list holds only the prompt, so saving through the inline
        // checks is blocked until a real status exists.
        if (null != masterAssetStatusList && !masterAssetStatusList.isEmpty()) {
            for (String masterAssetStatus : masterAssetStatusList) {
                status.add(masterAssetStatus);
            }
        }
    }

    /**
     * Returns the statuses defined for one category, reading only rows with is_deleted equal to
     * "0". It assigns the result to the status field and also returns it, so a caller that stores
     * the return value shares the same list object with status.
     */
    private ArrayList<String> status(String category) {

        ArrayList<AssetStatusDTO> assetStatusDTOArrayList = new ArrayList<>();
        AssetStatusDataLoader dataLoader = new AssetStatusDataLoader(context);
        String selection = "category = ? AND is_deleted = ? ";
        String[] args = new String[]{category, "0"};
        // The category string is passed as a bound argument, so the exact stored category text
        // must match.
        assetStatusDTOArrayList = dataLoader.read(selection, args, null, null, null);
        status = new ArrayList<>();
        status.clear();
        status.add(context.getString(R.string.select_status));
        if (assetStatusDTOArrayList != null && !assetStatusDTOArrayList.isEmpty()) {
            for (AssetStatusDTO assetStatusDTO : assetStatusDTOArrayList) {
                String statusOfAsset = assetStatusDTO.getAssetStatus();
                // Blank statuses are skipped so the spinner holds no empty rows.
                if(!statusOfAsset.equalsIgnoreCase("")) {
                    status.add(statusOfAsset);
                }
            }
        }
        // Index 0 is always the prompt, which the save checks compare against to detect that no
        // status was picked.
        return status;
    }

    /**
     * Returns every asset location ordered by server_id, without a prompt entry, so the first
     * location is what the spinner selects by default.
     */
    private ArrayList<String> location() {

        ArrayList<String> locationCategoryList = new ArrayList<>();
        ArrayList<AssetLocationDTO> assetLocationDTOArrayList = new ArrayList<>();
        AssetLocationDataLoader assetLocationDataLoader = new AssetLocationDataLoader(context);
        // Unlike the category-specific overload, this query has no is_deleted filter.
        String selection = " ( main_category = ? OR main_category = ? ) ";
        String[] args = new String[]{"asset", "Asset"};
        String orderBy = "server_id";
        assetLocationDTOArrayList = assetLocationDataLoader.read(selection, args, orderBy, null, null);
        // Null DTOs in the result are skipped; if every DTO were null the list would end up empty
        // rather than holding "NA".
        if (assetLocationDTOArrayList != null && !assetLocationDTOArrayList.isEmpty()) {
            locationCategoryList.clear();
            for (AssetLocationDTO assetLocationDTO : assetLocationDTOArrayList) {
                if (null != assetLocationDTO) {
                    locationCategoryList.add(assetLocationDTO.getAssetLocation());
                }
            }
        } else {
            locationCategoryList.clear();
            // With no matching rows, the single placeholder "NA" keeps the spinner non-empty, so
            // getSelectedItem returns a value and the saved location becomes "NA".
            locationCategoryList.add("NA");
        }
        return locationCategoryList;
    }

    /**
     * Returns the non-deleted asset locations for one category and subcategory pair, ordered by
     * server_id. It falls back to the single entry "NA" when nothing matches, for example for
     * records whose subcategory has no locations defined.
     */
    private ArrayList<String> location(String category,String subCategory) {

        ArrayList<String> locationCategoryList = new ArrayList<>();
        ArrayList<AssetLocationDTO> assetLocationDTOArrayList = new ArrayList<>();
        AssetLocationDataLoader assetLocationDataLoader = new AssetLocationDataLoader(context);
        // Five placeholders are bound in order: the two main-category spellings, the deleted flag
        // "0", then category and subcategory.
        String selection = " ( main_category = ? OR main_category = ? ) AND is_deleted = ? AND category = ? AND subcategory = ? ";
        String[] args = new String[]{"asset", "Asset", "0",category,subCategory};
        String orderBy = "server_id";
        assetLocationDTOArrayList = assetLocationDataLoader.read(selection, args, orderBy, null, "asset_location");
        // The click handler matches the record's stored location against this list, so a location
        // absent from it cannot be preselected.
        if (assetLocationDTOArrayList != null && !assetLocationDTOArrayList.isEmpty()) {
            locationCategoryList.clear();
            for (AssetLocationDTO assetLocationDTO : assetLocationDTOArrayList) {
                if (null != assetLocationDTO) {
                    locationCategoryList.add(assetLocationDTO.getAssetLocation());
                }
            }
        } else {
            locationCategoryList.clear();
            locationCategoryList.add("NA");
        }
        return locationCategoryList;
    }

    /**
     * Lists model names from material rows whose lowercased main category equals "mobile", for
     * example "Mobile" or "MOBILE". Rows are ordered by itemName and passed itemName as the
     * grouping column, with the prompt string first.
     */
    private ArrayList<String> modelname() {
        ArrayList<String> modelname = new ArrayList<>();
        ArrayList<MaterialMasterDTO> modelnameDTO = new ArrayList<>();
        modelname.clear();
        MaterialMasterDataLoader materialMasterDataLoader = new MaterialMasterDataLoader(getContext());
        // Lowercasing the column lets a single bound argument match every capitalization.
        String selection = " LOWER (itemMainCategory)  = ? ";
        String[] args = new String[]{"mobile"};
        String orderBy = "itemName";
        String groupBy = "itemName";
        // The fourth argument is null and the fifth carries the grouping column, the same argument
        // order the other queries here use.
        modelnameDTO = materialMasterDataLoader.read(selection, args, orderBy, null, groupBy);
        modelname.add(context.getResources().getString(R.string.select_model_name));
        if (modelnameDTO != null && !modelnameDTO.isEmpty()) {
            for (MaterialMasterDTO dto : modelnameDTO) {
                if (null != dto) {
                    // Null DTOs and rows without a name are skipped, so every entry after the
                    // prompt is a real name.
                    if (null != dto.getItemName()) {
                        modelname.add(dto.getItemName());
                    }
                }
            }
        }
        return modelname;
    }

    /**
     * Inflates a fresh row for every call instead of reusing scrapRowView, binds the row's widgets
     * into the shared fields and attaches an update click handler for this position. It then fills
     * the row texts and sets visibility by category before returning the new row.
     */
    @Override
    public View getView(final int position, View scrapRowView, ViewGroup parentView) {
        // A new builder per row; the dialog opened from any row is shown through whatever builder
        // the field holds at click time.
        alertBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // No parent is passed, so the row is not attached here; the list adds the returned view
        // itself.
        View listViewRowView = inflater
                .inflate(R.layout.fragment_assets_capture_row, null);

        assetCategoryTextView = (TextView) listViewRowView.
                findViewById(R.id.list_asset_category);
        subCategoryTextView = (TextView) listViewRowView
                .findViewById(R.id.list_sub_category);
        locTextView = (TextView) listViewRowView
                .findViewById(R.id.list_location);
        quantity = (TextView) listViewRowView
                .findViewById(R.id.list_quantity);
        updateButton = (Button) listViewRowView.
                findViewById(R.id.update_button);
        installationDate = (TextView) listViewRowView.
                findViewById(R.id.list_row_installation_date);
        viewSubCategory = listViewRowView.
                findViewById(R.id.view_sub_category1);
        lastUpdatedDate = (TextView) listViewRowView.
                findViewById(R.id.last_updated_date);
        layoutLocationItem = (LinearLayout) listViewRowView
                .findViewById(R.id.layout_location_row_item);

        // The handler captures position and reads array.get(position) only when clicked, so it
        // sees the entry at that index at click time.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh dialog layout per click means no widget state carries over from an
                // earlier dialog.
                updateDialogView = inflater
                        .inflate(R.layout.fragment_update_asset_capture_dialog, null);

                alertBuilder.setView(updateDialogView);
                // The dialog must be inflated and stored in updateDialogView before this call,
                // because initUpdateAssetDialogView reads its widgets from that field.
                initUpdateAssetDialogView(updateDialogView);

                // From here on, dtoAssets names the record being edited; both send methods and
                // validationforAssetCatagory read it.
                dtoAssets = array.get(position);
                // indexOf uses exact equals and returns the first match, so a category repeated in
                // the list selects its first occurrence.
                int spinnerIndex = assetsCategoryList.indexOf(dtoAssets.getAssetCategory());
                assetCategorySpinnerUpdate.setSelection(spinnerIndex);
                // The category is locked, so the visibility rules and validation below always work
                // on the record's own category.
                assetCategorySpinnerUpdate.setEnabled(false);
                /**
                 * location
                 */
                mLocation.clear();

                // Replaces the unfiltered locations with those for the record's category and
                // subcategory; a new adapter is needed because location() returns a new list
                // object.
                mLocation = location(dtoAssets.getAssetCategory(),dtoAssets.getSubCategory());
                ArrayAdapter<String> locationStatusAdapter =
                        new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, mLocation);
                locationStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                locationSpinnerUpdate.setAdapter(locationStatusAdapter);

                mStatus.clear();

                // status(category) also reassigns the status field, so mStatus and status are the
                // same list here, and the later preselection searching status finds entries from
                // this category list.
                mStatus = status(dtoAssets.getAssetCategory());
                ArrayAdapter<String> statusAdapter =
                        new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, mStatus);
                statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                statusSpinnerUpdate.setAdapter(statusAdapter);


                // Chooses which dialog sections to show from the selected category text, trimmed
                // and compared ignoring case against three resource strings; any other category
                // gets the default layout of subcategory, location and quantity.
                try {


                    if (null != assetCategorySpinnerUpdate.getSelectedItem()) {

                        // Category matching R.string.dummy: free-text model name, colour and
                        // quantity are shown; subcategory, location, IMEI and model spinner are
                        // hidden.
                        if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dummy))) {
                            linearSubCatagoryUpdate.setVisibility(View.GONE);
                            linearLocationUpdate.setVisibility(View.GONE);
                            linearModelnumberUpdate.setVisibility(View.VISIBLE);
                            linearColorUpdate.setVisibility(View.VISIBLE);
                            linearIMEInumberUpdate.setVisibility(View.GONE);
                            linearModelnumber1Update.setVisibility(View.GONE);
                            linearOtherUpdate.setVisibility(View.GONE);
                            linearQuantityUpdate.setVisibility(View.VISIBLE);
                        }
                    }

                    if (null != assetCategorySpinnerUpdate.getSelectedItem()) {
                        // Category matching R.string.demo: IMEI text and the model spinner are
                        // shown, and quantity is hidden as well, so validation for this category
                        // does not look at quantity.
                        if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.demo))) {
                            linearSubCatagoryUpdate.setVisibility(View.GONE);
                            linearLocationUpdate.setVisibility(View.GONE);
                            linearModelnumberUpdate.setVisibility(View.GONE);
                            linearColorUpdate.setVisibility(View.GONE);
                            linearIMEInumberUpdate.setVisibility(View.VISIBLE);
                            linearModelnumber1Update.setVisibility(View.VISIBLE);
                            linearOtherUpdate.setVisibility(View.GONE);
                            linearQuantityUpdate.setVisibility(View.GONE);
                        }
                    }

                    if (null != assetCategorySpinnerUpdate.getSelectedItem()) {
                        // Category matching R.string.others: only the free-text other-asset field
                        // and quantity are shown.
                        if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.others))) {
                            linearSubCatagoryUpdate.setVisibility(View.GONE);
                            linearLocationUpdate.setVisibility(View.GONE);
                            linearModelnumberUpdate.setVisibility(View.GONE);
                            linearColorUpdate.setVisibility(View.GONE);
                            linearIMEInumberUpdate.setVisibility(View.GONE);
                            linearModelnumber1Update.setVisibility(View.GONE);
                            linearOtherUpdate.setVisibility(View.VISIBLE);
                            linearQuantityUpdate.setVisibility(View.VISIBLE);
                        }
                    }

                    // The three nested negations reach the default layout only when the category
                    // matches none of dummy, demo or others.
                    if (null != assetCategorySpinnerUpdate.getSelectedItem()) {
                        if (!assetCategorySpinnerUpdate.getSelectedItem().toString().trim().
                                equalsIgnoreCase(context.getResources().getString(R.string.others))) {
                            if (null != assetCategorySpinnerUpdate.getSelectedItem()) {
                                if (!assetCategorySpinnerUpdate.getSelectedItem().toString().trim().
                                        equalsIgnoreCase(context.getResources().getString(R.string.demo))) {
                                    if (null != assetCategorySpinnerUpdate.getSelectedItem()) {
                                        if (!assetCategorySpinnerUpdate.getSelectedItem().toString().trim().
                                                equalsIgnoreCase(context.getResources().getString(R.string.dummy))) {

                                            linearSubCatagoryUpdate.setVisibility(View.VISIBLE);
                                            linearLocationUpdate.setVisibility(View.VISIBLE);
                                            linearModelnumberUpdate.setVisibility(View.GONE);
                                            linearColorUpdate.setVisibility(View.GONE);
                                            linearIMEInumberUpdate.setVisibility(View.GONE);
                                            linearModelnumber1Update.setVisibility(View.GONE);
                                            linearOtherUpdate.setVisibility(View.GONE);
                                            linearQuantityUpdate.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    // Subcategory is preselected by the first equal entry in the unfiltered
                    // subcategory list and then locked like the category.
                    int spinnerindex1 = subCategoryList.indexOf(dtoAssets.getSubCategory());
                    subCategorySpinnerUpdate.setSelection(spinnerindex1);
                    subCategorySpinnerUpdate.setEnabled(false);

                    // The stored location is looked up in the filtered list, so a record saved
                    // with "NA" is matched only when the filtered query again returns no rows.
                    int spinnerindex2 = mLocation.indexOf(dtoAssets.getLocation());
                    locationSpinnerUpdate.setSelection(spinnerindex2);

                    // The stored model name is looked up among the mobile model names; for dummy
                    // records, which keep a free-text model name, it is also written into the text
                    // field below.
                    int spinnerindex3 = amodelnumber.indexOf(dtoAssets.getModelName());
                    modelnumberspinnerUpdate.setSelection(spinnerindex3);

                    // Every text field is prefilled, whether visible or not, so values of hidden
                    // sections are written back unchanged by the send methods.
                    edittextIMEINumberUpdate.setText(dtoAssets.getIMEInumber());
                    edittextModelNumberUpdate.setText(dtoAssets.getModelName());
                    edittextColorUpdate.setText(dtoAssets.getColor());
                    edittextOtherAssetUpdate.setText(dtoAssets.getOtherAsset());
                    edittextQuantityUpdate.setText(dtoAssets.getQuantity());

                    // Searches status, which at this point is the category-specific list built on
                    // this click.
                    int spinnerindex = status.indexOf(dtoAssets.getStatus());
                    statusSpinnerUpdate.setSelection(spinnerindex);

                    // Validates the dialog on save; on success one of the send methods writes the
                    // record and dismisses the dialog, and on failure a toast explains why and the
                    // dialog stays open.
                    updateAssetDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // These checks use exact, case-sensitive equals to route every
                            // category other than demo, dummy and others to the inline checks
                            // below.
                            if (!(assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.demo)) ||
                                    assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.dummy)) ||
                                    assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.others)))) {
                                    // A category equal to "No BTL Element", ignoring case, skips
                                    // the quantity, status and duplicate checks and is saved by
                                    // its own method; the return keeps the inline checks from
                                    // running as well.
                                    if(assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equalsIgnoreCase("No BTL Element")){
                                        sendUpdateDataToServerForNoBTLElement();
                                        return;
                                    }
                                // Quantity must not be blank; whitespace alone counts as not blank
                                // because the text is not trimmed.
                                if ((!edittextQuantityUpdate.getText().toString().isEmpty())) {

                                    // Index 0 of the status list is the prompt, so selecting it
                                    // fails this check.
                                    if (!statusSpinnerUpdate.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {
                                        ArrayList<AssetsCaptureDTO> isDuplicateAssetsListOtherCategory = new ArrayList<>();
                                        isDuplicateAssetsListOtherCategory.clear();
                                        // The fragment checks the category, subcategory and
                                        // location combination, passing the record's id; a
                                        // non-empty result is treated as a duplicate and blocks
                                        // the save.
                                        isDuplicateAssetsListOtherCategory = fragment.validationforassetsubassetlocation(assetCategorySpinnerUpdate.getSelectedItem().toString(),
                                                subCategorySpinnerUpdate.getSelectedItem().toString(), locationSpinnerUpdate.getSelectedItem().toString(),
                                                dtoAssets.getId());
                                        if (isDuplicateAssetsListOtherCategory.isEmpty()) {
                                            // With status "Asset removed", matched ignoring case,
                                            // both branches save, so any quantity is accepted,
                                            // zero included.
                                            if (statusSpinnerUpdate.getSelectedItem().toString().equalsIgnoreCase("Asset removed")) {
                                                if (!(edittextQuantityUpdate.getText().toString().equals("0") && edittextQuantityUpdate.getText().toString().equals("00"))) {
                                                    sendUpdateDataToServer();

                                                } else {
                                                    sendUpdateDataToServer();
                                                }

                                            } else {
                                                // For every other status the quantity is compared as
                                                // text, and only the exact strings "0" and "00" are
                                                // rejected.
                                                if (!edittextQuantityUpdate.getText().toString().equals("0") && !edittextQuantityUpdate.getText().toString().equals("00")) {
                                                    sendUpdateDataToServer();
                                                } else {
                                                    Toast.makeText(getContext(), context.getResources().getString(R.string.quantity_cant_be_zero), Toast.LENGTH_SHORT).show();
                                                    edittextQuantityUpdate.requestFocus();
                                                }
                                            }
                                        } else {
                                            // A duplicate combination shows a toast and leaves the
                                            // dialog open with the user's input intact.
                                            Toast.makeText(getContext(), context.getResources().getString(R.string.duplicate_asset), Toast.LENGTH_SHORT).show();
                                        }


                                    } else {
                                        Toast.makeText(getContext(), context.getResources().getString(R.string.select_valid_status), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getContext(), context.getResources().getString(R.string.quantity_cant_be_blank), Toast.LENGTH_SHORT).show();
                                    edittextQuantityUpdate.requestFocus();
                                }
                            } else {
                                // Demo, dummy and others are checked by
                                // validationforAssetCatagory, which sets isvalid to true on the
                                // first failure; false means the record may be saved.
                                validationforAssetCatagory();
                                if (!isvalid) {
                                    sendUpdateDataToServer();

                                } else {
                                    // msgValid holds the message for the check that failed.
                                    Toast.makeText(getContext(), msgValid, Toast.LENGTH_SHORT).show();

                                }
                            }
                        }
                    });

                    // show() builds and displays the dialog; the stored reference lets the send
                    // methods dismiss it after saving.
                    alertDialog = alertBuilder.show();

                }
        });

        // The row texts come from the entry at this position; assets is a field and is overwritten
        // by the next getView call.
        assets = array.get(position);
        assetCategoryTextView.setText(assets.getAssetCategory());

        // Row-level category matching uses exact equals; for demo, dummy and others the
        // subcategory and its divider are made INVISIBLE, which keeps their space in the row.
        if (assetCategoryTextView.getText().toString().trim().equals(context.getResources().getString(R.string.demo)) ||
                assetCategoryTextView.getText().toString().trim().equals(context.getResources().getString(R.string.dummy)
                )|| assetCategoryTextView.getText().toString().trim().equals(context.getResources().getString(R.string.others)
                )) {
            viewSubCategory.setVisibility(View.INVISIBLE);
            subCategoryTextView.setVisibility(View.INVISIBLE);

        } else {
            viewSubCategory.setVisibility(View.VISIBLE);
            subCategoryTextView.setVisibility(View.VISIBLE);
        }
        // The subcategory text is set even when hidden, so it shows once the view is made visible.
        subCategoryTextView.setText(assets.getSubCategory());
        locTextView.setText(assets.getLocation());
        quantity.setText(assets.getQuantity());

        // Reformats the installation date from year-month-day to day-month-year for display.
        String dateTime = assets.getDateOfInstallation();
        SimpleDateFormat readingFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date;
        String formattedDate;
        try {
            // A null or blank value skips reformatting, leaving the text the freshly inflated row
            // already holds.
            if (dateTime != null && !dateTime.toString().trim().equalsIgnoreCase("")) {
                // DateFormat.parse reads from the start and ignores trailing text, so a value with
                // a time part after the date still parses.
                date = readingFormat.parse(dateTime);
                System.out.println(date);
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                formattedDate = formatter.format(date);
                installationDate.setText(formattedDate);
            }
        } catch (ParseException e) {
            // An unparseable date is only printed, and the row keeps its default date text.
            e.printStackTrace();
        }

        // Last-updated date goes through the same year-month-day to day-month-year conversion and
        // the same null, blank and parse-failure handling.
        String dateTime1 = assets.getLastUpdatedDate();
        SimpleDateFormat readingFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1;
        String formattedDate1;
        try {
            if (dateTime1 != null && !dateTime1.toString().trim().equalsIgnoreCase("")) {
                date1 = readingFormat1.parse(dateTime1);
                System.out.println(date1);
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                formattedDate1 = formatter1.format(date1);
                lastUpdatedDate.setText(formattedDate1);
            }
        } catch (
                ParseException e
                )

        {
            e.printStackTrace();
        }

        // Hides the row's location container for the demo, dummy and others categories, matched
        // ignoring case, and shows it for all other categories; a null category leaves the
        // inflated default.
        try {
            if (null != assets.getAssetCategory()) {
                if(assets.getAssetCategory().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dummy))){
                    layoutLocationItem.setVisibility(View.GONE);
                }
            }
            if (null != assets.getAssetCategory()) {
                if(assets.getAssetCategory().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.demo))){
                    layoutLocationItem.setVisibility(View.GONE);
                }
            }
            if (null != assets.getAssetCategory()) {
                if(assets.getAssetCategory().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.others))){
                    layoutLocationItem.setVisibility(View.GONE);
                }
            }
            // Three nested negations: the container is shown only when the category matches none
            // of the three names.
            if (null != assets.getAssetCategory()) {
                if(!assets.getAssetCategory().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.others))){
                    if (null != assets.getAssetCategory()) {
                        if(!assets.getAssetCategory().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.demo))){
                            if (null != assets.getAssetCategory()) {
                                if(!assets.getAssetCategory().toString().trim().equalsIgnoreCase(context.getResources().getString(R.string.dummy))){
                                    layoutLocationItem.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The new row is returned without being stored, so each visible position gets its own view
        // tree.
        return listViewRowView;
    }

    /**
     * Copies the dialog's values into dtoAssets, stamps today's date and the offline flag, and
     * updates the local row before any network step. It logs the change through the fragment and
     * marks a checklist entry complete when one was passed in. When connected it hands a request
     * map to the fragment; otherwise it reloads from the database and shows a toast. Any exception
     * is printed and leaves the dialog open, because the dismiss comes last inside the try block.
     */
    public void sendUpdateDataToServer() {
        try {


            AssetsCaptureDataLoader assetsCaptureDataLoader = new AssetsCaptureDataLoader(getContext());
            dtoAssets.setAssetCategory(assetCategorySpinnerUpdate.getSelectedItem().toString());
            dtoAssets.setSubCategory(subCategorySpinnerUpdate.getSelectedItem().toString());

            // With nothing selected in the location spinner, the record keeps its previous
            // location.
            if (null != locationSpinnerUpdate) {
                if (null != locationSpinnerUpdate.getSelectedItem()) {
                    dtoAssets.setLocation(locationSpinnerUpdate.getSelectedItem().toString());
                }
            }

            dtoAssets.setStatus(statusSpinnerUpdate.getSelectedItem().toString());
            dtoAssets.setQuantity(edittextQuantityUpdate.getText().toString());
            // The model name is taken from the text field for dummy and from the model spinner for
            // demo; every other category keeps the record's existing model name.
            if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.dummy))) {
                dtoAssets.setModelName(edittextModelNumberUpdate.getText().toString());
            }

            if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.demo))) {
                dtoAssets.setModelName(modelnumberspinnerUpdate.getSelectedItem().toString());
            }
            // IMEI, colour and other-asset text are copied for every category; they were prefilled
            // from the record, so hidden fields write back their old values.
            dtoAssets.setIMEInumber(edittextIMEINumberUpdate.getText().toString());
            dtoAssets.setColor(edittextColorUpdate.getText().toString());
            dtoAssets.setOtherAsset(edittextOtherAssetUpdate.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDate = format.format(new Date());
            // Current date formatted as year-month-day in the device's default locale.
            dtoAssets.setDate(currentDate);
            // The offline flag is set to "true" on both the connected and the offline paths.
            dtoAssets.setOffline("true");

            String otp = PreferenceUtils.getStringPreference(getContext(), context.getResources().getString(R.string.user_otp));
            // The local update comes first, so the edit is saved even when the network step is
            // skipped or fails.
            assetsCaptureDataLoader.update(dtoAssets);
            fragment.createCallLog(dtoAssets);
            // If the fragment has no arguments bundle, getSerializable throws; the catch below
            // prints it, and the dialog stays open with the local update already done.
            Bundle bundle = fragment.getArguments();
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) bundle
                    .getSerializable("entity");
            // A CheckListLogDTO under the key "entity" means this edit came from a checklist; it
            // is marked complete through a new CheckListFragment instance.
            if (checkListLogDTO != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(checkListLogDTO);
            }
            // Request keys are resource strings, and the values are the updated record fields plus
            // the OTP read from preferences.
            if (NetworkUtil.isConnected(getContext())) {
                HashMap<String, String> request = new HashMap<>();
                request.put(context.getResources().getString(R.string.user_id), dtoAssets.getUserId());
                request.put(context.getResources().getString(R.string.user_role), dtoAssets.getRole());
                request.put(context.getResources().getString(R.string.user_otp), otp);
                request.put(context.getResources().getString(R.string.retailer_code), dtoAssets.getRetailerCode());
                request.put(context.getResources().getString(R.string.param_asset_category), dtoAssets.getAssetCategory());
                request.put(context.getResources().getString(R.string.param_sub_category), dtoAssets.getSubCategory());
                request.put(context.getResources().getString(R.string.param_location), dtoAssets.getLocation());
                request.put(context.getResources().getString(R.string.param_quantity), dtoAssets.getQuantity());
                request.put(context.getResources().getString(R.string.param_status), dtoAssets.getStatus());
                request.put(context.getResources().getString(R.string.param_model_name), dtoAssets.getModelName());
                request.put(context.getResources().getString(R.string.param_color), dtoAssets.getColor());
                request.put(context.getResources().getString(R.string.param_IMEI_number), dtoAssets.getIMEInumber());
                request.put(context.getResources().getString(R.string.param_other_asset), dtoAssets.getOtherAsset());
                request.put(context.getResources().getString(R.string.param_server_id), dtoAssets.getServerId());
                request.put(context.getResources().getString(R.string.param_date), dtoAssets.getDate());
                // The update flag is sent as the string "true" alongside the asset fields.
                request.put(context.getResources().getString(R.string.is_update), "true");
                // The fragment receives the map and performs the request itself.
                fragment.setAssetCaptureRequest(request);
            } else {
                AssetsCaptureFragment assetsCaptureFragment = fragment;
                // Offline, the list is reloaded from the database so it shows the values just
                // written locally.
                assetsCaptureFragment.readFromDb();
                Toast.makeText(getContext(), context.getResources().getString(R.string.offline_update_asset_capture_msg), Toast.LENGTH_LONG).
                        show();
            }
            // Reached only when every earlier step succeeded.
            alertDialog.dismiss();


        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Validates the dialog for the demo, dummy and others categories, stopping at the first failed
     * check. On failure it sets isvalid to true, sets msgValid and may move focus to the field at
     * fault. It returns isvalid, so true means invalid; for any other category nothing is checked
     * and false is returned.
     */
    private boolean validationforAssetCatagory() {
        isvalid = false;
        // Demo checks run in this order: IMEI present, IMEI exactly 15 characters, status chosen,
        // then no duplicate IMEI; quantity is not checked.
        if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.demo))) {
            if (!isvalid) {

                if (!edittextIMEINumberUpdate.getText().toString().isEmpty()) {
                    if (!isvalid) {
                       // Only the length is checked, not the characters; for example a
                       // 14-character entry fails with the invalid-IMEI message.
                       if(edittextIMEINumberUpdate.getText().toString().length()==15){
                        // The prompt at index 0 means no status was chosen.
                        if (!statusSpinnerUpdate.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {
                            ArrayList<AssetsCaptureDTO> isDuplicateAssetsListDemo = new ArrayList<>();
                            isDuplicateAssetsListDemo.clear();
                            // The fragment checks the category and IMEI, passing the record's id;
                            // a non-empty result counts as a duplicate.
                            isDuplicateAssetsListDemo = fragment.validationforcatagoryDemo(assetCategorySpinnerUpdate.getSelectedItem().toString(),
                                    edittextIMEINumberUpdate.getText().toString(), dtoAssets.getId());
                            if (isDuplicateAssetsListDemo.isEmpty()) {
                                isvalid = false;
                            } else {
                                isvalid = true;
                                msgValid = context.getResources().getString(R.string.duplicate_asset);
                            }

                        } else {
                            isvalid = true;
                            msgValid =  context.getResources().getString(R.string.select_status);
                        }
                       }else{
                           isvalid = true;
                           msgValid =  context.getResources().getString(R.string.enter_valid_IMEI_number);
                           edittextIMEINumberUpdate.requestFocus();
                       }
                    }
                } else {
                    isvalid = true;
                    msgValid =  context.getResources().getString(R.string.enter_IMEI_number);
                    edittextIMEINumberUpdate.requestFocus();
                }
            }
        }
        // Dummy checks run in this order: model name, colour and quantity present, status chosen,
        // no duplicate model and colour pair, then a zero-quantity check.
        if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.dummy))) {
            if (!isvalid) {
                if (!edittextModelNumberUpdate.getText().toString().isEmpty()) {
                    if (!isvalid) {
                        if (!edittextColorUpdate.getText().toString().isEmpty()) {
                            if (!isvalid) {
                                if (!edittextQuantityUpdate.getText().toString().isEmpty()) {
                                    if (!isvalid) {
                                        if (!statusSpinnerUpdate.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {
                                            ArrayList<AssetsCaptureDTO> isDuplicateAssetsListDummy = new ArrayList<>();
                                            isDuplicateAssetsListDummy.clear();
                                            // The duplicate check uses category, model text and
                                            // colour text, passing the record's id.
                                            isDuplicateAssetsListDummy = fragment.validationforcatagoryDummy(assetCategorySpinnerUpdate.getSelectedItem().toString(),
                                                    edittextModelNumberUpdate.getText().toString(), edittextColorUpdate.getText().toString(), dtoAssets.getId());
                                            if (isDuplicateAssetsListDummy.isEmpty()) {
                                                // Here "Asset removed" is matched case-sensitively,
                                                // unlike the inline check, and both branches leave
                                                // the input valid.
                                                if (statusSpinnerUpdate.getSelectedItem().toString().equals("Asset removed")) {
                                                    if (!(edittextQuantityUpdate.getText().toString().equals("0") && edittextQuantityUpdate.getText().toString().equals("00"))) {
                                                        isvalid = false;
                                                    } else {
                                                        isvalid = false;
                                                    }
                                                } else {
                                                    // Only the exact texts "0" and "00" fail as zero for
                                                    // statuses other than "Asset removed".
                                                    if (!edittextQuantityUpdate.getText().toString().equals("0") && !edittextQuantityUpdate.getText().toString().equals("00")) {
                                                        isvalid = false;
                                                    } else {
                                                        isvalid = true;

                                                        msgValid =  context.getResources().getString(R.string.quantity_cant_be_zero);
                                                        edittextQuantityUpdate.requestFocus();
                                                    }
                                                }

                                            } else {
                                                isvalid = true;
                                                msgValid =  context.getResources().getString(R.string.duplicate_asset);
                                            }

                                        } else {
                                            isvalid = true;
                                            msgValid =  context.getResources().getString(R.string.select_status);
                                        }
                                    }
                                } else {
                                    isvalid = true;
                                    msgValid =  context.getResources().getString(R.string.quantity_cant_be_blank);
                                    edittextQuantityUpdate.requestFocus();
                                }
                            }
                        } else {
                            isvalid = true;
                            msgValid =  context.getResources().getString(R.string.enter_color);
                            edittextColorUpdate.requestFocus();
                        }
                    }
                } else {
                    isvalid = true;
                    msgValid =  context.getResources().getString(R.string.enter_model_name);
                    edittextModelNumberUpdate.requestFocus();
                }
            }
        }
        // Others checks run in this order: other-asset text present, quantity present, status
        // chosen, then the same zero-quantity rule as dummy; there is no duplicate check for this
        // category.
        if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.others))) {
            if (!isvalid) {
                if (!edittextOtherAssetUpdate.getText().toString().isEmpty()) {
                    if (!isvalid) {
                        if (!edittextQuantityUpdate.getText().toString().isEmpty()) {
                            if (!isvalid) {
                                // A status still at the prompt fails with the select-status
                                // message.
                                if (!statusSpinnerUpdate.getSelectedItem().toString().equals(context.getResources().getString(R.string.select_status))) {
                                    // "Asset removed" accepts any quantity, zero included.
                                    if (statusSpinnerUpdate.getSelectedItem().toString().equals("Asset removed")) {
                                        if (!(edittextQuantityUpdate.getText().toString().equals("0") && edittextQuantityUpdate.getText().toString().equals("00"))) {
                                            isvalid = false;
                                        } else {
                                            isvalid = false;
                                        }
                                    } else {
                                        // Any status other than "Asset removed" rejects the exact
                                        // quantity texts "0" and "00".
                                        if (!edittextQuantityUpdate.getText().toString().equals("0") && !edittextQuantityUpdate.getText().toString().equals("00")) {
                                            isvalid = false;
                                        } else {
                                            isvalid = true;
                                            msgValid =  context.getResources().getString(R.string.quantity_cant_be_zero);
                                            edittextQuantityUpdate.requestFocus();
                                        }
                                    }
                                } else {
                                    isvalid = true;
                                    msgValid =  context.getResources().getString(R.string.select_status);
                                }
                            }
                        } else {
                            isvalid = true;
                            msgValid =  context.getResources().getString(R.string.quantity_cant_be_blank);
                            edittextQuantityUpdate.requestFocus();
                        }
                    }
                } else {
                    isvalid = true;
                    msgValid =  context.getResources().getString(R.string.enter_other_asset);
                    edittextOtherAssetUpdate.requestFocus();
                }
            }
        }
        // If none of the three categories matched, isvalid keeps the false set at the start, so
        // the record counts as valid.
        return isvalid;
    }


    /**
     * Performs the same steps as sendUpdateDataToServer for the "No BTL Element" category, which
     * reaches this method without quantity, status or duplicate checks. Whatever the spinners and
     * fields hold is saved, including the status prompt if no status was picked and a blank
     * quantity.
     */
    public void sendUpdateDataToServerForNoBTLElement() {
        try {


            AssetsCaptureDataLoader assetsCaptureDataLoader = new AssetsCaptureDataLoader(getContext());
            // Category and subcategory come from the locked spinners, so they match the record's
            // stored values.
            dtoAssets.setAssetCategory(assetCategorySpinnerUpdate.getSelectedItem().toString());
            dtoAssets.setSubCategory(subCategorySpinnerUpdate.getSelectedItem().toString());

            if (null != locationSpinnerUpdate) {
                if (null != locationSpinnerUpdate.getSelectedItem()) {
                    dtoAssets.setLocation(locationSpinnerUpdate.getSelectedItem().toString());
                }
            }

            dtoAssets.setStatus(statusSpinnerUpdate.getSelectedItem().toString());
            dtoAssets.setQuantity(edittextQuantityUpdate.getText().toString());
            if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.dummy))) {
                dtoAssets.setModelName(edittextModelNumberUpdate.getText().toString());
            }

            if (assetCategorySpinnerUpdate.getSelectedItem().toString().trim().equals(context.getResources().getString(R.string.demo))) {
                dtoAssets.setModelName(modelnumberspinnerUpdate.getSelectedItem().toString());
            }
            dtoAssets.setIMEInumber(edittextIMEINumberUpdate.getText().toString());
            dtoAssets.setColor(edittextColorUpdate.getText().toString());
            dtoAssets.setOtherAsset(edittextOtherAssetUpdate.getText().toString());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentDate = format.format(new Date());
            dtoAssets.setDate(currentDate);
            dtoAssets.setOffline("true");

            String otp = PreferenceUtils.getStringPreference(getContext(), context.getResources().getString(R.string.user_otp));
            // The local write happens before the checklist and network steps, as in the general
            // save path.
            assetsCaptureDataLoader.update(dtoAssets);
            fragment.createCallLog(dtoAssets);
            Bundle bundle = fragment.getArguments();
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) bundle
                    .getSerializable("entity");
            if (checkListLogDTO != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(checkListLogDTO);
            }
            // The connected path builds the same request map, with the update flag set to "true",
            // as sendUpdateDataToServer.
            if (NetworkUtil.isConnected(getContext())) {
                HashMap<String, String> request = new HashMap<>();
                request.put(context.getResources().getString(R.string.user_id), dtoAssets.getUserId());
                request.put(context.getResources().getString(R.string.user_role), dtoAssets.getRole());
                request.put(context.getResources().getString(R.string.user_otp), otp);
                request.put(context.getResources().getString(R.string.retailer_code), dtoAssets.getRetailerCode());
                request.put(context.getResources().getString(R.string.param_asset_category), dtoAssets.getAssetCategory());
                request.put(context.getResources().getString(R.string.param_sub_category), dtoAssets.getSubCategory());
                request.put(context.getResources().getString(R.string.param_location), dtoAssets.getLocation());
                request.put(context.getResources().getString(R.string.param_quantity), dtoAssets.getQuantity());
                request.put(context.getResources().getString(R.string.param_status), dtoAssets.getStatus());
                request.put(context.getResources().getString(R.string.param_model_name), dtoAssets.getModelName());
                request.put(context.getResources().getString(R.string.param_color), dtoAssets.getColor());
                request.put(context.getResources().getString(R.string.param_IMEI_number), dtoAssets.getIMEInumber());
                request.put(context.getResources().getString(R.string.param_other_asset), dtoAssets.getOtherAsset());
                request.put(context.getResources().getString(R.string.param_server_id), dtoAssets.getServerId());
                request.put(context.getResources().getString(R.string.param_date), dtoAssets.getDate());
                request.put(context.getResources().getString(R.string.is_update), "true");
                fragment.setAssetCaptureRequest(request);
            } else {
                AssetsCaptureFragment assetsCaptureFragment = fragment;
                assetsCaptureFragment.readFromDb();
                Toast.makeText(getContext(), context.getResources().getString(R.string.offline_update_asset_capture_msg), Toast.LENGTH_LONG).
                        show();
            }
            // The dialog closes only if every earlier step succeeded; an exception leaves it open.
            alertDialog.dismiss();


        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
