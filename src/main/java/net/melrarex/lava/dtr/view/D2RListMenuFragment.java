/*
 * Shows a three-row menu for one retailer and, on a tap, swaps the shared content_frame for the
 * order, return or payment screen. The retailer arrives through setRetailerDTO before the fragment
 * is shown, and onClick hands that same object on to the order and payment screens. The return
 * screen gets no retailer. Each switch replaces the frame and pushes a back-stack entry named
 * after this class, so Back brings the user to this menu again.
 */
package net.melrarex.lava.dtr.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.view.NewIncidentFragment;
import net.melrarex.lava.dto.RetailerDTO;

public class D2RListMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    LinearLayout lay_order, lay_payment, lay_return;

    /**
     * Passed unchanged to the order and payment screens; if setRetailerDTO was never called they
     * receive null.
     */
    RetailerDTO retailerDTO;

    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    public D2RListMenuFragment() {

    }

    public static D2RListMenuFragment newInstance(String param1, String param2) {
        D2RListMenuFragment fragment = new D2RListMenuFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_d2r_list, container, false);
        init(view);
        return view;
    }

    /**
     * The payment row's id is spelled lay_Payment, with a capital P, here and in onClick, so both
     * places must match the layout fragment_d2r_list. All three rows share this fragment as their
     * click listener, and onClick tells them apart by view id.
     */
    private void init(View view) {
        lay_order = view.findViewById(R.id.lay_order);
        lay_payment = view.findViewById(R.id.lay_Payment);
        lay_return = view.findViewById(R.id.lay_return);

        lay_payment.setOnClickListener(this);
        lay_order.setOnClickListener(this);
        lay_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_order) {
            D2RMyOrderParentFragment fragment = new D2RMyOrderParentFragment();
            fragment.setRetailerDTO(retailerDTO);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment)
                    .addToBackStack(D2RListMenuFragment.class.getName());
            fragmentTransaction.commit();
        } else if (v.getId() == R.id.lay_return) {
            // The return screen is built from the arguments null and true and is not given the
            // retailer.
            NewIncidentFragment newIncidentFragment = new NewIncidentFragment(null, true);
            // Replace the current fragment and keep it on the back stack for back navigation
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, newIncidentFragment)
                    .addToBackStack(D2RListMenuFragment.class.getName());
            fragmentTransaction.commit();
        } else if (v.getId() == R.id.lay_Payment){
            D2rMyPaymentFragment fragment = new D2rMyPaymentFragment();
            fragment.setRetailerDTO(retailerDTO);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragment)
                    .addToBackStack(D2RListMenuFragment.class.getName());
            fragmentTransaction.commit();
        }
    }
}
