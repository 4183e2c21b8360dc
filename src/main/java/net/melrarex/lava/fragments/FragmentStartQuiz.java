/*
 * Shows one quiz, chosen by the "quiz" argument, with up to three attached pictures the user can
 * page through, and starts the quiz after a confirmation. onCreateView reads the quiz row,
 * collects its non-empty picture URLs into ar and shows the one at index count. The arrows move
 * count around ar cyclically, and tapping the image opens a full-screen viewer. The Start button
 * opens a dialog whose "Yes" handler checks connectivity and stored questions before replacing
 * this screen with FragmentQuestionQuiz. count is static, so every instance shares it; it is reset
 * to 0 in onCreateView and onDestroy.
 */
package net.melrarex.lava.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.FileDownloader;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.QuizDataLoader;
import net.melrarex.lava.dataloaders.QuizQuestionDataLoader;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.dto.QuizQuestionDTO;
import net.melrarex.lava.marketvisit.salespitch.ui.ImageViewActivity;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * @Description StartQuiz
 */
public class FragmentStartQuiz extends Fragment {
    PaperButton btnStart;
    ImageView imgQuiz, imageArrowLeft, imageArrowRight;
    /**
     * Non-empty picture URLs in the order pic, pic2, pic3, so the list holds zero to three
     * entries.
     */
    ArrayList<String> ar;
    /**
     * Quiz id taken from the "quiz" argument and used for both the quiz and the question lookups.
     */
    String quiz;
    /**
     * Static index into ar, shared by every instance of this fragment.
     */
    static int count;
    TextView quizDescription, quizName;
    TextView txtInfoCommunicationDate, txtInfoCommunicationDay;
    RadioGroup rg1;
    Context context;
    ListView listView;
    private String fragmentId;
    private String activityId;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = FragmentStartQuiz.this.getClass().getSimpleName();
        // The activity is attached by the time onCreate runs, so getActivity is not null here.
        activityId = FragmentStartQuiz.this.getActivity().getClass().getSimpleName();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_quiz_details));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
        Utilities.setTrackingInfo("FragmentStartQuize","");
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        btnStart = (PaperButton) view.findViewById(R.id.btn_submit);
        quizDescription = (TextView) view.findViewById(R.id.quizDescription);
        quizName = (TextView) view.findViewById(R.id.quizName);
        imgQuiz = (ImageView) view.findViewById(R.id.image_quiz);
        imageArrowLeft = (ImageView) view.findViewById(R.id.image_product_price_details_arrowb);
        imageArrowRight = (ImageView) view.findViewById(R.id.image_product_price_details_arrowf);
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_quiz_details_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_quiz_details_date);




        context = getActivity();
        // Starts each new view on the first picture.
        count = 0;
        Calendar calendar = Calendar.getInstance();
        String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeParser.currentUiDateNoTime(context);
        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date);


        // Arguments must exist and carry "quiz", as FragmentQuizList provides; otherwise this line
        // throws NullPointerException.
        quiz = getArguments().getString("quiz");
        QuizDataLoader quizDataLoader = new QuizDataLoader(context);

        String selections = "quizId == ? ";
        String[] selectionArgs = new String[]{quiz};
        // Only the first matching row is used, and list.get(0) throws if the id matches no row.
        final List<QuizDTO> list = quizDataLoader.read(selections, selectionArgs, null, null, null);
        quizDescription.setText(list.get(0).getDescription());
        quizName.setText(list.get(0).getQuizName());
        ar = new ArrayList<>();
        if (list.get(0).getQuizPic() != null && !list.get(0).getQuizPic().isEmpty())
            ar.add(list.get(0).getQuizPic());
        if (list.get(0).getQuizPic2() != null && !list.get(0).getQuizPic2().isEmpty())
            ar.add(list.get(0).getQuizPic2());
        if (list.get(0).getQuizPic3() != null && !list.get(0).getQuizPic3().isEmpty())
            ar.add(list.get(0).getQuizPic3());

        // With fewer than two pictures there is nothing to page through, so both arrows are
        // hidden; this also keeps the arrow handlers from running on an empty list.
        if (ar.size() == 0 || ar.size() == 1) {
            imageArrowLeft.setVisibility(View.GONE);
            imageArrowRight.setVisibility(View.GONE);
        }

        if (ar != null && ar.size() > 0) {
            // Any URL containing ".pdf" shows the PDF icon instead of being loaded as an image;
            // count is 0 here, so this checks the same entry that is loaded below.
            if (ar.get(count).contains(".pdf")) {
                imgQuiz.setImageResource(R.drawable.pdf_icon);
            } else {
                Picasso.with(getActivity())
                        .load(ar.get(0))
                        .placeholder(R.drawable.loadingimage)
                        .error(R.drawable.error)
                        .fit()
                        .into(imgQuiz);
            }
        } else {
            // With no pictures, the error drawable is shown instead.
            Picasso.with(getActivity())
                    .load(R.drawable.error)
                    .into(imgQuiz);
        }


        if (ar != null && ar.size() > 0) {
            FileDownloader.openDownloadedFileInOffline(context, ar.get(0), imgQuiz);
        }

        imageArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The right arrow steps forward and wraps around: with three pictures, count goes
                // 0, 1, 2, 0.
                if (count < ar.size() - 1) {
                    count += 1;
                } else if (count == ar.size() - 1) {
                    count = 0;
                }
                Utilities.setTrackingInfo("FragmentStartQuize","Right Arrow");
                if (ar.get(count).contains(".pdf")) {
                    imgQuiz.setImageResource(R.drawable.pdf_icon);
                } else {
                    Picasso.with(getActivity())
                            .load(ar.get(count))
                            .placeholder(R.drawable.loadingimage)
                            .error(R.drawable.error)
                            .fit()
                            .into(imgQuiz);
                }

                if (ar != null && ar.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, ar.get(count), imgQuiz);
                }

            }
        });


        imageArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.setTrackingInfo("FragmentStartQuize","Arrow Left");

                // The left arrow steps back and wraps around: with three pictures, count goes 0,
                // 2, 1, 0.
                if (count == 0) {
                    count = ar.size() - 1;
                } else if (count <= ar.size() - 1) {
                    count -= 1;
                }

                if (ar.size() > 0) {
                    if (ar.get(count).contains(".pdf")) {
                        imgQuiz.setImageResource(R.drawable.pdf_icon);
                    } else {
                        Picasso.with(getActivity())
                                .load(ar.get(count))
                                .placeholder(R.drawable.loadingimage)
                                .error(R.drawable.error)
                                .fit()
                                .into(imgQuiz);
                    }
                }
                if (ar.size() > 0) {
                    FileDownloader.openDownloadedFileInOffline(context, ar.get(count), imgQuiz);
                }

            }
        });


        imgQuiz.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The viewer opens only when the write-storage
                                                // permission check passes, and it receives the
                                                // current picture URL as "ImageUrl".
                                                if (Utilities.checkSinglePermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                    if (ar != null && ar.size() > 0) {
                                                        Intent imageIntent = new Intent(getContext(), ImageViewActivity.class);
                                                        imageIntent.putExtra("ImageUrl", ar.get(count));
                                                        startActivity(imageIntent);
                                                    }

                                                }
                                            }
                                        }
        );
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quiz rows read in onCreateView are passed on so that the dialog can take the
                // user id from the first row.
                showAlertDialog(list);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared index so that the next instance starts on the first picture.
        count = 0;
    }


    //Asks for confirmation before starting the quiz
    public void showAlertDialog(final List<QuizDTO> list) {
        // Builds a non-cancelable dialog from a custom layout, so the user has to press one of its
        // two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.alert_quiz_start, null);
        TextView textViewContentLine2 = (TextView) layout.findViewById(R.id.textView_alertContentline2);
        textViewContentLine2.setPadding(10, 10, 10, 10);

        builder.setView(layout);
        builder.setCancelable(false);

        // The positive button is labelled "No" and only closes the dialog; the negative button,
        // labelled "Yes", starts the quiz.
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Utilities.setTrackingInfo("FragmentStartQuize","Start");
                // A network connection is required before starting, even though the questions are
                // read from the local store.
                if (Utilities.isNetworkConnected(getContext())) {
                    QuizQuestionDataLoader quizQuestionDataLoader = new QuizQuestionDataLoader(context);
                    // Questions are matched on both the quiz id and the user id from the quiz row,
                    // and that user id is passed on as "quizUserid".
                    String selections45 = "quizId == ? AND  userId == ? ";
                    String[] selectionArgs45 = new String[]{quiz, list.get(0).getUserId()};
                    final List<QuizQuestionDTO> list45 = quizQuestionDataLoader.read(selections45, selectionArgs45, null, null, null);

                    if (list45 != null && list45.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("quiz", quiz);
                        bundle.putString("quizUserid", list.get(0).getUserId());
                        FragmentQuestionQuiz fragmentStartQuiz = new FragmentQuestionQuiz();
                        fragmentStartQuiz.setArguments(bundle);
                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.content_frame, fragmentStartQuiz);
                        transaction.addToBackStack("FragmentQuestionQuiz");
                        transaction.commit();
                    } else {
                        // When the quiz has no stored questions, a message is shown and this
                        // screen stays open.
                        Toast.makeText(context, "No Question Assigned to This Quiz", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utilities.showLongToast(getContext(), getString(R.string.msg_internet_connectivity));
                }
                // The dialog is dismissed on every path, whether the quiz started or not.
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

}
