/*
 * Callbacks that PunchTertiaryAllDetailsDelegate invokes on the main thread, one per posted result
 * type; the four list setters receive the callable's map keyed MATERIAL_LIST plus a SPINNER_LIST
 * variant.
 */
package net.melrarex.lava.dbhandling.manualtertiary;

import java.util.ArrayList;
import java.util.HashMap;

import net.melrarex.lava.dto.MyTertiaryDTO;

public interface PunchTertiaryAllDetailsObserver {

    void fetchMyTertiary(ArrayList<MyTertiaryDTO> myTertiaryDTOArrayList,String operationType);

    void setMaterialAndSpinnerList(HashMap<String,ArrayList> map,String operationType);

    void setMaterialAndModalList(HashMap<String,ArrayList> map,String operationType);

    void setMaterialAndColorList(HashMap<String,ArrayList> map,String operationType);

    void setIMEI(HashMap<String,ArrayList> map,String operationType);

    void callNetworkRequest(HashMap<String, Object> map);

    /**
     * Receives the third parameter string of PUNCH_ALL_DETAILS_ON_SUCCESS, not an operation type.
     */
    void onSuccess(String operationType);


}
