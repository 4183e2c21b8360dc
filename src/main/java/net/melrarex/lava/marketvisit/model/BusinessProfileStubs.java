/*
 * Holds one outlet's business profile as read from JSON with Gson. Each @SerializedName annotation
 * ties a snake_case key to a field, and plain getters and setters expose the fields. Every field
 * is a String except asp, a nullable Double, and numberOfPromoters, a primitive int. The class has
 * no public modifier, so only code in this package can name it. Nothing is validated, so values
 * are kept exactly as parsed.
 */
package net.melrarex.lava.marketvisit.model;

import com.google.gson.annotations.SerializedName;

class BusinessProfileStubs {

    /**
     * The key says "sale" while the field says "Sales". Renaming the field is harmless, but
     * changing the annotation string changes which JSON key is read.
     */
    @SerializedName("industry_monthly_sale_value")
    private String industryMonthlySalesValue;

    @SerializedName("industry_monthly_sale_volume")
    private String industryMonthlySalesVolume;

    /**
     * Declared as Double rather than double, so a missing asp stays null. Callers that unbox it
     * must check for null first.
     */
    @SerializedName("asp")
    private Double asp;

    @SerializedName("products_sold")
    private String productSold;

    @SerializedName("promoters")
    private String promoters;

    /**
     * Primitive int, so when the key is absent the field keeps 0, and a count of zero looks the
     * same as a missing one. A value Gson cannot read as an int makes parsing of the whole object
     * fail.
     */
    @SerializedName("number_of_promoters")
    private int numberOfPromoters;

    @SerializedName("mobile_brands")
    private String mobileBrands;

    @SerializedName("mobile_handset")
    private String mobileHandSet;

    @SerializedName("type_of_outlet")
    private String typeOfOutLet;

    @SerializedName("week_offday")
    private String weekOffDay;

    /**
     * Front and depth are kept as text with no units or numeric parse. Callers that need numbers
     * must parse them and handle non-numeric text.
     */
    @SerializedName("shop_size_front")
    private String shopSizeFront;

    @SerializedName("shop_size_depth")
    private String shopSizeDepth;

    @SerializedName("delivery_mode")
    private String deliveryMode;

    /**
     * The Java name qstin and its accessors getQstin and setQstin are bound to the JSON key
     * "gstin". Searching the code for the key by the Java name will not find it.
     */
    @SerializedName("gstin")
    private String qstin;

    @SerializedName("finance_company")
    private String financeCompany;

    @SerializedName("consultant")
    private String consultant;

    @SerializedName("shop_manager")
    private String shopManager;


    public String getIndustryMonthlySalesValue() {
        return industryMonthlySalesValue;
    }

    public void setIndustryMonthlySalesValue(String industryMonthlySalesValue) {
        this.industryMonthlySalesValue = industryMonthlySalesValue;
    }

    public String getIndustryMonthlySalesVolume() {
        return industryMonthlySalesVolume;
    }

    public void setIndustryMonthlySalesVolume(String industryMonthlySalesVolume) {
        this.industryMonthlySalesVolume = industryMonthlySalesVolume;
    }

    /**
     * May return null, as the field above notes.
     */
    public Double getAsp() {
        return asp;
    }

    public void setAsp(Double asp) {
        this.asp = asp;
    }

    public String getProductSold() {
        return productSold;
    }

    public void setProductSold(String productSold) {
        this.productSold = productSold;
    }

    public String getPromoters() {
        return promoters;
    }

    public void setPromoters(String promoters) {
        this.promoters = promoters;
    }

    /**
     * Returns 0 both for an explicit zero and for an absent key.
     */
    public int getNumberOfPromoters() {
        return numberOfPromoters;
    }

    public void setNumberOfPromoters(int numberOfPromoters) {
        this.numberOfPromoters = numberOfPromoters;
    }

    public String getMobileBrands() {
        return mobileBrands;
    }

    public void setMobileBrands(String mobileBrands) {
        this.mobileBrands = mobileBrands;
    }

    public String getMobileHandSet() {
        return mobileHandSet;
    }

    public void setMobileHandSet(String mobileHandSet) {
        this.mobileHandSet = mobileHandSet;
    }

    public String getTypeOfOutLet() {
        return typeOfOutLet;
    }

    public void setTypeOfOutLet(String typeOfOutLet) {
        this.typeOfOutLet = typeOfOutLet;
    }

    public String getWeekOffDay() {
        return weekOffDay;
    }

    public void setWeekOffDay(String weekOffDay) {
        this.weekOffDay = weekOffDay;
    }

    public String getShopSizeFront() {
        return shopSizeFront;
    }

    public void setShopSizeFront(String shopSizeFront) {
        this.shopSizeFront = shopSizeFront;
    }

    public String getShopSizeDepth() {
        return shopSizeDepth;
    }

    public void setShopSizeDepth(String shopSizeDepth) {
        this.shopSizeDepth = shopSizeDepth;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    /**
     * Returns the value read from the "gstin" key.
     */
    public String getQstin() {
        return qstin;
    }

    public void setQstin(String qstin) {
        this.qstin = qstin;
    }

    public String getFinanceCompany() {
        return financeCompany;
    }

    public void setFinanceCompany(String financeCompany) {
        this.financeCompany = financeCompany;
    }

    public String getConsultant() {
        return consultant;
    }

    public void setConsultant(String consultant) {
        this.consultant = consultant;
    }

    public String getShopManager() {
        return shopManager;
    }

    public void setShopManager(String shopManager) {
        this.shopManager = shopManager;
    }
}
