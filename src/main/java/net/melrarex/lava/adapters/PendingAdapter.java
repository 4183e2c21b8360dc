/*
 * Lists the checklist entries still pending for one retailer on one date, and opens an entry's
 * screen when its row is tapped or its box is checked. getCount does the real work. On each call
 * it reads the log rows for the retailer and date, drops completed rows and some rows chosen by
 * retailer type, role and monthly stock preferences, stores the result in pArraylist, and sets the
 * visibility of static views on CheckListFragment. getItem, getView and getArray read that list,
 * so they depend on getCount having run first. A tap resolves the entry's feature tag to a
 * Fragment class by reflection and puts it in the content frame, passing the entry as an argument.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.fragments.CheckListFragment;
import net.melrarex.lava.helper.NPTCRetailerHelper;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;

public class PendingAdapter extends BaseAdapter {

    private String TAG = PendingAdapter.class.getSimpleName();

    private Activity mContext;
    FragmentManager fragmentManager;
    LayoutInflater pInflater;
    String retailerCode;
    String timeStamp, value, date;
    ListView pendingListview, completedListview;
    /**
     * Rebuilt on every getCount call; getItem, getView and getArray all use whichever list the
     * latest getCount produced.
     */
    ArrayList<CheckListLogDTO> pArraylist;

    String formattedDate;
    ArrayList<CheckListLogDTO> completed_arraylist=new ArrayList<CheckListLogDTO>();
    String userId;

    public PendingAdapter(Activity context, FragmentManager fm, String retailerCode, String date, ListView pendingListview, ListView completedListview) {
        mContext = context;
        fragmentManager = fm;
        pInflater = LayoutInflater.from(mContext);
        this.retailerCode = retailerCode;
        this.date = date;
        this.pendingListview = pendingListview;
        this.completedListview = completedListview;
        // Today's date as yyyy-MM-dd, fixed when the adapter is built and used as the beat plan
        // date below, so an adapter kept past midnight still updates the earlier day.
        formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public int getCount() {
        // Ends up as the last feature "30" entry added to pending, or null if none was; the
        // visibility check below looks for it.
        CheckListLogDTO checkListLog = null;
        // A new list on each call, so repeated getCount calls never add the same rows twice.
        pArraylist = new ArrayList<CheckListLogDTO>();
        CheckListLogDataLoader pendingDataLoader = new CheckListLogDataLoader(mContext);
        ArrayList<CheckListLogDTO> arraylist = pendingDataLoader
                .read("retailerCode =? AND date =? ",
                        new String[]{retailerCode, date},
                        null,
                        null,
                        null);
        // For retailers this helper flags, rows named Ready Stock Delivery (any case) are skipped
        // and never reach pArraylist.
        boolean isNPTC = NPTCRetailerHelper.isUserNPTC(mContext, retailerCode);

        Calendar calendar = Calendar.getInstance();
        int todaysYear = calendar.get(Calendar.YEAR);
        int todaysMonth = calendar.get(Calendar.MONTH) + 1;


        // Calendar.MONTH is zero-based, hence the +1; the month is appended unpadded, so month 3
        // yields a key ending in the year followed by 3.
        String currentRetailerMonth = retailerCode + "capturePhysicalStockDone" + todaysYear + todaysMonth;
        // Only the exact value "1" counts as done for this retailer this month; null or any other
        // value leaves feature "30" eligible as pending.
        String oldStockDateNTMonth = PreferenceUtils.getStringPreference(mContext, currentRetailerMonth);

        // Same year and month suffix but no retailer code; its stored value is compared with
        // today's date string in the role check below.
        String keyStockDateNTMonth = "captureDate" + "capturePhysicalStockDone" + todaysYear + todaysMonth;
        String oldStockDate = PreferenceUtils.getStringPreference(mContext, keyStockDateNTMonth);
        String currentdate = DateTimeParser.currentDbDateNoTime(mContext);

        for (CheckListLogDTO info : arraylist) {
            if(isNPTC && info.getFeatureName().equalsIgnoreCase("Ready Stock Delivery")){
                continue;
            }

            String featureId = info.getFeatureId();

            // Feature "30" is only pending while physical stock has not been captured this month
            if (featureId.equals("30")) {
                if (!"1".equals(oldStockDateNTMonth) && !info.getStatus().equalsIgnoreCase("Completed")) {
                    pArraylist.add(info);
                    checkListLog = info;
                }
            } else if (!info.getStatus().equalsIgnoreCase("Completed")) {
                pArraylist.add(info);
            }

        }
        userId = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id));
        // Equal sizes mean no row was filtered out, so the completed heading is hidden; an empty
        // log gives 0 == 0 and takes this branch, so the beat plan is not updated then. The
        // role-based removal further down runs after these checks.
        if (pArraylist.size() == arraylist.size()) {
            CheckListFragment.txtTitleCompleted.setVisibility(View.GONE);
        } else if (pArraylist.size() == 0) {
            CheckListFragment.layoutPending.setVisibility(View.GONE);
            BeatPlanDataLoader beatPlanDataLoder = new BeatPlanDataLoader(mContext);
            String status = beatPlanDataLoder.getBeatStatus(formattedDate, retailerCode, userId);
            if (status != null && !status.equalsIgnoreCase("Completed")) {
                beatPlanDataLoder.updateBeatplanStatus(formattedDate, retailerCode, "Completed", "true", status);
            }
        } else {
            // In this branch pArraylist has fewer rows than arraylist, because it is built from
            // arraylist, so the completed heading ends up visible.
            if (arraylist.size() <= pArraylist.size() && !pArraylist.contains(checkListLog))
                CheckListFragment.txtTitleCompleted.setVisibility(View.GONE);
            else
                CheckListFragment.txtTitleCompleted.setVisibility(View.VISIBLE);

            CheckListFragment.txtTitlePending.setVisibility(View.VISIBLE);
        }


        // Only when the stored role equals the role_ro string can feature "30" be dropped here;
        // other roles keep what the loop added.
        String role = PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_role));
        boolean isROLoggedIn = StringUtils.equals(role, mContext.getResources().getString(R.string.role_ro));
        if (isROLoggedIn) {
            // With a stored capture date other than today, or none at all, a feature "30" row is
            // removed when the monthly flag is "1"; a capture date equal to today removes nothing.
            if (oldStockDate != null && !oldStockDate.equals(currentdate)) {
                if ("1".equals(oldStockDateNTMonth)) {
                    for (int i = 0; i < pArraylist.size(); i++) {
                        if (pArraylist.get(i).getFeatureId().equals("30")) {
                            // Only the first match is removed, and the break ends the loop before
                            // the shifted indices are read.
                            pArraylist.remove(i);
                            break;
                        }
                    }
                }
            } else if (oldStockDate == null && "1".equals(oldStockDateNTMonth)) {
                for (int i = 0; i < pArraylist.size(); i++) {
                    if (pArraylist.get(i).getFeatureId().equals("30")) {
                        pArraylist.remove(i);
                        break;
                    }
                }
            }
        }

        // Taken after the role removal, so it can be one less than the size the visibility checks
        // above used.
        return pArraylist.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list from the last getCount; a position past its end throws
        // IndexOutOfBoundsException.
        return pArraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflation and view lookups happen only for new rows; recycled rows get their ViewHolder
        // back from the tag.
        if (convertView == null) {
            convertView = pInflater.inflate(R.layout.model_row_pending_listview, parent, false);
            holder = new ViewHolder();
            holder.chkboxPending = (CheckBox) convertView.findViewById(R.id.chkBox_pending);
            holder.txtPending = (TextView) convertView.findViewById(R.id.text_chklist_pending_name);
            holder.txtTime = (TextView) convertView.findViewById(R.id.text_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cleared before the new listener is attached; on a recycled checked row this fires the
        // previous listener with false, which does nothing.
        holder.chkboxPending.setChecked(false);
        holder.txtPending.setText(pArraylist.get(position).getFeatureName());

        final ViewHolder holder1 = holder;
        // A tap anywhere on the row checks the box, so all navigation goes through the
        // checked-change listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder1.chkboxPending.setChecked(true);
            }
        });

        // Replaces any listener left from an earlier position on a recycled row; this one uses the
        // position from this call.
        holder.chkboxPending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This check runs only on check, so unchecking a deactivated retailer shows no
                // toast.
                if (isChecked && new RetailerDataLoader(mContext).isDeactivated(retailerCode)) {
                    Utilities.showLongToast(mContext, "Cannot proceed with this operation. Retailer has been deactivated.");
                    holder1.chkboxPending.setChecked(false);
                    return;
                }
                if (isChecked) {
                    timeStamp = DateTimeFormatter.getCurrentDate("HH:mm:ss");

                    CheckListLogDTO item = pArraylist.get(position);
                    value = item.getRetailerCode();
                    String FEATURE_NAME = item.getFeatureName();
                    String FEATURE_TAG = item.getFeatureTag();
                    // The box is unchecked right away. That call re-enters this listener with
                    // isChecked false, which does nothing.
                    holder1.chkboxPending.setChecked(false);

                    try {
                        // Three stored tags are redirected to other fragment classes before
                        // lookup; any other tag is used as the class name unchanged.
                        if(FEATURE_TAG.equals("net.melrarex.lava.fragments.CapturePhysicalStockFragment")){
                            FEATURE_TAG = "net.melrarex.lava.capturephysicalsstock.CapturPhysicalStockNewFragment";
                        }
                        if (FEATURE_TAG.equals("net.melrarex.lava.fragments.ReturnsListFragment")) {
                            FEATURE_TAG = "net.melrarex.lava.fragments.MYReturnParentFragment";
                            // Opening returns first builds a transaction number from the prefix
                            // resource, "_", the user id and the current reference date, then
                            // saves it under key_new_returns_no.
                            String mTransactionNo = mContext.getResources().getString(R.string.returns_transaction_prefix) + "_" + PreferenceUtils.getStringPreference(mContext, mContext.getResources().getString(R.string.user_id)) + DateTimeParser.currentRefDate(mContext);
                            PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(R.string.key_new_returns_no), mTransactionNo);
                        }
                        if(FEATURE_TAG.equals("net.melrarex.lava.fragments.ViewOrdersFragment")){
                            FEATURE_TAG = "net.melrarex.lava.fragments.MYOrderParentFragment";
                        }
                        // newInstance needs a public no-argument constructor; a missing class, a
                        // failed construction or a class that is not a Fragment all end in the
                        // catch below.
                        Class c1 = Class.forName(FEATURE_TAG);
                        Object obj = c1.newInstance();

                        if (obj != null) {
                            Fragment fragment = (Fragment) obj;
                            // The retailer code is saved under a plain "retailerCode" key, taken
                            // from the entry rather than from the adapter's field.
                            PreferenceUtils.setStringPreference(mContext, "retailerCode", value);

                            Bundle bundle = new Bundle();
                            // The entry goes in as "entity", so CheckListLogDTO must stay
                            // Serializable; FROMCHECKLIST is the string "true", not a boolean.
                            bundle.putSerializable("entity", item);
                            bundle.putString("FROMCHECKLIST", "true");

                            fragment.setArguments(bundle);

                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The back stack entry is named after the feature, so back returns to
                            // this checklist.
                            transaction.replace(R.id.content_frame, fragment).addToBackStack(FEATURE_NAME);
                            transaction.commit();
                        }

                    } catch (Exception e) {
                        // Catches every exception from the tag check through the commit, not only
                        // the two named in the log text, and shows a short toast.
                        Log.e(TAG, "EXCEPTION :  IllegalAccessException / ClassNotFoundException ", e);
                        Utilities.showShortToast(mContext, "Coming soon...");
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        CheckBox chkboxPending;
        TextView txtPending, txtTime;
    }

    public ArrayList<CheckListLogDTO> getArray() {
        // Returns the list itself, not a copy; the next getCount replaces it, so a caller holding
        // it keeps the older list.
        return pArraylist;
    }
}
