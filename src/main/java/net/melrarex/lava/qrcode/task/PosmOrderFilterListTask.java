/*
 * Filters the locally stored POSM orders for the presenter using a map of choices keyed "Model",
 * "Retailer", "Status", "FromDate" and "ToDate". A database query first narrows the orders by
 * retailer code, retailer or model. Status and date range are then applied in memory, and the
 * result is arranged by three stable sorts before it goes into the response's filter data. No
 * server call is made, and progress, result and errors go through the presenter callbacks.
 */
package net.melrarex.lava.qrcode.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.marketvisit.appdatabase.DataBaseBuilder;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;
import net.melrarex.lava.qrcode.model.PosmOrder;
import net.melrarex.lava.qrcode.model.PosmOrderListResponse;

public class PosmOrderFilterListTask extends NetworkSource<PosmOrderListResponse> {

    private PresenterContract callback;
    private boolean isNetworkconnected;
    /**
     * A key missing from the map reads back as null from get.
     */
    private HashMap<String, String> map;
    /**
     * Set only by the four-argument constructor. With the three-argument one it stays null, and
     * the retailer and model choices pick the query instead.
     */
    private String retailerCode;

    public PosmOrderFilterListTask(PresenterContract callback, HashMap<String, String> map, boolean isNetworkconnected) {
        this.callback = callback;
        this.isNetworkconnected = isNetworkconnected;
        this.map = map;
    }

    public PosmOrderFilterListTask(PresenterContract callback, HashMap<String, String> map, boolean isNetworkconnected, String retailerCode) {
        this.callback = callback;
        this.isNetworkconnected = isNetworkconnected;
        this.map = map;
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
        ArrayList<PosmOrder> arrFilterData = null;
        String model = map.get("Model");
        String retailer = map.get("Retailer");
        String status = map.get("Status");
        String fromDate = map.get("FromDate");
        String todate = map.get("ToDate");


        // When a retailer code is present, the "Retailer" key is ignored and only the model can
        // narrow the query.
        if (Utilities.isNotNullOrEmpty(retailerCode)) {
            if (Utilities.isNotNullOrEmpty(model)) {
                    arrFilterData = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getOrderByRetailerCodeAndModel(retailerCode, model);
            }else{
                arrFilterData = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getOfflineOrderByRetailerCode(retailerCode);
            }
        } else {
            // Without a retailer code, retailer and model together use a combined query and either
            // one alone uses its own query; with neither, every stored order is read.
            if (Utilities.isNotNullOrEmpty(model) && Utilities.isNotNullOrEmpty(retailer)) {
                arrFilterData = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getOrderByRetailerAndModel(retailer, model);
            } else if (Utilities.isNotNullOrEmpty(model)) {
                arrFilterData = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getOrderByModel(model);
            } else if (Utilities.isNotNullOrEmpty(retailer)) {
                arrFilterData = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getOrderByRetailer(retailer);
            } else {
                arrFilterData = (ArrayList<PosmOrder>) DataBaseBuilder.getInstance().posmOrderDAO().getAll();

            }
        }

        if (Utilities.isNotNullOrEmpty(status)) {
            // Builds a new list rather than removing entries in place, then swaps it in below.
            ArrayList<PosmOrder> arrFilterDataNew = new ArrayList<>();
            for (PosmOrder posmOrders : arrFilterData) {
                // The filter text holds the chosen statuses, each followed by "-", e.g. "A-B-".
                // The order's status must be one of them whole, ignoring case, so a filter of
                // "Acknowledgement Pending" keeps no order whose status is just "Pending".
                if (("-" + status.toLowerCase()).contains("-" + posmOrders.getStatus().toLowerCase() + "-")) {
                    arrFilterDataNew.add(posmOrders);
                }

            }
            arrFilterData = arrFilterDataNew;
        }

        // Both dates are needed, and a single date leaves the list unfiltered by date. Dates are
        // read as "dd-MM-yyyy".
        if (Utilities.isNotNullOrEmpty(fromDate) && Utilities.isNotNullOrEmpty(todate)) {
            ArrayList<PosmOrder> arrFilterDataNew1 = new ArrayList<>();
            for (PosmOrder posmOrders : arrFilterData) {
                String strOrderDate = "";
                if (Utilities.isNotNullOrEmpty(posmOrders.getOrder_date()) && !posmOrders.getOrder_date().equalsIgnoreCase("null")) {
                    // The stored timestamp is cut down to its day, so the time of day is dropped
                    // before comparing.
                    strOrderDate = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", posmOrders.getOrder_date(), "dd-MM-yyyy");
                }
                Date transDate = DateTimeFormatter.returnDateObject(strOrderDate, "dd-MM-yyyy");
                // Start and end are parsed again for each order, although they do not change
                // between iterations.
                Date Startdate = DateTimeFormatter.returnDateObject(fromDate, "dd-MM-yyyy");
                Date Enddate = DateTimeFormatter.returnDateObject(todate, "dd-MM-yyyy");
                // Inclusive on both ends, at day level: with from and to on the same day, an order
                // placed late that day becomes that day's midnight, equals both, and is kept.
                if ((transDate.after(Startdate) && transDate.before(Enddate)) || transDate.equals(Startdate) || transDate.equals(Enddate)) {
                    arrFilterDataNew1.add(posmOrders);
                }
            }
            arrFilterData = arrFilterDataNew1;
        }

        if (arrFilterData != null && arrFilterData.size() > 0) {
            // Same three-step ordering as PosmAroOrderListTask, with the last sort as the main
            // key. E.g. two "Approved" orders and one "Acknowledgement Pending": the pending one
            // leads, and the two approved ones stay newest first.
            Collections.sort(arrFilterData, new SortByDate());
            Collections.sort(arrFilterData, new SortByAlphabeticalOrder());
            Collections.sort(arrFilterData, new SortByStatus());
        }
        // Only filterData is written; the response's other fields are not set here.
        posmOrderList.setFilterData(arrFilterData);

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


    class SortByAlphabeticalOrder implements Comparator<PosmOrder> {
        public int compare(PosmOrder c1, PosmOrder c2) {
            // Lower-cased compare, so "approved" and "Approved" tie and keep their date order.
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
            // A status containing "pending" in any case counts, such as "Acknowledgement Pending".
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
            // Parses the full "yyyy-MM-dd HH:mm:ss" text, so orders on the same day still sort by
            // time.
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
