/*
 * Builds a retailer's POSM order list for the presenter, always reading the orders from the local
 * order table. When online it first pulls the retailer's orders for the user from the server and
 * inserts them locally, so the later database read includes them; offline it uses only what is
 * stored. The orders are then arranged by three stable sorts, and the response gets sorted filter
 * lists of outlet names, statuses and models. Progress, result and errors go through the presenter
 * callbacks.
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

public class PosmAroOrderListTask extends NetworkSource<PosmOrderListResponse> {

    private PresenterContract callback;
    private boolean isNetworkconnected;
    private String userId;
    private String retailerCode;

    public PosmAroOrderListTask(PresenterContract callback, String userId, boolean isNetworkconnected, String retailerCode) {
        this.callback = callback;
        this.isNetworkconnected = isNetworkconnected;
        this.userId = userId;
        this.retailerCode = retailerCode;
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
    public PosmOrderListResponse doWebRequest(UserAgent ua) throws IOException {
        PosmOrderListResponse posmOrderList = new PosmOrderListResponse();
        if (isNetworkconnected) {
            posmOrderList = ua.getPosmOrderForRetailer(userId, retailerCode);
            // A null server reply is replaced by an empty response so the setters at the end
            // always have an object to write into.
            if (posmOrderList == null) {
                posmOrderList = new PosmOrderListResponse();
            }
            // Only non-empty server lists are stored, and the server list itself is not returned,
            // because the final setter replaces it with the database read below.
            if (posmOrderList != null && posmOrderList.getPosmOrders() != null && posmOrderList.getPosmOrders().size() > 0) {
                DataBaseBuilder.getInstance().posmOrderDAO().insertAll(posmOrderList.getPosmOrders());
            }
        }
        // Runs on both paths, so orders created offline earlier appear alongside the ones just
        // downloaded.
        ArrayList<PosmOrder> offlineOrderList = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getOfflineOrderByRetailerCode(retailerCode);
        if (offlineOrderList != null && offlineOrderList.size() > 0) {
            // Collections.sort is stable, so the last sort is the main key and the earlier ones
            // break ties: pending first, then status ignoring case, then newest first. E.g.
            // statuses "Delivered", "Acknowledgement Pending", "Approved" end as "Acknowledgement
            // Pending", "Approved", "Delivered".
            Collections.sort(offlineOrderList, new SortByDate());
            Collections.sort(offlineOrderList, new SortByAlphabeticalOrder());
            Collections.sort(offlineOrderList, new SortByStatus());
            // Outlet names are read for every retailer, while statuses and models are limited to
            // this retailer code.
            ArrayList<String> outletList = (ArrayList<String>) DataBaseBuilder.getInstance().posmOrderDAO().getOutletNameForFilter();
            ArrayList<String> statusList = (ArrayList<String>) DataBaseBuilder.getInstance().posmOrderDAO().getStatusForFilterByRetailerCode(retailerCode);
            ArrayList<String> modelList = (ArrayList<String>) DataBaseBuilder.getInstance().posmOrderDAO().getModelForFilterByRetailerCode(retailerCode);
            Collections.sort(outletList, new SortByAlphabetical());
            Collections.sort(statusList, new SortByAlphabetical());
            Collections.sort(modelList, new SortByAlphabetical());
            // The filter lists are set only when the retailer has stored orders; otherwise they
            // keep whatever the response already held.
            posmOrderList.setArrModelForFilter(modelList);
            posmOrderList.setArrOutletNameForFilter(outletList);
            posmOrderList.setArrStatusForFilter(statusList);
        }
        // Replaces any server list with the stored orders, even when that read came back empty or
        // null.
        posmOrderList.setPosmOrders(offlineOrderList);
        return posmOrderList;
    }

    @Override
    public void onResponseSuccess(PosmOrderListResponse result) {
        callback.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception ex) {
        callback.onError(ex);
    }


    class SortByAlphabetical implements Comparator<String> {
        public int compare(String c1, String c2) {
            // Lower-cases both sides, so "apple" and "Apple" compare equal and keep their existing
            // order.
            return c1.toLowerCase().compareTo(c2.toLowerCase());
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    class SortByAlphabeticalOrder implements Comparator<PosmOrder> {
        public int compare(PosmOrder c1, PosmOrder c2) {
            return c1.getStatus().toLowerCase().compareTo(c2.getStatus().toLowerCase());
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    // pending orders first, the rest keep their order
    class SortByStatus implements Comparator<PosmOrder> {
        public int compare(PosmOrder c1, PosmOrder c2) {
            // Any status containing "pending" in any case counts, such as "Acknowledgement
            // Pending".
            boolean c1Pending = c1.getStatus().toLowerCase().contains("pending");
            boolean c2Pending = c2.getStatus().toLowerCase().contains("pending");
            if (c1Pending && !c2Pending) {
                return -1;
            } else if (c2Pending && !c1Pending) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

    // newest orders first
    class SortByDate implements Comparator<PosmOrder> {
        public int compare(PosmOrder c1, PosmOrder c2) {
            Date c1Date = DateTimeFormatter.returnDateObject(c1.getOrder_date(), "yyyy-MM-dd HH:mm:ss");
            Date c2Date = DateTimeFormatter.returnDateObject(c2.getOrder_date(), "yyyy-MM-dd HH:mm:ss");
            if (c1Date.before(c2Date)) {
                return 1;
            } else if (c1Date.after(c2Date)) {
                return -1;
            } else {
                return 0;
            }
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    }

}
