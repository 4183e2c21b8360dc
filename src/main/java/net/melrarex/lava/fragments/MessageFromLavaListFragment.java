/*
 * Lists the locally stored messages that are active today, and fetches fresh ones from the server
 * in three cases: a stored flag asks for it, nothing is stored, or the refresh icon is tapped. A
 * successful fetch is parsed into the local store by DataParser, the flag is cleared, and
 * fillMessageFromLavaList rebuilds the deduplicated list and the static adapter. Tapping a row
 * marks it read locally. For an unread customized message with network, a read-status request goes
 * through MessageFromLavaPresenter, which reports to this fragment as its ViewContract, and
 * showData then opens the details screen. The shared dbArraylist must match the adapter's rows,
 * because both ways of opening details index it by list position.
 */
package net.melrarex.lava.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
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

import androidx.annotation.Nullable;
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
import net.melrarex.lava.adapters.MessageFromLavaAdapter;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.MessageFromLavaDataLoader;
import net.melrarex.lava.dto.InfoCommunicationLogDTO;
import net.melrarex.lava.dto.MessageFromLavaDTO;
import net.melrarex.lava.modal.MessageFromLavaPresenter;
import net.melrarex.lava.modal.UpdateReadStatusRequest;
import net.melrarex.lava.modal.UpdateReadStatusResponse;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class MessageFromLavaListFragment extends Fragment implements ViewContract<UpdateReadStatusResponse> {

    private static final String TAG = MessageFromLavaListFragment.class.getSimpleName();
    /**
     * Used as a preference key: a stored value of "true" (any case) makes onCreateView fetch from
     * the server, and a successful fetch writes "false".
     */
    private static final String MODULE_TAG_LAVA_MSG = "net.melrarex.lava.fragments.MessageFromLavaListFragment";

    LinearLayout layoutNoRecord;
    TextView txtNoRecord;
    Context context;
    ListView listScheme;
    ArrayList<MessageFromLavaDTO> dbArraylist;
    TextView txtDate, txtDay;
    /**
     * Static, so it outlives this instance; each call to fillMessageFromLavaList replaces it with
     * a new adapter.
     */
    public static MessageFromLavaAdapter adapterMessageFromLava;
    private ProgressDialog dialog;

    private String fragmentId, activityId;
    private InfoCommunicationLogDTO dtoInfoLog;
    private ArrayList<InfoCommunicationLogDTO> list;
    /**
     * Set to true when the user backs out through the key listener in onResume; nothing in this
     * class sets it back to false.
     */
    public static boolean isMessageFromLava=false;
    private int countNewMsg = 0;
    private ImageView imgRefresh;
    ArrayList<MessageFromLavaDTO> messageFromLavaArraylist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId=getClass().getSimpleName();
        activityId=getActivity().getClass().getSimpleName();

    }
    /**
     * Row position saved when a read-status request is sent, so showData can open the same message
     * once the presenter answers; it is -1 until a row is tapped that way.
     */
    private int ItemClickedPos=-1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is assumed to be DashboardActivity; these casts throw with any other activity.
        context = getActivity();
        ((DashboardActivity) getActivity()).setFragmentTitle(context.getResources().getString(R.string.actionbar_title_message_from_lava));
        ((DashboardActivity) context).setActionBarColor(context.getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        View view = inflater.inflate(R.layout.fragment_scheme_details_list, container, false);
        txtDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        imgRefresh = (ImageView) view.findViewById(R.id.image_refresh);
        listScheme = (ListView) view.findViewById(R.id.list_scheme);
        // The header shows today's date from DateTimeParser and the full weekday name in the
        // device locale.
        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        txtNoRecord = (TextView) view.findViewById(R.id.no_record_found);
        layoutNoRecord = (LinearLayout) view.findViewById(R.id.layout_no_records_scheme);

        // Non-cancelable, so back or outside taps do not dismiss it; it is shown and hidden only
        // through showProgress and hideProgress.
        dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.progress_bar_msg));
        dialog.setCancelable(false);

        // The fetch runs asynchronously, so the local read below still sees the rows stored before
        // it; fresh rows appear when the callback calls fillMessageFromLavaList.
        if(PreferenceUtils.getStringPreference(context,MODULE_TAG_LAVA_MSG)!=null && PreferenceUtils.getStringPreference(context, MODULE_TAG_LAVA_MSG).equalsIgnoreCase("true"))
        {
            getMessageFromLava();
        }
        dbArraylist = new ArrayList<>();
        dbArraylist = new MessageFromLavaDataLoader(context).read();
        if(dbArraylist.size()==0){
            layoutNoRecord.setVisibility(View.VISIBLE);
        }else {
            layoutNoRecord.setVisibility(View.GONE);
        }

        // With nothing stored locally a fetch is started; otherwise the stored rows are filtered
        // and shown at once.
        if(dbArraylist==null || dbArraylist.isEmpty()){
            getMessageFromLava();
        }else{
            fillMessageFromLavaList();
        }
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMessageFromLava();
            }
        });
        listScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's item is marked read, but details are built from dbArraylist at the
                // same position. This works because fillMessageFromLavaList sets dbArraylist to
                // the very list it hands to the adapter.
                final MessageFromLavaDTO entity = (MessageFromLavaDTO) listScheme.getItemAtPosition(position);
                MessageFromLavaDataLoader dbLoader = new MessageFromLavaDataLoader(context);
                InfoCommunicationLogDataLoader loader = new InfoCommunicationLogDataLoader(context);
                String date = DateTimeFormatter.getCurrentDate("HH:mm:ss");
                String id1 = entity.getMessageFromLavaId();

                // A matching info communication log entry is also marked read, stamped with the
                // current time as HH:mm:ss; the update's result is only logged.
                if (loader.isInfoUnread(id1)) {
                    Log.d("Info", " " + loader.updateNotificationReadStatus(date, id1));
                }


                // All three conditions are needed for the server path, and the comparisons ignore
                // case, so "unread" or "UNREAD" also qualify. When offline, or for a
                // non-customized message, only the local row is updated and details open directly.
                if(Utilities.isNetworkConnected(getContext()) && entity.getCustomizeMessage().equalsIgnoreCase("true") && entity.getStatus().equalsIgnoreCase("Unread"))
                {

                    // The local row is marked read before any reply, so it stays read locally even
                    // if the request fails; details open from showData when the presenter delivers
                    // a response.
                    ItemClickedPos=position;
                    entity.setStatus("read");
                    dbLoader.update(entity);

                    //call api
                    UpdateReadStatusRequest request=new UpdateReadStatusRequest();
                    request.setId(entity.getMessageFromLavaId());

                    // This fragment is passed as the ViewContract the presenter reports to; the
                    // second argument is null.
                    new MessageFromLavaPresenter(MessageFromLavaListFragment.this).startProcess(request, null);

                }else {

                    entity.setStatus("read");
                    dbLoader.update(entity);


                    MessageFromLavaDetailsFragment fragment = new MessageFromLavaDetailsFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                    Bundle bundle = new Bundle();
                    // The message is passed as a Serializable under "message_key", and the
                    // back-stack entry lets back return to this list.
                    bundle.putSerializable("message_key", dbArraylist.get(position));
                    fragment.setArguments(bundle);

                    fragmentTransaction.replace(R.id.content_frame, fragment);
                    fragmentTransaction.addToBackStack("MessageFromLavaDetailsFragment");
                    fragmentTransaction.commit();
                }
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, so that the back key
        // reaches the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one press acts once rather than on both key down
                // and key up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // The info communication list is refreshed, if its adapter exists, before this
                    // screen is popped.
                    if (InfoCommunicationFragment.adapterInfo !=null){

                        InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                    }

                    isMessageFromLava=true;
                    getActivity().getSupportFragmentManager().popBackStack();

                    ((DashboardActivity) context).setFragmentTitle(context.getResources().getString(R.string.actionbar_title_info_communication));
                    // Returning true consumes the back press, so the activity's own back handling
                    // does not also run.
                    return true;
                }
                return false;
            }
        });
    }

    public void getMessageFromLava()
    {
        // Without a connection nothing is requested and no message is shown.
        if(NetworkUtil.isConnected(context)) {
            try {
                // The last sync time and the user's id, role and OTP come from preferences and
                // travel as request headers keyed by string resources; a missing preference goes
                // into the HashMap as a null value.
                String lastSyncTime = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.info_comm_message_lava_time));

                HashMap<String, String> headerMap = new HashMap<String, String>();
                headerMap.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
                headerMap.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                headerMap.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
                headerMap.put(getResources().getString(R.string.tag_last_sync_time), lastSyncTime);
                messageFromLavaRequest(headerMap);
            }
            catch (Exception ex)
            {
                // Failures while building headers or starting the request are only logged.
                Log.e("MessageFro",ex.getMessage());
            }
        }
    }

    private void messageFromLavaRequest(HashMap<String, String>headerMap)
    {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // The response may arrive after the fragment is detached; this check keeps the
                // parse and list refresh from touching a screen that is gone.
                if (getActivity() != null && isAdded()) {

                    try {
                        DataParser.parseMessageFromLava(context, result);

                        // The flag is cleared only after a parse succeeds, so a failed parse
                        // leaves a "true" flag in place and onCreateView fetches again next time.
                        PreferenceUtils.setStringPreference(context, MODULE_TAG_LAVA_MSG, "false");

                        fillMessageFromLavaList();

                    } catch (JsonParseException e) {
                        // Every failure type gets the same toast, and the list is left as it was.
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load messages. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load messages. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load messages. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load messages. Please try again later...", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load messages. Please try again later...", Toast.LENGTH_SHORT).show();
                    }


                }
            }

            @Override
            public void onError(int responseCode) {

                // Any HTTP error code gets the same toast; the code itself is not shown to the
                // user.
                Toast.makeText(context, "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();
            }

        };

        HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
                context,
                callback,
                getResources().getString(R.string.progress_bar_msg), headerMap, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The base URL and the path are trimmed separately, so stray whitespace in either resource
        // does not end up in the URL.
        String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_message_from_lava).trim();

        // THREAD_POOL_EXECUTOR lets the request run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        httpRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    protected void fillMessageFromLavaList() {
        dbArraylist = new ArrayList<>();
        messageFromLavaArraylist = new ArrayList<>();
        MessageFromLavaDataLoader loader = new MessageFromLavaDataLoader(context);
        // Both bounds are today's date, so the query keeps rows whose launch date has arrived and
        // whose expiry date has not passed. It compares yyyy-MM-dd strings, whose text order
        // matches date order only when the stored values use the same zero-padded format.
        String launchdate=DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String expirydate=DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        // Newest first by id, and null rows are skipped below.
        dbArraylist =loader.read("launchDate <= ? AND  expiryDate >= ? ",new String[]{launchdate,expirydate},null,null,"id DESC");
        messageFromLavaArraylist.clear();
        if(dbArraylist!=null && !dbArraylist.isEmpty()) {

            for (MessageFromLavaDTO entity : dbArraylist) {
                if (entity == null)     continue;
                // Skips each repeat as judged by the DTO's equals, keeping the rows after it.
                if(messageFromLavaArraylist.contains(entity)){

                    continue;
                }
                messageFromLavaArraylist.add(entity);
            }
            // dbArraylist now holds the filtered list, keeping it index-aligned with the adapter
            // for the click handler and for showData.
            dbArraylist = messageFromLavaArraylist;

            if (messageFromLavaArraylist != null && messageFromLavaArraylist.size() > 0) {
                // A new adapter replaces any earlier one, both in the list view and in the static
                // field.
                adapterMessageFromLava = new MessageFromLavaAdapter(context,messageFromLavaArraylist);
                listScheme.setAdapter(adapterMessageFromLava);
                adapterMessageFromLava.notifyDataSetChanged();
                layoutNoRecord.setVisibility(View.GONE);
            }
        }
        else {
            // With no active rows the list gets an empty adapter, which clears earlier rows, and
            // the no-record layout is shown.
            adapterMessageFromLava = new MessageFromLavaAdapter(context,messageFromLavaArraylist);
            listScheme.setAdapter(adapterMessageFromLava);
            layoutNoRecord.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counts the rows for the given user id whose status is the text "unread" and whose
     * launch/expiry window contains today; three such rows return 3. A null id returns 0 without
     * querying.
     */
    public int isUnread(String redTagId) {
        int countDbUnread = 0;
        if (redTagId == null) {
            return countDbUnread;
        }
        ArrayList<MessageFromLavaDTO> dtoArrayList = new ArrayList<>();
        String status = "unread";
        MessageFromLavaDataLoader loader = new MessageFromLavaDataLoader(context);
        String launchdate=DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String expirydate=DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        dtoArrayList = loader.read("userId = ? AND status = ? AND launchDate <= ? AND  expiryDate >= ? ",new String[]{redTagId,status,launchdate,expirydate}, null, null, null);
        if (dtoArrayList != null && !dtoArrayList.isEmpty()) {
            return countDbUnread = dtoArrayList.size();
        }
        return countDbUnread;
    }

    @Override
    public void showData(UpdateReadStatusResponse data) {

        // The response's content is not read; any delivered response opens the details of the row
        // saved in ItemClickedPos.
        MessageFromLavaDetailsFragment fragment = new MessageFromLavaDetailsFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putSerializable("message_key", dbArraylist.get(ItemClickedPos));
        fragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack("MessageFromLavaDetailsFragment");
        fragmentTransaction.commit();



    }

    @Override
    public void showProgress() {
        // The dialog exists only after onCreateView, so before then these calls do nothing.
        if (null != dialog)
            dialog.show();
    }

    @Override
    public void hideProgress() {
        if (null != dialog)
            dialog.dismiss();
    }

    @Override
    public void showMessage(String message) {

        Utilities.showLongToast(getContext(), message);

    }

    @Override
    public void onError(Exception e) {
        Utilities.showLongToast(getContext(), e.getMessage());

    }

    @Override
    public HashMap<String, String> validationText() {
        // No validation texts are supplied for this screen.
        return null;
    }
}
