/*
 * Lists a retailer's completed checklist features for one date and lets the user reopen a feature
 * by unticking its row. getCount reloads the log from the database on every call and rebuilds
 * cArraylist, which getItem and getView then index by position, so they rely on getCount having
 * run first. Unticking runs guard checks; when they pass, openFragments ticks the box again, maps
 * the feature tag to a fragment class, creates it by reflection and swaps it into the content
 * frame with the log entry as an argument.
 */
package net.melrarex.lava.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.StringUtils;

public class CompletedAdapter extends BaseAdapter {

    private String TAG = CompletedAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Holds only logs with status Completed, minus the physical-stock entry that may be dropped
     * for the RO role.
     */
    ArrayList<CheckListLogDTO> cArraylist;
    FragmentManager fragmentManager;
    LayoutInflater pInflater;
    String value, retailerCode, date, timeStamp, formattedDate, currentTimeStamp;
    private String format;

    public CompletedAdapter(Activity pContext, FragmentManager pFragmentManager, String retailerCode, String date) {
        mContext = pContext;
        fragmentManager = pFragmentManager;
        pInflater = LayoutInflater.from(pContext);
        this.retailerCode = retailerCode;
        this.date = date;

    }

    @Override
    public int getCount() {
        ArrayList<CheckListLogDTO> CheckListLogDTOItems = new ArrayList<>();
        cArraylist = new ArrayList<>();

        // Reads logs matching both the retailer code and the date given to the constructor.
        CheckListLogDTOItems = new CheckListLogDataLoader(mContext).read("retailerCode =? AND date =? ", new String[]{retailerCode, date}, null, null, null);
        for (CheckListLogDTO dto : CheckListLogDTOItems) {
            // Status is compared case-insensitively, so "completed" also passes.
            if (dto.getStatus().equalsIgnoreCase("Completed")) {
                cArraylist.add(dto);
            }
        }

        // Only when the stored user role equals the RO role string can the entry with feature id
        // "30" be filtered out.
        if (StringUtils.equals(PreferenceUtils.getStringPreference(mContext,
                mContext.getResources().getString(R.string.user_role)), mContext.getResources().getString(R.string.role_ro))) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            // The key joins the retailer code, a fixed marker, the year and a 1-based month
            // without padding, so for March it ends in the year followed by 3, scoping the flag to
            // one retailer per month.
            final String retailer_decode = retailerCode + "capturePhysicalStockDone" + year + month;
            final String capturestockdonevalue = PreferenceUtils.getStringPreference(mContext,
                    retailer_decode);
            // The capture-date key has no retailer code, so all retailers share it within a month.
            final String capture_date = "capture" + "Date" + "capturePhysicalStockDone" + year + month;
            final String captureDateValue = PreferenceUtils.getStringPreference(mContext,
                    capture_date);
            final String currentDbDate = DateTimeParser.currentDbDateNoTime(mContext);
            // Taken together, the two branches remove the feature "30" entry when the done flag is
            // "1", unless the stored capture date equals today's date without time.
            if (captureDateValue != null && !captureDateValue.equals(currentDbDate)) {
                if ("1".equals(capturestockdonevalue)) {
                    // Only the first feature "30" entry is removed; the break ends the loop right
                    // after the removal.
                    for (int i = 0; i < cArraylist.size(); i++) {
                        if (cArraylist.get(i).getFeatureId().equals("30")) {
                            cArraylist.remove(i);
                            break;
                        }
                    }
                }
            } else if (captureDateValue == null) {
                if ("1".equals(capturestockdonevalue)) {
                    for (int i = 0; i < cArraylist.size(); i++) {
                        if (cArraylist.get(i).getFeatureId().equals("30")) {
                            cArraylist.remove(i);
                            break;
                        }
                    }
                }
            }
        }


