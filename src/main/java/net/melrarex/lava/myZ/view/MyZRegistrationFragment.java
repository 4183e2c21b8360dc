/*
 * Runs a registration screen for one retailer. The user enters a PAN and chooses whether a GSTIN
 * applies, attaches documents through the system document picker, and each picked file is uploaded
 * at once by UploadDocument. On confirmation the form is posted by registerUser, and a successful
 * reply updates the local retailer record. The isPAN and isGSTIN flags are set before the picker
 * opens, and UploadDocument reads them to tag the upload and to fill the right file label.
 * Validation accepts an attachment only when that label is visible, and the registerDialog and
 * cancelDialog fields tell the yes/no callbacks which dialog was answered.
 */
package net.melrarex.lava.myZ.view;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dialogs.AlertDialogs;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.fragments.CompressImageUtil;
import net.melrarex.lava.fragments.UpdateRetailerFragmentSecond;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.myZ.model.MYZFileUploadResponse;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.views.DashboardActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MyZRegistrationFragment extends Fragment implements View.OnClickListener, DialogActions<Object>, OnAlertClickListner {

    /**
     * Request code passed to startActivityForResult in openGallery and matched again in
     * onActivityResult.
     */
    private final static int Request_code_open_document = 111;
    ProgressDialog dialog;
    LinearLayout layAttachGstin, layAttachPan,layoutgstin,layGSTIN_Declataion;
    TextView txtGSTIN_file, txtPAN_file,txtRetailerName;
    PaperButton btnCancel, btnRegister;
    EditText editGstin, editPan;
    String imageFilePath;
    /**
     * isGSTIN and isPAN record which attachment the picker was opened for; both are cleared before
     * each pick and after a successful upload. isUpdateRetailer is set in onNoClick just before
     * moving to the update screen, and it makes onCreateView pop the back stack when the view is
     * built again.
     */
    boolean isGSTIN, isPAN,isUpdateRetailer;
    /**
     * Accepted by onActivityResult alongside the document code; for this code the path is taken
     * from imageFilePath rather than from the result intent.
     */
    private int CAMERA_PIC_REQUEST = 1001;
    /**
     * onClick sets one of registerDialog and cancelDialog and nulls the other, so onYesClick and
     * onNoClick can tell which dialog is answering.
     */
    private CustomDialog registerDialog;
    private CustomDialog cancelDialog;
    private File selectedFilePath;
    RetailerDTO retailerDTO;
    /**
     * Set to true by isValidGSTIN only when a valid GSTIN is entered and its document is attached.
     * It picks the address-check message and decides whether "No" leads to the update-retailer
     * screen.
     */
    boolean isGstinAdded=false;
    CheckBox checkBox_GSTIN,checkbox_Pan;
    RadioButton radioYes,radioNo;

    public MyZRegistrationFragment() {
    }

    public static MyZRegistrationFragment newInstance() {
        MyZRegistrationFragment fragment = new MyZRegistrationFragment();
        return fragment;
    }

    /**
     * Must be called before the user registers or uploads, because onYesClick, registerUser and
     * UploadDocument all dereference retailerDTO; initView also uses it to prefill the fields.
     */
    public void setRetailerData(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Registration");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_my_z_registration, container, false);
        // When the user has left for the update-retailer screen (isUpdateRetailer true),
        // rebuilding this view pops the back stack.
        if(isUpdateRetailer){
            getFragmentManager().popBackStack();
        }
        initView(view);
        return view;
    }

    /**
     * Initialize the view
     */
    private void initView(View view) {
        // Non-cancelable progress dialog that UploadDocument shows before the upload and hides
        // afterwards.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        editGstin = (EditText) view.findViewById(R.id.editGSTIN);
        editPan = (EditText) view.findViewById(R.id.editPan);
        txtPAN_file = (TextView) view.findViewById(R.id.txtPAN_file);
        txtGSTIN_file = (TextView) view.findViewById(R.id.txtGSTIN_file);
        layAttachGstin = (LinearLayout) view.findViewById(R.id.layAttachGSTIN);
        layAttachPan = (LinearLayout) view.findViewById(R.id.layAttchPan);
        btnCancel = (PaperButton) view.findViewById(R.id.cancel);
        btnRegister = (PaperButton) view.findViewById(R.id.register);
        checkBox_GSTIN = (CheckBox) view.findViewById(R.id.checkbox);
        txtRetailerName = (TextView) view.findViewById(R.id.txtRetailerName);
        checkbox_Pan = (CheckBox) view.findViewById(R.id.checkbox_Pan);
        layoutgstin = (LinearLayout)view.findViewById(R.id.layoutgstin);
        radioYes = (RadioButton)view.findViewById(R.id.radioYes);
        radioNo = (RadioButton)view.findViewById(R.id.radioNo);
        layGSTIN_Declataion = (LinearLayout)view.findViewById(R.id.layGSTIN_Declataion);
        btnCancel.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        layAttachPan.setOnClickListener(this);
        layAttachGstin.setOnClickListener(this);
        radioYes.setOnClickListener(this);
        radioNo.setOnClickListener(this);
        // The file labels start hidden, and isValidPan and isValidGSTIN only accept an attachment
        // when its label is visible with text, so every new view needs fresh uploads.
        txtGSTIN_file.setVisibility(View.GONE);
        txtPAN_file.setVisibility(View.GONE);
        layGSTIN_Declataion.setVisibility(View.INVISIBLE);
        if (retailerDTO != null) {
            editPan.setText(retailerDTO.getPanNum());
            editGstin.setText(retailerDTO.getTinNo());
            txtRetailerName.setText(retailerDTO.getOutletName());
        }
        // Forces upper case and caps the length at 10 characters; the actual format check is
        // Utilities.validPanNumber at register time.
        editPan.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
    }


    @Override
    public void onClick(View v) {
        // The two radio buttons are toggled by hand: each click unchecks the other. Choosing No
        // also clears the GSTIN text, so the form then sends an empty gstin_number.
        if (v.getId() == R.id.radioYes) {
            layoutgstin.setVisibility(View.VISIBLE);
            layGSTIN_Declataion.setVisibility(View.GONE);
            radioNo.setChecked(false);
        }else if (v.getId() == R.id.radioNo) {
            layoutgstin.setVisibility(View.GONE);
            layGSTIN_Declataion.setVisibility(View.VISIBLE);
            radioYes.setChecked(false);
            editGstin.setText("");
        } else if (v.getId() == R.id.cancel) {
            // Clearing registerDialog sends the next yes/no callback into the cancel branch.
            registerDialog = null;
            cancelDialog = new CustomDialog(getContext(), this, "Do you want to cancel?", "Confirm", false);
            cancelDialog.setCancelable(false);
            cancelDialog.show();
        } else if (v.getId() == R.id.register) {
            // A GSTIN choice is required first. The PAN is then checked, and only then either the
            // no-GSTIN declaration checkbox or the GSTIN checks.
            if(radioNo.isChecked() || radioYes.isChecked()) {
                cancelDialog = null;
                if (isValidPan()) {// checking pan

                    if (radioNo.isChecked()) {//Checking No gstin declaration
                        if (checkBox_GSTIN.isChecked()) {
                            registerDialog = new CustomDialog(getContext(), this, "Do you want to proceed?", "Confirm", false);
                            registerDialog.setCancelable(false);
                            registerDialog.show();
                        } else {
                            showMessage("Please agree No GSTIN Declaration.");
                        }
                    } else {
                        // Both flags are reset before validation. isValidGSTIN raises isGstinAdded
                        // again only for a valid, attached GSTIN, and clearing isUpdateRetailer
                        // stops an earlier "No" from popping this screen.
                        isGstinAdded = false;
                        isUpdateRetailer = false;
                        if (isValidGSTIN()) {  //checking gstin validation
                            // With a valid GSTIN and its file attached, the dialog asks the user
                            // to compare the stored address, and "No" leads to the update screen;
                            // otherwise a plain confirmation is shown.
                            String message = (isGstinAdded) ? "Your address is - " + retailerDTO.getAddress() + "\n Kindly recheck the given address with your GST Address. If they match please click 'Yes' else 'No' to update your address.  " :
                                    "Do you want to proceed?";
                            registerDialog = new CustomDialog(getContext(), this, message, "Confirm", false);
                            registerDialog.setCancelable(false);
                            registerDialog.show();
                        }
                    }
                }
            }else {
                showMessage("Please select yes/no for GSTIN");
            }
        } else if (v.getId() == R.id.layAttachGSTIN) {
            // Both flags are cleared first, and only the GSTIN flag is raised, and the picker
            // opened, when both storage permissions are granted.
            isGSTIN = false;
            isPAN = false;
            if(Utilities.checkSinglePermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) && Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                isGSTIN = true;
                openGallery();
            }

        } else if (v.getId() == R.id.layAttchPan) {
            isGSTIN = false;
            isPAN = false;
            if(Utilities.checkSinglePermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) && Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                isPAN = true;
                openGallery();
            }

        }
    }

    /**
     * Open the document picker to select a file
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("*/*");

        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        this.startActivityForResult(Intent.createChooser(intent, "Select Files"), Request_code_open_document);

    }

    /**
     * check for valid pan
     */
    private boolean isValidPan() {
        // Checks run in order: not blank, valid format, attachment shown with a name, declaration
        // ticked. The first failure shows a toast and returns false, so a PAN document is always
        // required.
        if (!Utilities.isNotNullOrEmpty(editPan.getText().toString())) {
            Toast.makeText(getContext(), "Pan number cannot be blank.", Toast.LENGTH_LONG).show();
            return false;
        } else if (!Utilities.validPanNumber(editPan.getText().toString())) {
            Toast.makeText(getContext(), "Please enter valid Pan number.", Toast.LENGTH_LONG).show();
            return false;

        } else if (txtPAN_file.getVisibility() == View.VISIBLE && Utilities.isNotNullOrEmpty(txtPAN_file.getText().toString())) {
            if (!checkbox_Pan.isChecked()) {
                Toast.makeText(getContext(), "Please agree PAN declaration.", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        } else {
            Toast.makeText(getContext(), "Please attach Pan card document.", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * checks for valid gstin
     */
    private boolean isValidGSTIN() {
        // An empty GSTIN fails only while Yes is checked; otherwise an empty field falls through
        // to the PAN-only branch below and passes.
        if(editGstin.getText().toString().length()==0 && (radioYes.isChecked())){
            Toast.makeText(getContext(), "Please enter GSTIN number", Toast.LENGTH_LONG).show();
            return false;
        }else {

            if (Utilities.isNotNullOrEmpty(editGstin.getText().toString())) {
                // Utilities.isValidateGSTIN returns an error text; any non-empty text means the
                // number is rejected, and that text is shown as the toast.
                String invalidMessaage = Utilities.isValidateGSTIN(editGstin.getText().toString());
                if (Utilities.isNotNullOrEmpty(invalidMessaage)) {
                    Toast.makeText(getContext(), invalidMessaage, Toast.LENGTH_LONG).show();
                    return false;
                } else if (txtGSTIN_file.getVisibility() == View.VISIBLE && Utilities.isNotNullOrEmpty(txtGSTIN_file.getText().toString())) {
                    isGstinAdded = true;
                    return true;
                } else {
                    Toast.makeText(getContext(), "Please attach GSTIN number document.", Toast.LENGTH_LONG).show();
                    return false;
                }

            } else {
                //Register with PAN only
                return true;
            }
        }
    }

    @Override
    public void onYesClick() {
        // Yes on the cancel dialog pops this screen only while the hosting activity is alive and
        // not finishing, then dismisses the dialog.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            if (getActivity() != null && !getActivity().isFinishing())
                getFragmentManager().popBackStack();
            cancelDialog.dismiss();
        } else if (registerDialog != null && registerDialog.isShowing()) {
            if (Utilities.isNetworkConnected(getContext())) {
                // Builds the form fields. Each declaration is sent as "1" or "0" from its
                // checkbox, and lat/long are added only when the GPS tracker can get a location,
                // otherwise they are left out.
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", retailerDTO.getRetailerCode());
                map.put("pan_number", editPan.getText().toString().trim());
                map.put("gstin_number", editGstin.getText().toString().trim());
                if(checkBox_GSTIN.isChecked()){
                    map.put("gstin_declaration", "1");
                }else {
                    map.put("gstin_declaration", "0");
                }
                if(checkbox_Pan.isChecked()){
                    map.put("pan_declaration", "1");
                }else {
                    map.put("pan_declaration", "0");
                }
                GPSTracker tracker = new GPSTracker(getContext());
                if (tracker.canGetLocation()) {
                    map.put("lat", "" + tracker.getLatitude());
                    map.put("long", "" + tracker.getLongitude());
                }
                map.put("business_entity",retailerDTO.getRetailerName());

                registerUser(map);

            } else showMessage(getString(R.string.toast_network));

            // The dialog is dismissed whether the request was started or the user was only told
            // there is no network.
            registerDialog.dismiss();
        }

        // Both dialog fields are cleared after every answer so a later callback cannot act on a
        // stale dialog.
        cancelDialog = null;
        registerDialog = null;
    }

    @Override
    public void onNoClick() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        } else if (registerDialog != null && registerDialog.isShowing()) {
            // After an address-check prompt, No means the address differs. The flag is set, this
            // screen is popped, and UpdateRetailerFragmentSecond replaces content_frame under the
            // back-stack name "UpdateRetailerFragment"; for a plain confirmation, No only
            // dismisses the dialog.
            if(isGstinAdded){
                isUpdateRetailer =true;
                getFragmentManager().popBackStack();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content_frame, new UpdateRetailerFragmentSecond())
                        .addToBackStack("UpdateRetailerFragment");
                transaction.commit();
            }

            registerDialog.dismiss();

        }

        cancelDialog = null;
        registerDialog = null;
    }


    /**
     * show progress view
     */
    public void showProgress() {
        // The null check lets UploadDocument call these helpers safely even before initView has
        // created the dialog.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * hide progress view
     */
    public void hideProgress() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Show messages in toast
     */
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ((DashboardActivity) getActivity()).setFragmentTitle("Registration");
        // Both request codes are accepted.
        if (requestCode == Request_code_open_document || requestCode == CAMERA_PIC_REQUEST) {

            if (resultCode == RESULT_OK) {
                String path = null;
                if (requestCode == CAMERA_PIC_REQUEST) {
                    path = imageFilePath;
                } else {
                    // Read and write access to the picked URI is granted to every activity that
                    // resolves the result intent. The URI is then turned into a file path by
                    // ImagePathUtilities, and a null path ends in the "Not able to find" toast.
                    Uri selectedImage = intent.getData();
                    Context context = getContext();
                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> packageList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo item : packageList) {
                        String packageName = item.activityInfo.packageName;
                        context.grantUriPermission(packageName, selectedImage,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    path = ImagePathUtilities.getPath(getContext(), selectedImage);

                }


                if (path != null) {
                    selectedFilePath = new File(path);
                    String fileName = selectedFilePath.getName();
                    // The extension is the text after the last dot of the file name, so
                    // "pan.jpg" gives "jpg".
                    String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
                    // Files that are not images must be under 1 MB, or the method shows a toast
                    // and returns without uploading. Images skip the size check and are replaced
                    // by their compressed copy.
                    if (!ext.equalsIgnoreCase("jpeg") && !ext.equalsIgnoreCase("jpg") && !ext.equalsIgnoreCase("png")) {
                        if (!Utilities.isFileSizeLessThanOneMB(path)) {
                            Utilities.showLongToast(getContext(),"File size cannot be more than from 1mb.");
                            return;

                        }

                    } else {
                        //Picture
                        path = CompressImageUtil.compressImage(path);

                    }
                }
                if (path != null) {
                    // The File is rebuilt because compression can return a different path.
                    selectedFilePath = new File(path);


                    if (selectedFilePath != null) {
                        String filename = selectedFilePath.getName();
                        String ext = filename.substring(filename.lastIndexOf('.') + 1);
                        // Accepted extensions are matched ignoring case, so "scan.PDF" passes
                        // while "sheet.xls" is rejected and clears selectedFilePath. A name with
                        // no dot yields the whole name, since lastIndexOf gives -1 and
                        // substring(0) is the full string, so "scan" is rejected too.
                        if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("pdf") || ext.equalsIgnoreCase("word")|| ext.equalsIgnoreCase("doc")|| ext.equalsIgnoreCase("docx")) {

                            // The user id stored in preferences goes to the upload call, while the
                            // retailer code travels separately inside the JSON metadata.
                            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                            if (Utilities.isNetworkConnected(getContext())) {
                                new UploadDocument(filename, selectedFilePath.getAbsolutePath(), userId).execute();
                            } else {
                                Utilities.showLongToast(getContext(), getString(R.string.Internet_Msg));

                            }
                        } else {
                            selectedFilePath = null;
                            Toast.makeText(getActivity(), "Please select a valid file format", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        selectedFilePath = null;
                        Toast.makeText(getActivity(), "Please select a valid file format", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Not able to find the document path", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();

            }

        }


    }

    @Override
    public void onDialogOkClick(String tag) {

        // registerUser passes this fragment as the listener of its success alert; this handler
        // confirms the submission and leaves the screen.
        showMessage("Details for verification has been sent successfully.");
        getFragmentManager().popBackStack();


    }

    /**
     * Register the user
     */
    private void registerUser(HashMap<String, String> params) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment is detached; returning early avoids
                // using a null context or activity below.
                if (getActivity() == null || !MyZRegistrationFragment.this.isAdded()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // An "Error" value of "false" (any case) means success. A reply missing
                    // "Error" or "output" throws a JSONException, which lands in the catch block
                    // and shows the generic error toast.
                    if (object.getString("Error").equalsIgnoreCase("false")) {
                        object.getString("output");
                        RetailerDataLoader dataLoader = new RetailerDataLoader(getContext());
                        // The local retailer is marked as registered with "1" and stores the PAN
                        // and GSTIN as sent; the success alert appears only when the local update
                        // reports a row count above zero.
                        retailerDTO.setMyz_register("1");
                        retailerDTO.setPanNum(editPan.getText().toString().trim());
                        retailerDTO.setTinNo(editGstin.getText().toString().trim());
                        long status = dataLoader.updateRetailerMyPersonalDetails(retailerDTO);
                        if (status > 0) {
                            // The static flag is set before the alert is built so AlertDialogs can
                            // act on it.
                            AlertDialogs.isForMyZRegistration = true;
                            AlertDialogs.setMastersyncAlertDialog(getActivity(), false, MyZRegistrationFragment.this, getString(R.string.alert_myZ_registration));
                        }
                    } else {
                        String error = object.getString("output");
                        if (Utilities.isNotNullOrEmpty(error))
                            showMessage(error);
                        else showMessage(getString(R.string.toast_network_error));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessage(getString(R.string.toast_network_error));
                }
            }

            @Override
            public void onError(int error) {
                Toast.makeText(getContext(), "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();

            }
        };
        // Posts the params with basic headers and a progress message. executeOnExecutor with the
        // thread pool runs it in parallel instead of queuing it behind other AsyncTasks on the
        // default serial executor.
        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(getContext(), callback, getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The endpoint is the trimmed base URL followed by the trimmed registration path.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_myz_registration).trim();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * The DialogActions callback does nothing on this screen.
     */
    @Override
    public void onDone(Object response) {

    }


    /**
     * Upload the selected file
     */
    class UploadDocument extends AsyncTask<Void, Void, MYZFileUploadResponse> {

        /**
         * The constructor fills these fields. The task shows the progress dialog before running,
         * uploads off the main thread, and on the main thread afterwards either fills a file label
         * or shows an error, reading the outer isPAN and isGSTIN flags.
         */
        String filePath;
        String fileName;
        String userId;

        /**
         * Upload the selected file
         */
        UploadDocument(String name, String path, String id) {
            this.fileName = name;
            this.filePath = path;
            this.userId = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected MYZFileUploadResponse doInBackground(Void... params) {
            try {
                // The MIME type is looked up from the lower-cased extension; for an unknown
                // extension the lookup gives null, which is replaced by "" before MediaType.parse.
                String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
                String mimetype = "";
                if (extension != null) {
                    mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                if (mimetype == null) {
                    mimetype = "";
                }
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse(mimetype), file);
                // The file goes in a multipart part named "file", carrying the original file name.
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", fileName, requestFile);

                // Metadata is sent as a text/plain JSON part. feature_id is "pan" or "gst", with
                // isPAN checked first, and it is left out when neither flag is set.
                JSONObject jsonObject = new JSONObject();
                if (isPAN) {
                    jsonObject.put("feature_id", "pan");
                } else if (isGSTIN) {
                    jsonObject.put("feature_id", "gst");
                }
                jsonObject.put("file_name", fileName);
                jsonObject.put("userId", retailerDTO.getRetailerCode());
                RequestBody jsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
                return UserAgent.getInstanceForOld(
                        getResources().getString(R.string.url_base).trim()).uploadFileForMyZ(jsonBody, body, userId);
            } catch (Exception ex) {
                // Any failure while building or sending the request makes the task return null,
                // which onPostExecute reports as a network error.
                ex.printStackTrace();
            }
            return null;

        }


        @Override
        protected void onPostExecute(MYZFileUploadResponse response) {
            super.onPostExecute(response);
            hideProgress();
            // Success needs a non-null response whose error field equals "false". Showing the file
            // name in the matching label is what later lets the validation accept that attachment;
            // on failure the flags are kept and no label changes.
            if (response != null && response.getError().equalsIgnoreCase("false")) {
                // Show the attached file name
                if (isGSTIN) {
                    txtGSTIN_file.setVisibility(View.VISIBLE);
                    txtGSTIN_file.setText(fileName);
                } else if (isPAN) {
                    txtPAN_file.setVisibility(View.VISIBLE);
                    txtPAN_file.setText(fileName);
                }
                isGSTIN = false;
                isPAN = false;

            } else {
                Utilities.showLongToast(getContext(), "Some network error occurred, Please try again.");
            }
        }
    }
}
