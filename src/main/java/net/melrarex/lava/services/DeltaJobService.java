/*
 * Declares an empty public class with no fields or methods.
 */
package net.melrarex.lava.services;

public class DeltaJobService {
}
