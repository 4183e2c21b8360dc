/*
 * Captures the device location and reports it for the stored user. onPreExecute checks GPS
 * availability and shows a progress dialog. doInBackground reads the user id, role, retailer code
 * and OTP from preferences and, when GPS is usable, saves the coordinates and fills the request
 * params. onPostExecute then either shows a retry toast, posts the params over HTTP, inserts an
 * offline row into location_capture, or reports missing parameters. The later branches only run
 * while the dialog is still showing; a device without GPS reaches the retry toast because its
 * coordinates stay 0.0.
 */
package net.melrarex.lava;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.dataloaders.LocationCaptureDataloader;
import net.melrarex.lava.dto.LocationCaptureDTO;

import org.json.JSONObject;

public class LocationCapture extends AsyncTask<Void, Void, InputStream> {

    private String userId, role, retailerCode, otp;
    private Context context;
    /**
     * Request body for the location post; filled only when GPS is usable.
     */
    HashMap<String, String> params = new HashMap<String, String>();

    GPSTracker gps;
    private ProgressDialog dialog;

    private double latitude;
    private double longitude;
    /**
     * Set from gps.canGetLocation() in onPreExecute; doInBackground reads it to decide whether
     * coordinates are taken.
     */
    boolean isGPS = false;

    public LocationCapture(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        gps = new GPSTracker(context);
        // With GPS the dialog is shown and stays open until a later branch cancels it. Without GPS
        // the settings alert is shown instead and dialog stays null.
        if (gps.canGetLocation()) {
            isGPS = true;
            dialog = new ProgressDialog(context);
            dialog.setMessage("Capturing location please wait for a few seconds.");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            isGPS = false;
            gps.showSettingsAlert();
        }
    }


