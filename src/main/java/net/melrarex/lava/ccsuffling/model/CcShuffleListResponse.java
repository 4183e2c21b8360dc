/*
 * Wraps the list of CcShuffleModal requests. Its ArrayList type matches what CcshaffleListAdapter
 * takes, so the list can be passed straight in.
 */
package net.melrarex.lava.ccsuffling.model;

import java.util.ArrayList;

public class CcShuffleListResponse {
    private ArrayList<CcShuffleModal> cc_shuffle_requests;

    public ArrayList<CcShuffleModal> getCc_shuffle_requests() {
        return cc_shuffle_requests;
    }

    public void setCc_shuffle_requests(ArrayList<CcShuffleModal> cc_shuffle_requests) {
        this.cc_shuffle_requests = cc_shuffle_requests;
    }
}
