package net.talrolor.commonutils.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the whole app: toasts, checks on text input, permissions, device and
 * network facts, and the SQL text of the schema classes.
 */
public final class Utilities {

    /** Request code of every permission request made here; the activities handle 101. */
    private static final int PERMISSION_REQUEST_CODE = 101;
    private static final int TRACK_SIZE = 5;
    private static final long ONE_MB = 1024 * 1024;
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /** The last screens and events, and the last API calls, newest last (StatusFragment shows them). */
    public static final List<StatusInfo> trackingEventInfo = Collections.synchronizedList(new ArrayList<StatusInfo>());
    public static final List<StatusInfo> apiInfo = Collections.synchronizedList(new ArrayList<StatusInfo>());

    /** Status codes of exchange and OTCR requests, with the text shown for each. */
    public enum STATUS_LIST {
        pending_at_dbr("Pending at DBR"),
        pending_at_dse("Pending at DSE"),
        pending_at_rtl("Pending at Retailer"),
        rejected_by_dbr("Rejected by DBR"),
        rejected_by_dse("Rejected by DSE"),
        rejected_by_rtl("Rejected by Retailer"),
        rejected_by_system("Rejected by System");

        private final String displayName;

        STATUS_LIST(String displayName) {
            this.displayName = displayName;
        }
    }

    private Utilities() {
    }

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A toast for longer messages: it stays as long as a long toast. */
    public static void showShortToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Shows the message in a snackbar on the activity's content, or as a toast without one. */
    public static void showSnakeBar(Context context, String message) {
        View content = context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
        if (content != null) {
            Snackbar.make(content, message, Snackbar.LENGTH_LONG).show();
        } else {
            showLongToast(context, message);
        }
    }

    public static void setTrackingInfo(String className, String eventName) {
        addLast(trackingEventInfo, new StatusInfo(className, eventName, null, null));
    }

    public static void setURLInfo(String httpUrl, String status) {
        addLast(apiInfo, new StatusInfo(null, null, httpUrl, status));
    }

