/*
 * Groups four sales pitch sections as lists mapped from JSON keys: scheme info, product prices,
 * earnings and target versus achievement.
 */
package net.melrarex.lava.marketvisit.salespitch.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SalesPitchDataStubs {
	@SerializedName("schemeInfo")
	private ArrayList<SchemeDetailStub> schemeInfo;

	/**
	 * The JSON key productPriceInfo differs from the field name, so renaming the field is harmless
	 * but changing the annotation string breaks the mapping.
	 */
	@SerializedName("productPriceInfo")
	private ArrayList<ProductAndPriceModel> productAndPriceModels;

	/**
	 * Key earningsFromLava maps to a list in which each EarningFromLavaStubs carries one retailer
	 * code and month.
	 */
	@SerializedName("earningsFromLava")
	private ArrayList<EarningFromLavaStubs> earningFromLavaStubs;

	@SerializedName("targetVsAchievement")
	private ArrayList<TargetVsAchievementStubs> targetVsAchievementStubses;

	public ArrayList<SchemeDetailStub> getSchemeInfo() {
		return schemeInfo;
	}

	public void setSchemeInfo(ArrayList<SchemeDetailStub> schemeInfo) {
		this.schemeInfo = schemeInfo;
	}

	public ArrayList<ProductAndPriceModel> getProductAndPriceModels() {
		return productAndPriceModels;
	}

	public void setProductAndPriceModels(ArrayList<ProductAndPriceModel> productAndPriceModels) {
		this.productAndPriceModels = productAndPriceModels;
	}

	public ArrayList<EarningFromLavaStubs> getEarningFromLavaStubs() {
		return earningFromLavaStubs;
	}

	public void setEarningFromLavaStubs(ArrayList<EarningFromLavaStubs> earningFromLavaStubs) {
		this.earningFromLavaStubs = earningFromLavaStubs;
	}

	public ArrayList<TargetVsAchievementStubs> getTargetVsAchievementStubses() {
		return targetVsAchievementStubses;
	}

	public void setTargetVsAchievementStubses(ArrayList<TargetVsAchievementStubs> targetVsAchievementStubses) {
		this.targetVsAchievementStubses = targetVsAchievementStubses;
	}
}
