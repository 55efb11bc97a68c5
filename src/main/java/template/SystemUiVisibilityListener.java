/*
 * Undoes fullscreen whenever a system UI visibility change reports it, through either the reported
 * flag or the window's FLAG_FULLSCREEN. It then clears the window flag, makes the window draw an
 * opaque status bar and applies the custom colour if one is set. Last, it rewrites the given
 * view's flags so the status bar shows and navigation stays hidden in sticky immersive mode. It
 * relies on the same three activity fields as the fullscreen runnable.
 */
package template;

import android.view.View;
import android.view.WindowManager;

import com.lorrafen.template.TemplateActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final TemplateActivity activity;
    public final View view;

    public SystemUiVisibilityListener(TemplateActivity templateActivity, View view) {
        this.activity = templateActivity;
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        TemplateActivity templateActivity = this.activity;
        View view = this.view;

        // Either the system UI fullscreen flag or the window one triggers a reset.
        final boolean fullscreenFlag = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
        final boolean windowFullscreen = (templateActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        // When neither signal is present the change is ignored. The value set below carries no
        // fullscreen bit unless statusBarUiVisibility has one, and the window flag is cleared
        // first, so any follow-up callback it causes does nothing.
        if (fullscreenFlag || windowFullscreen) {
            int statusBarVisibility;
            if (templateActivity.useCustomStatusBar) {
                statusBarVisibility = templateActivity.statusBarUiVisibility;
            } else {
                // Keeps only the light-status-bar bit when no custom setting applies.
                statusBarVisibility = visibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            templateActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Clears translucent status and sets the flag that draws system bar backgrounds, so the
            // status bar color takes effect.
            templateActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            templateActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (templateActivity.useCustomStatusBar) {
                templateActivity.getWindow().setStatusBarColor(templateActivity.statusBarColor);
            }
            
            final int visibilityFlags =
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // The flags are set on the view passed at construction, not on the decor view.
            view.setSystemUiVisibility(statusBarVisibility | visibilityFlags);

        }
    }
}
