/*
 * Supplies the extension constructor returned by DefaultExtractorsFactory.c, and scores codecs by
 * name so that selection can rank them.
 */
package androidx.media3.extractor;

import java.lang.reflect.Constructor;

import codec.CodecInfo;
import codec.CodecSelection;

import util.DeviceInfo;

public final class DecoderConstructorScorer implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, CodecSelection.Scorer {
    @Override
    public final Constructor getConstructor() {
        return DefaultExtractorsFactory.c();
    }

    // Prefers the platform's own decoders; the MTK raw audio decoder ranks lowest before API 26.
    @Override
    public final int getScore(Object obj) {
        String str = ((CodecInfo) obj).name;
        // Names with either prefix score 1, above the default of 0.
        if (str.startsWith("OMX.google") || str.startsWith("c2.android")) {
            return 1;
        }
        // Example: on API 25, the exact raw audio decoder name scores -1; on API 26 or later, or
        // for any other name, the score is 0.
        return (DeviceInfo.sdkInt >= 26 || !str.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
    }
}
