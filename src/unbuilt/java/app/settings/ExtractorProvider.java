/*
 * Provides a single StreamExtractor as an ExtractorsFactory, and serves as a registry event that
 * only casts its listener.
 */
package app.settings;

import extractor.Extractor;
import extractor.ExtractorsFactory;
import stream.StreamExtractor;
import util.ListenerRegistry;

public final class ExtractorProvider implements ListenerRegistry.Event, ExtractorsFactory {
    @Override
    public final void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new extractor is built on every call.
        return new Extractor[]{new StreamExtractor()};
    }
}
