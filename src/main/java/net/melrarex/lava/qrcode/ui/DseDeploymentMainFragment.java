/*
 * Builds a batch of material orders for one retailer, lets the user edit them, and submits them
 * with the device location. Material choices reach showData from the presenter. Adding an order
 * lowers that material's stock in hand and moves the material from materialArrayList to
 * updateMaterialArrayList, so it cannot be picked again in the add dialog until the list is
 * reloaded. Tapping an order row reopens the same dialog layout in edit mode. Deploy asks for
 * confirmation, fetches the location, stamps it on every order and hands the list to the
 * presenter. A successful response clears the batch, and confirming the success dialog starts a
 * new presenter.
 */
package net.melrarex.lava.qrcode.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.LocationCaptureFused;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.qrcode.adapter.DseDeploymentAdapter;
import net.melrarex.lava.qrcode.adapter.MaterialSpinnerAdapter;
import net.melrarex.lava.qrcode.adapter.MaterialSpinnerDisableLayoutAdapter;
import net.melrarex.lava.qrcode.adapter.OnItemClickWithPosition;
import net.melrarex.lava.qrcode.model.PosmCreationWrapper;
import net.melrarex.lava.qrcode.model.PosmMaterial;
import net.melrarex.lava.qrcode.model.PosmOrderCreationRequest;
import net.melrarex.lava.qrcode.model.PosmOrderCreationResponse;
import net.melrarex.lava.qrcode.presenter.DsePosmDeploymentPresenter;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Serves as the presenter's view, the button listener for its CustomDialogs, the receiver of the
 * captured location, and the click handler for order rows in the adapter.
 */
public class DseDeploymentMainFragment extends Fragment implements View.OnClickListener, ViewContract<PosmCreationWrapper>, DialogActions<Object>, LocationCaptureFused.LocationReady, OnItemClickWithPosition<PosmOrderCreationRequest> {

    TextView textViewDay, textViewDate;
    LinearLayout linearLayoutMain, linearLayoutButton, linearLayoutNoRecords;
    ListView listView;
    PaperButton btnDeploy, imageViewAddNew;
    private ProgressDialog mDaiLog;
    private String role;
    private DsePosmDeploymentPresenter presenter;
    /**
     * Each is non-null only while its dialog is showing; the null checks before creating them keep
     * the same dialog from stacking.
     */
    private CustomDialog showSuccessDailog, deployDialog;
    private PaperButton btnView;
    /**
     * dialog is shared by the add and edit dialogs: non-null means one of them is open, and every
     * add, update or cancel resets it to null. alert holds the shown dialog so the button handlers
     * can dismiss it.
     */
    private AlertDialog.Builder dialog;
    private AlertDialog alert;
    private DseDeploymentAdapter adapter;
    /**
     * Orders waiting to be submitted, in the order they were added; the adapter is built from this
     * list and edits change its elements in place.
     */
    private ArrayList<PosmOrderCreationRequest> posmOrderList;
    /**
     * Materials still offered in the add dialog. After showData runs, index 0 is a "Select"
     * placeholder, which is why isValidOrder rejects position 0.
     */
    private ArrayList<PosmMaterial> materialArrayList;
    /**
     * Materials already ordered in this batch, in the order they were added, with no placeholder;
     * the edit dialog's spinner indexes into this list.
     */
    private ArrayList<PosmMaterial> updateMaterialArrayList = new ArrayList<>();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String retailerCode;
    private String mParam1;
    private String mParam2;

    public DseDeploymentMainFragment() {
        // Required empty public constructor
    }

