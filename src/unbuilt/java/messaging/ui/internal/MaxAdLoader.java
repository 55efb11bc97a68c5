/*
 * Implements ku.b_2 as a factory: each get call resolves all six providers and builds a new
 * zendesk.classic.messaging.ui.c_2 from their values plus a fresh AnalyticsPartnerItem, so nothing
 * is cached between calls.
 */
package messaging.ui.internal;

public final class MaxAdLoader implements ku.b_2 {

    public final t20.a_2<ResourceStrings> resourceStringsProvider;
    public final t20.a_2<o50.a_2> i18nProvider;
    public final n50.g clockProvider;
    public final t20.a_2<zendesk.classic.messaging.b_2> configProvider;
    public final t20.a_2<ValueType> cardRendererFactoryProvider;
    public final t20.a_2<Boolean> showDateHeadersEnabledProvider;

    /**
     * The raw t20.a_2 parameters are assigned to generic fields, so a provider of the wrong
     * element type is only noticed when get casts its value.
     */
    public MaxAdLoader(t20.a_2 resourceStringsProvider,
                       t20.a_2 i18nProvider,
                       n50.g clockProvider,
                       t20.a_2 configProvider,
                       t20.a_2 cardRendererFactoryProvider,
                       t20.a_2 showDateHeadersEnabledProvider) {
        this.resourceStringsProvider = resourceStringsProvider;
        this.i18nProvider = i18nProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.cardRendererFactoryProvider = cardRendererFactoryProvider;
        this.showDateHeadersEnabledProvider = showDateHeadersEnabledProvider;
    }

    @Override
    public final Object get() {

        final ResourceStrings resourceStrings = resourceStringsProvider.get();
        final o50.a_2 i18n = i18nProvider.get();
        // clockProvider is an n50.g, so its result needs an explicit cast to n50.o; any other type
        // throws ClassCastException here.
        final n50.o clock = (n50.o) clockProvider.get();
        final zendesk.classic.messaging.b_2 config = configProvider.get();
        final ValueType cardRendererFactory = cardRendererFactoryProvider.get();
        final AnalyticsPartnerItem cellProvider = new AnalyticsPartnerItem();
        // Unboxing means a null from this provider throws NullPointerException.
        final boolean showDateHeadersEnabled = showDateHeadersEnabledProvider.get().booleanValue();

        return new zendesk.classic.messaging.ui.c_2(resourceStrings, i18n, clock, config, cardRendererFactory, cellProvider, showDateHeadersEnabled);
    }
}
