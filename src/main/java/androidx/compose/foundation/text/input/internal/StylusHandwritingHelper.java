/*
 * Asks the input method manager to accept stylus handwriting delegated to the given view; the
 * second method takes no action.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class StylusHandwritingHelper {
   public static void delegateStylusHandwriting(InputMethodManager manager, View view) {
      manager.acceptStylusHandwritingDelegation(view);
   }

   public static void noOp() {
   }
}
