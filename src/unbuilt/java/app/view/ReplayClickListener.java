/*
 * Click listener bound to a ControlOverlay; a click only calls getClass on the owner, and the
 * clicked View is not used.
 */
package app.view;

import android.view.View;

public final class ReplayClickListener implements View.OnClickListener {
    public final ControlOverlay owner;

    public ReplayClickListener(ControlOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.getClass();
    }
}
