/*
 * Builds a retailer's opening-stock list of device IMEIs for the current date, lets the user
 * confirm it, and submits it to a server. IMEIs can be typed or scanned with an external
 * barcode-scanner intent, and each one is stored at once in a local table through
 * CaptureOpeningStockDataLoader, keyed by retailer code and date. When the view is created it
 * first looks for rows already submitted for the day; if there are any, it shows them with the add
 * and reset/save controls hidden, and otherwise it loads the day's rows for editing. Saving marks
 * each checked row as submitted and offline, and SendtoServer then either posts every offline row
 * for the retailer as JSON or, without a network, tells the user the capture is kept offline.
 * retailerCode, currentDate, listAdapter and captureOpeningStockIMEIList are shared by all
 * handlers, and initView must fill the first two before any database read.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.OnCheckedChangeListner;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.CaptureOpeningStockAdapter;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptureOpeningStockFragment extends Fragment implements OnCheckedChangeListner {
    private static final String TAG = CaptureOpeningStockFragment.class.getSimpleName();
    /**
     * Holds the rows that getCaptureOpeningStock last read for the retailer and date. Being
     * static, it is shared by every instance of this fragment.
     */
    public static ArrayList<CaptureOpeningStockDTO> listOpeningStock;

    /**
     * Views Initialization
     */

    private PaperButton btnZeroStock, btnReset, btnSave1;
    /**
     * Each builder is non-null only while its dialog is being built or shown. The click handlers
     * check for null, so repeated taps cannot open a second copy, and both dialog buttons set the
     * field back to null.
     */
    private AlertDialog.Builder resetDialog, addNewDialog;
    private LinearLayout layoutNoRecords, linearAddNewIMEI, linearAddNewIMEIScan, linearResetSaveButton;
    private EditText edittextIMEINumber;
    protected ListView listviewIMEIList;
    private String activityId;
    private TextView totalCountText;
    protected TextView txtModelName,txtInfoCommunicationDate,txtInfoCommunicationDay,
            txtSystemStockValue,txtPhysicalStockValue,txtDifference;

    Context context;
    private String userId;
    private String role;
    private String otp;
    private String fragmentId;
    private ProgressDialog progressBar;
    private HashMap<String, String> params;
    /**
     * Working list of the day's rows. The add and reset handlers replace it with the adapter's
     * array when that array is non-empty, and then append to it. clearPrevData resets it to an
     * empty list.
     */
    private ArrayList<CaptureOpeningStockDTO> captureOpeningStockIMEIList;
    private String IMEINumber;
    private String ScanIMEIResult;
    /**
     * Result of the latest duplicate lookup for the retailer and date. It is written by both the
     * typed path and the scanned path.
     */
    private boolean isDuplicateIMEI;

    protected ListView stockIEMIlist;

    /**
     * Stays null until fillListofIMEI builds an adapter. Save, reset, add and isEmeiSelected each
     * take a different branch when it is null.
     */
    CaptureOpeningStockAdapter listAdapter;
    private String retailerCode;
    /**
     * Date in database format with no time part. Together with retailerCode it selects the rows
     * every query here works on.
     */
    private String currentDate;

    private View view;
    private LinearLayout linearAddimei;
    /**
     * Non-null while the save confirmation is open. This keeps a second tap on Save from stacking
     * another dialog.
     */
    AlertDialog.Builder dialogSave;
    ArrayList<String> IMEIList;
    /**
     * Filled from the adapter's array by the Save handler and by isEmeiSelected. It is the list
     * that is checked for ticked rows.
     */
    private ArrayList<CaptureOpeningStockDTO> selectedimeiList;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan click disables this control so the scanner cannot be started twice. Re-enabling
        // it here makes it usable again after returning to the fragment, in addition to the reset
        // done in onActivityResult.
        linearAddNewIMEIScan.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.capture_opening_stock));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // Inflated before initView, because initView finds every child view through this field.
        view = inflater.inflate(R.layout.fragment_capture_opening_stock_imei_capture, container, false);
        context = getActivity();
        // Must run before the queries below, since it sets retailerCode and currentDate, which
        // getSubmitedOpeningStock binds as query arguments.
        initView();

        ArrayList<CaptureOpeningStockDTO> openingStockDTOArrayList = getSubmitedOpeningStock();
        // Any row already marked submitted for today switches the screen to display-only mode;
        // otherwise the editable list is loaded.
        if(openingStockDTOArrayList != null && openingStockDTOArrayList.size() > 0) {
            listviewIMEIList = (ListView)view.findViewById(R.id.listview_imei_list);
            layoutNoRecords.setVisibility(View.GONE);
            linearAddimei.setVisibility(View.GONE);
            listviewIMEIList.setVisibility(View.VISIBLE);
            listviewIMEIList.setPadding(0, 0, 0, 20);
            // Hiding the add header and the reset/save row leaves only the list on screen for a
            // day that has already been submitted.
            linearResetSaveButton.setVisibility(View.GONE);

            // The adapter is kept in a local variable, so listAdapter stays null on this path.
            CaptureOpeningStockAdapter adapter = new CaptureOpeningStockAdapter(getActivity(), R.layout.fragment_selection_of_imei_row,
                    openingStockDTOArrayList, this);
            listviewIMEIList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Here the counter shows the number of submitted rows, whereas fillListofIMEI counts
            // only the rows whose checked flag is "true".
            int submitedIMEICount = openingStockDTOArrayList.size();
            totalCountText.setText("" + submitedIMEICount);
        }else {
            // No submitted rows exist, so the day's rows are loaded for editing.
            getCaptureOpeningStock();
        }

        btnZeroStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setZeroStock();
            }
        });

        btnSave1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the confirmation only if no save dialog is already pending.
                if (dialogSave == null) {
                    Log.v("Capture Openning stock ", "Save button clicked");
                    dialogSave = new AlertDialog.Builder(context);
                    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
                    TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                    TextView dialogContentline1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

                    dialogTitle.setText(getResources().getString(R.string.confirm));
                    dialogContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_save));
                    dialogSave.setView(dialogView);
                    dialogSave.setCancelable(false);

                    dialogSave.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (listAdapter != null) {
                                        // An empty adapter array means nothing was captured, so
                                        // the user is asked to submit zero stock instead.
                                        selectedimeiList = listAdapter.getArray();
                                        if (selectedimeiList.isEmpty() || selectedimeiList == null || !(selectedimeiList.size() > 0)) {
                                            setZeroStock();
                                        } else {
                                            for (CaptureOpeningStockDTO dto : selectedimeiList) {
                                                // Only checked rows are changed. Each is tagged with
                                                // the user, role and OTP, and marked submitted "1"
                                                // and offline "true"; getCurrentStockCapture later
                                                // selects rows by that offline flag.
                                                if (dto.getIsChecked().equalsIgnoreCase("true")) {
                                                    dto.setUserId(userId);
                                                    dto.setRole(role);
                                                    dto.setOtp(otp);
                                                    dto.setValid("0");
                                                    dto.setIsDeleted("0");
                                                    dto.setOffline("true");
                                                    dto.setIsSubmited("1");

                                                    long openingstockUpdate = new CaptureOpeningStockDataLoader(context).
                                                            updateOpeningStockData(dto);
                                                    // Called once for each checked row. After the first
                                                    // call the retailer's capture date is no longer
                                                    // empty, so later calls change nothing.
                                                    setRetailerDetailsForFirstTimeStockCapture();
                                                    Log.d("Updated Opening Stock", "" + openingstockUpdate);
                                                }
                                            }
                                            // Called after the loop even when no row was checked;
                                            // in that case SendtoServer shows the "select at least
                                            // one IMEI" toast.
                                            SendtoServer(false);
                                        }
                                    } else {
                                        // With no adapter there is no list on screen, so saving
                                        // falls back to the zero-stock prompt.
                                        setZeroStock();
                                    }
                                    // Cleared so that the next tap on Save can build a fresh
                                    // dialog.
                                    dialogSave = null;
                                }
                            });
                    dialogSave.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    dialogSave = null;
                                }
                            });
                    AlertDialog alert11 = dialogSave.create();
                    alert11.show();
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resetDialog == null) {
                    resetDialog = new AlertDialog.Builder(context);
                    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
                    TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                    TextView dialogContentline1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

                    dialogTitle.setText(getResources().getString(R.string.confirm));
                    dialogContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_reset_imei_number));
                    resetDialog.setView(dialogView);
                    resetDialog.setCancelable(false);

                    resetDialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The adapter's array reflects the latest checkbox state, so
                                    // it replaces the working list, but only when it has rows.
                                    if (listAdapter != null) {
                                        ArrayList<CaptureOpeningStockDTO> getArray = listAdapter.getArray();
                                        if (getArray != null && getArray.size() > 0) {
                                            captureOpeningStockIMEIList = getArray;
                                        }
                                    }

                                    // Every row is unchecked and written back, so the cleared
                                    // state survives a reload from the database.
                                    for (CaptureOpeningStockDTO dto : captureOpeningStockIMEIList) {
                                        dto.setIsChecked("false");
                                        new CaptureOpeningStockDataLoader(context).
                                                updateOpeningStockData(dto);
                                    }

                                    Log.d(TAG, "- - > > " + String.valueOf(captureOpeningStockIMEIList));
                                    // Rebuilds the adapter from the cleared list. fillListofIMEI
                                    // already computes a count of 0, and the next lines also clear
                                    // the text box and set the counter to "0".
                                    fillListofIMEI(captureOpeningStockIMEIList);
                                    edittextIMEINumber.setText("");
                                    totalCountText.setText("0");
                                    resetDialog = null;
                                }
                            });
                    resetDialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    resetDialog = null;
                                }
                            });
                    AlertDialog alert11 = resetDialog.create();
                    alert11.show();
                }
            }
        });

        linearAddNewIMEI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever is in the box is read as entered; the checks below test only that it is
                // present and that its length is 15.
                IMEINumber = edittextIMEINumber.getText().toString();
                if (Utilities.isNotNullOrEmpty(IMEINumber)) {
                    // Only the length is checked. For example, a 14-character entry goes to the
                    // invalid-IMEI toast, and any 15-character string passes on to the duplicate
                    // check.
                    if (IMEINumber.length() == 15) {

                        CaptureOpeningStockDataLoader dataLoader = new CaptureOpeningStockDataLoader(context);
                        // currentDate is refreshed at click time, so the duplicate check and the
                        // new row use the date when the IMEI is added, not the date when the view
                        // was created.
                        currentDate = DateTimeParser.currentDbDateNoTime(context);

                        // A duplicate is an IMEI already stored for the same retailer and date;
                        // the same IMEI on another day is allowed.
                        isDuplicateIMEI = dataLoader.isIMEIExistwithDate(IMEINumber, retailerCode, currentDate);

                        if (!isDuplicateIMEI) {
                            // If a confirmation is already open, the tap does nothing.
                            if (addNewDialog == null) {
                                addNewDialog = new AlertDialog.Builder(context);
                                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
                                TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                                TextView dialogContentline1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

                                dialogTitle.setText(getResources().getString(R.string.confirm));
                                dialogContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_add_imei_number));
                                addNewDialog.setView(dialogView);
                                addNewDialog.setCancelable(false);

                                addNewDialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The adapter's array is adopted so the append below
                                                // adds to what is currently shown.
                                                if (listAdapter != null) {
                                                    ArrayList<CaptureOpeningStockDTO> getArray = listAdapter.getArray();
                                                    if (getArray != null && getArray.size() > 0) {
                                                        captureOpeningStockIMEIList = getArray;
                                                    }
                                                }

                                                // The new row starts checked and carries only the
                                                // IMEI, date and retailer. User, role, OTP and
                                                // submitted flags are filled in later when the list
                                                // is saved.
                                                CaptureOpeningStockDTO captureOpeningStockDTO = new CaptureOpeningStockDTO();
                                                captureOpeningStockDTO.setImei(IMEINumber);
                                                captureOpeningStockDTO.setIsChecked("true");
                                                captureOpeningStockDTO.setDate(currentDate);
                                                captureOpeningStockDTO.setRetailerCode(retailerCode);

                                                // Written to the database right away, so the row
                                                // stays even if the user leaves without saving.
                                                insertCaptureOpeningstock(captureOpeningStockDTO);

                                                captureOpeningStockIMEIList.add(captureOpeningStockDTO);
                                                int count = captureOpeningStockIMEIList.size();
                                                // Briefly shows the list size. fillListofIMEI then
                                                // replaces it with the checked count; for example,
                                                // with 3 rows of which 1 is checked, adding one
                                                // shows 4 and then 2.
                                                totalCountText.setText("" + count);

                                                Log.d(TAG, "- - > > " + String.valueOf(captureOpeningStockIMEIList));

                                                // Reloads every row for the retailer and date from
                                                // the database, so the list shows stored data,
                                                // including the row just inserted.
                                                ArrayList<CaptureOpeningStockDTO> outputArrayList = new CaptureOpeningStockDataLoader(getActivity()).
                                                        read("retailer_code = ?  AND date = ? ",
                                                                new String[]{retailerCode, currentDate}, null, null, null);

                                                if (outputArrayList != null && outputArrayList.size() > 0) {
                                                    fillListofIMEI(outputArrayList);
                                                    edittextIMEINumber.setText("");
                                                    edittextIMEINumber.requestFocus();
                                                }
                                                // Cleared so that the next add can open a new
                                                // confirmation.
                                                addNewDialog = null;
                                            }
                                        });
                                addNewDialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                addNewDialog = null;
                                            }
                                        });
                                AlertDialog alert11 = addNewDialog.create();
                                alert11.show();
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

        linearAddNewIMEIScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.CAMERA)) {
                    linearAddNewIMEIScan.setEnabled(false);
                    // The action string is the intent action of the ZXing barcode scanner. Request
                    // code 0 is matched again in onActivityResult.
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_MODE", "BAR_CODE_MODE");
                    startActivityForResult(intent, 0);
                }
            }
        });

        return view;
    }

    /**
     * Reads the rows for the retailer and date whose is_submited is "1"; a non-empty result means
     * today's capture has already been saved.
     */
    private ArrayList<CaptureOpeningStockDTO> getSubmitedOpeningStock() {
        ArrayList<CaptureOpeningStockDTO> outputArrayList = new CaptureOpeningStockDataLoader(getActivity()).
                read("retailer_code = ?  AND date = ? AND is_submited = ?",
                        new String[]{retailerCode, currentDate, "1"}, null, null, null);
        return outputArrayList;
    }

    /**
     * Returns true when a zero-stock row, identified by IMEI "0", exists for the retailer and
     * date. SendtoServer uses this when offline.
     */
    private boolean getZeroStock() {
        ArrayList<CaptureOpeningStockDTO> outputArrayList = new CaptureOpeningStockDataLoader(getActivity()).
                read("retailer_code = ?  AND date = ? AND imei = ?",
                        new String[]{retailerCode, currentDate, "0"}, null, null, null);
        if (outputArrayList != null && outputArrayList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the rows for the retailer and date whose is_checked is "true". This database view of
     * the selection is used when offline.
     */
    private ArrayList<CaptureOpeningStockDTO> getSelectedOpeningStock() {
        ArrayList<CaptureOpeningStockDTO> outputArrayList = new CaptureOpeningStockDataLoader(getActivity()).
                read("retailer_code = ?  AND date = ? AND is_checked = ?",
                        new String[]{retailerCode, currentDate, "true"}, null, null, null);
        return outputArrayList;
    }

    /**
     * Loads every row for the retailer and date. When none exist nothing is drawn and listAdapter
     * stays null, so Save then leads to the zero-stock prompt.
     */
    private void getCaptureOpeningStock() {

        listOpeningStock = new CaptureOpeningStockDataLoader(getActivity()).
                read("retailer_code = ?  AND date = ? ",
                        new String[]{retailerCode, currentDate}, null, null, null);

        if (listOpeningStock != null && !listOpeningStock.isEmpty() && (listOpeningStock.size() > 0)) {
            fillListofIMEI(listOpeningStock);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Re-enabled on every result, whether the scan succeeded or was cancelled.
        linearAddNewIMEIScan.setEnabled(true);
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                intent.getStringExtra("SCAN_RESULT_FORMAT");// Handle successful scan
                ScanIMEIResult = contents;

                // Only the length is tested, as on the typed path; for example, a 13-digit EAN
                // barcode gives the scan-a-valid-IMEI toast.
                if (ScanIMEIResult.length() == 15) {
                    CaptureOpeningStockDataLoader dataLoader = new CaptureOpeningStockDataLoader(context);
                    // Unlike the typed path, currentDate is not refreshed here; the value from
                    // initView or the last typed add is used.
                    isDuplicateIMEI = dataLoader.isIMEIExistwithDate(ScanIMEIResult, retailerCode, currentDate);

                    if (!isDuplicateIMEI) {
                        // A local builder with no guard field, so each accepted scan opens its own
                        // dialog.
                        AlertDialog.Builder dialog;
                        dialog = new AlertDialog.Builder(context);
                        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
                        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                        TextView dialogContentline1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
                        TextView dialogContentline2 = (TextView) dialogView.findViewById(R.id.textView_alertContentline2);

                        dialogTitle.setText("Confirm");
                        dialogContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_scan_imei_number));
                        // The second line shows the scanned value so the user can check it before
                        // it is stored.
                        dialogContentline2.setText(contents);
                        dialog.setView(dialogView);
                        dialog.setCancelable(false);

                        dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The adapter's array is adopted only when it has rows, as
                                        // in the typed add handler.
                                        if (listAdapter != null) {
                                            ArrayList<CaptureOpeningStockDTO> getArray = listAdapter.getArray();
                                            if (getArray != null && getArray.size() > 0) {
                                                if (!getArray.isEmpty()) {
                                                    captureOpeningStockIMEIList = getArray;
                                                }
                                            }
                                        }
                                        CaptureOpeningStockDTO captureOpeningStockDTO = new CaptureOpeningStockDTO();

                                        captureOpeningStockDTO.setImei(ScanIMEIResult);
                                        captureOpeningStockDTO.setIsChecked("true");
                                        captureOpeningStockDTO.setDate(currentDate);
                                        captureOpeningStockDTO.setRetailerCode(retailerCode);

                                        // Stored straight away with the checked flag "true",
                                        // exactly like a typed IMEI.
                                        insertCaptureOpeningstock(captureOpeningStockDTO);
                                        captureOpeningStockIMEIList.add(captureOpeningStockDTO);
                                        int count = captureOpeningStockIMEIList.size();

                                        totalCountText.setText("" + count);

                                        Log.d(TAG, "- - > > " + String.valueOf(captureOpeningStockIMEIList));

                                        // Reloads the day's rows from the database so the redrawn
                                        // list matches what is stored.
                                        ArrayList<CaptureOpeningStockDTO> outputArrayList = new CaptureOpeningStockDataLoader(getActivity()).
                                                read("retailer_code = ?  AND date = ? ",
                                                        new String[]{retailerCode, currentDate}, null, null, null);

                                        if (outputArrayList != null && outputArrayList.size() > 0) {
                                            fillListofIMEI(outputArrayList);
                                            edittextIMEINumber.setText("");
                                            edittextIMEINumber.requestFocus();
                                        }
                                    }
                                });
                        dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert11 = dialog.create();
                        alert11.show();
                    } else {
                        Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.duplicate_IMEI_not_allowed));
                        edittextIMEINumber.requestFocus();
                    }
                } else {
                    Utilities.showLongToast(getActivity(), getActivity().getResources().getString(R.string.scan_valid_IMEI_number));
                    edittextIMEINumber.requestFocus();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("App", "Scan unsuccessful");
            }
        }
    }

    /**
     * Asks before recording that the retailer holds no stock. Unlike the other confirmations this
     * one can be dismissed with Back.
     */
    private void setZeroStock() {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(context);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
        TextView dialogContentline1 = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);

        dialogTitle.setText(getResources().getString(R.string.confirm));
        dialogContentline1.setText(getActivity().getResources().getString(R.string.alert_msg_zero_stock_submit));
        dialog.setView(dialogView);
        dialog.setCancelable(true);

        dialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The zero-stock record is a single row whose IMEI is "0" and checked flag
                        // is empty; it is already marked submitted "1" and offline "true".
                        // getZeroStock finds it by that IMEI value, and fillListofIMEI does not
                        // count it as checked.
                        CaptureOpeningStockDTO captureOpeningStockDTO = new CaptureOpeningStockDTO();
                        captureOpeningStockDTO.setUserId(userId);
                        captureOpeningStockDTO.setRole(role);
                        captureOpeningStockDTO.setOtp(otp);
                        captureOpeningStockDTO.setRetailerCode(retailerCode);
                        captureOpeningStockDTO.setDate(currentDate);
                        captureOpeningStockDTO.setImei("0");
                        captureOpeningStockDTO.setValid("0");
                        captureOpeningStockDTO.setIsDeleted("0");
                        captureOpeningStockDTO.setOffline("true");
                        captureOpeningStockDTO.setIsChecked("");
                        captureOpeningStockDTO.setIsSubmited("1");

                        insertCaptureOpeningstock(captureOpeningStockDTO);
                        setRetailerDetailsForFirstTimeStockCapture();
                        // Passing true makes SendtoServer skip the check for at least one selected
                        // IMEI.
                        SendtoServer(true);
                    }
                });
        dialog.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = dialog.create();
        alert11.show();
    }

    private void insertCaptureOpeningstock(CaptureOpeningStockDTO captureOpeningStockDTO) {
        // Inserts into the named table. The returned row id is only logged.
        long rowStockImei = new CaptureOpeningStockDataLoader(context).insert(captureOpeningStockDTO, "capture_opening_stock_schema");
        Log.d(" ", "Insert : " + rowStockImei);
    }

    private boolean checkDuplicateIMEI(ArrayList<CaptureOpeningStockDTO> arrayList,String IMEI) {

        ArrayList<String > imeiList = new ArrayList<>();

        if (!(captureOpeningStockIMEIList.isEmpty())) {
            for (CaptureOpeningStockDTO imeiStoreDTOS : captureOpeningStockIMEIList) {
                imeiList.add(imeiStoreDTOS.getImei());
            }
        }

        if (imeiList.contains(IMEI)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets which controls are visible, builds a new adapter around the given list, and stores that
     * adapter in listAdapter. It then sets the counter to the number of rows whose checked flag
     * equals "true", ignoring case.
     */
    private void fillListofIMEI(ArrayList<CaptureOpeningStockDTO> arrayListStockIMEIDTO) {
        int count = 0;
        // A non-empty list hides the zero-stock button and shows reset and save, because stock has
        // been entered.
        if (!(arrayListStockIMEIDTO.isEmpty())) {
            listviewIMEIList.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            btnReset.setVisibility(View.VISIBLE);
            btnSave1.setVisibility(View.VISIBLE);
            btnZeroStock.setVisibility(View.GONE);
        } else {
            // For an empty list, the list view stays visible only if submitted rows already exist;
            // otherwise the no-records layout is shown.
            ArrayList<CaptureOpeningStockDTO> openingStockDTOArrayList = getSubmitedOpeningStock();
            if(openingStockDTOArrayList != null && openingStockDTOArrayList.size() > 0){
                listviewIMEIList.setVisibility(View.VISIBLE);
                layoutNoRecords.setVisibility(View.GONE);
            }else {
                listviewIMEIList.setVisibility(View.GONE);
                layoutNoRecords.setVisibility(View.VISIBLE);
            }
        }

        // Passing this fragment as the listener lets the adapter call setDataValue to update the
        // counter.
        listAdapter = new CaptureOpeningStockAdapter(getActivity(), R.layout.fragment_selection_of_imei_row,
                arrayListStockIMEIDTO, this);
        listviewIMEIList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        if(arrayListStockIMEIDTO != null && arrayListStockIMEIDTO.size() > 0){
            // For example, rows with checked flags "true", "false" and "TRUE" give a count of 2.
            for(int i = 0; i < arrayListStockIMEIDTO.size(); i++){
                String isChecked = arrayListStockIMEIDTO.get(i).getIsChecked();
                if(isChecked.equalsIgnoreCase("true")){
                    count = count + 1;
                }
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

        Calendar c = Calendar.getInstance();
        // The day name comes from the device's default locale.
        String dayOfTheWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String uiDate = DateTimeParser.currentUiDateNoTime(getActivity());

        txtInfoCommunicationDay.setText(dayOfTheWeek);
        txtInfoCommunicationDate.setText(uiDate);

        // All four values come from stored preferences and are reused by every database row and
        // request parameter built later.
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));

        // If no retailer code is stored the user is told so, but setup goes on.
        try {
            retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
            if (retailerCode == null) {
                Utilities.showLongToast(context, "Retailer is not available");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fixes the date key that later queries use, apart from the typed add path, which
        // refreshes it.
        currentDate = DateTimeParser.currentDbDateNoTime(context);

        // Starts each created view with an empty working list and no adapter.
        clearPrevData();
    }

    /**
     * clear previous data
     */
    private void clearPrevData() {
        // Any state left from an earlier view is dropped before the day's rows are loaded.
        captureOpeningStockIMEIList = new ArrayList<>();
        listAdapter = null;
    }

    private void SendtoServer(boolean isZero) {
        try {
            // If the fragment arguments carry a CheckListLogDTO under "entity", it is passed to
            // CheckListFragment.updateCompleted. When there are no arguments, getArguments returns
            // null, and the NullPointerException that follows is caught and printed.
            Bundle bundle = getArguments();
            CheckListLogDTO checkListLogDTO = (CheckListLogDTO) bundle.getSerializable("entity");
            if (checkListLogDTO != null) {
                new CheckListFragment().updateCompleted(checkListLogDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When online, a zero-stock capture is posted directly; otherwise at least one row must be
        // checked in the adapter.
        if (NetworkUtil.isConnected(getActivity())) {
            if (isZero) {
                postCurrentStockCaptureRequest();
            } else {
                if (isEmeiSelected()) {
                    postCurrentStockCaptureRequest();
                } else {
                    Toast.makeText(getActivity(), "Please Select at least one IMEI", Toast.LENGTH_LONG).show();
                }
            }

        } else {
            // When offline, the rows are already stored with the offline flag, so the user only
            // needs confirmation. That requires either a zero-stock row or at least one checked
            // row in the database.
            boolean isZeroStock = getZeroStock();
            if (isZeroStock) {
                String message  = getResources().getString(R.string.offline_stock_capture_msg);
                showOfflineAlert(message);
            } else {
                ArrayList<CaptureOpeningStockDTO> oplenStockArrayList = getSelectedOpeningStock();
                if (oplenStockArrayList != null && oplenStockArrayList.size() > 0) {
                    String message  = getResources().getString(R.string.offline_stock_capture_msg);
                    showOfflineAlert(message);
                }else {
                    Toast.makeText(getActivity(), "Please Select at least one IMEI", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * On OK it resets the activity title and pops the back stack, which leaves this screen.
     */
    private void showOfflineAlert(String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
        alertDialog.show();
    }

    private void postCurrentStockCaptureRequest() {
        // The parameters are built when the request is made, so they include every row saved with
        // the offline flag up to this point.
        params = getCurrentStockCapture();

        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    // The JSON keys for status and message come from string resources. A missing
                    // key raises JSONException, which is only printed, so no dialog appears.
                    final String strStatus = json.getString(getActivity().getString(R.string.response_status));
                    final String strMsg = json.getString(context.getResources().getString(R.string.response_msg));
                    // Both recognised statuses show the server's message and pop the back stack on
                    // OK. Only the "false" status also calls updateOfflineData for the retailer. A
                    // status matching neither value produces no dialog.
                    if (strStatus.equalsIgnoreCase(getResources().getString(R.string.response_status_false))) {

                        CaptureOpeningStockDataLoader openingStockDataLoader = new CaptureOpeningStockDataLoader(context);
                        openingStockDataLoader.read("retailer_code = ? ",
                                new String[]{retailerCode}, null, null, null);
                        openingStockDataLoader.updateOfflineData(retailerCode);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(strMsg);
                        alertDialog.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                        alertDialog.show();

                    } else if (strStatus.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true))) {

                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(strMsg);
                        alertDialog.setPositiveButton(getResources().getString(R.string.button_text_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((DashboardActivity) getActivity()).setFragmentTitle("Check List");
                                        getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                });
                        alertDialog.show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                Toast.makeText(getActivity(), getResources().getString(R.string.msg_error),
                        Toast.LENGTH_SHORT).show();
            }
        };
        // The task shows a progress dialog with the given message while it sends params with the
        // basic header set.
        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback,
                getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The endpoint is a fixed base URL followed by the path held in a string resource, trimmed
        // of surrounding whitespace.
        String url = "https://api.example/api/v1.0/" + getResources().getString(R.string.url_capture_day_zero_stock).trim();
        // Runs on the thread-pool executor, so it does not wait behind other AsyncTasks on the
        // default serial executor.
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }

    /**
     * Sends user id, role, retailer code, date and OTP, plus every row for the retailer whose
     * offline flag is "true", as a JSON array under "stockIMEIOutput".
     */
    private HashMap<String, String> getCurrentStockCapture() {
        String stockIMEIOutput = "";
        HashMap<String, String> params = new HashMap<>();
        params.put(context.getResources().getString(R.string.user_id), userId);
        params.put(context.getResources().getString(R.string.user_role), role);
        params.put(context.getResources().getString(R.string.retailer_code), retailerCode);
        params.put(context.getResources().getString(R.string.param_date), currentDate);
        params.put(context.getResources().getString(R.string.user_otp), otp);

        CaptureOpeningStockDataLoader captureOpeningStockDataLoader = new CaptureOpeningStockDataLoader(context);
        // This filter uses the retailer and the offline flag but not the date, so offline rows
        // saved on earlier days are included as well.
        ArrayList<CaptureOpeningStockDTO> outputArrayList = captureOpeningStockDataLoader
                .read("retailer_code = ? AND offline = ? ",
                        new String[]{retailerCode, "true"}, null, null, null);
        try {
            // With no offline rows the "stockIMEIOutput" key is left out, and only the identity
            // and date parameters are sent.
            if (!(outputArrayList.isEmpty()) && outputArrayList != null && outputArrayList.size() > 0) {
                stockIMEIOutput = writeData(outputArrayList);
                params.put("stockIMEIOutput", stockIMEIOutput);

            }

        } catch (JsonProcessingException e) {
            final String TAG = "TAG";
            Log.e(TAG, e.getMessage());
        }
        return params;
    }

    /**
     * Jackson writes the list as a JSON array with one object per DTO, built from its bean
     * properties. An empty list gives "[]".
     */
    public static String writeData(ArrayList<CaptureOpeningStockDTO> arrayList) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        String stringOutput = mapper.writeValueAsString(arrayList);
        return stringOutput;
    }

    private void readDataFromDatabase() {
        ArrayList<CaptureOpeningStockDTO> stockList = new CaptureOpeningStockDataLoader(context).read(null, null, null, null, null);
        Log.d(TAG, "CaptureOpeningStockDataLoader" + stockList);
    }

    /**
     * Records the date of the retailer's first stock capture. The first retailer row matching the
     * code gets today's date in yyyy-MM-dd format only when its capture date is empty, so later
     * saves leave it unchanged.
     */
    private void setRetailerDetailsForFirstTimeStockCapture() {
        try {
            // A null or blank code only produces a toast. Any exception from the lookup or update
            // is caught and printed.
            if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
                RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
                ArrayList<RetailerDTO> arrayList = retailerDataLoader.read("retailer_code = ? ",
                        new String[]{retailerCode}, null, null, null);
                if (arrayList != null && arrayList.size() > 0) {
                    RetailerDTO retailerDTO = arrayList.get(0);
                    if (!Utilities.isNotNullOrEmpty(retailerDTO.getStock_capture_date())) {
                        retailerDTO.setStock_capture_date(DateTimeFormatter.getCurrentDate("yyyy-MM-dd"));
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

    /**
     * Returns true as soon as one row in the adapter's array has the checked flag "true". It
     * returns false when there is no adapter or the array is empty.
     */
    public boolean isEmeiSelected() {
        boolean isSelected = false;
        if (listAdapter != null) {
            selectedimeiList = listAdapter.getArray();
            if (!selectedimeiList.isEmpty() && selectedimeiList != null && selectedimeiList.size() > 0) {
                for (int i = 0; i < selectedimeiList.size(); i++) {
                    // This comparison is case-sensitive, unlike the counts in fillListofIMEI; for
                    // example, "TRUE" is counted there but is not a selection here.
                    if (selectedimeiList.get(i).getIsChecked().equals("true")) {
                        return true;
                    }
                }
                return isSelected;
            }
        }
        return isSelected;
    }

    /**
     * The adapter calls this through the listener passed to it, to replace the counter text with a
     * value it has worked out.
     */
    @Override
    public void setDataValue(String value) {
        totalCountText.setText(value);
    }
}
