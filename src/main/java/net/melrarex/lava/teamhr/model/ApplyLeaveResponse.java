/*
 * Declares an empty type with no fields or methods.
 */
package net.melrarex.lava.teamhr.model;

public class ApplyLeaveResponse {

}
