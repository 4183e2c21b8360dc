/*
 * Orders OrdersDTO items by their DN date, parsed as yyyy-MM-dd, with the newest first.
 */
package net.melrarex.lava.fragments;

import java.util.Comparator;
import java.util.Date;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.dto.OrdersDTO;

class SortByDate implements Comparator<OrdersDTO> {
    @Override
    public int compare(OrdersDTO ordersDTO1, OrdersDTO ordersDTO2) {
        Date ordersDTO1Date = DateTimeFormatter.returnDateObject(ordersDTO1.getDnDate(), "yyyy-MM-dd");
        Date ordersDTO2Date = DateTimeFormatter.returnDateObject(ordersDTO2.getDnDate(), "yyyy-MM-dd");
        // An earlier first date returns 1 and sorts after the second, so later dates lead; equal
        // dates give 0.
        if (ordersDTO1Date.before(ordersDTO2Date)) {
            return 1;
        } else if (ordersDTO1Date.after(ordersDTO2Date)) {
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
