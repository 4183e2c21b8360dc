/*
 * Orders pending leaves by their apply-date strings, newest first; a pair where either date is
 * null or empty compares as equal.
 */
package net.melrarex.lava.attendance.task;

import java.util.Comparator;

import net.talrolor.commonutils.common.Utilities;
import net.melrarex.lava.attendance.dto.PendingLeave;

class SortByName implements Comparator<PendingLeave> {

    @Override
    public int compare(PendingLeave o1, PendingLeave o2) {
        if (Utilities.isNotNullOrEmpty(o1.getApply_date()) && Utilities.isNotNullOrEmpty(o2.getApply_date())) {
            // The arguments are swapped so the larger string sorts first.
            return o2.getApply_date().compareTo(o1.getApply_date());
        } else {
            return 0;
        }
    }

}
