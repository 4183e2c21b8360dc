/*
 * Shows one retailer's profile, read from the local database by the retailer code saved in
 * preferences, and decides which action controls appear from the user's role and from the record's
 * creation and deactivation status. onCreateView inflates the layout, binds views and preference
 * values in initView, fills the fields through loadRetailerPersonalDetails, and only then wires
 * the listeners, which read the loaded retailerList. Tapping a phone number opens the dialer, and
 * the floating menu and edit button push other fragments into content_frame. A "Shop Closed"
 * button built by the int overload of createFAButton records a GPS-tagged visit log and marks
 * today's beat plan entry for the retailer.
 */
package net.melrarex.lava.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.text.ParseException;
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
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;

public class RetailerPersonalProfileFragment extends Fragment{

	/**
	 * Root of the inflated layout; every findViewById in initView reads it, so initView must run
	 * after inflation.
	 */
	View fragmentRootView;
	private Context context;
	private TextView textRetailerCode, textRetailerName, textOutletName,
							 textOutletCategory, textDSELastVisit,textDSENextVisit,
							 textMobile1, textMobile2, textEmailId,textDeactivatedStatus,
							 textDOB, textDOA, textPostalAddress, textTehsil,
							 textDistrict, textTown, textState, textPinCode,textDeactivatedReason;
	private LinearLayout radioGroupMaritalStatus,layoutDeactivated;
	private ImageView radioMarriedYes, radioMarriedNo;
	/**
	 * Rows read for retailerCode, of which only index 0 is ever read. It is replaced by the result
	 * of getRetailerDetails, which can be null.
	 */
	private ArrayList<RetailerDTO> retailerList;
	/**
	 * Incremented once per non-null feature row in checkForFloatingMenu.
	 */
	private int seq=0;
	private int cnt=0;
	/**
	 * Overlay behind the menu; tapping it collapses an expanded menu.
	 */
	private LinearLayout fade;

	/**
	 * Receives each button built by either createFAButton overload.
	 */
	protected List<FloatingActionButton> listButton1;

	/**
	 * Sent as the "isStartedFrom" argument so a fragment opened from here can tell which screen
	 * started it.
	 */
	public static final int RETAILER_PROFILE_SCREEN = 3;

	public FloatingActionsMenu floatingActionMenu= null;
	public FloatingActionButton editNewRetailerButton=null;

	/**
	 * Static, so it is shared by every instance and readable from other classes; it is reset to
	 * false in each onCreateView and set true only when a retailer row loads.
	 */
	public static boolean isAvail = false;
	/**
	 * Filled by sendCheckListDoneStatus; keeps its previous contents when that method skips the
	 * read.
	 */
	ArrayList<CheckListLogDTO> arrayLog;
	private FloatingActionButton fb;

	/**
	 * Read from preferences in initView: role picks which controls show, and retailerCode keys the
	 * retailer, visit and checklist reads.
	 */
	String otp,role, userId, retailerCode;
	/**
	 * Set together by saveLatlongVisitLogDTO from a single Date, so date and times agree.
	 */
	String currentPunchInDate,currentPunchInTimestamp, currentTimestampAmPm;
	private boolean isMopAgreed;
	private String activityId,fragmentId;
	GPSTracker gps;
	/**
	 * Set by saveLatlongVisitLogDTO; the shop-closed confirmation updates the beat plan only when
	 * this is true.
	 */
	boolean isGPS = false;
	private String latitudePunchIn, longitudePunchIn;
	/**
	 * One DTO reused across saves; setIntoVisitLogDTO overwrites its fields before each insert.
	 */
	VisitLogDTO visitLogDTO = new VisitLogDTO();
	/**
	 * Start empty and keep their last values when reverse geocoding fails.
	 */
	String city = "",pincode="";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is non-null here because onCreate runs after the fragment is attached.
		fragmentId = this.getClass().getSimpleName();
		activityId = getActivity().getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment

