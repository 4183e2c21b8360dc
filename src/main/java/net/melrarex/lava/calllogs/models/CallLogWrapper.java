/*
 * Pairs a list of FeatureDTO objects with an IncidentCount so both travel as one object. Each
 * field is null until its setter runs, and the getters return the stored references unchanged.
 */
package net.melrarex.lava.calllogs.models;

import java.util.ArrayList;

import net.melrarex.lava.dto.FeatureDTO;

public class CallLogWrapper {
    private ArrayList<FeatureDTO> featureDTOArrayList;
    private IncidentCount incidentCount;

    public ArrayList<FeatureDTO> getFeatureDTOArrayList() {
        return featureDTOArrayList;
    }

    public void setFeatureDTOArrayList(ArrayList<FeatureDTO> featureDTOArrayList) {
        this.featureDTOArrayList = featureDTOArrayList;
    }

    public IncidentCount getIncidentCount() {
        return incidentCount;
    }

    public void setIncidentCount(IncidentCount incidentCount) {
        this.incidentCount = incidentCount;
    }
}
