/*
 * Shows the IMEI numbers stored for one stock-mismatch material record, lets the user tick the
 * IMEIs that explain the mismatch, add more by typing or scanning, and save the ticked ones. The
 * record arrives in the "stockMismatchData" argument. Its retailer code, material code, date and
 * stock id key every database read and write here. onCreateView binds the views and loads the
 * record through initView, reads the matching IMEI rows into retailerStockIMEIList and shows them
 * through fillListofIMEI. Add and scan both append a ticked entry to that shared list and rebuild
 * the adapter. Save reads the ticked entries back from the adapter, writes them through
 * insertMismatchImei and then leaves the screen.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.CapturePhysicalStockIMEICaptureAdapter;
import net.melrarex.lava.dataloaders.CapturePhysicalStockDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockIMEIDataLoader;
import net.melrarex.lava.dataloaders.CapturePhysicalStockMaterialDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dto.CapturePhysicalStockIMEIDTO;
import net.melrarex.lava.dto.CapturePhysicalStockMaterialDTO;
import net.melrarex.lava.views.DashboardActivity;

public class CapturePhysicalStockIMEICaptureFragment extends Fragment {

    private static final String TAG = "CapturePhysicalStockIMEICaptureFragment";
    private View view;
    /**
     * The record read from the arguments in initView. It is null until initView runs, so every
     * database helper here must be called after it. Its difference text also sets how many IMEIs
     * Save requires to be ticked.
     */
    CapturePhysicalStockMaterialDTO stockCaptureMismatchBundle;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate, txtModelName,
            txtPhysicalStockValue, txtSystemStockValue, txtDifference;
    private LinearLayout linearAddNewIMEI, linearAddNewIMEIScan, linearResetSaveButton,
            layoutNoRecords;
    private EditText edittextIMEINumber;
    /**
     * Replaced by each fillListofIMEI call that gets a non-empty list. Add and scan take its
     * getArray result as the current list when that is non-empty, and Save takes getSelectedArray
     * as the entries to write.
     */
    CapturePhysicalStockIMEICaptureAdapter listAdapter;
    protected ListView listviewIMEIList, stockIEMIlist;
    /**
     * Set by each add or scan attempt from checkDuplicateIMEI and read only right after being set.
     */
    private boolean isDuplicateIMEI;
    /**
     * IMEINumber and ScanIMEIResult keep the typed or scanned value in a field, because the
     * confirm dialog's Yes handler runs later and appends that value.
     */
    private String IMEINumber, ScanIMEIResult, fragmentId, activityId;

    /**
     * Kept as a field so that the delayed Handler task can dismiss the dialog the scan click
     * shows.
     */
    private ProgressDialog progressBar;
    Context context;
    private PaperButton btnReset, btnSave;

    /**
     * imeiList holds the ticked entries taken when Save is pressed. retailerStockIMEIList is the
     * full list on screen: it is loaded from the database and grows with each add or scan.
     */
    private ArrayList<CapturePhysicalStockIMEIDTO> imeiList, retailerStockIMEIList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and of its host activity, taken once when the
        // fragment is created.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    /**
     * The host must be a DashboardActivity, because the title, colour and drawer calls cast to it.
     * The order of steps matters: context is set before initView and readDataFromDatabase use it,
     * and initView loads stockCaptureMismatchBundle before the IMEI query reads its keys.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity())
                .setFragmentTitle(getActivity().getResources().getString(R.string.udate_list));

        ((DashboardActivity) getActivity())
                .setActionBarColor(getActivity().getResources().getString(R.color.theme_color));

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Records a tracking entry under TAG with an empty action. Each handler below records its
        // own label, such as "Save", "Reset" or "Confirm".
        Utilities.setTrackingInfo(TAG, "");
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_capture_physical_stock_imei_capture, container,
                false);
        context = getActivity();
        initView();

        // Only logs the stock, material and IMEI rows for this record. It changes no field.
        readDataFromDatabase();

        // Loads the IMEI rows that match all four keys of the record. This result becomes the
        // shared list the screen shows and edits.
        retailerStockIMEIList = readIMEIfromDB(stockCaptureMismatchBundle.getMaterialCode(),
                stockCaptureMismatchBundle.getRetailerCode(),
                stockCaptureMismatchBundle.getDate(),
                stockCaptureMismatchBundle.getStockId());

        // A null or empty result shows the no-records panel and hides both the list and the
        // Reset/Save buttons.
        fillListofIMEI(retailerStockIMEIList);

        // With nothing ticked, Save shows a toast. Otherwise it asks Yes/No, then checks that
        // enough IMEIs are ticked before anything is written.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Taken at click time. The Yes handler below uses this snapshot, not the adapter's
                // later state.
                imeiList = listAdapter.getSelectedArray();
                Utilities.setTrackingInfo(TAG, "Save");
                AlertDialog.Builder builder;
                if (!imeiList.isEmpty()) {
                    builder = new AlertDialog.Builder(context);
                    LayoutInflater li = getActivity().getLayoutInflater();
                    View dialogView = li.inflate(R.layout.alert_confirm_exit, null);
                    TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                    TextView textViewContent = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
                    textViewTitle.setText(getResources().getString(R.string.confirm));
                    textViewContent.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_save));
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Utilities.setTrackingInfo(TAG, "Confirm");
                            Log.d(TAG,""+imeiList.size());
                            // Strips every non-digit before parsing, so a difference of "-3"
                            // becomes 3 and its sign is dropped. The text must contain at least
                            // one digit for parseInt to succeed.
                            int difference = Integer.parseInt(stockCaptureMismatchBundle.getDifference().toString().replaceAll("[^\\d]", ""));
                            // Example: with a difference of "-3", ticking 2 IMEIs shows the
                            // warning, while ticking 3 or more goes on to save.
                            if(imeiList.size()>=difference)
                            {
                                // Updates the exception type of the rows already stored for this
                                // record. It runs before the per-IMEI writes, and nothing here
                                // undoes these updates if the writes below fail.
                                setIMEIExeptionType(stockCaptureMismatchBundle.getMaterialCode(),
                                        stockCaptureMismatchBundle.getDate(),
                                        stockCaptureMismatchBundle.getRetailerCode(),
                                        stockCaptureMismatchBundle.getStockId());

                                try {
                                    // Throws IllegalStateException if any single IMEI failed to
                                    // write. The toast shows its message, and the return keeps the
                                    // user on this screen without updating the difference or
                                    // leaving.
                                    insertMismatchImei(imeiList);
                                } catch (IllegalStateException e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Reached only when every ticked IMEI was written. The update
                                // result is only logged.
                                Log.d(TAG, "" + new CapturePhysicalStockMaterialDataLoader(context)
                                        .updateDifference(stockCaptureMismatchBundle));

                                // Leaves this screen for the previous fragment on the back stack,
                                // after the difference was updated.
                                getActivity().getSupportFragmentManager().popBackStack();
                            }else {
                                // Too few ticked: a warning names the required count. OK only
                                // closes it, nothing is saved, and the ticks stay as they were.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                LayoutInflater li1 = getActivity().getLayoutInflater();
                                View dialogView = li1.inflate(R.layout.alert_confirm_exit, null);
                                TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                                TextView textViewContent = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
                                textViewTitle.setText(getActivity().getResources().getString(R.string.warning));
                                textViewContent.setText(getActivity().getResources().getString(R.string.alert_msg_warning_diff_select_imei) + " "+difference + " "+getActivity().getResources().getString(R.string.model_imei_no));
                                builder1.setView(dialogView);
                                builder1.setCancelable(false);
                                builder1.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                });
                                //Creating dialog box
                                builder1.create().show();
                            }
                        }
                    });

                    builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    //Creating dialog box
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }else{
                    // Shown when the adapter reports no ticked entry. No dialog opens.
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.please_select_mismatch_imei),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // After confirmation, Reset unticks every entry. Entries added by hand or by scan stay in
        // the list, only unticked.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Reset");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater li = getActivity().getLayoutInflater();
                View dialogView = li.inflate(R.layout.alert_confirm_exit, null);
                TextView textViewTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                TextView textViewContent = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
                textViewTitle.setText(getActivity().getResources().getString(R.string.confirm));
                textViewContent.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_reset_imei_number));
                builder.setView(dialogView);
                builder.setCancelable(false);
                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utilities.setTrackingInfo(TAG, "Confirm");
                        // Null entries are skipped. Only the tick flag changes; the IMEI values
                        // are kept.
                        for (CapturePhysicalStockIMEIDTO object : retailerStockIMEIList) {
                            if (object != null) {
                                object.setIsChecked("false");
                            }
                        }
                        // Rebuilds the adapter so that the list shows the cleared ticks.
                        fillListofIMEI(retailerStockIMEIList);

                        dialog.cancel();
                    }
                });

                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                //Creating dialog box
                AlertDialog dialog = builder.create();
                dialog.show();


            }
        });

        // Manual add: the typed value must be non-empty, exactly 15 characters long and not
        // already in the list. Each failed check shows its own toast and puts focus back on the
        // field.
        linearAddNewIMEI.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                IMEINumber = edittextIMEINumber.getText().toString();
                Utilities.setTrackingInfo(TAG, "Add new IMEI");
                if (!IMEINumber.isEmpty()) {
                    if (IMEINumber.length() == 15) {

                        // Compared with retailerStockIMEIList before the dialog opens, by exact
                        // string match.
                        isDuplicateIMEI = checkDuplicateIMEI(retailerStockIMEIList, IMEINumber);
                        if (!isDuplicateIMEI) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            LayoutInflater li = getActivity().getLayoutInflater();
                            View dialogView = li.inflate(R.layout.alert_confirm_exit, null);
                            TextView textViewTitle = (TextView) dialogView
                                    .findViewById(R.id.textView_dialog_title);
                            TextView textViewContent = (TextView) dialogView
                                    .findViewById(R.id.textView_alertContentline1);
                            textViewTitle.setText(getResources().getString(R.string.confirm));
                            textViewContent.setText(getActivity().getResources()
                                    .getString(R.string.alert_msg_confirm_add_imei_number));
                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            builder.setPositiveButton(
                                    getActivity().getResources().getString(R.string.button_text_yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Utilities.setTrackingInfo(TAG, "Confirm");

                                            // If the adapter holds a non-empty array, that array
                                            // replaces retailerStockIMEIList first, so the new
                                            // entry joins the list the adapter currently shows.
                                            // With no adapter or an empty array, the existing list
                                            // is kept.
                                            if (listAdapter != null) {

                                                ArrayList<CapturePhysicalStockIMEIDTO> tempArray = listAdapter.getArray();

                                                if (tempArray != null && tempArray.size() > 0) {

                                                    retailerStockIMEIList = tempArray;
                                                }
                                            }
                                            // New entries start ticked, so a later Save includes
                                            // them unless the user unticks them.
                                            CapturePhysicalStockIMEIDTO imei1 = new CapturePhysicalStockIMEIDTO();
                                            imei1.setImei(IMEINumber);
                                            imei1.setIsChecked("true");
                                            retailerStockIMEIList.add(imei1);
                                            Log.d(TAG, "- - > >" + String.valueOf(retailerStockIMEIList));
                                            // Creates a new adapter over the grown list, which
                                            // also brings the list and buttons into view if the
                                            // list was empty.
                                            fillListofIMEI(retailerStockIMEIList);
                                            // The field is cleared only after Yes. No leaves the
                                            // typed value in place for editing.
                                            edittextIMEINumber.setText("");
                                        }
                                    });
                            builder.setNegativeButton(
                                    getActivity().getResources().getString(R.string.button_text_no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            //Creating dialog box
                            AlertDialog dialog = builder.create();
                            dialog.show();

                        } else {
                            Utilities
                                    .showLongToast(getActivity(), getActivity().getResources()
                                            .getString(R.string.duplicate_IMEI_not_allowed));

                            edittextIMEINumber.requestFocus();
                        }
                    } else {
                        Utilities.showLongToast(getActivity(), getActivity().getResources()
                                .getString(R.string.enter_valid_IMEI_number));

                        edittextIMEINumber.requestFocus();
                    }
                } else {
                    Utilities.showLongToast(getActivity(), getActivity().getResources()
                            .getString(R.string.enter_IMEI_number));
                    edittextIMEINumber.requestFocus();
                }
            }
        });

        // Scan goes ahead only when Utilities reports that the camera permission is granted.
        // Otherwise the click does nothing here.
        linearAddNewIMEIScan.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (Utilities.checkSinglePermission(getActivity(), "android.permission.CAMERA")) {
                    // A short spinner shown while the scanner activity opens. It is not tied to
                    // the scan result.
                    progressBar = new ProgressDialog(view.getContext());
                    progressBar.setCancelable(false);
                    progressBar.setMessage("Please wait ...");
                    progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressBar.show();
                    // Hands the scan to an external barcode-scanner activity by intent action.
                    // Request code 0 is the code onActivityResult matches.
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_MODE", "BAR_CODE_MODE");
                    startActivityForResult(intent, 0);

                    // Dismisses the spinner after 2000 ms, whatever the scanner has done by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            progressBar.dismiss();
                        }
                    }, 2000);
                }
            }
        });
        return view;
    }

    /**
     * Handles the result of the scan started with request code 0. Any other request code is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {
                // SCAN_RESULT carries the decoded barcode text.
                String contents = intent.getStringExtra("SCAN_RESULT");
                intent.getStringExtra("SCAN_RESULT_FORMAT");
                // Handle successful scan
                ScanIMEIResult = contents;

                // Applies the same 15-character and duplicate rules as manual entry. A barcode of
                // any other length gets the scan-specific toast.
                if (ScanIMEIResult.length() == 15) {
                    isDuplicateIMEI = checkDuplicateIMEI(retailerStockIMEIList, ScanIMEIResult);
                    if (!isDuplicateIMEI) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        LayoutInflater li = getActivity().getLayoutInflater();
                        View dialogView = li.inflate(R.layout.alert_confirm_exit, null);
                        TextView textViewTitle = (TextView) dialogView
                                .findViewById(R.id.textView_dialog_title);
                        TextView textViewContent = (TextView) dialogView
                                .findViewById(R.id.textView_alertContentline1);
                        TextView textViewContentline2 = (TextView) dialogView
                                .findViewById(R.id.textView_alertContentline2);
                        textViewTitle.setText(getResources().getString(R.string.confirm));

                        textViewContent.setText(getActivity().getResources()
                                .getString(R.string.alert_msg_scan_imei_number));
                        // The second line shows the scanned value so that the user can check it
                        // before confirming.
                        textViewContentline2.setText(ScanIMEIResult);
                        builder.setView(dialogView);
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                getActivity().getResources().getString(R.string.button_text_yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Same sync-then-append step as manual add. There is no
                                        // text field to clear here.
                                        if (listAdapter != null) {

                                            ArrayList<CapturePhysicalStockIMEIDTO> tempArray = listAdapter
                                                    .getArray();

                                            if (tempArray != null && tempArray.size() > 0) {

                                                retailerStockIMEIList = tempArray;
                                            }
                                        }
                                        CapturePhysicalStockIMEIDTO imei1 = new CapturePhysicalStockIMEIDTO();
                                        imei1.setImei(ScanIMEIResult);
                                        imei1.setIsChecked("true");
                                        retailerStockIMEIList.add(imei1);
                                        Log.d(TAG,
                                                "- - > >" + String
                                                        .valueOf(retailerStockIMEIList));

                                        fillListofIMEI(retailerStockIMEIList);
                                    }
                                });
                        builder.setNegativeButton(
                                getActivity().getResources().getString(R.string.button_text_no),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        //Creating dialog box
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        Utilities.showLongToast(getActivity(), getActivity().getResources()
                                .getString(R.string.duplicate_IMEI_not_allowed));

                        // Moves focus to the manual field so that the user can type the IMEI
                        // instead.
                        edittextIMEINumber.requestFocus();
                    }

                } else {

                    Utilities.showLongToast(getActivity(), getActivity().getResources()
                            .getString(R.string.scan_valid_IMEI_number));

                    edittextIMEINumber.requestFocus();
                }

            } else if (resultCode == getActivity().RESULT_CANCELED) {
                // Handle cancel
                Log.i("App", "Scan unsuccessful");
            }
        }
    }

    /**
     * Returns true when any entry's IMEI equals the new value. ArrayList.contains uses equals, so
     * the match is exact and case-sensitive. An empty list gives false, and an entry with a null
     * IMEI never matches a non-null value.
     */
    private boolean checkDuplicateIMEI(ArrayList<CapturePhysicalStockIMEIDTO> materialStock,
                                       String newEnteredIMEI) {

        ArrayList<String> imelist = new ArrayList<>();

        if (!materialStock.isEmpty()) {
            for (CapturePhysicalStockIMEIDTO objIMEI : materialStock) {
                imelist.add(objIMEI.getImei());
            }
        }
        return imelist.contains(newEnteredIMEI);
    }

    /**
     * Writes each ticked IMEI for this record. An IMEI already stored under the record's retailer,
     * material, date and stock id is updated; any other is filled from the record and inserted. A
     * write that throws is printed and the loop goes on with the rest. Once the loop ends, a
     * single IllegalStateException reports that at least one write failed. Entries written before
     * the failure are not undone here.
     */
    private void insertMismatchImei(ArrayList<CapturePhysicalStockIMEIDTO> objIMEIs) {
        CapturePhysicalStockIMEIDataLoader IMEIDataLoader = new CapturePhysicalStockIMEIDataLoader(context);
        RetailerStockMasterDataLoader retailerStockMasterDataLoader = new RetailerStockMasterDataLoader(context);
        boolean allSaved = true;
        for (CapturePhysicalStockIMEIDTO imeidto : objIMEIs) {
            if (IMEIDataLoader.isIMEIExists(stockCaptureMismatchBundle.getRetailerCode(),
                    stockCaptureMismatchBundle.getMaterialCode(),
                    stockCaptureMismatchBundle.getDate(),
                    stockCaptureMismatchBundle.getStockId(), imeidto.getImei())) {
                // The exception type is looked up by material code and IMEI on both paths before
                // the write.
                String exec = retailerStockMasterDataLoader.getExeceptionType(
                        stockCaptureMismatchBundle.getMaterialCode(),imeidto.getImei());

                imeidto.setExectionType(exec);
                try {
                    long isInserted = IMEIDataLoader.updateIMEIDetails(imeidto);
                    Log.d(TAG,""+isInserted);
                } catch (Exception e) {
                    e.printStackTrace();
                    allSaved = false;
                }

            } else {
                // A manually added or scanned entry carries only its IMEI and tick state, so the
                // record supplies the user, role, retailer, material and name before the insert.
                imeidto.setUserId(stockCaptureMismatchBundle.getUserId());
                imeidto.setRole(stockCaptureMismatchBundle.getRole());
                imeidto.setRetailerCode(stockCaptureMismatchBundle.getRetailerCode());
                imeidto.setMaterialCode(stockCaptureMismatchBundle.getMaterialCode());
                imeidto.setMaterialName(stockCaptureMismatchBundle.getMaterialName());
                String exec = retailerStockMasterDataLoader.getExeceptionType(
                        stockCaptureMismatchBundle.getMaterialCode(),imeidto.getImei());

                imeidto.setExectionType(exec);
                imeidto.setStockId(stockCaptureMismatchBundle.getStockId());
                imeidto.setDate(stockCaptureMismatchBundle.getDate());
                // Marks the row as stored offline, as the string "true".
                imeidto.setOffline("true");
                try {
                    // The second argument is the table name string handed to the loader.
                    long isInserted = IMEIDataLoader.insert(imeidto,
                            "capture_physical_stock_material");
                    Log.d(TAG,""+isInserted);
                } catch (Exception e) {
                    e.printStackTrace();
                    allSaved = false;
                }
            }
        }
        if (!allSaved) {
            throw new IllegalStateException("IMEI details could not be saved");
        }
    }

    /**
     * With entries present, shows the list and the Reset/Save buttons. With null or empty data,
     * shows the no-records panel and hides the buttons; both cases are handled alike. Each call
     * with entries creates a new adapter and replaces listAdapter.
     */
    private void fillListofIMEI(ArrayList<CapturePhysicalStockIMEIDTO> data) {

        if (data != null) {

            if (!data.isEmpty() && data.size()>0) {

                listviewIMEIList.setVisibility(View.VISIBLE);
                layoutNoRecords.setVisibility(View.GONE);
                linearResetSaveButton.setVisibility(View.VISIBLE);
                listAdapter = new CapturePhysicalStockIMEICaptureAdapter(getActivity(),
                        R.layout.fragment_selection_of_imei_row, data);

                listviewIMEIList.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            } else {
                listviewIMEIList.setVisibility(View.GONE);
                layoutNoRecords.setVisibility(View.VISIBLE);
                linearResetSaveButton.setVisibility(View.GONE);
            }

        } else {
            listviewIMEIList.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
            linearResetSaveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views, fills the day and date header and the record summary, then clears the list
     * state. It needs the inflated view and arguments holding a serializable "stockMismatchData".
     */
    private void initView() {

        txtInfoCommunicationDay =
                (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate =
                (TextView) view.findViewById(R.id.text_info_communication_date);
        linearResetSaveButton = view.findViewById(R.id.linear_reset_save_button);
        layoutNoRecords = view.findViewById(R.id.linear_no_records);
        txtModelName = view.findViewById(R.id.textview_model_name);
        txtPhysicalStockValue = view.findViewById(R.id.textview_model_physical_stock_value);
        txtSystemStockValue = view.findViewById(R.id.textview_model_system_stock_value);
        txtDifference = view.findViewById(R.id.textview_model_difference);
        btnReset = view.findViewById(R.id.btn_mismatch_list_reset);
        btnSave = view.findViewById(R.id.btn_mismatch_list_save);
        linearAddNewIMEI = view.findViewById(R.id.linear_add_new_imei);
        linearAddNewIMEIScan = view.findViewById(R.id.linear_add_new_imei_scan);
        edittextIMEINumber = view.findViewById(R.id.edittext_IMEI_number);
        listviewIMEIList = view.findViewById(R.id.listview_system_IMEI_list);

        // Full weekday name in the device's default locale.
        String currentDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        // Day and month as two digits each, then the four-digit year, joined by hyphens.
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");

        txtInfoCommunicationDay.setText(currentDay);
        txtInfoCommunicationDate.setText(currentDate);

        stockCaptureMismatchBundle = (CapturePhysicalStockMaterialDTO) getArguments()
                .getSerializable("stockMismatchData");
        Log.d(TAG, "viewPriceDropClaimsDTO  ----- >>>>" + stockCaptureMismatchBundle);

        txtModelName.setText(stockCaptureMismatchBundle.getMaterialName());
        // The physical stock, system stock and difference are shown exactly as the record stores
        // them.
        txtPhysicalStockValue.setText(stockCaptureMismatchBundle.getPhysicalstock());
        txtSystemStockValue.setText(stockCaptureMismatchBundle.getSystemstock());
        txtDifference.setText(stockCaptureMismatchBundle.getDifference());

        // Leaves retailerStockIMEIList, listAdapter and imeiList null. onCreateView reloads the
        // list right after initView returns.
        clearPrevData();
    }

    /**
     * The new list on the first line is replaced by null two lines later, so all three fields end
     * up null.
     */
    private void clearPrevData() {
        retailerStockIMEIList = new ArrayList<>();
        listAdapter = null;
        imeiList = null;
        retailerStockIMEIList = null;
    }

    //reading IMEI
    private ArrayList<CapturePhysicalStockIMEIDTO> readIMEIfromDB(String materialcode,
                                                                  String ratailerCode, String date, String stockId) {

        // Reads the IMEI rows of one record. The four arguments fill the placeholders in the order
        // of the where clause: material, retailer, date, stock id.
        CapturePhysicalStockIMEIDataLoader imeiDataLoader = new CapturePhysicalStockIMEIDataLoader(
                getActivity());

        return imeiDataLoader.read(
                "material_code = ? AND retailer_code = ? AND date = ? AND stock_id = ? ", new String[] {
                        materialcode, ratailerCode, date, stockId
                }, null, null, null);
    }

    /**
     * The parameter order is material, date, retailer, stock id, unlike readIMEIfromDB. The Save
     * handler passes its arguments in this order.
     */
    private void setIMEIExeptionType(String materialcode, String date,
                                                            String retailerCode, String stockId) {

        CapturePhysicalStockIMEIDataLoader loader = new CapturePhysicalStockIMEIDataLoader(context);

        // Uses the same four-key filter as readIMEIfromDB, with the bind values reordered to match
        // this clause.
        ArrayList<CapturePhysicalStockIMEIDTO> listofIMEI = loader.read(
                "material_code = ? AND date = ? AND retailer_code = ? AND stock_id = ? ", new String[]{
                        materialcode, date, retailerCode, stockId
                }, null, null, null);

        // A null or empty read skips the loop, so no row is updated.
        if (listofIMEI != null && !listofIMEI.isEmpty()){
          for (CapturePhysicalStockIMEIDTO object:listofIMEI){
              // Updates each stored row one at a time. The returned value is only logged.
              long isupdate = loader.updateIMEIExceptiontype(object);
              Log.d(TAG," "+isupdate);
          }
        }

    }

    /**
     * A diagnostic read only. It queries the stock master row by retailer and id, the material
     * rows, and the IMEI rows for this retailer and stock id, and logs them. It returns nothing
     * and sets no field.
     */
    private void readDataFromDatabase() {

        CapturePhysicalStockDataLoader dataLoader = new CapturePhysicalStockDataLoader(context);
        CapturePhysicalStockMaterialDataLoader loader = new CapturePhysicalStockMaterialDataLoader(
                context);
        CapturePhysicalStockIMEIDataLoader imeiDataLoader = new CapturePhysicalStockIMEIDataLoader(
                context);

        //master
        Log.d(TAG, " stocklist -- > " + dataLoader.read(
                "retailer_code = ?  AND id = ?",
                new String[] {
                        stockCaptureMismatchBundle.getRetailerCode(),
                        stockCaptureMismatchBundle.getStockId()
                }, null, null, null));

        //material
        Log.d(TAG, " materiallist -- > " + loader.read(
                "ratailer_code = ?  AND stock_id = ?",
                new String[] {
                        stockCaptureMismatchBundle.getRetailerCode(),
                        stockCaptureMismatchBundle.getStockId()
                }, null, null, null));
        //imei
        ArrayList<CapturePhysicalStockIMEIDTO> imei = imeiDataLoader.read(
                "retailer_code = ?  AND stock_id = ?",
                new String[] {
                        stockCaptureMismatchBundle.getRetailerCode(),
                        stockCaptureMismatchBundle.getStockId()
                }, null, null, null);
        // The IMEI rows read here are only logged. The list shown on screen comes from
        // readIMEIfromDB.
        Log.d(TAG, " imeilist -- > " + imei);
    }

}
