/*
 * Bridges a callback Consumer into a coroutine producer: each accepted value is cast to
 * EmbeddedActivityWindowInfo and passed, with the stored ProducerScope, to the static e helper.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import kotlinx.coroutines.channels.ProducerScope;

public final class EmbeddedWindowInfoConsumer implements Consumer {
    public final ProducerScope target;

     public EmbeddedWindowInfoConsumer(ProducerScope target) {
         this.target = target;
     }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        ActivityEmbeddingController$embeddedActivityWindowInfo$1.e(target, (EmbeddedActivityWindowInfo) obj);
    }
}
