/*
 * Runs the app's server syncs (master data, retailers, materials, retailer stock, beat plan and
 * payment list) as form posts made by HttpRequestTaskWithProgressBarAndHeaders on the AsyncTask
 * thread pool. Each request is built by a *Json helper from values kept through PreferenceUtils,
 * and each response is handled in an anonymous NetworkCallback. The parsing branch runs when the
 * response status equals response_status_false; a status equal to response_status_true carries a
 * message instead. Paged syncs store the server's sync-again flag and offset, parse the page, then
 * call themselves again so the next request reads that stored offset, and the last page puts the
 * offset back to "0" and reports to the caller's callback. The static progress dialog and
 * startTime are shared by every master sync call, so calls that overlap overwrite each other's
 * values.
 */
package net.melrarex.lava;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.levelupstudio.logutils.FLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.JacksonUtils;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.PaymentListOutputDTO;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.parser.DateTimeParser;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the dialog and timing fields below are process-wide and shared by
 * every caller and every page of a paged sync.
 */
public class MasterSync {
    private static final String TAG = "MasterSync";
    /**
     * Set only by the callMasterSync overloads when showProgressBar is true. Their callbacks read
     * this field when they run, not when they were created, so they act on whichever dialog the
     * latest such call stored here.
     */
    static ProgressDialog progress;

    /**
     * Single master sync request with no paging and no caller callback. On success it closes the
     * dialog and hands the body to ParseAsync for background parsing. On network error it only
     * closes the dialog. The reSync argument is not read here.
     */
    public static void callMasterSync(final Context context, final boolean showProgressBar, final boolean reSync){
        // Carries the stored offset, which defaults to "0", plus the section sync times and flags
        // saved by earlier pages.
        HashMap<String, String> params = masterJson(context);
        if(showProgressBar){
            // A new dialog replaces the shared static one; it is not cancelable, so the user can't
            // close it while the request runs.
            progress = new ProgressDialog(context);
            progress.setMessage(context.getResources().getString(R.string.progress_bar_msg_master_sync));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                // The null check is needed because the static field is still null if no call has
                // ever shown a dialog.
                if(progress != null)
                    progress.dismiss();
                ParseAsync parseAsync = new ParseAsync();
                // A null callback means ParseAsync reports to no one when it finishes. Passing
                // isFirstSyncFinished as false lets it dismiss the given dialog if that dialog is
                // still showing.
                parseAsync.init(context, null, false, progress);
                // THREAD_POOL_EXECUTOR lets parsing run beside other AsyncTasks instead of queuing
                // behind them on the default serial executor.
                parseAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
            }

            @Override
            public void onError(int errorCode) {
                if(progress != null)
                    progress.dismiss();
            }
        };

