/*
 * Shows a device status screen whose details stay hidden until the check button is pressed;
 * pressing it fills labels with SIM, network, signal, CPU, RAM, storage, OS and app version data
 * plus the current time. A phone-state listener is registered in onCreateView and removed in
 * onDestroyView, and it keeps mSignalStrength updated. setDetails copies that value only at the
 * moment of checking, so the signal label is a snapshot. The share button rebuilds its text from
 * the labels and appends the newest entries of two lists held in Utilities. isMarketVisit, set
 * through setMarketVisit, decides which host activity the lifecycle methods cast to.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.talrolor.commonutils.common.StatusInfo;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.views.DashboardActivity;

/**
 * One onClick handles both buttons, switching on the clicked view's id.
 */
public class StatusFragment extends Fragment implements View.OnClickListener {


    private String fragmentId, activityId;
    private LinearLayout layoutData;
    private PaperButton btnCheck, btnSubmit;
    private TextView txtSim, txtSimSlot, txtInternet, txtSignalStrength, txtCPU, txtRAM, txtStorage, txtAndroidVersion, txtVersionName, txtVersionCode, txtDateTime;
    private boolean isMarketVisit;
    /**
     * Stays empty until the first signal callback arrives, so an early check shows an empty signal
     * label.
     */
    String mSignalStrength = "";

    /**
     * Kept in a field so the same instance can be unregistered in onDestroyView.
     */
    MyPhoneStateListener mPhoneStatelistener;
    /**
     * Empty by default; onStop restores the title only when this has been set to a non-empty
     * value.
     */
    private String toolBarTitle = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host matches the flag; a different host activity throws
        // ClassCastException here.
        if (isMarketVisit) {
            ((MarketVisitMainActivity) getActivity()).setTitle("Status");
        } else {

            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        // Read here, so setMarketVisit must be called before the view is created for the flag to
        // take effect.
        if (!isMarketVisit) {
            ((DashboardActivity) getActivity()).setFragmentTitle("Status");
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
            ((DashboardActivity) getActivity()).hideOptionMenu();
        }
        mPhoneStatelistener = new MyPhoneStateListener();
        TelephonyManager mTelephonyManager = (TelephonyManager)
                getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // From here on, callbacks update mSignalStrength until LISTEN_NONE is sent in
        // onDestroyView.
        mTelephonyManager.listen(mPhoneStatelistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);


        init(view);
        return view;
    }

    private void init(View view) {

        this.txtSim = view.findViewById(R.id.txt_sim_available);
        this.txtDateTime = view.findViewById(R.id.txt_date_time);
        this.txtSimSlot = view.findViewById(R.id.txt_sim_slot);
        this.txtInternet = view.findViewById(R.id.txt_internet_connectivity);
        this.txtSignalStrength = view.findViewById(R.id.txt_signal_strength);
        this.txtCPU = view.findViewById(R.id.txt_cpu);
        this.txtRAM = view.findViewById(R.id.txt_ram);
        this.txtStorage = view.findViewById(R.id.txt_storage);
        this.txtVersionCode = view.findViewById(R.id.txt_version_code);
        this.txtVersionName = view.findViewById(R.id.txt_version_name);
        this.btnCheck = view.findViewById(R.id.btn_check);
        this.btnSubmit = view.findViewById(R.id.btn_submit);

        this.layoutData = view.findViewById(R.id.data_layout);
        this.txtAndroidVersion = view.findViewById(R.id.txt_android_version);
        // Both buttons route to this fragment's onClick, and the data area and share button start
        // hidden until a check is made.
        btnCheck.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setVisibility(View.GONE);
        layoutData.setVisibility(View.GONE);
    }