    private static void addLast(List<StatusInfo> list, StatusInfo info) {
        synchronized (list) {
            list.add(info);
            while (list.size() > TRACK_SIZE) {
                list.remove(0);
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }

    public static boolean haveWifiConnection(Context context) {
        return isConnectedType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean haveMobileNetworkConnection(Context context) {
        return isConnectedType(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnectedType(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    /** The type of the active connection ("WIFI", "MOBILE"...), or "" with none. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    /**
     * columns[0] is the table, columns[1] the autoincrement key, every later column is TEXT.
     * {"t", "id", "a"} gives "CREATE TABLE t ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, a TEXT );".
     */
    public static String generateCreateQuery(String... columns) {
        StringBuilder query = new StringBuilder("CREATE TABLE ").append(columns[0]).append(" ( ")
                .append(columns[1]).append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
        for (int i = 2; i < columns.length; i++) {
            query.append(", ").append(columns[i]).append(" TEXT");
        }
        return query.append(" );").toString();
    }

    /** {"t", "c"} gives " Alter table t Add column c TEXT ;". */
    public static String generateAlterQuery(String... tableAndColumn) {
        return " Alter table " + tableAndColumn[0] + " Add column " + tableAndColumn[1] + " TEXT ;";
    }

    /** True when the permission is granted; otherwise asks for it (request 101) and returns false. */
    public static boolean checkSinglePermission(Activity activity, String permission) {
        return checkMultiplePermission(activity, new String[]{permission});
    }

    /** True when all are granted; otherwise asks for the missing ones (request 101) and returns false. */
    public static boolean checkMultiplePermission(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    /** True for a non-empty text of digits only. */
    public static boolean hasNumbersOnly(String value) {
        return value != null && value.matches("[0-9]+");
    }

    /** A usable coordinate: a number, not zero, within -180..180. */
    public static boolean isLatLongCorrect(String value) {
        try {
            double coordinate = Double.parseDouble(value.trim());
            return coordinate != 0 && coordinate >= -180 && coordinate <= 180;
        } catch (Exception e) {
            return false;
        }
    }

    /** Ten digits, starting with 6 to 9, and not one digit repeated ten times. */
    public static boolean validateMobileNumber(String mobile) {
        return mobile != null && mobile.matches("[6-9][0-9]{9}") && !mobile.matches("(\\d)\\1{9}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean validPanNumber(String pan) {
        return pan != null && pan.matches("[A-Z]{5}[0-9]{4}[A-Z]{1}");
    }

    /** Six digits, the first not zero. */
    public static boolean isValidPincode(String pincode) {
        return pincode != null && pincode.trim().matches("[1-9][0-9]{5}");
    }

    /**
     * Returns why the GSTIN is not valid, or null when it is. An empty GSTIN is allowed. A GSTIN is
     * 15 characters: a two-digit state code, the PAN, an entity digit or letter, "Z" and a check
     * character.
     */
    public static String isValidateGSTIN(String gstin) {
        if (gstin == null || gstin.trim().isEmpty()) {
            return null;
        }
        String value = gstin.trim().toUpperCase(Locale.ENGLISH);
        if (value.length() != 15) {
            return "GSTIN must have 15 characters.";
        }
        if (!value.matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]")) {
            return "Please enter a valid GSTIN.";
        }
        return null;
    }

    /** True when current lies between start and end, both included, all parsed with format. */
    public static boolean isWithInDateRange(String format, String start, String end, String current) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            Date currentDate = dateFormat.parse(current);
            return !currentDate.before(dateFormat.parse(start)) && !currentDate.after(dateFormat.parse(end));
        } catch (Exception e) {
            return false;
        }
    }

    /** The text shown for a status code; an unknown code is shown as it is. */
    public static String getDisplayStatus(String status) {
        for (STATUS_LIST item : STATUS_LIST.values()) {
            if (item.name().equalsIgnoreCase(status)) {
                return item.displayName;
            }
        }
        return status == null ? "" : status;
    }

    /** Whole days left until a "yyyy-MM-dd HH:mm:ss" date, e.g. "3 Days"; under a day or past gives "0 Days". */
    public static String getCallLogDisplayTimeinDays(String date) {
        try {
            Date due = new SimpleDateFormat(DateTimeFormatter.DATE_FORMAT_CURRENT_TIME_STAMP, Locale.ENGLISH).parse(date);
            long days = Math.max(0, (due.getTime() - System.currentTimeMillis()) / ONE_DAY);
            return days + (days == 1 ? " Day" : " Days");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when nobody is set above the current escalation level ("L2" or "2" is level 2):
     * levelUserIds holds the user ids of L1 to L5 in order, null or empty where none is set.
     */
    public static boolean isHighestLevelUser(String currentLevel, List<String> levelUserIds) {
        if (currentLevel == null || !currentLevel.matches("\\D*\\d+")) {
            return false;
        }
        int level = Integer.parseInt(currentLevel.replaceAll("\\D", ""));
        for (int i = level; i < levelUserIds.size(); i++) {
            String id = levelUserIds.get(i);
            if (isNotNullOrEmpty(id) && !id.equalsIgnoreCase("null")) {
                return false;
            }
        }
        return true;
    }

    /** Short month name for a month number 1 to 12 ("1" gives "Jan"); other text is returned as it is. */
    public static String getMonthName(String month) {
        try {
            return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[Integer.parseInt(month.trim()) - 1];
        } catch (Exception e) {
            return month;
        }
    }

    public static List<String> sortStringsAlphabatically(List<String> values) {
        Collections.sort(values, String.CASE_INSENSITIVE_ORDER);
        return values;
    }

    public static void callToPhone(String phoneNumber, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isFileSizeLessThanOneMB(String path) {
        return new File(path).length() <= ONE_MB;
    }

    /** Scales the bitmap so that its longer side is maxSize, keeping its proportions. */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        float ratio = (float) image.getWidth() / image.getHeight();
        int width = ratio > 1 ? maxSize : Math.round(maxSize * ratio);
        int height = ratio > 1 ? Math.round(maxSize / ratio) : maxSize;
        return Bitmap.createScaledBitmap(image, Math.max(1, width), Math.max(1, height), true);
    }

    /** The bitmap as PNG bytes in Base64 text. */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The IMEI where the system gives it, else the Android id. */
    public static String getDeviceID(Context context) {
        String id = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = manager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isNotNullOrEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return model.toLowerCase(Locale.ENGLISH).startsWith(manufacturer.toLowerCase(Locale.ENGLISH))
                ? model : manufacturer + " " + model;
    }

    public static String getSimName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }

    public static boolean isSimSupport(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = manager == null ? TelephonyManager.SIM_STATE_ABSENT : manager.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static String getMobileNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /** "true" when the GPS provider is on, else "false". */
    public static String getGPSStatus(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return String.valueOf(manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    public static String getCaptureTimestamp() {
        return DateTimeFormatter.getCurrentDate(DateTimeFormatter.DATE_FORMAT_CURRENT_TIME_STAMP);
    }

    /** The battery charge in percent, as text. */
    public static String getBatteryStatus(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The "Hardware" line of /proc/cpuinfo (or its first line), e.g. "Hardware\t: Qualcomm". */
    public static String getCPUInfo() {
        String first = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (first == null) {
                    first = line;
                }
                if (line.startsWith("Hardware")) {
                    return line;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return first;
    }

    /** Free RAM in GB. */
    public static double getAvailbleRamMemorySize(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem / (double) (ONE_MB * 1024);
    }

    /** Free internal storage in GB. */
    public static double getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / (double) (ONE_MB * 1024);
    }
}
