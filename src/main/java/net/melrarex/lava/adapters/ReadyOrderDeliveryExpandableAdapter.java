/*
 * Binds an expandable list where each group is a suggested stock item and its children are the
 * order material records mapped to that item in hashMapDataChild. Group rows show the item name,
 * suggested quantity, color and a delivered count, which is read from the orders material table by
 * item code and the adapter's orderNumber. Each group row's select-IMEI button loads that item's
 * unsold IMEIs from the ready stock table. When any exist, it replaces content_frame with
 * SelectionOfIMEIFragment, passing the IMEI list, the group DTO, the already selected records, the
 * order number and the retailer code. Child rows show one IMEI each.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.DeliveryReadyStockMasterDataLoader;
import net.melrarex.lava.dataloaders.OrdersMaterialDetailsDataloader;
import net.melrarex.lava.dto.OrdersMaterialDetailsDTO;
import net.melrarex.lava.dto.StockSuggestedDetailsDTO;
import net.melrarex.lava.fragments.SelectionOfIMEIFragment;

/**
 * This Adapter class for expandable listview fro ready stock delivery module.
 * It maintainse two types of list.one for parent and another for child items of the list. 
 *
 */
public class ReadyOrderDeliveryExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Used for inflation, for building every data loader and for toasts, so it must stay valid for
	 * as long as the list is shown.
	 */
	private Activity context = null;
	/**
	 * Group positions index this list, and each entry is also the lookup key in hashMapDataChild,
	 * so the map must be keyed by these same (or equal) DTO objects.
	 */
	private ArrayList<StockSuggestedDetailsDTO> listDataHeader = null;// Header
																		// titles
	// child data in format of header title, child title
	private HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>> hashMapDataChild = null;

	LayoutInflater inflater;
	LayoutInflater infalInflater;
	FragmentManager fragmentManager;
	PaperButton btnSelectIMEI;
	/**
	 * Used both to filter the delivered-count query and as the order number passed on to the IMEI
	 * selection screen.
	 */
	protected String orderNumber = null;
	protected String retailerCode = null;
	int layoutId;

	public ReadyOrderDeliveryExpandableAdapter(Activity context, FragmentManager fragmentManager,
			ArrayList<StockSuggestedDetailsDTO> listDataHeader,
			HashMap<StockSuggestedDetailsDTO, ArrayList<OrdersMaterialDetailsDTO>> hashMapDataChild, String orderNumber,
			String retailerCode) {
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.listDataHeader = listDataHeader;
		this.hashMapDataChild = hashMapDataChild;
		this.orderNumber = orderNumber;
		this.retailerCode = retailerCode;
	}

	@Override
	public int getGroupCount() {
		// An empty header list shows no groups.
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A header with no entry in the child map, or one mapped to null, reports zero children
		// instead of failing; getGroupView also uses this count to decide the header color.
		if (hashMapDataChild.get(this.listDataHeader.get(groupPosition)) != null) {
			return this.hashMapDataChild.get(this.listDataHeader.get(groupPosition)).size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (listDataHeader != null) {
			return this.listDataHeader.get(groupPosition);
		} else {
			return null;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Assumes the group has a non-null child list; the list only asks for positions below
		// getChildrenCount, which is zero in that case.
		return this.hashMapDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds returns false, so the list does not rely on
		// them across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child index is returned, so children at the same index in different groups
		// share an id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Stock suggestion List group view
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		final StockSuggestedDetailsDTO stockSuggestedDetailsDTO = (StockSuggestedDetailsDTO) getGroup(groupPosition);

		// Group rows are inflated once and then recycled, but no holder is attached, so the views
		// are looked up again on every bind.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fragment_ready_order_delivery_row, null);
		}

		final TextView model_name = (TextView) convertView.findViewById(R.id.textview_ready_stk_dely_row_model_name);
		final TextView suggested_qty = (TextView) convertView
				.findViewById(R.id.textview_ready_stk_dely_row_suggested_qty);
		final TextView deliver_qty = (TextView) convertView.findViewById(R.id.textview_ready_stk_dely_row_deliver_qty);
		final TextView color = (TextView) convertView.findViewById(R.id.textview_ready_stk_dely_row_model_color);
		final PaperButton button_select_IMEI = (PaperButton) convertView
				.findViewById(R.id.button_ready_stk_dely_row_select_imei);
		// The listener is set again on every bind, so a recycled row's button acts on the group
		// now shown in it, captured through the final groupPosition.
		button_select_IMEI.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					StockSuggestedDetailsDTO dto = (StockSuggestedDetailsDTO) getGroup(groupPosition);

					if (dto != null) {

						ArrayList<OrdersMaterialDetailsDTO> selectedImeiList = new ArrayList<OrdersMaterialDetailsDTO>();

						// When the child map exists, the selected records come from it. Otherwise
						// they are read again from the orders material table by item code and
						// order number.
						if (hashMapDataChild != null) {

							selectedImeiList = hashMapDataChild.get(dto);
						} else {

							selectedImeiList = getSelectedImeiArray(listDataHeader.get(groupPosition).getItemCode(),
									orderNumber);
						}

						// Returns null rather than an empty list when there are no IMEIs, and the
						// check below handles both.
						ArrayList<String> list = getImeiArrayList(listDataHeader.get(groupPosition));

						if (list != null && list.size() > 0) {

							Fragment fragment = null;

							fragment = new SelectionOfIMEIFragment();

							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							Bundle bundle = new Bundle();
							// ArrayList is Serializable. The cast of the header DTO throws
							// ClassCastException if that type is not, and the catch below absorbs
							// it.
							bundle.putSerializable("list", list);
							bundle.putSerializable("dto", (Serializable) listDataHeader.get(groupPosition));
							bundle.putSerializable("selectedList", selectedImeiList);
							bundle.putString("orderNumber", orderNumber);
							bundle.putString("retailerCode", retailerCode);

							fragment.setArguments(bundle);
							String title = "ReadyOrderDeliveryFragment";
							// Putting the replace on the back stack means the back button undoes
							// it and brings this delivery list back.
							fragmentTransaction.addToBackStack(title);

							fragmentTransaction.replace(R.id.content_frame, fragment);
							fragmentTransaction.commit();

						} else {
							Utilities.showShortToast(context, context.getString(R.string.toast_ready_no_imei));
						}
					}
				} catch (Exception e) {
					// Any failure in the query, the cast or the transaction is only printed, so
					// the tap has no visible effect.
					e.printStackTrace();
				}
			}
		});

		// Expanded groups with at least one child get the theme color, and collapsed ones are set
		// back to black.
		if (isExpanded) {
			if (getChildrenCount(groupPosition) != 0) {
				model_name.setTextColor(convertView.getResources().getColor(R.color.theme_color));
			}
		} else {

			model_name.setTextColor(convertView.getResources().getColor(R.color.black));
		}

		// Concatenating with an empty string shows a null name as the text "null" instead of
		// throwing.
		model_name.setText("" + stockSuggestedDetailsDTO.getItemName());
		suggested_qty.setText(stockSuggestedDetailsDTO.getSuggestedQuantity());
		// Runs a database count query on every bind of a group row.
		deliver_qty.setText(String.valueOf(getDeliverCount(stockSuggestedDetailsDTO.getItemCode())));
		color.setText(stockSuggestedDetailsDTO.getItemColor());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final OrdersMaterialDetailsDTO ordersMaterialDetailsDTO = (OrdersMaterialDetailsDTO) getChild(groupPosition,
				childPosition);

		if (getChildrenCount(groupPosition) >= 1) {
			final ViewHolderImei holderImei;
			// New rows get a holder stored as the tag. Recycled rows reuse it, and the holder's
			// TextView is looked up and stored again each time.
			if (convertView == null) {
				holderImei = new ViewHolderImei();
				LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
				convertView = infalInflater.inflate(R.layout.fragment_ready_order_imei_exp_listview_row, null);
				convertView.setTag(holderImei);
			} else {
				holderImei = (ViewHolderImei) convertView.getTag();
			}
			holderImei.modelImei = (TextView) convertView.findViewById(R.id.textView_ready_order_exp_list_row);
			convertView.setTag(holderImei);

			// A null child leaves the recycled row showing its previous IMEI.
			if (ordersMaterialDetailsDTO != null) {
				holderImei.modelImei.setText(ordersMaterialDetailsDTO.getImei());
			}
		}
		return convertView;
	}

	private static class ViewHolderImei {
		protected TextView modelImei;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);

	}

	public ArrayList<String> getImeiArrayList(StockSuggestedDetailsDTO model) {
		// Get the imei for particular model from stock delivery table.
		DeliveryReadyStockMasterDataLoader deliveryReadyStockMasterDataLoader = new DeliveryReadyStockMasterDataLoader(
				context);
		// Matches unsold units of this exact name, color and category. The sold flag is compared
		// as the string "false", in the same order as selectionArgs.
		String selection = "(item_name =  ? AND is_sold_to_retailer = ? AND color = ?  AND item_main_category = ? )";
		String[] selectionArgs = { model.getItemName(), "false", model.getItemColor(), model.getItemCategory() };
		ArrayList<String> imei_list = deliveryReadyStockMasterDataLoader.readImeiList(selection, selectionArgs, null,
				null, null);

		deliveryReadyStockMasterDataLoader.read(selection, selectionArgs, null, null, null);

		// An empty result is turned into null, so callers treat "none found" and "no list" the
		// same way.
		if (imei_list != null && !imei_list.isEmpty()) {
			return imei_list;
		} else {
			return null;
		}
	}

	private ArrayList<OrdersMaterialDetailsDTO> getSelectedImeiArray(String itemCode, String orderNo) {
		OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
		new DeliveryReadyStockMasterDataLoader(context);
		// Filters the order's material records to one item within one order.
		final String selection = "(item_code = ?  AND order_no = ? )";
		final String[] selectionArgs = new String[] { itemCode, orderNo };

		ArrayList<OrdersMaterialDetailsDTO> imeiList = ordersMaterialDetailsDataloader.read(selection, selectionArgs,
				null, null, null);

		return imeiList;

	}

	private int getDeliverCount(String itemCode) {
		OrdersMaterialDetailsDataloader ordersMaterialDetailsDataloader = new OrdersMaterialDetailsDataloader(context);
		final String selection = "(item_code =  ?  AND order_no = ? )";
		final String[] selectionArgs = new String[] { itemCode, orderNumber };
		// The count of order material rows for this item in the adapter's order; zero when there
		// are none.
		int itemCount = ordersMaterialDetailsDataloader.getImeiListCount(selection, selectionArgs, null, null, null);

		if (itemCount != 0) {
			return itemCount;
		}

		return 0;
	}

}
