/*
 * Shows a list of incidents pending resolution and lets the user narrow it by a from/to date
 * range. The list arrives through newInstance/setData or through showData, and onActivityCreated,
 * showData and setUserVisibleHint each rebind it to the RecyclerView, toggling between the list
 * with its date bar and a "no records" text. Tapping a date field or its calendar icon opens the
 * nested SelectDateFragment, which writes a dd-MM-yyyy string back into the field. A text watcher
 * on the to-date field then starts FilterData, which filters the full list on a background thread
 * and binds the matching subset. A static flag shared by the fragment and the picker keeps a
 * second picker from opening while one is showing.
 */
package net.melrarex.lava.calllogs.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.calllogs.adapters.ResolveResolutionPendingAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.views.DashboardActivity;

public class ResolveResolutionPendingFragment extends Fragment implements OnBackRefreshListner,
    ViewContract<ResolvedIncidentsResponse> {
  //region Fields
  private RecyclerView recyclerView;
  /**
   * The full, unfiltered list; FilterData always reads from this field and only the adapter
   * receives the filtered subset, so a new range is applied to all incidents, not to the previous
   * result.
   */
  private ArrayList<ResolvedIncidents> resolvedIncidents;
  private EditText txt_date_from;
  private EditText txt_date_to;
  private TextView txtNoDataFound;
  /**
   * Static, so it is shared by every instance of this fragment and its pickers; it is set when a
   * picker opens and cleared by the picker's populateSetDate and onStop.
   */
  private static boolean isCalendarOpen;
  /**
   * The most recently opened picker; it is used only in the guard that blocks opening another
   * picker.
   */
  private SelectDateFragment newFragment;
  private LinearLayout dateLayout;
  private ImageButton image_calender_From;
  private ImageButton image_calender_To;
  private ProgressDialog progressDialog;
  /**
   * Receives onBackRefresh calls forwarded from the adapter; it is set only through setData.
   */
  private OnBackRefreshListner listner;

  //endregion

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_resolve_need_info, container, false);
    ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_resolve_incident));
    ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString
        (R.color.actionbar_color));
    ((DashboardActivity) getActivity()).hideShowDrawerIcon();
    // Built once per view and made non-cancelable, so the user cannot dismiss it while FilterData
    // runs; showProgress, hideProgress and FilterData all use this one instance.
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setMessage("Please wait...");
    progressDialog.setCancelable(false);

    recyclerView = view.findViewById(R.id.recycler_view);
    dateLayout = view.findViewById(R.id.date_layout);
    txtNoDataFound = view.findViewById(R.id.textViewNoRecords);
    txt_date_from = view.findViewById(R.id.txt_date_from);
    txt_date_to = view.findViewById(R.id.txt_date_To);
    image_calender_From = view.findViewById(R.id.image_calender_from);
    image_calender_To = view.findViewById(R.id.image_calender_To);
    // The view starts in the empty state; onActivityCreated switches to the list once the data is
    // known.
    dateLayout.setVisibility(View.GONE);
    recyclerView.setVisibility(View.GONE);
    txtNoDataFound.setVisibility(View.VISIBLE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    image_calender_From.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens a picker only when none has been made yet or the last one has closed, which stops
        // a double tap from stacking two dialogs.
        if (newFragment == null || !isCalendarOpen) {
          newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
          newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
          isCalendarOpen = true;
        }
      }
    });

    image_calender_To.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A to-date needs a from-date first, because the to-date picker uses it as its minimum
        // date; without one, a toast is shown and no picker opens.
        if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
          if (newFragment == null || !isCalendarOpen) {
            newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
            newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
            isCalendarOpen = true;
          }
        } else {
          Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
        }

      }
    });

    txt_date_from.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (newFragment == null || !isCalendarOpen) {
          newFragment = new SelectDateFragment(txt_date_from, false, null, txt_date_to.getText().toString());
          newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
          isCalendarOpen = true;
        }
      }
    });

    txt_date_to.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
          if (newFragment == null || !isCalendarOpen) {
            newFragment = new SelectDateFragment(txt_date_to, true, txt_date_from.getText().toString(), null);
            newFragment.show(getFragmentManager(), getContext().getResources().getString(R.string.date_picker));
            isCalendarOpen = true;
          }
        } else {
          Utilities.showLongToast(getContext(), getString(R.string.error_from_date));
        }

      }
    });
    txt_date_from.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Picking a new from-date empties the to-date, so the user must choose a to-date again and
        // it cannot end up earlier than the new from-date.
        if (Utilities.isNotNullOrEmpty(txt_date_from.getText().toString())) {
          txt_date_to.setText("");
        }

      }
    });

    txt_date_to.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Both fields are parsed as dd-MM-yyyy; filtering starts only when both parse, so clearing
        // the to-date above does not start a filter run.
        Date fromDate = DateTimeFormatter.returnDateObject(txt_date_from.getText().toString(), "dd-MM-yyyy");
        Date toDate = DateTimeFormatter.returnDateObject(txt_date_to.getText().toString(), "dd-MM-yyyy");
        if (fromDate != null && toDate != null) {
          new FilterData(fromDate, toDate).execute();
        }
      }
    });

    return view;
  }

  /**
   * Empties the list held before, which also empties it for any other code holding that same list
   * object, and then keeps a reference to the new list rather than a copy.
   */
  public void setData(ArrayList<ResolvedIncidents> resolvedIncidents, OnBackRefreshListner listner) {
    this.listner = listner;
    if (this.resolvedIncidents != null) {
      this.resolvedIncidents.clear();
    }
    this.resolvedIncidents = resolvedIncidents;
  }

  /**
   * The incidents and the listener go straight into fields, and the argument Bundle stays empty.
   */
  public static ResolveResolutionPendingFragment newInstance(ArrayList<ResolvedIncidents> resolvedIncidents, OnBackRefreshListner listner) {
    ResolveResolutionPendingFragment fragment = new ResolveResolutionPendingFragment();
    Bundle args = new Bundle();
    fragment.setData(resolvedIncidents, listner);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A null list and an empty list both produce the empty state; only a non-empty list shows the
    // date bar and gets an adapter.
    if (resolvedIncidents != null) {
      if (resolvedIncidents.size() > 0) {
        dateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        txtNoDataFound.setVisibility(View.GONE);
        ResolveResolutionPendingAdapter adapter = new ResolveResolutionPendingAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(),
                this);
        recyclerView.setAdapter(adapter);
      } else {
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);
      }
    } else {
      dateLayout.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
      txtNoDataFound.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void showData(ResolvedIncidentsResponse response) {
    if (response != null && response.getIncidents() != null) {
      // Replaces the full list with the resolution-pending incidents from the response, so later
      // filter runs work on this new data.
      resolvedIncidents = response.getIncidents().getResolution_pending();
      if (resolvedIncidents != null) {
        if (resolvedIncidents.size() > 0) {
          dateLayout.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.VISIBLE);
          txtNoDataFound.setVisibility(View.GONE);
          ResolveResolutionPendingAdapter adapter = new ResolveResolutionPendingAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(), this);
          recyclerView.setAdapter(adapter);
        } else {
          dateLayout.setVisibility(View.GONE);
          recyclerView.setVisibility(View.GONE);
          txtNoDataFound.setVisibility(View.VISIBLE);
        }
      } else {
        dateLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);
      }
    } else {
      // A null response, or one with no incidents object, is reported as a network error, and the
      // current list stays on screen.
      showMessage(getString(R.string.toast_network_error));
    }
  }

  @Override
  public void showProgress() {
    if (progressDialog != null)
      progressDialog.show();
  }

  @Override
  public void hideProgress() {
    if (progressDialog != null)
      progressDialog.dismiss();
  }

  @Override
  public void showMessage(String message) {
    Utilities.showLongToast(getContext(), message);
  }

  @Override
  public void onBackRefresh(Object object) {
    // Forwards the callback only while the host activity is still alive, closing the progress
    // dialog first.
    if (getActivity() != null && !getActivity().isFinishing()) {
      hideProgress();
      listner.onBackRefresh(object);
    }
  }

  @Override
  public void onError(Exception exception) {
    showMessage(exception.getMessage());
  }

  @Override
  public HashMap<String, String> validationText() {
    return null;
  }

  /**
   * A date-picker dialog that writes the chosen date into the given TextView. With isForToDate
   * set, it limits the choices to the from-date or later.
   */
  public static class SelectDateFragment extends DialogFragment {
    private TextView textView;
    private boolean isForToDate;
    private String fromDate;
    private String toDate;

    /**
     * The no-argument constructor leaves textView null, so populateSetDate writes nothing and only
     * clears the open flag.
     */
    public SelectDateFragment() {
    }

    public SelectDateFragment(TextView textView, boolean isForToDate, String fromDate, String toDate) {
      this.textView = textView;
      this.isForToDate = isForToDate;
      this.fromDate = fromDate;
      this.toDate = toDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      final Calendar c = Calendar.getInstance();
      int year = c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH);
      int day = c.get(Calendar.DAY_OF_MONTH);
      // Opens on today's date; the null listener means the OK button set below is what delivers
      // the chosen date.
      final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(), null, year, month, day);
      Calendar calendar = Calendar.getInstance();
      // The "to" date can't be earlier than the chosen "from" date
      if (Utilities.isNotNullOrEmpty(fromDate) && isForToDate) {
        Date date = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
        // setMinDate takes epoch milliseconds, so the parsed from-date's midnight becomes the
        // earliest day the picker allows.
        dpDialog.getDatePicker().setMinDate(date.getTime());
      }
      dpDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dpDialog.dismiss();
        }
      });

      // Replaces the default positive button so the chosen values are read straight from the
      // DatePicker widget when OK is pressed.
      dpDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK",
          new DialogInterface.OnClickListener() {

            private int year = 0;
            private int month = 0;
            private int day = 0;

            @Override
            public void onClick(DialogInterface dialog, int which) {
              Calendar cal = Calendar.getInstance();
              DatePicker datePicker = dpDialog.getDatePicker();
              this.year = datePicker.getYear();
              this.month = datePicker.getMonth();
              this.day = datePicker.getDayOfMonth();

              // DatePicker months are zero-based, so adding one gives the calendar month; for
              // example, a picker month of 3 becomes 4 (April).
              populateSetDate(this.year, this.month + 1, this.day);
            }
          });
      return dpDialog;
    }

    /**
     * Zero-pads day and month to two digits to match the dd-MM-yyyy format the text watchers
     * parse: day 5 and month 4 give "05-04-" followed by the year, while day 12 and month 11 give
     * "12-11-" followed by the year.
     */
    private void populateSetDate(int year, int month, int day) {
      if (textView == null) {
        isCalendarOpen = false;
        return;
      }
      String pickedMonth = "";
      String pickedDay = "";
      if (day < 10 && month < 10) {
        pickedDay = "0" + day;
        pickedMonth = "0" + month + "";
        textView.setText(pickedDay + "-" + pickedMonth + "-" + year);
      } else if (day < 10 && month >= 10) {
        pickedMonth = month + "";
        pickedDay = "0" + day;
        textView.setText(pickedDay + "-" + pickedMonth + "-" + year);
      } else if (day >= 10 && month < 10) {
        pickedMonth = "0" + month;
        pickedDay = day + "";
        textView.setText(pickedDay + "-" + pickedMonth + "-" + year);
      } else {
        textView.setText(day + "-" + month + "-" + year);
      }
      isCalendarOpen = false;
    }

    @Override
    public void onStop() {
      super.onStop();
      // Clears the shared flag whenever the dialog stops, including after Cancel, so the fields
      // can open a picker again.
      isCalendarOpen = false;
    }
  }

  /**
   * Filters the full incident list to those created within the chosen range, counting both end
   * days, and binds the result.
   */
  class FilterData extends AsyncTask<Void, Void, ArrayList<ResolvedIncidents>> {
    Date fromDate, toDate;

    FilterData(Date fromDate, Date toDate) {
      this.toDate = toDate;
      this.fromDate = fromDate;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog.show();
    }

    @Override
    protected ArrayList<ResolvedIncidents> doInBackground(Void... voids) {
      ArrayList<ResolvedIncidents> incidents = new ArrayList<>();
      // Reads the outer fragment's full list, not a filtered subset, so each run starts from every
      // incident.
      for (int i = 0; i < resolvedIncidents.size(); i++) {
        ResolvedIncidents resolvedIncidents1 = resolvedIncidents.get(i);
        Date createDate;
        if (Utilities.isNotNullOrEmpty(resolvedIncidents1.getCreation_date())) {
          // Formats the "yyyy-MM-dd HH:mm:ss" creation timestamp as dd-MM-yyyy and parses that
          // string back, which drops the time of day so the comparison is by calendar day only.
          createDate = DateTimeFormatter.
              returnDateObject(DateTimeFormatter
                  .FormatDate("yyyy-MM-dd HH:mm:ss",
                      resolvedIncidents1.
                          getCreation_date(), "dd-MM-yyyy"), "dd-MM-yyyy");
        } else {
          // Incidents with no creation date are left out of every filtered result.
          continue;
        }

        if (fromDate != null && toDate != null) {
          // Inclusive on both ends: with a range of 01-03 to 05-03 of one year, an incident
          // created at 14:20 on 05-03 becomes 05-03 at midnight, which is neither after the
          // to-date nor before the from-date, so it is kept.
          if (!fromDate.after(createDate) && !toDate.before(createDate)) {
            incidents.add(resolvedIncidents1);
          }
        }
      }
      return incidents;
    }

    @Override
    protected void onPostExecute(ArrayList<ResolvedIncidents> resolvedIncidents) {
      super.onPostExecute(resolvedIncidents);
      // The progress dialog is dismissed here; the same instance can still be shown again.
      progressDialog.dismiss();
      // Stops here if the fragment has left its activity while the task ran, since the adapter
      // needs the activity's fragment manager.
      if (getActivity() == null) {
        return;
      }
      if (resolvedIncidents != null && resolvedIncidents.size() > 0) {
        dateLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        txtNoDataFound.setVisibility(View.GONE);
        ResolveResolutionPendingAdapter adapter = new ResolveResolutionPendingAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(), ResolveResolutionPendingFragment.this);
        recyclerView.setAdapter(adapter);
      } else {
        // The date bar stays visible when nothing matches, so the user can still choose another
        // range.
        recyclerView.setVisibility(View.GONE);
        txtNoDataFound.setVisibility(View.VISIBLE);
      }
    }
  }

  //region Overrided Methods
  @Override
  public void onDestroy() {
    // Puts back the call-log title, action bar colour and drawer icon on the hosting
    // DashboardActivity when this screen is destroyed.
    super.onDestroy();
    ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.title_call_log));
    ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString
        (R.color.actionbar_color));
    ((DashboardActivity) getActivity()).hideShowDrawerIcon();
  }
  //endregion

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // When the fragment stops being visible, for example when the user swipes to another page,
    // both date fields are emptied and the full list is bound again, so the next visit starts
    // unfiltered.
    if (!isVisibleToUser) {
      // The date fields are null until onCreateView has run, and this method can be called before
      // that happens.
      if (txt_date_from != null && txt_date_to != null) {
        txt_date_from.setText("");
        txt_date_to.setText("");
        if (resolvedIncidents != null) {
          if (resolvedIncidents.size() > 0) {
            dateLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            txtNoDataFound.setVisibility(View.GONE);
            ResolveResolutionPendingAdapter adapter = new ResolveResolutionPendingAdapter(resolvedIncidents, getActivity().getSupportFragmentManager(),
                this);
            recyclerView.setAdapter(adapter);
          } else {
            dateLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            txtNoDataFound.setVisibility(View.VISIBLE);
          }
        } else {
          dateLayout.setVisibility(View.GONE);
          recyclerView.setVisibility(View.GONE);
          txtNoDataFound.setVisibility(View.VISIBLE);
        }
      }
    }
  }
}
