/*
 * Carries one scheme slab between JSON and Java: twelve string properties, each starting as an
 * empty string, plus a map for keys that match none of them. Jackson creates it with the no-arg
 * constructor and fills it through the setters, while the any-setter and any-getter keep
 * unrecognised keys across a round trip. Code building slabs directly uses the twelve-argument
 * constructor.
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
 * Since an any-setter is declared, unmatched keys go into additionalProperties instead of being
 * dropped; NON_NULL still writes the "" defaults because they are non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SchemeSlabsDTO implements Serializable
{

	/**
	 * Fixed stream version for Java serialization; values stored in additionalProperties must be
	 * serializable too, or writing the object fails.
	 */
	private static final long serialVersionUID = 6262685745372902980L;

	/**
	 * Not annotated, but the public getId and setId make Jackson read and write it as "id";
	 * removing those accessors would drop it from the JSON.
	 */
	private String id = "";
	@JsonProperty("schemeMasterId")
	private String schemeMasterId = "";
	@JsonProperty("slab")
	private String slab = "";
	@JsonProperty("incentive")
	private String incentive = "";
	@JsonProperty("selected")
	private String selected = "";
	@JsonProperty("serverId")
	private String serverId = "";
	/**
	 * Targets are kept as text exactly as received; nothing in this class parses them or compares
	 * minTarget against maxTarget.
	 */
	@JsonProperty("minTarget")
	private String minTarget = "";
	@JsonProperty("maxTarget")
	private String maxTarget = "";
	@JsonProperty("schemeSlabId")
	private String schemeSlabId = "";
	@JsonProperty("kpiType")
	private String kpiType = "";
	/**
	 * Like id, this is mapped as "offline" only through its public, unannotated getter and setter.
	 */
	private String offline = "";
	@JsonProperty("schemeListOrder")
	private String schemeListOrder = "";
	
	/**
	 * JsonIgnore keeps this map out of normal property handling; setAdditionalProperty fills it
	 * with each key that no declared property claims.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<>();

	public SchemeSlabsDTO()
	{
	}

	/**
	 * Assigns all twelve String arguments positionally with no checks; kpiType comes before
	 * offline, and swapping any two compiles silently. A null argument replaces the "" default and
	 * is then omitted from the JSON.
	 */
	public SchemeSlabsDTO(String id, String schemeMasterId, String slab, String incentive, String selected, String serverId, String minTarget, String maxTarget, String schemeSlabId, String kpiType,String offline, String schemeListOrder)
	{
		this.id = id;
		this.schemeMasterId = schemeMasterId;
		this.slab = slab;
		this.incentive = incentive;
		this.selected = selected;
		this.serverId = serverId;
		this.minTarget = minTarget;
		this.maxTarget = maxTarget;
		this.schemeSlabId = schemeSlabId;
		this.kpiType = kpiType;
		this.offline = offline;
		this.schemeListOrder = schemeListOrder;
	}

	@JsonProperty("kpiType")
	public String getKpiType()
	{
		return kpiType;
	}

	public void setKpiType(String kpiType)
	{
		this.kpiType = kpiType;
	}

	
	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	@JsonProperty("minTarget")
	public String getMinTarget()
	{
		return minTarget;
	}

	public void setMinTarget(String minTarget)
	{
		this.minTarget = minTarget;
	}

	@JsonProperty("schemeSlabId")
	public String getSchemeSlabId()
	{
		return schemeSlabId;
	}

	public void setSchemeSlabId(String schemeSlabId)
	{
		this.schemeSlabId = schemeSlabId;
	}

	@JsonProperty("maxTarget")
	public String getMaxTarget()
	{
		return maxTarget;
	}

	public void setMaxTarget(String maxTarget)
	{
		this.maxTarget = maxTarget;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	@JsonProperty("schemeMasterId")
	public String getSchemeMasterId()
	{
		return schemeMasterId;
	}

	public void setSchemeMasterId(String schemeMasterId)
	{
		this.schemeMasterId = schemeMasterId;
	}

	@JsonProperty("slab")
	public String getSlab()
	{
		return slab;
	}

	public void setSlab(String slab)
	{
		this.slab = slab;
	}
	
	@JsonProperty("incentive")
	public String getIncentive()
	{
		return incentive;
	}

	public void setIncentive(String incentive)
	{
		this.incentive = incentive;
	}

	@JsonProperty("selected")
	public String getSelected()
	{
		return selected;
	}

	public void setSelected(String selected)
	{
		this.selected = selected;
	}

	@JsonProperty("serverId")
	public String getServerId()
	{
		return serverId;
	}

	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}

	/**
	 * Returns the live map rather than a copy, so additions made through it are serialized as
	 * top-level keys.
	 */
	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}
	
	@JsonProperty("schemeListOrder")
	public String getSchemeListOrder()
	{
		return schemeListOrder;
	}

	public void setSchemeListOrder(String schemeListOrder)
	{
		this.schemeListOrder = schemeListOrder;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	/**
	 * Includes every declared property but not additionalProperties.
	 */
	@Override
	public String toString() {
		return "SchemeSlabsDTO [id=" + id + ", schemeMasterId=" + schemeMasterId + ", slab=" + slab + ", incentive=" + incentive + ", selected=" + selected + ", serverId=" + serverId + ", minTarget=" + minTarget + ", maxTarget=" + maxTarget + ", schemeSlabId=" + schemeSlabId
				+ ", kpiType=" + kpiType + ", offline=" + offline + ", schemeListOrder=" + schemeListOrder + "]";
	}
	
	

}
