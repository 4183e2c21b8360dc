/*
 * Lists LRE quiz results and lets the user grant another attempt on a failed quiz whose end date
 * has not passed. getView builds a new row per position, fills it from the DTO, and uses
 * compareDates and the attempt counts to decide whether the allow-attempts button and its
 * container show. Tapping the button opens a yes/no dialog. Confirming passes the DTO to
 * ViewLreQuizResultDataLoader.updateStatus, calls OfflineService.sendReopenQuizForLre and calls
 * notifyDataSetChanged so the rows are rebuilt. The view fields are overwritten on every getView
 * call, so they refer to the most recently built row.
 */
package net.melrarex.lava.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ViewLreQuizResultDataLoader;
import net.melrarex.lava.dto.ViewLreQuizResultsDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.services.OfflineService;

public class LreQuizResultAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflter;
	ArrayList<ViewLreQuizResultsDTO> quizResulLists;
	private TextView quizName;
	private TextView lreName;
	private TextView outletName;
	private TextView attemptedDate;
	private TextView noOfAttempts;
	private TextView quizResult;
	private Button btnAllowAttempts;
	private LinearLayout llAlowReattampt;

	private View dialogView;

	public LreQuizResultAdapter(Context applicationContext,
			ArrayList<ViewLreQuizResultsDTO> quizResulLists) {
		this.context = applicationContext;
		this.quizResulLists = quizResulLists;
		inflter = (LayoutInflater.from(applicationContext));
	}

	@Override
	public int getCount() {

		return quizResulLists.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call with no parent, so the view passed in is replaced
		// rather than reused.
		view = inflter.inflate(R.layout.list_item_lre_quiz, null);

		quizName = (TextView) view.findViewById(R.id.text_quiz_name);
		lreName = (TextView) view.findViewById(R.id.text_lre_name);
		outletName = (TextView) view.findViewById(R.id.text_outlet_name);
		attemptedDate = (TextView) view.findViewById(R.id.text_attempted_date);
		noOfAttempts = (TextView) view.findViewById(R.id.text_no_of_attempts);
		quizResult = (TextView) view.findViewById(R.id.text_lre_quiz_result);
		btnAllowAttempts = (Button) view
				.findViewById(R.id.button_allow_attempts);
		llAlowReattampt = (LinearLayout) view
				.findViewById(R.id.ll_alow_reattampt);

		quizName.setText(quizResulLists.get(position).getQuizName());
		lreName.setText(quizResulLists.get(position).getLreName());
		outletName.setText(quizResulLists.get(position).getOutletName());
		attemptedDate.setText(DateTimeParser.uiDateNoTimeFormat(context,
				quizResulLists.get(position).getQuizAttemptedDate()));
		noOfAttempts.setText(quizResulLists.get(position).getNoOfAttempts());
		quizResult.setText(quizResulLists.get(position).getQuizResult());
		String todayDate = DateTimeParser.currentDbDateNoTime(context);
		// Both counts are parsed outside any try block here, so a non-numeric value throws
		// NumberFormatException out of getView.
		int maxAttempts = Integer.parseInt(quizResulLists.get(position)
				.getMaxAttempts());
		int attemptsTaken = Integer.parseInt(quizResulLists.get(position)
				.getNoOfAttempts());
		// compareDates is true only when the end date lies before today, which hides the button
		// and its container whatever the result; an end date equal to today leaves the row to the
		// checks below.
		if (compareDates(quizResulLists.get(position).getQuizEndDate().trim()
				.toString(), todayDate)) {
			btnAllowAttempts.setVisibility(View.GONE);
			llAlowReattampt.setVisibility(View.GONE);
		} else {
			// A result matching Failed in any case shows the button unless attempts taken equal
			// the maximum: with a maximum of 3, 2 taken shows it and 3 taken hides it. Any other
			// result hides it.
			if (quizResulLists.get(position).getQuizResult()
					.equalsIgnoreCase("Failed")) {
				btnAllowAttempts.setVisibility(View.VISIBLE);
				llAlowReattampt.setVisibility(View.VISIBLE);
				if (attemptsTaken == maxAttempts) {
					btnAllowAttempts.setVisibility(View.GONE);
					llAlowReattampt.setVisibility(View.GONE);

				}
			} else {
				btnAllowAttempts.setVisibility(View.GONE);
				llAlowReattampt.setVisibility(View.GONE);
			}
		}
		// The listener reads quizResulLists through the final position, so it acts on this row's
		// DTO rather than on the shared view fields.
		btnAllowAttempts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final ViewLreQuizResultDataLoader quizDataloader = new ViewLreQuizResultDataLoader(
						context);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				LayoutInflater inflater = (LayoutInflater) context
						.getApplicationContext().getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);
				dialogView = inflater.inflate(R.layout.alert_confirm_approve,
						null);

				ImageView imageQuestion = (ImageView) dialogView
						.findViewById(R.id.imageView_question);
				TextView dialogTitle = (TextView) dialogView
						.findViewById(R.id.textView_dialog_title);
				TextView dialogContentline2 = (TextView) dialogView
						.findViewById(R.id.textView_alertContentline2);
				// INVISIBLE hides the second line but keeps its space in the dialog layout.
				dialogContentline2.setVisibility(View.INVISIBLE);
				TextView dialogContentline1 = (TextView) dialogView
						.findViewById(R.id.textView_alertContentline1);
				dialogTitle.setText(context
						.getString(R.string.alert_title_exit_updating));
				dialogContentline1
						.setText(context
								.getString(R.string.alert_lre_quiz_allow_attempt));
				dialogContentline1.setGravity(Gravity.CENTER);
				dialogContentline1.setPadding(10, 5, 10, 5);

				builder.setView(dialogView);
				// Not cancelable, so the dialog closes only through the Yes or No button.
				builder.setCancelable(false);
				builder.setPositiveButton(context.getResources().getString(
						R.string.button_text_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								try {
									// The counts are parsed again at confirm time; a non-numeric
									// value is caught here and nothing is updated.
									int maxAttempts = Integer
											.parseInt(quizResulLists.get(
													position).getMaxAttempts());
									int currentAttempts = Integer
											.parseInt(quizResulLists.get(
													position).getNoOfAttempts());
									// Work is done only below the maximum: 2 of 3 goes on, 3 of 3
									// does nothing.
									if (currentAttempts < maxAttempts) {
										Utilities.showShortToast(context, "Attempts Allowed!!!");
										quizDataloader.updateStatus(quizResulLists.get(position));

										// Disables the tapped button view so it takes no further
										// clicks.
										v.setEnabled(false);

										OfflineService
												.sendReopenQuizForLre(context);
										// Rebuilding the rows re-runs getView and its visibility
										// checks against the list's current data.
										notifyDataSetChanged();

									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						});
				builder.setNegativeButton(context.getResources().getString(
						R.string.button_text_no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder.create();
				alert11.show();
			}
		});

		return view;
	}

	/**
	 * Parses both strings as yyyy-MM-dd and returns true only when endDate is strictly before
	 * todayDate. An equal or later end date gives false. A parse failure is swallowed and also
	 * gives false, so an unreadable end date leaves the row to the result and attempt checks.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean compareDates(String endDate, String todayDate) {
		String dateStart = endDate;
		String dateStop = todayDate;
		boolean status = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		Date d1 = null;
		Date d2 = null;

		try {
			d1 = format.parse(dateStart);
			d2 = format.parse(dateStop);

			if (d1.after(d2) || d1.equals(d2)) {
				status = false;
			} else {
				status = true;
			}

		} catch (ParseException e) {

		}

		return status;
	}

}
