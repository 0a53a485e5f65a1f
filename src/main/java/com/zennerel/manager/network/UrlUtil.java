/*
 * Declares the network package's UrlUtil class, which has no members.
 */
package com.zennerel.manager.network;

public class UrlUtil {
}
