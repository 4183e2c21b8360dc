/*
 * Shows the stock liquidation detail screen. onCreateView sets the dashboard title, action bar
 * color and drawer icon, shows today's weekday and date, and registers the fragment as the list's
 * item click listener. Rows are not loaded here: a caller passes StockLiquidationMarketSupportDTO
 * items to initList, which has to come after onCreateView because it uses mListView. Item clicks
 * reach onItemClick, whose body is empty.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.ViewStockLiqidationDetailsAdapter;
import net.melrarex.lava.dto.StockLiquidationDTO;
import net.melrarex.lava.dto.StockLiquidationMarketSupportDTO;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.views.DashboardActivity;

import org.json.JSONObject;

public class ViewStockLiquidationDetailsFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private FragmentActivity mContext;
	private JSONObject object;
	private ProgressDialog ProgressDialog;
	private ViewStockLiqidationDetailsAdapter adapter;
	private ListView mListView;
	private LinearLayout mFade,noDataFound;
	private TextView mTodaysDate;
	private TextView mTodaysDay;
	private String fragmentId;
	private String activityId;
	private TextView mTodaysDaye;
	private TextView mEditCalFrom;
	private TextView mEditCalTo;
	private ImageView mImgCalFrom;
	private ImageView mImgCalTo;
	private FloatingActionsMenu mFloatingActionMenu;
	private FloatingActionButton mFloatingBtnCreateCall;
	private FloatingActionButton mFloatingBtnCloseCall;
	private ArrayList<StockLiquidationDTO> stockLiquidationArray;
	private URL url;
	private String params = "";
	private ImageView mFilter;
    protected AlertDialog.Builder dialog1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the simple class names of this fragment and its host activity; getActivity() is
		// already attached at this point.
		fragmentId = this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Collapses the floating action menu on return so it doesn't reappear expanded; the null
		// check skips this when the menu field is null.
		if (mFloatingActionMenu != null && mFloatingActionMenu.isExpanded())
			mFloatingActionMenu.collapse();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((DashboardActivity) getActivity()).setFragmentTitle("Stock Liquidation");
		((DashboardActivity) getActivity()).setActionBarColor(getActivity()
				.getResources().getString(R.color.actionbar_color));
		((DashboardActivity) getActivity()).hideShowDrawerIcon();

		Utilities.setTrackingInfo(
				ViewStockLiquidationDetailsFragment.class.getSimpleName(), "");
		View view = inflater.inflate(
				R.layout.view_stock_liquidation_detatils_header_fragment,
				container, false);
		mContext = getActivity();
		mListView = (ListView) view.findViewById(R.id.list_view_stock_liquidation);
		mFade=(LinearLayout)view.findViewById(R.id.stock_liquidation_fade);
		mTodaysDay=(TextView)view.findViewById(R.id.stock_liquidation_todays_day);
		mTodaysDate=(TextView)view.findViewById(R.id.stock_liquidation_todays_date);
		noDataFound=(LinearLayout)view.findViewById(R.id.stock_liquidation_text_no_data_found);
		Calendar calendar = Calendar.getInstance();
		String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK,
				Calendar.LONG, Locale.getDefault());
		// The date and weekday are shown only when the calendar returned a non-empty weekday name.
		if (day != null && !day.equalsIgnoreCase("")) {
			
			String date = DateTimeParser.currentUiDateNoTime(mContext);
			mTodaysDate.setText(date);			
			mTodaysDay.setText(day);
		}
		mListView.setOnItemClickListener(this);
		
		return view;
	}

	
	/**
	 * Builds a new adapter on every call, so the list shows only the latest array; mListView must
	 * already have been set by onCreateView.
	 */
	public void initList(ArrayList<StockLiquidationMarketSupportDTO> marketsupportDTOarray) {
		// Setting list adapter
		adapter = new ViewStockLiqidationDetailsAdapter(
				getActivity(), android.R.layout.simple_list_item_1,marketsupportDTOarray);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * onCreateView registers this method on mListView, and its body is empty, so tapping a row has
	 * no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	
}
