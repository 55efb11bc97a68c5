/*
 * Checks how TemplateActivity prepares its window to host the Unity player. After setup and a gain
 * of window focus, UnityPlayer.currentActivity is this activity. The status bar stays visible,
 * while the navigation bar is hidden and comes back only briefly on a swipe.
 */
package com.lorrafen.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    @Test
    public void hostsTheGameWithTheStatusBarShownAndNavigationHidden() {
        TemplateActivity game = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        // FLAG_FULLSCREEN is set before the focus change. The zero check below therefore proves
        // that the activity clears the flag, not just that the flag was never set.
        game.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        game.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(game, UnityPlayer.currentActivity);
        WindowInsets insets = game.getWindow().getDecorView().getRootWindowInsets();
        assertTrue(insets.isVisible(WindowInsets.Type.statusBars()));
        assertFalse(insets.isVisible(WindowInsets.Type.navigationBars()));
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                game.getWindow().getInsetsController().getSystemBarsBehavior());
        int flags = game.getWindow().getAttributes().flags;
        // Masks the three flags together. The check passes only if fullscreen, show-when-locked
        // and dismiss-keyguard are all cleared.
        assertEquals(0, flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD));
    }
}
