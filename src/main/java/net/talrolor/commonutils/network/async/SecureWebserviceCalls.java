/*
 * Declares an empty public class with no fields or methods.
 */
package net.talrolor.commonutils.network.async;

public class SecureWebserviceCalls {
}
