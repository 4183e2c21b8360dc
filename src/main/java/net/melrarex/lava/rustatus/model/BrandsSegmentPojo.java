/*
 * Empty class with no fields or methods; it carries no data.
 */
package net.melrarex.lava.rustatus.model;

public class BrandsSegmentPojo {


}
