/*
 * A zero-argument function holding a receiver and a kind from its constructor; on invoke, kind 0
 * passes the receiver to MultiParagraphIntrinsics.b and other kinds pass it to q3_2.b.
 */
package androidx.compose.ui.text;

import com.inmobi.media.Z2;
import com.inmobi.media.q3_2;

import j30.a_2;

public final class h_2 implements a_2 {
    public final int b;
    /**
     * The receiver is stored as Object and cast only inside invoke, so a receiver that does not
     * match its kind fails then and not at construction.
     */
    public final Object c;

    public h_2(final Object receiver, final int kind) {
        this.b = kind;
        this.c = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            default: {
                return q3_2.b((Z2)this.c);
            }
            case 0: {
                return MultiParagraphIntrinsics.b((MultiParagraphIntrinsics)this.c);
            }
        }
    }
}
