/*
 * Singleton of fixed settings; only the 2000 ms delay and retry count of 2 are exposed as static
 * getters.
 */
package com.zennerel.manager

object SpecialStaticValue {
    private val maxSize = 7
    private val defaultMode = 1
    private val delayMillis: Long = 2000L
    private val retryCount = 2

    @JvmStatic
    fun getDelayMillis() = delayMillis

    @JvmStatic
    fun getRetryCount() = retryCount
}
