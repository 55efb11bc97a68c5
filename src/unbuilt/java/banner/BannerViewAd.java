/*
 * Builds the view ad object for a banner load. It asks the network adapter for its banner
 * implementation, wraps that in a ViewAdObject, and sizes the object from the request. It returns
 * null when the adapter offers no banner, so callers must handle a missing object.
 */
package banner;

import android.content.Context;

import adcore.AdObject;
import adcore.AdObjectParams;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsType;
import io.bidmachine.BannerAdSize;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;

import unified.UnifiedBannerAd;

public final class BannerViewAd extends ViewAd {

    public BannerViewAd(Context context, AdsType adsType) {
        super(context, adsType);
    }

    @Override
    public final AdObject createAdObject(
            ContextProvider contextProvider,
            AdRequest adRequest,
            NetworkAdapter adapter,
            AdObjectParams adsFactory,
            AdProcessCallback callback) {
        BannerAdRequest bannerAdRequest = (BannerAdRequest) adRequest;
        UnifiedBannerAd bannerFactory = adapter.createBanner();
        // A null factory means this adapter has no banner implementation, so no ad object is
        // created.
        if (bannerFactory == null) {
            return null;
        }

        ViewAdObject bannerAdObject = new ViewAdObject<>(
                contextProvider,
                callback,
                bannerAdRequest,
                adsFactory,
                bannerFactory);
        BannerRequestParameters bannerRequestParams = (BannerRequestParameters)
                bannerAdRequest.getAdRequestParameters();
        BannerAdSize size = bannerRequestParams.size;
        // Adaptive sizes match the parent width and take their dimensions from the "width" and
        // "height" entries in the object params' values, not from the requested size.
        if (size.isAdaptive()) {
            //for adaptive - use sizes as is
            bannerAdObject.setWidthMeasureMode(ViewAdObject.MeasureMode.Match);
            bannerAdObject.setWidth(adsFactory.values.getInt("width"));
            bannerAdObject.setHeight(adsFactory.values.getInt("height"));
        } else {
            //for fixed - also draw fixed size
            bannerAdObject.setWidth(size.getWidth());
            bannerAdObject.setHeight(size.getHeight());
        }
        return bannerAdObject;
    }
}