		context =getActivity();
		// Reset before loading so a true left by an earlier instance does not survive when no row
		// is found.
		isAvail = false;

		fragmentRootView = inflater.inflate(R.layout.fragment_retailer_personal_profile,container,false);

		// Must precede loading: it creates the list that loadRetailerPersonalDetails clears and
		// reads the role and retailer code that loading uses.
		initView();
		Utilities.setTrackingInfo("RetailerPersonalProfileFragment", "");
		
		// A ParseException is only printed, so the view is still returned with whatever fields
		// were filled before it.
		try {
			loadRetailerPersonalDetails();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Underlines run after loading, so only numbers that were actually set look like links.
		if(!TextUtils.isEmpty(textMobile1.getText().toString()))
		textMobile1.setPaintFlags(textMobile1.getPaintFlags()   | Paint.UNDERLINE_TEXT_FLAG);
		if(!TextUtils.isEmpty(textMobile2.getText().toString()))
		textMobile2.setPaintFlags(textMobile2.getPaintFlags()   | Paint.UNDERLINE_TEXT_FLAG);

		textMobile1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utilities.setTrackingInfo("RetailerPersonalProfileFragment", "Mobile Cliked");
				
				// The empty check avoids dialing a bare "tel:". ACTION_DIAL opens the dialer with
				// the number filled in but does not place the call.
				if(!TextUtils.isEmpty(textMobile1.getText().toString())){
					String phone = textMobile1.getText().toString().trim();
					String uri = "tel:" + phone;
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(uri));
					startActivity(intent);
				}

			}
		});

		textMobile2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Utilities.setTrackingInfo("RetailerPersonalProfileFragment", "Mobile 2 Clicked");
				
				if(!TextUtils.isEmpty(textMobile2.getText().toString())){
					String phone = textMobile2.getText().toString().trim();
					String uri = "tel:" + phone;
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(uri));
					startActivity(intent);
				}
			}
		});

		// Collapses only when expanded, so a tap on a closed menu's overlay does nothing.
		fade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(floatingActionMenu.isExpanded()){
					floatingActionMenu.collapse();
				}
			}
		});

		// Expanding the menu is intercepted. It collapses at once and an option fragment is added
		// on top instead, so the menu's own buttons are never shown expanded. Nothing opens while
		// retailerList holds no row.
		floatingActionMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {

			@Override
			public void onMenuExpanded() {
				floatingActionMenu.collapse();
				if (retailerList == null || retailerList.isEmpty()) {
					return;
				}
				// The option fragment receives the first row and is added on top rather than
				// replacing, so this profile stays underneath and back pops the option fragment.
				FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
				Fragment mFrag = new FloatingButtonMenuOptionFragment(retailerList.get(0));
				t.add(R.id.content_frame, mFrag).addToBackStack("FloatingButtonMenuOptionFragment");;
				t.commit();
			}

			@Override
			public void onMenuCollapsed() {

			}

		});

		// Tapping the menu itself opens the same option fragment as expanding it, with the same
		// empty-list guard.
		floatingActionMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (retailerList == null || retailerList.isEmpty()) {
					return;
				}
				FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
				Fragment mFrag = new FloatingButtonMenuOptionFragment(retailerList.get(0));
				t.add(R.id.content_frame, mFrag).addToBackStack("FloatingButtonMenuOptionFragment");;
				t.commit();
			}
		});

		// The root view must be focusable and focused to receive key events. Back with an expanded
		// menu collapses it and consumes the key; otherwise false lets the normal back handling
		// pop the stack.
		fragmentRootView.setFocusableInTouchMode(true);
		fragmentRootView.requestFocus();
		fragmentRootView.setOnKeyListener( new View.OnKeyListener() {

			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ) {

				if( keyCode == KeyEvent.KEYCODE_BACK  )
				{
					if (floatingActionMenu != null && floatingActionMenu.isExpanded()) {
						floatingActionMenu.collapse();

						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		});

		// A null or blank role does nothing. The RTR role opens the update screen and any other
		// role opens the add-retailer screen, both by replace with a back stack entry so this
		// profile returns on back.
		editNewRetailerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.setTrackingInfo("RetailerPersonalProfileFragment", "New Retailer Clicked");
				
				if((role != null) && (StringUtils.isNotBlank(role))){

					if(role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))){
						FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
						Fragment mFrag = new UpdateRetailerFragmentSecond();
						t.replace(R.id.content_frame, mFrag).addToBackStack("UpdateRetailerFragment");;
						t.commit();
					}else{
						FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
						Fragment mFrag = new AddNewRetailerFragment();
						t.replace(R.id.content_frame, mFrag).addToBackStack("AddNewRetailerFragment");;
						t.commit();
					}
				}
			}
		});

		return fragmentRootView;
	}

	/**
	 * Binds all views, creates the empty retailerList and reads four preference strings; it needs
	 * context set and fragmentRootView inflated.
	 */
	private void initView() {

		textRetailerCode = (TextView)  fragmentRootView.findViewById(R.id.textRetailerCode);
		textRetailerName = (TextView)  fragmentRootView.findViewById(R.id.textRetailerName);
		textOutletName = (TextView)  fragmentRootView.findViewById(R.id.text_outlet_name);

		textMobile1 = (TextView)  fragmentRootView.findViewById(R.id.textMobileNo1);
		textMobile2 = (TextView)  fragmentRootView.findViewById(R.id.textMobileNo2);
		textEmailId = (TextView)  fragmentRootView.findViewById(R.id.textEmailId);

		textDOB = (TextView)  fragmentRootView.findViewById(R.id.textdob);
		textDOA = (TextView)  fragmentRootView.findViewById(R.id.textAnnivDate);
		radioGroupMaritalStatus = (LinearLayout)  fragmentRootView.findViewById(R.id.radioGroupMaritalStatusView);
		radioMarriedYes = (ImageView)  fragmentRootView.findViewById(R.id.radio_married_yes_view);
		radioMarriedNo = (ImageView)  fragmentRootView.findViewById(R.id.radio_married_no_view);

		textPostalAddress = (TextView)  fragmentRootView.findViewById(R.id.textPostalAddress);
		textTehsil = (TextView)  fragmentRootView.findViewById(R.id.textTehsil);
		textDistrict = (TextView)  fragmentRootView.findViewById(R.id.textDistrict);
		textTown = (TextView)  fragmentRootView.findViewById(R.id.textTown);
		textState = (TextView)  fragmentRootView.findViewById(R.id.textState);
		textPinCode = (TextView)  fragmentRootView.findViewById(R.id.textPincode);

		textDSELastVisit = (TextView) fragmentRootView.findViewById(R.id.dseLastVisit);
		textDSENextVisit = (TextView) fragmentRootView.findViewById(R.id.dseNextVisit);
		layoutDeactivated = (LinearLayout) fragmentRootView.findViewById(R.id.layout_per_deactivated);
		textDeactivatedStatus = (TextView) fragmentRootView.findViewById(R.id.text_per_deactivated_status);
		textDeactivatedReason = (TextView) fragmentRootView.findViewById(R.id.text_per_deactivated_reason);

		retailerList = new ArrayList<RetailerDTO>();

		fade = (LinearLayout) fragmentRootView.findViewById(R.id.fade);
		floatingActionMenu = (FloatingActionsMenu) fragmentRootView.findViewById(R.id.floatingOptionMenu);

		editNewRetailerButton = (FloatingActionButton) fragmentRootView.findViewById(R.id.editNewRetailerButtonRtrPersonal);

		// Keys are resource strings, so each value is whatever was last stored under that key.
		userId = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id));
		role = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
		retailerCode = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.pref_retailer_code));
		otp = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp));

	}

	private void checkForFloatingMenu(){

		// Reads this user's features flagged action_menu = 1. Casting action_menu_sequence to
		// INTEGER makes comparisons numeric, so 10 ranks after 2, where text comparison would put
		// it first.
		ArrayList<FeatureDTO> featureList = new FeatureDataLoader(context).read("user_id =? AND " +
				"action_menu = ?", new String[]{userId,"1"}, "module_id",null," " +
				"CAST(action_menu_sequence AS INTEGER)");

		if ( (featureList != null) && (featureList.size() > 0) ){
			String moduleName=null,moduleTag=null;

			for(FeatureDTO featureDTO: featureList){

				if(featureDTO != null){

					seq++;
					String src      = featureDTO.getActionMenuImgName();
					moduleName 		= featureDTO.getModuleName();
					moduleTag   	= featureDTO.getModuleTag();
					String role   	= featureDTO.getRole();
				}

				if ((seq>0) && ((moduleName != null) && (moduleTag != null) && (moduleName.equalsIgnoreCase("mop agreement"))
						|| (moduleTag.equalsIgnoreCase("net.atos.lava.fragments.MopAgreementFragment")))) {
					if(retailerList != null){
						retailerList.get(0).getMopAdherenceStatus().equals("1");
					}
				}
			}
		}
	}

	/**
	 * Builds a mini button titled and iconed from strings and adds it to the menu. On click it
	 * instantiates the class named by fabAction reflectively and shows it as a fragment, which
	 * needs a public no-argument constructor.
	 */
	public int createFAButton(String icon, String title,
							  final String fabAction, int arg3, String parentName) {

		fb = new com.getbase.floatingactionbutton.FloatingActionButton(context);
		fb.setTitle(title);

		// An empty name skips the icon; otherwise getIdentifier resolves the name as a drawable in
		// this package.
		if(!icon.equals("") && icon != null )
			fb.setIcon(context.getResources().getIdentifier
					(icon,"drawable", context.getPackageName()));

		fb.setAdjustViewBounds(true);

		fb.setBackgroundColor(Color.RED);
		fb.setColorNormal(Color.WHITE);
		fb.setColorPressed(Color.GRAY);

		fb.setSize(FloatingActionButton.SIZE_MINI);
		floatingActionMenu.addButton(fb);

		listButton1.add(fb);
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text after the last dot becomes the back stack name, for example
				// "a.b.CheckListFragment" gives "CheckListFragment". With no dot, lastIndexOf
				// returns -1, so the whole string is used.
				String className = fabAction.substring(fabAction.lastIndexOf('.') + 1);

				try {
					// instantiate the configured fragment by its class name
					Object actionClass = Class.forName(fabAction).newInstance();

					if(actionClass != null) {
						// The checklist is gated: it opens only if today has a punch-in row and a
						// visit log for this user and retailer.
						if (actionClass instanceof CheckListFragment) {
							if(floatingActionMenu.isExpanded()){
								floatingActionMenu.collapse();
							}
							SimpleDateFormat curFormater = null;
							curFormater = new SimpleDateFormat("yyyy-MM-dd");
							Date myDate = new Date();
							String date = curFormater.format(myDate);

							SimpleDateFormat curTime = new SimpleDateFormat("HH:mm:ss");
							String time = curTime.format(myDate);
							// Today's date in yyyy-MM-dd form is placed directly in the punch-in
							// query, while the visit query passes it as a bound argument.
							String checkQuery = "date = '"+ date +"'";

							ArrayList<PunchInDTO> punchinList = new PunchInDataLoader(context).read(checkQuery, null,
									null, null, null);

							String visitQuery = " userId = ?  AND retailerCode = ? AND date = ?";
							String[] whereArgs= {userId,retailerCode,date};
							ArrayList<VisitLogDTO> visitList = new VisitLogDataLoader(context).read(visitQuery, whereArgs,
									null, null, null);

							// When either list is null or empty, the punch-in screen is added on
							// top instead and the checklist does not open.
							if((punchinList == null || punchinList.isEmpty()) || (visitList == null || visitList.isEmpty())){
								Fragment fragment = new PunchInFragment();

								FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

								transaction.add(R.id.content_frame, fragment).addToBackStack("PunchInFragment");
								transaction.commit();

							} else if(retailerCode != null && (StringUtils.isNotBlank(retailerCode))){
							Fragment fragment = (Fragment) actionClass;

							Bundle args = new Bundle();
							args.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
							fragment.setArguments(args);

							FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

							//replace content_frame with new Fragment
							transaction.replace(R.id.content_frame, fragment).addToBackStack(className);
							transaction.commit();

						}
						} else {
							// Any class other than CheckListFragment opens directly, replacing the
							// content with the same start argument.
							Fragment fragment = (Fragment) actionClass;

							Bundle args = new Bundle();
							args.putInt("isStartedFrom", RETAILER_PROFILE_SCREEN);
							fragment.setArguments(args);

							FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

							//replace content_frame with new Fragment
							transaction.replace(R.id.content_frame, fragment).addToBackStack(className);
							transaction.commit();
						}
					}
				} catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException exception) {
					// A missing class or one that cannot be instantiated shows a short toast
					// instead of opening anything.
					Utilities.showShortToast(context, getResources().getString(R.string.msg_comming));
				}

			}
		});

		return cnt;
	}

	/**
	 * Builds a button from a drawable id, set only when the id is positive. Its click handles only
	 * the "Shop Closed" action; any other fabAction does nothing.
	 */
	public int createFAButton(int icon, String title,
							  final String fabAction, int arg3, String parentName) {

		FloatingActionButton fb = new com.getbase.floatingactionbutton.FloatingActionButton(context);
		fb.setTitle(title);

		if(icon >0)
			fb.setIcon(icon);

			fb.setAdjustViewBounds(true);
		fb.setBackgroundColor(Color.RED);
		fb.setColorNormal(Color.WHITE);
		fb.setColorPressed(Color.GRAY);

		fb.setSize(FloatingActionButton.SIZE_MINI);
		floatingActionMenu.addButton(fb);

		listButton1.add(fb);
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(fabAction.equals("Shop Closed")){
					if(floatingActionMenu.isExpanded()){
						floatingActionMenu.collapse();
					}

					// The dialog is not cancelable, so the user must answer yes or no.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					LayoutInflater inflater = getActivity().getLayoutInflater();
					builder.setView(inflater.inflate(R.layout.alert_confirm_shopclose, null));

					builder.setCancelable(false);

					builder.setPositiveButton(getResources().getString(R.string.button_text_yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									// saveLatlongVisitLogDTO must run first because it sets isGPS
									// and inserts the visit log. Without a location fix, only the
									// GPS settings alert appears, with no toast and no beat plan
									// update.
									saveLatlongVisitLogDTO();

									if(isGPS) {
										if (sendShopClosedStatus()) {

											Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed));

										} else {
											Utilities.showShortToast(context, getResources().getString(R.string.toast_shop_closed_not_reported));
										}

									}
								}
							});

					builder.setNegativeButton(getResources().getString(R.string.button_text_no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});


					AlertDialog alert = builder.create();
					alert.show();

					}
			}
		});

		return cnt;
	}

	/**
	 * Only the first row is shown. Role and status checks below only hide or show controls, so
	 * anything they don't touch keeps the visibility set in the layout.
	 */
	private void loadRetailerPersonalDetails() throws ParseException {



			// The list from initView is cleared and then replaced, so retailerList may become
			// null; the menu listeners check for that.
			retailerList.clear();
            retailerList = getRetailerDetails();

			if ((retailerList != null) && (retailerList.size() > 0)) {
				isAvail = true;
				textRetailerCode.setText(retailerList.get(0).getRetailerCode());
				Log.i("retailer code",retailerList.get(0).getRetailerCode());

				textRetailerName.setText(retailerList.get(0).getRetailerName());
				textOutletName.setText(retailerList.get(0).getOutletName());

				textMobile1.setText(retailerList.get(0).getRetailerMobile1());
				textMobile2.setText(retailerList.get(0).getRetailerMobile2());
				textEmailId.setText(retailerList.get(0).getEmailId());

				// A blank date of birth leaves the field as the layout set it.
				if ((retailerList.get(0).getDob() != null) && (!StringUtils.isBlank(retailerList.get(0).getDob()))) {
					textDOB.setText(DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getDob()));
				}

				// The anniversary date stands in for marital status: when present the Yes radio is
				// on and the date shown; when absent No is on and the date cleared. Disabled radio
				// drawables keep it read-only.
				if ((retailerList.get(0).getAnniversaryDate() != null) && (!(StringUtils.isBlank(retailerList.get(0).getAnniversaryDate())))) {
					radioMarriedNo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_off_disabled_holo_light));
					radioMarriedYes.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_on_disabled_holo_light));

				    textDOA.setText( DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getAnniversaryDate()));

				} else {
					radioMarriedNo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_on_disabled_holo_light));
					radioMarriedYes.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apptheme_btn_radio_off_disabled_holo_light));
					textDOA.setText("");
				}

				textPostalAddress.setText(retailerList.get(0).getAddress());
				textTehsil.setText(retailerList.get(0).getTehsil());
				textDistrict.setText(retailerList.get(0).getDistrict());
				textTown.setText(retailerList.get(0).getTown());
				textState.setText(retailerList.get(0).getState());
				textPinCode.setText(retailerList.get(0).getPincode());

                /* for LRE and RTR role*/
				if((role != null) && (StringUtils.isNotBlank(role))){

					// RTR: the menu is hidden and edit shown, unless deactivated equals "1", in
					// which case the deactivation panel shows the reason and edit is hidden.
					if(role.equalsIgnoreCase(getResources().getString(R.string.role_rtr))){

						floatingActionMenu.setVisibility(View.GONE);
						editNewRetailerButton.setVisibility(View.VISIBLE);

						if(retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated())){
							if(retailerList.get(0).getDeactivated().equalsIgnoreCase("1")){
								layoutDeactivated.setVisibility(View.VISIBLE);
								textDeactivatedStatus.setText("Deactivated");
								textDeactivatedReason.setText(retailerList.get(0).getReason());
								editNewRetailerButton.setVisibility(View.GONE);
							}
						}

					}else if(role.equalsIgnoreCase(getResources().getString(R.string.role_lre))){
						// LRE users get neither the menu nor the edit button.
						floatingActionMenu.setVisibility(View.GONE);
						editNewRetailerButton.setVisibility(View.GONE);

					} else{

						// Other roles: a non-approved creation status hides the menu. Pending or
						// rejected also shows edit, but edit is hidden again when the reference
						// number equals the retailer code, ignoring case. Deactivation is checked
						// only when the creation status is blank, because it sits in an else-if
						// branch.
						if (retailerList.get(0).getRtrCreationStatus() != null && (!StringUtils.isBlank(retailerList.get(0).getRtrCreationStatus()))) {
							if(!retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_approved))){
								floatingActionMenu.setVisibility(View.GONE);
								if((retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_pending)))
										|| (retailerList.get(0).getRtrCreationStatus().equalsIgnoreCase(context.getResources().getString(R.string.rtr_status_rejected)))){

									editNewRetailerButton.setVisibility(View.VISIBLE);

								}
								if((retailerList.get(0).getReferenceNo() != null)
										&& (retailerList.get(0).getRetailerCode() != null)){
									if(retailerList.get(0).getReferenceNo().equalsIgnoreCase(retailerList.get(0).getRetailerCode()))
										editNewRetailerButton.setVisibility(View.GONE);
								}
							}
						}

						else if(retailerList.get(0).getDeactivated() != null && !StringUtils.isEmpty(retailerList.get(0).getDeactivated())){
							if(retailerList.get(0).getDeactivated().equalsIgnoreCase("1")){
								layoutDeactivated.setVisibility(View.VISIBLE);
								textDeactivatedStatus.setText("Deactivated");
								textDeactivatedReason.setText(retailerList.get(0).getReason());

								floatingActionMenu.setVisibility(View.GONE);
							}
						}
					}
				}

