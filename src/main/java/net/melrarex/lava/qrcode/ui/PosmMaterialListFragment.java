/*
 * Shows the POSM stock materials with their total allocated and total in-hand figures. When the
 * view is created, the fragment sets the title, creates a progress dialog, starts a
 * PosmMaterialListPresenter with itself as the view, and binds its views. The presenter's results
 * come back through the ViewContract methods. showData keeps the material list, writes the two
 * totals and attaches a PosmStockAdapter, and setAdapter switches the layout from the no-records
 * state to the list.
 */
package net.melrarex.lava.qrcode.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.qrcode.adapter.PosmStockAdapter;
import net.melrarex.lava.qrcode.model.PosmMaterial;
import net.melrarex.lava.qrcode.model.PosmMaterialWrapper;
import net.melrarex.lava.qrcode.presenter.PosmMaterialListPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class PosmMaterialListFragment extends Fragment implements ViewContract<PosmMaterialWrapper> {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private LinearLayout linearlayoutNoRecods;
    private LinearLayout linearlayoutListView;
    private LinearLayout linearlayoutTitle;
    private ListView listviewCurrentStock;
    private TextView textviewTotalStockInHand;
    private TextView textviewTotalAllocatedStock;

    private ArrayList<PosmMaterial> materialArrayList;
    private ProgressDialog mDaiLog;

    public PosmMaterialListFragment() {
    }

    /**
     * Puts both values in the arguments Bundle, so they go with the fragment; onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static PosmMaterialListFragment newInstance(String dseCode, String from) {
        PosmMaterialListFragment fragment = new PosmMaterialListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, dseCode);
        args.putString(ARG_PARAM2, from);
        fragment.setArguments(args);
        return fragment;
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

        ((DashboardActivity) getActivity()).setFragmentTitle("POSM Stock");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().
                getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_posm_material_list, container, false);


        // The progress dialog exists before the presenter starts, so progress calls have a dialog
        // to use; showProgress and hideProgress skip it when null, and the user cannot cancel it.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);

        PosmMaterialListPresenter materialListPresenter = new PosmMaterialListPresenter(this);
        // Starts the load with both arguments null.
        materialListPresenter.startProcess(null, null);

        setViews(view);
        return view;
    }

    private void setViews(View view) {
        linearlayoutNoRecods = (LinearLayout) view.findViewById(R.id.layout_no_records);
        linearlayoutListView = (LinearLayout) view.findViewById(R.id.layout_dse_current_stock_listview);
        linearlayoutTitle = (LinearLayout) view.findViewById(R.id.layout_dse_current_stock_main_titlebar);

        listviewCurrentStock = (ListView) view.findViewById(R.id.listview);

        textviewTotalStockInHand = (TextView) view.findViewById(R.id.textview_dse_current_stock_main_total_stock_in_hand);
        textviewTotalAllocatedStock = (TextView) view.findViewById(R.id.textview_dse_current_stock_main_total_allocated_stock);


    }

    @Override
    public void onError(Exception message) {
        showMessage(message.getMessage());
    }

    @Override
    public void showData(PosmMaterialWrapper materialWrapper) {
        // A null wrapper is reported as a network error; a wrapper whose list is null or empty
        // changes nothing, so the totals and list keep their previous state.
        if (materialWrapper != null) {
            if (materialWrapper.getPosmMaterials() != null && materialWrapper.getPosmMaterials().size() > 0) {
                materialArrayList = materialWrapper.getPosmMaterials();
                // Both totals are shown exactly as the strings in the wrapper, with no formatting
                // or summing here.
                String totalAllocated = materialWrapper.getTotalAlocatedStock();
                String totalStockInHand = materialWrapper.getTotalStockInHand();

                textviewTotalAllocatedStock.setText(totalAllocated);
                textviewTotalStockInHand.setText(totalStockInHand);

                // Runs only after materialArrayList has been filled from a non-empty list.
                setAdapter();
            }
        } else {
            showMessage(getString(R.string.toast_network_error));
        }

    }

    @Override
    public void showProgress() {
        if (mDaiLog != null) {
            mDaiLog.show();
        }

    }

    @Override
    public void hideProgress() {
        if (mDaiLog != null) {
            mDaiLog.dismiss();
        }

    }

    @Override
    public void showMessage(String message) {

        Utilities.showLongToast(getContext(), message);
    }

    /**
     * Hides the no-records layout and shows the list and its container, then attaches a new
     * PosmStockAdapter over materialArrayList, replacing any earlier one.
     */
    private void setAdapter() {
        linearlayoutNoRecods.setVisibility(View.GONE);
        listviewCurrentStock.setVisibility(View.VISIBLE);
        linearlayoutListView.setVisibility(View.VISIBLE);


        PosmStockAdapter adapter = new PosmStockAdapter(getContext(), materialArrayList);
        listviewCurrentStock.setAdapter(adapter);
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
