/*
 * Shows each bill book entry as a row with its date, brand, model and price, and gives each row an
 * icon that opens an edit/delete dialog. Choosing edit puts the entry in a Bundle for a new entry
 * fragment and swaps that fragment into the content frame, with a back stack entry. Choosing
 * delete asks for confirmation, removes the entry's row from the bill book entry table by id, and
 * then has the hosting list fragment reload from the database. The list, fragment transaction and
 * fragment given to the constructor are held for these click handlers to use later.
 */
package net.melrarex.lava.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.fragments.BillBookBasedEntryFragment;
import net.melrarex.lava.fragments.BillBookedListFragment;
import net.melrarex.lava.parser.DateTimeParser;

public class BillBookedListAdapter extends ArrayAdapter<BillBookEntryDTO> {
	private Context context;
	/**
	 * Each getView call overwrites these, so they only point at the views of the row drawn last;
	 * the click handlers do not read them.
	 */
	private TextView textDate, textBrand, textModel, textUnitPrice, textUpdateEdit;
	private ImageView imageviewEditDelete;
	int layoutId;
	ArrayList<BillBookEntryDTO> list;
	/**
	 * This is one transaction object, taken at construction and committed by the edit action.
	 */
	FragmentTransaction fm;
	BillBookedListFragment frag;

	public BillBookedListAdapter(Context context, int layoutId, ArrayList<BillBookEntryDTO> list, FragmentTransaction fm,BillBookedListFragment frag) {
		super(context, layoutId, list);
		this.context = context;
		this.layoutId = layoutId;
		this.list = list;
		this.fm = fm;
		this.frag=frag;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		BillBookEntryDTO dto = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView = inflater.inflate(R.layout.fragment_bill_booked_based_list_row, parent, false);
		textDate = (TextView) childView.findViewById(R.id.textview_date);
		textBrand = (TextView) childView.findViewById(R.id.textview_brand);
		textModel = (TextView) childView.findViewById(R.id.textview_model);
		textUnitPrice = (TextView) childView.findViewById(R.id.textview_unit_price);
		imageviewEditDelete = (ImageView) childView.findViewById(R.id.imageview_edit_delete);

		textDate.setText(DateTimeParser.uiDateNoTimeFormat(context, dto.getDate()));
		textBrand.setText(dto.getBrandName());
		textModel.setText(dto.getModelName());
		textUnitPrice.setText(dto.getPrice());

		// The handlers below capture position, so they act on whatever entry sits at that index of
		// list when they are tapped.
		imageviewEditDelete.setOnClickListener(new View.OnClickListener() {

			private TextView btnEdit, btnDelete;

			@Override
			public void onClick(View v) {
				// A new untitled dialog is built on each tap from the action layout, and its two
				// text views act as the edit and delete buttons.
				final Dialog dialogEditDelete = new Dialog(context);
				dialogEditDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogEditDelete.setContentView(R.layout.alert_bill_book_action);
				btnEdit = (TextView) dialogEditDelete.findViewById(R.id.textView_alert_bill_book_action_edit);
				btnDelete = (TextView) dialogEditDelete.findViewById(R.id.textView_alert_bill_book_action_delete);
				btnEdit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BillBookEntryDTO dto = list.get(position);
						final Bundle bundle = new Bundle();
						BillBookBasedEntryFragment billBookBasedEntryFragment = new BillBookBasedEntryFragment();
						bundle.putSerializable("BillBookedEntryData", dto);
						// The arguments are attached before the transaction adds the fragment,
						// which is when fragment arguments must be set.
						billBookBasedEntryFragment.setArguments(bundle);
						// The fragment replaces the contents of content_frame, and the named back
						// stack entry lets Back return to this list; the action dialog is closed
						// afterwards.
						fm.replace(R.id.content_frame, billBookBasedEntryFragment).addToBackStack("Bill Book Based Entry").commit();
						dialogEditDelete.cancel();

					}
				});
				btnDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// The exit-confirmation layout is reused here: the first content line is
						// hidden and the second shows the delete question.
						View alertView = inflater.inflate(R.layout.alert_confirm_exit, null);

						TextView title = (TextView) alertView.findViewById(R.id.textView_dialog_title); // alert title

						TextView alertContentline1 = (TextView) alertView.findViewById(R.id.textView_alertContentline1);
						TextView alertContentline2 = (TextView) alertView.findViewById(R.id.textView_alertContentline2);
						title.setText(context.getString(R.string.confirm));
						alertContentline1.setVisibility(View.GONE);
						alertContentline2.setText(context.getResources().getString(R.string.alert_msg_confirm_want_to_delete));

						builder.setView(alertView);
						// With cancelling turned off, only Yes or No can close the alert, and each
						// of them also closes the edit/delete dialog underneath.
						builder.setCancelable(false);
						builder.setPositiveButton(context.getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								BillBookEntryDTO dto = list.get(position);
								BillBookEntryDataLoader loader = new BillBookEntryDataLoader(context);
								// The id is passed as a bound argument for the placeholder, so
								// only rows whose id column equals the entry's id are removed.
								loader.delete("bill_book_entry_table", "id = ? ", new String[] { dto.getId() });
								// The list is not edited here, so the visible rows change only
								// through this reload in the fragment.
								frag.readfromDBBillBookedEntry();
								dialog.cancel();
								dialogEditDelete.cancel();
							}
						});
						builder.setNegativeButton(context.getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								dialogEditDelete.cancel();
							}
						});
						AlertDialog alertDialog = builder.create();
						alertDialog.show();

					}
				});

				dialogEditDelete.show();

			}
		});

		return childView;
	}

}
