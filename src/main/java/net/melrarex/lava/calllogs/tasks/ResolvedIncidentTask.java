/*
 * Fetches a user's resolved incidents and returns them with each category list sorted for display.
 * When connected it asks the agent for the data and caches only the incidents model in Paper; when
 * offline it reads that cached model and wraps it in a new response. doWebRequest then sorts the
 * four lists: need-more-info and resolved by escalation type and then auto-close date, pending by
 * type and then next escalation date, and escalated with dated entries sorted ahead of undated
 * ones. Progress, success and failure are passed on to the PresenterContract given to the
 * constructor.
 */
package net.melrarex.lava.calllogs.tasks;

import android.text.TextUtils;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.calllogs.models.ResolveIncidentsModal;
import net.melrarex.lava.calllogs.models.ResolvedIncidents;
import net.melrarex.lava.calllogs.models.ResolvedIncidentsResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class ResolvedIncidentTask extends NetworkSource<ResolvedIncidentsResponse> {
    private String userId;
    private PresenterContract callBack;
    /**
     * Chooses between a live call and the cached copy in doWebRequest; the task never checks
     * connectivity itself.
     */
    private boolean isNetworkConnected;

    public ResolvedIncidentTask(String userId, PresenterContract callback, boolean isNetworkConnected) {

        this.userId = userId;
        this.callBack = callback;
        this.isNetworkConnected= isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String progressMessage) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public ResolvedIncidentsResponse doWebRequest(UserAgent agent) throws IOException {
        // Both stay null if the connected call returns null, and the response built further down
        // then carries null incidents.
        ResolvedIncidentsResponse responseData = null;
        ResolveIncidentsModal modal = null;
        if (isNetworkConnected){
            modal = null;
             responseData = agent.getResolvedIncidents(userId);
            if (responseData != null) {
                modal = responseData.getIncidents();

                if (responseData.getIncidents() != null){
                    // Only the incidents model is cached, not the whole response, which is why the
                    // offline branch builds an empty response around the cached model.
                    Paper.book(PaperDbKeys.DB_CALL_LOG).write(PaperDbKeys.KEY_CALL_LOG_RESOLVED, responseData.getIncidents());
                }
            }
        }else {

            // Paper gives null when nothing is stored under this key, so an offline run before any
            // successful fetch yields a response with null incidents.
            modal = Paper.book(PaperDbKeys.DB_CALL_LOG).read(PaperDbKeys.KEY_CALL_LOG_RESOLVED);
            responseData = new ResolvedIncidentsResponse();
        }


        // These empty defaults are replaced by the model's lists whenever a model exists; without
        // a model they go unused.
        ArrayList<ResolvedIncidents> need_more_info = new ArrayList<>();
        ArrayList<ResolvedIncidents> resolution_pending = new ArrayList<>();
        ArrayList<ResolvedIncidents> ciritical_revert = new ArrayList<>();
        ArrayList<ResolvedIncidents> esculate = new ArrayList<>();
        if (modal != null){

            // Any of these getters may return null, so each sort below is guarded and the setters
            // store back whatever came out, null included.
            need_more_info = modal.getNeed_more_info();
            resolution_pending = modal.getResolution_pending();
            // The model's resolved list is held as ciritical_revert and ordered by type and then
            // next_auto_close_date.
            ciritical_revert = modal.getResolved();
            esculate = modal.getEscalated();

            if (need_more_info !=null && need_more_info.size() > 0){
                Collections.sort(need_more_info, new SortNeedMoreByDate());
            }

            if (resolution_pending != null && resolution_pending.size() > 0){
                Collections.sort(resolution_pending, new SortforPending());
            }

            if (ciritical_revert != null && ciritical_revert.size() > 0){
                Collections.sort(ciritical_revert, new SortforResolved());
            }

            if (esculate !=null && esculate.size() > 0){
                // entries with an escalation date come first (sorted), the rest keep their order after them
                ArrayList<ResolvedIncidents> notNull = new ArrayList<>();
                ArrayList<ResolvedIncidents> iSNull = new ArrayList<>();
                // Example: X (date d2), Y (no date), Z (date d1, before d2 in string order) gives
                // notNull [X, Z] sorted to [Z, X], and the list becomes [Z, X, Y].
                for (int i=0; i < esculate.size(); i++) {
                    if (Utilities.isNotNullOrEmpty(esculate.get(i).getNext_escalation_date())){
                        notNull.add(esculate.get(i));
                    }else {
                        iSNull.add(esculate.get(i));
                    }
                }
                if (notNull.size() > 0){
                    Collections.sort(notNull, new SortEscalate());
                }

                // The list object is refilled rather than replaced, so what setEscalated stores is
                // this same list, now ordered.
                esculate.clear();
                esculate.addAll(notNull);
                esculate.addAll(iSNull);

            }
            // Runs whether or not the list was null or empty, storing back whatever getEscalated
            // returned.
            modal.setEscalated(esculate);




            modal.setNeed_more_info(need_more_info);
            modal.setResolution_pending(resolution_pending);
            modal.setResolved(ciritical_revert);
        }
        // Reached only when the connected call returned null, so the caller still receives a
        // non-null response object.
        if (responseData == null){
            responseData = new ResolvedIncidentsResponse();
        }
        responseData.setIncidents(modal);
        return responseData;
    }

    public static void selectionSort(ArrayList<ResolvedIncidents> arrayList)
    {
        ArrayList<ResolvedIncidents> sortedList = new ArrayList();
        int size = arrayList.size();

        for (int i = 0; i < size; i++)
        {
            int lowestValueIndex = i;
            for (int j = i + 1; j < size; j++)
            {
                boolean iSNull = TextUtils.isEmpty(arrayList.get(j).getNext_escalation_date());
                boolean lowerNull = TextUtils.isEmpty(arrayList.get(lowestValueIndex).getNext_escalation_date());
                if (!iSNull && !lowerNull){
                    Date date = DateTimeFormatter.returnDateObject(arrayList.get(j).getNext_escalation_date(),"yyyy-MM-dd HH:mm:ss");
                    Date lowdate = DateTimeFormatter.returnDateObject(arrayList.get(lowestValueIndex).getNext_escalation_date(),"yyyy-MM-dd HH:mm:ss");
                    if (date.before(lowdate)){
                        lowestValueIndex = j;
                    }
                }else {
                    // stop scanning at the first entry without an escalation date
                    break;
                }

            }
            ResolvedIncidents data = arrayList.get(lowestValueIndex);
            arrayList.set(lowestValueIndex,arrayList.get(i));
            arrayList.set(i, data);
        }

    }
    @Override
    public void onResponseSuccess(ResolvedIncidentsResponse response) {
        // The response's incidents may be null when neither the server nor the cache supplied any,
        // so the presenter has to handle that case.
        callBack.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callBack.onError(ex);
    }

    /**
     * Orders by current_escalation_type in plain string order, then by the given dates ascending.
     * Entries with an empty type come after typed ones, and entries with an empty date come after
     * dated ones. Dates are parsed with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private static int byTypeThenDate(ResolvedIncidents data1, ResolvedIncidents data2, String dateText1, String dateText2) {
        int compare = 0;

        boolean hasType1 = Utilities.isNotNullOrEmpty(data1.getCurrent_escalation_type());
        boolean hasType2 = Utilities.isNotNullOrEmpty(data2.getCurrent_escalation_type());
        if (hasType1 && hasType2){
            compare = data1.getCurrent_escalation_type().compareTo(data2.getCurrent_escalation_type());
        }else if (hasType1 != hasType2){
            // Example: type "A" against an empty type gives -1, so the typed entry sorts first and
            // dates are not compared.
            compare = hasType1 ? -1 : 1;
        }
        if (compare == 0){
            boolean hasDate1 = Utilities.isNotNullOrEmpty(dateText1);
            boolean hasDate2 = Utilities.isNotNullOrEmpty(dateText2);
            if (hasDate1 && hasDate2){
                // Dates are parsed only when both strings are non-empty; one present date puts
                // that entry first.
                Date date = DateTimeFormatter.returnDateObject(dateText1,"yyyy-MM-dd HH:mm:ss");
                Date date2 = DateTimeFormatter.returnDateObject(dateText2,"yyyy-MM-dd HH:mm:ss");
                // Equal instants give 0, and because Collections.sort is stable, entries with the
                // same type and time keep their input order.
                if (date.before(date2)) {
                    compare = -1;
                } else if (date.after(date2)){
                    compare = 1;
                }else {
                    compare = 0;
                }
            }else if (hasDate1 != hasDate2){
                compare = hasDate1 ? -1 : 1;
            }
        }
        return compare;
    }

    /**
     * Escalation type first, then next_escalation_date (see byTypeThenDate).
     */
    class SortforPending implements Comparator<ResolvedIncidents> {

        @Override
        public int compare(ResolvedIncidents data1, ResolvedIncidents data2 ){
            // Pending entries are keyed on next_escalation_date, unlike the resolved and
            // need-more-info comparators.
            return byTypeThenDate(data1, data2, data1.getNext_escalation_date(), data2.getNext_escalation_date());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }

    class SortforResolved implements Comparator<ResolvedIncidents> {

        @Override
        public int compare(ResolvedIncidents data1, ResolvedIncidents data2 ){
            // Keys on next_auto_close_date after the escalation type.
            return byTypeThenDate(data1, data2, data1.getNext_auto_close_date(), data2.getNext_auto_close_date());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }
    class SortNeedMoreByDate implements Comparator<ResolvedIncidents> {

        @Override
        public int compare(ResolvedIncidents data1, ResolvedIncidents data2 ){
            // Same ordering as SortforResolved: type first, then next_auto_close_date.
            return byTypeThenDate(data1, data2, data1.getNext_auto_close_date(), data2.getNext_auto_close_date());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    }
    /**
     * Compares next_escalation_date as raw strings rather than parsed dates; pairs where either
     * date is empty compare equal, though doWebRequest passes only dated entries here.
     */
    class SortEscalate implements Comparator<ResolvedIncidents> {

        @Override
        public int compare(ResolvedIncidents data1, ResolvedIncidents data2 ){
            int compare = 0;

            if (Utilities.isNotNullOrEmpty(data1.getNext_escalation_date()) && Utilities.isNotNullOrEmpty(data2.getNext_escalation_date())){
                // String order matches time order only when both values share one fixed-width
                // layout.
                compare = data1.getNext_escalation_date().compareTo(data2.getNext_escalation_date());
            }

            return compare;

        }

    }

}
