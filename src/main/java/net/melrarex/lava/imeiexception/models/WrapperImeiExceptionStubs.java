package net.melrarex.lava.imeiexception.models;

import java.util.ArrayList;

/**
 * What ImeiExceptionTask hands to the screen: the reply's error flag, message and rows.
 */
public class WrapperImeiExceptionStubs {
    private boolean error;
    private String msg;
    private ArrayList<ImeiExceptionResponseDataStubs> imeiExceptionResponseDataSet;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<ImeiExceptionResponseDataStubs> getImeiExceptionResponseDataSet() {
        return imeiExceptionResponseDataSet;
    }

    public void setImeiExceptionResponseDataSet(ArrayList<ImeiExceptionResponseDataStubs> imeiExceptionResponseDataSet) {
        this.imeiExceptionResponseDataSet = imeiExceptionResponseDataSet;
    }
}
