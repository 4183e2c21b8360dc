/*
 * Plain holder that pairs a product name with an amount stored as a String. It has no Jackson
 * annotations and package-private fields, which any class in this package can read or write
 * directly.
 */
package net.melrarex.lava.dto;

public class ProductPriceDTO {
	
	
	String productName;
	
	/**
	 * Both accessors follow this field's spelling, so bean-based tools see the property name
	 * "poductAmount".
	 */
	String poductAmount;

	public ProductPriceDTO() {
		
	}
	
	public ProductPriceDTO(String productName, String poductAmount) {
		this.productName = productName;
		this.poductAmount = poductAmount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPoductAmount() {
		return poductAmount;
	}

	public void setPoductAmount(String poductAmount) {
		this.poductAmount = poductAmount;
	}

	@Override
	public String toString() {
		return "ProductPriceDTO [productName=" + productName + ", poductAmount=" + poductAmount + "]";
	}
	
	
}
