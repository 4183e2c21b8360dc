/*
 * Wraps a list of OrdersDTO under "output" together with "Error", "Msg" and "syncTime" strings
 * that default to "". The class has neither ignoreUnknown nor an any-setter, so under Jackson's
 * default settings an unknown key makes deserialization fail.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class OrdersOutputDTO implements Serializable {

	@JsonProperty("output")
	private List<OrdersDTO> output;
	@JsonProperty("Error")
	private String Error ="";
	/**
	 * The JSON key is capitalised "Msg", unlike the lowercase "msg" used by
	 * OutstangingAgeingOutputDTO.
	 */
	@JsonProperty("Msg")
	private String msg = "";
	@JsonProperty("syncTime")
	private String syncTime = "";

	private final static long serialVersionUID = 5503989209296719787L;

	@JsonProperty("output")
	public List<OrdersDTO> getOutput() {
		return output;
	}

	public void setOutput(List<OrdersDTO> output) {
		this.output = output;
	}

	@JsonProperty("Error")
	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}

	@JsonProperty("Msg")
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@JsonProperty("syncTime")
	public String getSyncTime() {
		return syncTime;
	}

	@JsonProperty("syncTime")
	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}
}
