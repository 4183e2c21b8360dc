/*
 * Holds a purchase or sales status snapshot as plain mutable state with no logic of its own: three
 * lists of SalesStatusDetailsDTO records, a total count and total value, user name, user id and
 * sync time strings, three string sets and a map from string keys to string sets. Every setter
 * stores the reference it is given and every getter returns that same reference, so callers share
 * the collections. Unset object fields stay null and totalCount stays 0.
 */
package net.melrarex.lava.purchasestatus.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import net.melrarex.lava.dto.SalesStatusDetailsDTO;

public class PurchaseStatusDataWrapper {

    private ArrayList<SalesStatusDetailsDTO> dataSetCount;
    private ArrayList<SalesStatusDetailsDTO> dataSetValue;
    private int totalCount;
    /**
     * A float holds about seven significant decimal digits, so a total such as 12345678.5 cannot
     * be stored exactly and reads back as 12345678.0.
     */
    private float totalValue;
    private String syncTime;
    private String userName;
    private String userId;
    /**
     * These sets drop repeated strings and have no fixed iteration order, so anything built by
     * iterating them can come out in any order.
     */
    private HashSet<String> series;
    private HashSet<String> models;
    private HashSet<String> outLets;
    private ArrayList<SalesStatusDetailsDTO> totalDataSet;
    /**
     * Each key maps to its own set; nothing here checks that its keys or values also appear in
     * series or models.
     */
    private HashMap<String, HashSet<String>> seriesModelMap;

    /**
     * Returns the live map, so changes the caller makes to it show up in this wrapper too.
     */
    public HashMap<String, HashSet<String>> getSeriesModelMap() {
        return seriesModelMap;
    }

    public ArrayList<SalesStatusDetailsDTO> getTotalDataSet() {
        return totalDataSet;
    }

    public HashSet<String> getSeries() {
        return series;
    }

    public HashSet<String> getModels() {
        return models;
    }

    public HashSet<String> getOutLets() {
        return outLets;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public ArrayList<SalesStatusDetailsDTO> getDataSetCount() {
        return dataSetCount;
    }

    public ArrayList<SalesStatusDetailsDTO> getDataSetValue() {
        return dataSetValue;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public float getTotalValue() {
        return totalValue;
    }

    public void setDataSetCount(ArrayList<SalesStatusDetailsDTO> dataSetCount) {
        this.dataSetCount = dataSetCount;
    }

    public void setDataSetValue(ArrayList<SalesStatusDetailsDTO> dataSetValue) {
        this.dataSetValue = dataSetValue;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSeries(HashSet<String> series) {
        this.series = series;
    }

    public void setModels(HashSet<String> models) {
        this.models = models;
    }

    public void setOutLets(HashSet<String> outLets) {
        this.outLets = outLets;
    }

    public void setTotalDataSet(ArrayList<SalesStatusDetailsDTO> totalDataSet) {
        this.totalDataSet = totalDataSet;
    }

    public void setSeriesModelMap(HashMap<String, HashSet<String>> seriesModelMap) {
        this.seriesModelMap = seriesModelMap;
    }
}
