/*
 * Renders one titled section of retailer rows in a sectioned RecyclerView and sends a tapped row
 * either to a retailer profile screen or into a checklist flow. Binding fills each row from its
 * RetailerDTO. A row tap saves that retailer's details in preferences, and checkListVerification
 * later reads them back. The checklist flow starts in openChecklist, which may first show the nptc
 * dialog or a two-step permanent-shop-closed prompt before checkListVerification runs. The two
 * CustomDialog fields, retailerCode and retailerDTO are state shared by openChecklist, the dialog
 * callbacks and PermanentShopCloseByRoAsynTask, which sends or stores the close request and
 * updates the local beat plan.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.paperdb.Paper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PermanentShopCloseRequest;
import net.melrarex.lava.network.PermanentShopCloseResponse;
import net.melrarex.lava.network.UserAgent;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts both as the section adapter and as the DialogActions callback for both permanent-shop
 * dialogs, so onYesClick and onNoClick tell the two dialogs apart by which one is showing.
 */
public class SectionWithData extends StatelessSection implements DialogActions<Object> {
    /**
     * Text that onBindHeaderViewHolder puts in the section header.
     */
    String title;
    /**
     * Backing rows, indexed directly by the bind position, so it must be non-null whenever the
     * section is counted.
     */
    List<RetailerDTO> mArrayList;
    Context mContext;
    Fragment mFragment;
    /**
     * Shared by every PermanentShopCloseByRoAsynTask: shown before the request and dismissed after
     * it completes.
     */
    ProgressDialog progressDialog;
    /**
     * Null whenever the nptc dialog is not on screen; showNptcDialog builds a new one only when
     * this is null.
     */
    Dialog nptcDialog;
    /**
     * Its checked state at tap time decides whether a row opens the checklist flow or the profile
     * screen.
     */
    CheckBox chkChecklist;
    /**
     * permanentShopDialog is the first prompt; permanentShopConfirmDialog is the second prompt,
     * opened by onNoClick.
     */
    private CustomDialog permanentShopDialog, permanentShopConfirmDialog;
    /**
     * Set by openChecklist, sent in the close request, and checked for blank in
     * checkListVerification before the checklist opens.
     */
    String retailerCode;
    /**
     * First database row for retailerCode, loaded in openChecklist and reused after the nptc OK
     * button or a successful reopen.
     */
    RetailerDTO retailerDTO;

    public SectionWithData(String title, List<RetailerDTO> list, Context context, Fragment fragment, CheckBox chkChecklist) {

        // Rows inflate row_my_retailer_list_view and the header inflates header; the progress
        // dialog is built once here and reused by every request.
        super(new SectionParameters.Builder(R.layout.row_my_retailer_list_view)
                .headerResourceId(R.layout.header)
                .build());

        this.progressDialog = new ProgressDialog(context);
        this.title = title;
        this.mArrayList = list;
        this.mContext = context;
        mFragment = fragment;
        this.chkChecklist = chkChecklist;

    }