    @Override
    protected InputStream doInBackground(Void... params) {

        // All four values are read even without GPS, because onPostExecute compares them with the
        // empty string.
        userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_code));
        otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));

        if (isGPS) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Log.d("lat", "" + latitude);
            Log.d("log", "" + longitude);
            // The coordinates are also kept as strings under the "Latitude" and "Longitude"
            // preference keys.
            PreferenceUtils.setStringPreference(context, "Latitude", "" + latitude);
            PreferenceUtils.setStringPreference(context, "Longitude", "" + longitude);


            // A zero in either coordinate clears isGPS, but the params are still filled below.
            if (latitude == 0.0 || longitude == 0.0) {
                isGPS = false;
            }


            this.params.put("userId", userId);
            this.params.put("role", role);
            this.params.put("otp", otp);
            this.params.put("retailerCode", retailerCode);
            this.params.put("lat", String.valueOf(latitude));
            this.params.put("longi", String.valueOf(longitude));
        }

        // The InputStream result is always null; onPostExecute works from the fields instead.
        return null;
    }

    @Override
    protected void onPostExecute(InputStream inputStream) {
        super.onPostExecute(inputStream);
        // Only both coordinates being 0.0 counts as no fix here; for example, 0.0 and 12.5 still
        // goes on to the post.
        if (latitude == 0.0 && longitude == 0.0) {
            if (dialog != null) {
                dialog.cancel();
            }
            Toast.makeText(context, "Please try again location after few minutes ", Toast.LENGTH_LONG).show();
        } else if (NetworkUtil.isConnected(context) && (dialog != null && dialog.isShowing())) {
            // Reached when online with the dialog still showing: the params are posted, and the
            // callback closes the dialog and shows the server's message.
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }

                        // The status and message keys come from string resources; a missing key
                        // throws, and the catch below only prints it.
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                        // A "false" status stores the location as offline when all four user
                        // values are non-empty, then still shows the server's message.
                        if (status.equalsIgnoreCase("false")) {
                            String msg;

                            // the server rejected the location, so it is stored for a later offline sync
                            LocationCaptureDTO captureDTO = new LocationCaptureDTO();
                            if (!userId.equalsIgnoreCase("") && !role.equalsIgnoreCase("") &&
                                    !otp.equalsIgnoreCase("") && !retailerCode.equalsIgnoreCase("")) {
                                captureDTO.setUserId(userId);
                                captureDTO.setRole(role);
                                captureDTO.setRetailerCode(retailerCode);
                                captureDTO.setLatitude(String.valueOf(latitude));
                                captureDTO.setLongitude(String.valueOf(longitude));
                                captureDTO.setOffline("true");

                                // The insert result is logged and copied into the DTO's id.
                                long ins = new LocationCaptureDataloader(context).insert(captureDTO, "location_capture");
                                Log.d("LocationCaptureShemaInsert", "" + ins);

                                captureDTO.setId("" + ins);
                            }

                            msg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setMessage(msg);
                            // The OK button only dismisses the alert.
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            });
                            alertDialog.show();

                        } else {
                            String msg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setMessage(msg);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog.show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onError(int errorCode) {
                    // On a network error the progress dialog is closed before the toast is shown.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                    Toast.makeText(context, "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();
                }
            };

            // Posts the params to url_base plus url_captured_location, with both parts trimmed.
            HttpRequestTaskWithProgressBarAndHeaders httpRequest = new HttpRequestTaskWithProgressBarAndHeaders(
                    context,
                    networkCallback,
                    context.getResources().getString(R.string.progress_bar_msg),
                    this.params,
                    false,
                    HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
            String locationUrl = context.getResources().getString(R.string.url_base).trim()
                    + context.getResources().getString(R.string.url_captured_location).trim();

            httpRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, locationUrl);

        } else if (dialog != null && dialog.isShowing() && !userId.equalsIgnoreCase("") && !role.equalsIgnoreCase("") &&
                !otp.equalsIgnoreCase("") && !retailerCode.equalsIgnoreCase("")) {
            // Reached when offline with the dialog showing and all four user values present. The
            // location is stored with offline set to "true" and the offline message is shown.
            dialog.cancel();

            // no network: store the location for a later offline sync
            LocationCaptureDTO captureDTO = new LocationCaptureDTO();
            // This repeats the enclosing branch condition, so it always holds here.
            if (!userId.equalsIgnoreCase("") && !role.equalsIgnoreCase("") &&
                    !otp.equalsIgnoreCase("") && !retailerCode.equalsIgnoreCase("")) {
                captureDTO.setUserId(userId);
                captureDTO.setRole(role);
                captureDTO.setRetailerCode(retailerCode);
                captureDTO.setLatitude(String.valueOf(latitude));
                captureDTO.setLongitude(String.valueOf(longitude));
                captureDTO.setOffline("true");

                long ins = new LocationCaptureDataloader(context).insert(captureDTO, "location_capture");
                Log.d("LocationCaptureShemaInsert", "" + ins);

                captureDTO.setId("" + ins);


                String msg = context.getResources().getString(R.string.offline_retailer_location_capture_msg).trim();
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setMessage(msg);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }

        } else if (dialog != null && dialog.isShowing()) {
            // The remaining case with the dialog open: a user value is empty, so nothing is stored
            // or sent.
            dialog.cancel();
            Toast.makeText(context, "Some parameter are missing please try again...", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Reverse-geocodes a single result and returns {city, postalCode}. Either entry is null when
     * the lookup fails, finds nothing, or the address lacks that field.
     */
    public String[] getAddress(Context myContext, Double latitude, Double longitude) {

        Geocoder gcd = new Geocoder(myContext, Locale.getDefault());
        List<Address> addresses;
        String city = null, postalCode = null;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);
            Log.i("ADDRESS", addresses.toString());
        } catch (Exception e) {
            e.printStackTrace();
            addresses = null;
        }
        try {
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                city = address.getLocality();
                address.getAdminArea();

                postalCode = address.getPostalCode();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return new String[]{city, postalCode};
    }



}
