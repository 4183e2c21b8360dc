/*
 * Binds a list of order rows to list item views, lets the user select rows with checkboxes and
 * type a final order quantity, and keeps two summary text views in step with the current
 * selection. Each getView call inflates a fresh row, fills it from the shared list, and attaches
 * listeners that write edits and selection flags back into the DTOs of that same list. After a
 * quantity or selection change, setTextValues totals the selected quantities and
 * setIndictiveValues totals quantity times individual price. If any row has the "Prebooking"
 * category, every row takes the prebooking branch, where only prebooking rows can be selected or
 * edited and select-all is kept unchecked.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.ProductCatalogueDataLoader;
import net.melrarex.lava.dto.OrderPlacementDTO;
import net.melrarex.lava.dto.ProductCatalogueDTO;
import net.melrarex.lava.fragments.OrderPlacementFragment;

/**
 * Also acts as the click listener for each row's quantity field, recording whether the last click
 * came from it.
 */
public class OrderPlacementAdapter extends BaseAdapter implements OnClickListener
{

	int finalOrderQuantity = 0;

	Context context;
	/**
	 * Held by reference from the caller; selection strings and final orders are written into these
	 * DTOs in place, so the caller's list reflects every edit.
	 */
	List<OrderPlacementDTO> list;
	/**
	 * Scratch reference to the row last changed through a quantity watcher, overwritten on each
	 * text change.
	 */
	OrderPlacementDTO orderplacementDTO;
	OrderPlacementFragment fragment;
	OrderPlacementFragment frag;
	TextView txtTotalOrderQuantity;
	TextView txtIndictiveOrderValue;
	/**
	 * Shared across rows; each getView call replaces its listener, so the one in place refers to
	 * the holder and position of the row bound most recently.
	 */
	CheckBox chkboxSelectAll;
	ViewGroup rg1;
	private ArrayList<ProductCatalogueDTO> pcArraylist;

	protected int flag = 0;
	protected int flag1 = 0;
	/**
	 * Set to 1 just before a row uncheck forces select-all off, telling the select-all listener
	 * not to clear every row; reset to 0 whenever select-all is checked.
	 */
	int temp = 0;
	private boolean iseditClicked = false;
	private HashMap<Integer, String> mapping = new HashMap<Integer, String>();
	/**
	 * Per-row quantity inside setIndictiveValues, kept as a field so it persists from one loop
	 * pass to the next.
	 */
	private int qty;
	LinearLayout layoutNoRecords;
	String role;
	LayoutInflater infalInflater;

	/**
	 * Only stores references; getCount calls list.size(), so the list must be non-null before the
	 * adapter is attached.
	 */
	public OrderPlacementAdapter(Context context, OrderPlacementFragment fragment, int resourceId, List<OrderPlacementDTO> list, TextView txtTotalOrderQuantity,
	                             TextView txtIndictiveOrderValue, CheckBox chkboxSelectAll, OrderPlacementFragment frag, LinearLayout layoutNoRecords)
	{
		this.infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		this.context = context;
		this.txtTotalOrderQuantity = txtTotalOrderQuantity;
		this.txtIndictiveOrderValue = txtIndictiveOrderValue;
		this.chkboxSelectAll = chkboxSelectAll;
		this.frag = frag;
		this.layoutNoRecords = layoutNoRecords;
		this.context = context;
		this.fragment = fragment;

	}

	@Override
	public OrderPlacementDTO getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Built fresh in every getView call and never stored as a view tag; listeners capture it as a
	 * final local to reach this row's own widgets.
	 */
	class ViewHolder
	{
		TextView modelName;
		TextView modelColor;
		TextView currentStock;
		TextView orderSuggested;
		TextView orderPending;
		EditText finalOrder;
		CheckBox checkbox;
		TextView msg;

	}

