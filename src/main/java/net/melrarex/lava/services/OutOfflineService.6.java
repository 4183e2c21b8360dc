package net.melrarex.lava.services;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import androidx.work.Worker;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import io.paperdb.Paper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarAndHeaders;
import net.talrolor.commonutils.network.async.HttpRequestTaskWithProgressBarWithJsonObject;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.R;
import net.melrarex.lava.ServerUtilities;
import net.melrarex.lava.dataloaders.LocationCaptureDataloader;
import net.melrarex.lava.dataloaders.MyTertiaryDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterDataLoader;
import net.melrarex.lava.dataloaders.RetailerStockMasterTempDataLoader;
import net.melrarex.lava.dataloaders.SchemeSlabsDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dataloaders.StockLiquidationDataLoader;
import net.melrarex.lava.dto.LocationCaptureDTO;
import net.melrarex.lava.dto.MyTertiaryDTO;
import net.melrarex.lava.dto.SchemeSlabsDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.network.LocationCaptureBackgroundFused;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.parser.DataParser;
import net.melrarex.lava.tertiarypunch.MyTertairyPuchSchemaSendData;
import net.melrarex.lava.tertiarypunch.RegisterTertiaryApiStub;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background worker that uploads records saved while offline and refreshes report and master data.
 * Each method starts its requests asynchronously and returns without waiting, so all results are
 * applied in the network callbacks.
 */
public class OutOfflineService extends Worker implements LocationCaptureBackgroundFused.LocationReady {

    private static URL url;
    private JSONObject object = null;
    private String callLogParams;
    private String otp;

    private int regTeriary;


    public Context baseContext;




//    send stored retailer locations if online
private void sendofflineRetailerLocation(final Context context) {

    // One OTP is read up front and sent with every location in this run.
    otp = PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp));

    String[] id = {"true"};
    LocationCaptureDataloader dl = new LocationCaptureDataloader(baseContext);
    // Rows whose offline column is "true" are the ones the server has not yet accepted.
    ArrayList<LocationCaptureDTO> list = dl.read("offline = ?", id, null, null, null);

    if (list != null && list.size() > 0) {

        for (int j = 0; j < list.size(); j++) {

            LocationCaptureDTO localbean = list.get(j);
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", localbean.getUserId());
            params.put("role", localbean.getRole());
            params.put("otp", otp);
            params.put("retailerCode", localbean.getRetailerCode());
            params.put("lat", localbean.getLatitude());
            params.put("longi", localbean.getLongitude());
            // The local id goes with the request so that the reply can name the row to unflag.
            params.put("localId", localbean.getId());


            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        String res = jObj.getString("Error");
                        // The server echoes the localId sent with the request. Requests run in
                        // parallel, so replies can come back in any order, and this echoed id, not
                        // the loop index, picks the row to clear.
                        String locId = jObj.getString(baseContext.getResources().getString(R.string.local_id));

                        // Only an "Error" of "false" clears the offline flag. Any other reply, an
                        // unparsable body or a network error leaves the row flagged "true", so a
                        // later run sends it again.
                        if (res.equalsIgnoreCase("false")) {

                            LocationCaptureDataloader dl = new LocationCaptureDataloader(baseContext);

                            Log.d("LocationCaptureOffline", "updated : " + dl.updateOfflineLocationData(locId));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failed requests are ignored here, and the row stays flagged for the next run.
                @Override
                public void onError(int errorCode) {

                }
            };

            HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, "", params, false, 1);
            String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_captured_location).trim();
            // THREAD_POOL_EXECUTOR lets the uploads for each row run concurrently instead of
            // queuing behind other AsyncTasks on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }


    }
}

    private void getCallLog(final Context context) {
        object = new JSONObject();
        try {
            // The object is new for this call and each key is added once, so accumulate stores a
            // single value per key, as put would.
            object.accumulate(baseContext.getResources().getString(R.string.tokenNo), baseContext.getResources().getString(R.string.empower_TokenNo));
            object.accumulate(baseContext.getResources().getString(R.string.userCode), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
            object.accumulate(baseContext.getResources().getString(R.string.from_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.to_Date), "");
            object.accumulate(baseContext.getResources().getString(R.string.get_TicketNo), "");
            object.accumulate(baseContext.getResources().getString(R.string.tktStatus), "0");
            callLogParams = object.toString();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    // The call log reply goes to DataParser, and parse failures are only logged.
                    DataParser.parseCallLog(baseContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        };

        // The body is the JSON built above and is sent as a string.
        HttpRequestTaskWithProgressBarWithJsonObject task = new HttpRequestTaskWithProgressBarWithJsonObject(context, callback, baseContext.getResources().getString(R.string.progress_bar_msg), callLogParams);

        try {
            url = new URL(baseContext.getResources().getString(R.string.url_get_call_log).trim());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    //    get scheme master from server and insert into database
    private void getSchemeMaster(final Context context) {

        HashMap<String, String> params = new HashMap<>();
        // The parameter names and the preference keys share the same string resources.
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, baseContext.getResources().getString(R.string.user_otp)));

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    DataParser.parseSchemeTarget(baseContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        };

        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, "progressing", params, false, 1);

        String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_get_scheme_master).trim();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    //    register tertiary offline data
    private void sendRegisterTeriary(final Context context) {

        // Tertiary punches stored with offline = "true" are sent one request per row.
        MyTertiaryDataLoader dl = new MyTertiaryDataLoader(context);
        String[] id = {"true"};
        ArrayList<MyTertiaryDTO> list = dl.read("offline = ?", id, null, null, null);

        if (list != null && list.size() > 0) {

            for (int j = 0; j < list.size(); j++) {
                regTeriary = j;
                // This is final so the callback can use this row's IMEI, retailer and dates when
                // the reply arrives.
                final MyTertiaryDTO localbean = list.get(j);
                HashMap<String, String> params = new HashMap<>();
                params.put(context.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_id)));
                params.put(context.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role)));
                params.put(context.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_otp)));
                params.put(context.getResources().getString(R.string.retailer_code), localbean.getRetailerCode());
                params.put("series", localbean.getSeries());
                params.put("model", localbean.getModel());
                params.put("color", localbean.getColor());
                params.put("imeiNo", localbean.getImeiNo());
                params.put("value", localbean.getValue());
                params.put("placementDate", localbean.getPlacementDate());
                params.put("date", localbean.getDate());

                // The id is captured for each row so that the callback, which runs after the loop
                // has moved on, updates the row it was created for.
                String localID = localbean.getId();

                params.put("localId", localbean.getId());
                params.put("age", localbean.getAge());
                params.put("stockId", localbean.getStockId());

