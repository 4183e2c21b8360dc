/*
 * Lists the locally stored price drop entries whose launch and expiry dates include today, newest
 * id first, and opens PriceDropDetailsFragment for the tapped one. Data is pulled from the server
 * in three cases: when the MODULE_TAG_PRICE_DROP preference is "true", when the local table is
 * empty, or when the refresh icon is tapped. DataParser writes the response into the store, then
 * fillPriceDropList rebuilds the list from the database. Tapping an item marks it read in both the
 * info log and the price drop table before the details fragment replaces this one. The adapter and
 * isPriceDrop are static so other fragments can reach them.
 */
package net.melrarex.lava.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.PriceDropAdapter;
import net.melrarex.lava.dataloaders.InfoCommunicationLogDataLoader;
import net.melrarex.lava.dataloaders.PriceDropInfoDataLoader;
import net.melrarex.lava.dto.PriceDropInfoDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONException;

public class PriceDropListFragment extends Fragment{
	ListView listScheme;
	private ImageView imgRefresh;
	private int countNewMsg =0;
	LinearLayout layoutNoRecord;

	/**
	 * Preference key used as a fetch flag: "true" forces a server fetch when the view is created,
	 * and a successful parse sets it to "false".
	 */
	private static final String MODULE_TAG_PRICE_DROP = "net.melrarex.lava.fragments.PriceDropListFragment";


	private static final String TAG = PriceDropListFragment.class.getSimpleName();
	private String fragmentId;
	private String activityId;
	/**
	 * Static so PriceDropDetailsFragment can call notifyDataSetChanged on it when the user backs
	 * out of the details.
	 */
	public static PriceDropAdapter adapterPriceDrop;
	TextView txtDay,txtDate;
	Context context;
	TextView txtNoRecord;
	ArrayList<PriceDropInfoDTO> priceDropArraylist,dbArraylist;
	/**
	 * Set to true when the user backs out of this list with the Back key.
	 */
	public static boolean isPriceDrop=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentId = getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		context = getActivity();
		((DashboardActivity) context).setFragmentTitle(context.getResources()
				.getString(R.string.actionbar_title_price_drop_announcement));
		
		((DashboardActivity) context).setActionBarColor(context.getResources()
				.getString(R.color.theme_color));
		((DashboardActivity) getActivity()).hideShowDrawerIcon();
		View view=inflater.inflate(R.layout.fragment_scheme_details_list, container, false);

