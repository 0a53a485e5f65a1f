/*
 * Holds logging settings: an on/off flag defaulting to true and a tag prefix defaulting to empty.
 */
package core.base.log

class LogConfig {

    private var enabled: Boolean = true //是否开启日志
    private var tagPrefix = ""

}
