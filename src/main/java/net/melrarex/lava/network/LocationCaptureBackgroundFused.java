package net.melrarex.lava.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Fetches the device location through the fused location provider
 * and hands the first update to the callback.
 */
public class LocationCaptureBackgroundFused implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String TAG = LocationCaptureBackgroundFused.class.getSimpleName();
    private Context mContext;
    //Location Objects
    private Location mLastKnownLocation;
    private LocationRequest mLocationRequest;

    private GoogleApiClient mGoogleApiClient;

    private Context mActivity;
    private LocationReady mCallBack;

    private static final String KEY_CAMERA_POSITION = "camera_position";
    private static final String KEY_LOCATION = "location";
    private static final int DEFAULT_ZOOM = 15;

    public boolean mLocationPermissionGranted;
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * this constructor to initialize variable
     */
    public LocationCaptureBackgroundFused(Context context, LocationReady callBack, Context activity) {
        // The first argument is stored as mActivity. It is the context used for the client, the
        // provider checks, the permission check and the toasts.
        this.mActivity = context;
        this.mCallBack = callBack;
        this.mContext = activity;
    }

    /**
     *
     * This function build google api client and request for a location using below function and build() function
     */
    public void fetchLocation() {
        // The request must exist before connect(), because onConnected passes mLocationRequest to
        // requestLocationUpdates.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .addOnConnectionFailedListener(this).build();
        // connect() returns at once; the work continues in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }
    /**
     *
     * This function build google api client and request for a location using below function and build() function
     */
    public void fetchLocation(long interval) {
        // The interval is in milliseconds and is used for both the normal and the fastest rate;
        // for example, 5000 gives updates no closer than 5 s.
        createLocationRequest(interval);
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
    }

    /**
     * this function create a location update policy
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();

        // Set the update interval to 20 seconds
        mLocationRequest.setInterval(20000);

        // Set the fastest update interval to 10 seconds
        mLocationRequest.setFastestInterval(10000);

        // Use high accuracy
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }
    /**
     * this function create a location update policy
     */
    protected void createLocationRequest(long interval) {
        mLocationRequest = LocationRequest.create();

        mLocationRequest.setInterval(interval);

        mLocationRequest.setFastestInterval(interval);

        // Use high accuracy
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    /**
     * only if a network or GPS provider is enabled will the function get the location from the android api
     */
    @Override
    public void onConnected(Bundle bundle) {


        // With both providers off, no updates are requested, the callback is never called and the
        // client is disconnected.
        if (canGetLocation()) {
            getDeviceLocation();
        } else {
            stopLocationUpdates();
        }
    }
    private void getDeviceLocation() {


        // The flag is only ever set to true here, so once granted it stays true for this object.
        if (ContextCompat.checkSelfPermission(mActivity.getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        }

        if (mLocationPermissionGranted) {
            if (mGoogleApiClient != null) {
                // The last known location is stored but not passed on; the callback gets only a
                // fresh update.
                mLastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(
                        mGoogleApiClient);
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        } else {
            stopLocationUpdates();
        }


    }
    public interface LocationReady {
        public void onLocationReady(Location location, String messgae);
    }

    /**
     * This function show a error message on connection of google api is failed
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Toast.makeText(mActivity, "Play services connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode() + "  " + result.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Play services connection suspended");
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed and the client disconnected before the callback, so each fetch
        // reports at most one location.
        stopLocationUpdates();
        mCallBack.onLocationReady(location,"success");
    }

    /**
     * Does nothing when no client was built or it is already disconnected.
     */
    public void stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                mGoogleApiClient.disconnect();
            }
        }
    }
    /**
     * True when either the network or the GPS provider is enabled.
     */
    public  boolean canGetLocation() {
        // get the location by gps and network provider
        return isNetworkEnabled() || isGPSEnabled();
    }
    public boolean isNetworkEnabled() {
        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    public boolean isGPSEnabled()
    {
        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
