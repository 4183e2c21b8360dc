/*
 * Callbacks that receive attendance-history query results. The String argument is the operation
 * tag, so one implementation can tell numbered variants of a query apart; the beat plan callback
 * has none, as that query has one tag.
 */
package net.melrarex.lava.dbhandling.attendance;

import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.dto.AttendanceDTO;
import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;
import net.melrarex.lava.dto.PunchInDTO;

public interface AttendanceHistoryObserver {
    void onAttendanceHistorPunchIn(ArrayList<PunchInDTO> punchInDTOS,String arg);
    void onAttendanceHistorPunchOut(ArrayList<BeatPlanPunchoutDTO> beatPlanPunchoutDTOS,String arg);
    void onAttendanceData(ArrayList<AttendanceDTO> attendanceDTOS,String arg);
    void onAttendanceBeatPlan(ArrayList<BeatPlanDTO> beatPlanDTOS);
    void onAttendanceFillCalendar(ArrayList<Date> dates,String arg);
}
