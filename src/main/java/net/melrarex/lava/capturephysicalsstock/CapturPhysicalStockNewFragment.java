/*
 * Records a retailer's physical stock for the current day as a list of device IMEIs, persisting
 * each row locally through CapturePhysicalStockNewDataLoader and then posting the pending rows to
 * the server. onCreateView calls initView to load the user, retailer and today's database date. It
 * then either shows rows already submitted today or loads today's draft rows into
 * CapturePhysicalStockNewAdapter. IMEIs enter by typing or by a scan returned in onActivityResult,
 * and each one is confirmed in a dialog before it is inserted. Save or zero stock marks the rows
 * as submitted and offline, and SendtoServer then uploads them or, without a network, shows a
 * notice and marks the checklist step done.
 */
package net.melrarex.lava.capturephysicalsstock;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.fragments.CheckListFragment;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

public class CapturPhysicalStockNewFragment extends Fragment {

    private final static String TAG = "CaptureOpeningStockFragment";
    /**
     * Read from preferences in initView; together with currentDate it filters every local query in
     * this class, so initView must run before any read.
     */
    private String retailerCode;
    private PaperButton btnReset, btnSave1, btnZeroStock;
    private EditText edittextIMEINumber;
    private TextView totalCountText;
    protected ListView listviewIMEIList;
    private LinearLayout linearAddNewIMEI, linearResetSaveButton;
    private LinearLayout layoutNoRecords, linearAddimei, linearAddNewIMEIScan;
    private String IMEINumber, otp;
    private String currentDate;
    private View view;
    /**
     * Working list for the add and reset flows. clearPrevData starts it empty, and it is replaced
     * by the adapter's array whenever that array has rows.
     */
    private ArrayList<CapturePhysicalStockNewDTO> captureOpeningStockIMEIList;
    /**
     * Static, so it is shared by every instance of this fragment and holds whichever list
     * getCaptureOpeningStock read last.
     */
    public static ArrayList<CapturePhysicalStockNewDTO> listOpeningStock;
    /**
     * Filled from the adapter's display array by the save handler and by isEmeiSelected.
     */
    private ArrayList<CapturePhysicalStockNewDTO> selectedimeiList;
    Context context;
    /**
     * Result of the last local lookup for an IMEI under this retailer and date, set before each
     * add or scan confirmation.
     */
    private boolean isDuplicateIMEI;
    /**
     * Blocking, non-cancelable progress dialog shown while the upload task runs.
     */
    ProgressDialog mDailog;
    /**
     * Set by fillListofIMEI and cleared by clearPrevData. The save, reset and add handlers read
     * the displayed rows and their isChecked flags from it.
     */
    CapturePhysicalStockNewAdapter listAdapter;
    private HashMap<String, String> params;
    private ProgressDialog progressBar;
    protected TextView txtInfoCommunicationDay;
    protected TextView txtInfoCommunicationDate;
    private String fragmentId;
    private String activityId;
    private String userId;
    private String role;
    /**
     * Shared by the save and typed-add dialogs. While it is non-null, a second tap on either
     * control opens nothing, and each button of those dialogs sets it back to null.
     */
    AlertDialog.Builder dialog;
    private String ScanIMEIResult;

    protected ListView stockIEMIlist;
    protected TextView txtModelName, txtPhysicalStockValue, txtSystemStockValue, txtDifference;
    ArrayList<String> IMEIList;

