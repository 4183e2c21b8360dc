package net.melrarex.lava.network;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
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

/**
 * Drives one location fetch through Google Play services. It shows a blocking progress dialog,
 * connects a GoogleApiClient and reports the outcome to LocationReady as a Location plus a status
 * string.
 */
public class LocationCaptureFused implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final int LOCATION_REQUEST_TIME_OUT_IN_MILLIS =60000;
    /**
     * This request code goes with the permission request, so the host activity can match the
     * permission result against it.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    private FragmentActivity mActivity;
    // interface to update location to activity.
    private LocationReady mCallBack;
    private final int mMaxEntries = 5;
    private final static int DEFAULT_ZOOM = 15;
    private final static String KEY_CAMERA_POSITION = "camera_position";
    private final static String KEY_LOCATION = "location";
    private ViewContract mViewCallBack;
    boolean isSettingAlert = true;

    public LocationCaptureFused(FragmentActivity activity, boolean isLocationPlacedrequired, LocationReady callBack) {
        this.mActivity = activity;
        this.isLocationPlacedrequired = isLocationPlacedrequired;
        this.mCallBack = callBack;
    }

    // The geographical location where the device is currently located. That is, the last-known
    // location retrieved by the Fused Location Provider.
    private Location mLastKnownLocation;
    // The desired interval for location updates. Inexact. Updates may be more or less frequent.
    private LocationRequest mLocationRequest;
    private static final String TAG = LocationCaptureFused.class.getSimpleName();
    // Used for handling asynchronous Google Location API method calls.
    private GoogleApiClient mGoogleApiClient;
    private ProgressDialog mDialog;
    private String mType;
    public boolean mLocationPermissionGranted;
    private boolean isLocationPlacedrequired;
    private CountDownTimer timer;

    /**
     * Activity call this method to fetch the location.
     */
    public void fetchLocation(String type) {
        this.mType = type;
        mDialog = new ProgressDialog(mActivity);
        mDialog.setMessage("Fetching location please wait...");
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // The request must exist before connect(), because onConnected passes mLocationRequest on
        // to requestLocationUpdates.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    public void setLocationCaptureFused(ViewContract locationCaptureViewContractcontractView) {
        this.mViewCallBack = locationCaptureViewContractcontractView;
    }

    public void setSettingAlert(boolean settingAlert) {
        isSettingAlert = settingAlert;
    }

    /**
     * Asks for updates about every 20 s, never faster than every 10 s, at high accuracy.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // Set the desired interval for active location updates, in milliseconds.
        mLocationRequest.setInterval(20000);
        // Set the fastest rate for active location updates, in milliseconds.
        mLocationRequest.setFastestInterval(10000);
        // Sets the priority of the request, which gives a hint to the Google Play services
        // location services of the preferred power consumption and accuracy.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Providers are checked before permission. If neither the network nor the GPS provider is on,
     * the settings alert is shown and no updates are requested.
     */
    @Override
    public void onConnected(Bundle bundle) {
        //Once connected with google api, get the location
        if (canGetLocation()) {
            getDeviceLocation();
        } else {
            // With isSettingAlert true, the caller is also told "permissiondenied". The settings
            // alert is shown either way.
            if (isSettingAlert)
                mCallBack.onLocationReady(null, "permissiondenied");
            showSettingsAlert();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Refer to the reference doc for ConnectionResult to see what error codes might
        // be returned in onConnectionFailed.
        Toast.makeText(mActivity, "Play services connection failed: ConnectionResult.getErrorCode() = " +
                connectionResult.getErrorCode() + "  " + connectionResult.getErrorMessage(), Toast.LENGTH_LONG)
                .show();
        // The dialog is closed and mCallBack is told that no location is available.
        if (mDialog.isShowing())
            mDialog.dismiss();
        mCallBack.onLocationReady(null, "permissiondenied");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "Play services connection suspended");
    }

    /**
     * If fine location is missing, fine and background location are requested together. The user's
     * answer arrives later in the activity's permission callback, not here.
     */
    private void getDeviceLocation() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        if (ContextCompat.checkSelfPermission(mActivity.getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }

        // This class only ever sets mLocationPermissionGranted to true. A grant seen once keeps
        // this branch open on later calls.
        if (mLocationPermissionGranted) {
            if (mGoogleApiClient == null)
                return;
            // The last known location is stored but not handed to the callback. The caller gets
            // its location from the first update in onLocationChanged.
            mLastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        } else {
            // This is also reached straight after requestPermissions, before the user has
            // answered.
            doLocationCancel();
        }
    }

    /**
     * Any exception, e.g. from a null dialog when fetchLocation never ran, is caught and printed,
     * so cancelling does not throw to the caller.
     */
    public void doLocationCancel() {
        try {
            mDialog.dismiss();
            stopLocationUpdates();
            mCallBack.onLocationReady(null, "permissiondenied");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as doLocationCancel, but mCallBack is not notified.
     */
    public void doLocationCancelExplicitly() {
        try {
            mDialog.dismiss();
            stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mDialog.dismiss();
        // When isLocationPlacedrequired is true, updates keep running and the callback is not
        // called. The caller has to end them with stopLocationUpdates or a cancel method.
        if (!isLocationPlacedrequired) {
            stopLocationUpdates();
            mCallBack.onLocationReady(location, "success");
        }
    }


    /**
     * Does nothing before fetchLocation has built the client. Updates are removed before
     * disconnect() because removeLocationUpdates takes the client.
     */
    public void stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Function to show settings alert dialog
     */
    public void showSettingsAlert() {
        // mActivity is declared as a FragmentActivity, which is an Activity, so this returns early
        // only when mActivity is null.
        if (!(mActivity instanceof Activity)) {
            return;
        }
        if (mViewCallBack != null)
            mViewCallBack.validationText();
        // The caller-supplied timer is cancelled so it cannot fire while the user is in settings.
        if (timer != null)
            timer.cancel();
        mDialog.dismiss();
        stopLocationUpdates();
        android.app.AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);

        // Setting Dialog Title
        alertDialog.setTitle("GPS settings");
        alertDialog.setCancelable(false);

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. This app uses GPS. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 122 comes back in the host activity's onActivityResult. This class
                // does not restart the fetch itself.
                mActivity.startActivityForResult(intent, 122);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * True if either provider is enabled. This says nothing about whether permission is granted.
     */
    public boolean canGetLocation() {
        return (isNetworkEnabled() || isGPSEnabled());
    }

    public boolean isNetworkEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * msg is "success" with a non-null location, or "permissiondenied" with null.
     */
    public interface LocationReady {
        void onLocationReady(Location location, String msg);
    }

    /**
     * Only cancelled in showSettingsAlert; this class never starts the timer.
     */
    public void setTimer(CountDownTimer timer) {
        this.timer = timer;
    }
}
