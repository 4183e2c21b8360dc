/*
 * Comparator that orders strings in natural, case-sensitive lexicographic order; equals reports
 * false for every object.
 */
package net.talrolor.commonutils.common;

import java.util.Comparator;

class SortByModelName implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }
}
