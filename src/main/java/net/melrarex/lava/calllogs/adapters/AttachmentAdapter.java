/*
 * Lists attachments by file name and, depending on its flags, either shows a delete button on each
 * row or opens the attachment in ImageViewActivity on tap. Deleting goes through a CustomDialog
 * that calls back into this adapter as its DialogActions. The row click stores the chosen item,
 * onYesClick starts DeleteAttachment, and a successful server reply removes the item from the
 * backing list and refreshes the view. The deleteDialog field also acts as a guard, so only one
 * confirmation is open at a time, and each dialog callback dismisses and clears it.
 */
package net.melrarex.lava.calllogs.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.models.AttachmentData;
import net.melrarex.lava.calllogs.models.AttachmentDeleteRequest;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.marketvisit.salespitch.ui.ImageViewActivity;
import net.melrarex.lava.network.UserAgent;

public class AttachmentAdapter extends BaseAdapter implements DialogActions<Object> {
    Context context;
    LayoutInflater inflater;
    ArrayList<AttachmentData> fileNameList;
    /**
     * Controls whether each row shows the delete layout. When this is false and isfromCreation is
     * also false, tapping a row opens the viewer instead.
     */
    boolean isDeleteBtnShow;
    ProgressDialog progressDialog;
    String userId, escalationId;
    /**
     * When true, rows never open the viewer, even with the delete button hidden.
     */
    boolean isfromCreation = false;
    /**
     * Non-null only while a confirmation is showing; later delete clicks are ignored until it is
     * cleared.
     */
    CustomDialog deleteDialog;
    OnItemClickListener listener;
    /**
     * The item the open confirmation refers to; onYesClick hands it to DeleteAttachment.
     */
    AttachmentData attachmentDataToDelete;

    /**
     * This is the only constructor that sets the progress dialog and the user and escalation ids
     * that DeleteAttachment uses.
     */
    public AttachmentAdapter(Context context, ArrayList<AttachmentData> fileNameList, boolean isDeleteBtnShow,
                             ProgressDialog pProgressDialog, String pUserId, String pEscalationId, boolean pIsfromCreation) {

        this.context = context;
        this.fileNameList = fileNameList;
        inflater = LayoutInflater.from(context);
        this.isDeleteBtnShow = isDeleteBtnShow;

        progressDialog = pProgressDialog;
        userId = pUserId;
        escalationId = pEscalationId;
        isfromCreation = pIsfromCreation;
    }

    public AttachmentAdapter(Context context, ArrayList<AttachmentData> fileNameList, boolean isDeleteBtnShow, boolean pIsfromCreation) {

        this.context = context;
        this.fileNameList = fileNameList;
        inflater = LayoutInflater.from(context);
        this.isDeleteBtnShow = isDeleteBtnShow;
        isfromCreation = pIsfromCreation;
    }

    /**
     * The listener is notified after the viewer is opened from a row tap.
     */
    public AttachmentAdapter(Context context, ArrayList<AttachmentData> fileNameList, boolean isDeleteBtnShow,
                             boolean pIsfromCreation, OnItemClickListener listener) {

        this.context = context;
        this.fileNameList = fileNameList;
        inflater = LayoutInflater.from(context);
        this.isDeleteBtnShow = isDeleteBtnShow;
        isfromCreation = pIsfromCreation;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return fileNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts after an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so each row's
        // listeners are bound to its own data item.
        View view = inflater.inflate(R.layout.attachment_row, null);
        final AttachmentData data = fileNameList.get(position);

        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
        txt_name.setText(data.getFile_name());

        LinearLayout lay_delete = (LinearLayout) view.findViewById(R.id.delete_lay);

        if (isDeleteBtnShow) {
            lay_delete.setVisibility(View.VISIBLE);
        } else {
            lay_delete.setVisibility(View.GONE);
        }

        lay_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a confirmation is already open, the click is ignored, so the pending item
                // cannot be swapped out from under it.
                if (deleteDialog == null) {
                    deleteDialog = new CustomDialog(context, AttachmentAdapter.this, "Are you sure, you want to delete?", "CONFIRM", false);
                    deleteDialog.setCancelable(false);
                    attachmentDataToDelete = data;
                    deleteDialog.show();
                }
            }
        });

        if (!isDeleteBtnShow && !isfromCreation) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utilities.isNetworkConnected(context)) {
                        // The cast requires the adapter's context to be an Activity. If the
                        // storage permission is not granted, nothing opens from this click.
                        boolean isGranted = Utilities.checkSinglePermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (isGranted) {
                            Intent imgIntent = new Intent(context, ImageViewActivity.class);
                            imgIntent.putExtra("ImageUrl", data.getUrl());
                            context.startActivity(imgIntent);
                            if (listener != null) {
                                // The listener receives null rather than the tapped item.
                                listener.onItemClick(null);
                            }
                        }
                    } else {
                        Utilities.showLongToast(context, context.getString(R.string.toast_network));
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onDone(Object pObject) {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    @Override
    public void onYesClick() {
        // The dialog is closed and cleared before the network check, so the user can open a new
        // confirmation even if the delete never starts.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        if (Utilities.isNetworkConnected(context)) {
            new DeleteAttachment(attachmentDataToDelete).execute();
        } else {
            Utilities.showLongToast(context, context.getString(R.string.toast_network));
        }
    }

    @Override
    public void onNoClick() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    /**
     * Deletes one attachment on the server while the progress dialog is shown. On success it drops
     * that attachment from the adapter's list.
     */
    class DeleteAttachment extends AsyncTask<Void, Void, BaseResponse> {

        AttachmentData data;

        DeleteAttachment(AttachmentData pData) {
            data = pData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected BaseResponse doInBackground(Void... params) {
            BaseResponse response = null;
            try {
                AttachmentDeleteRequest request = new AttachmentDeleteRequest();
                ArrayList<AttachmentData> list = new ArrayList<>();
                // The request is built from the data passed to the constructor, so a later
                // dialog choosing another row does not change it.
                list.add(data);
                request.setAttachments(list);
                // Any exception thrown while building or sending the request leaves the response
                // null, and onPostExecute reports that as a network error.
                response = UserAgent.getInstance().deleteAttachment(userId, "null", escalationId, request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(BaseResponse response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            if (response != null) {
                // Success means the error field equals "false", ignoring case. Removal matches the
                // item through ArrayList.remove, which uses equals.
                if (response.getError() != null && response.getError().equalsIgnoreCase("false")) {
                    fileNameList.remove(data);
                    notifyDataSetChanged();
                    // The field is cleared only if it still points at this item, so a confirmation
                    // opened for another row while the request ran keeps its selection.
                    if (attachmentDataToDelete == data) {
                        attachmentDataToDelete = null;
                    }
                }
                // The server message is shown whether the delete succeeded or not.
                if (Utilities.isNotNullOrEmpty(response.getMessage())) {
                    Utilities.showLongToast(context, response.getMessage());
                }
            } else {
                Utilities.showLongToast(context, "Some network error occurred, Please try again.");
            }
        }
    }
}
