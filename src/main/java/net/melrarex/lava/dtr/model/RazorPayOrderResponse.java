package net.melrarex.lava.dtr.model;

/**
 * Reply of the payment gateway order call; no caller reads it yet.
 */
public class RazorPayOrderResponse {
}
