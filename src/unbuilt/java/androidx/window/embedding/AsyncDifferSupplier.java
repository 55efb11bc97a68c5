/*
 * Builds a value on demand from an owner object whose runtime type depends on kind: kind 0 treats
 * the owner as a SafeActivityEmbeddingComponentProvider and calls its static U, and any other kind
 * treats it as an ExpandableAdapter.
 */
package androidx.window.embedding;

import androidx.recyclerview.widget.AsyncListDiffer;

import app.melrano.ui.ExpandableAdapter;

import kotlin.jvm.functions.Function0;

public final class AsyncDifferSupplier implements Function0 {
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in invoke fails.
     */
    public final Object owner;

     public AsyncDifferSupplier(Object owner, int kind) {
         this.kind = kind;
         this.owner = owner;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.U((SafeActivityEmbeddingComponentProvider) this.owner);
            }
            default:{
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) this.owner;
                // Each call creates a fresh AsyncListDiffer bound to the adapter and its own
                // diffCallback.
                return new AsyncListDiffer(expandableAdapter, expandableAdapter.diffCallback);
            }
        }
    }
}
