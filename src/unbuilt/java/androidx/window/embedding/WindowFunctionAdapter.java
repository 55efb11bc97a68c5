/*
 * Implements the extensions Function interface with an apply that ignores its argument and returns
 * null.
 */
package androidx.window.embedding;

import androidx.window.extensions.core.util.function.Function;

public final class WindowFunctionAdapter implements Function {
     public WindowFunctionAdapter() {
     }

     @Override
     public Object apply(Object t) {
         return null;
     }
}
