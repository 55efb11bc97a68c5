/*
 * A zero-argument function whose behaviour is fixed by the kind passed at construction: kind 0
 * returns SaveableStateHolderKt.a(), and any other value returns Moloco.d().
 */
package androidx.compose.runtime.saveable;

import com.moloco.sdk.publisher.Moloco;

import j30.a_2;

public final class l implements a_2 {
    public final int b;

    public l(final int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            default: {
                return Moloco.d();
            }
            case 0: {
                return SaveableStateHolderKt.a();
            }
        }
    }
}
