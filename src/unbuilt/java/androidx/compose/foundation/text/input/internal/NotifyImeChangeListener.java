/*
 * Adapts a TransformedTextFieldState to TextFieldState.NotifyImeListener by forwarding each
 * change, together with the state and wrapped listener fixed at construction, to
 * TransformedTextFieldState.c.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;

public final class NotifyImeChangeListener implements TextFieldState.NotifyImeListener {
   public final TextFieldState.NotifyImeListener delegate;
   public final TransformedTextFieldState state;

   public NotifyImeChangeListener(TransformedTextFieldState state, TextFieldState.NotifyImeListener delegate) {
      this.delegate = delegate;
      this.state = state;
   }

   @Override
   public final void onChange(TextFieldCharSequence oldValue, TextFieldCharSequence newValue, boolean restartIme) {
      // The wrapped listener is passed along, not called here.
      TransformedTextFieldState.c(this.delegate, this.state, oldValue, newValue, restartIme);
   }
}
