/*
 * Packages one deferred call as a Runnable. The kind selects which method runs, target is the
 * object acted on, and argument is its single input. Kinds 0 to 2 forward to static dispatch
 * helpers. Any other kind opens a list item's URI.
 */
package androidx.window.embedding;

import android.net.Uri;

import com.applovin.impl.p2_2;
import com.applovin.impl.sdk.ad.b_2;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.ArrayList;

import media.UriItem;
import media.UriItemAdapter;
import media.UriItemView;

public final class ListenerDispatchRunnable implements Runnable {
    public final int kind;
    /**
     * Together with argument, its runtime type must match kind, because run casts both without
     * checks.
     */
    public final Object target;
    public final Object argument;

     public ListenerDispatchRunnable(int kind, Object target, Object argument) {
         this.kind = kind;
         this.target = target;
         this.argument = argument;
     }

    @Override 
    public final void run() {
        switch (this.kind){
            case 0:{
                // Hands the collected split list to the wrapper's static a.
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.target, (ArrayList) this.argument);
                break;
            }
            case 1:{
                p2_2.e((p2_2) this.target, (b_2) this.argument);
                break;
            }
            case 2:{
                // Hands the decoder counters to the event dispatcher's static g.
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.argument);
                break;
            }
            default:{
                UriItemView itemView = (UriItemView) this.target;
                UriItem item = (UriItem) this.argument;
                UriItemAdapter.ItemCallback callback = itemView.callback;
                Uri uri = item.uri;
                // Walks from the view's callback to its outer adapter and passes the item's uri to
                // that adapter's uriHandler.
                callback.this$0.uriHandler.handle(uri);
                return;
            }
        }
    }
}
