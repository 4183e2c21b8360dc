/*
 * Callback receiving a tertiary punch list plus the operation type that produced it.
 */
package net.melrarex.lava.dbhandling.manualtertiary;

import java.util.ArrayList;

import net.melrarex.lava.dto.MyTertiaryDTO;

public interface MyTertiaryListPunchObserver {
    void fetchMyTertiary(ArrayList<MyTertiaryDTO> arrayList, String type);
}