    /**
     * retailerCode is set here. newInstance also stores the same value as ARG_PARAM1, and
     * onCreate reads it back into mParam1 and retailerCode.
     */
    private DseDeploymentMainFragment(String retailerCode) {
        this.retailerCode = retailerCode;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Retailer code.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DseDeploymentMainFragment.
     */
    public static DseDeploymentMainFragment newInstance(String param1, String param2) {
        // The retailer code goes both to the constructor and into the arguments Bundle. If Android
        // recreates the fragment through the public constructor, only the Bundle copy survives,
        // and onCreate restores it from there.
        DseDeploymentMainFragment fragment = new DseDeploymentMainFragment(param1);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            // Arguments win over the constructor value, so retailerCode is the same however the
            // fragment was created.
            retailerCode = mParam1;
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The activity is cast to DashboardActivity without a check, so this fragment must be hosted
     * there; title, action bar colour and drawer icon are set before inflating.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.title_campaign_deployment));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dse_deployment_main, container, false);
        setViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        role = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));
    }

    /**
     * A new presenter is created and started on resume while no orders are pending, replacing any
     * earlier one.
     */
    @Override
    public void onResume() {
        super.onResume();
        // posmOrderList is created in setViews, which runs from onCreateView before onResume, so
        // it is non-null here. When orders are pending, the existing presenter is kept, so the
        // batch and the reduced stock figures are not reloaded.
        if (presenter == null || posmOrderList.isEmpty()) {
            presenter = new DsePosmDeploymentPresenter(this);
            presenter.onCreate();
        }
    }

    private void setViews(View view) {
        // Not cancelable, so the user cannot dismiss it while the presenter works; showProgress
        // and hideProgress drive it.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);

        linearLayoutMain = (LinearLayout) view.findViewById(R.id.linearlayout_ready_main_list);
        linearLayoutButton = (LinearLayout) view.findViewById(R.id.linearlayout_ready_main_button);
        linearLayoutNoRecords = (LinearLayout) view.findViewById(R.id.linearlayout_ready_no_records);
        listView = (ListView) view.findViewById(R.id.exp_list);
        btnDeploy = (PaperButton) view.findViewById(R.id.btn_deploy);
        textViewDay = (TextView) view.findViewById(R.id.textview_day);
        textViewDate = (TextView) view.findViewById(R.id.textview_date);
        imageViewAddNew = (PaperButton) view.findViewById(R.id.btn_add_new);
        btnView = (PaperButton) view.findViewById(R.id.paperbutton_view_stock);


        imageViewAddNew.setOnClickListener(this);
        btnView.setOnClickListener(this);
        btnDeploy.setOnClickListener(this);

        // Both lists start empty each time the view is built; materialArrayList is filled only
        // when showData receives materials.
        posmOrderList = new ArrayList<>();
        materialArrayList = new ArrayList<>();

        textViewDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        // Shows the weekday name in the device locale next to the day-month-year date.
        textViewDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
    }

    /**
     * A new builder and layout are made on every open, because closing always resets dialog to
     * null. The spinner is bound to materialArrayList as it stands when the dialog opens.
     */
    private void openAddNewDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            View view = getActivity().getLayoutInflater().inflate(R.layout.add_new_posm_dialog, null);
            dialog.setView(view);
            dialog.setCancelable(false);

            final Spinner spinnerCategory = (Spinner) view.findViewById(R.id.spinner_ready_stock_category);
            PaperButton addButton = (PaperButton) view.findViewById(R.id.button_ready_filter_add);
            PaperButton cancelButton = (PaperButton) view.findViewById(R.id.button_ready_filter_cancel);
            final EditText edt_text_quantity = (EditText) view.findViewById(R.id.edt_text_quantity);

            spinnerCategory.setAdapter(new MaterialSpinnerAdapter(getContext(), R.layout.spinner_rows, materialArrayList));
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 is the "Select" placeholder, which isValidOrder turns away.
                    int position = spinnerCategory.getSelectedItemPosition();
                    if (isValidOrder(position, edt_text_quantity.getText().toString())) {
                        PosmOrderCreationRequest orderCreationRequest = new PosmOrderCreationRequest();
                        orderCreationRequest.setMaterial_code(materialArrayList.get(position).getItemCode());
                        orderCreationRequest.setMaterial_name(materialArrayList.get(position).getItemName());
                        orderCreationRequest.setOrder_quantity(edt_text_quantity.getText().toString());
                        orderCreationRequest.setRetailer_code(retailerCode);
                        // The temporary id is "or_" followed by the current time in milliseconds.
                        orderCreationRequest.setTempOrderId("or_" + Calendar.getInstance().getTimeInMillis());
                        // Example: stock in hand "10" and quantity "4" give 6, which becomes the
                        // material's new stock and the order's total quantity. isValidOrder has
                        // already required quantity ≤ stock, so the result is not negative here.
                        long remainingStock = Long.parseLong(materialArrayList.get(position).getStock_in_hand()) - Long.parseLong(edt_text_quantity.getText().toString().trim());
                        if (remainingStock >= 0) {
                            materialArrayList.get(position).setStock_in_hand(remainingStock + "");
                        }
                        orderCreationRequest.setTotalQuantity(remainingStock + "");
                        orderCreationRequest.setUsername(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id)));
                        posmOrderList.add(orderCreationRequest);

                        listView.setVisibility(View.VISIBLE);
                        // The adapter is rebuilt on every add, so the list always shows the whole
                        // batch, including the order just added.
                        adapter = new DseDeploymentAdapter(getContext(), posmOrderList, DseDeploymentMainFragment.this);
                        listView.setAdapter(adapter);
                        // The chosen material moves to the list used by the edit dialog
                        updateMaterialArrayList.add(materialArrayList.get(position));
                        // Removing the material shifts later spinner positions, but each later add
                        // dialog builds a fresh adapter from the shortened list.
                        materialArrayList.remove(position);

                        // Resetting dialog lets the next tap on add or on a row open a dialog
                        // again.
                        alert.dismiss();
                        dialog = null;
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                    dialog = null;
                }
            });
            alert = dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_new) {
            // Because add and edit share the dialog field, this also blocks the add dialog while
            // an edit dialog is open.
            if (dialog == null) {
                openAddNewDialog();
            }
        } else if (view.getId() == R.id.paperbutton_view_stock) {
            PosmMaterialListFragment fragment = PosmMaterialListFragment.newInstance("", "");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The stock list is added on top of this fragment rather than replacing it, and goes
            // on the back stack, so Back returns here.
            ft.add(R.id.content_frame, fragment).addToBackStack(fragment.getClass().getName());
            ft.commit();
        } else if (view.getId() == R.id.btn_deploy) {
            // Deploying needs at least one order; otherwise only a toast is shown.
            if (posmOrderList != null && posmOrderList.size() > 0) {
                if (deployDialog == null) {
                    // The confirmation answers come back through onYesClick and onNoClick, which
                    // both clear deployDialog.
                    deployDialog = new CustomDialog(getContext(), DseDeploymentMainFragment.this, "Are you sure, you want to submit?", "CONFIRM", false);
                    deployDialog.setCancelable(false);
                    deployDialog.show();
                }
            } else {
                showMessage("Please add material");
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        showMessage(ex.getMessage());
    }

    /**
     * A wrapper carries either the material list or a creation response; if both are set, only the
     * materials are handled. A null wrapper only produces a toast.
     */
    @Override
    public void showData(PosmCreationWrapper posmCreationWrapper) {
        if (posmCreationWrapper != null) {
            if (posmCreationWrapper.getMaterialArrayList() != null) {
                // The wrapper's list itself is kept and then gets the placeholder inserted at
                // index 0, so the real materials start at position 1.
                materialArrayList = posmCreationWrapper.getMaterialArrayList();
                PosmMaterial orders = new PosmMaterial();
                orders.setItemName("Select");
                materialArrayList.add(0, orders);
            } else if (posmCreationWrapper.getCreationResponse() != null) {
                PosmOrderCreationResponse creationResponse = posmCreationWrapper.getCreationResponse();
                // Success is signalled by the error text "false", compared ignoring case.
                if (creationResponse.getError().equalsIgnoreCase("false")) {
                    // Offline and online success differ only in the message. Both set
                    // showSuccessDailog, which onDone checks to know that a submission has
                    // finished.
                    if (creationResponse.isOffline()) {
                        if (showSuccessDailog == null) {
                            showSuccessDailog = new CustomDialog(getContext(), DseDeploymentMainFragment.this, "Your order has been saved. It will sync when network connected.", "CONFIRM", true);
                            showSuccessDailog.setCancelable(false);
                            showSuccessDailog.show();
                        }
                    } else {
                        if (showSuccessDailog == null) {
                            showSuccessDailog = new CustomDialog(getContext(), DseDeploymentMainFragment.this, "POSM placed successfully.", "CONFIRM", true);
                            showSuccessDailog.setCancelable(false);
                            showSuccessDailog.show();
                        }
                    }
                    // Only the batch and the ordered-material list are cleared. materialArrayList
                    // keeps its reduced stock until onDone starts a new presenter.
                    posmOrderList.clear();
                    updateMaterialArrayList.clear();
                    // adapter is non-null here, because deploying requires orders and the first
                    // add creates the adapter.
                    adapter.setOrderList(posmOrderList);
                    adapter.notifyDataSetChanged();
                    // A failed cast or a missing activity is only printed, so the batch stays
                    // cleared.
                    try {
                        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Falls back to a generic toast when the server message is null or empty.
                    if (Utilities.isNotNullOrEmpty(creationResponse.getMsg())) {
                        showMessage(creationResponse.getMsg());
                    } else {
                        showMessage("Some error ocurred");
                    }
                }
            }
        } else {
            showMessage("Some error occurred");
        }
    }

    @Override
    public void showProgress() {
        // The null check covers calls made before setViews has created the dialog.
        if (mDaiLog != null) {
            mDaiLog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mDaiLog != null) {
            mDaiLog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    /**
     * Checks run in this order: placeholder, empty text, zero, more than stock in hand. Any parse
     * failure, such as text that is not a whole number, returns false without a toast.
     */
    private boolean isValidOrder(int position, String material_quantity) {
        try {
            if (position <= 0) {
                Utilities.showLongToast(getContext(), "Please select material");
                return false;
            }
            if (!Utilities.isNotNullOrEmpty(material_quantity)) {
                Utilities.showLongToast(getContext(), "Please enter quantity");
                return false;
            }

            if (Long.parseLong(material_quantity.trim()) == 0) {
                showMessage("Quantity cannot be 0");
                return false;
            }
            // Example: stock "10" with quantity "12" is rejected; "10" passes and leaves 0.
            if (Long.parseLong(material_quantity.trim()) > Long.parseLong(materialArrayList.get(position).getStock_in_hand().trim())) {
                Utilities.showLongToast(getContext(), "Selected stock should not be greater than suggested quantity");
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * There is no placeholder check because updateMaterialArrayList has none, and the edit spinner
     * is locked to an existing entry.
     */
    private boolean isValidUpdatedOrder(int position, String material_quantity, String stockQty) {
        try {
            if (!Utilities.isNotNullOrEmpty(material_quantity)) {
                Utilities.showLongToast(getContext(), "Please enter quantity");
                return false;
            }
            if (Long.parseLong(material_quantity.trim()) == 0) {
                showMessage("Quantity cannot be 0");
                return false;
            }
            // The allowed maximum is the stock left plus the quantity this order already holds,
            // since that quantity is given back first. Example: 6 left and 4 already ordered allow
            // up to 10.
            long totalOrderedQuantity = Long.parseLong(updateMaterialArrayList.get(position).getStock_in_hand()) + Long.parseLong(stockQty);
            if (Long.parseLong(material_quantity.trim()) > totalOrderedQuantity) {
                Utilities.showLongToast(getContext(), "Selected stock should not be greater than suggested quantity");
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Runs only when the success dialog was shown. A new presenter is started so the material list
     * is fetched again after a submission, as onResume does when the batch is empty.
     */
    @Override
    public void onDone(Object object) {
        if (showSuccessDailog != null) {
            showSuccessDailog.dismiss();
            presenter = new DsePosmDeploymentPresenter(this);
            presenter.onCreate();
        }

        // Cleared even when it was already null, so the next successful submission can show its
        // dialog.
        showSuccessDailog = null;
    }

    @Override
    public void onYesClick() {
        if (deployDialog != null) {
            deployDialog.dismiss();
            deployDialog = null;
            // The batch is checked again before the location is requested; only a non-empty batch
            // goes on to fetchLocation.
            if (posmOrderList != null && posmOrderList.size() > 0) {
                fetchLocation();
            } else {
                showMessage("Please add modals");
            }
        }
    }

    @Override
    public void onNoClick() {
        if (deployDialog != null) {
            deployDialog.dismiss();
        }
        // Cleared so the next tap on deploy can open a new confirmation.
        deployDialog = null;
    }

    @Override
    public void onLocationReady(Location location, String tag) {
        // On the "permissiondenied" tag the location is not read and nothing is submitted.
        if (tag.equals("permissiondenied")) {
            Utilities.showShortToastLong(getContext(), "Action not performed, not able to get the location. Please try again.");
        } else {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            // Every order in the batch gets the same coordinates, taken as decimal strings.
            for (int k = 0; k < posmOrderList.size(); k++) {
                posmOrderList.get(k).setLatitude(latitude);
                posmOrderList.get(k).setLongitude(longitude);
            }
            // The network state is read at submit time and set on the presenter just before
            // startProcess receives the batch.
            presenter.isNetworkconnected = Utilities.isNetworkConnected(getContext());
            presenter.startProcess(posmOrderList, new RetailerDataLoader(getContext()));
        }
    }

    private void fetchLocation() {
        // When the coarse-location check returns false, this method does nothing further and no
        // submission starts.
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            new LocationCaptureFused(getActivity(), false, this).fetchLocation("");
        }
    }

    @Override
    public void onItemClickWithPosition(PosmOrderCreationRequest model, int position) {
        // Finds the order's material in updateMaterialArrayList by name, ignoring case; if none
        // matches, selection stays 0, the first ordered material.
        int selection = 0;
        for (int k = 0; k < updateMaterialArrayList.size(); k++) {
            if (updateMaterialArrayList.get(k).getItemName().equalsIgnoreCase(model.getMaterial_name())) {
                selection = k;
                break;
            }
        }
        openEditOrderDialog(model, position, selection);
    }

    @Override
    public void onItemClickWithPosition(PosmOrderCreationRequest model, int position, boolean fromCross) {

    }

    /**
     * Uses the add dialog's layout with the button relabelled "Update", the spinner preselected
     * and disabled, and the order's current quantity filled in. It opens only when no add or edit
     * dialog is showing.
     */
    private void openEditOrderDialog(PosmOrderCreationRequest model, int pos, int selectedOption) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            View view = getActivity().getLayoutInflater().inflate(R.layout.add_new_posm_dialog, null);
            dialog.setView(view);
            dialog.setCancelable(false);

            final Spinner spinnerCategory = (Spinner) view.findViewById(R.id.spinner_ready_stock_category);
            final PaperButton addButton = (PaperButton) view.findViewById(R.id.button_ready_filter_add);
            addButton.setText("Update");
            PaperButton cancelButton = (PaperButton) view.findViewById(R.id.button_ready_filter_cancel);
            final EditText edt_text_quantity = (EditText) view.findViewById(R.id.edt_text_quantity);

            spinnerCategory.setAdapter(new MaterialSpinnerDisableLayoutAdapter(getContext(), R.layout.spinner_gray_rows, updateMaterialArrayList));

            spinnerCategory.setSelection(selectedOption);
            spinnerCategory.setEnabled(false);

            edt_text_quantity.setText(model.getOrder_quantity());

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the spinner disabled, this is the selectedOption passed in.
                    int position = spinnerCategory.getSelectedItemPosition();
                    // req is the very object held in posmOrderList, so the setters below change
                    // the listed order in place.
                    PosmOrderCreationRequest req = posmOrderList.get(pos);
                    if (isValidUpdatedOrder(position, edt_text_quantity.getText().toString(), req.getOrder_quantity())) {
                        // Give back the previously ordered quantity before taking the new one
                        long remainingStock = (Long.parseLong(updateMaterialArrayList.get(position).getStock_in_hand()) + Long.parseLong(req.getOrder_quantity())) - Long.parseLong(edt_text_quantity.getText().toString().trim());
                        if (remainingStock >= 0) {
                            updateMaterialArrayList.get(position).setStock_in_hand(remainingStock + "");
                        }
                        req.setTotalQuantity(remainingStock + "");

                        req.setMaterial_code(updateMaterialArrayList.get(position).getItemCode());
                        req.setMaterial_name(updateMaterialArrayList.get(position).getItemName());
                        req.setOrder_quantity(edt_text_quantity.getText().toString());
                        req.setRetailer_code(retailerCode);
                        // A new temporary id is stamped on every update, so it changes each time
                        // the order is edited.
                        req.setTempOrderId("or_" + Calendar.getInstance().getTimeInMillis());
                        req.setUsername(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id)));

                        // The same list is set back on the adapter and then refreshed, so the row
                        // shows the new quantity.
                        if (adapter != null) {
                            adapter.setOrderList(posmOrderList);
                            adapter.notifyDataSetChanged();
                        }

                        alert.dismiss();
                        dialog = null;
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();
                    dialog = null;
                }
            });
            alert = dialog.show();
        }
    }
}
