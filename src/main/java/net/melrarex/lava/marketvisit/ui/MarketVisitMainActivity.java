/*
 * Hosts the market visit screens in market_visit_container, starting with MarketVisitFragment, and
 * supplies the toolbar title and a popup menu. Menu items are matched by title text; they either
 * confirm and run logout, open the sync, change password or status fragments, or return to the
 * dashboard. Logout carries over attempt counters, clears session preferences, starts
 * LoginActivity in a fresh task and cancels notifications. Up and back handling reads the name of
 * the top back stack entry, compares it with fully qualified class names, and either hands the
 * press to RetailerModuleMainFragment or sets the toolbar title.
 */
package net.melrarex.lava.marketvisit.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.fragments.ChangePasswordFragment;
import net.melrarex.lava.fragments.FragmentSyncData;
import net.melrarex.lava.fragments.StatusFragment;
import net.melrarex.lava.views.DashboardActivity;
import net.melrarex.lava.views.LoginActivity;

public class MarketVisitMainActivity extends AppCompatActivity {
    /**
     * Toolbar image that opens the popup menu.
     */
    ImageView menu;
    /**
     * Toolbar TextView that holds the visible title. It is written by setTitle and the back
     * handlers, not by toolbar.setTitle.
     */
    TextView title;
    /**
     * While true, onBackPressed returns at once and does nothing. Each opening of the popup menu
     * resets it to false.
     */
    public boolean showAlert=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_visist_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        menu = findViewById(R.id.menu_title);
        title = findViewById(R.id.mytitle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Uses replace with no back stack entry, so this first screen is the base. Back stack
        // counts below include only fragments pushed on top of it.
        transaction.replace(R.id.market_visit_container, MarketVisitFragment.newInstance(null, null));
        transaction.commit();
        toolbar.setTitle("Market Visit");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionMenu(MarketVisitMainActivity.this);
            }
        });
    }

    private void optionMenu(final MarketVisitMainActivity context) {
        PopupMenu popup = new PopupMenu(context, menu);
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.layout.menu_overflow, popup.getMenu());
        showAlert=false;
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Titles are compared, ignoring case, against string resources. An item titled
                // mdlsm, or any unmatched title, does nothing, yet true is still returned so the
                // click counts as handled.
                if (!item.getTitle().toString().equalsIgnoreCase("mdlsm")) {
                    if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.menu_right_logout))) {
                        // Logout needs confirmation. The dialog is not cancelable, so only YES or
                        // NO closes it.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams") View hierarchyView = inflater.inflate(R.layout.dialog_logout_confirmation, null);
                        dialog.setView(hierarchyView);
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                             // logoutUser starts LoginActivity before this dialog is cancelled.
                             logoutUser();
                                arg0.cancel();
                            }
                        });
                        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = dialog.create();
                        alert.show();
                    } else if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.menu_right_sync_data))) {
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        // The sync screen replaces the current fragment. It is flagged as running
                        // inside market visit and receives the current title.
                        FragmentSyncData marketVisitSyncFragment = new FragmentSyncData();
                        marketVisitSyncFragment.setMarketVisit(true);
                        marketVisitSyncFragment.setToolBarTitle(title.getText().toString(), true);
                        transaction.replace(R.id.market_visit_container, marketVisitSyncFragment);
                        transaction.addToBackStack("FragmentSyncData");
                        transaction.commit();
                    } else if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.menu_left_home))) {
                        Intent intent = new Intent(context, DashboardActivity.class);
                        // NEW_TASK together with CLEAR_TASK starts the dashboard as the root of a
                        // fresh task, clearing this activity and the rest of the old task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    else if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.menu_right_change_password))) {
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                        transaction.replace(R.id.market_visit_container, changePasswordFragment);
                        transaction.addToBackStack("ChangePasswordFragment");
                        transaction.commit();
                    }
                    else if (item.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.menu_right_status))) {
                        // Status is added over the current fragment rather than replacing it. Any
                        // exception while building the transaction is only printed.
                        try {
                            FragmentManager manager = getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            StatusFragment statusFragment = new StatusFragment();
                            statusFragment.setMarketVisit(true);
                            statusFragment.setToolBarTitle(title.getText().toString());
                            transaction.add(R.id.market_visit_container, statusFragment);
                            transaction.addToBackStack("StatusFragment");
                            transaction.commit();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }
        });
        popup.show();//showing popup menu
    }
    private void setHasOptionsMenu( boolean b) {
    }

    private void logoutUser(){
        // Reading with the default as fallback makes a missing key equal the default. A stored
        // resend value that differs from the default is copied to count; otherwise count is set to
        // the default.
        if (PreferenceUtils.getIntPreference(this,getResources().getString(R.string.resend_attempt),Integer.parseInt(getResources().getString(R.string.resend_attempt_defalut)))
                != Integer.parseInt(getResources().getString(R.string.resend_attempt_defalut))){
            // Read again without an explicit fallback. This branch is only reached when the stored
            // value differs from the default.
            int resendAttempt = PreferenceUtils.getIntPreference(this,getResources().getString(R.string.resend_attempt));
            PreferenceUtils.setIntPreference(this,getResources().getString(R.string.count),resendAttempt);
        }else{
            PreferenceUtils.setIntPreference(this,getResources().getString(R.string.count),Integer.parseInt(getResources().getString(R.string.resend_attempt_defalut)));
        }
        // The same rule carries the login attempt value over into login_count.
        if (PreferenceUtils.getIntPreference(this,getResources().getString(R.string.login_attempt),Integer.parseInt(getResources().getString(R.string.login_attempt_default)))
                != Integer.parseInt(getResources().getString(R.string.login_attempt_default))){
            int loginCount = PreferenceUtils.getIntPreference(this,getResources().getString(R.string.login_attempt));
            PreferenceUtils.setIntPreference(this,getResources().getString(R.string.login_count),loginCount);
        }else{
            PreferenceUtils.setIntPreference(this,getResources().getString(R.string.login_count),Integer.parseInt(getResources().getString(R.string.login_attempt_default)));
        }
        // Clears the session: cookie, auth key, key-generation flag, the logged-in flag (stored as
        // the string "false"), and the password-change and auto-logout dates.
        PreferenceUtils.setStringPreference(this, getResources().getString(R.string.mobile_cookie), "");
        PreferenceUtils.setStringPreference(this,getResources().getString(R.string.api_auth_key), "");
        PreferenceUtils.setBooleanPreference(this,getResources().getString(R.string.generate_auth_key),false);
        PreferenceUtils.setStringPreference(this,getResources().getString(R.string.is_logged_in),"false");
        PreferenceUtils.setStringPreference(this,getResources().getString(R.string.change_password_to_dt),"");
        PreferenceUtils.setStringPreference(this,getResources().getString(R.string.auto_logout_from_dt),"");
        PreferenceUtils.setStringPreference(this,getResources().getString(R.string.auto_logout_to_dt),"");
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task means back cannot return to screens from the logged-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        notificationManager.cancelAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the up arrow, index points at the top back stack entry. Only with two or more
        // entries is that entry's name checked.
        if (item.getItemId() == android.R.id.home) {
            int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
            if (index > 0) {
                // When RetailerModuleMainFragment is on top, it handles the press itself and false
                // is returned, which skips the title update below.
                if (getSupportFragmentManager().getBackStackEntryAt(index).getName().equals("net.melrarex.lava.marketvisit.ui.RetailerModuleMainFragment")) {
                    // The fragment is read at index plus one, which relies on the base fragment,
                    // having no back stack entry, sitting at position 0. For example, three
                    // entries give index 2 and fragments.get(3).
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    ((RetailerModuleMainFragment) fragments.get(index + 1)).onBackPress();
                    return false;
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
        // This title update runs for any menu item that reaches here, using the name of the top
        // entry counted at this point.
        int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (index > 0) {
            String title = getSupportFragmentManager().getBackStackEntryAt(index).getName();
            if (title.equals("net.melrarex.lava.marketvisit.ui.RetailerModuleMainFragment")) {
                this.title.setText("Market Visit");
            }
            else if (title.equals("net.melrarex.lava.marketvisit.salespitch.ui.SalesPitchFragment")) {
                this.title.setText("Sales Pitch");
            }
            else if (title.equals("net.melrarex.lava.marketvisit.validateru.view.ValidateRuStatusFragment")) {
                this.title.setText("Validate RU");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(showAlert){
            return;
        }

        // Uses the same routing as up. With RetailerModuleMainFragment on top, that fragment
        // handles the press and the activity pops nothing. Otherwise the title is set from the top
        // entry name and default back handling runs.
        int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (index > 0) {
            String title = getSupportFragmentManager().getBackStackEntryAt(index).getName();
            if (title.equals("net.melrarex.lava.marketvisit.ui.RetailerModuleMainFragment")) {
                this.title.setText("Market Visit");
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                ((RetailerModuleMainFragment) fragments.get(index + 1)).onBackPress();
            } else {
                if (title.equals("net.melrarex.lava.marketvisit.salespitch.ui.SalesPitchFragment")) {
                    this.title.setText("Sales Pitch");
                }
                else if (title.equals("net.melrarex.lava.marketvisit.validateru.view.ValidateRuStatusFragment")) {
                    this.title.setText("Validate RU");
                }
                super.onBackPressed();
            }
        } else {
            // With one entry or none, default back handling pops that entry or finishes the
            // activity.
            super.onBackPressed();
        }
    }

    /**
     * Overloads Activity.setTitle(CharSequence) with a String version that writes the toolbar
     * TextView. MarketVisitFragment calls it from onResume.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 101 is handled here; all other codes fall through to the default handling.
        switch (requestCode) {
            case 101:

                // Only the case of a single denied permission is checked. If no rationale should
                // be shown, as after a permanent denial, the user is pointed to app settings.
                if (permissions.length == 1 &&
                        grantResults[0] == PackageManager.PERMISSION_DENIED) {


                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                        Toast.makeText(this, "Allow permissions from app settings." , Toast.LENGTH_LONG).show();

                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
