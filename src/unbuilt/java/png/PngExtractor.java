/*
 * Reads PNG input as a single sample by forwarding sniff, init, read and seek to a
 * SingleSampleExtractor built with 35152, 2 and the "image/png" MIME type. The delegate is created
 * with this extractor and lives as long as it, and release does nothing.
 */
package png;

import java.io.IOException;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SingleSampleExtractor;

public final class PngExtractor implements Extractor {
    // 35152 is 0x8950, the first two bytes of the PNG file signature
    public final SingleSampleExtractor delegate = new SingleSampleExtractor(35152, 2, "image/png");

    @Override // extractor.Extractor
    public final boolean sniff(ExtractorInput input) throws IOException {
        return this.delegate.sniff(input);
    }

    @Override // extractor.Extractor
    public final void init(ExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Returns the delegate's result code unchanged, so callers see the same read states as
        // they would from SingleSampleExtractor itself.
        return this.delegate.read(input, seekPosition);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }
}
