package template;

import android.view.View;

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

        // Bit 4 is SYSTEM_UI_FLAG_FULLSCREEN; either that or the window flag triggers a reset.
        final boolean fullscreenFlag = (visibility & 4) != 0;
        final boolean windowFullscreen = (templateActivity.getWindow().getAttributes().flags & 1024) != 0;
        if (fullscreenFlag || windowFullscreen) {
            int statusBarVisibility;
            if (templateActivity.useCustomStatusBar) {
                statusBarVisibility = templateActivity.statusBarUiVisibility;
            } else {
                // Keeps only the light-status-bar bit (8192) when no custom setting applies.
                statusBarVisibility = visibility & 8192;
            }
            templateActivity.getWindow().clearFlags(1024);
            // Clears translucent status (67108864) and sets MIN_VALUE, which draws system bar
            // backgrounds, so the status bar color takes effect.
            templateActivity.getWindow().clearFlags(67108864);
            templateActivity.getWindow().addFlags(Integer.MIN_VALUE);
            if (templateActivity.useCustomStatusBar) {
                templateActivity.getWindow().setStatusBarColor(templateActivity.statusBarColor);
            }
            
            final int visibilityFlags =
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(statusBarVisibility | visibilityFlags);

        }
    }
}
