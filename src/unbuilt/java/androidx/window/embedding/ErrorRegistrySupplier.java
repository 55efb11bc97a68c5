/*
 * Supplies one of three values by a kind fixed at construction. Kind 0 delegates to
 * SafeActivityEmbeddingComponentProvider.f0. Kind 1 builds a lookup map of g descriptors keyed by
 * their a() value. Any higher kind delegates to Ve.a.
 */
package androidx.window.embedding;

import com.inmobi.media.Ve;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.b_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.c_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.e_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.g;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.h_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.i;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.j;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import v20.v_2;

public final class ErrorRegistrySupplier implements Function0 {
    public final int kind;

     public ErrorRegistrySupplier(int kind) {
         this.kind = kind;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.f0();
            }
            case 1:{
                // Lists twenty-four g descriptors in a fixed order; this order becomes the map's
                // iteration order.
                Iterable iterable = v20.u.i(new g[]{com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.a_2.a_3.e, j.c_2.f, j.a_2.f, j.b_2.f, ((j.d) null).f, j.e_2.f, j.f.f, j.g.f, c_2.c_3.f, c_2.b_2.f, c_2.a_2.f, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.d.a_2.e, b_2.a_2.f, b_2.c_2.f, ((b_2.d) null).f, b_2.b_3.f, b_2.e_2.f, h_2.a_2.f, h_2.b_2.f, e_2.a_2.e, i.a_2.e, f.a_2.f, f.b_2.f, f.c_2.f});
                // Derives an initial capacity from the element count through v_2.p and v20.o0.b;
                // the floor of 16 below keeps a small result from going under the LinkedHashMap
                // default capacity.
                int capacity = v20.o0.b(v_2.p(iterable, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                // A LinkedHashMap keeps insertion order, so iteration follows the listed
                // descriptor order.
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // If two descriptors share the same a() key, the later one replaces the
                    // earlier value while the key keeps its first position.
                    linkedHashMap.put(((g) next).a(), next);
                }
                // Each call builds a new map, so callers that want a single shared registry must
                // cache the result themselves.
                return linkedHashMap;
            }
            default:{
                return Ve.a();
            }
        }
    }
}
