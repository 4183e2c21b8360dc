/*
 * Shows the bank details of the retailer whose code is kept in preferences, filling the text views
 * from the first row the retailer table returns for that code. The stored user role then decides
 * whether the floating action menu, the edit button and the deactivated panel are visible.
 * Expanding or tapping the menu opens an option fragment for that first retailer, and the edit
 * button opens an update or add screen depending on the role. Feature rows can become mini
 * floating buttons that open a fragment by class name. A "Shop Closed" button saves a GPS-located
 * visit log and marks today's beat plan through the shared retailerCode, gps and visitLogDTO
 * fields.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.GPSTracker;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.ReverseGeocodeUtil;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.PunchInDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.VisitLogDTO;

import org.apache.commons.lang3.StringUtils;

public class RetailerBankDetailsFragment extends Fragment {

	/**
	 * Set in onCreate to the simple class name of this fragment; activityId holds the host
	 * activity's simple name.
	 */
	private String fragmentId;
	private String activityId;
	/**
	 * Incremented once for each non-null feature row in checkForFloatingMenu and passed on to
	 * createFAButton. Nothing here resets it, so a second pass keeps counting from where the first
	 * stopped.
	 */
	private int seq = 0;
	/**
	 * Nothing in this class assigns it, so both createFAButton overloads return 0.
	 */
	private int cnt = 0;
	private TextView textAccHolderName, textBankName, textBranchName, textBranchLocation, textAccNumber, textIFSCCode, textAadhar, textPAN, textAccType, textDeactivatedStatus, textDeactivatedReason;
	private LinearLayout layoutDeactivated;
	private FloatingActionsMenu floatingActionMenu;
	public FloatingActionButton editNewRetailerButton = null;
	private FloatingActionButton fb;
	private Context context;
	/**
	 * Filled by getRetailerDetails from the retailer_code preference. It is read by
	 * sendShopClosedStatus, by the checklist gate (through RetailerBankDetailsFragment.this,
	 * because a local of the same name shadows it there) and by sendCheckListDoneStatus.
	 */
	String retailerCode;
	/**
	 * Replaced by the result of getRetailerDetails, so it can be null. Only index 0 is ever read.
	 */
	private ArrayList<RetailerDTO> retailerList;
	/**
	 * Passed to every fragment opened from a feature button as the "isStartedFrom" argument.
	 */
	public final static int RETAILER_PROFILE_SCREEN = 3;
	/**
	 * Set from the user_role preference in loadRetailerBankDetails. checkForFloatingMenu uses its
	 * own local role instead.
	 */
	private String role;
	/**
	 * Collects every floating button made by either createFAButton overload.
	 */
	protected List<FloatingActionButton> listButton2;
	/**
	 * Overlay whose tap collapses the expanded floating menu.
	 */
	private LinearLayout fade;

	//fields required to save visitlog
	private String latitudePunchIn;
	private String longitudePunchIn;
	String currentPunchInDate;
	String currentPunchInTimestamp;
	private String currentTimestampAmPm;
	GPSTracker gps;
	/**
	 * Static, so it is shared by every instance. It is reset to false at the start of each
	 * onCreateView and set to true once a retailer row is shown.
	 */
	public static boolean isAvail;
	/**
	 * Result of the completed-checklist query in sendCheckListDoneStatus. Being a field, it keeps
	 * its last value between calls.
	 */
	ArrayList<CheckListLogDTO> arrayLog;
	/**
	 * city and pincode start empty and stay at their last values if reverse geocoding throws.
	 */
	String city = "";
	String pincode = "";
	View fragmentRootView = null;
	/**
	 * Set by saveLatlongVisitLogDTO; the shop-close dialog reports a result only when this is
	 * true.
	 */
	boolean isGPS = false;
	/**
	 * One instance is reused for every shop-close save; setIntoVisitLogDTO overwrites its fields
	 * each time.
	 */
	VisitLogDTO visitLogDTO = new VisitLogDTO();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentId = this.getClass().getSimpleName();
		activityId = this.getActivity().getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflated without attaching; the fragment manager adds the returned view to the
		// container.
		fragmentRootView = inflater.inflate(
				R.layout.fragment_retailer_bank_details, container, false);

		context = getActivity();

        Utilities.setTrackingInfo("RetailerBankDetailsFragment","");

		// Cleared before loading so it reflects only this view's load.
		isAvail = false;
		textAccHolderName = (TextView) fragmentRootView
				.findViewById(R.id.textAccHolderName);
		textBankName = (TextView) fragmentRootView
				.findViewById(R.id.textBankName);
		textBranchName = (TextView) fragmentRootView
				.findViewById(R.id.textBranchName);
		textBranchLocation = (TextView) fragmentRootView
				.findViewById(R.id.textBranchLocation);
		textAccNumber = (TextView) fragmentRootView
				.findViewById(R.id.textAccNumber);
		textIFSCCode = (TextView) fragmentRootView
				.findViewById(R.id.textIfscCode);
		textAadhar = (TextView) fragmentRootView
				.findViewById(R.id.textAadharNumber);
		textPAN = (TextView) fragmentRootView.findViewById(R.id.textPanNumber);

		layoutDeactivated = (LinearLayout) fragmentRootView.findViewById(R.id.layout_bank_deactivated);
		textDeactivatedStatus = (TextView) fragmentRootView.findViewById(R.id.text_bank_deactivated_status);
		textDeactivatedReason = (TextView) fragmentRootView.findViewById(R.id.text_bank_deactivated_reason);

		// Retailer users see the rejection reason stored in preferences; every other role has the
		// reason row hidden.
		if(PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.user_role)).equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
			TextView tvReason = (TextView) fragmentRootView.findViewById(R.id.textReason);
			tvReason.setText(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.rejection_reason)));
		}else{
			fragmentRootView.findViewById(R.id.llReason).setVisibility(View.GONE);
		}

		fade = (LinearLayout) fragmentRootView.findViewById(R.id.fade);
		floatingActionMenu = (FloatingActionsMenu) fragmentRootView.findViewById(R.id.floatingOptionMenu);
		editNewRetailerButton = (FloatingActionButton) fragmentRootView.findViewById(R.id.editNewRetailerButtonRtrBank);

		// Starts empty so loadRetailerBankDetails can clear it before replacing it.
		retailerList = new ArrayList<RetailerDTO>();

		// Must run after every view above is bound, because it sets text and visibility on them.
		loadRetailerBankDetails();

		fade.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(floatingActionMenu.isExpanded()){
					floatingActionMenu.collapse();
				}
			}

		});

		// The menu is collapsed as soon as it expands, so its own child buttons are not left open.
		// The expansion instead adds the option fragment on top of this one; add keeps this
		// fragment underneath.
		floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
			@Override
			public void onMenuExpanded() {

				floatingActionMenu.collapse();
				// The list is null or empty when no retailer code was stored, the query found
				// nothing, or it threw.
				if (retailerList == null || retailerList.isEmpty()) {
					return;
				}

				FragmentTransaction ft = getActivity().getSupportFragmentManager()
						.beginTransaction();
				// Passes the first loaded retailer; nothing opens while no retailer row is loaded.
				Fragment fragObj = new FloatingButtonMenuOptionFragment(retailerList.get(0));
				ft.add(R.id.content_frame, fragObj)
						.addToBackStack("FloatingButtonMenuOptionFragment");
				ft.commit();

			}

			@Override
			public void onMenuCollapsed() {


			}
		});

		// A plain tap opens the same option fragment as an expansion, under the same empty-list
		// guard.
		floatingActionMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (retailerList == null || retailerList.isEmpty()) {
					return;
				}

				FragmentTransaction ft = getActivity().getSupportFragmentManager()
						.beginTransaction();
				Fragment fragObj = new FloatingButtonMenuOptionFragment(retailerList.get(0));
				ft.add(R.id.content_frame, fragObj)
						.addToBackStack("FloatingButtonMenuOptionFragment");
				ft.commit();
			}
		});

		// The root view must be focusable and focused to receive key events. Back collapses an
		// expanded menu and consumes the event; returning false otherwise leaves normal back
		// navigation untouched.
		fragmentRootView.setFocusableInTouchMode(true);
		fragmentRootView.requestFocus();
		fragmentRootView.setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
			{
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					if(floatingActionMenu != null) {
						if (floatingActionMenu.isExpanded()) {
							floatingActionMenu.collapse();
							return true;
						}
					}
				}
				return false;
			}
		} );
		// Retailer role replaces this screen with UpdateRetailerFragmentSecond, and any other
		// non-blank role with AddNewRetailerFragment. A null or blank role does nothing. role is
		// already set, because loadRetailerBankDetails runs before this listener is attached.
		editNewRetailerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("RetailerBankDetailsFragment", "Edit New Retailer");

				if(role!=null && StringUtils.isNotBlank(role)) {
					if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
						FragmentTransaction ftrController = getActivity().getSupportFragmentManager().beginTransaction();
						Fragment retailerControllerFragment = new UpdateRetailerFragmentSecond();
						ftrController.replace(R.id.content_frame, retailerControllerFragment)
								.addToBackStack("UpdateRetailerFragment");
						ftrController.commit();
					} else {
						// Open update Retailer
						FragmentTransaction ftrController = getActivity().getSupportFragmentManager().beginTransaction();
						Fragment retailerControllerFragment = new AddNewRetailerFragment();
						ftrController.replace(R.id.content_frame, retailerControllerFragment)
								.addToBackStack("AddNewRetailerFragment");
						ftrController.commit();
					}
				}

			}
		});

		return fragmentRootView;

	}

	private void checkForFloatingMenu() {
		// The user_id preference scopes the query to the current user's menu features.
		String userId = PreferenceUtils.getStringPreference(getActivity(),
				getResources().getString(R.string.user_id));

		// Reads the current user's features flagged action_menu = "1". The last argument casts
		// action_menu_sequence to an integer, so sequences compare as numbers (2 before 10) rather
		// than as text.
		ArrayList<FeatureDTO> featureList = new FeatureDataLoader(context)
				.read("user_id =?  AND action_menu = ? ",
						new String[] { userId, "1" }, "module_id",
						null, " CAST(action_menu_sequence AS INTEGER)");

		String featureModuleName = null;
		String featureModuleTag = null;
		String featureactionMenuImgName = null;
		String role = null;

		// If list is not null
		if (featureList != null && featureList.size() > 0) {

			for (FeatureDTO feature : featureList) {
				if (feature != null) {

					seq++;

					featureactionMenuImgName = feature.getActionMenuImgName();
					featureModuleName = feature.getModuleName();
					featureModuleTag = feature.getModuleTag();
					role = feature.getRole();
				}

				// True from the first non-null feature onward, since seq only grows.
				if (seq > 0) {

					/**
					 * Remove MOP Agreement FAB if already done
					 */
					if (featureModuleName != null && featureModuleTag != null &&
							featureModuleName.equalsIgnoreCase("mop agreement") || featureModuleTag.equalsIgnoreCase("net.atos.lava.fragments.MopAgreementFragment")) {
						if (retailerList != null && !retailerList.get(0).getMopAdherenceStatus().equals("1")) {
							// Make FAB
							createFAButton(featureactionMenuImgName, featureModuleName, featureModuleTag, seq, role);
						}
					} else {
						// Make FAB
						createFAButton(featureactionMenuImgName, featureModuleName, featureModuleTag, seq, role);
					}
				}
			}
		}

	}

	/**
	 * getIdentifier looks the image name up among the app package's drawables. The new button is
	 * added both to the menu and to listButton2. On click, fabAction is loaded as a class and
	 * built with its no-argument constructor.
	 */
	public int createFAButton(String imgName, String title,
			final String fabAction, int i, final String role) {
		// Overwrites the shared fb field on every call; the click listener captures fabAction
		// rather than fb.
		fb = new FloatingActionButton(context);

		fb.setTitle(title);
		if (imgName != null && !imgName.equals("")) {
			int id = context.getResources().getIdentifier(imgName, "drawable",
                    context.getPackageName());
			fb.setIcon(id);
		}
		fb.setAdjustViewBounds(true);
		fb.setBackgroundColor(Color.RED);
		fb.setColorNormal(Color.WHITE);
		fb.setColorPressed(Color.GRAY);
		fb.setSize(FloatingActionButton.SIZE_MINI);

		floatingActionMenu.addButton(fb);
		listButton2.add(fb);

		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                Utilities.setTrackingInfo("RetailerBankDetailsFragment", "FA Clicked");
                String moduleId = fabAction.getClass().getSimpleName();
				try {
					// fabAction holds the fully qualified fragment class name
					Class className = Class.forName(fabAction);

					Object obj = className.newInstance();
					if (obj != null) {
						// Checklist is gated on today's records; any other fragment is opened
						// directly in the else branch.
						if (obj instanceof CheckListFragment) {
								// checklist requires a punch-in and a visit log for today
								if (floatingActionMenu.isExpanded()) {
									floatingActionMenu.collapse();
								}
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
								String currentDate = dateFormat.format(new Date());
								SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
								String currentTimestamp = timeFormat.format(new Date());

								// Both lookups key on today's date formatted as yyyy-MM-dd; the
								// visit log must also match the stored user and retailer code.
								ArrayList<PunchInDTO> punchInDTOlIst = new PunchInDataLoader(context).read("date = '" + currentDate + "'", null, null, null, null);

								String retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));
								String userId = PreferenceUtils.getStringPreference(getActivity(),
										getResources().getString(R.string.user_id));
								String whereCondition = " userId = ?  AND retailerCode = ? AND date = ?";

								String[] whereArgs = { userId, retailerCode, currentDate};

								ArrayList<VisitLogDTO> visitLogList = new VisitLogDataLoader(
										context).read(whereCondition,
										whereArgs, null, null, null);

								// No punch-in today opens PunchInFragment. A punch-in without a
								// visit log also opens PunchInFragment. With both present, the
								// checklist opens, but only if a retailer code was loaded;
								// otherwise nothing happens.
								if(punchInDTOlIst != null && !punchInDTOlIst.isEmpty()) {
									if (visitLogList != null && !visitLogList.isEmpty()) {

										if (RetailerBankDetailsFragment.this.retailerCode != null && !StringUtils.isBlank(RetailerBankDetailsFragment.this.retailerCode)) {
											Fragment fragObj = (Fragment) obj;
											Bundle args = new Bundle();
											args.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
											fragObj.setArguments(args);
											FragmentTransaction ft = getActivity().getSupportFragmentManager()
													.beginTransaction();
											ft.replace(R.id.content_frame,
													fragObj).addToBackStack(moduleId);
											ft.commit();
										}

									} else {
										// PunchInFragment is added over this screen, while the
										// checklist replaces the content frame.
										FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
										Fragment fragObj = new PunchInFragment();
										ft.add(R.id.content_frame, fragObj)
												.addToBackStack("PunchInFragment");
										ft.commit();
									}
								}else{
									Fragment fragObj = new PunchInFragment();
									FragmentTransaction ft = getActivity().getSupportFragmentManager()
											.beginTransaction();
									ft.add(R.id.content_frame,
											fragObj).addToBackStack("PunchInFragment");
									ft.commit();
								}


						}else{
							// The fragment replaces the content frame and receives isStartedFrom =
							// 3.
							Fragment fragObj = (Fragment) obj;
							Bundle args = new Bundle();
							args.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
							fragObj.setArguments(args);
							FragmentTransaction ft = getActivity().getSupportFragmentManager()
									.beginTransaction();
							ft.replace(R.id.content_frame,
									fragObj).addToBackStack(moduleId);
							ft.commit();
						}


					}
				} catch (java.lang.InstantiationException  | IllegalAccessException  | ClassNotFoundException  e) {
                    // Reflection failures show the msg_comming toast instead of navigating.
                    Utilities.showShortToast(context,getResources().getString(R.string.msg_comming));
				}

			}
		});

		return cnt;

	}

	/**
	 * Icon resource ids are applied only when positive, so 0 leaves the button without an icon.
	 * Only the "Shop Closed" action reacts to a click.
	 */
	public int createFAButton(int myicon, String title, final String fabAction, int i, final String role) {


		FloatingActionButton fb = new FloatingActionButton(context);

		fb.setTitle(title);

		if (myicon > 0) {
			fb.setIcon(myicon);
		}

		fb.setAdjustViewBounds(true);
		fb.setBackgroundColor(Color.RED);
		fb.setColorNormal(Color.WHITE);
		fb.setColorPressed(Color.GRAY);
		fb.setSize(FloatingActionButton.SIZE_MINI);

		floatingActionMenu.addButton(fb);
		listButton2.add(fb);
		fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                Utilities.setTrackingInfo("RetailerBankDetailsFragment", "Fab Clicked");
                if (fabAction.equals("Shop Closed")) {

					if (floatingActionMenu.isExpanded()) {
						floatingActionMenu.collapse();
					}

					// Not cancelable, so the user must pick Yes or No.
					AlertDialog.Builder shopCloseDialogBuilder = new AlertDialog.Builder(context);
					LayoutInflater inflater = getActivity().getLayoutInflater();
					View dialogView = inflater.inflate(R.layout.alert_confirm_shopclose, null);
					shopCloseDialogBuilder.setView(dialogView);
					shopCloseDialogBuilder.setCancelable(false);
					shopCloseDialogBuilder.setPositiveButton(getResources().getString(R.string.button_text_yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
                                    Utilities.setTrackingInfo("RetailerBankDetailsFragment", "Confirm Shop Close");
									// This call sets isGPS before the check below reads it.
									// Without a location fix, it shows the settings alert and
									// nothing is reported.
									saveLatlongVisitLogDTO();
									if(isGPS) {
										// show toast for success or failure
										boolean isShopClosed = sendShopClosedStatus();
										if (isShopClosed) {
											Utilities.showShortToast(context,
													getResources().getString(R.string.toast_shop_closed));
										} else {
											Utilities.showShortToast(context,
													getResources().getString(R.string.toast_shop_closed_not_reported));
										}
									}
								}
							});
					shopCloseDialogBuilder.setNegativeButton(getResources().getString(R.string.button_text_no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					// Show the alert view
					AlertDialog alertDialog = shopCloseDialogBuilder.create();
					alertDialog.show();

				}
			}
		});

		return cnt;
	}

	/**
	 * The role must be read first, because it drives every visibility choice below.
	 */
	private void loadRetailerBankDetails() {

		role = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.user_role));

		retailerList.clear();
		// The new list replaces the old reference and may be null, so the size check below guards
		// every get(0).
		retailerList = getRetailerDetails();

		if ((retailerList != null) && (retailerList.size()>0)) {
			isAvail = true;
			textAccHolderName.setText(retailerList.get(0).getAccountHolderName());
			textBankName.setText(retailerList.get(0).getBankName());
			textBranchName.setText(retailerList.get(0).getBranchName());
			textBranchLocation.setText(retailerList.get(0).getBranchLocation());
			textAccNumber.setText(retailerList.get(0).getAccountNumber());
			textIFSCCode.setText(retailerList.get(0).getIfscCode());
			textAadhar.setText(retailerList.get(0).getAadharNum());
			textPAN.setText(retailerList.get(0).getPanNum());


			// Check for role
			if(role!=null && StringUtils.isNotBlank(role)) {
				if (role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))) {
					floatingActionMenu.setVisibility(View.GONE);
					editNewRetailerButton.setVisibility(View.VISIBLE);
					if (retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated()) && retailerList.get(0).getDeactivated().equalsIgnoreCase("1") ) {
						layoutDeactivated.setVisibility(View.VISIBLE);
						textDeactivatedStatus.setText("Deactivated");
						textDeactivatedReason.setText(retailerList.get(0).getReason());
						editNewRetailerButton.setVisibility(View.GONE);
					}
				} else if (role.equalsIgnoreCase(getResources().getString(R.string.role_lre)) || role.equalsIgnoreCase("lc")) {
					floatingActionMenu.setVisibility(View.GONE);
					editNewRetailerButton.setVisibility(View.GONE);
				} else {
						// A non-blank status other than approved hides the menu. An approved
						// status leaves the layout defaults.
						if (retailerList.get(0).getRtrCreationStatus() != null && !StringUtils.isBlank(retailerList.get(0).getRtrCreationStatus())) {
							if (!retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_approved))) {
								floatingActionMenu.setVisibility(View.GONE);
								// Edit is offered only for a pending or rejected creation status.
								if (retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_pending)) ||
										retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_rejected))) {

									editNewRetailerButton.setVisibility(View.VISIBLE);
								}
								if (retailerList.get(0).getReferenceNo() != null && retailerList.get(0).getRetailerCode() != null) {
									// For example, reference "R12" with retailer code "r12" hides
									// edit even when pending, since the match ignores case.
									if (retailerList.get(0).getReferenceNo().equalsIgnoreCase(retailerList.get(0).getRetailerCode())) {
										editNewRetailerButton.setVisibility(View.GONE);
									}
								}
							}
						} else {
							// With no creation status, a deactivated value of "1" shows the panel
							// and hides the menu.
							if (retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated()) && retailerList.get(0).getDeactivated().equalsIgnoreCase("1") ) {
								layoutDeactivated.setVisibility(View.VISIBLE);
								textDeactivatedStatus.setText("Deactivated");
								textDeactivatedReason.setText(retailerList.get(0).getReason());
								floatingActionMenu.setVisibility(View.GONE);
							}
						}
				}
			}

		}

	}

	/**
	 * Stores the retailer_code preference in the retailerCode field, then queries retailer rows by
	 * that code. A blank or null code shows a toast and returns null. Any exception is printed and
	 * also yields null.
	 */
	private ArrayList<RetailerDTO> getRetailerDetails() {

		ArrayList<RetailerDTO> retailerDetails=null;

		try {

			retailerCode = PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code));

			if (retailerCode!=null && !StringUtils.isBlank(retailerCode)){



				retailerDetails = new RetailerDataLoader(
						context).read("retailer_code = ? ",
						new String[] { retailerCode }, null, null, null);

			} else {

				Utilities.showLongToast(context,"Retailer is not available");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return retailerDetails;

	}

	@Override
	public void onPause() {
		super.onPause();
		// Collapsing here avoids returning to a screen whose menu is still open.
		if (floatingActionMenu.isExpanded()) {
			floatingActionMenu.collapse();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Same collapse on stop, for when the fragment stops without having passed through this
		// screen's pause handling.
		if (floatingActionMenu.isExpanded()) {
			floatingActionMenu.collapse();
		}
	}

	private void createStaticActionButtons(String mysize) {
		String title = null;
		if (mysize.equals("last")) {
			int mycounter = listButton2.size();
			title = "Shop Closed";
		}
		if (title != null) {
			if (!title.equals("")) {
			}
		}
	}

	/**
	 * Updates today's beat plan row for retailerCode to "Shop Closed" with "true" and counts a
	 * positive update count as success. A blank code short-circuits before touching the database.
	 * On success the beatplan_true preference is set to "false".
	 */
	private boolean sendShopClosedStatus() {
		boolean isShopClosed = false;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = dateFormat.format(new Date());
		BeatPlanDataLoader beatPlanDataLoader = new BeatPlanDataLoader(context);
		if (retailerCode != null && !retailerCode.equals("")
				&& beatPlanDataLoader.updateBeatplanStatus(currentDate,
				retailerCode, "Shop Closed", "true") > 0) {
			isShopClosed = true;
			PreferenceUtils.setStringPreference(getActivity(),
					getResources().getString(R.string.beatplan_true), "false");
		}
		return isShopClosed;
	}

	private void saveLatlongVisitLogDTO() {
		// permitAll lifts StrictMode limits on this thread, so the reverse-geocode network call in
		// saveVisitLogData can run on the thread that handles the dialog click.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Date, time and 12-hour time are stored in fields; setIntoVisitLogDTO reads the date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		currentPunchInDate = dateFormat.format(new Date());

		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		currentPunchInTimestamp = timeFormat.format(new Date());

		SimpleDateFormat amPmFormat = new SimpleDateFormat("hh:mm a");
		currentTimestampAmPm = amPmFormat.format(new Date());

		//get location manager
		gps = new GPSTracker(context);

		if (gps.canGetLocation()) {
			isGPS = true;
			saveVisitLogData();
		} else {
			isGPS = false;
			gps.showSettingsAlert();
		}
	}

	/**
	 * Latitude and longitude are stored as strings. Reverse geocoding returns an array with city
	 * at index 0 and pincode at index 1. If it throws, the previous city and pincode are kept, and
	 * the visit log is still saved.
	 */
	private void saveVisitLogData(){
		latitudePunchIn = String.valueOf(gps.getLatitude());
		longitudePunchIn = String.valueOf(gps.getLongitude());

		// get address array
		try{
		String[] addr = ReverseGeocodeUtil.getAddressByGpsCoordinates("http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=",
				latitudePunchIn, longitudePunchIn);

		city = addr[0];
		pincode = addr[1];

		}catch(Exception e){
			e.printStackTrace();
		}


		//set into DTO
		setIntoVisitLogDTO();
		//save into db
		saveVisitLogInDB(visitLogDTO);
	}

	private void saveVisitLogInDB(VisitLogDTO visitLogDTO) {
		VisitLogDataLoader visitLogloader = new VisitLogDataLoader(context);
		// Inserts the filled DTO into the visit_log table.
		visitLogloader.insert(visitLogDTO, "visit_log");
	}

	/**
	 * Identity fields come from preferences. Location comes from the last GPS read and geocode.
	 * The row is marked offline "true" with status "Shop Closed".
	 */
	private void setIntoVisitLogDTO() {
		visitLogDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
		visitLogDTO.setRole(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
		visitLogDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
		visitLogDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));

		visitLogDTO.setPunchInTime(currentPunchInDate);
		visitLogDTO.setPunchinLocation(city);
		visitLogDTO.setLatitude(latitudePunchIn);
		visitLogDTO.setLongitude(longitudePunchIn);
		visitLogDTO.setReason("");
		visitLogDTO.setRemark("");
		visitLogDTO.setOffline("true");
		visitLogDTO.setDate(currentPunchInDate);
		visitLogDTO.setPincode(pincode);
		visitLogDTO.setStatus("Shop Closed");
	}
	//check if checklist done
	private boolean sendCheckListDoneStatus() {

		// Uses the dd/MM/yyyy format, unlike the yyyy-MM-dd format of the punch-in and visit-log
		// lookups. The method returns true when any log row for this retailer and date has status
		// "Completed".
		String retailer_punchin_date = DateTimeFormatter
				.getCurrentDate("dd/MM/yyyy");

		CheckListLogDataLoader checklistLogdataLoader = new CheckListLogDataLoader(context);
		String whereArgs[] = new String[] { retailerCode,
				retailer_punchin_date, "Completed" };

		if (retailerCode != null && StringUtils.isNotBlank(retailerCode)) {

			arrayLog = checklistLogdataLoader.read("retailerCode =? AND date = ? AND status = ? ",

					whereArgs, null, null, null);
		}

		if (arrayLog != null && arrayLog.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

}
