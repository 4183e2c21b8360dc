/*
 * Lets the user pick a base location by panning a map, confirm it as an address, and save it
 * through the presenter. onMapReady installs an idle listener that keeps the camera target in
 * latitude and longitude, then moves to a GPS fix when one is available. OK reverse-geocodes that
 * target and shows it in a confirmation dialog. Yes calls captureBaseLocation, which sends either
 * an update or a capture request depending on the flag read from the arguments. A success reply
 * pops back to the display screen.
 */
package net.melrarex.lava.locationtracker.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.locationtracker.presenter.TrackeLocationPresenter;
import net.melrarex.lava.locationtracker.stubs.BaseLocationResponse;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class BaseLocationMapFragment extends Fragment
        implements OnMapReadyCallback, View.OnClickListener,
        ViewContract<BaseLocationResponse> {

    /**
     * Assigned in onMapReady. drawOnMap is only called from there or from its timer, so the map is
     * set before it is used.
     */
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private Location location;
    private PaperButton btnOk, btnCancel;
    private TrackeLocationPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Read from the arguments in onCreateView. It picks UPDATE_BASE_LOCATION over
     * CAPTURE_BASE_LOCATION and relabels the OK button.
     */
    private boolean isBaseLocationCaptured;
    /**
     * Created only when no fix is available at map-ready time.
     */
    private CountDownTimer countDownTimer;

    /**
     * These hold the camera target from the last onCameraIdle. They stay 0.0 until the first idle
     * after the map is ready.
     */
    double latitude;
    double longitude;

    /**
     * Request types passed to the presenter, chosen by isBaseLocationCaptured.
     */
    public static final String CAPTURE_BASE_LOCATION = "capture_base_location";
    public static final String UPDATE_BASE_LOCATION = "update_base_location";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_map, container, false);

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.base_location));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();


        // The map fragment is kept in a field, so when the view is re-created on the same instance
        // it is reused and getMapAsync is not called again.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }


        // The map fragment is placed into the layout's map container through the child fragment
        // manager.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();

        Bundle args = getArguments();
        // Without arguments the flag stays false, so the screen captures rather than updates.
        if (args != null) {
            isBaseLocationCaptured = args.getBoolean(BaseLocationDisplayFrag.GET_IF_BASE_LOCATION_CAPTURED);
        }

        btnOk = (PaperButton) view.findViewById(R.id.button_ok);
        btnCancel = (PaperButton) view.findViewById(R.id.button_cancel);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        if (isBaseLocationCaptured) {
            btnOk.setText("Update");
        }

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // The idle listener is installed before the first camera move, so the spot shown is
        // stored with or without a GPS fix.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                latitude = mMap.getCameraPosition().target.latitude;
                longitude = mMap.getCameraPosition().target.longitude;
            }
        });

        // The camera starts at a fixed point at zoom 10. With no fix this point stays in view, and
        // its target is what OK stores unless the user pans.
        LatLng delhi = new LatLng(28.5355, 77.3910);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(delhi, 10));


        final GPSTracker gps = new GPSTracker(getActivity());
        location = gps.getLocation();

        // With no fix yet, a non-cancelable progress dialog is shown for 10000 ms (ticks ignored),
        // then the fix is tried once more. drawOnMap shows a message if it is still null. The
        // wait is cancelled in onDestroy, when the screen goes before it ends.
        if (location != null) {
            drawOnMap(gps);
        } else {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            progressDialog.setCancelable(false);
            showProgress();
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    hideProgress();
                    location = gps.getLocation();
                    drawOnMap(gps);
                }
            }.start();
        }

    }

    private void drawOnMap(final GPSTracker gps) {
        if (location != null) {
            // A fix moves the camera to zoom 16. The idle listener then records that point, so it
            // becomes the default location to save.
            LatLng currentLoc = new LatLng(location.getLatitude(), location.getLongitude());

            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLoc, 16f));

        } else {
            // With no fix the camera stays where it was and only a message is shown.
            showMessage(getResources().getString(R.string.not_able_to_fetch));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                // The address is looked up for the latest idle target at the moment of the tap,
                // and the confirmation shows that text.
                showAlert(getContext(), getCompleteAddressString(latitude, longitude));
                break;
            case R.id.button_cancel:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Each call builds a new progress dialog for the request. Coordinates are sent as strings made
     * by concatenation, so a latitude of 12.5 goes as "12.5".
     */
    private void captureBaseLocation() {
        if (Utilities.isNetworkConnected(getContext())) {

            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.progress_bar_msg));
            progressDialog.setCancelable(false);

            presenter = new TrackeLocationPresenter(this);

            presenter = new TrackeLocationPresenter(this);

            HashMap<String, String> params = new HashMap<>();
            String userId = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
            String role = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));

            params.put("username", userId);
            params.put("role_name", role);
            params.put("latitude", "" + latitude);
            params.put("longitude", "" + longitude);

            // Which request type is sent depends only on the flag passed in by the display screen.
            if (isBaseLocationCaptured) {
                presenter.startProcess(params, UPDATE_BASE_LOCATION);
            } else {
                presenter.startProcess(params, CAPTURE_BASE_LOCATION);
            }

        } else {
            showMessage(getResources().getString(R.string.Internet_Msg));
        }
    }


    /**
     * Shows a non-cancelable confirmation using the alert_confirm_exit layout, with the address on
     * its second line. Yes sends the request before dismissing, and No cancels without sending
     * anything.
     */
    public void showAlert(Context context, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_confirm_exit, null);
        builder.setView(dialogView);

        TextView tv = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
        TextView tv2 = (TextView) dialogView.findViewById(R.id.textView_alertContentline2);
        tv2.setText(msg);
        tv.setText("Are you sure, you want to save the below address as your base location?");

        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                captureBaseLocation();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(context.getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public HashMap<String, String> validationText() {
        return null;
    }

    @Override
    public void showData(BaseLocationResponse response) {
        // On success, popping returns to the display screen. Its view is re-created, so it fetches
        // the saved location again. A reply that comes after the screen has gone is dropped.
        if (getActivity() == null) {
            return;
        }
        if (response != null) {
            if (response.getError().equalsIgnoreCase("false")) {
                showMessage(response.getMsg());
                getFragmentManager().popBackStack();
            } else {
                // On an error reply the screen stays open with its current target, so the user can
                // pan and try again.
                showMessage(response.getMsg());
            }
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
    public void showMessage(String msg) {
        Utilities.showLongToast(getContext(), msg);
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Asks the Geocoder for at most one result and joins its address lines with a newline after
     * each, so lines "A" and "B" give "A\nB\n". An empty result makes get(0) throw, and the catch
     * turns that, or any geocoder failure, into an empty string.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.w("My Current loction address", strReturnedAddress.toString());
            } else {
                Log.w("My Current loction address", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My Current loction address", "Canont get Address!");
        }
        return strAdd;
    }
}