//To display Date and Time in Last Visit and Next Visit fields

				if(retailerList.get(0).getDseLastDate()!=null && !StringUtils.isBlank(retailerList.get(0).getDseLastDate())){
					String dseLastVisit=DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getDseLastDate().toString());

					if(retailerList.get(0).getDseLastTime()!=null && !StringUtils.isBlank(retailerList.get(0).getDseLastTime())) {
						textDSELastVisit.setText(dseLastVisit + " " +
								retailerList.get(0).getDseLastTime());
					}
					else {

						textDSELastVisit.setText(dseLastVisit);
					}
				}
				// The next visit is built the same way from its own date and time.
				if(retailerList.get(0).getDseNextDate()!=null && !StringUtils.isBlank(retailerList.get(0).getDseNextDate())){
					String dseNextVisit=DateTimeParser.uiDateNoTimeFormat(context,retailerList.get(0).getDseNextDate().toString());

					if(retailerList.get(0).getDseNextTime()!=null && !StringUtils.isBlank(retailerList.get(0).getDseNextTime())) {
						textDSENextVisit.setText(dseNextVisit + " " +
								retailerList.get(0).getDseNextTime());
					}
					else {

						textDSENextVisit.setText(dseNextVisit);
					}
				}

			}
		}


	/**
	 * Get retailer details from local database for displaying on screen
	 */
	private ArrayList<RetailerDTO> getRetailerDetails() {
		// Returns null when the retailer code is blank (after a toast) or when the read throws;
		// otherwise it returns whatever the loader returns.
		ArrayList<RetailerDTO> retailerList = null;
		try {
			if(retailerCode != null && !StringUtils.isBlank(retailerCode)){
				retailerList = new RetailerDataLoader(context).read(
						"retailer_code = ? ",
						new String[] { retailerCode }, null, null, null);

			}
		else{
			Utilities.showLongToast(context,"Retailer is not available");
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retailerList;
	}

	@Override
	public void onPause() {
		// Collapses the menu before pausing so it is not left open when the screen returns.
		if(floatingActionMenu.isExpanded()){
			floatingActionMenu.collapse();
		}
		super.onPause();
	}

	private void createStaticActionButtons(String check){

		String staticTitle;

		if(check.equals("last")) {
			listButton1.size();
			staticTitle = "Shop Closed";
		} else {
			staticTitle = null;
		}

		if(staticTitle != null){
			staticTitle.equals("");
		}
	}

	/**
	 * Marks today's beat plan entry for the retailer as "Shop Closed". When at least one row is
	 * updated, it sets the beatplan_true preference to "false" and returns true. A blank code or
	 * zero updated rows returns false and leaves the preference alone.
	 */
	private boolean sendShopClosedStatus() {
		long length = 0;
		String date = "";

		SimpleDateFormat curFormater;
		curFormater = new SimpleDateFormat("yyyy-MM-dd");
		Date myDate = new Date();
		date = curFormater.format(myDate);

        BeatPlanDataLoader beatPlan = new BeatPlanDataLoader(context);
		if(retailerCode != null && (!retailerCode.equals(""))) {
			length = beatPlan.updateBeatplanStatus(date,retailerCode,"Shop Closed","true");

		}
		if (length > 0) {
			PreferenceUtils.setStringPreference(getActivity(), getResources()
					.getString(R.string.beatplan_true), "false");
			return true;
		}else {
			return false;
		}

	}

	private void saveLatlongVisitLogDTO() {

		// Permits every operation on the calling thread, here the dialog's click thread, so the
		// reverse-geocoding lookup in saveVisitLogData is not stopped by StrictMode. The policy
		// stays in effect for that thread after this method returns.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
		Date myDate = new Date();

		// All three values come from one Date, so the time 14:05:09 gives "14:05:09" and "02:05
		// PM" for the same instant.
		currentPunchInDate = dateformatter.format(myDate).toString();
		SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");
		currentPunchInTimestamp = timeFormatter.format(myDate);

		SimpleDateFormat timeFormatterAmPm = new SimpleDateFormat("hh:mm a");
		currentTimestampAmPm = timeFormatterAmPm.format(myDate);

		gps = new GPSTracker(context);
		// Without a location fix, isGPS is false, a settings alert is shown and no visit log is
		// written.
		if (gps.canGetLocation()) {
			isGPS = true;
			saveVisitLogData();

		} else {
			isGPS = false;
			gps.showSettingsAlert();
		}
	}

	private void saveVisitLogData(){
		latitudePunchIn = String.valueOf(gps.getLatitude());
		longitudePunchIn = String.valueOf(gps.getLongitude());
		String strCityPinCode[];
		try {
			// Index 0 is taken as the city and index 1 as the pincode. Any exception, including a
			// shorter array, leaves the previous city and pincode.
			strCityPinCode = ReverseGeocodeUtil.getAddressByGpsCoordinates("http://maps.google.com/maps/api/geocode/json?sensor=false&language=en&latlng=",latitudePunchIn,longitudePunchIn);
			city = strCityPinCode[0];
			pincode = strCityPinCode[1];
		}
		catch (Exception e)  {
			e.printStackTrace();
		}

		// The shared DTO is filled before it is inserted into the "visit_log" table.
		setIntoVisitLogDTO();
		saveVisitLogInDB(visitLogDTO);
	}

	private void saveVisitLogInDB(VisitLogDTO visitLogDTO){
		VisitLogDataLoader visitLogDataLoader = new VisitLogDataLoader(context);
		visitLogDataLoader.insert(visitLogDTO, "visit_log");
	}

	private void setIntoVisitLogDTO(){

		visitLogDTO.setUserId(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_id)));
		visitLogDTO.setRole(PreferenceUtils.getStringPreference(getActivity(), getActivity().getResources().getString(R.string.user_role)));
		// The retailer code here comes from the retailer_code preference, a different key from
		// pref_retailer_code, which loads the profile.
		visitLogDTO.setRetailerCode(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.retailer_code)));
		visitLogDTO.setRetailerName(PreferenceUtils.getStringPreference(getActivity(), getResources().getString(R.string.punch_in_outlet_name)));
		visitLogDTO.setPunchInTime(currentPunchInDate);
		visitLogDTO.setPunchinLocation(city);
		visitLogDTO.setLatitude(latitudePunchIn);
		visitLogDTO.setLongitude(longitudePunchIn);
		visitLogDTO.setReason("");
		visitLogDTO.setRemark("");

		// The entry is marked offline with status "Shop Closed" and an empty reason and remark.
		visitLogDTO.setOffline("true");
		visitLogDTO.setDate(currentPunchInDate);
		visitLogDTO.setPincode(pincode);

		visitLogDTO.setStatus("Shop Closed");

	}

	/**
	 * Returns true when any "Completed" checklist row exists for this retailer today. It uses the
	 * dd/MM/yyyy date form, unlike the yyyy-MM-dd form used elsewhere. A blank code skips the
	 * read, so the result comes from whatever arrayLog already held.
	 */
	private boolean sendCheckListDoneStatus() {
		boolean isChecklistDone = false;
		String currentDate="";

		currentDate = DateTimeFormatter.getCurrentDate("dd/MM/yyyy");
		CheckListLogDataLoader list = new CheckListLogDataLoader(context);
		String where = "retailerCode =? AND date = ? AND status = ? ";
		String[] oms = {retailerCode, currentDate, "Completed"};
		if (retailerCode != null && StringUtils.isNotBlank(retailerCode))
			arrayLog = list.read(where, oms, null, null, null);

		if(arrayLog != null && arrayLog.size() > 0){
			isChecklistDone = true;
		}else{
			isChecklistDone = false;
		}
		return isChecklistDone;
	}
}
