/*
 * Shows a dialog with a title, a message and either a single ok button or a yes/no pair, and
 * reports each button press to a DialogActions callback. The constructors only store the texts,
 * the button mode and optional button labels. onCreate, which runs when the dialog is first shown,
 * sizes the window, looks up the views, applies the stored texts and labels and shows one of the
 * two button layouts. onClick maps the pressed view's id to onYesClick, onNoClick or onDone(null).
 * The button handlers do not dismiss the dialog, so the callback must.
 */
package net.melrarex.lava.marketvisit.capturesampleru.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.marketvisit.model.DialogActions;

public class CustomDialog extends Dialog implements
        View.OnClickListener {
    TextView mYes, mNo, mOk, mTitle, mMessage;
    LinearLayout singleLayout, doubleLayout;
    ImageView imageViewQuestion;
    String title = null;
    String message = null;
    DialogActions action;
    Context mContext;
    boolean isSingleButton;
    String buttonOneName, buttonTwoName;

    /**
     * Leaves title and message null and isSingleButton false, so the layout's own texts stay and
     * the yes/no pair shows.
     */
    public CustomDialog(Context activities, DialogActions actions) {

        super(activities);
        action = actions;
    }

    public CustomDialog(Context activities, DialogActions actions,
                        String message, String title, boolean isSingleButton) {

        super(activities);
        action = actions;
        this.mContext = activities;
        this.message = message;
        this.title = title;
        this.isSingleButton = isSingleButton;
    }

    public CustomDialog(Context activities, DialogActions actions,
                        String message, String title, boolean isSingleButton, String bOneName, String bTwoName) {

        super(activities);
        action = actions;
        this.mContext = activities;
        this.message = message;
        this.title = title;
        this.isSingleButton = isSingleButton;
        this.buttonOneName = bOneName;
        this.buttonTwoName = bTwoName;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android requires window features to be set
        // before content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_custom_dialog);
        LayoutParams lp;
        // Sets the window to full screen width, with height wrapping its content and centred; if
        // this fails, the error is logged and the dialog keeps its default size.
        try {
            lp = new LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mYes = findViewById(R.id.yes);
        mNo = findViewById(R.id.no);
        mOk = findViewById(R.id.ok);
        mTitle = findViewById(R.id.title);
        mMessage = findViewById(R.id.message);
        singleLayout = findViewById(R.id.single_button_lay);
        doubleLayout = findViewById(R.id.double_button_lay);

        imageViewQuestion = findViewById(R.id.imageView_question);

        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);
        mOk.setOnClickListener(this);

        // Must run after mYes and mNo are found, since it writes to them.
        setButtonsName();

        // A null title or message leaves the text the layout already shows.
        if (mTitle != null && title != null) {
            mTitle.setText(title);
        }
        if (mMessage != null && message != null) {
            mMessage.setText(message);
        }

        if (isSingleButton) {
            singleLayout.setVisibility(View.VISIBLE);
            doubleLayout.setVisibility(View.GONE);
            // The question icon is hidden only in single-button mode.
            imageViewQuestion.setVisibility(View.GONE);
        } else {
            singleLayout.setVisibility(View.GONE);
            doubleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons register this listener, so any other id does nothing.
        if (v.getId() == R.id.yes) {
            action.onYesClick();
        } else if (v.getId() == R.id.no) {
            action.onNoClick();
        } else if (v.getId() == R.id.ok) {
            action.onDone(null);
        }
    }

    /**
     * buttonOneName labels the no button and buttonTwoName labels the yes button. A label is
     * replaced only when Utilities.isNotNullOrEmpty accepts it; otherwise the layout's text stays.
     */
    private void setButtonsName() {
        if (Utilities.isNotNullOrEmpty(buttonOneName)) {
            mNo.setText(buttonOneName);
        }

        if (Utilities.isNotNullOrEmpty(buttonTwoName)) {
            mYes.setText(buttonTwoName);
        }
    }

}
