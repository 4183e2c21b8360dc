/*
 * Callback for MyTertiaryCallable results, giving the row list and the operation name that
 * produced it.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import java.util.ArrayList;

import net.melrarex.lava.dto.MyTertiaryDTO;

public interface MyTertiaryObserver {
    void fetchMyTertiary(ArrayList<MyTertiaryDTO> data, String operation_type);
}
