/*
 * Window-insets listener that delegates every callback to InterstitialActivity.a with the same
 * view and insets, and returns that call's result unchanged.
 */
package app.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.ogury.ad.interstitial.ui.InterstitialActivity;

public final class InterstitialInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return InterstitialActivity.a(view, windowInsetsCompat);
    }
}
