/*
 * Shows one payment, passed in the arguments as a serialized PaymentListDTO, as a read-only screen
 * inside DashboardActivity. onCreateView fills the labels: it picks amount fields in a fallback
 * order, splits the status text over two lines according to the user role, and shows cheque rows
 * or UTR rows according to the payment mode. Expanding the floating menu immediately opens
 * AddPaymentFragment for a new payment on the back stack. onResume collapses the menu, so it can
 * trigger again after the user returns.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows the details of a submitted payment to the user.
 *
 */

public class PaymentDetailsFragment extends Fragment{

    private View mViewScreen;
    private String mFragmentId;
    private String mActivityId;
    /**
     * Read from preferences once per instance; it is compared against role_dse and role_rtr when
     * the status is split.
     */
    private String mRole;
    /**
     * Null when no arguments were given; every field fill below is then skipped, and the layout
     * keeps its defaults.
     */
    private PaymentListDTO mPaymentDetails;
    private FloatingActionsMenu mFloatingActionBtnAddPayment;
    private LinearLayout mListViewHeader;
    private TextView txtUtrTitle;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentId = this.getClass().getSimpleName();//getting classname.
        mActivityId = getResources().getClass().getSimpleName();
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle bundleArgument = this.getArguments();
        if (bundleArgument != null) {
            //paymentDetails are passed in as PaymentListDTO.
            mPaymentDetails = (PaymentListDTO) bundleArgument.getSerializable("paymentDetails");
        }

