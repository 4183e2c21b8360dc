/*
 * Plain holder pairing a scheme name with its information text; it has no Jackson annotations and
 * does not implement Serializable.
 */
package net.melrarex.lava.dto;

public class SchemeDetailsDTO
{

	/**
	 * Package-private, so classes in this package can read and write these fields directly without
	 * going through the setters.
	 */
	String schemeName;
	String schemeInfo;

	public SchemeDetailsDTO()
	{

	}

	public SchemeDetailsDTO(String schemeName, String schemeInfo)
	{
		this.schemeName = schemeName;
		this.schemeInfo = schemeInfo;
	}

	public void setSchemeName(String schemeName)
	{
		this.schemeName = schemeName;
	}

	public String getSchemeInfo()
	{
		return schemeInfo;
	}

	public void setSchemeInfo(String schemeInfo)
	{
		this.schemeInfo = schemeInfo;
	}

	public String getSchemeName()
	{
		return schemeName;
	}

	@Override
	public String toString()
	{
		return "SchemeDetailsDTO [schemeName=" + schemeName + ", schemeInfo=" + schemeInfo + "]";
	}

}
