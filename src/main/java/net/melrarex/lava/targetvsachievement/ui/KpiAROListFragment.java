/*
 * Lists the team members (ARO entries) loaded by kpiAroListPresenter, and opens
 * DAROfCCandLCFragment when an entry is tapped or when a target-versus-achievement response
 * arrives. onCreateView binds the views and builds a progress dialog. onActivityCreated creates
 * the presenter and starts it with the stored user id and a connectivity flag. Results come back
 * through the ViewContract callbacks: showData branches on which response the KpiWrapper carries,
 * either filling the list through setAdapter or navigating. selectedAro is shared by onItemClick
 * and showData, so a later target response titles the next screen with the last tapped member's
 * name.
 */
package net.melrarex.lava.targetvsachievement.ui;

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
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.OnItemClickListener;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.targetvsachievement.adapter.KpiAroListAdapter;
import net.melrarex.lava.targetvsachievement.model.AroData;
import net.melrarex.lava.targetvsachievement.model.KpiWrapper;
import net.melrarex.lava.targetvsachievement.model.TargetVsAchievementResponse;
import net.melrarex.lava.targetvsachievement.presenter.kpiAroListPresenter;
import net.melrarex.lava.views.DashboardActivity;

public class KpiAROListFragment extends Fragment implements ViewContract<KpiWrapper>, OnItemClickListener<AroData> {

    private RecyclerView recyclerView;
    private kpiAroListPresenter presenter;
    /**
     * Replaced as a whole by each successful ARO list response, and read only by setAdapter.
     */
    private ArrayList<AroData> aroList;
    /**
     * Created per view in onCreateView and driven by showProgress and hideProgress.
     */
    private ProgressDialog mDailog;
    private TextView text_no_data_found;
    private TextView txt_date;
    /**
     * Stays null until an item is tapped; showData then falls back to the generic title and a null
     * employee code.
     */
    private AroData selectedAro;

    /**
     * Only an empty argument bundle is attached; the screen gets its data from the presenter, not
     * from arguments.
     */
    public static KpiAROListFragment newInstance() {
        KpiAROListFragment KpiAROListFragment = new KpiAROListFragment();
        Bundle args = new Bundle();
        KpiAROListFragment.setArguments(args);
        return KpiAROListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kpi_arolist, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        text_no_data_found = view.findViewById(R.id.txt_no_data_found);
        txt_date = view.findViewById(R.id.txt_date);
        // The dialog cannot be cancelled, so while a load runs only hideProgress can close it.
        mDailog = new ProgressDialog(getContext());
        mDailog.setMessage("Please wait ....");
        mDailog.setCancelable(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so txt_date and the other views used by the presenter callbacks
        // already exist.
        txt_date.setText(DateTimeParser.currentUiSyncTime(getContext()));
        presenter = new kpiAroListPresenter(this);
        String user_id = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id));
        // Both branches start the same process; the second argument is true only when Utilities
        // reports a network connection.
        if (Utilities.isNetworkConnected(getContext())) presenter.startProcess(user_id, true);
        else presenter.startProcess(user_id, false);
    }

    @Override
    public void onResume() {
        // The casts below need the host activity to be a DashboardActivity, or a
        // ClassCastException is thrown.
        super.onResume();
        ((DashboardActivity) getActivity()).setFragmentTitle("Team Performance");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    }

    @Override
    public void onError(Exception exception) {
        // Falls back to toString when the exception has no message, so showMessage always gets
        // some text.
        showMessage(exception.getMessage() != null ? exception.getMessage() : exception.toString());
    }

    @Override
    public void showData(KpiWrapper result) {
        if (result != null) {
            // A target-versus-achievement response is checked first, so a wrapper that carries
            // both responses never reaches the ARO list branch.
            if (result.getTargetVsAchievementResponse() != null) {
                TargetVsAchievementResponse data = result.getTargetVsAchievementResponse();
                String title;
                // The error field is a string, and "false" in any letter case means success; any
                // other value takes the message path.
                if (data.getError().equalsIgnoreCase("false")) {
                    if (selectedAro != null)
                        title = selectedAro.getRo_first_name() + " " + selectedAro.getRo_last_name();
                    else title = "Team Performance";
                    // For example, a selected ARO named "A" "B" gives the title "A B" and passes
                    // that ARO's employee code; with nothing selected, the code is null.
                    navigateToNextFragment(title, selectedAro != null ? selectedAro.getRo_emp_code() : null);
                } else {
                    if (Utilities.isNotNullOrEmpty(data.getMsg())) {
                        showMessage(data.getMsg());
                    }
                }
            } else if (result.getAroLisResponse() != null) {
                if (result.getAroLisResponse().getError().equalsIgnoreCase("false")) {
                    // A successful list replaces the previous one before the adapter is rebuilt.
                    aroList = result.getAroLisResponse().getData();
                    setAdapter();
                } else {
                    if (Utilities.isNotNullOrEmpty(result.getAroLisResponse().getMsg())) {
                        showMessage(result.getAroLisResponse().getMsg());
                    }
                    // On a server error the list is hidden and the no-data text is shown, whether
                    // or not a message was shown.
                    text_no_data_found.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            // A null wrapper gets the same empty state as a server error.
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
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
        // Drops the server's success text case-insensitively, so only other messages reach the
        // snack bar.
        if (!"Data Fetch Successfully.".equalsIgnoreCase(message))
            Utilities.showSnakeBar(getContext(), message);

    }

    @Override
    public void onItemClick(AroData aroData) {
        // Kept so that a later showData call with a target response titles the next screen with
        // this member's name.
        selectedAro = aroData;
        String title;
        if (aroData != null)
            title = selectedAro.getRo_first_name() + " " + selectedAro.getRo_last_name();
        else title = "Team Performance";
        navigateToNextFragment(title, aroData.getRo_emp_code());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public HashMap<String, String> validationText() {
        // Returns no validation texts for this screen.
        return null;
    }

    private void setAdapter() {
        // A null or empty list hides the RecyclerView and shows the no-data text; no adapter is
        // set in that case.
        if (aroList != null && aroList.size() > 0) {
            KpiAroListAdapter adapter = new KpiAroListAdapter(getContext(), aroList, this);
            recyclerView.setAdapter(adapter);
        } else {
            text_no_data_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void navigateToNextFragment(String title, String empcode) {
        // The third argument is always passed as an empty string from this screen.
        Fragment fragment = DAROfCCandLCFragment.newInstance(empcode, title, "");
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // add keeps this fragment under the new one, and the back stack entry named after its
        // class lets Back return to this list.
        fragmentTransaction.add(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

}
