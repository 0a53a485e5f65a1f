/*
 * Declares a callback type that receives a Field and may throw any exception.
 */
package core.base.utils;

import java.lang.reflect.Field;

public abstract class ReflectionUtils {

    private static String tag = ReflectionUtils.class.getSimpleName();

    public static interface FieldCallback {
        void doWith(Field field) throws Exception;
    }
}
