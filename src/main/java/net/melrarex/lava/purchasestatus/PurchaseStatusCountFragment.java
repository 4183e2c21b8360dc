/*
 * Fragment that shows a list of detail rows through PurchaseStatusCountAdapter. It uses the layout
 * fragment_layout_purchase_status_value and the view value_recycler_view. newInstance hands the
 * list to setDataSet rather than storing it in the argument Bundle, so the list must be set before
 * onCreateView builds the adapter.
 */
package net.melrarex.lava.purchasestatus;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.SalesStatusDetailsDTO;

public class PurchaseStatusCountFragment extends Fragment {

    private View mView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mReqType;
    private String mParam2;
    public RecyclerView recyclerView;
    private ProgressDialog mDialog;
    public int position = -1;

    private ArrayList<SalesStatusDetailsDTO> dataSet;
    private String retailerCode;


    /**
     * The param1 argument is not stored; the Bundle gets an empty string under ARG_PARAM1, and the
     * list goes straight into a field.
     */
    public static PurchaseStatusCountFragment newInstance(String param1, ArrayList<SalesStatusDetailsDTO> dataSet) {
        PurchaseStatusCountFragment fragment = new PurchaseStatusCountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        fragment.setArguments(args);
        fragment.setDataSet(dataSet);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // newInstance puts only ARG_PARAM1, so this lookup gives null unless arguments were
            // set some other way.
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_layout_purchase_status_value, container, false);
        recyclerView = mView.findViewById(R.id.value_recycler_view);
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait..");
        mDialog.setCancelable(false);

        // Vertical linear list; the adapter receives whatever list setDataSet stored before the
        // view was created.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PurchaseStatusCountAdapter adapter = new PurchaseStatusCountAdapter(dataSet, getContext());
        recyclerView.setAdapter(adapter);

        return mView;
    }


    /**
     * Only replaces the field; if called after onCreateView, the existing adapter keeps the old
     * list reference.
     */
    public void setDataSet(ArrayList<SalesStatusDetailsDTO> dataSet) {
        this.dataSet = dataSet;
    }


}
