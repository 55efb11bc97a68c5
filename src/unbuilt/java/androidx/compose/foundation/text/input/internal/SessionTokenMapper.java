/*
 * Casts its argument to Long and returns the static b of the platform text input session's nested
 * helper class applied to it.
 */
package androidx.compose.foundation.text.input.internal;

public final class SessionTokenMapper implements functions.Function1 {
    @Override
    public final Object invoke(final Object value) {
        return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.b((Long)value);
    }
}
