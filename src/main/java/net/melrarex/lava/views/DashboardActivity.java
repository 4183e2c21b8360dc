/*
 * Hosts the app's home screen: a navigation drawer listing the features stored for the signed-in
 * user and role, and a content frame where the fragment for each entry is swapped in. onCreate
 * reads stored preferences to decide whether to request an auth key, start the first master sync,
 * or build the drawer from local data. It also schedules background sync workers at most once per
 * day. Drawer taps are logged per user in Paper storage, uploaded when online, and then dispatched
 * by module id or by creating the stored class name through reflection. The fields list and
 * userRole, refreshed by getAllModules, carry state between these steps.
 */
package net.melrarex.lava.views;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import io.paperdb.Paper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.BaseFragmentActivity;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.MasterSync;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.adapters.DrawerItemCustomAdapter;
import net.melrarex.lava.attendance.ui.AttendanceMainFragment;
import net.melrarex.lava.calllogs.models.BaseResponse;
import net.melrarex.lava.calllogs.view.CallLogMainFragment;
import net.melrarex.lava.ccsuffling.view.CcTransferMainFragment;
import net.melrarex.lava.dataloaders.BeatPlanPunchoutDataLoader;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.MyProfileDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.MyProfileDTO;
import net.melrarex.lava.dto.ObjectDrawerItem;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dtr.view.D2RMainFragment;
import net.melrarex.lava.firebase.service.FirebaseRegisterUtil;
import net.melrarex.lava.fragments.BeatPlanFragment;
import net.melrarex.lava.fragments.ChangePasswordFragment;
import net.melrarex.lava.fragments.DeliverBookedOrdersMainFragment;
import net.melrarex.lava.fragments.FragmentSyncData;
import net.melrarex.lava.fragments.GSTINAgreement;
import net.melrarex.lava.fragments.HomeFragment;
import net.melrarex.lava.fragments.MyTertiaryFragment;
import net.melrarex.lava.fragments.NoDataFoundFragment;
import net.melrarex.lava.fragments.RegisterTertiaryFragment;
import net.melrarex.lava.fragments.ReportsTargetVsAchievementsFragment;
import net.melrarex.lava.fragments.StatusFragment;
import net.melrarex.lava.fragments.ViewOrdersFragment;
import net.melrarex.lava.happinessindex.HappinessIndexFragment;
import net.melrarex.lava.locationtracker.views.BaseLocationDisplayFrag;
import net.melrarex.lava.marketvisit.salespitch.ui.ImageViewActivity;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.modal.DashboardClick;
import net.melrarex.lava.myZ.view.MyZRegistrationFragment;
import net.melrarex.lava.myZ.view.MyZTermsAndConditionFragment;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.ViewContract;
import net.melrarex.lava.notification.NotificationListFragment;
import net.melrarex.lava.otcr.views.OTCRDSEViewOrderFragment;
import net.melrarex.lava.otcr.views.OTCRParentFragment;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.qrcode.ui.PosmAroVerificationFragment;
import net.melrarex.lava.qrcode.ui.PosmMaterialListFragment;
import net.melrarex.lava.qrcode.ui.PosmOrderListFragment;
import net.melrarex.lava.receivers.IncomingAlarmReceiver;
import net.melrarex.lava.receivers.OfflineAlarmReceiver;
import net.melrarex.lava.receivers.OutgoingAlarmReceiver;
import net.melrarex.lava.resignation.ui.ResignationMainFragment;
import net.melrarex.lava.services.InOfflineService;
import net.melrarex.lava.services.OfflineService;
import net.melrarex.lava.services.OutOfflineService;
import net.melrarex.lava.targetvsachievement.ui.KpiAROListFragment;
import net.melrarex.lava.teamhr.view.resignationapproval.TeamHrMainFragment;
import net.melrarex.lava.tertiarypunch.MannualTertiaryParentFragment;
import net.melrarex.lava.tertiarypunch.PunchTertiaryAllDetailFragment;
import net.melrarex.lava.usagetracker.UsageTrackerPresenter;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends BaseFragmentActivity implements
		ServerUtilities.NotifyToUpdate, View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG_INFO_LOG = "NotifyInfo";

	/**
	 * Static, so every instance of this activity shares one reference and other classes can reach
	 * it through the class name; each onCreate reassigns it to the drawer of the newest layout.
	 */
	public static DrawerLayout drawerLayout;
	public AlertDialog.Builder alertBuilder;
	public AlertDialog alertDialog;
	public static final String TASK_TAG_INCOMING_PERIODIC = "incoming_periodic_task";
	public static final String TASK_TAG_DELTA_PERIODIC = "delta_periodic_task";
	public static final String TASK_TAG_OUTGOING_PERIODIC = "outgoing_periodic_task";
	/**
	 * Scratch holder that the loops in fillGridItems, refreshLeftPanel and callFragments
	 * overwrite, so its value is whatever module the last of those calls read.
	 */
	private FeatureDTO dashboardModulesDTO;
	private ListView lv;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private View confirmationDialogView;
	/**
	 * Set to this in onCreate; methods that read it, including clearFilterPrefs from onResume and
	 * the network callbacks, rely on that assignment having happened first.
	 */
	private DashboardActivity context;
	ArrayList<String> moduleNames = new ArrayList<String>();
	ArrayList<Integer> imageIds = new ArrayList<Integer>();
	private ImageConverter profileImgView;
	private ProgressDialog progress;
	/**
	 * Request code that onActivityResult matches to read back an image picked from the gallery.
	 */
	private final int SELECT_PHOTO = 1;
	private String fragmentName;
	/**
	 * Holds the launch intent extras once onCreate assigns them; a non-null value both treats
	 * master sync as already done and makes onCreate open the fragment named in the extras through
	 * initInfoComm.
	 */
	private Bundle bundle;
	private TextView empName;

	protected int menuIndex;
	/**
	 * While true, the next back press asks for confirmation instead of navigating; optionMenu and
	 * the Yes button of that confirmation set it back to false.
	 */
	public boolean showAlert = false;
	/**
	 * While true, a back press from any fragment other than BeatPlanFragment writes the
	 * fromBeatPlan preference and queues one extra back-stack pop.
	 */
	public boolean fromBeatPlan = false;
	private String syncAgain = "";

	/* For Dialog */
	private Dialog dialog;
	/**
	 * Snapshots of the credential-expiry preferences taken once in onCreate;
	 * checkCredentialValidity reads these fields rather than the live preferences, so the dates it
	 * writes take effect there only after the next onCreate.
	 */
	private String changePasswordDays;
	private String changePasswordFromDate;
	private String changePasswordToDate;
	private String autoLogoutDays;
	private String autoLogoutFromDate;
	private String autoLogoutToDate;
	/**
	 * Set only when an online start finds master sync already done; onStart runs the
	 * credential-expiry check only while it is true.
	 */
	private boolean credentialFlag = false;
	/**
	 * Loaded from the generate_auth_key preference in onCreate; false together with an
	 * authentication_flag resource of true sends onCreate to requestAuthKey instead of the normal
	 * start-up.
	 */
	public boolean apiAuthKey = true;

	/**
	 * Modules currently shown in the drawer, in drawer order; recordClick indexes it by the tapped
	 * position, so it has to be rebuilt together with the drawer adapter.
	 */
	private ArrayList<FeatureDTO> list;
	private TextView noDataFound;
	DrawerItemCustomAdapter adapter;
	int timeInterval = 12;
	private GcmNetworkManager mGcmNetworkManager;
	/**
	 * Refreshed from preferences by every getAllModules call and read by
	 * callFragmentByQualifiedName, which therefore depends on getAllModules having run before it.
	 */
	String userRole;
	String isGstinCompleted;
	String mouStatus;
	int counter = 5;

	/**
	 * Keeps only the beat-plan punch-out reason rows and punch-in rows dated from six days ago
	 * through today. It deletes rows older than the cut-off and rows dated after today. Both
	 * bounds are yyyy-MM-dd strings compared through SQLite Date(), so the date column must hold
	 * text that Date() can parse.
	 */
	private void doDelteOneWeekRecords() {
		BeatPlanPunchoutDataLoader beatPlanPunchoutDataLoader = new BeatPlanPunchoutDataLoader(
				this);
		PunchInDataLoader punchInDataLoader = new PunchInDataLoader(this);
		beatPlanPunchoutDataLoader.read();

		punchInDataLoader.read();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String systemDate = sdf.format(new Date());

		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Calendar is lenient, so a negative day of month rolls back into the previous month: on
		// day 3 the value becomes -3, which resolves to the day six days earlier in the previous
		// month.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 6);

		String preDate = sdf.format(c.getTime());

		// Example: on day 10 of a month preDate is day 4, so rows dated day 4 to day 10 inclusive
		// survive, while day 3 and earlier, and anything after day 10, are deleted.
		String queryBeatPlanPunchieOut = "DELETE from beatplan_punchout_reason "
				+ "WHERE (" + "Date(date) < Date('"
				+ preDate
				+ "') "
				+ "OR Date(date) >Date('"
				+ systemDate
				+ "')); ";

		String queryPunchIn = "DELETE from punch_in "
				+ "WHERE (" + "Date(date) < Date('"
				+ preDate
				+ "') "
				+ "OR Date(date) >Date('"
				+ systemDate
				+ "')); ";


		beatPlanPunchoutDataLoader.deleteRaw(queryBeatPlanPunchieOut);
		punchInDataLoader.deleteRaw(queryPunchIn);

		// Writing first_time_delete as 1 stops onCreate from repeating this cleanup, since
		// onCreate runs it only while that preference is an empty string; if a delete throws
		// first, the flag is not written and the cleanup is tried again on the next start.
		PreferenceUtils.setStringPreference(context, getResources()
				.getString(R.string.first_time_delete), "1");
		Log.d("", "");

	}

	/**
	 * Schedules a repeating broadcast to IncomingAlarmReceiver, using the incoming_service_time
	 * preference parsed as a long for the interval; an empty preference schedules nothing.
	 */
	private void startIncomingService() {
		AlarmManager alarmIncomingManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intentIncomingAlarm = new Intent(this,
				IncomingAlarmReceiver.class);
		// Request code 0 with no flags yields an equal PendingIntent on every call, so
		// AlarmManager replaces the earlier alarm for this receiver instead of adding a second
		// one.
		PendingIntent pendingIncomingIntent = PendingIntent.getBroadcast(this,
				0, intentIncomingAlarm, 0);
		String serviceTime = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.incoming_service_time));
		if (!serviceTime.equalsIgnoreCase("") && serviceTime != null) {

			long incomingServiceTime = Long.parseLong(serviceTime);
			System.out.println("incoming sync time" + incomingServiceTime);
			alarmIncomingManager.setRepeating(AlarmManager.RTC,
					SystemClock.elapsedRealtime(), incomingServiceTime,
					pendingIncomingIntent);
		}

	}

	/**
	 * Same pattern as startIncomingService, but targets OutgoingAlarmReceiver and takes its repeat
	 * interval from the out_service_time preference.
	 */
	private void startOutGoingService() {
		AlarmManager alarmOutgoingManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intentOutgoingAlarm = new Intent(this,
				OutgoingAlarmReceiver.class);
		PendingIntent pendingOutgoingIntent = PendingIntent.getBroadcast(this,
				0, intentOutgoingAlarm, 0);
		String serviceTime = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.out_service_time));

		if (serviceTime != null && !serviceTime.equalsIgnoreCase("")) {
			long deltaServiceTime = Long.parseLong(serviceTime);
			System.out.println("outgoing sync time" + deltaServiceTime);
			alarmOutgoingManager.setRepeating(AlarmManager.RTC,
					SystemClock.elapsedRealtime(), deltaServiceTime,
					pendingOutgoingIntent);
		}

	}

	/**
	 * Same pattern as startIncomingService, but targets OfflineAlarmReceiver and takes its repeat
	 * interval from the master_service_time preference.
	 */
	private void startDeltaService() {
		AlarmManager alarmDeltaManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intentDeltaAlarm = new Intent(this, OfflineAlarmReceiver.class);
		PendingIntent pendingDeltaIntent = PendingIntent.getBroadcast(this, 0,
				intentDeltaAlarm, 0);

		String serviceTime = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.master_service_time));

		if (serviceTime != null && !serviceTime.equalsIgnoreCase("")) {
			long deltaServiceTime = Long.parseLong(serviceTime);
			System.out.println("delta sync time" + deltaServiceTime);
			alarmDeltaManager.setRepeating(AlarmManager.RTC,
					SystemClock.elapsedRealtime(), deltaServiceTime,
					pendingDeltaIntent);
		}
	}

	/**
	 * Startup sequence: inflate the layout, read the credential and auth preferences, and wire the
	 * toolbar buttons. Without a generated auth key (and with the authentication_flag resource set
	 * to true) it requests a key or shows the no-data screen. Otherwise it starts the first master
	 * sync if needed, builds the drawer from local data, opens a notification target and schedules
	 * the sync workers once per day. setContentView has to come before the findViewById calls, and
	 * setToolBar runs before the inherited views imageViewNav, backArrow, mOptionMenu and dialIcon
	 * get their listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle("Dashboard");
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window when the soft keyboard opens instead of resizing it, so
		// fragment layouts in the content frame keep their size.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		context = this;
		mGcmNetworkManager = GcmNetworkManager.getInstance(this);
		isGstinCompleted = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(R.string.gstin_status));

		mouStatus = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(R.string.mou_status));

		setContentView(R.layout.activity_main_nav);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		mDrawerList = (ListView) findViewById(R.id.expandableListView);
		LayoutInflater inflater = getLayoutInflater();
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
		super.setToolBar(toolbar);

		syncAgain = PreferenceUtils.getStringPreference(context,
				getResources()
						.getString(R.string.master_sync_again_flag));
		changePasswordDays = PreferenceUtils
				.getStringPreference(
						context,
						getResources()
								.getString(
										R.string.pref_master_change_password_days));
		changePasswordFromDate = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.change_password_from_dt));
		changePasswordToDate = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.change_password_to_dt));
		autoLogoutDays = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.pref_master_auto_punch_out));
		autoLogoutFromDate = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.auto_logout_from_dt));
		autoLogoutToDate = PreferenceUtils.getStringPreference(context,
				getResources().getString(R.string.auto_logout_to_dt));
		// requestAuthKey sets this flag after a successful key request and logoutUser sets it to
		// false; its value picks the branch below.
		apiAuthKey = PreferenceUtils.getBooleanPreference(context,
				getResources().getString(R.string.generate_auth_key));
		Log.i("apiauthkey-------------", "" + apiAuthKey);
		Log.i("FCM Key-------------", ""
				+ FirebaseRegisterUtil.getStringPreference(
				getApplicationContext(), "firebasetoken"));
		// Fetches the current Firebase instance token asynchronously only to log it; a failed task
		// logs a warning and returns, and nothing later in onCreate waits for this listener.
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(Task<InstanceIdResult> task) {
				// Get new Instance ID token
				if (!task.isSuccessful()) {
					Log.w("FCM Key", "getInstanceId failed", task.getException());
					return;
				}

				String token = task.getResult().getToken();

				Log.i("FCM Key-------------", ""
						+ token);
			}
		});
		// The drawer icon toggles the drawer list open or closed.
		imageViewNav.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(mDrawerList)) {

					drawerLayout.closeDrawer(mDrawerList);
				} else {
					drawerLayout.openDrawer(mDrawerList);
				}
			}
		});
		// The arrow is disabled for 1500 ms after each tap, so quick repeated taps cannot queue
		// several pops before the first one runs.
		backArrow.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				backArrow.setEnabled(false);
				Handler handler = new android.os.Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						backArrow.setEnabled(true);
					}
				}, 1500);
				// A pop happens only while the drawer icon is GONE, which hideShowDrawerIcon sets
				// when it shows the back arrow; the saved report filters are reset along with the
				// pop.
				if (imageViewNav.getVisibility() == View.GONE) {
					DashboardActivity.this.getSupportFragmentManager()
							.getBackStackEntryCount();
					DashboardActivity.this.getSupportFragmentManager()
							.popBackStack();
					clearFilterPrefs();

				}
				// popBackStack is queued rather than run at once, so the top entry read here is
				// still the fragment being left. Leaving RegisterTertiaryFragment or
				// PunchTertiaryAllDetailFragment restores the title of the list screen beneath it.
				FragmentManager fm = DashboardActivity.this
						.getSupportFragmentManager();
				String tag = fm.getBackStackEntryAt(
						fm.getBackStackEntryCount() - 1).getName();
				Fragment currentFragment = fm.findFragmentByTag(tag);

				if (currentFragment != null
						&& currentFragment instanceof RegisterTertiaryFragment) {
					setFragmentTitle(getResources().getString(
							R.string.my_tertiary));
				} else if (currentFragment != null
						&& currentFragment instanceof PunchTertiaryAllDetailFragment) {
					setFragmentTitle(getResources().getString(
							R.string.manual_tertiary));
				}

			}
		});

		// Closes the drawer first if it is open, so the popup does not sit over it; both branches
		// then show the same overflow menu.
		mOptionMenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(mDrawerList)) {
					drawerLayout.closeDrawer(mDrawerList);
					optionMenu(context);
				} else {
					optionMenu(context);
				}

			}
		});

		// Only the roles DM, ZM, DSE, NHQ, LRE, BU and HUB, compared ignoring case, get a working
		// call icon; for any other role or a missing role the icon is hidden.
		String mRole = PreferenceUtils.getStringPreference(context,
				context.getString(R.string.user_role));
		if ((mRole != null) &&
				(mRole.equalsIgnoreCase("DM") ||
						mRole.equalsIgnoreCase("ZM") ||
						mRole.equalsIgnoreCase("DSE") ||
						mRole.equalsIgnoreCase("NHQ") ||
						mRole.equalsIgnoreCase("LRE") ||
						mRole.equalsIgnoreCase("BU") ||
						mRole.equalsIgnoreCase("HUB"))) {

			dialIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (drawerLayout.isDrawerOpen(mDrawerList)) {
						drawerLayout.closeDrawer(mDrawerList);
					}
					try {
						String processStartTime;
						String processEndTime;

						// Builds today's bounds as full timestamps: today's date text with
						// 09:30:00 AM or 06:30:00 PM appended, parsed with a 12-hour pattern that
						// includes the AM/PM marker.
						SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd MMM yyyy");
						SimpleDateFormat sdfTime2 = new SimpleDateFormat("dd MMM yyyy hh:mm:ss aaa");

						//Use System date to get the start time and end time
						String asOnDate = sdfDateTime.format(new Date());

						//Start time to execute
						processStartTime = asOnDate + " 09:30:00 AM";
						//End time to execute
						processEndTime = asOnDate + " 06:30:00 PM";
						Date lastUpdateRefreshTime = sdfTime2.parse(processStartTime);
						Date maxRefreshTime = sdfTime2.parse(processEndTime);
						Date currentTime = new Date();

						Calendar cal = Calendar.getInstance();
						cal.setTime(new Date());
						int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
						String sendMessage;
						// The confirm message is chosen only from Monday to Saturday between the
						// two bounds, inclusive. For example, a Saturday at 10:00 gets
						// confirm_call_msg, while a Sunday at any hour or a weekday at 19:00 gets
						// sunday_call_msg. Either message leads to the same dialog, whose Yes
						// button places the call.
						if ((dayOfWeek != Calendar.SUNDAY) && (currentTime.getTime() >= lastUpdateRefreshTime.getTime()) &&
								(currentTime.getTime() <= maxRefreshTime.getTime())) {
							sendMessage = getString(R.string.confirm_call_msg);

						} else {
							sendMessage = getString(R.string.sunday_call_msg);

						}
						showAlert(DashboardActivity.this, sendMessage);

					} catch (Exception e) {
						// If parsing fails, the stack trace is printed and no dialog opens.
						e.printStackTrace();
					}


				}
			});
		} else {
			dialIcon.setVisibility(View.GONE);
		}
		// The key request runs only when the stored flag is false and the authentication_flag
		// resource reads true, ignoring case; offline, the no-data screen is shown because nothing
		// can be fetched.
		if (!apiAuthKey
				&& getResources()
				.getString(R.string.authentication_flag)
				.equalsIgnoreCase("true")) {
			if (NetworkUtil.isConnected(this)) {
				requestAuthKey(context);
			} else {
				callNOFrag();
			}
		} else {

			// In the authorised branch a fixed value is stored as user_otp and is_first_login is
			// set to 0 on every start.
			PreferenceUtils.setStringPreference(DashboardActivity.this, getResources()
					.getString(R.string.user_otp), "111222");
			PreferenceUtils.setStringPreference(context, getResources()
					.getString(R.string.is_first_login), "0");


			// Launch intent extras force this to true, so a launch that carries extras never
			// starts a new master sync, even if the stored flag is false.
			boolean isMasterDone = PreferenceUtils.getBooleanPreference(context,
					context.getResources().getString(
							R.string.master_is_already_done));
			// if app is runing after master sync or app is running after push
			// notification.
			if ((bundle = getIntent().getExtras()) != null) {
				isMasterDone = true;
			}
			android.util.Log.d("Home", "Dash Frag onCrate");

			if (NetworkUtil.isConnected(this)) {

				// Handles the result of the first master sync started below. On success,
				// performAfterSync builds the drawer and schedules the workers, the stored sync
				// timestamps are logged, and myProfileBlank runs. The try/catch lets
				// myProfileBlank run even when an earlier step throws.
				NetworkCallback networkCallback = new NetworkCallback() {
					@Override
					public void onSuccess(String result) {
						try {

							performAfterSync();

							String userId = PreferenceUtils.getStringPreference(
									context, context.getResources().getString(
											R.string.user_id));
							String otp = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources().getString(
													R.string.user_otp));
							String role = PreferenceUtils.getStringPreference(
									context, context.getResources().getString(
											R.string.user_role));
							String configSyncTime = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_config_sync_time));
							String profileSyncTime = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_my_profile_sync_time));
							String materialSyncTime = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_material_sync_time));
							String beatPlanSyncTime = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_beatplan_sync_time));
							String retailerSyncTime = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_retailer_sync_time));
							String serviceCenterSyncTime = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_service_center_sync_time));
							String slabSyncTime = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_slab_details_sync_time));
							String syncOffset = PreferenceUtils
									.getStringDefaultPreference(
											context,
											context.getResources().getString(
													R.string.master_sync_offset),
											"0");

							String syncAgain = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources()
													.getString(
															R.string.master_sync_again_flag));

							String password = PreferenceUtils
									.getStringPreference(
											context,
											context.getResources().getString(
													R.string.user_otp));
							android.util.Log.d(
									"MASTER",
									"DASHB userId := "
											+ userId
											+ " otp:= "
											+ otp
											+ " role := "
											+ role
											+ "configSyncTime := "
											+ configSyncTime
											+ " profileSyncTime := "
											+ profileSyncTime
											+ " materialSyncTime:= "
											+ materialSyncTime
											+ " beatPlanSyncTime := "
											+ beatPlanSyncTime
											+ "retailerSyncTime := "
											+ retailerSyncTime
											+ " serviceCenterSyncTime := "
											+ serviceCenterSyncTime
											+ " slabSyncTime := " + slabSyncTime
											+ " syncOffset := " + syncOffset
											+ " syncAgain := " + syncAgain);

						} catch (Exception e) {
							e.printStackTrace();
						}

						myProfileBlank();
					}

					@Override
					public void onError(int error) {
						System.out.println("error code is " + error);
						// Shows a non-cancelable error dialog. When online, its Ok button restarts
						// this activity through callSync, which repeats the whole onCreate
						// decision and so retries the master sync. When offline, it shows the
						// no-data screen and a toast instead.
						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
						LayoutInflater mInflater = (LayoutInflater) DashboardActivity.this
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View confirmationDialogView = mInflater.inflate(
								R.layout.alert_confirm_punchin, null);
						TextView alertTitle = (TextView) confirmationDialogView
								.findViewById(R.id.textView_dialog_title);
						alertTitle.setText("MASTER SYNC INTERRUPTED");
						TextView contentFirstLine = (TextView) confirmationDialogView
								.findViewById(R.id.textView_alertContentline2);
						contentFirstLine.setPadding(10, 10, 10, 10);
						contentFirstLine
								.setText("Error occured while synchronizing master. Please try again.");
						alertBuilder.setView(confirmationDialogView);
						alertBuilder.setCancelable(false);
						alertBuilder.setNegativeButton(("Ok"),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {
										if (NetworkUtil
												.isConnected(DashboardActivity.this)) {
											callSync(context);
										} else {
											callNOFrag();
											Utilities
													.showLongToast(
															DashboardActivity.this,
															"Please connect with the working internet connection. Try again later.");
										}
										dialog.dismiss();

									}
								});

						alertBuilder.show();

					}
				};

				String syncOffset = PreferenceUtils
						.getStringDefaultPreference(
								context,
								context.getResources().getString(
										R.string.master_sync_offset), "0");

				String syncAgain = PreferenceUtils.getStringPreference(context,
						context.getResources().getString(
								R.string.master_sync_again_flag));

				// When master sync has not run, the sync starts and the callNOFrag call further
				// down shows the no-data screen at once; on success the callback replaces it with
				// HomeFragment through fillGridItems.
				if (!isMasterDone) {
					android.util.Log.d("MASTER", "1st Sync Dashboard");
					if (NetworkUtil.isConnected(this)) {// when network is
						// available
						MasterSync.callMasterSync(context, true, false,
								networkCallback, null);
					} else {
						callNOFrag();
						Utilities
								.showLongToast(
										this,
										"Please connect with the working internet connection. Try again later.");
					}
				}

				// credentialFlag is set only on this online path with an earlier master sync, so
				// the expiry check in onStart is skipped after offline starts and after first
				// syncs.
				if (isMasterDone) {// when master sync is already done
					fillGridItems();
					credentialFlag = true;
				} else {
					callNOFrag();
				}

			} else {// when network is not available
				// Offline without a prior master sync there is no local data to show, so the user
				// sees the no-data screen and is told to connect.
				if (!isMasterDone) {// 1st sync to be synced
					callNOFrag();
					Utilities
							.showLongToast(
									this,
									"Please connect with the working internet connection. Try again later.");

				} else {// already master sync is done
					fillGridItems();
				}
			}

			// Extras force isMasterDone to true, so fillGridItems has already run on both network
			// branches and getAllModules has set userRole before callFragmentByQualifiedName reads
			// it.
			if (bundle != null) {
				initInfoComm();
			}
			String todaysDate = DateTimeParser.currentDbDateNoTime(this.context);
			String previousServiceExecutionDate = PreferenceUtils.getStringPreference(
					this.context, getResources().getString(
							R.string.pref_offline_service_todays_date));
			//Calling Incoming and outgoing & master service
			String serviceTime = PreferenceUtils.getStringPreference(this,
					getResources().getString(
							R.string.master_service_time));
			String innerServiceTime = PreferenceUtils.getStringPreference(this,
					getResources().getString(R.string.in_service_time));
			String outServiceTime = PreferenceUtils.getStringPreference(this,
					getResources().getString(R.string.out_service_time));

			// Workers are rescheduled at most once per day: today's date must differ from the date
			// stored at the last scheduling, and all three interval preferences must be non-empty.
			// A second launch on the same day finds matching dates and enqueues nothing.
			if ((todaysDate != null
					&& !todaysDate.equalsIgnoreCase(previousServiceExecutionDate))
					&& (serviceTime != null && !serviceTime.equalsIgnoreCase(""))
					&& (innerServiceTime != null && !innerServiceTime.equalsIgnoreCase(""))
					&& (outServiceTime != null && !outServiceTime.equalsIgnoreCase(""))
					) {

				setAlarmForService();
				PreferenceUtils.setStringPreference(context, getResources()
						.getString(R.string.pref_offline_service_todays_date), DateTimeParser.currentDbDateNoTime(context));
			}
		}
		// Runs on every start, including the auth-key branch, to refill or refresh the drawer when
		// it already has an adapter.
		myProfileBlank();
		// The old-record cleanup runs only while first_time_delete is still empty; an exception is
		// printed so that a failed delete does not stop start-up.
		if (PreferenceUtils.getStringPreference(context, getResources()
				.getString(R.string.first_time_delete)).equals(""))
			try {
				doDelteOneWeekRecords();
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * to display my profile blank
	 */
	public void myProfileBlank() {
		// Refills the drawer only when it already has an adapter with no rows, as showNoData
		// leaves it; an adapter with rows is only notified. When the drawer has no adapter at all,
		// for example when fillGridItems found modules but no profile row, nothing happens.
		if (list != null) {
			Log.d("countadapter size", "countadapter size" + list.size());
		}

		if (mDrawerList != null) {
			if (list != null) {
				Log.d("countadapter listview", "countadapter" + list.size());
			}

			ListAdapter listViewAdapter = mDrawerList.getAdapter();

			if (listViewAdapter != null) {
				int count = listViewAdapter.getCount();
				Log.d("countadapter count", "countadapter" + count);
				// A count of zero means the drawer was built from an empty module array, so
				// fillGridItems reads the modules again in case a sync has filled them since.
				if (count <= 0) {
					Log.d("countadapter filledcall", "countadapter" + count);
					this.fillGridItems();
				} else if (adapter != null) {
					Log.d("countadapter notifyied", "countadapter" + count);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Used to Load NoDataFoundFAragment if data is not available in database.
	 */
	private void callNOFrag() {
		// commitAllowingStateLoss lets this run from network callbacks that can arrive after the
		// activity state was saved, where a plain commit would throw IllegalStateException. The
		// back-stack name is the tag that onBackPressed looks up.
		FragmentManager fragmentManager = DashboardActivity.this
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragment = new NoDataFoundFragment();
		if (fragment != null) {
			fragmentTransaction.replace(R.id.content_frame, fragment);
			fragmentTransaction.addToBackStack("NoDataFoundFragment");
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Restarts the dashboard as the only activity in a fresh task, so onCreate runs again from the
	 * start and re-evaluates auth, master sync and drawer setup. Being static, it can be called
	 * without an instance.
	 */
	public static void callSync(Context context) {
		Intent i = new Intent(context, DashboardActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(i);
	}

	/**
	 * To perform after Master Sync
	 */

	private void performAfterSync() {

		// Runs when master sync succeeds. It builds the drawer and HomeFragment, applies the same
		// once-per-day worker scheduling as onCreate, and registers with Firebase on a new thread.
		// The register call is kept off the UI thread and can throw IOException, which is only
		// printed.
		fillGridItems();
		String todaysDate = DateTimeParser.currentDbDateNoTime(context);
		String previousServiceExecutionDate = PreferenceUtils.getStringPreference(
				context, getResources().getString(
						R.string.pref_offline_service_todays_date));
		//Calling Incoming and outgoing & master service
		String serviceTime = PreferenceUtils.getStringPreference(this,
				getResources().getString(
						R.string.master_service_time));
		String innerServiceTime = PreferenceUtils.getStringPreference(this,
				getResources().getString(R.string.in_service_time));
		String outServiceTime = PreferenceUtils.getStringPreference(this,
				getResources().getString(R.string.out_service_time));

		if ((todaysDate != null
				&& !todaysDate.equalsIgnoreCase(previousServiceExecutionDate))
				&& (serviceTime != null && !serviceTime.equalsIgnoreCase(""))
				&& (innerServiceTime != null && !innerServiceTime.equalsIgnoreCase(""))
				&& (outServiceTime != null && !outServiceTime.equalsIgnoreCase(""))
				) {

			setAlarmForService();
			PreferenceUtils.setStringPreference(context, getResources()
					.getString(R.string.pref_offline_service_todays_date), DateTimeParser.currentDbDateNoTime(context));
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					FirebaseRegisterUtil.register(DashboardActivity.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	private void initInfoComm() {

		// The moduleName extra must be a fully qualified fragment class name for
		// callFragmentByQualifiedName to create through reflection; a missing or empty name opens
		// nothing.
		if (bundle != null) {// from notification..
			String moduleId = (String) bundle.get("moduleId");

			String userRole = PreferenceUtils.getStringPreference(this, this
					.getResources().getString(R.string.user_role));

			FeatureDataLoader fmdl = new FeatureDataLoader(context);
			fragmentName = bundle.getString("moduleName");

			String notifyTag = (String) bundle.get("moduleName");
			if (fragmentName != null && !fragmentName.equalsIgnoreCase("")) {
				callFragmentByQualifiedName(fragmentName, null);// name of
																// fragment
			} else {
				if (fragmentName != null && fragmentName.equalsIgnoreCase("")) {
				}
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The expiry check runs on every start of the activity, including returns from other apps,
		// but only after credentialFlag was set in onCreate.
		if (credentialFlag) {
			checkCredentialValidity();
		}

	}

	private void optionMenu(final DashboardActivity context) {
		// Resets showAlert so that a back press after using the menu navigates normally. Items are
		// matched by comparing their title text with string resources, ignoring case, so a menu
		// title and its resource have to stay identical for the branch to fire.
		showAlert = false;

		PopupMenu popupmenu = new PopupMenu(context, mOptionMenu);
		popupmenu.getMenuInflater().inflate(R.layout.menu_overflow,
				popupmenu.getMenu());

		popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				if (item.getTitle().toString().equalsIgnoreCase("mdlsm")) {

				} else if (item
						.getTitle()
						.toString()
						.equalsIgnoreCase(
								getResources().getString(
										R.string.menu_right_logout))) {

					// Logout needs confirmation in a non-cancelable dialog; Yes runs logoutUser,
					// which clears the session and starts the login screen in a new task.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View logOut = layoutInflater.inflate(
							R.layout.dialog_logout_confirmation, null);
					builder.setView(logOut);
					builder.setCancelable(false);
					builder.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {

									logoutUser();
									dialog.cancel();

								}

								private void clearData() {
									try {
										// clearing app data
										String packageName = "net.melrarex.lava";
										Runtime runtime = Runtime.getRuntime();
										runtime.exec(
												"pm clear "
														+ packageName);

									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int id) {
									dialog.cancel();
								}

							});
					AlertDialog alert = builder.create();
					alert.show();

				} else if (item
						.getTitle()
						.toString()
						.equalsIgnoreCase(
								getResources().getString(
										R.string.menu_right_sync_data))) {

					// Each menu target replaces the content frame and goes on the back stack under
					// its own name, so back returns to the screen that was showing before.
					FragmentManager fragmentManager = DashboardActivity.this
							.getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					Fragment fragment = new FragmentSyncData();

					if (fragment != null) {
						fragmentTransaction.replace(R.id.content_frame,
								fragment);
						fragmentTransaction.addToBackStack("FragmentSyncData");
						fragmentTransaction.commit();
					}

				} else if (item
						.getTitle()
						.toString()
						.equalsIgnoreCase(
								getResources().getString(
										R.string.menu_left_home))) {

					// Home restarts the activity in a cleared task instead of popping, so the
					// dashboard is rebuilt by onCreate.
					Intent intent = new Intent(context, DashboardActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					DashboardActivity.this.startActivity(intent);

				} else if (item
						.getTitle()
						.toString()
						.equalsIgnoreCase(
								getResources().getString(
										R.string.menu_right_change_password))) {// when
					// user
					// press
					// change
					// password
					// in
					// overflow
					// menu

					FragmentManager fragmentManager = DashboardActivity.this
							.getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					Fragment fragment = new ChangePasswordFragment();
					if (fragment != null) {
						fragmentTransaction.replace(R.id.content_frame,
								fragment);
						fragmentTransaction
								.addToBackStack("ChangePasswordFragment");
						fragmentTransaction.commit();
					}

				} else if (item
						.getTitle()
						.toString()
						.equalsIgnoreCase(
								getResources().getString(
										R.string.menu_right_status))) {// when
					// user
					// press
					// status
					// in
					// overflow
					// menu
					try {
						// Opening the status screen is wrapped so that any exception while
						// creating or committing it is only printed.
						FragmentManager fragmentManager = DashboardActivity.this
								.getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						Fragment fragment = new StatusFragment();
						if (fragment != null) {
							fragmentTransaction.replace(R.id.content_frame,
									fragment);
							fragmentTransaction.addToBackStack("statusfragment");
							fragmentTransaction.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				return true;
			}
		});
		popupmenu.show();
	}

	@Override
	protected void onResume() {
		// On each resume the app version is checked, all saved report filters are reset, and the
		// two download receivers are registered; onStop unregisters both, so the two calls have to
		// stay paired.
		super.onResume();
		ServerUtilities.checkAppVersion(this);
		clearFilterPrefs();
		registerDownloadReciver();
	}

	/**
	 * Resets the filter selections that report and order screens save in preferences, then purges
	 * bill-book and shelf-stock data once the entry window has closed. It runs on every resume,
	 * every back press and every back-arrow pop, so a saved filter lasts only while its screen
	 * stays in front.
	 */
	private void clearFilterPrefs() {
		PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_PAID", false);
		PreferenceUtils.setBooleanPreference(context, "VIEW_PRICE_DROP_CLAIM_REJECTED", false);
		PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_FROMDATE", "");
		PreferenceUtils.setStringPreference(context, "VIEW_PRICE_DROP_CLAIM_TODATE", "");

		PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CUSTOM", false);
		PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_CURRENT_MONTH", false);
		PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_MONTH", false);
		PreferenceUtils.setBooleanPreference(context, "REPORT_ACCOUNT_STATEMENT_LAST_3_MONTH", false);
		PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_FROMDATE", "");
		PreferenceUtils.setStringPreference(context, "REPORT_ACCOUNT_STATEMENT_TODATE", "");

		PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_NAME", "");
		PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_RETAILER_CODE", "");
		PreferenceUtils.setStringPreference(context, "REPORT_OUTSTANDING_AGEING_AGEING_BUCKET", "");

		PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_SERIES", "");
		PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_MODEL", "");
		PreferenceUtils.setStringPreference(context, "REPORTS_SECONDARY_SALES_STATUS_RETAILER_CODE", "");

		PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_FROMDATE", "");
		PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_TODATE", "");
		PreferenceUtils.setStringPreference(context, "LRE_ATTENDANCE_LRENAME", "");

		PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LREKPIHeads", "");
		PreferenceUtils.setStringPreference(context, "LRE_VIEW_ACHIEVEMENT_LRENAME", "");

		PreferenceUtils.setStringPreference(context, DeliverBookedOrdersMainFragment.keyCategory,"");
		PreferenceUtils.setStringPreference(context, DeliverBookedOrdersMainFragment.keySeries,"");
		PreferenceUtils.setStringPreference(context, DeliverBookedOrdersMainFragment.keyModel,"");

		PreferenceUtils.setStringPreference(context, DeliverBookedOrdersMainFragment.keyFromDate,"");
		PreferenceUtils.setStringPreference(context, DeliverBookedOrdersMainFragment.keyToDate,"");
		PreferenceUtils.setStringPreference(context, DeliverBookedOrdersMainFragment.keyRetailer,"");
		// List-valued status filters are reset to an empty list rather than an empty string,
		// matching how those screens store them.
		PreferenceUtils.setArrayStringPreference(context,DeliverBookedOrdersMainFragment.keyStatus,new ArrayList<String>());

		PreferenceUtils.setBooleanPreference(context, context.getResources().getString(R.string.pref_readyy_in_ready), false);

		PreferenceUtils.setStringPreference(context, ViewOrdersFragment.keyCategory,"");
		PreferenceUtils.setStringPreference(context, ViewOrdersFragment.keySeries,"");
		PreferenceUtils.setStringPreference(context, ViewOrdersFragment.keyModel,"");

		PreferenceUtils.setStringPreference(context, ViewOrdersFragment.keyFromDate,"");
		PreferenceUtils.setStringPreference(context, ViewOrdersFragment.keyToDate,"");
		PreferenceUtils.setStringPreference(context, ViewOrdersFragment.keyRetailer,"");
		PreferenceUtils.setArrayStringPreference(context,ViewOrdersFragment.keyStatus,new ArrayList<String>());

		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.pref_checkbox_pending),"");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.pref_checkbox_closed),"");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.pref_checkbox_solution_proposed),"");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.pref_checkbox_escalated),"");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.pref_checkbox_dissatisfied),"");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.pref_checkbox_workinprogress),"");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.pref_checkbox_under_clearification),"");

		PreferenceUtils.setStringPreference(context,getResources().getString(R.string.pref_from_date),"");
		PreferenceUtils.setStringPreference(context,getResources().getString(R.string.pref_to_date),"");

		PreferenceUtils.setStringPreference(context,"PREF_FROMDATE_SCHEME","");
		PreferenceUtils.setStringPreference(context,"PREF_TODATE_SCHEME","");

		PreferenceUtils.setStringPreference(context, MyTertiaryFragment.keySeries, "");
		PreferenceUtils.setStringPreference(context, MyTertiaryFragment.keyLre, "");
		PreferenceUtils.setStringPreference(context, MyTertiaryFragment.keyModel, "");
		PreferenceUtils.setStringPreference(context, MyTertiaryFragment.keyToDate, "");
		PreferenceUtils.setStringPreference(context, MyTertiaryFragment.keyFromDate, "");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_from_date), "");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_to_date), "");

		ArrayList<String> arr = new ArrayList<>();
		arr.clear();
		PreferenceUtils.setArrayStringPreference(context, getString(R.string.pref_const_selected_filter_option), arr);

		PreferenceUtils.setStringPreference(context,"PAYFROMDATE","");
		PreferenceUtils.setStringPreference(context,"PAYTODATE","");

		// The acknowledgement filter defaults to the current period, with the previous and
		// last-three options off.
		PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_current), true);
		PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_prev), false);
		PreferenceUtils.setBooleanPreference(context, getString(R.string.pref_const_ack_last3), false);
		// The window dates are read trimmed. When either date is blank, or today lies inside the
		// window, the purge below is skipped. Example: for a window from the 1st to the 5th of a
		// month, on the 7th isWithInDateRange returns false and the purge runs.
		String start= PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.window_open_date)).trim();
		String end= PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.window_close_date)).trim();
		String currentDate=DateTimeParser.currentDbDateNoTime(context);

		ShelfStockDataLoader shelfStockDataLoader = new ShelfStockDataLoader(context);
		BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
		CheckListLogDataLoader checkListLogDataLoader = new CheckListLogDataLoader(context);

		if(start!=null&&!start.equalsIgnoreCase("") && end!=null&&!end.equalsIgnoreCase("")&&currentDate!=null&&!currentDate.equalsIgnoreCase("")
				&&!Utilities.isWithInDateRange("yyyy-MM-dd",start,end,currentDate)){

			// For DSE, the bill-book and shelf-stock tables are emptied, completed checklist logs
			// for the bill-book feature are deleted, and each retailer's stored bill-book start
			// and end dates and the window settings are blanked. Blanking the window dates makes
			// the purge run once per closed window, because the next call finds the dates empty.
			if(PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role)).equalsIgnoreCase("DSE")){
				// to delete BillBook
				billBookEntryDataLoader.delete("bill_book_entry_table");
				//to delete ShelfStock
				shelfStockDataLoader.delete("self_stock_table");
				//to delete checklist logs
				ArrayList<CheckListLogDTO> listCheckList = checkListLogDataLoader.read(" featureTag = ? ", new String[]{"net.melrarex.lava.fragments.BillBookedListFragment"}, null, null, null);
				// Only logs with status Completed, ignoring case, are removed; logs with any other
				// status are kept.
				for (CheckListLogDTO dto : listCheckList) {
					if (dto.getStatus().equalsIgnoreCase("Completed")){
						Log.d("Check deleted",""+checkListLogDataLoader.deleteModuleTag(dto.getFeatureTag()));
					}
				}
				// to Delete last stock && billbook values
				RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
				ArrayList<RetailerDTO> retailerDto =retailerDataLoader.read();

				if(retailerDto!=null&&!retailerDto.isEmpty()){

					for (RetailerDTO dto :retailerDto){
						// Per-retailer keys are the preference name followed directly by the
						// retailer code, so each retailer's bill-book dates are cleared one by
						// one.
						PreferenceUtils.setStringPreference(context,this.context.getResources().getString(R.string.pref_bill_book_entry_end_date)+dto.getRetailerCode(),"");
						PreferenceUtils.setStringPreference(context,this.context.getResources().getString(R.string.pref_bill_book_entry_start_date)+dto.getRetailerCode(),"");
					}
				}

				// to Delete Static Values

				PreferenceUtils.setStringPreference(context,context.getResources().getString(R.string.bill_book_days),"");
				PreferenceUtils.setStringPreference(context,context.getResources().getString(R.string.window_close_date),"");
				PreferenceUtils.setStringPreference(context,context.getResources().getString(R.string.window_open_date),"");
				PreferenceUtils.setStringPreference(context,context.getResources().getString(R.string.bill_book_based_entry),"");
			}
			else if(PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role)).equalsIgnoreCase("LRE")){
				// to delete Only shelfStock
				shelfStockDataLoader.delete("self_stock_table");
				PreferenceUtils.setStringPreference(context,context.getResources().getString(R.string.window_close_date),"");
				PreferenceUtils.setStringPreference(context,context.getResources().getString(R.string.window_open_date),"");
			}
		}


		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_from_date), "");
		PreferenceUtils.setStringPreference(context, getResources().getString(R.string.key_returns_filter_to_date), "");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Drawer row taps arrive here with the row position, which matches the index into list.
		selectItem(position);
	}

	/**
	 * Order of steps: the tap is logged against list first, then the module screen opens, then the
	 * drawer closes.
	 */
	private void selectItem(int position) {
		recordClick(position);
		callFragments(position);
		drawerLayout.closeDrawer(mDrawerList);
	}

	public void disableDrawerSwipeGestur() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Appends the tapped module name and a timestamp to the per-user click record stored in Paper
	 * under the user id, then uploads the whole stored record when online. The record survives
	 * restarts until logoutUser deletes it, so clicks made offline go out with the next online
	 * tap.
	 */
	private void recordClick(int position) {

		String userId = PreferenceUtils.getStringPreference(
				this, getResources().getString(R.string.user_id));
		String role = PreferenceUtils.getStringPreference(
				this, getResources().getString(R.string.user_role));

		DashboardClick dashboardClick = (DashboardClick) Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).read(userId	);
		ArrayList<DashboardClick.DashboardClickItem> clickItems;

		if (dashboardClick == null) {
			dashboardClick = new DashboardClick();
			clickItems = new ArrayList<>();
		} else {
			clickItems = dashboardClick.getUsage_track();
		}

		dashboardClick.setUserid(userId);
		dashboardClick.setRole(role);
		// DashboardClickItem is an inner class, so a separate DashboardClick instance is created
		// only to construct it.
		DashboardClick clk = new DashboardClick();
		DashboardClick.DashboardClickItem clkItem = clk.new DashboardClickItem();
		// list.get(position) assumes the drawer adapter was built from the current list;
		// fillGridItems and refreshLeftPanel rebuild both together.
		clkItem.setIcon(list.get(position).getModuleName());
		clkItem.setDatetime(DateTimeFormatter.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		clickItems.add(clkItem);

		dashboardClick.setUsage_track(clickItems);
		Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).write(userId,dashboardClick);

		if (NetworkUtil.isConnected(DashboardActivity.this)) {
			// The copy is taken before the upload starts, so clicks appended by later taps while
			// this request is pending are not removed when its reply arrives.
			final ArrayList<DashboardClick.DashboardClickItem> sentItems = new ArrayList<>(clickItems);
			UsageTrackerPresenter usageTrackerPresenter = new UsageTrackerPresenter(new ViewContract() {
				@Override
				public void showProgress() {

				}

				@Override
				public void hideProgress() {

				}

				@Override
				public void showData(Object object) {
					BaseResponse baseResponse = (BaseResponse) object;
					Log.v("Dashboard: ","Response "+object.toString());
					// The clicks this upload carried are removed only when the server reports Error
					// "false". Any other reply keeps them, so clicks made offline build up and go out
					// with the next upload.
					if(baseResponse.getError().equalsIgnoreCase("false")){
						HomeFragment.removeSentClicks(userId, sentItems);

						return;
					}

				}

				@Override
				public void showMessage(String message) {
				}

				@Override
				public void onError(Exception e) {
				}

				@Override
				public HashMap<String, String> validationText() {
					return null;
				}
			});

			// The request body is read back from Paper, so it is exactly the record written just
			// above, including earlier clicks that were not yet sent.
			DashboardClick incomingDayStartModel2 = (DashboardClick) Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).read(userId);
			Log.v("Dashboard: ","Request "+new Gson().toJson(incomingDayStartModel2));
			usageTrackerPresenter.startProcess(incomingDayStartModel2, null);


		}

	}

	public void unlockDrawerSwipeGestur() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * Set the fragment title to Top of application at Fragment's onResume()
	 * callback
	 *
	 * @param title: The fragment can set title by this param
	 */

	public void setFragmentTitle(String title) {
		// Passes the title to setTitleForFragment in the base activity.
		setTitleForFragment(title);
	}

	/**
	 * Set the visibility of the Option Menu at the top of app bar
	 *
	 * @param isDisplay: Pass any Boolean value, true-> (for option menu
	 *                   visible) false-> (for option menu gone)
	 */
	public void setOptionsVisibility(boolean isDisplay) {
		if (isDisplay) {
			mOptionMenu.setVisibility(View.VISIBLE);
		} else {
			mOptionMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Set the visibility of the Navigation drawer
	 *
	 * @param isDisplay: Pass any Boolean value, true-> (for Navigation drawer
	 *                   visible) false-> (for Navigation drawer invisible)
	 */
	public void setNavigationVisibility(boolean isDisplay) {
		// Hidden with INVISIBLE, not GONE. hideShowDrawerIcon acts only while the icon is VISIBLE,
		// so it will not swap in the back arrow, and the back-arrow listener pops only on GONE.
		if (isDisplay) {
			imageViewNav.setVisibility(View.VISIBLE);
		} else {
			imageViewNav.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fetches dashboard configuration from url_base plus url_dashboard. The headers carry the user
	 * id, fixed otp and role values, and the last config sync time. When the status equals the
	 * response_status_false resource, the reply is parsed into local storage and the drawer is
	 * rebuilt.
	 */
	private void callConfigSync(Context cntxtCallFrag) {

		String url = getResources().getString(R.string.url_base).trim()
				+ getResources().getString(R.string.url_dashboard).trim();

		HashMap<String, String> headerMap = new HashMap<String, String>();
		progress = new ProgressDialog(DashboardActivity.this);
		progress.setMessage(getResources().getString(
				R.string.progress_bar_msg));
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();

		Context context = cntxtCallFrag;
		String password = PreferenceUtils.getStringPreference(DashboardActivity.this,
				getResources().getString(R.string.user_otp));

		String configSyncTime = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(
						R.string.master_config_sync_time));

		headerMap.put(getResources().getString(R.string.user_otp), "111222");
		headerMap.put(getResources().getString(R.string.user_role), "RO");
		headerMap.put(
				getResources().getString(R.string.user_id),
				PreferenceUtils.getStringPreference(context,
						context.getResources()
								.getString(R.string.user_id)));

		headerMap.put(
				context.getResources().getString(
						R.string.tag_config_sync_time), configSyncTime);

		NetworkCallback networkCallback = new NetworkCallback() {
			@Override
			public void onSuccess(String result) {
				// after success...
				try {
					Log.d("response", result);
					JSONObject jsonObject = new JSONObject(result); // converting
					// string
					// to
					// objects
					String status = jsonObject.getString(context
							.getResources().getString(
									R.string.response_status));

					// Success is signalled by the status matching the response_status_false
					// string; a status matching response_status_true carries an error text under
					// response_msg, which is only logged.
					if (status
							.equalsIgnoreCase(context.getResources()
									.getString(
											R.string.response_status_false))) {
						DataParser.dashboardDataParser(result, context);
						fillGridItems();
						progress.dismiss();
					}
					// To Parse login error.

					else if (status
							.equalsIgnoreCase(context.getResources()
									.getString(
											R.string.response_status_true))) {
						Log.e("Dashboard Activity", jsonObject.getString(context
								.getResources().getString(
										R.string.response_msg)));
					}
				} catch (JSONException e) {
					progress.dismiss();
					Log.e("JSONError", e.getMessage());

				} catch (JsonParseException e) {
					progress.dismiss();
					e.printStackTrace();

				} catch (JsonMappingException e) {
					progress.dismiss();
					e.printStackTrace();

				} catch (IOException e) {
					progress.dismiss();
					e.printStackTrace();

				}

			}

			@Override
			public void onError(int error) {
				progress.dismiss();
			}
		};

		// The task runs the request asynchronously and calls back into networkCallback, which
		// dismisses the spinner shown above on success, on parse errors and on network errors.
		HttpRequestTaskWithProgressBarAndHeaders httpRequestTask = new HttpRequestTaskWithProgressBarAndHeaders(
				context, networkCallback,
				getResources().getString(R.string.progress_bar_msg),
				headerMap, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);

		httpRequestTask.execute(url);

	}

	@Override
	public void onBackPressed() {

		// Every back press first restores the drawer icon and clears saved filters; the top
		// back-stack tag is read before any pop, so the checks below see the fragment being left.
		backArrow.setVisibility(View.GONE);
		imageViewNav.setVisibility(View.VISIBLE);
		clearFilterPrefs();
		FragmentManager fragmentManager = getSupportFragmentManager();
		String tag = fragmentManager.getBackStackEntryCount() > 0 ? fragmentManager
				.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1)
				.getName() : null;
		Fragment currentFragment = tag != null ? fragmentManager.findFragmentByTag(tag) : null;
		if (drawerLayout.isDrawerOpen(mDrawerList)) {
			drawerLayout.closeDrawer(mDrawerList);
		}
		// When a fragment has asked for confirmation, the back arrow is shown and the confirm
		// dialog decides whether to pop; nothing else happens on this press.
		if (showAlert) {
			hideShowDrawerIcon();
			showAlertConfirmExit();
		} else {

			// This pop is queued before the branches below run, so those branches still act on the
			// fragment read above.
			if (fromBeatPlan && currentFragment != null &&
					!(currentFragment instanceof BeatPlanFragment)) {
				PreferenceUtils
						.setStringPreference(this, "fromBeatPlan", "true");
				FragmentManager fm = getSupportFragmentManager();
				fm.popBackStack();
			}
			// After super pops the detail screen, the title is set back to that of the list screen
			// beneath it.
			if (currentFragment != null && currentFragment instanceof RegisterTertiaryFragment) {
				super.onBackPressed();
				setFragmentTitle(getResources().getString(
						R.string.my_tertiary));
			} else if (currentFragment != null && currentFragment instanceof PunchTertiaryAllDetailFragment) {
				super.onBackPressed();
				setFragmentTitle(getResources().getString(
						R.string.manual_tertiary));
			} else if (fragmentManager.findFragmentById(R.id.content_frame) instanceof HomeFragment) {
				// Back on the dashboard finishes the activity, as HomeFragment's key listener does.
				// A pop would show NoDataFoundFragment, which puts the dashboard back once synced.
				finish();
			} else {
				super.onBackPressed();
			}
		}

	}

	/**
	 * Sets up the grid for normal dash board
	 */

	public void fillGridItems() {
		// Rebuilds list from getAllModules and turns each module into a drawer row made of its
		// icon name and module name. The adapter, click listener, toggle and HomeFragment are set
		// up only when at least one profile row exists; with modules but no profile, the drawer
		// and content stay unchanged. An empty module list shows the no-data screen instead.
		String syncAgain = PreferenceUtils.getStringPreference(context,
				context.getResources()
						.getString(R.string.master_sync_again_flag));
		list = getAllModules();

		moduleNames = new ArrayList<String>();
		imageIds = new ArrayList<Integer>();
		int iconsize = list.size();
		ObjectDrawerItem[] dataTitle;

		dataTitle = new ObjectDrawerItem[iconsize];
		if (list != null && list.size() > 0) {
			for (int i = 0; i < iconsize; i++) {

				dashboardModulesDTO = list.get(i);
				ObjectDrawerItem item = new ObjectDrawerItem(dashboardModulesDTO.getActionMenuImgName(),
						dashboardModulesDTO.getModuleName());

				dataTitle[i] = item;

			}
			// My Profile check
			MyProfileDataLoader profileDataLoader = new MyProfileDataLoader(context);
			ArrayList<MyProfileDTO> listProfile = profileDataLoader.read();

			if (listProfile != null && !listProfile.isEmpty()) {
				adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_listview_item,
						dataTitle);
				mDrawerList.setAdapter(adapter);
				mDrawerList.setOnItemClickListener(this);
				mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
						R.drawable.ic_drawer, R.string.app_name, R.string.app_name);

				drawerLayout.setDrawerListener(mDrawerToggle);

				FragmentManager fragmentManager = DashboardActivity.this.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// commitAllowingStateLoss avoids IllegalStateException when this runs from the
				// master-sync callback after the activity state has been saved.
				Fragment fragment = new HomeFragment();
				if (fragment != null) {
					fragmentTransaction.replace(R.id.content_frame, fragment);
					fragmentTransaction.addToBackStack("HomeFragment");
					fragmentTransaction.commitAllowingStateLoss();
				}
			}
		} else {
			showNoData(dataTitle);
		}
	}

	/**
	 * Same drawer rebuild as fillGridItems, but without the profile check or the fragment change,
	 * so the current screen stays in front; with no modules the adapter gets an empty array.
	 */
	public void refreshLeftPanel() {
		list = getAllModules();


		moduleNames = new ArrayList<String>();
		imageIds = new ArrayList<Integer>();
		int iconsize = list.size();
		ObjectDrawerItem[] dataTitle;
		dataTitle = new ObjectDrawerItem[iconsize];
		if (list != null && list.size() > 0) {
			for (int i = 0; i < iconsize; i++) {
				dashboardModulesDTO = list.get(i);
				ObjectDrawerItem item2 = new ObjectDrawerItem(dashboardModulesDTO.getActionMenuImgName(),
						dashboardModulesDTO.getModuleName());
				dataTitle[i] = item2;
			}
		}
		adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_listview_item,
				dataTitle);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(this);
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Installs a drawer built from the given array, empty when called from fillGridItems, and
	 * shows NoDataFoundFragment; myProfileBlank later sees the zero-row adapter and retries
	 * fillGridItems.
	 */
	private void showNoData(ObjectDrawerItem[] dataTitle) {
		adapter = new DrawerItemCustomAdapter(this, R.layout.drawer_listview_item,
				dataTitle);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(this);
		mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_drawer, R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(mDrawerToggle);
		FragmentManager fragmentManager = DashboardActivity.this
				.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragment = new NoDataFoundFragment();
		if (fragment != null)
			fragmentTransaction.replace(R.id.content_frame, fragment);
		fragmentTransaction.addToBackStack("NoDataFoundFragment");
		fragmentTransaction.commitAllowingStateLoss();
	}

	// 1st to open fragment on dashboard
	private void callFragments(int position) {

		// The module list is read again instead of using list, so the position maps to the right
		// module only while the database returns the same set and order as when the drawer was
		// built. Fixed module ids open their own screens; every other module is created through
		// reflection from its module tag.
		ArrayList<FeatureDTO> list = getAllModules();
		if (list != null && list.size() > 0) {
			dashboardModulesDTO = list.get(position);
			String fragmentName = dashboardModulesDTO.getModuleTag();

			// The tag rewrite happens before the id checks, and only the reflective fallback at
			// the end uses the rewritten name.
			if(fragmentName.contains("ReadyOrderDeliveryFragment")){
				fragmentName=fragmentName.replace("ReadyOrderDeliveryFragment","DseCurrentStockMainFragment");
			}
			// Module 134 opens attendance, and 121 starts the market-visit activity instead of a
			// fragment. Fragments opened here go on the back stack under their class name.
			if (dashboardModulesDTO.getModuleId().equals("134")) {
				AttendanceMainFragment fragment = AttendanceMainFragment.newInstance("","");
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, fragment)
						.addToBackStack(fragment.getClass()
								.getName());
				fragmentTransaction.commit();
			} else if (dashboardModulesDTO.getModuleId().equals("121")) {
				Intent i = new Intent(DashboardActivity.this, MarketVisitMainActivity.class);
				startActivity(i);
			} else if (dashboardModulesDTO.getModuleId().equals("132")) {
				// The resignation screen opens only when the stored show flag is missing or equals
				// true. Any other stored value shows the stored status message as a snackbar, or a
				// default text when that message is empty.
				String isShow = (String) Paper.book(PaperDbKeys.DB_RESIGNATION).read(PaperDbKeys.KEY_IS_RESIGNATION_SHOW);
				String statusMessage = (String) Paper.book(PaperDbKeys.DB_RESIGNATION).read(PaperDbKeys.KEY_IS_RESIGNATION_STATUS_MSG);
				if (isShow != null && !isShow.equalsIgnoreCase("true")){
					if(Utilities.isNotNullOrEmpty(statusMessage)){
						Utilities.showSnakeBar(this.context, statusMessage);
					}else {
						Utilities.showSnakeBar(this.context, "Resignation already in process.");
					}
				}else {
					ResignationMainFragment fragment = new ResignationMainFragment();
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, fragment)
							.addToBackStack(fragment.getClass()
									.getName());
					fragmentTransaction.commit();
				}
			} else if (dashboardModulesDTO.getModuleId().equals("133")) {
				GSTINAgreement fragment = GSTINAgreement.newInstance("","");
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, fragment)
						.addToBackStack(fragment.getClass()
								.getName());
				fragmentTransaction.commit();
			} else if (dashboardModulesDTO.getModuleId().equals("176")) {
				BaseLocationDisplayFrag fragment = new BaseLocationDisplayFrag();
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, fragment)
						.addToBackStack(fragment.getClass()
								.getName());
				fragmentTransaction.commit();
			} else if (dashboardModulesDTO.getModuleId().equals("182")) {
				HappinessIndexFragment fragment = new HappinessIndexFragment();
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, fragment)
						.addToBackStack(fragment.getClass()
								.getName());
				fragmentTransaction.commit();
			} else if (dashboardModulesDTO.getModuleId().equals("131")) {
				MannualTertiaryParentFragment mannualTertiaryParentFragment = new MannualTertiaryParentFragment();
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, mannualTertiaryParentFragment)
						.addToBackStack(mannualTertiaryParentFragment.getClass()
								.getName());
				fragmentTransaction.commit();
			} else {
				String userRole = PreferenceUtils.getStringPreference(this, this
						.getResources().getString(R.string.user_role));

				// Module 36 opens the KPI list only for the ZM role, with FROMDASHBOARD set under
				// both keys; for other roles it falls through to the reflective path at the end.
				if (dashboardModulesDTO.getModuleId().equals("36") &&
						userRole.equalsIgnoreCase(getString(R.string.role_zm))) {
					Bundle bundle = new Bundle();
					bundle.putString("FROMDASHBOARD", "true");
					bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
					KpiAROListFragment fragment = KpiAROListFragment.newInstance();
					fragment.setArguments(bundle);
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, fragment)
							.addToBackStack(fragment.getClass()
									.getName());
					fragmentTransaction.commit();
				} else if (dashboardModulesDTO.getModuleId().equals("135")) {
					TeamHrMainFragment fragment = TeamHrMainFragment.newInstance();
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, fragment)
							.addToBackStack(fragment.getClass()
									.getName());
					fragmentTransaction.commit();
				} else if (dashboardModulesDTO.getModuleId().equals("166")) {
					NotificationListFragment fragment = NotificationListFragment.newInstance("","");
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, fragment)
							.addToBackStack(fragment.getClass()
									.getName());
					fragmentTransaction.commit();
				} else if (dashboardModulesDTO.getModuleId().equals("161")) {
					CallLogMainFragment fragment = CallLogMainFragment.newInstance();
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, fragment)
							.addToBackStack(fragment.getClass()
									.getName());
					fragmentTransaction.commit();
				} else if (dashboardModulesDTO.getModuleId().equals("179")) {
					// RTR users get OTCRParentFragment constructed with 0 and DSE users get the
					// order view; for any other role this module opens nothing.
					if (userRole.equalsIgnoreCase(getString(R.string.role_rtr))) {

						OTCRParentFragment fragment = new OTCRParentFragment(0);
						FragmentTransaction fragmentTransaction = getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, fragment)
								.addToBackStack(fragment.getClass()
										.getName());
						fragmentTransaction.commit();
					} else if (userRole.equalsIgnoreCase(getString(R.string.role_dse))) {

						OTCRDSEViewOrderFragment fragment = new OTCRDSEViewOrderFragment();
						FragmentTransaction fragmentTransaction = getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, fragment)
								.addToBackStack(fragment.getClass()
										.getName());
						fragmentTransaction.commit();
					}
				} else if (dashboardModulesDTO.getModuleId().equals("178")) {
					if (userRole.equalsIgnoreCase(getString(R.string.role_rtr))) {
						// The myZ flow works only for RTR users whose retailer row, looked up by
						// the stored retailer code, exists; otherwise a generic error toast is
						// shown.
						ArrayList<RetailerDTO> dtoArrayList = getRetailerInfoDetails();
						if (dtoArrayList != null && dtoArrayList.size() > 0) {
							RetailerDTO dto = dtoArrayList.get(0);

							if (dto != null && Utilities.isNotNullOrEmpty(dto.getMyz_register())) {
								// Decision by retailer flags. A register flag of 0 opens
								// registration. Registered, documents verified and terms not yet
								// accepted opens terms and conditions. Registered, verified and
								// terms accepted opens the D2R screen. Either of the last two
								// cases needs the SAP code flag to be 1, otherwise a 48-hour wait
								// message is shown. Any other combination shows a
								// wait-for-verification toast, and an empty register flag does
								// nothing.
								if (dto.getMyz_register().equalsIgnoreCase("0")) {
									MyZRegistrationFragment fragment = MyZRegistrationFragment.newInstance();
									fragment.setRetailerData(dto);
									FragmentTransaction fragmentTransaction = getSupportFragmentManager()
											.beginTransaction();
									fragmentTransaction.replace(R.id.content_frame, fragment)
											.addToBackStack(fragment.getClass()
													.getName());
									fragmentTransaction.commit();
								} else if (dto.getMyz_register().equalsIgnoreCase("1") &&
										dto.getMyz_doc_verify().equalsIgnoreCase("1") &&
										dto.getMyz_term().equalsIgnoreCase("0")) {

									if (dto.getSap_customer_code_flag().equalsIgnoreCase("1")) {
										MyZTermsAndConditionFragment fragment = MyZTermsAndConditionFragment.newInstance(dto, "");
										FragmentTransaction fragmentTransaction = getSupportFragmentManager()
												.beginTransaction();
										fragmentTransaction.replace(R.id.content_frame, fragment)
												.addToBackStack(fragment.getClass()
														.getName());
										fragmentTransaction.commit();
									} else
										{
										Toast.makeText(this, "Verification done, please check after 48hrs.", Toast.LENGTH_LONG).show();
									}
								} else if (dto.getMyz_register().equalsIgnoreCase("1") &&
										dto.getMyz_doc_verify().equalsIgnoreCase("1") &&
										dto.getMyz_term().equalsIgnoreCase("1")) {

									if (dto.getSap_customer_code_flag().equalsIgnoreCase("1")) {
										D2RMainFragment fragment = new D2RMainFragment();
										fragment.setRetailerDTO(dto);
										FragmentTransaction fragmentTransaction = getSupportFragmentManager()
												.beginTransaction();
										fragmentTransaction.replace(R.id.content_frame, fragment)
												.addToBackStack(fragment.getClass()
														.getName());
										fragmentTransaction.commit();
									} else {
										Toast.makeText(this, "Verification done, please check after 48hrs.", Toast.LENGTH_LONG).show();
									}

								} else {
									Toast.makeText(this, "Please wait, until verification is completed.", Toast.LENGTH_LONG).show();
								}
							}
						} else {
							Toast.makeText(this, "Some error occurred", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(this, "Some error occurred", Toast.LENGTH_LONG).show();
					}

				} else if (dashboardModulesDTO.getModuleId().equals("168")) {

					PosmMaterialListFragment fragment = PosmMaterialListFragment.newInstance("","");
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, fragment)
							.addToBackStack(fragment.getClass()
									.getName());
					fragmentTransaction.commit();
				} else if (dashboardModulesDTO.getModuleId().equals("169")) {
					// The POSM module depends on role: DSE sees the order list and RO sees
					// verification; for other roles nothing opens.
					if (PreferenceUtils.getStringPreference(context, context.getResources()
							.getString(R.string.user_role)).equalsIgnoreCase("DSE")) {
						PosmOrderListFragment fragment = PosmOrderListFragment.newInstance("","");
						FragmentTransaction fragmentTransaction = getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, fragment)
								.addToBackStack(fragment.getClass()
										.getName());
						fragmentTransaction.commit();
					} else if (PreferenceUtils.getStringPreference(context, context.getResources()
							.getString(R.string.user_role)).equalsIgnoreCase("RO")) {
						PosmAroVerificationFragment fragment = PosmAroVerificationFragment.newInstance("","");
						FragmentTransaction fragmentTransaction = getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, fragment)
								.addToBackStack(fragment.getClass()
										.getName());
						fragmentTransaction.commit();
					}

				} else if (dashboardModulesDTO.getModuleId().equals("170")) {
					// CC transfer opens only with a network connection; offline, a short toast is
					// shown instead.
					if (Utilities.isNetworkConnected(this.context)) {
						CcTransferMainFragment fragment = CcTransferMainFragment.newInstance("","");
						FragmentTransaction fragmentTransaction = getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame, fragment)
								.addToBackStack(fragment.getClass()
										.getName());
						fragmentTransaction.commit();
					} else {
						Toast.makeText(this.context, "Please connect to working internet", Toast.LENGTH_SHORT).show();
					}

				} else {
					// Any other module is created by reflection from its possibly rewritten module
					// tag.
					callFragmentByQualifiedName(fragmentName, null);
				}
			}
		}
	}

	/**
	 * Creates the fragment named by a fully qualified class name with Class.forName and its
	 * no-argument constructor, after swapping some names for role-specific variants. Any failure,
	 * such as an unknown class, a class that is not a Fragment, or a missing userRole, is caught
	 * and shown as a Coming soon toast.
	 */
	private void callFragmentByQualifiedName(String fragmentName, Bundle setBundle) {

		if(fragmentName.contains("MyRetailerContactsFragment")){
			fragmentName=fragmentName.replace("MyRetailerContactsFragment","MyRetailerContactsFragmentRecyclerView");
		}

		String role=PreferenceUtils.getStringPreference(this,getResources().getString(R.string.user_role));
		// For RTR users, the returns list becomes MYReturnParentFragment, and a new return number
		// is stored first: the returns prefix, an underscore, the user id and the current
		// reference date, joined with nothing between the last two.
		if(fragmentName.contains("net.melrarex.lava.fragments.ReturnsListFragment")&&role.equalsIgnoreCase(getString(R.string.role_rtr))){
			fragmentName=fragmentName.replace("net.melrarex.lava.fragments.ReturnsListFragment","net.melrarex.lava.fragments.MYReturnParentFragment");

			String transactionNumber = getResources().getString(R.string.returns_transaction_prefix) + "_" +
					PreferenceUtils.getStringPreference(this, getResources().getString(R.string.user_id)) +
					DateTimeParser.currentRefDate(this);
			PreferenceUtils.setStringPreference(this, getResources().getString(R.string.key_new_returns_no), transactionNumber);
		}
		// RTR users see the order list through MYOrderParentFragment instead of
		// ViewOrdersFragment.
		if(fragmentName.contains("net.melrarex.lava.fragments.ViewOrdersFragment")&&role.equalsIgnoreCase(getString(R.string.role_rtr))){
			fragmentName=fragmentName.replace("net.melrarex.lava.fragments.ViewOrdersFragment","net.melrarex.lava.fragments.MYOrderParentFragment");

		}
		try {
			// Calling fragments by their fully qualifies class name.
			Object objectFragment = Class.forName(fragmentName).newInstance();

			if (objectFragment != null) {
				// For LRE or LC roles the retailer screen opens only when at least one retailer
				// row exists; otherwise showDialogAlert explains it is not accessible. The
				// bill-book branch below applies the same check for LRE only, and for any other
				// role it opens nothing.
				if((userRole.equalsIgnoreCase("LRE")||userRole.equalsIgnoreCase("lc"))
						&& fragmentName.contains("MyRetailerFragment")){
					ArrayList<RetailerDTO> retailerDTOs  = getRetailerDetails();
					if(retailerDTOs!=null&&retailerDTOs.size()>0){
						Bundle bundle = new Bundle();
						bundle.putString("FROMDASHBOARD", "true");
						bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
						Fragment fragment = (Fragment) objectFragment;
						fragment.setArguments(bundle);
						FragmentManager fragmentManager = DashboardActivity.this
								.getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.content_frame,
								fragment);
						fragmentTransaction.addToBackStack(fragmentName);
						fragmentTransaction.commit();
					}else{
						showDialogAlert();
					}
				}
				else if(fragmentName.contains("BillBookedListFragment")){
					if(userRole.equalsIgnoreCase("LRE")){
						ArrayList<RetailerDTO> retailerDTOs = getRetailerDetails();
						if(retailerDTOs!=null&&retailerDTOs.size()>0) {
							Bundle bundle = new Bundle();
							bundle.putString("FROMDASHBOARD", "true");
							bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
							Fragment fragment = (Fragment) objectFragment;
							fragment.setArguments(bundle);
							FragmentManager fragmentManager = DashboardActivity.this
									.getSupportFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager
									.beginTransaction();
							fragmentTransaction.replace(R.id.content_frame,
									fragment);
							fragmentTransaction.addToBackStack(fragmentName);
							fragmentTransaction.commit();
						}else{
							showDialogAlert();
						}
					}
				}

				else if(fragmentName.contains("SchemeTargetFragment") && userRole.equalsIgnoreCase("Retailer")) {
					Fragment fragment = new ReportsTargetVsAchievementsFragment();
					Bundle bundle = new Bundle();
					String retailerCode = PreferenceUtils.getStringPreference(this, getResources().getString(R.string.retailer_code));
					bundle.putBoolean("FROMCHECKLIST", false);
					bundle.putString("retailerCode", retailerCode);
					fragment.setArguments(bundle);

					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame,
							fragment);
					fragmentTransaction.addToBackStack("TargetvsAchievement");
					fragmentTransaction.commit();
				}
				else {
					// Every other fragment receives FROMDASHBOARD true under both the literal key
					// and the key_from_dashboard resource, and goes on the back stack under its
					// class name.
					Bundle bundle = new Bundle();
					bundle.putString("FROMDASHBOARD", "true");
					bundle.putString(getResources().getString(R.string.key_from_dashboard), "true");
					Fragment fragment = (Fragment) objectFragment;
					fragment.setArguments(bundle);
					FragmentManager fragmentManager = DashboardActivity.this
							.getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame,
							fragment);
					fragmentTransaction.addToBackStack(fragmentName);
					fragmentTransaction.commit();
				}

			}
		} catch (Exception ex) {
			Utilities.showShortToast(context, "Coming soon...");
		}
	}

	/**
	 * retrieves the dashboard modules available to the current user and role
	 *
	 * @return
	 */

	private ArrayList<FeatureDTO> getAllModules() {

		// Reads the drawer modules for the stored user id and role that are flagged for the
		// dashboard menu, then applies role and date filters. It also sets the userRole field as a
		// side effect that other methods rely on.
		String userId = PreferenceUtils.getStringPreference(this, this
				.getResources().getString(R.string.user_id));

		userRole = PreferenceUtils.getStringPreference(this, this
				.getResources().getString(R.string.user_role));

		ArrayList<FeatureDTO> arrayModuleDetails = new ArrayList<FeatureDTO>();

		FeatureDataLoader fmdl = new FeatureDataLoader(this);
		// module_id goes in the slot that the other reads in this class leave null. Casting the
		// sequence to INTEGER sorts numerically, so a sequence of 10 comes after 9, not between 1
		// and 2 as it would as text.
		arrayModuleDetails = fmdl.read(
				"user_id = ? AND role = ? AND dashboard_menu = ? ",
				new String[]{userId, userRole, "1"}, "module_id", null,
				" CAST(dashboard_sequence AS INTEGER)");
		ArrayList<RetailerDTO> retailerDTOArrayList = new RetailerDataLoader(this).read();
		if (arrayModuleDetails != null && arrayModuleDetails.size() > 0) {
			ArrayList<FeatureDTO> finalArrayList = new ArrayList<>();
			for (FeatureDTO dto : arrayModuleDetails) {
				// The tertiary list tag is rewritten in place to MYTertiaryParentFragment before
				// the checks below, so callFragments later opens the parent screen.
				if (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.MyTertiaryListFragment")) {
					dto.setModuleTag("net.melrarex.lava.fragments.MYTertiaryParentFragment");
				}

				// The shelf-stock module is kept only for the LRE role, and only while today is
				// within the stored window; for any other role, or outside the window, it is
				// dropped.
				if (dto.getModuleTag().equalsIgnoreCase("net.melrarex.lava.fragments.ShelfStockListFragment")) {

					String role= PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role));
					if(role.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
						String start= PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.window_open_date)).trim();
						String end= PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.window_close_date)).trim();
						String currentDate= DateTimeParser.currentDbDateNoTime(context);
						if (start!=null&&!start.equalsIgnoreCase("") && end!=null&&!end.equalsIgnoreCase("")&&currentDate!=null&&!currentDate.equalsIgnoreCase("")
								&&Utilities.isWithInDateRange("yyyy-MM-dd",start,end,currentDate)){
							finalArrayList.add(dto);
						}
					}
				} else if ((userRole.equalsIgnoreCase("lre")||userRole.equalsIgnoreCase("lc"))
						&& ("131".equals(dto.getModuleId()) || "20".equals(dto.getModuleId()))) {

						if (retailerDTOArrayList != null && retailerDTOArrayList.size() > 0) {
							RetailerDTO retailerDTO = retailerDTOArrayList.get(0);
							if ((retailerDTO.getIsCapturedOpeningStock() != null && "1".equals(retailerDTO.getIsCapturedOpeningStock()))) {
								if ("20".equals(dto.getModuleId()))
									finalArrayList.add(dto);
							} else {
								if ("131".equals(dto.getModuleId()))
									finalArrayList.add(dto);
							}

						}

					}
				else {
					// Module 133 is dropped for everyone on this path, so it never appears among
					// the ordinary drawer entries.
					if (!dto.getModuleId().equals("133")) {
						finalArrayList.add(dto);
					}
				}

			}
			// The filtered list replaces the query result; when the query returned nothing, the
			// empty list is returned unfiltered.
			arrayModuleDetails.clear();
			arrayModuleDetails = finalArrayList;
		}
		return arrayModuleDetails;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button toggles the drawer; returning false lets the superclass and fragments
		// still see every menu item.
		switch (item.getItemId()) {
			case android.R.id.home: {

				if (drawerLayout.isDrawerOpen(mDrawerList)) {
					drawerLayout.closeDrawer(mDrawerList);
				} else {
					drawerLayout.openDrawer(mDrawerList);
				}
				break;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Get the Image from data

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 0:

				if (resultCode == RESULT_OK) {
					try {
						FragmentManager fragmentManager = DashboardActivity.this.getSupportFragmentManager();
						String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();

						Fragment currentFragment = fragmentManager.findFragmentByTag(tag);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case SELECT_PHOTO:
				if (resultCode == RESULT_OK) {
					try {
						// Reads the file path of the picked image from the MediaStore DATA column;
						// the cursor is closed in finally even when reading the column throws.
						Uri selectedImage = data.getData();
						String[] filePathColumn = {MediaStore.Images.Media.DATA};
						Cursor cursor = getContentResolver()
								.query(selectedImage, filePathColumn, null, null, null);
						String filePath;
						try {
							cursor.moveToFirst();
							int columnIndex = cursor
									.getColumnIndex(filePathColumn[0]);
							filePath = cursor.getString(columnIndex);
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
						Bitmap bitmap = BitmapFactory
								.decodeFile(filePath);
						// The decoded bitmap is stored as a string in the is_profile_available
						// preference; any failure, including an unreadable file, is only printed.
						String ProfileImage = Utilities.BitMapToString(bitmap);
						PreferenceUtils.setStringPreference(context, getResources().getString(R.string.is_profile_available), ProfileImage);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}

	}

	public void homeFragmetBack() {
		// Lets a fragment close the whole activity instead of popping the back stack.
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with registerDownloadReciver in onResume: both receivers are unregistered whenever
		// the activity leaves the foreground.
		unregisterReceiver(onComplete);
		unregisterReceiver(onNotificationClick);
	}

	/**
	 * Confirms leaving a fragment that asked for it through showAlert. Yes clears the flag and
	 * pops one back-stack entry, and No only closes the dialog.
	 */
	private void showAlertConfirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = getLayoutInflater();
		View logOut = inflater.inflate(
				R.layout.alert_confirm_exit, null);
		builder.setView(logOut);
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.button_text_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						showAlert = false;
						DashboardActivity.this.getSupportFragmentManager().popBackStack();
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.button_text_no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						dialog.cancel();
					}

				});
		AlertDialog logoutAlert = builder.create();
		logoutAlert.show();
	}

	public void hideShowDrawerIcon() {
		// Swaps the drawer icon for the back arrow only while the icon is VISIBLE, so repeated
		// calls and calls after setNavigationVisibility(false) change nothing.
		if (imageViewNav.getVisibility() == View.VISIBLE) {
			backArrow.setVisibility(View.VISIBLE);
			imageViewNav.setVisibility(View.GONE);
		}
	}

	public void hideBackArrow() {
		// Reverses hideShowDrawerIcon by showing the drawer icon again and hiding the back arrow.
		backArrow.setVisibility(View.GONE);
		imageViewNav.setVisibility(View.VISIBLE);
	}

	/* For Change Password Days */

	/*
	 * Adding Days in CurrentDate
	 */
	public static String addDayToDate(String dateFromFunction, int noOfDays) {
		// Adds noOfDays to a yyyy-MM-dd date through Calendar, which rolls months and years. For
		// example, adding 3 to day 30 of a 31-day month gives day 2 of the next month. A null or
		// empty input, or a date that fails to parse, returns an empty string.
		String dateFormatted = "";
		if (dateFromFunction != null && !dateFromFunction.equalsIgnoreCase("")) {
			try {
				DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
				Calendar cal = Calendar.getInstance();
				cal.setTime(dateFormat1.parse(dateFromFunction));
				cal.add(Calendar.DATE, noOfDays);
				dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
				dateFormatted = dateFormat1
						.format(new Date(cal.getTimeInMillis()));
			} catch (Exception e) {
				Log.e("Error Change Password Add Date: ", "" + e.getMessage());
			}
		}
		return dateFormatted;
	}

	/**
	 * Recomputes the password-change and auto-logout end dates from their start dates plus the
	 * configured day counts; a missing start date is set to today first. The checks then compare
	 * today with those end dates as yyyy-MM-dd strings, which sort in calendar order. Example:
	 * with 30 days configured, the to-date becomes the from-date plus 30, and the dialog appears
	 * from the next day on. A non-numeric day count makes parseInt throw.
	 */
	private void checkCredentialValidity() {
		String currentDate = DateTimeParser.currentDbDateNoTime(context);

		if (changePasswordDays != null && !changePasswordDays.equalsIgnoreCase("")) {
			if (changePasswordFromDate != null && !changePasswordFromDate.equalsIgnoreCase("")) {
				PreferenceUtils.setStringPreference(
						context,
						getResources().getString(
								R.string.change_password_to_dt),
						addDayToDate(changePasswordFromDate,
								Integer.parseInt(changePasswordDays)));
			} else {
				PreferenceUtils.setStringPreference(
						context,
						getResources().getString(
								R.string.change_password_from_dt),
						DateTimeParser.currentDbDateNoTime(context));
				PreferenceUtils.setStringPreference(
						context,
						getResources().getString(
								R.string.change_password_to_dt),
						addDayToDate(currentDate,
								Integer.parseInt(changePasswordDays)));
			}
		}
		if (autoLogoutDays != null && !autoLogoutDays.equalsIgnoreCase("")) {
			if (autoLogoutFromDate != null && !autoLogoutFromDate.equalsIgnoreCase("")) {
				PreferenceUtils.setStringPreference(
						context,
						getResources().getString(R.string.auto_logout_to_dt),
						addDayToDate(autoLogoutFromDate,
								Integer.parseInt(autoLogoutDays)));
			} else {
				PreferenceUtils.setStringPreference(
						context,
						getResources().getString(R.string.auto_logout_from_dt),
						DateTimeParser.currentDbDateNoTime(context));
				PreferenceUtils.setStringPreference(
						context,
						getResources().getString(R.string.auto_logout_to_dt),
						addDayToDate(currentDate,
								Integer.parseInt(autoLogoutDays)));
			}
		}

		String autoChange = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(
						R.string.change_password_to_dt));
		String autoLogout = PreferenceUtils.getStringPreference(context,
				context.getResources().getString(R.string.auto_logout_to_dt));

		// An expired password takes priority: the auto-logout check runs only when the password
		// end date has not passed. Either dialog needs both snapshot dates from onCreate to be
		// non-empty, so the start that first writes them never shows a dialog.
		if (currentDate.compareTo(autoChange) > 0) {
			if ((changePasswordFromDate != null && !changePasswordFromDate.equalsIgnoreCase(""))
					&& (changePasswordToDate != null && !changePasswordToDate.equalsIgnoreCase(""))) {
				openPasswordChangeDialog();
			}
		} else {
			if (currentDate.compareTo(autoLogout) > 0) {
				if ((autoLogoutFromDate != null && !autoLogoutFromDate.equalsIgnoreCase(""))
						&& (autoLogoutToDate != null && !autoLogoutToDate.equalsIgnoreCase(""))) {
					openAutoLogoutDialog();
				}
			}
		}
	}

	private void openPasswordChangeDialog() {
		// Non-cancelable prompt. Ok replaces the content with ChangePasswordFragment without
		// adding it to the back stack, and Cancel only closes the prompt until the next check in
		// onStart.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_change_password);
		dialog.setCancelable(false);

		PaperButton buttonOk = (PaperButton) dialog
				.findViewById(R.id.button_alert_dashboard_change_password_ok);
		PaperButton buttonCancel = (PaperButton) dialog
				.findViewById(R.id.button_alert_dashboard_change_password_cancel);

		buttonOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				Fragment fragment = new ChangePasswordFragment();
				fragmentTransaction.replace(R.id.content_frame, fragment);
				fragmentTransaction.commit();
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	private void openAutoLogoutDialog() {
		// Non-cancelable and with only an Ok button, so the user cannot dismiss it without being
		// logged out.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_auto_logout);
		dialog.setCancelable(false);

		PaperButton buttonOk = (PaperButton) dialog
				.findViewById(R.id.button_alert_dashboard_auto_logout_ok);

		buttonOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logoutUser();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void logoutUser() {

		// The resend counter is carried into count when it differs from its default, and otherwise
		// count is reset to the default. For example, with a default of 3 and a stored value of 1,
		// count becomes 1; with a stored value of 3 it becomes 3. The login-attempt counters below
		// follow the same rule.
		if (PreferenceUtils.getIntPreference(DashboardActivity.this, context.getResources().getString(R.string.resend_attempt),
				Integer.parseInt(context.getResources().getString(R.string.resend_attempt_defalut))) !=
				Integer.parseInt(context.getResources().getString(R.string.resend_attempt_defalut))) {
			PreferenceUtils.setIntPreference(DashboardActivity.this, context.getResources()
					.getString(R.string.count), PreferenceUtils.getIntPreference(DashboardActivity.this, context.getResources().
					getString(R.string.resend_attempt)));
		} else {
			PreferenceUtils.setIntPreference(DashboardActivity.this, context.getResources()
					.getString(R.string.count), Integer.parseInt(context.getResources()
					.getString(R.string.resend_attempt_defalut)));
		}

		if (PreferenceUtils.getIntPreference(DashboardActivity.this, context.getResources().getString(R.string.login_attempt),
				Integer.parseInt(context.getResources().getString(R.string.login_attempt_default))) !=
				Integer.parseInt(context.getResources().getString(R.string.login_attempt_default))) {
			PreferenceUtils.setIntPreference(DashboardActivity.this, context.getResources()
					.getString(R.string.login_count), PreferenceUtils.getIntPreference(DashboardActivity.this, context.
					getResources().getString(R.string.login_attempt)));
		} else {
			PreferenceUtils.setIntPreference(DashboardActivity.this, context.getResources()
					.getString(R.string.login_count), Integer.parseInt(context.getResources()
					.getString(R.string.login_attempt_default)));
		}

		// Clears the session cookie and API auth key and sets generate_auth_key to false, so the
		// next dashboard start requests a new key.
		PreferenceUtils.setStringPreference(DashboardActivity.this, getResources()
				.getString(R.string.mobile_cookie), "");

		PreferenceUtils.setStringPreference(DashboardActivity.this, getResources()
				.getString(R.string.api_auth_key), "");

		PreferenceUtils.setBooleanPreference(DashboardActivity.this, getResources()
				.getString(R.string.generate_auth_key), false);

		PreferenceUtils.setStringPreference(context, context.getResources()
				.getString(R.string.is_logged_in), "false");

		// Deletes the stored location captures and this user's click log, so clicks not yet
		// uploaded are dropped at logout.
		Paper.book(PaperDbKeys.DB_CAPTURE_LOCATION).destroy();

		String userId = PreferenceUtils.getStringPreference(
				this, getResources().getString(R.string.user_id));
		Paper.book(PaperDbKeys.KEY_DASHBOARD_CLICK).delete(userId);

		PreferenceUtils.setStringPreference(DashboardActivity.this, getResources().getString(R.string.change_password_to_dt), "");
		PreferenceUtils.setStringPreference(DashboardActivity.this, getResources().getString(R.string.auto_logout_from_dt), "");
		PreferenceUtils.setStringPreference(DashboardActivity.this, getResources().getString(R.string.auto_logout_to_dt), "");
		PreferenceUtils.setStringPreference(DashboardActivity.this, getResources().getString(R.string.parent_child_relation), "");

		// The login screen starts in a fresh task, which removes this activity and every other one
		// from the back stack; then all app notifications are cancelled.
		Intent loginActivityIntent = new Intent(this, LoginActivity.class);
		loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		DashboardActivity.this.startActivity(loginActivityIntent);

		//Canceling all notifications
		NotificationManager manager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();

	}

	/**
	 * Requests an API auth key from url_base plus url_auth_key_request, sending the user id and
	 * the device id as headers. When the reply has Error equal to false, the flag is stored and
	 * the dashboard restarts without animation, so the next onCreate takes the authorised branch.
	 * Any other reply shows the no-data screen, and a malformed reply or a network error shows a
	 * server-error toast.
	 */
	public void requestAuthKey(final Context context) {

		String url = getResources().getString(R.string.url_base).trim()
				+ getResources().getString(R.string.url_auth_key_request).trim();

		HashMap<String, String> headers = new HashMap<String, String>();
		progress = new ProgressDialog(DashboardActivity.this);
		progress.setMessage(getResources().getString(
				R.string.progress_bar_msg));
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();

		headers.put(
				getResources().getString(R.string.user_id),
				PreferenceUtils.getStringPreference(context,
						getResources().getString(R.string.user_id)));

		headers.put(getResources().getString(R.string.imei_no),
				Utilities.getDeviceID(context));

		NetworkCallback networkCallback = new NetworkCallback() {

			@Override
			public void onSuccess(String result) {
				Log.d("Auth Key Response : ", result);
				try {

					JSONObject object = new JSONObject(result);
					Log.d("Generate apiAuthKey : ", result);

					String error = object.getString("Error");
					if (error.equalsIgnoreCase("false")) {
						PreferenceUtils.setBooleanPreference(context, context
								.getResources().getString(
										R.string.generate_auth_key), true);
						if (PreferenceUtils.getBooleanPreference(context,
								context.getResources().getString(
										R.string.generate_auth_key))) {
							Intent restartDashboard = new Intent(
									DashboardActivity.this, DashboardActivity.class);
							startActivity(restartDashboard);
							overridePendingTransition(0, 0);
							finish();
						} else {
							callNOFrag();
						}
					} else {
						callNOFrag();
					}
				} catch (JSONException e) {

					e.printStackTrace();
					Toast.makeText(context,
							context.getResources().getString(R.string.msg_server_error_n_try),
							Toast.LENGTH_SHORT).show();

				} 

				// The spinner is dismissed after either outcome; on success, finish has already
				// been called, and the check guards against a dialog that is not showing.
				if (progress != null && progress.isShowing()) {
					progress.dismiss();
				}

			}

			@Override
			public void onError(int error) {
				Toast.makeText(
						context,
						context.getResources().getString(R.string.msg_server_error_n_try),
						Toast.LENGTH_SHORT).show();
				if (progress != null && progress.isShowing()) {
					progress.dismiss();
				}
			}
		};

		new HttpRequestTaskWithProgressBarAndHeaders(context, networkCallback,
				getResources().getString(R.string.progress_bar_msg_auth_key),
				headers, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER).execute(url);
	}

	@Override
	public void update() {
		// Called through ServerUtilities.NotifyToUpdate; it ends the session with the same steps
		// as a manual logout.
		logoutUser();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {


	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 101:
				// For request code 101, a single denied permission that Android will no longer ask
				// about, because shouldShowRequestPermissionRationale returns false, gets a toast
				// pointing to app settings.
				if (permissions.length == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
					if (!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[0])) {
						Toast.makeText(this,"Allow permissions from app settings.",Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void setAlarmForService() {
		// Cancels every WorkManager job of the app before enqueueing the three periodic requests,
		// so repeated scheduling does not stack duplicate workers.
		WorkManager.getInstance().cancelAllWork();
		setAlarmForDelta();
		setAlarmForIncoming();
		setAlarmForOutGoing();
	}

	private void setAlarmForDelta() {
		String masterServiceTime = PreferenceUtils
				.getStringPreference(
						context,
						getResources().getString(
								R.string.master_service_time));

		if (masterServiceTime != null && !StringUtils.isEmpty(masterServiceTime) && StringUtils.isNumeric(masterServiceTime) ) {
			// The stored value is divided by 120 with integer division to get minutes. For
			// example, 7200 gives 60, 3600 gives 30 and 239 gives 1. WorkManager raises any
			// interval below its 15-minute minimum to that minimum. isNumeric already rules out
			// blanks, signs and decimals, so such values schedule nothing.
			long periodicity = (Integer.parseInt(masterServiceTime) / 120);

				try {
					// Work runs only while a network connection is available, within a 10-minute
					// flex window at the end of each period.
					Constraints constraints = new Constraints.Builder()
							.setRequiredNetworkType(NetworkType.CONNECTED)
							.build();
					PeriodicWorkRequest request =
							new PeriodicWorkRequest.Builder
									(OfflineService.class, periodicity, TimeUnit.MINUTES,
											(long) 10, TimeUnit.MINUTES)
									.setConstraints(constraints)
									.build();

					WorkManager.getInstance().enqueue(request);
				}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	private void setAlarmForIncoming() {
		String in_service_time = PreferenceUtils
				.getStringPreference(
						context,
						getResources().getString(
								R.string.in_service_time));

		if (in_service_time != null && !StringUtils.isEmpty(in_service_time) && StringUtils.isNumeric(in_service_time)) {
			// Same minutes rule as the delta worker (stored value divided by 120, using integer
			// division), applied to the in_service_time preference for InOfflineService.
			long periodicity = (Integer.parseInt(in_service_time) / 120);
			try {
				Constraints constraints = new Constraints.Builder()
						.setRequiredNetworkType(NetworkType.CONNECTED)
						.build();
				PeriodicWorkRequest request =
						new PeriodicWorkRequest.Builder
								(InOfflineService.class, periodicity, TimeUnit.MINUTES,
										(long) 10, TimeUnit.MINUTES)
								.setConstraints(constraints)
								.build();

				WorkManager.getInstance().enqueue(request);
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	private void setAlarmForOutGoing() {
		String out_service_time = PreferenceUtils
				.getStringPreference(
						context,
						getResources().getString(
								R.string.out_service_time));

		if (out_service_time != null && !StringUtils.isEmpty(out_service_time) && StringUtils.isNumeric(out_service_time)) {
			// Same minutes rule as the delta worker (stored value divided by 120, using integer
			// division), applied to the out_service_time preference for OutOfflineService.
			long periodicity = (Integer.parseInt(out_service_time) / 120);
			try {
				Constraints constraints = new Constraints.Builder()
						.setRequiredNetworkType(NetworkType.CONNECTED)
						.build();
					PeriodicWorkRequest request =
							new PeriodicWorkRequest.Builder
									(OutOfflineService.class, periodicity, TimeUnit.MINUTES,
											(long) 10, TimeUnit.MINUTES)
									.setConstraints(constraints)
									.build();

					WorkManager.getInstance().enqueue(request);
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	private void showDialogAlert(){

		// Informs the user that the retailer-based screen cannot open because no retailer rows are
		// stored; the only button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater layoutInflater = context.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.alert_billbook_notaccessible, null);
		builder.setView(view);
		builder.setCancelable(false);
		builder.setNeutralButton(getResources().getString(R.string.button_text_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						dialog.dismiss();
					}

				});
		AlertDialog logoutAlert = builder.create();
		logoutAlert.show();
	}

	public ArrayList<RetailerDTO> getRetailerDetails() {

		RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);

		// Reads every retailer row with no selection, grouping or ordering; callers treat null or
		// an empty list as having no retailers.
		return retailerDataLoader.read(null, null, null,
				null, null);
	}

	BroadcastReceiver onComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			// The download id is read with a default of -1, and the stored media path is looked up
			// under its decimal text. Only a non-empty path for a still-running activity opens the
			// image viewer.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			String downloadedMediaPath = (String) Paper.book(PaperDbKeys.DB_DOWNLOADED_URL).read(""+downloadId);

			if (!isFinishing()) {
				if(Utilities.isNotNullOrEmpty(downloadedMediaPath)){
					Intent imageIntent = new Intent(DashboardActivity.this, ImageViewActivity.class);
					imageIntent.putExtra("ImageUrl",downloadedMediaPath);
					imageIntent.putExtra("module_name","info_com");
					startActivity(imageIntent);
				}
			}

		}

	};

	BroadcastReceiver onNotificationClick = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			// Same lookup as onComplete, but it fires when the user taps the download
			// notification, so the file opens from either event.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			String downloadedMediaPath = (String) Paper.book(PaperDbKeys.DB_DOWNLOADED_URL).read(""+downloadId);

			if (!isFinishing()) {
				if(Utilities.isNotNullOrEmpty(downloadedMediaPath)){
					Intent imageIntent = new Intent(DashboardActivity.this, ImageViewActivity.class);
					imageIntent.putExtra("ImageUrl",downloadedMediaPath);
					imageIntent.putExtra("module_name","info_com");
					startActivity(imageIntent);
				}
			}
		}
	};

	private void registerDownloadReciver() {
		// Registered in onResume and unregistered in onStop, so the receivers react only while the
		// dashboard is in the foreground.
		registerReceiver(onComplete, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		registerReceiver(onNotificationClick, new IntentFilter(
				DownloadManager.ACTION_NOTIFICATION_CLICKED));

	}

	public void showAlert(Context context, String message) {


		// Reuses the exit-confirmation layout with the given message. Yes dials a fixed support
		// number through Utilities.callToPhone, and No closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = getLayoutInflater();
		View logOut = inflater.inflate(
				R.layout.alert_confirm_exit, null);
		TextView contentMessage = (TextView) logOut
				.findViewById(R.id.textView_alertContentline1);
		contentMessage.setText(message);
		builder.setView(logOut);
		builder.setCancelable(false);
		builder.setPositiveButton(context.getResources().getString(R.string.button_text_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						dialog.dismiss();
						String phoneNumber = "01200000000";
						Utilities.callToPhone(phoneNumber,DashboardActivity.this);
					}
				});
		builder.setNegativeButton(context.getResources().getString(R.string.button_text_no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int id) {
						dialog.cancel();
					}

				});
		AlertDialog logoutAlert = builder.create();
		logoutAlert.show();
	}

	private ArrayList<RetailerDTO> getRetailerInfoDetails() {


		// Returns null when no retailer code is stored, or when the read throws; callers check for
		// null before using the list.
		ArrayList<RetailerDTO> arrayListRetailerDetails = null;


		String retailerId = PreferenceUtils.getStringPreference(this,
				getResources().getString(R.string.pref_retailer_code));

		try {

			// A blank retailer code shows a toast and skips the database read.
			if (retailerId != null && !StringUtils.isBlank(retailerId)) {
				RetailerDataLoader retailerDataLoader = new RetailerDataLoader(this);
				arrayListRetailerDetails = retailerDataLoader.read("retailer_code = ? ", new String[]{retailerId}, null, null, null);
			} else {
				Utilities.showLongToast(this, "Retailer is not available");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayListRetailerDetails;
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The bundle is cleared after the superclass fills it, so a recreated activity gets no
		// saved fragment or view state and rebuilds its screen in onCreate from preferences and
		// the database.
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.clear();
		}
	}
}
