/*
 * Carries one quiz question with its text, an answer string and a nested list of QuizOptionDTO
 * choices, tagged with the user, role and quiz it belongs to. QuizDTO holds these in its
 * "question" list. Jackson builds it through the no-arg constructor and setters. Unknown keys are
 * kept in additionalProperties rather than dropped, and are written back out at the top level.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuizQuestionDTO implements Serializable {

	
	private static final long serialVersionUID = -3172349094714832686L;
	
	private String id = "";

	@JsonProperty("userId")
	private String userId = "";

	@JsonProperty("role")
	private String role = "";

	@JsonProperty("quizId")
	private String quizId = "";

	@JsonProperty("questionId")
	private String questionId = "";

	@JsonProperty("questionText")
	private String questionText = "";

	/**
	 * Starts as "", so it is written as an empty string under NON_NULL until a value or null is
	 * set.
	 */
	@JsonProperty("answer")
	private String answer = "";

	/**
	 * Starts null and is omitted from JSON until set. The 8-argument constructor stores the list
	 * passed in, not a copy.
	 */
	@JsonProperty("options")
	private ArrayList<QuizOptionDTO> options = null;

	public QuizQuestionDTO() {

	}

	/**
	 * Declared after the no-arg constructor but initialized before any constructor body runs. It
	 * is therefore an empty map even after the 8-argument constructor, which does not take it.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	public QuizQuestionDTO(String id, String userId, String role, String quizId, String questionId, String questionText,
			String answer, ArrayList<QuizOptionDTO> options) {
		super();
		this.id = id;
		this.userId = userId;
		this.role = role;
		this.quizId = quizId;
		this.questionId = questionId;
		this.questionText = questionText;
		this.answer = answer;
		this.options = options;
	}


	@JsonProperty("answer")
	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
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

	@JsonProperty("questionId")
	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	@JsonProperty("questionText")
	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	@JsonProperty("options")
	public ArrayList<QuizOptionDTO> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<QuizOptionDTO> options) {
		this.options = options;
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Called by Jackson once for each unknown key during reading; a repeated key overwrites the
	 * earlier value, as HashMap.put does.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * Skips additionalProperties, so captured extra keys are not printed.
	 */
	@Override
	public String toString() {
		return "QuizQuestionDTO [id=" + id + ", userId=" + userId + ", role=" + role + ", quizId=" + quizId
				+ ", questionId=" + questionId + ", questionText=" + questionText + ", answer=" + answer + ", options="
				+ options + "]";
	}

}
