/*
 * Holds the sales pitch sections together with an availableFeedbackText string. It has the same
 * four list types as SalesPitchDataStubs but carries no JSON key annotations, and its list fields
 * use different names.
 */
package net.melrarex.lava.marketvisit.salespitch.model;

import java.util.ArrayList;

public class SalesPitchWrapperStubs {


    private String availableFeedbackText;
    private ArrayList<SchemeDetailStub> schemeInfo;

    private ArrayList<ProductAndPriceModel> productAndPriceModel;
    private ArrayList<EarningFromLavaStubs> earningFromLava;
    private ArrayList<TargetVsAchievementStubs> targetVsAchievement;


    public String getAvailableFeedbackText() {
        return availableFeedbackText;
    }

    public void setAvailableFeedbackText(String availableFeedbackText) {
        this.availableFeedbackText = availableFeedbackText;
    }

    /**
     * Getters return the stored list references, so changes made through them alter this wrapper.
     */
    public ArrayList<SchemeDetailStub> getSchemeInfo() {
        return schemeInfo;
    }

    public ArrayList<TargetVsAchievementStubs> getTargetVsAchievement() {
        return targetVsAchievement;
    }

    public ArrayList<ProductAndPriceModel> getProductAndPriceModel() {
        return productAndPriceModel;
    }

    public void setSchemeInfo(ArrayList<SchemeDetailStub> schemeInfo) {
        this.schemeInfo = schemeInfo;
    }

    /**
     * The setter name has a lowercase t after set, so callers must use settargetVsAchievement
     * exactly.
     */
    public void settargetVsAchievement(ArrayList<TargetVsAchievementStubs> targetVsAchievement) {
        this.targetVsAchievement = targetVsAchievement;
    }

    public void setProductAndPriceModel(ArrayList<ProductAndPriceModel> productAndPriceModel) {
        this.productAndPriceModel = productAndPriceModel;
    }

    public ArrayList<EarningFromLavaStubs> getEarningFromLava() {
        return earningFromLava;
    }

    public void setEarningFromLava(ArrayList<EarningFromLavaStubs> earningFromLava) {
        this.earningFromLava = earningFromLava;
    }
}
