package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import net.melrarex.lava.AppTest;
import net.melrarex.lava.R;

import org.junit.Test;

public class MyProfileJobTest extends AppTest {

    /** A DSE's profile shows the server's details and the count of its active outlets, without the number update. */
    @Test
    public void dseSeesItsProfile() throws Exception {
        View profile = openModule(login("dse01"), "My Profile").getView();
        assertEquals("Manoj Yadav", ((TextView) profile.findViewById(R.id.text_employee_name)).getText().toString());
        assertEquals("9000000106", ((TextView) profile.findViewById(R.id.text_employee_mobile_number)).getText().toString());
        assertEquals("5", ((TextView) profile.findViewById(R.id.text_outlet_code)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_outlet).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.bt_update_number).getVisibility());
    }
}
