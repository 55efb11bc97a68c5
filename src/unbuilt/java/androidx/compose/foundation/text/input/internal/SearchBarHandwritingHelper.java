/*
 * Extends a search bar's handwriting area by the given left and right offsets, keeping top and
 * bottom at zero.
 */
package androidx.compose.foundation.text.input.internal;

import com.google.android.material.search.SearchBar;

public final class SearchBarHandwritingHelper {
   public static void setHandwritingBounds(SearchBar bar, float left, float right) {
      bar.setHandwritingBoundsOffsets(left, 0.0F, right, 0.0F);
   }
}
