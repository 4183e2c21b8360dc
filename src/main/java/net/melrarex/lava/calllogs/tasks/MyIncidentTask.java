/*
 * Loads the user's incidents, split into four groups, caches them for offline use and sorts each
 * group for display. When connected, doWebRequest fetches from the server and writes the response
 * to a Paper book if it has an incidents object. When offline, it reads that cached response back.
 * On both paths the four lists are sorted with the nested comparators, each ranking by escalation
 * type and then by a date specific to its group. The result reaches the presenter through
 * onDataReady, and errors go to onError.
 */
package net.melrarex.lava.calllogs.tasks;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.calllogs.models.ClosedIncident;
import net.melrarex.lava.calllogs.models.MyIncidenceResponse;
import net.melrarex.lava.calllogs.models.NeedMoreInfoStub;
import net.melrarex.lava.calllogs.models.ResolutionPending;
import net.melrarex.lava.calllogs.models.Resolve;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class MyIncidentTask extends NetworkSource<MyIncidenceResponse> {

    private PresenterContract callBack;
    private String userId;
    private boolean isNetworkConnected;

    public MyIncidentTask(String userId, PresenterContract callBack, boolean isNetworkConnected) {
        this.userId = userId;
        this.callBack = callBack;
        this.isNetworkConnected = isNetworkConnected;
    }

    @Override
    public void onBeforeRequest(String message) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public MyIncidenceResponse doWebRequest(UserAgent agent) throws IOException {

        MyIncidenceResponse response = null;
        if (isNetworkConnected) {
            // The cache is only overwritten when the response has incidents, so a reply without
            // them keeps the previous cached copy for offline use.
            response = agent.getIncidents(userId);
            if (response != null && response.getIncidents() != null) {
                Paper.book(PaperDbKeys.DB_CALL_LOG).write(PaperDbKeys.KEY_CALL_LOG_MYINCIDENCE, response);
            }
        } else {
            // Offline, this is whatever response was cached last. If none was cached, the check
            // below skips sorting and null is returned.
            response = Paper.book(PaperDbKeys.DB_CALL_LOG).read(PaperDbKeys.KEY_CALL_LOG_MYINCIDENCE);
        }

        // Sorting runs after both the fetch and the cache read, and the cache is written before
        // sorting, so offline data ends up in the same order as fresh data.
        if (response != null && response.getIncidents() != null) {
            ArrayList<NeedMoreInfoStub> needMoreInfo = response.getIncidents().getNeedMoreInfo();
            ArrayList<Resolve> resolved = response.getIncidents().getResolved();
            ArrayList<ResolutionPending> resolutionPending = response.getIncidents().getResolutionPending();
            ArrayList<ClosedIncident> closed = response.getIncidents().getClosed();

            // Each group is sorted in place by its own comparator. needMoreInfo and resolved use
            // nextAutoCloseDate, resolutionPending uses nextEscalationDate, and closed uses
            // lastActionDate.
            Collections.sort(needMoreInfo, new SortNeedMoreByDate());
            Collections.sort(resolved, new SortResolvedByDate());
            Collections.sort(resolutionPending, new SortResolutionPendingByDate());
            Collections.sort(closed, new SortCloseByDate());

            // Setting the lists back makes the sorted lists the ones the response holds, whatever
            // the getters return.
            response.getIncidents().setNeedMoreInfo(needMoreInfo);
            response.getIncidents().setResolved(resolved);
            response.getIncidents().setResolutionPending(resolutionPending);
            response.getIncidents().setClosed(closed);
        }
        return response;
    }

    @Override
    public void onResponseSuccess(MyIncidenceResponse result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }

    /** An item with a date comes before one without; 0 when both or neither have one. */
    static int datedFirst(String date1, String date2) {
        // Example: a dated date1 and an empty date2 give has1 true against false, so the result is
        // -1 and the dated item sorts first.
        boolean has1 = Utilities.isNotNullOrEmpty(date1);
        return has1 == Utilities.isNotNullOrEmpty(date2) ? 0 : (has1 ? -1 : 1);
    }

    /**
     * When both items have an escalation type, they order by that type, with ties broken by
     * lastActionDate, oldest first. An item with a type sorts before one without. When both types
     * are missing, the pair orders by lastActionDate, newest first. Within either branch an item with
     * a date comes before one without.
     */
    class SortCloseByDate implements Comparator<ClosedIncident> {

        @Override
        public int compare(ClosedIncident o1, ClosedIncident o2) {

            // Escalation types compare as plain case-sensitive strings, so with types "A" and "B"
            // the "A" item comes first whatever its date.
            if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) && Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                int compareString = o1.getCurrent_escalation_type().compareTo(o2.getCurrent_escalation_type());
                if (compareString == 0 && Utilities.isNotNullOrEmpty(o1.getLastActionDate()) && Utilities.isNotNullOrEmpty(o2.getLastActionDate())) {
                    Date lastActionDate_1 = DateTimeFormatter.returnDateObject(o1.getLastActionDate(), "yyyy-MM-dd HH:mm:ss");
                    Date lastActionDate_2 = DateTimeFormatter.returnDateObject(o2.getLastActionDate(), "yyyy-MM-dd HH:mm:ss");

                    // Both dates are parsed with the same pattern. Equal instants fall through to
                    // the return below, which then gives 0.
                    if (lastActionDate_1.before(lastActionDate_2)) {
                        return -1;
                    } else if (lastActionDate_1.after(lastActionDate_2)) {
                        return 1;
                    }
                }
                return compareString != 0 ? compareString : datedFirst(o1.getLastActionDate(), o2.getLastActionDate());
            } else if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) != Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                // Exactly one item has a type here, and that item sorts first.
                return Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) ? -1 : 1;
            } else {

                if (Utilities.isNotNullOrEmpty(o1.getLastActionDate()) && Utilities.isNotNullOrEmpty(o2.getLastActionDate())) {
                    Date lastActionDate_1 = DateTimeFormatter.returnDateObject(o1.getLastActionDate(), "yyyy-MM-dd HH:mm:ss");
                    Date lastActionDate_2 = DateTimeFormatter.returnDateObject(o2.getLastActionDate(), "yyyy-MM-dd HH:mm:ss");

                    // The signs mirror the typed branch above: before returns 1, so for dates t1
                    // earlier than t2 the t2 item sorts first.
                    if (lastActionDate_1.before(lastActionDate_2)) {
                        return 1;
                    } else if (lastActionDate_1.after(lastActionDate_2)) {
                        return -1;
                    }
                }

                // Reached when a date is missing or when both dates are equal. In the second case
                // datedFirst sees two dates and returns 0.
                return datedFirst(o1.getLastActionDate(), o2.getLastActionDate());
            }
        }

        /**
         * Always false, which the Comparator contract allows. It only means no other comparator is
         * ever reported as imposing the same order.
         */
        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    /**
     * Orders by escalation type, then by nextEscalationDate, earliest first, on a tie. An item
     * with a type precedes one without. When both types are missing, it still orders by
     * nextEscalationDate, earliest first. Unlike the closed and resolved comparators, the date
     * direction is the same in both branches.
     */
    class SortResolutionPendingByDate implements Comparator<ResolutionPending> {

        @Override
        public int compare(ResolutionPending o1, ResolutionPending o2) {

            if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) && Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                int compareString = o1.getCurrent_escalation_type().compareTo(o2.getCurrent_escalation_type());
                // Dates are compared only on a type tie with both dates present. Otherwise the
                // return below decides by type, or by which item has a date.
                if (compareString == 0 && Utilities.isNotNullOrEmpty(o1.getNextEscalationDate()) && Utilities.isNotNullOrEmpty(o2.getNextEscalationDate())) {
                    Date nextEscalationDate1 = DateTimeFormatter.returnDateObject(o1.getNextEscalationDate(), "yyyy-MM-dd HH:mm:ss");
                    Date nextEscalationDate2 = DateTimeFormatter.returnDateObject(o2.getNextEscalationDate(), "yyyy-MM-dd HH:mm:ss");

                    if (nextEscalationDate1.before(nextEscalationDate2)) {
                        return -1;
                    } else if (nextEscalationDate1.after(nextEscalationDate2)) {
                        return 1;
                    }
                }
                // Example: equal types, with o1 dated and o2 undated, make datedFirst return -1,
                // so o1 comes first.
                return compareString != 0 ? compareString : datedFirst(o1.getNextEscalationDate(), o2.getNextEscalationDate());
            } else if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) != Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                return Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) ? -1 : 1;
            } else {

                if (Utilities.isNotNullOrEmpty(o1.getNextEscalationDate()) && Utilities.isNotNullOrEmpty(o2.getNextEscalationDate())) {
                    Date nextEscalationDate1 = DateTimeFormatter.returnDateObject(o1.getNextEscalationDate(), "yyyy-MM-dd HH:mm:ss");
                    Date nextEscalationDate2 = DateTimeFormatter.returnDateObject(o2.getNextEscalationDate(), "yyyy-MM-dd HH:mm:ss");

                    if (nextEscalationDate1.before(nextEscalationDate2)) {
                        return -1;
                    } else if (nextEscalationDate1.after(nextEscalationDate2)) {
                        return 1;
                    }
                }
                // Also gives 0 when both dates were present and equal, since datedFirst then sees
                // two non-empty dates.
                return datedFirst(o1.getNextEscalationDate(), o2.getNextEscalationDate());
            }
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    /**
     * Orders by escalation type first, then by nextAutoCloseDate, earliest first, on a tie. When
     * only one has a type, that one comes first. When both types are missing, it orders by
     * nextAutoCloseDate, latest first.
     */
    class SortResolvedByDate implements Comparator<Resolve> {

        @Override
        public int compare(Resolve o1, Resolve o2) {

            // With both types present, the string comparison decides unless it ties, and only then
            // do the dates matter.
            if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) && Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                // On a type tie with one date missing, the dated item comes first.
                int compareString = o1.getCurrent_escalation_type().compareTo(o2.getCurrent_escalation_type());
                if (compareString == 0 && Utilities.isNotNullOrEmpty(o1.getNextAutoCloseDate()) && Utilities.isNotNullOrEmpty(o2.getNextAutoCloseDate())) {
                    Date nextAutoCloseDate1 = DateTimeFormatter.returnDateObject(o1.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");
                    Date nextAutoCloseDate2 = DateTimeFormatter.returnDateObject(o2.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");

                    // An earlier nextAutoCloseDate returns -1 here, while the untyped branch below
                    // returns 1 for the same pair, so the date direction flips between the
                    // branches.
                    if (nextAutoCloseDate1.before(nextAutoCloseDate2)) {
                        return -1;
                    } else if (nextAutoCloseDate1.after(nextAutoCloseDate2)) {
                        return 1;
                    }
                }
                return compareString != 0 ? compareString : datedFirst(o1.getNextAutoCloseDate(), o2.getNextAutoCloseDate());
            } else if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) != Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                // Only one item has a type, and it sorts ahead of the untyped one regardless of
                // dates.
                return Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) ? -1 : 1;
            } else {

                if (Utilities.isNotNullOrEmpty(o1.getNextAutoCloseDate()) && Utilities.isNotNullOrEmpty(o2.getNextAutoCloseDate())) {
                    Date nextAutoCloseDate1 = DateTimeFormatter.returnDateObject(o1.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");
                    Date nextAutoCloseDate2 = DateTimeFormatter.returnDateObject(o2.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");

                    // Example: with no types and dates t1 earlier than t2, before is true, 1 is
                    // returned and o2 sorts first.
                    if (nextAutoCloseDate1.before(nextAutoCloseDate2)) {
                        return 1;
                    } else if (nextAutoCloseDate1.after(nextAutoCloseDate2)) {
                        return -1;
                    }
                }
                // Covers a missing date and equal dates alike; equal dates yield 0.
                return datedFirst(o1.getNextAutoCloseDate(), o2.getNextAutoCloseDate());
            }
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }
    /**
     * Orders by escalation type first, then by nextAutoCloseDate, earliest first. An item with a
     * type comes before one without. When both types are missing, it also uses nextAutoCloseDate,
     * earliest first.
     */
    class SortNeedMoreByDate implements Comparator<NeedMoreInfoStub> {

        @Override
        public int compare(NeedMoreInfoStub o1, NeedMoreInfoStub o2) {

            // Same shape as the resolved comparator, except that the untyped branch keeps the
            // earliest-first direction instead of reversing it.
            if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) && Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                int compareString = o1.getCurrent_escalation_type().compareTo(o2.getCurrent_escalation_type());
                if (compareString == 0 && Utilities.isNotNullOrEmpty(o1.getNextAutoCloseDate()) && Utilities.isNotNullOrEmpty(o2.getNextAutoCloseDate())) {
                    Date nextAutoCloseDate1 = DateTimeFormatter.returnDateObject(o1.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");
                    Date nextAutoCloseDate2 = DateTimeFormatter.returnDateObject(o2.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");

                    if (nextAutoCloseDate1.before(nextAutoCloseDate2)) {
                        return -1;
                    } else if (nextAutoCloseDate1.after(nextAutoCloseDate2)) {
                        return 1;
                    } else {
                        // Returning 0 here gives the same result as falling through, since
                        // datedFirst would see two dates and also return 0.
                        return 0;
                    }
                }
                // Reached on a type mismatch, which returns the string comparison, or on a tie
                // with a missing date, which puts the dated item first.
                return compareString != 0 ? compareString : datedFirst(o1.getNextAutoCloseDate(), o2.getNextAutoCloseDate());
            } else if (Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) != Utilities.isNotNullOrEmpty(o2.getCurrent_escalation_type())) {
                return Utilities.isNotNullOrEmpty(o1.getCurrent_escalation_type()) ? -1 : 1;
            } else {

                if (Utilities.isNotNullOrEmpty(o1.getNextAutoCloseDate()) && Utilities.isNotNullOrEmpty(o2.getNextAutoCloseDate())) {
                    Date nextAutoCloseDate1 = DateTimeFormatter.returnDateObject(o1.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");
                    Date nextAutoCloseDate2 = DateTimeFormatter.returnDateObject(o2.getNextAutoCloseDate(), "yyyy-MM-dd HH:mm:ss");

                    if (nextAutoCloseDate1.before(nextAutoCloseDate2)) {
                        return -1;
                    } else if (nextAutoCloseDate1.after(nextAutoCloseDate2)) {
                        return 1;
                    }
                }
                // Handles untyped pairs where a date is missing.
                return datedFirst(o1.getNextAutoCloseDate(), o2.getNextAutoCloseDate());
            }
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }
}