	/**
	 * Ignores the recycled view and inflates a new row each time, so the listeners attached below
	 * are bound only to this position.
	 */
	public View getView(final int position, View view, ViewGroup parent)
	{
		final ViewHolder holder = new ViewHolder();
		view = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_order_placement_list_row, null);
		holder.modelName = (TextView) view.findViewById(R.id.text_model_name);
		holder.modelColor = (TextView) view.findViewById(R.id.text_current_stock_color);
		holder.currentStock = (TextView) view.findViewById(R.id.text_current_stock);
		holder.orderSuggested = (TextView) view.findViewById(R.id.text_order_suggested);
		holder.orderPending = (TextView) view.findViewById(R.id.text_order_pending);
		holder.finalOrder = (EditText) view.findViewById(R.id.edittext_final_order_placement);
		holder.checkbox = (CheckBox) view.findViewById(R.id.check_model_name);
		// The role is reread from preferences for every row; current stock is shown only for the
		// retailer role.
		role = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(R.string.user_role));

		if (!role.equalsIgnoreCase("retailer")) {
			holder.currentStock.setVisibility(View.GONE);
		} else {
			holder.currentStock.setVisibility(View.VISIBLE);
		}

		if (list != null && list.size() > 0)
		{
			holder.modelName.setText(list.get(position).getModelName());
			holder.modelColor.setText(list.get(position).getModelColor());
			holder.currentStock.setText(list.get(position).getCurrentStock());
			holder.orderSuggested.setText(list.get(position).getOrderSuggested());
			holder.orderPending.setText(list.get(position).getOrderPending());
			holder.finalOrder.setText(list.get(position).getFinalOrder());
			holder.msg = (TextView) view.findViewById(R.id.msg);



			// The message line is shown only when the row carries a non-empty message, and hidden
			// otherwise so no stale text remains.
			if (Utilities.isNotNullOrEmpty(list.get(position).getMessage())){
				holder.msg.setVisibility(View.VISIBLE);
				holder.msg.setText(list.get(position).getMessage());
			}else{
				holder.msg.setText("");
				holder.msg.setVisibility(View.GONE);
			}

			// The mode is decided for the whole list, not per row: with three rows and one of them
			// Prebooking, all three take the else branch.
			if (!isPrebookModel()) {

				// Selection is stored as a string; here any value other than "false" shows as
				// checked, unlike the prebooking branch where only "true" does.
				if (list.get(position).getSelected().equalsIgnoreCase("false")) {
					holder.checkbox.setChecked(false);
				} else {
					holder.checkbox.setChecked(true);
				}

				holder.finalOrder.setOnClickListener(this);

				if (iseditClicked) {
					holder.finalOrder.requestFocus(position);
				}


				// Tapping the row looks up the catalogue entry by item code (empty code when the
				// DTO or code is null); with no match a toast is shown, otherwise the first match
				// goes to the fragment.
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String item_code = ((list.get(position) != null) && (list.get(position).getItemCode() != null)) ? list.get(position).getItemCode() : "";
						ProductCatalogueDTO productCatalogueDTO = null;
						ProductCatalogueDataLoader catalogueloader  = new ProductCatalogueDataLoader(context);
						String accountIdSelectionArg[] = {item_code};
						pcArraylist = new ArrayList<>();
						pcArraylist = catalogueloader.read("itemCode = ?", accountIdSelectionArg, null, null, null);

						if((pcArraylist == null) || (pcArraylist.isEmpty())){
							Utilities.showShortToast(context, "Product details not available.");
						}else {
							productCatalogueDTO=pcArraylist.get(0);
						}
						if(productCatalogueDTO != null){
							fragment.changeFrag(productCatalogueDTO);
						}
					}
				});

				holder.finalOrder.requestFocusFromTouch();



				// Added after the text is set above, so filling the field during binding does not
				// fire it or write back into the DTO.
				holder.finalOrder.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
						Log.i("before","before");

					}

					public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
						Log.i("before","before");
					}

					// Stores the trimmed text first; for a selected row it then stores the
					// untrimmed text and spreads the DTO to rows sharing its item code, and
					// finally recomputes both totals.
					public void afterTextChanged(Editable editable) {
						holder.checkbox.clearFocus();

						orderplacementDTO = list.get(position);
						orderplacementDTO.setFinalOrder(editable.toString().trim());
						list.set(position, orderplacementDTO);

						if (list.get(position).getSelected().equalsIgnoreCase("true")) {
							list.get(position).setFinalOrder(editable.toString());
							updateArray(orderplacementDTO);
						}
						setTextValues(position);
						setIndictiveValues(position);
					}
				});

				// Checked marks every row selected; unchecked with temp 0 clears every row;
				// unchecked with temp 1 leaves rows alone. notifyDataSetChanged rebuilds the rows
				// so their checkboxes reread the flags.
				chkboxSelectAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						notifyDataSetChanged();
						if (isChecked) {
							temp = 0;
							for (int i = 0; i < list.size(); i++) {
								list.get(i).setSelected("true");
								notifyDataSetChanged();
							}
						} else if (temp == 0) {
							for (int i = 0; i < list.size(); i++) {
								list.get(i).setSelected("false");
								notifyDataSetChanged();
							}
						}
						if (list.get(position).getSelected().equalsIgnoreCase("false")) {
							holder.checkbox.setChecked(false);
						} else {
							holder.checkbox.setChecked(true);
						}
					}
				});

				holder.checkbox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						closeKeyboard(holder);
					}
				});

				// Example: with four rows all selected, unchecking row 2 sets temp to 1 and turns
				// select-all off, whose listener then skips clearing, so rows 1, 3 and 4 stay
				// selected.
				holder.checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked) {
							list.get(position).setSelected("true");
							setTextValues(position);
							setIndictiveValues(position);
						} else {
							list.get(position).setSelected("false");
							setTextValues(position);
							setIndictiveValues(position);
						}

						if (allCheckboxFromListChecked()) {
							chkboxSelectAll.setChecked(true);
						}

						if (chkboxSelectAll.isChecked() && !allCheckboxFromListChecked()) {
							temp = 1;
							chkboxSelectAll.setChecked(false);

						}
					}
				});

				OrderPlacementFragment obj = new OrderPlacementFragment();
				obj.updateList(list);

				// Recomputed on every bind so the summary matches the list before any edit is
				// made.
				setTextValues(position);
				setIndictiveValues(position);

