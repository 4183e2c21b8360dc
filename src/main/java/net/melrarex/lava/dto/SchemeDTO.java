/*
 * Wraps a scheme response: a list of SchemeTargetDTO entries under "output", an "Error" string and
 * a "syncTime" string, with unknown keys kept in a map that is written back on output. All three
 * declared properties start as null, so under NON_NULL an unset one is omitted from the JSON
 * rather than written as an empty string.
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
public class SchemeDTO implements Serializable
{

	private static final long serialVersionUID = -7347748507782240210L;

	@JsonProperty("Error")
	private String Error;

	@JsonProperty("syncTime")
	private String syncTime;

	@JsonProperty("syncTime")
	public String getSyncTime()
	{
		return syncTime;
	}

	public void setSyncTime(String syncTime)
	{
		this.syncTime = syncTime;
	}

	@JsonProperty("output")
	private List<SchemeTargetDTO> output;

	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<>();

	@JsonProperty("output")
	public List<SchemeTargetDTO> getOutput()
	{
		return output;
	}

	public void setOutput(List<SchemeTargetDTO> output)
	{
		this.output = output;
	}

	@JsonProperty("Error")
	public String getError()
	{
		return Error;
	}

	public void setError(String error)
	{
		this.Error = error;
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

	@Override
	public String toString()
	{
		// Prints output through the list's own toString, so element detail comes from
		// SchemeTargetDTO's toString; additionalProperties are not shown.
		return "SchemeDTO [syncTime = " + syncTime + ", output = " + output + ", Error = " + Error + "]";
	}

}
