/*
 * Holds the status and score one user has for one quiz, keyed by quizId, and appears as a list in
 * QuizOutputDTO. Jackson maps the three named keys and collects any other key into
 * additionalProperties through the any-setter. It writes those extra keys back out through the
 * any-getter.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable like its sibling DTOs, since QuizOutputDTO holds a list of it. All its fields start
 * null, so unset ones are omitted from JSON rather than written as "".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuizStatusDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled only by Jackson's any-setter or by setAdditionalProperty; the three-argument
	 * constructor leaves it empty.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();
	@JsonProperty("quizId")
	private String quizId;
	@JsonProperty("status")
	private String status;
	@JsonProperty("score")
	private String score;

	public QuizStatusDTO() {

	}

	/**
	 * Stores the arguments as given; a null argument keeps that key out of the written JSON.
	 */
	public QuizStatusDTO(String quizId, String status, String score) {
		super();
		this.quizId = quizId;
		this.status = status;
		this.score = score;
	}

	@JsonProperty("score")
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	@JsonProperty("quizId")
	public String getQuizId() {
		return quizId;
	}

	public void setQuizId(String quizId) {
		this.quizId = quizId;
	}

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * Prints only the three named fields, not the extra keys.
	 */
	@Override
	public String toString() {
		return "QuizStatusDTO [quizId=" + quizId + ", status=" + status + ", score=" + score + "]";
	}

}
