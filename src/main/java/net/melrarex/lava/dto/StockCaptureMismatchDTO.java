package net.melrarex.lava.dto;

import java.io.Serializable;

/**
 * Carries one stock-capture mismatch row. Every value is held as a String, including
 * physicalstock, systemstock and difference, so nothing here parses, range-checks or does
 * arithmetic on them. The class has no Jackson annotations. A bean-based mapper would take keys
 * from the getter names, for example physicalstock, which differs from physicalStock in
 * StockCaptureMismatchListDTO.
 */
public class StockCaptureMismatchDTO implements Serializable{
	/**
	 * Holds the same value as StockCaptureMismatchListDTO's. The constant is checked per class, so
	 * sharing it has no effect. Changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1362625493908015754L;
	private String id,userId,role,date,retailerCode,materialCode,materialName,series,
		physicalstock,systemstock,difference,validate,stockId,offline;
	/**
	 * @param id
	 * @param userId
	 * @param role
	 * @param date
	 * @param retailerCode
	 * @param materialCode
	 * @param materialName
	 * @param series
	 * @param physicalstock
	 * @param systemstock
	 * @param difference
	 * @param validate
	 * @param stockId
	 * @param offline
	 */
	public StockCaptureMismatchDTO(String id, String userId, String role,
			String date, String retailerCode, String materialCode,
			String materialName, String series, String physicalstock,
			String systemstock, String difference, String validate,
			String stockId, String offline) {
		// Arguments are positional, and all 14 are Strings, so a swapped pair still compiles.
		// difference is stored as passed and is never checked against physicalstock and
		// systemstock.
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.date = date;
		this.retailerCode = retailerCode;
		this.materialCode = materialCode;
		this.materialName = materialName;
		this.series = series;
		this.physicalstock = physicalstock;
		this.systemstock = systemstock;
		this.difference = difference;
		this.validate = validate;
		this.stockId = stockId;
		this.offline = offline;
	}
	/**
	 * Default constructor.
	 */
	public StockCaptureMismatchDTO() {
		// Leaves every field null until a setter fills it in.
		super();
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
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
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
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @return the retailerCode
	 */
	public String getRetailerCode() {
		return retailerCode;
	}
	/**
	 * @param retailerCode the retailerCode to set
	 */
	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}
	/**
	 * @return the materialCode
	 */
	public String getMaterialCode() {
		return materialCode;
	}
	/**
	 * @param materialCode the materialCode to set
	 */
	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}
	/**
	 * @return the materialName
	 */
	public String getMaterialName() {
		return materialName;
	}
	/**
	 * @param materialName the materialName to set
	 */
	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}
	/**
	 * @return the series
	 */
	public String getSeries() {
		return series;
	}
	/**
	 * @param series the series to set
	 */
	public void setSeries(String series) {
		this.series = series;
	}
	/**
	 * @return the physicalstock
	 */
	public String getPhysicalstock() {
		return physicalstock;
	}
	/**
	 * @param physicalstock the physicalstock to set
	 */
	public void setPhysicalstock(String physicalstock) {
		this.physicalstock = physicalstock;
	}
	/**
	 * @return the systemstock
	 */
	public String getSystemstock() {
		return systemstock;
	}
	/**
	 * @param systemstock the systemstock to set
	 */
	public void setSystemstock(String systemstock) {
		this.systemstock = systemstock;
	}
	/**
	 * @return the difference
	 */
	public String getDifference() {
		return difference;
	}
	/**
	 * @param difference the difference to set
	 */
	public void setDifference(String difference) {
		this.difference = difference;
	}
	/**
	 * @return the validate
	 */
	public String getValidate() {
		return validate;
	}
	/**
	 * @param validate the validate to set
	 */
	public void setValidate(String validate) {
		this.validate = validate;
	}
	/**
	 * @return the stockId
	 */
	public String getStockId() {
		return stockId;
	}
	/**
	 * @param stockId the stockId to set
	 */
	public void setStockId(String stockId) {
		this.stockId = stockId;
	}
	/**
	 * @return the offline
	 */
	public String getOffline() {
		return offline;
	}
	/**
	 * @param offline the offline to set
	 */
	public void setOffline(String offline) {
		this.offline = offline;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Includes every field, so an unset field prints as the text null.
		return "StockCaptureMismatchDTO [id=" + id + ", userId=" + userId
				+ ", role=" + role + ", date=" + date + ", retailerCode="
				+ retailerCode + ", materialCode=" + materialCode
				+ ", materialName=" + materialName + ", series=" + series
				+ ", physicalstock=" + physicalstock + ", systemstock="
				+ systemstock + ", difference=" + difference + ", validate="
				+ validate + ", stockId=" + stockId + ", offline=" + offline
				+ "]";
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static accessor for the serialization constant; it reads no instance state.
		return serialVersionUID;
	}
	
	
	
}
