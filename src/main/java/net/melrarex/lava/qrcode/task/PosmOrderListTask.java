/*
 * Loads POSM orders for a user: when online it fetches them from the server and stores them in the
 * local database, then it reads the full list back from the database, so offline calls still see
 * orders stored earlier. The list is sorted in three stable passes, and outlet, status and model
 * values are read from the database and sorted for filters. The NetworkSource hooks pass progress,
 * results and errors to the presenter callback.
 */
package net.melrarex.lava.qrcode.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;

public class PosmOrderListTask extends NetworkSource<PosmOrderListResponse> {

    private PresenterContract callback;
    /**
     * Set by the caller; when false the server is skipped and only stored orders are returned.
     */
    private boolean isNetworkconnected;
    private String userId;

    public PosmOrderListTask(PresenterContract callback, String userId, boolean isNetworkconnected) {
        this.callback = callback;
        this.isNetworkconnected = isNetworkconnected;
        this.userId = userId;
    }

    @Override
    public void onBeforeRequest(String message) {
        callback.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callback.onHidProgress();
    }

    @Override
    public PosmOrderListResponse doWebRequest(UserAgent agent) throws IOException {
        // Starts empty so an offline call still has a response object to fill from the database.
        PosmOrderListResponse response = new PosmOrderListResponse();
        if (isNetworkconnected) {
            response = agent.getPosmOrder(userId);
            // A null reply is replaced so the setters below always have an object to write to.
            if (response == null) {
                response = new PosmOrderListResponse();
            }
            // Only non-empty replies are written, so an empty server list leaves earlier stored
            // orders in place.
            if(response!=null && response.getPosmOrders()!=null && response.getPosmOrders().size()>0){
                DataBaseBuilder.getInstance().posmOrderDAO().insertAll(response.getPosmOrders());
            }
        }
        // Reads from the database rather than the reply, so the result holds everything stored,
        // including orders saved by earlier calls.
        ArrayList<PosmOrder> posmOrders = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getAll();
        if(posmOrders!=null && posmOrders.size()>0){
            // Collections.sort is stable, so the last pass decides first, ties fall back to status
            // name, then to date. Example: Approved (newest), pending (newer), Pending (older): by
            // date Approved, pending, Pending; by status name Approved, pending, Pending; pending
            // first gives pending, Pending, Approved.
            Collections.sort(posmOrders,new SortByDate());
            Collections.sort(posmOrders, new SortByAlphabeticalOrder());
            Collections.sort(posmOrders, new SortByStatus());
            // The filter lists are only filled when at least one order is stored; otherwise their
            // setters are not called here.
            ArrayList<String> arrOutletNameForFilter = (ArrayList<String>) DataBaseBuilder.getInstance().posmOrderDAO().getOutletNameForFilter();
            ArrayList<String> arrStatusForFilter = (ArrayList<String>) DataBaseBuilder.getInstance().posmOrderDAO().getStatusForFilter();
            ArrayList<String> arrModelForFilter = (ArrayList<String>) DataBaseBuilder.getInstance().posmOrderDAO().getModelForFilter();
            // Case-insensitive, so entries differing only in case compare equal and keep their
            // database order.
            Collections.sort(arrOutletNameForFilter, new SortByAlphabetical());
            Collections.sort(arrStatusForFilter, new SortByAlphabetical());
            Collections.sort(arrModelForFilter, new SortByAlphabetical());
            response.setArrModelForFilter(arrModelForFilter);
            response.setArrOutletNameForFilter(arrOutletNameForFilter);
            response.setArrStatusForFilter(arrStatusForFilter);

        }
        // Set even when the list is empty or null, replacing any orders the server reply carried.
        response.setPosmOrders(posmOrders);
        return response;
    }

    @Override
    public void onResponseSuccess(PosmOrderListResponse response) {
        callback.onDataReady(response);
    }

    @Override
    public void onResponseFailed(Exception e) {
        callback.onError(e);
    }

    class SortByAlphabetical implements Comparator<String>{
        @Override
        public int compare(String s, String s2) {
            return s.toLowerCase().compareTo(s2.toLowerCase());
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    /**
     * Compares orders by status text, ignoring case; used as the middle sort pass.
     */
    class SortByAlphabeticalOrder implements Comparator<PosmOrder>{
        @Override
        public int compare(PosmOrder posmOrder1, PosmOrder posmOrder2) {
            return posmOrder1.getStatus().toLowerCase().compareTo(posmOrder2.getStatus().toLowerCase());
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    // Moves pending orders to the front, keeping the order of the rest
    class SortByStatus implements Comparator<PosmOrder>{
        @Override
        public int compare(PosmOrder posmOrder1, PosmOrder posmOrder2) {
            // Any status containing pending in any case counts, so two such statuses tie and keep
            // the order the status-name pass gave them.
            boolean isPending1 = posmOrder1.getStatus().toLowerCase().contains("pending");
            boolean isPending2 = posmOrder2.getStatus().toLowerCase().contains("pending");
            if(isPending1 && isPending2){
                return 0;
            }

            if(isPending1){
                return -1;
            }

            if(isPending2){
                return 1;
            }

            return 0;
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    // Newest orders first
    class SortByDate implements Comparator<PosmOrder>{
        @Override
        public int compare(PosmOrder posmOrder1, PosmOrder posmOrder2) {
            // Both dates are parsed with the same pattern on each comparison; a later date sorts
            // earlier.
            Date date1 = DateTimeFormatter.returnDateObject(posmOrder1.getOrder_date(),"yyyy-MM-dd HH:mm:ss");
            Date date2 = DateTimeFormatter.returnDateObject(posmOrder2.getOrder_date(),"yyyy-MM-dd HH:mm:ss");
            if (date1.before(date2))
                return 1;
            else if (date1.after(date2))
                return -1;
            //belows will execute only if date are same
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }
}
