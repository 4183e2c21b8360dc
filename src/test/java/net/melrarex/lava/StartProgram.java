package net.melrarex.lava;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the backend stand-in in-process, then the manifest's launcher (LoginActivity)
 * under Robolectric; prints the texts and hints of its screen and saves a picture of it as
 * LoginActivity.png in the build directory. Run with
 * mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 * (not named *Test, so plain test runs leave it out).
 */
@RunWith(LavaTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(BackendServer.DEFAULT_PORT, BackendServer.defaultDataDir()).start().useAsProxy();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();

            System.out.println("Started " + launcher.getName() + " against the backend stand-in on 127.0.0.1:" + server.port()
                    + " (users: stubs/server/data/users.json). Its screen:");
            printTexts(screen);

            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // the build directory, where Robolectric's test config (filtered by the build) finds the resources
            Properties config = new Properties();
            try (InputStream in = StartProgram.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
                config.load(in);
            }
            File buildDir = new File(config.getProperty("android_resource_apk")).getParentFile();
            File png = new File(buildDir, launcher.getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "): " + png);
        } finally {
            server.stop();
        }
    }

    /** The text of each shown TextView (buttons and fields included), or its hint when it has none. */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + textView.getText());
            } else if (textView.getHint() != null) {
                System.out.println("  " + view.getClass().getSimpleName() + " (hint): " + textView.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
