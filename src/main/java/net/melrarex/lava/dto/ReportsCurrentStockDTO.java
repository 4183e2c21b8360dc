/*
 * Holds one line of a current stock report: a model, its color, a quantity and an indicative
 * value, all as strings. Equality and hashing use only the model name and the color, so hash-based
 * collections treat rows for the same model and color as a single item.
 */
package net.melrarex.lava.dto;

import java.io.Serializable;

public class ReportsCurrentStockDTO implements Serializable  {


	private static final long serialVersionUID = 7863518928726497342L;
	// Fields    

     private String modelName;
     private String quantity;
     private String indicativeValue;
    private String color;
	public String getColor() {
		return color;
	}


	public void setColor(String color) {
		this.color = color;
	}

    public ReportsCurrentStockDTO() {
    }

    /**
     * Takes color second, ahead of quantity, so the argument order differs from the field order.
     */
    public ReportsCurrentStockDTO(String modelName, String color,String quantity, String indicativeValue, String name) {
        this.modelName = modelName;
        this.quantity = quantity;
        this.indicativeValue = indicativeValue;
        this.color = color;
    }
    
    /**
     * Two rows are equal when modelName and color match, whatever their quantity. For example
     * ("X", "Red", "5") equals ("X", "Red", "9"). Both fields must be non-null on this object
     * before it is compared.
     */
    @Override
	public boolean equals(Object obj) {
    	ReportsCurrentStockDTO other = (ReportsCurrentStockDTO) obj;
		return this.modelName.equals(other.getModelName()) && this.color.equals(other.getColor());
	}
	/**
	 * Adds the two string hashes, which keeps it consistent with equals: rows that are equal
	 * always share a hash.
	 */
	public int hashCode() {				
		return modelName.hashCode() + color.hashCode();
	}
	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getIndicativeValue() {
		return indicativeValue;
	}

	public void setIndicativeValue(String indicativeValue) {
		this.indicativeValue = indicativeValue;
	}

	/**
	 * Prints model, quantity and indicative value only.
	 */
	@Override
	public String toString() {
		return "ReportsCurrentStockDTO [modelName=" + modelName + ", quantity=" + quantity + ", indicativeValue="
				+ indicativeValue + "]";
	}
	
    
}
