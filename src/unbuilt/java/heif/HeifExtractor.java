/*
 * Recognizes HEIF streams by checking their leading header bytes, and forwards output setup,
 * seeking and reading to a delegate built with the image/heif type. Only the sniffing check in b
 * is done by this class; release does nothing of its own.
 */
package heif;

import java.io.IOException;

import uw.f0_2;
import uw.i;
import uw.i0_2;
import uw.o;
import uw.p;
import uw.q_2;

import wv.a0_2;

/**
 * Extracts data from the HEIF container format.
 */
public final class HeifExtractor implements o {

    public final i0_2 delegate;

    public final a0_2 buffer = new a0_2(4);

    public HeifExtractor() {
        delegate = new i0_2(-1, -1, "image/heif");
    }

    @Override
    public boolean b(p input) throws IOException {
        i extractorInput = (i) input;

        extractorInput.c(4, false); // skip the box size
        buffer.C(4);
        extractorInput.peekFully(buffer.a, 0, 4, false);
        // The size field is skipped, so the first value compared is the box type; a mismatch
        // rejects the stream before the brand value is read.
        if (buffer.v() != 0x66747970) { // 'ftyp'
            return false;
        }
        buffer.C(4);
        extractorInput.peekFully(buffer.a, 0, 4, false);
        return buffer.v() == 0x68656963; // 'heic'
    }

    @Override
    public void c(q_2 output) {
        delegate.c(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    @Override
    public int a(p input, f0_2 positionHolder)
            throws IOException {
        return delegate.a(input, positionHolder);
    }

    @Override
    public void release() {
        // Do nothing.
    }
}
