/*
 * Shows a quiz result screen and uploads locally stored quiz results flagged offline. With a "res"
 * float argument it scores the quiz just taken, writes score, status and result to every row for
 * "quizId" and flags them offline; without it, it shows the result already stored for that quiz.
 * After the view is built, sendQuizResultOffline posts each flagged row with its selected options
 * and clears the flag and the stored options when the server reports no error. The submit button
 * and the back key pop three back-stack entries after a fresh result and one otherwise. The host
 * activity must be DashboardActivity, as it is cast without a check.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.custom.views.QuizArcProgress1;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.QuizDataLoader;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.dto.QuizSelectedOpetionDTO;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCompleteQuiz extends Fragment {

    TextView quizName, quizDescription,text_result_desc,text_result_msg;
    PaperButton btnStart;
    Context context;
    QuizDataLoader loader;
    List<QuizDTO> quizList;
    RadioGroup rg1;
    /**
     * Static and shared by every call; it holds the current loop index while requests are sent and
     * is back to 0 when the loop ends, which is the value the callbacks log.
     */
    private static int apiQuiz;
    ListView list;
    private View view;
    TextView txtInfoCommunicationDay,txtInfoCommunicationDate;
    QuizArcProgress1 arc_progress_visit;

    public FragmentCompleteQuiz() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_quiz_result));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        Utilities.setTrackingInfo("FragmentCompleteQuize", "");
        view = inflater.inflate(R.layout.fragment_quiz_completion, container, false);
        arc_progress_visit = view.findViewById(R.id.arc_progress_visit);
        text_result_msg = view.findViewById(R.id.text_result_msg);
        text_result_desc = view.findViewById(R.id.text_result_desc);
        txtInfoCommunicationDay  = view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = view.findViewById(R.id.text_info_communication_date);
        // unlock the drawer
        DashboardActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        PaperButton btnStart = view.findViewById(R.id.btn_submit);
        context = getActivity();

        // Day name in the device's default locale; the date uses the dd-MM-yyyy pattern.
        String currentDay = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");

        txtInfoCommunicationDay.setText(currentDay);
        txtInfoCommunicationDate.setText(currentDate);


        loader = new QuizDataLoader(context);
        // Runs before sendQuizResultOffline below, so a fresh result is flagged offline and
        // uploaded during the same visit.
        resultProcess();

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo("FragmentCompleteQuize", "Submit");
                // Arguments must be present; a "res" entry marks a quiz that was just completed,
                // which pops three entries instead of one.
                if (getArguments().get("res")!=null) {
                    getFragmentManager().popBackStack();
                    getFragmentManager().popBackStack();
                    getFragmentManager().popBackStack();
                }else {
                    getFragmentManager().popBackStack();
                }


            }
        });
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's release is handled and consumed; other keys return false and
                // pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // handle back button's click listener
                    if (getArguments().get("res")!=null) {
                        getFragmentManager().popBackStack();
                        getFragmentManager().popBackStack();
                        getFragmentManager().popBackStack();
                    }else{
                        getFragmentManager().popBackStack();
                    }


                    return true;
                }
                return false;
            }
        });

        sendQuizResultOffline(getContext());

        return view;
    }


    /**
     * Static, so it needs only a context and can run without this screen being shown.
     */
    public static void sendQuizResultOffline(final Context context){


        String isOffline="true";
        String[] selectionArgs = {isOffline};
        final QuizDataLoader quizDataLoader = new QuizDataLoader(context);
        // The selection value "true" matches rows written with setOffline("true") in
        // resultProcess.
        final ArrayList<QuizDTO> quizList = quizDataLoader.read("offline = ?", selectionArgs, null, null, null);
        if (quizList!= null && quizList.size()>0) {
            // One request per flagged row, run on the thread-pool executor, so requests overlap
            // and replies can arrive in any order.
            for (int i=0;i<quizList.size();i++) {
                apiQuiz = i;

                final QuizDTO quizDTO1 = quizList.get(i);
                final String key = PaperDbKeys.QUIZ_OPTION+quizDTO1.getQuizId();
                // Selected options are kept in Paper under a key built from the quiz id; when
                // nothing is stored the read yields null.
                ArrayList<QuizSelectedOpetionDTO> quizSelectedOpetionDTO = Paper.book(PaperDbKeys.QUIZ_SELECTED_OPTION_DB).read(key);

                HashMap<String, String> param = new HashMap<>();

                String jsonArrayS = "";
                // If serialization fails the parameter is sent as an empty string.
                try {
                    jsonArrayS = writeQuizSelectionData(quizSelectedOpetionDTO);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                param.put("quizSelectionInfo", jsonArrayS);


                // User id, role and otp come from stored preferences under the same resource keys
                // used as parameter names.
                param.put(context.getResources().getString(R.string.user_id),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));

                param.put(context.getResources().getString(R.string.user_role),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));

                param.put(context.getResources().getString(R.string.user_otp),
                        PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));

                param.put(context.getResources().getString(R.string.quiz_id), quizDTO1.getQuizId());
                param.put(context.getResources().getString(R.string.score), quizDTO1.getScore());
                // The local row id goes with the request and comes back as localId, which picks
                // the row to clear whatever order replies arrive in.
                param.put(context.getResources().getString(R.string.local_id), quizDTO1.getId());


                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {


                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Either key missing throws JSONException; then nothing is cleared and
                            // the row stays flagged for the next call.
                            String error = jsonObject.getString("Error");
                            String localId = jsonObject.getString("localId");


                            // An Error value equal to the response_status_false text means the
                            // result was accepted: the stored options are deleted and the row's
                            // offline flag is cleared.
                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                                Paper.book(PaperDbKeys.QUIZ_SELECTED_OPTION_DB).delete(key);

                                Log.d("TAG"," "+apiQuiz );
                                quizDataLoader.updateOfflineData(localId);

                            }



                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(int errorCode) {
                        // Each failed request shows its own connectivity toast and leaves its row
                        // flagged.
                        Utilities.showLongToast(context, context.getString(R.string.msg_internet_connectivity));
                    }
                };

                HttpRequestTaskWithProgressBarAndHeaders request = new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback, "progressing", param, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.quiz_history).trim();
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);

            }

            apiQuiz=0;



        }

    }

    /**
     * Converts the option list to a JSON array string with Jackson; a null list is written as the
     * text null.
     */
    public static String writeQuizSelectionData (ArrayList<QuizSelectedOpetionDTO> list) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(list);
    }

    private void resultProcess() {
        Bundle bundle = getArguments();
        // Expects "quizId" in the arguments and at least one stored row for it, since both
        // branches read element 0.
        String id = bundle.getString("quizId");
        Float res;
        if (bundle.get("res")!=null) {

            res = bundle.getFloat("res");
            // Resets the saved score preference for this quiz to 0 once the final result is known.
            PreferenceUtils.setQuizQuestionCompletedScore(getContext(), id, 0.0F);

            String[] selectionArgs = {id};
            quizList = loader.read("quizId == ? ", selectionArgs, null, null, null);
            String result, quizStatus;
            // The pass mark is stored as text and parsed each time; for example res 72.5 with a
            // pass mark of "60" gives "Qualified!" and status "Qualified".
            if (res >= Float.parseFloat(quizList.get(0).getMinPassCriteria())) {
                text_result_msg.setText("");
                text_result_desc.setText(context.getResources().getString(R.string.completed_msg));
                result = "Qualified!";
                quizStatus = "Qualified";
            } else {
                text_result_msg.setText("");
                text_result_desc.setText(context.getResources().getString(R.string.failed_msg));
                result = "Better Luck!";
                quizStatus = "Better Luck";
            }
            // Every row with this quiz id gets the same score, status and result, and is flagged
            // for upload.
            for (QuizDTO items : quizList) {
                items.setScore(res.toString());
                items.setStatus(quizStatus);
                items.setResult(result);
                items.setOffline("true");

                Log.d("update", String.valueOf(loader.update(items)));

            }
            // intValue truncates, so 72.9 shows as 72 on the arc.
            setArcProgress(res.intValue(), quizList);

        } else {

            String[] selectionArgs = {id};
            quizList = loader.read("quizId == ? ", selectionArgs, null, null, null);
            String score = quizList.get(0).getScore();
            float result = Float.parseFloat(score);
            // Here the stored score is rounded instead, so "72.5" shows as 73; a score that is not
            // numeric throws NumberFormatException.
            int roundRes = Math.round(result);
            // Shows the result text saved earlier, such as "Qualified!" or "Better Luck!".
            text_result_msg.setText(quizList.get(0).getResult());
            if (Float.parseFloat(quizList.get(0).getScore())>= Float.parseFloat(quizList.get(0).getMinPassCriteria())){
                text_result_desc.setText(context.getResources().getString(R.string.completed_msg));
            }else {
                text_result_desc.setText(context.getResources().getString(R.string.failed_msg));
            }

            setArcProgress(roundRes, quizList);
        }

    }

    private void setArcProgress( int progress, List<QuizDTO> quizList){

        // The arc runs on a 0 to 100 scale with the score as progress.
        arc_progress_visit.setMax(100);
        arc_progress_visit.setProgress(progress);
        arc_progress_visit.setTextSize(37);
        arc_progress_visit.setSuffixTextPadding(-15);
        arc_progress_visit.setSuffixTextSize(30);
        arc_progress_visit.setTextColor(Color.parseColor(context.getResources().getString(R.color.beat_plan_retailer_code_text)));

        // A score of zero or below switches to a scale of 10 with no progress and a faded stroke
        // color.
        if (progress<=0) {

            arc_progress_visit.setMax(10);
            arc_progress_visit.setProgress(0);
            arc_progress_visit.setSuffixTextPadding(-4);
            arc_progress_visit.setFinishedStrokeColor(Color.parseColor(context.getResources().getString(R.color.white_semi_transparent)));

        }

        // At 100 or above only the suffix padding changes, from -15 to -14.
        if (progress>=100) {

            arc_progress_visit.setSuffixTextPadding(-14);

        }

    }
}
