/*
 * Serializable set of callbacks for an ad rendered in a view: attach, detach, error, click, show,
 * attachment to a container, and preparation.
 */
package ad.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import model.AdError2;

public interface ViewAdListener<ViewType extends View> extends Serializable {

    void onViewAttached(@NonNull ViewType view);

    void onViewDetached(@NonNull ViewType view);

    void onAdError(@NonNull AdError2 error);

    void onClicked();

    void onShown();

    void onAttachedToGroup(@NonNull ViewType view, @NonNull ViewGroup container);

    /**
     * onDone may be null when the caller needs no completion signal.
     */
    void onPrepare(@Nullable Runnable onDone);
}
