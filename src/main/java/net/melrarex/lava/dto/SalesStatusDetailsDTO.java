/*
 * Carries one sales status detail row between JSON and Java: fifteen string properties, each
 * starting as an empty string, plus a map for keys that match no property. Jackson creates it with
 * the no-arg constructor and fills it through the setters. It writes the row back through the
 * annotated getters together with the any-getter's map, so a round trip keeps unrecognised keys.
 * Code that builds rows directly uses the full constructor instead, which replaces every default
 * at once.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Because an any-setter is declared below, keys with no matching property are handed to it rather
 * than dropped, so ignoreUnknown only matters if that setter is removed. NON_NULL leaves out null
 * properties when writing, but the empty-string defaults are non-null and are still written, for
 * example as "year":"".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SalesStatusDetailsDTO implements Serializable
{

	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances unreadable. Values put in additionalProperties must themselves be serializable, or
	 * writing the object fails.
	 */
	private final static long serialVersionUID = 8207979809158196135L;


	/**
	 * Every property defaults to an empty string, so a row read from JSON that omits a key reads
	 * as "" rather than null; an explicit JSON null still overwrites it with null.
	 */
	@JsonProperty("id")
	private String id = "";
	@JsonProperty("modelName")
	private String modelName = "";
	@JsonProperty("monthName")
	private String monthName = "";
	@JsonProperty("monthNumber")
	private String monthNumber = "";
	@JsonProperty("year")
	private String year = "";
	@JsonProperty("series")
	private String series = "";
	@JsonProperty("retailerCode")
	private String retailerCode = "";
	@JsonProperty("retailerName")
	private String retailerName = "";
	@JsonProperty("lastMonth")
	private String lastMonth = "";
	@JsonProperty("lastMonthTillDate")
	private String lastMonthTillDate = "";
	@JsonProperty("currentMonthAchievement")
	private String currentMonthAchievement = "";
	@JsonProperty("type")
	private String type = "";
	@JsonProperty("salesId")
	private String salesId = "";
	@JsonProperty("modelCode")
	private String modelCode = "";
	@JsonProperty("isDeleted")
	private String isDeleted = "";
	/**
	 * Holds keys that match no declared property, filled by setAdditionalProperty during
	 * deserialization. JsonIgnore keeps it out of normal property handling, so it is not written
	 * as a nested "additionalProperties" object.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * Jackson needs this constructor: it creates the object empty and then calls the setters,
	 * leaving "" for any key the input lacks.
	 */
	public SalesStatusDetailsDTO()
	{
	}

	/**
	 * Arguments are assigned positionally with no checks; since all fifteen are Strings, swapping
	 * two at a call site compiles silently. A null argument replaces the "" default, and NON_NULL
	 * then leaves that key out of the JSON.
	 */
	public SalesStatusDetailsDTO(String id, String modelName, String monthName, String monthNumber, String year, String series, String retailerCode, String retailerName, String lastMonth, String lastMonthTillDate, String currentMonthAchievement, String type,
			String salesId, String modelCode, String isDeleted)
	{
		super();
		this.id = id;
		this.modelName = modelName;
		this.monthName = monthName;
		this.monthNumber = monthNumber;
		this.year = year;
		this.series = series;
		this.retailerCode = retailerCode;
		this.retailerName = retailerName;
		this.lastMonth = lastMonth;
		this.lastMonthTillDate = lastMonthTillDate;
		this.currentMonthAchievement = currentMonthAchievement;
		this.type = type;
		this.salesId = salesId;
		this.modelCode = modelCode;
		this.isDeleted = isDeleted;
	}

	@JsonProperty("id")
	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}



	@JsonProperty("modelName")
	public String getModelName()
	{
		return modelName;
	}

	public void setModelName(String modelName)
	{
		this.modelName = modelName;
	}



	@JsonProperty("monthName")
	public String getMonthName()
	{
		return monthName;
	}

	public void setMonthName(String monthName)
	{
		this.monthName = monthName;
	}

	@JsonProperty("monthNumber")
	public String getMonthNumber()
	{
		return monthNumber;
	}

	public void setMonthNumber(String monthNumber)
	{
		this.monthNumber = monthNumber;
	}

	@JsonProperty("year")
	public String getYear()
	{
		return year;
	}

	public void setYear(String year)
	{
		this.year = year;
	}

	@JsonProperty("series")
	public String getSeries()
	{
		return series;
	}

	public void setSeries(String series)
	{
		this.series = series;
	}

	@JsonProperty("retailerCode")
	public String getRetailerCode()
	{
		return retailerCode;
	}

	public void setRetailerCode(String retailerCode)
	{
		this.retailerCode = retailerCode;
	}

	@JsonProperty("retailerName")
	public String getRetailerName()
	{
		return retailerName;
	}

	public void setRetailerName(String retailerName)
	{
		this.retailerName = retailerName;
	}


	@JsonProperty("lastMonth")
	public String getLastMonth()
	{
		return lastMonth;
	}

	public void setLastMonth(String lastMonth)
	{
		this.lastMonth = lastMonth;
	}

	@JsonProperty("lastMonthTillDate")
	public String getLastMonthTillDate()
	{
		return lastMonthTillDate;
	}

	public void setLastMonthTillDate(String lastMonthTillDate)
	{
		this.lastMonthTillDate = lastMonthTillDate;
	}

	@JsonProperty("currentMonthAchievement")
	public String getCurrentMonthAchievement()
	{
		return currentMonthAchievement;
	}

	public void setCurrentMonthAchievement(String currentMonthAchievement)
	{
		this.currentMonthAchievement = currentMonthAchievement;
	}

	@JsonProperty("type")
	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	@JsonProperty("salesId")
	public String getSalesId()
	{
		return salesId;
	}

	public void setSalesId(String salesId)
	{
		this.salesId = salesId;
	}
	
	@JsonProperty("modelCode")
	public String getModelCode()
	{
		return modelCode;
	}

	public void setModelCode(String modelCode)
	{
		this.modelCode = modelCode;
	}

	@JsonProperty("isDeleted")
	public String getIsDeleted()
	{
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted)
	{
		this.isDeleted = isDeleted;
	}

	/**
	 * Returns the live map, not a copy, so entries a caller adds here are written out as top-level
	 * JSON keys beside the declared properties.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	/**
	 * Lists only the declared properties; entries in additionalProperties do not appear.
	 */
	@Override
	public String toString() {
		return "SalesStatusDetailsDTO [id=" + id + ", modelName=" + modelName + ", monthName=" + monthName + ", monthNumber=" + monthNumber + ", year=" + year + ", series=" + series + ", retailerCode=" + retailerCode + ", retailerName=" + retailerName + ", lastMonth=" + lastMonth + ", lastMonthTillDate=" + lastMonthTillDate + ", currentMonthAchievement=" + currentMonthAchievement + ", type="
				+ type + ", salesId=" + salesId + ", modelCode=" + modelCode + ", isDeleted=" + isDeleted + "]";
	}
	
	

}
