/*
 * Shows one process-and-policy entry passed in the arguments: its title, long description and
 * first picture, under today's date and weekday. On resume it takes over the back key. On release
 * of the back key it refreshes the static adapters of two list fragments, if they exist, and then
 * pops itself off the back stack.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.ProcessAndPolicyDTO;
import net.melrarex.lava.parser.DateTimeParser;

/**
 * Expects a Serializable ProcessAndPolicyDTO under "process_key" in its arguments, because the
 * title, description and picture are read from it without a null check.
 */
public class ProcessAndPolicyDetailsFragment1 extends Fragment {

    private Context context;
    ProcessAndPolicyDTO processAndPolicyDTO;
    TextView txtDay, txtDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheme_details, container, false);
        context = getActivity();
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        // The date and weekday both come from the device clock when the view is built, and the
        // weekday name follows the default locale.
        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));


        Utilities.setTrackingInfo(ProcessAndPolicyDetailsFragment1.class.getSimpleName(), "");
        ImageView imageScheme = (ImageView) view.findViewById(R.id.image_scheme_detail_image);
        TextView txtTitle = (TextView) view.findViewById(R.id.text_scheme_detail_model_name);
        TextView txtlongDesc = (TextView) view.findViewById(R.id.text_scheme_detail_model_desc);

        Bundle args = getArguments();
        if (args != null) {
            // When the key is missing, a toast is shown but processAndPolicyDTO keeps its previous
            // value.
            if (getArguments().getSerializable("process_key") != null) {
                processAndPolicyDTO = (ProcessAndPolicyDTO) getArguments().getSerializable("process_key");
            } else {
                Toast.makeText(getActivity(), "No Data in Bundle", Toast.LENGTH_SHORT).show();
            }
        }


        txtTitle.setText(processAndPolicyDTO.getTitle());
        txtlongDesc.setText(processAndPolicyDTO.getLongDesc());

        // Only picture1 is loaded. Picasso shows the loading drawable until the image arrives and
        // the error drawable if the load fails.
        Picasso.with(getActivity()).load(processAndPolicyDTO.getPicture1()).placeholder(R.drawable.loadingimage).error(R.drawable.error).into(imageScheme);

        return view;
    }

    @Override
    public void onResume() {
        // The root view must be focusable and hold focus, or its key listener never receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consuming ACTION_DOWN stops the activity from handling that press itself.
                    // Only ACTION_UP goes on to refresh and pop, so one press acts once.
                    if (event.getAction() != KeyEvent.ACTION_UP) return true;
                    if (ProcessAndPolicyListFragment.adapterProcessAndPolicy != null) {
                        ProcessAndPolicyListFragment.adapterProcessAndPolicy.notifyDataSetChanged();
                    }
                    if (InfoCommunicationFragment.adapterInfo != null) {
                        InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                    }
                    // Popping the back stack returns to the fragment that added this one.
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
        super.onResume();
    }
}
