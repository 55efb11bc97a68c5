/*
 * Runnable that, for kind 0, tells an AdListener that an ad was shown. For any other kind it
 * passes a decoder name to onAudioDecoderReleased on an object reached through the first field.
 */
package app.runnables;

import com.adsurge.adn.listeners.AdListener;

import com.adsurge.adn.ads.AdSurgeAd;

import cw.n_2;

import wv.j0_2;

public final class AudioReleaseTask implements Runnable {
    public final int kind;
    public final Object one;
    public final Object two;

    public AudioReleaseTask(int kind, Object one, Object two) {
        this.kind = kind;
        this.one = one;
        this.two = two;
    }

    @Override
    public final void run() {
        // Any non-zero kind takes the default branch, which needs the first field to be an n_2 and
        // the second a String.
        switch (kind) {
            case 0:
                ((AdListener) one).onAdShown((AdSurgeAd) two);
                break;
            default:
                n_2 n2 = (n_2) one;
                String name = (String) two;
                int ignored = j0_2.a;
                n2.b.this$0.s_2.onAudioDecoderReleased(name);
                break;
        }
    }
}
