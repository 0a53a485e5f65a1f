/*
 * Declares an empty class with an empty nested SystemBarConfig class.
 */
package core.base.system

/**
 * 彩色状态栏
 */
public class SystemBarTintManager {


    public class SystemBarConfig{
    }
}
