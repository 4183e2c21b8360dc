package net.melrarex.lava.targetvsachievement.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.targetvsachievement.model.KpiWrapper;
import net.melrarex.lava.targetvsachievement.model.TargetVsAchievementResponse;
import net.melrarex.lava.targetvsachievement.model.Users;
import net.melrarex.lava.targetvsachievement.presenter.kpiAroListPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class DAROfCCandLCFragment extends Fragment implements ViewContract<KpiWrapper> {
    /**
     * reportFor holds the label passed on to KpiCCListFragment. Each click overwrites it before
     * the request starts, so showData uses the label of the last tap.
     */
    private String aroCode, reportFor = "CC";
    private String title = "";
    private ArrayList<Users> userList;
    private ProgressDialog mDailog;

    /**
     * The values go straight into fields through setInfo; the Bundle attached here is empty.
     */
    public static DAROfCCandLCFragment newInstance(String aroCode,
                                                   String fragmentTitle,
                                                   String reportFor) {
        DAROfCCandLCFragment _this = new DAROfCCandLCFragment();
        Bundle args = new Bundle();
        _this.setInfo(aroCode, fragmentTitle, reportFor);
        _this.setArguments(args);
        return _this;
    }

    private void setInfo(String aroCode, String fragmentTitle, String reportFor) {
        this.title = fragmentTitle;
        this.aroCode = aroCode;
        this.reportFor = reportFor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.drr_dar_cc_lc, container, false);
        LinearLayout cc_drr = view.findViewById(R.id.cc_drr);
        LinearLayout lc_drr = view.findViewById(R.id.lc_drr);
        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait ....");
        mDailog.setCancelable(false);
        kpiAroListPresenter mPresenter = new kpiAroListPresenter(this);
        // Read once each time the view is created, and captured by both click listeners.
        String userName = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id));

        cc_drr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field gets the label "CC" while the request map carries the report code
                // "lre", so the label and the requested code are kept separate.
                reportFor = "CC";
                HashMap<String, String> data = new HashMap<>();
                data.put("userName", userName);
                data.put("aroCode", aroCode);
                data.put("reportFor", "lre");

                // The connectivity check runs on every tap, so the same button reads from the
                // server when online and from today's cache otherwise.
                if (Utilities.isNetworkConnected(getContext()))
                    mPresenter.startProcess(data, true);
                else
                    mPresenter.startProcess(data, false);
            }
        });


        lc_drr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportFor = "LC";
                HashMap<String, String> data = new HashMap<>();
                data.put("userName", userName);
                data.put("aroCode", aroCode);
                data.put("reportFor", "lc");

                if (Utilities.isNetworkConnected(getContext()))
                    mPresenter.startProcess(data, true);
                else
                    mPresenter.startProcess(data, false);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // The host activity must be a DashboardActivity, or these casts throw.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle(title);
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void showData(KpiWrapper data) {
        if (data != null && data.getTargetVsAchievementResponse() != null) {
            TargetVsAchievementResponse response = data.getTargetVsAchievementResponse();
            // Only the error flag "false", in any letter case, counts as success. Any other value
            // shows the response's message if it has one.
            if (response.getError().equalsIgnoreCase("false")) {
                KpiCCListFragment mFragment = KpiCCListFragment.newInstance(response.getData().getTertiary(), "Team Performance", reportFor);

                // The new fragment is added over this one in content_frame and put on the back
                // stack, so Back returns to this screen.
                FragmentTransaction tx = getFragmentManager().beginTransaction();
                tx.add(R.id.content_frame, mFragment);
                tx.addToBackStack(mFragment.getClass().getName());
                tx.commit();
            } else {
                if (Utilities.isNotNullOrEmpty(response.getMsg()))
                    showMessage(response.getMsg());
            }
        }
    }

    @Override
    public void showProgress() {
        mDailog.show();
    }

    @Override
    public void hideProgress() {
        mDailog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        // The server's success text is suppressed, so a successful fetch shows no snackbar. Every
        // other message, null included, is passed to showSnakeBar.
        if (!"Data Fetch Successfully.".equalsIgnoreCase(message))
            Utilities.showSnakeBar(getContext(), message);
    }

    @Override
    public void onError(Exception error) {

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
