/*
 * Declares two shared string keys whose values equal their own names.
 */
package net.melrarex.lava;

public interface AppConstants
{
    String IS_PAYMENT = "IS_PAYMENT";
    String IS_RU_CAPTURED_FOR_RETAILER_ONCE = "IS_RU_CAPTURED_FOR_RETAILER_ONCE";
}
