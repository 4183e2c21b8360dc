/*
 * Registers a tertiary sale of one device, identified by IMEI, for the retailer code given to the
 * constructor. Save asks the delegate for punch-in records, and the delegate answers through
 * fetchPunchIn. That callback checks attendance for LRE users, then puchMannualTertiary reads and
 * validates the inputs and opens a confirmation dialog. On YES, the entry is written to a Paper
 * book under a timestamped key, read back and posted to the server on a background task. The
 * fields imeiNumber, salePrice, regTertiaryDate and keys carry the data between these steps.
 */
package net.melrarex.lava.tertiarypunch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.dbhandling.DbDelegationFactory;
import net.melrarex.lava.dbhandling.ProgressUtil;
import net.melrarex.lava.dbhandling.mytertiary.RegisterTertiaryIMEISearchPunchDelegate;
import net.melrarex.lava.dbhandling.mytertiary.RegisterTertiaryIMEISearchPunchObserver;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

/**
 * Acts as the observer passed to the delegate, so the punch-in lookup started from Save returns
 * here through fetchPunchIn.
 */
public class RegisterTertiaryIMEISearchPunchFragment extends Fragment implements RegisterTertiaryIMEISearchPunchObserver {


    private String fragmentId;
    private String activityId;
    private View mRootView;
    private Context context;
    FragmentActivity mActivity;
    private TextView txtTodayDay, txtTodayDate;
    private ImageView imgSearchFiletr;
    private Spinner spinnerSeries, spinnerModel, spinnerColor;
    private AutoCompleteTextView autoCompleteIMEISearch;
    private LinearLayout layoutSalesPrice;
    private EditText edtTextSalesPrice;
    LinearLayout layoutButtons;
    PaperButton saveTertiary, resetTertiary;
    private String userRole;
    private RegisterTertiaryIMEISearchPunchDelegate delegate;
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView sets it to true.
     */
    public static boolean isAddNew;
    String salePrice;
    AlertDialog.Builder dialog;
    public AlertDialog alertRegisterTertiary, alert;
    /**
     * Uses the default locale and produces four-digit year, month and day separated by dashes;
     * both dates set in puchMannualTertiary use it.
     */
    SimpleDateFormat sdfRegTerDate = new SimpleDateFormat("yyyy-MM-dd");
    String regTertiaryDate;
    String imeiNumber;
    TextView regTerConfermationMsg;
    String placementDate;
    AlertDialog.Builder dialogViewAlert;
    /**
     * Paper key of the entry being sent. saveInDB sets it, sendRegisterTertiaryData reads it, and
     * the background task clears it only when the server returns error 0 or 1.
     */
    String keys;
    private String retailerCode = "";
    /**
     * Maps IMEI text to a price for roles other than LRE and LC; an IMEI with no entry gives a
     * null salePrice.
     */
    private HashMap<String,String> retailerPrice = new HashMap<>();