    private void setDetails() {

        getSimAvailableInSlot();
        if (Utilities.haveWifiConnection(getActivity())) {

            txtInternet.setText("Wi-Fi");
            // The cellular signal reading is shown even on Wi-Fi, since it comes from the
            // phone-state listener and not from the Wi-Fi link.
            txtSignalStrength.setText(mSignalStrength);

        } else if (Utilities.haveMobileNetworkConnection(getActivity())) {
            txtInternet.setText("Mobile Network");
            txtSignalStrength.setText(mSignalStrength);

        } else {
            txtInternet.setText("No Network Available");
            txtSignalStrength.setText("NA");

        }

        String cpuInfo = Utilities.getCPUInfo();
        if (cpuInfo != null) {
            // Keeps only the text after the first colon; for example "Processor: X" gives " X",
            // with its leading space. With no colon, the label keeps its layout default.
            String splitstring[] = cpuInfo.split(":");
            if (splitstring.length > 1) {
                txtCPU.setText(splitstring[1]);
            }
        }
        double ram = Utilities.getAvailbleRamMemorySize(getActivity());
        // "%.3f" follows the default locale, so 1.5 becomes "1.500 GB", or "1,500 GB" where a
        // comma is the decimal separator.
        txtRAM.setText(String.format("%.3f", ram) + " " + "GB");
        String totalStorageSize = String.format("%.3f", Utilities.getAvailableInternalMemorySize()) + " GB";
        txtStorage.setText(totalStorageSize);
        txtAndroidVersion.setText(Build.VERSION.RELEASE);

        // An exception from the package lookup also skips the date-time label below, leaving it at
        // its layout default.
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The int is turned into a String because setText(int) would treat it as a resource
            // id.
            txtVersionCode.setText(pInfo.versionCode + "");
            txtVersionName.setText(pInfo.versionName);

            // "hh" gives a 12-hour clock with an AM/PM marker, so 14:05 is shown as 02:05 PM.
            SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            String format = s.format(Calendar.getInstance().getTime());
            txtDateTime.setText(format);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // The details are revealed and the check button hidden even without the permission; in
        // that case the labels keep their layout defaults.
        if (v.getId() == R.id.btn_check) {
            btnSubmit.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.VISIBLE);
            btnCheck.setVisibility(View.GONE);
            // setDetails queries subscription info through getSimAvailableInSlot, so it runs only
            // when READ_PHONE_STATE is granted.
            if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                setDetails();
            }
        } else if (v.getId() == R.id.btn_submit) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = getSharingInfo();
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Application Information");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            (getActivity()).startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }

    private String getSharingInfo() {

        // Reads back the label texts, so the shared values are exactly what setDetails last wrote,
        // or the layout defaults if it never ran.
        StringBuffer buffer = new StringBuffer();
        buffer.append("DATE AND TIME: " + txtDateTime.getText() + "\n");
        buffer.append("INTERNET CONNECTIVITY: " + txtInternet.getText() + "\n");
        buffer.append("SIGNAL STRENGTH: " + txtSignalStrength.getText() + "\n");
        buffer.append("CPU: " + txtCPU.getText() + "\n");

        buffer.append("RAM: " + txtRAM.getText() + "\n");
        buffer.append("STORAGE: " + txtStorage.getText() + "\n");
        buffer.append("ANDROID VERSION: " + txtAndroidVersion.getText() + "\n");
        buffer.append("VERSION NAME: " + txtVersionName.getText() + "\n");
        buffer.append("VERSION CODE: " + txtVersionCode.getText() + "\n");

        buffer.append("\n\n\nSCREENS INFORMATION:- \n" + getTrackInfo());
        buffer.append("\n\n\nAPI INFORMATION:- \n" + getAPIInfo());
        return buffer.toString();
    }

    // Lists up to the last five tracked events, newest first.
    private String getTrackInfo() {

        // With seven entries, position runs 6, 5, 4, 3, 2 and stops once count reaches 6. An empty
        // list starts at -1, so the loop is skipped and an empty string is returned.
        int positon = Utilities.trackingEventInfo.size() - 1;
        int count = 1;
        StringBuffer buffer = new StringBuffer();
        while (positon >= 0 && count < 6) {

            StatusInfo statusInfo = Utilities.trackingEventInfo.get(positon);
            buffer.append("Screen: " + statusInfo.getClassName() + ", " + "Event: " + statusInfo.getEventName() + "\n");
            count++;
            positon--;

        }

        return buffer.toString();
    }

    // Lists up to the last five API calls, newest first.
    private String getAPIInfo() {

        int positon = Utilities.apiInfo.size() - 1;
        int count = 1;
        StringBuffer buffer = new StringBuffer();
        while (positon >= 0 && count < 6) {

            StatusInfo statusInfo = Utilities.apiInfo.get(positon);
            // Each API entry is followed by a blank line, unlike the single newline used for
            // screen entries.
            buffer.append("API: " + statusInfo.getHttpUrl() + ", " + "Response Code: " + statusInfo.getStatus() + "\n\n");
            count++;
            positon--;
        }
        return buffer.toString();
    }

    public void setMarketVisit(boolean marketVisit) {
        isMarketVisit = marketVisit;
    }


    private void getSimAvailableInSlot() {
        // From API 22 the active subscription count is combined with isSimSupport. With one
        // subscription, the slot is 1st when isSimSupport is true and 2nd when it is false. Two or
        // more with support gives both slots. Zero subscriptions, or several without support,
        // gives "No".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager manager = (SubscriptionManager) getActivity().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            int activeCount = manager.getActiveSubscriptionInfoCount();

            if (activeCount == 1 && Utilities.isSimSupport(getActivity())) {
                txtSim.setText("Yes");
                txtSimSlot.setText("1st Slot");
            } else if (activeCount == 1 && !Utilities.isSimSupport(getActivity())) {

                txtSim.setText("Yes");
                txtSimSlot.setText("2nd Slot");
            } else if (activeCount > 1 && Utilities.isSimSupport(getActivity())) {
                txtSim.setText("Yes");
                txtSimSlot.setText("1st and 2nd slot");
            } else {
                txtSim.setText("No");
                txtSimSlot.setText("NA");
            }
        } else {
            // Below API 22 there is no subscription count, so isSimSupport alone decides between
            // 1st slot and none.
            if (Utilities.isSimSupport(getActivity())) {
                txtSim.setText("Yes");
                txtSimSlot.setText("1st slot");
            } else {
                txtSim.setText("No");
                txtSimSlot.setText("NA");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TelephonyManager mTelephonyManager = (TelephonyManager)
                getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Unregisters the listener so it stops writing mSignalStrength once the view is gone.
        mTelephonyManager.listen(mPhoneStatelistener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts back the title passed in through setToolBarTitle when leaving a market-visit
        // screen.
        if (isMarketVisit) {
            if (Utilities.isNotNullOrEmpty(toolBarTitle)) {
                ((MarketVisitMainActivity) getActivity()).setTitle(toolBarTitle);

            }
        }
    }

    public void setToolBarTitle(String toolBarTitle) {
        this.toolBarTitle = toolBarTitle;

    }

    /**
     * Non-static inner class, so each callback writes the enclosing fragment's mSignalStrength.
     */
    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // The GSM reading is in ASU, 0 to 31, with 99 meaning unknown. For example, 31 maps to
            // Good, 25 to Average, 10 to Weak and 2 to Very Weak. The values 30, 20 and 3 match no
            // branch and leave the previous text unchanged.
            int gsmSignalStrength = signalStrength.getGsmSignalStrength();
            if (gsmSignalStrength == 99) {
                mSignalStrength = "NA";
            } else if (gsmSignalStrength > 30) {
                mSignalStrength = "Good";
            } else if (gsmSignalStrength > 20 && gsmSignalStrength < 30) {

                mSignalStrength = "Average";
            } else if (gsmSignalStrength < 20 && gsmSignalStrength > 3) {
                mSignalStrength = "Weak";
            } else if (gsmSignalStrength < 3) {

                mSignalStrength = "Very Weak";
            }

        }
    }
}
