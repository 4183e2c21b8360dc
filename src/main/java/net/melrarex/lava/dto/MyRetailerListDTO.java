/*
 * Holds one retailer's display data (name, address, mobile number, an int tile value and a
 * favourite flag) as a plain serializable bean with no JSON annotations.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class MyRetailerListDTO implements Serializable{
	
	private static final long serialVersionUID = -4151016523054436975L;
	
	
	/**
	 * Strings default to empty, so an object from the no-argument constructor returns "" rather
	 * than null; imgTile starts at 0 and favourite at false.
	 */
	private String retailerName = "";
	private String retailerAddress = "";
	private String retailerMobNum = "";
	private int imgTile;
	private boolean favourite;
	
	public MyRetailerListDTO() {
		
	}

	/**
	 * Assigns arguments as given, so null arguments replace the empty-string defaults.
	 */
	public MyRetailerListDTO(String retailerName, String retailerAddress,
			String retailerMobNum, int imgTile, boolean favourite) {
		super();
		this.retailerName = retailerName;
		this.retailerAddress = retailerAddress;
		this.retailerMobNum = retailerMobNum;
		this.imgTile = imgTile;
		this.favourite = favourite;
	}

	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	public String getRetailerAddress() {
		return retailerAddress;
	}

	public void setRetailerAddress(String retailerAddress) {
		this.retailerAddress = retailerAddress;
	}

	public String getRetailerMobNum() {
		return retailerMobNum;
	}

	public void setRetailerMobNum(String retailerMobNum) {
		this.retailerMobNum = retailerMobNum;
	}

	public int getImgTile() {
		return imgTile;
	}

	public void setImgTile(int imgTile) {
		this.imgTile = imgTile;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}

	/**
	 * Lists only the three strings; imgTile and favourite are left out of the text.
	 */
	@Override
	public String toString() {
		return "MyRetailerListDTO [retailerName=" + retailerName
				+ ", retailerAddress=" + retailerAddress + ", retailerMobNum="
				+ retailerMobNum + "]";
	}
	
}
