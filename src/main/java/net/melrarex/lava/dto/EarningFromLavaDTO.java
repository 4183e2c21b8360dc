/*
 * Carries one month's earnings record as JSON-bound data: a total, one summary value per payout
 * kind, and a detail list beside each value, with PayoutDetailsDTO entries for five kinds and
 * MOPDetailsDTO entries for the MOP agreement. Jackson reads and writes it through the
 * @JsonProperty names on the fields and getters, while any key it does not recognise is routed to
 * the any-setter, kept in additionalProperties, and written back out beside the named keys by the
 * any-getter. Nothing here computes or checks totals; each value is stored and returned as given.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EarningFromLavaDTO implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 8207979809158196135L;

	@JsonProperty("id")
	private String id = "";
	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("monthNo")
	private String monthNo = "";
	@JsonProperty("monthName")
	private String monthName = "";
	@JsonProperty("year")
	private String year = "";
	@JsonProperty("total")
	private String total = "";
	@JsonProperty("tertiaryValue")
	private String tertiaryValue = "";
	@JsonProperty("secondaryValue")
	private String secondaryValue = "";
	@JsonProperty("priceDropValue")
	private String priceDropValue = "";
	@JsonProperty("marketSupportValue")
	private String marketSupportValue = "";
	@JsonProperty("dBRSchemeValue")
	private String dBRSchemeValue = "";
	@JsonProperty("mopAgreementValue")
	private String mopAgreementValue = "";
	/**
	 * Stored as a String, not a boolean, so whatever text the source sends is kept without
	 * interpretation.
	 */
	@JsonProperty("isDeleted")
	private String isDeleted = "";
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * The detail lists have no initializer, so they are null until the constructor or a setter
	 * assigns them; code reading them must handle null.
	 */
	@JsonProperty("tertiaryDetails")
	private ArrayList<PayoutDetailsDTO> tertiaryDetails;

	@JsonProperty("secondaryDetails")
	private ArrayList<PayoutDetailsDTO> secondaryDetails;

	@JsonProperty("priceDropDetails")
	private ArrayList<PayoutDetailsDTO> priceDropDetails;

	@JsonProperty("marketSupportDetails")
	private ArrayList<PayoutDetailsDTO> marketSupportDetails;

	@JsonProperty("dBRSchemeDetails")
	private ArrayList<PayoutDetailsDTO> dBRSchemeDetails;

	/**
	 * This list holds MOPDetailsDTO, while the other five detail lists all hold PayoutDetailsDTO.
	 */
	@JsonProperty("mopAgreementDetails")
	private ArrayList<MOPDetailsDTO> mopAgreementDetails;

	/**
	 * Leaves the String fields at "" and the lists at null; Jackson uses this constructor before
	 * filling values through the setters or fields.
	 */
	public EarningFromLavaDTO() {
		super();
	}

	/**
	 * Parameters alternate each summary value with its detail list (tertiaryValue then
	 * tertiaryDetails, and so on), which is not the order the fields are declared in; since most
	 * arguments are Strings, a shifted argument still compiles. Lists are stored by reference, so
	 * later changes to a caller's list show through this object.
	 */
	public EarningFromLavaDTO(String id, String userId, String role, String retailerCode, String monthNo,
			String monthName, String year, String total, String tertiaryValue,
			ArrayList<PayoutDetailsDTO> tertiaryDetails, String secondaryValue,
			ArrayList<PayoutDetailsDTO> secondaryDetails, String priceDropValue,
			ArrayList<PayoutDetailsDTO> priceDropDetails, String marketSupportValue,
			ArrayList<PayoutDetailsDTO> marketSupportDetails, String dBRSchemeValue,
			ArrayList<PayoutDetailsDTO> dBRSchemeDetails, String mopAgreementValue,
			ArrayList<MOPDetailsDTO> mopAgreementDetails, String isDeleted) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.retailerCode = retailerCode;
		this.monthNo = monthNo;
		this.monthName = monthName;
		this.year = year;
		this.total = total;
		this.tertiaryValue = tertiaryValue;
		this.tertiaryDetails = tertiaryDetails;
		this.secondaryValue = secondaryValue;
		this.secondaryDetails = secondaryDetails;
		this.priceDropValue = priceDropValue;
		this.priceDropDetails = priceDropDetails;
		this.marketSupportValue = marketSupportValue;
		this.marketSupportDetails = marketSupportDetails;
		this.dBRSchemeValue = dBRSchemeValue;
		this.dBRSchemeDetails = dBRSchemeDetails;
		this.mopAgreementValue = mopAgreementValue;
		this.mopAgreementDetails = mopAgreementDetails;
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the id
	 */
	@JsonProperty("id")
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
	@JsonProperty("userId")
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the role
	 */
	@JsonProperty("role")
	public String getRole() {
		return role;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * @return the retailerCode
	 */
	@JsonProperty("retailerCode")
	public String getRetailerCode() {
		return retailerCode;
	}

	/**
	 * @param retailerCode
	 *            the retailerCode to set
	 */
	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	/**
	 * @return the monthNo
	 */
	@JsonProperty("monthNo")
	public String getMonthNo() {
		return monthNo;
	}

	/**
	 * @param monthNo
	 *            the monthNo to set
	 */
	public void setMonthNo(String monthNo) {
		this.monthNo = monthNo;
	}

	/**
	 * @return the year
	 */
	@JsonProperty("year")
	public String getYear() {
		return year;
	}

	/**
	 * @param year
	 *            the year to set
	 */
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * @return the total
	 */
	@JsonProperty("total")
	public String getTotal() {
		return total;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * @return the tertiaryValue
	 */
	@JsonProperty("tertiaryValue")
	public String getTertiaryValue() {
		return tertiaryValue;
	}

	/**
	 * @param tertiaryValue
	 *            the tertiaryValue to set
	 */
	public void setTertiaryValue(String tertiaryValue) {
		this.tertiaryValue = tertiaryValue;
	}

	/**
	 * @return the tertiaryDetails
	 */
	@JsonProperty("tertiaryDetails")
	public ArrayList<PayoutDetailsDTO> getTertiaryDetails() {
		return tertiaryDetails;
	}

	/**
	 * @param tertiaryDetails
	 *            the tertiaryDetails to set
	 */
	public void setTertiaryDetails(ArrayList<PayoutDetailsDTO> tertiaryDetails) {
		this.tertiaryDetails = tertiaryDetails;
	}

	/**
	 * @return the secondaryValue
	 */
	@JsonProperty("secondaryValue")
	public String getSecondaryValue() {
		return secondaryValue;
	}

	/**
	 * @param secondaryValue
	 *            the secondaryValue to set
	 */
	public void setSecondaryValue(String secondaryValue) {
		this.secondaryValue = secondaryValue;
	}

	/**
	 * @return the secondaryDetails
	 */
	@JsonProperty("secondaryDetails")
	public ArrayList<PayoutDetailsDTO> getSecondaryDetails() {
		return secondaryDetails;
	}

	/**
	 * @param secondaryDetails
	 *            the secondaryDetails to set
	 */
	public void setSecondaryDetails(ArrayList<PayoutDetailsDTO> secondaryDetails) {
		this.secondaryDetails = secondaryDetails;
	}

	/**
	 * @return the priceDropValue
	 */
	@JsonProperty("priceDropValue")
	public String getPriceDropValue() {
		return priceDropValue;
	}

	/**
	 * @param priceDropValue
	 *            the priceDropValue to set
	 */
	public void setPriceDropValue(String priceDropValue) {
		this.priceDropValue = priceDropValue;
	}

	/**
	 * @return the priceDropDetails
	 */
	@JsonProperty("priceDropDetails")
	public ArrayList<PayoutDetailsDTO> getPriceDropDetails() {
		return priceDropDetails;
	}

	/**
	 * @param priceDropDetails
	 *            the priceDropDetails to set
	 */
	public void setPriceDropDetails(ArrayList<PayoutDetailsDTO> priceDropDetails) {
		this.priceDropDetails = priceDropDetails;
	}

	/**
	 * @return the marketSupportValue
	 */
	@JsonProperty("marketSupportValue")
	public String getMarketSupportValue() {
		return marketSupportValue;
	}

	/**
	 * @param marketSupportValue
	 *            the marketSupportValue to set
	 */
	public void setMarketSupportValue(String marketSupportValue) {
		this.marketSupportValue = marketSupportValue;
	}

	/**
	 * @return the marketSupportDetails
	 */
	@JsonProperty("marketSupportDetails")
	public ArrayList<PayoutDetailsDTO> getMarketSupportDetails() {
		return marketSupportDetails;
	}

	/**
	 * @param marketSupportDetails
	 *            the marketSupportDetails to set
	 */
	public void setMarketSupportDetails(ArrayList<PayoutDetailsDTO> marketSupportDetails) {
		this.marketSupportDetails = marketSupportDetails;
	}

	/**
	 * @return the dBRSchemeValue
	 */
	@JsonProperty("dBRSchemeValue")
	public String getdBRSchemeValue() {
		return dBRSchemeValue;
	}

	/**
	 * @param dBRSchemeValue
	 *            the dBRSchemeValue to set
	 */
	public void setdBRSchemeValue(String dBRSchemeValue) {
		this.dBRSchemeValue = dBRSchemeValue;
	}

	/**
	 * @return the dBRSchemeDetails
	 */
	@JsonProperty("dBRSchemeDetails")
	public ArrayList<PayoutDetailsDTO> getdBRSchemeDetails() {
		return dBRSchemeDetails;
	}

	/**
	 * @param dBRSchemeDetails
	 *            the dBRSchemeDetails to set
	 */
	public void setdBRSchemeDetails(ArrayList<PayoutDetailsDTO> dBRSchemeDetails) {
		this.dBRSchemeDetails = dBRSchemeDetails;
	}

	/**
	 * @return the mopAgreementValue
	 */
	@JsonProperty("mopAgreementValue")
	public String getMopAgreementValue() {
		return mopAgreementValue;
	}

	/**
	 * @param mopAgreementValue
	 *            the mopAgreementValue to set
	 */
	public void setMopAgreementValue(String mopAgreementValue) {
		this.mopAgreementValue = mopAgreementValue;
	}

	/**
	 * @return the mopAgreementDetails
	 */
	@JsonProperty("mopAgreementDetails")
	public ArrayList<MOPDetailsDTO> getMopAgreementDetails() {
		return mopAgreementDetails;
	}

	/**
	 * @param mopAgreementDetails
	 *            the mopAgreementDetails to set
	 */
	public void setMopAgreementDetails(ArrayList<MOPDetailsDTO> mopAgreementDetails) {
		this.mopAgreementDetails = mopAgreementDetails;
	}

	/**
	 * @return the isDeleted
	 */
	@JsonProperty("isDeleted")
	public String getIsDeleted() {
		return isDeleted;
	}

	/**
	 * @param isDeleted
	 *            the isDeleted to set
	 */
	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Returns the live map, not a copy, so Jackson writes each entry as a top-level key next to
	 * the named properties and callers can modify it directly.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Called by Jackson once per unrecognised key during deserialization; for example an incoming
	 * {"region":"N"} leaves region mapped to N in additionalProperties.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * @return the monthName
	 */
	@JsonProperty("monthName")
	public String getMonthName() {
		return monthName;
	}

	/**
	 * @param monthName
	 *            the monthName to set
	 */
	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	/**
	 * Lists print through ArrayList.toString, which calls each element's toString, and an unset
	 * list appears as null; additionalProperties is not included.
	 */
	@Override
	public String toString() {
		return "EarningFromLavaDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", retailerCode="
				+ retailerCode + ", monthNo=" + monthNo + ", monthName=" + monthName + ", year=" + year + ", total="
				+ total + ", tertiaryValue=" + tertiaryValue + ", tertiaryDetails=" + tertiaryDetails
				+ ", secondaryValue=" + secondaryValue + ", secondaryDetails=" + secondaryDetails + ", priceDropValue="
				+ priceDropValue + ", priceDropDetails=" + priceDropDetails + ", marketSupportValue="
				+ marketSupportValue + ", marketSupportDetails=" + marketSupportDetails + ", dBRSchemeValue="
				+ dBRSchemeValue + ", dBRSchemeDetails=" + dBRSchemeDetails + ", mopAgreementValue=" + mopAgreementValue
				+ ", mopAgreementDetails=" + mopAgreementDetails + ", isDeleted=" + isDeleted + "]";
	}

}