//                for item main category
                params.put("itemMainCategory", localbean.getCategory());
//                    get material price
                RetailerStockMasterDataLoader rtrstockloader = new RetailerStockMasterDataLoader(context);

                // The price is read from the stock master by IMEI now, before the callback can
                // delete that IMEI's stock rows.
                String price = rtrstockloader.getMaterialPrice(localbean.getImeiNo());
                params.put("materialPrice", price);
                params.put("retailerCode", localbean.getRetailerCode());


                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);
                            String error = obj.getString("Error");
                            obj.getString(context.getResources().getString(R.string.local_id));

                            // A success reply is detected by comparing "Error" with the
                            // response_status_false string, not a literal.
                            if (error.equalsIgnoreCase(context.getResources().getString(R.string.response_status_false))) {

                                obj.getString(baseContext.getResources().getString(R.string.response_msg));

                                String status = obj.getString("status");
                                // An "invalid" status still removes the IMEI from both stock
                                // tables and marks its liquidation "Sold". The tertiary row is
                                // then deleted outright, not unflagged, so it is never resent.
                                if (status.equalsIgnoreCase("invalid")) {

                                    RetailerStockMasterTempDataLoader rtrTempDl = new RetailerStockMasterTempDataLoader(context);
                                    RetailerStockMasterDataLoader rtrDl = new RetailerStockMasterDataLoader(context);
                                    rtrDl.deleteRtrStock(localbean.getImeiNo());
                                    rtrTempDl.deleteRtrStock(localbean.getImeiNo());

                                    StockLiquidationDataLoader dl = new StockLiquidationDataLoader(context);
                                    dl.updateStockLiquidationStatus(localbean.getImeiNo(), "Sold");

                                    MyTertiaryDataLoader dl1 = new MyTertiaryDataLoader(context);
                                    // The row is matched on placement date, retailer, IMEI and
                                    // stock id rather than its local id, so every stored row with
                                    // those four values is deleted.
                                    dl1.delete("my_tertiary", "placementDate = ? AND retailerCode = ? AND imeiNo = ? AND stockId = ?", new String[]{localbean.getPlacementDate(), localbean.getRetailerCode(), localbean.getImeiNo(), localbean.getStockId()});
                                    Log.d("id", "id");

                                } else {
                                    MyTertiaryDataLoader dl = new MyTertiaryDataLoader(context);
                                    dl.updateOfflineData(localID);

                                    RetailerStockMasterDataLoader dl1 = new RetailerStockMasterDataLoader(context);
                                    dl1.deleteRtrStock(localbean.getImeiNo());

                                    RetailerStockMasterTempDataLoader stockTempDl = new RetailerStockMasterTempDataLoader(context);
                                    stockTempDl.deleteRtrStock(localbean.getImeiNo());

                                    StockLiquidationDataLoader dl2 = new StockLiquidationDataLoader(context);
                                    dl2.updateStockLiquidationStatus(localbean.getImeiNo(), "Sold");
                                }

                            } else if (error.equalsIgnoreCase("true")) {
                                String msg = obj.getString(baseContext.getResources().getString(R.string.response_msg));

                                // An unauthenticated reply logs the user out, and the row keeps
                                // its offline flag.
                                if (msg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                                    ServerUtilities.logoutInActiveUser(context);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                };

                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(context, callback, "progressing", params, false, 1);

                String url = context.getResources().getString(R.string.url_base).trim() + context.getResources().getString(R.string.url_add_register_tertiary).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }

            regTeriary = 0;
        }
    }


    private void sendRegisterTertiaryData(final Context context) {

        // Each key in this Paper book is one tertiary punch waiting to be uploaded. The stored
        // object is read by that key.
        List myTerBookList = Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).getAllKeys();
        int size = myTerBookList.size();

        if (myTerBookList != null) {

            for (int position = 0; position < size; position++) {

                MyTertairyPuchSchemaSendData regTerData = (MyTertairyPuchSchemaSendData) Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).read((String) myTerBookList.get(position));
                boolean isNetOn = NetworkUtil.isConnected(context);
                // Connectivity is checked for each entry. Entries skipped while offline stay in
                // the book for a later run.
                if (isNetOn) {

                    try {
                        // The key is passed along so the entry can be deleted from the book once
                        // the server answers.
                        registerTertiaryRequest(regTerData, context, (String) myTerBookList.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Sends one stored punch on the thread pool. The UserAgent call blocks, so it runs in
     * doInBackground, and the returned message is not used afterwards.
     */
    private void registerTertiaryRequest(final MyTertairyPuchSchemaSendData regTerData, final Context context, final String key) {

        new AsyncTask<Void, String, String>() {

            String msg = "";

            @Override
            protected String doInBackground(Void... voids) {

                try {
                    RegisterTertiaryApiStub registerTertiaryApiStub = UserAgent.getInstance().sendMyTertiaryData(regTerData);

                    if (registerTertiaryApiStub != null) {
                        // An error of 0 (synced) and an error of 1 (invalid) both delete the entry
                        // from the book, so neither is retried. Any other code keeps the key, and
                        // the entry is sent again on a later run.
                        if (registerTertiaryApiStub.getError() == 0) {
//                            if sync is success
                            Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).delete(key);

                        } else if (registerTertiaryApiStub.getError() == 1) {
//                            If sync is invalid

                            msg = registerTertiaryApiStub.getMsg();
                            Paper.book(PaperDbKeys.DB_BOOK_TERTIARY_PUNCH).delete(key);

                            // A message equal to the unauthenticated-user string logs the user out
                            // after the entry has already been deleted.
                            if (msg.equalsIgnoreCase(context.getResources().getString(R.string.unauthenticated_user))) {
                                ServerUtilities.logoutInActiveUser(context);
                            }

                        } else {
                            registerTertiaryApiStub.getError();
                        }
                        msg = registerTertiaryApiStub.getMsg();

                    } else {
                        // A null reply from UserAgent keeps the entry in the book for the next
                        // run.
                        msg = baseContext.getResources().getString(R.string.msg_sync_error_n_try);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = baseContext.getResources().getString(R.string.msg_sync_error_n_try);

                }
                return msg;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uploads scheme enrolments saved offline. This method is static, so it uses only the context
     * passed in and never the instance fields.
     */
    public static void sendSchemeEnrolled(final Context baseContext) {


        final SchemeTargetDataLoader dl = new SchemeTargetDataLoader(baseContext);
        final SchemeSlabsDataLoader dbSlabs = new SchemeSlabsDataLoader(baseContext);
        ArrayList<SchemeTargetDTO> list = dl.read("offline = ?", new String[]{"true"}, null, null, null);

        if (list != null && list.size() > 0) {

//            to ensure network working properly
            boolean isOn = NetworkUtil.isConnected(baseContext);

            if (isOn) {
                HashMap<String, String> params = new HashMap<>();
                for (int position = 0; position < list.size(); position++) {

                    final SchemeTargetDTO localbean = list.get(position);

                    // Only the first offline slab of this scheme is sent. Any other offline slabs
                    // for it stay flagged.
                    ArrayList<SchemeSlabsDTO> slabLIst = dbSlabs.read("offline = ? AND schemeMasterId = ?", new String[]{"true", localbean.getSchemeMasterId()}, null, null, null);

                    if (slabLIst != null && slabLIst.size() > 0) {

                        final SchemeSlabsDTO localSlabList = slabLIst.get(0);

                        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
                        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
                        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));

                        params.put(baseContext.getResources().getString(R.string.scheme_master_id), localbean.getSchemeMasterId());
                        params.put(baseContext.getResources().getString(R.string.accepted_target_value), localbean.getAcceptedTargetValue());
                        params.put(baseContext.getResources().getString(R.string.enroll_status), localbean.getEnrolled());
                        params.put(baseContext.getResources().getString(R.string.scheme_slab_id), localSlabList.getSchemeSlabId());

//      record associated local ids
                        params.put(baseContext.getResources().getString(R.string.local_id), localbean.getId());
                        params.put(baseContext.getResources().getString(R.string.retailer_code), localbean.getRetailerCode());
                        params.put(baseContext.getResources().getString(R.string.slab_local_id), localSlabList.getId());
                    }
                }

                NetworkCallback callback = new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            JSONObject jobjec = new JSONObject(response);
                            String error = jobjec.getString("Error");
                            // Both ids must be present in the reply, or getString throws and
                            // neither the target nor the slab is unflagged.
                            String localId = jobjec.getString(baseContext.getResources().getString(R.string.local_id));
                            String slabLocalId = jobjec.getString(baseContext.getResources().getString(R.string.slab_local_id));

                            if (error.equalsIgnoreCase(baseContext.getResources().getString(R.string.response_status_false))) {

//                  To avoid further data send to server
                                dl.updateOfflineData(localId);
                                dbSlabs.updateOfflineSlabData(slabLocalId);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                    }
                };

                HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, 1);

                String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_add_scheme_enrolled).trim();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            }
        }
    }


//    get sales status report
private void getReportSalesStatus(final Context baseContext) {

    HashMap<String, String> params = new HashMap<>();
    params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
    params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
    params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
    // The stored sales status sync time is sent along with the login values.
    params.put(baseContext.getResources().getString(R.string.sales_status_sync_time), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.sales_status_sync_time)));


    NetworkCallback callback = new NetworkCallback() {
        @Override
        public void onSuccess(String response) {

            try {
                DataParser.parseSalesStatus(baseContext, response);
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errorCode) {

        }
    };

    HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, 1);

    String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_sales_status).trim();
    Log.d("Sales Status URL","" +url);
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
}

//    get lre attendance status report
    private void getlreAttendance(final Context baseContext) {

        HashMap<String, String> params = new HashMap<>();
        params.put(baseContext.getResources().getString(R.string.user_id), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_id)));
        params.put(baseContext.getResources().getString(R.string.user_role), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_role)));
        params.put(baseContext.getResources().getString(R.string.user_otp), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.user_otp)));
        // The attendance sync time is kept under its own preference key, separate from the sales
        // status one.
        params.put(baseContext.getResources().getString(R.string.lre_attendance_sync_time), PreferenceUtils.getStringPreference(baseContext, baseContext.getResources().getString(R.string.lre_attendance_sync_time)));


        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    DataParser.parseLreAttendance(baseContext, response);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        };

        HttpRequestTaskWithProgressBarAndHeaders task = new HttpRequestTaskWithProgressBarAndHeaders(baseContext, callback, baseContext.getResources().getString(R.string.progress_bar_msg), params, false, 1);

        String url = baseContext.getResources().getString(R.string.url_base).trim() + baseContext.getResources().getString(R.string.url_lre_attendance).trim();
        Log.d("LRE Attendance URL","" +url);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }
}
