/*
 * Draws one user's travelled route for a date on a Google map. onCreate reads user name, role and
 * date from the intent and asks for the map asynchronously. onMapReady then checks permission and
 * network and runs MapPlotTask. In the background the task fetches the recorded coordinates, pairs
 * each point with the next, and asks the Directions web service for a driving route per pair.
 * onPostExecute draws each parsed route as blue polylines and adds start, end and intermediate
 * markers.
 */
package net.melrarex.lava.locationtracker.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.BaseActivity;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.stubs.DirectionsJSONParser;
import net.melrarex.lava.locationtracker.stubs.GetLatLongResponse;
import net.melrarex.lava.locationtracker.stubs.LatLongCoordinatesModel;
import net.melrarex.lava.locationtracker.stubs.LatLongModel;
import net.melrarex.lava.network.UserAgent;

import org.json.JSONObject;

/**
 * Although named as a fragment, this is a screen built on BaseActivity, and it receives the map
 * through the OnMapReadyCallback interface.
 */
public class PlotTravelledRouteFragment extends BaseActivity

        implements OnMapReadyCallback {

    private GoogleMap mMap;
    private String userName = "", role = "", date = "";
    /**
     * The dialog is shown in onMapReady just before the task starts, and it is dismissed in
     * onPostExecute and in onDestroy.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        try {
            Bundle bun = getIntent().getExtras();
            if (bun != null) {
                userName = bun.getString("USERNAME");
                role = bun.getString("role");
                date = bun.getString("date");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, so mMap is set before MapPlotTask is launched, and
        // onPostExecute can draw on it.
        mapFragment.getMapAsync(this);

        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Moves the camera to a default position and, if permitted and online,
     * starts loading and plotting the travelled route.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Move the camera to the default position.
        LatLng defaultPosition = new LatLng(28.5355, 77.3910);
        // Zoom level 15 on a fixed position holds until the route result moves the camera.
        mMap.moveCamera((CameraUpdateFactory.newLatLngZoom(defaultPosition, 15)));

        // Without the coarse-location permission the screen closes at once; without a network
        // connection the map stays at the default view and a toast is shown.
        if (Utilities.checkSinglePermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (Utilities.isNetworkConnected(this)) {
                try {
                    if (dialog != null)
                        dialog.show();
                    // The task gets its inputs through its constructor, not through execute
                    // arguments.
                    new MapPlotTask(userName, role, date).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Utilities.showLongToast(this, getString(R.string.toast_network));
            }
        } else {
            finish();
        }

    }

    /**
     * Builds a Directions web service request for JSON output with the query parameters origin and
     * destination (each as latitude,longitude in Java's default double text), sensor, mode=driving
     * and an API key read from string resources, joined with ampersands.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + ","
                + dest.longitude;

        // Sensor enabled
        String sensor = "sensor=false";
        String mode = "mode=driving";

        String key = "key=" + getString(R.string.google_map_api_key);
        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&"
                + mode + "&" + key;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/"
                + output + "?" + parameters;
        return url;
    }

    /**
     * The result is a list with one entry per successfully parsed segment request; each entry is
     * the parser's list of paths, and each path is a list of maps holding "lat" and "lng" strings.
     */
    private class MapPlotTask extends AsyncTask<String, Void, List<List<List<HashMap<String, String>>>>> {
        String userName, role, date;
        MarkerOptions startMarkerOptions;
        MarkerOptions endMarkerOptions;
        /**
         * arrLatLong holds one start/end pair per consecutive pair of points, and arrMarkPos holds
         * each pair's end point at the same index. Both are filled in doInBackground and read in
         * onPostExecute.
         */
        ArrayList<LatLongModel> arrLatLong = new ArrayList<>();
        ArrayList<LatLng> arrMarkPos = new ArrayList<>();

        MapPlotTask(String userName, String role, String date) {
            this.userName = userName;
            this.role = role;
            this.date = date;
        }

        @Override
        protected List<List<List<HashMap<String, String>>>> doInBackground(String... params) {
            List<List<List<HashMap<String, String>>>> routes = new ArrayList<>();
            try {
                // The lookup runs on the background thread; an error field of "false" is compared
                // ignoring case here.
                GetLatLongResponse latLongDetailes = UserAgent.getInstance().getLatLongDetailes(userName, role, date);

                if (latLongDetailes != null) {
                    if (latLongDetailes.getError().equalsIgnoreCase("false")) {
                        // Points with a missing or non-numeric latitude or longitude are left out.
                        ArrayList<LatLongCoordinatesModel> arrCoordinates = new ArrayList<>();
                        if (latLongDetailes.getCoordinates() != null) {
                            for (LatLongCoordinatesModel point : latLongDetailes.getCoordinates()) {
                                if (point.getLatitude() != null && point.getLongitude() != null)
                                    arrCoordinates.add(point);
                            }
                        }
                        // Markers and pairs need at least one usable point. With a single point no
                        // pairs form, so routes stays empty and the no-record toast follows.
                        if (arrCoordinates.size() > 0) {
                            // The first usable point becomes the start marker, titled with the
                            // punch-in address, and the last becomes the end marker, titled with
                            // the punch-out address.
                            LatLng latLngPunchIn = new LatLng(arrCoordinates.get(0).getLatitude(), arrCoordinates.get(0).getLongitude());
                            LatLng latLngPunchOut = new LatLng(arrCoordinates.get(arrCoordinates.size() - 1).getLatitude(), arrCoordinates.get(arrCoordinates.size() - 1).getLongitude());

                            startMarkerOptions = new MarkerOptions().position(latLngPunchIn).title(latLongDetailes.getPunch_in_address());
                            endMarkerOptions = new MarkerOptions().position(latLngPunchOut).title(latLongDetailes.getPunch_out_address());

                            // Example: points P0..P3 give pairs (P0,P1), (P1,P2), (P2,P3), and
                            // arrMarkPos receives P1, P2, P3.
                            for (int i = 1; i < arrCoordinates.size(); i++) {
                                LatLng latLngStartPoint = new LatLng(arrCoordinates.get(i - 1).getLatitude(), arrCoordinates.get(i - 1).getLongitude());
                                LatLng latLngEndPoint = new LatLng(arrCoordinates.get(i).getLatitude(), arrCoordinates.get(i).getLongitude());
                                arrMarkPos.add(latLngEndPoint);
                                LatLongModel latLongModel = new LatLongModel(latLngStartPoint, latLngEndPoint);
                                arrLatLong.add(latLongModel);
                            }
                            for (int i = 0; i < arrLatLong.size(); i++) {
                                LatLng mOrigin = arrLatLong.get(i).getStartPoint();
                                LatLng mDestination = arrLatLong.get(i).getEndPoint();

                                // One HTTP request is made per pair, one after another, so the
                                // load time grows with the number of recorded points.
                                String url = getDirectionsUrl(mOrigin, mDestination);

                                String data = "";
                                try {
                                    // If the download fails, data stays "", so the JSONObject
                                    // constructor below throws and that segment is skipped; routes
                                    // can therefore hold fewer entries than there are pairs.
                                    data = downloadUrl(url);
                                } catch (Exception e) {
                                    Log.d("Background Task", e.toString());
                                }
                                try {
                                    JSONObject jObject = new JSONObject(data);
                                    DirectionsJSONParser parser = new DirectionsJSONParser();
                                    routes.add(parser.parse(jObject));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns an empty list instead of null whenever any step fails.
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<List<HashMap<String, String>>>> result) {
            // The dialog is dismissed first so that every completion, with or without records,
            // closes it.
            if (dialog != null)
                dialog.dismiss();

            if (result != null && result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    startMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location_small));
                    mMap.addMarker(startMarkerOptions);
                    mMap.addMarker(endMarkerOptions);

                    List<List<HashMap<String, String>>> path = result.get(i);
                    for (int j = 0; j < path.size(); j++) {
                        ArrayList<LatLng> points = new ArrayList<>();
                        PolylineOptions polyLineOptions = new PolylineOptions();

                        // Each inner list of point maps becomes its own polyline, 12 pixels wide,
                        // blue and geodesic.
                        List<HashMap<String, String>> point = path.get(j);
                        for (int k = 0; k < point.size(); k++) {
                            HashMap<String, String> mPoint = point.get(k);
                            // Coordinates come back from the parser as strings under the keys
                            // "lat" and "lng"; Double.parseDouble throws if a key is missing.
                            double mLatitude = Double.parseDouble(mPoint.get("lat"));
                            double mLongitute = Double.parseDouble(mPoint.get("lng"));
                            LatLng position = new LatLng(mLatitude, mLongitute);
                            points.add(position);
                        }
                        polyLineOptions.addAll(points);
                        polyLineOptions.width(12);
                        polyLineOptions.color(Color.BLUE);
                        polyLineOptions.geodesic(true);

                        mMap.addPolyline(polyLineOptions);
                    }
                }
                mMap.getUiSettings().setZoomControlsEnabled(true);
                String mName = "";
                // The loop stops one short of the last pair, whose end point is already the end
                // marker. With pairs (P0,P1), (P1,P2), (P2,P3) it marks P1 and P2, each titled
                // "lat , lng", and the camera finishes on P2.
                for (int i = 0; i < arrLatLong.size() - 1; i++) {
                    mName = arrLatLong.get(i).getEndPoint().latitude + " , " + arrLatLong.get(i).getEndPoint().longitude;
                    LatLng Marklatlng = new LatLng(arrLatLong.get(i).getEndPoint().latitude, arrLatLong.get(i).getEndPoint().longitude);
                    MarkerOptions options = new MarkerOptions().position(Marklatlng).title(mName);
                    mMap.addMarker(options);
                    // arrMarkPos.get(i) is the same point as this pair's end point, so the camera
                    // follows each intermediate marker, and the last move wins.
                    mMap.moveCamera((CameraUpdateFactory.newLatLngZoom(arrMarkPos.get(i), 15)));
                }
            } else {
                Utilities.showLongToast(PlotTravelledRouteFragment.this, getString(R.string.no_record_found));
            }
        }

    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Joins the response lines with no separators, which is harmless for JSON. Any exception
        // inside the try is logged and "" is returned; only closing the stream in finally can
        // throw IOException to the caller.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            if (iStream != null)
                iStream.close();
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog still showing from outliving the activity, for example
        // when it is destroyed before the task completes.
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();
    }
}
