/*
 * Orders strings alphabetically without regard to case by comparing lowercased copies, so "apple"
 * sorts before "Banana".
 */
package net.melrarex.lava.attendance.task;

import java.util.Comparator;

class SortByAlphabetical implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        return o1.toLowerCase().compareTo(o2.toLowerCase());
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }
}
