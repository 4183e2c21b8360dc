/*
 * Shows a team's draft incidents in a list, or a no-records message when there are none. The
 * drafts come from newInstance or setMyIncidentDraftArrayList and are read once in initView, which
 * runs from onCreateView, so the list must be set before the view is created for it to appear.
 */
package net.melrarex.lava.calllogs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.TeamIncidentDraftAdapter;
import net.melrarex.lava.calllogs.models.MyIncidentDraft;

/**
 * A simple {@link Fragment} subclass.
 */
public class TeamIncidentDraftFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Key for the current user id that newInstance puts in the arguments.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View mView;
    /**
     * Each instance keeps its own list, set by newInstance or setMyIncidentDraftArrayList.
     */
    private ArrayList<MyIncidentDraft> myIncidentDraftArrayList;
    private RecyclerView recyclerView;
    private LinearLayout dateLayout;
    private TextView txtNoDataFound;

    /**
     * The draft list is kept in the fragment's field rather than the Bundle. Only the user id is
     * stored in the arguments, under ARG_PARAM2.
     */
    public static TeamIncidentDraftFragment newInstance(ArrayList<MyIncidentDraft> myIncidentDraftArrayList, String currentUserId) {
        TeamIncidentDraftFragment fragment = new TeamIncidentDraftFragment();
        Bundle args = new Bundle();
        fragment.setMyIncidentDraftArrayList(myIncidentDraftArrayList);
        args.putString(ARG_PARAM2, currentUserId);
        fragment.setArguments(args);
        return fragment;
    }

    public TeamIncidentDraftFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are set up right after inflation; the layout must contain recycler_view,
        // date_layout and textViewNoRecords for initView to find them.
        mView = inflater.inflate(R.layout.fragment_teamincident_draft, container, false);
        initView(mView);

        return mView;


    }


    /*Initialize all view*/
    private void initView(View View) {
        recyclerView = (RecyclerView) View.findViewById(R.id.recycler_view);
        dateLayout = (LinearLayout) View.findViewById(R.id.date_layout);
        txtNoDataFound = (TextView) View.findViewById(R.id.textViewNoRecords);
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A null list and an empty list both lead to the no-records message.
        if (myIncidentDraftArrayList != null && myIncidentDraftArrayList.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            TeamIncidentDraftAdapter adapter = new TeamIncidentDraftAdapter(myIncidentDraftArrayList);
            recyclerView.setAdapter(adapter);

        } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Changing the list after onCreateView does not refresh the screen, since initView reads it
     * only once.
     */
    public void setMyIncidentDraftArrayList(ArrayList<MyIncidentDraft> myIncidentDraftArrayList) {
        this.myIncidentDraftArrayList = myIncidentDraftArrayList;
    }


}
