/*
 * Returns a non-italic variant of the given typeface at weight 500, built by Typeface.create from
 * that typeface.
 */
package androidx.compose.foundation.text.input.internal;

import android.graphics.Typeface;

public final class MediumTypefaceHelper {
   public static Typeface withMediumWeight(Typeface typeface) {
      return Typeface.create(typeface, 500, false);
   }
}
