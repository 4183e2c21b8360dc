package net.melrarex.lava.schemas;

import java.util.List;

/**
 * The url_get_scheme answer: {"error":"false","msg":...,"data":[SchemeStub...]}.
 */
public class SchemeTragetStubs {
    private String error;
    private String msg;
    private List<SchemeStub> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<SchemeStub> getData() {
        return data;
    }
}
