/*
 * An activity that only calls the base onCreate and sets no content view.
 */
package net.melrarex.lava;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
