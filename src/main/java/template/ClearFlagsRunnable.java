/*
 * Runs on demand and removes both lock-screen window flags from the activity it was built with, so
 * its window stops appearing over the keyguard and stops dismissing it.
 */
package template;

import android.app.Activity;
import android.view.WindowManager;

import com.lorrafen.template.TemplateActivity;

/**
 * Drops the show-when-locked and dismiss-keyguard window flags.
 */
public final class ClearFlagsRunnable implements Runnable {
    public final TemplateActivity activity;

    public ClearFlagsRunnable(TemplateActivity templateActivity) {
        this.activity = templateActivity;
    }

    @Override
    public final void run() {
        Activity templateActivity = this.activity;
        // clearFlags touches only the given bits, so the other window flags keep their values.
        templateActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        templateActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
