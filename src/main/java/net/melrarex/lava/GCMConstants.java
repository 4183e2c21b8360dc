package net.melrarex.lava;

import android.content.Context;
import android.content.Intent;

/**
 * Push-registration constants, plus a helper that broadcasts a message to receivers of
 * DISPLAY_MESSAGE_ACTION.
 */
public class GCMConstants
{
    // google project number
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String GCM_SEND_ID = "device_reg_id";
    public static final String GCM_REG_ID = "registrationId";
    // used as tag for all log/errors/info
    public static final String TAG = "GCM Android Example";
    // display message on screen
    public static final String DISPLAY_MESSAGE_ACTION = "net.melrarex.lava.DISPLAY_MESSAGE";
    // intent parameter of message
    public static final String EXTRA_MESSAGE = "message";
    // gcm id server
    static final String SERVER_URL = "https://portal.vendor.example/DeviceRest/addDeviceRegId.json";

    // function to display msg on screen
    public static void displayMessage(Context context, String message)
    {
        // The text travels in the "message" extra, so receivers read it with EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
