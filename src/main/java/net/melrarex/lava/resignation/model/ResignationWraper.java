/*
 * Carries one of two results, a resignation response or a server date response, through the shared
 * callback type. Each task fills only its own slot, so readers check which field is non-null.
 */
package net.melrarex.lava.resignation.model;

public class ResignationWraper {

    ResignationResponse resignationResponse;
    ServerDateResponse serverDateResponse;

    public ResignationResponse getResignationResponse() {
        return resignationResponse;
    }

    public void setResignationResponse(ResignationResponse resignationResponse) {
        this.resignationResponse = resignationResponse;
    }

    public ServerDateResponse getServerDateResponse() {
        return serverDateResponse;
    }

    public void setServerDateResponse(ServerDateResponse serverDateResponse) {
        this.serverDateResponse = serverDateResponse;
    }
}
