/*
 * Declares an empty class: no fields, no methods, only the default constructor.
 */
package net.melrarex.lava.schemas;

public class SchemeDTO {
}
