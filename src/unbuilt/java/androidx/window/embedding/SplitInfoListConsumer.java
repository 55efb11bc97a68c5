/*
 * Casts each list delivered to this Consumer to List and forwards it, with the captured
 * ProducerScope, to the static e helper.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

public final class SplitInfoListConsumer implements Consumer {
    public final ProducerScope target;

     public SplitInfoListConsumer(ProducerScope target) {
         this.target = target;
     }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        SplitController$splitInfoList$1.e(target, (List) obj);
    }
}
