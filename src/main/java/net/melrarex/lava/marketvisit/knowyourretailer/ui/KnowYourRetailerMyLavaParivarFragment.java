/*
 * Shows a retailer's chain of contacts from a KnowYourRetailerStubs held in a field: the DSE,
 * distributor, RO, DM and ZM names and phone numbers, an optional list of LREs and an optional
 * list of service centres sorted by name. newInstance stores the info directly on the fragment,
 * not in its arguments. onCreateView inflates the layout, then initView finds the views and
 * attaches tap-to-call listeners, and setData fills them only when info is present. Phone numbers
 * that are not empty are underlined to mark them as tappable. The service-centre list holds touch
 * events away from its scrolling parent while a finger is down.
 */
package net.melrarex.lava.marketvisit.knowyourretailer.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.OnItemClickListener;
import net.melrarex.lava.marketvisit.model.KnowYourRetailerStubs;
import net.melrarex.lava.marketvisit.model.ServiceCenterStubs;

public class KnowYourRetailerMyLavaParivarFragment extends Fragment implements OnItemClickListener<ServiceCenterStubs> {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private LinearLayout layoutserviceHeader;
    private LinearLayout layoutserviceView;
    private LinearLayout lreNameLayout;
    private String mParam1;
    private String mParam2;
    private View mView;
    /**
     * Held only in memory, never in the arguments Bundle. An instance built through the empty
     * constructor therefore has null here and shows only the layout defaults.
     */
    private KnowYourRetailerStubs mretailerInfo;
    private RecyclerView listViewServiceCenter;
    private RecyclerView rvLre;
    private TextView tvDseName;
    private TextView tvDseMobile;
    private TextView tvDistributorName;
    private TextView tvDistributorMobile;
    private TextView tvRoName;
    private TextView tvRoMobile;
    private TextView tvDmName;
    private TextView tvZMName;


    private TextView tvDmMobile;
    private TextView tvZmMobile;

    public KnowYourRetailerMyLavaParivarFragment() {
        // Required empty public constructor
    }