    public CapturPhysicalStockNewFragment() {
        // A public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simple class names of this fragment and its host activity, kept in fields for
        // identification.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.stock_capture));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        view = inflater.inflate(R.layout.fragment_capture_physical_stock_new, container, false);
        context = getActivity();

        // Created here so that postCurrentStockCaptureRequest can show and dismiss the same dialog
        // across onPreExecute and onPostExecute.
        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait...");
        mDailog.setCancelable(false);


        // initView has to come first, because getSubmitedOpeningStock filters on the retailerCode
        // and currentDate that it sets.
        initView();
        // When rows were already submitted today the list is shown read-only with the header and
        // reset/save row hidden; otherwise today's draft rows are loaded and made editable.
        ArrayList<CapturePhysicalStockNewDTO> stockList = getSubmitedOpeningStock();
        if (stockList != null && stockList.size() > 0) {
            listviewIMEIList = (ListView) view.findViewById(R.id.listview_imei_list);
            layoutNoRecords.setVisibility(View.GONE);
            linearAddimei.setVisibility(View.GONE);
            listviewIMEIList.setVisibility(View.VISIBLE);
            listviewIMEIList.setPadding(0, 0, 0, 20);
            linearResetSaveButton.setVisibility(View.GONE);
            // This adapter is a local variable, so in this branch the listAdapter field keeps the
            // null that clearPrevData gave it.
            CapturePhysicalStockNewAdapter listAdapter = new CapturePhysicalStockNewAdapter(this, getActivity(), R.layout.fragment_selection_of_imei_row, stockList);
            listviewIMEIList.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            int count = stockList.size();
            // The count shown here is every submitted row, not only the checked ones that
            // fillListofIMEI counts.
            totalCountText.setText("" + count);
        } else {
            getCaptureOpeningStock();
        }


        // Zero stock goes through its own confirmation in setZeroStock, which inserts a single
        // placeholder row and submits it.
        btnZeroStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setZeroStock();
            }
        });


        btnSave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens only if no dialog built from the shared field is showing already.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(context);

                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();

                    View dialogView = layoutInflater.inflate(R.layout.alert_confirm_exit, null);

                    TextView titleTextView = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                    TextView contentLine1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

                    titleTextView.setText(getResources().getString(R.string.confirm));
                    contentLine1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_save));
                    dialog.setView(dialogView);
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                            // With no adapter nothing was ever listed, so saving falls through to
                            // the zero-stock confirmation.
                            if (listAdapter != null) {


                                //get display array from Adapter and update isChecked row
                                selectedimeiList = listAdapter.getArray();
                                // Only rows whose isChecked is "true", compared without regard to
                                // case, are stamped and written back; unchecked rows stay as
                                // drafts.
                                if (!selectedimeiList.isEmpty() && selectedimeiList != null && selectedimeiList.size() > 0) {
                                    //update isChecked row of db
                                    for (CapturePhysicalStockNewDTO dtoObj : selectedimeiList) {

                                        if (dtoObj.getIsChecked().equalsIgnoreCase("true")) {

                                            dtoObj.setUserId(userId);
                                            dtoObj.setRole(role);
                                            dtoObj.setOtp(otp);
                                            dtoObj.setValid("0");
                                            dtoObj.setIsDeleted("0");
                                            dtoObj.setOffline("true");
                                            // Offline "true" marks the row as waiting for upload;
                                            // the upload task selects rows by this flag and
                                            // updateOfflineData runs after a successful post.
                                            dtoObj.setIsSubmited("1");

                                            long updateResult = new CapturePhysicalStockNewDataLoader(context).updateOpeningStockData(dtoObj);
                                            // Runs once per checked row. After the retailer's
                                            // stored capture date becomes non-blank, later calls
                                            // leave it as it is.
                                            setRetailerDetailsForFirstTimeStockCapture();
                                            Log.d("Updated Opening Stock", "" + updateResult);
                                        }
                                    }


                                    //send to server
                                    SendtoServer(false);

                                } else {

                                    // The adapter exists but its array is empty, so the save is
                                    // treated as a zero-stock submission.
                                    setZeroStock();
                                }
                            } else {
                                setZeroStock();

                            }
                            // Clearing the shared builder lets the save or add dialog open again.
                            dialog = null;

                        }
                    });
                    dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            dialog = null;

                        }

                    });
                    dialog.create().show();
                }
            }
        });


        // Reset unchecks every row in the database and redraws the list, so the count falls to
        // zero while the rows themselves stay stored.
        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                LayoutInflater layoutInflater = getActivity().getLayoutInflater();

                View dialogView = layoutInflater.inflate(R.layout.alert_confirm_exit, null);

                TextView titleTextView = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                TextView contentLine1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

                titleTextView.setText(getResources().getString(R.string.confirm));
                contentLine1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_reset_imei_number));

                builder.setView(dialogView);
                builder.setCancelable(false);
                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Prefers the adapter's live array so that checkbox changes made
                                // in the list are the ones written back.
                                if (listAdapter != null) {
                                    ArrayList<CapturePhysicalStockNewDTO> dataArray = listAdapter.getArray();
                                    if (dataArray != null && dataArray.size() > 0) {
                                        captureOpeningStockIMEIList = dataArray;
                                    }
                                }

                                //get display array from Adapter and update isChecked row
                                for (CapturePhysicalStockNewDTO dtoObj : captureOpeningStockIMEIList) {

                                    dtoObj.setIsChecked("false");
                                    new CapturePhysicalStockNewDataLoader(context).updateOpeningStockData(dtoObj);
                                }


                                // Rebuilds the adapter from the now-unchecked list; fillListofIMEI
                                // always assigns listAdapter, so the check below then finds an
                                // adapter.
                                fillListofIMEI(captureOpeningStockIMEIList);
                                edittextIMEINumber.setText("");

                                if (listAdapter != null) {
                                    // Uses the adapter's selected array for the count, which after
                                    // an unchecking reset is expected to be empty.
                                    ArrayList<CapturePhysicalStockNewDTO> imeiArray = listAdapter.getSelectedArray();
                                    int count = imeiArray.size();
                                    totalCountText.setText("" + count);
                                }

                            }
                        });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });


        // Typed entry is checked in order: non-empty, then exactly 15 characters, then not already
        // stored for this retailer and date. Only after all three does a confirmation open.
        linearAddNewIMEI.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    IMEINumber = edittextIMEINumber.getText().toString();

                    if (!IMEINumber.isEmpty()) {

                        // Only the length is tested. For example, a 14-character entry shows the
                        // valid-IMEI toast and the field keeps focus.
                        if (IMEINumber.length() == 15) {

                            // Duplicates are checked against the local table for today, not
                            // against the on-screen list.
                            isDuplicateIMEI = new CapturePhysicalStockNewDataLoader(context).isIMEIExist(IMEINumber, retailerCode, currentDate);
                            if (!isDuplicateIMEI) {

                                if (dialog == null) {
                                    dialog = new AlertDialog.Builder(context);

                                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();

                                    View dialogView = layoutInflater.inflate(R.layout.alert_confirm_exit, null);

                                    TextView titleTextView = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                                    TextView contentLine1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

                                    titleTextView.setText(getResources().getString(R.string.confirm));
                                    contentLine1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_add_imei_number));
                                    dialog.setView(dialogView);
                                    dialog.setCancelable(false);
                                    dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            if (listAdapter != null) {
                                                ArrayList<CapturePhysicalStockNewDTO> dataArray = listAdapter.getArray();
                                                if (dataArray != null && dataArray.size() > 0) {
                                                    captureOpeningStockIMEIList = dataArray;
                                                }
                                            }

                                            // A new row starts checked, with the date and retailer
                                            // set, so it counts as selected and is found by
                                            // today's reads.
                                            CapturePhysicalStockNewDTO capturePhysicalStockNewDTOObj = new CapturePhysicalStockNewDTO();
                                            capturePhysicalStockNewDTOObj.setImei(IMEINumber);
                                            capturePhysicalStockNewDTOObj.setIsChecked("true");
                                            capturePhysicalStockNewDTOObj.setDate(currentDate);
                                            capturePhysicalStockNewDTOObj.setRetailerCode(retailerCode);


                                            // Inserted into the database first; the in-memory list
                                            // gets the same object only afterwards.
                                            insertCaptureOpeningstock(capturePhysicalStockNewDTOObj);
                                            captureOpeningStockIMEIList.add(capturePhysicalStockNewDTOObj);


                                            // A provisional count of every row in the working
                                            // list. fillListofIMEI below replaces it with the
                                            // checked count once the reread returns rows.
                                            int count = captureOpeningStockIMEIList.size();
                                            totalCountText.setText("" + count);
                                            Log.d(TAG, "- - > > " + captureOpeningStockIMEIList);
                                            // Rereads all of today's rows for this retailer so
                                            // that the list shows stored state, including the row
                                            // just inserted.
                                            ArrayList<CapturePhysicalStockNewDTO> listImei = new CapturePhysicalStockNewDataLoader(getActivity()).read("retailer_code = ?  AND date = ? ", new String[]{retailerCode, currentDate}, null, null, null);
                                            if (listImei != null && listImei.size() > 0) {
                                                fillListofIMEI(listImei);
                                                edittextIMEINumber.setText("");
                                                edittextIMEINumber.requestFocus();
                                            }

                                            dialog = null;
                                        }
                                    });
                                    dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            dialogInterface.dismiss();
                                            dialog = null;
                                        }

                                    });
                                    dialog.create().show();
                                }
                            } else {
                                Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.duplicate_IMEI_not_allowed));
                                edittextIMEINumber.requestFocus();
                            }
                        } else {
                            Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.enter_valid_IMEI_number));
                            edittextIMEINumber.requestFocus();
                        }
                    } else {
                        Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.enter_IMEI_number));
                        edittextIMEINumber.requestFocus();
                    }
            }
        });


        // Scanning needs camera permission. The scan result comes back in onActivityResult under
        // request code 0.
        linearAddNewIMEIScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.CAMERA)) {

                    // Blocking spinner that covers the hand-off to the scanner screen.
                    progressBar = new ProgressDialog(v.getContext());
                    progressBar.setCancelable(false);
                    progressBar.setMessage("Please wait ...");
                    progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressBar.show();

                    //implicit intents
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    // Asks the scanner that answers this intent action for barcode mode.
                    intent.putExtra("SCAN_MODE", "BAR_CODE_MODE");
                    startActivityForResult(intent, 0);

                    //dismiss progressbar after 2 sec (showing progress bar only), scanner page for camera activity will open
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is dismissed after 2000 ms whether or not the scanner
                            // screen has opened.
                            progressBar.dismiss();
                        }
                    }, 2000);
                }
            }
        });
        return view;
    }

    /* Stock already submitted today for the retailer */
    private ArrayList<CapturePhysicalStockNewDTO> getSubmitedOpeningStock() {

        // Reads today's rows for this retailer whose is_submited is "1", ordered by imei; a
        // non-empty result puts the screen into read-only mode.
        ArrayList<CapturePhysicalStockNewDTO> dtoObj = new CapturePhysicalStockNewDataLoader(getActivity()).read("retailer_code = ?  AND date = ? AND is_submited = ? AND is_submited", new String[]{retailerCode, currentDate, "1"}, "imei", null, null);
        return dtoObj;

    }


    /**
     * Public so that the adapter, which is built with this fragment, can push a new count to the
     * total label.
     */
    public void updateCount(int counts) {
        totalCountText.setText("" + counts);
    }

    private boolean getZeroStock() {
        // True when today's rows include the zero-stock placeholder, the row whose imei is "0".
        ArrayList<CapturePhysicalStockNewDTO> dtoObj = new CapturePhysicalStockNewDataLoader(getActivity()).read("retailer_code = ?  AND date = ? AND imei = ?", new String[]{retailerCode, currentDate, "0"}, null, null, null);
        if (dtoObj != null && dtoObj.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private ArrayList<CapturePhysicalStockNewDTO> getSelectedOpeningStock() {
        // Rows stored as checked today; the offline path uses it to decide whether there is
        // anything to submit.
        ArrayList<CapturePhysicalStockNewDTO> dtoObj = new CapturePhysicalStockNewDataLoader(getActivity()).read("retailer_code = ?  AND date = ? AND is_checked = ?", new String[]{retailerCode, currentDate, "true"}, null, null, null);
        return dtoObj;
    }

    private void getCaptureOpeningStock() {

        // Loads every row for this retailer and date. The list is drawn only when rows exist, so
        // with none the adapter stays null and the layout's default visibility remains.
        listOpeningStock = new CapturePhysicalStockNewDataLoader(getActivity()).read("retailer_code = ?  AND date = ? ", new String[]{retailerCode, currentDate}, null, null, null);
        if (listOpeningStock != null && !listOpeningStock.isEmpty() && listOpeningStock.size() > 0) {
            fillListofIMEI(listOpeningStock);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Request code 0 matches the scanner launch in the scan click handler.
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                // Handle successful scan
                ScanIMEIResult = contents;
                // Applies the same 15-character rule as typed entry; the scanned text is also
                // shown in the dialog's second line.
                if (ScanIMEIResult.length() == 15) {
                    // Same duplicate lookup as typed entry: today's stored rows for this retailer.
                    isDuplicateIMEI = new CapturePhysicalStockNewDataLoader(context).isIMEIExist(ScanIMEIResult, retailerCode, currentDate);
                    if (!isDuplicateIMEI) {

                        //display dialog box
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

                        View dialogView = layoutInflater.inflate(R.layout.alert_confirm_exit, null);

                        TextView titleTextView = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                        TextView contentLine1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
                        TextView contentLine2 = (TextView) dialogView.findViewById(R.id.textView_alertContentline2);

                        titleTextView.setText("Confirm");
                        contentLine1.setText(getActivity().getResources().getString(R.string.alert_msg_scan_imei_number));
                        contentLine2.setText(contents);

                        builder.setView(dialogView);

                        builder.setCancelable(false);
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // This dialog does not use the shared dialog field, so a
                                        // scan confirmation can open while another dialog is
                                        // showing.
                                        if (listAdapter != null) {
                                            ArrayList<CapturePhysicalStockNewDTO> dataArray = listAdapter.getArray();
                                            if (dataArray != null && dataArray.size() > 0 && !dataArray.isEmpty()) {
                                                captureOpeningStockIMEIList = dataArray;
                                            }
                                        }

                                        // Built the same way as a typed IMEI: checked, dated today
                                        // and tied to the retailer.
                                        CapturePhysicalStockNewDTO capturePhysicalStockNewDTOObj = new CapturePhysicalStockNewDTO();
                                        capturePhysicalStockNewDTOObj.setImei(ScanIMEIResult);
                                        capturePhysicalStockNewDTOObj.setIsChecked("true");
                                        capturePhysicalStockNewDTOObj.setDate(currentDate);
                                        capturePhysicalStockNewDTOObj.setRetailerCode(retailerCode);

                                        insertCaptureOpeningstock(capturePhysicalStockNewDTOObj);
                                        captureOpeningStockIMEIList.add(capturePhysicalStockNewDTOObj);


                                        int count = captureOpeningStockIMEIList.size();
                                        totalCountText.setText("" + count);
                                        Log.d(TAG, "- - > > " + captureOpeningStockIMEIList);
                                        // Rereads the database so that the redraw and the checked
                                        // count reflect the inserted row.
                                        ArrayList<CapturePhysicalStockNewDTO> listImei = new CapturePhysicalStockNewDataLoader(getActivity()).read("retailer_code = ?  AND date = ? ", new String[]{retailerCode, currentDate}, null, null, null);
                                        if (listImei != null && listImei.size() > 0) {
                                            fillListofIMEI(listImei);
                                            edittextIMEINumber.setText("");
                                            edittextIMEINumber.requestFocus();
                                        }
                                    }
                                });
                        builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.duplicate_IMEI_not_allowed));
                        edittextIMEINumber.requestFocus();
                    }
                } else {
                    // For example, a 13-character barcode shows this toast and nothing is
                    // inserted.
                    Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.scan_valid_IMEI_number));
                    edittextIMEINumber.requestFocus();
                }

            } else if (resultCode == getActivity().RESULT_CANCELED) {
                // Handle cancel
                Log.i("App", "Scan unsuccessful");
            }
        }
    }


    private void setZeroStock() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        View dialogView = layoutInflater.inflate(R.layout.alert_confirm_exit, null);

        TextView titleTextView = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
        TextView contentLine1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

        titleTextView.setText(getResources().getString(R.string.confirm));
        contentLine1.setText(getActivity().getResources().getString(R.string.alert_msg_zero_stock_submit));

        builder.setView(dialogView);
        // Unlike the other confirmations, this one can be dismissed with back or an outside touch.
        builder.setCancelable(true);
        builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Stamped with the same user, role, otp and submit flags that save applies
                        // to checked rows.
                        CapturePhysicalStockNewDTO capturePhysicalStockNewDTOObj = new CapturePhysicalStockNewDTO();
                        capturePhysicalStockNewDTOObj.setUserId(userId);
                        capturePhysicalStockNewDTOObj.setRole(role);
                        capturePhysicalStockNewDTOObj.setOtp(otp);

                        capturePhysicalStockNewDTOObj.setRetailerCode(retailerCode);
                        capturePhysicalStockNewDTOObj.setDate(currentDate);
                        capturePhysicalStockNewDTOObj.setImei("0");
                        capturePhysicalStockNewDTOObj.setValid("0");
                        capturePhysicalStockNewDTOObj.setIsDeleted("0");
                        capturePhysicalStockNewDTOObj.setOffline("true");
                        // An empty isChecked keeps the placeholder out of the checked count and
                        // out of the is_checked reads.
                        capturePhysicalStockNewDTOObj.setIsChecked("");
                        capturePhysicalStockNewDTOObj.setIsSubmited("1");
                        //zero stock is stored as a single row with IMEI "0"

                        insertCaptureOpeningstock(capturePhysicalStockNewDTOObj);

                        // Zero stock also fills the retailer's first capture date when it is
                        // blank.
                        setRetailerDetailsForFirstTimeStockCapture();
                        // Passing true skips the check for a selected IMEI. Offline, getZeroStock
                        // then finds the row just inserted and shows the offline notice.
                        SendtoServer(true);

                    }
                });
        builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    private void insertCaptureOpeningstock(CapturePhysicalStockNewDTO capturePhysicalStockNewDTOObj) {
        // Logs the value that insert returns, tagged with the schema name passed to the loader.
        Log.d(" ", "Insert : " + new CapturePhysicalStockNewDataLoader(context).insert(capturePhysicalStockNewDTOObj, "capture_physical_stock_new_schema"));
    }


    /**
     * Compares against the captureOpeningStockIMEIList field, not the listOpeningStock parameter.
     * For example, with working rows A and B, the value B returns true and C returns false.
     */
    private boolean checkDuplicateIMEI(ArrayList<CapturePhysicalStockNewDTO> listOpeningStock, String IMEINumber) {
        ArrayList<String> imeiList = new ArrayList<>();


        if (!captureOpeningStockIMEIList.isEmpty()) {
            for (CapturePhysicalStockNewDTO obj : captureOpeningStockIMEIList) {
                imeiList.add(obj.getImei());
            }
        }

        if (imeiList.contains(IMEINumber)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Redraws the list from the given rows and sets which buttons show. The total is the number of
     * rows whose isChecked is exactly "true".
     */
    private void fillListofIMEI(ArrayList<CapturePhysicalStockNewDTO> listimei) {


        // With rows present, reset and save show and zero stock hides, because the day already has
        // IMEIs.
        if (!listimei.isEmpty()) {
            listviewIMEIList.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            btnReset.setVisibility(View.VISIBLE);
            btnSave1.setVisibility(View.VISIBLE);
            btnZeroStock.setVisibility(View.GONE);
        } else {

            // With no rows the list still shows if a submission exists today, which covers the
            // empty list passed by reset; otherwise the no-records panel shows.
            ArrayList<CapturePhysicalStockNewDTO> stockList = getSubmitedOpeningStock();
            if (stockList != null && stockList.size() > 0) {
                listviewIMEIList.setVisibility(View.VISIBLE);
                layoutNoRecords.setVisibility(View.GONE);

            } else {
                listviewIMEIList.setVisibility(View.GONE);
                layoutNoRecords.setVisibility(View.VISIBLE);
            }
        }

        // A new adapter on every call, so row state has to be read back through
        // listAdapter.getArray before the next redraw replaces it.
        listAdapter = new CapturePhysicalStockNewAdapter(this, getActivity(), R.layout.fragment_selection_of_imei_row, listimei);
        listviewIMEIList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // For example, three rows with isChecked "true", "false" and "true" give a count of 2.
        int count = 0;
        for (CapturePhysicalStockNewDTO dto : listimei) {
            if ("true".equals(dto.getIsChecked())) {
                count++;
            }
        }

        totalCountText.setText("" + count);
    }


    private void initView() {

        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_cos_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_cos_date);


        linearResetSaveButton = (LinearLayout) view.findViewById(R.id.linear_reset_save_button);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.linear_no_records);
        btnReset = (PaperButton) view.findViewById(R.id.btn_reset);
        btnSave1 = (PaperButton) view.findViewById(R.id.btn_save);
        btnZeroStock = (PaperButton) view.findViewById(R.id.btn_zero_stock);
        linearAddNewIMEI = (LinearLayout) view.findViewById(R.id.linear_add_new_imei);
        linearAddimei = (LinearLayout) view.findViewById(R.id.linear_header);
        linearAddNewIMEIScan = (LinearLayout) view.findViewById(R.id.linear_add_new_imei_scan);
        edittextIMEINumber = (EditText) view.findViewById(R.id.edittext_IMEI_number);
        totalCountText = (TextView) view.findViewById(R.id.total_count);
        listviewIMEIList = (ListView) view.findViewById(R.id.listview_imei_list);

        // Long weekday name in the device locale, shown beside the UI-formatted date.
        String today = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todayDate = DateTimeParser.currentUiDateNoTime(getActivity());

        txtInfoCommunicationDay.setText(today);
        txtInfoCommunicationDate.setText(todayDate);

        // Session values from preferences; they are copied onto submitted rows and into the upload
        // request.
        userId = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.pref_retailer_code));
        otp = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.user_otp));

        try {

            retailerCode = PreferenceUtils.getStringPreference(context,
                    context.getResources().getString(R.string.pref_retailer_code));
            // A null retailer code is reported by toast only; the method goes on and the reads
            // then run with a null argument.
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Database-format date; each read, duplicate check and inserted row for today uses it, so
        // it must match the format stored in the date column.
        currentDate = DateTimeParser.currentDbDateNoTime(context);

        // Resets the working list and adapter so that a new view does not reuse the last view's
        // state.
        clearPrevData();
    }

    private void clearPrevData() {
        captureOpeningStockIMEIList = new ArrayList<>();
        listAdapter = null;
    }


    private void SendtoServer(boolean isZeroStock) {

        // Online: zero stock always posts, and a normal save posts only if the adapter has at
        // least one checked row.
        if (NetworkUtil.isConnected(getActivity())) {
            if (isZeroStock) {
                //send zero stock
                postCurrentStockCaptureRequest();
            } else {
                // Reads the adapter, not the database, to see whether anything is checked.
                if (isEmeiSelected()) {
                    postCurrentStockCaptureRequest();
                } else {

                    Toast.makeText(getActivity(), "Please Select at least one IMEI", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            //no internet, but display the popup
            if (getZeroStock()) {
                // The rows are already stored with offline "true", so the notice closes the flow
                // and leaves the upload to a later connected submit.
                showOfflineAlert(getResources().getString(R.string.offline_stock_capture_msg));
            } else {
                // Falls back to the database, because offline the rows written by save are the
                // source of the selection.
                ArrayList<CapturePhysicalStockNewDTO> selectedList = getSelectedOpeningStock();
                if (selectedList != null && selectedList.size() > 0) {
                    showOfflineAlert(getResources().getString(R.string.offline_stock_capture_msg));
                } else {
                    Toast.makeText(getActivity(), "Please Select at least one IMEI", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void showOfflineAlert(String offline_stock_capture_msg) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("");
        builder.setMessage(offline_stock_capture_msg);
        // Non-cancelable, so the completion marking below runs only through the OK button.
        builder.setCancelable(false);
        builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Marks the checklist item passed in the "entity" argument as
                            // completed. A missing argument or a failed cast is caught and
                            // printed, and the rest still runs.
                            CheckListLogDTO item = (CheckListLogDTO) getArguments().getSerializable("entity");
                            if (item != null) {
                                new CheckListFragment().updateCompleted(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Calendar calender = Calendar.getInstance();
                        int year = calender.get(Calendar.YEAR);
                        int month = calender.get(Calendar.MONTH);
                        // Calendar.MONTH counts from 0, so 1 is added; for example, March yields 2
                        // and becomes 3. The month is appended without zero padding.
                        month += 1;
                        // The per-retailer, per-month done flag, e.g. retailer code +
                        // "capturePhysicalStockDone" + year + "3" for March.
                        String key = (retailerCode + "capturePhysicalStockDone" +
                                year + month);
                        PreferenceUtils.setStringPreference(context, key, "1");

                        // Unlike the done flag, this key has no retailer code, so the capture date
                        // it keeps is shared by all retailers for that month.
                        String key2 = ("captureDate" +
                                "capturePhysicalStockDone" + year + month);
                        PreferenceUtils.setStringPreference(context, key2, currentDate);


                        ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                        // Returns to the previous screen on the back stack, whose title is set
                        // just above.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
        builder.show();
    }

    private void postCurrentStockCaptureRequest() {
        // Runs on the thread pool so that the network call stays off the main thread; only the pre
        // and post steps touch the UI.
        new AsyncTask<Void, CapturePhysicalStockResponseStubs, CapturePhysicalStockResponseStubs>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mDailog.show();
            }

            @Override
            protected CapturePhysicalStockResponseStubs doInBackground(Void... params) {

                CapturePhysicalStockNewDataLoader capturePhysicalStockNewDataLoader = new CapturePhysicalStockNewDataLoader(context);
                // Selects every pending row for the retailer on any date, not only today, so
                // earlier offline captures go up in the same request.
                ArrayList<CapturePhysicalStockNewDTO> list = capturePhysicalStockNewDataLoader.read("retailer_code = ? AND offline = ? ",
                        new String[]{retailerCode, "true"}, null, null, null);
                ArrayList<String> iMeiList = new ArrayList<>();
                if (!list.isEmpty() && list != null && list.size() > 0) {
                    for (CapturePhysicalStockNewDTO capturePhysicalStockNewDTO : list) {
                        // Removes repeated IMEIs while keeping first-seen order. For example, rows
                        // A, B, A send [A, B], and a zero-stock row sends "0".
                        if (!iMeiList.contains(capturePhysicalStockNewDTO.getImei()))
                            iMeiList.add(capturePhysicalStockNewDTO.getImei());
                    }
                }

                CapturePhysicalStockReqStubs capturePhysicalStockReqStubs = new CapturePhysicalStockReqStubs();
                capturePhysicalStockReqStubs.setImei(iMeiList);
                capturePhysicalStockReqStubs.setRetailerCode(retailerCode);
                capturePhysicalStockReqStubs.setUserId(userId);

                CapturePhysicalStockResponseStubs capturePhysicalStockResponseStubs = null;
                try {

                    // An IOException is caught below and leaves the response null, which
                    // onPostExecute reports as a network error.
                    capturePhysicalStockResponseStubs = UserAgent.getInstance().sendCapturePhysicalStockIMEI(capturePhysicalStockReqStubs);
                    if (capturePhysicalStockResponseStubs != null) {
                       // The server reports success as the string "false" in errors; any other
                       // value skips all local bookkeeping.
                       if ( capturePhysicalStockResponseStubs.getErrors().equals("false")) {
                           try {
                               // Same checklist completion and monthly preference keys as the
                               // offline notice, written here on the background thread.
                               CheckListLogDTO item = (CheckListLogDTO) getArguments().getSerializable("entity");
                               if (item != null) {
                                   new CheckListFragment().updateCompleted(item);
                               }
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                           Calendar calendar = Calendar.getInstance();
                           int year = calendar.get(Calendar.YEAR);
                           int month = calendar.get(Calendar.MONTH);
                           month += 1;
                           String key = (retailerCode + "capturePhysicalStockDone" +
                                   year + month);
                           PreferenceUtils.setStringPreference(context, key, "1");

                           String key2 = ("captureDate" +
                                   "capturePhysicalStockDone" + year + month);
                           PreferenceUtils.setStringPreference(context, key2, currentDate);

                           // Called only after a successful post, and only for this retailer.
                           capturePhysicalStockNewDataLoader.updateOfflineData(retailerCode);
                       }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Returns null when the call threw or returned nothing; onPostExecute branches on
                // that.
                return capturePhysicalStockResponseStubs;
            }

            @Override
            protected void onPostExecute(CapturePhysicalStockResponseStubs capturePhysicalStockResponseStubs) {
                super.onPostExecute(capturePhysicalStockResponseStubs);
                // Dismissed before any branch, so the progress dialog closes on success, server
                // error and network failure alike.
                mDailog.dismiss();
                if (capturePhysicalStockResponseStubs != null) {
                    // On success the server message is shown in a dialog whose OK button leaves
                    // the screen; on failure the message goes to a short toast and the user stays
                    // on the screen.
                    if (capturePhysicalStockResponseStubs.getErrors().equals("false")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        builder.setTitle("");
                        builder.setCancelable(false);


                        builder.setMessage(capturePhysicalStockResponseStubs.getMessage());
                        builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(), capturePhysicalStockResponseStubs.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Shown when the response is null, either from an IOException or from the
                    // agent returning nothing.
                    Toast.makeText(getActivity(), "Some network error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private HashMap<String, String> getCurrentStockCapture() {

        HashMap<String, String> params = new HashMap<String, String>();
        // Map keys are string resources, so the request field names depend on those resource
        // values.
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.user_role), role);
        params.put(context.getResources().getString(R.string.retailer_code), retailerCode);
        params.put(context.getResources().getString(R.string.param_date), currentDate);
        params.put(context.getResources().getString(R.string.user_otp), otp);

        // Same pending-row selection as the upload task: offline rows for this retailer on any
        // date.
        ArrayList<CapturePhysicalStockNewDTO> dtoObj = new CapturePhysicalStockNewDataLoader(context).read(
                "retailer_code = ? AND offline = ? ",
                new String[]{retailerCode, "true"}, null, null, null);
        try {

            // With no pending rows the stockIMEIOutput key is left out and the map keeps only the
            // session fields.
            if (!dtoObj.isEmpty() && dtoObj != null && dtoObj.size() > 0) {
                String capturePhysicalStockArray = writeData(dtoObj);
                params.put("stockIMEIOutput", capturePhysicalStockArray );
            }


        } catch (JsonProcessingException exec) {
            // A serialization failure is logged and the map is returned without the stock array.
            Log.e("TAG", exec.getMessage());
        }

        return params;
    }


    public static String writeData(ArrayList<CapturePhysicalStockNewDTO> listData) throws JsonProcessingException {
        // Serializes the whole list as a JSON array through Jackson's bean mapping, one object per
        // row.
        ObjectMapper objMapper = new ObjectMapper();
        return objMapper.writeValueAsString(listData);
    }

    private void readDataFromDatabase() {
        // Reads the whole table with no filter and only logs it.
        ArrayList<CapturePhysicalStockNewDTO> physicalStockList = new CapturePhysicalStockNewDataLoader(context)
                .read(null, null, null, null, null);
        Log.d(TAG, "CapturePhysicalStockNewDataLoader" + physicalStockList);
    }


    private void setRetailerDetailsForFirstTimeStockCapture() {
        try {
            // Blank or null retailer codes get a toast and no retailer lookup.
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
                ArrayList<RetailerDTO> retDto = retailerDataLoader.read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null);
                if (retDto != null && retDto.size() > 0) {
                    // Only the first matching retailer row is checked and updated.
                    RetailerDTO retailerDTO = retDto.get(0);
                    // Writes the date only when the stored one is blank, so it records the first
                    // capture and leaves later ones alone.
                    if (!Utilities.isNotNullOrEmpty(retailerDTO.getStock_capture_date())) {
                        //retailer stock capture date is blank
                        retailerDTO.setStock_capture_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
                        // Stores today's date formatted with the "yyyy-MM-dd" pattern.
                        retailerDataLoader.update(retailerDTO);
                    }

                }

            } else {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //method to check atleast one IMEI is selected
    public boolean isEmeiSelected() {
        boolean isEmeiSelected = false;
        // False whenever there is no adapter or its array is empty; otherwise it scans until the
        // first row whose isChecked equals "true".
        if (listAdapter != null) {
            //get display array from Adapter
            selectedimeiList = listAdapter.getArray();
            if (!selectedimeiList.isEmpty()
                    && selectedimeiList != null
                    && selectedimeiList.size() > 0) {
                for (int i = 0; i < selectedimeiList.size(); i++) {

                    // This comparison is case-sensitive, while the save handler uses
                    // equalsIgnoreCase on the same field.
                    if (selectedimeiList.get(i).getIsChecked().equals("true")) {
                        isEmeiSelected = true;
                        break;
                    }
                }
            } else {
                isEmeiSelected = false;
            }
        } else {
            isEmeiSelected = false;
        }

        return isEmeiSelected;
    }
}
