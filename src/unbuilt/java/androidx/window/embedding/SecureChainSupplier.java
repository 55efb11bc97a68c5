/*
 * Builds a value from an owner whose type follows kind: kind 0 calls
 * SafeActivityEmbeddingComponentProvider.l on the owner, and any other kind treats the owner as a
 * Config.
 */
package androidx.window.embedding;

import app.network2.ConnectionManager;

import config4.Config;

import connectivity.ConnectionRepository;

import kotlin.jvm.functions.Function0;

public final class SecureChainSupplier implements Function0 {
    public final int kind;
    public final Object owner;

     public SecureChainSupplier(Object owner, int kind) {
         this.kind = kind;
         this.owner = owner;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.l((SafeActivityEmbeddingComponentProvider) this.owner);
            }
            default:{
                Config config = (Config) this.owner;
                // Reads the Config's connectionManager through getValue and wraps it in a new
                // ConnectionRepository on each call.
                return new ConnectionRepository((ConnectionManager) config.connectionManager.getValue());
            }
        }
    }
}
