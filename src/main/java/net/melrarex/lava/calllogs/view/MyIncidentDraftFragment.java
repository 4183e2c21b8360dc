/*
 * Lists the user's draft incidents and reopens one for editing when tapped. The draft list is kept
 * in a static field, so it is shared by every instance, and each call to newInstance or the setter
 * replaces it. A tap adds a CreateNewIncidentFragment over the content frame on the back stack,
 * with this fragment as its back-refresh listener. onBackRefresh passes the callback on to the
 * listener given in newInstance, but only while the activity is alive and not finishing.
 */
package net.melrarex.lava.calllogs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.MyIncidentDraftAdapter;
import net.melrarex.lava.calllogs.models.NewIncident;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.fragments.OnItemClickListener;

public class MyIncidentDraftFragment extends Fragment implements OnItemClickListener<NewIncident>, OnBackRefreshListner {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    OnBackRefreshListner listner;
    private String mParam1;
    private String mParam2;
    private View mView;
    private LinearLayout dateLayout;
    /**
     * Static: written through the setter, read by every instance's initView and
     * setUserVisibleHint.
     */
    private static ArrayList<NewIncident> myIncidentDraftArrayList;
    private TextView txtNoDataFound;
    private RecyclerView recyclerView;

    public MyIncidentDraftFragment() {

    }


    public static MyIncidentDraftFragment newInstance(ArrayList<NewIncident> param1, String param2, OnBackRefreshListner listner) {
        MyIncidentDraftFragment fragment = new MyIncidentDraftFragment();
        Bundle args = new Bundle();
        fragment.setMyIncidentDraftArrayList(param1, listner);
        args.putString(ARG_PARAM2, param2);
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
        mView = inflater.inflate(R.layout.fragment_myincident_draft, container, false);
        initView(mView);
        return mView;
    }

    /**
     * The date row is hidden in every case here. The list shows only when the static list has
     * items; otherwise the no-records text is shown.
     */
    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        dateLayout = view.findViewById(R.id.date_layout);
        txtNoDataFound = view.findViewById(R.id.textViewNoRecords);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (myIncidentDraftArrayList != null && myIncidentDraftArrayList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            // Passes this fragment as the click listener, so a tapped row reaches onItemClick.
            MyIncidentDraftAdapter myIncidentDraftAdapter = new MyIncidentDraftAdapter(myIncidentDraftArrayList, this);
            recyclerView.setAdapter(myIncidentDraftAdapter);
        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }

    }


    public void setMyIncidentDraftArrayList(ArrayList<NewIncident> myIncidentDraftArrayList, OnBackRefreshListner listner) {
        this.myIncidentDraftArrayList = myIncidentDraftArrayList;
        this.listner = listner;
    }

    /**
     * Uses add rather than replace, so the draft list stays under the editor and is back in view
     * when the back stack is popped.
     */
    @Override
    public void onItemClick(NewIncident model) {
        Fragment createNewIncidentFragment = new CreateNewIncidentFragment(model, "My Incidents", this);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_frame, createNewIncidentFragment);
        ft.addToBackStack("My Incident");
        ft.commit();
    }

    /**
     * Skips forwarding when the fragment is detached or the activity is finishing, and when no
     * listener was given.
     */
    @Override
    public void onBackRefresh(Object anObject) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (listner != null) {
                listner.onBackRefresh(anObject);
            }
        }
    }

    /**
     * When the tab is hidden, the adapter is rebuilt from the current static list, so it reflects
     * any later replacement. The recyclerView check skips this before the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (recyclerView != null) {
                if (myIncidentDraftArrayList != null && myIncidentDraftArrayList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtNoDataFound.setVisibility(View.GONE);
                    MyIncidentDraftAdapter myIncidentDraftAdapter = new MyIncidentDraftAdapter(myIncidentDraftArrayList, this);
                    recyclerView.setAdapter(myIncidentDraftAdapter);
                } else {
                    dateLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    txtNoDataFound.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
