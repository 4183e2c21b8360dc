/*
 * Activity base that adds a custom title layout to a Toolbar and keeps its title text and
 * background layout for later retitling and recoloring. It publishes the option, navigation, back
 * and dial images through static fields and also keeps its own copies of them. onResume writes
 * those copies back, so the statics follow the most recently resumed activity that has a toolbar.
 * onDestroy clears only the statics that still hold this instance's views. The color, title and
 * hide methods all use views found in setToolBar, so setToolBar must be called first.
 */
package net.talrolor.commonutils.custom.views;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import net.talrolor.commonutils.R;
import net.talrolor.commonutils.common.FontsOverride;

public class BaseFragmentActivity extends AppCompatActivity implements View.OnClickListener{

    public String Default = "DEFAULT";
    public String Font = "Siri-Regular.otf";
    String title = "";
    RelativeLayout actionBarLayout;
    /**
     * Static fields shared across instances. They point at the views of the resumed activity that
     * called setToolBar, and are cleared when that activity is destroyed.
     */
    public static ImageView mOptionMenu;
    public static ImageView imageViewNav;
    public static ImageView backArrow;
    public static ImageView dialIcon;
    private TextView mTitleTextView;
    private ImageView ownOptionMenu, ownImageViewNav, ownBackArrow, ownDialIcon;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until setToolBar has run, so an activity without a toolbar never overwrites
        // another activity's statics with nulls.
        if (ownOptionMenu != null || ownImageViewNav != null || ownBackArrow != null || ownDialIcon != null) {
            mOptionMenu = ownOptionMenu;
            imageViewNav = ownImageViewNav;
            backArrow = ownBackArrow;
            dialIcon = ownDialIcon;
        }
    }

    @Override
    protected void onDestroy() {
        // Each field is checked by identity, so a static set later by another activity survives.
        // For example, if B resumed after A, destroying A leaves B's views in place.
        if (mOptionMenu != null && mOptionMenu == ownOptionMenu) mOptionMenu = null;
        if (imageViewNav != null && imageViewNav == ownImageViewNav) imageViewNav = null;
        if (backArrow != null && backArrow == ownBackArrow) backArrow = null;
        if (dialIcon != null && dialIcon == ownDialIcon) dialIcon = null;
        super.onDestroy();
    }

    public void setToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Inflation here uses the application context, so a view's context cannot identify this
        // activity. The own* fields take that role in onResume and onDestroy.
        View customNav = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.actionbar_title, null);
         actionBarLayout = (RelativeLayout)customNav.findViewById(R.id.actionBarLayout);
        mTitleTextView = (TextView) customNav.findViewById(R.id.myTitle);
        mTitleTextView.setText(title);
        toolbar.addView(customNav);
        mOptionMenu = (ImageView) customNav
                .findViewById(R.id.imageView2);
         imageViewNav = (ImageView)customNav.findViewById(R.id.imageViewNav) ;
        backArrow = (ImageView)customNav.findViewById(R.id.back_arrow) ;
        dialIcon = (ImageView)customNav.findViewById(R.id.dial_icon) ;
        ownOptionMenu = mOptionMenu;
        ownImageViewNav = imageViewNav;
        ownBackArrow = backArrow;
        ownDialIcon = dialIcon;
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/Siri-Regular.otf");

    }

    /**
     * This only stores the text for setToolBar to use. Once the toolbar exists,
     * setTitleForFragment changes the shown title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This overload sets the platform activity title and does not touch the custom title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    /**
     * parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on unknown strings. For example, "#FF0000" tints both images red.
     */
    public void setActionBarStyle (String color){
        ImageEffects.colorImage(mOptionMenu,Color.parseColor(color));
        ImageEffects.colorImage(imageViewNav,Color.parseColor(color));

    }

    /**
     * Besides painting the layout background, this makes the option image visible again, which
     * undoes hideOptionMenu.
     */
    public void setActionBarColor (String color){

        actionBarLayout.setBackgroundColor(Color.parseColor(color));
        mOptionMenu.setVisibility(View.VISIBLE);

    }
    public void setActionBarColor (Drawable draw){

        actionBarLayout.setBackground(draw);

    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(getApplicationContext(),mOptionMenu);
        MenuInflater inflater = popup.getMenuInflater();

        inflater.inflate(R.layout.menu_overflow, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The toast is shown for every item. Logout and Exit then finish this activity,
                // and returning true marks the click as handled.
                Toast.makeText(getApplicationContext(), "CommingSoon", Toast.LENGTH_SHORT)
                        .show();
                if (item.getTitle().toString()
                        .equalsIgnoreCase("Change Password")) {

                } else if (item.getTitle().toString()
                        .equalsIgnoreCase("Logout")) {
                    finish();

                } else if (item.getTitle().toString()
                        .equalsIgnoreCase("Exit")) {
                    finish();


                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Both title setters write to the custom title view directly, so each needs setToolBar to have
     * run first.
     */
    public void setTitleForFragment(String title){
        mTitleTextView.setText(title);
    }

    public void setTitleFragmentActivity(String title){
        mTitleTextView.setText(title);
    }

    public void hideOptionMenu(){
        // GONE also removes the image's layout space, and setActionBarColor(String) shows the
        // image again.
        mOptionMenu.setVisibility(View.GONE);
    }

}
