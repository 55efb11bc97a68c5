/*
 * Reads up to i2 bytes from a MediaParser input reader into the array at offset i, returning the
 * reader's result.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaParser;

import java.io.IOException;

public final class InputReaderReadHelper {
    public static int read(MediaParser.InputReader inputReader, byte[] bArr, int i, int i2) throws IOException {
        return inputReader.read(bArr, i, i2);
    }
}
