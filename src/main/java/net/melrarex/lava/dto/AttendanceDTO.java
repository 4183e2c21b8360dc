/*
 * Plain Serializable bean for one attendance record of a user. It holds identity and date parts,
 * the retailer code and name at punch-in and at punch-out, and the time and location of both
 * punches. It also holds visit target and actual values and markers for status, deletion and
 * offline, all stored as Strings. It carries no Jackson annotations, so any JSON mapping relies on
 * its getter and setter names.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class AttendanceDTO implements Serializable {

    /**
     * Kept fixed so that Java-serialized records stay readable after the fields change.
     */
    private static final long serialVersionUID = -167060854496333641L;

    /**
     * Every field starts as the empty string, so a bean made with the no-argument constructor
     * returns "" rather than null from each getter.
     */
    private String id = "";
    private String userId = "";
    private String role = "";
    private String month = "";
    private String year = "";
    private String date = "";
    private String time = "";

    /**
     * Nothing here ties the punch-in retailer to the punch-out retailer; each pair is set on its
     * own.
     */
    private String punchInRetailerCode = "";
    private String punchInRetailerName = "";
    private String punchOutRetailerCode = "";
    private String punchOutRetailerName = "";

    /**
     * Times and locations are kept as text exactly as given; nothing here parses or checks their
     * format.
     */
    private String punchInTime = "";
    private String punchInLocation = "";
    private String punchOutTime = "";
    private String punchOutLocation = "";

    /**
     * Held as text, with no numeric parsing or comparison in this class.
     */
    private String visitTarget = "";
    private String visitActual = "";

    /**
     * These markers are Strings, not booleans, and this class gives their values no meaning.
     */
    private String status = "";
    private String isDeleted = "";
    private String offline = "";


    /**
     * Keeps the empty-string defaults, so the fields are then filled in through the setters.
     */
    public AttendanceDTO() {
    }


    /**
     * Takes all twenty values by position, and since every one is a String, swapped arguments
     * still compile. A null argument replaces the "" default with null, so getters can return null
     * after this constructor.
     */
    public AttendanceDTO(String id, String userId, String role, String month, String year, String date, String time, String punchInRetailerCode, String punchInRetailerName, String punchOutRetailerCode, String punchOutRetailerName,
                         String punchInTime, String punchInLocation, String punchOutTime, String punchOutLocation,
                         String visitTarget, String visitActual, String status, String isDeleted, String offline) {
        this.id = id;
        this.userId = userId;
        this.role = role;
        this.month = month;
        this.year = year;
        this.date = date;
        this.time = time;

        this.punchInRetailerCode = punchInRetailerCode;
        this.punchInRetailerName = punchInRetailerName;
        this.punchOutRetailerCode = punchOutRetailerCode;
        this.punchOutRetailerName = punchOutRetailerName;

        this.punchInTime = punchInTime;
        this.punchInLocation = punchInLocation;
        this.punchOutTime = punchOutTime;
        this.punchOutLocation = punchOutLocation;

        this.visitTarget = visitTarget;
        this.visitActual = visitActual;

        this.status = status;
        this.isDeleted = isDeleted;
        this.offline = offline;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPunchInRetailerCode() {
        return punchInRetailerCode;
    }

    public void setPunchInRetailerCode(String punchInRetailerCode) {
        this.punchInRetailerCode = punchInRetailerCode;
    }

    public String getPunchInRetailerName() {
        return punchInRetailerName;
    }

    public void setPunchInRetailerName(String punchInRetailerName) {
        this.punchInRetailerName = punchInRetailerName;
    }

    public String getPunchOutRetailerCode() {
        return punchOutRetailerCode;
    }

    public void setPunchOutRetailerCode(String punchOutRetailerCode) {
        this.punchOutRetailerCode = punchOutRetailerCode;
    }

    public String getPunchOutRetailerName() {
        return punchOutRetailerName;
    }

    public void setPunchOutRetailerName(String punchOutRetailerName) {
        this.punchOutRetailerName = punchOutRetailerName;
    }

    public String getPunchInTime() {
        return punchInTime;
    }

    public void setPunchInTime(String punchInTime) {
        this.punchInTime = punchInTime;
    }

    public String getPunchInLocation() {
        return punchInLocation;
    }

    public void setPunchInLocation(String punchInLocation) {
        this.punchInLocation = punchInLocation;
    }

    public String getPunchOutTime() {
        return punchOutTime;
    }

    public void setPunchOutTime(String punchOutTime) {
        this.punchOutTime = punchOutTime;
    }

    public String getPunchOutLocation() {
        return punchOutLocation;
    }

    public void setPunchOutLocation(String punchOutLocation) {
        this.punchOutLocation = punchOutLocation;
    }

    public String getVisitTarget() {
        return visitTarget;
    }

    public void setVisitTarget(String visitTarget) {
        this.visitTarget = visitTarget;
    }

    public String getVisitActual() {
        return visitActual;
    }

    public void setVisitActual(String visitActual) {
        this.visitActual = visitActual;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named getIsDeleted, so a getter-based mapper sees the property as isDeleted.
     */
    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getOffline() {
        return offline;
    }

    public void setOffline(String offline) {
        this.offline = offline;
    }

    /**
     * Static accessor for the serialization constant; being static, a bean mapper does not treat
     * it as an instance property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }


}
