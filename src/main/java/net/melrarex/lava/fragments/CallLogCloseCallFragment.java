/*
 * Shows the details of one call-log ticket read from the local store by its ticket number, and
 * lets the user close or escalate that ticket through the server. onCreateView inflates the
 * layout, binds the views through initView, loads the ticket named by the "TicketNo" argument
 * through getCallDetails, and fills read-only fields, choosing which panels and buttons show from
 * the ticket's status. onStart wires the close and escalate buttons. Each button opens a confirm
 * dialog, then a comment dialog whose OK button posts a JSON body to a URL taken from string
 * resources. Both flows read and update the shared dto field, which onCreateView sets only when
 * the arguments match a stored row.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that must be hosted by DashboardActivity, because onCreateView casts its activity to
 * that type to set the title and action bar colour.
 */
public class CallLogCloseCallFragment extends Fragment {

    /**
     * Host activity captured in onCreateView and used as the Context for adapters, dialogs, the
     * data loader, the connectivity check and toasts.
     */
    private FragmentActivity mContext;
    /**
     * Layout inflated in onCreateView; initView looks up every child view from it, so it must be
     * set before initView runs.
     */
    View rootView;
    /**
     * Rows whose ticket number matches the argument; only the first element is shown and used by
     * the button flows.
     */
    private ArrayList<CallLogDTO> list;
    private TextView mDate, mStatus, mCallId;
    private Spinner mSpinnerCallType, mSpinnerSubType;
    private EditText mEditTextRemark, mEditTextSolutionProposed, mEditTextSpinnerCallType, mEditTextSpinnerCallSubType;
    private PaperButton mBtnCloseCall, mBtnEscalateCall;
    /**
     * Latest confirm dialog shown by either button; each click replaces the reference with the
     * newly shown dialog.
     */
    public AlertDialog alertCloseCall;
    /**
     * Ticket on display, taken from the first matching row; the success paths change its status
     * and comment in place before writing it back.
     */
    private CallLogDTO dto;
    /**
     * Panels whose visibility onCreateView switches according to the ticket status.
     */
    private LinearLayout mLayoutSolutionProposed, mLayoutBtns, mLayoutRemark;
    /**
     * Simple class names of this fragment and of its host, recorded in onCreate.
     */
    private String fragmentId;
    private String activityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is not null here because onCreate runs only after the fragment is
        // attached.
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((DashboardActivity) getActivity()).setFragmentTitle("Call Details");
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));

        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.close_call_fragment, container, false);

        // Runs before any branch below, because every branch writes to the view fields that
        // initView assigns.
        initView();

        // With no arguments the method returns the inflated layout unchanged, and dto stays null
        // for the button flows.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "TicketNo" argument becomes the selection argument of the local query in
            // getCallDetails.
            list = getCallDetails(bundle.getString("TicketNo"));
            // A null or empty result also leaves the layout as inflated; when several rows match,
            // only the first is used.
            if (list != null && list.size() > 0) {
                dto = list.get(0);
                // The status text picks one of four layouts, compared without case against string
                // resources: pending, under clarification and work in progress offer only the
                // close button; closed shows the solution and hides the buttons; dissatisfied
                // hides the buttons; any other status leaves the buttons as inflated.
                if (dto != null && dto.getTicketStatus().equalsIgnoreCase(getResources().getString(R.string.filter_status_pending))
                        || dto.getTicketStatus().equalsIgnoreCase(getResources().getString(R.string.filter_status_under_clarification))
                        || dto.getTicketStatus().equalsIgnoreCase(getResources().getString(R.string.filter_status_work_in_progress))) {
                    // INVISIBLE hides the solution panel but keeps its space in the layout, unlike
                    // GONE.
                    mLayoutSolutionProposed.setVisibility(View.INVISIBLE);
                    // For open tickets only closing is offered, so the escalate button is removed
                    // from the layout.
                    mBtnEscalateCall.setVisibility(View.GONE);
                    mCallId.setText(dto.getTicketNo());
                    // The stored submit date is parsed with one resource pattern and shown with
                    // another, using the device's default locale.
                    SimpleDateFormat dateFormatterPars = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                    Date date = null;
                    try {
                        date = dateFormatterPars.parse(dto.getSubDate());
                        SimpleDateFormat dateFormatter = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
                        mDate.setText(dateFormatter.format(date));
                    } catch (ParseException e) {
                        // On a parse failure the error is only printed, and the date view keeps
                        // whatever text the layout gave it.
                        e.printStackTrace();
                    }
                    mStatus.setText(dto.getTicketStatus());
                    // The spinner gets a one-item list holding the stored call type, then is
                    // disabled and hidden, and an edit text shows the same value in its place.
                    List<String> list = new ArrayList<String>();
                    list.add(dto.getCallType());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCallType.setAdapter(dataAdapter);
                    mSpinnerCallType.setEnabled(false);
                    mSpinnerCallType.setVisibility(View.GONE);
                    mEditTextSpinnerCallType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallType.setText(dto.getCallType());


                    // Sub type is shown the same way as the call type: a one-item adapter on a
                    // hidden, disabled spinner, with the value copied to an edit text.
                    List<String> list2 = new ArrayList<String>();
                    list2.add(dto.getCallSubType());
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list2);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerSubType.setAdapter(dataAdapter1);
                    mSpinnerSubType.setEnabled(false);
                    mSpinnerSubType.setVisibility(View.GONE);
                    mEditTextSpinnerCallSubType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallSubType.setText(dto.getCallSubType());

                    // The ticket description fills the remark field, which is disabled so the user
                    // cannot edit it.
                    mEditTextRemark.setText(dto.getTicketDesc());
                    mEditTextRemark.setEnabled(false);

                } else if (dto != null && dto.getTicketStatus().equalsIgnoreCase(getResources().getString(R.string.filter_status_closed))) {
                    // Closed tickets can no longer be acted on, so the button bar is hidden while
                    // its space is kept.
                    mLayoutBtns.setVisibility(View.INVISIBLE);
                    mLayoutSolutionProposed.setVisibility(View.VISIBLE);
                    mCallId.setText(dto.getTicketNo());
                    SimpleDateFormat dateFormatterPars = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                    Date date = null;
                    try {
                        date = dateFormatterPars.parse(dto.getSubDate());
                        SimpleDateFormat dateFormatter = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
                        mDate.setText(dateFormatter.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mStatus.setText(dto.getTicketStatus());
                    List<String> list = new ArrayList<String>();
                    list.add(dto.getCallType());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCallType.setAdapter(dataAdapter);
                    mSpinnerCallType.setEnabled(false);
                    mSpinnerCallType.setVisibility(View.GONE);
                    mEditTextSpinnerCallType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallType.setText(dto.getCallType());


                    List<String> list2 = new ArrayList<String>();
                    list2.add(dto.getCallSubType());
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list2);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerSubType.setAdapter(dataAdapter1);
                    mSpinnerSubType.setEnabled(false);
                    mSpinnerSubType.setVisibility(View.GONE);
                    mEditTextSpinnerCallSubType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallSubType.setText(dto.getCallSubType());

                    mEditTextRemark.setText(dto.getTicketDesc());
                    mEditTextRemark.setEnabled(false);

                    // The solution is written and disabled here, then checked again below to
                    // decide whether its panel stays.
                    mEditTextSolutionProposed.setText(dto.getTicketSol());
                    mEditTextSolutionProposed.setEnabled(false);


                    // When the solution is null or empty, the panel is removed entirely with GONE
                    // instead of showing a blank field.
                    if (dto.getTicketSol() != null && !dto.getTicketSol().equalsIgnoreCase("")) {
                        mEditTextSolutionProposed.setText(dto.getTicketSol());
                        mEditTextSolutionProposed.setEnabled(false);
                    } else {
                        mLayoutSolutionProposed.setVisibility(View.GONE);
                    }
                } else if (dto != null && dto.getTicketStatus().equalsIgnoreCase(getResources().getString(R.string.filter_status_dissatisfied))) {
                    // Dissatisfied tickets also lose the button bar; the solution panel keeps the
                    // visibility the layout gives it.
                    mLayoutBtns.setVisibility(View.INVISIBLE);
                    SimpleDateFormat dateFormatterPars = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                    Date date = null;
                    try {
                        date = dateFormatterPars.parse(dto.getSubDate());
                        SimpleDateFormat dateFormatter = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
                        mDate.setText(dateFormatter.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mStatus.setText(dto.getTicketStatus());
                    mCallId.setText(dto.getTicketNo());
                    List<String> list = new ArrayList<String>();
                    list.add(dto.getCallType());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCallType.setAdapter(dataAdapter);
                    mSpinnerCallType.setEnabled(false);
                    mSpinnerCallType.setVisibility(View.GONE);
                    mEditTextSpinnerCallType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallType.setText(dto.getCallType());


                    List<String> list2 = new ArrayList<String>();
                    list2.add(dto.getCallSubType());
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list2);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerSubType.setAdapter(dataAdapter1);
                    mSpinnerSubType.setEnabled(false);
                    mSpinnerSubType.setVisibility(View.GONE);
                    mEditTextSpinnerCallSubType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallSubType.setText(dto.getCallSubType());

                    mEditTextRemark.setText(dto.getTicketDesc());
                    mEditTextRemark.setEnabled(false);

                    mEditTextSolutionProposed.setText(dto.getTicketSol());
                    mEditTextSolutionProposed.setEnabled(false);
                } else {
                    SimpleDateFormat dateFormatterPars = new SimpleDateFormat(getResources().getString(R.string.date_format_two));
                    Date date = null;
                    try {
                        date = dateFormatterPars.parse(dto.getSubDate());
                        SimpleDateFormat dateFormatter = new SimpleDateFormat(getResources().getString(R.string.date_format_three));
                        mDate.setText(dateFormatter.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mStatus.setText(dto.getTicketStatus());
                    mCallId.setText(dto.getTicketNo());
                    List<String> list = new ArrayList<String>();
                    list.add(dto.getCallType());
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerCallType.setAdapter(dataAdapter);
                    mSpinnerCallType.setEnabled(false);
                    mSpinnerCallType.setVisibility(View.GONE);
                    mEditTextSpinnerCallType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallType.setText(dto.getCallType());


                    List<String> list2 = new ArrayList<String>();
                    list2.add(dto.getCallSubType());
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list2);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerSubType.setAdapter(dataAdapter1);
                    mSpinnerSubType.setEnabled(false);
                    mSpinnerSubType.setVisibility(View.GONE);
                    mEditTextSpinnerCallSubType.setVisibility(View.VISIBLE);
                    mEditTextSpinnerCallSubType.setText(dto.getCallSubType());

                    mEditTextRemark.setText(dto.getTicketDesc());
                    mEditTextRemark.setEnabled(false);

                    mEditTextSolutionProposed.setText(dto.getTicketSol());
                    mEditTextSolutionProposed.setEnabled(false);
                }
                // Prints the ticket's toString() to standard output.
                System.out.println("" + dto);
            }
        }
        return rootView;
    }

    /**
     * Binds every view field from rootView. The casts must match the widget types in the
     * close_call_fragment layout, or a ClassCastException is thrown.
     */
    private void initView() {
        mLayoutSolutionProposed = (LinearLayout) rootView.findViewById(R.id.layout_solution_proposed);
        mLayoutBtns = (LinearLayout) rootView.findViewById(R.id.btns);
        mLayoutRemark = (LinearLayout) rootView.findViewById(R.id.remark);
        mCallId = (TextView) rootView.findViewById(R.id.call_id);
        mDate = (TextView) rootView.findViewById(R.id.date);
        mStatus = (TextView) rootView.findViewById(R.id.status);
        mSpinnerCallType = (Spinner) rootView.findViewById(R.id.spinner_call_type);
        mSpinnerSubType = (Spinner) rootView.findViewById(R.id.spinner_sub_type);
        mEditTextRemark = (EditText) rootView.findViewById(R.id.edt_remark);
        mEditTextSolutionProposed = (EditText) rootView.findViewById(R.id.solution_proposed);
        mBtnCloseCall = (PaperButton) rootView.findViewById(R.id.btn_close_call);
        mBtnEscalateCall = (PaperButton) rootView.findViewById(R.id.btnescalate);
        mEditTextSpinnerCallType = (EditText) rootView.findViewById(R.id.spinner_call_type_edit_text);
        mEditTextSpinnerCallSubType = (EditText) rootView.findViewById(R.id.spinner_sub_type_edit_text);
    }

    /**
     * Queries the local call-log store for rows whose ticket_no column equals the given id, passed
     * as a bound selection argument rather than joined into the text.
     */
    private ArrayList<CallLogDTO> getCallDetails(String id) {
        ArrayList<CallLogDTO> list = new ArrayList<CallLogDTO>();
        CallLogDataLoader dataLoader = new CallLogDataLoader(mContext);
        // The empty list created above is replaced by whatever the loader returns, so the caller
        // receives the loader's own result, which may be null.
        list = dataLoader.read("ticket_no = ? ", new String[]{id}, null, null, null);
        return list;
    }

    /**
     * Runs each time the fragment starts; setOnClickListener keeps a single listener per view, so
     * repeated starts replace the listeners instead of stacking them.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Close flow: a YES/NO confirm dialog, then a comment dialog, then a POST to the close
        // URL, with the outcome reported through NetworkCallback.
        mBtnCloseCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertCloseCall_B = new AlertDialog.Builder(mContext);
                alertCloseCall_B.setView(getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_call_close, null));
                // Not cancelable, so back presses and outside touches do nothing; only YES or NO
                // closes it.
                alertCloseCall_B.setCancelable(false);
                alertCloseCall_B.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    // Set each time YES opens a new comment dialog and read later by the network
                    // callbacks and the OK handlers to get the comment text.
                    private EditText edtComment;

                    @Override
                    public void onClick(DialogInterface alertCallBox, int id) {
                        /*Set comments*/
                        final Dialog customDialog = new Dialog(mContext);
                        // The title bar must be turned off before setContentView, because
                        // requestWindowFeature cannot be called once content is set.
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialog.setContentView(R.layout.comment_dialog_close_call);
                        edtComment = (EditText) customDialog.findViewById(R.id.edt_comment_closer_dialog);
                        Button btnOk = (Button) customDialog.findViewById(R.id.btn_alert_ok_close_call);
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        // The window attributes are copied first so that only width, height and
                        // gravity change, giving a full-width dialog centred on screen.
                        layoutParams.copyFrom(customDialog.getWindow().getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                        customDialog.getWindow().setAttributes(layoutParams);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            private URL url;
                            private ProgressDialog ProgressDialog;
                            private JSONObject jsonObject;
                            private String params;

                            @Override
                            public void onClick(View v) {
                                // Offline, nothing is sent and the comment dialog stays open so
                                // the user can retry once connected.
                                if (NetworkUtil.isConnected(mContext)) {
                                    // A non-cancelable progress dialog blocks input during the
                                    // request; onSuccess and onError dismiss it.
                                    ProgressDialog = new ProgressDialog(mContext);
                                    ProgressDialog.setCancelable(false);
                                    ProgressDialog.setMessage(getResources().getString(R.string.progress_bar_msg));
                                    ProgressDialog.show();
                                    // Body for closing: token, ticket number, trimmed comment, a
                                    // satisfied flag of true and a status of 1, with every key
                                    // read from string resources. Unlike escalation, an empty
                                    // comment is still sent.
                                    jsonObject = new JSONObject();
                                    try {
                                        jsonObject.accumulate(getResources().getString(R.string.tokenNo), getResources().getString(R.string.empower_TokenNo));
                                        jsonObject.accumulate(getResources().getString(R.string.get_TicketNo), dto.getTicketNo());
                                        jsonObject.accumulate(getResources().getString(R.string.tkt_Remarks), edtComment.getText().toString().trim());
                                        jsonObject.accumulate(getResources().getString(R.string.is_Satisfy), true);
                                        jsonObject.accumulate(getResources().getString(R.string.tktStatus), 1);
                                        params = jsonObject.toString();
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    NetworkCallback callback = new NetworkCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            try {

                                                // The progress dialog is dismissed before the reply
                                                // is parsed, so a parse failure does not leave it on
                                                // screen.
                                                if (ProgressDialog != null && ProgressDialog.isShowing())
                                                    ProgressDialog.dismiss();

                                                // A reply body that is not a JSON object also throws
                                                // here and is handled by the same catch as the
                                                // missing keys.
                                                JSONObject jsonObject = new JSONObject(result);
                                                String ackMsg = jsonObject.getString("AckMsg");
                                                // A reply missing AckMsg or Status throws here and
                                                // lands in the catch below, which shows the retry
                                                // toast. The comment dialog stays open.
                                                String status = jsonObject.getString("Status");

                                                // Both outcomes show the server's AckMsg. Only a
                                                // Status of "1" marks the local row closed on OK and
                                                // stores the trimmed comment.
                                                if (status.equalsIgnoreCase("1")) {


                                                    // One dialog shows the server's message, and its OK
                                                    // handler applies the local update only after the
                                                    // user acknowledges it.
                                                    final AlertDialog alert = new AlertDialog.Builder(mContext).create();
                                                    alert.setMessage(ackMsg);
                                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Marks the ticket closed with the resource text and
                                                            // stores the trimmed comment, then writes the row
                                                            // through the loader; the id it returns is logged
                                                            // and copied onto dto.
                                                            dto.setTicketStatus(getResources().getString(R.string.filter_status_closed));
                                                            dto.setCloserComment(edtComment.getText().toString().trim());
                                                            long id = new CallLogDataLoader(mContext).update(dto);
                                                            Log.d("callLogDTO", "" + id);
                                                            dto.setId("" + id);
                                                            // The comment dialog is dismissed and the back stack
                                                            // popped, leaving this fragment after the update is
                                                            // stored.
                                                            customDialog.dismiss();
                                                            getActivity().getSupportFragmentManager().popBackStack();

                                                        }
                                                    });

                                                    alert.show();
                                                } else {


                                                    final AlertDialog alert = new AlertDialog.Builder(mContext).create();
                                                    alert.setMessage(ackMsg);
                                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The close was not accepted, so the local row
                                                            // keeps its old status. Dismiss and pop only while
                                                            // the fragment is still attached to an activity.
                                                            if (getActivity() != null && isAdded()) {
                                                                customDialog.dismiss();
                                                                getActivity().getSupportFragmentManager().popBackStack();
                                                            }

                                                        }
                                                    });
                                                    alert.show();
                                                }
                                            } catch (Exception e) {
                                                // Fragment.getResources() throws when the fragment
                                                // is not attached, so the retry toast is shown only
                                                // while it is attached.
                                                if (getActivity() != null && isAdded())
                                                    Utilities.showShortToast(mContext, getResources().getString(R.string.msg_error_n_try));
                                            }
                                        }

                                        @Override
                                        public void onError(int status) {
                                            // On a transport error the status code is not used;
                                            // the progress and comment dialogs close and a retry
                                            // toast appears, but only while the fragment is
                                            // attached.
                                            if (getActivity() != null && isAdded()) {
                                                if (customDialog != null) {

                                                    if (ProgressDialog != null && ProgressDialog.isShowing())
                                                        ProgressDialog.dismiss();

                                                    customDialog.dismiss();
                                                    Utilities.showShortToast(mContext, getResources().getString(R.string.msg_error_n_try));
                                                }
                                            }

                                        }
                                    };

                                    // The task carries the JSON body built above together with the
                                    // same progress message; its result arrives through the
                                    // callback defined just before.
                                    HttpRequestTaskWithProgressBarWithJsonObject httpTask = new HttpRequestTaskWithProgressBarWithJsonObject(mContext, callback, getResources().getString(R.string.progress_bar_msg), params);

                                    try {
                                        // Endpoint URL read from resources and trimmed so stray
                                        // whitespace in the resource does not break URL parsing.
                                        url = new URL(getResources().getString(R.string.url_close_call_log).trim());
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    // Starts the request; the click handler returns at once, and
                                    // the outcome comes back through onSuccess or onError.
                                    httpTask.execute(url);

                                } else {
                                    // Offline message from resources, trimmed and shown as a long
                                    // toast.
                                    String Msg = mContext.getResources().getString(R.string.Internet_Msg);
                                    Msg = Msg.trim().toString();
                                    Toast.makeText(mContext, Msg, Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        });
                        customDialog.show();
                    }
                });

                // NO only cancels the confirm dialog; nothing is sent and the ticket is unchanged.
                alertCloseCall_B.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alertCallBox, int id) {
                        /*Close Alert Box*/
                        alertCallBox.cancel();
                    }
                });
                // show() both displays the dialog and returns it, so the field holds the dialog
                // now on screen.
                alertCloseCall = alertCloseCall_B.show();
            }
        });

        // Escalate flow follows the same steps as closing, with its own layouts, a required
        // comment, a satisfied flag of false, status 2, the escalate URL, and the dissatisfied
        // status stored on success.
        mBtnEscalateCall.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertCloseCall_B = new AlertDialog.Builder(mContext);
                // Uses its own confirm layout; the dialog is assigned to the same field as the
                // close flow's dialog.
                alertCloseCall_B.setView(getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_call_escalate, null));
                alertCloseCall_B.setCancelable(false);
                alertCloseCall_B.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    private EditText edtComment;

                    @Override
                    public void onClick(DialogInterface alertCallBox, int id) {
                        /*Set comments*/
                        final Dialog customDialog = new Dialog(mContext);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        customDialog.setContentView(R.layout.comment_dialog);
                        // This comment dialog layout has its own view ids, separate from those in
                        // the close flow's dialog.
                        edtComment = (EditText) customDialog.findViewById(R.id.edt_comment_closer);
                        Button btnOk = (Button) customDialog.findViewById(R.id.btn_alert_ok);
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(customDialog.getWindow().getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                        customDialog.getWindow().setAttributes(layoutParams);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            private URL url;
                            private ProgressDialog ProgressDialog;
                            private JSONObject jsonObject;
                            private String paramsEscalate;

                            @Override
                            public void onClick(View v) {
                                // A comment that is empty after trimming blocks the request; the
                                // user gets a prompt toast and the dialog stays open.
                                if (!edtComment.getText().toString().trim().equalsIgnoreCase("")) {
                                    if (NetworkUtil.isConnected(mContext)) {
                                        // The progress dialog is created and shown before the body
                                        // is built, so it is on screen even while the JSON is
                                        // being assembled.
                                        jsonObject = new JSONObject();
                                        ProgressDialog = new ProgressDialog(mContext);
                                        ProgressDialog.setCancelable(false);
                                        ProgressDialog.setMessage(getResources().getString(R.string.progress_bar_msg));
                                        ProgressDialog.show();
                                        try {
                                            // Body for escalating: the same keys as closing, with
                                            // the satisfied flag false and status 2 instead of
                                            // true and 1.
                                            jsonObject.accumulate(getResources().getString(R.string.tokenNo), getResources().getString(R.string.empower_TokenNo));
                                            jsonObject.accumulate(getResources().getString(R.string.get_TicketNo),dto.getTicketNo());
                                            jsonObject.accumulate(getResources().getString(R.string.tkt_Remarks), edtComment.getText().toString().trim());
                                            jsonObject.accumulate(getResources().getString(R.string.is_Satisfy), false);
                                            jsonObject.accumulate(getResources().getString(R.string.tktStatus), 2);
                                            paramsEscalate = jsonObject.toString();
                                        } catch (Resources.NotFoundException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        NetworkCallback callback = new NetworkCallback() {
                                            @Override
                                            public void onSuccess(String result) {
                                                try {
                                                    if (ProgressDialog != null && ProgressDialog.isShowing())
                                                        ProgressDialog.dismiss();

                                                    // After the progress dialog is dismissed, the reply
                                                    // is parsed; a missing key or a body that is not
                                                    // JSON lands in the catch below and shows the retry
                                                    // toast.
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    String ackMsg = jsonObject.getString("AckMsg");
                                                    String status = jsonObject.getString("Status");

                                                    // Both outcomes show the server's AckMsg; only a
                                                    // Status of "1" changes the local row once the user
                                                    // presses OK.
                                                    if (status.equalsIgnoreCase("1")) {

                                                        final AlertDialog alert = new AlertDialog.Builder(mContext).create();
                                                        alert.setMessage(ackMsg);
                                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // Marks the ticket dissatisfied with the resource
                                                                // text, stores the trimmed comment and writes the
                                                                // row back; the returned id is copied onto dto
                                                                // before the dialog closes and the back stack pops.
                                                                dto.setTicketStatus(getResources().getString(R.string.filter_status_dissatisfied));
                                                                dto.setCloserComment(edtComment.getText().toString().trim());
                                                                long id = new CallLogDataLoader(mContext).update(dto);
                                                                Log.d("callLogDTO", "" + id);
                                                                dto.setId("" + id);
                                                                customDialog.dismiss();
                                                                getActivity().getSupportFragmentManager().popBackStack();

                                                            }
                                                        });

                                                        alert.show();
                                                    } else {


                                                        final AlertDialog alert = new AlertDialog.Builder(mContext).create();
                                                        alert.setMessage(ackMsg);
                                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // The escalation was not accepted, so the local
                                                                // row keeps its old status. Dialogs close only
                                                                // while the fragment is attached.
                                                                if (getActivity() != null && isAdded()) {

                                                                    customDialog.dismiss();
                                                                    getActivity().getSupportFragmentManager().popBackStack();
                                                                }
                                                            }
                                                        });
                                                        alert.show();
                                                    }
                                                } catch (Exception e) {
                                                    // Guarded because getResources() needs an attached
                                                    // fragment; a detached fragment gets no toast.
                                                    if (getActivity() != null && isAdded())
                                                        Utilities.showShortToast(mContext, getResources().getString(R.string.msg_error_n_try));
                                                }
                                            }

                                            @Override
                                            public void onError(int status) {
                                                // Same error handling as the close flow: both
                                                // dialogs close and a retry toast shows, only while
                                                // attached.
                                                if (getActivity() != null && isAdded()) {
                                                    if (customDialog != null) {

                                                        if (ProgressDialog != null && ProgressDialog.isShowing())
                                                            ProgressDialog.dismiss();

                                                        customDialog.dismiss();
                                                        Utilities.showShortToast(mContext, getResources().getString(R.string.msg_error_n_try));
                                                    }
                                                }

                                            }
                                        };

                                        // Built with the escalation body, which stays unset if
                                        // building the JSON threw.
                                        HttpRequestTaskWithProgressBarWithJsonObject httpTask = new HttpRequestTaskWithProgressBarWithJsonObject(mContext, callback, getResources().getString(R.string.progress_bar_msg), paramsEscalate);

                                        try {
                                            // Escalation goes to its own endpoint resource,
                                            // trimmed in the same way as the close URL.
                                            url = new URL(getResources().getString(R.string.url_escalate_call).trim());
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                        // Sends the request and returns; the reply is handled by
                                        // the callback above.
                                        httpTask.execute(url);

                                    } else {
                                        // Offline case matches the close flow: a long toast and
                                        // the comment dialog stays open.
                                        String Msg = mContext.getResources().getString(R.string.Internet_Msg);
                                        Msg = Msg.trim().toString();
                                        Toast.makeText(mContext, Msg, Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    // Prompt shown when the comment is blank.
                                    Utilities.showShortToast(mContext, getResources().getString(R.string.closer_comment_msg));
                                }
                            }
                        });
                        customDialog.show();
                    }
                });

                // NO dismisses the confirm dialog without opening the comment dialog.
                alertCloseCall_B.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alertCallBox, int id) {
                        /*Close Alert Box*/
                        alertCallBox.cancel();
                    }
                });
                // The escalate confirm dialog replaces any earlier dialog held in the field.
                alertCloseCall = alertCloseCall_B.show();
            }
        });
    }
}
