/*
 * Describes one row of target-vs-achievement data for a user or retailer. It holds identity
 * fields, KPI head, target, achievement, percentage, DAR, DRR, weight and score, plus monthly
 * secondary and return figures and a nested T_Score. Every scalar is a String with plain
 * accessors, so numbers arrive and leave as text. KpiListAdapter reads kpiHeads, target,
 * achievement and achievementPercentage for its detailed rows, while KpiCcListAdapter reads
 * userName, dar, drr and achievementPercentage. Because both adapters share the class, an instance
 * may have only some fields filled and the rest null.
 */
package net.melrarex.lava.targetvsachievement.model;

public class Users {

	private String weight;

	private String achievement;

	private String userCode;

	private String achievementPercentage;

	private String kpiHeads;

	private String drr;

	private String isDeleted;

	private String overallScore;

	private String dar;

	private String userId;

	private String userMobile;

	private String target;

	private String role;

	private String userName;

	private String serverId;

	private String retailer_code;

	private String retailer_outlet;

	/**
	 * The nested score block holds current and previous month TScoreData, and it is null unless
	 * setT_score is called.
	 */
	private T_Score t_score;
	/**
	 * These four monthly figures are declared on one line. secondary_minus_return_for_month is
	 * stored as given, not computed: setting secondary "100" and return "20" leaves it null until
	 * "80" is set separately.
	 */
	private String secondary_for_the_month, return_for_the_month, secondary_minus_return_for_month, prev_srn_adjustment;


	public String getRetailer_code() {
		return retailer_code;
	}

	public void setRetailer_code(String retailer_code) {
		this.retailer_code = retailer_code;
	}

	public String getRetailer_outlet() {
		return retailer_outlet;
	}

	public void setRetailer_outlet(String retailer_outlet) {
		this.retailer_outlet = retailer_outlet;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getAchievementPercentage() {
		return achievementPercentage;
	}

	public void setAchievementPercentage(String achievementPercentage) {
		this.achievementPercentage = achievementPercentage;
	}

	public String getKpiHeads() {
		return kpiHeads;
	}

	public void setKpiHeads(String kpiHeads) {
		this.kpiHeads = kpiHeads;
	}

	public String getDrr() {
		return drr;
	}

	public void setDrr(String drr) {
		this.drr = drr;
	}

	/**
	 * isDeleted is held as text, not a boolean, so callers compare its string value.
	 */
	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getOverallScore() {
		return overallScore;
	}

	public void setOverallScore(String overallScore) {
		this.overallScore = overallScore;
	}

	public String getDar() {
		return dar;
	}

	public void setDar(String dar) {
		this.dar = dar;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	/**
	 * userName feeds the name column in KpiCcListAdapter, and a null value shows there as empty
	 * text.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * Only the first fifteen declared fields are printed. retailer_code, retailer_outlet, t_score
	 * and the four monthly figures are left out of this string.
	 */
	@Override
	public String toString() {
		return "ClassPojo [weight = " + weight + ", achievement = " + achievement + ", " +
				"userCode = " + userCode + ", achievementPercentage = " + achievementPercentage + ", " +
				"kpiHeads = " + kpiHeads + ", drr = " + drr + ", isDeleted = " + isDeleted + ", " +
				"overallScore = " + overallScore + ", dar = " + dar + ", userId = " + userId + ", " +
				"userMobile = " + userMobile + ", target = " + target + ", role = " + role + ", " +
				"userName = " + userName + ", serverId = " + serverId + "]";
	}

	public T_Score getT_score() {
		return t_score;
	}

	public void setT_score(T_Score t_score) {
		this.t_score = t_score;
	}

	public String getSecondary_for_the_month() {
		return secondary_for_the_month;
	}

	public void setSecondary_for_the_month(String secondary_for_the_month) {
		this.secondary_for_the_month = secondary_for_the_month;
	}

	public String getPrev_srn_adjustment() {
		return prev_srn_adjustment;
	}

	public void setPrev_srn_adjustment(String prev_srn_adjustment) {
		this.prev_srn_adjustment = prev_srn_adjustment;
	}

	public String getReturn_for_the_month() {
		return return_for_the_month;
	}

	public void setReturn_for_the_month(String return_for_the_month) {
		this.return_for_the_month = return_for_the_month;
	}

	public String getSecondary_minus_return_for_month() {
		return secondary_minus_return_for_month;
	}

	public void setSecondary_minus_return_for_month(String secondary_minus_return_for_month) {
		this.secondary_minus_return_for_month = secondary_minus_return_for_month;
	}
}