    @Override
    public int getContentItemsTotal() {
        // Throws if the list is null, even though binding guards against that case.
        return mArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because getItemViewHolder always returns an ItemViewHolder.
        final ItemViewHolder holder = (ItemViewHolder) holder1;
        if (mArrayList != null && !mArrayList.isEmpty()) {


            // Sets the status label by priority: red when deactivated, else CC-Outlet when any LRE
            // code is set, else blank on white. getDeactivated must not return null. Every branch
            // sets both text and colour because recycled holders keep the previous row's values.
            if (mArrayList.get(position).getDeactivated().equalsIgnoreCase("1")) {
                holder.textRtrStatus.setText("Deactivated");
                holder.textRtrStatus.setBackgroundColor(Color.parseColor("#99ff0000"));
            } else if (isLre(mArrayList.get(position))) {
                holder.textRtrStatus.setText("CC-Outlet");
                holder.textRtrStatus.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                holder.textRtrStatus.setText("");
                holder.textRtrStatus.setBackgroundColor(Color.parseColor("#ffffff"));

            }


            // The LC marker shows only for the value "1"; null or empty hides it.
            if (Utilities.isNotNullOrEmpty(mArrayList.get(position).getIsLcExist()) && mArrayList.get(position).getIsLcExist().equalsIgnoreCase("1"))
                holder.tvLcOutlet.setVisibility(View.VISIBLE);
            else
                holder.tvLcOutlet.setVisibility(View.GONE);

            // A non-blank creation status overrides the label set above. For example, a
            // deactivated row whose status matches rtr_status_pending ends up gray with the
            // pending text. An unknown status is shown trimmed, on gray.
            if (mArrayList.get(position).getRtrCreationStatus() != null && !StringUtils.isBlank(mArrayList.get(position).getRtrCreationStatus())) {
                if (mArrayList.get(position).getRtrCreationStatus().equalsIgnoreCase(mContext.getResources().getString(R.string.rtr_status_pending))) {
                    holder.textRtrStatus.setText(mContext.getResources().getString(R.string.rtr_status_pending));
                    holder.textRtrStatus.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                } else if (mArrayList.get(position).getRtrCreationStatus().equalsIgnoreCase(mContext.getResources().getString(R.string.rtr_status_approved))) {
                    holder.textRtrStatus.setText(mContext.getResources().getString(R.string.rtr_status_approved));
                    holder.textRtrStatus.setBackgroundColor(mContext.getResources().getColor(R.color.lava_green_pending));
                } else if (mArrayList.get(position).getRtrCreationStatus().equalsIgnoreCase(mContext.getResources().getString(R.string.rtr_status_rejected))) {
                    holder.textRtrStatus.setText(mContext.getResources().getString(R.string.rtr_status_rejected));
                    holder.textRtrStatus.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
                } else {
                    holder.textRtrStatus.setText(mArrayList.get(position).getRtrCreationStatus().toString().trim());
                    holder.textRtrStatus.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                }
            }
            // The name is upper-cased; null or empty clears the field so a recycled row does not
            // keep an old name.
            if (mArrayList.get(position).getOutletName() != null && !StringUtils.isEmpty(mArrayList.get(position).getOutletName()))
                holder.txtName.setText(mArrayList.get(position).getOutletName().toUpperCase());
            else
                holder.txtName.setText("");
            holder.txtAddress.setText(mArrayList.get(position).getAddress());
            holder.txtPhoneNumber.setText(mArrayList.get(position).getRetailerMobile1());
            // The underline is added with a bitwise OR, so binding the same holder again leaves
            // the flag set once.
            holder.txtPhoneNumber.setPaintFlags(holder.txtPhoneNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // getIsBillBookedCaptured must not return null; only "1" shows the bill-book icon.
            if (mArrayList.get(position).getIsBillBookedCaptured().equals("1")) {
                holder.txtBillBookStatus.setVisibility(View.VISIBLE);
            } else {
                holder.txtBillBookStatus.setVisibility(View.GONE);
            }

            holder.txtPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the dialer pre-filled with the trimmed number instead of placing a
                    // call; an empty number does nothing.
                    if (!TextUtils.isEmpty(holder.txtPhoneNumber.getText().toString())) {
                        String uri = "tel:" + holder.txtPhoneNumber.getText().toString().trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                        mContext.startActivity(intent);
                    }
                }
            });

            // position is captured as final, so the listener reads whatever row sits at that index
            // of mArrayList when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Fragment fragment = new MyRetailerFragmentSecond();


