/*
 * Casts each value delivered to this Consumer to OverlayInfo and forwards it, with the captured
 * ProducerScope, to the static b helper.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import kotlinx.coroutines.channels.ProducerScope;

public final class OverlayInfoConsumer implements Consumer {
    public final ProducerScope target;

     public OverlayInfoConsumer(ProducerScope target) {
         this.target = target;
     }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        OverlayController$overlayInfo$1.b(target, (OverlayInfo) obj);
    }
}
