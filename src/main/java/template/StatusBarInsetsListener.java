/*
 * Runs each time insets are dispatched to the view. It keeps the status bar shown and, from API 31
 * on, hides a visible navigation bar with swipe-to-reveal behaviour. In all paths the insets then
 * go to the view's own handling unchanged. Nothing is changed when the window has no insets
 * controller.
 */
package template;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.lorrafen.template.TemplateActivity;

public final class StatusBarInsetsListener implements View.OnApplyWindowInsetsListener {
    public final TemplateActivity activity;

    public StatusBarInsetsListener(TemplateActivity templateActivity) {
        this.activity = templateActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsController controller = this.activity.getWindow().getInsetsController();
        if (controller != null) {
            if (!windowInsets.isVisible(WindowInsets.Type.statusBars())) {
                controller.show(WindowInsets.Type.statusBars());
            }
            // Below 31, or when navigation is already hidden, no hide is issued.
            if (Build.VERSION.SDK_INT < 31 || !windowInsets.isVisible(WindowInsets.Type.navigationBars())) {
                return view.onApplyWindowInsets(windowInsets);
            }
            controller.hide(WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }

        return view.onApplyWindowInsets(windowInsets);
    }
}
