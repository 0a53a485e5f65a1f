/*
 * Declares the public class TestDataUtil, which has no members or behaviour.
 */
package com.zennerel.manager;

public class TestDataUtil {
}
