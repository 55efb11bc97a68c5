/*
 * Forwards each click to the container's clickListener, read at click time so one set later still
 * applies; does nothing while it is null.
 */
package messaging.ui.internal;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {

    public final InputBoxContainer view;

    public ViewClickListener(InputBoxContainer view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {

        ContainerClickListener onClickListener = this.view.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
