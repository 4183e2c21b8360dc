/*
 * Jackson-mapped, Serializable holder for an account statement response. It carries an error text,
 * a message, a sync time, a carried-forward balance and a list of AccountStatementMasterDTO rows.
 * Unknown JSON keys are kept in additionalProperties by the any-setter and written back as
 * top-level keys by the any-getter.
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

/**
 * Because an any-setter exists, unknown keys are passed to it rather than dropped. NON_NULL leaves
 * out only null fields when writing, so the "" defaults are still written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AccountStatementMasterOutputDTO implements Serializable {


    /**
     * Kept fixed so that Java-serialized instances stay readable after the class changes.
     */
    private final static long serialVersionUID = 5503989209296719787L;

    /**
     * Binds the capitalised JSON key "Error" to this field.
     */
    @JsonProperty("Error")
    private String Error = "";
    /**
     * Has no default, so it is null and left out of written JSON until it is set.
     */
    @JsonProperty("output")
    private List<AccountStatementMasterDTO> output;
    @JsonProperty("msg")
    private String msg = "";
    @JsonProperty("accountStatementSyncTime")
    private String accountStatementSyncTime = "";
    @JsonIgnore
    private HashMap<String, Object> additionalProperties = new HashMap<>();
    /**
     * Mapped by this field annotation, since its getter and setter carry none.
     */
    @JsonProperty("balanceCarriedForward")
    private String balanceCarriedForward = "";


    /**
     * @return The Error
     */
    @JsonProperty("Error")
    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    /**
     * @return The  List<AccountStatementMasterDTO>
     */
    @JsonProperty("output")
    public List<AccountStatementMasterDTO> getOutput() {
        return output;
    }

    /**
     * @param output The output
     */
    public void setOutput(List<AccountStatementMasterDTO> output) {
        this.output = output;
    }

    /**
     * @return The msg
     */
    @JsonProperty("msg")
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }


    @JsonProperty("accountStatementSyncTime")
    public String getAccountStatementSyncTime() {
        return accountStatementSyncTime;
    }


    public void setAccountStatementSyncTime(String accountStatementSyncTime) {
        this.accountStatementSyncTime = accountStatementSyncTime;
    }

    @JsonAnyGetter
    public HashMap<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    public String getBalanceCarriedForward() {
        return balanceCarriedForward;
    }

    public void setBalanceCarriedForward(String balanceCarriedForward) {
        this.balanceCarriedForward = balanceCarriedForward;
    }
}
