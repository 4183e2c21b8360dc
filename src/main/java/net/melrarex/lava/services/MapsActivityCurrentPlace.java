/*
 * Gets one location fix for a punch-in or punch-out, turns it into an address and hands the result
 * to the attendance fragment. fetchLocation shows a blocking progress dialog and connects a Play
 * services client. onConnected then either starts fused location updates or, when no location
 * provider is on, offers the system location settings. Each fix is reverse-geocoded over HTTP on a
 * background task. The mResultSent flag lets only the first finished lookup stop updates, close
 * the dialog and call the fragment, and on an I/O failure the bare coordinates are sent instead.
 */
package net.melrarex.lava.services;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import net.melrarex.lava.fragments.MarkAttendanceFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivityCurrentPlace implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener , LocationListener {

    private static final String TAG = MapsActivityCurrentPlace.class.getSimpleName();
    private FragmentActivity mActivity;
    private GoogleMap mMap;
    private CameraPosition mCameraPosition;
    private GoogleApiClient mGoogleApiClient;
    private final LatLng mDefaultLocation = new LatLng(-33.8523341, 151.2106085);
    private static final int DEFAULT_ZOOM = 15;
    private final int mMaxEntries = 5;
    private Location mLastKnownLocation;
    private static final String KEY_CAMERA_POSITION = "camera_position";
    private static final String KEY_LOCATION = "location";
    public boolean mLocationPermissionGranted;
    LocationRequest mLocationRequest;
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    private String[] mLikelyPlaceNames = new String[mMaxEntries];
    private String[] mLikelyPlaceAddresses = new String[mMaxEntries];
    private String[] mLikelyPlaceAttributions = new String[mMaxEntries];
    private LatLng[] mLikelyPlaceLatLngs = new LatLng[mMaxEntries];
    private ProgressDialog mDialog;
    private MarkAttendanceFragment callBack;
    /**
     * Holds the type passed to fetchLocation; only "punchIn" and "punchOut" lead to a callback,
     * and any other value stops updates without sending anything.
     */
    private String mType;
    private CountDownTimer timer;
    /**
     * Becomes true when the first result is delivered and is reset by fetchLocation; both delivery
     * paths check it, so the fragment is called at most once per fetch.
     */
    private boolean mResultSent;
	private ArrayList<LocationInfo> locationInfos = new ArrayList<>();

    public MapsActivityCurrentPlace(FragmentActivity mActivity, MarkAttendanceFragment caller)
    {
        this.mActivity = mActivity;
        this.callBack = caller;
    }

    /**
     * Must run before any other method that touches mDialog, since doLocationCancelExplicitly and
     * showSettingsAlert dismiss it without a null check; a new client is built on every call.
     */
    public void fetchLocation(String type)
    {
        mType = type;
        mResultSent = false;
        mDialog = new ProgressDialog(mActivity);
        mDialog.setMessage("Fetching location please wait...");
        mDialog.setCancelable(false);
        mDialog.show();
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.addApi(Places.GEO_DATA_API)
				.addApi(Places.PLACE_DETECTION_API)
				.build();
        // connect returns at once and onConnected arrives later through the main thread's
        // callbacks, so the request built on the next line is ready before getDeviceLocation uses
        // it.
        mGoogleApiClient.connect();
        createLocationRequest();

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Called once the client connects; if neither the network nor the GPS provider is enabled,
        // the progress dialog gives way to the settings prompt and no fix is requested.
        if(canGetLocation())
        {
            getDeviceLocation();
        }else{
            showSettingsAlert();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Toast.makeText(mActivity, "Play services connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode()+"  "+result.getErrorMessage(), Toast.LENGTH_LONG).show();
        // Closes the progress dialog so the screen is not left blocked; no result reaches the
        // fragment on this path.
        if(mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Play services connection suspended");
    }

    private void getDeviceLocation() {

        // When the permission is missing, a request is only started here and its answer comes back
        // to the activity later, so mLocationPermissionGranted keeps its old value and updates
        // start only if it was already true. Request code 1 equals
        // PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION.
        if (ContextCompat.checkSelfPermission(mActivity.getApplicationContext(),android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

        if (mLocationPermissionGranted && mGoogleApiClient != null) {
            mLastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Asks for a fix every 20 s but accepts them as often as every 10 s, at high accuracy.
        mLocationRequest.setInterval(20000);
        mLocationRequest.setFastestInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    public void updateLocationUI() {

        if (ContextCompat.checkSelfPermission(mActivity.getApplicationContext(),android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

        getDeviceLocation();
    }


    @Override
    public void onLocationChanged(Location location) {
        // Every fix starts its own lookup on the pool, so several can overlap until the first one
        // to finish stops the updates; only that first one reports.
        new LocationAddresses(location.getLatitude()+"",location.getLongitude()+"").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stops updates, disconnects the client and closes the progress dialog; both delivery paths
     * call it before handing the result to the fragment.
     */
    public void doLocationCancelExplicitly()
    {
        stopLocationUpdates();
        mDialog.dismiss();
    }

    public void setTimer(CountDownTimer timer)
    {
        this.timer = timer;
    }

    public void stopLocationUpdates() {
        // Only a connected client is touched, so a second call, or a call after onPostExecute has
        // set the client to null, does nothing.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Reverse-geocodes by reading the whole JSON body into one string and filling a LocationInfo
     * from it. I/O errors are thrown to the caller, while a JSON error is printed and the
     * LocationInfo is returned with whatever fields were set before it.
     */
    public static LocationInfo getAddressByGpsCoordinates(String geocodingServiceUrl, final String latitude, final String longitude)
            throws MalformedURLException, IOException, ParseException {
        // With latitude "12.5" and longitude "77.25" and the caller's base URL, the request ends
        // "latlng=12.5,77.25".
        final URL url = new URL(geocodingServiceUrl + latitude + "," + longitude);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        ArrayList<LocationInfo> addresses = new ArrayList<>();
        LocationInfo locationInfo = new LocationInfo();

        InputStream in = null;
        try {
            in = url.openStream();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String response = reader.readLine();
            for (String line; (line = reader.readLine()) != null;) {
                response += line;
            }
            final JSONObject geocoding = new JSONObject(response);
            JSONArray jArray = geocoding.getJSONArray("results");

            try {

                // The formatted address comes from the second result, not the first; with fewer
                // than two results the error is caught here, the address stays unset and parsing
                // goes on.
                JSONObject address = jArray.getJSONObject(1);
                String addrs = address.getString("formatted_address");
                locationInfo.setFormattedAddress(addrs);

            }catch (Exception e){
                e.printStackTrace();
            }
            // Address parts come from the first result, so an empty results array throws a
            // JSONException here and the method returns a LocationInfo with no fields set.
            JSONArray addressJsonArray = jArray.getJSONObject(0).getJSONArray("address_components");

            String district = "",district_new = "", pincode = "";
            String postalcode = "";
            for(int x = 0; x < addressJsonArray.length(); x++){
                // Only the first entry of each component's types list is compared, and each field
                // keeps its first match: types ["locality","political"] set the city, while
                // ["political","locality"] are skipped.
                String mAddress_Type = addressJsonArray.getJSONObject(x).getJSONArray("types").getString(0);
                if(mAddress_Type.equalsIgnoreCase("administrative_area_level_2") && district.equalsIgnoreCase(""))
                {
                    district = addressJsonArray.getJSONObject(x).getString("long_name");
                }
                if(mAddress_Type.equalsIgnoreCase("sublocality_level_1") && district_new.equalsIgnoreCase(""))
                {
                    district_new = addressJsonArray.getJSONObject(x).getString("long_name");
                    locationInfo.setSubLocality(district_new);
                }

                // The postal code is kept in its own variable, apart from the sublocality.
                if(mAddress_Type.equalsIgnoreCase("postal_code") && pincode.equalsIgnoreCase(""))
                {
                    pincode = addressJsonArray.getJSONObject(x).getString("long_name");
                    locationInfo.setPincode(pincode);
                }

                // The locality's long_name is stored as the city; the postalcode variable only
                // marks that a locality was already found.
                if(mAddress_Type.equalsIgnoreCase("locality") && postalcode.equalsIgnoreCase("")) {
                    postalcode = addressJsonArray.getJSONObject(x).getString("long_name");
                    locationInfo.setCity(postalcode);
                }

                addresses.add(locationInfo);

            }

            return locationInfo;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally{
            if (in != null) in.close();
            urlConnection.disconnect();
        }
        return locationInfo;
    }

    class LocationAddresses extends AsyncTask<Void,Void,LocationInfo>
    {

        private String latitude;
        private String longitude;

        LocationAddresses(String latitude, String longitude)
        {
            this.latitude = latitude;
            this.longitude = longitude;
        }


        @Override
        protected LocationInfo doInBackground(Void... voids) {
            LocationInfo mAddress = null;
            try {
                // Returns null on an I/O failure, so onPostExecute does nothing and the fallback
                // below delivers instead; a JSON error does not reach the fallback and still
                // yields a LocationInfo.
                mAddress =  getAddressByGpsCoordinates("https://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=",""+latitude,""+longitude);
                Log.d("address_dbr ","address_dbr  "+mAddress);
            } catch (IOException e) {
                e.printStackTrace();

                // Address lookup failed; fall back to sending only the raw coordinates
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LocationInfo mAdd = new LocationInfo();
                        mAdd.setPlaceLatitude(latitude);
                        mAdd.setPlaceLongitude(longitude);

                        // The flag is checked on the UI thread, as in onPostExecute, so the two
                        // delivery paths cannot both run for one fetch.
                        if(mResultSent) return;
                        mResultSent = true;
                        doLocationCancelExplicitly();
                        if(mType.equals("punchIn")) callBack.sendPunchInData(mAdd);
                        else if(mType.equals("punchOut")) callBack.sendPunchOutDetails(mAdd);
                    }
                });
            }

            return mAddress;
        }

        @Override
        protected void onPostExecute(LocationInfo mAddress) {
            super.onPostExecute(mAddress);
            Log.d("address_dbr ","address_dbr  "+mAddress);
            // A lookup that finishes after another has already delivered is dropped here.
            if(mAddress != null && !mResultSent)
            {
                mResultSent = true;
                mAddress.setPlaceLatitude(latitude);
                mAddress.setPlaceLongitude(longitude);
                doLocationCancelExplicitly();
                // Clearing the client after the disconnect makes later stopLocationUpdates calls
                // skip it; the next fetchLocation builds a new one.
                mGoogleApiClient = null;
                if(mType.equals("punchIn"))
                {
                    callBack.sendPunchInData(mAddress);
                }else if(mType.equals("punchOut"))
                {
                    callBack.sendPunchOutDetails(mAddress);
                }
            }
        }
    }

    /**
     * Tears down the fetch first: it cancels any timer set through setTimer, closes the dialog and
     * stops updates, so a new fetchLocation call is needed to get a fix.
     */
    public void showSettingsAlert() {
        if(!(mActivity instanceof Activity))
            return;

        if(timer != null) timer.cancel();
        mDialog.dismiss();
        stopLocationUpdates();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle("GPS settings");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("GPS is not enabled. This app uses GPS. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Started through the fragment with request code 122, so the return from
                        // the settings screen is reported to the fragment, not to this class.
                        callBack.startActivityForResult(intent,122);
                    }
                });


        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();

    }

    /**
     * True when either the network or the GPS provider is enabled; only with both off does
     * onConnected show the settings prompt.
     */
    public boolean canGetLocation() {
        return isNetworkEnabled() || isGPSEnabled();
    }

    public boolean isNetworkEnabled(){
        return ((LocationManager) mActivity.getSystemService(mActivity.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isGPSEnabled(){
        return ((LocationManager) mActivity.getSystemService(mActivity.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
