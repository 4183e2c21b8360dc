/*
 * Shows one OTCR request read from the fragment arguments, with today's date and weekday in the
 * header. The static detailPageOpen flag is true while this fragment is alive; it is cleared in
 * onDestroy and also by OTCRParentFragment when it rebuilds its view.
 */
package net.melrarex.lava.otcr.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.otcr.model.OTCRDEtalRequest;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class OTCRRequestDetailFragment extends Fragment {
    private View mView;
    public static boolean detailPageOpen = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle("OTCR");
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        mView = inflater.inflate(R.layout.otcr_request_detail_frag, container, false);
        TextView textView = mView.findViewById(R.id.text_info_communication_day);
        ((TextView) mView.findViewById(R.id.text_info_communication_date)).setText(DateTimeParser.currentUiDate(DateTimeParser.UI_FORMAT_2));
        // The weekday name follows the device locale; for example, an English locale gives a name
        // such as Monday.
        textView.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));

        TextView request_id = mView.findViewById(R.id.text_request_id);
        TextView status = mView.findViewById(R.id.text_status);
        TextView issue = mView.findViewById(R.id.text_issue);
        TextView old_imei = mView.findViewById(R.id.text_old_serial);
        TextView new_imei = mView.findViewById(R.id.text_new_serial);
        TextView reason = mView.findViewById(R.id.text_reason);
        TextView ar = mView.findViewById(R.id.text_ar);
        TextView date = mView.findViewById(R.id.text_date);


        // Set before the arguments are read, so the flag is already true even if reading them
        // fails.
        detailPageOpen = true;


        // The caller must put an OTCRDEtalRequest under the key OTCRREQUEST before showing this
        // fragment; without arguments, getArguments returns null and this line throws.
        OTCRDEtalRequest data = (OTCRDEtalRequest) getArguments().getSerializable("OTCRREQUEST");
        request_id.setText(data.getReference_id());

        // The raw status is not shown directly; it goes through Utilities.getDisplayStatus first.
        status.setText(Utilities.getDisplayStatus(data.getStatus()));
        issue.setText(data.getProduct_name());
        old_imei.setText(data.getDefective_serial_no());
        new_imei.setText(data.getReplaced_serial_no());
        ar.setText(data.getReplacement_id());
        reason.setText(data.getRemark());
        // The entered timestamp is passed to DateTimeFormatter.FormatDate with WP_FORMAT and the
        // dd-MM-yyyy pattern, so only the day, month and year are shown.
        date.setText(DateTimeFormatter.FormatDate(DateTimeParser.WP_FORMAT, data.getDatetime_entered(), "dd-MM-yyyy"));

        return mView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag here marks the detail page as closed once the fragment is destroyed.
        detailPageOpen = false;
    }
}
