/*
 * Runnable that starts its BannerLoader's load, passing null as the loadAd argument.
 */
package app.scar;

import scarads.BannerLoader;

public final class BannerLoadTask implements Runnable {
    public final BannerLoader session;

    @Override
    public final void run() {
        session.loadAd(null);
    }

    public BannerLoadTask(BannerLoader bannerLoader) {
        this.session = bannerLoader;
    }
}
