/*
 * Wraps a sales status response: a list of SalesStatusDTO rows under "output" plus error, message
 * and sync-time strings, with unknown keys kept in a map that is written back out. Unlike the
 * string fields, the list starts as null, so it is left out of the JSON until setOutput assigns
 * it.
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
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SalesStatusOutputDTO implements Serializable
{

	private static final long serialVersionUID = 5503989209296719787L;

	@JsonProperty("output")
	private List<SalesStatusDTO> output;

	/**
	 * Keys stay capitalised as "Error" and "Msg" because JsonProperty names them explicitly on
	 * field and getter. The setters' lowercase parameters assign to these capitalised fields.
	 */
	@JsonProperty("Error")
	private String Error = "";
	@JsonProperty("Msg")
	private String Msg = "";
	@JsonProperty("salesStatusSyncTime")
	private String salesStatusSyncTime = "";
	/**
	 * Collects keys no declared property claims; the any-getter below returns this same map, so it
	 * is serialized back as top-level keys.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("Error")
	public String getError()
	{
		return Error;
	}

	public void setError(String error)
	{
		Error = error;
	}


	@JsonProperty("output")
	public List<SalesStatusDTO> getOutput()
	{
		return output;
	}

	public void setOutput(List<SalesStatusDTO> output)
	{
		this.output = output;
	}

	@JsonProperty("Msg")
	public String getMsg()
	{
		return Msg;
	}

	public void setMsg(String msg)
	{
		Msg = msg;
	}

	@JsonProperty("salesStatusSyncTime")
	public String getSalesStatusSyncTime()
	{
		return salesStatusSyncTime;
	}

	public void setSalesStatusSyncTime(String salesStatusSyncTime)
	{
		this.salesStatusSyncTime = salesStatusSyncTime;
	}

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

}
