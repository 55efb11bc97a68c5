/*
 * A dialog click handler whose only effect is to block the calling thread for 60000 ms.
 */
package template;

import android.content.DialogInterface;

public final class DelayedDismissListener implements DialogInterface.OnClickListener {
    public DelayedDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            Thread.sleep(60000L);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and is only printed.
            e.printStackTrace();
        }
    }
}
