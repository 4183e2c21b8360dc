/*
 * Lets the user write a new incident for a chosen escalation entry, or reopen a saved draft, with
 * a description and up to five attachments. Market Launch incidents take attachments from the
 * camera and others from the document picker. Each chosen file is compressed or size-checked, then
 * uploaded in a background task, and the returned details are appended to attachmentList and shown
 * in the list view. Save writes a NewIncident into the Paper drafts book under the save time and
 * deletes the earlier draft record. Submit hands the same data to PreviewIncidentFragment, which
 * can push a draft back through onBackRefresh. Views are bound in onCreateView and wired in
 * onActivityCreated, which must run first.
 */
package net.melrarex.lava.calllogs.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.AttachmentAdapter;
import net.melrarex.lava.calllogs.models.AttachmentData;
import net.melrarex.lava.calllogs.models.EscalationMatrixModel;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.UploadFileResponse;
import net.melrarex.lava.fragments.CompressImageUtil;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.views.DashboardActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Serves as its own click listener, as the DialogActions target of the save confirmation, and as
 * the OnBackRefreshListner handed to the preview screen.
 */
public class CreateNewIncidentFragment extends Fragment implements View.OnClickListener, DialogActions<Object>, OnBackRefreshListner {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private EditText edtDescription;
    private PaperButton btnCancel, btnSubmit, btnSave;
    private LinearLayout add_attachment_lay;

    View view;
    /**
     * Request code for the document picker, told apart from CAMERA_PIC_REQUEST (1001) in
     * onActivityResult.
     */
    private static final int equest_code_open_document = 111;

    /**
     * The file last chosen for upload; for images it is replaced by the compressed copy before the
     * upload starts.
     */
    private File selectedFilePath;
    private ListView attachmentListView;
    private String userId;
    private Context context;
    /**
     * Shared by the upload results, the draft save and the preview screen; the draft constructors
     * replace it with the draft's own list, so later uploads are added to that list object.
     */
    private ArrayList<AttachmentData> attachmentList = new ArrayList<>();
    private EscalationMatrixModel selectedItem;
    /**
     * Null when no save confirmation is showing; a Save tap while it is non-null opens no second
     * dialog.
     */
    private CustomDialog saveDraftDialog;
    private ProgressDialog progressDialog;
    /**
     * Non-null when an existing draft is being edited; after a new save its draftSavedAtTime key
     * is deleted from the drafts book.
     */
    private NewIncident draftIncident = null;
    private int CAMERA_PIC_REQUEST = 1001;
    private TextView txt_assign_to_name;
    /**
     * Set by createImageFile just before the camera starts, and read back in onActivityResult
     * because the camera writes to that file.
     */
    String imageFilePath;
    /**
     * Non-null from the moment the exit confirmation is built; only its No button sets it back to
     * null, and while it is non-null showAlertConfirmExit shows nothing.
     */
    private AlertDialog.Builder exitDialog;
    private String previousScreenTitle;
    /**
     * Called with null from onDestroy.
     */
    OnBackRefreshListner listner;

    /**
     * Keeps selectedItem non-null, because onActivityResult, onClick and the save task read its
     * fields without a check.
     */
    public CreateNewIncidentFragment() {
        selectedItem = new EscalationMatrixModel();
    }

    /**
     * selectValue must be non-null, since onActivityCreated reads its assignee name without a
     * check.
     */
    public CreateNewIncidentFragment(EscalationMatrixModel selectValue, String previousTitle) {
        this.selectedItem = selectValue;
        this.previousScreenTitle = previousTitle;
    }

    /**
     * Rebuilds the escalation entry from the draft's id, category, sub-category and assignee, so
     * the form and any later save carry the same values as the draft.
     */
    public CreateNewIncidentFragment(NewIncident draftIncident, String previousTitle) {
        this.draftIncident = draftIncident;
        this.previousScreenTitle = previousTitle;
        this.selectedItem = new EscalationMatrixModel();
        selectedItem.setId(draftIncident.getEscalationId());
        selectedItem.setCategory_name(draftIncident.getCategory_name());
        selectedItem.setAssignee_name(draftIncident.getAssigneeName());
        selectedItem.setSub_category_name(draftIncident.getSub_category_name());
        attachmentList = draftIncident.getAttachments();
    }

