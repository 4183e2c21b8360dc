package net.melrarex.lava.purchasestatus.model;

/**
 * One row of the output list of PurchaseStatusOutPutStubs; no caller reads its fields.
 */
public class PurchaseStatusItems {
}
