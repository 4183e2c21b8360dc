/*
 * Lets the user record, for the retailer code stored in preferences, today's stock quantity per
 * material, or view the record already saved for today. On opening, onCreateView checks the local
 * store for today's capture for that retailer. If one exists, the saved material rows are shown
 * with save and filter hidden; otherwise editable rows are built from the material master. The
 * search box and the series filter dialog narrow the rows by rebuilding the adapter through
 * fillList, which hands the previous adapter's quantity list on to the next one. Saving writes a
 * header row and its material rows marked offline, then posts them when a network is up. The
 * header kept in stockCaptureDTO by that save is what changeOfflineStatus later updates.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.FilterAdapter;
import net.melrarex.lava.adapters.StockListAdapter;
import net.melrarex.lava.dataloaders.MaterialMasterDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureMaterialDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.MaterialMasterDTO;
import net.melrarex.lava.dto.StockCaptureDTO;
import net.melrarex.lava.dto.StockCaptureMaterialDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StockCaptureFragment extends Fragment implements View.OnKeyListener, AbsListView.OnScrollListener {
	int index;
	/**
	 * Public static flags shared outside any instance; isStockCapture is set on each onCreateView,
	 * and isEmptySelection, starting true, decides whether the filter's OK button shows every row
	 * or only the chosen series.
	 */
	public static boolean isStockCapture, isReadOnly, isEmptySelection = true;
	LinearLayout linearSearch, layoutNoRecords, layoutLastVisited;
	Context context;
	FilterAdapter filteraAapter;
	PaperButton btnStockCaptureSave;
	/**
	 * Static so it can be reached without the fragment; its text is stored as the header total
	 * when saving and is filled from the saved header in read-only mode.
	 */
	public static TextView totalQuantity;
	EditText editSearch;
	private String currentDate, retailerCode;
	ImageView searchFilter;
	TextView textviewNorecordFound, txtInfoLastVisitedDay, txtInfoLastVisitedDate,
					txtInfoCommunicationDate, txtInfoCommunicationDay;
	/**
	 * Today's saved captures for the retailer, read in onCreateView; onKey uses a non-empty list
	 * to leave without asking.
	 */
	public static ArrayList<StockCaptureDTO> listMateri;
	/**
	 * stockMaterialList holds the editable rows built from the material master, filterList is the
	 * base the search box narrows, tempList holds the current search result, and
	 * stockMaterialList1 receives the adapter's rows when saving.
	 */
	ArrayList<StockCaptureMaterialDTO> stockMaterialList1, filterList, tempList,
	stockMaterialList;
	/**
	 * Second list given to each new StockListAdapter; replaced by the old adapter's quantity list
	 * on every fillList call.
	 */
	ArrayList<StockCaptureMaterialDTO> allMaterialList;
	public AlertDialog.Builder dialog;
	private static final String TAG = "StockCaptureFragment";
	private HashMap<String, String> params;
	private ArrayList<String> seriesList, filteredItem;
	public AlertDialog alert;
	/**
	 * Header saved by the last Yes tap; its id is needed later by changeOfflineStatus, so it must
	 * be set before a server reply arrives.
	 */
	protected StockCaptureDTO stockCaptureDTO;
	SimpleDateFormat sdf2;
	StockListAdapter listAdapter;
	private ArrayList<StockCaptureMaterialDTO> listMaterialCompleted;
	ArrayList<MaterialMasterDTO> materialLists = null, stockMaterialseriesList = null;
	ListView stockList, linearFilter;
	private String fragmentId, activityId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = StockCaptureFragment.this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Making the root view focusable in touch mode and requesting focus lets it receive the
		// back key in onKey.
		this.getView().setFocusableInTouchMode(true);
		this.getView().requestFocus();
		this.getView().setOnKeyListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view;
		Calendar cal;
		String dayStatus, inActiveDate;
		((DashboardActivity) getActivity()).setFragmentTitle(getActivity().getResources().
						getString(R.string.stock_capture));
		((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().
						getString(R.color.theme_color));
		((DashboardActivity) getActivity()).hideShowDrawerIcon();

		view = inflater.inflate(R.layout.fragment_stock_capure, container, false);
		Utilities.setTrackingInfo(TAG, "");

		context = getActivity();
		isStockCapture = true;
		txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_communication_day);
		txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_communication_date);
		txtInfoLastVisitedDate = (TextView) view.findViewById(R.id.text_info_last_visited_date);
		txtInfoLastVisitedDay= (TextView) view.findViewById(R.id.text_info_last_visited_day);
		editSearch = (EditText) view.findViewById(R.id.edit_search);
		totalQuantity = (TextView) view.findViewById(R.id.total_quantity);
		linearSearch = (LinearLayout) view.findViewById(R.id.linear_search);
		layoutNoRecords = (LinearLayout) view.findViewById(R.id.layout_no_records);
		layoutLastVisited = (LinearLayout) view.findViewById(R.id.last_visited_layout);
		// Today's date in the stored form; it is the key, with the retailer code, for finding
		// today's capture and is written into every saved row.
		currentDate = DateTimeParser.currentDbDateNoTime(context);
		try {
			retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().
							getString(R.string.pref_retailer_code));
			// A missing retailer code only raises a toast; loading goes on and the queries below
			// run with a null argument.
			if (retailerCode == null )
			{
				Utilities.showLongToast(context,"Retailer is not available");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters filterList by a case-insensitive substring of the material name; for
				// example, typing " CAB " is lowered and trimmed to "cab", which matches a name
				// like "Cable". An empty query matches every row, and nothing happens before
				// filterList is set.
				if (filterList != null) {
					tempList = new ArrayList();
					for (int i = 0; i < filterList.size(); i++) {
						if (filterList.get(i).getMaterialName().toLowerCase().contains(s.toString().
										toLowerCase().trim()))
							tempList.add(filterList.get(i));
					}
					fillList(tempList);
					// With no match the save button is hidden and the no-records layout shown, so
					// a search that finds nothing cannot be saved.
					if (tempList == null || tempList.isEmpty()) {
						btnStockCaptureSave.setVisibility(View.GONE);
						layoutNoRecords.setVisibility(View.VISIBLE);
					} else {
						btnStockCaptureSave.setVisibility(View.VISIBLE);
						layoutNoRecords.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {


			}
		});

		stockList = (ListView) view.findViewById(R.id.stock_list);
		stockList.setOnScrollListener(this);
		searchFilter = (ImageView) view.findViewById(R.id.image_filter);
		btnStockCaptureSave = (PaperButton) view.findViewById(R.id.btn_stock_capture_save);


		//set communication values
		cal = Calendar.getInstance();
		// Full weekday name in the default locale, shown beside today's date as the communication
		// day.
		dayStatus = cal.getDisplayName(cal.DAY_OF_WEEK, cal.LONG, Locale.getDefault());
		inActiveDate = DateTimeFormatter.getCurrentDate("dd-MM-yyyy");
		txtInfoCommunicationDay.setText(dayStatus);
		txtInfoCommunicationDate.setText(inActiveDate);
		//set last visited layout
		setLastVisitedLayout();

		stockMaterialList = new ArrayList<>();
		stockMaterialList1 = new ArrayList<>();
		filteredItem = new ArrayList<>();
		// Placeholders bind the retailer code and today's date; any match means today's stock was
		// already captured.
		listMateri = new StockCaptureDataLoader(getActivity()).read("retailer_code = "
						+ "?  AND date = ?", new String[]{retailerCode, currentDate}, null,
						null, null);

		// No saved capture for today: build editable rows. Otherwise switch to a read-only view of
		// the saved capture.
		if (listMateri == null || listMateri.isEmpty()) {

			getStockDetails();
		} else {
			btnStockCaptureSave.setVisibility(View.GONE);
			stockList.setPadding(0, 0, 0, 20);
			searchFilter.setVisibility(View.GONE);

			// Only the first of today's headers is shown; its id selects the material rows to
			// display.
			StockCaptureDTO stockCaptureDTO = listMateri.get(0);
			totalQuantity.setText(stockCaptureDTO.getTotalQuantity());
			listMaterialCompleted = new StockCaptureMaterialDataLoader(getActivity()).
							read("stockId = ? ", new String[]{stockCaptureDTO.getId()}, null,
											null, null);
			// In read-only mode allMaterialList is the saved rows list itself, and fillList runs
			// only when that list has rows.
			allMaterialList = listMaterialCompleted;

			if (listMaterialCompleted != null && !listMaterialCompleted.isEmpty())
				fillList(listMaterialCompleted);

		}
		searchFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utilities.setTrackingInfo(TAG, "Search");
				dialog = new AlertDialog.Builder(context);
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View dialoglayout = inflater.inflate(R.layout.alert_stock_capture_filter, null);
				linearFilter = (ListView) dialoglayout.findViewById(R.id.linear_filter);
				textviewNorecordFound = (TextView) dialoglayout.findViewById(R.id.text_view_no_record);
				// Series names come from the material master loader; with none, the dialog shows
				// the no-record text instead of the list.
				seriesList = filterseries();

				if (seriesList.isEmpty()) {
					textviewNorecordFound.setVisibility(View.VISIBLE);
					linearFilter.setVisibility(View.GONE);
				} else {
					textviewNorecordFound.setVisibility(View.GONE);
					linearFilter.setVisibility(View.VISIBLE);
				}

				// filteredItem is passed in so the adapter can start from the previous selection,
				// and it is read back from the adapter when OK is tapped.
				filteraAapter = new FilterAdapter(context,
								android.R.layout.simple_list_item_1,
								seriesList, filteredItem);
				linearFilter.setAdapter(filteraAapter);


				dialog.setView(dialoglayout);
				dialog.setCancelable(false);
				dialog.setNeutralButton(getResources().getString(R.string.button_text_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Utilities.setTrackingInfo(TAG, "Ok");
										layoutNoRecords.setVisibility(View.GONE);
										// Clearing the search text first fires the watcher with an
										// empty query over the old filterList, before the new
										// filter is applied below.
										editSearch.setText("");
										filteredItem = filteraAapter.getArray();
										// Sorting makes setFilteredList group rows by series in
										// alphabetical order of the chosen series.
										Collections.sort(filteredItem);
										if (filteredItem != null && filteredItem.size()>0) {
											// When isEmptySelection is true every row is shown and
											// filterList is reset to the full list, so later
											// searches cover all materials.
											if (isEmptySelection) {
												filterList = allMaterialList;
												fillList(allMaterialList);
											} else {
												setFilteredList(filteredItem);
											}
										} else{
											// An empty selection closes the dialog and leaves the
											// list as it was.
											dialog.cancel();
										}
									}
								});
				// AlertDialog.getButton only returns the button once the dialog is shown, so the
				// color is set after show().
				alert = dialog.show();
				alert.getButton(DialogInterface.BUTTON_NEUTRAL)
								.setBackgroundColor(getResources().getColor(R.color.dim_gray));

			}
		});


		btnStockCaptureSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo(TAG, "Save Captured Stock");
				LayoutInflater factory1 = getActivity().getLayoutInflater();
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
								context);
				View view1 = factory1.inflate(
								R.layout.alert_confirm_stock_save, null);
				builder1.setView(view1);
				builder1.setCancelable(false);
				builder1.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
													DialogInterface dialog,
													int which) {
										long id;
										Utilities.setTrackingInfo(TAG, "Save");
										// Rows saved are whatever the adapter returns; an empty
										// result writes nothing and shows the
										// at-least-one-quantity toast.
										stockMaterialList1 = listAdapter.getArray();
										if (stockMaterialList1 != null && !stockMaterialList1.isEmpty()) {
											stockCaptureDTO = new StockCaptureDTO();
											stockCaptureDTO.setUserId(PreferenceUtils.getStringPreference(context,
															context.getResources().getString(R.string.user_id)));
											stockCaptureDTO.setRole(PreferenceUtils.getStringPreference(context,
															context.getResources().getString(R.string.user_role)));
											stockCaptureDTO.setDate(currentDate);
											stockCaptureDTO.setRetailerCode(retailerCode);
											// Marked offline until a server reply reaches
											// changeOfflineStatus; without a network the rows stay
											// marked this way.
											stockCaptureDTO.setOffline("true");
											stockCaptureDTO.setTotalQuantity(totalQuantity.getText().toString());
											// The id returned by the insert becomes the header id
											// and the stockId of every material row, linking them
											// for later reads and updates.
											id = new StockCaptureDataLoader(context).
															insert(stockCaptureDTO, "stock_capture_table");
											stockCaptureDTO.setId(id + "");
											Log.d(" ", "Insert : " + id);

											// Each material row is inserted on its own; a failure
											// is logged and the loop goes on, so a header can end
											// up with fewer rows than the adapter held.
											for (index = 0; index < stockMaterialList1.size(); index++) {
												StockCaptureMaterialDTO dto = stockMaterialList1.get(index);
												dto.setStockId(id + "");
												dto.setOffline("true");
												StockCaptureMaterialDataLoader loader = new StockCaptureMaterialDataLoader(context);
												try {
													Log.d(" ", "stockcapturemateriaid Insert id: " + loader.insert(dto, "stock_capture_table"));
												} catch (Exception e) {
													e.printStackTrace();
												}
											}

											try {
												// If the fragment was opened with an "entity"
												// checklist log, that entry is marked completed;
												// missing arguments throw, are caught, and the save
												// goes on.
												CheckListLogDTO dto = (CheckListLogDTO) getArguments().getSerializable("entity");
												if (dto != null) {
													CheckListFragment checkListFragment = new CheckListFragment();
													checkListFragment.updateCompleted(dto);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

											// Online, the saved rows are posted now and the server
											// reply decides the message; offline, the user is told
											// and the back stack is popped at once.
											if (NetworkUtil.isConnected(getActivity())) {
												try {
													postStockCaptureRequest();
												} catch (Exception e) {
													Log.e("TAG", e.getMessage());
												}

											} else {
												AlertDialog.Builder builder = new AlertDialog.Builder(context);
												builder.setTitle("");
												builder.setMessage(getResources().getString(R.string.offline_stock_capture_msg));
												builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog, int id) {

																		((DashboardActivity) getActivity()).setFragmentTitle("Check List");
																		getActivity().getSupportFragmentManager().popBackStack();
																		return;
																	}
																});
												builder.show();
											}
										} else {
											Toast.makeText(getActivity(),
															getActivity().getResources().getString(R.string.please_enter_atleast_one_quantity_msg), Toast.LENGTH_SHORT).show();
										}
									}


								});
				builder1.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
									                    int id) {
										return;
									}
								});

				AlertDialog alert = builder1.create();
				alert.show();

			}
		});
		editSearch.setOnKeyListener(this);

		return view;
	}

	/*
	read material details based on item main category mobile
	* */
	private ArrayList<MaterialMasterDTO> readMaterial() {
		// Only materials whose main category is "mobile" are read, ordered by item name, so rows
		// appear alphabetically.
		return new MaterialMasterDataLoader(getActivity()).read("itemMainCategory = "
						+ "? ", new String[]{"mobile"}, null, null, "itemName");
	}

	/*
	set all the item to the list
	 */
	private void getStockDetails() {
		// Fills the editable list. Because generateMaterialStockList appends to stockMaterialList
		// and returns that same object, stockMaterialList, allMaterialList and filterList all
		// refer to one list afterwards.
		materialLists = null;

		materialLists = readMaterial();
		if (materialLists == null || materialLists.isEmpty()) {
			layoutNoRecords.setVisibility(View.VISIBLE);
			btnStockCaptureSave.setVisibility(View.GONE);
		} else {
			linearSearch.setVisibility(View.VISIBLE);
			btnStockCaptureSave.setVisibility(View.VISIBLE);
			allMaterialList = generateMaterialStockList(materialLists);
		}
		// Runs even when no materials were found, so the list view gets an adapter over the empty
		// list.
		fillList(stockMaterialList);
		filterList = stockMaterialList;
	}

	/*
	fill the listview
	 */
	private void fillList(ArrayList<StockCaptureMaterialDTO> list) {

		// Before the adapter is replaced, its quantity list is taken as allMaterialList, so what
		// the old adapter holds is passed to the new one on every search or filter change.
		if (listAdapter != null)
			allMaterialList = listAdapter.getQuantityArray();

		listAdapter = new StockListAdapter(getActivity(),
						R.layout.fragment_stock_capture_row, list, allMaterialList);
		stockList.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
	}

	/*
	build stock capture rows from the material master list
	 */
	private ArrayList<StockCaptureMaterialDTO> generateMaterialStockList(ArrayList<MaterialMasterDTO> materialLists) {

		StockCaptureMaterialDTO dto;
		// Appends one row per master entry to the stockMaterialList field, which onCreateView
		// resets just before; a second call on the same list would add each material again.
		for (MaterialMasterDTO materialclasslist : materialLists) {
			dto = new StockCaptureMaterialDTO();
			dto.setUserId(materialclasslist.getUserId());
			dto.setRole(materialclasslist.getRole());
			dto.setDate(currentDate);
			dto.setMaterialCode(materialclasslist.getItemCode());
			dto.setMaterialName(materialclasslist.getItemName());
			dto.setSeries(materialclasslist.getSeries());
			dto.setRetailerCode(retailerCode);
			stockMaterialList.add(dto);
		}
		return stockMaterialList;
	}

	/*getting filter details from series table */
	private ArrayList<String> filterseries() {
		MaterialMasterDataLoader dataloader = new MaterialMasterDataLoader(getActivity());
		// Series names offered by the filter dialog, as returned by the material master loader.
		return dataloader.getSeriesStock();

	}

	/*
	post stock capture request
	 */
	private void postStockCaptureRequest() {
		// Params are built from the local store, not from the screen, so they reflect what the
		// save just wrote for today.
		params = getStockCapturedJson();

		NetworkCallback callback = new NetworkCallback() {

			@Override
			public void onSuccess(String resultData) {

				Log.d("", "onSuccess  " + resultData);
				// A null body shows nothing. Both a "false" and a "true" status clear the offline
				// flag, show the server's message and return to the previous screen; any other
				// status shows nothing.
				if (resultData != null) {
					JSONObject jObject;
					try {
						jObject = new JSONObject(resultData);
						String statusResponse = jObject.getString(context.getResources().getString(R.string.response_status));
						String msgResponse = jObject.getString(context.getResources().getString(R.string.response_msg));
						if (statusResponse.equalsIgnoreCase(getActivity().getResources().
										getString(R.string.response_status_false))) {
							// Reads the retailer code back from the posted params;
							// changeOfflineStatus itself finds the rows by the saved header's id.
							String retailerCode = params.get("retailerCode");

							changeOfflineStatus(retailerCode, getResources().
											getString(R.string.response_status_false));

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("");
							builder.setCancelable(false);

							builder.setMessage(msgResponse);
							builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_ok),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {
													Utilities.setTrackingInfo(TAG, "Ok");
													((DashboardActivity) getActivity()).setFragmentTitle("Check List");
													getActivity().getSupportFragmentManager().popBackStack();
													return;
												}
											});
							builder.show();

						} else if (statusResponse.equalsIgnoreCase(getActivity().getResources().getString(R.string.response_status_true))) {
							String retailerCode = params.get("retailerCode");

							changeOfflineStatus(retailerCode, getResources().getString(R.string.response_status_false));

							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("");
							builder.setCancelable(false);

							builder.setMessage(msgResponse);
							builder.setPositiveButton(getResources().getString(R.string.button_text_ok),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {

													((DashboardActivity) getActivity()).setFragmentTitle("Check List");
													getActivity().getSupportFragmentManager().popBackStack();
													return;
												}
											});
							builder.show();
						}
					} catch (JSONException e) {
						// A reply that is not JSON, or lacks the status or message key, is only
						// logged and the screen stays open.
						Log.e("TAG", e.getMessage());
					}

				}
			}

			@Override
			public void onError(int error) {
				// On a network error the rows stay marked offline and the user gets the same
				// message as when no network is available.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("");
				builder.setCancelable(false);

				builder.setMessage(getResources().getString(R.string.offline_stock_capture_msg));
				builder.setPositiveButton(getResources().getString(R.string.button_text_ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {

										((DashboardActivity) getActivity()).setFragmentTitle("Check List");
										getActivity().getSupportFragmentManager().popBackStack();
										return;
									}
								});
				builder.show();
			}

		};
		HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(
						getActivity(), callback, getResources().getString(R.string.progress_bar_msg),
						params, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
		// Base address and stock capture path are each trimmed before joining, so stray spaces in
		// the resources do not end up in the URL.
		String url = getResources().getString(R.string.url_base).trim() + getResources().
						getString(R.string.url_stock_capture).trim();

		Log.d("Stock Capture url", "" + url);
		task.execute(url);
	}

	/*
	update the offline status of the saved stock capture and its materials
	 */
	protected void changeOfflineStatus(String retailerCode, String response) {


		StockCaptureDataLoader stockCaptureDataLoader = new StockCaptureDataLoader(getActivity());
		// Uses the header id set during the last save; with no id, or an empty one, nothing is
		// updated.
		String stockId = stockCaptureDTO.getId();
		if (stockId != null && !StringUtils.isEmpty(stockId)) {
			// Both the header row and all material rows with this stockId are updated; the counts
			// returned are only logged.
			Log.d(TAG, "" + stockCaptureDataLoader.updateOfflineStatus(stockId));
			Log.d(TAG, "" + new StockCaptureMaterialDataLoader(getActivity()).updateStockMaterialOfflineStatus(stockId));

		}
	}

	/*
	build the request params posted to the server
	 */
	private HashMap<String, String> getStockCapturedJson() {
		String stockId = "";
		HashMap<String, String> params = new HashMap<String, String>();
		StockCaptureDataLoader dataLoader = new StockCaptureDataLoader(getActivity());
		ArrayList<StockCaptureMaterialDTO> listStockMaterail = null;

		ArrayList<StockCaptureDTO> listStockCapture = dataLoader.read("retailer_code = ? AND  date = ? ",
						new String[]{retailerCode, currentDate}, null, null, null);
		if (listStockCapture != null && !listStockCapture.isEmpty()) {
			// If several headers match today and this retailer, each loop pass overwrites the same
			// keys, so the last row's values and id are the ones sent.
			for (StockCaptureDTO dto : listStockCapture) {

				params.put(getResources().getString(R.string.user_id),
								dto.getUserId());
				params.put(getResources().getString(R.string.user_role),
								dto.getRole());
				// The OTP comes from preferences, not from the stored row, under the same key name
				// used for the param.
				params.put(getResources().getString(R.string.user_otp),
								PreferenceUtils.getStringPreference(context,
												context.getResources().getString(R.string.user_otp)));
				params.put(getResources().getString(R.string.retailer_code),
								dto.getRetailerCode());
				params.put(getResources().getString(R.string.date),
								dto.getDate());
				stockId = dto.getId();
			}
		}
		// Material rows are read only when a header id was found; with none, stockOutput is sent
		// as an empty string.
		if (stockId != null && !StringUtils.isEmpty(stockId)) {
			StockCaptureMaterialDataLoader matDataLoader = new StockCaptureMaterialDataLoader(getActivity());
			listStockMaterail = matDataLoader.read("stockId = ? ", new String[]{stockId}, null, null, null);
		}
		String stockOutput;
		try {
			// If serialization fails the exception is logged and stockOutput is left out of the
			// params rather than sent empty.
			stockOutput = listStockMaterail != null && !listStockMaterail.isEmpty() ? writeData(listStockMaterail) : "";
			params.put("stockOutput", stockOutput);
		} catch (JsonProcessingException e) {
			Log.e("TAG", e.getMessage());
		}

		return params;
	}

	/*
	serialize the material list to json
	 */
	public static String writeData(ArrayList<StockCaptureMaterialDTO> list) throws JsonProcessingException {

		// Jackson writes the whole list as one JSON array string, one object per material row.
		return new ObjectMapper().writeValueAsString(list);

	}

	/*
	when click ok on filter list the list modified as per the sort object
	 */
	private void setFilteredList(ArrayList<String> filteredItem) {
		// Builds a new filterList, so later searches only look inside the chosen series.
		filterList = new ArrayList<StockCaptureMaterialDTO>();
		for (String str : filteredItem) {
			// For each chosen series in turn, every editable row whose series matches ignoring
			// case is added; a series chosen twice would add its rows twice.
			for (StockCaptureMaterialDTO dto : stockMaterialList) {
				if (StringUtils.equalsIgnoreCase(dto.getSeries(), str)) {
					filterList.add(dto);
				}
			}
		}
		fillList(filterList);
	}


	public String getLastDate(String userId, String retailerCode) {
		String lastDate = "";
		StockCaptureDataLoader dataLoader = new StockCaptureDataLoader(getActivity());
		// Rows are ordered by the "date" column and the last one is taken, which gives the latest
		// day because stored dates are year-month-day strings that sort in date order.
		ArrayList<StockCaptureDTO> list = dataLoader.read("user_id = ? AND retailer_code = ? ",
						new String[]{userId, retailerCode}, null, null, "date");
		if (list != null && !list.isEmpty()) {
			// With no matching row the empty string is returned, which setLastVisitedLayout takes
			// as never visited.
			lastDate = list.get(list.size() - 1).getDate();
		}

		return lastDate;
	}

	/*
	last visited layout
	 */
	public void setLastVisitedLayout(){
		SimpleDateFormat inlastDtFormatter;
		String dtTxt = "";
		String retailerCode;
		String userId;
		Date inLastDate;

		retailerCode = this.retailerCode;
		userId = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_id));

		dtTxt = getLastDate(userId, retailerCode);
		// No earlier capture for this user and retailer hides the last-visited section entirely.
		if (dtTxt.toString().isEmpty()) {
			layoutLastVisited.setVisibility(View.GONE);

		} else {

			inlastDtFormatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// The stored year-month-day text is reparsed and shown as day-month-year plus the
				// full weekday name.
				inLastDate = inlastDtFormatter.parse(dtTxt);

				Log.e("TAG", " last visited " + inLastDate);
				String inLastDtTxt = new SimpleDateFormat("dd-MM-yyyy").format(inLastDate);
				String inLastDayTxt = new SimpleDateFormat("EEEE").format(inLastDate);
				txtInfoLastVisitedDate.setText(inLastDtTxt);
				txtInfoLastVisitedDay.setText(inLastDayTxt);

			} catch (ParseException e1) {
				// A date that cannot be parsed is only logged; the section stays visible with its
				// text unchanged.
				Log.e("TAG",e1.getMessage());
			}
		}
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Reacts only to the release of the back key; every other key and the press itself return
		// false and go on to normal handling.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

			// With today's capture already saved there is nothing to lose, so the screen closes at
			// once; otherwise the user must confirm leaving.
			if (listMateri != null && !listMateri.isEmpty()) {
				((DashboardActivity) getActivity()).setFragmentTitle("Check List");
				getActivity().getSupportFragmentManager().popBackStack();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
								context);
				View view = getActivity().getLayoutInflater().inflate(
								R.layout.alert_confirm_exit, null);
				TextView alertTxt = (TextView) view
								.findViewById(R.id.textView_dialog_title);
				alertTxt.setText("Confirm");
				builder.setView(view);
				builder.setCancelable(false);
				builder.setPositiveButton(getActivity().getResources().getString(R.string.button_text_yes),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										((DashboardActivity) getActivity()).setFragmentTitle("Check List");
										getActivity().getSupportFragmentManager().popBackStack();
										return;
									}
								});
				builder.setNegativeButton(getActivity().getResources().getString(R.string.button_text_no),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				builder.create().show();
			}
			// Returning true consumes the back release so the activity does not also handle it.
			return true;
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When the user starts dragging the list, focus is cleared from the focused view, such as
		// the search box or an entry field, so the open input does not stay active while rows
		// scroll.
		if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			View currentFocus = getActivity().getCurrentFocus();
			if (currentFocus != null) {
				currentFocus.clearFocus();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
