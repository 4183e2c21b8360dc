package net.melrarex.lava.dtr.model;

/**
 * Delivery address of a D2R order; SubmitStockRequest only carries it.
 */
public class AddressData {
}
