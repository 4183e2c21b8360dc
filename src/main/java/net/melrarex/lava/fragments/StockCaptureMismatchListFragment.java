/*
 * Shows today's weekday and date above a list of stock-capture mismatch rows, then opens the IMEI
 * capture screen for whichever row is tapped. onCreateView builds the row list, hands it to
 * StockMismatchListAdapter, and installs a click listener. The listener passes the tapped row's
 * DTO under the key "stockMismatchData" to StockCaptureIMEICaptureFragment. That fragment replaces
 * this one in the content frame and goes on the back stack. The host must be DashboardActivity,
 * because its title, colour and drawer icon are set through casts.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.StockMismatchListAdapter;
import net.melrarex.lava.dto.StockCaptureMismatchListDTO;
import net.melrarex.lava.views.DashboardActivity;

public class StockCaptureMismatchListFragment extends Fragment {
    private static final String TAG = "StockCaptureMismatchListFragment";
    Context context;

    ArrayList<StockCaptureMismatchListDTO> stockcapturemismatchlist;
    protected ListView stockmismatchlist;

    protected TextView txtInfoCommunicationDate;

    protected TextView txtInfoCommunicationDay;
    private String fragmentId, activityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() is non-null here and both
        // ids are simple class names.
        fragmentId = getClass().getSimpleName();
        activityId = (getActivity()).getClass().getSimpleName();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.stock_capture));
        ((DashboardActivity) getActivity()).setActionBarColor((getActivity()).getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_stock_capture_mismatch_list, container, false);
        Utilities.setTrackingInfo(TAG, "");
        context = getActivity();
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);

        Calendar calendar = Calendar.getInstance();
        // With Calendar.LONG and the default locale this gives the full weekday name, such as
        // "Monday" in an English locale.
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        // The pattern gives a two-digit day and month and a four-digit year, separated by slashes.
        String date = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");

        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date);

        stockmismatchlist = (ListView) view.findViewById(R.id.listview_stock_mismatch_list);

        // The list is rebuilt on every onCreateView. Returning here with Back after the replace
        // below therefore starts again from these same four rows.
        stockcapturemismatchlist = new ArrayList<>();

        stockcapturemismatchlist.add(new StockCaptureMismatchListDTO("", "ro1001", "RO", "2016-05-23", "rc1001", "LAVA V5", "4", "3", "1", "true"));
        stockcapturemismatchlist.add(new StockCaptureMismatchListDTO("", "ro1002", "RO", "2016-05-23", "rc1002", "LAVA X10", "6", "4", "2", "true"));
        stockcapturemismatchlist.add(new StockCaptureMismatchListDTO("", "ro1002", "RO", "2016-05-23", "rc1002", "LAVA X10", "1", "1", "2", "true"));
        stockcapturemismatchlist.add(new StockCaptureMismatchListDTO("", "ro1002", "RO", "2016-05-23", "rc1002", "LAVA X10", "2", "9", "2", "true"));

        // The ListView reads its items from this list, so getItemAtPosition in the listener
        // returns these same DTO objects.
        StockMismatchListAdapter stockMismatchListAdapter = new StockMismatchListAdapter(getActivity(), R.layout.fragment_stock_capture_mismatch_list_row, stockcapturemismatchlist);
        stockmismatchlist.setAdapter(stockMismatchListAdapter);

        stockmismatchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Utilities.setTrackingInfo(TAG, "Stock Mis Match List Item selected");
                // The cast holds because the adapter only holds StockCaptureMismatchListDTO items.
                StockCaptureMismatchListDTO stockdto = (StockCaptureMismatchListDTO) stockmismatchlist.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                FragmentTransaction transaction = null;
                StockCaptureIMEICaptureFragment imeiCaptureFragemt = new StockCaptureIMEICaptureFragment();
                // putSerializable needs the DTO to be Serializable. The capture fragment must read
                // it back under this exact key.
                bundle.putSerializable("stockMismatchData", stockdto);
                imeiCaptureFragemt.setArguments(bundle);
                transaction = getFragmentManager().beginTransaction();

                // replace destroys this fragment's view. addToBackStack lets Back restore it,
                // which runs onCreateView again.
                transaction.replace(R.id.content_frame, imeiCaptureFragemt);

                transaction.addToBackStack("Stock Capture");


                // commit only schedules the transaction; the swap happens later on the main
                // thread.
                transaction.commit();

            }
        });

        return view;
    }


}