        // The request posts the params map with the basic header set; the message string is the
        // one the request task's own progress bar uses.
        HttpRequestTaskWithProgressBarAndHeaders taskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // Both resource parts are trimmed so that stray whitespace in either string can't end up
        // inside the URL.
        String fullUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_master_sync).trim();
        taskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl);

    }

    /**
     * Timing mark shared by all master sync pages. It is set just before each request (288), read
     * in onSuccess to log the request time, then reset before parsing so the next callback can log
     * the parse time.
     */
    static long startTime;

    /**
     * Paged master sync. Each page stores every section's sync-again flag and the offset, then
     * parses in ParseAsync. If sync_again is true, the parse callback calls this method again with
     * showProgressBar false and the same dialog. Otherwise it resets the offset, closes the dialog
     * and calls callbackMainne.onSuccess(null). Network, JSON and resource errors and a "true"
     * status call callbackMainne.onError(0), so callbackMainne must not be null on those paths.
     */
    public static void callMasterSync(final Context context, final boolean showProgressBar, final boolean reSync, final NetworkCallback callbackMainne,final ProgressDialog parentProgress){


        HashMap<String, String> params = masterJson(context);
        // Offset "0" is a sync's first page, so the beat plan's cleared retailers start afresh.
        if ("0".equals(params.get(context.getResources().getString(R.string.tag_sync_offset)))) {
            // deletedRetailer is a static collection, so it outlives a single call. Clearing it
            // only on offset "0" keeps what earlier pages of the same run have added.
            DataParser.deletedRetailer.clear();
        }
        // Only the top-level call passes true. Recursive calls pass false and receive this dialog
        // as parentProgress, so a single spinner covers every page.
        if(showProgressBar){
            progress = new ProgressDialog(context);
            progress.setMessage(context.getResources().getString(R.string.progress_bar_msg_master_sync));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }
        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {


                long endTime = System.currentTimeMillis();
                // The difference covers the request round trip, because startTime was set just
                // before the request was sent. For example, a start of 1000 and an end of 3500 log
                // 2500 ms.
                long diff = (endTime - startTime);
                Log.d("start time End","start time end"+diff);
                FLog.e("End time of master sync api call in millis ", endTime + "");
                FLog.e("time taken for master sync api call in millis ", diff + "");
                FLog.e("Start time of response process in millis ", "" + startTime
                        + "");


                Log.d("Master Sync", response);
                try {
                    // Resetting here makes the next callback1 (177) measure how long ParseAsync
                    // took for this page instead of the network time.
                    startTime = System.currentTimeMillis();
                    Log.d("Start time parse","Start time parse"+startTime);
                    // A body that is not valid JSON throws JSONException, which is caught at 260
                    // and reported as an error.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                    // A status equal to response_status_false is the branch that carries data;
                    // every other value is treated as a failure message below.
                    if(status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))){


                        // getString throws when a key is missing. All of these reads happen before
                        // any preference is written, so a response that lacks even one flag
                        // reaches the JSONException handler with none of this page's flags stored.
                        String slab_details_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_slab_details_sync_again));
                        String feature_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_feature_sync_again));
                        String retailer_list_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_retailer_list_sync_again));
                        String material_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_material_sync_again));
                        String beat_plan_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_beat_plan_sync_again));
                        String service_center_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_service_center_sync_again));
                        String retailer_stock_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_retailer_stock_sync_again));
                        String ready_stock_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_ready_stock_sync_again));
                        Log.d("newreadystockfirstTime", ready_stock_sync_again);
                        String retailer_suggested_qty_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_retailer_suggested_qty_sync_again));
                        String brand_model_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_retailer_brand_model_sync_again));
                        String product_catalogue_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_product_catalogue_sync_again));
                        String ro_budget_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_ro_budget_sync_again));
                        String market_support_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_market_support_sync_again));
                        String app_config_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_app_config_sync_again));
                        String asset_location_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_asset_location_sync_again));
                        String asset_status_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_asset_status_sync_again));
                        String call_log_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_call_log_sync_again));
                        String my_profile_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_my_profile_sync_again));
                        String refernce_data_sync_again = jsonObject.getString(context.getResources().getString(R.string.json_reference_data_sync_again));


                        String sync_again = jsonObject.getString(context.getResources().getString(R.string.json_sync_again));


                        // The section flags stored here are read back by masterJson and sent under
                        // the matching json_* keys on the next request, so the server learns which
                        // sections still need more pages.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_sync_again_flag),sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_slab_details_sync_again),slab_details_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_feature_sync_again),feature_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_list_sync_again),retailer_list_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_material_sync_again),material_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_beat_plan_sync_again),beat_plan_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_service_center_sync_again),service_center_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_stock_sync_again),retailer_stock_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_ready_stock_sync_again),ready_stock_sync_again);
                        Log.d(" setreadystockfirstTime", ready_stock_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_suggested_qty_sync_again),retailer_suggested_qty_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_brand_model_sync_again),brand_model_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_product_catalogue_sync_again),product_catalogue_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_ro_budget_sync_again),ro_budget_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_market_support_sync_again),market_support_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_app_config_sync_again),app_config_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_asset_location_sync_again),asset_location_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_asset_status_sync_again),asset_status_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_call_log_sync_again),call_log_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_my_profile_sync_again),my_profile_sync_again);
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_reference_data_sync_again),refernce_data_sync_again);

                        String offset = jsonObject.getString(context.getResources().getString(R.string.json_offset));
                        // masterJson reads master_sync_offset when it builds the next page's
                        // request, so this write is what moves paging forward.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_sync_offset),offset);

                        PreferenceUtils.getStringPreference(context,"readyStockMasterSyncTime");

                        // The null check comes before the case-insensitive compare to
                        // response_status_true; any other value, null included, takes the
                        // last-page branch.
                        if(sync_again != null && sync_again.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))){
                            Log.d(TAG, "SYNC AGAIN=" + sync_again+"OFFSET = "+offset);

                            // ParseAsync calls this callback from onPostExecute after this page is
                            // parsed, so the next page is requested only once the previous one is
                            // parsed and pages never overlap.
                            NetworkCallback callback1 = new NetworkCallback() {

                                @Override
                                public void onSuccess(String response) {

                                    Log.d(TAG, "SYNC AGAIN=trueCallback running");
                                    long endTime = System.currentTimeMillis();
                                    long diff = (endTime - startTime);
                                    Log.d("start time Parse end","start time Parse end"+diff);
                                    // This new mark is overwritten again at 288 when the recursive
                                    // call sends its request.
                                    startTime = System.currentTimeMillis();
                                    Log.d("Start time","Start time"+startTime);
                                    // The dialog is passed down: a call that showed its own dialog
                                    // hands over the static progress, and a nested call passes on
                                    // the parent it was given. Either way the next page closes the
                                    // same spinner.
                                    if(showProgressBar)
                                    {
                                        Log.d(TAG, "SYNC AGAIN=trueCallback running IF");
                                        callMasterSync(context, false, false,callbackMainne,progress);
                                    }
                                    else
                                    {
                                        Log.d(TAG, "SYNC AGAIN=trueCallback running ELSE");
                                        callMasterSync(context, false, false,callbackMainne,parentProgress);
                                    }



                                }

                                // ParseAsync only ever calls onSuccess, so parsing never reaches
                                // this method.
                                @Override
                                public void onError(int errorCode) {

                                }
                            };
                            try {
                                Log.d(TAG, "LOOP TRUE OP");
                                ParseAsync parseAsync = new ParseAsync();
                                // isFirstSyncFinished true tells ParseAsync to leave the dialog
                                // open, since another page is about to be requested.
                                if (showProgressBar)
                                    parseAsync.init(context, callback1, true, progress);
                                else
                                    parseAsync.init(context, callback1, true, parentProgress);
                                parseAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else{
                            // Resetting to "0" makes the next full sync start from the first page,
                            // and that call also clears deletedRetailer at 81.
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_sync_offset),"0");
                            Log.d(TAG,"LAST FALSE OPSET OFFSET = 0");
                            FLog.e("Api call end ", "complete");
                            // Runs after the last page is parsed. It closes whatever dialog this
                            // call was given and then reports completion to the caller with a null
                            // response.
                            NetworkCallback callback1 = new NetworkCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    // On a top-level call with its own dialog, ParseAsync was
                                    // given that dialog with isFirstSyncFinished false and has
                                    // already dismissed it, so only a handed-down parent is closed
                                    // here.
                                    if(parentProgress!=null && parentProgress.isShowing()){
                                        parentProgress.dismiss();
                                    }
                                    callbackMainne.onSuccess(null);
                                }

                                @Override
                                public void onError(int errorCode) {
                                }
                            };
                            try {
                                Log.d(TAG, "LAST OPPARSING DATA");
                                ParseAsync parseAsync = new ParseAsync();
                                // Passing false lets ParseAsync dismiss the dialog once this last
                                // page is parsed.
                                if (showProgressBar)
                                    parseAsync.init(context, callback1, false, progress);
                                else
                                    parseAsync.init(context, callback1, false, parentProgress);
                                parseAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if(status.equalsIgnoreCase(String.valueOf(true))){
                        String msg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                        // When the message equals unauthenticated_user, the user is logged out
                        // through ServerUtilities before the dialog is closed and the caller is
                        // told.
                        if(msg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))){
                            ServerUtilities.logoutInActiveUser(context);
                        }
                        errorException(context, showProgressBar, parentProgress, progress, msg);
                        callbackMainne.onError(0);
                    }
                    else{
                        String msg = jsonObject.getString(context.getResources().getString(R.string.response_msg));
                        errorException(context, showProgressBar, parentProgress, progress, msg);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    String msg = context.getResources().getString(R.string.msg_sync_error_n_try);
                    errorException(context, showProgressBar, parentProgress, progress, msg);
                    callbackMainne.onError(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    String msg = context.getResources().getString(R.string.msg_sync_error_n_try);
                    errorException(context, showProgressBar, parentProgress, progress, msg);
                    callbackMainne.onError(0);
                }
            }

            // Transport failure from the request task. The errorCode is not passed on; the caller
            // always receives 0.
            @Override
            public void onError(int errorCode) {
                String msg = context.getResources().getString(R.string.msg_error_n_try);
                errorException(context, showProgressBar, parentProgress, progress, msg);
                callbackMainne.onError(0);
            }
            // Closes only the dialog this call owns: the dialog passed as progress when this call
            // showed its own, otherwise the parentProgress it was handed. The parameters shadow
            // the outer names, and the progress argument is the static field as it was at call
            // time.
            private void errorException(Context context, boolean showProgressBar, ProgressDialog parentProgress, ProgressDialog progress, String msg) {
                if(showProgressBar) {
                    if(progress!=null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
                else{
                    if(parentProgress!=null && parentProgress.isShowing()) {
                        parentProgress.dismiss();
                    }
                }
                Log.d(TAG, "ERRORTime out");
            }
        };
        // Marks the request start that onSuccess uses at 98 to compute the request duration.
        startTime = System.currentTimeMillis();
        Log.d("Start time","Start time"+startTime);
        HttpRequestTaskWithProgressBarAndHeaders taskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String fullUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_master_sync).trim();
        // The request runs in the background, so this method returns at once and everything after
        // it happens in the callback.
        taskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl);
        // The OTP is left out of the logged request
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove(context.getResources().getString(R.string.user_otp));
        Log.d(TAG, "REQ PARAM" + loggedParams.toString());
    }

    /**
     * Builds the master sync form from stored values: user id, OTP and role, the paging offset,
     * each section's last sync time, and each section's sync-again flag saved by the previous
     * page. Several values are read under one preference key and sent under a different request
     * key, for example master_my_profile_sync_time is sent as tag_profile_sync_time. Those key
     * pairs have to stay matched if either side changes.
     */
    private static HashMap<String, String> masterJson(Context context) {
        String emp_id = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_id));
        String userOtp = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_otp));
        String user_role = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));
        String config_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.tag_config_sync_time));
        String my_profile_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_my_profile_sync_time));
        String reference_data_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.tag_ref_data_sync_time));
        String asset_loaction_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.asset_location_sync_time));
        String asset_status_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.asset_status_sync_time));
        String call_log_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.call_log_sync_time));
        String app_config_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.app_config_sync_time));
        String retialer_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_retailer_sync_time));
        String slab_details_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_slab_details_sync_time));
        String retialer_stock_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_retailer_stock_sync_time));
        String material_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_material_sync_time));
        String beatplan_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_beatplan_sync_time));
        String service_center_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_service_center_sync_time));
        String market_spt_criteria_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.tag_market_support_criteria_sync_time));
        String robudget_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.tag_robudget_sync_time));
        String product_catlg_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_prod_cat_sync_time));
        String retailer_suggstd_quantity_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_retailer_suggested_quantity_sync_time));
        // These preference keys are literal strings rather than resources, so whatever code writes
        // them must use exactly the same text.
        String readyStockMaster_sync_time = PreferenceUtils.getStringPreference(context,
                "readyStockMasterSyncTime");
        System.out.println("" + readyStockMaster_sync_time);
        String dbrListSyncTime = PreferenceUtils.getStringPreference(context,
                "dbrSyncTime");
        String brandModelSyncTimeWithRetailer= PreferenceUtils.getStringPreference(context,
                "brandModelSyncTime");

        // These are the flags written at 141–160 by the previous page; they are sent back
        // unchanged under the json_* keys below.
        String slab_details_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_slab_details_sync_again));
        String feature_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_feature_sync_again));
        String retailer_list_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_retailer_list_sync_again));
        String material_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_material_sync_again));
        String beat_plan_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_beat_plan_sync_again));
        String service_center_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_service_center_sync_again));
        String retailer_stock_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_retailer_stock_sync_again));
        String ready_stock_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_ready_stock_sync_again));
        Log.d("readystock master json ",ready_stock_sync_again);
        String retailer_suggested_qty_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_retailer_suggested_qty_sync_again));
        String brand_model_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_brand_model_sync_again));
        String product_catalogue_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_product_catalogue_sync_again));
        String ro_budget_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_ro_budget_sync_again));
        String market_support_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_market_support_sync_again));
        String app_config_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_app_config_sync_again));
        String asset_location_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_asset_location_sync_again));
        String asset_status_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_asset_status_sync_again));
        String call_log_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_call_log_sync_again));
        String my_profile_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_my_profile_sync_again));
        String reference_data_sync_again = PreferenceUtils.getStringPreference(context,context.getResources().getString(R.string.master_reference_data_sync_again));

        HashMap<String, String> params = new HashMap<>();
        userOtp = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_otp));

        // With no stored offset the default "0" is used, so the very first request asks for the
        // first page.
        String json_offset = PreferenceUtils.getStringDefaultPreference(context, context.getResources().getString(R.string.master_sync_offset),"0");
        params.put(context.getResources().getString(R.string.user_otp), userOtp);
        params.put(context.getResources().getString(R.string.user_id), emp_id);
        params.put(context.getResources().getString(R.string.user_role), user_role);
        params.put(context.getResources().getString(R.string.tag_sync_offset), json_offset);
        params.put(context.getResources().getString(R.string.tag_config_sync_time), config_sync_time);
        params.put(context.getResources().getString(R.string.tag_profile_sync_time), my_profile_sync_time);
        params.put(context.getResources().getString(R.string.tag_ref_data_sync_time), reference_data_sync_time);
        params.put(context.getResources().getString(R.string.asset_location_sync_time), asset_loaction_sync_time);
        params.put(context.getResources().getString(R.string.asset_status_sync_time), asset_status_sync_time);
        params.put(context.getResources().getString(R.string.call_log_sync_time), call_log_sync_time);
        params.put(context.getResources().getString(R.string.app_config_sync_time), app_config_sync_time);
        params.put(context.getResources().getString(R.string.tag_retailer_sync_time), retialer_sync_time);
        params.put(context.getResources().getString(R.string.tag_material_sync_time), material_sync_time);
        params.put(context.getResources().getString(R.string.tag_beatplan_sync_time), beatplan_sync_time);
        params.put(context.getResources().getString(R.string.tag_service_center_sync_time), service_center_sync_time);
        params.put(context.getResources().getString(R.string.master_slab_details_sync_time), slab_details_sync_time);
        params.put(context.getResources().getString(R.string.master_retailer_stock_sync_time), retialer_stock_sync_time);
        params.put(context.getResources().getString(R.string.tag_market_support_criteria_sync_time), market_spt_criteria_sync_time);
        params.put(context.getResources().getString(R.string.tag_robudget_sync_time), robudget_sync_time);
        params.put(context.getResources().getString(R.string.tag_prod_cat_sync_time), product_catlg_sync_time);
        // This request key is the same literal as the preference key read at 340.
        params.put("readyStockMasterSyncTime", readyStockMaster_sync_time);
        params.put(context.getResources().getString(R.string.master_dbr_list_sync_time), dbrListSyncTime);
        params.put(context.getResources().getString(R.string.master_retailer_suggested_quantity_sync_time), retailer_suggstd_quantity_sync_time);
        params.put(context.getResources().getString(R.string.brandModelSyncTime), brandModelSyncTimeWithRetailer);

        params.put(context.getResources().getString(R.string.json_slab_details_sync_again), slab_details_sync_again);
        params.put(context.getResources().getString(R.string.json_feature_sync_again), feature_sync_again);
        params.put(context.getResources().getString(R.string.json_retailer_list_sync_again), retailer_list_sync_again);
        params.put(context.getResources().getString(R.string.json_material_sync_again), material_sync_again);
        params.put(context.getResources().getString(R.string.json_beat_plan_sync_again), beat_plan_sync_again);
        params.put(context.getResources().getString(R.string.json_service_center_sync_again), service_center_sync_again);
        params.put(context.getResources().getString(R.string.json_retailer_stock_sync_again), retailer_stock_sync_again);
        params.put(context.getResources().getString(R.string.json_ready_stock_sync_again), ready_stock_sync_again);
        params.put(context.getResources().getString(R.string.json_retailer_suggested_qty_sync_again), retailer_suggested_qty_sync_again);
        params.put(context.getResources().getString(R.string.json_retailer_brand_model_sync_again), brand_model_sync_again);
        params.put(context.getResources().getString(R.string.json_product_catalogue_sync_again), product_catalogue_sync_again);
        params.put(context.getResources().getString(R.string.json_ro_budget_sync_again), ro_budget_sync_again);
        params.put(context.getResources().getString(R.string.json_market_support_sync_again), market_support_sync_again);
        params.put(context.getResources().getString(R.string.json_app_config_sync_again), app_config_sync_again);
        params.put(context.getResources().getString(R.string.json_asset_location_sync_again), asset_location_sync_again);
        params.put(context.getResources().getString(R.string.json_asset_status_sync_again), asset_status_sync_again);
        params.put(context.getResources().getString(R.string.json_call_log_sync_again), call_log_sync_again);
        params.put(context.getResources().getString(R.string.json_my_profile_sync_again), my_profile_sync_again);
        params.put(context.getResources().getString(R.string.json_reference_data_sync_again), reference_data_sync_again);

        return params;
    }

    /**
     * Paged retailer sync. A data page stores retailer_sync_again_flag and retailer_sync_offset,
     * then parses. If the flag is true, the parser's callback checks the flag again and calls this
     * method for the next page. Otherwise the offset goes back to "0", the page is parsed with
     * callbackR, and the dialog is closed. A "true" status, bad JSON or a network error only
     * closes the dialog and does not call callbackR.
     */
    public static void callRetailerSync(final Activity context, final boolean showProgressBar, final boolean reSync, final NetworkCallback callbackR,final ProgressDialog parentProgress)
    {
        HashMap<String, String> params = retailerJson(context);
        // The dialog is always created but shown only when showProgressBar is true; because it is
        // local and final, each page's callbacks capture their own instance.
        final ProgressDialog progress = new ProgressDialog(context);
        if(showProgressBar) {
            progress.setMessage(context.getResources().getString(R.string
                    .progress_bar_msg_retailer_sync));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }

        NetworkCallback callback = new NetworkCallback() {

            // These fields hold the flag and offset of the latest response this callback parsed,
            // and they are what the log at 454 prints.
            private String retailerSyncAgain;
            private String retailerSyncOffset;
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString(context.getResources().getString(R.string.response_status));
                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                        retailerSyncAgain = jsonObject.getString(context.getResources().getString(R.string.retailer_sync_again_flag));
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_sync_again_flag),retailerSyncAgain);
                        retailerSyncOffset = jsonObject.getString(context.getResources().getString(R.string.retailer_sync_offset));
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_sync_offset),retailerSyncOffset);


                        Log.d(TAG, "P R SYNC AGAIN=" + retailerSyncAgain + "R OFFSET = " + retailerSyncOffset);

                        String retialer_stock_sync_time = PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_retailer_sync_time));

                        // The null check comes first; only a case-insensitive match with
                        // response_status_true requests another page.
                        if(retailerSyncAgain != null && retailerSyncAgain.equalsIgnoreCase( context.getResources().getString(R.string.response_status_true)))
                        {
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_retailer_sync_time),retialer_stock_sync_time);
                            NetworkCallback callback1 = new NetworkCallback() {
                                private String syncAgain;

                                @Override
                                public void onSuccess(String response) {

                                    // The flag is read back from preferences when parsing ends
                                    // rather than taken from retailerSyncAgain. If it is no longer
                                    // true, nothing further happens and callbackR is not called.
                                    String flag = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_sync_again_flag));
                                    syncAgain = flag;
                                    if(syncAgain != null && syncAgain.equalsIgnoreCase( context.getResources().getString(R.string.response_status_true)))
                                    {
                                        // The same dialog hand-down as in the master sync: the
                                        // first page passes its own dialog, and later pages pass
                                        // on the parent they received.
                                        if(showProgressBar)
                                            callRetailerSync(context, false,false, callbackR,progress);
                                        else
                                            callRetailerSync(context, false,false, callbackR,parentProgress);
                                    }


                                }

                                // Called when parseRetailerSync reports a failure through this
                                // callback; it closes the dialog and stops paging.
                                @Override
                                public void onError(int errorCode) {
                                    Log.e(TAG, "Parsing Exception");
                                    if(showProgressBar){
                                        if(progress!=null && progress.isShowing())
                                            progress.dismiss();
                                    }else{
                                        if(parentProgress!=null && parentProgress.isShowing())
                                            parentProgress.dismiss();
                                    }
                                }
                            };
                            Log.d("-----" +" RETAILER Sync----", "----");
                            // Passes the current date formatted with the ISO yyyy-MM-dd pattern
                            // from commons-lang3. Paging resumes only through callback1.
                            DataParser.parseRetailerSync(context, response, DateFormatUtils.ISO_DATE_FORMAT.format(new Date()), callback1);
                        }
                        else
                        {
                            // The offset is reset before parsing so the next full retailer sync
                            // starts at the first page.
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_sync_offset),"0");
                            DataParser.parseRetailerSync(context, response, DateFormatUtils.ISO_DATE_FORMAT.format(new Date()), callbackR);
                            // The dialog is closed as soon as parseRetailerSync returns; callbackR
                            // gets its result from the parser.
                            if(showProgressBar){
                                if(progress!=null && progress.isShowing())
                                    progress.dismiss();
                            }else{
                                if(parentProgress!=null && parentProgress.isShowing())
                                    parentProgress.dismiss();
                            }
                        }

                    } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                        String msg = jsonObject.getString(context
                                .getResources().getString(R.string.response_msg));
                        Log.e(TAG, "Retailer Activity " + msg);
                        if(showProgressBar){
                            if(progress!=null && progress.isShowing())
                                progress.dismiss();
                        }else{
                            if(parentProgress!=null && parentProgress.isShowing())
                                parentProgress.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONError" + e.getMessage());

                    if (showProgressBar) {
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                    } else {
                        if (parentProgress != null && parentProgress.isShowing())
                            parentProgress.dismiss();
                    }
                }

            }

            // Network failure: the dialog is closed and callbackR is not told.
            @Override
            public void onError(int errorCode) {
                if(showProgressBar){
                    if(progress!=null && progress.isShowing())
                        progress.dismiss();
                }
                else{
                    if (parentProgress != null && parentProgress.isShowing())
                        parentProgress.dismiss();
                }
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders taskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        // The retailer endpoint has its own path resource under the same base URL.
        String fullUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_retailer_sync).trim();
        taskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl);
    }

    /**
     * Paged material sync, built the same way as callRetailerSync but using
     * material_sync_again_flag, material_sync_offset and callbackMain. Only the last page and
     * parse failures reach callbackMain through DataParser; a "true" status, bad JSON and network
     * errors only close the dialog.
     */
    public static void callMaterialSync(final Activity context, final boolean showProgressBar, final boolean reSync, final NetworkCallback callbackMain, final ProgressDialog progressParent)
    {
        HashMap<String, String> params = materialJson(context);
        // The OTP is left out of the logged request
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove(context.getResources().getString(R.string.user_otp));
        Log.d(TAG, "Material REQ " + loggedParams.toString());
        // This dialog is local to this page and is shown only on the top-level call; nested calls
        // get it as progressParent.
        final ProgressDialog progress = new ProgressDialog(context);
        if(showProgressBar)
        {
            progress.setMessage(context.getResources().getString(R.string.progress_bar_msg_material_sync));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }
        NetworkCallback callback = new NetworkCallback() {
            private String materialSyncAgain;
            private String materialSyncOffset;

            @Override
            public void onSuccess(String response) {
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString(context.getResources().getString(R.string.response_status));
                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                        // Both values are written to preferences before parsing, so materialJson
                        // picks up the new offset on the next request.
                        materialSyncAgain = jsonResponse.getString(context.getResources().getString(R.string.material_sync_again_flag));
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.material_sync_again_flag),materialSyncAgain);
                        materialSyncOffset = jsonResponse.getString(context.getResources().getString(R.string.material_sync_offset));
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.material_sync_offset),materialSyncOffset);


                        Log.d("MASTER", "P M SYNC AGAIN=" + materialSyncAgain + "M OFFSET = " + materialSyncOffset);

                        String materialSyncTime = PreferenceUtils.getStringPreference(context,
                                context.getResources().getString(R.string.master_material_sync_time));
                        // A true flag means the server has more pages, so parsing reports to
                        // callback1, which may start the next page.
                        if(materialSyncAgain != null && materialSyncAgain.equalsIgnoreCase( context.getResources().getString(R.string.response_status_true)))
                        {
                            Log.d(TAG, "Material SYNC AGAIN=" + materialSyncAgain+"OFFSET = "+materialSyncOffset);

                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.master_material_sync_time),materialSyncTime);

                            NetworkCallback callback1 = new NetworkCallback() {
                                private String syncAgain;

                                @Override
                                public void onSuccess(String response) {

                                    // The flag is read back from preferences when parsing
                                    // completes; if it is not true, paging stops without calling
                                    // callbackMain.
                                    String flag = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.material_sync_again_flag));
                                    syncAgain = flag;
                                    if(syncAgain != null && syncAgain.equalsIgnoreCase( context.getResources().getString(R.string.response_status_true)))
                                    {
                                        if(showProgressBar)
                                            callMaterialSync(context, false, false, callbackMain,progress);
                                        else
                                            callMaterialSync(context, false, false, callbackMain,progressParent);
                                    }


                                }

                                @Override
                                public void onError(int errorCode) {
                                    Log.e(TAG, "Parsing Exception");
                                    if(showProgressBar){
                                        if(progress!=null && progress.isShowing())
                                            progress.dismiss();
                                    }else{
                                        if(progressParent!=null && progressParent.isShowing())
                                            progressParent.dismiss();
                                    }
                                }
                            };

                            // The next material page is requested only once the parser calls
                            // callback1.onSuccess.
                            DataParser.parseMaterialSync(context, response, DateFormatUtils.ISO_DATE_FORMAT.format(new Date()), callback1);
                        }
                        else
                        {
                            // Last page: the offset goes back to "0" before this page is parsed
                            // and handed to callbackMain.
                            PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.material_sync_offset),"0");
                            DataParser.parseMaterialSync(context, response, DateFormatUtils.ISO_DATE_FORMAT.format(new Date()), callbackMain);
                            if(showProgressBar){
                                if(progress!=null && progress.isShowing())
                                    progress.dismiss();
                            }else{
                                if(progressParent!=null && progressParent.isShowing())
                                    progressParent.dismiss();
                            }
                        }

                    } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                        String msg = jsonResponse.getString(context
                                .getResources().getString(R.string.response_msg));
                        Log.e(TAG, "Material " + msg);
                        if(showProgressBar){
                            if(progress!=null && progress.isShowing())
                                progress.dismiss();
                        }else{
                            if(progressParent!=null && progressParent.isShowing())
                                progressParent.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONError" + e.getMessage());
                    if (showProgressBar) {
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                    } else {
                        if (progressParent != null && progressParent.isShowing())
                            progressParent.dismiss();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if(showProgressBar){
                    if(progress!=null && progress.isShowing())
                        progress.dismiss();
                }
                else{
                    if (progressParent != null && progressParent.isShowing())
                        progressParent.dismiss();
                }
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders taskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String fullUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_material_sync).trim();
        taskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl);
    }

    /**
     * Builds the material request: user id, OTP, role, the material offset (default "0" so the
     * first request asks for page zero) and the last material sync time.
     */
    public static HashMap<String, String> materialJson(Context context) {
        String emp_id = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_id));
        String userOtp = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_otp));
        String user_role = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));

       // master_material_sync_time is read here but sent under tag_material_sync_time; master sync
       // uses the same pairing at 386.
       String material_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_material_sync_time));

        HashMap<String, String> params = new HashMap<>();
        String json_offset = PreferenceUtils.getStringDefaultPreference(context, context.getResources().getString(R.string.material_sync_offset),"0");
        params.put(context.getResources().getString(R.string.user_otp), userOtp);
        params.put(context.getResources().getString(R.string.user_id), emp_id);
        params.put(context.getResources().getString(R.string.user_role), user_role);
        params.put(context.getResources().getString(R.string.material_sync_offset), json_offset);
        params.put(context.getResources().getString(R.string.tag_material_sync_time), material_sync_time);

        return params;
    }

    /**
     * Same shape as materialJson but for retailers: retailer_sync_offset and the
     * master_retailer_sync_time value sent under tag_retailer_sync_time.
     */
    public static HashMap<String, String> retailerJson(Context context) {
        String emp_id = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_id));
        String userOtp = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_otp));
        String user_role = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));

        String retailer_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_retailer_sync_time));

        HashMap<String, String> params = new HashMap<>();
        String json_offset = PreferenceUtils.getStringDefaultPreference(context, context.getResources().getString(R.string.retailer_sync_offset),"0");
        params.put(context.getResources().getString(R.string.user_otp), userOtp);
        params.put(context.getResources().getString(R.string.user_id), emp_id);
        params.put(context.getResources().getString(R.string.user_role), user_role);
        params.put(context.getResources().getString(R.string.retailer_sync_offset), json_offset);
        params.put(context.getResources().getString(R.string.tag_retailer_sync_time), retailer_sync_time);

        return params;
    }

    /**
     * Builds the beat plan request: identity fields, the last beat plan sync time, and the current
     * month and year so the server returns that month's plan.
     */
    public static HashMap<String, String> beatPlanJson(Context context) {
        String emp_id = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_id));
        String userOtp = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_otp));
        String user_role = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.user_role));

        String beatplan_sync_time = PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_beatplan_sync_time));

        HashMap<String, String> params = new HashMap<>();

        // Calendar.getInstance uses the device's default time zone, so the month and year are
        // local ones.
        Calendar cal = Calendar.getInstance();
        //Get month and year to send month wise beat plans
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // Setting the day to 1 leaves month and year unchanged. "MM" always gives two digits, so
        // March becomes "03", and "yyyy" gives four digits.
        String monthInFormatAsStr = new SimpleDateFormat("MM").format(cal.getTime());
        String YearInFormatAsStr = new SimpleDateFormat("yyyy").format(cal.getTime());

        params.put(context.getResources().getString(R.string.user_otp), userOtp);
        params.put(context.getResources().getString(R.string.user_id), emp_id);
        params.put(context.getResources().getString(R.string.user_role), user_role);

        params.put(context.getResources().getString(R.string.beatplan_month), monthInFormatAsStr);
        params.put(context.getResources().getString(R.string.beatplan_year), YearInFormatAsStr);
        params.put(context.getResources().getString(R.string.tag_beatplan_sync_time), beatplan_sync_time);

        return params;
    }

    /**
     * Single-request beat plan sync with no paging and no caller callback. A data response is
     * parsed through DataParser.parseBeatPlanSync and then the dialog is closed; a message, bad
     * JSON or a network error only closes the dialog.
     */
    public static void callBeatPlanSync(final Activity context, final boolean showProgressBar, final boolean reSync)
    {
        HashMap<String, String> params = beatPlanJson(context);
        final ProgressDialog progress = new ProgressDialog(context);
        if(showProgressBar){
            progress.setMessage(context.getResources().getString(R.string
                    .progress_bar_msg_retailer_sync));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }
        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "response "+response);
                JSONObject jsonResponse;
                try {
                    jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString(context.getResources().getString(R.string.response_status));
                    // Parsing runs inside this callback and the dialog is closed only after
                    // parseBeatPlanSync returns.
                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        DataParser.parseBeatPlanSync(context, response, DateFormatUtils.ISO_DATE_FORMAT.format(new Date()));
                        progress.dismiss();
                    } else if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                        String msg = jsonResponse.getString(context
                                .getResources().getString(R.string.response_msg));
                        Log.e(TAG, "Dashboard Activity " + msg);
                        progress.dismiss();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONError " + e.getMessage());
                    progress.dismiss();
                }
            }

            @Override
            public void onError(int errorCode) {
                progress.dismiss();
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders taskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String fullUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_beat_plan).trim();
        taskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl);
    }

    /**
     * Builds the payment list request from stored user id, role, OTP and last payment sync time.
     * The time is sent under payment_list_sync_time_server rather than under the preference key it
     * was read from. Any exception is logged and the map is returned with whatever entries were
     * added before it.
     */
    private static HashMap<String, String> fetchPaymentListRequestDetails(Context context) {
        HashMap<String, String> requestDetails = new HashMap<>();
        try {
            String userId = PreferenceUtils.getStringPreference(context,
                    context.getResources()
                            .getString(R.string.user_id));
            String userRole = PreferenceUtils.getStringPreference(context,
                    context.getResources()
                            .getString(R.string.user_role));
            String userOtp = PreferenceUtils.getStringPreference(context,
                    context.getResources()
                            .getString(R.string.user_otp));
            String dateTime = PreferenceUtils.getStringPreference(context,
                    context.getResources()
                            .getString(R.string.payment_list_sync_time));
            requestDetails.put(context.getResources()
                    .getString(R.string.user_id), userId);
            requestDetails.put(context.getResources()
                    .getString(R.string.user_role), userRole);
            requestDetails.put(context.getResources()
                    .getString(R.string.user_otp), userOtp);
            requestDetails.put(context.getResources()
                    .getString(R.string.payment_list_sync_time_server), dateTime);
        }
        catch (Exception e){
            Log.e(TAG, "Exception " + e.getMessage());
        }
        return requestDetails;
    }

    /**
     * Fetches the payment list and stores each row locally. The response is mapped by Jackson into
     * PaymentListOutputDTO. When its error field equals response_status_false, the server's sync
     * time is saved and every row is inserted into payment_list. The refresh time is then stored
     * and the dialog closed. Parse errors and network errors only close the dialog.
     */
    public static void callPaymentListSync(final Activity context, final boolean showProgressBar,
                                           final boolean reSync) {
        HashMap<String, String> params = fetchPaymentListRequestDetails(context);
        final ProgressDialog progress = new ProgressDialog(context);
        if(showProgressBar){
            progress.setMessage(context.getResources().getString(R.string
                    .progress_bar_msg_retailer_sync));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }
        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                PaymentListOutputDTO paymentListOutputDTO = null;
                try {
                    PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(context);
                    // With a null response no mapping happens, the DTO stays null and the insert
                    // block is skipped, but the refresh time below is still written.
                    if(response != null) {
                        // These settings change the shared JacksonUtils.objectMapper itself, so
                        // they stay in force for every later use of that mapper, not just this
                        // call.
                        JacksonUtils.objectMapper.configure(JsonParser.Feature
                                .ALLOW_UNQUOTED_FIELD_NAMES, true);
                        JacksonUtils.objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES,
                                true);
                        JacksonUtils.objectMapper.configure(JsonParser.Feature
                                .ALLOW_NON_NUMERIC_NUMBERS, true);
                        JacksonUtils.objectMapper.configure(JsonParser.Feature
                                .ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
                        JacksonUtils.objectMapper.configure(JsonParser.Feature
                                .ALLOW_NUMERIC_LEADING_ZEROS, true);
                        JacksonUtils.objectMapper.configure(JsonParser.Feature
                                .ALLOW_COMMENTS, true);
                        JacksonUtils.objectMapper.configure(JsonParser.Feature
                                .ALLOW_UNQUOTED_CONTROL_CHARS, true);
                        paymentListOutputDTO = JacksonUtils.objectMapper.readValue
                                (response, PaymentListOutputDTO.class);
                    }
                    // A null DTO skips the block. Otherwise getError is compared
                    // case-insensitively, and the rows are stored only when it equals
                    // response_status_false.
                    if(paymentListOutputDTO != null && paymentListOutputDTO.getError()
                            .equalsIgnoreCase(context.getResources().getString
                                    (R.string.response_status_false))){
                        // The server's sync time is saved first; fetchPaymentListRequestDetails
                        // sends it back on the next request so the server can return only newer
                        // rows.
                        PreferenceUtils.setStringPreference(context, context.getResources()
                                .getString(R.string.payment_list_sync_time), paymentListOutputDTO
                                .getPaymentListSyncTime());
                        // Each row is marked with the response_status_false value in its offline
                        // field before insertion, so stored rows appear as coming from the server.
                        for(PaymentListDTO object : paymentListOutputDTO.getOutput()){
                            object.setOffline(context.getResources()
                                    .getString(R.string.response_status_false));
                            paymentListDataLoader.insert(object, "payment_list");
                        }
                    }
                    // Runs whenever no exception was thrown, including when the response held an
                    // error, so the refresh time records the last attempt that finished rather
                    // than the last one that stored data.
                    PreferenceUtils.setStringPreference(context, context.getResources().getString
                            (R.string.payment_list_refresh_time), DateTimeParser
                            .currentUiSyncTime(context));
                    progress.dismiss();
                } catch (JsonParseException e) {
                    Log.e(TAG, "JsonParseException " + e.getMessage());
                    progress.dismiss();
                } catch (JsonMappingException e) {
                    Log.e(TAG, "JsonMappingException " + e.getMessage());
                    progress.dismiss();
                } catch (IOException e) {
                    Log.e(TAG, "IOException " + e.getMessage());
                    progress.dismiss();
                }
            }

            @Override
            public void onError(int errorCode) {
                progress.dismiss();
            }
        };
        // This request passes true as its fifth argument, while every other sync here passes
        // false.
        HttpRequestTaskWithProgressBarAndHeaders taskWithProgressBarAndHeaders =
                new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context
                        .getResources().getString(R.string.progress_bar_msg), params, true, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        StringBuilder fullUrl = new StringBuilder(context.getResources()
                .getString(R.string.url_base).trim());

        fullUrl.append(context.getResources().getString(R.string.url_payment_list).trim());

        taskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                fullUrl.toString());
    }


    /**
     * Parses a master sync page off the main thread and then notifies a callback on the main
     * thread. init has to be called before executeOnExecutor, because onPreExecute and
     * doInBackground use the context it stores. Only response[0] is read.
     */
    public static class ParseAsync extends AsyncTask<String, Void ,Void>
    {
        ProgressDialog progress;
        Context context;
        NetworkCallback callback;
        /**
         * True when more pages follow this one; it stops onPostExecute from closing parentProgress
         * between pages.
         */
        boolean isFirstSyncFinished;
        ProgressDialog parentProgress;

        /**
         * Stores the context, the optional callback, the paging flag and the dialog that
         * onPostExecute may close. A null callback is allowed and simply means no completion
         * report.
         */
        public void init(Context context, NetworkCallback callback, boolean isFirstSyncFinished,
                         ProgressDialog parentProgress)
        {
            this.context = context;
            this.callback = callback;
            this.isFirstSyncFinished = isFirstSyncFinished;
            this.parentProgress = parentProgress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread, which ProgressDialog construction needs. The dialog is
            // configured here and kept in the progress field.
            progress = new ProgressDialog(context);
            progress.setMessage(context.getResources().getString(R.string
                    .progress_bar_msg));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... response) {
            JSONObject jsonObject;

            try {
                jsonObject = new JSONObject(response[0]);
                String status = jsonObject.getString(context.getResources()
                        .getString(R.string.response_status));
                if (status.equalsIgnoreCase(context.getResources()
                        .getString(R.string.response_status_false))) {

                    long startTime = System.currentTimeMillis();
                    FLog.e("Start time of response process in millis ", "" + startTime + "");
                    DataParser.parseMasterSync(context, response[0], DateFormatUtils
                            .ISO_DATE_FORMAT.format(new Date()));
                    long endTime = System.currentTimeMillis();
                    // Logged in milliseconds; for example, a start of 5000 and an end of 7250 give
                    // 2250.
                    long diff = (endTime - startTime);
                    FLog.e("End time of response process in millis ", "" + endTime + "");
                    FLog.e("time taken to process response in millis ", "" + diff + "");
                } else if (status.equalsIgnoreCase(context.getResources().getString(R.string
                        .response_status_true))) {
                    String msg = jsonObject.getString(context
                            .getResources().getString(R.string.response_msg));
                    Log.e("Dashboard Activity", msg);
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONError " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(parentProgress!=null && parentProgress.isShowing() && !isFirstSyncFinished){
                    parentProgress.dismiss();
            }
            if(callback!=null)
                callback.onSuccess(null);
        }
    }

    /**
     * Paged retailer stock sync, with the same shape as callMaterialSync but using
     * retailer_stock_sync_again_flag and retailer_stock_sync_offset. The next page is requested
     * once this one is parsed. callbackMain must be non-null: the last page reports to it, and so
     * does a failed page.
     */
    public static void callRetailerStockSync(final Activity context, final boolean showProgressBar,
                                             final boolean reSync, final NetworkCallback callbackMain,
                                             final ProgressDialog progressParent) {
        // The request carries the retailer stock offset stored by the previous page, or "0" on the
        // first call.
        HashMap<String, String> params = retailerStockJson(context);
        // Created on every call but shown only on the top-level one; nested pages receive the
        // dialog through progressParent instead.
        final ProgressDialog progress = new ProgressDialog(context);
        if(showProgressBar)
        {
            progress.setMessage(context.getResources().getString(R.string.progress_bar_msg_stock_sync));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }
        // The first page's dialog is passed down and closed after the last page.
        final ProgressDialog shown = showProgressBar ? progress : progressParent;
        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    String status = jsonResponse.getString(context.getResources().getString(R.string.response_status));
                    if (status.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {
                        // A missing flag or offset throws JSONException and ends in
                        // callbackMain.onError(0) with the dialog closed.
                        String syncAgain = jsonResponse.getString(context.getResources().getString(R.string.retailer_stock_sync_again_flag));
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_stock_sync_again_flag),syncAgain);
                        String syncOffset = jsonResponse.getString(context.getResources().getString(R.string.retailer_stock_sync_offset));
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_stock_sync_offset),syncOffset);
                        // syncAgain cannot be null here because getString either returns a string
                        // or throws, so no null check is needed before the compare.
                        if (syncAgain.equalsIgnoreCase(context.getResources().getString(R.string.response_status_true))) {
                            // Intermediate pages are parsed with a null callback and the next
                            // request starts right after parseRetailerStockSync returns. The
                            // return skips the dismissal below, so the dialog stays up across
                            // pages.
                            DataParser.parseRetailerStockSync(context, response, DateFormatUtils.ISO_DATE_FORMAT.format(new Date()), null);
                            callRetailerStockSync(context, false, false, callbackMain, shown);
                            return;
                        }
                        // The offset is reset before the final page is parsed, so the next run
                        // starts from the first page; callbackMain receives the parser's result.
                        PreferenceUtils.setStringPreference(context, context.getResources().getString(R.string.retailer_stock_sync_offset),"0");
                        DataParser.parseRetailerStockSync(context, response, DateFormatUtils.ISO_DATE_FORMAT.format(new Date()), callbackMain);
                    } else {
                        // optString is used so that a missing message cannot throw while an error
                        // is already being reported.
                        Log.e(TAG, "Retailer Stock " + jsonResponse.optString(context.getResources().getString(R.string.response_msg)));
                        callbackMain.onError(0);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "JSONError" + e.getMessage());
                    callbackMain.onError(0);
                }
                // Reached after the last page, after a non-data status, or after a JSON error, and
                // in each case it closes the one dialog shared by every page.
                if (shown != null && shown.isShowing())
                    shown.dismiss();
            }

            @Override
            public void onError(int errorCode) {
                if (shown != null && shown.isShowing())
                    shown.dismiss();
                // Unlike the other syncs, the request task's errorCode is passed on to the caller
                // unchanged.
                callbackMain.onError(errorCode);
            }
        };
        HttpRequestTaskWithProgressBarAndHeaders taskWithProgressBarAndHeaders = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, context.getResources().getString(R.string.progress_bar_msg), params, false, HttpRequestTaskWithProgressBarAndHeaders.BASIC_HEADER);
        String fullUrl = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_retailer_stock_sync).trim();
        taskWithProgressBarAndHeaders.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullUrl);
    }

    /**
     * Same as materialJson, for the retailer stock: master_retailer_stock_sync_time and
     * retailer_stock_sync_offset.
     */
    public static HashMap<String, String> retailerStockJson(Context context) {
        HashMap<String, String> params = new HashMap<>();
        // The default "0" makes the first request ask for page zero; callRetailerStockSync keeps
        // this key updated as pages arrive.
        String json_offset = PreferenceUtils.getStringDefaultPreference(context, context.getResources().getString(R.string.retailer_stock_sync_offset),"0");
        params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
        params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
        params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
        params.put(context.getResources().getString(R.string.retailer_stock_sync_offset), json_offset);
        // The retailer stock sync time is sent under its own preference key, the same request key
        // masterJson uses at 390.
        params.put(context.getResources().getString(R.string.master_retailer_stock_sync_time), PreferenceUtils.getStringPreference(context,
                context.getResources().getString(R.string.master_retailer_stock_sync_time)));

        return params;
    }
}
