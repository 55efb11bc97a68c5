/*
 * Runnable that forwards a close from a ClosePanel to its ad session. When the panel has a
 * listener, it is cast to AdSession2.Callback, and the session's onClose runs only if
 * closeFlag.trySet(true) succeeds.
 */
package app.view;

import jaldanex.AdSession2;

public final class ClosePanelRunnable implements Runnable {
    public final ClosePanel owner;

    public ClosePanelRunnable(ClosePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ClosePanel.Listener listener = this.owner.listener;
        if (listener != null) {
            // Any other listener type throws ClassCastException here.
            AdSession2.Callback callback = (AdSession2.Callback) listener;
            AdSession2 session = callback.outer;
            if (session.closeFlag.trySet(true)) {
                session.listener.onClose(session);
            }
        }
    }
}
