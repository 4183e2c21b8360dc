/*
 * Shows one booked order's delivery details and its model lines, and lets the user deliver or
 * reject that order. onCreateView runs the steps in order: initialization takes the order from the
 * fragment arguments and finds the views, loadSelectedDeliveryDetail fills the header fields, and
 * loadModelsDetails builds the list from the order's material rows. Tapping a model row can open
 * the IMEI detail screen for that row. The Deliver and Reject buttons share one confirmation
 * dialog, and only its Yes button calls sendOrderDetails, which sends the status change and shows
 * the server's message. On a false status the server's message is shown and, after OK, the caller
 * is notified and this screen is popped.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.DeliverModelsDetailAdapter;
import net.melrarex.lava.calllogs.models.OnBackRefreshListner;
import net.melrarex.lava.dataloaders.OrdersMaterialDataloader;
import net.melrarex.lava.dto.DeliverBookedOrdersModelsDetailDTO;
import net.melrarex.lava.dto.OrdersDTO;
import net.melrarex.lava.dto.OrdersMaterialDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverBookedOrdersModelsDetailFragment extends Fragment {
	private static final String TAG = "DeliverBookedOrdersModelsDetailFragment";
	private Context context;
	private String fragmentId;
	private String activityId;
	/**
	 * Also serves as a guard: it is non-null only while a confirmation dialog is open, so repeated
	 * button taps do not stack dialogs. Both dialog buttons set it back to null.
	 */
	AlertDialog.Builder alertDialog;
	private Bundle bundle;
	OrdersDTO orderDto;
	private ListView listviewModels;
	DeliverModelsDetailAdapter modelsAdapter;
	private ArrayList < DeliverBookedOrdersModelsDetailDTO > arraylistModels;
	private TextView textDNNo, textDNDate, textRetailerName, textDeliveredQuantity, textTotalValue, textOrderNumber, textOrderedQuantity, textStatus;
	private PaperButton paperButtonDeliver, paperButtonReject;
	private LinearLayout linerarLayoutButtons;
	/**
	 * Set only by the one-argument constructor and null after the no-argument one, so it is
	 * null-checked before use.
	 */
	OnBackRefreshListner backRefreshListner;
	private String status;

	/**
	 * These two values are sent as the delivery status field in the request's output header.
	 */
	private final String ACK_STATUS = "Deliver";
	private final String REJECT_STATUS = "Reject";
	public DeliverBookedOrdersModelsDetailFragment() {
	}

	public DeliverBookedOrdersModelsDetailFragment(OnBackRefreshListner backRefreshListner) {
	  this.backRefreshListner = backRefreshListner;
	}
	/*
	 * @InvokeVia Android UI frameWork, This fragment is binded to its parent activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/* Fragment Create view Lifecycle
	 *
	 * @InvokeVia Android UI framework
	 * @ReturnType View
	 * @description : Creates the view showing the selected order and its models.
	 *
	 * @args LayoutInflater, ViewGroup,savedInstanceState
	 *
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().getString(R.string.deliver_booked_order_title));
		((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.theme_color));
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_deliver_booked_orders_models_detail, container, false);
		Utilities.setTrackingInfo(TAG, "");
		initialization(rootView);


		// initialization must run first, since it looks up the views and replaces orderDto with
		// the order from the arguments.
		loadSelectedDeliveryDetail(orderDto);
		arraylistModels.clear();
		// This call assigns a new list, or null, to arraylistModels. When the order has no rows no
		// adapter is set, so the click listener below never indexes into a null list.
		loadModelsDetails(orderDto);

		listviewModels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView < ? > parent, View view, int position, long id) {
				// The delivered quantity is a string, so parseInt throws NumberFormatException on
				// non-numeric text. Only rows with at least one delivered unit go further: "0" is
				// ignored and "3" continues.
				if (Integer.parseInt(arraylistModels.get(position).getDeliveredQuantity()) > 0) {

					// The category comparison ignores case, and rows in any other category do
					// nothing when tapped.
					if (arraylistModels.get(position).getItemMainCategory().equalsIgnoreCase("Mobile") || arraylistModels.get(position).getItemMainCategory().equalsIgnoreCase("Accessories")) {
						Bundle bundle = new Bundle();

						bundle.putSerializable("orderdto", orderDto);
						bundle.putSerializable("modeldto", arraylistModels.get(position));
						Fragment fragment = new DeliverBookedOrdersIMEIDetailsFragment();
						FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
						fragment.setArguments(bundle);
						transaction.replace(R.id.content_frame, fragment);
						// Adding to the back stack lets Back return here. The view is then
						// recreated and onCreateView reloads everything from the arguments.
						transaction.addToBackStack(TAG);
						transaction.commit();
					}
				}


			}
		});

		paperButtonDeliver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo(TAG, "Deliver Order");
				// Nothing is sent yet; the request goes out only if the user confirms with Yes.
				openConfirmationDialog(ACK_STATUS, orderDto.getOrderNo(), context.getResources().getString(R.string.alert_text_deliver_confirm_accept));
			}
		});
		paperButtonReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo(TAG, "Reject Order");
				openConfirmationDialog(REJECT_STATUS, orderDto.getOrderNo(), context.getResources().getString(R.string.alert_text_deliver_confirm_reject));
			}
		});

		return rootView;
	}


	/*
	 * Linking Layout to Objects
	 *
	 * @args View
	 */
	private void initialization(View rootView) {
		// Kept for later use by the dialogs and the network callbacks, which run after this method
		// returns.
		context = getActivity();
		// Placeholder order, kept only when the fragment has no arguments bundle.
		orderDto = new OrdersDTO();
		arraylistModels = new ArrayList < DeliverBookedOrdersModelsDetailDTO > ();
		listviewModels = (ListView) rootView.findViewById(R.id.list_delivery_models);

		paperButtonDeliver = (PaperButton) rootView.findViewById(R.id.dob_model_paperBtnDeliver);
		paperButtonReject = (PaperButton) rootView.findViewById(R.id.dob_model_paperBtnReject);
		linerarLayoutButtons = (LinearLayout) rootView.findViewById(R.id.layout_deliver_model_accept_reject);

		textDNNo = (TextView) rootView.findViewById(R.id.textview_dob_dn_no);
		textDNDate = (TextView) rootView.findViewById(R.id.textview_dob_dn_date);
		textRetailerName = (TextView) rootView.findViewById(R.id.textview_dob_dn_retailer);
		textDeliveredQuantity = (TextView) rootView.findViewById(R.id.textview_dob_delivered_quantity);
		textTotalValue = (TextView) rootView.findViewById(R.id.textview_dob_dn_total_value);
		textOrderNumber = (TextView) rootView.findViewById(R.id.textview_dob_order_no);
		textOrderedQuantity = (TextView) rootView.findViewById(R.id.textview_dob_ordered_quantity);
		textStatus = (TextView) rootView.findViewById(R.id.textview_dob_dn_status);


		bundle = getArguments();
		if (bundle != null) {

			// When a bundle is present it must hold an order with a non-null status under
			// "orderdto". A missing key returns null, and getStatus then throws.
			orderDto = (OrdersDTO) bundle.getSerializable("orderdto");
			status = orderDto.getStatus();
			// Only these two statuses, compared ignoring case, make the Deliver/Reject row visible
			// here. Otherwise the row keeps the visibility set in the layout.
			if (status.equalsIgnoreCase("dispatched") || status.equalsIgnoreCase("partially dispatched")) {
				linerarLayoutButtons.setVisibility(View.VISIBLE);
			}
		}

	}

	private void loadModelsDetails(OrdersDTO orderDto) {
		// getModelDetails returns null rather than an empty list when nothing matches, so both
		// null and empty are checked.
		arraylistModels = getModelDetails(orderDto.getOrderNo());
		if (arraylistModels != null && !arraylistModels.isEmpty()) {
			modelsAdapter = new DeliverModelsDetailAdapter(context, android.R.layout.simple_list_item_1, arraylistModels);
			listviewModels.setAdapter(modelsAdapter);
			modelsAdapter.notifyDataSetChanged();
		}
	}

	private ArrayList < DeliverBookedOrdersModelsDetailDTO > getModelDetails(String orderNo) {
		ArrayList < DeliverBookedOrdersModelsDetailDTO > arrayList = new ArrayList < > ();
		ArrayList < OrdersMaterialDTO > arrayListApprovedLeads = new ArrayList < OrdersMaterialDTO > ();
		// Reads the material rows for this order through the data loader, with the order number
		// bound to the ? placeholder.
		arrayListApprovedLeads = new OrdersMaterialDataloader(context).read("( order_no = ? )", new String[] { orderNo }, "order_no , color , item_name", null, null);
		if (arrayListApprovedLeads != null && arrayListApprovedLeads.size() > 0) {

			for (OrdersMaterialDTO dto: arrayListApprovedLeads) {
				// Each material row maps to exactly one detail row, copying order number, item
				// code, name, ordered and delivered quantities, delivered value and main category.
				arrayList.add(new DeliverBookedOrdersModelsDetailDTO(dto.getOrderNo(), dto.getItemCode(), dto.getItemName(), dto.getOrderedQuantity(), dto.getDeliveredQuantity(), dto.getDeliveredValue(), dto.getItemMainCategory()));
			}
			return arrayList;
		}
		return null;
	}

	private void loadSelectedDeliveryDetail(OrdersDTO orderDto) {
		if (orderDto != null) {
			// Text fields fall back to NA, and quantity and value fields fall back to ZERO.
			String NA = context.getResources().getString(R.string.na);
			String ZERO = context.getResources().getString(R.string.zero);
			String dnNo = orderDto.getDeliveryNote();
			// The emptiness check below applies to the formatted date, not the raw value.
			String dnDate = DateTimeParser.uiDateNoTimeFormat(context, orderDto.getDnDate());
			String retailerName = orderDto.getRetailerName();
			String deliveredQty = orderDto.getDeliveredQuantity();
			String orderQty = orderDto.getOrderedQuantity();
			String totalValue = orderDto.getDeliveredValue();
			// capitalize uppercases the first letter of each whitespace-separated word, so
			// "partially dispatched" becomes "Partially Dispatched". A null status stays null and
			// falls back to NA.
			String orderStatus = WordUtils.capitalize(orderDto.getStatus());
			String orderNo = orderDto.getOrderNo();

			// && binds tighter than ||, and TextUtils.isEmpty treats both null and "" as empty.
			// Each such condition is therefore true exactly when the value is non-null and
			// non-empty.
			if (dnNo != null && !dnNo.equals("") || !TextUtils.isEmpty(dnNo)) {
				textDNNo.setText(dnNo);
			} else {
				textDNNo.setText(NA);
			}

			if (dnDate != null && !dnDate.equals("") || !TextUtils.isEmpty(dnDate)) {
				textDNDate.setText(dnDate);
			} else {
				textDNDate.setText(NA);
			}

			if (retailerName != null && !retailerName.equals("") || !TextUtils.isEmpty(retailerName)) {
				textRetailerName.setText(retailerName);
			} else {
				textRetailerName.setText(NA);
			}

			if (deliveredQty != null && !deliveredQty.equals("") || !TextUtils.isEmpty(deliveredQty)) {
				textDeliveredQuantity.setText(deliveredQty);
			} else {
				textDeliveredQuantity.setText(ZERO);
			}

			if (orderQty != null && !orderQty.equals("") || !TextUtils.isEmpty(orderQty)) {
				textOrderedQuantity.setText(orderQty);
			} else {
				textOrderedQuantity.setText(ZERO);
			}

			if (totalValue != null && !totalValue.equals("") || !TextUtils.isEmpty(totalValue)) {
				textTotalValue.setText(totalValue);
			} else {
				textTotalValue.setText(ZERO);
			}
			if (orderStatus != null && !orderStatus.equals("") || !TextUtils.isEmpty(orderStatus)) {
				textStatus.setText(orderStatus);
			} else {
				textStatus.setText(NA);
			}

			if (orderNo != null && !orderNo.equals("") || !TextUtils.isEmpty(orderNo)) {
				textOrderNumber.setText(orderNo);
			} else {
				// Unlike the other text fields, a missing order number shows ZERO rather than NA.
				textOrderNumber.setText(ZERO);
			}


		}

	}

	private void sendOrderDetails(String status, String ordernumber) {
		HashMap < String, String > headerMap = new HashMap < > ();
		String jsonString = null;
		// Holds the order number and status under resource-defined keys. It is JSON-encoded and
		// sent as a header value, not as a request body.
		HashMap outPutMap = new HashMap(); // serialized to JSON and sent as the output header

		outPutMap.put(getResources().getString(R.string.ordernumber), ordernumber);
		outPutMap.put(getResources().getString(R.string.tag_delievr_status), status);
		ObjectMapper mapper = new ObjectMapper();
		try {
			// If serialization fails, the stack trace is printed and jsonString stays null, so the
			// output header is put with a null value.
			jsonString = mapper.writeValueAsString(outPutMap);
		} catch (JsonProcessingException e) {

			e.printStackTrace();
		}
		// User id, role and OTP are read from preferences and attached as headers to every status
		// change request.
		headerMap.put(getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
		headerMap.put(getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
		headerMap.put(getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
		headerMap.put(getResources().getString(R.string.tag_output), jsonString);

		NetworkCallback networkCallback = new NetworkCallback() {
			@Override
			public void onSuccess(String response) {
				if (response != null) {

					try {
						JSONObject jsonObject = new JSONObject(response);
						// getString throws JSONException when a key is missing. The catch below
						// only logs it, so the user sees no dialog in that case.
						String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
						String message = jsonObject.getString(context.getResources().getString(R.string.tag_output));
						// On a false status the server's message is shown. Its OK button notifies
						// the listener with null and pops this fragment off the back stack, so the
						// user returns to the previous screen.
						if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_false))) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							View chooseNetworkLayout = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order, null); // custom layout for screen
							builder.setView(chooseNetworkLayout); // set custom view to alert.
							builder.setCancelable(false);
							TextView textview_maximizedwalkins_office_caller_message = chooseNetworkLayout.findViewById(R.id.textview_orders_alert_confirm_message);
							textview_maximizedwalkins_office_caller_message.setText(message);

							builder.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if (backRefreshListner != null) {
										backRefreshListner.onBackRefresh(null);
									}
									getActivity().getSupportFragmentManager().popBackStack();
								}
							});

							builder.show();
						} else if (status.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true))) {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							View chooseNetworkLayout = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_order, null); // custom layout for screen
							builder.setView(chooseNetworkLayout); // set custom view to alert.
							builder.setCancelable(false);
							TextView textview_maximizedwalkins_office_caller_message = chooseNetworkLayout.findViewById(R.id.textview_orders_alert_confirm_message);
							textview_maximizedwalkins_office_caller_message.setText(message);

							builder.setPositiveButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							builder.show();
						}
					} catch (JSONException e) {
						Log.e("TAG", e.getMessage());
					}
				} else {
					// A null response and a network error both produce the same generic retry
					// toast.
					Utilities.showShortToast(context, getResources().getString(R.string.msg_error_n_try));
				}
			}

			@Override
			public void onError(int error) {
				// The numeric error code is not used.
				Utilities.showShortToast(context, getResources().getString(R.string.msg_error_n_try));
			}
		};
		HttpRequestTaskWithProgressBarAndHeaders httpReq = new HttpRequestTaskWithProgressBarAndHeaders(getActivity(), networkCallback, getResources().getString(R.string.progress_bar_msg), headerMap, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
		// Both parts are trimmed so that stray whitespace in the string resources does not end up
		// in the URL.
		String url = getResources().getString(R.string.url_base).trim() + getResources().getString(R.string.url_deliver_order_status_change).trim();
		// Runs on the thread pool executor, so the request does not wait behind other AsyncTasks
		// queued on the default serial executor.
		httpReq.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	private void openConfirmationDialog(String status, String ordernumber, String msg) {
		// The dialog cannot be cancelled, so it closes only through Yes or No. Both reset the
		// builder, so the next tap builds a fresh dialog carrying the current message.
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(context);
			View chooseNetworkLayout = getActivity().getLayoutInflater().inflate(R.layout.alert_confirm_deliver, null); // custom layout for screen
			alertDialog.setView(chooseNetworkLayout); // set custom view to alert.
			alertDialog.setCancelable(false);
			TextView textview_maximizedwalkins_office_caller_message = chooseNetworkLayout.findViewById(R.id.textView_alert_deliver_line2);
			textview_maximizedwalkins_office_caller_message.setText(msg);

			alertDialog.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Utilities.setTrackingInfo(TAG, "Send Order");
					// status and ordernumber are the values captured from the button that opened
					// this dialog, Deliver or Reject.
					sendOrderDetails(status, ordernumber);
					alertDialog = null;
				}
			});
			alertDialog.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog = null;

				}
			});
			alertDialog.show();
		}
	}
}
