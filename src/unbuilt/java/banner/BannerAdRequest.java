/*
 * Defines the banner ad request and its builder. The builder holds an AdPlacementConfig, can
 * replace it with one for a chosen banner size, and turns it into BannerRequestParameters; build
 * then wraps those parameters in a BannerAdRequest. When the request is later processed,
 * createUnifiedAdRequestParams casts its parameters back to BannerRequestParameters and bundles
 * them with the delivery and auction callbacks. Parameters passed to build or to that method must
 * therefore be BannerRequestParameters, or the cast throws ClassCastException.
 */
package banner;

import androidx.annotation.NonNull;

import adcore.AuctionCallback;
import adcore.DeliveryCallback;

import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.BannerAdSize;
import io.bidmachine.UnifiedAdRequestParamsImpl;

import unified.UnifiedAdRequestParams;
import unified.UnifiedBannerAdRequestParams;

public final class BannerAdRequest extends AdRequest {

    public static final class BannerAdRequestBuilder extends AdRequestBuilderImpl {

        @Deprecated(since = "3.5.0")
        public final void setBannerSize(@NonNull BannerSize bannerSize) {
            // ordinal 1 is the medium rectangle, ordinal 2 the leaderboard, the rest a plain banner
            BannerAdSize bannerAdSize = switch (bannerSize.ordinal()) {
                case 1 -> BannerAdSize.MediumRectangle;
                case 2 -> BannerAdSize.Leaderboard;
                default -> BannerAdSize.Banner;
            };
            // Replaces the held config with one rebuilt for the chosen banner format.
            // createAdRequestParameters reads this field, so the size must be set before
            // parameters are created.
            this.adPlacementConfig = this.adPlacementConfig
                    .newBuilder(AdFormat.createBanner(bannerAdSize))
                    .build();
        }

        @Override
        public final @NonNull AdRequestParameters createAdRequestParameters() {
            // The parameters are built from whatever config the builder holds at this moment.
            return new BannerRequestParameters(adPlacementConfig);
        }

        @Override
        public final @NonNull AdRequest build(@NonNull AdRequestParameters params) {
            return new BannerAdRequest((BannerRequestParameters) params);
        }

        @Deprecated(since = "3.5.0")
        public BannerAdRequestBuilder() {
            // The no-argument form starts from the default banner placement config.
            super(AdPlacementConfig.bannerBuilder().build());
        }

        public BannerAdRequestBuilder(AdPlacementConfig config) {
            super(config);
        }
    }

    public BannerAdRequest(AdRequestParameters adRequestParameters) {
        super(adRequestParameters);
    }

    @Override
    public final @NonNull UnifiedAdRequestParams createUnifiedAdRequestParams(
            @NonNull AdRequestParameters adRequestParameters,
            @NonNull DeliveryCallback deliveryCallback,
            @NonNull AuctionCallback auctionCallback) {
        return new UnifiedBannerRequestParams(
                (BannerRequestParameters) adRequestParameters,
                deliveryCallback,
                auctionCallback
        );
    }

    public static final class UnifiedBannerRequestParams extends UnifiedAdRequestParamsImpl
            implements UnifiedBannerAdRequestParams {

        public UnifiedBannerRequestParams(
                @NonNull AdRequestParameters adRequestParameters,
                @NonNull DeliveryCallback deliveryCallback,
                @NonNull AuctionCallback auctionCallback) {
            super(adRequestParameters, deliveryCallback, auctionCallback);
        }
    }
}
