/*
 * Shows a single shipment's tracking details: order fields come from the fragment arguments, and
 * the route and scan history come from an XML tracking service. onCreateView fills the header
 * views and, when the network is up, getDataFromAPI starts an EcomXMLTracking task. That task
 * shows the progress dialog, performs an HTTP GET off the UI thread, then on the UI thread passes
 * the body to parseXml and feeds the result to the origin, destination and status views and to
 * initList. parseXml walks the XML with a pull parser and builds one TrackingData with a list of
 * EcomStagingDetail scans.
 */
package net.melrarex.lava.dtr.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.adapter.TrackingDetailAdapter;
import net.melrarex.lava.dtr.model.EcomRequest;
import net.melrarex.lava.dtr.model.EcomStagingDetail;
import net.melrarex.lava.dtr.model.OrderList;
import net.melrarex.lava.dtr.model.TrackingData;
import net.melrarex.lava.dtr.model.ViewOrderResponse;
import net.melrarex.lava.dtr.presenter.DTRViewOrderPresenter;
import net.melrarex.lava.network.ViewContractCustom;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DTRTrckingDetailFragment extends Fragment implements ViewContractCustom<Object> {

    private static final String TAG = "ViewOrdersFragment";

    /**
     * Request type matched by the switch in showData; the string must equal the caller's value
     * exactly, including its inner space.
     */
    public static final String REQUEST_TYPE_FETCH_TRACKING = "fetch_tracking _detail";
    /**
     * Base endpoint ends in "?" so doInBackground can append the query parameters directly.
     */
    public static final String ECOM_API_FOR_TRACKING_XMLRESPONSE = "https://plapi.ecomexpress.in/track_me/api/mawbd?";

    ProgressDialog progressDialog;
    Context context;
    protected AlertDialog alert;
    protected AlertDialog.Builder dialog;

    TrackingDetailAdapter orderAdapter;
    RecyclerView mRecyclerView;
    ViewOrderResponse response;
    private LinearLayoutManager mLayoutManager;
    LinearLayout layoutNoRecords;
    DTRViewOrderPresenter presenter;
    String role;
    RetailerDTO retailerDTO;
    private TextView date;
    private TextView orderno, trackingno, origin, destination, status;
    /**
     * Stays empty when no ORDERSDTO argument is supplied, in which case the request is sent with
     * an empty awb value.
     */
    private String tracking_Number = "";

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    public void setRetailerDTO(RetailerDTO retailerDTO) {
        this.retailerDTO = retailerDTO;
    }

    /**
     * The casts require the host activity to be a DashboardActivity, otherwise a
     * ClassCastException is thrown before the layout is inflated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).setFragmentTitle("Track Order");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo(TAG, "");

        View v = inflater.inflate(R.layout.dtr_tracking_detail_frag, container, false);
        context = getActivity();

        date = (TextView) v.findViewById(R.id.text_order_date);
        orderno = (TextView) v.findViewById(R.id.text_order_no);
        trackingno = (TextView) v.findViewById(R.id.text_tracking);
        origin = (TextView) v.findViewById(R.id.text_origin);
        destination = (TextView) v.findViewById(R.id.text_destination);
        status = (TextView) v.findViewById(R.id.text_final_status);
        layoutNoRecords = (LinearLayout) v.findViewById(R.id.layout_no_records_orders);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.list_orders_current);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        progressDialog = new ProgressDialog(getContext());
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));


        // The tracking number must be read here, before getDataFromAPI runs below, because the
        // request copies tracking_Number when it is built.
        Bundle args = getArguments();
        if (args != null && getArguments().getSerializable("ORDERSDTO") != null) {
            OrderList orderList = (OrderList) args.getSerializable("ORDERSDTO");
            date.setText(DateTimeParser.uiDateNoTimeFormat(context, orderList.getCreatedOn()));
            orderno.setText(orderList.getOrderNumber());
            trackingno.setText(orderList.getTrackingNumber());
            tracking_Number = orderList.getTrackingNumber();

        }

        // Without a connection no task is started, so the list and no-records layout keep their
        // inflated visibility and origin, destination and status stay unset.
        if (Utilities.isNetworkConnected(getContext()))
            getDataFromAPI();
        else
            showMessage(getString(R.string.toast_network));

        return v;
    }


    /**
     * Builds the request from the current tracking_Number and starts the background task; the
     * dialog is configured first because onPreExecute shows it immediately.
     */
    private void getDataFromAPI() {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }

        presenter = new DTRViewOrderPresenter(this);
        EcomRequest request = new EcomRequest();
        request.setUsername("YOUR_ECOM_USERNAME");
        request.setPassword("YOUR_ECOM_PASSWORD");
        request.setAwb(tracking_Number);

        // Non-cancelable, so the dialog stays up until onPostExecute calls hideProgress.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.progress_bar_msg));
        EcomXMLTracking ecomXMLTracking = new EcomXMLTracking(request);
        ecomXMLTracking.execute();

    }


    /**
     * Null and empty lists both show the no-records layout and hide the RecyclerView; any
     * non-empty list does the reverse.
     */
    public void initList(ArrayList<EcomStagingDetail> ordersList) {

        if (ordersList == null || ordersList.isEmpty()) {

            layoutNoRecords.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {

            mRecyclerView.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);

            // The adapter is created from the first non-empty list only; later calls set the
            // existing adapter on the RecyclerView again.
            if (orderAdapter == null) {
                orderAdapter = new TrackingDetailAdapter(ordersList, getContext());
                mRecyclerView.setAdapter(orderAdapter);
                orderAdapter.notifyDataSetChanged();
            } else
                mRecyclerView.setAdapter(orderAdapter);
        }

    }

    @Override
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onError(Exception ex) {

    }

    /**
     * Callback for presenter results; for the tracking request type the model is cast to String
     * and parsed.
     */
    @Override
    public void showData(Object dataModel, String requestType) {

        if (presenter != null) {
            presenter = null;
        }
        switch (requestType) {

            case REQUEST_TYPE_FETCH_TRACKING:

                String res = (String) dataModel;
                parseXml(res);


                break;
            default:
                break;

        }

    }

    @Override
    public void showMessage(String message) {
        Utilities.showLongToast(getContext(), message);

    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }


    /**
     * One-shot AsyncTask: execute takes no arguments and the URL parts come from the EcomRequest
     * passed to the constructor.
     */
    class EcomXMLTracking extends AsyncTask<String, Void, String> {

        EcomRequest request;

        EcomXMLTracking(EcomRequest req) {
            this.request = req;
        }

        /**
         * Runs on the UI thread before doInBackground, so the progress dialog is visible for the
         * whole network call.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = "";
            HttpClient client = null;

            try {
                // The URL is built from the EcomRequest field before the local HttpGet of the same
                // name is declared below. Values are concatenated without URL encoding.
                String urlString = ECOM_API_FOR_TRACKING_XMLRESPONSE +
                        "username=" + request.getUsername() +
                        "&password=" + request.getPassword() +
                        "&awb=" + request.getAwb();

                HttpParams httpParameters = new BasicHttpParams();
                client = new DefaultHttpClient(httpParameters);
                HttpGet request = new HttpGet(urlString);
                HttpResponse servResponse = client.execute(request);
                HttpEntity httpEntity = servResponse.getEntity();
                String result = EntityUtils.toString(httpEntity);
                response = result;

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception, network or HTTP, collapses to the literal "failure" that
                // onPostExecute checks.
                response = "failure";
            } finally {
                // The connection manager is shut down on both success and failure, so each task
                // uses a fresh client.
                if (client != null)
                    client.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, so the view updates below are allowed
            // here.
            System.out.println(result);
            hideProgress();
            // After the toast, "failure" still goes through parseXml; it is not XML, so the parser
            // throws, the exception is caught, and null comes back, which leads to initList(null)
            // and the no-records layout.
            if ("failure".equals(result))
                showMessage(context.getString(R.string.toast_network));
            TrackingData data = parseXml(result);
            if (data != null) {
                origin.setText(data.getOrigin());
                destination.setText(data.getDestination());
                status.setText(data.getStatus());
                initList(data.getScansList());
            } else
                initList(null);
        }
    }


    // Returns whatever was parsed before a parse error, if anything.
    public TrackingData parseXml(String response) {

        // Parser state: eo is created by the Object tag whose second attribute is "awb"; esd
        // becomes non-null at the first "scan_stages" Object; e is the scan currently being
        // filled.
        TrackingData eo = null;
        ArrayList<EcomStagingDetail> esd = null;
        EcomStagingDetail e = null;

        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(response));
            int eventType = xpp.getEventType();

            // Only START_TAG events change state; text events are consumed by nextText inside the
            // field branches.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xpp.getName();
                    if (name.equalsIgnoreCase("Object")) {
                        // The second attribute (index 1) selects the object kind; Object tags with
                        // any other value change nothing.
                        String nameval = xpp.getAttributeValue(1);
                        if (nameval.equalsIgnoreCase("awb")) {
                            eo = new TrackingData();
                        } else if (nameval.equalsIgnoreCase("scan_stages")) {
                            // Each new scan_stages Object first stores the previous scan and then
                            // starts a new one. For example, with three scan_stages objects, the
                            // second and third each add one, and the check after the loop adds the
                            // last, giving 3 entries.
                            if (esd == null)
                                esd = new ArrayList<>();
                            if (esd != null && e != null)
                                esd.add(e);

                            e = new EcomStagingDetail();

                        }

                    } else if (eo != null && esd == null) {
                        // This branch applies only after the awb Object and before any scan_stages
                        // Object, so top-level fields must come before the scan history or they
                        // are ignored.
                        if (name.equalsIgnoreCase("field")) {
                            String t = xpp.getAttributeName(0);
                            // The first attribute must be named "type", while the value that picks
                            // the setter is read from the second attribute.
                            if (t.equalsIgnoreCase("type")) {
                                String t1 = xpp.getAttributeValue(1);
                                if (t1.equalsIgnoreCase("awb_number")) {
                                    Log.d(TAG,"Attribute  "+xpp.getAttributeValue(1));
                                    // nextText returns the element's text and leaves the parser on
                                    // its END_TAG, so the xpp.next() at the loop end moves past
                                    // it.
                                    eo.setAwb_number(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("origin")) {
                                    Log.d(TAG,"Attribute  "+xpp.getAttributeValue(1));
                                    eo.setOrigin(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("destination")) {
                                    Log.d(TAG,"Attribute  "+xpp.getAttributeValue(1));
                                    eo.setDestination(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("status")) {
                                    Log.d(TAG,"Attribute  "+xpp.getAttributeValue(1));
                                    eo.setStatus(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("city")) {
                                    Log.d(TAG,"Attribute  "+xpp.getAttributeValue(1));
                                    eo.setCity(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("state")) {
                                    Log.d(TAG,"Attribute  "+xpp.getAttributeValue(1));
                                    eo.setState(xpp.nextText());
                                }
                            }
                        }
                    } else if (eo != null && esd != null) {
                        // Once esd exists, every recognized field is written to the current scan
                        // e, never to eo.
                        if (name.equalsIgnoreCase("field")) {
                            String t = xpp.getAttributeName(0);
                            if (t.equalsIgnoreCase("type")) {
                                String t1 = xpp.getAttributeValue(1);
                                // Matching is case-insensitive; a field with an unlisted
                                // second-attribute value is skipped and its text is passed over by
                                // the following next() calls.
                                if (t1.equalsIgnoreCase("updated_on")) {
                                    Log.d(TAG,"Attribute  "+t1);
                                    e.setUpdated_on(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("status")) {
                                    Log.d(TAG,"Attribute  "+t1);
                                    e.setStatus(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("location")) {
                                    Log.d(TAG,"Attribute  "+t1);
                                    e.setLocation(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("location_city")) {
                                    Log.d(TAG,"Attribute  "+t1);
                                    e.setLocation_city(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("scan_status")) {
                                    Log.d(TAG,"Attribute  "+t1);
                                    e.setScan_status(xpp.nextText());
                                } else if (t1.equalsIgnoreCase("Employee")) {
                                    Log.d(TAG,"Attribute  "+t1);
                                    e.setEmployee(xpp.nextText());
                                }
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    Log.i("End tag", xpp.getName());
                }
                // Advancing here, and not only in the START_TAG branch, keeps END_TAG and text
                // events from stalling the loop.
                eventType = xpp.next();
            }
            Log.d(TAG, "End document");

        } catch (XmlPullParserException ae1) {
            ae1.printStackTrace();
        } catch (IOException ae) {
            ae.printStackTrace();
        }

        // The final scan has no following scan_stages Object to add it, so it is added here. This
        // also runs after a caught parse error, keeping partial scans.
        if (esd != null && e != null)
            esd.add(e);

        // If no awb Object was seen, the scans are discarded and null is returned even when esd
        // was filled.
        if (eo != null)
            eo.setScansList(esd);

        return eo;
    }

}
