/*
 * Shows the second price drop step: today's weekday and date, a spinner of price drop amounts and
 * the same six-entry IMEI list, then ClaimPriceDropFragment once confirm is tapped.
 * filterPriceDropAmount builds the spinner entries from a stored string list, placing a "Select
 * Category" entry first. That list has to exist before onCreateView strips its nulls and hands it
 * to the adapter.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SelectionofIMEIAdapter;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ViewPriceDropSaveNewClaimFragment extends Fragment{
    private static final String TAG = "ViewPriceDropSaveClaimFragment";
    protected PaperButton btnConfirm;
    ArrayList<String> imeilist;
    protected ListView listViewIMEIList;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    /**
     * Spinner entries. filterPriceDropAmount creates this list, so it is null until that method
     * runs.
     */
    protected ArrayList<String> spinnerPriceDropValue;
    Context context;
    protected Spinner spinnerPriceDropAmount;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.price_drop));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo(TAG, "");
        View rootView = inflater.inflate(R.layout.fragment_price_drop_save_new_claim, container, false);
        context = getActivity();

        listViewIMEIList = (ListView) rootView.findViewById(R.id.listview_imei_list);
        txtInfoCommunicationDay = (TextView) rootView.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) rootView.findViewById(R.id.text_info_communication_date);

        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault());
        String date = DateTimeParser.currentUiDateNoTime(context);

        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date);

        spinnerPriceDropAmount = (Spinner) rootView.findViewById(R.id.spinner_pricedrop_amount);
        // Has to run before the next line, which relies on spinnerPriceDropValue having been
        // created here.
        filterPriceDropAmount();
        // Removes every null entry that came from the stored list, so the adapter only receives
        // strings.
        spinnerPriceDropValue.removeAll(Collections.singleton(null));
        ArrayAdapter priceDropAmountAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerPriceDropValue);
        // The closed spinner and its open list both use the platform's dropdown row layout.
        priceDropAmountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPriceDropAmount.setAdapter(priceDropAmountAdapter);

        btnConfirm = (PaperButton) rootView.findViewById(R.id.btn_price_drop_confirm1);
        imeilist = new ArrayList<>();

        imeilist.add("1234567890");
        imeilist.add("2345678901");
        imeilist.add("3456789012");
        imeilist.add("4567890123");
        imeilist.add("5678901234");
        imeilist.add("6789012345");

        SelectionofIMEIAdapter adapter = new SelectionofIMEIAdapter(getActivity(), R.layout.fragment_selection_of_imei_row, imeilist);
        listViewIMEIList.setAdapter(adapter);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClaimPriceDropFragment claimPriceDropFragment = new ClaimPriceDropFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replacing the content_frame fragment and adding the transaction to the back
                // stack lets Back return to this screen.
                fragmentTransaction.replace(R.id.content_frame, claimPriceDropFragment);
                fragmentTransaction.addToBackStack("Price Drop");
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }

    /**
     * Reads the string list stored under the key named by R.string.master_punchout_reason through
     * PreferenceUtils and copies it after a "Select Category" first entry. When the stored list is
     * null or empty, the spinner shows only that first entry.
     */
    private void filterPriceDropAmount() {
        ArrayList<String> price = PreferenceUtils.getArrayStringPreference(context, context.getResources().getString(R.string.master_punchout_reason));
        spinnerPriceDropValue = new ArrayList<>();
        spinnerPriceDropValue.add("Select Category");
        if(price != null && !price.isEmpty()){
            for (String priceDrop : price) {
                spinnerPriceDropValue.add(priceDrop);
            }
        }
    }
}
