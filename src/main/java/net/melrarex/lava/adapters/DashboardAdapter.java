package net.melrarex.lava.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.custom.views.ImageEffects;
import net.talrolor.commonutils.custom.views.PaperButton;
import net.melrarex.lava.R;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dataloaders.QuizDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.fragments.InfoCommunicationFragment;

/**
 * Adapter for the dashboard grid. Each row shows a module's label and icon, chosen by module id
 * where one is listed below. The Quiz and Info/Comm rows also get count badges, filled in by
 * background loads.
 */
public class DashboardAdapter extends ArrayAdapter<FeatureDTO> {

    Context context;

    /**
     * Per instance, so each adapter uses the inflater from its own context.
     */
    private LayoutInflater inflater = null;
    ArrayList<FeatureDTO> listModules = null;
    ArrayList<String> moduleNames = null;
    ArrayList<Integer> iconIds = null;
    /**
     * Running sum of Info/Comm unread counts. It is added to on a background thread and read in
     * onPostExecute.
     */
    int total = 0;
    public static int quizBadgesCount;
    /**
     * Public and static, so the value is shared by all instances. It is written only when an
     * Info/Comm load ends with a non-zero total.
     */
    public static int infoComBadgesCount;
    Fragment fragment;
    /**
     * The fragment's manager is used to open InfoCommunicationFragment from the unread-messages
     * dialog. The timer path tolerates a null fragment.
     */
    public DashboardAdapter(Fragment fragment, Context context,
                            int textViewResourceId,
                            ArrayList<FeatureDTO> listModules) {
        super(context, textViewResourceId, listModules);

        this.context = context;
        this.listModules = listModules;
        this.fragment = fragment;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Number of rows
     */
    @Override
    public int getCount() {
        return listModules.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ViewHolder pattern
     *
     * @param position
     * @param convertView
     * @param parent
     * @return view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FeatureDTO moduleDTO = listModules.get(position);
        // Every call inflates a new row and holder instead of reusing convertView. The background
        // tasks below keep writing into this holder after the method returns.
        final ViewHolder holder = new ViewHolder();
        View rowView = inflater.inflate(R.layout.activity_dashboard_rowitem,
                null);
        holder.moduleName = (TextView) rowView.findViewById(R.id.text_view_module);
        holder.iconImg = (ImageView) rowView.findViewById(R.id.imageview_icon);
        // These module ids replace the DTO's name with a fixed label. Every other id shows
        // getModuleName().
        if (moduleDTO.getModuleId().equals("133")) {
            holder.moduleName.setText("MoU");
        } else if (moduleDTO.getModuleId().equals("134")) {
            holder.moduleName.setText("Attendance");
        } else if (moduleDTO.getModuleId().equals("166")) {
            holder.moduleName.setText("Notification Centre");
        } else if (moduleDTO.getModuleId().equals("37")) {
            holder.moduleName.setText(context.getString(R.string.dse_current_stock));
        } else {
            holder.moduleName.setText(moduleDTO.getModuleName());
        }
        // These ids map to fixed drawables. Any other id looks up a drawable by the DTO's image
        // name.
        if (moduleDTO.getModuleId().equals("134")){
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.attendence));
        } else if (moduleDTO.getModuleId().equals("121")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.mybeatplan));
        } else if (moduleDTO.getModuleId().equals("131")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.view_target_vs_achieveme));
        } else if (moduleDTO.getModuleId().equals("132")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.resignation));
        } else if (moduleDTO.getModuleId().equals("133")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.account_statement));
        } else if (moduleDTO.getModuleId().equals("166")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.baseline_notification_important_black_48dp));
        } else if (moduleDTO.getModuleId().equals("135")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.resignation));
        } else if (moduleDTO.getModuleId().equals("168")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.posm_material));
        } else if (moduleDTO.getModuleId().equals("169")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.posm_order));
        } else if (moduleDTO.getModuleId().equals("170")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_suffling));
        } else if (moduleDTO.getModuleId().equals("174")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.exchange_request));
        } else if (moduleDTO.getModuleId().equals("176")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.base_location));
        } else if (moduleDTO.getModuleId().equals("178")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.d2r));
        } else if (moduleDTO.getModuleId().equals("179")) {
            holder.iconImg.setImageDrawable(context.getResources().getDrawable(R.drawable.otcr));
        } else {
            // getIdentifier returns 0 when no drawable has that name.
            int resID = context.getResources().getIdentifier(
                    listModules.get(position).getDashboardImgName(), "drawable",
                    context.getPackageName());
            holder.iconImg.setImageResource(resID);
            // Only the first row, and only when its icon came from the name lookup, gets a P or C
            // badge. The badge reflects the stored parent/child relation, matched ignoring case.
            // Any other stored value shows no badge.
            if (position == 0) {
                String parentChildString = PreferenceUtils.getStringPreference(context,
                        context.getResources().getString(R.string.parent_child_relation));
                final BadgeView badge = new BadgeView(context, holder.iconImg);
                if (Utilities.isNotNullOrEmpty(parentChildString)
                        && parentChildString.equalsIgnoreCase("Parent")) {
                    setBadge("P", badge);
                } else if (Utilities.isNotNullOrEmpty(parentChildString)
                        && parentChildString.equalsIgnoreCase("Child")) {
                    setBadge("C", badge);
                }
            }
        }
        // The tint applies to every icon. Color.parseColor throws IllegalArgumentException unless
        // the resource string is #RRGGBB, #AARRGGBB or a named color.
        ImageEffects.colorImage(holder.iconImg,
                Color.parseColor(context.getResources().getString(R.color.dashboard_icon_color_normal)));

        // A dialog is created for every row, but only the Info/Comm branch shows it.
        final Dialog dialog = new Dialog(context);

        //For Quiz
        if (moduleDTO.getModuleName().equalsIgnoreCase("Quiz")) {
            holder.badge = new BadgeView(getContext(), holder.iconImg);
            // Counts quizzes with status "New" whose date range includes today. Zero-padded
            // yyyy-MM-dd strings sort in date order, so the <= and >= string comparisons work as
            // date comparisons.
            new AsyncTask<Void, List<QuizDTO>, List<QuizDTO>>() {

                @Override
                protected List<QuizDTO> doInBackground(Void... voids) {
                    QuizDataLoader quizDataLoader = new QuizDataLoader(context);
                    String CURRENT_DATE = DateTimeFormatter.getCurrentDate("yyyy-MM-dd");
                    String selection = "status == ? AND fromDate <= ? AND  toDate >= ? ";
                    List<QuizDTO> list=quizDataLoader.read(selection, new String[]{"New", CURRENT_DATE,CURRENT_DATE},
                            "quizId", null, null);
                    return list;
                }

                @Override
                protected void onPostExecute(List<QuizDTO> list) {
                    super.onPostExecute(list);
                    // A null or empty result leaves the badge hidden.
                    if (list != null && !list.isEmpty()) {
                        Integer totalQuiz = list.size();
                        holder.badge.setText(totalQuiz.toString());
                        holder.badge.getLayoutParams();
                        holder.badge.setBadgePosition(2);
                        holder.badge.setBadgeBackgroundColor(Color.parseColor("#ec1656"));
                        holder.badge.show();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // For Info/Comm
        if (moduleDTO.getModuleName().equalsIgnoreCase("Info/Comm")) {
            holder.badge = new BadgeView(getContext(), holder.iconImg);
            FeatureDataLoader dataLoader = new FeatureDataLoader(context);
            // Sends each tag and its count to the UI thread as strings. The count goes as decimal
            // text and is parsed back in onProgressUpdate.
            new AsyncTask<Void, String, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    String[] selectionArgs={"1"};
                    // Only modules flagged info_comm_menu = 1 that have a non-empty tag are
                    // counted.
                    List<FeatureDTO> listNews = dataLoader.read("info_comm_menu == ? ", selectionArgs, "module_id", null, null);
                    for (int i = 0; i < listNews.size(); i++) {
                        String _moduleTag = listNews.get(i).getModuleTag();
                        if (_moduleTag != null && !_moduleTag.equalsIgnoreCase("")) {
                            int unreadCount = InfoCommunicationFragment.getEachInfoCount(context, _moduleTag);
                            // AsyncTask makes writes in doInBackground visible in onPostExecute,
                            // so the final total is read there.
                            total += unreadCount;
                            publishProgress(_moduleTag, "" + unreadCount);
                        }
                    }
                    return null;
                }

                @Override
                protected void onProgressUpdate(String... values) {
                    super.onProgressUpdate(values);
                    String _moduleTag = values[0];
                    int unreadCount = Integer.parseInt(values[1]);
                    // Only the two message and training tags open the dialog, and only with unread
                    // items. While the dialog is showing, later updates are skipped, so it appears
                    // at most once at a time.
                    if ((_moduleTag.equals("net.melrarex.lava.fragments.MessageFromLavaListFragment") || _moduleTag.equals("net.melrarex.lava.fragments.TrainingListFragment"))
                            && unreadCount > 0 && !dialog.isShowing()) {
                        // requestWindowFeature must come before setContentView, or Android throws
                        // an AndroidRuntimeException.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_msg_view);
                        // Not cancelable: the dialog closes only through the cancel button or the
                        // end of the countdown.
                        dialog.setCancelable(false);
                        final TextView timerText = (TextView) dialog.findViewById(R.id.timer);
                        TextView msg = (TextView) dialog.findViewById(R.id.msg);
                        // Both counts are queried again here, so the message shows both values
                        // even when only one tag triggered it.
                        msg.setText("You have " + (InfoCommunicationFragment.getEachInfoCount(context, "net.melrarex.lava.fragments.MessageFromLavaListFragment"))
                                + " new messages from Lava and " + (InfoCommunicationFragment.getEachInfoCount(context, "net.melrarex.lava.fragments.TrainingListFragment")) + " training info. Redirecting in 10 seconds.");
                        PaperButton btnCancelDialog = (PaperButton) dialog.findViewById(R.id.button_cancel);
                        // Ten-second countdown ticking once per second. Integer division gives
                        // whole seconds, e.g. 9500 ms shows "9".
                        final CountDownTimer ct = new CountDownTimer(10000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                timerText.setText(millisUntilFinished / 1000 + ": Seconds remaining");
                            }

                            @Override
                            public void onFinish() {
                                Bundle args = new Bundle();
                                args.putString("FROMDASHBOARD", "true");
                                args.putString(context.getString(R.string.key_from_dashboard), "true");
                                Fragment fragment = new InfoCommunicationFragment();
                                fragment.setArguments(args);
                                // Both the redirect and the dialog dismissal depend on the host
                                // fragment still having a fragment manager.
                                if(DashboardAdapter.this.fragment != null &&
                                        DashboardAdapter.this.fragment.getFragmentManager()!=null){
                                    FragmentTransaction fragmentTransaction = DashboardAdapter.this.fragment.getFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("InfoCommunicationFragment");
                                    // The timer can fire after the host has saved its state.
                                    // commit() would throw IllegalStateException then, so state
                                    // loss is allowed here.
                                    fragmentTransaction.commitAllowingStateLoss();
                                    dialog.cancel();
                                }
                            }
                        }.start();

                        btnCancelDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle args = new Bundle();
                                args.putString("FROMDASHBOARD", "true");
                                args.putString(context.getString(R.string.key_from_dashboard), "true");
                                Fragment fragment = new InfoCommunicationFragment();
                                fragment.setArguments(args);
                                // Same navigation as the timer's onFinish.
                                FragmentTransaction fragmentTransaction = DashboardAdapter.this.fragment.getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.content_frame, fragment).addToBackStack("InfoCommunicationFragment");
                                fragmentTransaction.commit();
                                // Cancelling the timer keeps onFinish from running a second
                                // transaction.
                                ct.cancel();
                                dialog.cancel();
                            }
                        });
                        dialog.show();

                    }
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The badge and the static count are updated only when the total is non-zero.
                    if (total != 0) {
                        int totalInfoComm = total;
                        infoComBadgesCount = totalInfoComm;
                        holder.badge.setText(String.valueOf(total));
                        holder.badge.getLayoutParams();
                        holder.badge.setBadgePosition(2);
                        holder.badge.setBadgeBackgroundColor(Color.parseColor("#ec1656"));
                        holder.badge.show();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return rowView;
    }

    /**
     * One row's views. badge is set only for the Quiz and Info/Comm rows.
     */
    public class ViewHolder {

        TextView moduleName;
        ImageView iconImg;
        BadgeView badge;
    }

    /**
     * Shows a short text badge with the same position and color as the count badges, at text size
     * 12.
     */
    private void setBadge(String type, BadgeView badge) {
        badge.setText(type);

        badge.getLayoutParams();

        badge.setBadgePosition(2);
        badge.setBadgeBackgroundColor(Color.parseColor("#ec1656"));

        badge.setTextSize(12);
        badge.show();
    }
}
