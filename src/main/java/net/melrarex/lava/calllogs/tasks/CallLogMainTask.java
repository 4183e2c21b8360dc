/*
 * Builds the data for the call log home screen: the call log menu modules this user's role may
 * see, plus an incident count from the server. doWebRequest reads feature rows from the local
 * loader and keeps a fixed set of module ids in a set order. It adds the count only when the task
 * was built as connected. The resulting wrapper goes to the presenter through onDataReady, and
 * errors go through onError.
 */
package net.melrarex.lava.calllogs.tasks;

import java.io.IOException;
import java.util.ArrayList;

import net.melrarex.lava.calllogs.models.CallLogWrapper;
import net.melrarex.lava.calllogs.models.IncidentCount;
import net.melrarex.lava.dataloaders.FeatureDataLoader;
import net.melrarex.lava.dto.FeatureDTO;
import net.melrarex.lava.network.NetworkSource;
import net.melrarex.lava.network.PresenterContract;
import net.melrarex.lava.network.UserAgent;

public class CallLogMainTask extends NetworkSource<CallLogWrapper> {
    private PresenterContract callBack;
    private FeatureDataLoader dataLoader;
    private boolean isNetworkConnected;
    private String role, userId;

    public CallLogMainTask(String userId, String role, FeatureDataLoader dataLoader, PresenterContract callBack, Boolean isNetworkConnected) {
        this.userId = userId;
        this.role = role;
        this.dataLoader = dataLoader;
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
    public CallLogWrapper doWebRequest(UserAgent agent) throws IOException {
        CallLogWrapper callLogWrapper = new CallLogWrapper();
        ArrayList<FeatureDTO> callLogMenuArrayList = new ArrayList<>();
        // Only rows for this user and role whose callLogMenu flag is "1" are read. A null result
        // leaves the menu empty rather than failing.
        ArrayList<FeatureDTO> moduleList = dataLoader.read("user_id = ? AND role = ? AND callLogMenu = ? ", new String[]{userId, role, "1"}, "module_id", null, null);
        if (moduleList != null) {
            for (int j = 0; j < moduleList.size(); j++) {
                FeatureDTO moduleDTO = moduleList.get(j);

                // Module 162 is inserted at index 0, and modules 163 to 165 are appended in read
                // order; any other id is dropped. Example: a read order of 163, 162, 165 gives
                // 162, 163, 165.
                if (moduleDTO.getModuleId().equalsIgnoreCase("162")) {
                    callLogMenuArrayList.add(0,moduleDTO);
                } else if (moduleDTO.getModuleId().equalsIgnoreCase("163")) {
                    callLogMenuArrayList.add(moduleDTO);
                } else if (moduleDTO.getModuleId().equalsIgnoreCase("164")) {
                    callLogMenuArrayList.add(moduleDTO);
                } else if (moduleDTO.getModuleId().equalsIgnoreCase("165")) {
                    callLogMenuArrayList.add(moduleDTO);
                }
            }
        }
        IncidentCount incidentCount = null;
        // Offline, incidentCount stays null, so the wrapper carries menu items with no count.
        if (isNetworkConnected) {
            incidentCount = agent.getCallLogCount(userId);
        }

        callLogWrapper.setFeatureDTOArrayList(callLogMenuArrayList);
        callLogWrapper.setIncidentCount(incidentCount);

        return callLogWrapper;
    }

    @Override
    public void onResponseSuccess(CallLogWrapper result) {
        callBack.onDataReady(result);
    }

    @Override
    public void onResponseFailed(Exception exception) {
        callBack.onError(exception);
    }
}
