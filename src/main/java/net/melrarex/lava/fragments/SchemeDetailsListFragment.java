/*
 * Shows the user's currently valid schemes in a list, read from a local store and refreshed from a
 * server. onCreateView builds the screen and reads rows whose launch and expiry dates span today.
 * It binds those rows, or requests fresh data when nothing is stored or a pending-sync preference
 * is "true". getSchemeInfo gathers user values from preferences and passes them to
 * schemeInfoRequest, whose callback parses the reply into the store, clears the flag and calls
 * fillSchemeList to reread and rebind. Tapping a row marks it read and opens a detail fragment,
 * and the back key pops the stack.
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
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SchemeDetailsAdapter;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.SchemeInfoDataLoader;
import net.melrarex.lava.dto.SchemeInfoDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * The host activity must be a DashboardActivity, since onCreateView and the back handler cast the
 * context to it.
 */
public class SchemeDetailsListFragment extends Fragment {

    private static final String TAG = SchemeDetailsListFragment.class.getSimpleName();
    /**
     * The full class name is used as the preference key of the pending-sync flag: "true" forces a
     * fetch in onCreateView, and a successful parse writes "false".
     */
    private static final String MODULE_TAG_SCHEME = SchemeDetailsListFragment.class.getName();
    Context context;
    ListView listScheme;
    /**
     * This is public and static, so other classes can reach the current adapter; each
     * fillSchemeList call that finds rows replaces it.
     */
    public static SchemeDetailsAdapter adapterSchemeDetails;
    LinearLayout noRecordLayout;
    private TextView txtDay;
    private TextView txtDate,txtNoRecord;
    private ImageView imgRefresh;
    /**
     * This is set to true when the back key leaves this screen; nothing in this class reads it.
     */
    public static boolean iSchemeDetails = false;
    private String fragmentId;
    private String activityId;
    private int countNewMsg = 0;
    /**
     * dbArraylist holds the rows read from the store, and schemeArraylist holds the filtered copy
     * that is bound to the list.
     */
    ArrayList<SchemeInfoDTO> dbArraylist, schemeArraylist;
    /**
     * Because this is static, it keeps the value from the last instance that received arguments; a
     * fragment created without a bundle inherits that value.
     */
    public static boolean fromChecklist;
    public String userRole;
    /**
     * This stays empty unless the screen was opened with FROMCHECKLIST set to true.
     */
    private String retailerCode="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        // getActivity is non-null here because onCreate runs while the fragment is attached.
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each cast below throws ClassCastException if the host activity is not a
        // DashboardActivity.
        context = getActivity();
        ((DashboardActivity) context)
                .setFragmentTitle(getActivity().getResources().getString(
                        R.string.actionbar_title_scheme_details));
        ((DashboardActivity) context).setActionBarColor(context.getResources().
                getString(R.color.theme_color));
        ((DashboardActivity) getActivity())
                .hideShowDrawerIcon();


        View rootView = inflater.inflate(R.layout.fragment_scheme_details_list,
                container, false);

