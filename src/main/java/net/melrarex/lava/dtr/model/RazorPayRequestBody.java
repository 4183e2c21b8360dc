package net.melrarex.lava.dtr.model;

/**
 * Body of the payment gateway order call; no caller fills it yet.
 */
public class RazorPayRequestBody {
}
