/*
 * Holds an upload result as two strings, an error text and an output, each with a plain getter and
 * setter.
 */
package net.melrarex.lava.myZ.model;

public class MYZFileUploadResponse {
    private String Error;
    private String output;

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }
}
