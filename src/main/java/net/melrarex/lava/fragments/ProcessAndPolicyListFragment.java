/*
 * Shows process-and-policy records from a local store in a list, and refreshes them from a server
 * when the store is empty, when a saved flag reads "true", or when the refresh icon is tapped.
 * onCreateView reads the store and either fills the list or calls getProcessAndPolicy. That method
 * builds request headers from saved preferences and hands them to processAndPolicyRequest. A
 * successful reply is parsed into the store, the flag is set to "false", and
 * fillProcessAndPolicyList rebuilds the list from rows whose launch and expiry dates cover today.
 * Tapping a row marks it read and opens a details fragment on the back stack.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ProcessAndPolicyAdapter;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.ProcessAndPolicyDataLoader;
import net.melrarex.lava.dto.ProcessAndPolicyDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class ProcessAndPolicyListFragment extends Fragment {

    private static final String TAG = ProcessAndPolicyListFragment.class.getSimpleName();
    private String fragmentId;
    private String activityId;
    /**
     * Set to true when the back key leaves this screen; being public static, it outlives this
     * instance and can be read by other classes.
     */
    public static boolean isProcessAndPolicy = false;
    Context context;
    TextView txtDay, txtDate;
    ListView listScheme;
    LinearLayout layoutNoRecord;
    private int countNewMsg = 0;
    ImageView imgRefresh;
    /**
     * Adapter last built by fillProcessAndPolicyList, kept public static so other code can reach
     * it; onDestroyView sets it back to null.
     */
    public static ProcessAndPolicyAdapter adapterProcessAndPolicy;
    ArrayList<ProcessAndPolicyDTO> dbArraylist;
    /**
     * Preference key whose value "true" (compared ignoring case) forces a server sync when the
     * view is created; a successful sync stores "false" under it.
     */
    private static final String MODULE_TAG_PROCESS_AND_POLICY = "net.melrarex.lava.fragments.ProcessAndPolicyListFragment";
    /**
     * Rows shown in the list: dbArraylist with null entries and repeated equal entries removed.
     */
    ArrayList<ProcessAndPolicyDTO> processAndPolicyArraylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        // Uses getActivity(), so the fragment must already be attached when onCreate runs.
        activityId = getActivity().getClass().getSimpleName();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The host activity is cast to DashboardActivity in several places, so this fragment works
        // only inside that activity.
        context = getActivity();
        ((DashboardActivity) context).setFragmentTitle(getString(R.string.page_process_policy));
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        View view = inflater.inflate(R.layout.fragment_scheme_details_list, container, false);
        Utilities.setTrackingInfo("ProcessAndPolicyListFragment", "");
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        listScheme = (ListView) view.findViewById(R.id.list_scheme);
        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        // Full weekday name in the device locale, for example "Monday" on an English device.
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault()));

        TextView txtNoRecord = (TextView) view.findViewById(R.id.no_record_found);
        layoutNoRecord = (LinearLayout) view.findViewById(R.id.layout_no_records_scheme);
        imgRefresh = (ImageView) view.findViewById(R.id.image_refresh);


        // A pending refresh flag forces a sync with the server
        if(PreferenceUtils.getStringPreference(context,MODULE_TAG_PROCESS_AND_POLICY) != null && PreferenceUtils.getStringPreference(context,MODULE_TAG_PROCESS_AND_POLICY).equalsIgnoreCase("true") ) {
            // This only starts the request; the local read below still runs at once, so stored
            // rows show first and the list is refilled when the reply arrives.
            getProcessAndPolicy();
        }


        dbArraylist = new ArrayList<ProcessAndPolicyDTO>();
        ProcessAndPolicyDataLoader loader1 = new ProcessAndPolicyDataLoader(context);
        // The no-records check here counts every stored row regardless of dates; the date window
        // is applied later in fillProcessAndPolicyList.
        dbArraylist = loader1.read();
        if(dbArraylist.size() == 0){
            layoutNoRecord.setVisibility(View.VISIBLE);
        }else {
            layoutNoRecord.setVisibility(View.GONE);
        }


        // An empty store triggers a server fetch instead of filling the list.
        if (dbArraylist != null && !dbArraylist.isEmpty()) {
            fillProcessAndPolicyList();
        } else {
            getProcessAndPolicy();
        }
        imgRefresh.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("ProcessAndPolicyDetailsFragment", "Refresh");
                getProcessAndPolicy();
            }
        }));


        listScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Utilities.setTrackingInfo("ProcessAndPolicyDetailsFragment", "Item Selected");
                // The item comes from the adapter set by fillProcessAndPolicyList, so it is one of
                // the deduplicated, date-filtered rows.
                ProcessAndPolicyDTO process  = (ProcessAndPolicyDTO) listScheme.getItemAtPosition(position);
                ProcessAndPolicyDataLoader loader = new ProcessAndPolicyDataLoader(context);
                InfoCommunicationLogDataLoader loader1 = new InfoCommunicationLogDataLoader(context);

                // Time of day only, for example 14:05:09, used as the read timestamp in the log
                // store.
                String strTime = DateTimeFormatter.getCurrentDate("HH:mm:ss");

                String processAndPolicyId = process.getProcessAndPolicyId();
                // The log entry is stamped only the first time; rows already read keep their
                // original read time.
                boolean isNew = loader1.isInfoUnread(processAndPolicyId);
                if(isNew){
                    long i = loader1.updateNotificationReadStatus(strTime, processAndPolicyId);
                    Log.d("Info", " "+i);
                }
                // Status "read" no longer matches the "unread" condition in isUnread, so this row
                // stops being counted there.
                process.setStatus("read");
                long j = loader.update(process);
                Log.d("InfoPrice", " "+j);
                ProcessAndPolicyDetailsFragmentNew processPolicyDetailsFragment = new ProcessAndPolicyDetailsFragmentNew();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                Bundle bundle = new Bundle();
                // The whole DTO is passed to the details fragment, so it must stay Serializable.
                bundle.putSerializable("process_key",process);
                processPolicyDetailsFragment.setArguments(bundle);
                ft.replace(R.id.content_frame, processPolicyDetailsFragment);
                // Adding to the back stack lets the back key return to this list.
                ft.addToBackStack("ProcessAndPolicyDetailsFragment");
                ft.commit();
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable and focused to receive key events, including the back key
        // handled below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once instead of on both key
                // down and key up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Refreshes the info screen's adapter when it exists, then sets the flag
                        // and pops the back stack so that screen is shown with its title.
                        if (InfoCommunicationFragment.adapterInfo != null) {
                            InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                        }
                        isProcessAndPolicy = true;
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((DashboardActivity) context)
                                .setFragmentTitle("Info / Communication");
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared adapter so no adapter outlives the view it was bound to.
        adapterProcessAndPolicy = null;
    }

    public void getProcessAndPolicy() {

        // When offline, nothing is sent and no message is shown; the list keeps what is already
        // stored.
        if (NetworkUtil.isConnected(context)) {
            try {

                // Saved time of the last sync, sent as one of the header values; it may be null if
                // none has been saved yet.
                String lastSyncTime = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.info_comm_process_policy_sync_time));

                HashMap<String, String> params = new HashMap<String, String>();
                params.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
                params.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                params.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
                params.put(getResources().getString(R.string.tag_last_sync_time), lastSyncTime);
                // The map is sent as request headers, not as a body.
                processAndPolicyRequest(params);

            } catch (Exception e) {
                Log.e("ProcessAndPolicyList Fragment", e.getMessage());
            }
        }
    }


    private void processAndPolicyRequest(HashMap<String, String> headers) {

        NetworkCallback networkCallback = new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has been detached; then nothing is
                // parsed and the saved flag stays as it was.
                if (getActivity() != null && isAdded()) {
                    try {

                        DataParser.parseProcessAndPolicy(context, result);
                        // The flag is cleared only after parsing succeeds; if parsing throws, it
                        // keeps its value and the next opening retries.
                        PreferenceUtils.setStringPreference(context, MODULE_TAG_PROCESS_AND_POLICY, "false");
                        fillProcessAndPolicyList();

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(final int err) {
                // Any error code gives the same short toast; the list and the saved flag are left
                // unchanged.
                Toast.makeText(context, "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();
            }
        };

        // The request shows a progress message from resources and sends the headers in
        // BASIC_HEADER mode.
        HttpRequestTaskWithProgressBarAndHeaders requestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context, networkCallback, getResources().getString(R.string.progress_bar_msg), headers, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both URL parts are trimmed before joining, so stray whitespace in the string resources
        // does not break the address.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_process_and_policy).trim();
        requestTask.execute(url);
    }


    protected void fillProcessAndPolicyList() {


        dbArraylist = new ArrayList<ProcessAndPolicyDTO>();
        processAndPolicyArraylist = new ArrayList<>();
        ProcessAndPolicyDataLoader loader = new ProcessAndPolicyDataLoader(context);
        // Dates formatted yyyy-MM-dd sort the same way as text and as dates, so the string
        // comparisons in the query below select rows active today, newest id first.
        String strDt = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        dbArraylist = loader.read("launchDate <= ? AND  expiryDate >= ? ",
                new String[]{strDt,strDt}, null, null, "id DESC");
        processAndPolicyArraylist.clear();
        // When no rows match, the no-records layout is shown, but an adapter set by an earlier
        // call stays on the list.
        if (dbArraylist == null || dbArraylist.isEmpty()) {
            layoutNoRecord.setVisibility(View.VISIBLE);
        } else {
            for (ProcessAndPolicyDTO process : dbArraylist) {
                if (process != null) {
                    // Items equal to one already taken are skipped. For example, A, B, A, C
                    // gives A, B, C.
                    if (processAndPolicyArraylist.contains(process)) {
                        continue;
                    }
                    processAndPolicyArraylist.add(process);
                }
            }
            // If every row was null, the list stays empty and neither the adapter nor the layout
            // visibility changes.
            if (processAndPolicyArraylist != null && processAndPolicyArraylist.size() > 0) {
                ProcessAndPolicyAdapter adapter = new ProcessAndPolicyAdapter(context, processAndPolicyArraylist);
                listScheme.setAdapter(adapter);
                adapterProcessAndPolicy = adapter;
                adapterProcessAndPolicy.notifyDataSetChanged();
                layoutNoRecord.setVisibility(View.GONE);
            }
        }

    }



    /**
     * Returns the number of unread rows for the given user that are active today, not a boolean; a
     * null user or no matching rows gives 0.
     */
    public int isUnread(String userId) {

        if (userId == null)
            return 0;

        ArrayList<ProcessAndPolicyDTO> Info = new ArrayList<ProcessAndPolicyDTO>();
        ProcessAndPolicyDataLoader loader = new ProcessAndPolicyDataLoader(context);
        String strDt = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        // Uses the same date window as the list, plus the status "unread" that item clicks replace
        // with "read".
        Info = loader.read("userId = ? AND status = ? AND launchDate <= ? AND  expiryDate >= ? ",
                new String[]{userId, "unread" , strDt,strDt}, null, null, null);
        if (Info != null && !Info.isEmpty()) {
            return Info.size();
        }
        return 0;
    }
}
