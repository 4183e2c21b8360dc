/*
 * Holds one response, with no logic: error and message strings, a sync time string and a list of
 * PurchaseStatusItems. Unset fields, output included, stay null rather than empty.
 */
package net.melrarex.lava.purchasestatus.model;

import java.util.List;

public class PurchaseStatusOutPutStubs {

    private String Error;
    private String salesStatusSyncTime;
    private List<PurchaseStatusItems> output;
    private String Msg;

    public String getError() {
        return Error;
    }

    /**
     * The parameter differs from the field only in case, so a plain assignment without this still
     * reaches the field.
     */
    public void setError(String error) {
        Error = error;
    }

    public List<PurchaseStatusItems> getOutput() {
        return output;
    }

    public void setOutput(List<PurchaseStatusItems> output) {
        this.output = output;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getSalesStatusSyncTime() {
        return salesStatusSyncTime;
    }

    public void setSalesStatusSyncTime(String salesStatusSyncTime) {
        this.salesStatusSyncTime = salesStatusSyncTime;
    }
}
