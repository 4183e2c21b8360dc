package net.melrarex.lava.imeiexception.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImeiExceptionMainResponseStubs {
    private boolean error;
    private String msg;
    @SerializedName("data")
    private ArrayList<ImeiExceptionResponseDataStubs> imeiExceptionResponseDataStubses;

    public boolean isError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ImeiExceptionResponseDataStubs> getImeiExceptionResponseDataStubses() {
        return imeiExceptionResponseDataStubses;
    }
}
