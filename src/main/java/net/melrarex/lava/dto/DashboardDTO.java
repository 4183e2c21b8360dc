/*
 * Wraps a dashboard response: an output array of Output objects and an Error string, bound to the
 * exact keys output and Error. Unmatched keys are kept in additionalProperties and written back at
 * the top level, and null properties are omitted on output.
 */
package net.melrarex.lava.dto;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DashboardDTO {
	 @JsonProperty("output")
	    private Output[] output;

	    
	    /**
	     * The key keeps its capital E; the getter name alone would give error, so the annotation
	     * on getError keeps the written key as Error.
	     */
	    @JsonProperty("Error")
	    private String Error;
	    
	    @JsonIgnore
		private HashMap<String, Object> additionalProperties = new HashMap<String, Object>();


	    @JsonProperty("output")
	    public Output[] getOutput () {
	        return output;
	    }

	    public void setOutput (Output[] output) {
	        this.output = output;
	    }

	    @JsonProperty("Error")
	    public String getError () {
	        return Error;
	    }

	    public void setError (String Error) {
	        this.Error = Error;
	    }

	    @Override
	    public String toString()
	    {
	        return "ClassPojo [output = "+output+", Error = "+Error+"]";
	    }
	    
	    /**
	     * Returns the live map; toString above does not include its entries.
	     */
	    @JsonAnyGetter
		public HashMap<String, Object> getAdditionalProperties() {
			return this.additionalProperties;
		}
	    
	    @JsonAnySetter
		public void setAdditionalProperty(String name, Object value) {
			this.additionalProperties.put(name, value);
		}
}
