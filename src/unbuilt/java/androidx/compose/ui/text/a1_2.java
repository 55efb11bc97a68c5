/*
 * A one-argument function chosen by kind: 0 passes the raw input to SaversKt.A, and any other kind
 * casts it to JSONObject for xi_2.a.
 */
package androidx.compose.ui.text;

import com.inmobi.media.xi_2;

import org.json.JSONObject;

public final class a1_2 implements j30.l {
    public final int b;

    public a1_2(final int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(final Object p0) {
        switch (this.b) {
            case 0: {
                return SaversKt.A(p0);
            }
            default: {
                return xi_2.a((JSONObject)p0);
            }
        }
    }
}
