/*
 * Shows a stock-capture screen inside DashboardActivity. On view creation it sets the host's
 * title, action bar colour and drawer icon, inflates the layout, and fills the day and date labels
 * with today's values. The save and reset buttons each open a confirmation dialog built from the
 * same alert layout, and the user must answer it. Confirming a save pops the fragment back stack,
 * which returns to the previous screen. Declining in either dialog just dismisses it and leaves
 * the screen as it was.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Must be hosted by DashboardActivity, because onCreateView casts getActivity() to it without a
 * check.
 */
public class CapturePhysicalStockAddNewStockFragment extends Fragment {
    /**
     * Label passed to Utilities.setTrackingInfo when the screen opens and on each button press.
     */
    private static final String TAG = "CapturePhysicalStockAddNewStockFragment";
    private View view;
    private String fragmentId;
    private String activityId;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    protected ListView listViewIMEIList;
    protected PaperButton btnSave, btnReset;
    Context context;
    ArrayList<String> imeilist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids are runtime simple class names, so a subclass or a different host activity
        // yields different values.
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.stock_capture));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // An empty action marks the screen opening itself, as distinct from the "Save" and "Reset"
        // actions below.
        Utilities.setTrackingInfo(TAG, "");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_capture_physical_stock_add_new, container, false);
        // Must be set before initView, which passes context to DateTimeParser for the date label.
        context = getActivity();
        // initView assigns btnSave and btnReset, so the listener setup below depends on it running
        // first.
        initView();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Save");
                // A new builder and dialog layout are created on every click, so no dialog state
                // carries over between presses.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Inflated with a null parent because the AlertDialog, not this fragment, hosts
                // the view.
                View dialogLayout = inflater.inflate(R.layout.alert_confirm_exit, null);
                TextView title = (TextView) dialogLayout.findViewById(R.id.textView_dialog_title);
                TextView msg_line1 = (TextView) dialogLayout.findViewById(R.id.textView_alertContentline1);
                title.setText("Confirm");
                msg_line1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_add_stock_save));
                builder.setView(dialogLayout);
                // Not cancelable, so a back press or an outside tap cannot dismiss it; the user
                // has to pick yes or no.
                builder.setCancelable(false);
                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the top back stack entry, normally this screen; if the back
                        // stack is empty, nothing changes.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only closes the dialog; the captured screen state is untouched.
                        dialog.cancel();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo(TAG, "Reset");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.alert_confirm_exit, null);
                TextView title = (TextView) dialogLayout.findViewById(R.id.textView_dialog_title);
                TextView msg_line1 = (TextView) dialogLayout.findViewById(R.id.textView_alertContentline1);
                title.setText("Confirm");
                // Same dialog layout as the save flow, with the reset-IMEI confirmation message
                // instead.
                msg_line1.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_reset_imei_number));
                builder.setView(dialogLayout);
                builder.setCancelable(false);
                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        return view;
    }

    private void initView() {
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_cps_add_new_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_cps_add_new_date);
        btnReset = (PaperButton) view.findViewById(R.id.button_add_stock_reset);
        btnSave = (PaperButton) view.findViewById(R.id.button_add_stock_save);
        // getInstance returns the current moment in the device's default time zone.
        final Calendar calendar = Calendar.getInstance();
        // LONG gives the full weekday name in the device language, such as "Monday" for an English
        // locale.
        String txtDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String txtDate = DateTimeParser.currentUiDateNoTime(context);
        txtInfoCommunicationDay.setText(txtDay);
        txtInfoCommunicationDate.setText(txtDate);
    }
}
