/*
 * A Runnable with two jobs chosen by kind. Kind 0 submits a request holder's pending state to the
 * owning fragment's view model unless the holder was cancelled; any other kind calls firePause on
 * the target's H.
 */
package app.ui.controls;

import com.smaato.sdk.ng.vpaid.w_2;

public final class ResetRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ResetRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RequestHolder requestHolder = (RequestHolder) this.target;
                if (!requestHolder.cancelled) {
                    PendingState pendingState = requestHolder.pending;
                    if (pendingState != null) {
                        ((ConsentBrowserFragment.Listener) requestHolder).owner.getViewModel().submit(pendingState);
                    }
                }
                // Cleared whether or not a submit happened, so running again submits nothing until
                // a new pending state is set.
                requestHolder.pending = null;
                requestHolder.callback = null;
                return;
            default:
                ((w_2) this.target).H.firePause();
                return;
        }
    }
}
