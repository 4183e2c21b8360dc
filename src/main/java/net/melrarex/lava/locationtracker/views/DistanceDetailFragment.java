/*
 * Shows one employee's travel details for a single date: header fields come from the fragment
 * arguments, and the list of travelled segments is requested through a TrackeLocationPresenter.
 * The presenter reports back through the ViewContract methods this class implements (showProgress,
 * hideProgress, showData, showMessage, onError), so the fragment both starts the request and
 * receives its result. The request starts from onCreateView only when the device has a network
 * connection. The progress dialog lives from onCreateView until onDestroyView, and every callback
 * that touches it checks it for null first.
 */
package net.melrarex.lava.locationtracker.views;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.dto.DistanceDetailsResponse;
import net.melrarex.lava.locationtracker.dto.DistanceTravel;
import net.melrarex.lava.locationtracker.presenter.TrackeLocationPresenter;
import net.melrarex.lava.network.ViewContract;

public class DistanceDetailFragment extends Fragment implements ViewContract<DistanceDetailsResponse> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView txtDate, txtDmCode, txtDmName, txtTotalDistance;
    RecyclerView recyclerView;
    LinearLayout layout_no_records, layout_parent;
    String emp_id = "", selectedDate = "", role = "", emp_name = "", total_distance = "";
    private ProgressDialog progressDialog;

    /**
     * Request type handed to the presenter's startProcess, which selects the distance-details
     * call.
     */
    public static final String GET_DISTANCE_DETAILS="get_distance_details";

    public DistanceDetailFragment() {

    }

    /**
     * The given bundle becomes the fragment arguments, and onCreateView reads the keys USER_ID,
     * date, role, USER_NAME and total_distance from it.
     */
    public static DistanceDetailFragment newInstance(String param1, String param2, Bundle args) {
        DistanceDetailFragment fragment = new DistanceDetailFragment();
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
        View view=inflater.inflate(R.layout.fragment_distance_detail, container, false);
        txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtDmCode = (TextView) view.findViewById(R.id.txtCode);
        txtDmName = (TextView) view.findViewById(R.id.txtDmName);
        txtTotalDistance=(TextView) view.findViewById(R.id.totalDistance);
        layout_no_records = (LinearLayout) view.findViewById(R.id.layout_no_records);
        layout_parent = (LinearLayout) view.findViewById(R.id.layout_parent);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The dialog is not cancelable, so the user cannot dismiss it while the request runs; it
        // closes only through hideProgress or onDestroyView.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        progressDialog.setCancelable(false);
        // Without arguments the fields keep their empty-string defaults; with arguments, any key
        // that is absent makes Bundle.getString return null for that field.
        Bundle bun = getArguments();
        if (bun != null) {
            emp_id = bun.getString("USER_ID");
            selectedDate = bun.getString("date");
            role = bun.getString("role");
            emp_name = bun.getString("USER_NAME");
            total_distance=bun.getString("total_distance");

        }
        txtDmName.setText(emp_name);
        txtDmCode.setText(emp_id);

        // The date arrives as yyyy-MM-dd, is shown as dd-MM-yyyy, and is still sent to the server
        // in its original yyyy-MM-dd form below.
        String date = DateTimeFormatter.FormatDate("yyyy-MM-dd", selectedDate, "dd-MM-yyyy");
        txtDate.setText(date);
        txtTotalDistance.setText(total_distance);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // When offline, no request is made; only a toast appears, and the record and no-record
        // layouts keep their layout-file visibility.
        if (Utilities.isNetworkConnected(getContext())) {
            TrackeLocationPresenter locationPresenter = new TrackeLocationPresenter(this);
            HashMap<String, String> params = new HashMap<>();
            params.put("emp_code", emp_id);
            params.put("date", selectedDate);
            locationPresenter.startProcess(params,GET_DISTANCE_DETAILS );
        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }
        return view;
    }


    @Override
    public void showData(DistanceDetailsResponse response) {
        if (response != null) {
            // Success needs a non-null list and an error field equal to exactly "false"
            // (case-sensitive); anything else takes the no-records branch.
            if (response.getData() != null && response.getError().equals("false")) {
                ArrayList<DistanceTravel> arrayList = response.getData();

                // An empty list is treated the same as a failure for display purposes: the
                // no-records layout replaces the parent layout.
                if (arrayList.size() > 0) {
                    layout_no_records.setVisibility(View.GONE);
                    layout_parent.setVisibility(View.VISIBLE);
                    // A new adapter is built for each response rather than updating an existing
                    // one.
                    DistanceDetailsAdapter adb = new DistanceDetailsAdapter(arrayList);
                    recyclerView.setAdapter(adb);

                } else {
                    layout_no_records.setVisibility(View.VISIBLE);
                    layout_parent.setVisibility(View.GONE);
                }
            } else {
                layout_no_records.setVisibility(View.VISIBLE);
                layout_parent.setVisibility(View.GONE);
                // The server's message is shown only when it is non-empty, so a failed response
                // with no message just shows the empty state silently.
                if (Utilities.isNotNullOrEmpty(response.getMsg()))
                    showMessage(response.getMsg());
            }
        } else {
            layout_no_records.setVisibility(View.VISIBLE);
            layout_parent.setVisibility(View.GONE);
            // A null response is reported as a network error, which separates it from a
            // server-side error that carries a message.
            showMessage(getString(R.string.toast_network_error));
        }


    }

    @Override
    public void showProgress() {
        // The null check matters because onDestroyView sets the dialog to null; presenter
        // callbacks arriving after that do nothing here.
        if (progressDialog != null) {
            progressDialog.show();
        }

    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onDestroyView() {
        // Dismissing before super.onDestroyView keeps the dialog window from outliving the view;
        // nulling it turns later show or hide calls into no-ops.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);
    }

    @Override
    public void onError(Exception e) {
        Utilities.showLongToast(getContext(), e.getMessage());
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }
}
