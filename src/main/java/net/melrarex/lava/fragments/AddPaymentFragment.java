/*
 * Shows one payment record for a retailer and submits it, for either the retailer role or the dse
 * role. The layout depends on the role, on whether an existing PaymentListDTO was passed in, and
 * on whether that record's status is ack pending. Header figures come from the local
 * payment-header table, either directly or after the payment-header service is called. The submit
 * button and the keyboard Done action both go through openAddPaymentDailog, which runs
 * isValidateData and then shows a confirmation dialog. Its yes button calls submitPayment, which
 * builds a fresh PaymentListDTO and passes it through ackPayValidate or newPayValidate to
 * submitPaymentDetails. That method writes the record to the local payment table before any
 * network post, and the server reply then updates the local row and opens the success alert.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBar;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.PaymentHeaderDataLoader;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dialogs.OnAlertClickListner;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.PaymentHeaderDTO;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.marketvisit.capturesampleru.adapter.CustomDialog;
import net.melrarex.lava.marketvisit.model.DialogActions;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment use for Adding payment by retailer and dse.
 */
public class AddPaymentFragment extends Fragment implements View.OnClickListener,
		DialogActions<Object>, OnAlertClickListner {

	/**
	 * Screen tag for adding payment by retailer,payment list
	 */
	public static final String PAYMENT_LIST_DETAILS_TAG = "paymentDetails";
	/**
	 * Screen id
	 */
	public static final String FRAGMENT_NAME = "AddPaymentFragment";
	/**
	 * Current screen tag
	 */
	public static final String CURRENT_SCREEN_TAG = "CurrentScreen";
	/**
	 * Role for retailer or dse
	 */
	public static final String ROLE = "role";
	/**
	 * Tag for screen status
	 */
	public static final String ARG_KEY_STATUS = "STATUS";
/**
 * Argument key for an int naming the screen that opened this fragment. Only
 * RETAILER_PROFILE_SCREEN changes behaviour: the retailer code is then always read from
 * preferences, even when a payment record is passed in.
 */
public static final String ARG_KEY_START_FROM = "isStartedFrom";
/**
 * Argument key for a boolean. When it is true, the title uses the new-payment string, and
 * submitPayment routes to newPayValidate whenever the status is not ack pending.
 */
public static final String ARG_INITIATE_NEW="isAddNew";
	/**
	 * Create action tag
	 */
	public static final String CREATE_ACTION = "create_action";

	/**
	 * Payment Settlement list Screen
	 */
	public static final int PAYMENT_LIST_SCREEN = 1;
	/**
	 * Payment Settlement Details Screen
	 */
	public static final int PAYMENT_DETAILS_SCREEN = 2;
	/**
	 * Retailer Profile Screen
	 */
	public static final int RETAILER_PROFILE_SCREEN = 3;

	/**
	 * Spinner for payment modes
	 */
	private Spinner mSpinnerPaymentMode;
	/**
	 * Role Id
	 */
	private String mRole;
	/**
	 * Status
	 */
	private String mStatus;
	/**
	 * Activity Id
	 */
	private String mActivityId;
	/**
	 * Fragment Id
	 */
	private String mFragmentId;
	/**
	 * Payment mode adapter
	 */
	private ArrayAdapter<String> dataAdapter1;
	/**
	 * Payment details
	 */
	private PaymentListDTO mPaymentDetails;
	/**
	 * Previous screen tag
	 */
	private int mPreviousScreen;
	/**
	 * Cheque no edit text
	 */
	private EditText editTextChqNo;
	/**
	 * Cheque payment date edit text
	 */
	private EditText editTextChqPaymentDate;
	/**
	 * Cash or cheque amount edit text
	 */
	private EditText editTextCashOrChequeAmount, editTextDSEAmount;

	/**
	 * Utr no edit text
	 */
	private EditText editTextUtrNo;
	/**
	 * Utr title text
	 */
	private TextView txtUtrTitleText;
	/**
	 * Context
	 */
	private Context mContext;
	/**
	 * Retailer code
	 */
	private String retailerCode;
	/**
	 * Retailer amount layout
	 */
	private LinearLayout llAmount_AmountToRetailer;
	/**
	 * Btn submit
	 */
	private PaperButton btnSubmit;
	/**
	 * Available view
	 */
	private TextView text_available_credit_limit_2;
	/**
	 * Add payment confirmation dialog
	 */
	private CustomDialog addPaymentConfirmDialog;
	/**
	 * Current screen
	 */
	private View mViewScreen;
	/**
	 * Rtr screen
	 */
	private int rtrScreen;
	/**
	 * Taken from the CREATE_ACTION argument. When it is true, every payment-mode change clears all
	 * entry fields, and setDSEPendingAckView hides the approved-amount row.
	 */
	private boolean isCreateAction;
	/**
	 * Status Check list
	 */
	private String statusCheckList;
	/**
	 * Activity check list
	 */
	private String fromCheckList;
	/**
	 * Reset to false before the role branches and set to true only in the editable (not ack
	 * pending) branch. showPaymentLayout reads it to decide whether the retailer amount row stays
	 * visible when the record has no retailer amount.
	 */
	boolean isFreshScreen;
	/**
	 * Max no value
	 */
	private final int MAX_NO_BEFORE_DECIMAL = 10;
	private final int MAX_NO_AFTER_DECIMAL = 2;
	/**
	 * Rows returned by getRetailerDetails for the resolved retailer code. Each row overwrites the
	 * name and mobile fields, so the last row is the one the header shows.
	 */
	private ArrayList<RetailerDTO> listRetailer = null;
	/**
	 * Start empty so the header views show nothing when no retailer row is found for the code.
	 */
	private String retailerOutletName = "",retailerMobileNo="";
	private static boolean isDseAdd;
	/**
	 * Available-credit view of the dse layout, written by both setCurrentStockDetails overloads;
	 * the retailer layout uses text_available_credit_limit_2 instead.
	 */
	TextView textAvailableCreditLimit;
	/**
	 * Stays non-null while a success alert is pending, so showSuccessAlert ignores further calls
	 * until the alert's OK handler sets it back to null.
	 */
	AlertDialog.Builder dialog;
/**
 * Set only through the package-private constructor and null otherwise. Most callers check it for
 * null before use: the success alert, onNoClick and getStockDetails's error path.
 */
OrderConfirmationFragment.PaymentCallback paymentCallback;
	/**
	 * Read from the ARG_INITIATE_NEW argument; when it is false and the status is not ack pending,
	 * submitPayment validates nothing and sends nothing.
	 */
	private boolean isAdd=false;
	/**
	 * The no-argument constructor is the one the fragment framework uses when it recreates the
	 * fragment, so paymentCallback is null after such a recreation.
	 */
	public AddPaymentFragment() {
	}  AddPaymentFragment(OrderConfirmationFragment.PaymentCallback paymentCallback) {
		// Stores the caller's callback; the success alert reports paymentDone through it, and
		// getStockDetails's error path reports paymentNotDone through it.
		this.paymentCallback=paymentCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Caches the class names and uses the host activity as mContext. Every later resource,
		// preference and loader call goes through this context, so the fragment must be attached
		// when those calls run.
		super.onCreate(savedInstanceState);
		// Get Fragment name
		mFragmentId = this.getClass().getSimpleName();
		mActivityId = getActivity().getClass().getSimpleName();
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Bundle args = this.getArguments();
		if (args != null) {
			// A non-null record means an existing payment is shown. This triggers
			// setDSEPendingAckView, and its payment id decides whether submitPaymentDetails
			// updates the local row or inserts a new one.
			mPaymentDetails = (PaymentListDTO) args.getSerializable(PAYMENT_LIST_DETAILS_TAG);
			mRole = args.getString(ROLE);
			mStatus = args.getString(ARG_KEY_STATUS);
			// Bundle.getInt returns 0 when the key is absent, so 0 means no origin screen was
			// given.
			rtrScreen=args.getInt(ARG_KEY_START_FROM);
			isAdd=args.getBoolean(ARG_INITIATE_NEW);
			// getBoolean already returns false for a missing key; the catch also falls back to
			// false if reading the value throws.
			try {
				isCreateAction = args.getBoolean(CREATE_ACTION);
			} catch (Exception e) {
				isCreateAction = false;
			}
			// These use the literal keys "Status" and "FROMCHECKLIST", which are separate from
			// ARG_KEY_STATUS. For the dse role they hide submit and make the dse amount
			// unfocusable when the entry came from the checklist with status Received, Pending at
			// DBR or Rejected.
			statusCheckList = args.getString("Status");
			fromCheckList = args.getString("FROMCHECKLIST");
		}

		Utilities.setTrackingInfo(FRAGMENT_NAME, "");
		// With no role in the arguments, the role stored in preferences is used. That stored role
		// also decides the status and amount fields later on submit.
		if (mRole == null)
			mRole = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
		// These casts require DashboardActivity as the host; any other activity would throw
		// ClassCastException.
		if(isAdd)	((DashboardActivity)getActivity()).setFragmentTitle(mContext.getString(R.string.my_new_payment));
		else ((DashboardActivity)getActivity()).setFragmentTitle(mContext.getString(R.string.my_payment));
		((DashboardActivity)getActivity()).setActionBarColor(mContext.getResources().getString(R.color.actionbar_color));
		((DashboardActivity)getActivity()).hideShowDrawerIcon();
		// Inflated with attachToRoot false, because the fragment manager attaches the returned
		// view itself.
		mViewScreen = inflater
				.inflate(R.layout.fragment_add_payment, container, false);

		llAmount_AmountToRetailer = (LinearLayout) mViewScreen.findViewById(R.id.linear_layout_payment_amount);
		LinearLayout llDateFilterLayout = (LinearLayout) mViewScreen.findViewById(R.id.layout_date_filter);
		LinearLayout llPaymentHeaderLayout = (LinearLayout) mViewScreen.findViewById(R.id.layout_payment_header);
		LinearLayout llTotalOutstndFlayout = (LinearLayout) mViewScreen.findViewById(R.id.layout_total_outstnd_first);
		LinearLayout llDSEMainLayout = (LinearLayout) mViewScreen.findViewById(R.id.main_dse_layout);
		TextView tvRtrName = (TextView) mViewScreen.findViewById(R.id.text_rtr_name);
		TextView tvRtrMobileNo = (TextView) mViewScreen.findViewById(R.id.text_rtr_mobile_no);
		TextView tvCurrentDay = (TextView) mViewScreen.findViewById(R.id.txt_view_current_day);
		TextView tvCurrentDate = (TextView) mViewScreen.findViewById(R.id.txt_view_current_date);
		TextView tvTitle = (TextView) mViewScreen.findViewById(R.id.textTitle);
		textAvailableCreditLimit = (TextView) mViewScreen.findViewById(R.id.txt_available_credit_limit);
		text_available_credit_limit_2 = (TextView) mViewScreen.findViewById(R.id.text_available_credit_limit_2);
		LinearLayout flayoutText = (LinearLayout) mViewScreen.findViewById(R.id.flayout_text_title);
		ImageView ivPaymentFilter = (ImageView) mViewScreen.findViewById(R.id.img_view_payment_filter);
		btnSubmit = (PaperButton) mViewScreen.findViewById(R.id.button_submit);
		// Looked up this early so the checklist lock in the dse branch can act on it; the same id
		// is looked up again further down.
		editTextDSEAmount = (EditText) mViewScreen.findViewById(R.id.edt_Txt_amt_dse);
		txtUtrTitleText = (TextView) mViewScreen.findViewById(R.id.text_utr_no);
		// Set Listeners
		ivPaymentFilter.setOnClickListener(this);
		// Cleared before the role checks so that only the editable branch below turns it on.
		isFreshScreen = false;
		// Retailer layout: the dse block, date filter and payment header are hidden, and the
		// total-outstanding block is shown.
		if (mRole != null && mRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_rtr))) {
			llDSEMainLayout.setVisibility(View.GONE);
			llTotalOutstndFlayout.setVisibility(View.VISIBLE);
			llDateFilterLayout.setVisibility(View.GONE);
			llPaymentHeaderLayout.setVisibility(View.GONE);
			tvTitle.setText("");
			flayoutText.setVisibility(View.GONE);
		} else if (mRole != null && mRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse))) {
			// Dse layout: the dse block and payment header are shown, along with the title text.
			llDSEMainLayout.setVisibility(View.VISIBLE);
			flayoutText.setVisibility(View.VISIBLE);
			llTotalOutstndFlayout.setVisibility(View.GONE);
			llDateFilterLayout.setVisibility(View.GONE);
			llPaymentHeaderLayout.setVisibility(View.VISIBLE);
			tvTitle.setText("Payment Details");

			// The checklist lock applies only when FROMCHECKLIST equals "true", ignoring case, and
			// the status is one of the three listed values.
			if (fromCheckList != null && fromCheckList.equalsIgnoreCase("true")) {
				if (statusCheckList != null && (statusCheckList.equalsIgnoreCase("Received") || statusCheckList.equalsIgnoreCase("Pending at DBR") || statusCheckList.equalsIgnoreCase("Rejected"))) {
					btnSubmit.setVisibility(View.GONE);
					editTextDSEAmount.setFocusable(false);
				}
			}
		}
		// The day name comes from the device's default locale; the date comes from DateTimeParser
		// in dd-MM-yyyy form.
		Calendar c = Calendar.getInstance();
		String dayofTheWeek = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());// Wednesday
		String uiDate = DateTimeParser.currentUiDate("dd-MM-yyyy");
		tvCurrentDay.setText(dayofTheWeek);
		tvCurrentDate.setText(uiDate);
		final LinearLayout linearLayoutChqNo = (LinearLayout) mViewScreen
				.findViewById(R.id.linear_layout_cheque_no);
		final LinearLayout linearLayoutChqPaymentDate = (LinearLayout) mViewScreen
				.findViewById(R.id.linear_layout_payment_date);
		final LinearLayout linearLayoutUtrNo = (LinearLayout) mViewScreen
				.findViewById(R.id.linear_layout_utr_no);
		final LinearLayout llAmount_Amount =(LinearLayout)mViewScreen.findViewById(R.id.linear_layout_amount_dse);
		final TextView text_received_amount=(TextView)mViewScreen.findViewById(R.id.text_received_amount);
		editTextChqNo = (EditText) mViewScreen
				.findViewById(R.id.edt_Txt_cheque_no);
		editTextChqPaymentDate = (EditText) mViewScreen
				.findViewById(R.id.edt_Txt_payment_date);

		editTextCashOrChequeAmount = (EditText) mViewScreen
				.findViewById(R.id.edt_Txt_cheque_payment_amount);
		editTextDSEAmount = (EditText) mViewScreen
				.findViewById(R.id.edt_Txt_amt_dse);

		editTextUtrNo = (EditText) mViewScreen
				.findViewById(R.id.edt_Txt_utr_no);
		final ImageButton imgBtnToChqPayementDate = (ImageButton) mViewScreen
				.findViewById(R.id.image_btn_calender_payment_date);
		// A dse viewing a record whose status matches ack_pending gets a read-only form. The
		// separate dse amount row is shown, and the retailer amount row is hidden
		// (showPaymentLayout may show it again).
		if (mRole != null && mRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse)) && mStatus != null && mStatus.equalsIgnoreCase(getString(R.string.ack_pending))) {
			llAmount_Amount.setVisibility(View.VISIBLE);
			editTextCashOrChequeAmount.setEnabled(false);
			editTextChqNo.setEnabled(false);
			editTextChqPaymentDate.setEnabled(false);
			editTextUtrNo.setEnabled(false);
			imgBtnToChqPayementDate.setVisibility(View.INVISIBLE);
			imgBtnToChqPayementDate.setClickable(false);
			imgBtnToChqPayementDate.setEnabled(false);
			text_received_amount.setText("Amt. - Retailer (\u20B9)");
			isFreshScreen = false;
			llAmount_AmountToRetailer.setVisibility(View.GONE);
		} else {
			// Every other case gets the editable form with the retailer amount row visible, and
			// isFreshScreen is set to true.
			text_received_amount.setText("Amount (\u20B9)");
			llAmount_Amount.setVisibility(View.GONE);
			editTextCashOrChequeAmount.setEnabled(true);
			editTextChqNo.setEnabled(true);
			editTextChqPaymentDate.setEnabled(true);
			editTextUtrNo.setEnabled(true);
			editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
			imgBtnToChqPayementDate.setClickable(true);
			imgBtnToChqPayementDate.setEnabled(true);
			llAmount_AmountToRetailer.setVisibility(View.VISIBLE);
			isFreshScreen = true;
			isDseAdd = true;
		}
		// The retailer code is resolved in this order: preferences when opened from the retailer
		// profile, then the record's own non-empty code, then preferences again. The record's
		// getRetailerCode must not return null on the middle path.
		if (rtrScreen>0&&rtrScreen == RETAILER_PROFILE_SCREEN) {
			retailerCode = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code));
		} else if (mPaymentDetails != null && !mPaymentDetails.getRetailerCode().equalsIgnoreCase(""))
			retailerCode = mPaymentDetails.getRetailerCode();
		else
			retailerCode = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code));
		// Must run before the two setText calls, because it fills retailerOutletName and
		// retailerMobileNo, which the getters return.
		getRetailerDetails(mContext, retailerCode);
		tvRtrName.setText("" + getRetailerOutletName());
		tvRtrMobileNo.setText("" + getRetailerMobileNo());
		if (!TextUtils.isEmpty(getRetailerMobileNo())) {
			// The number is underlined only when present, marking it as the tappable text handled
			// by the listener below.
			tvRtrMobileNo.setPaintFlags(tvRtrMobileNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		tvRtrMobileNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call, so no call permission is needed.
				if (!TextUtils.isEmpty(tvRtrMobileNo.getText().toString())) {
					Utilities.setTrackingInfo(FRAGMENT_NAME, "CallEventOnRetailerNumber");
					// The trimmed number shown on screen is appended to a fixed prefix behind the
					// tel: scheme.
					String mNumberToDial = "tel:" + "+91" + tvRtrMobileNo.getText().toString().trim();
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(mNumberToDial));
					startActivity(intent);
				}
			}
		});
		mSpinnerPaymentMode = (Spinner) mViewScreen
				.findViewById(R.id.spinner_add_payment);

		// Spinner Drop down elements
		List<String> paymentModeList = populatePaymentMode();

		// Creating adapter for spinner
		dataAdapter1 = new ArrayAdapter<String>(mContext,
				R.layout.simple_spinner_item, paymentModeList);

		// Drop down layout style - list view with radio button
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		mSpinnerPaymentMode.setAdapter(dataAdapter1);
		// For the Prebooking or Infocomm origins, position 1 is preselected; populatePaymentMode
		// places the first configured mode there, after the prompt. The amount comes from the
		// "amount" argument, the UTR field gets the text Prebooking, and all three controls are
		// locked.
		if(getArguments()!=null&&getArguments().getString("from")!=null&&(getArguments().getString("from").equalsIgnoreCase("Prebooking")||getArguments().getString("from").equalsIgnoreCase("Infocomm"))){
			mSpinnerPaymentMode.setSelection(1);
			mSpinnerPaymentMode.setEnabled(false);
			editTextCashOrChequeAmount.setText(getArguments().getString("amount"));
			editTextCashOrChequeAmount.setEnabled(false);
			editTextUtrNo.setText("Prebooking");
			editTextUtrNo.setEnabled(false);
		}
		// Mode labels are compared ignoring case against the cheque_1, cash_1 and other_1 strings.
		// Cheque shows the cheque number and date rows; cash and other share the UTR row with
		// different titles; the prompt hides all three.
		mSpinnerPaymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
				final String selected = mSpinnerPaymentMode.getSelectedItem().toString();
				// Focus moves to the cheque date field on each selection.
				editTextChqPaymentDate.requestFocus();
				if (selected.equalsIgnoreCase(mContext.getString(R.string.cheque_1))) {
					linearLayoutChqNo.setVisibility(View.VISIBLE);
					linearLayoutChqPaymentDate.setVisibility(View.VISIBLE);
					linearLayoutUtrNo.setVisibility(View.GONE);
					imgBtnToChqPayementDate.setClickable(true);
					editTextCashOrChequeAmount.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
					editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				} else if (selected.equalsIgnoreCase(mContext.getString(R.string.cash_1))) {
					linearLayoutChqNo.setVisibility(View.GONE);
					linearLayoutChqPaymentDate.setVisibility(View.GONE);
					linearLayoutUtrNo.setVisibility(View.VISIBLE);
					// Cash reuses the UTR row under the receipt-number title, whereas the other
					// mode titles it as a UTR number.
					txtUtrTitleText.setText(getResources().getString(R.string.utr_receipt_no));
					editTextCashOrChequeAmount.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
					editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				} else if (selected.equalsIgnoreCase(mContext.getString(R.string.other_1))) {
					linearLayoutChqNo.setVisibility(View.GONE);
					linearLayoutChqPaymentDate.setVisibility(View.GONE);
					linearLayoutUtrNo.setVisibility(View.VISIBLE);
					txtUtrTitleText.setText(getResources().getString(R.string.utr_no));
					editTextCashOrChequeAmount.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
					editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				} else {
					linearLayoutChqNo.setVisibility(View.GONE);
					linearLayoutChqPaymentDate.setVisibility(View.GONE);
					linearLayoutUtrNo.setVisibility(View.GONE);
					editTextCashOrChequeAmount.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
					editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				}
				// In create mode, each mode change empties every entry field, so no value typed
				// under one mode survives a switch to another.
				if (isCreateAction) {
					editTextCashOrChequeAmount.setText("");
					editTextChqNo.setText("");
					editTextChqPaymentDate.setText("");
					editTextUtrNo.setText("");
					editTextDSEAmount.setText("");
					editTextCashOrChequeAmount.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
					editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Ask for confirmation before submitting payment details

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button never submits directly; validation and the confirmation dialog run
				// first.
				openAddPaymentDailog();
			}
		});

		// Date select click
		editTextChqPaymentDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date dialog receives the target EditText and writes the picked date into it
				// as dd-MM-yyyy text.
				DialogFragment newFragment = new SelectDateFragment(
						editTextChqPaymentDate);
				newFragment.show(getFragmentManager(), mContext
						.getResources().getString(R.string.date_picker));
			}
		});

		imgBtnToChqPayementDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the amount field's keyboard action to Done before the date dialog opens.
				editTextCashOrChequeAmount.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				DialogFragment newFragment = new SelectDateFragment(
						editTextChqPaymentDate);
				newFragment.show(getFragmentManager(), mContext
						.getResources().getString(R.string.date_picker));
			}
		});

		if (mPaymentDetails != null) {
			// Runs for any passed-in record, not only ack-pending ones. It fills the widgets from
			// the record and locks the payment mode spinner.
			setDSEPendingAckView(mViewScreen, mPaymentDetails);
		}

		editTextDSEAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each focus change, gained or lost, replaces all filters on the dse amount field
				// with a single 10-character length limit.
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(10);
				editTextDSEAmount.setFilters(FilterArray);
			}
		});
		try {
			// A checklist entry passed under "entity" is marked completed through a new
			// CheckListFragment instance. Any exception here, including missing arguments, is only
			// printed.
			CheckListLogDTO entity = (CheckListLogDTO) getArguments().getSerializable("entity");
			if (entity != null) {
				CheckListFragment objCheckListFragment = new CheckListFragment();
				objCheckListFragment.updateCompleted(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Online, the header service is called and its callback fills the header. Offline, the
		// header is filled at once from whatever the local header table already holds.
		if (NetworkUtil.isConnected(mContext)) {
			getStockDetails(mContext);
		} else {
			setCurrentStockDetails(mViewScreen, mRole);
		}
		//Button click functionality on keyboard........
		editTextCashOrChequeAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Keyboard Done in the amount field runs the same validate-then-confirm path as the
			// submit button.
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Returning false still lets the keyboard run its default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					openAddPaymentDailog();
				}
				return false;
			}

		});
		// Done in the UTR field likewise opens the confirmation path.
		editTextUtrNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					openAddPaymentDailog();
				}
				return false;
			}

		});
		// Any focus change on the cheque number sets the amount field's action to Done.
		editTextChqNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editTextCashOrChequeAmount.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);

			}

		});
		// Focus changes on the UTR field set the amount field to Next and the UTR field to Done,
		// so the keyboard steps from the amount into the UTR field.
		editTextUtrNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editTextCashOrChequeAmount.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
				editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
			}
		});
		editTextChqPaymentDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editTextCashOrChequeAmount.setImeActionLabel("Next", EditorInfo.IME_ACTION_DONE);

			}
		});
		editTextCashOrChequeAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Position 2 is the second configured mode after the prompt. With it selected the
				// amount field's action is Done; otherwise the amount field gets Next and the UTR
				// field gets Done.
				boolean isPrebooking=mSpinnerPaymentMode!=null & mSpinnerPaymentMode.getSelectedItemPosition()==2 ?true:false;
				if(isPrebooking) {
					editTextCashOrChequeAmount.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				}else {
					editTextCashOrChequeAmount.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
					editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
				}
			}
		});
		// Applied last so the UTR field ends with Done whatever the listeners set above.
		editTextUtrNo.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
		return mViewScreen;
	}

	/**
	 * Fills the header views with " 0" placeholders for role code 1 (the retailer views) or 2 (the
	 * dse views). Any other code leaves the views untouched.
	 */
	private void setCurrentStockDetails(View view, int role) {
		TextView tvSalesAfterLastValue = (TextView) view.findViewById(R.id.text_sales_after_last);
		TextView tvAmntDueValue = (TextView) view.findViewById(R.id.text_amnt_due_value);
		TextView tvStockValuePercent = (TextView) view.findViewById(R.id.text_stock_value_percent);
		TextView tvTotalOutStanding = (TextView) view.findViewById(R.id.text_total_outstanding);
		TextView vCurrentStockValue = (TextView) view.findViewById(R.id.text_current_stock_value);
		TextView tvTotalOutstndValue_2 = (TextView) view.findViewById(R.id.text_total_outstnding_value_2);
		switch (role) {
			case 1:
				tvTotalOutstndValue_2.setText(" 0");
				textAvailableCreditLimit.setText(" 0");
				break;
			case 2:
				vCurrentStockValue.setText(" 0");
				tvTotalOutStanding.setText(" 0");
				// Both inputs are " 0", which trims to "0". getStockPercent returns "0" because
				// neither value is above zero.
				tvStockValuePercent.setText("" + getStockPercent(vCurrentStockValue.getText().toString().trim(), tvTotalOutStanding.getText().toString().trim()));
				tvAmntDueValue.setText(" 0");
				tvSalesAfterLastValue.setText(" 0");
				textAvailableCreditLimit.setText(" 0");
				break;
			default:
				break;
		}
	}

	/**
	 * Returns the total outstanding as a percentage of the current stock, formatted to two
	 * decimals. Worked example: stock "2000" and outstanding "500" give 500 / 2000 * 100 = 25,
	 * shown as "25.00". Null, empty, zero, negative or unparseable input gives "0".
	 */
	private String getStockPercent(String currentStock, String totalOutstandingAmt) {
		String calculatedValue = "0";
		if (currentStock == null || currentStock.isEmpty()) {
			return calculatedValue;
		}
		if (totalOutstandingAmt == null || totalOutstandingAmt.isEmpty()) {
			return calculatedValue;
		}
		try {
			double dValueStock = Double.parseDouble(currentStock);
			double dValueOutstanding = Double.parseDouble(totalOutstandingAmt);
			if (dValueOutstanding > 0 && dValueStock > 0) {
				double dResult = dValueOutstanding / dValueStock * 100;
				// DecimalFormat uses the default locale's symbols, so the decimal separator
				// follows the device locale.
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				calculatedValue = decimalFormat.format(dResult);
			} else {
				return calculatedValue;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return calculatedValue;
		}
		return calculatedValue;
	}

	private void setDSEPendingAckView(final View mAckViewScreen, final PaymentListDTO mPaymentDetails) {
		// Looks the widgets up again from the given view by the same ids used in onCreateView,
		// then overwrites them with the record's cheque, amount, mode and UTR values.
		isDseAdd = false;
		mSpinnerPaymentMode = (Spinner) mAckViewScreen.findViewById(R.id.spinner_add_payment);
		editTextChqNo = (EditText) mAckViewScreen.findViewById(R.id.edt_Txt_cheque_no);
		editTextChqPaymentDate = (EditText) mAckViewScreen.findViewById(R.id.edt_Txt_payment_date);
		editTextCashOrChequeAmount = (EditText) mAckViewScreen.findViewById(R.id.edt_Txt_cheque_payment_amount);
		editTextDSEAmount = (EditText) mAckViewScreen.findViewById(R.id.edt_Txt_amt_dse);
		editTextUtrNo = (EditText) mAckViewScreen.findViewById(R.id.edt_Txt_utr_no);
		TextView edt_Txt_received_amount_approved = (TextView) mAckViewScreen.findViewById(R.id.edt_Txt_received_amount_approved);
		LinearLayout linear_layout_payment_amount_approved = (LinearLayout) mAckViewScreen.findViewById(R.id.linear_layout_payment_amount_approved);
		// The stored cheque date is converted to the on-screen format by DateTimeParser before
		// display.
		if (!StringUtils.isEmpty(mPaymentDetails.getChequeDate()))
			editTextChqPaymentDate.setText(DateTimeParser.uiDateNoTimeFormat(mContext, mPaymentDetails.getChequeDate()));
		if (!StringUtils.isEmpty(mPaymentDetails.getChequeNo()))
			editTextChqNo.setText(mPaymentDetails.getChequeNo());
		if (isCreateAction) {
			linear_layout_payment_amount_approved.setVisibility(View.GONE);
		} else {
			linear_layout_payment_amount_approved.setVisibility(View.VISIBLE);
			// The approved amount is rounded to two places half-up, then formatted with "#", which
			// prints no fraction digits and rounds half-even. Example: "10.5" becomes 10.50 and
			// then "10", while "1234.567" becomes 1234.57 and then "1235".
			if (mPaymentDetails.getDbrApprovedAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getDbrApprovedAmount())) {
				BigDecimal bdAmountForTwoPoints = new BigDecimal(String.valueOf(mPaymentDetails.getDbrApprovedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP);
				DecimalFormat f = new DecimalFormat("#");
				edt_Txt_received_amount_approved.setText(f.format(bdAmountForTwoPoints));
			} else {
				edt_Txt_received_amount_approved.setText("");
			}
		}
		// The dse amount field prefers the dse received amount and falls back to the retailer
		// received amount when that is empty.
		if (!StringUtils.isEmpty(mPaymentDetails.getDseRecievedAmount())) {
			BigDecimal bdAmountForTwoPoints = new BigDecimal(String.valueOf(mPaymentDetails.getDseRecievedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat f = new DecimalFormat("#");
			editTextDSEAmount.setText("" + f.format(bdAmountForTwoPoints));
		} else if (mPaymentDetails.getRetailerRecievedAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getRetailerRecievedAmount())) {
			BigDecimal bdAmountForTwoPoints = new BigDecimal(String.valueOf(mPaymentDetails.getRetailerRecievedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat f = new DecimalFormat("#");
			editTextDSEAmount.setText("" + f.format(bdAmountForTwoPoints));
		}
		if (!StringUtils.isEmpty(mPaymentDetails.getPaymentMode())) {
			// The adapter is rebuilt with the same list. getPosition matches by exact equals, so a
			// stored mode that differs only in case is not found; it is then kept as the spinner's
			// tag and the selection is left unchanged.
			dataAdapter1 = new ArrayAdapter(mContext, R.layout.simple_spinner_item, populatePaymentMode());
			dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerPaymentMode.setAdapter(dataAdapter1);
			String payment_mode = mPaymentDetails.getPaymentMode();
			int spinnerPosition = dataAdapter1.getPosition(payment_mode);
			if (spinnerPosition >= 0) {
				mSpinnerPaymentMode.setSelection(spinnerPosition);
			} else {
				mSpinnerPaymentMode.setTag(payment_mode);
			}
			// The mode cannot be changed for an existing record, whichever branch ran above.
			mSpinnerPaymentMode.setEnabled(false);
		}
		// Relies on isFreshScreen having been set earlier in onCreateView, which is the only
		// caller of this method.
		showPaymentLayout(mPaymentDetails);
		if (!StringUtils.isEmpty(mPaymentDetails.getUtrNo())) {
			editTextUtrNo.setText(mPaymentDetails.getUtrNo());
		}
		ImageButton imagack = (ImageButton) mAckViewScreen.findViewById(R.id.image_btn_calender_payment_date);
		// The calendar button stops reacting to taps, but the date field's own click listener is
		// left in place.
		imagack.setClickable(false);
	}

	private void showPaymentLayout(PaymentListDTO mPaymentDetails) {
		// A record carrying a retailer amount always shows that row with the amount formatted as
		// whole units. Without an amount, the row is visible only on an editable screen.
		if (!StringUtils.isEmpty(mPaymentDetails.getRetailerRecievedAmount())) {
			llAmount_AmountToRetailer.setVisibility(View.VISIBLE);
			BigDecimal bdAmountForTwoPoints = new BigDecimal(String.valueOf(mPaymentDetails.getRetailerRecievedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat f = new DecimalFormat("#");
			editTextCashOrChequeAmount.setText("" + f.format(bdAmountForTwoPoints));
		} else if (isFreshScreen) {
			llAmount_AmountToRetailer.setVisibility(View.VISIBLE);
		} else {
			llAmount_AmountToRetailer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// View key listeners receive keys only while the view has focus, so the root view is made
		// focusable and given focus first.
		getView().setFocusableInTouchMode(true);
		getView().setFocusable(true);
		getView().requestFocus();

		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Back is handled, so one press opens one exit alert. Returning
				// true stops the activity's own back handling.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {

					showExitAlert();

					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Opens a dialog asking user to confirm leaving this screen. It
	 * provides a yes and no options to the dialog.
	 */
	protected void showExitAlert() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				mContext);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View alertDialog = inflater.inflate(R.layout.alert_confirm_exit, null);
		builder.setView(alertDialog);
		// The alert can't be dismissed by tapping outside; Yes pops this fragment off the back
		// stack, and No just closes the dialog.
		builder.setCancelable(false);
		builder.setPositiveButton(
				mContext.getResources().getString(
						R.string.button_text_yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().getSupportFragmentManager().popBackStack();

					}
				});

		builder.setNegativeButton(
				mContext.getResources().getString(
						R.string.button_text_no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		AlertDialog alert11 = builder.create();
		alert11.show();

	}

	/**
	 * submit all payment details to server
	 *
	 * @param paymentMode the payment
	 * @param pDetails    the details
	 */
	private void submitPaymentDetails(final boolean ischeque, final boolean is_other, final String paymentMode, PaymentListDTO pDetails) {
		// mPrefillplanDTO and pDetails are the same object, so every setter below changes the
		// record that is saved and posted.
		final PaymentListDTO mPrefillplanDTO = pDetails;
		PaymentListDataLoader mPaymentLoader = new PaymentListDataLoader(
				mContext);
		String mRetailerCode = PreferenceUtils
				.getStringPreference(
						mContext,
						mContext.getResources().getString(
								R.string.retailer_code));
		final String mUserRole = PreferenceUtils
				.getStringPreference(
						mContext,
						mContext.getResources().getString(
								R.string.user_role));

		// A stored retailer code wins and overwrites the record's code. Only when preferences hold
		// none is the record's own code used for the request.
		if (StringUtils.isEmpty(mRetailerCode)) {
			mRetailerCode = pDetails.getRetailerCode();
		} else {
			pDetails.setRetailerCode(mRetailerCode);
		}
		// The stored role picks the next status: dse gives ack_pending_dbr and rtr gives
		// ack_pending_dse. Any other role keeps whatever status the record had.
		if (!StringUtils.isEmpty(mUserRole)
				&& mUserRole.equalsIgnoreCase(mContext.getResources().getString(
				R.string.role_dse).toLowerCase())) {
			mPrefillplanDTO.setStatus(mContext.getString(R.string.ack_pending_dbr));
		} else if (!StringUtils.isEmpty(mUserRole)
				&& mUserRole.equalsIgnoreCase(mContext.getResources().getString(
				R.string.role_rtr).toLowerCase())) {
			mPrefillplanDTO.setStatus(mContext.getString(R.string.ack_pending_dse));
		}
		// The record is saved locally with its offline flag set to the response_status_true
		// string. Only the server reply handler in paymentListRequst changes it.
		mPrefillplanDTO.setOffline(mContext
				.getString(R.string.response_status_true));
		// A record with a payment id updates its existing row; otherwise a new id is made and a
		// row is inserted.
		if (pDetails != null && pDetails.getPaymentId() != null && !pDetails.getPaymentId().equalsIgnoreCase("")) {
			mPaymentLoader.update(mPrefillplanDTO);
		} else {
			// A new payment id is the prefix_pay_id string followed by the user id and
			// DateTimeParser.currentRefDate, joined with no separators.
			String SKUID = mContext.getString(R.string.prefix_pay_id)
					+ mPrefillplanDTO.getUserId() + DateTimeParser.currentRefDate(mContext);
			pDetails.setPaymentId(SKUID);
			long id = mPaymentLoader
					.insert(mPrefillplanDTO, "payment_list");
			// The database row id is kept as the record's id and sent as the local id, so the
			// reply can carry it back.
			pDetails.setId(Long.toString(id));

		}

		// With no connection, nothing is posted, and the alert opens with offline true; the
		// locally saved row stays flagged offline.
		if (NetworkUtil.isConnected(mContext)) {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put(mContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
				params.put(mContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role)));
				params.put(mContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_otp)));
				params.put(mContext.getResources().getString(R.string.retailer_code), mRetailerCode);
				params.put(mContext.getResources().getString(R.string.payment_mode_1), pDetails.getPaymentMode());
				// Cheque number and cheque date are sent only for the cheque mode; the remaining
				// fields are always included, even when empty.
				if (ischeque) {
					params.put(mContext.getResources().getString(R.string.cheque_no_1), pDetails.getChequeNo());
					params.put(mContext.getResources().getString(R.string.cheque_date), pDetails.getChequeDate());
				}
				params.put(mContext.getResources().getString(R.string.received_amount_rtr), pDetails.getRetailerRecievedAmount());
				params.put(mContext.getResources().getString(R.string.received_amount_dse1), pDetails.getDseRecievedAmount());
				params.put(mContext.getResources().getString(R.string.utr_no_1), pDetails.getUtrNo());
				params.put(mContext.getResources().getString(R.string.tag_pay_date), DateTimeParser.currentDbDateNoTime(mContext));

				// The payment id sent is the original record's id when one was passed in;
				// otherwise it is the id on the record being submitted.
				if (mPaymentDetails != null && !mPaymentDetails.getPaymentId().equalsIgnoreCase("")) {
					params.put(mContext.getResources().getString(R.string.tag_pay_id), mPaymentDetails.getPaymentId());
				} else params.put(mContext.getResources().getString(R.string.tag_pay_id), pDetails.getPaymentId());

				params.put(mContext.getResources().getString(R.string.tag_local_id), pDetails.getId());
				paymentListRequst(params, pDetails);
			} catch (Exception e) {
				// A failure while building the request is only logged; no alert is shown, and the
				// local row keeps its offline flag.
				Log.e(FRAGMENT_NAME, e.getMessage());

			}
		} else
			showSuccessAlert(mContext.getString(R.string.payment_saved_locally),true);
	}


	private void paymentListRequst(HashMap<String, String> params, final PaymentListDTO pDetails) {
		// Handles the server reply and, for the matching status, writes the reply's ids back to
		// the local row before alerting.
		NetworkCallback onPayListServerCallback = new NetworkCallback() {
			@Override
			public void onSuccess(String response) {
				try {

					String userRole = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
					// Parses the reply as JSON; a body that is not a JSON object lands in the
					// JSONException handler below.
					JSONObject jobj = new JSONObject(response);
					String mStatus = jobj.optString(mContext.getResources().getString(R.string.response_status));

					// A reply whose status equals the response_status_false string takes this
					// branch. It clears the offline flag, updates the local row and shows the
					// success alert.
					if (mStatus.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_false))) {
						String sErrorMessage = jobj.optString(mContext.getResources().getString(R.string.response_msg));
						String txnId = jobj.optString(mContext.getResources().getString(R.string.tag_txn_id));
						String sLoaclID = jobj.optString(mContext.getResources().getString(R.string.tag_local_id));
						// optString returns "" for a missing key, so a reply without a local id or
						// txn id leaves these fields empty on the saved row.
						pDetails.setId(sLoaclID);
						pDetails.setPaymentId(txnId);
						pDetails.setOffline(mContext.getString(R.string.response_status_false));
						if (userRole != null && userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_rtr))) {
							// retailer keeps the status set before submitting
						} else if (userRole != null && userRole.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse))) {

							pDetails.setStatus(mContext.getResources().getString(R.string.ack_pending_dbr));
						}
						PaymentListDataLoader mPayListLoader = new PaymentListDataLoader(mContext);
						mPayListLoader.update(pDetails);
						// The alert text is the txn_successful string, a space, and then the
						// transaction id from the reply.
						StringBuilder notes = new StringBuilder(mContext.getResources().getString(R.string.txn_successful));
						notes.append(" ");
						if (txnId != null) {
							notes.append(txnId);
						}
						showSuccessAlert(notes.toString(),false);

					} else if (mStatus.equalsIgnoreCase(mContext.getResources().getString(R.string.response_status_true))) {
						// A reply whose status equals response_status_true only shows the server's
						// message as a toast; the local row stays flagged offline and the screen
						// stays open.
						String sErrorMessage = jobj.optString(mContext.getResources().getString(R.string.response_msg));
						Log.e(FRAGMENT_NAME, "" + sErrorMessage);
						Utilities.showLongToast(mContext, sErrorMessage);

					}
				} catch (JSONException e) {
					// Malformed JSON is only logged; the user sees no message and the local row is
					// unchanged.
					Log.e(FRAGMENT_NAME, e.getMessage());
				}

			}

			@Override
			public void onError(int errorCode) {
				// A network error shows a retry toast; the payment remains in the local table with
				// its offline flag set.
				Utilities.showLongToast(mContext, mContext.getResources().getString(R.string.msg_sync_error_n_try));
			}
		};
		HttpRequestTaskWithProgressBarAndHeaders mLoadPayListTask = new HttpRequestTaskWithProgressBarAndHeaders(
				mContext, onPayListServerCallback,
				mContext.getResources().getString(R.string.progress_bar_msg), params, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
		// The URL is the trimmed url_base string with the trimmed url_add_payment path appended.
		StringBuilder url = new StringBuilder(mContext
				.getResources().getString(R.string.url_base).trim());
		url.append(mContext.getResources()
				.getString(R.string.url_add_payment).trim());
		// THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead of
		// queueing on the default serial executor.
		mLoadPayListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url.toString()});
	}

	/**
	 * Show alert
	 *
	 * @param message the message to show
	 * @param offline whether the payment was only saved locally
	 */
	protected void showSuccessAlert(String message, boolean offline) {
		// A second call while an alert is pending does nothing. The builder is cleared only inside
		// the OK handler, which allows the next alert to show.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(mContext);
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View confirmView = inflater
					.inflate(R.layout.alert_confirm_exit, null);
			ImageView viewYellowQuestionMark = (ImageView) confirmView
					.findViewById(R.id.imageView_question);

			TextView tvAlertHeader = (TextView) confirmView
					.findViewById(R.id.textView_dialog_title);
			TextView tvAlertMessage = (TextView) confirmView
					.findViewById(R.id.textView_alertContentline1);
			// Reuses the exit-confirmation layout with a success header and the given message
			// centred, and hides its question icon.
			tvAlertHeader.setText(getString(R.string.alert_payment_success));
			tvAlertMessage.setText(message);
			tvAlertMessage.setGravity(Gravity.CENTER);
			viewYellowQuestionMark.setVisibility(View.GONE);
			dialog.setView(confirmView);
			// Not cancelable, so OK is the only way out, and OK is where the builder field is
			// reset.
			dialog.setCancelable(false);
			dialog.setNeutralButton(mContext.getString(R.string.alert_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// OK pops the back stack whenever the fragment is still attached, for
							// both the online and the offline cases. popBackStack is asynchronous,
							// so isAdded still holds for the callback check below.
							dialogInterface.cancel();
							if (!offline) {
								if(getActivity()!=null && isAdded()){
									getActivity().getSupportFragmentManager().popBackStack();}

							} else {
								if(getActivity()!=null && isAdded()){
									getActivity().getSupportFragmentManager().popBackStack();}
							}
							// The callback receives true only when the "from" argument is
							// Infocomm, and false for every other origin.
							if(getActivity()!=null && isAdded()&&paymentCallback!=null)
							{
							if(getArguments()!=null&&getArguments().getString("from")!=null&&(getArguments().getString("from").equalsIgnoreCase("Infocomm"))){
								paymentCallback.paymentDone(true);
							}else	paymentCallback.paymentDone(false);
						}		dialog=null;
						}

					});
			dialog.create().show();
		}
	}

	/**
	 * Date picker fragment class use for show date.
	 */
	public static class SelectDateFragment extends DialogFragment {
		/**
		 * Edit text
		 */
		private EditText editTxt;

		/**
		 * Used when the framework recreates the dialog; editTxt is then null, and populateSetDate
		 * falls back to finding the field in the activity.
		 */
		public SelectDateFragment() {
		}

		/**
		 * Keeps the field that the picked date is written to.
		 */
		public SelectDateFragment(EditText edtText) {
			this.editTxt = edtText;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			Date mTodayDate;
			// Find today date
			final Calendar curCal = Calendar.getInstance();
			int year = curCal.get(Calendar.YEAR);
			int month = curCal.get(Calendar.MONTH);
			int day = curCal.get(Calendar.DAY_OF_MONTH);
			mTodayDate = new Date();
			// The picker starts on today. Its date-set listener is null because the OK button
			// below reads the picker directly.
			final DatePickerDialog dpDialog = new DatePickerDialog(getActivity(),
					null, year, month, day);

			// The earliest date is today's day of month two months back; Calendar clamps the day
			// when that month is shorter.
			Calendar minDate = Calendar.getInstance();
			minDate.setTime(mTodayDate);
			minDate.add(Calendar.MONTH, -2);
			// The latest date is the last day of the following month; for example, while in any
			// January the limit is the end of February.
			Calendar maxDate = Calendar.getInstance();
			maxDate.add(Calendar.MONTH, 1);
			maxDate.set(Calendar.DAY_OF_MONTH,
					maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));
			dpDialog.getDatePicker().setMaxDate(
					maxDate.getTimeInMillis());
			dpDialog.getDatePicker().setMinDate(
					minDate.getTimeInMillis());

			// Cancel button

			dpDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel only dismisses the dialog and leaves the field unchanged.
							dpDialog.dismiss();
						}
					});

			// OK button
			dpDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
					new DialogInterface.OnClickListener() {
						// These hold the picker values from the latest OK press and are
						// overwritten on each press.
						int year = 0, month = 0, day = 0;

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Calendar c = Calendar.getInstance();
							DatePicker dp = dpDialog.getDatePicker();
							year = dp.getYear();
							month = dp.getMonth();
							day = dp.getDayOfMonth();

							// DatePicker months are zero-based, so 1 is added to get the calendar
							// month, for example 0 becomes 1 for January.
							populateSetDate(year, month + 1, day);
						}

					});

			return dpDialog;
		}

		private void populateSetDate(int year, int month, int day) {
			// Falls back to the activity's date field when the dialog was built without a target.
			if (editTxt == null) {
				editTxt = (EditText) getActivity().findViewById(R.id.edt_Txt_payment_date);
			}

			// Day and month are each zero-padded to two digits in dd-MM-yyyy order. For example,
			// day 5 and month 3 give "05-03-" followed by the year.
			if (day < 10 && month < 10) {

				editTxt.setText("0" + day + "-0" + month + "-" + year);

			} else if (day < 10 && month >= 10) {
				editTxt.setText("0" + day + "-" + month + "-" + year);

			} else if (day >= 10 && month < 10) {
				editTxt.setText(day + "-0" + month + "-" + year);

			} else {
				editTxt.setText(day + "-" + month + "-" + year);

			}
		}
	}

	/**
	 * Registered on the payment filter image, so tapping that image has no effect.
	 */
	@Override
	public void onClick(View v) {

	}


	/**
	 * Gernerate payment mode spinner values.
	 *
	 * @return the list
	 */
	private List<String> populatePaymentMode() {
		// Builds the spinner list with the select_payment_mode prompt at index 0, followed by each
		// entry of arr_select_payment_mode. For example, three configured modes give four items,
		// with mode i at position i + 1.
		List<String> modeList = new ArrayList<String>();
		String[] modeArray = mContext.getResources().getStringArray(R.array.arr_select_payment_mode);

		// Setting up values for payment mode spinner
		for (String mode : modeArray) {
			modeList.add(mode);
		}
		List<String> payList = new ArrayList<String>();
		payList.add(mContext.getString(R.string.select_payment_mode));
		if (modeArray != null && modeArray.length > 0)
			payList.addAll(1, modeList);
		return payList;
	}

	/**
	 * Extend an InputFilter class. The digitsBeforeZero value defines how many digits
	 * you can enter before the dot(.) sign and the digitsAfterZero value defines how many
	 * decimal points you can enter after the dot(.) sign
	 */
	public class DecimalDigitsInputFilter implements InputFilter {
		Pattern mPattern;

		public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
			// Each count is reduced by one inside the pattern, so (10, 2) builds
			// [0-9]{0,9}+((\.[0-9]{0,1})?)||(\.)?, which allows up to nine digits and then one
			// decimal digit.
			mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
		}

		@Override
		public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {

			// Tests the text before the edit (dest), not the incoming characters. A mismatch drops
			// the insertion by returning "", and null keeps it unchanged.
			Matcher matcher = mPattern.matcher(dest);
			if (!matcher.matches())
				return "";
			return null;
		}
	}

	/**
	 * Get Retailer Details From Local
	 */

	private void getRetailerDetails(Context mContext, String retailerCode) {

		if (retailerCode != null || !StringUtils.isEmpty(retailerCode)) {
			RetailerDataLoader objRtrProfile = new RetailerDataLoader(mContext);

			// Queries the local retailer table by retailer_code, with the code passed as a bound
			// argument.
			listRetailer = objRtrProfile.read("retailer_code = ? ", new String[]{retailerCode}, null, null, null);

			if (listRetailer != null && listRetailer.size() > 0) {

				// Every row overwrites both values, so with duplicates the last row's name and
				// mobile number are kept.
				for (RetailerDTO mDTO : listRetailer) {

					setRetailerOutletName(mDTO.getOutletName());
					setRetailerMobileNo(mDTO.getRetailerMobile1());
				}
			}
		}
	}

	private void ackPayValidate(String paymentMode, String sChequeNo, String sChequePaymentDate, String sCashOrChequeAmount, String amount, String sUtrNo, PaymentListDTO pDetail) {
		// Used for the dse acknowledgement of an existing payment. sCashOrChequeAmount is the
		// retailer amount field and amount is the dse amount field, and the first failing check
		// shows its toast and stops.
		if (!paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.cheque_1))
				&& !paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.cash_1))
				&& !paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.other_1))) {
			Utilities.showShortToast(mContext,
					mContext.getString(R.string.error_payment_mode));
		} else {
			// The mode is set before the per-mode checks, so pDetail carries it even if a check
			// then fails.
			pDetail.setPaymentMode(paymentMode);
			if (paymentMode.equalsIgnoreCase(mContext.getString(R.string.cheque_1))) {
				if (sChequeNo == null || sChequeNo.isEmpty()) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_no));
				} else if (sChequePaymentDate == null || sChequePaymentDate.isEmpty()) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_date));
				} else if (sCashOrChequeAmount == null
						|| !sCashOrChequeAmount.isEmpty()
						&& Float.parseFloat(sCashOrChequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else if (amount == null || amount.isEmpty()
						|| amount != null && !amount.isEmpty()
						&& Float.parseFloat(amount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else {
					pDetail.setChequeNo(sChequeNo);
					pDetail.setChequeDate(sChequePaymentDate);
					// Amounts are fixed to two places half-up before saving; for example, "99.995"
					// is stored as "100.00".
					BigDecimal bdAmountForTwoPoints = new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP);
					// The retailer amount is written only when the field has text; otherwise
					// pDetail keeps whatever it already had.
					if (sCashOrChequeAmount != null && sCashOrChequeAmount.length() > 0) {
						BigDecimal bdRetailerAmnt = new BigDecimal(String.valueOf(sCashOrChequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setRetailerRecievedAmount(String.valueOf(bdRetailerAmnt));
					}
					pDetail.setDseRecievedAmount(String.valueOf(bdAmountForTwoPoints));
					// Only the cheque path passes true as the first flag, which adds the cheque
					// number and date to the request.
					submitPaymentDetails(true, false, mContext.getString(R.string.cheque_1), pDetail);
				}
			} else if (paymentMode.equalsIgnoreCase(getString(R.string.cash_1))) {
				if (sCashOrChequeAmount == null
						|| !sCashOrChequeAmount.isEmpty()
						&& Float.parseFloat(sCashOrChequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else if (amount == null || amount.isEmpty()
						|| amount != null && !amount.isEmpty()
						&& Float.parseFloat(amount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else {
					BigDecimal bdAmountForTwoPoints = new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP);
					if (sCashOrChequeAmount != null && sCashOrChequeAmount.length() > 0) {
						BigDecimal bdRetailerAmnt = new BigDecimal(String.valueOf(sCashOrChequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setRetailerRecievedAmount(String.valueOf(bdRetailerAmnt));
					}
					// For cash, the UTR or receipt number is optional and stored only when the
					// field has text.
					if (sUtrNo != null && !sUtrNo.isEmpty() && sUtrNo.length() > 0) {
						pDetail.setUtrNo(sUtrNo);
					}
					pDetail.setDseRecievedAmount(String.valueOf(bdAmountForTwoPoints));
					submitPaymentDetails(false, false, mContext.getString(R.string.cash_1), pDetail);
				}
			} else if (paymentMode.equalsIgnoreCase(mContext.getString(R.string.other_1))) {
				if (sCashOrChequeAmount == null
						|| !sCashOrChequeAmount.isEmpty()
						&& Float.parseFloat(sCashOrChequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else if (amount == null || amount.isEmpty()
						|| amount != null && !amount.isEmpty()
						&& Float.parseFloat(amount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else if (sUtrNo == null || sUtrNo.isEmpty()
						|| sUtrNo != null && sUtrNo.length() <= 0) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_utr_no));
				} else {
					BigDecimal bdAmountForTwoPoints = new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP);
					if (sCashOrChequeAmount != null && sCashOrChequeAmount.length() > 0) {
						BigDecimal bdRetailerAmnt = new BigDecimal(String.valueOf(sCashOrChequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setRetailerRecievedAmount(String.valueOf(bdRetailerAmnt));
					}
					pDetail.setDseRecievedAmount(String.valueOf(bdAmountForTwoPoints));
					// The second flag is true only on this path.
					pDetail.setUtrNo(sUtrNo);
					submitPaymentDetails(false, true, mContext.getString(R.string.other_1), pDetail);
				}
			}
		}
	}

	private void newPayValidate(final String paymentMode, final String sChequeNo, final String sChequePaymentDate, final String chequeAmount, final String cashAmount, final String utrNo, final PaymentListDTO pDetail) {
		// Used for new payments. The single amount typed into the amount field is stored as either
		// the dse or the retailer amount, depending on the stored role, with the other amount set
		// to "".
		String mUserRole = PreferenceUtils
				.getStringPreference(
						mContext,
						mContext.getResources().getString(
								R.string.user_role));
		if (!paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.cheque_1))
				&& !paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.cash_1))
				&& !paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.other_1))) {
			Utilities.showShortToast(mContext,
					mContext.getString(R.string.error_payment_mode));
		} else {
			pDetail.setPaymentMode(paymentMode);

			if (paymentMode.equalsIgnoreCase(mContext.getString(R.string.cheque_1))) {
				if (sChequeNo == null || sChequeNo.isEmpty()) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_no));
				} else if (sChequePaymentDate == null || sChequePaymentDate.isEmpty()) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_date));
				} else if (chequeAmount == null || chequeAmount.isEmpty()
						|| chequeAmount != null && !chequeAmount.isEmpty()
						&& Float.parseFloat(chequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else {
					// With a role that is neither dse nor rtr, neither amount field is set, and
					// the record is still submitted.
					if (mUserRole.equalsIgnoreCase(mContext
							.getString(R.string.role_dse))) {
						BigDecimal bdDseAmnt = new BigDecimal(String.valueOf(chequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setDseRecievedAmount(String.valueOf(bdDseAmnt));
						pDetail.setRetailerRecievedAmount("");
					} else if (mUserRole.equalsIgnoreCase((mContext
							.getString(R.string.role_rtr)))) {
						BigDecimal bdRetailerAmnt = new BigDecimal(String.valueOf(chequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setRetailerRecievedAmount(String.valueOf(bdRetailerAmnt));
						pDetail.setDseRecievedAmount("");
					}
					pDetail.setChequeNo(sChequeNo);
					pDetail.setChequeDate(sChequePaymentDate);
					submitPaymentDetails(true, false, mContext.getString(R.string.cheque_1), pDetail);

				}
			} else if (paymentMode.equalsIgnoreCase(mContext.getString(R.string.cash_1))) {
				if (chequeAmount == null || chequeAmount.isEmpty()
						|| chequeAmount != null && !chequeAmount.isEmpty()
						&& Float.parseFloat(chequeAmount) <= 0f) {

					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));

				} else {
					if (mUserRole.equalsIgnoreCase(mContext
							.getString(R.string.role_dse))) {

						BigDecimal bdDseAmnt = new BigDecimal(String.valueOf(chequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setDseRecievedAmount(String.valueOf(bdDseAmnt));
						pDetail.setRetailerRecievedAmount("");
					} else if (mUserRole.equalsIgnoreCase((mContext
							.getString(R.string.role_rtr)))) {

						BigDecimal bdRetailerAmnt = new BigDecimal(String.valueOf(chequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setRetailerRecievedAmount(String.valueOf(bdRetailerAmnt));
						pDetail.setDseRecievedAmount("");
					}
					// For cash the UTR or receipt number is optional, as in the acknowledgement
					// path.
					if (utrNo != null && !utrNo.isEmpty()
							&& utrNo.length() > 0) {
						pDetail.setUtrNo(utrNo);
					}
					submitPaymentDetails(false, false, mContext.getString(R.string.cash_1), pDetail);

				}
			} else if (paymentMode.equalsIgnoreCase(getString(R.string.other_1))) {
				if (chequeAmount == null || chequeAmount.isEmpty()
						|| chequeAmount != null && !chequeAmount.isEmpty()
						&& Float.parseFloat(chequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
				} else if ((utrNo == null || utrNo.isEmpty())
						|| (utrNo != null && utrNo.length() <= 0)) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_utr_no));
				} else {

					if (mUserRole
							.equalsIgnoreCase(mContext
									.getString(R.string.role_dse))) {

						BigDecimal bdDseAmnt = new BigDecimal(String.valueOf(chequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setDseRecievedAmount(String.valueOf(bdDseAmnt));
						pDetail.setRetailerRecievedAmount("");
					} else if (mUserRole
							.equalsIgnoreCase((mContext
									.getString(R.string.role_rtr)))) {

						BigDecimal bdRetailerAmnt = new BigDecimal(String.valueOf(chequeAmount)).setScale(2, BigDecimal.ROUND_HALF_UP);
						pDetail.setRetailerRecievedAmount(String.valueOf(bdRetailerAmnt));
						pDetail.setDseRecievedAmount("");
					}
					pDetail.setUtrNo(utrNo);
					submitPaymentDetails(false, true, mContext.getString(R.string.other_1), pDetail);
				}
			}
		}
	}

	/**
	 * Empty until getRetailerDetails finds a row for the retailer code.
	 */
	public String getRetailerOutletName() {
		return retailerOutletName;
	}

	public void setRetailerOutletName(String retailerOutletName) {
		this.retailerOutletName = retailerOutletName;
	}

	/**
	 * Empty until getRetailerDetails finds a row; the header underlines and dials this number only
	 * when it is non-empty.
	 */
	public String getRetailerMobileNo() {
		return retailerMobileNo;
	}

	public void setRetailerMobileNo(String retailerMobileNo) {
		this.retailerMobileNo = retailerMobileNo;
	}

	/**
	 * The DialogActions result callback is ignored on this screen.
	 */
	@Override
	public void onDone(Object result) {

	}

	@Override
	public void onYesClick() {
		// Clearing the field lets openAddPaymentDailog build a fresh dialog next time.
		if (addPaymentConfirmDialog != null) {
			addPaymentConfirmDialog.dismiss();
			addPaymentConfirmDialog = null;
		}
		// Submission re-reads every field, because the form may have changed since validation.
		submitPayment();
	}

	@Override
	public void onNoClick() {
		// Dismisses and forgets the confirmation dialog.
		if (addPaymentConfirmDialog != null) {
			addPaymentConfirmDialog.dismiss();
			addPaymentConfirmDialog = null;
		}
		// No leaves the screen only when a payment callback was supplied; otherwise the form stays
		// open for editing.
		if (getActivity() != null && paymentCallback != null) {
			getActivity().getSupportFragmentManager().popBackStack();
		}

	}

	@Override
	public void onDialogOkClick(String message) {
		// Pops this fragment off the back stack and reports paymentDone(false) through the
		// callback.
		if(getActivity()!=null && isAdded()){
			getActivity().getSupportFragmentManager().popBackStack();
			paymentCallback.paymentDone(false);}
	}

	// *******************************************************APIs CALL********************************************************//
	public void getStockDetails(final Context mContext) {

		// Sends the stored user id, role and OTP under their resource-string keys to the
		// payment-header endpoint.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put(mContext.getString(R.string.user_id), PreferenceUtils.getStringPreference(mContext,
				mContext.getResources().getString(R.string.user_id)));
		params.put(mContext.getString(R.string.user_role), PreferenceUtils.getStringPreference(mContext,
				mContext.getResources().getString(R.string.user_role)));
		params.put(mContext.getString(R.string.user_otp), PreferenceUtils.getStringPreference(mContext,
				mContext.getResources().getString(R.string.user_otp)));

		NetworkCallback mOnCallBack = new NetworkCallback() {
			@Override
			public void onSuccess(String result) {

				// The raw reply is passed to DataParser.parsePaymentHeader only while the fragment
				// is attached, and any parse failure is just logged.
				if (getActivity() != null && isAdded()) {
					try {
						DataParser.parsePaymentHeader(mContext, result);

					} catch (JsonParseException je) {
						Log.e(FRAGMENT_NAME, je.getMessage());
					} catch (JsonMappingException jme) {
						Log.e(FRAGMENT_NAME, jme.getMessage());
					} catch (IOException ie) {
						Log.e(FRAGMENT_NAME, ie.getMessage());
					} catch (Exception e) {
						Log.e(FRAGMENT_NAME, e.getMessage());
					}
				}
				// Runs whether or not parsing succeeded, so the header always shows what the local
				// header table holds at that moment.
				setCurrentStockDetails(mViewScreen, mRole);

			}

			@Override
			public void onError(int errorCode) {

				// A failed request reports paymentNotDone to the callback, when one is set, and
				// shows the error code in a toast.
				if (paymentCallback != null) {
					paymentCallback.paymentNotDone();
				}
				Toast.makeText(getContext(), "Some error occured " + errorCode, Toast.LENGTH_LONG).show();


			}
		};
		HttpRequestTaskWithProgressBar mTask = new HttpRequestTaskWithProgressBar(
				mContext, mOnCallBack,
				mContext.getResources().getString(R.string.progress_bar_msg), params,
				true);
		StringBuilder url = new StringBuilder(mContext
				.getResources().getString(R.string.url_base).trim());
		url.append(mContext.getResources()
				.getString(R.string.url_pay_header).trim());
		// execute() uses AsyncTask's default serial executor, unlike the payment post, which uses
		// the thread pool.
		mTask.execute(new String[]{url.toString()});

	}

	private void setCurrentStockDetails(View view, String roleName) {
		TextView tvSalesAfterLastValue = (TextView) view.findViewById(R.id.text_sales_after_last);
		TextView tvAmntDueValue = (TextView) view.findViewById(R.id.text_amnt_due_value);
		TextView tvStockValuePercent = (TextView) view.findViewById(R.id.text_stock_value_percent);
		TextView tvTotalOutStanding = (TextView) view.findViewById(R.id.text_total_outstanding);
		TextView vCurrentStockValue = (TextView) view.findViewById(R.id.text_current_stock_value);
		TextView tvTotalOutstndValue_2 = (TextView) view.findViewById(R.id.text_total_outstnding_value_2);
		TextView vAvailableCreditLimit = (TextView) view.findViewById(R.id.txt_available_credit_limit);
		PaymentHeaderDataLoader mLoad = new PaymentHeaderDataLoader(mContext);
		// Only the first header row for the resolved retailer code is used; with no rows, every
		// header view keeps its current text.
		List<PaymentHeaderDTO> mPaymentHeader = mLoad.read(" retailerCode = ? ", new String[]{retailerCode}, null, null, null);
		if (mPaymentHeader != null && !mPaymentHeader.isEmpty()) {
			// The role is lower-cased and matched against "retailer" and "dse"; any other role
			// leaves the views unchanged.
			switch (roleName.toLowerCase()) {
				case "retailer":
					if (mPaymentHeader.get(0) != null && mPaymentHeader.get(0).getTotalOutstanding() != null)
						tvTotalOutstndValue_2.setText(mPaymentHeader.get(0).getTotalOutstanding());
					if (mPaymentHeader.get(0) != null && mPaymentHeader.get(0).getAvailableCreditLimit() != null) {
						// Amounts are parsed and shown with no fraction digits, rounding
						// half-even; for example, "15000.5" displays as "15000" and "2500.75" as
						// "2501".
						Double mAmount = Double.parseDouble(mPaymentHeader.get(0).getAvailableCreditLimit());
						DecimalFormat f = new DecimalFormat("#");
						String amount = f.format(mAmount);
						text_available_credit_limit_2.setText(amount);
					}
					break;
				case "dse":
					if (mPaymentHeader.get(0) != null && mPaymentHeader.get(0).getCurrentStockValue() != null) {
						String value = mPaymentHeader.get(0).getCurrentStockValue();
						Double mAmount1 = new Double(value);

						DecimalFormat f = new DecimalFormat("#");

						value = f.format(mAmount1);
						vCurrentStockValue.setText(value);
					}
					if (mPaymentHeader.get(0) != null && mPaymentHeader.get(0).getTotalOutstanding() != null)
						tvTotalOutStanding.setText(mPaymentHeader.get(0).getTotalOutstanding());
					if (mPaymentHeader.get(0) != null && mPaymentHeader.get(0).getAvailableCreditLimit() != null) {
						Double value = Double.parseDouble(mPaymentHeader.get(0).getAvailableCreditLimit());
						DecimalFormat f = new DecimalFormat("#");
						// The value is formatted, parsed back and formatted again, so the shown
						// text is the same whole number a single format would give.
						value = Double.parseDouble(f.format(value));

						textAvailableCreditLimit.setText((new DecimalFormat("#").format(value)));
					}
					// The percentage uses the raw stock and outstanding strings, not the rounded
					// values shown above.
					tvStockValuePercent.setText("" + getStockPercent(mPaymentHeader.get(0).getCurrentStockValue(), mPaymentHeader.get(0).getTotalOutstanding()));
					if (mPaymentHeader.get(0) != null && mPaymentHeader.get(0).getAmountDueOverCreditDays() != null)
						tvAmntDueValue.setText(mPaymentHeader.get(0).getAmountDueOverCreditDays());
					if (mPaymentHeader.get(0) != null && mPaymentHeader.get(0).getSalesAfterLastVisit() != null)
						tvSalesAfterLastValue.setText(mPaymentHeader.get(0).getSalesAfterLastVisit());
					break;
			}
		}
	}

	public void submitPayment() {
		// Reads the whole form again, converts the cheque date to the database format and requires
		// an amount of at least 1; for example, "0.5" is rejected and "1" passes.
		Utilities.setTrackingInfo(FRAGMENT_NAME, "Submit Clicked");
		String mUserRole = PreferenceUtils
				.getStringPreference(
						mContext,
						mContext.getResources().getString(
								R.string.user_role));
		String mRetailerCode = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.retailer_code));
		String mUserId = PreferenceUtils.getStringPreference(mContext,
				mContext.getResources().getString(R.string.user_id));


		final String paymentMode = mSpinnerPaymentMode.getSelectedItem()
				.toString();
		String sChequeNo = editTextChqNo.getText().toString().trim();
		String sChequePaymentDate = editTextChqPaymentDate.getText()
				.toString();
		sChequePaymentDate = DateTimeParser.dBDateNoTimeFormat(mContext,
				sChequePaymentDate);
		String chequeAmount = editTextCashOrChequeAmount.getText().toString()
				.trim();

		String sCashAmount = editTextDSEAmount.getText().toString()
				.trim();
		String sUtrNo = editTextUtrNo.getText().toString().trim();
		// This check comes before the per-mode checks, so an empty or sub-1 amount stops
		// submission in every mode.
		if (chequeAmount == null || chequeAmount.equalsIgnoreCase("")) {
			Utilities.showLongToast(mContext, "Please Enter amount.");
			return;
		} else if (Double.parseDouble(chequeAmount) < 1) {
			Utilities.showLongToast(mContext, "Please Enter valid amount.");
			return;
		}

		// The record is always a new object; for an existing payment, its user, role, retailer
		// code and payment id are copied, so the save becomes an update.
		PaymentListDTO pDetail = new PaymentListDTO();
		if (mPaymentDetails != null) {
			pDetail.setUserId(mPaymentDetails.getUserId());
			pDetail.setRole(mPaymentDetails.getRole());
			pDetail.setRetailerCode(mPaymentDetails.getRetailerCode());
			pDetail.setPaymentId(mPaymentDetails.getPaymentId());
			// The outlet name is carried over only for existing records.
			pDetail.setOutletName(retailerOutletName);
		} else {
			pDetail.setUserId(mUserId);
			pDetail.setRole(mUserRole);
			pDetail.setRetailerCode(mRetailerCode);
		}
		// Entry time and payment date are stamped at submit time, not taken from the original
		// record.
		pDetail.setPaymentEnteredTime(DateTimeParser
				.currentDbDate(mContext));
		pDetail.setPaymentDate(DateTimeParser
				.currentDbDateNoTime(mContext));
		// Ack-pending records go through ackPayValidate, and new entries through newPayValidate;
		// when neither applies, nothing is saved or sent.
		if (mStatus != null && mStatus.equalsIgnoreCase(mContext.getString(R.string.ack_pending))) {
			ackPayValidate(paymentMode, sChequeNo, sChequePaymentDate, chequeAmount, sCashAmount, sUtrNo, pDetail);
		} else if (isAdd) {
			newPayValidate(paymentMode, sChequeNo, sChequePaymentDate, chequeAmount, sCashAmount, sUtrNo, pDetail);
		}
	}

	private void openAddPaymentDailog() {
		// Shows the confirmation dialog only when the form passes validation.
		if (isValidateData()) {
			// While a confirmation is already showing, a toast appears instead of a second dialog.
			if (addPaymentConfirmDialog != null && addPaymentConfirmDialog.isShowing()) {
				Utilities.showLongToast(mContext, "Please Enter amount.");
			} else {
				// This fragment is the dialog's listener, so yes and no arrive at onYesClick and
				// onNoClick; the dialog can't be cancelled by tapping outside.
				addPaymentConfirmDialog = new CustomDialog(getContext(), this,
						getResources().getString(R.string.add_payment_dialog_confirm_msg),
						getResources()
								.getString(R.string.confirm_header), false);
				addPaymentConfirmDialog.setCancelable(false);
				addPaymentConfirmDialog.show();
			}
		}

	}

	private boolean isValidateData() {
		// Checks the same per-mode rules as the submit methods, showing the first failing rule as
		// a toast, and returns true when all pass.
		final String paymentMode = mSpinnerPaymentMode.getSelectedItem()
				.toString();
		String sChequeNo = editTextChqNo.getText().toString().trim();
		String sChequePaymentDate = editTextChqPaymentDate.getText()
				.toString();
		// The cheque date is converted to the database format before its emptiness check, so the
		// check depends on what dBDateNoTimeFormat returns.
		sChequePaymentDate = DateTimeParser.dBDateNoTimeFormat(mContext,
				sChequePaymentDate);
		String chequeAmount = editTextCashOrChequeAmount.getText().toString()
				.trim();
		String sUtrNo = editTextUtrNo.getText().toString().trim();
		String sCashAmount = editTextDSEAmount.getText().toString()
				.trim();
		if (!paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.cheque_1))
				&& !paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.cash_1))
				&& !paymentMode
				.equalsIgnoreCase(mContext.getString(R.string.other_1))) {
			Utilities.showShortToast(mContext,
					mContext.getString(R.string.error_payment_mode));
			return false;
		} else {
			if (paymentMode.equalsIgnoreCase(mContext.getString(R.string.cheque_1))) {
				if (sChequeNo == null || sChequeNo.isEmpty()) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_no));
					return false;
				} else if (sChequePaymentDate == null || sChequePaymentDate.isEmpty()) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_date));
					return false;
				} else if (!Utilities.isNotNullOrEmpty(chequeAmount) || Float.parseFloat(chequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
					return false;
				}
			} else if (paymentMode.equalsIgnoreCase(mContext.getString(R.string.cash_1))) {
				if (!Utilities.isNotNullOrEmpty(chequeAmount) || Float.parseFloat(chequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
					return false;
				}
			} else if (paymentMode.equalsIgnoreCase(getString(R.string.other_1))) {
				// For the other mode, the amount must be present and above zero, and the UTR
				// number must be non-empty.
				if (chequeAmount == null || chequeAmount.isEmpty()
						|| Float.parseFloat(chequeAmount) <= 0f) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_cheque_cash_amount));
					return false;
				} else if ((sUtrNo == null || sUtrNo.isEmpty())
						|| (sUtrNo != null && sUtrNo.length() <= 0)) {
					Utilities.showShortToast(mContext,
							mContext.getString(R.string.error_utr_no));
					return false;
				}
			}
		}
		return true;


	}
}
