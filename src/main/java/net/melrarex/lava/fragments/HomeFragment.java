/*
 * Builds the dashboard home grid from the user's locally stored feature rows. The rows are
 * filtered by role and by retailer, GSTIN, MOU and date-window state, then handed to
 * DashboardAdapter. A tap records the click in a per-user Paper book and uploads the stored clicks
 * when online. It then opens a screen chosen either by module id or by creating the Fragment class
 * named in the module tag. Each resume rebuilds the grid, schedules a notification-permission
 * check, may show the GSTIN reminder popup and shows the dial icon that onPause hides again;
 * onCreateView must run first so the reminder Dialog and the userRole field exist when onResume
 * uses them.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.adapters.DashboardAdapter;
import net.melrarex.lava.attendance.ui.AttendanceMainFragment;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.view.CallLogMainFragment;
import net.melrarex.lava.ccsuffling.view.CcTransferMainFragment;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.view.D2RMainFragment;
import net.melrarex.lava.exchangerequest.ui.ExchangeRequestParentFragment;
import net.melrarex.lava.happinessindex.HappinessIndexFragment;
import net.melrarex.lava.locationtracker.views.BaseLocationDisplayFrag;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.modal.DashboardClick;
import net.melrarex.lava.myZ.view.MyZRegistrationFragment;
import net.melrarex.lava.myZ.view.MyZTermsAndConditionFragment;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.notification.NotificationListFragment;
import net.melrarex.lava.otcr.views.OTCRDSEViewOrderFragment;
import net.melrarex.lava.otcr.views.OTCRParentFragment;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.qrcode.ui.PosmAroVerificationFragment;
import net.melrarex.lava.qrcode.ui.PosmMaterialListFragment;
import net.melrarex.lava.qrcode.ui.PosmOrderListFragment;
import net.melrarex.lava.resignation.ui.ResignationMainFragment;
import net.melrarex.lava.targetvsachievement.ui.KpiAROListFragment;
import net.melrarex.lava.teamhr.view.resignationapproval.TeamHrMainFragment;
import net.melrarex.lava.tertiarypunch.MannualTertiaryParentFragment;
import net.melrarex.lava.usagetracker.UsageTrackerPresenter;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Must be hosted by DashboardActivity, since setUpViews and onResume cast getActivity to it. Apart
 * from the market-visit activity for module 121, screens opened from the grid replace the
 * activity's content_frame and go on the back stack.
 */
public class HomeFragment extends Fragment {

	private GridView gridView;
	private FrameLayout frame;
	private TextView main;

	private ArrayList<Integer> imageIds;
	private ArrayList<String> moduleNames;

	private View parentView;
	private float initialX;

	private Context mContext;
	/**
	 * Simple class names of this fragment and its host activity, captured once in onCreate.
	 */
	private String fragmentId;
	private String activityId;

	private LinearLayout divider;
	private TextView textViewNoRecords;

