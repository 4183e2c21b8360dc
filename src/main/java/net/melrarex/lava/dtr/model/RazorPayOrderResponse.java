package net.melrarex.lava.dtr.model;

public class RazorPayOrderResponse {
}
