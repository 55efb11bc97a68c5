package androidx.compose.foundation;

import com.moloco.sdk.internal.services.y_2;
import com.moloco.sdk.service_locator.r_2;

/**
 * Supplier with no target. Kind 0 returns IndicationKt.a(). Other kinds build an http a_2 from two
 * services and pass it to v00.i.a.
 */
public final class DispatchingSupplier2 implements j30.a_2 {
    public final int kind;

    public DispatchingSupplier2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return IndicationKt.a();
            default:
                {
                    // Both services are looked up through r_2 on every call, the first before the
                    // second, and given to the a_2 constructor in that order.
                    y_2 primaryService = r_2.a().invoke();
                    com.moloco.sdk.internal.services.n0 secondaryService = r_2.b().invoke();
                    return v00.i.a(new com.moloco.sdk.internal.http.a_2(primaryService, secondaryService));
                }
        }
    }
}
