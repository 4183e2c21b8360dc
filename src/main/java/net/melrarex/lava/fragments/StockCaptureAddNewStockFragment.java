/*
 * Shows a stock capture screen with today's weekday and date, and save and reset buttons that each
 * open a confirmation dialog before acting. Confirming save pops the fragment back stack,
 * returning to the previous screen, while "No" in either dialog just dismisses it. Opening the
 * screen and each button press are recorded through Utilities.setTrackingInfo under TAG.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

public class StockCaptureAddNewStockFragment extends Fragment {
    /**
     * Used as the tracking key for the screen opening and for each button press.
     */
    private static final String TAG = "StockCaptureAddNewStockFragment";
    private String fragmentId, activityId;
    protected TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    protected ListView listViewIMEIList;
    protected PaperButton btnReset, btnSave;

    ArrayList<String> imeilist;
    private View view;
    Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // getActivity is non-null here because onCreate runs after the fragment is attached.
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.stock_capture));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        // An empty event name records that the screen was opened, as distinct from the named
        // button events.
        Utilities.setTrackingInfo(TAG, "");

        view = inflater.inflate(R.layout.fragment_stock_capture_add_new, container, false);
        // Stored so the dialog builders inside the click listeners get the activity context they
        // need.
        context = getActivity();
        // Must run before the listeners are set, since it assigns btnSave and btnReset, and it
        // reads the view field assigned just above.
        initView();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo(TAG, "Save");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Inflated with a null root because the dialog hosts the view, so the root's
                // layout params are ignored.
                final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
                TextView txtTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                TextView txtMsg = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
                txtTitle.setText("Confirm");
                txtMsg.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_add_stock_save));
                builder.setView(dialogView);
                // Not cancelable, so back or an outside touch won't dismiss it and the user must
                // press yes or no.
                builder.setCancelable(false);

                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Leaves this screen by popping the back stack; the pop is carried out
                        // asynchronously by the fragment manager.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });

                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog layout as save, but with the reset message.
                Utilities.setTrackingInfo(TAG, "Reset");
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_exit, null);
                TextView txtTitle = (TextView) dialogView.findViewById(R.id.textView_dialog_title);
                TextView txtMsg = (TextView) dialogView.findViewById(R.id.textView_alertContentline1);
                txtTitle.setText("Confirm");
                txtMsg.setText(getActivity().getResources().getString(R.string.alert_msg_confirm_reset_imei_number));
                builder.setView(dialogView);
                builder.setCancelable(false);

                builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        return view;
    }

    private void initView() {
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        btnReset = (PaperButton) view.findViewById(R.id.button_add_stock_reset);
        btnSave = (PaperButton) view.findViewById(R.id.button_add_stock_save);
        // Weekday name in the device locale, for example "Monday" in English, placed next to the
        // dd/MM/yyyy date.
        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentTime = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
        txtInfoCommunicationDay.setText(dayOfTheWeek);
        txtInfoCommunicationDate.setText(currentTime);
    }
}
