package net.melrarex.lava.dtr.model;

public class OrderConfirmationResponse extends Response {
}
