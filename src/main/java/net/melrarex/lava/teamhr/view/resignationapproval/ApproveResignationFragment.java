/*
 * Shows the resignations waiting for a team HR user's action as a list, and opens the detail
 * screen for a tapped row. Once the activity is created, it reads the stored user id. If the
 * device is online, it asks ApproveResignationPresenter for the list, passing itself as the view
 * that receives showData, onError and the progress calls. A good reply is reordered so pending
 * items come first and is handed to ApproveResignationAdapter, whose row taps come back through
 * onItemClick. An empty, failed or offline result swaps the list for a no-data label.
 */
package net.melrarex.lava.teamhr.view.resignationapproval;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import net.melrarex.lava.teamhr.adapter.ApproveResignationAdapter;
import net.melrarex.lava.teamhr.model.CcResignationData;
import net.melrarex.lava.teamhr.model.ResignationListResponse;
import net.melrarex.lava.teamhr.presenter.ApproveResignationPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class ApproveResignationFragment extends Fragment implements OnItemClickListener<CcResignationData>, ViewContract<ResignationListResponse> {
    private RecyclerView recyclerView;
    private String title = "";
    ApproveResignationPresenter presenter;
    private ProgressDialog progressDialog;
    private TextView text_no_data_found;
    /**
     * Holds the list from the latest successful reply. showData reorders this same list object in
     * place, and the adapter is built on it.
     */
    private ArrayList<CcResignationData> ccList;




    public static ApproveResignationFragment newInstance() {
        ApproveResignationFragment fragment = new ApproveResignationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aprrove_resignation, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        text_no_data_found = (TextView) view.findViewById(R.id.txt_no_data_found);

        return view;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is built ahead of startProcess because showProgress and hideProgress use it
        // with no null check.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait..");
        progressDialog.setCanceledOnTouchOutside(false);
        // The user id is read from shared preferences under the key held in the user_id string
        // resource.
        String userId=PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.user_id));

        // When offline, no presenter is created and no request is made; the no-data label simply
        // replaces the list.
        if(Utilities.isNetworkConnected(getContext())) {
            presenter = new ApproveResignationPresenter(this);
            presenter.startProcess(userId, null);
        } else {
        text_no_data_found.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
    @Override
    public void onItemClick(CcResignationData data) {
        // The tapped record goes straight to the detail fragment; replace plus addToBackStack lets
        // Back return to this list.
        Fragment fragment = CcResignationDetailFragment.newInstance(data);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    @Override
    public void onStop() {
        // Restores the parent Team HR title when this screen stops, the counterpart of the title
        // set in onResume.
        super.onStop();
        ((DashboardActivity)getActivity()).setFragmentTitle("Team HR");
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
    }

    private void setAdapter() {
        ApproveResignationAdapter adapter = new ApproveResignationAdapter(getContext(), ccList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity)getActivity()).setFragmentTitle("Approve Resignation");
        ((DashboardActivity)getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void onError(Exception exception) {
        showMessage(exception.getMessage());
    }

    @Override
    public void showData(ResignationListResponse data) {

        if(data!=null) {
            // Success needs the error field to read "false" in any case and a non-empty data list.
            // Every other reply, including an empty list, shows the reply's message if there is
            // one, then the no-data label.
            if (data.getError().equalsIgnoreCase("false") && data.getData() != null && data.getData().size()
                    > 0) {
                text_no_data_found.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                ccList = data.getData();
                // Two passes: a plain sort by status text, then sortListAccToStatus pulls pending
                // items to the top. For statuses Rejected, Approved, Pending the sort gives
                // Approved, Pending, Rejected, and the second pass gives Pending, Approved,
                // Rejected.
                Collections.sort(ccList,compare);
                sortListAccToStatus();
                setAdapter();
            } else {
                if(Utilities.isNotNullOrEmpty(data.getMsg())) {
                    showMessage(data.getMsg());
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
    public HashMap<String, String> validationText() {
        return null;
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

    // Comparator to sort by final status
    Comparator<CcResignationData> compare = new Comparator<CcResignationData>() {
        @Override
        public int compare(CcResignationData item1, CcResignationData item2) {
            // String.compareTo is case-sensitive, so statuses starting with a lowercase letter
            // sort after capitalised ones. The pending match in sortListAccToStatus ignores case.
            return (item1.getFinal_status()).compareTo(item2.getFinal_status());
        }
    };

    // Moves pending resignations to the top of the list
    void sortListAccToStatus(){
        // Stable partition: items keep their sorted order within the pending group and within the
        // rest. The result is written back into ccList itself, so setAdapter must run after this.
        ArrayList<CcResignationData> listPendingData=new ArrayList<>();
        ArrayList<CcResignationData> listOtherData=new ArrayList<>();
        for (int i=0;i<ccList.size();i++){
            if(ccList.get(i).getFinal_status().equalsIgnoreCase("Pending")){
                listPendingData.add(ccList.get(i));
            }else {
                listOtherData.add(ccList.get(i));
            }
        }
        ccList.clear();
        ccList.addAll(listPendingData);
        ccList.addAll(listOtherData);
    }
}
