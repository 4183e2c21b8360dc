/*
 * Reads the device's GPS position and posts it to the server with the user's stored identifiers,
 * or saves it locally when there is no connection. onPreExecute decides whether a location can be
 * read and shows a progress dialog only in that case. doInBackground reads four preference values
 * and the coordinates, and fills params. onPostExecute posts params through an HTTP task when
 * connected, and otherwise writes an offline row to dbr_details_table. The progress dialog also
 * serves as the sign that GPS was available, because it is created only in the GPS branch.
 * getAddress is a separate reverse-geocoding helper.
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
import net.melrarex.lava.dataloaders.MyDbrDataLoader;
import net.melrarex.lava.dto.MyDbrDTO;
import net.melrarex.lava.network.UserAgent;

import org.json.JSONObject;

public class DbrLocationCapture extends AsyncTask<Void, Void, InputStream>
{
    GPSTracker gps;
    /**
     * Filled in doInBackground and read in onPostExecute; both stay 0.0 when GPS was not
     * available.
     */
    private double latitude,longitude;
    private ProgressDialog dialog;
    private Context context;
    /**
     * Request body built in doInBackground; it stays empty when no location was read.
     */
    HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Written on the UI thread in onPreExecute and read on the worker thread in doInBackground;
     * AsyncTask runs these two in that order.
     */
    boolean isGPS = false;
    private String userId,role,dbrCode,otp;


    public DbrLocationCapture(Context context)
    {
        this.context = context;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // Created on the UI thread here and read later from doInBackground.
        gps = new GPSTracker(context);

      // check if GPS enabled
        if(gps.canGetLocation())
        {
            isGPS=true;

            // This is the only place the dialog is created, so onPostExecute treats a showing
            // dialog as proof that a location was attempted.
            dialog = new ProgressDialog(context);
            dialog.setMessage("Capturing location please wait for a few seconds.");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }
        else
        {
            isGPS=false;
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    @Override
    protected InputStream doInBackground(Void... a)
    {
        // Preferences are read on the worker thread; the keys come from string resources, so the
        // code that saves these values must use the same resources.
        userId = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_id));
        role = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role));
        dbrCode = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.dbr_code));
        otp = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_otp));

        if(isGPS)
        {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            Log.d("lat", "" + latitude);
            Log.d("log", "" + longitude);

            // The last coordinates are also kept in preferences under Latitude and Longitude, as
            // decimal strings.
            PreferenceUtils.setStringPreference(context, "Latitude", "" + latitude);
            PreferenceUtils.setStringPreference(context, "Longitude", "" + longitude);

          // A zero in either coordinate clears isGPS, but params below are still filled with that
          // zero value.
          if(latitude==0 || longitude==0)
          {
              isGPS=false;
          }

            // The server field names, including the spelling lattitude, are sent exactly as
            // written.
            params.put("username", userId);
            params.put("distributor_code", dbrCode);
            params.put("lattitude", String.valueOf(latitude));
            params.put("longitude", String.valueOf(longitude));
        }

        // No stream is produced, so onPostExecute always receives null.
        return null;
    }

    @Override
    protected void onPostExecute(InputStream OpenContactUsCategories)
    {
        super.onPostExecute(OpenContactUsCategories);

        // The online path runs only when connected and the progress dialog is still up. When GPS
        // was unavailable the dialog is null, the offline branch below skips as well, and nothing
        // is sent or stored.
        if (NetworkUtil.isConnected(context) && dialog!=null && dialog.isShowing())
        {
                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String responseString)
                    {
                        try
                        {
                            // The dialog is closed first, so it goes away even if parsing below
                            // throws.
                            if(dialog!=null && dialog.isShowing())
                                dialog.cancel();

                            JSONObject obj = new JSONObject(responseString);

                            // getString throws when error or msg is missing; the catch below only
                            // prints the trace, so the user then sees no message.
                            String error = obj.getString("error");
                            // Success is the string false in the error field, compared without
                            // regard to case.
                            if(error.equalsIgnoreCase("false"))
                            {
                                MyDbrDTO locationCaptureDTO = new MyDbrDTO();

                            /*  Storing DBR Location Capture Offline Data. */
                                if(!userId.equalsIgnoreCase("") && !role.equalsIgnoreCase("") && !otp.equalsIgnoreCase("") && !dbrCode.equalsIgnoreCase(""))
                                {
                                    // A local copy is written only when all four stored values are
                                    // non-empty, and this row is also flagged offline true.
                                    locationCaptureDTO.setUserId(userId);
                                    locationCaptureDTO.setDbrCode("");
                                    locationCaptureDTO.setLatitude(String.valueOf(latitude));
                                    locationCaptureDTO.setLongitude(String.valueOf(longitude));
                                    locationCaptureDTO.setOffline("true");

                                    MyDbrDataLoader myDbrDataLoader = new MyDbrDataLoader(context);
                                    // insert returns the new row id, which is copied back into the
                                    // DTO as a string.
                                    long dbrIdDetailSchema = myDbrDataLoader.insert(locationCaptureDTO, "dbr_details_table");
                                    Log.d("LocationCaptureShemaInsert", "" + dbrIdDetailSchema);
                                    locationCaptureDTO.setId(dbrIdDetailSchema + "");
                                }

                                String message = obj.getString("msg");

                                // The server's msg text is shown unchanged in a dialog whose OK
                                // button only closes it.
                                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setMessage(message);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {

                                    }
                                });
                                alertDialog.show();
                            }
                            else
                            {
                                // When the server reports an error the same msg dialog is shown,
                                // but nothing is stored.
                                String message = obj.getString("msg");

                                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setMessage(message);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        // The status code is ignored; the dialog is closed and a generic toast is
                        // shown.
                        if (dialog != null && dialog.isShowing())
                            dialog.cancel();

                        Toast.makeText(context, "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();
                    }
                };

                // Built with the params from doInBackground and the basic header set, then run on
                // the thread-pool executor so it does not queue behind other AsyncTasks on the
                // serial default executor.
                HttpRequestTaskWithProgressBarAndHeaders varianceReportRequestTask =
                        new HttpRequestTaskWithProgressBarAndHeaders(context, callback,
                                context.getResources().getString(R.string.progress_bar_msg), params,false,
                                HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

                // The URL is the trimmed base URL from UserAgent followed by the trimmed endpoint
                // path from resources.
                String DbrLocationCaptureURL = UserAgent.getInstance().baseUrlNew.trim()+ context.getResources().getString(R.string.url_dbr_location_capture).trim();

                varianceReportRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbrLocationCaptureURL);
        }
        else
            {
            if (dialog != null && dialog.isShowing())
            {
                // Offline path: reached when there is no connection but a location was attempted;
                // the dialog is closed before anything is stored.
                dialog.cancel();

                /* Storing CaptureLocation  Offline Data. */

                    MyDbrDTO locationCaptureDTO = new MyDbrDTO();

                // Same four-value check as the online path. Here dbrCode comes from preferences,
                // and a fixed message from resources confirms the local save.
                if(!userId.equalsIgnoreCase("") && !role.equalsIgnoreCase("") && !otp.equalsIgnoreCase("") && !dbrCode.equalsIgnoreCase(""))
                {
                    locationCaptureDTO.setUserId(userId);
                    locationCaptureDTO.setDbrCode(dbrCode);
                    locationCaptureDTO.setLatitude(String.valueOf(latitude));
                    locationCaptureDTO.setLongitude(String.valueOf(longitude));
                    locationCaptureDTO.setOffline("true");

                    MyDbrDataLoader myDbrDataLoader = new MyDbrDataLoader(context);
                    long dbrIdDetailSchema = myDbrDataLoader.insert(locationCaptureDTO, "dbr_details_table");
                    Log.d("LocationCaptureShemaInsert", "" + dbrIdDetailSchema);
                    locationCaptureDTO.setId(dbrIdDetailSchema + "");

                    String message = context.getResources().getString(R.string.offline_dbr_location_capture_msg).trim();

                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setMessage(message);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                if (dialog != null && dialog.isShowing())
                {
                    dialog.cancel();
                    Toast.makeText(context, "Some parameter are missing please try again...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reverse-geocodes one address and returns {city, postalCode}; each is null when the lookup
     * throws or finds nothing. Geocoder lookups block, so call this off the UI thread.
     */
    public String[] getAddress(Context context, Double LATITUDE, Double LONGITUDE)
    {
        List<Address> addresses = null;
        String city = null, postalCode = null;
        //Create instance of Geocoder
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try
        {
            // Asks for at most one result; a thrown exception leaves addresses null, and the null
            // check below then skips.
            addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            Log.i("ADDRESS", addresses.toString());
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        try
        {
            if(addresses != null && !addresses.isEmpty())
            {
                // Either field can itself be null when the address lacks it.
                Address address = addresses.get(0);

                city=address.getLocality();
                postalCode = address.getPostalCode();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return new String[]{city,postalCode};
    }
}
