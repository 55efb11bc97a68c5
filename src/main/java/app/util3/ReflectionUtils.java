/*
 * Reads field values by reflection, ignoring access modifiers and searching up the class
 * hierarchy; getNestedFieldValue chains getFieldValue to follow a path of field names.
 */
package app.util3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public final class ReflectionUtils {

    @Nullable
    public static Object getFieldValue(@Nullable Object object, @NonNull Class<?> objectClass,
                                       @NonNull String name) {
        try {
            // getDeclaredField sees only fields declared on this exact class, so any failure,
            // whether a missing field or a null object for an instance field, falls through to the
            // superclass. A null result means either not found or a null value.
            Field field = objectClass.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (Throwable ignore) {
            // ignore
        }

        // Not found or not readable here: look in the superclass
        Class<?> superClass = objectClass.getSuperclass();
        if (superClass == null) {
            return null;
        } else {
            return getFieldValue(object, superClass, name);
        }
    }

    @Nullable
    public static Object getNestedFieldValue(@NonNull Object object, @NonNull String[] names) {
        // An empty path yields null, not the object itself.
        if (names.length == 0) {
            return null;
        }

        for (String name : names) {
            // Each step uses the runtime class of the current value, so path {"a","b"} reads
            // object.a and then b on whatever a holds.
            object = getFieldValue(object, object.getClass(), name);
            if (object == null) {
                return null;
            }
        }

        return object;
    }
}
