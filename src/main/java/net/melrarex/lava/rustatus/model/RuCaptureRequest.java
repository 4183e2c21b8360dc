/*
 * Gathers one capture submission: bill number, date range, retailer, user and role, the chosen
 * brand and segment, and several maps of selection counts and values keyed by String. Both count
 * maps and the two lastSelected lists start empty, while previousShare, selectedValue and
 * brandSegment start null until set. Being Serializable, it can be passed whole, so every
 * non-transient field type it holds must be serializable too.
 */
package net.melrarex.lava.rustatus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RuCaptureRequest implements Serializable {

    String billNumber;
    String startDate;
    String endDate;
    String retailerCode;
    String userId;
    /**
     * Initialised to an empty map so callers can put counts without a null check; calling the
     * setter with null undoes that.
     */
    HashMap<String, Integer> selectedCount = new HashMap<>();
    HashMap<String, Integer> selectedTotalCount = new HashMap<>();
    /**
     * Earlier share figures per key, each a BrandWisePreviousShareData; null until
     * setPreviousShare is called.
     */
    HashMap<String, BrandWisePreviousShareData> previousShare;
    String selectedBrand;
    String selectedSegment;
    String role_name;
    /**
     * Public and without accessors, so it is read and written directly; its type must be
     * serializable for this request to serialize.
     */
    public BrandSegment brandSegment;
    HashMap<String, ArrayList<String>> selectedValue;

    /**
     * A primitive int, so it reads 0 rather than null when never set.
     */
    int totalCount;


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public HashMap<String, ArrayList<String>> getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(HashMap<String, ArrayList<String>> selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public HashMap<String, Integer> getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(HashMap<String, Integer> selectedCount) {
        this.selectedCount = selectedCount;
    }

    public HashMap<String, Integer> getSelectedTotalCount() {
        return selectedTotalCount;
    }

    public void setSelectedTotalCount(HashMap<String, Integer> selectedTotalCount) {
        this.selectedTotalCount = selectedTotalCount;
    }

    public String getSelectedBrand() {
        return selectedBrand;
    }

    public void setSelectedBrand(String selectedBrand) {
        this.selectedBrand = selectedBrand;
    }

    public String getSelectedSegment() {
        return selectedSegment;
    }

    public void setSelectedSegment(String selectedSegment) {
        this.selectedSegment = selectedSegment;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public HashMap<String, BrandWisePreviousShareData> getPreviousShare() {
        return previousShare;
    }

    public void setPreviousShare(HashMap<String, BrandWisePreviousShareData> previousShare) {
        this.previousShare = previousShare;
    }

    /**
     * Public lists declared after the accessors; they start empty and have no getters or setters,
     * so callers use them directly.
     */
    public ArrayList<String> lastSelectedGroup = new ArrayList<>();
    public ArrayList<String> lastSelectedChild = new ArrayList<>();
}