    /**
     * Only param2 goes into the arguments. The info object is set straight into the field.
     */
    public static KnowYourRetailerMyLavaParivarFragment newInstance(KnowYourRetailerStubs response, String param2) {
        KnowYourRetailerMyLavaParivarFragment fragment = new KnowYourRetailerMyLavaParivarFragment();
        Bundle args = new Bundle();
        fragment.setRetailerInfo(response);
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_know_your_retailer_my_lava_parivar, container, false);
        initView();
        // Without info, the text views keep their layout defaults and neither list gets an
        // adapter.
        if (mretailerInfo != null) {
            setData();
        }
        return mView;
    }

    /**
     * Must run before setData, because setData writes into every field assigned here.
     */
    private void initView() {

        tvDseName = mView.findViewById(R.id.tv_dse_name);
        tvDseMobile = mView.findViewById(R.id.tvDseMobile);

        tvDistributorName = mView.findViewById(R.id.tvDistributorName);
        tvDistributorMobile = mView.findViewById(R.id.tv_distributor_mobile);

        tvRoName = mView.findViewById(R.id.tv_ro_name);
        tvRoMobile = mView.findViewById(R.id.tv_ro_mobile);

        tvDmName = mView.findViewById(R.id.tv_dm_name);
        tvDmMobile = mView.findViewById(R.id.tv_dm_mobile);

        tvZMName = mView.findViewById(R.id.tv_zm_name);
        tvZmMobile = mView.findViewById(R.id.tv_zm_mobile);


        layoutserviceHeader = mView.findViewById(R.id.servicecentre_header);
        layoutserviceView = mView.findViewById(R.id.service_centre_details);
        rvLre = mView.findViewById(R.id.rv_lres);
        // Layout managers are set here so each list can lay out its rows once setData attaches an
        // adapter. Nested scrolling is turned off so the lists do not pass scroll deltas to a
        // nested-scrolling parent.
        rvLre.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLre.setNestedScrollingEnabled(false);
        listViewServiceCenter = mView.findViewById(R.id.listview_service_details);
        listViewServiceCenter.setLayoutManager(new LinearLayoutManager(getContext()));
        listViewServiceCenter.setNestedScrollingEnabled(false);
        lreNameLayout = mView.findViewById(R.id.lrename_layout);

        // Each listener reads the text at the moment of the tap, so it dials whatever setData put
        // there. An empty field still passes "" to callToPhone.
        tvDseMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.callToPhone(tvDseMobile.getText().toString(), getContext());
            }
        });
        tvRoMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.callToPhone(tvRoMobile.getText().toString(), getContext());
            }
        });
        tvDmMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.callToPhone(tvDmMobile.getText().toString(), getContext());
            }
        });
        tvZmMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.callToPhone(tvZmMobile.getText().toString(), getContext());
            }
        });
        tvDistributorMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.callToPhone(tvDistributorMobile.getText().toString(), getContext());
            }
        });

    }

    private void setData() {

        tvDseName.setText(mretailerInfo.getDseName());
        tvDseMobile.setText(mretailerInfo.getDseMobile());
        tvDistributorName.setText(mretailerInfo.getDbrName());
        tvDistributorMobile.setText(mretailerInfo.getDbrMobile());
        tvRoName.setText(mretailerInfo.getRoName());
        tvRoMobile.setText(mretailerInfo.getRoMobile());
        tvDmName.setText(mretailerInfo.getDmName());
        tvDmMobile.setText(mretailerInfo.getDmMobile());
        tvZMName.setText(mretailerInfo.getZmName());
        tvZmMobile.setText(mretailerInfo.getZmMobile());


        // The LRE section is shown only for a list that is both non-null and non-empty. Otherwise
        // the whole name layout is hidden.
        if (mretailerInfo.getLreData() != null && mretailerInfo.getLreData().size() > 0) {

            lreNameLayout.setVisibility(View.VISIBLE);
            LavaFamilyLresAdapter lavaFamilyAdapter = new LavaFamilyLresAdapter(mretailerInfo.getLreData(), this);
            rvLre.setAdapter(lavaFamilyAdapter);
        } else {
            lreNameLayout.setVisibility(View.GONE);
        }

        // ORing in UNDERLINE_TEXT_FLAG adds the underline and keeps any existing paint flags. An
        // empty number such as "" is left plain.
        if (!TextUtils.isEmpty(tvDseMobile.getText().toString()))
            tvDseMobile.setPaintFlags(tvDseMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (!TextUtils.isEmpty(tvDistributorMobile.getText().toString()))
            tvDistributorMobile.setPaintFlags(tvDistributorMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (!TextUtils.isEmpty(tvRoMobile.getText().toString()))
            tvRoMobile.setPaintFlags(tvRoMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (!TextUtils.isEmpty(tvDmMobile.getText().toString()))
            tvDmMobile.setPaintFlags(tvDmMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (!TextUtils.isEmpty(tvZmMobile.getText().toString()))
            tvZmMobile.setPaintFlags(tvZmMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Collections.sort below reorders this list in place before it is handed to the adapter.
        ArrayList<ServiceCenterStubs> serviceListData = mretailerInfo.getServiceCenterData();

        //call service center data
        if (serviceListData != null && serviceListData.size() > 0) {

            layoutserviceHeader.setVisibility(View.VISIBLE);
            layoutserviceView.setVisibility(View.VISIBLE);
            // Sorts in ascending order with String.compareTo, which is case-sensitive. For
            // example, "Zeta" sorts before "alpha", because uppercase letters have lower char
            // values.
            Collections.sort(serviceListData, new Comparator<ServiceCenterStubs>() {
                @Override
                public int compare(ServiceCenterStubs o1, ServiceCenterStubs o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
            final LavaFamilyServiceCentreAdapter mLavaFamilyAdapter = new LavaFamilyServiceCentreAdapter(serviceListData, this);
            listViewServiceCenter.setAdapter(mLavaFamilyAdapter);

        } else {
            layoutserviceHeader.setVisibility(View.GONE);
            layoutserviceView.setVisibility(View.GONE);
        }

        //this will handle the scroll event of the service center list
        listViewServiceCenter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // On touch down, the parent is asked not to intercept, so a drag scrolls this
                    // list rather than the outer container. On touch up, interception is allowed
                    // again.
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle list touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(ServiceCenterStubs item) {

    }

    /**
     * Must be called before the view is created. Otherwise the retailer details are not shown.
     */
    public void setRetailerInfo(KnowYourRetailerStubs object) {

        mretailerInfo = object;
    }
}
