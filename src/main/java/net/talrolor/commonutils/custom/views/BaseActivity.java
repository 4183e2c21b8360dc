/*
 * Activity base that installs a Toolbar as the support action bar and adds a custom title layout
 * to it. It publishes the layout's option, back and navigation images through static fields.
 * setTitle must precede setToolBar, because the title text is copied only when the layout is
 * built. menuOverFlow depends on setToolBar having run, since both its context and its anchor are
 * assigned there.
 */
package net.talrolor.commonutils.custom.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import net.talrolor.commonutils.R;
import net.talrolor.commonutils.common.FontsOverride;

public class BaseActivity extends AppCompatActivity{
    private final static String TAG = BaseActivity.class.getSimpleName();
    /**
     * These views are static, so they are shared by every instance and hold the views from
     * whichever activity called setToolBar last, until that activity is destroyed.
     */
    public static ImageView mOptionMenu;
    public static ImageView backArrow;
    public static ImageView imageViewNav;
    private ImageView optionMenuView;
    String title = "";
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Comparing the view's context with this activity leaves the statics alone once a newer
        // activity has overwritten them. For example, if A and then B call setToolBar and A is
        // destroyed, B's views stay published.
        if (mOptionMenu != null && mOptionMenu.getContext() == this) {
            mOptionMenu = null;
            backArrow = null;
            imageViewNav = null;
        }
        super.onDestroy();
    }

    public void setToolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        View customNav = LayoutInflater.from(this).inflate(
                R.layout.actionbar_title, null);
        TextView mTextView = (TextView) customNav.findViewById(R.id.myTitle);
        mTextView.setText(title);
        toolbar.addView(customNav);
        mOptionMenu = (ImageView) customNav
                .findViewById(R.id.imageView2);
        // This per-instance copy keeps menuOverFlow anchored on this activity's own image even
        // after another activity replaces the static field.
        optionMenuView = mOptionMenu;
        backArrow = (ImageView)customNav.findViewById(R.id.back_arrow) ;
        imageViewNav = (ImageView)customNav.findViewById(R.id.imageViewNav) ;
        // The navigation image starts hidden, and the static field gives other code a way to show
        // it.
        imageViewNav.setVisibility(View.INVISIBLE);
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/Siri-Regular.otf");
        this.context = BaseActivity.this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void menuOverFlow(){
        PopupMenu popup = new PopupMenu(context,optionMenuView);
        MenuInflater inflater = popup.getMenuInflater();

        inflater.inflate(R.layout.menu_overflow, popup.getMenu());

        popup.show();
    }
}
