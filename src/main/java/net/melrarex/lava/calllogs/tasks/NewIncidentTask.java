/*
 * Loads the escalation matrix used when raising a new incident, grouped by category name, and
 * caches it for offline use. When connected, doWebRequest fetches the matrix and rejects a reply
 * whose error field is not "false". It then stamps each entry with the reply's server date, groups
 * the entries and writes the map to a Paper book. When offline, it reads that map back. Both paths
 * wrap the map in a NewIncidentWrapper for onDataReady.
 */
package net.melrarex.lava.calllogs.tasks;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.calllogs.models.EscalationMatrixModel;
import net.melrarex.lava.calllogs.models.NewIncidentWrapper;
import net.melrarex.lava.calllogs.models.NewIncidentsResponse;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PaperDbKeys;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class NewIncidentTask extends NetworkSource<NewIncidentWrapper> {
    private PresenterContract callBack;
    private boolean isNetworkConnected;
    private String userId;

    public NewIncidentTask(String userId, PresenterContract callBack, boolean isNetworkConnected) {
        this.userId = userId;
        this.callBack = callBack;
        this.isNetworkConnected = isNetworkConnected;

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
    public NewIncidentWrapper doWebRequest(UserAgent agent) throws IOException {
        HashMap<String, ArrayList<EscalationMatrixModel>> hashMap = new HashMap<>();
        if (isNetworkConnected) {
            NewIncidentsResponse response = agent.getNewIncidentsItems(userId);

            // A missing reply, or one flagged as an error, returns null before anything is cached,
            // so the previously cached matrix is kept.
            if (response == null || !response.getError().equalsIgnoreCase("false")) {
                return null;
            }
            ArrayList<EscalationMatrixModel> arrayList = response.getEscalation_matrix();

            if (arrayList != null) {
                for (EscalationMatrixModel escalation : arrayList) {
                    // Copying the reply's server date onto each entry keeps that date in the
                    // cached map, which stores only the entries and not the reply.
                    escalation.setServer_date(response.getServer_date());
                }
            }

            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    String itemName = arrayList.get(i).getCategory_name();
                    // Get-or-create by category name. Entries keep their server order within a
                    // category, and an empty matrix gives an empty map that still overwrites the
                    // cache.
                    ArrayList<EscalationMatrixModel> list = hashMap.get(itemName);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(arrayList.get(i));
                    hashMap.put(itemName, list);
                }
            }
            Paper.book(PaperDbKeys.DB_CALL_LOG_EESXALATION_MATRIX).write(PaperDbKeys.KEY_CALL_LOG_EESXALATION_MATRIX, hashMap);
        } else {
            // Offline, the map is whatever was cached last, or null if nothing was cached; the
            // wrapper is built either way.
            hashMap = Paper.book(PaperDbKeys.DB_CALL_LOG_EESXALATION_MATRIX).read(PaperDbKeys.KEY_CALL_LOG_EESXALATION_MATRIX);
        }
        NewIncidentWrapper incidentWrapper = new NewIncidentWrapper();
        incidentWrapper.setItems(hashMap);
        return incidentWrapper;
    }

    @Override
    public void onResponseSuccess(NewIncidentWrapper result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }
}
