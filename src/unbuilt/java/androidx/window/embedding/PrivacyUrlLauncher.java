/*
 * Function0 acting by kind. Kind 0 returns SafeActivityEmbeddingComponentProvider.s applied to the
 * owner. Any other kind treats the owner as a one-argument callback and calls it with a fixed
 * privacy page address.
 */
package androidx.window.embedding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PrivacyUrlLauncher implements Function0 {
    public final int kind;
    public final Object owner;

     public PrivacyUrlLauncher(Object owner, int kind) {
         this.kind = kind;
         this.owner = owner;
     }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind){
            case 0:{
                return SafeActivityEmbeddingComponentProvider.s((SafeActivityEmbeddingComponentProvider) this.owner);
            }
            default:{
                ((Function1) this.owner).invoke("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html");
                // The callback's own result is discarded and Unit is returned instead.
                return Unit.INSTANCE;
            }
        }
    }
}
