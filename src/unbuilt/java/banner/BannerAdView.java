/*
 * A view that hosts banner ads: it creates a BannerViewAd of the Banner type and reports the size
 * of the loaded ad. The size is null until both an ad and a loaded ad object exist.
 */
package banner;

import android.content.Context;

import androidx.annotation.Nullable;

import io.bidmachine.AdView;
import io.bidmachine.AdsType;
import io.bidmachine.BannerAdSize;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;

public final class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    @Override
    public final ViewAd createAd(Context context) {
        return new BannerViewAd(context, AdsType.Banner);
    }

    public @Nullable BannerAdSize getAdSize() {
        BannerViewAd bannerViewAd = (BannerViewAd) getAd();
        if (bannerViewAd == null)
            return null;
        ViewAdObject viewAdObject = (ViewAdObject) bannerViewAd.getLoadedAdObject();
        if (viewAdObject == null)
            return null;
        int width = viewAdObject.getWidth();
        int height = viewAdObject.getHeight();
        // The size mode stored in the original request decides how the measured width and height
        // are reported. This assumes the loaded object's request is a BannerAdRequest carrying
        // BannerRequestParameters.
        BannerRequestParameters bannerRequestParams = (BannerRequestParameters) ((BannerAdRequest) viewAdObject
                .getAdRequest())
                .getAdRequestParameters();
        if (bannerRequestParams.size.isAdaptive()) {
            //for adaptive - use sizes as is
            return BannerAdSize.adaptive(width, height);
        } else {
            //for fixed - find closest fixed size
            return BannerAdSize.firstFixedOrNull(width, height);
        }
    }
}
