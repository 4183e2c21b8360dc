/*
 * Shows one price drop claim, passed in the arguments under TempPriceDropClaimData, with its
 * model, date, quantity and amount. Below it, it lists every price drop status row stored for the
 * same retailer code and model code. onCreateView runs initView before getPriceDropClaim because
 * the query reads its retailer and model codes from the claim that initView loads. fillList then
 * shows either the rows or a no-records layout, and finally the last sync time.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ViewPriceDropClaimIMEIDetailsAdapter;
import net.melrarex.lava.dataloaders.PriceDropStatusDataLoader;
import net.melrarex.lava.dto.PriceDropStatusDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class ClaimPriceDropDetailsFragment extends Fragment {

    private static final String TAG = "ViewPriceDropClaimDetailFragment";
    PriceDropStatusDTO viewPriceDropClaimsdto;
    private String fragmentId,activityId;
    private TextView txtModelName, txtDate, txtQuantity, txtAmount, txtSyncDate,txtStatus;
    private View view;
    Context context;
    private ListView listviewIMEIList;
    /**
     * Amount prefix. With its leading space plus the space added in initView, an amount of 500
     * displays as a space, the rupee sign, a space and 500.
     */
    static String indianRupeeSign = " \u20B9";
    ArrayList<String> IMEIList;
    private ImageView seachFilter, imgCalenderFrom, imgCalenderTo;
    private LinearLayout noDataFound;
    private AlertDialog alert;
    private EditText edttxtFrom, edttxtTo;
    private Spinner spinnerPriceDropAmount;
    private AlertDialog.Builder dialog;
    ArrayList<String>spinnerPriceDropValue;
    String mToDateLimit;
    private FloatingActionButton menuButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity )getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.price_drop));
        ((DashboardActivity )getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity )getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("ClaimPriceDropDetailsFragment", "");
        view = inflater.inflate(R.layout.fragment_view_price_drop_claim_details, container, false);
        context = getActivity();
        initView();
        getPriceDropClaim();
        return view;
    }

    private void initView() {
        txtSyncDate = (TextView) view.findViewById(R.id.text_view_date);
        txtModelName = (TextView) view.findViewById(R.id.textview_model_name);
        txtDate = (TextView) view.findViewById(R.id.textview_date);
        txtQuantity = (TextView) view.findViewById(R.id.textview_quantity1);
        txtAmount = (TextView) view.findViewById(R.id.textview_amount);
        // The claim argument is read here. The header fields are filled only when it is present,
        // and the date only when it is non-empty, after conversion to the UI date format.
        viewPriceDropClaimsdto = (PriceDropStatusDTO) getArguments().getSerializable("TempPriceDropClaimData");
        Log.d(TAG,"viewPriceDropClaimsDTO - - - - -  > > > > "+ viewPriceDropClaimsdto);
        if(viewPriceDropClaimsdto != null){
            txtModelName.setText(viewPriceDropClaimsdto.getModelName());
            if(viewPriceDropClaimsdto.getDate() != null && !viewPriceDropClaimsdto.getDate().isEmpty()){
                String date = DateTimeParser.uiDateNoTimeFormat(context, viewPriceDropClaimsdto.getDate());
                txtDate.setText(date);
            }
            txtQuantity.setText(viewPriceDropClaimsdto.getQuantity());
            // Quantity and amount are shown as stored, with no formatting beyond the rupee prefix.
            txtAmount.setText(indianRupeeSign + " "+ viewPriceDropClaimsdto.getAmount());
        }
        seachFilter = (ImageView) view.findViewById(R.id.image_filter);
        listviewIMEIList = (ListView) view.findViewById(R.id.listview_imei_list);
        noDataFound = (LinearLayout) view.findViewById(R.id.layout_no_records);
    }


    /**
     * read the price drop claims of the retailer and model from
     * PriceDropStatusDataLoader and display them.
     */

    private void getPriceDropClaim() {
        ArrayList<PriceDropStatusDTO>  pdropList = new ArrayList<PriceDropStatusDTO>();
        PriceDropStatusDataLoader pdloader = new  PriceDropStatusDataLoader(context);
        // Rows are matched on both the claim's retailer code and its model code, so the claim
        // argument must be present when this runs.
        pdropList = pdloader.read("retailer_code = ? AND model_code = ?",new String[]{viewPriceDropClaimsdto.getRetailerCode(),viewPriceDropClaimsdto.getModelCode()},null,null,null);
       ArrayList<PriceDropStatusDTO>   dbAllList = pdloader.read(null,null,null,null,null);

        fillList(pdropList);
    }

    /**
     * show the last sync time.
     */
    private void setSyncTime() {
        // The sync time appears only when the stored UI string is non-empty; otherwise the view
        // keeps the visibility set in its layout.
        String syncDate = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.price_drop_claim_sync_time_ui));
        if (syncDate != null  && !syncDate.isEmpty()) {
            txtSyncDate.setVisibility(View.VISIBLE);
            txtSyncDate.setText(syncDate);

        }
    }

    /**
     * pass the data to adapter and check list is empty or not.
     * @param selectedList
     */
    private void fillList(ArrayList<PriceDropStatusDTO> selectedList) {
        // A non-null, non-empty list gets a new adapter over the IMEI row layout and the list is
        // shown. Otherwise the list is hidden and the no-records layout shown.
        if (selectedList != null && !selectedList.isEmpty() && selectedList.size() > 0) {
            listviewIMEIList.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            ViewPriceDropClaimIMEIDetailsAdapter viewPriceDropClaimAdapter = new ViewPriceDropClaimIMEIDetailsAdapter(getActivity(), R.layout.fragment_selection_of_imei_row, selectedList);
            listviewIMEIList.setAdapter(viewPriceDropClaimAdapter);
            viewPriceDropClaimAdapter.notifyDataSetChanged();
        } else {
            listviewIMEIList.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }
        // The sync time is set in both cases, after the list or the empty layout is shown.
        setSyncTime();
    }

}
