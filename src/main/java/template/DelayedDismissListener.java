package template;

import android.content.DialogInterface;

import com.lorrafen.template.TemplateActivity;

/**
 * Click handler that blocks the calling thread for 60 seconds and does nothing else.
 */
public final class DelayedDismissListener implements DialogInterface.OnClickListener {
    public DelayedDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int staticState = TemplateActivity.staticState;
        try {
            // The caller's thread, usually the UI thread, stalls for the full minute.
            Thread.sleep(60000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
