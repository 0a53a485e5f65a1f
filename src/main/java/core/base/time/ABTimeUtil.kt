/*
 * Formats epoch milliseconds or seconds as text with a SimpleDateFormat pattern chosen by the
 * caller. The seconds version scales its input to milliseconds and delegates to the milliseconds
 * version.
 */
package core.base.time

import java.text.SimpleDateFormat
import java.util.Date

public object ABTimeUtil {


    private var hourMillis = 60 * 60 * 1000 //1小时等于多少毫秒
    private var dayMillis = 24 * hourMillis //一天等于多少毫秒
    private var yearMillis = 365 * dayMillis // 一年等于多少毫秒


    private val dayMillisConst: Long = 24 * 60 * 60 * 1000
    private val halfMinuteMillis: Long = 30 * 1000


    /**
     * 毫秒值转字符串
     */
    @JvmStatic
    fun formatMillis(millis: Long, pattern: String): String {
        // A new formatter is built on each call with the default locale and time zone, so the
        // output depends on device settings.
        val millisSimpleDateFormat = SimpleDateFormat(pattern) //时间格式
        return millisSimpleDateFormat.format(Date(millis))
    }

    /**
     * 秒值转字符串
     */
    @JvmStatic
    fun formatSeconds(seconds: Long, pattern: String): String {
        // For example, 90 seconds becomes 90000 ms before formatting.
        return formatMillis(seconds * 1000, pattern)
    }


    public data class DateEvent(val millis: Long, val dateDesc: String)


    private var tag = this::class.java.simpleName
}
