/*
 * A zero-argument function switched by the kind given to its constructor: 0 returns
 * SaveableStateRegistryKt.a(), and every other value returns G9.b().
 */
package androidx.compose.runtime.saveable;

import com.inmobi.media.G9;

import j30.a_2;

public final class m implements a_2 {
    public final int b;

    public m(final int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            default: {
                return G9.b();
            }
            case 0: {
                return SaveableStateRegistryKt.a();
            }
        }
    }
}
