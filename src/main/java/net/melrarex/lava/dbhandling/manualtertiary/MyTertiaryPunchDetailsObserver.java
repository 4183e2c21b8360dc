/*
 * Callback receiving stored tertiary punch rows together with the operation name that produced
 * them.
 */
package net.melrarex.lava.dbhandling.manualtertiary;

import java.util.ArrayList;

import net.melrarex.lava.dto.MyTertiaryDTO;

public interface MyTertiaryPunchDetailsObserver {

    void fetchTertiary(ArrayList<MyTertiaryDTO> list, String operationType);
    }
