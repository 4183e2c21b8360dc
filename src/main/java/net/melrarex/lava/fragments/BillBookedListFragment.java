/*
 * Displays the bill book entries stored for the retailer saved in preferences, and lets the user
 * add an entry or send the list for validation. onCreate takes a BillBookListDelegate from
 * DbDelegationFactory. The delegate runs named operations and reports back through the
 * BillBookListObserver callbacks implemented here. A fetch request returns through
 * fetchBillBookEntry into fillList, which shows either the list or an empty state. The Process
 * button sends today's date and yesterday's date for validation, and validationResult either opens
 * the summary screen or shows the delegate's message. The fields bound in initView must exist
 * before any fetch result reaches fillList.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.BillBookedListAdapter;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.billbook.BillBookListDelegate;
import net.melrarex.lava.dbhandling.billbook.BillBookListObserver;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

public class BillBookedListFragment extends Fragment implements BillBookListObserver{

    private ListView listviewBillBookedList;
    private Button btnAddNew,btnProcess;
    private View view;
    Context context;
    private LinearLayout layoutNoRecords;
    private LinearLayout linearlayoutBtnAddNew,linearlayoutBtnProcess;
    private String retailerCode;
    private BillBookListDelegate delegate;
    protected TextView txtInfoCommunicationDate, txtInfoCommunicationDay;
    private static final String TAG = "BillBokedListFragment";
    /**
     * Static, so it holds the latest validation result for every instance of this class, not only
     * this one.
     */
    protected static boolean isvalid;
    private String msgValid;
    private String fragmentId;
    private String activityId;
    private CheckListLogDTO mCheckListDto;
    private String userId;
    private String role;
    private String otp;
    /**
     * Yesterday's date in yyyy-MM-dd format. It is set in initView and sent as the second value of
     * the validation request.
     */
    String dateLimit;
    private LinearLayout linearResetConfirmButton;
    /**
     * Database-format date without time, set in initView. It is not the same as the local variable
     * of the same name that initView formats for display.
     */
    private String currentDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // The factory returns a general delegate, so it is cast to the bill book type. Both fetch
        // and validation requests go through this one instance.
        delegate = (BillBookListDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.BILL_BOOK_THREAD_LOADER);

    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // Refetches every time the fragment resumes, so the list is current again after returning
        // from the entry screen. On first display a fetch is requested here and in onCreateView.
        readfromDBBillBookedEntry();
        // The view must be focusable and focused to receive key events; without this the listener
        // below would not see the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acts only on key release, so one back press opens one dialog. Returning true
                // consumes the event, so the default back navigation does not run. Every other key
                // returns false and is handled normally.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    showAlertConfirmExit();
                    return true;
                }
                return false;
            }
        } );

    }

    /**
     * Asks the user to confirm before leaving this screen. Only the Yes button pops the back
     * stack.
     */
    private void showAlertConfirmExit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        alertDialog.setView(inflater.inflate(R.layout.billbook_exit_confirmation, null));

        // Non-cancelable, so touching outside the dialog or pressing back does not close it; the
        // user must pick Yes or No.
        alertDialog.setCancelable(false);
        // On pressing yes button
        alertDialog.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(getResources().getString(R.string.button_text_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.create().show();
    }


    /**
     * The host activity is cast to DashboardActivity, so this fragment only works inside that
     * activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((DashboardActivity) getActivity())
                .setFragmentTitle(getActivity().getResources()
                        .getString(R.string.bill_booked_details));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        Utilities.setTrackingInfo("BillBookedListFragment","");

        // Kept in a field because initView and onResume use it after this method returns.
        view = inflater.inflate(R.layout.fragment_bill_booked_based_list, container,
                false);



        context = getActivity();
        // Must run before the fetch below, because fillList uses the views and the retailer and
        // role values that initView loads.
        initView();

        readfromDBBillBookedEntry();

        btnProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utilities.setTrackingInfo("BillBookedListFragment","Process");

                // The order of the list is the current date first, then dateLimit.
                List<Object> objects = new ArrayList<Object>();
                objects.add(currentDate);
                objects.add(dateLimit);

                // The answer comes back asynchronously through validationResult, not as a return
                // value.
                delegate.setOperations(getContext(), "BILL_BOOK_LIST_VALID", BillBookedListFragment.this, objects);

            }
        });
        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utilities.setTrackingInfo("BillBookedListFragment","Add New");

                // Adding to the back stack lets back return here, and onResume then reloads the
                // list with any new entry.
                FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();
                Fragment mFragment = new BillBookBasedEntryFragment();
                ft.replace(R.id.content_frame, mFragment);
                ft.addToBackStack("BillBookBasedEntryFragment");
                ft.commit();
            }
        });



        // If there are no arguments, getArguments returns null and the exception is caught.
        // mCheckListDto then stays null and is passed on as null to the summary screen.
        try {
            CheckListLogDTO aDTO = (CheckListLogDTO) getArguments().getSerializable(
                    "entity");
            if (aDTO != null) {
                mCheckListDto = aDTO;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void readfromDBBillBookedEntry() {

        // Results arrive in fetchBillBookEntry. A null operand list is passed because a fetch
        // needs no parameters.
        delegate.setOperations(getContext(), "BILL_BOOK_LIST_FETCH", this, null);

    }

    private void initView() {

        userId = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_id));

        role = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));

        otp = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_otp));

        try {
            retailerCode = PreferenceUtils.getStringPreference(context,
                    context.getResources().getString(R.string.pref_retailer_code));

            // A missing retailer only shows a toast. Later preference keys still append
            // retailerCode, so string concatenation would add the text "null" to them.
            if (retailerCode==null){
                Utilities.showLongToast(context,"Retailer is not available");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        //calculate the previous day's date
        Calendar c = Calendar.getInstance();
        int currentMonth = c.get(Calendar.MONTH);
        int currentYear = c.get(Calendar.YEAR);
        int currentDay = c.get(Calendar.DATE);
        // Calendar.add moves back across month and year boundaries. For example, on the first day
        // of a month it gives the last day of the previous month.
        c.add(Calendar.DATE, -1);
        Date priorDate = c.getTime();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        dateLimit = format1.format(priorDate);


        // This is the database-format date used for validation. The display date further down uses
        // a different format.
        currentDate = DateTimeParser.currentDbDateNoTime(context);

        listviewBillBookedList = (ListView) view
                .findViewById(R.id.listview_bill_booked_list);

        btnAddNew = (Button) view
                .findViewById(R.id.button_bill_booked_add_new);

         btnProcess = (Button) view
                .findViewById(R.id.button_bill_booked_process);

        layoutNoRecords = (LinearLayout) view
                .findViewById(R.id.layout_no_records);

        linearResetConfirmButton = (LinearLayout) view
                .findViewById(R.id.linear_button);

        /**
         * TextViews for day and date
         */
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);
        // The day name comes from the device's default locale, so it is shown in the user's
        // language.
        String currentDayName = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Locale.getDefault());
        // This local variable hides the field of the same name and is used only for the header
        // text.
        String currentDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
        txtInfoCommunicationDay.setText(currentDayName);
        txtInfoCommunicationDate.setText(currentDate);

        linearlayoutBtnAddNew = (LinearLayout) view.findViewById(
                R.id.linearlayout_bill_book_list_btn_add_new);
        linearlayoutBtnProcess = (LinearLayout) view
                .findViewById(R.id.linearlayout_bill_book_list_btn_process);

    }

    /**
     * With entries it shows the list and both buttons. With none it shows the empty layout and
     * only Add New, and clears the stored entry dates according to the user's role.
     */
    public void fillList(
            ArrayList<BillBookEntryDTO> billBookedPresenter) {


        if (!billBookedPresenter.isEmpty()) {
            listviewBillBookedList.setVisibility(View.VISIBLE);
            layoutNoRecords.setVisibility(View.GONE);
            linearlayoutBtnProcess.setVisibility(View.VISIBLE);
            linearlayoutBtnAddNew.setVisibility(View.VISIBLE);

            // An uncommitted transaction is passed to the adapter so that each row can start its
            // own navigation from this screen.
            FragmentTransaction ft = getFragmentManager()
                    .beginTransaction();
            BillBookedListAdapter adapter = new BillBookedListAdapter(
                    getActivity(),
                    R.layout.fragment_bill_booked_based_list_row, billBookedPresenter,ft,BillBookedListFragment.this);
            listviewBillBookedList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {

            linearlayoutBtnProcess.setVisibility(View.GONE);
           // Weight 1 with MATCH_PARENT makes Add New fill the space left by the hidden Process
           // button. The non-empty branch does not reset these params, so they stay in place on
           // later fills of the same view.
           LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
            linearlayoutBtnAddNew.setLayoutParams(params);
            linearlayoutBtnAddNew.setVisibility(View.VISIBLE);
            listviewBillBookedList.setVisibility(View.GONE);
            layoutNoRecords.setVisibility(View.VISIBLE);

            // No entries: clear the stored bill book entry dates for DSE and RO
            if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_dse)) || role.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))) {
                // Keys are suffixed with retailerCode, so only this retailer's start and end dates
                // are cleared.
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_end_date)+retailerCode, "");
                PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date)+retailerCode, "");
            }

            // For LRE, clear the start date unless already submitted, and reset the shuffled DB entry flag
            if (role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
                // For LRE the start date is kept once the submitted flag for this retailer is set.
                // The end date is never cleared for this role.
                if (!PreferenceUtils.getBooleanPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_lre_is_submitted)+retailerCode)) {
                    PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.pref_bill_book_entry_start_date)+retailerCode, "");
                }
                Log.d("*** CC Shuffle","BillBookListFrag Deleting Key For DB Entry");
                // Per-retailer flag key. Setting it to false means the next DB entry for this
                // retailer is treated as not yet shuffled.
                String key = retailerCode + "_shuffledDBENTRY";
                PreferenceUtils.setBooleanPreference(context, key, false);
            }


        }
    }

    /**
     * Receives the result of the bill book entry validation.
     * @param resultMap map holding the validity flag and the validation message
     */
    @Override
    public void validationResult(HashMap<String, Object> resultMap) {

        // Unboxing to boolean means a map without an ISVALID entry throws a NullPointerException
        // here.
        isvalid = (Boolean) resultMap.get("ISVALID");
        msgValid = (String ) resultMap.get("MSG_VALID");

        if (isvalid){
            Fragment mFragment = new BillBookedListSummaryFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();

            Bundle args = new Bundle();
            // Passes on the checklist DTO received in this fragment's own arguments, which may be
            // null.
            args.putSerializable("entity", mCheckListDto);
            mFragment.setArguments(args);

            ft.replace(R.id.content_frame, mFragment);
            ft.addToBackStack("BillBokedListSummaryFragment");
            ft.commit();
        }
        else {
            // Uses the message supplied by the delegate, so the reason for failure is decided
            // outside this class.
            Toast.makeText(context,msgValid,Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Shows the fetched list of bill book entries.
     * @param list as list of bill book entry
     */

    @Override
    public void fetchBillBookEntry(ArrayList<BillBookEntryDTO> list) {

        // This callback only forwards to fillList, so all display logic for fetched entries lives
        // there.
        fillList(list);

    }

}
