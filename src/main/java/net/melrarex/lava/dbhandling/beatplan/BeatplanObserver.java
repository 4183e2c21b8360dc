/*
 * Callbacks that BeatPlanObserverDelegate invokes on the main thread, one for each kind of
 * database result it dispatches.
 */
package net.melrarex.lava.dbhandling.beatplan;

import java.util.ArrayList;
import java.util.Date;

import net.melrarex.lava.dto.BeatPlanDTO;
import net.melrarex.lava.dto.BeatPlanPunchoutDTO;

public interface BeatplanObserver {
    /**
     * operation_type carries db_fetch_beatplans, db_fetch_beatplans_1 or db_fetch_beatplans_2,
     * since all three share this callback.
     */
    void onFetchBeatPlan(ArrayList<BeatPlanDTO> beatplan, String operation_type);
    void onFetchActiveRetailer(ArrayList<String> active_retailers);
    void onFetchBeatPlanSync(String sync_status, String operation_type);
    void onFetchOutlet(String outletname);
    void onUpdateBeatplanPunchOut(String notify);
    void onFetchBeatplanPunch(ArrayList<BeatPlanPunchoutDTO> listbeatplans);
    void onInsertBeatplanPunch(String notify);
    void onFillCalendar(ArrayList<Date> listbeatplans);


}
