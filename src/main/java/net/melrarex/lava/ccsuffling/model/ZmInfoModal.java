package net.melrarex.lava.ccsuffling.model;

/**
 * The ZM of a CC shuffle request; callers read nothing from it.
 */
public class ZmInfoModal {
}
