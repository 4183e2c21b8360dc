package net.melrarex.lava.firebase.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.databases.DatabaseManager;
import net.melrarex.lava.fragments.MessageFromLavaListFragment;
import net.melrarex.lava.views.DashboardActivity;
import net.melrarex.lava.views.SplashNew;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushJobTest extends AppTest {

    /** Hands the app a push message, as the push service does; returns the tap intent of its notification. */
    private Intent push(String message) {
        Bundle data = new Bundle();
        data.putString("message", message);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    /** A push is kept in the info log, notified, and its tap opens the module it names. */
    @Test
    public void pushIsLoggedNotifiedAndItsTapOpensTheModule() throws Exception {
        login("dse01");
        Intent tap = push("{moduleId:'14', title:'Price revision', shortDesc:'New prices from Monday'}");
        assertEquals(1, DatabaseManager.getInstance(context).findTableRowCount("infocommunicationlog"));
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
        DashboardActivity opened = Robolectric.buildActivity(DashboardActivity.class, tap).setup().get();
        pump(500);
        assertTrue(top(opened) instanceof MessageFromLavaListFragment);
    }

    /** Logged out, the tap goes to the login screen instead. */
    @Test
    public void pushTapWhileLoggedOutOpensTheLogin() throws Exception {
        Intent tap = push("{moduleId:'14', title:'Price revision', shortDesc:'New prices from Monday'}");
        assertEquals(SplashNew.class.getName(), tap.getComponent().getClassName());
    }

    /** A push whose notification has a body but no title is shown under its message's title. */
    @Test
    public void pushWithABodyButNoTitleIsShownUnderTheMessageTitle() throws Exception {
        Bundle data = new Bundle();
        data.putString("message", "{moduleId:'14', title:'Price revision', shortDesc:'New prices from Monday'}");
        data.putString("notification.body", "New prices from Monday");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Price revision", shown.get(shown.size() - 1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** The token the push service gives before login is registered for the user once logged in. */
    @Test
    public void deviceTokenIsRegisteredForTheUserAtLogin() throws Exception {
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-1");
        pump(1000);
        assertTrue("no user, no registration", server.store().rows("pushTokens").isEmpty());
        login("dse01");
        assertTrue(waitFor(() -> !server.store().rows("pushTokens").isEmpty(), 5000));
        Map<String, Object> row = server.store().rows("pushTokens").get(0);
        assertEquals("dse01", row.get("userId"));
        assertEquals("fcm-token-1", row.get("token"));
    }
}
