/*
 * Loads the pending base-location requests for the stored user and role through the presenter and
 * lists them with a select-all checkbox. The chosen rows are then sent as approved or rejected
 * once the user confirms. onCreateView starts the fetch, and showData fills the list and builds
 * the adapter. Approve or Reject sets a flag, and validateAndHitApi joins the selected usernames
 * and opens a confirmation dialog. onYesClick sends them, and the success reply replaces this
 * screen with a fresh instance that fetches again. The static selectedItems list is rebuilt by the
 * checkbox logic and cleared at view creation and after a successful send.
 */
package net.melrarex.lava.locationtracker.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.presenter.TrackeLocationPresenter;
import net.melrarex.lava.locationtracker.stubs.PendingBaseLocResponse;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

/**
 * The presenter is built with this fragment as its view, and CustomDialog gets it as the handler
 * for its yes and no actions.
 */
public class ApproveBaseLocationFrag extends Fragment implements OnItemClickListener, ViewContract<PendingBaseLocResponse>, View.OnClickListener, DialogActions<Object> {


    RecyclerView recyclerView;
    /**
     * Both keys are passed to the presenter as the request type and matched against
     * getRequest_type() in showData to pick the branch.
     */
    public static final String GET_PENDING_REQUESTS = "get_pending_requests";
    public static final String APPROVE_REJECT_BASE_LOCATION = "approve_reject_base_location";
    TrackeLocationPresenter presenter;
    ProgressDialog progressDialog;
    /**
     * Set by the button just before validation, then read twice: once for the dialog text and once
     * for the status sent in onYesClick.
     */
    private boolean isToApprove;
    CheckBox check_select_all;
    PaperButton approveButton, rejectButton;
    LinearLayout no_data_found_layout, parent_layout;

    /**
     * Stays null until a successful fetch. The checkbox listener only reaches it once an adapter
     * exists, and an adapter is only built for a non-empty list.
     */
    ArrayList<PendingBaseLocResponse.PendingBaseLocations> list;

    ApproveBaseLocationAdapter adapter;
    protected AlertDialog.Builder dialog;
    protected AlertDialog alert;
    /**
     * Non-null while a confirmation is open, so extra taps do not open a second dialog. Both
     * dialog handlers set it back to null.
     */
    CustomDialog approveDialog = null;
    /**
     * Holds the comma-joined usernames from the last validation, sent as user_ids when the user
     * confirms.
     */
    String selected = "";

    // variable to track selected values across method calls of the fragment.
    public static ArrayList<PendingBaseLocResponse.PendingBaseLocations> selectedItems
            = new ArrayList<>();

    @Override
    public void onItemClick(Object item) {

    }

