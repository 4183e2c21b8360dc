/*
 * Shows the IMEI exception report for one retailer in a RecyclerView. onCreateView inflates the
 * layout, builds a progress dialog the user cannot cancel, binds the views, shows today's date and
 * requests the report straight away. The refresh icon requests it again, but only while the device
 * is online. Each request builds a new ImeiExceptionPresenter with the saved user id, the retailer
 * code and the current connectivity, and the presenter calls back showProgress, hideProgress,
 * showData or showMessage. The list and the "no record" text are shown in turn, never together.
 */
package net.melrarex.lava.imeiexception.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ImeiExceptionAdapter;
import net.melrarex.lava.imeiexception.models.ImeiExceptionRequest;
import net.melrarex.lava.imeiexception.models.WrapperImeiExceptionStubs;
import net.melrarex.lava.imeiexception.presenter.ImeiExceptionPresenter;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ImeiExceptionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class ImeiExceptionFragment extends Fragment implements ViewContract<WrapperImeiExceptionStubs> {

    /**
     * Argument keys; the value under ARG_PARAM1 is read back in onCreate as the retailer code.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mRetailerCode;
    private String mParam2;

    private RecyclerView rvExceptionReport;
    private View mView;
    /**
     * Created in onCreateView before the first request, because the task's progress callback shows
     * this dialog.
     */
    private ProgressDialog mDialog;
    private LinearLayout llMain;
    private TextView tvNoRecord;
    private TextView tvDate;
    private ImageView ivRefresh;

    public ImeiExceptionFragment() {
        // Required empty public constructor
    }

    /**
     * param1 must be the retailer code, since every request for this screen uses it.
     */
    public static ImeiExceptionFragment newInstance(String param1, String param2) {
        ImeiExceptionFragment fragment = new ImeiExceptionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRetailerCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_imei_exception, container, false);
        mDialog = new ProgressDialog(getContext());
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);

        // Views must be bound before hitApi, because the callbacks write to tvNoRecord, llMain and
        // the RecyclerView.
        intiView();
        String currentDate = DateTimeParser.currentUiDateNoTime(getContext());
        tvDate.setText(currentDate);

        // The first load runs even when offline; the task then reads the saved reply for this
        // retailer.
        hitApi();

        return mView;
    }

    private void intiView() {
        rvExceptionReport = (RecyclerView) mView.findViewById(R.id.rv_exception);
        llMain = (LinearLayout) mView.findViewById(R.id.ll_main);
        tvNoRecord = (TextView) mView.findViewById(R.id.tv_no_data_found);
        tvDate = (TextView) mView.findViewById(R.id.tv_date);
        ivRefresh = (ImageView) mView.findViewById(R.id.iv_refresh);
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh only goes ahead while online; offline, it shows a toast and does not
                // read the saved copy again.
                if (NetworkUtil.isConnected(getContext())) {
                    hitApi();
                } else {
                    Utilities.showShortToast(getContext(), "Please connect to network");
                }
            }
        });

        rvExceptionReport.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * A new presenter is made for each request, so a refresh does not reuse any earlier task or
     * state.
     */
    private void hitApi() {
        // The user id is read from preferences, using the user_id string resource as the key.
        String id = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
        ImeiExceptionRequest request = new ImeiExceptionRequest();
        request.setUserName(id);
        request.setRetailerCode(mRetailerCode);
        ImeiExceptionPresenter presenter = new ImeiExceptionPresenter(this);
        // Connectivity is sampled here and passed to the task, which uses it to choose between the
        // cache and the network.
        presenter.startProcess(request, NetworkUtil.isConnected(getContext()));
    }

    @Override
    public void onError(Exception ex) {
        Utilities.showShortToast(getContext(), ex.getMessage());
    }

    /**
     * There are three outcomes. An error reply shows the "no record" text and a toast with its
     * message. A successful reply with a null or empty set shows the "no record" text without a
     * toast. A set with items gets a new adapter and makes the list visible.
     */
    @Override
    public void showData(WrapperImeiExceptionStubs wrapperImeiExceptionStubs) {
        if (!wrapperImeiExceptionStubs.isError()) {
            if (wrapperImeiExceptionStubs.getImeiExceptionResponseDataSet() != null && !wrapperImeiExceptionStubs.getImeiExceptionResponseDataSet().isEmpty()) {
                // A new adapter replaces whatever list was shown before.
                ImeiExceptionAdapter imeiExceptionAdapter = new ImeiExceptionAdapter(wrapperImeiExceptionStubs.getImeiExceptionResponseDataSet());
                rvExceptionReport.setAdapter(imeiExceptionAdapter);
                tvNoRecord.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
            } else {
                tvNoRecord.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
            }
        } else {
            tvNoRecord.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);
            Utilities.showShortToast(getContext(), wrapperImeiExceptionStubs.getMsg());
        }
    }

    @Override
    public void showProgress() {
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    /**
     * The presenter sends task exceptions here, so the screen switches to the "no record" state,
     * just as it does for an error reply.
     */
    @Override
    public void showMessage(String message) {
        tvNoRecord.setVisibility(View.VISIBLE);
        llMain.setVisibility(View.GONE);
        Utilities.showShortToast(getContext(), message);

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
