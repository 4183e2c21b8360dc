/*
 * A callback interface whose single method passes a string value to its implementer.
 */
package net.melrarex.lava;

public interface OnCheckedChangeListner {
 public  void setDataValue(String data);
}
