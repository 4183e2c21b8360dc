/*
 * Runs one timed quiz for a user inside the dashboard: it loads the quiz's questions, shows one at
 * a time as a radio group of options, and on each Next or Complete looks up the chosen option by
 * its text, records it in a Paper book and adds one to the score when that option's answer is "1".
 * Progress (question index, score and remaining milliseconds) is written to preferences keyed by
 * the quiz id, so a recreated view resumes at the same question with the saved countdown.
 * Completing, or the countdown reaching zero, cancels the timer and replaces the content frame
 * with FragmentCompleteQuiz carrying a rounded percentage.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.QuizDataLoader;
import net.melrarex.lava.dataloaders.QuizOptionDataLoader;
import net.melrarex.lava.dataloaders.QuizQuestionDataLoader;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.dto.QuizOptionDTO;
import net.melrarex.lava.dto.QuizQuestionDTO;
import net.melrarex.lava.dto.QuizSelectedOpetionDTO;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class FragmentQuestionQuiz extends Fragment {
    private TextView textQuestion, txtInfoCommunicationDay, txtInfoCommunicationDate;
    Context context;
    String QuestionID;
    private RadioGroup rg1;

    /**
     * Index of the next question to show, not the one on screen: displayQuestion increments it
     * after drawing, so after question 0 is shown it is 1.
     */
    int quizIndex = 0;
    private String strTotalQuiz, strCurrentQuizNo;
    private TextView currentQuizNo, totalQuiz;
    String quiz;
    List<QuizQuestionDTO> questions;
    List<QuizOptionDTO> options;
    List<QuizDTO> quizTimer;
    ListView list;
    private PaperButton btnNext;
    private PaperButton btnComplete;
    /**
     * Count of correct answers, kept as a float so resultManipulate divides without integer
     * truncation; restored from preferences on creation.
     */
    float score = 0;

    /**
     * Text of the checked option for the shown question; displayQuestion resets it to null, and
     * Next and Complete refuse to proceed until the radio group listener sets it.
     */
    String value;
    private CountDownTimer timer;
    TextView quizTime;
    /**
     * Set when the result navigation threw IllegalStateException, so onResume tries it again.
     */
    boolean interrupted = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_quiz));
        ((DashboardActivity) getActivity()).hideBackArrow();
        context = getActivity();
        Utilities.setTrackingInfo("FragmentQuestionQuize", "");
        View rootView = inflater.inflate(R.layout.fragment_quiz_begin, container, false);

        textQuestion = rootView.findViewById(R.id.text_question);
        txtInfoCommunicationDay = rootView.findViewById(R.id.text_quiz_begin_day);
        txtInfoCommunicationDate = rootView.findViewById(R.id.text_quiz_begin_date);
        btnNext = rootView.findViewById(R.id.btn_next);
        btnComplete = rootView.findViewById(R.id.btn_complete);
        quizTime = rootView.findViewById(R.id.quiz_timer);
        btnComplete.setVisibility(View.GONE);
        rg1 = rootView.findViewById(R.id.rg1);

        currentQuizNo = rootView.findViewById(R.id.edit_total_abs);
        totalQuiz = rootView.findViewById(R.id.text_total_quiz);

        ((DashboardActivity) getActivity()).setOptionsVisibility(false);
        ((DashboardActivity) getActivity()).setNavigationVisibility(false);
        // Locked closed so the drawer cannot be opened mid-quiz; the activity's static
        // drawerLayout must already be set when this view is created.
        DrawerLayout dl = DashboardActivity.drawerLayout;
        dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeParser.currentUiDateNoTime(context);

        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date);

        // The arguments must carry "quiz" (the quiz id) and "quizUserid"; questions are read for
        // that pair.
        Bundle bundle = getArguments();
        quiz = bundle.getString("quiz");
        String quizUserId=bundle.getString("quizUserid");

        QuizQuestionDataLoader loader = new QuizQuestionDataLoader(context);
        questions = loader.read("quizId == ? AND  userId == ? ", new String[]{quiz,quizUserId}, null, null, null);

        // restore progress of an interrupted quiz
        quizIndex = PreferenceUtils.getQuizQuestionCompletedIndex(getContext(), quiz);
        score = PreferenceUtils.getQuizQuestionCompletedScore(getContext(), quiz);

        // last question reached: show the complete button instead of next
        if (questions.size() == quizIndex+1) {
            strCurrentQuizNo = String.valueOf(questions.size());
            currentQuizNo.setText(strCurrentQuizNo + "/");
            strTotalQuiz = String.valueOf(questions.size());
            totalQuiz.setText(strTotalQuiz);
            // Example: five questions and a restored index of 4 give 5 == 4 + 1, so the last
            // question comes back with Complete showing.
            btnNext.setVisibility(View.GONE);
            btnComplete.setVisibility(View.VISIBLE);
        }

        btnNext.setEnabled(false);
        // Shows the question at the restored index and advances quizIndex past it.
        displayQuestion(quizIndex, rootView);


        QuizDataLoader quizDataLoader=new QuizDataLoader(context);
        String quizTimerString =PreferenceUtils.getQuizQuestionTimer(getContext(), quiz);
        // displayQuestion has already advanced quizIndex, so a fresh countdown from the quiz's
        // configured minutes starts when no remaining time was saved; otherwise the saved
        // milliseconds resume.
        if (quizIndex==0 || quizTimerString==null){
            quizTimer=quizDataLoader.read("quizId == ? AND  userId == ? ", new String[]{quiz,quizUserId}, null, null, null);
            if ( quizTimer!=null && !quizTimer.isEmpty()){
                setTimer(quizTimer.get(0).getTimer());
            }

        }
        else {
            savedTimer(quizTimerString);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("FragmentQuestionQuize", "Next");
                // quizIndex already points at the question to show next, so this branch covers
                // moving to any question before the last. Example with three questions: after
                // question 0 is shown quizIndex is 1, and 1 < 2 moves on to question 1.
                if (quizIndex < questions.size() - 1) {
                    if (value != null && !value.isEmpty()) {
                        QuizOptionDataLoader quizOptionDataLoader1 = new QuizOptionDataLoader(context);
                        // The chosen option is found by its text within the current question; if
                        // several options share that text, the first row returned is recorded and
                        // scored.
                        List<QuizOptionDTO> list5 = quizOptionDataLoader1.read("optionText == ? " + "AND questionId== ? ",  new String[]{value, QuestionID}, null, null, null);
                        setSelectedOption(quiz,QuestionID,list5.get(0).getOptionId());
                        // An answer of "1" marks the correct option; the new score is saved at
                        // once so a resumed quiz keeps it.
                        if (list5.get(0).getAnswer().toString().equals("1")) {
                            score = score + 1;
                            PreferenceUtils.setQuizQuestionCompletedScore(getContext(), quiz, score);

                        }
                        displayQuestion(quizIndex, rootView);
                    } else {
                        Toast.makeText(context, "Please select an option", Toast.LENGTH_SHORT).show();
                    }
                } else if (quizIndex < questions.size()) {
                    if (value != null && !value.isEmpty()) {
                        QuizOptionDataLoader quizOptionDataLoader1 = new QuizOptionDataLoader(context);
                        List<QuizOptionDTO> list5 = quizOptionDataLoader1.read("optionText == ?  " + "AND questionId== ? ", new String[]{value, QuestionID}, null, null, null);
                        setSelectedOption(quiz,QuestionID,list5.get(0).getOptionId());
                        if (list5.get(0).getAnswer().toString().equals("1")) {
                            score = score + 1;
                            PreferenceUtils.setQuizQuestionCompletedScore(getContext(), quiz, score);
                        }
                        btnNext.setVisibility(View.GONE);
                        btnComplete.setVisibility(View.VISIBLE);
                        displayQuestion(quizIndex, rootView);
                    } else {
                        Toast.makeText(context, "Please select an option", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.setTrackingInfo("FragmentQuestionQuize", "Complete");
                // The last answer is only recorded and scored when a network connection is
                // present; offline, nothing is saved and the quiz stays on this question with the
                // timer running.
                if (value != null && !value.isEmpty()) {

                    if (Utilities.isNetworkConnected(getContext())) {
                        QuizOptionDataLoader quizOptionDataLoader1 = new QuizOptionDataLoader(context);
                        List<QuizOptionDTO> list5 = quizOptionDataLoader1.read("optionText == ?  " + "AND questionId== ? ", new String[]{value, QuestionID}, null, null, null);
                        setSelectedOption(quiz,QuestionID,list5.get(0).getOptionId());
                        if (list5.get(0).getAnswer().toString().equals("1")) {
                            score = score + 1;
                            PreferenceUtils.setQuizQuestionCompletedScore(getContext(), quiz, score);
                            Log.d("df1", String.valueOf(score));
                        }
                        resultManipulate();
                    } else {
                        Utilities.showLongToast(context, getString(R.string.msg_internet_connectivity));
                    }

                } else {
                    Toast.makeText(context, "Please select an option", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // displayQuestion looks the radio group up again from the same root view, so this
                // listener stays attached across questions; the checked button's text becomes
                // value.
                RadioButton radioButton = (RadioButton) rg1.findViewById(rg1.getCheckedRadioButtonId());
                radioButton.setChecked(true);
                value = ((RadioButton) rootView.findViewById(rg1.getCheckedRadioButtonId())).getText().toString();
                Log.d("tag", value);


            }
        });

        // The root view needs focus for the key listener below to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // swallow the back key while the quiz is running
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }

                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Appends one selection record to the list stored under QUIZ_OPTION plus the quiz id in the
     * selected-option Paper book, creating the list on first use; records are never replaced, so
     * answering the same question again adds another entry.
     */
    public void  setSelectedOption(String quizId,String questionId,String optionId){
        String id=PaperDbKeys.QUIZ_OPTION+quizId;
        ArrayList<QuizSelectedOpetionDTO> list = Paper.book(PaperDbKeys.QUIZ_SELECTED_OPTION_DB).read(id);
        if (list == null) {
            list = new ArrayList<>();
        }
        QuizSelectedOpetionDTO selectedOpetionDTO = new QuizSelectedOpetionDTO();
        selectedOpetionDTO.setQuestionId(questionId);
        selectedOpetionDTO.setOptionSelected(optionId);
        list.add(selectedOpetionDTO);
        Paper.book(PaperDbKeys.QUIZ_SELECTED_OPTION_DB).write(id, list);

    }

    private void setTimer(String minutes) {
       // Converts the configured minute count to milliseconds, for example "5" becomes 300000; the
       // string must parse as an integer.
       long countDownTimeInterval = Integer.parseInt(minutes) * 60000;

        // Ticks once a second; each tick shows mm:ss and saves the remaining milliseconds under
        // the quiz id, which is what savedTimer resumes from.
        timer = new CountDownTimer(countDownTimeInterval, 1000) {

            @Override
            public void onTick(long millis) {
                // Example: 125400 ms left gives 125 seconds, so 2 minutes and 5 seconds, shown as
                // 02:05.
                int seconds = (int) (millis / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                quizTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                PreferenceUtils.setQuizQuestionTimer(getContext(), quiz,millis+"");

            }
            @Override
            public void onFinish() {
                // Time running out ends the quiz with whatever score has been earned so far.
                resultManipulate();
            }
        };
        timer.start();
    }


    private void savedTimer(String timerString) {
        // Resumes from the remaining milliseconds last saved by a tick, counting and saving
        // exactly as setTimer does.
        long countDownTimeInterval = Long.parseLong(timerString);
        timer = new CountDownTimer(countDownTimeInterval, 1000) {
            @Override
            public void onTick(long millis) {
                int seconds = (int) (millis / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                quizTime.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                PreferenceUtils.setQuizQuestionTimer(getContext(), quiz,millis+"");

            }
            @Override
            public void onFinish() {
                resultManipulate();
            }
        };
        timer.start();
    }



    private void resultManipulate() {
        try {
            // Percentage of correct answers rounded to a whole number: 3 correct out of 4 gives
            // 0.75 * 100 = 75.
            float res = Math.round((score / questions.size()) * 100);
            Log.i("quiz score ", String.valueOf(res));
            Bundle bundle = new Bundle();
            // Stopping the countdown first keeps onFinish from calling this again after the result
            // is shown.
            if (timer != null) {
                timer.cancel();
            }
            bundle.putFloat("res", res);
            bundle.putString("quizId", quiz);
            FragmentCompleteQuiz fragment = new FragmentCompleteQuiz();
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("FragmentCompleteQuiz").commit();
            interrupted = false;
        }catch (IllegalStateException e){
            interrupted=true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void displayQuestion(int index, View rootView) {

        // The counter uses one-based numbering, so index 2 of 5 questions reads 3/5.
        strCurrentQuizNo = String.valueOf(index + 1);
        currentQuizNo.setText(strCurrentQuizNo + "/");
        strTotalQuiz = String.valueOf(questions.size());
        totalQuiz.setText(strTotalQuiz);

        // Cleared so a choice made on the previous question cannot be submitted for this one.
        value = null;

        textQuestion.setText(questions.get(index).getQuestionText());
        QuizOptionDataLoader quizOptionDataLoader = new QuizOptionDataLoader(context);
        options = quizOptionDataLoader.read("quizId == ? AND  questionId == ? ", new String[]{questions.get(index).getQuizId(), questions.get(index).getQuestionId()}, null, null, null);
        QuestionID = questions.get(index).getQuestionId();
        final RadioButton[] rb = new RadioButton[options.size()];
        rg1 = null;
        rg1 = (RadioGroup) rootView.findViewById(R.id.rg1);
        rg1.setEnabled(true);

        // Old options are removed before the new ones are added, each button taking its position
        // in the option list as its view id.
        rg1.removeAllViews();

        for (int i = 0; i < options.size(); i++) {
            rb[i] = new RadioButton(context);
            // Options with empty text get no button, though their slot in rb is still filled.
            if (!options.get(i).getOption().equalsIgnoreCase("")) {
                rb[i].setId(i);
                rb[i].setText(options.get(i).getOption());
                rb[i].setButtonDrawable(R.drawable.radio_selected_color);
                rg1.addView(rb[i]);

            }
        }
        // Saves the index of the question now on screen, not the next one, so a resumed quiz shows
        // this question again; the increment after it makes quizIndex point at the next question.
        PreferenceUtils.setQuizQuestionCompletedIndex(getContext(), quiz, quizIndex);
        quizIndex++;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the result navigation that failed while the state was saved.
        if(interrupted)
            resultManipulate();
    }

    @Override
    public void onDestroyView() {
        // A new view starts its own countdown from the saved remaining time.
        if (timer != null) {
            // Cancelling stops the old countdown from updating a detached text view or firing
            // onFinish after the view is gone.
            timer.cancel();
        }
        super.onDestroyView();
    }
}
