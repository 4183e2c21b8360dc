/*
 * Lists the quizzes whose date range covers today, reads them from the local quiz store, and lets
 * the user open one. onCreateView wires up the views and fetches from the server when a stored
 * flag is "true" or when no current quizzes are stored. It then calls setViews, which rereads the
 * store and either fills the list or shows the no-records layout. getQuizList builds the user and
 * sync-time headers, clears the flag and hands off to quizListRequst, whose callbacks call
 * setViews again. A download-complete receiver is registered in onCreateView and unregistered in
 * onDestroyView, and tapping a quiz opens a completed-quiz screen or a start screen depending on
 * its status.
 */
package net.melrarex.lava.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.QuizListAdapter;
import net.melrarex.lava.dataloaders.QuizDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.receivers.FileDownloadReceiver;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

/**
 * @Description list of quiz and info date tab
 */
public class FragmentQuizList extends Fragment {

    private View view;
    private ListView quizList;
    private DownloadManager downloadManager;
    TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    private SharedPreferences preferenceManager;
    private FileDownloadReceiver fileDownloadReceiver;
    /**
     * Preference key whose value "true" makes onCreateView fetch from the server; getQuizList sets
     * it back to "false" before each request.
     */
    private static final String MODULE_TAG_QUIZ = "net.melrarex.lava.fragments.FragmentQuizList";
    Context context;
    private LinearLayout layoutNoRecords;
    /**
     * Simple class names of this fragment and of its host activity, filled in onCreateView.
     */
    private String fragmentId;
    private String activityId;
    TextView noRecord;
    /**
     * Current quizzes, overwritten by onCreateView and by every setViews call.
     */
    ArrayList<QuizDTO> list;

    public FragmentQuizList() {

    }

