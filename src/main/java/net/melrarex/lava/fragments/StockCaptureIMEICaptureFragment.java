/*
 * Shows one model's stock mismatch, taking the data from a serialized DTO under the
 * "stockMismatchData" argument. It fills labels for model name, physical stock, system stock and
 * difference, shows today's weekday and date, and lists IMEI strings in a ListView through
 * SelectionofIMEIAdapter. The caller must supply that argument before the view is created.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SelectionofIMEIAdapter;
import net.melrarex.lava.dto.StockCaptureMismatchListDTO;
import net.melrarex.lava.views.DashboardActivity;

public class StockCaptureIMEICaptureFragment extends Fragment {
    /**
     * Tag for both the log line and the screen-open tracking event.
     */
    private static final String TAG = "StockCaptureIMEICaptureFragment";
    private String fragmentId, activityId;
    protected ListView stockIEMIlist;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate, txtModelName, txtPhysicalStockValue, txtSystemStockValue, txtDifference;
    protected ListView listviewIMEIList;
    Context context;
    ArrayList<String> IMEIList;
    StockCaptureMismatchListDTO StockCaptureMismatchListdto;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.stock_capture));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_stock_capture_imei_capture, container, false);
        Utilities.setTrackingInfo(TAG, "");

        context = getActivity();
        // This and listviewIMEIList below look up the same view id, so both fields refer to one
        // ListView.
        stockIEMIlist = (ListView) view.findViewById(R.id.listview_system_IMEI_list);
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        // Weekday name in the device locale, placed next to a dd/MM/yyyy date string.
        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentTime = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
        txtInfoCommunicationDay.setText(dayOfTheWeek);
        txtInfoCommunicationDate.setText(currentTime);

        txtModelName = (TextView) view.findViewById(R.id.textview_model_name);
        txtPhysicalStockValue = (TextView) view.findViewById(R.id.textview_model_physical_stock_value);
        txtSystemStockValue = (TextView) view.findViewById(R.id.textview_model_system_stock_value);
        txtDifference = (TextView) view.findViewById(R.id.textview_model_difference);

        // getArguments must be set and hold this key; otherwise the DTO is null and the setText
        // calls below throw NullPointerException.
        StockCaptureMismatchListdto = (StockCaptureMismatchListDTO) getArguments().getSerializable("stockMismatchData");
        Log.d(TAG, "viewPriceDropClaimsDTO  ----- >>>>" + StockCaptureMismatchListdto);
        txtModelName.setText(StockCaptureMismatchListdto.getModelName());
        txtPhysicalStockValue.setText(StockCaptureMismatchListdto.getPhysicalStock());
        txtSystemStockValue.setText(StockCaptureMismatchListdto.getSystemStock());
        txtDifference.setText(StockCaptureMismatchListdto.getDifference());

        listviewIMEIList = view.findViewById(R.id.listview_system_IMEI_list);
        // Built here with six fixed entries, which the adapter shows in insertion order.
        IMEIList = new ArrayList<String>();
        IMEIList.add("1234567890");
        IMEIList.add("2345678901");
        IMEIList.add("3456789012");
        IMEIList.add("4567890123");
        IMEIList.add("5678901234");
        IMEIList.add("6789012345");
        // The adapter draws each entry with fragment_selection_of_imei_row.
        SelectionofIMEIAdapter selectionofIMEIAdapter = new SelectionofIMEIAdapter(getActivity(), R.layout.fragment_selection_of_imei_row, IMEIList);
        listviewIMEIList.setAdapter(selectionofIMEIAdapter);
        return view;
    }
}
