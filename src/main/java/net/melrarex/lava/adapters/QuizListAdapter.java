/*
 * Renders quiz rows with a name, a status label and a round image, inflating a new row on every
 * call. When a quiz's status is "Re-Attempt" and no answers are stored for it in the Paper book,
 * drawing the row resets its saved question index to 0. It also resets the saved timer to the full
 * duration in milliseconds through PreferenceUtils. Status texts are normalised: "Failed" or
 * "Better Luck" shows "Better Luck", and "Passed" or "Qualified" shows "Qualified", ignoring case.
 * Every other status is shown as stored.
 */
package net.melrarex.lava.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import io.paperdb.Paper;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.network.PaperDbKeys;

public class QuizListAdapter extends ArrayAdapter<QuizDTO> {

    LayoutInflater infalInflater;
    ArrayList<QuizDTO> list;
    Context context;
    ViewGroup viewGroup;

    public QuizListAdapter(Context context, int resource,
                           ArrayList<QuizDTO> list) {
        // The resource argument is ignored; the row layout is fixed here.
        super(context, R.layout.fragment_quiz_list_row, list);
        infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        this.context = context;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View itemView = infalInflater.inflate(R.layout.fragment_quiz_list_row, parent, false);

        TextView textQuizName = (TextView) itemView.findViewById(R.id.text_quiz_name);
        TextView status = (TextView) itemView.findViewById(R.id.text_sroll_status);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView_round);


        // A non-empty path containing ".pdf" shows the PDF icon and any other is loaded by Picasso
        // with quiz_def as placeholder and error image. A null or empty path shows quiz_def
        // directly.
        String imagePath = list.get(position).getQuizPic();
        if (imagePath != null && !imagePath.isEmpty()) {
            if (imagePath.contains(".pdf")) {
                imageView.setImageResource(R.drawable.pdf_icon);
            } else {
                Picasso.with(context).load(imagePath)
                        .placeholder(R.drawable.quiz_def)
                        .error(R.drawable.quiz_def)
                        .into(imageView);
            }
        } else {
            imageView.setImageResource(R.drawable.quiz_def);
        }
        // A re-attempt restarts the quiz: reset progress and the timer (minutes to milliseconds)
        if (list.get(position).getStatus().equalsIgnoreCase("Re-Attempt")
                && Paper.book(PaperDbKeys.QUIZ_SELECTED_OPTION_DB).read(PaperDbKeys.QUIZ_OPTION + list.get(position).getQuizId()) == null) {
            // Only until the new attempt records its first answer (the last attempt's answers are
            // deleted once sent), so redrawing the row later keeps the progress made since.
            PreferenceUtils.setQuizQuestionCompletedIndex(getContext(), list.get(position).getQuizId(), 0);
            // The timer must be integer text in minutes; other text throws NumberFormatException
            // out of getView. Example: "10" becomes 10 * 60 * 1000 = 600000, stored as the string
            // "600000". Above 35791 minutes the int product overflows.
            int time = Integer.parseInt(list.get(position).getTimer());
            PreferenceUtils.setQuizQuestionTimer(getContext(), list.get(position).getQuizId(), "" + time * 60 * 1000);
        }

        textQuizName.setText(list.get(position).getQuizName());
        // getStatus is dereferenced without a null check here and above, so every quiz must carry
        // a status.
        if (list.get(position).getStatus().equalsIgnoreCase(
                "Failed") ||
                list.get(position).getStatus().equalsIgnoreCase(
                        "Better Luck")) {
            status.setText("Better Luck");

        } else if (list.get(position).getStatus().equalsIgnoreCase(
                "Passed") ||
                list.get(position).getStatus().equalsIgnoreCase(
                        "Qualified")) {
            status.setText("Qualified");
        } else {
            status.setText(list.get(position).getStatus());
        }
        // Colour resources are read as strings and parsed, and every status gets bg_color as its
        // text colour.
        status.setTextColor(Color.parseColor(context.getResources().getString(R.color.bg_color)));
        // Only "New" gets a background colour; its text colour is set again to the same value.
        if (list.get(position).getStatus().equalsIgnoreCase("New")) {
            status.setBackgroundColor(Color.parseColor(context.getResources().getString(R.color.beat_plan_retailer_code_text)));
            status.setTextColor(Color.parseColor(context
                    .getResources().getString(R.color.bg_color)));

        }


        return itemView;
    }
}
