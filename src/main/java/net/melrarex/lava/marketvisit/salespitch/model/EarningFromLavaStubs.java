/*
 * Holds one retailer's earnings for one month as parsed from JSON, with each @SerializedName
 * pinning a field to its JSON key. Six earning categories follow one pattern, a summary value
 * string plus a list of detail rows: tertiary, secondary, price drop, market support, dBRScheme
 * and MOP agreement. Only the MOP category uses MOPDetailsDTO rows. Every scalar, including month
 * number, year and totals, is kept as a String, so callers must parse before doing arithmetic.
 */
package net.melrarex.lava.marketvisit.salespitch.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.melrarex.lava.dto.MOPDetailsDTO;
import net.melrarex.lava.dto.PayoutDetailsDTO;

public class EarningFromLavaStubs {
	@SerializedName("retailerCode")
	private String retailerCode;
	/**
	 * The numeric month and its name are separate strings; nothing here keeps them consistent, so
	 * neither should be assumed to be derived from the other.
	 */
	@SerializedName("monthNo")
	private String monthNo;
	@SerializedName("monthName")
	private String monthName;
	@SerializedName("year")
	private String year;
	/**
	 * The class does not compute this from the category values; it only stores what was set or
	 * parsed.
	 */
	@SerializedName("total")
	private String total;

	/**
	 * TER details here
	 */
	@SerializedName("tertiaryValue")
	private String tertiaryValue;

	/**
	 * Rows use PayoutDetailsDTO, the row type shared by the tertiary, secondary, price drop,
	 * market support and dBRScheme lists.
	 */
	@SerializedName("tertiaryDetails")
	private ArrayList<PayoutDetailsDTO> tertiaryDetails;
	/**
	 * end of TER details
	 */

	/**
	 * SEC details here
	 */

	@SerializedName("secondaryValue")
	private String secondaryValue;

	@SerializedName("secondaryDetails")
	private ArrayList<PayoutDetailsDTO> secondaryDetails;

	/**
	 * end of SEC details
	 */



	/**
	 * priceDrop details here
	 */
	@SerializedName("priceDropValue")
	private String priceDropValue;

	@SerializedName("priceDropDetails")
	private ArrayList<PayoutDetailsDTO> priceDropDetails;

	/**
	 * end of priceDrop details
	 */

	/**
	 * marketSupport details here
	 */
	@SerializedName("marketSupportValue")
	private String marketSupportValue;

	@SerializedName("marketSupportDetails")
	private ArrayList<PayoutDetailsDTO> marketSupportDetails;
	/**end of marketSupport details*/

	/**
	 * dBRSchemeDetails details here
	 */
	@SerializedName("dBRSchemeValue")
	private String dBRSchemeValue;

	/**
	 * The JSON key starts with a lowercase d, and the accessors getdBRSchemeDetails and
	 * setdBRSchemeDetails follow that spelling; the annotation keeps the key fixed even if the
	 * field is renamed.
	 */
	@SerializedName("dBRSchemeDetails")
	private ArrayList<PayoutDetailsDTO> dBRSchemeDetails;
	/**end of dBRSchemeDetails details*/


	/**
	 * MOP details here
	 */
	@SerializedName("mopAgreementValue")
	private String mopAgreementValue;

	/**
	 * The only category whose rows are MOPDetailsDTO rather than PayoutDetailsDTO, so code that
	 * walks all categories cannot treat this list like the others.
	 */
	@SerializedName("mopAgreementDetails")
	private ArrayList<MOPDetailsDTO> mopAgreementDetails;

	/**
	 * end of MOP
	 */



	public String getRetailerCode() {
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode) {
		this.retailerCode = retailerCode;
	}

	public String getMonthNo() {
		return monthNo;
	}

	public void setMonthNo(String monthNo) {
		this.monthNo = monthNo;
	}

	public String getMonthName() {
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTertiaryValue() {
		return tertiaryValue;
	}

	public void setTertiaryValue(String tertiaryValue) {
		this.tertiaryValue = tertiaryValue;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing rows through it changes
	 * this object; the same holds for every list getter here.
	 */
	public ArrayList<PayoutDetailsDTO> getTertiaryDetails() {
		return tertiaryDetails;
	}

	/**
	 * Stores the given list reference without copying, so later changes by the caller show
	 * through, and passing null leaves the field null.
	 */
	public void setTertiaryDetails(ArrayList<PayoutDetailsDTO> tertiaryDetails) {
		this.tertiaryDetails = tertiaryDetails;
	}

	public String getSecondaryValue() {
		return secondaryValue;
	}

	public void setSecondaryValue(String secondaryValue) {
		this.secondaryValue = secondaryValue;
	}

	public ArrayList<PayoutDetailsDTO> getSecondaryDetails() {
		return secondaryDetails;
	}

	public void setSecondaryDetails(ArrayList<PayoutDetailsDTO> secondaryDetails) {
		this.secondaryDetails = secondaryDetails;
	}

	public String getPriceDropValue() {
		return priceDropValue;
	}

	public void setPriceDropValue(String priceDropValue) {
		this.priceDropValue = priceDropValue;
	}

	public ArrayList<PayoutDetailsDTO> getPriceDropDetails() {
		return priceDropDetails;
	}

	public void setPriceDropDetails(ArrayList<PayoutDetailsDTO> priceDropDetails) {
		this.priceDropDetails = priceDropDetails;
	}

	public String getMarketSupportValue() {
		return marketSupportValue;
	}

	public void setMarketSupportValue(String marketSupportValue) {
		this.marketSupportValue = marketSupportValue;
	}

	public ArrayList<PayoutDetailsDTO> getMarketSupportDetails() {
		return marketSupportDetails;
	}

	public void setMarketSupportDetails(ArrayList<PayoutDetailsDTO> marketSupportDetails) {
		this.marketSupportDetails = marketSupportDetails;
	}

	public String getdBRSchemeValue() {
		return dBRSchemeValue;
	}

	public void setdBRSchemeValue(String dBRSchemeValue) {
		this.dBRSchemeValue = dBRSchemeValue;
	}

	public ArrayList<PayoutDetailsDTO> getdBRSchemeDetails() {
		return dBRSchemeDetails;
	}

	public void setdBRSchemeDetails(ArrayList<PayoutDetailsDTO> dBRSchemeDetails) {
		this.dBRSchemeDetails = dBRSchemeDetails;
	}

	public String getMopAgreementValue() {
		return mopAgreementValue;
	}

	public void setMopAgreementValue(String mopAgreementValue) {
		this.mopAgreementValue = mopAgreementValue;
	}

	public ArrayList<MOPDetailsDTO> getMopAgreementDetails() {
		return mopAgreementDetails;
	}

	public void setMopAgreementDetails(ArrayList<MOPDetailsDTO> mopAgreementDetails) {
		this.mopAgreementDetails = mopAgreementDetails;
	}
}
