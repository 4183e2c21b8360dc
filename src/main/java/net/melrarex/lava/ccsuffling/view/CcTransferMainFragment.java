/*
 * Shows the logged-in user's CC shuffle requests in a list, with today's date and weekday in a
 * header. When the view is built, a presenter is started for the stored user id with this fragment
 * as its view. The presenter reports back through the view callbacks at the bottom of the file:
 * progress show and hide, data, errors and messages. Without a network connection no request is
 * made and the empty-state layout is shown instead. The floating button opens the request form in
 * the same content frame.
 */
package net.melrarex.lava.ccsuffling.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.ccsuffling.adapter.CcshaffleListAdapter;
import net.melrarex.lava.ccsuffling.model.CcShuffleListResponse;
import net.melrarex.lava.ccsuffling.presenter.CcShuffleMainListPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class CcTransferMainFragment extends Fragment implements ViewContract<CcShuffleListResponse> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    LinearLayoutManager mLayoutManager;
    private String mParam1;
    private String mParam2;
    TextView txtDay, txtDate;
    private RecyclerView mRecyclerView;
    private LinearLayout layoutNoRecords;
    private ProgressDialog mDaiLog;
    private ArrayList<Object> ccSuffleList;
    private FloatingActionButton btn_cc_shuffle;

    public CcTransferMainFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments bundle rather than fields, so the system can restore them
     * when it recreates the fragment; onCreate reads them back.
     */
    public static CcTransferMainFragment newInstance(String param1, String param2) {
        CcTransferMainFragment fragment = new CcTransferMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is made through the empty constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The host activity is cast to DashboardActivity to set the title, action bar colour and
     * drawer icon. Hosting this fragment in any other activity throws ClassCastException here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("CC Shuffle Requests");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cc_transfer_main, container, false);
        // The dialog is created before setViews so that it exists when the presenter calls
        // showProgress. It cannot be cancelled, which keeps the user on the screen until
        // hideProgress dismisses it.
        mDaiLog = new ProgressDialog(getContext());
        mDaiLog.setMessage("Please wait...");
        mDaiLog.setCancelable(false);
        setViews(view);
        return view;
    }

    private void setViews(View view) {
        txtDay = (TextView) view.findViewById(R.id.text_day);
        txtDate = (TextView) view.findViewById(R.id.text_date);
        layoutNoRecords = view.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_shuffle_list);
        btn_cc_shuffle = view.findViewById(R.id.btn_cc_shuffle);
        txtDate.setText(DateTimeParser.currentUiDate("dd-MM-yyyy"));
        // The weekday comes from the device locale, so an English device shows a full name such as
        // "Monday".
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The preference key is itself a string resource, and the value read under it is the id
        // sent to the presenter.
        String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
        // The list is loaded only once, at view creation, and there is no retry when offline.
        // Connectivity is checked again for the flag passed to startProcess.
        if (Utilities.isNetworkConnected(getContext())) {
            CcShuffleMainListPresenter ccShuffleMainListPresenter = new CcShuffleMainListPresenter(this);
            ccShuffleMainListPresenter.startProcess(userId, Utilities.isNetworkConnected(getContext()));
        } else {
            mRecyclerView.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), "Please connect to working internet", Toast.LENGTH_SHORT).show();
        }
        // Connectivity is checked on each tap. The transaction replaces the whole content frame
        // and is added to the back stack under the new fragment's class name, so Back returns to
        // this list.
        btn_cc_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(getContext())) {
                    CCTransferRequestFragment fragmentObj = CCTransferRequestFragment.newInstance("", "");
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, fragmentObj).addToBackStack(fragmentObj.getClass().getName());
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(getContext(), "Please connect to working internet", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public void onError(Exception message) {
        // The exception's message text is shown as a long toast.
        showMessage(message.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

 @Override
    public void showData(CcShuffleListResponse data) {
        // The list is shown only for a non-null response with at least one request; a null
        // response, a null list or an empty list all fall back to the empty-state layout. A new
        // adapter is built on every call.
        if(data != null && data.getCc_shuffle_requests() != null && data.getCc_shuffle_requests().size() > 0 ){
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            CcshaffleListAdapter ccshaffleListAdapter = new CcshaffleListAdapter(data.getCc_shuffle_requests(),null,getContext());
            mRecyclerView.setAdapter(ccshaffleListAdapter);
        }else{
            mRecyclerView.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        // The null checks cover calls made before onCreateView has created the dialog.
        if (mDaiLog != null)
            mDaiLog.show();
    }

    @Override
    public void hideProgress() {
        if (mDaiLog != null)
            mDaiLog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }
}