////////////////************************* Set Input type *********************************///////////

				holder.finalOrder.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View view, boolean b) {
						// Switches to a numeric keyboard once the field gains focus.
						if (b) holder.finalOrder.setInputType(InputType.TYPE_CLASS_NUMBER);
					}
				});


///////////////************************* Set Input type *********************************///////////

			}else{


				if (list.get(position).getSelected().equalsIgnoreCase("true")) {
					holder.checkbox.setChecked(true);
				} else {
					holder.checkbox.setChecked(false);
				}


				// Prebooking rows mirror the checkbox into the DTO; on any other row a check is
				// reverted at once, so those rows cannot be selected.
				holder.checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(list.get(position).getItemCategory().equalsIgnoreCase("Prebooking")){
							if (isChecked) {
								holder.checkbox.setChecked(true);
								list.get(position).setSelected("true");
							} else {
								holder.checkbox.setChecked(false);
								list.get(position).setSelected("false");
							}
						}else{
							if (isChecked) {
								holder.checkbox.setChecked(false);
							}
						}
					}
				});



				// In prebooking mode select-all is turned back off as soon as it is checked.
				chkboxSelectAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						if (isChecked) {
							chkboxSelectAll.setChecked(false);
						}
					}
				});


				// Only prebooking rows get an editable quantity field.
				if ((list.get(position).getItemCategory()).equalsIgnoreCase("Prebooking"))
				{
					holder.finalOrder.setEnabled(true);
					holder.finalOrder.setClickable(true);
				}else{
					holder.finalOrder.setEnabled(false);
					holder.finalOrder.setClickable(false);
				}

				holder.finalOrder.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
						Log.i("before","before");

					}

					public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
						Log.i("before","before");
					}

					public void afterTextChanged(Editable editable) {
						holder.checkbox.clearFocus();

						orderplacementDTO = list.get(position);
						orderplacementDTO.setFinalOrder(editable.toString().trim());
						list.set(position, orderplacementDTO);

						if (list.get(position).getSelected().equalsIgnoreCase("true")) {
							list.get(position).setFinalOrder(editable.toString());
							updateArray(orderplacementDTO);
						}
						setTextValues(position);
						setIndictiveValues(position);

					}
				});

			}

		}


		return view;
	}

	/**
	 * Matches item codes ignoring case and replaces each matching row with the same DTO object, so
	 * rows sharing a code end up as one instance; orderDTO must have a non-null item code.
	 */
	protected void updateArray(OrderPlacementDTO orderDTO)
	{
		if ((list != null) && (!list.isEmpty()))
		{
			for (int i = 0; i < list.size(); i++) {
				if (orderDTO.getItemCode().equalsIgnoreCase(list.get(i).getItemCode()))
				{
					list.set(i, orderDTO);
					if(list.get(i).getSelected().equalsIgnoreCase("true")) {
						list.get(i).setFinalOrder(orderDTO.getFinalOrder());
					}
				}
			}
		}
	}

	/**
	 * Sums the final order of selected rows; unselected rows and null or empty values count as 0,
	 * and an unparsable value is logged and skipped. Example: (selected, "3"), (unselected, "7"),
	 * (selected, "") gives 3.
	 */
	@SuppressWarnings("boxing")
	private void setTextValues(int position) {

		int totalOrderQty = 0;
		String strFinalOrder = "";

		if (list != null)
		{
			for (int i = 0; i < list.size(); i++) {

				if (list.get(i).getSelected().equalsIgnoreCase("true")) {
					strFinalOrder = list.get(i).getFinalOrder();
				} else {
					strFinalOrder = "";
				}

				if ((strFinalOrder == null) || (strFinalOrder.equalsIgnoreCase(""))) {
					strFinalOrder = "0";
				}

				try
				{
					totalOrderQty = totalOrderQty + Integer.parseInt(strFinalOrder);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		txtTotalOrderQuantity.setText(String.valueOf(totalOrderQty));
	}


	/**
	 * A row's quantity and price count only when it is selected; an empty final order forces
	 * quantity 0 and an empty price forces 0. Example: selected rows (2, "10.5") and (3, "4") give
	 * 21 + 12 = 33.0.
	 */
	@SuppressWarnings("boxing")
	private void setIndictiveValues(int position) {

		double indectiveOrderValue = 0;
		String strFinalOrder = "";
		String moqPrice = "";

		if (list != null)
		{
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getSelected().equalsIgnoreCase("true")) {
					strFinalOrder = list.get(i).getFinalOrder();
				} else {
					strFinalOrder = "";
				}

				String finalOrder = list.get(i).getFinalOrder();
				if ((finalOrder == null) || (list.get(i).getFinalOrder().equalsIgnoreCase("")))
				{
					strFinalOrder = "0";
				}
				if ((strFinalOrder != null) && (!strFinalOrder.equalsIgnoreCase("")))
				{
					try
					{
						qty = Integer.parseInt(strFinalOrder);
					} catch (Exception e)
					{
						e.printStackTrace();
						qty = 0;
					}
				}
				if (list.get(i).getSelected().equalsIgnoreCase("true"))
				{
					moqPrice = list.get(i).getIndividualPrice();
				} else
				{
					moqPrice = "";
				}

				if ((list.get(i).getIndividualPrice() == null) || (list.get(i).getIndividualPrice().equalsIgnoreCase("")))
				{
					moqPrice = "0";
				}

				if ((moqPrice != null) && (!moqPrice.equalsIgnoreCase("")))
				{
					indectiveOrderValue = indectiveOrderValue + (Double.parseDouble(moqPrice) * qty);
				}
			}
		}

		// Going through the double's string form before rounding half up to two places turns 33.0
		// into "33.00".
		BigDecimal big = new BigDecimal(String.valueOf(indectiveOrderValue));
		big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
		txtIndictiveOrderValue.setText(String.valueOf(big));
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	/**
	 * Hides the soft keyboard using the window token of the row's quantity field.
	 */
	private void closeKeyboard(ViewHolder holder)
	{
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				holder.finalOrder.getWindowToken(), 0);
	}

	/**
	 * Only quantity fields register this listener here; once one is clicked, rows rebuilt
	 * afterwards request focus on their quantity field.
	 */
	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.edittext_final_order_placement){
			iseditClicked = true;
		}else{
			iseditClicked = false;
		}

	}

	/**
	 * Counts rows whose flag is "true"; an empty list returns true because 0 equals the size.
	 */
	public Boolean allCheckboxFromListChecked()
	{
		int count = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSelected().equalsIgnoreCase("true")) {
				count++;
			}
		}

		if (count == list.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true at the first Prebooking row and false for an empty list; the constant comes
	 * first, so a null category is simply not a match.
	 */
	private boolean isPrebookModel(){
		for (OrderPlacementDTO dto : list) {
			if ("Prebooking".equalsIgnoreCase(dto.getItemCategory())){
				return true;
			}
		}
		return false;
	}

}
