/*
 * Lets the user build a list of brand-and-count promoter entries. It starts from a list handed in
 * by the caller and reports that list back through an OnBackRefreshListner. A presenter is started
 * when the view is created to supply brand names, and showData turns them into spinner options led
 * by a "Select Brand" placeholder, without the brands already in the list. The add dialog moves a
 * brand from the options into the list, the edit dialog changes only an existing row's count, and
 * confirming a delete moves the brand back into the options. The shared dialog field keeps at most
 * one add or edit dialog open, and onYesClick/onNoClick tell the delete and back confirmations
 * apart by which CustomDialog field is set. The list goes to the listener after each edit or
 * delete, on confirming back, and again in onDestroy while the activity is not finishing.
 */
package net.melrarex.lava.qrcode.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.adapter.DseDeploymentAdapter;
import net.melrarex.lava.qrcode.adapter.OnItemClickWithPosition;
import net.melrarex.lava.qrcode.adapter.PromotorsAdapter;
import net.melrarex.lava.qrcode.model.PromotorsData;
import net.melrarex.lava.qrcode.model.PromotorsResponse;
import net.melrarex.lava.qrcode.presenter.NumberOfPromoterPresenter;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the presenter's view, as the callback target of both CustomDialog confirmations, and as
 * the row click handler given to each PromotorsAdapter.
 */