    /**
     * The retailer code is copied into every record that saveInDB writes.
     */
    public RegisterTertiaryIMEISearchPunchFragment(String retailerCode){
        this.retailerCode = retailerCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
        // The factory key selects the delegate that runs the operations named in the Save handler.
        delegate = (RegisterTertiaryIMEISearchPunchDelegate) DbDelegationFactory.getDelegateFactory(DbDelegationFactory.REGISTER_PUNCH_TERTIARY_THREAD_LOADER);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(
                R.layout.fragment_register_tertiary_imei_punch_search, container, false);
        context = getActivity();
        mActivity = getActivity();
        txtTodayDay = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_day);
        txtTodayDate = (TextView) mRootView.findViewById(R.id.text_mark_tertiary_date);
        imgSearchFiletr = (ImageView) mRootView.findViewById(R.id.image_mark_tertiary_filter);
        autoCompleteIMEISearch = (AutoCompleteTextView)mRootView.findViewById(R.id.autoCompleteTextView1);
        // A threshold of 1 lets suggestions appear after the first typed character.
        autoCompleteIMEISearch.setThreshold(1);
        autoCompleteIMEISearch.clearFocus();
        spinnerSeries = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_series);
        spinnerModel = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_model);
        spinnerColor = (Spinner) mRootView.findViewById(R.id.spinner_mark_tertiary_color);
        layoutSalesPrice = (LinearLayout) mRootView.findViewById(R.id.layout_sale_price);
        edtTextSalesPrice = (EditText) mRootView.findViewById(R.id.text_mark_tertiary_sale_price);
        layoutButtons = (LinearLayout) mRootView.findViewById(R.id.layout_reset_save);
        saveTertiary = mRootView.findViewById(R.id.btn_reg_ter_save);
        resetTertiary = mRootView.findViewById(R.id.btn_reg_ter_reset);
        Calendar calendar = Calendar.getInstance();
        String todayDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String todayDate = DateTimeParser.currentUiDateNoTime(context);
        txtTodayDay.setText(todayDay);
        txtTodayDate.setText(todayDate);
        // The role checks further down call equalsIgnoreCase on this value, so the preference must
        // be present before the view is created.
        userRole = PreferenceUtils.getStringPreference(getActivity(),getActivity().getResources().getString(R.string.user_role));
        isAddNew = true;
        String color = getActivity().getResources().getString(R.color.theme_color);
        ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_reg_tertiary));
        ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
        ((DashboardActivity) getActivity()).setActionBarColor(color);
        layoutButtons.setVisibility(View.VISIBLE);

        // Only LRE and LC users (case-insensitive) see the sale price field, which matches the
        // branch in puchMannualTertiary that reads a typed price for those roles.
        if(userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc")) {
            layoutSalesPrice.setVisibility(View.VISIBLE);
        }else {
            layoutSalesPrice.setVisibility(View.GONE);
        }

        saveTertiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does not validate here; the named operation fetches punch-in records, and
                // fetchPunchIn continues the flow and hides the progress indicator.
                delegate.setOperations(getContext(),"REGISTER_TERTIARY_IMEI_PUNCH_FETCH_PUNCH_IN", RegisterTertiaryIMEISearchPunchFragment.this,null, true);
            }
        });
        resetTertiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the series selection, the price and the IMEI; the model and color
                // spinners are not set directly here.
                spinnerSeries.setSelection(0, true);
                spinnerSeries.setFocusable(false);
                edtTextSalesPrice.setText("");
                edtTextSalesPrice.clearFocus();
                autoCompleteIMEISearch.setText("");

            }
        });

        return mRootView;
    }

    /* Shows a confirmation dialog for the entered IMEI; on YES the entry is stored locally and sent to the server. */
    protected void validDataSendToServer(){
        // The null check stops a second dialog from stacking on the first. Both buttons set the
        // field back to null, so the next Save builds a fresh dialog with the current imeiNumber
        // in its message.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context);
            View convertView = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_tertiary, null);
            regTerConfermationMsg = (TextView) convertView.findViewById(R.id.textView_alertContentline2_register_tertiary);
            String confirmMessage = "Please confirm if the device (IMEI:" + imeiNumber + ") is sold?";
            regTerConfermationMsg.setText(confirmMessage);



            dialog.setView(convertView);
            dialog.setCancelable(false);
            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // saveInDB must run first because sendRegisterTertiaryData reads the entry
                    // back by the key that saveInDB stores in keys.
                    saveInDB();
                    sendRegisterTertiaryData();


                    RegisterTertiaryIMEISearchPunchFragment.this.dialog = null;

                }
            });
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    RegisterTertiaryIMEISearchPunchFragment.this.dialog = null;
                }
            });
            alertRegisterTertiary = dialog.show();

        }

    }

    /**
     * Blank IMEI text gives the select message. Text shorter than 15 characters after trimming
     * gives the invalid message, so "12345" fails. Only this minimum length is checked, so a
     * 16-character value passes.
     */
    private boolean validationTertiary() {

        boolean isValid = false;

        if(imeiNumber != null && imeiNumber.isEmpty()) {
            Utilities.showShortToast(context,"Please select IMEI Number.");
        }else if(imeiNumber.trim().length() < 15){
            Utilities.showShortToast(context,"Please enter valid IMEI No");
        }else{
            isValid = true;
        }

        return isValid;
    }

    private void saveInDB() {
        MyTertairyPuchSchemaSendData regTerData = new MyTertairyPuchSchemaSendData();
        regTerData.setImei(imeiNumber);
        regTerData.setPrice(salePrice);
        regTerData.setTertiary_date(regTertiaryDate);
        regTerData.setRetailer_code(retailerCode);
        String username = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_id));
        regTerData.setUsername(username);
        // The current time in milliseconds makes the key distinct for each save, unless two saves
        // happen in the same millisecond.
        keys = PaperDbKeys.KEY_TERTIARY_PUNCH + System.currentTimeMillis();
        Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).write(keys, regTerData);
    }

    private void sendRegisterTertiaryData() {

        // When offline, only a toast is shown, and the entry stays in the Paper book under keys.
        if (keys != null) {
            MyTertairyPuchSchemaSendData regTerData = Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).read(keys);
            if (NetworkUtil.isConnected(getActivity())) {
                try{
                    registerTertiaryRequest(regTerData, context,keys);
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                try{
                    Utilities.showShortToast(context,"Please connect with working internet connection.");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

    }



    /**
     * Runs on the thread pool executor. Error 0 deletes the stored entry. Error 1 also deletes it,
     * and if the message equals the unauthenticated-user string, the user is logged out and an
     * empty result is returned. For any other error code the entry is kept. A null stub or an
     * exception returns the retry message and also keeps the entry.
     */
    private void registerTertiaryRequest(MyTertairyPuchSchemaSendData regTerData, Context context, String key) {

        new AsyncTask<Void, String, String>() {
            String msg = "";

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    RegisterTertiaryApiStub stub = UserAgent.getInstance().sendMyTertiaryData(regTerData);

                    if (stub != null) {
                        int error = stub.getError();
                        if (error == 0) {
                            Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).delete(key);
                            // This assignment comes from the background thread and clears the
                            // shared key the fragment uses for its next send.
                            keys = null;

                        } else if (error == 1) {
                            Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).delete(key);
                            keys = null;
                            msg = stub.getMsg();
                            if (msg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                                ServerUtilities.logoutInActiveUser(context);
                                return "";
                            }

                        }
                        // Overwrites msg for both error 0 and error 1, so the server message is
                        // what gets shown.
                        msg = stub.getMsg();
                    } else {
                        msg = getResources().getString(R.string.msg_sync_error_n_try);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg = getResources().getString(R.string.msg_sync_error_n_try);
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                try {
                    // An empty result, as after a forced logout, skips both the toast and the
                    // clearing of inputs. Any message, including an error, clears the IMEI and
                    // price.
                    if (s != null && !s.equalsIgnoreCase("")) {
                        Utilities.showShortToast(context, s);
                        edtTextSalesPrice.setText("");
                        edtTextSalesPrice.clearFocus();
                        autoCompleteIMEISearch.setText("");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the sale from the current inputs. salePrice is read first and then chosen by role:
     * typed text for LRE or LC, a retailerPrice lookup by IMEI otherwise. Both dates are set to
     * today before validation runs.
     */
    private void puchMannualTertiary() {

        salePrice = edtTextSalesPrice.getText().toString();
        imeiNumber = autoCompleteIMEISearch.getText().toString();

        if(userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc")) {
            salePrice = edtTextSalesPrice.getText().toString();
        }else {
            salePrice = retailerPrice.get(imeiNumber);
        }
        regTertiaryDate = sdfRegTerDate.format(new Date());
        placementDate = sdfRegTerDate.format(new Date());

        if(validationTertiary()){

            // The price range is enforced only for the roles that see the price field.
            if(userRole.equalsIgnoreCase("LRE") || userRole.equalsIgnoreCase("lc")) {
                if (salePrice != null && !salePrice.isEmpty()) {

                    // A price is accepted only when it is strictly between 0 and 99999: "500"
                    // passes, while "0" and "99999" are rejected with a toast, and focus goes back
                    // to the field.
                    long val = Long.parseLong("0");
                    long salePriceVal = Long.parseLong(salePrice);
                    long maxVal = Long.parseLong("99999");

                    if (salePriceVal <= val) {
                        Utilities.showShortToast(context, "Sale price can not less than or equal to zero.");
                        edtTextSalesPrice.requestFocus();

                    } else if (salePriceVal >= maxVal) {
                        Utilities.showShortToast(context, "Sale price can not be greater than or equal to 99999.");
                        edtTextSalesPrice.requestFocus();

                    } else {
                        validDataSendToServer();
                    }

                } else {
                    Utilities.showShortToast(context, "Sale price can not be blank.");
                    edtTextSalesPrice.requestFocus();
                }

            }else {
                // Other roles go straight to confirmation, with whatever the map lookup returned,
                // including null.
                validDataSendToServer();
            }

        }

    }

    /**
     * Blocks entry until attendance is punched in. The null check prevents duplicate alerts. OK
     * pops the back stack only while the fragment is still attached to an activity, then resets
     * the builder.
     */
    protected void showMarkAttendanceAlert(){

        if(dialogViewAlert == null){
            dialogViewAlert = new AlertDialog.Builder(context);
            View convertView =  LayoutInflater.from(context).inflate(R.layout.alert_confirm_exit, null);

            ImageView questionImage = (ImageView)convertView.findViewById(R.id.imageView_question);
            TextView title = (TextView) convertView.findViewById(R.id.textView_dialog_title);
            TextView line1 = (TextView) convertView.findViewById(R.id.textView_alertContentline1);
            title.setText("Attention");
            line1.setText("Please punch in attendance for the day before entering sales.");
            line1.setGravity(Gravity.CENTER);
            questionImage.setVisibility(View.GONE);

            dialogViewAlert.setView(convertView);

            dialogViewAlert.setCancelable(false);

            dialogViewAlert.setNeutralButton(context.getString(R.string.alert_ok), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.cancel();
                    if(getActivity() != null && isAdded()){
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    dialogViewAlert = null;
                }
            });

            dialogViewAlert.create().show();
        }
    }

    @Override
    public void fetchPunchIn(ArrayList<PunchInDTO> punchInDTO) {
        ProgressUtil.hideProgress();
        if(userRole.equalsIgnoreCase("LRE")){
            if(punchInDTO != null && punchInDTO.size()> 0){
                puchMannualTertiary();
            }else{
                showMarkAttendanceAlert();
            }
        }else{
            puchMannualTertiary();
        }
    }
}
