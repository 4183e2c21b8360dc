package net.melrarex.lava.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.melrarex.lava.R;
import net.melrarex.lava.views.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Quizzes: an LRE takes one and its result reaches the server; supervisors read their LREs' results. */
public class QuizJobTest extends JobScreens {

    /** Opens the quiz from the quiz list and starts it; returns its questions as the server holds them. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> startQuiz(DashboardActivity d) throws Exception {
        openModule(d, "Quiz");
        Map<String, Object> quiz = server.store().find("quizzes", "quizId", "QZ-1");
        tap(d, (String) quiz.get("quizName"));
        top(d).getView().findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        pump(300);
        return (List<Map<String, Object>>) quiz.get("question");
    }

    /** Picks the question's right option on the screen (or a wrong one). */
    @SuppressWarnings("unchecked")
    private static void answer(View screen, Map<String, Object> question, boolean right) {
        assertEquals(question.get("questionText"), ((TextView) screen.findViewById(R.id.text_question)).getText().toString());
        String pick = null;
        for (Object o : (List<Object>) question.get("options")) {
            Map<String, Object> option = (Map<String, Object>) o;
            if (option.get("optionId").equals(question.get("answer")) == right) {
                pick = (String) option.get("option");
            }
        }
        RadioGroup group = screen.findViewById(R.id.rg1);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(pick)) {
                group.getChildAt(i).performClick();
            }
        }
    }

    private static View next(View screen) {
        View next = screen.findViewById(R.id.btn_next);
        return next.getVisibility() == View.VISIBLE ? next : screen.findViewById(R.id.btn_complete);
    }

    @Test
    public void lreTakesTheQuizAndItsScoreReachesTheServer() throws Exception {
        DashboardActivity d = login("lre01");
        List<Map<String, Object>> questions = startQuiz(d);
        for (int q = 0; q < questions.size(); q++) {
            answer(top(d).getView(), questions.get(q), q != 0);
            next(top(d).getView()).performClick();
            pump(100);
        }
        assertTrue(waitFor(() -> !server.store().rows("quizAttempts").isEmpty(), 5000));
        Map<String, Object> attempt = server.store().rows("quizAttempts").get(0);
        float score = (questions.size() - 1) * 100f / questions.size();
        assertEquals("lre01", attempt.get("userId"));
        assertEquals(score, Float.parseFloat((String) attempt.get("score")), 0.01);
        assertEquals(score >= 60 ? "Qualified" : "Better Luck", attempt.get("status"));
        assertTrue(top(d) instanceof FragmentCompleteQuiz);
    }

    @Test
    public void quizRefusesToGoOnWithoutAnOptionOrToCompleteOffline() throws Exception {
        DashboardActivity d = login("lre01");
        List<Map<String, Object>> questions = startQuiz(d);
        next(top(d).getView()).performClick();
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        for (int q = 0; q < questions.size(); q++) {
            answer(top(d).getView(), questions.get(q), true);
            if (q == questions.size() - 1) {
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            next(top(d).getView()).performClick();
            pump(100);
        }
        assertEquals(context.getString(R.string.msg_internet_connectivity), ShadowToast.getTextOfLatestToast());
        assertTrue(top(d) instanceof FragmentQuestionQuiz);
        pump(500);
        assertTrue(server.store().rows("quizAttempts").isEmpty());
    }

    @Test
    public void reAttemptGoesOnFromTheQuestionItWasLeftAt() throws Exception {
        attempts();
        Thread.sleep(5);
        server.store().insert("quizReopens", new LinkedHashMap<>(Map.of("userId", "lre01", "quizId", "QZ-1")));
        DashboardActivity d = login("lre01");
        List<Map<String, Object>> questions = startQuiz(d);
        answer(top(d).getView(), questions.get(0), true);
        next(top(d).getView()).performClick();
        pump(100);
        startQuiz(d);
        answer(top(d).getView(), questions.get(1), true);
    }

    /** Two results kept on the server, as an LRE and an LC under ro01 would have left them. */
    private void attempts() {
        for (String user : new String[]{"lre01", "lc01"}) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("userId", user);
            a.put("quizId", "QZ-1");
            a.put("score", "80.0");
            a.put("status", "Qualified");
            a.put("attemptedDate", LocalDate.now().toString());
            server.store().insert("quizAttempts", a);
        }
    }

    @Test
    public void supervisorSeesTheQuizResultsOfItsLres() throws Exception {
        attempts();
        DashboardActivity d = login("ro01");
        assertTrue(openModule(d, "LRE Quiz Results") instanceof ViewLreQuizResults);
        List<String> expected = new ArrayList<>();
        serverRows("view_lre_quiz_results", "ro01").forEach(r -> expected.add(r.get("lreName") + " " + r.get("quizName") + " " + r.get("quizResult")));
        List<String> shown = new ArrayList<>();
        rows(d).forEach(r -> shown.add(r.get(1) + " " + r.get(0) + " " + r.get(r.size() - 1)));
        expected.sort(null);
        assertEquals(expected, shown);
    }

    /** Fills and applies the results filter: from/to as dd-MM-yyyy ("" for none), and the spinner choices. */
    private void filter(DashboardActivity d, String from, String to, int lre, int quiz) throws InterruptedException {
        top(d).getView().findViewById(R.id.img_filter_quiz_list).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_from)).setText(from);
        ((EditText) dialog.findViewById(R.id.edittext_to)).setText(to);
        ((Spinner) dialog.findViewById(R.id.spinner_lre_name)).setSelection(lre);
        ((Spinner) dialog.findViewById(R.id.spinner_quiz_name)).setSelection(quiz);
        dialog.findViewById(R.id.lre_quiz_ok_alert).performClick();
        pump(200);
    }

    @Test
    public void quizResultsFilterByQuizOrLreAndOnlyThreeMonthsBack() throws Exception {
        attempts();
        DashboardActivity d = login("ro01");
        openModule(d, "LRE Quiz Results");
        assertEquals(2, rows(d).size());
        filter(d, "", "", 0, 1);
        assertEquals(2, rows(d).size());
        filter(d, "", "", 1, 0);
        assertEquals(1, rows(d).size());
        DateTimeFormatter ui = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        filter(d, LocalDate.now().minusMonths(4).format(ui), LocalDate.now().format(ui), 0, 0);
        assertEquals("Only three months back From Date is allowed.", ShadowToast.getTextOfLatestToast());
    }
}
