package net.melrarex.lava.adapters;

/**
 * One finance company in the multi-select list of the retailer profile, and whether it is ticked.
 */
public class FinanceStubs {

    private String companyName;
    private boolean selected;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
