/*
 * Shows a list of sync rows, one per master download or per kind of record still stored offline,
 * and starts the matching upload or download when a row is tapped. callAdapter builds the rows
 * from preferences and from pending-row queries on the local data loaders, and the stored user
 * role decides which rows appear. The click handler in onCreateView matches the tapped row's
 * header text against the constants below. After an action, the handlers rebuild the rows and
 * refresh the list; network callbacks do the same once a reply arrives while the fragment is still
 * attached. A successful manual master sync also cancels all WorkManager jobs and enqueues three
 * periodic ones, with intervals taken from preferences.
 */
package net.melrarex.lava.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.gcm.GcmNetworkManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.talrolor.commonutils.common.NetworkUtil;
import net.talrolor.commonutils.common.PreferenceUtils;
import net.talrolor.commonutils.common.Utilities;
import net.talrolor.commonutils.network.interfaces.NetworkCallback;
import net.melrarex.lava.InOfflineWithoutService;
import net.melrarex.lava.MasterSync;
import net.melrarex.lava.R;
import net.melrarex.lava.adapters.SyncDataBaseAdapter;
import net.melrarex.lava.dataloaders.AssetsCaptureDataLoader;
import net.melrarex.lava.dataloaders.BeatPlanDataLoader;
import net.melrarex.lava.dataloaders.BillBookEntryDataLoader;
import net.melrarex.lava.dataloaders.CallLogDataLoader;
import net.melrarex.lava.dataloaders.CaptureOpeningStockDataLoader;
import net.melrarex.lava.dataloaders.CheckListLogDataLoader;
import net.melrarex.lava.dataloaders.PaymentListDataLoader;
import net.melrarex.lava.dataloaders.QuizDataLoader;
import net.melrarex.lava.dataloaders.ReportModelDataLoader;
import net.melrarex.lava.dataloaders.RetailerDataLoader;
import net.melrarex.lava.dataloaders.SchemeTargetDataLoader;
import net.melrarex.lava.dataloaders.ShelfStockDataLoader;
import net.melrarex.lava.dataloaders.StockCaptureDataLoader;
import net.melrarex.lava.dataloaders.VisitLogDataLoader;
import net.melrarex.lava.dto.AssetsCaptureDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BillBookEntryDTO;
import net.melrarex.lava.dto.CallLogDTO;
import net.melrarex.lava.dto.CaptureOpeningStockDTO;
import net.melrarex.lava.dto.CheckListLogDTO;
import net.melrarex.lava.dto.PaymentListDTO;
import net.melrarex.lava.dto.QuizDTO;
import net.melrarex.lava.dto.ReportModelDTO;
import net.melrarex.lava.dto.RetailerDTO;
import net.melrarex.lava.dto.SchemeTargetDTO;
import net.melrarex.lava.dto.ShelfStockDTO;
import net.melrarex.lava.dto.StockCaptureDTO;
import net.melrarex.lava.dto.SyncDataDTO;
import net.melrarex.lava.dto.VisitLogDTO;
import net.melrarex.lava.marketvisit.ui.MarketVisitMainActivity;
import net.melrarex.lava.parser.DateTimeParser;
import net.melrarex.lava.services.InOfflineService;
import net.melrarex.lava.services.OfflineService;
import net.melrarex.lava.services.OutOfflineService;
import net.melrarex.lava.services.OutOfflineWihtoutService;
import net.melrarex.lava.views.DashboardActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Calls setRetainInstance(true) when its view is created, so the same instance survives the host
 * activity being recreated. Its in-progress flag, its tap guard and its cached pending lists
 * therefore carry over a rotation instead of starting fresh.
 */
public class FragmentSyncData extends Fragment {

    /**
     * Header texts for the rows. The click handler switches on a row's header, and a String switch
     * compares exactly and is case-sensitive. A row is handled only when its header is
     * character-for-character equal to one of these constants.
     */
    private static final String MASTER_SYNC = "Master Sync";
    private static final String MATERIAL_MASTER_SYNC = "Material Master";
    private static final String RETAILER_MASTER_SYNC = "Retailer Master";
    private static final String BEAT_PLAN_MASTER_SYNC = "Beat Plan";
    private static final String PAYMENT_MASTER_SYNC = "Payment List";
    private static final String OFFFLINE_MASTER_SYNC = "Sync All";
    private static final String OFFFLINE_INCOMING_SYNC = "Incoming Sync";
    private static final String OFFFLINE_OUTGOING_SYNC = "Outgoing Sync";
    private static final String RETAILER_STOCK_MASTER_SYNC = "Retailer Stock Master";

    /**
     * Headers for rows that upload records captured offline. For these rows callAdapter sets the
     * shown value to the number of pending records, not to a date.
     */
    private static final String STOCK_SYNC = "Stock Capture";
    private static final String ASSET_SYNC = "Asset Capture";
    private static final String CHECKLIST_SYNC = "Check List Log";
    private static final String VISIT_SYNC = "Visit Log";
    private static final String BEATPLAN_LOG_SYNC = "Beat Plan Log";
    private static final String QUIZ_LIST_SYNC = "Quiz List";
    private static final String ADD_PAYMENT_SYNC = "Payment Log";
    private static final String RETURNS_LOG = "Returns Log";
    ProgressDialog progress;
    /**
     * The host activity, assigned in onCreateView. Every loader, toast and preference call below
     * goes through it, so those methods assume the view has been created at least once.
     */
    Activity context;
    String format;
    /**
     * Static tap guard for the Outgoing Sync row, so it is shared by every instance of this
     * fragment. The click handler sets it to false when a fetch starts. Within this class it is
     * set back to true only when a view is created.
     */
    public static boolean isDoubleClickOutOffline = true;
    private static final String REPORT_NEW_MODEL_SYNC = "Report New Model Sync";
    private static final String ADD_NEW_RETAILER = "Newly Added Retailers Log";
    private static final String UPDATE_RETAILER = "Update Retailer Profile";
    private static final String SCHEMES_LOG = "Schemes Log";
    private static final String CALL_LOG = "Call Log";
    private GcmNetworkManager mGcmNetworkManager;
    private static final String OPENING_STOCK_LOG = "Opening Stock Log";
    private static final String BILL_BOOK_SYNC = "Bill Book Sync";
    private static final String SHELF_STOCK_SYNC = "Shelf Stock Sync";
    private static final String EQUALS_QUE_KEYWORD = " = ? ";
    private static final String TERTIARY_LOG = "Tertiary Log";
    /**
     * Filled once per view creation with the current weekday name and date. They are not updated
     * later while the screen stays open.
     */
    private TextView txtInfoCommunicationDay, txtInfoCommunicationDate;
    private ImageView imageSync;
    /**
     * Tap guard for the Incoming Sync row. A Handler callback resets it about two seconds after a
     * tap, so repeated taps inside that window start nothing.
     */
    private boolean isDoubleClick = true;
    /**
     * Set when a manual master sync starts and cleared by either callback. While it is true,
     * further taps on the Master Sync row do nothing, so two master syncs are never started from
     * this screen at once.
     */
    private boolean isMasterSyncIsInProgress;