    /**
     * The host activity must be a DashboardActivity, because every cast here would otherwise throw
     * ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_quiz_list));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        view = inflater.inflate(R.layout.fragment_quiz_list, container, false);

        Utilities.setTrackingInfo("FragmentQuizeList","");
        quizList = (ListView) view.findViewById(R.id.listView_quiz_list);
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_quiz_list_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_quiz_list_date);
        layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records1);
        noRecord = (TextView) view.findViewById(R.id.no_record_found);

        ((DashboardActivity) getActivity()).setOptionsVisibility(true);
        ((DashboardActivity) getActivity()).setNavigationVisibility(true);
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        // context must be set before getQuizList runs, since the request headers are read from
        // preferences through it.
        context = FragmentQuizList.this.getActivity();
        fragmentId = FragmentQuizList.this.getClass().getSimpleName();
        activityId = context.getClass().getSimpleName();
        // The null check comes first so that equalsIgnoreCase is never called on a missing value;
        // "TRUE" matches as well as "true".
        if (PreferenceUtils.getStringPreference(context, MODULE_TAG_QUIZ) != null && PreferenceUtils.getStringPreference(context, MODULE_TAG_QUIZ).equalsIgnoreCase("true")) {
            getQuizList();
        }
        preferenceManager = PreferenceManager.getDefaultSharedPreferences(getActivity());
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        FileDownloader fileDownloader = new FileDownloader(context, preferenceManager, downloadManager);

        IntentFilter downloadReceiverFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        fileDownloadReceiver = new FileDownloadReceiver(context, preferenceManager, downloadManager);
        // The receiver is registered on the activity context and stored in a field, so that
        // onDestroyView can unregister the same instance.
        context.registerReceiver(fileDownloadReceiver, downloadReceiverFilter);

        QuizDataLoader quizDataLoader = new QuizDataLoader(context);


       // Keeps quizzes whose range includes today; a quiz running from the first to the tenth of a
       // month is listed on any day from the first through the tenth. Comparing yyyy-MM-dd strings
       // works because their text order matches date order.
       String query1 ="fromDate <= ? AND  toDate >= ? ";
       String date = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
       String[] selectionArgs2 = new String[]{date,date};
        list = quizDataLoader.read(query1,selectionArgs2,null,null,null);

        //If the DB has no current quizzes, request them from the server
        if (list == null || list.isEmpty()) {
            // The request is asynchronous, so this setViews usually shows the no-records layout
            // until the success or error callback calls setViews again.
            getQuizList();
            setViews();

        } else {
            //DB is not empty, so populate the stored quizzes directly
            setViews();
        }

        Calendar calendar = Calendar.getInstance();
        // Day name in the device locale, shown above the list next to the formatted date.
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date1 = DateTimeParser.currentUiDateNoTime(context);
        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date1);

        quizList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuizDTO quizDTO = (QuizDTO) quizList.getItemAtPosition(position);
                Utilities.setTrackingInfo("FragmentQuizeList","Quize Clicked");
                // getStatus must not be null here. Finished quizzes go to FragmentCompleteQuiz
                // under the key "quizId"; any other status goes to FragmentStartQuiz under the key
                // "quiz", which is the key that fragment reads.
                if (quizDTO.getStatus().equalsIgnoreCase("Failed") || quizDTO.getStatus().equalsIgnoreCase("Passed") ||
                        quizDTO.getStatus().equalsIgnoreCase("Better Luck") || quizDTO.getStatus().equalsIgnoreCase("Qualified")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("quizId", quizDTO.getQuizId());
                    FragmentCompleteQuiz fragmentStartQuiz = new FragmentCompleteQuiz();
                    fragmentStartQuiz.setArguments(bundle);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.content_frame, fragmentStartQuiz);
                    // Adding to the back stack lets Back return to this list.
                    transaction.addToBackStack("FragmentCompleteQuiz");
                    transaction.commit();

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("quiz", quizDTO.getQuizId());
                    FragmentStartQuiz fragmentStartQuiz = new FragmentStartQuiz();
                    fragmentStartQuiz.setArguments(bundle);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.content_frame, fragmentStartQuiz);
                    transaction.addToBackStack("FragmentStartQuiz");
                    transaction.commit();
                }
            }
        });


        try {
            // If the fragment was created without arguments, getArguments returns null; the
            // resulting NullPointerException is caught below, so the view is still returned.
            CheckListLogDTO logDTO = (CheckListLogDTO) getArguments().getSerializable("entity");
            if (logDTO != null) {
                CheckListFragment checkListFragment = new CheckListFragment();
                checkListFragment.updateCompleted(logDTO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * Builds the request headers from stored preferences, each keyed by the same string resource
     * that names the preference, then sends the request.
     */
    public void getQuizList() {
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
            headers.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
            headers.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
            headers.put(getResources().getString(R.string.quiz_sync_time), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.quiz_sync_time)));
            headers.put(getResources().getString(R.string.status_quiz_sync_time), PreferenceUtils.getStringPreference(context, getResources().getString(R.string.status_quiz_sync_time)));
            // The flag is cleared before the request is sent, so a failed request does not by
            // itself cause another fetch on the next view creation.
            PreferenceUtils.setStringPreference(context, MODULE_TAG_QUIZ, "false");

            quizListRequst(headers);
        } catch (Exception ex) {
            Log.e("QuizFragment", ex.getMessage());
        }
    }

    /**
     * Sends a request to the quiz-details URL with the given headers and refreshes the list when
     * it finishes.
     */
    private void quizListRequst(HashMap<String, String> headers) {
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String obj) {

                // The response can arrive after the fragment has been detached; in that case it is
                // neither parsed nor shown.
                if (getActivity() != null && isAdded()) {
                    try {
                        // The response is parsed with the context, and setViews then rereads the
                        // store, so new quizzes appear only if parsing saved them there.
                        DataParser.parseQuizList(context,obj);
                      setViews();
                    } catch (JSONException ex) {
                        Log.e("FragmentQuizList", ex.getMessage());
                    } catch (JsonParseException ex) {
                        Log.e("FragmentQuizList", ex.getMessage());
                    } catch (JsonMappingException ex) {
                        Log.e("FragmentQuizList", ex.getMessage());
                    } catch (IOException ex) {
                        Log.e("FragmentQuizList", ex.getMessage());
                    } catch (Exception ex) {
                        Log.e("FragmentQuizList", ex.getMessage());
                    }


                }
            }

            @Override
            public void onError(int statusCode) {
                // On an error status, the view is refreshed from whatever is already stored.
                setViews();
            }
        };


        // The request URL is the trimmed base URL joined to the trimmed quiz-details path.
        new HttpRequestTaskWithProgressBarAndHeaders(context, callback, getResources().getString(R.string.progress_bar_msg), headers, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).
                execute(getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_quiz_details).trim());
    }

    /**
     * Rereads today's quizzes with the same date filter as onCreateView. When none are found, the
     * no-records layout is shown and any earlier adapter is left in place.
     */
    protected void setViews() {
        QuizDataLoader quizDataLoader = new QuizDataLoader(context);

        String selections1="fromDate <= ? AND  toDate >= ? ";
        String date = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
        String[] selectionArgs1 = new String[] {date,date};
        list = quizDataLoader.read(selections1,selectionArgs1,null,null,null);
        if (list != null && !list.isEmpty()) {
            QuizListAdapter arrayAdapter = new QuizListAdapter(context, android.R.layout.simple_list_item_1, list);
            quizList.setAdapter(arrayAdapter);
            layoutNoRecords.setVisibility(View.GONE);
        } else {
            layoutNoRecords.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        FileDownloadReceiver fileDownloadReceiver = new FileDownloadReceiver(context, preferenceManager, downloadManager);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(fileDownloadReceiver);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep the receiver from being unregistered twice, which would
        // make Context.unregisterReceiver throw IllegalArgumentException.
        if (this.fileDownloadReceiver != null) {
            context.unregisterReceiver(this.fileDownloadReceiver);
            this.fileDownloadReceiver = null;
        }
        super.onDestroyView();
    }

}