    public ApproveBaseLocationFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The list is static and outlives earlier instances of this screen, so it is emptied to
        // start each new view with nothing chosen.
        selectedItems.clear();
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.pending_base_loc));
        View view = inflater.inflate(R.layout.approve_base_location_frag,
                container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        no_data_found_layout = (LinearLayout) view.findViewById(R.id.layout_no_records);
        check_select_all = (CheckBox) view.findViewById(R.id.check_select_all);
        approveButton = (PaperButton) view.findViewById(R.id.approve);
        rejectButton = (PaperButton) view.findViewById(R.id.reject);
        parent_layout = (LinearLayout) view.findViewById(R.id.parent_layout);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // With no network nothing is fetched, and the presenter and progress dialog are left null,
        // which is why the progress methods check for null.
        if (Utilities.isNetworkConnected(getContext())) {

            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            progressDialog.setCancelable(false);

            presenter = new TrackeLocationPresenter(this);

            HashMap<String, String> params = new HashMap<>();
            String userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
            String role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));

            // The fetch is keyed by the stored user id and role name under the request keys
            // username and role_name.
            params.put("username", userId);
            params.put("role_name", role);

            presenter.startProcess(params, GET_PENDING_REQUESTS);
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
            no_data_found_layout.setVisibility(View.VISIBLE);
            parent_layout.setVisibility(View.GONE);
            check_select_all.setClickable(false);


        }

        // When the adapter's isFromAdapter flag is set, a checked box selects every row, while an
        // unchecked box only rebinds the list and keeps each row's own flag. When the flag is
        // clear, the box state is copied to every row. The flag is reset after each change, so the
        // next toggle counts as the user's own.
        check_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (adapter == null)
                    return;
                if (adapter.isFromAdapter) {
                    check_select_all.setChecked(isChecked);
                    if (isChecked)
                        setCheckedValuesInAdapter(isChecked);
                    adapter.setPendingRequests(list);
                    recyclerView.setAdapter(adapter);
                } else {
                    setCheckedValuesInAdapter(isChecked);
                }
                adapter.isFromAdapter = false;

            }
        });
        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        return view;
    }

    /**
     * The rows and selectedItems are rebuilt together. For example, checking with 3 rows flags all
     * 3 and leaves selectedItems holding 3 items, while unchecking clears every flag and leaves it
     * empty.
     */
    private void setCheckedValuesInAdapter(boolean isChecked) {
        selectedItems.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(isChecked);
        }
        adapter.setPendingRequests(list);
        recyclerView.setAdapter(adapter);
        if (isChecked) {
            selectedItems.addAll(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons take the same path and differ only in the flag they set.
        switch (v.getId()) {
            case R.id.approve:
                isToApprove = true;
                validateAndHitApi();
                break;
            case R.id.reject:
                isToApprove = false;
                validateAndHitApi();
                break;
        }
    }

    private void validateAndHitApi() {
        if (Utilities.isNetworkConnected(getContext())) {
            // selectedItems is static, so it is shared by every instance. It is cleared when the
            // view is created and after a successful approve or reject.
            if (selectedItems.size() <= 0) {
                showMessage(getResources().getString(R.string.select_atleast_one_item));
            } else {

                // Only items still flagged as selected are joined, into a value rebuilt on each
                // attempt. For example, users "a" and "b" give "a,b".
                selected = "";
                for (PendingBaseLocResponse.PendingBaseLocations l : selectedItems) {
                    if (l.isSelected()) {
                        if (selected.length() > 0)
                            selected += ",";
                        selected += l.getUsername();
                    }
                }
                // The message is fixed when the dialog is created, so it matches whichever button
                // opened it.
                if (approveDialog == null) {
                    String msg = isToApprove ? "Are you sure, you want to approve?"
                            : "Are you sure, you want to reject?";
                    approveDialog = new CustomDialog(getContext(),
                            this, msg, "CONFIRM", false);
                    approveDialog.setCancelable(false);
                    approveDialog.show();
                }
            }
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }
    }

    @Override
    public void showData(PendingBaseLocResponse response) {
        if (response != null) {
            // The server reports success as the text "false" in its error field, compared without
            // case.
            if (response.getError().equalsIgnoreCase("false")) {
                switch (response.getRequest_type()) {
                    case GET_PENDING_REQUESTS:
                        list = response.getData();
                        // With no rows the adapter stays null, so the checkbox listener returns at
                        // once and the box is also made unclickable.
                        if (list == null || list.size() <= 0) {
                            no_data_found_layout.setVisibility(View.VISIBLE);
                            check_select_all.setClickable(false);
                            parent_layout.setVisibility(View.GONE);
                        } else {
                            check_select_all.setClickable(true);
                            adapter = new ApproveBaseLocationAdapter(list, this, check_select_all);
                            recyclerView.setAdapter(adapter);
                        }
                        break;
                    case APPROVE_REJECT_BASE_LOCATION:
                        // After approving or rejecting, the selection is cleared and this screen
                        // is popped. A new instance is then added, whose onCreateView fetches the
                        // pending list again.
                        selectedItems.clear();
                        showMessage(response.getMsg());
                        getFragmentManager().popBackStack();
                        Fragment frg = new ApproveBaseLocationFrag();
                        FragmentTransaction tra = getFragmentManager().beginTransaction();
                        tra.add(R.id.content_frame, frg);
                        tra.addToBackStack(frg.getClass().getName());
                        tra.commit();
                        break;
                }
            } else {
                // An error reply for either request type hides the list and shows the no-records
                // layout.
                no_data_found_layout.setVisibility(View.VISIBLE);
                parent_layout.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public void onDone(Object object) {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onYesClick() {
        // The request carries approver_id from preferences, status "approved" or "rejected", and
        // user_ids. For example, approving users a and b sends status "approved" with user_ids
        // "a,b".
        if (approveDialog != null) {
            approveDialog.dismiss();
            HashMap<String, String> params = new HashMap<>();
            params.put("approver_id",
                    PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id)));
            if (isToApprove)
                params.put("status", "approved");
            else
                params.put("status", "rejected");
            params.put("user_ids", selected);

            presenter.startProcess(params, APPROVE_REJECT_BASE_LOCATION);
        }
        // The reference is cleared even when no dialog was open, so the next Approve or Reject can
        // open a new one.
        approveDialog = null;
    }

    @Override
    public void onNoClick() {
        // Cancelling leaves the row selections and selectedItems as they were, so the user can
        // press Approve or Reject again without re-selecting.
        if (approveDialog != null) {
            approveDialog.dismiss();
        }
        if (selected != null)
            selected = "";
        approveDialog = null;
    }
}