        //If mRole not loaded then load it.
        if(mRole==null){
            mRole = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role));
        }

        ((DashboardActivity) getActivity()).setFragmentTitle((getString(R.string.my_payment)));
        ((DashboardActivity) getActivity()).setActionBarColor((getActivity().getResources().getString(R.color.actionbar_color)));//setting actionbar color.
        ((DashboardActivity) getActivity()).hideShowDrawerIcon();

        mViewScreen = inflater.inflate(R.layout.fragment_payment_details, container, false);
        mFloatingActionBtnAddPayment = (FloatingActionsMenu) mViewScreen.findViewById(R.id.floatingOption_add_payment);

        mFloatingActionBtnAddPayment.setOnFloatingActionsMenuUpdateListener(
                new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {

                    @Override
                    public void onMenuExpanded() {

                        // Hands the current payment to AddPaymentFragment with CurrentScreen 2 and
                        // isAddNew true, and adds it to the back stack so Back returns to this
                        // screen.
                        Bundle bundleArgument = new Bundle();
                        bundleArgument.putInt("CurrentScreen", 2);
                        bundleArgument.putSerializable("paymentDetails", mPaymentDetails);
                        bundleArgument.putBoolean("isAddNew", true);

                        Fragment fragmentObj = new AddPaymentFragment();
                        fragmentObj.setArguments(bundleArgument);

                        getFragmentManager().beginTransaction()
                                .replace(R.id.content_frame, fragmentObj)
                                .addToBackStack("AddPaymentFragment").commit();
                    }

                    @Override
                    public void onMenuCollapsed() {
                    }
                });

        LinearLayout chequeNoRl = (LinearLayout) mViewScreen.findViewById(R.id.linear_layout_cheque_no);
        LinearLayout chequeDateRl = (LinearLayout) mViewScreen.findViewById(R.id.linear_layout_payment_date);
        TextView currentDay = (TextView) mViewScreen.findViewById(R.id.txt_view_current_day);
        TextView currentDate = (TextView) mViewScreen.findViewById(R.id.txt_view_current_date);
        // The header shows today's weekday name in the device locale and today's date, not the
        // payment's date.
        String dayOfTheWeek = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        String date = DateTimeParser.currentUiDate("dd-MM-yyyy"); //today's date
        currentDay.setText(dayOfTheWeek);
        currentDate.setText(date);


        LinearLayout paymentStatusLayout = (LinearLayout) mViewScreen.findViewById(R.id.layout_pay_status);

        LinearLayout layoutUTRNumber = (LinearLayout) mViewScreen.findViewById(R.id.linear_layout_payment_utrNo);
        LinearLayout layoutDbrApprovedAmt = (LinearLayout) mViewScreen.findViewById(R.id.linear_layout_payment_amount_approved);

        TextView paymentId = (TextView) mViewScreen.findViewById(R.id.txtView_payment_id_value);
        TextView paymentDate = (TextView) mViewScreen.findViewById(R.id.txtView_payment_date_value);
        TextView paymentTotalAmount = (TextView) mViewScreen.findViewById(R.id.txtView_total_amount_value);
        TextView paymentStatus = (TextView) mViewScreen.findViewById(R.id.txtView_payment_status_value);
        TextView paymentStatusTwo = (TextView) mViewScreen.findViewById(R.id.txtView_payment_status_value_two);
        TextView paymentChequeDate = (TextView) mViewScreen.findViewById(R.id.edt_Txt_cheque_payment_date);
        TextView paymentAmountReceived = (TextView) mViewScreen.findViewById(R.id.edt_Txt_received_amount);
        TextView paymentAmountReceivedApproved = (TextView) mViewScreen.findViewById(R.id.edt_Txt_received_amount_approved);
        TextView paymentChequeNo = (TextView) mViewScreen.findViewById(R.id.edt_Txt_cheque_no);
        TextView paymentMode = (TextView) mViewScreen.findViewById(R.id.edt_Txt_payment_mode);
        TextView paymentUTR = (TextView) mViewScreen.findViewById(R.id.edt_Txt_utr_no);
        txtUtrTitle = (TextView) mViewScreen.findViewById(R.id.txt_utr_title);

        if (mPaymentDetails != null) {
            paymentId.setText(mPaymentDetails.getPaymentId());
            paymentDate.setText(DateTimeParser.uiDateNoTimeFormat(this.context, mPaymentDetails.getPaymentDate()));
            // Amounts are first rounded to 2 places with HALF_UP, then the "#" pattern drops the
            // fraction using DecimalFormat's default HALF_EVEN rounding; for example 1250.756
            // becomes 1250.76 and is shown as 1251. A non-numeric amount string makes BigDecimal
            // throw NumberFormatException.
            DecimalFormat decimalFormat = new DecimalFormat("#");//this for remove decimal part in to double value
            if (mPaymentDetails.getDbrApprovedAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getDbrApprovedAmount())) {
                paymentAmountReceivedApproved.setText(decimalFormat.format(new BigDecimal(String.valueOf(mPaymentDetails.getDbrApprovedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP)));
            } else {
                paymentAmountReceivedApproved.setText("");
            }

            // The total falls back in order: the final amount, then the DSE-received amount, then
            // the retailer-received amount, otherwise a single space.
            if (mPaymentDetails.getFinalAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getFinalAmount())) {
                paymentTotalAmount.setText(decimalFormat.format(new BigDecimal(String.valueOf(mPaymentDetails.getFinalAmount())).setScale(2, BigDecimal.ROUND_HALF_UP)));
            } else if (mPaymentDetails.getDseRecievedAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getDseRecievedAmount())) {
                paymentTotalAmount.setText(decimalFormat.format(new BigDecimal(String.valueOf(mPaymentDetails.getDseRecievedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP)));
            } else if (mPaymentDetails.getRetailerRecievedAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getRetailerRecievedAmount())) {
                paymentTotalAmount.setText(decimalFormat.format(new BigDecimal(String.valueOf(mPaymentDetails.getRetailerRecievedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP)));
            } else {
                paymentTotalAmount.setText(" ");
            }

            if ((mPaymentDetails.getStatus() != null) && (!mPaymentDetails.getStatus().toString().trim().equalsIgnoreCase(""))) {
                String status = mPaymentDetails.getStatus();
                // The status is split on spaces to fill two lines. For "Pending At DBR" with the
                // DSE role, the first branch is excluded, so it lands in the last branch and shows
                // "Pending" over "At DBR". Words after the third are never shown.
                String[] statusAry = status.split(" ");
                if (statusAry.length > 1) {
                    // For a DSE, any other status of three or more words is shown as
                    // "Acknowledgement" over "Pending", whatever the actual words are.
                    if ((statusAry.length > 2) && (mRole.equalsIgnoreCase(this.context.getResources().getString(R.string.role_dse)))
                            && !status.equalsIgnoreCase("Pending At DBR")) {
                        paymentStatus.setText("Acknowledgement");
                        paymentStatus.setGravity(Gravity.CENTER);
                        paymentStatusTwo.setText("Pending");
                    } else if ((statusAry.length > 2) && (mRole.equalsIgnoreCase(this.context.getResources().getString(R.string.role_rtr)))) {
                        paymentStatus.setText(statusAry[0]);
                        paymentStatus.setGravity(Gravity.CENTER);
                        paymentStatusTwo.setText(statusAry[1] + " " + statusAry[2]);
                    } else {
                        paymentStatus.setText(statusAry[0]);
                        paymentStatus.setGravity(Gravity.CENTER);
                        paymentStatusTwo.setText(statusAry.length > 2 ? statusAry[1] + " " + statusAry[2] : statusAry[1]);
                    }
                    paymentStatusTwo.setGravity(Gravity.CENTER);
                } else {
                    // A one-word status goes on the first line, and the second line is cleared.
                    paymentStatus.setText(mPaymentDetails.getStatus());
                    paymentStatus.setGravity(Gravity.CENTER);
                    paymentStatusTwo.setText("");
                }

            }

            if (Utilities.isNotNullOrEmpty(mPaymentDetails.getUtrNo())) {
                paymentUTR.setText(mPaymentDetails.getUtrNo());
            }

            String paymentModeValue = mPaymentDetails.getPaymentMode();
            paymentMode.setText(paymentModeValue);
            // Cheque mode shows the cheque number and date and hides the UTR row. Mode other_1
            // shows the UTR row with its layout title, and any other mode shows that row retitled
            // with utr_receipt_no.
            if (paymentModeValue.equalsIgnoreCase(getString(R.string.cheque_1))) {
                chequeNoRl.setVisibility(View.VISIBLE);
                chequeDateRl.setVisibility(View.VISIBLE);
                layoutUTRNumber.setVisibility(View.GONE);
                paymentChequeNo.setText(mPaymentDetails.getChequeNo());
                paymentChequeDate.setText(DateTimeParser.uiDateNoTimeFormat(this.context, mPaymentDetails.getChequeDate()));
            } else {
                if (paymentModeValue.equalsIgnoreCase(getString(R.string.other_1))) {
                    chequeNoRl.setVisibility(View.GONE);
                    chequeDateRl.setVisibility(View.GONE);
                    layoutUTRNumber.setVisibility(View.VISIBLE);
                } else {
                    chequeNoRl.setVisibility(View.GONE);
                    chequeDateRl.setVisibility(View.GONE);
                    layoutUTRNumber.setVisibility(View.VISIBLE);
                    txtUtrTitle.setText(getResources().getString(R.string.utr_receipt_no));
                }

            }

            // The received amount prefers the DSE figure over the retailer figure and, unlike the
            // total, never falls back to the final amount.
            if (mPaymentDetails.getDseRecievedAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getDseRecievedAmount())) {
                paymentAmountReceived.setText(decimalFormat.format(new BigDecimal(String.valueOf(mPaymentDetails.getDseRecievedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP)));
            } else if (mPaymentDetails.getRetailerRecievedAmount() != null && !StringUtils.isEmpty(mPaymentDetails.getRetailerRecievedAmount())) {
                paymentAmountReceived.setText(decimalFormat.format(new BigDecimal(String.valueOf(mPaymentDetails.getRetailerRecievedAmount())).setScale(2, BigDecimal.ROUND_HALF_UP)));
            } else {
                paymentAmountReceived.setText(" ");
            }
            paymentUTR.setText(mPaymentDetails.getUtrNo());
        }

        return mViewScreen;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without this collapse the menu would still be expanded when the user comes back from
        // AddPaymentFragment, and onMenuExpanded fires only on a new expansion.
        if (mFloatingActionBtnAddPayment.isExpanded()) {
            mFloatingActionBtnAddPayment.collapse();
        }
    }
}
