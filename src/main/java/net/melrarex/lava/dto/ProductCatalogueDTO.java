/*
 * Jackson bean for one product catalogue entry. It carries its identity, name, code, price,
 * descriptive text, six fixed photo URL slots and a deletion flag, all as Strings that default to
 * "". Jackson uses the no-arg constructor and then the setters. Code can instead fill the fourteen
 * mapped fields through the long constructor. Two unannotated fields, status and prodCatInfoId,
 * travel only through their accessors, and unknown JSON keys are collected in
 * additionalProperties.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductCatalogueDTO implements Serializable {

	private static final long serialVersionUID = -2709226659993693880L;
	
	/**
	 * Every field starts as "". NON_NULL therefore drops a key only after it has been explicitly
	 * set to null.
	 */
	@JsonProperty("id")
    private String id="";
	
	@JsonProperty("itemName")
    private String itemName="";
	
	@JsonProperty("itemCode")
    private String itemCode="";
	
	@JsonProperty("price")
    private String price="";
	
	@JsonProperty("usp")
    private String usp="";
	
	@JsonProperty("feature")
    private String feature="";
	
	@JsonProperty("shortDescription")
    private String shortDescription="";
	
	/**
	 * The photos use six separate numbered slots rather than a list. The slot number is part of
	 * the JSON key, for example "photoURL3".
	 */
	@JsonProperty("photoURL1")
    private String photoURL1="";
	
	@JsonProperty("photoURL2")
    private String photoURL2="";
	
	@JsonProperty("photoURL3")
    private String photoURL3="";
	
	@JsonProperty("photoURL4")
    private String photoURL4="";
	
	@JsonProperty("photoURL5")
    private String photoURL5="";
	
	@JsonProperty("photoURL6")
    private String photoURL6="";
	
	/**
	 * The deletion flag is kept as whatever string is received, not parsed to a boolean.
	 */
	@JsonProperty("isDeleted")
    private String isDeleted="";
	
	/**
	 * status and prodCatInfoId have no annotations, so they map through their getters as "status"
	 * and "prodCatInfoId". Neither is set by the long constructor or printed by toString.
	 */
	private String status = "";
	private String prodCatInfoId = "";
	
    /**
     * Needed for deserialization. Declaring the fourteen-argument constructor removes Java's
     * implicit default constructor, so Jackson needs this one.
     */
    public ProductCatalogueDTO() {
    	
    }

    /**
     * Arguments are assigned positionally, in the same order as the field declarations. A null
     * argument replaces the "" default, and NON_NULL then omits that key from the output. status
     * and prodCatInfoId stay "".
     */
    public ProductCatalogueDTO(String id, String itemName, String itemCode, String price, String usp, String feature, String shortDescription, String photoURL1, String photoURL2, String photoURL3, String photoURL4, String photoURL5, String photoURL6, String isDeleted) {
        this.id = id;
        this.itemName = itemName;
        this.itemCode = itemCode;
        this.price = price;
        this.usp = usp;
        this.feature = feature;
        this.shortDescription = shortDescription;
        this.photoURL1 = photoURL1;
        this.photoURL2 = photoURL2;
        this.photoURL3 = photoURL3;
        this.photoURL4 = photoURL4;
        this.photoURL5 = photoURL5;
        this.photoURL6 = photoURL6;
        this.isDeleted = isDeleted;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("itemName")
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @JsonProperty("itemCode")
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @JsonProperty("price")
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @JsonProperty("usp")
    public String getUsp() {
        return usp;
    }

    public void setUsp(String usp) {
        this.usp = usp;
    }

    @JsonProperty("feature")
    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    @JsonProperty("shortDescription")
    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @JsonProperty("photoURL1")
    public String getPhotoURL1() {
        return photoURL1;
    }

    public void setPhotoURL1(String photoURL1) {
        this.photoURL1 = photoURL1;
    }

    @JsonProperty("photoURL2")
    public String getPhotoURL2() {
        return photoURL2;
    }

    public void setPhotoURL2(String photoURL2) {
        this.photoURL2 = photoURL2;
    }

    @JsonProperty("photoURL3")
    public String getPhotoURL3() {
        return photoURL3;
    }

    public void setPhotoURL3(String photoURL3) {
        this.photoURL3 = photoURL3;
    }

    @JsonProperty("photoURL4")
    public String getPhotoURL4() {
        return photoURL4;
    }

    public void setPhotoURL4(String photoURL4) {
        this.photoURL4 = photoURL4;
    }

    @JsonProperty("photoURL5")
    public String getPhotoURL5() {
        return photoURL5;
    }

    public void setPhotoURL5(String photoURL5) {
        this.photoURL5 = photoURL5;
    }

    @JsonProperty("photoURL6")
    public String getPhotoURL6() {
        return photoURL6;
    }

    public void setPhotoURL6(String photoURL6) {
        this.photoURL6 = photoURL6;
    }

    @JsonProperty("isDeleted")
    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

	/**
	 * Returns the map that is currently installed. After setAdditionalProperties, that is the
	 * caller's map instance.
	 */
	@JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * Private, so other classes cannot call it. Jackson still uses it because it is explicitly
     * annotated as the any-setter.
     */
    @JsonAnySetter
    private void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Stores the given map itself, not a copy. It must not be null, because setAdditionalProperty
     * later calls put on whatever map is installed.
     */
    public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }

    /**
     * This initializer runs during construction even though the field is declared after the
     * methods. Each new instance, from either constructor, therefore starts with its own empty
     * map.
     */
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProdCatInfoId() {
		return prodCatInfoId;
	}

	public void setProdCatInfoId(String prodCatInfoId) {
		this.prodCatInfoId = prodCatInfoId;
	}

	/**
	 * Prints only the fourteen constructor fields. status, prodCatInfoId and additionalProperties
	 * do not appear.
	 */
	@Override
	public String toString() {
		return "ProductCatalogueDTO [id=" + id + ", itemName=" + itemName + ", itemCode=" + itemCode + ", price="
				+ price + ", usp=" + usp + ", feature=" + feature + ", shortDescription=" + shortDescription
				+ ", photoURL1=" + photoURL1 + ", photoURL2=" + photoURL2 + ", photoURL3=" + photoURL3 + ", photoURL4="
				+ photoURL4 + ", photoURL5=" + photoURL5 + ", photoURL6=" + photoURL6 + ", isDeleted=" + isDeleted
				+ "]";
	}
	
}
