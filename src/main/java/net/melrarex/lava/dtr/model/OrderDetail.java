package net.melrarex.lava.dtr.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One model of a D2R order; its IMEIs are the child rows of the expandable order view.
 */
public class OrderDetail implements Serializable, Parent<IMEIDetail> {
    private ArrayList<IMEIDetail> imeiList;
    private String materialCode;
    private String model;
    private String color;
    private String quantity;
    private String cfa;
    private String retailerPrice;

    @Override
    public List<IMEIDetail> getChildList() {
        return imeiList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public ArrayList<IMEIDetail> getImeiList() {
        return imeiList;
    }

    public void setImeiList(ArrayList<IMEIDetail> imeiList) {
        this.imeiList = imeiList;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCfa() {
        return cfa;
    }

    public void setCfa(String cfa) {
        this.cfa = cfa;
    }

    public String getRetailerPrice() {
        return retailerPrice;
    }

    public void setRetailerPrice(String retailerPrice) {
        this.retailerPrice = retailerPrice;
    }
}
