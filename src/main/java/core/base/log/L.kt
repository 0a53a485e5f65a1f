/*
 * Turns log calls into a tagged message prefixed with the caller's file, line and method, then
 * hands it to a level-specific printer. Each public helper calls printLog, which gets the tag,
 * message and location from buildTraceInfo (which uses formatObjects for the arguments) and then
 * dispatches on level. Levels 1 to 6 go to BaseLog, 7 and 8 go to JsonLog or XmlLog, and any other
 * level prints nothing.
 */
package core.base.log

import android.text.TextUtils

import core.base.log.extension.BaseLog
import core.base.log.extension.JsonLog
import core.base.log.extension.XmlLog
import java.util.Locale

/**
 * 日志记录工具
 */
object L {

    private val methodTag = "execute"

    val lineSeparator = System.getProperty("line.separator")

    private val nullObjectMessage = "Log with null object"

    private val paramLabel = "Param"

    private val nullText = "null"
    private val emptyText = ""
    private val javaSuffix = ".java"

    /**
     * Has the same value as warnLevel, 4.
     */
    val defaultLevel = 4

    val verboseLevel = 1 //日志等级 1 详细
    val debugLevel = 2 //日志等级 2 调试
    val infoLevel = 3  //日志等级 3 信息
    val warnLevel = 4  //日志等级 4 警告
    val errorLevel = 5 //日志等级 5 错误
    val assertLevel = 6  //日志等级 6 断言
    private val jsonLevel = 7
    private val xmlLevel = 8
    private val enabled = true

    /**
     * 记录的调用层数(不能直接或间接在此文件中执行)
     */
    private val stackDepth = 5

    @JvmStatic
    fun debug(msg: Any?) {
        // A null tag makes buildTraceInfo use the caller's file name as the tag.
        printLog(debugLevel, null, msg)
    }

    @JvmStatic
    fun debugWithTag(tag: String, vararg objects: Any?) {
        printLog(debugLevel, tag, *objects)
    }

    @JvmStatic
    fun info(tag: String, vararg objects: Any?) {
        printLog(infoLevel, tag, *objects)
    }

    @JvmStatic
    fun error(o: Any?) {
        printLog(errorLevel, null, o)
    }

    @JvmStatic
    fun errorWithTag(tag: String, vararg objs: Any) {
        printLog(errorLevel, tag, *objs)
    }


    fun printLog(level: Int, tag: String?, vararg objs: Any?) {
        if (!enabled) {
            return
        }//不输出日志

        val traceArr = buildTraceInfo(tag, *objs)
        val logTag = traceArr[0]
        val logMsg = traceArr[1]
        val traceInfo = traceArr[2]
        // Levels 1 to 6 share one printer, with the location prefix joined in front of the
        // message; the JSON and XML printers get the prefix as a separate argument.
        if (level == verboseLevel || level == debugLevel || level == infoLevel
            || level == warnLevel || level == errorLevel || level == assertLevel
        ) {
            BaseLog.printDefault(level, logTag, traceInfo + logMsg)
        } else if (level == jsonLevel) {
            JsonLog.printJson(logTag, logMsg, traceInfo)
        } else if (level == xmlLevel) {
            XmlLog.printXml(logTag, logMsg, traceInfo)
        }
    }


    @JvmStatic
    fun buildTraceInfo(tag: String?, vararg objs: Any?): Array<String> {
        val stackTrace = Thread.currentThread().stackTrace
        // The fixed index 5 picks a frame relative to this call chain, so the reported location is
        // the helper's caller only when reached through one public helper and then printLog;
        // calling printLog or buildTraceInfo directly reports a different frame.
        val targetElement = stackTrace[stackDepth]
        var callerClassName = targetElement.className
        val classNameInfo = callerClassName.split(".").toTypedArray()
        if (classNameInfo.size > 0) {
            // For example, com.app.MainActivity becomes MainActivity.java; split always yields at
            // least one part, so this branch always runs.
            callerClassName = classNameInfo[classNameInfo.size - 1] + javaSuffix
        }
        val methodName = targetElement.methodName
        var lineNumber = targetElement.lineNumber
        // A negative line number, which some frames report when the line is unknown, is shown as
        // 0.
        if (lineNumber < 0) {
            lineNumber = 0
        }
        // Capitalizes the first letter, so onCreate becomes OnCreate.
        val methodNameShort = (methodName.substring(0, 1).uppercase(Locale.getDefault())
                + methodName.substring(1))


        // An explicit empty tag stays empty; only null falls back to the file name.
        var logTag = if (tag == null) callerClassName else tag
        if (TextUtils.isEmpty(logTag)) {
            logTag = emptyText
        }
        val logMsg = formatObjects(*objs)
        // For example, this gives "[ (MainActivity.java:42)#OnCreate ] ".
        val traceInfo = "[ (" + callerClassName + ":" + lineNumber + ")#"+ methodNameShort + " ] "

        // printLog reads these by position: tag, then message, then location.
        return arrayOf(logTag, logMsg, traceInfo)
    }

    @JvmStatic
    fun formatObjects(vararg objects: Any?): String {
        var objectsString: String
        val builder = StringBuilder()
        // Two or more arguments become numbered lines, so ("a", null) gives "\nParam[0] =
        // a\nParam[1] = null\n".
        if (objects.size > 1) {
            builder.append("\n")
            for (i in objects.indices) {
                val `object` = objects[i]
                if (`object` == null) {
                    builder.append(paramLabel).append("[").append(i).append("]").append(" = ")
                        .append(nullText)
                        .append("\n")
                } else {
                    builder.append(paramLabel).append("[").append(i).append("]").append(" = ")
                        .append(`object`.toString()).append("\n")
                }
            }
            objectsString = builder.toString()
        } else {
            // No arguments give an empty string, and a single null gives the fixed null-object
            // message.
            objectsString = if (objects.isEmpty()) emptyText else objects[0]?.toString() ?: nullObjectMessage
        }
        return objectsString
    }
}