        txtDay = (TextView) rootView.findViewById(R.id.text_info_communication_day);
        txtDate = (TextView) rootView.findViewById(R.id.text_info_communication_date);
        imgRefresh = (ImageView) rootView.findViewById(R.id.image_refresh);
        listScheme = (ListView) rootView.findViewById(R.id.list_scheme);
        noRecordLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_records_scheme);

        txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
        // This shows the full weekday name in the device locale, such as "Monday" in English.
        txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        txtNoRecord = (TextView)rootView.findViewById(R.id.no_record_found);

       Bundle bundle = getArguments();
        if(bundle!=null){
            // A bundle without this key yields false.
            fromChecklist = bundle.getBoolean("FROMCHECKLIST");
        }

        if(fromChecklist) {
            retailerCode = PreferenceUtils.getStringPreference(getActivity(),
                    getResources().getString(R.string.retailer_code));

        }

        // A pending sync flag stored under this fragment's class name forces a refresh
        if(PreferenceUtils.getStringPreference(context,
                MODULE_TAG_SCHEME) != null
                && PreferenceUtils.getStringPreference(context,
                MODULE_TAG_SCHEME).equalsIgnoreCase("true")) {
            // The request is asynchronous, so the local read below still runs on the current rows,
            // and the callback refills the list later.
            getSchemeInfo();
        }

        dbArraylist = new ArrayList<SchemeInfoDTO>();
        SchemeInfoDataLoader schemeInfoDataLoader = new SchemeInfoDataLoader(context);
        // Zero-padded yyyy-MM-dd strings sort in the same order as the days they stand for, so the
        // string comparisons select schemes launched on or before today and expiring on or after
        // today.
        String currentDate = net.talrolor.commonutils.common.DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String selection = "userId = ? AND launchDate <= ? AND  expiryDate >= ? ";
        String selectionArgs[] = new String[]{PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id)),
                currentDate,currentDate};

            // Rows come back newest first, by descending id.
            dbArraylist = schemeInfoDataLoader.read(selection, selectionArgs, null, null,"id DESC");
        if(dbArraylist.size() == 0){
            noRecordLayout.setVisibility(View.VISIBLE);
        }else{
            noRecordLayout.setVisibility(View.GONE);
            
        }
        
        // An empty store triggers a server fetch instead of binding; the no-record layout stays
        // visible until the callback fills the list.
        if (dbArraylist == null || dbArraylist.isEmpty()) {
            getSchemeInfo();
        } else {
            fillSchemeList();
        }
        imgRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A manual refresh always fetches, whatever the sync flag says.
                getSchemeInfo();

            }
        });
        listScheme.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // The item comes from the bound adapter, so the position maps into
                // schemeArraylist.
                SchemeInfoDTO schemeInfoDTO = (SchemeInfoDTO) listScheme.getItemAtPosition(position);
                SchemeInfoDataLoader schemeInfoDataLoader  = new SchemeInfoDataLoader(context);
                InfoCommunicationLogDataLoader infoCommunicationLogDataLoader = new InfoCommunicationLogDataLoader(context);
                 String readTime = DateTimeFormatter.getCurrentDate("HH:mm:ss");

                 String infoNumber = schemeInfoDTO.getSchemeId();
              // The log row is updated only while it is still unread, so its first read time is
              // kept; readTime holds only a time of day.
              if(infoCommunicationLogDataLoader.isInfoUnread(infoNumber))
                {
                  long rowId = infoCommunicationLogDataLoader.updateNotificationReadStatus(readTime, infoNumber);
                    Log.d("Info", " "+rowId);
                }
              // The scheme row is written with status "read" on every tap, even when it was
              // already read.
              schemeInfoDTO.setStatus("read");
              long rowId = schemeInfoDataLoader.update(schemeInfoDTO);
                Log.d("InfoPrice", " "+rowId);
                SchemeDetailsFragment schemeDetailsFragment = new SchemeDetailsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putSerializable("scheme", schemeInfoDTO);
                schemeDetailsFragment.setArguments(bundle);
                // The detail fragment replaces the shared content frame, and the named back-stack
                // entry lets Back return to this list.
                fragmentTransaction.replace(R.id.content_frame,schemeDetailsFragment);
                fragmentTransaction.addToBackStack("SchemeDetailsFragment");
                fragmentTransaction.commit();
            }
        });

        return rootView;
    }
     @Override
        public void onResume() {
            super.onResume();
            // The root view must be focusable and focused, or the key listener never receives the
            // back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one back press acts once instead of on both
                    // down and up.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // The info communication adapter is refreshed before popping, so the
                            // screen underneath shows the new read states; the title is then reset
                            // to that screen's title.
                            if (InfoCommunicationFragment.adapterInfo != null) {
                                InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
                            }
                            iSchemeDetails = true;
                            getActivity().getSupportFragmentManager().popBackStack();
                            ((DashboardActivity) context).setFragmentTitle(context.getResources().getString(
                                    R.string.actionbar_title_info_communication));
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    public void getSchemeInfo() {
        // When offline the method returns silently, with no message shown and the sync flag left
        // as it is.
        if (!net.talrolor.commonutils.common.NetworkUtil.isConnected(context)) {
            // Nothing to do while offline
        } else {
            try {

                // The stored last sync time is sent with the user id, role and OTP values; all
                // four are keyed by string resources.
                String lastSyncTime = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.info_comm_scheme_sync_time));


                HashMap<String, String> eventData = new HashMap<String, String>();
                eventData.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
                eventData.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
                eventData.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
                eventData.put(getResources().getString(R.string.tag_last_sync_time), lastSyncTime);


                 schemeInfoRequest(eventData);



            } catch (Exception e) {

                Log.e("SchemeDetailsList Fragment", e.getMessage());
            }
        }


    }
    /**
     * This builds the callback and starts the request; results reach the UI only through onSuccess
     * or onError.
     */
    private void schemeInfoRequest(HashMap<String, String> eventData) {

        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String results) {

                // The reply can arrive after the fragment is detached, and then context-dependent
                // work must be skipped.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                try {
                    DataParser.parseSchemeInfo(context, results);
                    // The flag is cleared only after parsing succeeds, so a failed parse leaves a
                    // "true" flag set and the next onCreateView fetches again.
                    PreferenceUtils.setStringPreference(context, MODULE_TAG_SCHEME, "false");
                    fillSchemeList();

                } catch (JsonParseException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not update schemes. Please try again later...", Toast.LENGTH_SHORT).show();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not update schemes. Please try again later...", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not update schemes. Please try again later...", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not update schemes. Please try again later...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not update schemes. Please try again later...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(int errCode) {

                // The error code is ignored, so every HTTP failure shows one generic message.
                Toast.makeText(context,
                        "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();

            }
        };

        // The URL joins the trimmed base and path resources, and the task shows a progress message
        // while it runs.
        new HttpRequestTaskWithProgressBarAndHeaders(context,
                callback, getResources().getString(R.string.progress_bar_msg),
                eventData, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(getResources()
                .getString(R.string.url_base).trim()
                + getResources().getString(R.string.url_scheme_info).trim());
    }

    /**
     * The store is reread rather than using the parsed reply, so the list shows exactly what the
     * parse stored.
     */
    protected void fillSchemeList() {
        dbArraylist = new ArrayList<SchemeInfoDTO>();
        schemeArraylist = new ArrayList<SchemeInfoDTO>();

        SchemeInfoDataLoader schemeInfoDataLoader = new SchemeInfoDataLoader(context);

        String currentDate = net.talrolor.commonutils.common.DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String selection = "userId = ? AND launchDate <= ? AND  expiryDate >= ? ";
        String selectionArgs[] = new String[]{PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id)),
                currentDate,currentDate};

        dbArraylist = schemeInfoDataLoader.read(selection, selectionArgs, null, null,"id DESC");

        schemeArraylist.clear();
        if(dbArraylist != null && !dbArraylist.isEmpty()) {
            for (SchemeInfoDTO schemeInfoDTO : dbArraylist) {
                if (schemeInfoDTO == null) {
                    continue;
                }
                // Copying stops at the first row equal to one already taken, as judged by
                // SchemeInfoDTO.equals, so every later row is dropped too.
                if (schemeArraylist.contains(schemeInfoDTO)) {
                    break;
                }
                schemeArraylist.add(schemeInfoDTO);
            }
            if (schemeArraylist != null && schemeArraylist.size() > 0) {
                // A new adapter is created on each call instead of the old one being updated in
                // place.
                adapterSchemeDetails = new SchemeDetailsAdapter(context, schemeArraylist);
                listScheme.setAdapter(adapterSchemeDetails);
                adapterSchemeDetails.notifyDataSetChanged();
                noRecordLayout.setVisibility(View.GONE);
            }
        }else{
            // This branch covers both a null and an empty read; in either case any adapter set
            // earlier stays attached to the list.
            noRecordLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * This counts stored rows that match the selection with status "unread" and launch and expiry
     * dates spanning today. The argument is bound to the userId placeholder. A null argument
     * returns 0 without querying.
     */
    public int isUnread(String infoMessageId) {
        if (infoMessageId == null) {
            return 0;
        }
        SchemeInfoDataLoader schemeInfoDataLoader = new SchemeInfoDataLoader(context);
        String currentDate = net.talrolor.commonutils.common.DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String selection = "userId = ? AND status = ? AND launchDate <= ? AND  expiryDate >= ? ";
        String whereArgs[] = new String[]{infoMessageId,"unread",currentDate,currentDate};

        ArrayList< SchemeInfoDTO> dbArraylist = schemeInfoDataLoader.read(selection,whereArgs,null,null,null);
        if (dbArraylist != null && !dbArraylist.isEmpty()) {
            return dbArraylist.size();
        } else {
            return 0;
        }
    }
}
