/*
 * Fetches the history entries of one incident and groups them by calendar day for the presenter.
 * doWebRequest asks the agent for the history and returns null when the history carries no list.
 * Otherwise it hands the list to getHashMap, and the resulting map is passed to onDataReady;
 * failures go to onError.
 */
package net.melrarex.lava.calllogs.tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.talrolor.commonutils.common.DateTimeFormatter;
import net.melrarex.lava.calllogs.models.HistoryIncident;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class GetHistoryTask extends NetworkSource<HashMap<String, ArrayList<HistoryIncident>>> {

    private PresenterContract callBack;
    private String incidentId, userId;
    public GetHistoryTask(String userId, String incidentId, PresenterContract callBack) {
        this.userId = userId;
        this.incidentId = incidentId;
        this.callBack = callBack;
    }

    @Override
    public void onBeforeRequest(String message) {
        callBack.onShowProgress();
    }

    @Override
    public void onAfterRequestCompletes() {
        callBack.onHidProgress();
    }

    @Override
    public HashMap<String, ArrayList<HistoryIncident>> doWebRequest(UserAgent agent) throws IOException {
        ArrayList<HistoryIncident> arrayList = agent.getHistoryOfIncident(userId, incidentId).getIncidents();
        if (arrayList == null) {
            return null;
        }
        return getHashMap(arrayList);
    }

    @Override
    public void onResponseSuccess(HashMap<String, ArrayList<HistoryIncident>> result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }

    /**
     * Keys are creation dates reformatted from yyyy-MM-dd HH:mm:ss to dd/MM/yyyy, so entries made
     * at different times on the same day share a key. Within a key, entries keep the order the
     * server sent them in. The map's keys come back in no defined order, and an empty list gives
     * an empty map.
     */
    private HashMap<String, ArrayList<HistoryIncident>> getHashMap(ArrayList<HistoryIncident> arrayList) {
        HashMap<String, ArrayList<HistoryIncident>> hashMap = new HashMap<>();
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                String newDate = DateTimeFormatter.FormatDate("yyyy-MM-dd HH:mm:ss", arrayList.get(i).getCreation_date(), "dd/MM/yyyy");
                // Get-or-create: a new list is stored by the put below, and for an existing list
                // the put stores the same list again.
                ArrayList<HistoryIncident> list = hashMap.get(newDate);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(arrayList.get(i));
                hashMap.put(newDate, list);
            }
        }
        return hashMap;
    }
}
