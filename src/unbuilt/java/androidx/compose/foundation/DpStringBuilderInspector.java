package androidx.compose.foundation;

import androidx.compose.ui.unit.Dp;

import app.settings.b_2;

import wv.o;

/**
 * Appends a float rendered as Dp text, then a string, to a StringBuilder. It also implements o.a_2
 * with a cast-only invoke.
 */
public final class DpStringBuilderInspector implements o.a_2 {
    public static void appendDp(StringBuilder sb, String str, float f) {
        String dpString = Dp.toString_impl(f);
        // The Dp text is appended first and str after it, so str works as a suffix or separator.
        sb.append(dpString);
        sb.append(str);
    }

    @Override
    public void invoke(Object obj) {
        b_2 listener = (b_2) obj;
        listener.getClass();
    }
}
