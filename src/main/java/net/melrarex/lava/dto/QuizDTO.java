/*
 * Carries one quiz as a Jackson-mapped bean: its date range, description, up to three pictures,
 * pass criteria, attempt limit, timer, the user's status, score and result, plus a nested list of
 * QuizQuestionDTO entries. Every scalar is a String, so numbers and flags such as maxAttempts or
 * mandatory travel as text, and any parsing happens outside this class. Jackson reads it through
 * the no-arg constructor and setters, writes it through the annotated getters, and drops unknown
 * JSON keys. QuizOutputDTO holds lists of these.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ignoreUnknown discards keys that have no matching property instead of failing. NON_NULL omits
 * null properties on write, but the scalar fields start as "" and so are still written as empty
 * strings unless set to null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuizDTO implements Serializable {

	private static final long serialVersionUID = -7980263417567294206L;

	private String id = "";

	@JsonProperty("userId")
	private String userId = "";
	@JsonProperty("role")
	private String role = "";
	@JsonProperty("quizId")
	private String quizId = "";
	@JsonProperty("quizName")
	private String quizName = "";
	@JsonProperty("fromDate")
	private String fromDate = "";
	@JsonProperty("toDate")
	private String toDate = "";
	@JsonProperty("description")
	private String description = "";
	@JsonProperty("quizPic")
	private String quizPic = "";
	@JsonProperty("quizPic2")
	private String quizPic2 = "";
	@JsonProperty("quizPic3")
	private String quizPic3 = "";
	@JsonProperty("minPassCriteria")
	private String minPassCriteria = "";
	@JsonProperty("mandatory")
	private String mandatory = "";
	@JsonProperty("maxAttempts")
	private String maxAttempts = "";
	@JsonProperty("status")
	private String status = "";
	@JsonProperty("score")
	private String score = "";
	@JsonProperty("result")
	private String result = "";
	@JsonProperty("timer")
	private String timer = "";
	/**
	 * Starts null, so under NON_NULL the "question" key is left out of output until a list is set;
	 * callers that iterate it must check for null first.
	 */
	@JsonProperty("question")
	private ArrayList<QuizQuestionDTO> question = null;
	/**
	 * Ignored by Jackson, and this class has no any-setter, so it is filled only by the full
	 * constructor or setAdditionalProperties. Within this class only toString prints it.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * Unlike the other strings, this one starts null, so it is omitted from JSON until set. It is
	 * mapped as "offline" through its public getter and setter.
	 */
	private String offline;

	public QuizDTO() {

	}

	/**
	 * Assigns every argument directly, so passing null for a scalar replaces the "" default and
	 * drops that key from JSON output. The list and the map are stored by reference, so later
	 * changes the caller makes to them show through here.
	 */
	public QuizDTO(String id, String userId, String role, String quizId, String quizName, String fromDate,
			String toDate, String description, String quizPic, String quizPic2, String quizPic3, String minPassCriteria,
			String mandatory, String maxAttempts, String status, String score, String result, String timer,
			ArrayList<QuizQuestionDTO> question, String offline, HashMap<String, Object> additionalProperties) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.quizId = quizId;
		this.quizName = quizName;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.description = description;
		this.quizPic = quizPic;
		this.quizPic2 = quizPic2;
		this.quizPic3 = quizPic3;
		this.minPassCriteria = minPassCriteria;
		this.mandatory = mandatory;
		this.maxAttempts = maxAttempts;
		this.status = status;
		this.score = score;
		this.result = result;
		this.timer = timer;
		this.question = question;
		this.offline = offline;
		this.additionalProperties = additionalProperties;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JsonProperty("userId")
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@JsonProperty("role")
	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	@JsonProperty("quizId")
	public String getQuizId() {
		return quizId;
	}

	public void setQuizId(String quizId) {
		this.quizId = quizId;
	}

	@JsonProperty("quizName")
	public String getQuizName() {
		return quizName;
	}

	public void setQuizName(String quizName) {
		this.quizName = quizName;
	}

	@JsonProperty("fromDate")
	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	@JsonProperty("toDate")
	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	@JsonProperty("description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@JsonProperty("quizPic")
	public String getQuizPic() {
		return quizPic;
	}

	public void setQuizPic(String quizPic) {
		this.quizPic = quizPic;
	}

	@JsonProperty("minPassCriteria")
	public String getMinPassCriteria() {
		return minPassCriteria;
	}

	public void setMinPassCriteria(String minPassCriteria) {
		this.minPassCriteria = minPassCriteria;
	}

	@JsonProperty("mandatory")
	public String getMandatory() {
		return mandatory;
	}

	public void setMandatory(String mandatory) {
		this.mandatory = mandatory;
	}

	@JsonProperty("maxAttempts")
	public String getMaxAttempts() {
		return maxAttempts;
	}

	public void setMaxAttempts(String maxAttempts) {
		this.maxAttempts = maxAttempts;
	}

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonProperty("score")
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	@JsonProperty("result")
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@JsonProperty("question")
	public ArrayList<QuizQuestionDTO> getQuestion() {
		return question;
	}

	public void setQuestion(ArrayList<QuizQuestionDTO> question) {
		this.question = question;
	}

	public String getOffline() {
		return offline;
	}

	public void setOffline(String offline) {
		this.offline = offline;
	}

	public HashMap<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public void setAdditionalProperties(HashMap<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

	@JsonProperty("quizPic2")
	public String getQuizPic2() {
		return quizPic2;
	}

	public void setQuizPic2(String quizPic2) {
		this.quizPic2 = quizPic2;
	}

	@JsonProperty("quizPic3")
	public String getQuizPic3() {
		return quizPic3;
	}

	public void setQuizPic3(String quizPic3) {
		this.quizPic3 = quizPic3;
	}
	

	@JsonProperty("timer")
	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	/**
	 * Prints every field, including the nested questions through their own toString and the
	 * additionalProperties map; this text plays no part in JSON.
	 */
	@Override
	public String toString() {
		return "QuizDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", quizId=" + quizId + ", quizName="
				+ quizName + ", fromDate=" + fromDate + ", toDate=" + toDate + ", description=" + description
				+ ", quizPic=" + quizPic + ", quizPic2=" + quizPic2 + ", quizPic3=" + quizPic3 + ", minPassCriteria="
				+ minPassCriteria + ", mandatory=" + mandatory + ", maxAttempts=" + maxAttempts + ", status=" + status
				+ ", score=" + score + ", result=" + result + ", timer=" + timer + ", question=" + question
				+ ", offline=" + offline + ", additionalProperties=" + additionalProperties + "]";
	}

}