public class NumberOfPromotersFragment extends Fragment
        implements View.OnClickListener, ViewContract<PromotorsResponse>, DialogActions<PromotorsData>,
        OnItemClickWithPosition<PromotorsData> {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    ListView listView;
    PaperButton imageViewAddNew;
    private NumberOfPromoterPresenter presenter;
    private ProgressDialog mDaiLog;
    private LinearLayout linearLayoutMain;
    private LinearLayout linearLayoutNoRecords;
    private LinearLayout linearLayoutButton;
    /**
     * Builder of the add or edit dialog now open; non-null works as the guard that blocks a second
     * dialog, and every close path sets it back to null.
     */
    private AlertDialog.Builder dialog;
    /**
     * The shown add or edit dialog; its button handlers dismiss it through this field.
     */
    private AlertDialog alert;
    /**
     * Spinner options for the add dialog; once showData has run, index 0 is the "Select Brand"
     * placeholder, followed by brands not yet used by any row.
     */
    private ArrayList<String> brandArrayList;
    private PaperButton btnDeploy;
    private CustomDialog submitDialog;
    private CustomDialog deleteDialog;
    private CustomDialog showSuccessDailog;
    /**
     * Row picked for deletion, kept from deletePromotorDialog until the confirmation answer, then
     * cleared.
     */
    private PromotorsData promotorsDataToDelete;

    private String mParam1;
    private String mParam2;
    /**
     * Rows shown in the list; after newInstance this is the caller's own list object, so adds,
     * edits and removals here change the caller's list too.
     */
    private ArrayList<PromotorsData> promotorArrayList = new ArrayList<>();
    private DseDeploymentAdapter adapter;
    private OnBackRefreshListner listner;
    private PromotorsAdapter promotorsAdapter;
    private String role;
    private String retailerCode;


    /**
     * Passes the rows and listener straight to the instance through setValues; the args Bundle is
     * never set on the fragment, so getArguments() stays null and mParam1/mParam2 are not filled.
     */
    public static NumberOfPromotersFragment newInstance(
            ArrayList<PromotorsData> promotorsDatum,
            OnBackRefreshListner listner
    ) {
        NumberOfPromotersFragment fragment = new NumberOfPromotersFragment();
        Bundle args = new Bundle();
        fragment.setValues(promotorsDatum, listner);
        return fragment;
    }

    private void setValues(
            ArrayList<PromotorsData> promotorsDatum,
            OnBackRefreshListner listner
    ) {
        this.promotorArrayList = promotorsDatum;
        this.listner = listner;
    }

    public NumberOfPromotersFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The host must be a DashboardActivity, or these casts throw; title, action bar colour and
     * drawer icon are set before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().
                getString(R.string.title_number_of_promotors));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().
                getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        View view = inflater.inflate(R.layout.fragment_number_of_promoters, container, false);

        setViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The role is stored here and used only in onStop to choose the title restored for the
        // screen below.
        role = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role));
    }

    @Override
    public void onResume() {
        // Sets the title again because onStop replaces it with the previous screen's title
        // whenever this fragment stops.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().
                getString(R.string.title_number_of_promotors));
    }

    private void setViews(View view) {
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        // The user cannot cancel the progress dialog; only hideProgress closes it.
        mDaiLog.setCancelable(false);

        linearLayoutMain = (LinearLayout) view.findViewById(R.id.linearlayout_ready_main_list);
        linearLayoutButton = (LinearLayout) view.findViewById(R.id.linearlayout_ready_main_button);
        linearLayoutNoRecords = (LinearLayout) view.findViewById(R.id.linearlayout_ready_no_records);
        listView = (ListView) view.findViewById(R.id.exp_list);
        btnDeploy = (PaperButton) view.findViewById(R.id.btn_deploy);
        imageViewAddNew = (PaperButton) view.findViewById(R.id.btn_add_new);

        imageViewAddNew.setOnClickListener(this);
        btnDeploy.setOnClickListener(this);

        // Starts empty, so an add dialog opened before showData arrives shows an empty spinner
        // whose selected position is -1, which fails the brand check in isValidOrder.
        brandArrayList = new ArrayList<>();

        presenter = new NumberOfPromoterPresenter(this);
        // Starts loading the brand list, passing whether the device has a network connection; this
        // fragment was given to the presenter as its view.
        presenter.startProcess(Utilities.isNetworkConnected(getContext()), null);

        // A null list is replaced with a fresh one so the add path can always append to
        // it.
        if (promotorArrayList != null && promotorArrayList.size() > 0) {
            // Shows the handed-in rows at once; with an empty list the ListView has no adapter
            // until the first add.
            setAdapter(promotorArrayList);
        } else if (promotorArrayList == null) {
            promotorArrayList = new ArrayList<>();
        }


    }

    /**
     * Builds and shows the add dialog only when no add or edit dialog is open. A fresh builder and
     * view are made each time, so the spinner wraps whatever brandArrayList holds at that moment.
     */
    private void openAddNewDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.no_of_promotor_dialog, null);
            dialog.setView(dialogView);
            dialog.setCancelable(false);

            TextView textViewBrand = (TextView) dialogView.findViewById(R.id.textview_brand);
            TextView textViewQuantity = (TextView) dialogView.findViewById(R.id.textview_quantity);

            textViewBrand.setText("Brand");
            textViewQuantity.setText("Count");

            final Spinner spinnerBrand = (Spinner) dialogView.findViewById(R.id.spinner_ready_stock_category);
            PaperButton buttonAdd = (PaperButton) dialogView.findViewById(R.id.button_ready_filter_add);
            PaperButton buttonCancel = (PaperButton) dialogView.findViewById(R.id.button_ready_filter_cancel);

            final EditText edt_text_quantity = (EditText) dialogView.findViewById(R.id.edt_text_quantity);

            ArrayAdapter dataAdapter = getArrayAdapter(brandArrayList);
            TextView titleText = (TextView) dialogView.findViewById(R.id.title);
            titleText.setText("Add Promoters");

            spinnerBrand.setAdapter(dataAdapter);
            buttonAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Position 0 is the placeholder; with options ["Select Brand", A, C], picking
                    // C gives 2, which passes the brand check.
                    int position = spinnerBrand.getSelectedItemPosition();
                    if (isValidOrder(position, edt_text_quantity.getText().toString().trim())) {

                        PromotorsData promotorsData = new PromotorsData();
                        promotorsData.setBrand((String) spinnerBrand.getSelectedItem());
                        promotorsData.setBrandCount(edt_text_quantity.getText().toString().trim());
                        promotorArrayList.add(promotorsData);
                        // Removes by index, which matches the spinner position because the spinner
                        // shows this list, so the chosen brand is not offered again.
                        brandArrayList.remove(position);

                        // Redraws the list with the new row; the listener is not called here, so
                        // the addition reaches it with the next edit, delete, back confirmation or
                        // onDestroy.
                        setAdapter(promotorArrayList);
                        alert.dismiss();
                        // Clearing the builder releases the guard so another dialog can open.
                        dialog = null;
                    }


                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    alert.dismiss();
                    dialog = null;
                }
            });
            alert = dialog.show();
        }
    }


    @Override
    public void onClick(View clickedView) {
        // Taps on the add button are ignored while an add or edit dialog is open.
        if (clickedView.getId() == R.id.btn_add_new) {
            if (dialog == null) {
                openAddNewDialog();
            }
        } else if (clickedView.getId() == R.id.btn_deploy) {

            // Opens the back confirmation only if none is showing; the answer is handled by
            // onYesClick or onNoClick.
            if (submitDialog == null) {
                submitDialog = new CustomDialog(this.getContext(), this,
                        "Are you sure, you want to back?", "CONFIRM", false);
                submitDialog.setCancelable(false);
                submitDialog.show();
            }

        }
    }


    @Override
    public void onError(Exception message) {
        showMessage(message.getMessage());
    }

    @Override
    public void showData(PromotorsResponse ri) {

        if (ri != null) {
            if (ri.getBrand() != null) {
                // Keeps the response's own list object, so the placeholder insert and the removals
                // below change that list as well.
                brandArrayList = ri.getBrand();
                brandArrayList.add(0, "Select Brand");
                if (promotorArrayList != null && promotorArrayList.size() > 0) {
                    for (int i = 0; i < promotorArrayList.size(); i++) {
                        // Removes by value, dropping each brand already used by a row; e.g. brands
                        // [A, B, C] with a row for B give ["Select Brand", A, C].
                        brandArrayList.remove(promotorArrayList.get(i).getBrand());
                    }
                }
            } else {
                // A response without brands keeps the previous options and only shows a toast; a
                // null response changes nothing.
                showMessage("Some error ocurred");
            }
        }
    }


    @Override
    public void showProgress() {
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


    /**
     * Rejects, in order: the placeholder or no selection (position 0 or -1), an empty count, and a
     * count that parses to 0.
     */
    private boolean isValidOrder(int spinnerPosition, String quantity) {
        try {
            if (spinnerPosition <= 0) {
                Utilities.showLongToast(getContext(), "Please select Brand");
                return false;
            } else if (!Utilities.isNotNullOrEmpty(quantity)) {
                Utilities.showLongToast(getContext(), "Please enter count");
                return false;
            } else if ((Long.parseLong(quantity.trim())) == 0) {
                showMessage("Count cannot be 0");
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Same count checks as isValidOrder without the brand check, since the edit spinner holds only
     * the row's own brand and cannot change.
     */
    private boolean isValidUpdatedOrder(int spinnerPosition, String quantity) {
        try {
            if (!Utilities.isNotNullOrEmpty(quantity)) {
                Utilities.showLongToast(getContext(), "Please enter quantity");
                return false;
            } else if ((Long.parseLong(quantity.trim())) == 0) {
                showMessage("Quantity cannot be 0");
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    @Override
    public void onDone(PromotorsData promotorsData) {
        if (showSuccessDailog != null) showSuccessDailog.dismiss();
        showSuccessDailog = null;
    }

    @Override
    public void onYesClick() {
        if (deleteDialog != null) {
            // Removes the row given to deletePromotorDialog, tells the listener, redraws, and adds
            // the brand to the end of the options, so index 0 stays the placeholder.
            promotorArrayList.remove(promotorsDataToDelete);
            if (listner != null) listner.onBackRefresh(promotorArrayList);
            setAdapter(promotorArrayList);
            brandArrayList.add(promotorsDataToDelete.getBrand());
            deleteDialog.dismiss();
        } else if (submitDialog != null) {
            // Leaves the screen and reports the rows only while the activity is still running and
            // a listener exists; the dialog is dismissed either way.
            if (!getActivity().isFinishing() && listner != null) {
                getFragmentManager().popBackStack();
                listner.onBackRefresh(promotorArrayList);
            }
            submitDialog.dismiss();
        }
        // All three fields are cleared after either answer so the next delete or back tap can open
        // a new confirmation.
        deleteDialog = null;
        submitDialog = null;
        promotorsDataToDelete = null;
    }

    @Override
    public void onNoClick() {
        if (deleteDialog != null)
            deleteDialog.dismiss();
        else if (submitDialog != null)
            submitDialog.dismiss();
        deleteDialog = null;
        submitDialog = null;
        promotorsDataToDelete = null;
    }


    @Override
    public void onItemClickWithPosition(PromotorsData promotorsData, int position) {
        openEditOrderDialog(promotorsData, position);
    }

    @Override
    public void onItemClickWithPosition(PromotorsData promotorsData, int position, boolean isEdit) {
        if (isEdit) {
            openEditOrderDialog(promotorsData, position);
        } else {
            deletePromotorDialog(promotorsData, position);
        }
    }

    /**
     * Shares the dialog guard with the add dialog. The spinner holds only the row's brand, is
     * disabled and uses the grey layout, so only the count can change; the field starts with the
     * row's current count.
     */
    private void openEditOrderDialog(PromotorsData promotorsData, int pos) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.no_of_promotor_dialog, null);
            dialog.setView(dialogView);
            dialog.setCancelable(false);

            final Spinner spinnerBrand = (Spinner) dialogView.findViewById(R.id.spinner_ready_stock_category);
            PaperButton buttonAdd = (PaperButton) dialogView.findViewById(R.id.button_ready_filter_add);
            buttonAdd.setText("Update");
            final EditText edt_text_quantity = (EditText) dialogView.findViewById(R.id.edt_text_quantity);
            TextView title = (TextView) dialogView.findViewById(R.id.title);
            title.setText("Update Promoters");
            PaperButton buttonCancel = (PaperButton) dialogView.findViewById(R.id.button_ready_filter_cancel);

            List<String> orderQty = new ArrayList<>();
            orderQty.add(promotorsData.getBrand());
            ArrayAdapter dataAdapter = getGreyArrayAdapter(orderQty);
            spinnerBrand.setAdapter(dataAdapter);
            spinnerBrand.setEnabled(false);
            edt_text_quantity.setText(promotorsData.getBrandCount());
            buttonAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = spinnerBrand.getSelectedItemPosition();
                    if (isValidUpdatedOrder(position, edt_text_quantity.getText().toString())) {
                        // pos is the list position passed in from the row click, used as an index
                        // into promotorArrayList; after the update the listener gets the list and
                        // the adapter is rebuilt.
                        promotorArrayList.get(pos).setBrandCount(edt_text_quantity.getText().toString());
                        if (listner != null) listner.onBackRefresh(promotorArrayList);
                        setAdapter(promotorArrayList);
                        alert.dismiss();
                        dialog = null;
                    }
                }
            });
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    dialog = null;
                }
            });
            alert = dialog.show();
        }
    }

    /**
     * Standard spinner item and dropdown layouts, used for the add dialog's brand list.
     */
    protected ArrayAdapter<String> getArrayAdapter(List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Grey closed view for the read-only edit spinner, with the standard dropdown.
     */
    protected ArrayAdapter<String> getGreyArrayAdapter(List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.gray_spinner_layout, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Makes a new PromotorsAdapter on every call with this fragment as its click handler, so every
     * change redraws the whole list.
     */
    public void setAdapter(ArrayList<PromotorsData> promotorsDataList) {
        promotorsAdapter = new PromotorsAdapter(getContext(), promotorsDataList, this);
        listView.setAdapter(promotorsAdapter);
    }


    /**
     * Records the row even when a delete confirmation is already open, so a confirm removes the
     * most recently tapped row; the position is not kept.
     */
    private void deletePromotorDialog(PromotorsData promotorsDataToDelete, int position) {
        this.promotorsDataToDelete = promotorsDataToDelete;
        if (deleteDialog == null) {
            deleteDialog = new CustomDialog(this.getContext(), this,
                    "Are you sure, you want to delete?", "CONFIRM", false);
            deleteDialog.setCancelable(false);
            deleteDialog.show();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // Restores the title of the screen below based on the stored role: the retailer role gets
        // the profile-edit title, any other role gets the update-retailer title.
        if (role.equalsIgnoreCase(getString(R.string.role_rtr))) {
            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_retailer_my_profile_edit));
        } else {
            ((DashboardActivity) getActivity()).setFragmentTitle(getResources().getString(R.string.actionbar_update_retailer));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the rows again when the fragment is destroyed while the activity stays, which
        // also delivers rows added since the last report.
        if (!getActivity().isFinishing() && listner != null) {
            listner.onBackRefresh(promotorArrayList);
        }
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

}