	/**
	 * Holds the notification-permission prompt while it is up; null means no prompt is showing.
	 * The delayed check in fillGridItems builds a new prompt only when this is null, and the
	 * prompt's button sets it back to null.
	 */
	private AlertDialog notificationDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.activity_gridview_dashboard, container, false);
		mContext = getActivity();
		// One dialog instance is created per view; showGstinDailog replaces it with a fresh one each time it shows.
		dialog = new Dialog(mContext);
		// Cached GSTIN and MOU statuses; onResume reads them again so changes made while another
		// screen was showing are picked up.
		isGstinCompleted = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.gstin_status));
		mouStatus = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.mou_status));

		// setUpViews fills the grid and sets userRole; clearFilterPrefs then resets the filter
		// selection and the payment date range, so each new dashboard view starts with those
		// preferences empty.
		setUpViews();
		clearFilterPrefs();
		Log.d("Home", "Home Frag onCreate");
		return parentView;
	}

	private void clearFilterPrefs() {
		// Writing an empty list is what clears the stored selected filter options.
		ArrayList<String> filterList = new ArrayList<>();
		filterList.clear();
		PreferenceUtils.setArrayStringPreference(mContext,
				getString(R.string.pref_const_selected_filter_option),
				filterList);
		// Clear DateView
		PreferenceUtils.setStringPreference(mContext, "PAYFROMDATE", "");
		PreferenceUtils.setStringPreference(mContext, "PAYTODATE", "");
	}

	// Use for recording click event in local
	private void recordClick(String iconName) {
		// The click record is keyed by user id in the KEY_DASHBOARD_CLICK book, so each user on
		// the device keeps a separate list of pending clicks.
		String userid = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_id));
		String userRole = PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role));
		DashboardClick dashboardClick = Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).read(userid);
		ArrayList<DashboardClick.DashboardClickItem> dataList = null;
		// With no stored record a new one starts with an empty list. Otherwise the new click is
		// appended to the clicks already stored, including any whose earlier upload did not
		// succeed.
		if (dashboardClick == null) {
			dashboardClick = new DashboardClick();
			dataList = new ArrayList<>();
		}else
			dataList = dashboardClick.getUsage_track();

		dashboardClick.setUserid(userid);
		dashboardClick.setRole(userRole);
		// DashboardClickItem is an inner class, so creating one needs an enclosing DashboardClick
		// instance; dashboardClick1 exists only for that and is never stored.
		DashboardClick dashboardClick1 = new DashboardClick();
		DashboardClick.DashboardClickItem dashboardClickItem = dashboardClick1.new DashboardClickItem();
		dashboardClickItem.setIcon(iconName);
		// The timestamp is taken at the moment of the tap, in the yyyy-MM-dd HH:mm:ss pattern.
		dashboardClickItem.setDatetime(DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		dataList.add(dashboardClickItem);
		dashboardClick.setUsage_track(dataList);

		// The click is saved before any network call, so it survives offline use and an upload
		// that does not succeed.
		Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).write(userid, dashboardClick);

		// The whole stored record goes to the server only when a connection is reported. Offline
		// clicks simply accumulate until a later tap finds a connection.
		if (NetworkUtil.isConnected(getContext())) {
			// A copy of the list as it stands now. removeSentClicks deletes only these items, so
			// clicks stored while the request is in flight are kept.
			final ArrayList<DashboardClick.DashboardClickItem> sentItems = new ArrayList<>(dataList);
			UsageTrackerPresenter usageTrackerPresenter = new UsageTrackerPresenter(new ViewContract() {
				@Override
				public void showProgress() {

				}

				@Override
				public void showData(Object data) {
					BaseResponse response = (BaseResponse) data;
					Log.v("Dashboard: ", "Response " + response.getMsg());
					// The clicks carried by this request are removed only when the server reports
					// no error. On any other reply they stay and are resent with the next click.
					if (response.getError().equalsIgnoreCase("false")) {
						removeSentClicks(userid, sentItems);
					}
				}

				@Override
				public void showMessage(String message) {

				}

				@Override
				public void hideProgress() {

				}

				@Override
				public void onError(Exception e) {

				}

				@Override
				public HashMap<String, String> validationText() {
					return null;
				}
			});
			// The record is read back from storage, so the request carries exactly what was just
			// written, the new click included.
			DashboardClick request = Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).read(userid);
			Log.v("Dashboard: ", "Request " + new Gson().toJson(request));
			usageTrackerPresenter.startProcess(request, null);
		}
	}

	/**
	 * Removes from the stored record the items that one upload carried. Items are matched by their
	 * Gson JSON form, so two items are equal when all their serialized fields match. Each sent
	 * entry cancels at most one stored entry: stored [A, A, B] with sent [A, B] leaves [A]. When
	 * nothing remains, the user's key is deleted rather than kept as an empty list. A missing
	 * record or list means there is nothing to remove.
	 */
	public static void removeSentClicks(String userid, ArrayList<DashboardClick.DashboardClickItem> sentItems) {
		DashboardClick stored = Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).read(userid);
		if (stored == null || stored.getUsage_track() == null) {
			return;
		}
		Gson gson = new Gson();
		ArrayList<String> sent = new ArrayList<>();
		for (DashboardClick.DashboardClickItem item : sentItems) {
			sent.add(gson.toJson(item));
		}
		ArrayList<DashboardClick.DashboardClickItem> remaining = new ArrayList<>();
		for (DashboardClick.DashboardClickItem item : stored.getUsage_track()) {
			// List.remove(Object) drops the first equal string and returns true, which uses up
			// that sent entry. A false return means this stored item was not in the upload, so it
			// is kept.
			if (!sent.remove(gson.toJson(item))) {
				remaining.add(item);
			}
		}
		if (remaining.isEmpty()) {
			Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).delete(userid);
		} else {
			stored.setUsage_track(remaining);
			Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).write(userid, stored);
		}
	}

	/**
	 * Sets the host's title and action-bar colour, binds the views, fills the grid and installs
	 * the click handler that routes each module.
	 */
	private void setUpViews() {
		((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.dashboard_page));
		((DashboardActivity)getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));

		main = (TextView) parentView.findViewById(R.id.main);
		frame = (FrameLayout) parentView.findViewById(R.id.main_fragment);

		gridView = (GridView) parentView.findViewById(R.id.gridView1);
		textViewNoRecords = (TextView)parentView.findViewById(R.id.textViewNoRecords);

		// fillGridItems needs gridView and textViewNoRecords already bound, so it must come after
		// the findViewById calls above.
		fillGridItems();

		// Read again after fillGridItems, which also sets userRole through getAllModules. The
		// click handler reads this field for the GSTIN branches and the tag-based role checks.
		userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The adapter items are the FeatureDTO rows returned by getAllModules, so a
				// position maps straight to a filtered module.
				FeatureDTO dto = (FeatureDTO) gridView.getItemAtPosition(position);

				// The click is recorded before routing, so it is logged even when the branch below
				// only shows a toast or opens nothing.
				recordClick(dto.getModuleName());

				// The tag is a fully qualified class name used by the reflective fallback at the
				// end; the id selects the hard-coded branches first.
				String tag = dto.getModuleTag();
				String module_id = dto.getModuleId();

				// Ids are compared as strings and checked before the tag. When a branch here
				// matches, it decides the screen and the tag is not used.
				if (module_id.equals("168")) {
					PosmMaterialListFragment posmFragment = PosmMaterialListFragment.newInstance("", "");
					FragmentManager manager = getFragmentManager();
					FragmentTransaction ft = manager.beginTransaction();
					ft.replace(R.id.content_frame, posmFragment)
							.addToBackStack(posmFragment.getClass().getName());
					ft.commit();
				} else if (module_id.equals("169")) {
					// For module 169 the role picks the screen: DSE gets the POSM order list, RO
					// gets the verification screen, and any other role opens nothing.
					if (PreferenceUtils.getStringPreference(getContext(), getResources().getString(R.string.user_role)).equalsIgnoreCase("DSE")) {
						PosmOrderListFragment posmFragment = PosmOrderListFragment.newInstance("", "");
						FragmentManager manager = getFragmentManager();
						FragmentTransaction ft = manager.beginTransaction();
						ft.replace(R.id.content_frame, posmFragment)
								.addToBackStack(posmFragment.getClass().getName());
						ft.commit();
					} else if (PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.user_role)).equalsIgnoreCase("RO")) {
						PosmAroVerificationFragment aroVerificationFragment = PosmAroVerificationFragment.newInstance("", "");
						FragmentManager manager = getFragmentManager();
						FragmentTransaction ft = manager.beginTransaction();
						ft.replace(R.id.content_frame, aroVerificationFragment)
								.addToBackStack(aroVerificationFragment.getClass().getName());
						ft.commit();
					}
				} else if (module_id.equals("121")) {
					Intent intent = new Intent(getContext(), MarketVisitMainActivity.class);
					startActivity(intent);
				} else if (module_id.equals("166")) {
					NotificationListFragment notificationListFragment = NotificationListFragment.newInstance("", "");
					FragmentManager manager = getFragmentManager();
					FragmentTransaction ft = manager.beginTransaction();
					ft.replace(R.id.content_frame, notificationListFragment)
							.addToBackStack(notificationListFragment.getClass().getName());
					ft.commit();
				} else if (module_id.equals("170")) { // CC Suffling Module
					// This module opens only with a live connection; offline the user just gets a
					// toast.
					if (Utilities.isNetworkConnected(getActivity())) {
						CcTransferMainFragment ccTransferMainFragment = CcTransferMainFragment.newInstance("","");
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, ccTransferMainFragment).addToBackStack(ccTransferMainFragment.getClass().getName());
						fragmentTransaction.commit();
					} else {
						Toast.makeText(getActivity(), "Please connect to working internet", Toast.LENGTH_SHORT).show();
					}
				} else if (module_id.equals("134")) { // Attendance
					AttendanceMainFragment attendanceMainFragment = AttendanceMainFragment.newInstance("","");
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, attendanceMainFragment).addToBackStack(attendanceMainFragment.getClass().getName());
					fragmentTransaction.commit();
				} else if (module_id.equals("174")) { // Exchange Request
					ExchangeRequestParentFragment exchangeRequestParentFragment = new ExchangeRequestParentFragment(0);
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, exchangeRequestParentFragment).addToBackStack(exchangeRequestParentFragment.getClass().getName());
					fragmentTransaction.commit();
				} else if (module_id.equals("176")) { // Catch Location
					BaseLocationDisplayFrag frag = new BaseLocationDisplayFrag();
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, frag)
							.addToBackStack(frag.getClass().getName());
					fragmentTransaction.commit();
				} else if (module_id.equals("179")) { // OTCR
					// A local userRole, read fresh from preferences, shadows the field inside this
					// branch. Retailers get the parent OTCR screen and DSEs get the order view.
					String userRole = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
					if (userRole.equalsIgnoreCase(getContext().getString(R.string.role_rtr))) {
						OTCRParentFragment otcrParentFragment = new OTCRParentFragment(0);
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, otcrParentFragment).addToBackStack(otcrParentFragment.getClass().getName());
						fragmentTransaction.commit();
					} else if (userRole.equalsIgnoreCase(getContext().getString(R.string.role_dse))) {
						OTCRDSEViewOrderFragment otcrdseViewOrdersFragment = new OTCRDSEViewOrderFragment();
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, otcrdseViewOrdersFragment).addToBackStack(otcrdseViewOrdersFragment.getClass().getName());
						fragmentTransaction.commit();
					}

				} else if (module_id.equals("132")) {
					// Both values come from the DB_RESIGNATION Paper book. A stored flag other
					// than "true" blocks the screen and shows the stored status message, or a
					// default one when that is empty. A missing flag, or "true", opens the
					// resignation screen.
					String isResignationShow = (String) Paper.book(PaperDbKeys.DB_RESIGNATION).read(PaperDbKeys.KEY_IS_RESIGNATION_SHOW);
					String isResignationStatusMsg = (String) Paper.book(PaperDbKeys.DB_RESIGNATION).read(PaperDbKeys.KEY_IS_RESIGNATION_STATUS_MSG);
					if (isResignationShow != null && !isResignationShow.equalsIgnoreCase("true")) { // Fetched from Server and isShow
						if (Utilities.isNotNullOrEmpty(isResignationStatusMsg)) {
							Utilities.showSnakeBar(getContext(), isResignationStatusMsg);
						} else {
							Utilities.showSnakeBar(getContext(), "Resignation already in process.");
						}
					} else {
						// The dashboard marker goes under both the literal FROMDASHBOARD key and
						// the key_from_dashboard resource key.
						Bundle bundle = new Bundle();
						bundle.putString("FROMDASHBOARD", "true");
						bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
						ResignationMainFragment resignationMainFragment = new ResignationMainFragment();
						resignationMainFragment.setArguments(bundle);
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, resignationMainFragment).addToBackStack(resignationMainFragment.getClass().getName());
						fragmentTransaction.commit();
					}

				}else if(module_id.equals("133") && userRole.equalsIgnoreCase("Retailer")){ // GSTIN Agreemant
					GSTINAgreement agreement = GSTINAgreement.newInstance("", "");
					FragmentManager manager = getFragmentManager();
					FragmentTransaction ft = manager.beginTransaction();
					ft.replace(R.id.content_frame, agreement)
							.addToBackStack(agreement.getClass().getName());
					ft.commit();
				}else if(module_id.equals("133") && userRole.equalsIgnoreCase("DSE")){
					GSTINAgreement agreement = GSTINAgreement.newInstance("", "");
					FragmentManager manager = getFragmentManager();
					FragmentTransaction ft = manager.beginTransaction();
					ft.replace(R.id.content_frame, agreement)
							.addToBackStack(agreement.getClass().getName());
					ft.commit();
				}else if (module_id.equals("182")) { // Happiness Index
					HappinessIndexFragment happinessIndexFragment = new HappinessIndexFragment();
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, happinessIndexFragment).addToBackStack(happinessIndexFragment.getClass().getName());
					fragmentTransaction.commit();
				} else if (module_id.equals("131")) {
					MannualTertiaryParentFragment mannualTertiaryFragment = new MannualTertiaryParentFragment();
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					// Unlike the other branches, this one pushes its transaction with a null
					// back-stack name.
					fragmentTransaction.replace(R.id.content_frame, mannualTertiaryFragment).addToBackStack(null);
					fragmentTransaction.commit();
				} else {
					// Here too a local userRole, read from preferences, shadows the field. The
					// nested checks and the tag rewrites below use this local value.
					String userRole = PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role));
					// Module 36 is special-cased only for the ZM role; for other roles it reaches
					// the reflective fallback.
					if (module_id.equals("36") && userRole.equalsIgnoreCase(getString(R.string.role_zm))) {
						Bundle bundle = new Bundle();
						bundle.putString("FROMDASHBOARD", "true");
						bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
						KpiAROListFragment kpiAROListFragment = KpiAROListFragment.newInstance();
						kpiAROListFragment.setArguments(bundle);
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, kpiAROListFragment).addToBackStack(kpiAROListFragment.getClass().getName());
						fragmentTransaction.commit();
					} else if (module_id.equals("135")) { // Team HR
						TeamHrMainFragment teamHrMainFragment = TeamHrMainFragment.newInstance();
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, teamHrMainFragment)
								.addToBackStack(teamHrMainFragment.getClass().getName());
						fragmentTransaction.commit();
					} else if (module_id.equals("161")) {
						CallLogMainFragment callLogMainFragment = CallLogMainFragment.newInstance();
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, callLogMainFragment)
								.addToBackStack(callLogMainFragment.getClass().getName());
						fragmentTransaction.commit();
					} else if (module_id.equals("178")) { // MYZ
						// The MyZ flow is open only to retailers and works on the retailer row
						// whose code is saved in preferences. A null or empty lookup, or any other
						// role, shows a generic error toast.
						if (userRole.equalsIgnoreCase(getString(R.string.role_rtr))) {
							ArrayList<RetailerDTO> arrayList = getRetailerInfoDetails();
							if (arrayList != null && arrayList.size() > 0) {
								RetailerDTO data = arrayList.get(0);
								// The flags walk through the MyZ stages. A register flag of "0"
								// opens registration. Register and document check both "1" with
								// terms "0" open terms and conditions, while terms "1" opens
								// D2RMainFragment; either needs the SAP customer flag to be "1",
								// or a 48-hour toast shows instead. Any other combination asks the
								// user to wait, and an empty register flag opens nothing.
								if (data != null && Utilities.isNotNullOrEmpty(data.getMyz_register())) {
									if (data.getMyz_register().equalsIgnoreCase("0")) {
										MyZRegistrationFragment myzRegistrationFragment = MyZRegistrationFragment.newInstance();
										myzRegistrationFragment.setRetailerData(data);
										FragmentManager fragmentManager = getFragmentManager();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.replace(R.id.content_frame, myzRegistrationFragment).addToBackStack(myzRegistrationFragment.getClass().getName());
										fragmentTransaction.commit();
									} else if (data.getMyz_register().equalsIgnoreCase("1") && data.getMyz_doc_verify().equalsIgnoreCase("1") && data.getMyz_term().equalsIgnoreCase("0")) {
										if (data.getSap_customer_code_flag().equalsIgnoreCase("1")) {
											MyZTermsAndConditionFragment myzTermsAndConditionFragment = MyZTermsAndConditionFragment.newInstance(data, "");
											FragmentManager fragmentManager = getFragmentManager();
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.content_frame, myzTermsAndConditionFragment).addToBackStack(myzTermsAndConditionFragment.getClass().getName());
											fragmentTransaction.commit();
										} else {
											Toast.makeText(getContext(), "Verification done, please check after 48hrs.", Toast.LENGTH_LONG).show();
										}
									} else if (data.getMyz_register().equalsIgnoreCase("1") && data.getMyz_doc_verify().equalsIgnoreCase("1") && data.getMyz_term().equalsIgnoreCase("1")) {
										if (data.getSap_customer_code_flag().equalsIgnoreCase("1")) {
											D2RMainFragment d2RMainFragment = new D2RMainFragment();
											d2RMainFragment.setRetailerDTO(data);
											FragmentManager fragmentManager = getFragmentManager();
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.content_frame, d2RMainFragment).addToBackStack(d2RMainFragment.getClass().getName());
											fragmentTransaction.commit();
										} else {
											Toast.makeText(getContext(), "Verification done, please check after 48hrs.", Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(getContext(), "Please wait, until verification is completed.", Toast.LENGTH_LONG).show();
									}

								}
							} else {
								Toast.makeText(getContext(), "Some error occurred", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getContext(), "Some error occurred", Toast.LENGTH_LONG).show();
						}
					} else {
						// Fallback: the module tag is treated as a class name. It is first
						// rewritten for some screens and roles, then instantiated by reflection.
						try {
							// String.replace swaps the old class name wherever it appears, so a
							// tag ending in .ReadyOrderDeliveryFragment becomes one ending in
							// .DseCurrentStockMainFragment in the same package.
							if (tag.contains("ReadyOrderDeliveryFragment"))
								tag = tag.replace("ReadyOrderDeliveryFragment", "DseCurrentStockMainFragment");
							if (tag.contains("MyRetailerContactsFragment"))
								tag = tag.replace("MyRetailerContactsFragment", "MyRetailerContactsFragmentRecyclerView");
							// For retailers the returns list becomes the returns parent screen,
							// and a new returns number is stored first. It is the returns prefix,
							// an underscore, the user id and DateTimeParser.currentRefDate joined
							// with no further separator, so prefix RT and user 42 give RT_42
							// followed by the reference date.
							if (tag.contains("net.melrarex.lava.fragments.ReturnsListFragment") && userRole.equalsIgnoreCase(getString(R.string.role_rtr))) {
								tag = tag.replace("net.melrarex.lava.fragments.ReturnsListFragment", "net.melrarex.lava.fragments.MYReturnParentFragment");
								String transCode = mContext.getResources().getString(R.string.returns_transaction_prefix);
								StringBuffer buf = new StringBuffer();
								buf.append(transCode);
								buf.append("_");
								buf.append(PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)));
								buf.append(DateTimeParser.currentRefDate(mContext));
								PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.key_new_returns_no), buf.toString());
							}
							// Retailers get the order parent screen in place of the order list.
							if (tag.contains("net.melrarex.lava.fragments.ViewOrdersFragment") && userRole.equalsIgnoreCase(getString(R.string.role_rtr))) {
								tag = tag.replace("net.melrarex.lava.fragments.ViewOrdersFragment", "net.melrarex.lava.fragments.MYOrderParentFragment");
							}
							// Class.forName needs a fully qualified name, and newInstance needs a
							// public no-argument constructor. A missing class or an inaccessible
							// constructor lands in the catch below and shows "Coming soon...". The
							// instance is cast to Fragment when shown, so the tag must name a
							// Fragment subclass.
							Object fragment = Class.forName(tag).newInstance();
							if (fragment != null) {
								// For the bill book the userRole field is read again. For LRE the
								// screen opens only when at least one retailer row exists locally;
								// with none, the not-accessible alert shows instead.
								if (tag.contains("BillBookedListFragment")) { // For Billbook Restriction
									HomeFragment.this.userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
									if (HomeFragment.this.userRole.equalsIgnoreCase("LRE")) {
										ArrayList<RetailerDTO> retailerDTOList = getRetailerDetails();
										if (retailerDTOList != null && retailerDTOList.size() > 0) {
											Bundle bundle = new Bundle();
											bundle.putString("FROMDASHBOARD", "true");
											bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
											Fragment bbFragment = (Fragment) fragment;
											bbFragment.setArguments(bundle);
											FragmentManager fragmentManager = getFragmentManager();
											FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
											fragmentTransaction.replace(R.id.content_frame, bbFragment).addToBackStack(tag);
											fragmentTransaction.commit();
										} else {
											showAlert();
										}
									}
								}
								else if((HomeFragment.this.userRole.equalsIgnoreCase("LRE") || HomeFragment.this.userRole.equalsIgnoreCase("lc")) && tag.contains("MyRetailerFragment")){
									ArrayList<RetailerDTO> data = getRetailerDetails();
									if (data != null && data.size() > 0) {
										Bundle bundle = new Bundle();
										bundle.putString("FROMDASHBOARD", "true");
										bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
										Fragment fragment1 = (Fragment) fragment;
										fragment1.setArguments(bundle);
										FragmentManager fragmentManager = getFragmentManager();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.replace(R.id.content_frame, fragment1).addToBackStack(tag);
										fragmentTransaction.commit();
									} else {
										showAlert();
									}
								}

								else {
									// Retailers who ask for SchemeTargetFragment get
									// ReportsTargetVsAchievementsFragment instead, with the
									// retailer code from preferences and FROMCHECKLIST set to
									// false; the reflected instance is not shown. This screen goes
									// through the activity's support fragment manager under the
									// back-stack name TargetvsAchievement.
									if (tag.contains("SchemeTargetFragment") && HomeFragment.this.userRole.equalsIgnoreCase("Retailer")) {
										Fragment Fragment = new ReportsTargetVsAchievementsFragment();
										Bundle bundle = new Bundle();
										String retailerCode = PreferenceUtils.getStringPreference(getActivity(),
												getResources()
														.getString(R.string.retailer_code));
										bundle.putBoolean("FROMCHECKLIST", false);
										bundle.putString("retailerCode", retailerCode);
										Fragment.setArguments(bundle);
										FragmentManager manager = getActivity()
												.getSupportFragmentManager();
										FragmentTransaction ft = manager.beginTransaction();
										ft.replace(R.id.content_frame, Fragment);
										ft.addToBackStack("TargetvsAchievement");
										ft.commit();
									} else {
										// Every other tag opens as is, with the dashboard marker
										// in its arguments and the tag as its back-stack name.
										Bundle bundle = new Bundle();
										bundle.putString("FROMDASHBOARD", "true");
										bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
										Fragment fragment1 = (Fragment) fragment;
										fragment1.setArguments(bundle);
										FragmentManager fragmentManager = getFragmentManager();
										FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
										fragmentTransaction.replace(R.id.content_frame, fragment1).addToBackStack(tag);
										fragmentTransaction.commit();
									}
								}
							}
						} catch (java.lang.InstantiationException | IllegalAccessException |
								 ClassNotFoundException e) {
							Utilities.showShortToast(getActivity(), "Coming soon...");
						}
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the grid from getAllModules each time it runs, then posts a check of the app's
	 * notification permission 250 ms later.
	 */
	protected void fillGridItems() {

		ArrayList<FeatureDTO> list = getAllModules();

		moduleNames = new ArrayList<String>();
		imageIds = new ArrayList<Integer>();

		if (list != null && list.size() > 0) {
			textViewNoRecords.setVisibility(View.GONE);
			int i = -1;
			// The column count comes from the num_colums resource, but fewer than 7 modules always
			// gives 2 columns: 5 modules use 2 columns, while 9 use the resource value. An empty
			// list only shows the no-records text.
			i = Integer.parseInt(getResources().getString(R.string.num_colums));
			if (list.size() < 7)
				i = 2;
			gridView.setNumColumns(i);
			gridView.setAdapter(new DashboardAdapter(this, getActivity(),
					android.R.layout.simple_list_item_1, list));
		} else {

			textViewNoRecords.setVisibility(View.VISIBLE);
		}

		// new Handler() binds to the calling thread's looper. fillGridItems is called from
		// onCreateView and onResume, which run on the main thread, so the runnable runs there too.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// getContext returns null once the fragment is detached, so the check is skipped
				// if the user left within the delay.
				if(getContext() !=null) {
					Context mContext = getContext();
					NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
					if (!manager.areNotificationsEnabled()) {
						Log.d("Notification", "Notification not enabled");
						// The null check keeps repeated resumes from stacking prompts. If
						// notifications are now enabled while a prompt is still showing, that
						// prompt is closed.
						if (notificationDialog == null) {
							showNotificationAlert(mContext);
						}
					} else {
						if (notificationDialog != null && notificationDialog.isShowing()) {
							Log.d("Notification", "Notification enabled dialog is showing");
							notificationDialog.dismiss();
						}
					}
				}
			}
		}, 250);
	}

	/**
	 * Returns the dashboard modules for the current user and role after role- and state-based
	 * filtering, and sets the userRole field as a side effect. A null or empty loader result gives
	 * an empty list.
	 */
	private ArrayList<FeatureDTO> getAllModules() {
		String userId = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_id));
		userRole = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.user_role));
		ArrayList<FeatureDTO> featureDTOS = new ArrayList<>();
		ArrayList<FeatureDTO> tempFeatureDTOS = new ArrayList<>();
		// The selection arguments follow the order of the ? marks: user id, role, then "1" for
		// dashboard_menu, so only rows flagged for the dashboard menu are read.
		String[] colums = new String[]{userId, userRole, "1"};

		// The cast makes dashboard_sequence compare as a number, so where the loader sorts by it,
		// 10 comes after 9 rather than before 2.
		ArrayList<FeatureDTO> featureDTOArrayList = new FeatureDataLoader(getActivity()).read("user_id = ? AND role = ? AND dashboard_menu = ? ",
				colums, "module_id", null, " CAST(dashboard_sequence AS INTEGER)");
		// Retailer rows are read once up front; only the LRE/LC opening-stock rule below uses
		// them.
		ArrayList<RetailerDTO> list = new RetailerDataLoader(getContext()).read();

		boolean condition1 = false;
		boolean condition2 = false;
		if (featureDTOArrayList != null && !featureDTOArrayList.isEmpty()) {
			String retailer_role = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
			for (FeatureDTO featureDTOItem : featureDTOArrayList) {

				// The tertiary list tag is rewritten to the tertiary parent screen before any
				// filtering, so the click handler creates the parent class.
				if (!featureDTOItem.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.MyTertiaryListFragment")) {

				} else {
					featureDTOItem.setModuleTag("net.melrarex.lava.fragments.MYTertiaryParentFragment");
				}

				// Module 181 takes this empty branch and is never added, so it never appears on
				// the dashboard.
				if(featureDTOItem.getModuleId().equalsIgnoreCase("181")){

				}else if (featureDTOItem.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.ShelfStockListFragment")) {
					String windowOpenDate, windowcloseDate, curentDate;
					if (retailer_role.equalsIgnoreCase(mContext.getResources().getString(R.string.role_lre))) {
						windowOpenDate = PreferenceUtils.getStringPreference(mContext,
								mContext.getResources().getString(R.string.window_open_date)).trim();
						windowcloseDate = PreferenceUtils.getStringPreference(mContext,
								mContext.getResources().getString(R.string.window_close_date)).trim();
						curentDate = DateTimeParser.currentDbDateNoTime(mContext);

						if (windowOpenDate != null
								&& !windowOpenDate
								.equalsIgnoreCase("")
								&& windowcloseDate != null
								&& !windowcloseDate
								.equalsIgnoreCase("")
								&& curentDate != null
								&& !curentDate
								.equalsIgnoreCase("")) {
							// isWithInDateRange decides inclusion. condition2 mirrors its result
							// and is set again on every pass through this branch, so an earlier
							// item's result cannot carry over.
							condition1 = Utilities
									.isWithInDateRange(
											"yyyy-MM-dd",
											windowOpenDate,
											windowcloseDate, curentDate);
							if (condition1)
								condition2 = true;
							else
								condition2 = false;
						} else {
							condition2 = false;
						}

						if (condition2)
							tempFeatureDTOS.add(featureDTOItem);
					}

				} else if (featureDTOItem.getModuleId().equalsIgnoreCase("133")) { // GSTIN  Agreement

					// These are locals read fresh from preferences, not the cached fields. The
					// GSTIN agreement module shows for retailers only once a GSTIN status is
					// stored, and for DSEs only once an MOU status is stored; every other role
					// drops it.
					String isGstinCompleted = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.gstin_status));
					String mouStatus = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.mou_status));
					if (retailer_role.equalsIgnoreCase(mContext.getResources().getString(R.string.role_rtr))) {
						if (!isGstinCompleted.equalsIgnoreCase(""))
							tempFeatureDTOS.add(featureDTOItem);
					} else if (retailer_role.equalsIgnoreCase(mContext.getResources().getString(R.string.role_dse))) {
						if (!mouStatus.equalsIgnoreCase(""))
							tempFeatureDTOS.add(featureDTOItem);
					}

				} else if (retailer_role.equalsIgnoreCase("lre") || retailer_role.equalsIgnoreCase("lc")) {
					// Modules 131 and 20 depend on whether the opening stock is captured
					if ("131".equals(featureDTOItem.getModuleId()) || "20".equals(featureDTOItem.getModuleId())) {
						// The first retailer row decides between modules 131 and 20.
						// IsCapturedOpeningStock "1" shows 20 and hides 131, while any other value
						// or null shows 131 and hides 20. With no retailer rows, both are hidden.
						if (list != null && list.size() > 0) {
							RetailerDTO retailerDTO = list.get(0);
							if (retailerDTO.getIsCapturedOpeningStock() != null && "1".equals(retailerDTO.getIsCapturedOpeningStock())) {
								if ("20".equals(featureDTOItem.getModuleId()))
									tempFeatureDTOS.add(featureDTOItem);
							} else if ("131".equals(featureDTOItem.getModuleId())) {
								tempFeatureDTOS.add(featureDTOItem);
							}
						}
					} else {
						// Other modules pass unfiltered for LRE and LC, as do all remaining
						// modules for other roles in the next else.
						tempFeatureDTOS.add(featureDTOItem);
					}
				} else {
					tempFeatureDTOS.add(featureDTOItem);
				}
			}
			return tempFeatureDTOS;
		}
		return tempFeatureDTOS;
	}

	@Override
	public void onResume() {
		super.onResume();
		((DashboardActivity) getActivity()).hideBackArrow();
		// Refreshed on every resume so the cached fields follow preference changes made while
		// another screen was showing.
		isGstinCompleted = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.gstin_status));
		mouStatus = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.mou_status));


		((DashboardActivity) getActivity()).unlockDrawerSwipeGestur();

		// userRole was set during onCreateView through getAllModules. LRE and LC users get the
		// host's left panel rebuilt, and any failure there is only logged.
		if (userRole.equalsIgnoreCase("lre") || userRole.equalsIgnoreCase("lc")) {
			try {
				((DashboardActivity) getActivity()).refreshLeftPanel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The grid is rebuilt on each resume, so module visibility follows feature, retailer and
		// preference changes made elsewhere. On first display it runs here as well as from
		// setUpViews.
		fillGridItems();

		Log.d("Home", "Home Frag onResume");
		// The root view must be focusable and focused to receive key events. Back on key-up
		// finishes the whole activity instead of popping the back stack, and returning true
		// consumes the event; key-down and other keys pass through.
		this.getView().setFocusableInTouchMode(true);
		this.getView().requestFocus();
		this.getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
					return true;
				}
				return false;
			}
		});

		// Any exception from the reminder check, such as a NumberFormatException when a stored
		// number does not parse, is logged and ignored, so the resume still completes.
		try {
			validateGstinDailogToShow();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String role = PreferenceUtils.getStringPreference(getContext(), getString(R.string.user_role));

		// The dial icon is a static view on BaseFragmentActivity. It is shown for these seven
		// roles and hidden again in onPause.
		if ((role != null && role.equalsIgnoreCase("DM")) || (role != null && role.equalsIgnoreCase("ZM"))||
				(role != null && role.equalsIgnoreCase("DSE")) || (role != null && role.equalsIgnoreCase("NHQ"))||
				(role != null && role.equalsIgnoreCase("LRE")) || (role != null && role.equalsIgnoreCase("BU"))
				||(role != null && role.equalsIgnoreCase("HUB"))) {
			BaseFragmentActivity.dialIcon.setVisibility(View.VISIBLE);
		}

		// ZM and DM users trigger the base-location check on every resume until the
		// is_base_location_approved preference becomes true.
		String userRole = PreferenceUtils.getStringPreference(getContext(), getContext().getString(R.string.user_role));
		if(userRole.equalsIgnoreCase(getContext().getString(R.string.role_zm)) || userRole.equalsIgnoreCase(getContext().getString(R.string.role_dm))){
			if(!PreferenceUtils.getBooleanPreference(getContext(), "is_base_location_approved"))
				ServerUtilities.checkAppBaseLocation(getActivity());
		}
	}

	/**
	 * Set by getAllModules and setUpViews, and read by the click handler, onResume and
	 * validateGstinDailogToShow. Several methods declare a local userRole that hides this field.
	 */
	String userRole;
	/**
	 * Created in onCreateView, so the isShowing check in showGstinDailog never sees null.
	 */
	Dialog dialog;
	/**
	 * Cached from preferences in onCreateView and onResume. validateGstinDailogToShow uses the
	 * mouStatus field only in its DSE branch; its Retailer branch reads local copies.
	 */
	String isGstinCompleted, mouStatus;

	/**
	 * Decides whether to show the GSTIN/MOU reminder. Three string preferences are parsed: the
	 * time after which the popup may show again, the interval added after a dismissal, and the
	 * number of dismissals still allowed. If any of them does not parse, the NumberFormatException
	 * reaches onResume's catch and no popup shows.
	 */
	public void validateGstinDailogToShow() {

		long currentTimeStamp = System.currentTimeMillis();
		// The names run opposite to the keys: this value comes from timeIntervalForGSTINShow,
		// which updatePopUpStatus writes as the next allowed show time. timeIntervalToCheck below
		// comes from ActualtimeIntervalForGSTINShow and is the interval length.
		long actualTimeIntervalToCheck = Long.parseLong(PreferenceUtils.getStringPreference(mContext, "timeIntervalForGSTINShow"));

		long timeIntervalToCheck = Long.parseLong(PreferenceUtils.getStringPreference(mContext, "ActualtimeIntervalForGSTINShow"));

		int counterGSTINToShow = Integer.parseInt(PreferenceUtils.getStringPreference(mContext, "counterGstin"));

		// For Retailer the popup shows once the next show time has passed, when both statuses are
		// stored and GSTIN being 1 or 2 with MOU 1 is not the case. GSTIN 2 with MOU 0 shows it;
		// GSTIN 1 with MOU 1 does not.
		if (userRole.equalsIgnoreCase("Retailer")) {
			String gstinStatus = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.gstin_status));
			String mouStatus = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.mou_status));

			if (!gstinStatus.equalsIgnoreCase("") && !mouStatus.equalsIgnoreCase("")
					&& !((gstinStatus.equalsIgnoreCase("2") || gstinStatus.equalsIgnoreCase("1")) &&
					mouStatus.equalsIgnoreCase("1"))
					&& currentTimeStamp >= actualTimeIntervalToCheck) {
				showGstinDailog(counterGSTINToShow, timeIntervalToCheck, actualTimeIntervalToCheck);
			}
		} else if (userRole.equalsIgnoreCase("DSE")) {
			// For DSE only a cached MOU status of "0" triggers the popup, under the same time
			// check.
			if (!mouStatus.equalsIgnoreCase("") && mouStatus.equalsIgnoreCase("0") &&
					currentTimeStamp >= actualTimeIntervalToCheck) {
				showGstinDailog(counterGSTINToShow, timeIntervalToCheck, actualTimeIntervalToCheck);
			}
		}
	}

	/**
	 * Shows the reminder with Cancel and OK buttons. The parameters are passed on to
	 * updatePopUpStatus so either button can reschedule it.
	 */
	public void showGstinDailog(final int counterGSTINToShow, final long time, final long actualTime) {

		// A fresh Dialog is built each time the popup shows, and this guard stops a second show
		// while the current one is visible. requestWindowFeature must run before setContentView.
		if (!dialog.isShowing()) {
			dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_gstin_view);
			dialog.setCancelable(false);
			PaperButton dialogButton = (PaperButton) dialog.findViewById(R.id.button_cancel);
			PaperButton buttonOk = (PaperButton) dialog.findViewById(R.id.button_ok);

			// Once the counter reaches zero, Cancel is hidden, so the popup can only be left
			// through OK. OK then no longer reschedules, so the popup shows on every check that
			// passes the status and time rules.
			if (counterGSTINToShow <= 0) {
				dialogButton.setVisibility(View.GONE);
			}

			// if button is clicked, close the custom dialog
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel moves the next showing one interval ahead and uses up one dismissal.
					updatePopUpStatus(counterGSTINToShow, time, actualTime);
					dialog.dismiss();
				}
			});
			buttonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// OK reschedules only while dismissals remain, then always opens the GSTIN
					// agreement screen.
					if (counterGSTINToShow > 0) {
						updatePopUpStatus(counterGSTINToShow, time, actualTime);
					}
					GSTINAgreement gstinAgreement = GSTINAgreement.newInstance("", "");
					FragmentManager manager = getFragmentManager();
					FragmentTransaction ft = manager.beginTransaction();
					ft.replace(R.id.content_frame, gstinAgreement)
							.addToBackStack(gstinAgreement.getClass().getName());
					ft.commit();
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}

	// Schedules the next GSTIN popup one interval from now and decrements the remaining count
	public void updatePopUpStatus(int showGSTINCount, long time, long actualTime) {
		// Both values are stored as strings to match how validateGstinDailogToShow parses them.
		// With an interval of 3600000 ms and a counter of 3, a click at time T sets the next show
		// time to T + 3600000 and the counter to 2.
		long currentMin = System.currentTimeMillis();  //system current time

		PreferenceUtils.setStringPreference(mContext, "timeIntervalForGSTINShow", "" + (currentMin + time));
		PreferenceUtils.setStringPreference(mContext, "counterGstin", "" + (showGSTINCount - 1));
	}

	/**
	 * A non-cancelable alert built from the bill-book-not-accessible layout, whose single OK
	 * button only dismisses it. It is shown when a gated screen needs local retailer rows and none
	 * exist.
	 */
	private void showAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View customView = inflater.inflate(R.layout.alert_billbook_notaccessible, null);
		alert.setView(customView);
		alert.setCancelable(false);
		alert.setNeutralButton(getResources().getString(R.string.button_text_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.create().show();
	}

	/**
	 * The settings intent opens this app's notification settings through the package extra, with
	 * NEW_TASK added; a failure to start it is only logged. The button then clears
	 * notificationDialog, so a later check can prompt again.
	 */
	private void showNotificationAlert(Context mContext){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("Enable Notification In Settings!")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d("Notification","Notification Alert Click");
						try {
							final Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
									.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
							startActivity(intent);
						} catch (Exception e) {
							Log.d("Notification","Problem in opening permission settings");
						}
						dialog.dismiss();
						notificationDialog = null;
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setCancelable(false);
		// The dialog is non-cancelable, so its button is the only way to close it and to reset
		// notificationDialog.
		notificationDialog = builder.create();
		notificationDialog.show();
	}

	/**
	 * Reads every retailer row with no filter; the callers here only test whether the list is
	 * non-empty.
	 */
	public ArrayList<RetailerDTO> getRetailerDetails() {
		RetailerDataLoader dataLoader = new RetailerDataLoader(getActivity());
		ArrayList<RetailerDTO> list = dataLoader.read(null, null, null, null, null);
		return list;
	}

	/**
	 * Looks up the retailer rows that match the retailer code saved in preferences. A blank or
	 * missing code shows a toast and returns null, and a loader exception is logged and also
	 * leaves null. The MyZ branch turns null or empty into its error toast.
	 */
	private ArrayList<RetailerDTO> getRetailerInfoDetails() {
		ArrayList<RetailerDTO> list = null;
		String retailerCode = PreferenceUtils.getStringPreference(getContext(), getContext().getResources().getString(R.string.pref_retailer_code));
		try {
			if (retailerCode != null && !StringUtils.isBlank(retailerCode)) {
				String columns[] = {retailerCode};
				RetailerDataLoader dataLoader = new RetailerDataLoader(getContext());
				list = dataLoader.read("retailer_code = ? ", columns, null, null, null);
			} else {
				Utilities.showLongToast(getContext(), "Retailer is not available");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pairs with onResume: the static dial icon is hidden for every role whenever the
		// dashboard is not in front.
		BaseFragmentActivity.dialIcon.setVisibility(View.GONE);
	}
}
