/*
 * Shows account statement rows in a ListView. Each row shows a date reordered from year-month-day
 * to day-month-year, a description, and debit, credit and balance amounts formatted as whole
 * numbers. Rows are recycled through a ViewHolder stored as the view tag. Debit and credit cells
 * are hidden, while keeping their space, when the amount string is one of the zero forms
 * isZeroValue accepts.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import net.melrarex.lava.R;
import net.melrarex.lava.dto.AccountStatementMasterDTO;

/**
 * This adapter is used to display the account statement details(credit,debit)report based on
 * date.
 * 
 * 
 */
public class ReportsAccountStatementAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, so a null argument makes
	 * getCount throw.
	 */
	private ArrayList<AccountStatementMasterDTO> accountDetailsList = new ArrayList<AccountStatementMasterDTO>();
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * @param context
	 *            context of caller
	 * @param reportAccountStatementRow
	 *            row layout id (not used)
	 * @param accountDetailsList
	 *            account statement details list
	 */
	public ReportsAccountStatementAdapter(Context context, int reportAccountStatementRow,
			ArrayList<AccountStatementMasterDTO> accountDetailsList) {
		super();
		this.context = context;
		this.accountDetailsList = accountDetailsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The cast needs an Activity; any other Context throws ClassCastException.
			final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
			// Passing the parent with attach set to false keeps the row's layout parameters
			// without adding the row to the list.
			convertView=layoutInflater.inflate(R.layout.fragment_reports_view_accountstatement_row,parent,false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Assign values to row
		AccountStatementMasterDTO accountDTO = (AccountStatementMasterDTO) this.getItem(position);
		// Called outside the try block, so a malformed date throws out of getView.
		viewHolder.tVDate.setText(getModifiedDate(accountDTO.getDate()));
		viewHolder.tVDescription.setText(accountDTO.getDescription());
		// The "#" pattern drops all fraction digits and uses half-even rounding, for example
		// 1234.5 gives "1234" and 1235.5 gives "1236", with no grouping separators.
		DecimalFormat decimalFormat = new DecimalFormat("#");
		// Cleared first so a recycled row never keeps the previous row's amounts if parsing below
		// fails.
		viewHolder.tVDebit.setText("");
		viewHolder.tVCredit.setText("");
		viewHolder.tVBalance.setText("");

		try {
			if (isZeroValue(accountDTO.getDebitAmount())) {
				// INVISIBLE rather than GONE keeps the columns aligned across rows.
				viewHolder.tVDebit.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.tVDebit.setVisibility(View.VISIBLE);
				String formattedDebit = decimalFormat.format(Double.valueOf(accountDTO.getDebitAmount()));
				viewHolder.tVDebit.setText(formattedDebit);

			}

			if (isZeroValue(accountDTO.getCreditAmount())) {
				viewHolder.tVCredit.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.tVCredit.setVisibility(View.VISIBLE);
				String formattedCredit = decimalFormat.format(Double.valueOf(accountDTO.getCreditAmount()));
				viewHolder.tVCredit.setText(formattedCredit);
			}

			// The balance is always shown, including zero.
			String formattedBalance = decimalFormat.format(Double.valueOf(accountDTO.getBalanceAmount()));
			viewHolder.tVBalance.setText(formattedBalance);

		} catch (Exception e) {
			// A null or non-numeric amount stops the remaining cells here, leaving them blank.
			e.printStackTrace();
		}
		return convertView;

	}

	@Override
	public int getCount() {
		return accountDetailsList.size();
	}

	@Override
	public Object getItem(int position) {
		return accountDetailsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String getModifiedDate(String strDate) {
		// Splits on "-" and swaps the first and third tokens, so a value in the form Y-M-D becomes
		// D-M-Y. Extra tokens are ignored, and fewer than three throw NoSuchElementException.
		StringTokenizer stringTokenizer = new StringTokenizer(strDate, "-");
		String strYear = stringTokenizer.nextToken();
		String strMonth = stringTokenizer.nextToken();
		String strDay = stringTokenizer.nextToken();
		return strDay + "-" + strMonth + "-" + strYear;
	}

	private boolean isZeroValue(String str) {
		// Only the exact strings "0", "0.0" and "0.00" count as zero. A value such as "0.000" is
		// treated as non-zero and shown formatted as "0".
		if (str.equalsIgnoreCase("0.00") || str.equalsIgnoreCase("0.0") || str.equalsIgnoreCase("0"))
			return true;
		else
			return false;
	}

	// ViewHolder Class
	private class ViewHolder {

		private TextView tVDate;
		private TextView tVDescription;
		private TextView tVDebit;
		private TextView tVCredit;
		private TextView tVBalance;

		/**
		 * Constructor for defining and holding view element of single row.
		 * 
		 * @param view
		 */
		public ViewHolder(View view) {
			tVDate = (TextView) view.findViewById(R.id.text_reports_accountstatement_row_date);
			tVDescription = (TextView) view.findViewById(R.id.text_reports_accountstatement_row_description);
			tVDebit = (TextView) view.findViewById(R.id.text_reports_accountstatement_row_debit);
			tVCredit = (TextView) view.findViewById(R.id.text_reports_accountstatement_row_credit);
			tVBalance = (TextView) view.findViewById(R.id.text_reports_accountstatement_row_balance);

		}

	}

}
