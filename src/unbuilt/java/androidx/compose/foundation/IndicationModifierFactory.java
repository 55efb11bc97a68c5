package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import j30.q_2;

/**
 * Stores an Indication and an InteractionSource, then applies them to a Modifier inside a Composer
 * through IndicationKt.b.
 */
public final class IndicationModifierFactory implements q_2 {
    public final Indication indication;
    public final InteractionSource interactionSource;

    public IndicationModifierFactory(InteractionSource interactionSource, Indication indication) {
        this.indication = indication;
        this.interactionSource = interactionSource;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        // Indication goes first here although the constructor takes interactionSource first. arg2
        // stays a boxed Integer and is never unboxed.
        return IndicationKt.b(indication, interactionSource, (Modifier) arg0, (Composer) arg1, (Integer) arg2);
    }
}
