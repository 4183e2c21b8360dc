/*
 * Lists the product catalogue rows from the local database and filters them as the user types in
 * the search box, matching item name or item code. Tapping a row marks the linked info entry read
 * when it is unread, stores status "read" on the product, and opens
 * ProductCatalogueDetailsFragment with the product under "product_key" on the back stack. The
 * full-list adapter is held in a public static field so the details screen can refresh it on back;
 * onDestroy clears it.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import net.melrarex.lava.adapters.ProductCatalogueAdapter;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.ProductCatalogueDataLoader;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.ProductCatalogueDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Fragment listing the product catalogue with a search filter
 */

public class ProductCatalogueFragment extends Fragment {

    private static final String MODULE_TAG_PRODUCT ="net.melrarex.lava.fragments.ProductCatalogueFragment";
    Context context;
    ProductCatalogueDataLoader loader;
    /**
     * The full list from loader.read(). It stays null when the table has no rows, and the search
     * listener then does nothing.
     */
    ArrayList<ProductCatalogueDTO> dbArraylist;
    TextView noRecord;
    LinearLayout noRecordLayout;
    ArrayList<ProductCatalogueDTO> tempList;
    ArrayList<MaterialMasterDTO> tempListMaterialMaster;
    EditText editSearch;
    ListView productListView;
    TextView txtDate, txtDay;
    /**
     * Set only when fillList finds rows, and read by the details fragment's back handler. Filtered
     * adapters never replace it.
     */
    public static ProductCatalogueAdapter adapterProductAndPrice;
    View view;
    private static final String TAG = ProductCatalogueFragment.class
            .getSimpleName();
    private String fragmentId;
    private String activityId;
  public static  boolean isProductCatalogue = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        context = getActivity();


        Utilities.setTrackingInfo("ProductCatalogueFragment", "");

        ((DashboardActivity) context).setFragmentTitle(getString(R.string.page_product_catalogue));
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        view = inflater.inflate(R.layout.fragment_product_and_price_list, container, false);

        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        editSearch = (EditText) view.findViewById(R.id.edit_search);

        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        productListView = (ListView) view.findViewById(R.id.listView_product_and_price_list);


        noRecordLayout = (LinearLayout) view.findViewById(R.id.layout_no_records_scheme);
        noRecord = (TextView) view.findViewById(R.id.no_record_found);

        ArrayList<MaterialMasterDTO> dbMysNewsDetailsData = new ArrayList<>();

        ProductCatalogueDataLoader loader = new ProductCatalogueDataLoader(context);
        // The row count is checked before reading. At zero, the no-record layout is shown and
        // fillList is skipped.
        long count=loader.findTableRowCount("product_catalogue_table");

       if(count > 0) {
           fillList();
       }
        else
        noRecordLayout.setVisibility(View.VISIBLE);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position,
                                    long id) {
                Utilities.setTrackingInfo("ProductCatalogueFragment", "Product Item Selected");

                // The item comes from the list view's current adapter, so after filtering it is
                // the filtered row at that position.
                final ProductCatalogueDTO productCatalogueDto = (ProductCatalogueDTO) productListView.getItemAtPosition(position);
                ProductCatalogueDataLoader productCatalogueDataLoader = new ProductCatalogueDataLoader(context);
                InfoCommunicationLogDataLoader dataLoader = new InfoCommunicationLogDataLoader(context);
                String currentDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                String test = productCatalogueDto.getProdCatInfoId();
                // The read timestamp is written only when isInfoUnread reports the entry for this
                // product's info id as unread.
                boolean isAlreadyExists = dataLoader.isInfoUnread(test);
                if (isAlreadyExists) {
                    long status = dataLoader.updateNotificationReadStatus(currentDate,test);
                    Log.d("Info", " " + status);
                }
                // The status is set on the same object that is passed to the details fragment, so
                // that screen receives it already marked "read".
                productCatalogueDto.setStatus("read");

                long status = productCatalogueDataLoader.update(productCatalogueDto);
                Log.d("InfoPrice", " " + status);

                ProductCatalogueDetailsFragment fragment = new ProductCatalogueDetailsFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle args = new Bundle();
                // The details fragment reads this key, and it is the only key on which that screen
                // sets its title and colour.
                args.putSerializable("product_key", productCatalogueDto);
                fragment.setArguments(args);
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // The back stack entry is what lets popBackStack in the details fragment return to
                // this list.
                fragmentTransaction.addToBackStack("ProductAndPriceDetailsFragment");
                fragmentTransaction.commit();
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The filter is a case-insensitive substring match of the trimmed query against
                // item name or item code. For example, "ab " matches code "LAB-1", and an empty
                // query keeps every row.
                if (dbArraylist != null) {
                    tempList = new ArrayList<>();
                    for (int i = 0; i < dbArraylist.size(); i++) {
                        if (dbArraylist.get(i).getItemName().toLowerCase().contains(s.toString().toLowerCase().trim()) || dbArraylist.get(i).getItemCode().toLowerCase().contains(s.toString().toLowerCase().trim())) {
                            tempList.add(dbArraylist.get(i));
                        }
                    }
                    // Each keystroke installs a new local adapter; the static field keeps pointing
                    // at the unfiltered adapter.
                    ProductCatalogueAdapter adapter = new ProductCatalogueAdapter(getActivity(), tempList);
                    productListView.setAdapter(adapter);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Reads all rows, then either shows the no-record layout for an empty result or builds the
     * shared adapter and hides that layout.
     */
    private void fillList() {
        dbArraylist = new ArrayList<ProductCatalogueDTO>();
        loader = new ProductCatalogueDataLoader(context);
        dbArraylist = loader.read();
        if (dbArraylist.size() == 0) {
            noRecordLayout.setVisibility(View.VISIBLE);

        } else {
            adapterProductAndPrice = new ProductCatalogueAdapter(getActivity(), dbArraylist);
            productListView.setAdapter(adapterProductAndPrice);
            adapterProductAndPrice.notifyDataSetChanged();
            noRecordLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes the details fragment's null check skip the refresh once this
        // list is destroyed.
        adapterProductAndPrice = null;
    }
}
