/*
 * Maps a throwable from the Smaato next-gen SDK to a NativeAdError. It returns INTERNAL_ERROR for
 * null input, for a throwable that is not a NextGenError, for a missing error code and for any
 * code not listed.
 */
package ads.errors;

import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.ng.NextGenError;

public final class NativeErrorMapper {
    public static NativeAdError toNativeAdError(Throwable th) {
        if (th == null) {
            return NativeAdError.INTERNAL_ERROR;
        }
        if (!(th instanceof NextGenError)) {
            return NativeAdError.INTERNAL_ERROR;
        }
        NextGenError nextGenError = (NextGenError) th;
        if (nextGenError.getErrorCode() == null) {
            return NativeAdError.INTERNAL_ERROR;
        }
        switch (nextGenError.getErrorCode()) {
            // A no-fill from the auction and a no-fill from the network both mean that no ad is
            // available.
            case AUCTION_NO_AD:
            case NO_FILL:
                return NativeAdError.NO_AD_AVAILABLE;
            case INVALID_SIGNAL_DATA:
            case INVALID_URL:
            case INVALID_ZONE_ID:
                return NativeAdError.INVALID_REQUEST;
            case NOT_INITIALISED:
                return NativeAdError.SDK_INITIALISATION_ERROR;
            // Running out of memory is reported as the cache limit being reached.
            case OUT_OF_MEMORY:
                return NativeAdError.CACHE_LIMIT_REACHED;
            default:
                return NativeAdError.INTERNAL_ERROR;
        }
    }
}