    /**
     * Same as the draft constructor above, and also keeps a listener that onDestroy calls with
     * null.
     */
    public CreateNewIncidentFragment(NewIncident draftIncident, String previousTitle, OnBackRefreshListner onBackRefreshListner){
        this.draftIncident = draftIncident;
        this.previousScreenTitle = previousTitle;
        this.selectedItem = new EscalationMatrixModel();
        selectedItem.setId(draftIncident.getEscalationId());
        selectedItem.setCategory_name(draftIncident.getCategory_name());
        selectedItem.setAssignee_name(draftIncident.getAssigneeName());
        selectedItem.setSub_category_name(draftIncident.getSub_category_name());
        attachmentList = draftIncident.getAttachments();
        this.listner = onBackRefreshListner;
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param selectedItem The selected escalation matrix entry.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CreateNewIncidentFragment.
     */
    public static CreateNewIncidentFragment newInstance(EscalationMatrixModel selectedItem, String param2) {
        // Passes an empty previous title, so onDestroy sets the title to an empty string.
        CreateNewIncidentFragment fragment = new CreateNewIncidentFragment(selectedItem, "");
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both parameter fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_create_new_incident, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("New Incident");

        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        edtDescription = view.findViewById(R.id.edt_description);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnSave = view.findViewById(R.id.btn_save);
        btnSubmit = view.findViewById(R.id.btn_submit);
        add_attachment_lay = view.findViewById(R.id.add_attachment_lay);
        attachmentListView = view.findViewById(R.id.attachment_list);
        txt_assign_to_name = view.findViewById(R.id.txt_assign_to_name);
        // Cached so the upload task's result handling and the URI grants in onActivityResult have
        // a context.
        context = getActivity();
        return view;
    }

    /**
     * Fills the form from draftIncident, which must be non-null. The attachment adapter is built
     * only when the draft has at least one attachment; otherwise attachmentList keeps whatever the
     * constructor set.
     */
    private void setView() {
        edtDescription.setText(draftIncident.getIncident_description());
        txt_assign_to_name.setText(selectedItem.getAssignee_name());

        if (draftIncident.getAttachments() != null && draftIncident.getAttachments().size() > 0) {
            attachmentList = draftIncident.getAttachments();
            // Uses progressDialog and userId, which onActivityCreated sets before it calls
            // setView.
            AttachmentAdapter adapter = new AttachmentAdapter(getContext(), draftIncident.getAttachments(), true, progressDialog, userId, selectedItem.getId(), true);
            attachmentListView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A single non-cancelable progress dialog, shown and dismissed by both background tasks.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        txt_assign_to_name.setText(selectedItem.getAssignee_name());
        // Read from preferences under the key named by the user_id string resource; the attachment
        // adapter later takes this value.
        userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        btnSubmit.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        add_attachment_lay.setOnClickListener(this);
        // Draft contents are filled in only after the progress dialog and userId exist, because
        // setView needs both.
        if (draftIncident != null) {
            setView();
        }
        // Back is caught on the description field as well, since that field holds focus while
        // typing. Only ACTION_UP opens the exit prompt and returns true; ACTION_DOWN returns
        // false.
        edtDescription.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        showAlertConfirmExit();
                        return true;
                    }
                }
                return false;
            }
        });
        // Makes the root view focusable and gives it focus, so it gets Back key events when the
        // description field has no focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        showAlertConfirmExit();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by the id of the tapped view.
        if (v.getId() == R.id.btn_cancel) {
            showAlertConfirmExit();
        } else if (v.getId() == R.id.btn_save) {
            // Cancel is disabled while the save confirmation is pending. It is turned back on when
            // validation fails or the save is declined or not started.
            btnCancel.setOnClickListener(null);
            if (isValidateFields()) {
                // A second Save tap while the confirmation is open does nothing, and Cancel stays
                // off until the dialog is answered.
                if (saveDraftDialog == null) {
                    saveDraftDialog = new CustomDialog(getContext(), this, "Are you sure, you want to save?", "Confirm", false);
                    saveDraftDialog.setCancelable(false);
                    saveDraftDialog.show();
                }
            } else {
                btnCancel.setOnClickListener(this);
            }
        } else if (v.getId() == R.id.btn_submit) {
            // The preview is added on top of this fragment, not swapped in, so the typed
            // description and attachments remain here if the user comes back.
            if (isValidateFields()) {
                PreviewIncidentFragment fragment;
                // When a draft is being edited, it is passed along as well; either way this
                // fragment is passed as the listener for onBackRefresh.
                if (draftIncident == null)
                    fragment = new PreviewIncidentFragment(selectedItem, edtDescription.getText().toString(), attachmentList, this);
                else
                    fragment = new PreviewIncidentFragment(selectedItem, edtDescription.getText().toString(), attachmentList, this, draftIncident);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, fragment);
                transaction.addToBackStack("Log");
                transaction.commit();
            }
        } else if (v.getId() == R.id.add_attachment_lay) {

            // Both storage permissions are needed; if either check returns false, the tap does
            // nothing more here.
            if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // A size above 4 means five files are already attached, so a sixth is refused.
                if (attachmentList != null && attachmentList.size() > 4)
                    Utilities.showLongToast(getContext(), "Attachments cannot be more than 5.");
                else {
                    // Market launch incidents take a camera photo, others pick a document
                    if (selectedItem != null && "Market Launch".equalsIgnoreCase(selectedItem.getCategory_name())) {
                        // Without camera permission the tap does nothing; category names are
                        // compared ignoring case.
                        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.CAMERA)) {
                            openCameraIntent();
                        }
                    } else {
                        openGallery();
                    }
                }
            }
        }
    }

    /**
     * Asks for any MIME type among openable, local-only documents through a chooser; the result
     * returns with equest_code_open_document.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Files"), equest_code_open_document);
    }

    /**
     * The description must be non-empty after trimming. The handset date check runs only when
     * online and when the entry has a server date, and compares that string, ignoring case, with
     * today formatted as yyyy-MM-dd.
     */
    private boolean isValidateFields() {
        if (!Utilities.isNotNullOrEmpty(edtDescription.getText().toString().trim())) {
            Utilities.showLongToast(getContext(), "Please enter the description.");
            return false;
        }

        String systemdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (NetworkUtil.isConnected(getActivity())) {
            if (selectedItem.getServer_date() != null) {
                if (!selectedItem.getServer_date().equalsIgnoreCase(systemdate)) {
                    Utilities.showLongToast(getContext(), "Handset date is not correct please check.");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The title is set again on every result, before the request code is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        String fullPath = null;
        ((DashboardActivity) getActivity()).setFragmentTitle("New Incident");
        // Results for any other request code are ignored.
        if (requestCode == equest_code_open_document || requestCode == CAMERA_PIC_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAMERA_PIC_REQUEST) {
                    // The camera writes to the file from createImageFile, so its path is taken
                    // from imageFilePath and the returned intent is not read.
                    fullPath = imageFilePath;
                } else {
                    uri = data.getData();

                    // Grant read/write access on the picked document to every app that can handle it
                    List<ResolveInfo> imageAppList = context.getPackageManager().queryIntentActivities(data, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo apps : imageAppList) {
                        String packageName = apps.activityInfo.packageName;
                        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // A null path leads to the "Not able to find the document path" message below.
                    fullPath = (ImagePathUtilities.getPath(getContext(), uri));
                }
                if (fullPath != null) {
                    selectedFilePath = new File(fullPath);
                    String name = selectedFilePath.getName();
                    int dot = name.lastIndexOf('.');
                    // The extension is the text after the last dot of the file name,
                    // so "scan.pdf" gives "pdf".
                    String extension = dot >= 0 ? name.substring(dot + 1) : "";
                    // Images are compressed and skip the size check. Other files must be under one
                    // megabyte; if not, the method returns before any upload.
                    if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
                        fullPath = CompressImageUtil.compressImage(fullPath);
                    } else {
                        if (!Utilities.isFileSizeLessThanOneMB(fullPath)) {
                            Utilities.showLongToast(getContext(), "File size cannot be more than from 1mb.");
                            return;
                        }
                    }

                }
                // The name is taken again from the possibly compressed path, so the extension
                // check and the upload use the file that will actually be sent.
                if (fullPath != null) {
                    selectedFilePath = new File(fullPath);
                    if (selectedFilePath != null) {
                        String docName = selectedFilePath.getName();
                        int dot = docName.lastIndexOf('.');
                        String extension = dot >= 0 ? docName.substring(dot + 1) : "";

                        // Only these extensions are uploaded, ignoring case: "photo.JPG" passes,
                        // while "sheet.xlsx" gives "xlsx" and is rejected; a name without a dot
                        // gives an empty extension.
                        if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("txt") || extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("word") || extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                            // A local copy read fresh from preferences, shadowing the userId
                            // field.
                            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                            // The upload starts only with a network connection; otherwise a
                            // message is shown and the file is not kept.
                            if (Utilities.isNetworkConnected(getContext())) {
                                new UploadDocument(docName, selectedFilePath.getAbsolutePath(), userId).execute();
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
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDone(Object s) {
        if (saveDraftDialog != null)
            saveDraftDialog.dismiss();
        saveDraftDialog = null;

    }

    @Override
    public void onYesClick() {
        if (saveDraftDialog != null)
            saveDraftDialog.dismiss();
        saveDraftDialog = null;
        if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
            new SaveDraft(edtDescription.getText().toString()).execute();
        else
            btnCancel.setOnClickListener(this);
    }

    @Override
    public void onNoClick() {
        if (saveDraftDialog != null)
            saveDraftDialog.dismiss();
        saveDraftDialog = null;
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onBackRefresh(Object draftIncident) {
        this.draftIncident = (NewIncident) draftIncident;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The dialog is built and shown only while exitDialog is null. Yes pops the topmost back stack
     * entry of the activity's fragment manager.
     */
    private void showAlertConfirmExit() {
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(getActivity());
            View confirmDialog = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
            exitDialog.setView(confirmDialog);
            exitDialog.setCancelable(false);
            exitDialog.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });

            exitDialog.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();

                    exitDialog = null;
                }
            });
            exitDialog.create().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (listner != null) {
            listner.onBackRefresh(null);
        }
        ((DashboardActivity) getActivity()).setFragmentTitle(previousScreenTitle);
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    /**
     * Shows the progress dialog, uploads one file off the main thread, and on success adds the
     * returned details to attachmentList and rebuilds the list adapter.
     */
    class UploadDocument extends AsyncTask<Void, Void, UploadFileResponse> {
        String fileName;
        String userId;
        String filePath;

        /**
         * Parameter order is name, path, user id, unlike the field order; the call in
         * onActivityResult passes them in that order.
         */
        UploadDocument(String fileName, String filePath, String userId) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected UploadFileResponse doInBackground(Void... voids) {
            UploadFileResponse uploadFileResponse = null;
            try {
                // The MIME type is guessed from the file name's extension. The file goes in the "file"
                // part, and its name goes with feature_id in a separate text part.
                int dot = fileName.lastIndexOf('.');
                // The extension is lower-cased with the root locale, so "Scan.PDF" gives "pdf",
                // and MimeTypeMap maps that to application/pdf. No dot or an unknown extension
                // falls back to application/octet-stream.
                String extension = dot >= 0 ? fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : null;
                String mimeType = "";
                if (extension != null)
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType == null || mimeType.isEmpty())
                    mimeType = "application/octet-stream";

                File fileBody = new File(filePath);
                RequestBody uploadFile = RequestBody.create(MediaType.parse(mimeType), fileBody);
                MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName, uploadFile);

                // The text part carries feature_id "callLog" and the file name as a JSON string.
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("feature_id", "callLog");
                jsonRequest.put("file_name", fileName);
                RequestBody fileDetails = RequestBody.create(MediaType.parse("text/plain"), jsonRequest.toString());
                // Any exception leaves the response null, which is reported as a network error.
                uploadFileResponse = UserAgent.getInstance().uploadFileForCallLog(fileDetails, file, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uploadFileResponse;
        }

        @Override
        protected void onPostExecute(UploadFileResponse response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            // Success needs a non-null response, an error field equal to "false" ignoring case,
            // and non-null details; a new adapter is built over the whole list each time.
            if (response != null && "false".equalsIgnoreCase(response.getError()) && response.getS3_details() != null) {
                attachmentList.add(response.getS3_details());
                AttachmentAdapter adapter = new AttachmentAdapter(context, attachmentList, true, progressDialog, userId, selectedItem.getId(), true);
                attachmentListView.setAdapter(adapter);
            } else {
                Utilities.showLongToast(context, "Some network error occurred, Please try again.");
            }
        }
    }

    /**
     * Creates an empty .jpg file in the app's external pictures directory, with a name of IMG_
     * plus the timestamp, an underscore and a suffix that createTempFile adds. It also sets
     * imageFilePath as a side effect.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Runs only when some activity can handle image capture. An IOException leaves photoFile null,
     * so the camera does not start. The authority is the package name plus ".provider" and has to
     * match a FileProvider declared with that authority.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

            }

            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getActivity().getPackageName() + ".provider",
                        photoFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, CAMERA_PIC_REQUEST);
            }
        }
    }

    /**
     * Writes the form as a draft in the background, then shows a message and pops the back stack.
     */
    class SaveDraft extends AsyncTask<Void, Void, Void> {
        String description;

        SaveDraft(String description) {
            this.description = description;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // The draft is built from selectedItem, the given description and attachmentList, not
            // from the earlier draft's fields.
            NewIncident newIncident = new NewIncident();
            newIncident.setCategory_name(selectedItem.getCategory_name());
            newIncident.setIncident_description(description);
            newIncident.setSub_category_name(selectedItem.getSub_category_name());
            newIncident.setAttachments(attachmentList);
            newIncident.setAssigneeName(selectedItem.getAssignee_name());
            newIncident.setEscalationId(selectedItem.getId());
            try {
                // The current time in milliseconds, as a string, is both the record key and the
                // draft's saved time. The new record is written before the old key is deleted, so
                // a failure in between leaves the old draft in place.
                String draftSavedAtTime = "" + Calendar.getInstance().getTimeInMillis();
                newIncident.setDraftSavedAtTime(draftSavedAtTime);
                Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).write(draftSavedAtTime, newIncident);
                if (draftIncident != null) {
                    Paper.book(PaperDbKeys.DB_CALL_LOG_DRAFTS).delete(draftIncident.getDraftSavedAtTime());
                }
            } catch (Exception e) {
                // A failed write is only printed, and onPostExecute still reports success and
                // closes the screen.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Both the message and the back stack pop are skipped when their context or manager is
            // null.
            if (context != null) {
                Utilities.showLongToast(context, "Saved successfully");
            }
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
    }

}
