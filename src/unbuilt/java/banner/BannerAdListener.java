/*
 * Narrows the generic ad listener callbacks to banner ad views.
 */
package banner;

import io.bidmachine.AdListener;

public interface BannerAdListener extends AdListener<BannerAdView> {
}