                    // These preferences hand the retailer to later screens. checkListVerification
                    // reads retailer_code back from here, so they must be written before
                    // openChecklist runs. beatplan_true is set to the response_status_false
                    // string.
                    PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code), mArrayList.get(position).getRetailerCode());
                    PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.pref_referenceNo), mArrayList.get(position).getReferenceNo());
                    PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.beatplan_true), mContext.getResources().getString(R.string.response_status_false));
                    PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.punch_in_retailer_name), mArrayList.get(position).getOutletName());
                    PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.punch_in_outlet_name), mArrayList.get(position).getOutletName());
                    PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.is_bill_book_captured), mArrayList.get(position).getIsBillBookedCaptured());

                    // The profile fragment created above is used only in the else branch.
                    if (chkChecklist.isChecked()) {
                        openChecklist(mArrayList.get(position).getRetailerCode());
                    } else {
                        mFragment.getFragmentManager().beginTransaction()
                                .replace(R.id.content_frame, fragment)
                                .addToBackStack(mContext.getResources().getString(R.string.actionbar_retailer_profile)).commit();
                    }

                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The cast holds because getHeaderViewHolder always returns a HeaderViewHolder.
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;


        headerHolder.txtHeader.setText(title);
    }

    /**
     * Looks up the row views once per holder, so each bind only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView txtName, txtAddress, txtPhoneNumber, textRtrStatus;
        ImageView txtBillBookStatus;
        ImageView tvLcOutlet;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;


            txtName = (TextView) itemView.findViewById(R.id.text_name);
            txtAddress = (TextView) itemView.findViewById(R.id.text_address);
            txtPhoneNumber = (TextView) itemView.findViewById(R.id.text_phn_number);
            textRtrStatus = (TextView) itemView.findViewById(R.id.deactived_status);
            txtBillBookStatus = itemView.findViewById(R.id.bil_book_captured_status);
            tvLcOutlet = this.itemView.findViewById(R.id.lc_outlet);

        }
    }

    /**
     * Holds the header text view written by onBindHeaderViewHolder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder   {
        public TextView txtHeader;
        public LinearLayout lvHeaderLayout;

        HeaderViewHolder(View view) {
            super(view);

            txtHeader = (TextView) view.findViewById(R.id.text_header);
            lvHeaderLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        }

    }

    /**
     * True when any of the nine LRE code fields has non-whitespace text. For example, only lre5
     * set to " 7 " gives true, while all null or blank fields give false.
     */
    private boolean isLre(RetailerDTO dto) {
        boolean f = false;
        if ((dto.getLreCode() != null && !dto.getLreCode().trim().isEmpty())
                || (dto.getLre2Code() != null && !dto.getLre2Code().trim().isEmpty()) ||
                (dto.getLre3Code() != null && !dto.getLre3Code().trim().isEmpty()) ||
                (dto.getLre4Code() != null && !dto.getLre4Code().trim().isEmpty()) ||
                (dto.getLre5Code() != null && !dto.getLre5Code().trim().isEmpty()) ||
                (dto.getLre6Code() != null && !dto.getLre6Code().trim().isEmpty()) ||
                (dto.getLre7Code() != null && !dto.getLre7Code().trim().isEmpty()) ||
                (dto.getLre8Code() != null && !dto.getLre8Code().trim().isEmpty()) ||
                (dto.getLre9Code() != null && !dto.getLre9Code().trim().isEmpty()))
            f = true;


        return f;
    }

    /**
     * Starts the checklist flow. It loads the retailer by code and expects at least one row, since
     * get(0) is called. A dse user on a retailer whose coverage status is "2" sees the nptc dialog
     * first. Otherwise the permanent-shop flag decides between the close prompt and going straight
     * to checkListVerification.
     */
    public void openChecklist(String retailerCode) {
        this.retailerCode = retailerCode;
        // role must be non-null here and in checkListVerification, because equalsIgnoreCase is
        // called on it.
        String role = PreferenceUtils.getStringPreference(mFragment.getActivity(), mFragment.getResources().getString(R.string.user_role));
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(mFragment.getContext());
        String whereCondition = "retailer_code = ? ";
        String[] whereArgs = {retailerCode};

        List<RetailerDTO> retailerList = retailerDataLoader.read(whereCondition, whereArgs, null, null, null);
        retailerDTO = retailerList.get(0);
        if (role.equalsIgnoreCase(mFragment.getContext().getResources().getString(R.string.role_dse)) && retailerDTO.getOutletCoverageStatus() != null && retailerDTO.getOutletCoverageStatus().equals("2")) {
            showNptcDialog();
        } else {

            // The preference flag wins when set; an unset or empty one falls back to the first
            // beat plan row for this retailer. For example, an empty preference plus a beat plan
            // popup value of "1" shows the close prompt.
            String permanent_shop_close_flag = PreferenceUtils.getStringPreference(mFragment.getActivity(), mFragment.getResources().getString(R.string.permanent_shop_close_flag));
            if (permanent_shop_close_flag == null || !Utilities.isNotNullOrEmpty(permanent_shop_close_flag)) {
                ArrayList<BeatPlanDTO> beatPlanDTOS = new BeatPlanDataLoader(mFragment.getContext()).read("retailerCode = ?", new String[]{retailerCode}, null, null, null);
                if (beatPlanDTOS != null && beatPlanDTOS.size() > 0) {
                    permanent_shop_close_flag = beatPlanDTOS.get(0).getPermanentShopClosedPopup();
                }
            }
            if (permanent_shop_close_flag != null && permanent_shop_close_flag.equalsIgnoreCase("1")) {
                // This section is passed as the callback, so the dialog buttons land in onYesClick
                // and onNoClick.
                permanentShopDialog = new CustomDialog(mFragment.getContext(), (DialogActions) this, mFragment.getResources().getString(R.string.permanently_shop_close_message_for_ro), "CONFIRM", false);
                permanentShopDialog.show();
            } else {
                checkListVerification(retailerDTO);
            }
        }
    }

    /**
     * Builds and shows the dialog only when none is held, so a second call while it is open does
     * nothing. Both buttons dismiss the dialog and null the field so the next call builds a fresh
     * one; OK then continues with the retailerDTO loaded in openChecklist.
     */
    public void showNptcDialog() {


        if (nptcDialog == null) {
            nptcDialog = new Dialog(mFragment.getContext());
            nptcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            nptcDialog.setContentView(R.layout.dialog_nptc_view);
            // Not cancelable, so only one of the two buttons can close it.
            nptcDialog.setCancelable(false);

            PaperButton btnCancel = (PaperButton) nptcDialog.findViewById(R.id.button_cancel);
            PaperButton btnOk = (PaperButton) nptcDialog.findViewById(R.id.button_ok);

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    nptcDialog.dismiss();
                    nptcDialog = null;
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    nptcDialog.dismiss();
                    nptcDialog = null;

                    checkListVerification(retailerDTO);

                }
            });

            nptcDialog.show();


        }

    }

    // Confirming the first dialog alone reopens the shop ("0"); confirming the second marks it closed ("1").
    @Override
    public void onYesClick() {
        // Connectivity is sampled once here; the task then calls the server or stores the request
        // offline based on this value.
        boolean isNetworkConnected = Utilities.isNetworkConnected(mFragment.getContext());
        String userName = PreferenceUtils.getStringPreference(mFragment.getContext(), mFragment.getContext().getResources().getString(R.string.user_id));
        if (permanentShopDialog.isShowing()) {
            // A confirm dialog that was dismissed after an earlier request counts as absent
            // here, since the success and failure paths dismiss it without clearing the field. Yes on
            // the first dialog alone sends "0"; Yes once the confirm dialog is up sends "1".
            if ((permanentShopConfirmDialog == null || !permanentShopConfirmDialog.isShowing())) {
                new PermanentShopCloseByRoAsynTask(userName, retailerCode, "0", isNetworkConnected, "net.melrarex.lava.fragments.CheckListFragment").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
        }
        // Reached when the confirm dialog is showing, or when the first dialog is no longer
        // showing.
        new PermanentShopCloseByRoAsynTask(userName, retailerCode, "1", isNetworkConnected, "net.melrarex.lava.fragments.CheckListFragment").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNoClick() {
        // No on the first prompt alone opens the confirm dialog and leaves the first one open;
        // that both-showing state is what onYesClick checks before sending "1".
        if (permanentShopDialog.isShowing()) {
            if ((permanentShopConfirmDialog == null || !permanentShopConfirmDialog.isShowing())) {
                permanentShopConfirmDialog = new CustomDialog(mFragment.getContext(), (DialogActions) this, "Do you want to mark this shop permanently closed ?", "CONFIRM", false);
                permanentShopConfirmDialog.show();
                return;
            }
        }

        // No on the confirm dialog closes both and clears the confirm field, so a later No starts
        // the two-step prompt again.
        if (permanentShopConfirmDialog != null)
            permanentShopConfirmDialog.dismiss();

        permanentShopDialog.dismiss();
        permanentShopConfirmDialog = null;

    }

    /**
     * Runs one close or reopen request: the progress dialog wraps the request, then the beat plan
     * is updated and the UI reacts. isPermanentShopClose is "0" to reopen and "1" to mark closed.
     */
    class PermanentShopCloseByRoAsynTask extends NetworkSource<PermanentShopCloseResponse> {

        String userName, retailerCode, isPermanentShopClose, fragName;
        boolean isNetworkConnected;
        PermanentShopCloseRequest request = null;

        PermanentShopCloseByRoAsynTask(String userName, String retailerCode, String isPermanentShopClose, boolean isNetworkConnected, String fragName) {
            this.userName = userName;
            this.retailerCode = retailerCode;
            this.isPermanentShopClose = isPermanentShopClose;
            this.isNetworkConnected = isNetworkConnected;
            this.fragName = fragName;
            // The request is built once in the constructor from the same values kept in the
            // fields.
            request = new PermanentShopCloseRequest();
            request.setUsername(userName);
            request.setIs_permanent_shop_closed(isPermanentShopClose);
            request.setRetailer_code(retailerCode);
        }

        @Override
        public void onBeforeRequest(String requestString) {
            progressDialog.show();
        }

        @Override
        public void onAfterRequestCompletes() {
            progressDialog.dismiss();
        }

        @Override
        public PermanentShopCloseResponse doWebRequest(UserAgent userAgent) throws IOException {

            PermanentShopCloseResponse closeResponse = null;
            // Offline, the request is saved in the Paper book under userName + retailerCode, so a
            // second offline request for the same pair overwrites the first. The made-up response
            // carries error "true" and the offline message.
            if (isNetworkConnected) {
                closeResponse = userAgent.setPermanentShopCloseForARO(request, userName, retailerCode);
            } else {

                Paper.book(PaperDbKeys.DB_ARO_PERMANENTSHOP_ClOSE).write(userName + retailerCode, request);

                closeResponse = new PermanentShopCloseResponse();
                closeResponse.setError("true");
                closeResponse.setMsg(mFragment.getResources().getString(R.string.toast_offline_permanently_shop_closed));

            }

            // The local beat plan is updated on the online and offline paths alike whenever a
            // response exists: "0" records Pending, any other value records Permanently Shop
            // Closed.
            if (closeResponse != null) {
                BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(mFragment.getContext());
                if (isPermanentShopClose.equalsIgnoreCase("0")) {
                    beatPlanDataLoader.updateForPermanentShopClose(retailerCode, userName, "0", "Pending");
                } else {
                    beatPlanDataLoader.updateForPermanentShopClose(retailerCode, userName, "1", "Permanently Shop Closed");
                }
            }

            return closeResponse;
        }

        @Override
        public void onResponseSuccess(PermanentShopCloseResponse response) {
            // Both dialogs close whatever the result, before it is handled.
            if (permanentShopConfirmDialog != null)
                permanentShopConfirmDialog.dismiss();

            if (permanentShopDialog != null)
                permanentShopDialog.dismiss();
            if (response != null) {

                // Any non-null response resets the preference flag to "0". The next openChecklist
                // then skips the beat plan fallback and goes past the close prompt.
                PreferenceUtils.setStringPreference(mFragment.getActivity(), mFragment.getResources().getString(R.string.permanent_shop_close_flag), "0");
                // Only error "false" counts as success. The offline response has error "true", so
                // it reaches the else branch and shows its offline message.
                if (response.getError().equalsIgnoreCase("false")) {

                    Utilities.showLongToast(mFragment.getContext(), response.getMsg());
                    try {
                        if (isPermanentShopClose.equalsIgnoreCase("0")) {
                            Class myfrag = Class.forName(fragName);
                            myfrag.newInstance();
                            // For a reopen, the top back stack entry is popped and the checklist
                            // flow continues with the stored retailerDTO.
                            mFragment.getActivity().getSupportFragmentManager().popBackStack();

                            checkListVerification(retailerDTO);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Falls back to the generic network error text when the response has no
                    // message.
                    if (Utilities.isNotNullOrEmpty(response.getMsg()))
                        Utilities.showLongToast(mFragment.getContext(), response.getMsg());
                    else
                        Utilities.showLongToast(mFragment.getContext(), mFragment.getResources().getString(R.string.toast_network_error));
                }
            } else {
                Utilities.showLongToast(mFragment.getContext(), mFragment.getResources().getString(R.string.toast_network_error));
            }

        }

        @Override
        public void onResponseFailed(Exception exception) {
            // A failure shows the exception message and closes both dialogs; the preference flag
            // is left as it was.
            Utilities.showLongToast(mFragment.getContext(), exception.getMessage());
            if (permanentShopConfirmDialog != null)
                permanentShopConfirmDialog.dismiss();

            if (permanentShopDialog != null)
                permanentShopDialog.dismiss();
        }
    }

    /**
     * Stores the retailer for rtr and dse roles. Then, only when coarse location permission is
     * granted, it sends the user to punch-in or to the checklist. Without that permission nothing
     * is opened.
     */
    public void checkListVerification(RetailerDTO retailerDTO) {
        String role = PreferenceUtils.getStringPreference(mFragment.getActivity(), mFragment.getResources().getString(R.string.user_role));
        if (role.equalsIgnoreCase(mFragment.getString(R.string.role_rtr)) || role.equalsIgnoreCase(mFragment.getString(R.string.role_dse))) {
            Paper.book().write(PaperDbKeys.KEY_SELECTED_RETAILER, retailerDTO);
        }
        FragmentTransaction transaction;
        if (Utilities.checkSinglePermission(mFragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

            // Today's date is formatted as yyyy-MM-dd in the default time zone and used as the day
            // key for both lookups.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(new Date());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            String currentTime = timeFormat.format(new Date());

            PunchInDataLoader dbLoader = new PunchInDataLoader(mFragment.getContext());
            // The punch-in query matches any row dated today, whatever the user.
            String whereCondition = "date = '" + currentDate + "'";
            ArrayList<PunchInDTO> punchInDTOList = dbLoader.read(whereCondition, null, null, null, null);


            String userName = PreferenceUtils.getStringPreference(mFragment.getActivity(), mFragment.getResources().getString(R.string.user_id));
            // This is the code saved on row tap, not the retailerCode field, so both must refer to
            // the same retailer for the visit log lookup to match.
            String retailerCode = PreferenceUtils.getStringPreference(mFragment.getActivity(), mFragment.getResources().getString(R.string.retailer_code));

            VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(mFragment.getContext());
            String whereCondition2 = " userId = ?  AND retailerCode = ? AND date = ?";
            String[] whereArgs = {userName, retailerCode, currentDate};
            ArrayList<VisitLogDTO> visitLogDataList = visitLogDataLoader.read(whereCondition2, whereArgs, null, null, null);
            // No punch-in today, or no visit log for this user, retailer and day, both add the
            // punch-in screen on top of the current one.
            if (punchInDTOList == null || punchInDTOList.isEmpty()) {

                transaction = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, new PunchInFragment()).addToBackStack("PunchInFragment");
                transaction.commit();
            } else {
                if (visitLogDataList == null || visitLogDataList.isEmpty()) {

                    transaction = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content_frame, new PunchInFragment()).addToBackStack("PunchInFragment");
                    transaction.commit();
                } else if (this.retailerCode != null && !StringUtils.isBlank(this.retailerCode)) {


                    // The checklist replaces the content and gets isStartedFrom set to 3; a blank
                    // retailerCode field opens nothing.
                    Fragment fragment = new CheckListFragment();
                    Bundle bundle = new Bundle();

                    bundle.putInt("isStartedFrom", 3);
                    fragment.setArguments(bundle);
                    transaction = mFragment.getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, fragment).addToBackStack("CheclListFragment");
                    transaction.commit();

                }

            }


        }
    }

    /**
     * Does nothing; the permanent-shop flow in this class acts only on onYesClick and onNoClick.
     */
    @Override
    public void onDone(Object data) {

    }


}