    //bundle variables
    private String fragmentId;
    private String activityId;

    // STOCK TRACK
    private ArrayList<StockCaptureDTO> stockCaptured;
    /**
     * Each pending list is replaced on every callAdapter run, and again when its own row is
     * tapped, so it holds the latest query result. BEATPLAN_LOG_SYNC reads visitLog from this
     * cache instead of querying again.
     */
    private ArrayList<AssetsCaptureDTO> assetCaptured;
    private ArrayList<CheckListLogDTO> checkListLog;
    private ArrayList<VisitLogDTO> visitLog;
    private ArrayList<BeatPlanDTO> beatPlan;
    private ArrayList<QuizDTO> quizList;
    private ArrayList<PaymentListDTO> mAddPaymentList;
    private ArrayList<RetailerDTO> updateRtrList, newRtrList;
    /**
     * Replaced by a new adapter on each rebuild instead of being updated in place. The
     * notifyDataSetChanged calls that follow a setAdapter therefore act on an adapter that was
     * just built.
     */
    SyncDataBaseAdapter syncAdapter;
    /**
     * callAdapter assigns a brand-new ArrayList here each time it runs. Any adapter built before
     * that run keeps the old list object.
     */
    private List<SyncDataDTO> syncList;
    private ArrayList<SchemeTargetDTO> schemeList;
    private ArrayList<CallLogDTO> callLogList;
    private ArrayList<CaptureOpeningStockDTO> openingStockList;
    private ArrayList<BillBookEntryDTO> billBookList;
    private ArrayList<ShelfStockDTO> shelfStockList;
    private ArrayList<ReportModelDTO> reportNewModelList;
    /**
     * Read from preferences inside callAdapter and used only to choose which role-specific rows
     * are added.
     */
    private String userRole;
    public static final String TASK_TAG_DELTA_PERIODIC = "delta_periodic_task";
    public static final String TASK_TAG_OUTGOING_PERIODIC = "outgoing_periodic_task";
    public static final String TASK_TAG_INCOMING_PERIODIC = "incoming_periodic_task";
    private ListView list;
    /**
     * Chooses the host type. When true, the host is cast to MarketVisitMainActivity for titles;
     * when false, it is cast to DashboardActivity in onCreateView. It must be set through
     * setMarketVisit or setToolBarTitle before the view is created.
     */
    private boolean ismarketVisit;
    /**
     * Title put back on the market-visit toolbar in onStop. When it is empty, onStop leaves the
     * title as it is.
     */
    private String toolBarTitle = "";
    private boolean isMarketVisit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both names are taken while the fragment is attached, so getActivity() is non-null at
        // this point.
        fragmentId = this.getClass().getSimpleName();
        activityId = getActivity().getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In market-visit mode, each resume sets the host's title to Sync Data. onStop later
        // restores toolBarTitle.
        if (ismarketVisit) {
            ((MarketVisitMainActivity) getActivity()).setTitle("Sync Data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outside market-visit mode the host must be a DashboardActivity. Any other host type
        // makes these casts throw ClassCastException.
        if (!ismarketVisit) {
            ((DashboardActivity) getActivity()).setFragmentTitle(getString(R.string.page_data_sync));
            ((DashboardActivity) getActivity()).setActionBarColor(getActivity().getResources().getString(R.color.actionbar_color));
            ((DashboardActivity) getActivity()).hideShowDrawerIcon();
        }


        setRetainInstance(true);
        // Re-enables the Outgoing Sync row whenever a view is built. This also clears a guard left
        // false by an earlier fetch, because the field is static.
        isDoubleClickOutOffline = true;
        Utilities.setTrackingInfo("FragmentSyncData", "");
        View view = inflater.inflate(R.layout.fragment_sync_data, container, false);

        list = (ListView) view.findViewById(R.id.list_sync_module);
        txtInfoCommunicationDay = (TextView) view.findViewById(R.id.text_info_sync_day);
        txtInfoCommunicationDate = (TextView) view.findViewById(R.id.text_info_sync_date);
        imageSync = (ImageView) view.findViewById(R.id.sync_img);
        context = getActivity();
        mGcmNetworkManager = GcmNetworkManager.getInstance(context);

        // The weekday name comes from the device's default locale in its long form. For example,
        // an English locale gives "Monday".
        final String day = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        final String date = DateTimeParser.currentUiDateNoTime(context);

        txtInfoCommunicationDay.setText(day);
        txtInfoCommunicationDate.setText(date);

        // This empties the list an earlier adapter may still hold. callAdapter then assigns a new
        // list, so the cleared object is not the one shown afterwards.
        if (syncList != null) {
            syncList.clear();
        }
        // Must run before the adapter is built, because callAdapter is what assigns syncList. On
        // the first creation syncList is still null until this call.
        callAdapter();
        syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
        list.setAdapter(syncAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Utilities.setTrackingInfo("FragmentSyncData", "Sync item");
                // Every row action needs a connection. When offline, a tap only shows the
                // no-connection toast and changes nothing.
                if (NetworkUtil.isConnected(getActivity())) {

                    // The tapped row is identified by its header text, not by its position. The
                    // same switch therefore works for any role, even though each role sees a
                    // different set of rows in a different order.
                    String header = ((SyncDataDTO) list.getItemAtPosition(position)).getHeader().toString();

                    PreferenceUtils.getStringDefaultPreference(context, context.getResources()
                            .getString(R.string.master_sync_offset), "0");
                    // Read on every tap so that the gating below uses the current flags. The
                    // material, retailer, retailer-stock and beat-plan master rows all depend on
                    // these two values.
                    final String masterSyncAgainStatus = PreferenceUtils.getStringPreference(context, context.getResources()
                            .getString(R.string.master_sync_again_flag));
                    final boolean isMasterAlreadySynced = PreferenceUtils.getBooleanPreference(context,
                            context.getResources().getString(R.string.master_is_already_done));

                    // Rows whose header comes from a string resource reach a case only when that
                    // resource's text equals the matching constant. A header that matches no case
                    // falls to default and does nothing.
                    switch (header) {
                        case MASTER_SYNC:
                            // Guards against starting a second master sync while one is in flight.
                            // The flag is set before the call, so a quick second tap sees it
                            // already set.
                            if (!isMasterSyncIsInProgress) {
                                isMasterSyncIsInProgress = true;
                                NetworkCallback networkCallback1 = new NetworkCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // Records that a manual master sync completed and
                                        // reschedules the periodic jobs before the list is
                                        // rebuilt, only while the screen is still shown.
                                        PreferenceUtils.setStringPreference(context, context.getString(R.string.pref_manual_sync_master)
                                                , getString(R.string.pref_value_done));
                                        syncList.clear();
                                        setAlarmForService();
                                        callAdapter();
                                        syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                        list.setAdapter(syncAdapter);
                                        doRefreshList();
                                        isMasterSyncIsInProgress = false;
                                    }

                                    @Override
                                    public void onError(int i) {
                                        // getString needs the fragment to be attached when the
                                        // callback runs, so a reply that arrives after the user
                                        // has left the screen is dropped.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Toast.makeText(context, getString(R.string.error_sync), Toast.LENGTH_SHORT).show();
                                        syncList.clear();
                                        callAdapter();
                                        syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                        list.setAdapter(syncAdapter);
                                        doRefreshList();
                                        isMasterSyncIsInProgress = false;
                                    }
                                };
                                // Both callbacks, on a screen still shown, rebuild the list and
                                // clear the in-progress flag. Only success records the manual
                                // sync and reschedules the periodic jobs.
                                MasterSync.callMasterSync(context, true, true, networkCallback1, null);
                            }

                            break;

                        case STOCK_SYNC:
                            // The query runs again on tap instead of using the cached list, so
                            // records stored since the last rebuild are counted.
                            stockCaptured = getPendingStock();

                            if (stockCaptured != null && stockCaptured.size() > 0) {
                                try {
                                    // A JsonProcessingException is only printed. The list is still
                                    // rebuilt afterwards, so the row shows whatever is pending
                                    // once the call returns.
                                    OfflineService.sendStockCaptureStatus(context);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_pending_stock), Toast.LENGTH_SHORT).show();
                            }
                            // Runs whether or not anything was sent. With no pending rows the user
                            // sees the toast and the list is refreshed anyway.
                            doRefreshList();

                            break;

                        case ASSET_SYNC:
                            // The asset pending count is queried again at tap time, using the same
                            // offline-flag rule as the row count.
                            assetCaptured = getPendingAssets();

                            if (assetCaptured != null && assetCaptured.size() > 0) {
                                // Unlike the stock branch, this call has no try block, so any
                                // exception it throws leaves the click handler.
                                OfflineService.sendAssetCaptureDetails(context);
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_pending_asset), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();

                            break;

                        case MATERIAL_MASTER_SYNC:

                            // Both replies rebuild the rows and refresh the list once the fragment
                            // is confirmed attached. An error reply also shows the sync error
                            // toast first.
                            NetworkCallback networkCallback = new NetworkCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    syncList.clear();
                                    callAdapter();
                                    syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                    list.setAdapter(syncAdapter);
                                    syncAdapter.notifyDataSetChanged();
                                    doRefreshList();
                                }

                                @Override
                                public void onError(int i) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Toast.makeText(context, getString(R.string.error_sync), Toast.LENGTH_SHORT).show();
                                    syncList.clear();
                                    callAdapter();
                                    syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                    list.setAdapter(syncAdapter);
                                    syncAdapter.notifyDataSetChanged();
                                    doRefreshList();
                                }
                            };

                            // Material sync runs only when the master sync is marked done and the
                            // master-sync-again flag equals the response_status_false text,
                            // ignoring case. Otherwise the user is told to run master sync first,
                            // and no callback is involved, so the list is not rebuilt.
                            if (isMasterAlreadySynced && masterSyncAgainStatus.equalsIgnoreCase(context.getString(R.string.response_status_false))) {
                                MasterSync.callMaterialSync(context, true, true, networkCallback, null);
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_prior_master_sync), Toast.LENGTH_SHORT).show();
                            }

                            break;

                        case RETAILER_MASTER_SYNC:

                            // Same flow as the material callback. Here the error toast takes its
                            // text through the activity context rather than through the fragment.
                            NetworkCallback networkCallback3 = new NetworkCallback() {

                                @Override
                                public void onSuccess(String response) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    syncList.clear();
                                    callAdapter();
                                    syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                    list.setAdapter(syncAdapter);
                                    syncAdapter.notifyDataSetChanged();
                                    doRefreshList();
                                }

                                @Override
                                public void onError(int i) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Toast.makeText(context, context.getString(R.string.error_sync), Toast.LENGTH_SHORT).show();
                                    syncList.clear();
                                    callAdapter();
                                    syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                    list.setAdapter(syncAdapter);
                                    syncAdapter.notifyDataSetChanged();
                                    doRefreshList();
                                }
                            };
                            // Uses the same gate as the material row. Both the master-done flag
                            // and the again-flag comparison must hold.
                            if (isMasterAlreadySynced && masterSyncAgainStatus.equalsIgnoreCase(context.getString(R.string.response_status_false))) {
                                MasterSync.callRetailerSync(context, true, true, networkCallback3, null);
                            } else {
                                Toast.makeText(context, getString(R.string.error_prior_master_sync), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case CHECKLIST_SYNC:
                            // Checklist records stored with the offline flag are queried again at
                            // tap time, before the send.
                            checkListLog = getPendingChecklisLog();

                            if (checkListLog != null && checkListLog.size() > 0) {
                                OfflineService.sendCheckListLogToServer(context);
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_pending_checklist), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        case VISIT_SYNC:
                            // This query also refreshes the visitLog cache that BEATPLAN_LOG_SYNC
                            // consults.
                            visitLog = getPendingVisitLog();

                            if (visitLog != null && visitLog.size() > 0) {
                                OfflineService.sendVisitLogDetailsSync(context);
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_pending_visits), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        case BEATPLAN_LOG_SYNC:
                            // Beat plan upload is blocked while the cached visit list is
                            // non-empty. That cache is filled by the last rebuild or the last
                            // Visit Log tap, so visits stored after that are not seen here.
                            if (visitLog != null && visitLog.size() > 0) {
                                Toast.makeText(context, context.getString(R.string.error_prior_visit), Toast.LENGTH_LONG).show();
                            } else {
                                beatPlan = getPendingBeatPlan();

                                if (beatPlan != null && beatPlan.size() > 0) {
                                    OfflineService.sendBeatplanStatus(context);
                                    syncList.clear();
                                    callAdapter();
                                    syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                    list.setAdapter(syncAdapter);
                                    syncAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, context.getString(R.string.error_pending_beatplan), Toast.LENGTH_SHORT).show();
                                }
                            }
                            doRefreshList();
                            break;

                        case BEAT_PLAN_MASTER_SYNC:
                            // Uses the same gate as the other master rows, but passes no callback.
                            // The rows are rebuilt straight after the call returns, whichever
                            // branch ran.
                            if (isMasterAlreadySynced && masterSyncAgainStatus.equalsIgnoreCase(context.getString(R.string.response_status_false))) {
                                MasterSync.callBeatPlanSync(context, true, true);
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_prior_master_sync), Toast.LENGTH_SHORT).show();
                            }
                            syncList.clear();
                            callAdapter();
                            syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                            list.setAdapter(syncAdapter);
                            syncAdapter.notifyDataSetChanged();
                            doRefreshList();
                            break;

                        case QUIZ_LIST_SYNC:
                            // When quiz rows are pending, this branch rebuilds and refreshes the
                            // list. With none it shows the pending-quiz toast.
                            quizList = getPendingQuizList();
                            if (quizList != null && quizList.size() > 0) {

                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_pending_quiz), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        case ADD_PAYMENT_SYNC:
                            // Payments stored with the offline flag are queried again at tap time
                            // before anything is sent.
                            mAddPaymentList = getPendingPaymentList();

                            if (mAddPaymentList != null && mAddPaymentList.size() > 0) {
                                // Called only when at least one pending payment was found, so it
                                // is never reached with an empty queue.
                                OfflineService.submitLocalPaymentsWithoutServerTxnId(context);

                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_payment), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        case PAYMENT_MASTER_SYNC:
                            // Not gated on the master flags, unlike the other master rows. It runs
                            // on every tap while connected, and the rows are rebuilt right after
                            // the call.
                            MasterSync.callPaymentListSync(context, true, true);
                            syncList.clear();
                            callAdapter();
                            syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                            list.setAdapter(syncAdapter);
                            syncAdapter.notifyDataSetChanged();
                            doRefreshList();
                            break;
                        case OFFFLINE_MASTER_SYNC: {
                            // Starts OfflineService with startService and refreshes the list at
                            // once, without waiting for the service to finish.
                            Toast.makeText(context, context.getString(R.string.msg_offline_service_sync), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(context, OfflineService.class);
                            context.startService(intent);
                            doRefreshList();
                            break;
                        }
                        case OFFFLINE_INCOMING_SYNC:
                            // Debounce: the first tap clears the guard and starts the incoming
                            // sync. Later taps are ignored until the posted runnable sets the
                            // guard back.
                            if (isDoubleClick) {
                                isDoubleClick = false;
                                final Handler handler = new Handler();
                                final Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        isDoubleClick = true;
                                    }
                                };
                                handler.postAtTime(runnable, System.currentTimeMillis() + 2000);
                                // postDelayed counts from the uptime clock, so this re-enables the
                                // row about two seconds after the tap.
                                handler.postDelayed(runnable, 2000);
                                // Built from getContext() rather than the cached activity. The
                                // fragment is attached here, because this runs from its own list
                                // click.
                                new InOfflineWithoutService(getContext()).StartSent();
                                doRefreshList();
                            }
                            break;
                        case OFFFLINE_OUTGOING_SYNC: {
                            // Cleared on the first tap and, in this class, set back to true only
                            // by onCreateView. After one fetch, further taps do nothing until the
                            // view is created again.
                            if (isDoubleClickOutOffline) {
                                isDoubleClickOutOffline = false;
                                new OutOfflineWihtoutService(getContext()).startFetch();
                                doRefreshList();
                            }
                            break;
                        }
                        case RETAILER_STOCK_MASTER_SYNC:

                            NetworkCallback networkCallback2 = new NetworkCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    syncList.clear();
                                    callAdapter();
                                    syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                    list.setAdapter(syncAdapter);
                                    syncAdapter.notifyDataSetChanged();
                                    doRefreshList();
                                }

                                @Override
                                public void onError(int i) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Toast.makeText(context, context.getString(R.string.error_sync), Toast.LENGTH_SHORT).show();
                                    syncList.clear();
                                    callAdapter();
                                    syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                    list.setAdapter(syncAdapter);
                                    syncAdapter.notifyDataSetChanged();
                                    doRefreshList();
                                }
                            };
                            // Same gate as the other master rows, but the condition reads the
                            // again-flag text through the fragment's getString.
                            if (isMasterAlreadySynced && masterSyncAgainStatus.equalsIgnoreCase(getString(R.string.response_status_false))) {
                                MasterSync.callRetailerStockSync(context, true, true, networkCallback2, null);
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_prior_master_sync), Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case UPDATE_RETAILER:
                            // Queries retailers that carry the offline flag and an empty reference
                            // number; see getPendingUpdateRetailerList.
                            updateRtrList = getPendingUpdateRetailerList();

                            if (updateRtrList != null && updateRtrList.size() > 0) {
                                OfflineService.sendRetailerDetails(context);

                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_retailer), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;
                        case ADD_NEW_RETAILER:
                            // Queries retailers that carry the offline flag and a non-empty
                            // reference number. These are counted apart from the updates above.
                            newRtrList = getPendingNewRetailerList();

                            if (newRtrList != null && newRtrList.size() > 0) {
                                OfflineService.sendNewlyAddedRetailers(context);

                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_retailer), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;
                        case SCHEMES_LOG:
                            // When no scheme entries are pending, the toast shown is the one with
                            // the pending_retailer text.
                            schemeList = getPendingSchemesList();

                            if (schemeList != null && schemeList.size() > 0) {
                                OfflineService.sendSchemeEnrolled(context);

                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_retailer), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;
                        case CALL_LOG:
                            // Call logs are queried with the literal "true" as the offline value,
                            // as in getPendingCallList.
                            callLogList = getPendingCallList();

                            if (callLogList != null && callLogList.size() > 0) {
                                OfflineService.sendCreateCallLogOffline(context);
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_call), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        case OPENING_STOCK_LOG:
                            openingStockList = getPendingOpeningStockList();

                            if (openingStockList != null && openingStockList.size() > 0) {
                                // A JsonProcessingException is printed, and any other exception is
                                // dropped without output. Either way the rows are rebuilt
                                // afterwards.
                                try {
                                    OfflineService.sendCaptureOpeningStock(context);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                }
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_op_stock), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;


                        case BILL_BOOK_SYNC:
                            // Bill book entries with the offline flag are queried again at tap
                            // time. Any exception from the send is printed and does not stop the
                            // rebuild.
                            billBookList = getPendingBillBookLog();

                            if (billBookList != null && billBookList.size() > 0) {
                                try {
                                    OfflineService.sendBillBookedEntryOffline1(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_bb_stock), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        case SHELF_STOCK_SYNC:
                            // Shelf stock entries are handled like bill book entries: query, a
                            // guarded send, then a rebuild.
                            shelfStockList = getPendingShelfStockLog();

                            if (shelfStockList != null && shelfStockList.size() > 0) {
                                try {
                                    OfflineService.sendShelfStockOffline(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_ss_stock), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        case REPORT_NEW_MODEL_SYNC:

                            // Report-new-model entries are handled the same way. Any exception
                            // from the send is printed before the rows are rebuilt.
                            reportNewModelList = getPendingReportNewModelLog();

                            if (reportNewModelList != null && reportNewModelList.size() > 0) {
                                try {
                                    OfflineService.sendReportNewModelOffline(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                syncList.clear();
                                callAdapter();
                                syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                                list.setAdapter(syncAdapter);
                                syncAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.pending_rnm_stock), Toast.LENGTH_SHORT).show();
                            }
                            doRefreshList();
                            break;

                        // Reached by headers such as Quiz List only when no case matches. The tap
                        // then has no effect.
                        default:
                            break;
                    }
                } else {
                    // Shown instead of any action when NetworkUtil reports no connection.
                    Toast.makeText(context, context.getString(R.string.no_net_conn), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    /**
     * Click handlers call this after rebuilding their own rows. The actual refresh happens in
     * refreshFragment and depends on the back stack.
     */
    public void doRefreshList() {

        refreshFragment();

    }

    /**
     * Starts a master sync when none has completed yet, or when the master-sync-again flag equals
     * the response_status_true text, ignoring case. Both callbacks are empty, so the caller gets
     * no result. getString requires the fragment to be attached.
     */
    protected void callMaster(Context context) {

        final boolean isMasterAlreadyDone = PreferenceUtils.getBooleanPreference(context,
                context.getResources().getString(R.string.master_is_already_done));
        PreferenceUtils.getStringDefaultPreference(context,
                context.getResources().getString(R.string.master_sync_offset), "0");
        final String masterSyncAgainStatus = PreferenceUtils.getStringPreference(context, context.getResources()
                .getString(R.string.master_sync_again_flag));
        NetworkCallback networkCallback1 = new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(int i) {
            }
        };

        // The first time (master not done), the sync runs whatever the again-flag says.
        if (!isMasterAlreadyDone) {
            Log.d("MASTER", "1st Sync Data Page");
            MasterSync.callMasterSync(context, true, true, networkCallback1, null);
        } else if (masterSyncAgainStatus.equalsIgnoreCase(getString(R.string.response_status_true))) {
            Log.d("MASTER", "Sync Data Page");
            MasterSync.callMasterSync(context, true, true, networkCallback1, null);
        }
    }

    //Data Size List
    private void callAdapter() {
        // Builds every row from scratch on each call. It reads dates and times from preferences
        // and counts pending records through the loaders. The role decides which rows are added,
        // and in what order.
        boolean isMasterAlreadyDone = PreferenceUtils.getBooleanPreference(context,
                context.getResources().getString(R.string.master_is_already_done));
        // A fresh list, so an adapter built from the previous list keeps showing old rows until it
        // is replaced.
        syncList = new ArrayList<SyncDataDTO>();
        SyncDataDTO st1 = new SyncDataDTO();
        SyncDataDTO st2 = new SyncDataDTO();
        SyncDataDTO st3 = new SyncDataDTO();
        SyncDataDTO st4 = new SyncDataDTO();
        SyncDataDTO st8 = new SyncDataDTO();
        SyncDataDTO retailerMaster = new SyncDataDTO();
        SyncDataDTO sync1 = new SyncDataDTO();
        SyncDataDTO sync2 = new SyncDataDTO();
        SyncDataDTO sync3 = new SyncDataDTO();
        SyncDataDTO addPaymentList = new SyncDataDTO();
        SyncDataDTO paymentListMaster = new SyncDataDTO();
        SyncDataDTO retailerStockMaster = new SyncDataDTO();
        SyncDataDTO updateRetailer = new SyncDataDTO();
        SyncDataDTO addNewRetailer = new SyncDataDTO();
        SyncDataDTO schemeLog = new SyncDataDTO();
        SyncDataDTO returnsLog = new SyncDataDTO();
        SyncDataDTO callLog = new SyncDataDTO();
        SyncDataDTO oSLog = new SyncDataDTO();
        SyncDataDTO bBLog = new SyncDataDTO();
        SyncDataDTO sSLog = new SyncDataDTO();
        SyncDataDTO rnmLog = new SyncDataDTO();

        st1.setHeader(getString(R.string.header_upload_all_pending_data));
        st1.setSubHeader(getString(R.string.data_synced_status));
        st1.setValue(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.sync_all_date_time)));
        st8.setHeader(getString(R.string.sync_all_master_data));
        st8.setSubHeader(getString(R.string.data_synced_status));
        // Before the first master sync completes, the row shows master_sync_date_time passed
        // through uiDateFormat. After that it shows the raw master_sync_time preference,
        // unformatted.
        if (!isMasterAlreadyDone) {
            String d = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_sync_date_time));
            st8.setValue(DateTimeParser.uiDateFormat(context, d));
        } else {
            st8.setValue(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_sync_time)));
        }
        sync1.setHeader(getString(R.string.offline_incoming_sync));
        sync1.setSubHeader(getString(R.string.data_synced_status));

        // Both branches read the same preference, so the incoming row's value does not depend on
        // the master flag. The outgoing row below is built the same way.
        if (!isMasterAlreadyDone) {
            sync1.setValue(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.offline_incoming_sync)));
        } else {
            sync1.setValue(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.offline_incoming_sync)));
        }

        sync2.setHeader(getString(R.string.offline_outgoing_sync));
        sync2.setSubHeader(getString(R.string.data_synced_status));
        if (!isMasterAlreadyDone) {
            sync2.setValue(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.offline_outgoing_sync)));
        } else {
            sync2.setValue(PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.offline_outgoing_sync)));
        }


        st2.setHeader(getString(R.string.sync_material_master));
        st2.setSubHeader(getString(R.string.data_synced_status));
        // The material row always shows material_sync_date_time formatted for the UI, whatever the
        // master flag says.
        String date = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.material_sync_date_time));
        st2.setValue(DateTimeParser.uiDateFormat(context, date));

        retailerMaster.setHeader(getString(R.string.sync_retailer_master));
        retailerMaster.setSubHeader(getString(R.string.data_synced_status));

        // Before master completes, the row shows retailer_sync_date_time. After that it shows
        // master_retailer_sync_time. Both are formatted through uiDateFormat.
        if (!isMasterAlreadyDone) {
            String d = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.retailer_sync_date_time));
            retailerMaster.setValue(DateTimeParser.uiDateFormat(context, d));
        } else {
            String d = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_retailer_sync_time));
            retailerMaster.setValue(DateTimeParser.uiDateFormat(context, d));
        }

        //Beatplan_master_sync
        sync3.setHeader(getString(R.string.sync_beatplan_master));
        sync3.setSubHeader(getString(R.string.data_synced_status));
        // The beat plan master row switches between the same two kinds of keys as the retailer
        // row.
        if (!isMasterAlreadyDone) {
            String d = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.beat_plan_sync_date_time));
            sync3.setValue(DateTimeParser.uiDateFormat(context, d));
        } else {
            String d = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.master_beatplan_sync_time));
            sync3.setValue(DateTimeParser.uiDateFormat(context, d));
        }


        //STOCK CAPTURE
        st3.setHeader(context.getString(R.string.header_upload_stock_data));
        st3.setSubHeader(context.getString(R.string.data_upload_status));
        // Each upload row shows its pending count as text. For example, three stock rows with the
        // offline flag set give the value "3". The count comes from the list's size, so the loader
        // must return a list, not null.
        stockCaptured = getPendingStock();
        st3.setValue("" + stockCaptured.size());

        //ASSET CAPTURE
        st4.setHeader(context.getString(R.string.header_upload_asset_data));
        st4.setSubHeader(context.getString(R.string.data_upload_status));
        assetCaptured = getPendingAssets();
        st4.setValue("" + assetCaptured.size());

        //CHECKLIST CAPTURE
        SyncDataDTO st5 = new SyncDataDTO();
        st5.setHeader(context.getString(R.string.header_upload_checklist_data));
        st5.setSubHeader(context.getString(R.string.data_upload_status));
        checkListLog = getPendingChecklisLog();
        st5.setValue("" + checkListLog.size());

        SyncDataDTO st6 = new SyncDataDTO();
        st6.setHeader(context.getString(R.string.header_upload_visits_data));
        st6.setSubHeader(context.getString(R.string.data_upload_status));
        visitLog = getPendingVisitLog();
        st6.setValue("" + visitLog.size());

        SyncDataDTO st7 = new SyncDataDTO();
        st7.setHeader(context.getString(R.string.header_upload_beatplan_data));
        st7.setSubHeader(context.getString(R.string.data_upload_status));
        beatPlan = getPendingBeatPlan();
        st7.setValue("" + beatPlan.size());


        SyncDataDTO quiz = new SyncDataDTO();
        quiz.setHeader(context.getString(R.string.header_upload_quiz_data));
        quiz.setSubHeader(context.getString(R.string.data_upload_status));
        quizList = getPendingQuizList();
        quiz.setValue("" + quizList.size());

        //Add Payment
        addPaymentList.setHeader(context.getString(R.string.add_payment));
        // The subheader comes from the beatplan_status_pending string, while other upload rows use
        // data_upload_status.
        addPaymentList.setSubHeader(context.getString(R.string.beatplan_status_pending));
        mAddPaymentList = getPendingPaymentList();
        addPaymentList.setValue("" + mAddPaymentList.size());


        //PaymentList Master Sync
        paymentListMaster.setHeader(context.getString(R.string.payment_list));
        paymentListMaster.setSubHeader(context.getString(R.string.last_sync));
        // Reuses the local date variable from the material row for the payment list sync time.
        date = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.payment_list_sync_time));
        paymentListMaster.setValue(DateTimeParser.uiDateFormat(context, date));

        retailerStockMaster.setHeader(getString(R.string.sync_retailer_stock_master));
        retailerStockMaster.setSubHeader(getString(R.string.data_synced_status));
        // Before master completes, the row shows retailer_stock_sync_date_time; after that,
        // master_retailer_stock_sync_time. Both are formatted.
        if (!isMasterAlreadyDone) {
            String d = PreferenceUtils.getStringPreference(context,
                    context.getResources().getString(R.string.retailer_stock_sync_date_time));
            retailerStockMaster.setValue(DateTimeParser.uiDateFormat(context, d));
        } else {
            String d = PreferenceUtils.getStringPreference(context,
                    context.getResources().getString(R.string.master_retailer_stock_sync_time));
            retailerStockMaster.setValue(DateTimeParser.uiDateFormat(context, d));
        }

        //Update Retailer
        updateRetailer.setHeader(UPDATE_RETAILER);
        updateRetailer.setSubHeader(context.getString(R.string.data_upload_status));
        updateRtrList = getPendingUpdateRetailerList();
        updateRetailer.setValue("" + updateRtrList.size());

        //Newly Retailer
        addNewRetailer.setHeader(ADD_NEW_RETAILER);
        addNewRetailer.setSubHeader(context.getString(R.string.data_upload_status));
        newRtrList = getPendingNewRetailerList();
        addNewRetailer.setValue("" + newRtrList.size());

        //New Schemes Log
        schemeLog.setHeader(SCHEMES_LOG);
        schemeLog.setSubHeader(context.getString(R.string.data_upload_status));
        schemeList = getPendingSchemesList();
        schemeLog.setValue("" + schemeList.size());

        //Returns Log
        returnsLog.setHeader(RETURNS_LOG);
        returnsLog.setSubHeader(context.getString(R.string.data_upload_status));

        callLog.setHeader(CALL_LOG);
        callLog.setSubHeader(context.getString(R.string.data_upload_status));
        callLogList = getPendingCallList();
        callLog.setValue("" + callLogList.size());

        oSLog.setHeader(OPENING_STOCK_LOG);
        oSLog.setSubHeader(context.getString(R.string.data_upload_status));
        openingStockList = getPendingOpeningStockList();
        oSLog.setValue("" + openingStockList.size());


        bBLog.setHeader(BILL_BOOK_SYNC);
        bBLog.setSubHeader(context.getString(R.string.data_upload_status));
        billBookList = getPendingBillBookLog();
        bBLog.setValue("" + billBookList.size());

        sSLog.setHeader(SHELF_STOCK_SYNC);
        sSLog.setSubHeader(context.getString(R.string.data_upload_status));
        shelfStockList = getPendingShelfStockLog();
        sSLog.setValue("" + shelfStockList.size());

        rnmLog.setHeader(REPORT_NEW_MODEL_SYNC);
        rnmLog.setSubHeader(context.getString(R.string.data_upload_status));
        reportNewModelList = getPendingReportNewModelLog();
        rnmLog.setValue("" + reportNewModelList.size());

        // Compared against each role resource ignoring case. A role that matches none of them gets
        // only the common rows and Call Log.
        userRole = PreferenceUtils.getStringPreference(context, context.getResources().getString(R.string.user_role));
        // Common rows in display order: outgoing sync, incoming sync, master, material master,
        // retailer master, retailer stock master. The role-specific rows follow.
        syncList.add(sync2);
        syncList.add(sync1);
        syncList.add(st8);
        syncList.add(st2);//material master
        syncList.add(retailerMaster);//retailer master
        syncList.add(retailerStockMaster);
        // role_ro adds the beat plan master row, the stock, asset, checklist, visit, beat plan and
        // quiz upload rows, and Update Retailer Profile.
        if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_ro))) {
            syncList.add(sync3);//beat plan master
            syncList.add(st3);//stock capture
            syncList.add(st4);//asset capture
            syncList.add(st5);//checklist capture
            syncList.add(st6);//visit log capture
            syncList.add(st7);//beat plan capture
            syncList.add(quiz);//quiz list
            syncList.add(updateRetailer);
        } else if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_dse))) {
            syncList.add(addPaymentList);//add payment
            syncList.add(updateRetailer);
            syncList.add(addNewRetailer);
            syncList.add(schemeLog);
            syncList.add(oSLog);
            syncList.add(bBLog);
            syncList.add(rnmLog);
            syncList.add(sSLog);
        } else if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_rtr))) {
            syncList.add(addPaymentList);//add payment
            if (syncList.contains(retailerMaster))
                syncList.remove(retailerMaster); //Remove Retailer Master
            syncList.add(updateRetailer);
            syncList.add(schemeLog);
        } else if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_lre))) {
            if (syncList.contains(retailerMaster))
                syncList.remove(retailerMaster); //Remove Retailer Master for LRE
            syncList.add(bBLog);
            syncList.add(rnmLog);
            syncList.add(sSLog);
        } else if (userRole.equalsIgnoreCase(context.getResources().getString(R.string.role_db))) {
        }
        // Appended last for every role, including role_db, whose branch adds nothing.
        syncList.add(callLog);
    }

    //Opening Stock Pending List - Retailers
    private ArrayList<CaptureOpeningStockDTO> getPendingOpeningStockList() {
        // Opening stock rows are matched on the literal "true" as the offline value and sorted by
        // retailer_code. The other queries pass no sort order.
        String selectionCondition = "offline = ? ";
        CaptureOpeningStockDataLoader openingStockDataLoader = new CaptureOpeningStockDataLoader(context);
        String[] selectionArgs = {"true"};
        String sortOrder = "retailer_code";

        return openingStockDataLoader.read(selectionCondition, selectionArgs, sortOrder, null, null);
    }

    private ArrayList<CallLogDTO> getPendingCallList() {
        // Matches the offline column against the literal "true" rather than the
        // response_status_true resource used by the queries further down.
        String selectionCondition = "offline = ?";
        CallLogDataLoader callLogDataLoader = new CallLogDataLoader(context);
        String[] selectionArgs = {"true"};

        return callLogDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }

    private ArrayList<SchemeTargetDTO> getPendingSchemesList() {
        String selectionCondition = "offline = ?";
        SchemeTargetDataLoader schemeDataLoader = new SchemeTargetDataLoader(context);
        String[] selectionArgs = {"true"};

        return schemeDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }

    private ArrayList<RetailerDTO> getPendingNewRetailerList() {

        // New retailers are those with the offline flag and a non-empty reference_no. The update
        // query below takes the empty ones, so each offline retailer row with a non-null
        // reference_no falls into exactly one of the two lists.
        String selectionCondition = "offline = ? AND reference_no!= ? ";
        String[] selectionArgs = {"true", ""};
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        return retailerDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }

    private ArrayList<RetailerDTO> getPendingUpdateRetailerList() {
        // Retailer profile updates are offline rows whose reference_no equals the empty string.
        String selectionCondition = "offline = ? AND reference_no= ? ";
        String[] selectionArgs = {"true", ""};
        RetailerDataLoader retailerDataLoader = new RetailerDataLoader(context);
        return retailerDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }

    private ArrayList<CheckListLogDTO> getPendingChecklisLog() {
        String selectionCondition = "offline = ? ";
        CheckListLogDataLoader checkList = new CheckListLogDataLoader(context);
        // This query and the ones below take the offline value from the response_status_true
        // resource, so they count the same rows as the literal-"true" queries only when that
        // resource's text matches what is stored.
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return checkList.read(selectionCondition, selectionArgs, null, null, null);
    }

    //method to get list of Assets captured offline
    private ArrayList<AssetsCaptureDTO> getPendingAssets() {
        String selectionCondition = "offline = ? ";
        AssetsCaptureDataLoader assetCaptured = new AssetsCaptureDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return assetCaptured.read(selectionCondition, selectionArgs, null, null, null);
    }

    //method to get the list of stock captured offline
    private ArrayList<StockCaptureDTO> getPendingStock() {
        String selectionCondition = "offline = ? ";
        StockCaptureDataLoader stockCaptured = new StockCaptureDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return stockCaptured.read(selectionCondition, selectionArgs, null, null, null);
    }

    //method to get the list of beat plans created offline
    private ArrayList<BeatPlanDTO> getPendingBeatPlan() {
        String selectionCondition = "offline = ? ";
        BeatPlanDataLoader beatPlanCaptured = new BeatPlanDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return beatPlanCaptured.read(selectionCondition, selectionArgs, null, null, null);
    }

    //method to get the list of Visits captured offline
    private ArrayList<VisitLogDTO> getPendingVisitLog() {
        String selectionCondition = "offline = ? ";
        VisitLogDataLoader visitCaptured = new VisitLogDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return visitCaptured.read(selectionCondition, selectionArgs, null, null, null);
    }

    //method to get the list of quizzes captured offline
    private ArrayList<QuizDTO> getPendingQuizList() {
        String selectionCondition = "offline = ? ";
        QuizDataLoader quizDTOS = new QuizDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return quizDTOS.read(selectionCondition, selectionArgs, null, null, null);
    }


    //method to get the list of payments added offline
    private ArrayList<PaymentListDTO> getPendingPaymentList() {
        String selectionCondition = "offline = ? ";
        PaymentListDataLoader paymentListDataLoader = new PaymentListDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return paymentListDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }

    /**
     * Must be called before the view is created, because onCreateView reads the flag to choose the
     * host cast.
     */
    public void setMarketVisit(boolean ismarketVisit) {
        this.ismarketVisit = ismarketVisit;
    }

    /**
     * Shows a blocking progress dialog and refreshes the list. doInBackground itself does nothing
     * slow: it only posts refreshFragment to the UI thread, because views may be touched only
     * there.
     */
    private class LoadRefreshedListView extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pDialog;
        Activity context;


        public LoadRefreshedListView(Activity context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            // setCancelable(false) below means only onPostExecute can close this dialog.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage(getString(R.string.progress_refresh));
            // spinner (wheel) style dialog
            pDialog.setIndeterminate(true);
            // disable dismiss by tapping outside of the dialog
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Views may only be changed on the main thread, so the refresh is posted there instead
            // of running on the worker thread.
            context.runOnUiThread(new Runnable() {
                public void run() {
                    refreshFragment();
                }
            });
            return null;
        }

        protected void onPostExecute(Void result) {

            // Checks that the dialog exists and is showing before dismissing it, so a dialog that
            // is already closed is left alone.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }

    }

    /**
     * Does nothing when the fragment manager's back stack is empty. In that case the rows shown
     * are the ones the click handler rebuilt just before. Otherwise it rebuilds the rows of each
     * FragmentSyncData held by the manager and gives its list a new adapter.
     */
    public void refreshFragment() {
        // getFragmentManager() needs an attached fragment. Callers reach this from click handlers,
        // or from callbacks that have already checked getActivity().
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            List<Fragment> fragments = getFragmentManager().getFragments();
            if (fragments != null) {
                Log.d("Current Frag", FragmentSyncData.class.getSimpleName() + fragments.toString());
                for (Fragment fr : fragments) {
                    // Matches this fragment and any other FragmentSyncData instance held by the
                    // same manager.
                    if (fr instanceof FragmentSyncData) {
                        FragmentSyncData sync = (FragmentSyncData) fr;
                        sync.callAdapter();
                        Log.d("Current Frag", "FragmentSyncDataRefreshed");
                        // The adapter is built from this fragment's own context and syncList, and
                        // then set on the matched fragment's list view.
                        syncAdapter = new SyncDataBaseAdapter(context, android.R.layout.simple_list_item_1, syncList);
                        sync.list.setAdapter(syncAdapter);
                    }
                }
            }
        }
    }

    /**
     * Bill book entries with the offline flag set count as pending, matched through the
     * response_status_true resource.
     */
    private ArrayList<BillBookEntryDTO> getPendingBillBookLog() {
        String selectionCondition = "offline = ? ";
        BillBookEntryDataLoader billBookEntryDataLoader = new BillBookEntryDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return billBookEntryDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }

    /**
     * Shelf stock entries are counted the same way as bill book entries.
     */
    private ArrayList<ShelfStockDTO> getPendingShelfStockLog() {
        String selectionCondition = "offline = ? ";
        ShelfStockDataLoader shelfStockDataLoader = new ShelfStockDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return shelfStockDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }

    /**
     * Report-new-model entries are counted the same way too.
     */
    private ArrayList<ReportModelDTO> getPendingReportNewModelLog() {
        String selectionCondition = "offline = ? ";
        ReportModelDataLoader reportModelDataLoader = new ReportModelDataLoader(context);
        String[] selectionArgs = {context.getString(R.string.response_status_true)};
        return reportModelDataLoader.read(selectionCondition, selectionArgs, null, null, null);
    }


    @Override
    public void onStop() {
        super.onStop();
        // In market-visit mode with a non-empty saved title, the host's toolbar title is put back
        // when the screen stops. onResume sets it again on return.
        if (ismarketVisit && Utilities.isNotNullOrEmpty(toolBarTitle)) {
            ((MarketVisitMainActivity) getActivity()).setTitle(toolBarTitle);
        }
    }


    /**
     * Sets both the title to restore in onStop and the market-visit mode. It must be called before
     * the view is created, for the same reason as setMarketVisit.
     */
    public void setToolBarTitle(String toolBarTitle, boolean isMarketVisit) {
        this.toolBarTitle = toolBarTitle;
        this.ismarketVisit = isMarketVisit;
    }

    /**
     * Called only after a successful manual master sync. It cancels every unfinished WorkManager
     * job of the app first, and only then enqueues the three periodic jobs. Because plain enqueue
     * is used without unique names, skipping the cancel would add another copy of each job after
     * every master sync.
     */
    private void setAlarmForService() {
        WorkManager.getInstance().cancelAllWork();

        setAlarmForDelta();
        setAlarmForIncoming();
        setAlarmForOutGoing();


    }

    /**
     * Schedules OfflineService every master_service_time units divided by 120, with a network
     * constraint. If the preference is missing, empty or not all digits, nothing is scheduled, and
     * the earlier cancel leaves no job of this kind.
     */
    private void setAlarmForDelta() {
        String masterTimeInterval = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.master_service_time));
        if (masterTimeInterval != null && !StringUtils.isEmpty(masterTimeInterval) && StringUtils.isNumeric(masterTimeInterval)) {
            int delta_time_interval = Integer.parseInt(masterTimeInterval);
            // repeat interval in minutes
            long delta_time_Interval_seconds = delta_time_interval / 120;
            try {
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                // The 10-minute flex lets the job run at any point within the last 10 minutes of
                // each period, for example between minutes 20 and 30 of a 30-minute period.
                PeriodicWorkRequest refreshWork =
                        new PeriodicWorkRequest.Builder(OfflineService.class, delta_time_Interval_seconds, TimeUnit.MINUTES, 10, TimeUnit.MINUTES)
                                .setConstraints(constraints)
                                .build();
                // Any exception from building or enqueuing the request is printed and skipped. The
                // other two jobs are still scheduled by setAlarmForService.
                WorkManager.getInstance().enqueue(refreshWork);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same scheduling as the delta job, for InOfflineService, with the interval from
     * in_service_time divided by 120.
     */
    private void setAlarmForIncoming() {
        String masterTimeInterval = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.in_service_time));
        if (masterTimeInterval != null && !StringUtils.isEmpty(masterTimeInterval) && StringUtils.isNumeric(masterTimeInterval)) {
            int delta_time_interval = Integer.parseInt(masterTimeInterval);
            // repeat interval in minutes
            long delta_time_Interval_seconds = delta_time_interval / 120;
            try {
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                PeriodicWorkRequest refreshWork =
                        new PeriodicWorkRequest.Builder(InOfflineService.class, delta_time_Interval_seconds, TimeUnit.MINUTES, 10, TimeUnit.MINUTES)
                                .setConstraints(constraints)
                                .build();
                WorkManager.getInstance().enqueue(refreshWork);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same scheduling for OutOfflineService, with the interval from out_service_time divided by
     * 120.
     */
    private void setAlarmForOutGoing() {
        String masterTimeInterval = PreferenceUtils.getStringPreference(context, getResources().getString(R.string.out_service_time));
        if (masterTimeInterval != null && !StringUtils.isEmpty(masterTimeInterval) && StringUtils.isNumeric(masterTimeInterval)) {
            int delta_time_interval = Integer.parseInt(masterTimeInterval);
            // repeat interval in minutes
            long delta_time_Interval_seconds = delta_time_interval / 120;
            try {
                Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
                PeriodicWorkRequest refreshWork =
                        new PeriodicWorkRequest.Builder(OutOfflineService.class, delta_time_Interval_seconds, TimeUnit.MINUTES, 10, TimeUnit.MINUTES)
                                .setConstraints(constraints)
                                .build();
                WorkManager.getInstance().enqueue(refreshWork);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null on every call, so any caller must treat the result as absent.
     */
    private Object getPendingReturnsList() {
        return null;
    }


}
