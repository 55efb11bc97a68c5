/*
 * Sets the people attached to a shortcut by calling setPersons on the given ShortcutInfo.Builder,
 * which it changes in place.
 */
package androidx.compose.foundation;

import android.app.Person;
import android.content.pm.ShortcutInfo;

public final class ShortcutPersonsUtils {
    public static void setShortcutPersons(ShortcutInfo.Builder builder, Person[] value) {
        builder.setPersons(value);
    }
}
