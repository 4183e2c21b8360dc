/*
 * Wraps a server reply about quizzes: a list of QuizDTO under "output", a list of QuizStatusDTO
 * under "status", an "Error" text and two sync-time strings. All of these start null, so NON_NULL
 * leaves absent parts out of the written JSON.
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
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuizOutputDTO implements Serializable {

	private static final long serialVersionUID = 1831477764619056717L;

	@JsonProperty("output")
	private List<QuizDTO> output;
	@JsonProperty("status")
	private List<QuizStatusDTO> status;
	/**
	 * The capitalized field and key make the JSON key "Error"; getError and setError are its
	 * accessors.
	 */
	@JsonProperty("Error")
	private String Error;

	@JsonProperty("quizSyncTime")
	private String quizSyncTime;

	@JsonProperty("statusSyncTime")
	private String statusSyncTime;

	/**
	 * Hidden as a field but exposed through the any-getter and any-setter below. Unknown incoming
	 * keys land here instead of being discarded by ignoreUnknown, and on write each entry is
	 * emitted as a top-level key beside output and status.
	 */
	@JsonIgnore
	private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("status")
	public List<QuizStatusDTO> getStatus() {
		return status;
	}

	public void setStatus(List<QuizStatusDTO> status) {
		this.status = status;
	}

	@JsonProperty("statusSyncTime")
	public String getStatusSyncTime() {
		return statusSyncTime;
	}

	public void setStatusSyncTime(String statusSyncTime) {
		this.statusSyncTime = statusSyncTime;
	}

	@JsonProperty("quizSyncTime")
	public String getQuizSyncTime() {
		return quizSyncTime;
	}

	public void setQuizSyncTime(String quizSyncTime) {
		this.quizSyncTime = quizSyncTime;
	}

	@JsonProperty("output")
	public List<QuizDTO> getOutput() {
		return output;
	}

	public void setOutput(List<QuizDTO> output) {
		this.output = output;
	}

	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

	@JsonAnyGetter
	public HashMap<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Jackson calls this once for each unrecognized key; a repeated key overwrites the earlier
	 * value, as HashMap.put does.
	 */
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	/**
	 * Leaves additionalProperties out, so keys captured by the any-setter do not show up in logged
	 * text.
	 */
	@Override
	public String toString() {
		return "QuizOutputDTO [output=" + output + ", status=" + status + ", Error=" + Error + ", quizSyncTime="
				+ quizSyncTime + ", statusSyncTime=" + statusSyncTime + "]";
	}

}
