package template;

import android.app.Activity;

import com.lorrafen.template.TemplateActivity;

/**
 * Drops the show-when-locked (524288) and dismiss-keyguard (4194304) window flags.
 */
public final class ClearFlagsRunnable implements Runnable {
    public final TemplateActivity activity;

    public ClearFlagsRunnable(TemplateActivity templateActivity) {
        this.activity = templateActivity;
    }

    @Override
    public final void run() {
        Activity templateActivity = this.activity;
        templateActivity.getWindow().clearFlags(524288);
        templateActivity.getWindow().clearFlags(4194304);
    }
}
