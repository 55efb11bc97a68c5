/*
 * Puts the activity's window in a state where the status bar shows and the navigation bar is
 * hidden but comes back on a swipe. It reads three fields of the activity: useCustomStatusBar,
 * statusBarUiVisibility and statusBarColor. From API 31 on, the WindowInsetsController does the
 * work. Below that, legacy system UI visibility flags are used, and on API 30 the status bar is
 * also shown through the controller.
 */
package template;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.lorrafen.template.TemplateActivity;

public final class FullscreenRunnable implements Runnable {
    public final TemplateActivity activity;

    public FullscreenRunnable(TemplateActivity templateActivity) {
        this.activity = templateActivity;
    }

    @Override
    public final void run() {
        final TemplateActivity templateActivity = this.activity;

        final View decorView = templateActivity.getWindow().getDecorView();
        // Clears FLAG_FULLSCREEN, so the status bar can be shown.
        templateActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int systemUiVisibility = decorView.getSystemUiVisibility();
        int statusBarVisibility;
        // With a custom status bar the stored bits replace the current ones entirely. Otherwise
        // only the light bit survives, so a current value of 0x2000|0x4 becomes 0x2000, which
        // drops the fullscreen bit.
        if (templateActivity.useCustomStatusBar) {
            statusBarVisibility = templateActivity.statusBarUiVisibility;
        } else {
            // Keeps only the light-status-bar bit from the current visibility.
            statusBarVisibility = systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (templateActivity.useCustomStatusBar) {
            templateActivity.getWindow().setStatusBarColor(templateActivity.statusBarColor);
        }

        if (Build.VERSION.SDK_INT >= 31) {
            
            // On 31 and up only the status bar bits go on the decor view. Navigation hiding is
            // left to the controller, and if that is null only the bits change.
            decorView.setSystemUiVisibility(statusBarVisibility);
            final WindowInsetsController insetsController = templateActivity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.show(WindowInsets.Type.statusBars());
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Sticky immersive mode lets a swipe reveal navigation briefly. The two layout flags
            // keep content from shifting when it toggles.
            final int visibilityFlags =
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(statusBarVisibility | visibilityFlags);


            // API 30 also has an insets controller, so the status bar is shown through it as well
            // as through the flags.
            if (Build.VERSION.SDK_INT == 30) {
                WindowInsetsController controller = templateActivity.getWindow().getInsetsController();
                if (controller != null) {
                    controller.show(WindowInsets.Type.statusBars());
                }
            }
        }
    }
}
