/*
 * Callbacks for mark-attendance results, one per operation tag. Reads receive the loaded lists,
 * and savePunchInData gets no data. updatePunchInData and applyLeaveUpdate receive the string the
 * caller passed in, and insertApplyLeaveData receives the value insert returned.
 */
package net.melrarex.lava.dbhandling.attendance;

import java.util.ArrayList;

import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;
import net.melrarex.lava.dto.RetailerDTO;

public interface MarkAttendanceObserver {
    void fetchRetailer(ArrayList<RetailerDTO> retailerDTOArrayList);
    void fetchPunchInData(ArrayList<PunchInDTO> punchInDTOS);
    void fetchBeatPlanPunchOut(ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOS);
    void fetchBeatPlanDTO(ArrayList<BeatPlanDTO> beatPlanDTOS);
    void savePunchInData();
    void updatePunchInData(String Status);
    void insertApplyLeaveData(long rowId);
    void applyLeaveUpdate(String status);
}
