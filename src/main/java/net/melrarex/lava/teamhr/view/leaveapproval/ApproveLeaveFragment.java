/*
 * Lists leave records awaiting the current user's decision and opens a detail screen for the one
 * tapped. onActivityCreated reads the user id from preferences and, when online, starts an
 * ApproveLeavePresenter with this fragment as its view; results return through the ViewContract
 * methods. showData sorts the records by final status, moves Pending ones to the top and builds a
 * new adapter. Offline or empty results show the no-data text instead of the list. onResume and
 * onStop set the dashboard title, so this screen's title holds while it is visible.
 */
package net.melrarex.lava.teamhr.view.leaveapproval;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.teamhr.adapter.ApproveLeaveAdapter;
import net.melrarex.lava.teamhr.model.CcLeaveData;
import net.melrarex.lava.teamhr.model.CcLeaveListResponse;
import net.melrarex.lava.teamhr.presenter.ApproveLeavePresenter;
import net.melrarex.lava.views.DashboardActivity;

public class ApproveLeaveFragment extends Fragment
        implements OnItemClickListener<CcLeaveData>, ViewContract<CcLeaveListResponse> {

    private String title = "";
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private ApproveLeavePresenter presenter;
    private TextView text_no_data_found;
    /**
     * Set only in showData and reordered in place there. setAdapter reads it, so it stays null
     * until a response with at least one record arrives.
     */
    private ArrayList<CcLeaveData> ccList;

    /**
     * Attaches an empty argument bundle. The fragment needs no arguments because the user id comes
     * from preferences.
     */
    public static ApproveLeaveFragment newInstance() {
        ApproveLeaveFragment fragment = new ApproveLeaveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aprrove_resignation, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        text_no_data_found = (TextView) view.findViewById(R.id.txt_no_data_found);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // showProgress and hideProgress use this dialog, so neither may be called before
        // onActivityCreated has run.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait..");
        progressDialog.setCanceledOnTouchOutside(false);

        //get User Id for sending request
        String userId = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id));
        // When offline no request is made and the presenter stays null. Only the empty-state text
        // is shown.
        if (Utilities.isNetworkConnected(getContext())) {

            presenter = new ApproveLeavePresenter(ApproveLeaveFragment.this);
            presenter.startProcess(userId, null);
        } else {
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(CcLeaveData data) {
        // Replacing content_frame and adding the change to the back stack lets Back return to this
        // list. On return, onResume resets the title to "Approve Leave".
        CcLeaveDetailedFragment fragemnt = CcLeaveDetailedFragment.newInstance(data);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragemnt);
        fragmentTransaction.addToBackStack(fragemnt.getClass().getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        // The host must be a DashboardActivity, or the casts below throw ClassCastException.
        super.onStop();
        ((DashboardActivity) getActivity()).setFragmentTitle("Team HR");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    private void setAdapter() {
        // A fresh adapter is built for every successful response, with this fragment as the click
        // listener that receives onItemClick.
        ApproveLeaveAdapter mAdapter = new ApproveLeaveAdapter(getContext(), ccList, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("Approve Leave");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns null because this screen collects no input.
        return null;
    }

    @Override
    public void onError(Exception exp) {
        showMessage(exp.getMessage());
    }

    @Override
    public void showData(CcLeaveListResponse response) {

        // The list is shown only for a non-null response whose error flag reads "false" in any
        // case and whose data holds at least one record. Every other outcome shows the no-data
        // text, and the server message is toasted only when one is present.
        if (response != null) {
            if (response.getError().equalsIgnoreCase("false")
                    && (response.getData() != null && response.getData().size() > 0)) {
                text_no_data_found.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                ccList = response.getData();
                // The two steps combine as follows. The comparator orders records alphabetically
                // by status with nulls last, and sortListAccToStatus then lifts the Pending
                // records to the front. For example, [Rejected, Pending, Approved, null] becomes
                // [Approved, Pending, Rejected, null] and then [Pending, Approved, Rejected,
                // null].
                Collections.sort(ccList, compare);
                sortListAccToStatus();
                setAdapter();

            } else {
                if (Utilities.isNotNullOrEmpty(response.getMsg())) {
                    showMessage(response.getMsg());
                }
                text_no_data_found.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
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

    /**
     * This is a stable partition. Records whose status equals "Pending" in any case keep their
     * sorted order at the front, and all others, including null statuses, follow in their sorted
     * order. ccList must be non-null.
     */
    void sortListAccToStatus() {
        ArrayList<CcLeaveData> pendingData = new ArrayList<>();
        ArrayList<CcLeaveData> otherData = new ArrayList<>();

        for (int i = 0; i < ccList.size(); i++) {
            if (ccList.get(i).getFinal_status() != null
                    && (ccList.get(i).getFinal_status().equalsIgnoreCase("Pending")))
                pendingData.add(ccList.get(i));
            else
                otherData.add(ccList.get(i));
        }
        // The list is rebuilt in place rather than replaced, so ccList keeps referring to the same
        // list object.
        ccList.clear();
        ccList.addAll(pendingData);
        ccList.addAll(otherData);
    }

    /**
     * compareTo is case-sensitive, so "pending" and "Pending" sort apart here, although the
     * partition afterwards treats both as pending. A null status always sorts after a non-null
     * one, and two nulls are equal.
     */
    Comparator<CcLeaveData> compare = new Comparator<CcLeaveData>() {
        @Override
        public int compare(CcLeaveData lhs, CcLeaveData rhs) {
            if (lhs.getFinal_status() != null && rhs.getFinal_status() != null) {
                return lhs.getFinal_status().compareTo(rhs.getFinal_status());
            }
            if (lhs.getFinal_status() == null) {
                return rhs.getFinal_status() == null ? 0 : 1;
            }
            return -1;
        }
    };

}
