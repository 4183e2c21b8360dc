package net.melrarex.lava.dtr.model;

/**
 * Reply of setOrderConfirm; callers read only the Response envelope.
 */
public class OrderConfirmationResponse extends Response {
}
