/*
 * Callback that receives today's punch-in records once the background fetch completes.
 */
package net.melrarex.lava.dbhandling.mytertiary;

import java.util.ArrayList;

import net.melrarex.lava.dto.PunchInDTO;

public interface RegisterTertiaryIMEISearchPunchObserver {
    void fetchPunchIn(ArrayList<PunchInDTO> punchInDTOArrayList);
}
