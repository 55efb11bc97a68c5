/*
 * A two-argument function split by the constructor's kind: 0 casts its inputs to SaverScope and
 * LineHeightStyle.Mode for SaversKt.V, and any other kind casts them to String and Map for xi_2.a.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineHeightStyle;

import com.inmobi.media.xi_2;

import java.util.Map;

public final class b1_2 implements j30.p {
    public final int b;

    public b1_2(final int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        switch (this.b) {
            default: {
                // Arguments of the wrong type fail here with ClassCastException before xi_2.a
                // runs.
                return xi_2.a((String)p0, (Map)p1);
            }
            case 0: {
                return SaversKt.V((SaverScope)p0, (LineHeightStyle.Mode)p1);
            }
        }
    }
}