		txtDay=(TextView)view.findViewById(R.id.text_info_communication_day);
		txtDate=(TextView)view.findViewById(R.id.text_info_communication_date);
		listScheme=(ListView)view.findViewById(R.id.list_scheme);
		txtDate.setText(DateTimeParser.currentUiDateNoTime(context));
		txtDay.setText(Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
		txtNoRecord = (TextView) view.findViewById(R.id.no_record_found);
		layoutNoRecord = (LinearLayout)view.findViewById(R.id.layout_no_records_scheme);
		imgRefresh=(ImageView)view.findViewById(R.id.image_refresh);
		Utilities.setTrackingInfo("PriceDropListFragment","");

		// Compared ignoring case, so any casing of "true" triggers the fetch; the network result
		// arrives later through the callback and refills the list.
		if(PreferenceUtils.getStringPreference(context,MODULE_TAG_PRICE_DROP) !=null &&
				PreferenceUtils.getStringPreference(context,MODULE_TAG_PRICE_DROP)
						.equalsIgnoreCase("true")){
			getPriceDropInfo();
		}
		dbArraylist = new ArrayList<PriceDropInfoDTO>();
		// This unfiltered read only decides the empty-state layout and whether to fetch; the rows
		// shown come from the date-filtered query in fillPriceDropList.
		dbArraylist = new PriceDropInfoDataLoader(context).read();
		if(dbArraylist.size()==0){
			layoutNoRecord.setVisibility(View.VISIBLE);
		}else {
			layoutNoRecord.setVisibility(View.GONE);
		}
		// An empty store triggers a fetch instead of a fill; the fetch's success callback fills
		// the list.
		if(dbArraylist ==null || dbArraylist.isEmpty()){
			getPriceDropInfo();
		}else if(dbArraylist !=null && !dbArraylist.isEmpty()){
			fillPriceDropList();
		}
		imgRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPriceDropInfo();
			}
		});
		listScheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Utilities.setTrackingInfo("PriceDropListFragment","Item selected");
				PriceDropInfoDTO dto=(PriceDropInfoDTO) listScheme.getItemAtPosition(position);
				PriceDropInfoDataLoader priceDropInfoDataLoader=new PriceDropInfoDataLoader(context);
				InfoCommunicationLogDataLoader infoCommunicationLogDataLoader = new InfoCommunicationLogDataLoader(context);
				String timeStamp =DateTimeFormatter.getCurrentDate("HH:mm:ss");
				String infoNotificationId = dto.getPriceDropId();
				// The info log entry gets the current HH:mm:ss time as its read time only while it
				// is still unread.
				if (infoCommunicationLogDataLoader.isInfoUnread(infoNotificationId)){
					boolean b = infoCommunicationLogDataLoader.updateNotificationReadStatus(timeStamp,infoNotificationId) > 0;
					Log.d("Info"," "+b);
				}

				// The price drop row is saved as "read" on every tap; the Log lines only record
				// whether each update changed a row.
				dto.setStatus("read");
				boolean f=priceDropInfoDataLoader.update(dto) > 0;
				Log.d("InfoPrice"," "+f);


				PriceDropDetailsFragment objFrag=new PriceDropDetailsFragment();
				FragmentTransaction schemeFragTrans=getFragmentManager().beginTransaction();
				Bundle bundle=new Bundle();
				// The DTO travels under "price_key", the key the details fragment reads back;
				// addToBackStack lets its Back handler pop back to this list.
				bundle.putSerializable("price_key", dto);
				objFrag.setArguments(bundle);
				schemeFragTrans.replace(R.id.content_frame, objFrag);
				schemeFragTrans.addToBackStack("PriceDropDetails");
				schemeFragTrans.commit();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						if(InfoCommunicationFragment.adapterInfo !=null){
							InfoCommunicationFragment.adapterInfo.notifyDataSetChanged();
						}
						// Back release refreshes the info adapter, sets isPriceDrop, pops this
						// fragment and restores the info communication title.
						isPriceDrop = true;
						getActivity().getSupportFragmentManager().popBackStack();
						((DashboardActivity) context).setFragmentTitle(context.getResources()
								.getString(R.string.actionbar_title_info_communication));
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		});

	}

	/**
	 * Does nothing when offline. Headers carry the stored user id, role and OTP values. Each value
	 * is read from preferences under the same resource string used as its header name. The stored
	 * price drop sync time goes under the last sync time header.
	 */
	public void getPriceDropInfo(){
		if(NetworkUtil.isConnected(context)){
			try{
				HashMap<String, String> defaultHeaders;
				String lastSyncTime = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.info_comm_price_drop_sync_time));
				defaultHeaders  = new HashMap<>();
				defaultHeaders.put(getResources().getString(R.string.user_id),PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_id)));
				defaultHeaders.put(getResources().getString(R.string.user_role),PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role)));
				defaultHeaders.put(getResources().getString(R.string.user_otp),PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_otp)));
				defaultHeaders.put(getResources().getString(R.string.tag_last_sync_time),lastSyncTime);
				priceDropInfoRequest(defaultHeaders);
			}catch (Exception e){
				Log.e("PriceDropList Fragment", e.getMessage());
			}

		}
	}

	private void priceDropInfoRequest(HashMap<String, String> priceDropInfoHeader) {
		NetworkCallback callback = new NetworkCallback() {

			@Override
			public void onSuccess(String json) {
				// The callback can arrive after the fragment is detached; this check skips parsing
				// and UI work in that case.
				if(getActivity() !=null && isAdded()){
					try {
						DataParser.parsePriceDropInfo(context,json);
						// Cleared only after a successful parse, so a failed parse leaves a "true"
						// flag that forces another fetch next time the view is created.
						PreferenceUtils.setStringPreference(context,MODULE_TAG_PRICE_DROP,"false");
						fillPriceDropList();
					} catch (JsonParseException e) {
						e.printStackTrace();
						showParseFailure();
					} catch (JsonMappingException e) {
						e.printStackTrace();
						showParseFailure();
					} catch (IOException e) {
						e.printStackTrace();
						showParseFailure();
					} catch (JSONException e) {
						e.printStackTrace();
						showParseFailure();
					} catch (Exception e) {
						e.printStackTrace();
						showParseFailure();
					}
				}
			}
			@Override
			public void onError(int code) {
				// The error code is not used; every failure gets the same toast.
				Toast.makeText(context, "Some network error occured. Please try again later...", Toast.LENGTH_SHORT).show();

			}
		};
		// The URL is the trimmed base URL followed by the trimmed price drop path.
		new HttpRequestTaskWithProgressBarAndHeaders(context, callback, getResources().getString(R.string.progress_bar_msg), priceDropInfoHeader, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(getResources().getString(R.string.url_base).trim()+getResources().getString(R.string.url_price_drop_info).trim());
	}
	/**
	 * Still refills from the database, so whatever was stored before the failed parse is shown.
	 */
	private void showParseFailure() {
		fillPriceDropList();
		Toast.makeText(context, "Unable to read the price drop data. Please try again later...", Toast.LENGTH_SHORT).show();
	}
	protected void fillPriceDropList() {
		dbArraylist = new ArrayList<PriceDropInfoDTO>();
		priceDropArraylist=new ArrayList<PriceDropInfoDTO>();
		// Both placeholders get today's date as zero-padded year-month-day text, whose text order
		// matches date order, so only rows whose launch-to-expiry range includes today match.
		String sqlWhereClause = "launchDate <= ? AND  expiryDate >= ? ";
		String pricedropinfo_columns_for_where[] = {DateTimeFormatter.getCurrentDate("yyyy-MM-dd"),DateTimeFormatter.getCurrentDate("yyyy-MM-dd")};
		String sqlGroupByClause = null;
		String sqlHavingClause = null;
		String sqlOrderByClause = "id DESC";
		PriceDropInfoDataLoader objDataloader=new PriceDropInfoDataLoader(context);
		dbArraylist = objDataloader.read(sqlWhereClause, pricedropinfo_columns_for_where, sqlGroupByClause, sqlHavingClause, sqlOrderByClause);
		priceDropArraylist.clear();
		if(dbArraylist !=null && !dbArraylist.isEmpty()){
			for(PriceDropInfoDTO obj:dbArraylist){
				if(obj==null){
					continue;
				}
				// contains uses the DTO's equals; the loop stops at the first repeated entry, so
				// rows A, B, A, C give A, B.
				if(!priceDropArraylist.contains(obj)){
					priceDropArraylist.add(obj);
				}else {
					break;
				}
			}
			// If every row was null the list stays empty and the empty-state layout keeps its
			// earlier visibility.
			if(priceDropArraylist !=null && priceDropArraylist.size()>0){
				adapterPriceDrop=new PriceDropAdapter(context, priceDropArraylist);
				listScheme.setAdapter(adapterPriceDrop);
				adapterPriceDrop.notifyDataSetChanged();
				layoutNoRecord.setVisibility(View.GONE);
			}
		}else {
			layoutNoRecord.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Counts rows whose userId column equals the given id, whose status is "unread" and whose date
	 * range includes today. A null id or no match returns 0.
	 */
	public int isUnread(String priceListId) {
		if (priceListId == null){
			return 0;
		}
		ArrayList<PriceDropInfoDTO> dbAr = new ArrayList<>();
		String sqlWhereClause = "userId = ? AND status = ? AND launchDate <= ? AND  expiryDate >= ? ";
		String whereClause[] = {priceListId,"unread",DateTimeFormatter.getCurrentDate("yyyy-MM-dd"),DateTimeFormatter.getCurrentDate("yyyy-MM-dd")};
		String sqlGroupByClause = null;
		String sqlHavingClause = null;
		String sqlOrderByClause = null;
		PriceDropInfoDataLoader objDataloader=new PriceDropInfoDataLoader(context);
		dbAr = objDataloader.read(sqlWhereClause, whereClause, sqlGroupByClause, sqlHavingClause, sqlOrderByClause);
		if (dbAr != null && !dbAr.isEmpty()) {
			return dbAr.size();
		}else {
			return 0;
		}
	}
}
