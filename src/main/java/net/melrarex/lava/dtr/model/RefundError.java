package net.melrarex.lava.dtr.model;

/**
 * Error part of a refund reply; callers read nothing from it.
 */
public class RefundError {
}
