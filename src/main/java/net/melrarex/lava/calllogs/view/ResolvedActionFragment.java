/*
 * Drives the screen that resolves an incident: it shows the incident's display id and status,
 * takes a description, and lets the user attach files. Each picked file is checked, compressed if
 * it is an image, and uploaded on a background task; the returned details are appended to
 * attachmentList. When the user confirms the dialog, that list and the description go into a
 * RESOLVED IncidentActionRequest passed to ActionPresenter. The fragment implements the
 * ViewContract callbacks that take the outcome and the DialogActions callbacks that take the
 * dialog buttons. progressDialog is shared by the upload task and the presenter callbacks.
 */
package net.melrarex.lava.calllogs.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.AttachmentAdapter;
import net.melrarex.lava.calllogs.models.AttachmentData;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.models.IncidentActionRequest;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.UploadFileResponse;
import net.melrarex.lava.calllogs.presenter.ActionPresenter;
import net.melrarex.lava.fragments.CompressImageUtil;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ResolvedActionFragment extends Fragment implements ViewContract<BaseResponse>, DialogActions<Object> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ListView attachmentListView;
    /**
     * Starts empty and never null; every successful upload appends one entry, the add-attachment
     * tap compares its size with 5, and onYesClick sends the whole list.
     */
    private ArrayList<AttachmentData> attachmentList = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Request code 111 links the picker started in openGallery to the branch taken in
     * onActivityResult; results carrying any other code are ignored.
     */
    private static final int equest_code_open_document = 111;
    /**
     * Set from the resolved path and reset to null when the chosen file has a rejected extension.
     */
    private File selectedFilePath;
    /**
     * Non-null only while the confirm dialog is up; each dialog callback dismisses it and sets it
     * back to null so the next tap can open a fresh one.
     */
    private CustomDialog customDialog;
    private EditText edtDescription;
    private TextView txt_incident_id, txt_status;
    private PaperButton btnResolve;
    /**
     * Read by setView for the labels, by onYesClick for the ids, and by the upload task for the
     * escalation matrix id.
     */
    private ResolvedIncidents incidents;
    /**
     * Title given back to the activity in onDestroy; it stays null when the no-argument
     * constructor is used.
     */
    private String previousScreenTitle;

    private String mParam1;
    private String mParam2;

    /**
     * Supplies an empty ResolvedIncidents so the methods that read incidents have an object to
     * call.
     */
    public ResolvedActionFragment() {
        // Required empty public constructor
        incidents = new ResolvedIncidents();
    }

    /**
     * Takes the incident to resolve and the title of the screen to restore when this fragment is
     * destroyed.
     */
    public ResolvedActionFragment(ResolvedIncidents incidents, String previousTitle) {
        this.incidents = incidents;
        this.previousScreenTitle = previousTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_resolved_action, container, false);
        ((DashboardActivity) getActivity()).setFragmentTitle("Resolve");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(net.melrarex.lava.R.color.actionbar_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
        // Not cancelable, so it stays up until hideProgress or the upload task's onPostExecute
        // dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        attachmentListView = (ListView) view.findViewById(R.id.attachment_list);
        edtDescription = (EditText) view.findViewById(R.id.edt_description);
        txt_incident_id = (TextView) view.findViewById(R.id.txt_incident_id);
        txt_status = (TextView) view.findViewById(R.id.txt_status);
        btnResolve = (PaperButton) view.findViewById(R.id.btn_resolve);
        LinearLayout linear_incident_history = (LinearLayout) view.findViewById(R.id.incident_history_lay);
        linear_incident_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the description is required; a resolve with an empty attachment list still
                // goes through.
                if (isValidateFields()) {
                    // Repeated taps while the dialog is showing do not stack a second dialog,
                    // because the field is cleared only by a dialog callback.
                    if (customDialog == null) {
                        // Passing this fragment as the DialogActions target routes the dialog's
                        // buttons to onYesClick, onNoClick and onDone below.
                        customDialog = new CustomDialog(getContext(), ResolvedActionFragment.this, "Are you sure, you want to resolve?", "CONGIRM", false);
                        customDialog.setCancelable(false);
                        customDialog.show();
                    }
                }else{
                    Utilities.showLongToast(getContext(), "Please enter description.");
                }
            }
        });

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.add_attachment_lay);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only while fewer than five files are attached; at five or more
                // the toast is shown instead.
                if (attachmentList != null && attachmentList.size() >= 5) {
                    Utilities.showLongToast(getContext(), "Attachments cannot be more than 5.");
                } else {
                    openGallery();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has found the two TextViews, so they are set before setView
        // writes to them.
        setView();
    }

    private void setView() {
        txt_incident_id.setText(incidents.getId_display());
        txt_status.setText(incidents.getCurrent_status());
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns no validation text for the ViewContract.
        return null;
    }

    @Override
    public void onError(Exception e) {
        // Shows the exception's message as a long toast.
        showMessage(e.getMessage());
    }

    @Override
    public void showData(BaseResponse baseResponse) {
        // A response counts as a success only when its error field equals "false" ignoring case,
        // so "FALSE" passes but a null or "true" error falls to the message or network-error
        // branches.
        if (baseResponse != null) {
            if (baseResponse.getError() != null && baseResponse.getError().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(baseResponse.getMessage()))
                    showMessage(baseResponse.getMessage());
                else
                    showMessage("Submit successfully");
                // Two pops remove two back-stack entries, leaving both this screen and the one
                // before it after a successful resolve.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            }else if (Utilities.isNotNullOrEmpty(baseResponse.getMessage()))
                showMessage(baseResponse.getMessage());
            else
                showMessage(getString(R.string.toast_network_error));
        }else{
            showMessage(getString(R.string.toast_network_error));
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    private boolean isValidateFields(){
        // Fails only when the utility reports the description text as empty.
        if (!Utilities.isNotNullOrEmpty(edtDescription.getText().toString())){
            return false;
        }
        return true;
    }

    @Override
    public void onDone(Object object) {
        // Dismisses and clears the dialog so a later tap on Resolve can open a new one.
        if (customDialog != null)
            customDialog.dismiss();
        customDialog = null;
    }

    @Override
    public void onYesClick() {
        // The dialog is closed before the network check, so it disappears even when the request is
        // not sent.
        if (customDialog != null)
            customDialog.dismiss();
        customDialog = null;
        if (Utilities.isNetworkConnected(getContext())) {
            // The stored user id and the incident id go in a map of string pairs keyed UserID and
            // incidentID, handed to the presenter with the request.
            String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("UserID", userId);
            stringStringHashMap.put("incidentID", incidents.getId());
            IncidentActionRequest incidentActionRequest = new IncidentActionRequest();
            // The request carries the fixed action type RESOLVED, the current attachment list, the
            // typed comment and the incident's escalation matrix and id; for example two uploaded
            // files give a request with two attachments.
            incidentActionRequest.setAction_type("RESOLVED");
            incidentActionRequest.setAttachments(attachmentList);
            incidentActionRequest.setComment(edtDescription.getText().toString());
            incidentActionRequest.setEscalation_matrix_id(incidents.getEscalation_matrix_id());
            incidentActionRequest.setIncident_id(incidents.getId());
            new ActionPresenter(this).startProcess(stringStringHashMap, incidentActionRequest);
        }else{
            // Without a network connection nothing is sent and the user only sees the internet
            // message.
            showMessage(getString(R.string.Internet_Msg));
        }
    }

    @Override
    public void onNoClick() {
        if (customDialog != null)
            customDialog.dismiss();
        customDialog = null;
    }

    public void openGallery(){
        Intent intent = new Intent();
        // Any MIME type is offered; the allowed extensions are checked only after a file comes
        // back in onActivityResult.
        intent.setType("*/*");
        // Put an Intent/Extra to make sure user can select local files
        // on their device that are accessible via a Document Provider
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapping the intent in a chooser titled Select Files lets the user pick which document
        // app to use.
        startActivityForResult(Intent.createChooser(intent, "Select Files"), equest_code_open_document);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        ((DashboardActivity) getActivity()).setFragmentTitle("New Incident");
        // The ACTION_OPEN_DOCUMENT intent was sent with the request code
        // equest_code_open_document.  If the request code seen here doesn't match, it's the
        // response to some other intent, and the code below shouldn't run at all.

        if (requestCode == equest_code_open_document) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            if (resultCode == Activity.RESULT_OK) {
                String path = null;
                // The result data contains a URI for the document or directory that
                // the user selected.
                Uri uri = resultData.getData();

                // The content Uri is turned into a file path; images are replaced by a compressed
                // copy, and any other file must pass the one-megabyte check before the format is
                // tested.
                if ((path = ImagePathUtilities.getPath(getContext(), uri)) != null){
                    selectedFilePath = new File(path);
                    String selectedName = selectedFilePath.getName();
                    // The extension is the text after the last dot; a name with no dot, such as
                    // README, yields the whole name, which matches none of the allowed types.
                    String extension = selectedName.substring(selectedName.lastIndexOf('.') + 1);
                    if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
                        // The compressed file's path replaces the original, and a null result is
                        // caught by the path check below.
                        String path1 = CompressImageUtil.compressImage(path);
                        path = path1;
                    }else{
                        boolean isFileLessThan1MB = Utilities.isFileSizeLessThanOneMB(path);
                        // This size check runs before the format check, so a large file of a
                        // rejected type gets the size message rather than the format message.
                        if (!isFileLessThan1MB) {
                            Utilities.showLongToast(getContext(), "File size cannot be more than from 1mb.");
                            return;
                        }
                    }
                }

                // Covers both a Uri that could not be resolved and a compression that produced no
                // path.
                if (path == null) {
                    Toast.makeText(getActivity(), "Not able to find the document path", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rebuilt from the possibly compressed path, so the name and extension read below
                // are those of the file actually uploaded.
                selectedFilePath = new File(path);

                if (selectedFilePath != null) {
                    String fileName = selectedFilePath.getName();
                    String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
                    // Accepted extensions are jpeg, jpg, png, txt, pdf, word, doc and docx,
                    // compared ignoring case, so Photo.PNG is accepted.
                    if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg") ||
                            extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("txt") ||
                            extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("word") || extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                        if (Utilities.isNetworkConnected(getContext())) {
                            // The upload starts only with a network connection; its result is
                            // appended to attachmentList in onPostExecute.
                            new UploadDocument(fileName, selectedFilePath.getAbsolutePath(), userId).execute();
                        }else{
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
            } else if (resultCode == Activity.RESULT_CANCELED) { //if request not completed
                // A cancelled picker only shows a short toast and leaves the attachment list
                // unchanged.
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Inner task that uploads one file as a multipart request and, on success, adds the server's
     * file details to the fragment's attachmentList and refreshes the list view.
     */
    class UploadDocument extends AsyncTask<Void, Void, UploadFileResponse> {
        String fileName;
        String filePath;
        String userId;

        UploadDocument(String fileName, String filePath, String userId) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.userId = userId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog on the UI thread before the upload starts.
            progressDialog.show();
        }

        @Override
        protected UploadFileResponse doInBackground(Void... voids) {
            UploadFileResponse response = null;
            try {
                // The extension is lowercased before the MimeTypeMap lookup, so PNG and png
                // resolve to the same type.
                String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
                String fileMiniType = "";
                if (extension != null) {
                    fileMiniType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                final File file = new File(filePath);
                RequestBody uploadFileRequest = RequestBody.create(MediaType.parse(fileMiniType), file);
                // The file goes in a form part named file, sent under its original file name.
                MultipartBody.Part fileUploadBody = MultipartBody.Part.createFormData("file", fileName, uploadFileRequest);

                // A second text part carries a JSON object with feature_id callLog and the file
                // name.
                JSONObject jsonObjectFeatureId = new JSONObject();
                jsonObjectFeatureId.put("feature_id", "callLog");
                jsonObjectFeatureId.put("file_name", fileName);
                RequestBody sampleData = RequestBody.create(MediaType.parse("text/plain"), jsonObjectFeatureId.toString());
                response = UserAgent.getInstance().uploadFileForCallLog(sampleData, fileUploadBody, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(UploadFileResponse data) {
            super.onPostExecute(data);
            progressDialog.dismiss();
            // Success needs a non-null response, an error field of "false" ignoring case, and
            // non-null S3 details; only then is one entry added.
            if (data != null && "false".equalsIgnoreCase(data.getError()) && data.getS3_details() != null) {
                attachmentList.add(data.getS3_details());
                // A new adapter is built over the full list after every upload, so the list view
                // always shows every attachment added so far.
                AttachmentAdapter attachmentAdapter = new AttachmentAdapter(getContext(), attachmentList, true, progressDialog, userId, incidents.getEscalation_matrix_id(), false);
                attachmentListView.setAdapter(attachmentAdapter);
            } else {
                Utilities.showLongToast(getContext(), "Some network error occurred, Please try again.");
            }
        }
    }

    @Override
    public void onResume() {
        // Sets the activity title back to Resolve each time the fragment resumes.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("Resolve");
    }

    @Override
    public void onDestroy() {
        // Restores the previous screen's title, resets the action bar colour and calls the drawer
        // icon toggle on the activity.
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(previousScreenTitle);
        ((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
    }
}
