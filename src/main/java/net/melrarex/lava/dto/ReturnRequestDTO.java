package net.melrarex.lava.dto;

import java.io.Serializable;

/**
 * Implements Serializable with a fixed serialVersionUID, so serialized instances stay readable
 * while field changes remain compatible. Every value, including quantity and total value, is held
 * as text. There is no no-arg constructor; Java serialization does not need one.
 */
public class ReturnRequestDTO implements Serializable{
    /**
     * Keep this value when adding or removing fields. Changing it makes existing serialized
     * instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 6898005949891955022L;
    private String id = "";
    private String userid = "";
    private String role = "";
    private String rtNo = "";
    private String rtDate = "";
    private String rtRetailer = "";
    private String rtQuantity = "";
    private String rtTotalValue = "";
    private String rtStatus = "";

    /**
     * Leaves id, userid and role at their "" defaults.
     */
    public ReturnRequestDTO(String rtNo, String rtDate,
	    String rtRetailer, String rtQuantity, String rtTotalValue,
	    String rtStatus) {
	super();
	this.rtNo = rtNo;
	this.rtDate = rtDate;
	this.rtRetailer = rtRetailer;
	this.rtQuantity = rtQuantity;
	this.rtTotalValue = rtTotalValue;
	this.rtStatus = rtStatus;
    }
    
    

    public ReturnRequestDTO(String id, String userid, String role,
	    String rtNo, String rtDate, String rtRetailer, String rtQuantity,
	    String rtTotalValue, String rtStatus) {
	super();
	this.id = id;
	this.userid = userid;
	this.role = role;
	this.rtNo = rtNo;
	this.rtDate = rtDate;
	this.rtRetailer = rtRetailer;
	this.rtQuantity = rtQuantity;
	this.rtTotalValue = rtTotalValue;
	this.rtStatus = rtStatus;
    }



    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return the role
     */
    public String getRole() {
        return role;
    }

    /**
     * @param role the role to set
     */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * @return the rtNo
     */
    public String getRtNo() {
        return rtNo;
    }

    /**
     * @param rtNo the rtNo to set
     */
    public void setRtNo(String rtNo) {
        this.rtNo = rtNo;
    }

    /**
     * @return the rtDate
     */
    public String getRtDate() {
        return rtDate;
    }

    /**
     * @param rtDate the rtDate to set
     */
    public void setRtDate(String rtDate) {
        this.rtDate = rtDate;
    }

    /**
     * @return the rtRetailer
     */
    public String getRtRetailer() {
        return rtRetailer;
    }

    /**
     * @param rtRetailer the rtRetailer to set
     */
    public void setRtRetailer(String rtRetailer) {
        this.rtRetailer = rtRetailer;
    }

    /**
     * @return the rtQuantity
     */
    public String getRtQuantity() {
        return rtQuantity;
    }

    /**
     * @param rtQuantity the rtQuantity to set
     */
    public void setRtQuantity(String rtQuantity) {
        this.rtQuantity = rtQuantity;
    }

    /**
     * @return the rtTotalValue
     */
    public String getRtTotalValue() {
        return rtTotalValue;
    }

    /**
     * @param rtTotalValue the rtTotalValue to set
     */
    public void setRtTotalValue(String rtTotalValue) {
        this.rtTotalValue = rtTotalValue;
    }

    /**
     * @return the rtStatus
     */
    public String getRtStatus() {
        return rtStatus;
    }

    /**
     * @param rtStatus the rtStatus to set
     */
    public void setRtStatus(String rtStatus) {
        this.rtStatus = rtStatus;
    }
    

}
