/*
 * AsyncTask that reads a fix from GPSTracker and stores it as Latitude and Longitude strings
 * through PreferenceUtils. onPreExecute sets isGPS from the tracker and shows either a progress
 * dialog or the tracker's settings alert. doInBackground reads the coordinates, then onPostExecute
 * closes the dialog and shows a toast on failure. getAddress is a separate helper that
 * reverse-geocodes coordinates with the platform Geocoder.
 */
package net.talrolor.commonutils.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public class LocationCapture extends AsyncTask<Void, Void, InputStream> {

    GPSTracker gps;
    /**
     * Set on the UI thread before the background step, and cleared there when the fix is unusable.
     * onPostExecute reads it afterwards.
     */
    boolean isGPS = false;
    private Context context;
    private ProgressDialog dialog;

    public LocationCapture(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        gps = new GPSTracker(context);

        if (gps.canGetLocation()) {
            isGPS = true;
            dialog = new ProgressDialog(context);
            dialog.setMessage("Capturing Location...");
            dialog.show();
        } else {
            isGPS = false;
            gps.showSettingsAlert();
        }


    }

    @Override
    protected InputStream doInBackground(Void... params) {
        if (isGPS) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            Log.d("lat", "" + latitude);
            Log.d("log", "" + longitude);

            // A coordinate of exactly 0.0 counts as no fix. The capture is marked failed and the
            // stored values stay untouched.
            if (latitude == 0.0 || longitude == 0.0) {
                isGPS = false;
            } else {
                PreferenceUtils.setStringPreference(context, "Latitude", "" + latitude);
                PreferenceUtils.setStringPreference(context, "Longitude", "" + longitude);
            }
        }


        // No stream is produced; the outcome travels only through preferences and isGPS.
        return null;
    }

    @Override
    protected void onPostExecute(InputStream result) {
        super.onPostExecute(result);
        boolean wasShowing = dialog != null && dialog.isShowing();
        if (wasShowing)
            dialog.cancel();
        // The toast appears when the dialog was never shown because the tracker could not locate,
        // or when no valid fix was read.
        if (!wasShowing || !isGPS)
            Toast.makeText(context, "Failed to capture the location. Please try again...", Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns {city, postal code} from the first geocoder match. Either entry stays null when the
     * lookup fails, finds nothing, or the address lacks that field.
     */
    public String[] getAddress(Context ctx, Double latitude, Double longitude) {
        String city = null, pinCode = null;
        Geocoder gcd = new Geocoder(ctx, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = gcd.getFromLocation(latitude, longitude,
                    1);
            Log.i("ADDRESS", addresses.toString());
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                city = address.getLocality();
                address.getAdminArea();
                pinCode = address.getPostalCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{city, pinCode};
    }
}
