/*
 * Message and error text that SubmitRuPresenter delivers to SubmitRuContract.onSuccess.
 */
package net.melrarex.lava.marketvisit.capturesampleru.model;

public class SubmitRuResponse {
    public String Msg;
    public String Error;
}
