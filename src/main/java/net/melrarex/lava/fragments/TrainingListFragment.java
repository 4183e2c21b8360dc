/*
 * Lists trainings that are active today from the local database and refreshes them from the
 * server. During view creation, a stored flag equal to "true" triggers a server request. The local
 * table is then read, and the list is shown if any rows exist, otherwise the server is asked. A
 * successful response is parsed into the database by DataParser, the flag is set to "false", and
 * fillTrainigList queries again and rebinds the adapter. Choosing an item marks it read in both
 * the training table and the info log, then opens TrainingDetailsFragment with the DTO under
 * "training_key". The adapter is kept in a static field so the details screen can refresh it.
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
import net.melrarex.lava.adapters.TrainingAdapter;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.TrainingDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.TrainingDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class TrainingListFragment extends Fragment {

    /**
     * Static so the details screen can call notifyDataSetChanged on it; it stays null until
     * fillTrainigList runs and is set back to null in onDestroy.
     */
    public static TrainingAdapter adapterTraining;
    /**
     * Rows as read from the database; trainingArraylist holds the deduplicated subset the adapter
     * shows.
     */
    ArrayList<TrainingDTO> dbArraylist;
    ArrayList<TrainingDTO> trainingArraylist;
    Context context;
    TextView txtDay, txtDate;
    private TextView txtNoRecord;
    ListView listScheme;
    private LinearLayout layoutNoRecord;
    private String activityId;
    private static final String TAG = TrainingListFragment.class.getSimpleName();
    private String fragmentId;
    /**
     * Set to true when the back key leaves this screen.
     */
    public static boolean isTraning = false;
    private int countNewMsg = 0;

    private ImageView imgRefresh;
    /**
     * Preference key whose value "true" (compared case-insensitively) forces a server fetch on the
     * next view creation; a successful parse sets it to "false".
     */
    private static final String MODULE_TAG_TAINING = "net.melrarex.lava.fragments.TrainingListFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = this.getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        ((DashboardActivity) context).setFragmentTitle(getString(R.string.page_info_training));
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_scheme_details_list,
                container, false);
        Utilities.setTrackingInfo("TrainingListFragment", "");
        imgRefresh = (ImageView) view.findViewById(R.id.image_refresh);
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view
                .findViewById(R.id.text_info_communication_date);
        listScheme = (ListView) view.findViewById(R.id.list_scheme);
        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        Calendar calendar = Calendar.getInstance();
        String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        txtDay.setText(dayOfWeek);
        txtNoRecord = (TextView) view.findViewById(R.id.no_record_found);
        layoutNoRecord = (LinearLayout) view
                .findViewById(R.id.layout_no_records_scheme);

        if (PreferenceUtils.getStringPreference(context,MODULE_TAG_TAINING)!=null&&PreferenceUtils.getStringPreference(context,MODULE_TAG_TAINING).equalsIgnoreCase("true")){
            getTraining();
        }


        // This unfiltered read counts every stored row, including those outside their launch and
        // expiry window; fillTrainigList sets the no-record layout again using the date filter.
        dbArraylist = new ArrayList<>();
        dbArraylist = new TrainingDataLoader(context).read();
        if (dbArraylist.size() == 0) {
            layoutNoRecord.setVisibility(View.VISIBLE);
        } else {
            layoutNoRecord.setVisibility(View.GONE);
        }

        if (dbArraylist != null && !dbArraylist.isEmpty()) {
            fillTrainigList();
        } else {
            getTraining();
        }

        // Refresh always asks the server again; when offline, getTraining does nothing and shows
        // no message.
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTraining();
            }
        });

        listScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Utilities.setTrackingInfo("TrainingListFragment", "List Item Clicked");
                // Read state is recorded before navigating away. The info log's read time is
                // updated only while that entry is still unread, and the DTO's status is set to
                // "read" and written back to the training table.
                TrainingDTO dto = (TrainingDTO) listScheme.getItemAtPosition(position);
                TrainingDataLoader trdb = new TrainingDataLoader(context);
                InfoCommunicationLogDataLoader infoCommDb = new InfoCommunicationLogDataLoader(context);
                String strCurrentTime = DateTimeFormatter.getCurrentDate("HH:mm:ss");
                String tid = dto.getTrainingId();
                if(infoCommDb.isInfoUnread(tid)){
                    Log.d("Info", " " + infoCommDb.updateNotificationReadStatus(strCurrentTime,tid));
                }
                dto.setStatus("read");
                trdb.update(dto);
                FragmentTransaction transaction;
                TrainingDetailsFragment fragment = new TrainingDetailsFragment();

                transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putSerializable("training_key",
                        dto);
                fragment.setArguments(bundle);
                transaction.replace(R.id.content_frame, fragment);
                // Adding the transaction to the back stack lets the details screen's popBackStack
                // return to this list.
                transaction.addToBackStack("TrainingDetailsFragment");
                transaction.commit();

            }
        });

        // A CheckListLogDTO under "entity" is marked completed through a new CheckListFragment.
        // Any exception, including the NullPointerException when getArguments() returns null, is
        // caught and printed, so view creation continues.
        try {

            CheckListLogDTO dto = (CheckListLogDTO) this.getArguments()
                    .getSerializable("entity");
            if (dto != null) {
                new CheckListFragment().updateCompleted(dto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive keys. Back key-up refreshes the
        // info adapter if one exists, sets isTraning, pops the back stack and restores the "Info /
        // Communication" title.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

                if (keyEvent.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (InfoCommunicationFragment.adapterInfo != null) {

                        InfoCommunicationFragment.adapterInfo
                                .notifyDataSetChanged();
                    }
                    isTraning = true;
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((DashboardActivity) context)
                            .setFragmentTitle("Info / Communication");
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so other screens, which check for null, skip an adapter
        // bound to a destroyed view.
        adapterTraining = null;
    }

    /**
     * Does nothing when there is no connection. The request map pairs keys read from string
     * resources with stored user id, role, OTP and last training sync time. Any exception is
     * caught and logged with its message, and no request is sent.
     */
    public void getTraining() {
        if (NetworkUtil.isConnected(context)) {
            try {
                String syncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.info_comm_training_sync_time));

                HashMap<String, String> map = new HashMap<String, String>();
                map.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(
                        context, getResources().getString(R.string.user_id)));
                map.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context,
                        getResources().getString(R.string.user_role)));
                map.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(
                        context, getResources().getString(R.string.user_otp)));
                map.put(getResources().getString(R.string.tag_last_sync_time), syncTime);

                trainingRequest(map);
            } catch (Exception e) {
                Log.e("TrainingList Fragment", e.getMessage());
            }
        }

    }

    /**
     * The URL is the trimmed base URL joined with the trimmed training path, sent with the basic
     * header while a progress message is shown.
     */
    private void trainingRequest(HashMap<String, String> map) {

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                // The response may arrive after the fragment has left its activity; context and
                // listScheme then belong to a view that is gone, so the result is dropped.
                if (getActivity() == null || !isAdded()) {

                    return;
                }
                try {

                    // If parsing throws, the flag is not cleared and the list is not rebuilt, so
                    // the next view creation asks the server again.
                    DataParser.parseTraining(context, response);
                    PreferenceUtils.setStringPreference(context, MODULE_TAG_TAINING, "false");
                    fillTrainigList();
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

            @Override
            public void onError(int statusCode) {
                // The same toast is shown for every status code, and this path does not check
                // whether the fragment is still attached.
                Toast.makeText(context,
                        "Some network error occured. Please try again later...",
                        Toast.LENGTH_SHORT).show();
            }
        };

        new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                callback,
                getResources().getString(R.string.progress_bar_msg),
                map, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(getResources().getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_training).trim());


    }

    /**
     * Reads rows whose launchDate is on or before today and whose expiryDate is on or after today,
     * with today given as a "yyyy-MM-dd" string. Rows come newest id first.
     */
    protected void fillTrainigList() {
        dbArraylist = new ArrayList<TrainingDTO>();
        trainingArraylist = new ArrayList<TrainingDTO>();
        TrainingDataLoader trdb = new TrainingDataLoader(context);
        String fToday = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String selection = "launchDate <= ? AND  expiryDate >= ? ";
        String[] args = new String[]{fToday, fToday};
        String groupBy = null;
        String orderBy = "id DESC";
        dbArraylist = trdb.read(selection, args,groupBy,null,orderBy);

        trainingArraylist.clear();
        if (dbArraylist != null && !dbArraylist.isEmpty()) {
            // Stop at the first repeated entry
            for (int i = 0; i < dbArraylist.size(); i++) {
                // Null rows are skipped. Because contains relies on TrainingDTO.equals, that
                // method decides what counts as a repeat. For example, rows [A, B, A, C] yield [A,
                // B], and C is never shown.
                TrainingDTO fa = dbArraylist.get(i);
                if (fa == null) {
                    continue;
                } else {
                    if(!trainingArraylist.contains(fa)){
                        trainingArraylist.add(fa);
                    }else{
                        break;
                    }

                }
            }

            // If the query returned only null rows, the list stays empty and the previous adapter
            // and layout state are left as they were.
            if (trainingArraylist != null && trainingArraylist.size() > 0) {
                adapterTraining = new TrainingAdapter(context,
                        trainingArraylist);
                listScheme.setAdapter(adapterTraining);
                adapterTraining.notifyDataSetChanged();
                layoutNoRecord.setVisibility(View.GONE);
            }
        } else {
            // An empty result still binds an adapter over the empty list, so earlier rows
            // disappear, and the no-record layout is shown.
            adapterTraining = new TrainingAdapter(context,
                    trainingArraylist);
            listScheme.setAdapter(adapterTraining);
            layoutNoRecord.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Counts the given user's trainings that have status "unread" and are active today; it returns
     * 0 for a null userId or when nothing matches. It uses the context field, which is set in
     * onCreateView.
     */
    public int isUnread(String userId) {
        if (userId == null) {
            return 0;
        }

        ArrayList<TrainingDTO> trainingDTOs = new ArrayList<TrainingDTO>();
        TrainingDataLoader tdb = new TrainingDataLoader(context);

        String fToday = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String selection = "userId = ? AND status = ? AND launchDate <= ? AND  expiryDate >= ? ";

        String filtType = "unread";
        String[] selectionArgs = {userId, filtType, fToday, fToday};
        String fields = null;
        String groupBy = null;
        String orderBy = null;
        trainingDTOs = tdb.read(selection, selectionArgs, groupBy, fields,
                orderBy);
        if (trainingDTOs != null && !trainingDTOs.isEmpty()) {
            return trainingDTOs.size();
        } else {
            return 0;
        }
    }
}
