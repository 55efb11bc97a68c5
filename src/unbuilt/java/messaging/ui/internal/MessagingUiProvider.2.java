/*
 * Implements ku.b_2 as a factory: each get call resolves all five providers and passes their
 * values to a new zendesk.classic.messaging.ui.b_2; nothing is cached.
 */
package messaging.ui.internal;

public final class MessagingUiProvider implements ku.b_2 {

    public final n50.g eventProvider;
    public final t20.a_2<zendesk.classic.messaging.b_2> configProvider;
    public final n50.f appProvider;
    public final t20.a_2<n50.v0_2> storageProvider;
    public final n50.s learnMoreConfigurationProvider;

    /**
     * Raw t20.a_2 parameters are stored without any type check.
     */
    public MessagingUiProvider(n50.g eventProvider,
                               t20.a_2 configProvider,
                               n50.f appProvider,
                               t20.a_2 storageProvider,
                               n50.s learnMoreConfigurationProvider) {
        this.eventProvider = eventProvider;
        this.configProvider = configProvider;
        this.appProvider = appProvider;
        this.storageProvider = storageProvider;
        this.learnMoreConfigurationProvider = learnMoreConfigurationProvider;
    }

    @Override
    public final Object get() {
        // The n50.g, n50.f and n50.s results are cast to n50.o, n50.p and n50.r_2; a mismatch
        // surfaces here as ClassCastException, not at construction.
        final n50.o eventSink = (n50.o) eventProvider.get();
        final zendesk.classic.messaging.b_2 config = configProvider.get();
        final n50.p app = (n50.p) appProvider.get();
        final n50.v0_2 localeProvider = storageProvider.get();
        final n50.r_2 learnMoreConfiguration = (n50.r_2) learnMoreConfigurationProvider.get();
        return new zendesk.classic.messaging.ui.b_2(eventSink, config, app, localeProvider, learnMoreConfiguration);
    }

}
