/*
 * Shows a retailer's asset placements along with the day, the date and a feedback box.
 * onCreateView finds the views, builds a non-cancelable progress dialog and starts an
 * AssetPlacementPresenter. The presenter later calls showProgress, hideProgress and showData back
 * on this fragment. Submitting feedback checks the box with isValid and then hands the text to
 * MarketVisitUtil.sendFeedBack under the assetplacement key. The activity title reads Asset
 * Placement from onResume until onStop sets it back to Market Visit.
 */
package net.melrarex.lava.marketvisit.assetcapture.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.assetcapture.model.AssetPlacementWrapperStubs;
import net.melrarex.lava.marketvisit.assetcapture.presenter.AssetPlacementPresenter;
import net.melrarex.lava.marketvisit.model.AssetPlacement;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitUtil;
import net.melrarex.lava.network.ViewContract;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AssetMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AssetMainFragment extends Fragment implements ViewContract<AssetPlacementWrapperStubs>, OnItemClickListener<AssetPlacement>{
    /**
     * Argument keys shared by newInstance and onCreate; the first one carries the retailer code.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private  String mRetailerCode;
    private  String mParam2;

    private View mView;
    private RecyclerView mRecyclerView;
    private ProgressDialog mDaiLog;
    private TextView tvDay, tvDate;
    private Button btSubmitFeedback;
    private EditText etFeedback;
    private TextView tvEmptyData;
    /**
     * Set only when isValid fails, and the click handler reads it only right after that failure,
     * so a stale value is never shown.
     */
    private String mValidationMessage;

    public AssetMainFragment() {
        // Required empty public constructor
    }


    /**
     * Both values go into the arguments Bundle so onCreate can read them back, including after the
     * system recreates the fragment through the empty constructor.
     */
    public static AssetMainFragment newInstance(String retailercode, String param2) {
        AssetMainFragment fragment = new AssetMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, retailercode);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the retailer code stays null and is passed on as null to the presenter
        // and to sendFeedBack.
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       mView = inflater.inflate(R.layout.fragment_market_asset_capture, container, false);
       mRecyclerView = (RecyclerView)mView.findViewById(R.id.asset_recyclerview);
       mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

       // Made non-cancelable so the user cannot dismiss it while a load runs; only hideProgress
       // closes it.
       mDaiLog = new ProgressDialog(getContext());
       mDaiLog.setMessage("Please wait....");
       mDaiLog.setCancelable(false);

       tvDay = mView.findViewById(R.id.tv_day);
       tvDate = mView.findViewById(R.id.tv_date);
       etFeedback  = mView.findViewById(R.id.et_feedback_text);
       btSubmitFeedback = mView.findViewById(R.id.bt_submit_feedback);
       tvEmptyData = mView.findViewById(R.id.empty_data);

       btSubmitFeedback.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick(View view)
           {
               if(isValid())
               {
                   MarketVisitUtil.sendFeedBack(mDaiLog, getView(), "assetplacement",mRetailerCode, getContext(), etFeedback.getText().toString());
               }else
               {
                   Utilities.showShortToastLong(getContext(), mValidationMessage);
               }
           }
       });

       // Started last, after the dialog and views exist, because the task's progress and result
       // callbacks use them. A new presenter and a new load start each time the view is created.
       new AssetPlacementPresenter(this).startProcess(mRetailerCode, "");
        return  mView;
    }

    public boolean isValid()
    {
        // Trimming makes whitespace-only text count as empty, so a box holding three spaces fails
        // with the message below.
        if(etFeedback.getText().toString().trim().isEmpty())
        {
            mValidationMessage = "Please write feedback to continue in the given box";
            return false;
        }

        return true;
    }

    @Override
    public void onResume()
    {
        // The host must be a MarketVisitMainActivity, or the cast on the next line throws
        // ClassCastException.
        super.onResume();
        ((MarketVisitMainActivity)getActivity()).setTitle("Asset Placement");
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }


    @Override
    public void onError(Exception excp)
    {

    }

    @Override
    public void showData(AssetPlacementWrapperStubs contract)
    {
        if(contract != null)
        {
            List<AssetPlacement> mAssetList = contract.getDataSet();
            // A null or empty list hides the list and shows the empty-data text. The day, date and
            // feedback are filled in either way.
            if(mAssetList != null && mAssetList.size() > 0)
            {
                AssetPlacementAdapter mAssetPlacementAdapter = new AssetPlacementAdapter((ArrayList<AssetPlacement>) mAssetList, this);
                mRecyclerView.setAdapter(mAssetPlacementAdapter);
                tvEmptyData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else
            {
                mRecyclerView.setVisibility(View.GONE);
                tvEmptyData.setVisibility(View.VISIBLE);
            }
            tvDate.setText(contract.getDate());
            tvDay.setText(contract.getDay());
            // Null feedback text clears the box, because a TextView shows null as empty.
            etFeedback.setText(contract.getAvailableFeedbackText());
        }
    }

    @Override
    public void showMessage(String message)
    {

    }

    @Override
    public void showProgress()
    {
        mDaiLog.show();
    }

    @Override
    public void hideProgress()
    {
        mDaiLog.dismiss();
    }

    /**
     * Returns null; this screen checks its input in isValid instead.
     */
    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void onItemClick(AssetPlacement item)
    {

    }
    @Override
    public void onStop()
    {
        // Restores the market visit title that onResume replaced.
        super.onStop();
        ((MarketVisitMainActivity)getActivity()).setTitle("Market Visit");

    }
}
