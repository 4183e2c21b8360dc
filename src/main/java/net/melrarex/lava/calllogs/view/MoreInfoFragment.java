/*
 * Lets the user reply to an incident or ask for more information, sending a required description
 * and up to five uploaded attachments as an IncidentActionRequest whose action type depends on
 * screenFlag. Picking a file runs openGallery and then onActivityResult, which resolves a path,
 * size-checks non-images, compresses images, checks the extension and starts an UploadDocument
 * task. Each successful upload appends its S3 details to attachmentList, which onYesClick later
 * sends. Submitting opens a confirmation CustomDialog and disables the button; enabledButton turns
 * it back on after a decline, an offline attempt, or a reply through showData or onError.
 */
package net.melrarex.lava.calllogs.view;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.ImagePathUtilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.AttachmentAdapter;
import net.melrarex.lava.calllogs.models.AttachmentData;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.models.HistoryIncident;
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

public class MoreInfoFragment extends Fragment implements ViewContract<BaseResponse> , DialogActions<Object> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Request code given to startActivityForResult in openGallery and matched again in
     * onActivityResult.
     */
    private static final int equest_code_open_document = 111;
    private ResolvedIncidents incidents;
    private String previousScreenTitle;
    /**
     * A value of 1 sends REPLY_BY_USER and 2 sends NEED_MORE_INFO; any other value, including 0
     * from the no-argument constructor, leaves the action type unset.
     */
    private int screenFlag;
    private ProgressDialog progressDialog;
    private EditText edtDescription;
    /**
     * Details of files already uploaded. The attach handler keeps this at five or fewer entries,
     * and onYesClick sends this same list.
     */
    private ArrayList<AttachmentData> attachmentList = new ArrayList<>();
    private ListView attachmentListView;
    private PaperButton btnResolve;
    private CustomDialog customDialog;
    /**
     * The File built from the last picked document. In onActivityResult a local String of the same
     * name shadows it, so this. marks the field.
     */
    private File selectedFilePath;
    /**
     * Works together with setEnabled to guard the submit button; it is false from the moment the
     * confirmation dialog opens until the delayed task in enabledButton runs.
     */
    private boolean isButtonEnabled = true;



    private ExpandableListView expandableListView;

    private TextView txt_incident_id, txt_status;

    // Required empty public constructor
    public MoreInfoFragment() {
        // Used when Android recreates the fragment; screenFlag then stays 0 and
        // previousScreenTitle stays null.
        this.incidents = new ResolvedIncidents();
    }

    public MoreInfoFragment(ResolvedIncidents model1, String categroyTitle, int screenFlag) {
        this.incidents = model1;
        this.previousScreenTitle = categroyTitle;
        this.screenFlag = screenFlag;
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
        View view = inflater.inflate(R.layout.fragment_more_info, container, false);

        ((DashboardActivity) getActivity()).setFragmentTitle("More Info");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));

        attachmentListView = view.findViewById(R.id.attachment_list);

        edtDescription = view.findViewById(R.id.edt_description);
        txt_incident_id = view.findViewById(R.id.txt_incident_id);
        txt_status = view.findViewById(R.id.txt_status);
        btnResolve = view.findViewById(R.id.btn_resolve);

        expandableListView = view.findViewById(R.id.expandable_list_view);

        LinearLayout history = view.findViewById(R.id.incident_history_lay);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btnResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first, so an empty description shows the toast even while a
                // submit is pending.
                if (isValidateFields()) {
                    // A tap that arrives while a submit is in progress is ignored.
                    if (!isButtonEnabled) {
                        return;
                    }
                    else if (customDialog == null && isButtonEnabled) {
                        customDialog = new CustomDialog(getContext(), MoreInfoFragment.this, "Are you sure, you want to submit?", "CONFIRM", false);
                        customDialog.setCancelable(false);
                        customDialog.show();
                        // The button stays disabled until enabledButton runs, which happens on a
                        // dialog decline or done, an offline attempt, or a call to showData or
                        // onError.
                        isButtonEnabled = false;
                        btnResolve.setClickable(false);
                        btnResolve.setEnabled(false);
                    }
                } else {
                    Utilities.showLongToast(getContext(), "Please enter description.");
                }
            }
        });


        LinearLayout attachView = view.findViewById(R.id.add_attachment_lay);
        attachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions must already be granted; otherwise the tap returns
                // without any message from this code.
                if (!Utilities.checkSinglePermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    return;
                // size() > 4 means five files are already attached. With five entries the toast
                // shows and the picker is not opened; with four, a fifth may still be added.
                if (attachmentList != null && attachmentList.size() > 4) {
                    Utilities.showLongToast(getContext(), "Attachments cannot be more than 5.");
                    return;
                }

                openGallery();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView();


    }

    private void setView() {
        txt_incident_id.setText(incidents.getId_display());
        txt_status.setText(incidents.getCurrent_status());
        PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
    }

    @Override
    public void onError(Exception error) {
        // The error message is shown and the button comes back one second later, so the user can
        // retry.
        showMessage(error.getMessage());
        enabledButton();
    }

    @Override
    public void showData(BaseResponse response) {
        if (response != null) {
            // Success requires the error field to equal "false", ignoring case; anything else
            // shows the server message or the network error string.
            if (response.getError() != null && response.getError().equalsIgnoreCase("false")) {
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                } else {
                    showMessage("Submit successfully");
                }
                // After a successful submit the back stack is popped twice, removing two entries.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            } else {
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    showMessage(response.getMessage());
                } else
                    showMessage(getString(R.string.toast_network_error));
            }
        } else {
            showMessage(getString(R.string.toast_network_error));
        }
        // Runs after both success and failure, so a rejected submit can be retried after one
        // second.
        enabledButton();
    }

    // Re-enables the submit button after a short delay to avoid double submissions
    private void enabledButton() {
        // A Handler made with no arguments is bound to the looper of the thread that calls
        // enabledButton, and the Runnable runs there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isButtonEnabled = true;
                btnResolve.setClickable(true);
                btnResolve.setEnabled(true);
            }
        }, 1000);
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
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    private boolean isValidateFields() {
        // Only the description is required; attachments are optional.
        if (!Utilities.isNotNullOrEmpty(edtDescription.getText().toString())) {
            return false;
        }

        return true;
    }

    @Override
    public void onDone(Object action) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;

        // Closes the dialog like onNoClick and also re-enables the button.
        enabledButton();
    }

    @Override
    public void onYesClick() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        // The dialog is closed before the network check; if the request is sent, the button stays
        // disabled until the presenter replies.
        customDialog = null;

        if (Utilities.isNetworkConnected(getContext())) {
            String userName = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));

            HashMap<String, String> params = new HashMap<>();
            params.put("UserID", userName);
            params.put("incidentID", incidents.getId());

            IncidentActionRequest request = new IncidentActionRequest();
            if (screenFlag == 1)
                request.setAction_type("REPLY_BY_USER");
            else if (screenFlag == 2) {
                request.setAction_type("NEED_MORE_INFO");
            }

            // The list filled by successful UploadDocument runs; it is empty when nothing was
            // attached.
            request.setAttachments(attachmentList);
            request.setComment(edtDescription.getText().toString());
            request.setEscalation_matrix_id(incidents.getEscalation_matrix_id());
            request.setIncident_id(incidents.getId());

            // This fragment is the ViewContract that receives progress and the reply, and showData
            // and onError re-enable the button.
            ActionPresenter presenter = new ActionPresenter(this);
            presenter.startProcess(params, request);
        } else {
            showMessage(getString(R.string.Internet_Msg));
            // No reply will arrive when offline, so the button is re-enabled here.
            enabledButton();
        }
    }

    @Override
    public void onNoClick() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        customDialog = null;
        // Declining re-enables the button after the one-second delay.
        enabledButton();
    }

    public void openGallery() {
        Intent intent = new Intent();
        // Any MIME type and only local files, opened through ACTION_OPEN_DOCUMENT with openable
        // results and wrapped in a chooser titled "Select Files".
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Select Files"), equest_code_open_document);
    }

    private String getExtension(String name) {
        // Returns the text after the last dot, or an empty string when there is none:
        // "report.final.pdf" gives "pdf", "README" gives "", and "archive." gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((DashboardActivity) getActivity()).setFragmentTitle("New Incident");
        if (requestCode == equest_code_open_document) {
            if (resultCode == Activity.RESULT_OK) {
                Uri returnUri = data.getData();
                // ImagePathUtilities turns the content URI into a filesystem path; a null result
                // leads to the "Not able to find the document path" toast.
                String selectedFilePath = ImagePathUtilities.getPath(getContext(), returnUri);
                if (selectedFilePath != null) {
                    // The field is set here so its name can give the extension used for the size
                    // check and the compression check.
                    this.selectedFilePath = new File(selectedFilePath);
                    // The extension checked is the text after the last dot, e.g.
                    // "report.pdf" gives "pdf". Non-image files must be under 1 MB; jpeg, jpg and
                    // png skip this check because they are compressed below.
                    if (!getExtension(this.selectedFilePath.getName()).equalsIgnoreCase("jpeg") && !getExtension(this.selectedFilePath.getName()).equalsIgnoreCase("jpg") && !getExtension(this.selectedFilePath.getName()).equalsIgnoreCase("png"))
                        if (!Utilities.isFileSizeLessThanOneMB(selectedFilePath)) {
                            Utilities.showLongToast(getContext(), "File size cannot be more than from 1mb.");
                            return;
                        }


                    if (getExtension(this.selectedFilePath.getName()).equalsIgnoreCase("jpeg") || getExtension(this.selectedFilePath.getName()).equalsIgnoreCase("jpg") || getExtension(this.selectedFilePath.getName()).equalsIgnoreCase("png")) {
                        // An image is replaced by the path CompressImageUtil returns; a null from
                        // it also ends in the path-not-found toast.
                        selectedFilePath = CompressImageUtil.compressImage(selectedFilePath);
                    }
                }
                // From here on the possibly compressed path is used, so the extension is read
                // again from that file's name.
                if (selectedFilePath != null) {
                    this.selectedFilePath = new File(selectedFilePath);
                    if (this.selectedFilePath != null) {
                        String fileName = this.selectedFilePath.getName();
                        String checkfileName = getExtension(fileName);
                        // Allowed types are jpeg, jpg, png, txt, pdf, word, doc and docx; anything else
                        // clears the selection and shows a toast.
                        if (checkfileName.equalsIgnoreCase("jpeg") || checkfileName.equalsIgnoreCase("jpg") || checkfileName.equalsIgnoreCase("png") || checkfileName.equalsIgnoreCase("txt") || checkfileName.equalsIgnoreCase("pdf") || checkfileName.equalsIgnoreCase("word") || checkfileName.equalsIgnoreCase("doc") || checkfileName.equalsIgnoreCase("docx")) {
                            // The user id is passed into the upload task; with no network nothing
                            // is uploaded and only a toast is shown.
                            String userName = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
                            if (Utilities.isNetworkConnected(getContext())) {
                                // The AsyncTask runs the upload; its onPostExecute, not this
                                // method, adds to attachmentList.
                                new MoreInfoFragment.UploadDocument(fileName, this.selectedFilePath.getAbsolutePath(), userName).execute();
                            } else {
                                Utilities.showLongToast(getContext(), getString(R.string.Internet_Msg));
                            }
                        } else {
                            // An unsupported extension clears the field, so the next pick starts
                            // fresh.
                            this.selectedFilePath = null;
                            Toast.makeText(getActivity(), "Please select a valid file format", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        this.selectedFilePath = null;
                        Toast.makeText(getActivity(), "Please select a valid file format", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Not able to find the document path", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled picker only shows a toast; other result codes are ignored.
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("More Info");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((DashboardActivity) getActivity()).setFragmentTitle(previousScreenTitle);
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

    }


    /**
     * Uploads one file. onPreExecute shows the shared progress dialog, doInBackground sends a
     * multipart request off the main thread, and onPostExecute on the main thread dismisses the
     * dialog and updates attachmentList and the list view.
     */
    class UploadDocument extends AsyncTask<Void, Void, UploadFileResponse> {

        String fileName, userId;
        String filePath;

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
            // Stays null if anything in the try block throws, and onPostExecute treats null as a
            // failed upload.
            UploadFileResponse response = null;
            try {

                // The MIME type comes from the file name's extension; when it is unknown
                // application/octet-stream is used.
                String extesion = getExtension(fileName).toLowerCase();
                String mimeType = null;
                if (extesion != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extesion);
                } else {
                    mimeType = "";
                }
                if (mimeType == null || mimeType.isEmpty())
                    mimeType = "application/octet-stream";

                File sourceFile = new File(filePath);

                // The file's contents are sent as the form part named "file", under the picked
                // file name and with the MIME type worked out above.
                RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), sourceFile);

                MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileName, requestFile);
                // A second text/plain body carries metadata as JSON; for "scan.pdf" it is
                // {"feature_id":"callLog","file_name":"scan.pdf"}.
                JSONObject parent = new JSONObject();
                parent.put("feature_id", "callLog");
                parent.put("file_name", fileName);
                RequestBody name = RequestBody.create(MediaType.parse("text/plain"), parent.toString());
                // A blocking upload call, made with the user id captured when the task was
                // created.
                response = UserAgent.getInstance().uploadFileForCallLog(name, body, userId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(UploadFileResponse response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            // Success needs a non-null response, an error field equal to "false" ignoring case,
            // and non-null S3 details; anything else hides the list and shows a toast.
            if (response != null && "false".equalsIgnoreCase(response.getError()) && response.getS3_details() != null) {
                attachmentListView.setVisibility(View.VISIBLE);
                attachmentList.add(response.getS3_details());
                // A fresh AttachmentAdapter is set over the whole list after each upload, so the
                // list view shows every attachment added so far.
                AttachmentAdapter adapter = new AttachmentAdapter(getContext(), attachmentList, true, progressDialog, userId, incidents.getEscalation_matrix_id(), false);
                attachmentListView.setAdapter(adapter);
            } else {
                attachmentListView.setVisibility(View.GONE);
                Utilities.showLongToast(getContext(), "Some network error occurred, Please try again.");
            }
        }
    }

    // Orders history entries newest first
    class SortByDate implements Comparator<HistoryIncident> {
        @Override
        public int compare(HistoryIncident callTitleFAQModel, HistoryIncident o) {
            // Both creation_date strings are parsed with the pattern "yyyy-MM-dd HH:mm:ss".
            Date d1 = DateTimeFormatter.returnDateObject(callTitleFAQModel.getCreation_date(), "yyyy-MM-dd HH:mm:ss");
            Date d2 = DateTimeFormatter.returnDateObject(o.getCreation_date(), "yyyy-MM-dd HH:mm:ss");
            // The comparison is reversed: an earlier first argument returns 1 so it sorts after
            // the later one, and equal times return 0.
            if (d1.before(d2))
                return 1;
            if (d1.after(d2))
                return -1;
            else
                return 0;

        }
    }
}
