/*
 * Shows a price list in one of two modes, chosen by whether the fragment was given arguments. With
 * arguments, it reads material master rows whose main category is "mobile" from the local
 * database, filters them as the user types, and opens a material price details screen on tap.
 * Without arguments, it shows price list rows from the local database that are valid today,
 * fetching from the server when a preference flag asks for it or the table is empty. Tapping a row
 * marks it read before opening its details. A successful fetch rebuilds the list from the database
 * through fillProductAndPriceList, which also publishes its adapter in a static field.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.MaterialProductAndPriceAdapter;
import net.melrarex.lava.adapters.ProductAndPriceAdapter;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.PriceListDataLoader;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.PriceListDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class ProductAndPricelistFragment extends Fragment {
    private static final String TAG = ProductAndPricelistFragment.class.getSimpleName();
    /**
     * Used as a preference key, not as a log tag. When its stored value is "true", onCreateView
     * starts a server fetch, and a successful parse sets it back to "false".
     */
    private static final String MODULE_TAG_PRODUCT="net.melrarex.lava.fragments.ProductAndPricelistFragment";
    View view;
    ListView productListView;
    private int countNewMsg=0;
    private int count;
    /**
     * Shared through a static field: fillProductAndPriceList assigns it each time it fills a
     * non-empty list, and onDestroy clears it.
     */
    public static ProductAndPriceAdapter adapterProductAndPrice;
    /**
     * dbArraylist holds rows as read from the database, productArraylist holds the non-null,
     * de-duplicated, date-valid rows the price search filters over, and tempList holds the current
     * search result.
     */
    ArrayList<PriceListDTO> dbArraylist,productArraylist,tempList;
    TextView txtDay, txtDate;
    Context context;
    EditText editSearch;
    private ImageView imgRefresh;
    //Analytics related variable
    private String fragmentId, activityId;
    ProductAndPriceAdapter mAdapter;
    TextView noRecord;
    LinearLayout noRecordLayout;

    //For Material master
    private ArrayList<MaterialMasterDTO> materialPriceList;
    ArrayList<MaterialMasterDTO> tempListMaterialMaster;

    /**
     * Set to true when the back key is handled in onResume; nothing in this class sets it back to
     * false.
     */
    public static boolean isProductAndPrice = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field means a destroyed fragment's adapter can no longer be reached
        // through this class.
        adapterProductAndPrice = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any arguments Bundle, whatever it holds, selects the material master mode below; a null
        // Bundle selects the price list mode.
        Bundle extras= this.getArguments();
        Utilities.setTrackingInfo(TAG, "");
        context = getActivity();
        ((DashboardActivity) context).setFragmentTitle(getString(R.string.page_info_product_price));
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));

        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        view = inflater.inflate(R.layout.fragment_product_and_price_list, container, false);
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);

        editSearch = (EditText) view.findViewById(R.id.edit_search);
        imgRefresh = (ImageView)view.findViewById(R.id.image_refresh);
        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        Calendar c = Calendar.getInstance();
        // Gives the full weekday name in the device's default locale, e.g. "Monday" in English.
        txtDay.setText(c.getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG, Locale.getDefault()));

        productListView = (ListView) view.findViewById(R.id.listView_product_and_price_list);

        //Empty list layout
        noRecordLayout = (LinearLayout)view.findViewById(R.id.layout_no_records_scheme);
        noRecord = (TextView)view.findViewById(R.id.no_record_found);
        if(extras != null) {
            Log.d("FROMDASHOARD",getArguments().getString("FROMDASHBOARD"));
            materialPriceList = getPriceListFromMaterialMaster();
            // Returning here skips wiring the search and click listeners, so with no material rows
            // only the empty layout is shown.
            if (materialPriceList == null || materialPriceList.size()<= 0) {
                noRecordLayout.setVisibility(View.VISIBLE);
                return view;
            }
            MaterialProductAndPriceAdapter mAdapter = new MaterialProductAndPriceAdapter(getActivity(), materialPriceList);
            productListView.setAdapter(mAdapter);

            // Each keystroke builds a new list and a new adapter. Both sides are lower-cased and
            // the query is trimmed, so " Sam" matches an item named "Samsung"; an empty query
            // matches every row, because contains("") is true.
            editSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (materialPriceList != null) {
                        tempListMaterialMaster = new ArrayList<MaterialMasterDTO>();
                        for (int i = 0; i < materialPriceList.size(); i++) {
                            if (materialPriceList.get(i).getItemName().toLowerCase()
                                    .contains(s.toString().toLowerCase().trim()) || materialPriceList.get(i).getRp().toLowerCase()
                                    .contains(s.toString().toLowerCase().trim())) {
                                tempListMaterialMaster.add(materialPriceList.get(i));

                            }
                        }
                        MaterialProductAndPriceAdapter mAdapter = new MaterialProductAndPriceAdapter(getActivity(), tempListMaterialMaster);
                        productListView.setAdapter(mAdapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }
            });


            productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // getItemAtPosition reads from the adapter currently set, which after a search
                    // is the filtered one, so the tapped position maps to the filtered row.
                    MaterialMasterDTO materialMasterDTO = (MaterialMasterDTO) productListView.getItemAtPosition(position);
                    String currentDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    String orderID = materialMasterDTO.getItemCode();

                    //pass material price details fragment
                    Fragment productDetails = new MaterialPriceDetailsFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MATERIALMASTER", materialMasterDTO);
                    productDetails.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, productDetails);
                    // Adding to the back stack lets the back key return from the details screen to
                    // this list.
                    fragmentTransaction.addToBackStack("MaterialPriceDetailsFragment");
                    fragmentTransaction.commit();

                }});




        } else {
            // The null check must come first, because equalsIgnoreCase is called on the stored
            // value itself.
            if ((PreferenceUtils.getStringPreference(context, MODULE_TAG_PRODUCT) != null) && (PreferenceUtils.getStringPreference(context, MODULE_TAG_PRODUCT).equalsIgnoreCase("true"))) {
                getProductAndPrice();
            }

            dbArraylist = new ArrayList<PriceListDTO>();
            PriceListDataLoader dataLoader = new PriceListDataLoader(context);
            dbArraylist = dataLoader.read();

            //Empty list layout
            if (dbArraylist.size() == 0) {
                noRecordLayout.setVisibility(View.VISIBLE);
            } else {
                noRecordLayout.setVisibility(View.GONE);
            }

            // A non-empty table is shown at once through fillProductAndPriceList; an empty one
            // starts a server fetch instead, whose success callback fills the list.
            if (dbArraylist != null && dbArraylist.size() > 0) {
                fillProductAndPriceList();
                for (PriceListDTO dto : dbArraylist) {
                    count = 0;
                    Log.d("Prod", dto.toString() + count++);
                }
            } else {
                getProductAndPrice();
            }


            // Refresh always asks the server; it does not re-read the local table first.
            imgRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.setTrackingInfo(TAG, "Refresh");
                    getProductAndPrice();
                }
            });   //Refresh Listener

            // Before opening the details, the matching info log entry is marked read when it is
            // unread, and the row's status is saved as "read", so unread counts taken from the
            // database after this exclude it.
            productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Utilities.setTrackingInfo(TAG, "Product Item Selected");
                    PriceListDTO priceListDTO = (PriceListDTO) productListView.getItemAtPosition(position);
                    PriceListDataLoader dataLoaderNormal = new PriceListDataLoader(context);
                    InfoCommunicationLogDataLoader infoDataLoader = new InfoCommunicationLogDataLoader(context);
                    String currentDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                    String orderID = priceListDTO.getProductPriceID();

                    // The product price ID serves as the key into the info communication log.
                    if (infoDataLoader.isInfoUnread(orderID)) {
                        Log.d("Info", " " + infoDataLoader.updateNotificationReadStatus(currentDate, orderID));
                    }
                    priceListDTO.setStatus("read");
                    Log.d("InfoPrice", " " + dataLoaderNormal.update(priceListDTO));


                    //pass product price details fragment
                    Fragment productDetails = new ProductAndPriceDetailsFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    // The tapped DTO is passed as a Serializable argument under this key.
                    bundle.putSerializable("product_key", priceListDTO);
                    productDetails.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, productDetails);
                    fragmentTransaction.addToBackStack("ProductAndPriceDetailsFragment");
                    fragmentTransaction.commit();

                }
            });   //Item Listener
            editSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // productArraylist stays null until fillProductAndPriceList has run, so typing
                    // before the first fill changes nothing.
                    if(productArraylist!=null){
                        tempList = new ArrayList<PriceListDTO>();
                        for(int i=0;i<productArraylist.size();i++){
                            // Matches on product name or on the price text, e.g. the query "12"
                            // matches a price of "1299".
                            if(productArraylist
                                    .get(i)
                                    .getProductName()
                                    .toLowerCase()
                                    .contains(
                                            s.toString().toLowerCase().trim())
                                    || productArraylist
                                    .get(i)
                                    .getProductPrice()
                                    .toLowerCase()
                                    .contains(
                                            s.toString().toLowerCase().trim())){
                                tempList.add(productArraylist.get(i));

                            }
                        }
                        ProductAndPriceAdapter adapter;
                        adapter = new ProductAndPriceAdapter(getActivity(),tempList);
                        productListView.setAdapter(adapter);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }
            });
        }
        return view;
    }

    /**
     * Only rows whose itemMainCategory equals "mobile" are returned; the result is what
     * MaterialMasterDataLoader.read gives back for that filter.
     */
    private ArrayList<MaterialMasterDTO> getPriceListFromMaterialMaster(){
        ArrayList<MaterialMasterDTO> productMobile = new ArrayList<>();
        MaterialMasterDataLoader dataLoader = new MaterialMasterDataLoader(context);
        productMobile = dataLoader.read("itemMainCategory = ? ", new String[]{"mobile"}, null, null, null);
        return productMobile;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; without this the back
        // key listener below would not fire.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back produces both a down and an up event. Acting only on ACTION_UP handles each
                // press once, and returning true consumes it, so the activity does not handle the
                // same press as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The list is rebuilt and the info communication adapter refreshed before the
                    // back stack is popped, so both show the read status saved by item taps.
                    fillProductAndPriceList();
                    if (InfoCommunicationFragment.adapterInfo != null) {
                        InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                    }
                    isProductAndPrice = true;
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((DashboardActivity) context).setFragmentTitle("Info / Communication");
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Does nothing when there is no network connection, and shows no message in that case. The
     * request carries the stored user id, role, OTP and last product list sync time, each under a
     * key read from string resources.
     */
    public void getProductAndPrice(){
        String log = "ProductAndPriceList Fragment";
        if (NetworkUtil.isConnected(context)) {
            try {
                String syncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.info_comm_product_list_sync_time));
                HashMap<String, String> params = new HashMap<>();
                params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
                params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
                params.put(getResources().getString(R.string.tag_last_sync_time), syncTime);
                productAndPriceRequest(params);
            } catch (Exception e) {
                Log.e(log, e.getMessage());
            }
        }
    }

    /**
     * Sends the request with a progress bar and basic headers. Success parses the response and
     * rebuilds the list; failure shows a toast.
     */
    private void productAndPriceRequest(HashMap<String, String> params) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // The response can arrive after the fragment has left its activity. This guard
                // keeps the parse and the list rebuild, which use context and views, from running
                // then. onError has no such guard.
                if (getActivity() != null && ProductAndPricelistFragment.this.isAdded()) {
                    try {
                        DataParser.parseProductAndPrice(context, response);
                        // Clearing the flag stops the next onCreateView from fetching
                        // automatically, unless the local table is empty.
                        PreferenceUtils.setStringPreference(context, MODULE_TAG_PRODUCT, "false");
                        fillProductAndPriceList();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load product and price list. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load product and price list. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load product and price list. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load product and price list. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load product and price list. Please try again later...", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onError(int statusCode) {
                Toast.makeText(context, "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();
            }
        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequest = new HttpRequestTaskWithProgressBarAndHeaders(context, callback,
                getResources().getString(R.string.progress_bar_msg), params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both parts are trimmed before joining, so stray whitespace in either resource does not
        // end up inside the URL.
        httpRequest.execute(getResources().getString(R.string.url_base).trim() +
                getResources().getString(R.string.url_product_and_price).trim());
    }

    /**
     * Rebuilds the visible list from the database rather than from the server response. It keeps
     * only rows whose launch date is on or before today and whose expiry date is on or after
     * today, with the highest id first.
     */
    protected void fillProductAndPriceList() {
        dbArraylist = new ArrayList<PriceListDTO>();
        productArraylist = new ArrayList<PriceListDTO>();
        PriceListDataLoader dataLoader = new PriceListDataLoader(context);
        //For date validation
        String currentDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");

        // Dates are compared as "yyyy-MM-dd" strings. Because that format is fixed-width and
        // zero-padded, string order matches calendar order.
        dbArraylist = dataLoader.read("launchDate <= ? AND  expiryDate >= ? ", new String[]{currentDate, currentDate}, null, null, "id DESC");
        productArraylist.clear();
        // An empty or null read shows the empty layout and starts no fetch, unlike the branch
        // further down.
        if (dbArraylist != null && !dbArraylist.isEmpty()) {
            for (PriceListDTO dto : dbArraylist) {
                if (dto == null) {
                    continue;
                }
                // Rows already in the list (by equals) are skipped, like null rows, and the loop
                // goes on to the rows after them.
                if (productArraylist.contains(dto)) {
                    continue;
                } else {
                    productArraylist.add(dto);
                }
            }

            // dbArraylist is non-empty here, so productArraylist can only be empty when every row
            // read was null. Only in that case is a server fetch started.
            if (productArraylist != null && productArraylist.size() > 0) {
                // The adapter is kept in a static field until this fragment is destroyed or the
                // next fill replaces it.
                adapterProductAndPrice = new ProductAndPriceAdapter(getActivity(), productArraylist);
                // Setting a new adapter drops any search filter that was applied, so the full
                // date-valid list is shown again.
                productListView.setAdapter(adapterProductAndPrice);
                adapterProductAndPrice.notifyDataSetChanged();
                noRecordLayout.setVisibility(View.GONE);

            } else {
                getProductAndPrice();
                noRecordLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }

    /*For Unread message count*/
    public int isUnread(String orderID) {
        if (orderID == null) {
            return 0;
        }
        ArrayList<PriceListDTO> dbElementArrayList = new ArrayList<PriceListDTO>();
        PriceListDataLoader dataLoader = new PriceListDataLoader(context);
        //For date validation
        String currentDate = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        // Uses the same date-window filter as fillProductAndPriceList, so expired or
        // not-yet-launched rows are never counted.
        ArrayList<PriceListDTO> productUnReadInfo = dataLoader.read("userId = ? AND status = ? AND launchDate <= ? AND  expiryDate >= ? ", new String[]{orderID, "unread", currentDate, currentDate}, null, null, null);
        if (productUnReadInfo == null || productUnReadInfo.isEmpty()) {
            //database is empty, there is no unread info
            return 0;
        } else {
            return productUnReadInfo.size();
        }
    }


}
