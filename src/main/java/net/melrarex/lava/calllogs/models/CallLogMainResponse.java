/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package net.melrarex.lava.calllogs.models;

public class CallLogMainResponse {
}
