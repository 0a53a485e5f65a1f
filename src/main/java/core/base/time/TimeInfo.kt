/*
 * Holds a start and end time with data-class equality and copying.
 */
package core.base.time

data class TimeInfo(val startTime: Long, val endTime: Long)
