/*
 * A Kotlin one-argument callback that ignores its argument, asks the held consent manager to
 * refresh, and returns Unit.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ServiceStopAction implements Function1 {

    public final PrivacyConsentManager manager;

    public ServiceStopAction(PrivacyConsentManager privacyConsentManager) {
        this.manager = privacyConsentManager;
    }

    @Override
    public final Object invoke(Object obj) {
        this.manager.refresh();
        return Unit.INSTANCE;
    }
}