        return cArraylist.size();
    }

    @Override
    public Object getItem(int i) {
        // Valid only for positions within the list built by the last getCount call.
        return cArraylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Rows are recycled: a new view gets a holder stored in its tag, and reused views read the
        // holder back.
        if (convertView == null) {
            convertView = pInflater.inflate(R.layout.model_row_completed_listview, parent, false);
            holder = new ViewHolder();
            holder.chkboxCompleted = (CheckBox) convertView.findViewById(R.id.chkBox_completed);
            holder.chkboxText = (TextView) convertView.findViewById(R.id.text_chklist_completed_name);
            holder.txtTime = (TextView) convertView.findViewById(R.id.text_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused view may still carry an earlier row's listener, but ticking the box only
        // reaches that listener's early return.
        holder.chkboxCompleted.setChecked(true);
        holder.chkboxText.setText(cArraylist.get(position).getFeatureName());
        try {
            // Timestamps are stored as date plus seconds and shown as hours and minutes, so
            // 14:05:30 is shown as 14:05.
            String dbDateFormat = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(dbDateFormat);
            Date date = sdf.parse(cArraylist.get(position).getTimeStamp());
            SimpleDateFormat newFormat = new SimpleDateFormat("HH:mm");
            format = newFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.txtTime.setText(format);


        CheckListLogDTO pCheckListLogDTO = new CheckListLogDTO();
        currentTimeStamp = DateTimeParser.currentDbDate(mContext);
        pCheckListLogDTO.setTimeStamp(currentTimeStamp);

        // Tapping the row unticks the box, which runs the same checks as unticking it directly.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.chkboxCompleted.setChecked(false);
            }
        });


        // Only unticking runs the checks; re-ticking the box is ignored.
        holder.chkboxCompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    return;
                }
                BillBookEntryDataLoader pLoaderBillBook = new BillBookEntryDataLoader(mContext);

                // "Validate Details" skips every guard and opens at once, even for a deactivated
                // retailer.
                if (!cArraylist.get(position).getFeatureName()
                        .equalsIgnoreCase("Validate Details")) {
                    // check for if retailer is deactivated or not.
                    RetailerDataLoader retailerDataLoader = new RetailerDataLoader(mContext);
                    if (retailerDataLoader.isDeactivated(retailerCode)) {
                        Utilities.showLongToast(mContext, "Cannot proceed with this operation. Retailer has been deactivated.");
                        // Ticking again after a blocked untick restores the completed look; the
                        // listener returns early for the tick.
                        holder.chkboxCompleted.setChecked(true);
                    } else if (cArraylist.get(position).getFeatureTag()
                            .equalsIgnoreCase("net.melrarex.lava.fragments.BillBookedListFragment") &&
                            pLoaderBillBook.isBillBookCaptured(retailerCode)) {
                        // The bill book feature is blocked when its bill book is already captured
                        // for this retailer.
                        Utilities.showLongToast(mContext, mContext.getResources().getString(R.string.toast_bill_book_already_completed));
                        holder.chkboxCompleted.setChecked(true);
                    } else if (cArraylist.get(position).getFeatureTag()
                            .equalsIgnoreCase("net.melrarex.lava.fragments.BillBookedListFragment")) {
                        // It is blocked with the same message when the retailer has no bill book
                        // entry rows at all.
                        if (pLoaderBillBook.read("retailer_code = ? ", new String[]{retailerCode}, "retailer_code", null, null).size() <= 0) {
                            Utilities.showLongToast(mContext, mContext.getResources().getString(R.string.toast_bill_book_already_completed));
                            holder.chkboxCompleted.setChecked(true);
                        } else {
                            openFragments(position, holder);
                        }
                    } else {
                        openFragments(position, holder);
                    }
                } else {
                    openFragments(position, holder);
                }
            }

            // Declared inside the listener, so only onCheckedChanged can reach it.
            private void openFragments(final int position, final ViewHolder holder) {
                String featureTag;
                // timeStamp, formattedDate and value are adapter fields overwritten on each open.
                timeStamp = DateTimeFormatter.getCurrentDate("HH:mm:ss");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                formattedDate = sdf.format(date);
                CheckListLogDTO pChecklist = cArraylist.get(position);
                value = pChecklist.getRetailerCode();
                String fragmentValue = pChecklist.getFeatureName();

                featureTag = pChecklist.getFeatureTag();
                // The box is ticked before navigation, so the row still shows as completed whether
                // the fragment opens or fails to load.
                holder.chkboxCompleted.setChecked(true);
                try {
                    // Some stored tags are replaced by other class names: the physical-stock tag
                    // maps to the new capture fragment, returns to its parent fragment, and view
                    // orders below to the order parent fragment.
                    if (featureTag.equals("net.melrarex.lava.fragments.CapturePhysicalStockFragment")) {
                        featureTag = "net.melrarex.lava.capturephysicalsstock.CapturPhysicalStockNewFragment";
                    }
                    if (featureTag.equals("net.melrarex.lava.fragments.ReturnsListFragment")) {
                        featureTag = "net.melrarex.lava.fragments.MYReturnParentFragment";
                        // Opening returns first builds a document number from the returns prefix,
                        // the user id and the current reference date, and saves it under the
                        // new-returns key.
                        String docNo = mContext.getResources().getString(R.string.returns_transaction_prefix) + "_"
                                + PreferenceUtils.getStringPreference(mContext,
                                mContext.getResources().getString(R.string.user_id)) + DateTimeParser.currentRefDate(mContext);
                        PreferenceUtils.setStringPreference(mContext, mContext.getResources().getString(
                                R.string.key_new_returns_no), docNo);
                    }
                    String classNameNew = (featureTag.equals("net.melrarex.lava.fragments.ViewOrdersFragment")) ? "net.melrarex.lava.fragments.MYOrderParentFragment" : featureTag;

                    // Reflection needs a public no-argument constructor; a missing class or failed
                    // creation ends in the catch below.
                    Object fragment = Class.forName(classNameNew).newInstance();
                    if (fragment != null) {
                        Fragment frag = (Fragment) fragment;
                        // The entry's retailer code is saved as a preference, and the entry itself
                        // goes into the bundle with FROMCHECKLIST set to "true".
                        PreferenceUtils.setStringPreference(mContext, "retailerCode", value);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", pChecklist);
                        bundle.putString("FROMCHECKLIST", "true");
                        frag.setArguments(bundle);
                        // Replaces the content frame and names the back-stack entry after the
                        // feature name, so Back pops this fragment.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.content_frame, frag)
                                .addToBackStack(fragmentValue);
                        transaction.commit();
                    }
                } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                    // Reflection failures only log and show a short toast; the box stays ticked.
                    Log.e(TAG, "EXCEPTION :  IllegalAccessException / ClassNotFoundException ");
                    Utilities.showShortToast(mContext, "Comming soon...");
                }
            }

        });

        return convertView;
    }

    class ViewHolder {
        CheckBox chkboxCompleted;
        TextView chkboxText, txtTime;
    }
}
