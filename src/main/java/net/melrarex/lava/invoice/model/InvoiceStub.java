package net.melrarex.lava.invoice.model;

import java.util.ArrayList;

public class InvoiceStub {
    private String error;
    private ArrayList<InvoiceData> data;
    private ArrayList<InvoiceData> filterData;

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<InvoiceData> getData() {
        return data;
    }

    public void setData(ArrayList<InvoiceData> data) {
        this.data = data;
    }

    public ArrayList<InvoiceData> getFilterData() {
        return filterData;
    }
}
