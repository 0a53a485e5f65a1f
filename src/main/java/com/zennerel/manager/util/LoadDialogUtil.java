/*
 * Holds no members, and the private constructor blocks instances.
 */
package com.zennerel.manager.util;

public final class LoadDialogUtil {

    private LoadDialogUtil() {

    }
}
