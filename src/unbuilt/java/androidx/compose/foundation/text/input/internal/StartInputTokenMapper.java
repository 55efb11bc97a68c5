/*
 * Casts its argument to Long and passes it to the static b of the legacy adapter's start-input
 * helper class, returning its result.
 */
package androidx.compose.foundation.text.input.internal;

public final class StartInputTokenMapper implements functions.Function1 {
    @Override
    public final Object invoke(final Object value) {
        return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.b((Long)value);
    }
}
