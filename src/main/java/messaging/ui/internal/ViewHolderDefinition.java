package messaging.ui.internal;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Describes one row: its data, layout and the view class that renders that data.
 */
public final class ViewHolderDefinition<T, V extends View & ValueUpdater<T>> {

    public final String tag;
    public final T data;
    public final @LayoutRes int layoutRes;
    public final Class<V> viewClass;

    /**
     * @param viewClass The class of the view to be created, it must implement ValueUpdater&lt;T&gt;
     * @param tag The tag of this definition
     * @param layoutRes The resource id of the layout
     * @param data The model to be associated to this view
     */
    public ViewHolderDefinition(@NonNull Class<V> viewClass, @NonNull String tag, @LayoutRes int layoutRes, @NonNull T data) {
        this.tag = tag;
        this.data = data;
        this.layoutRes = layoutRes;
        this.viewClass = viewClass;
    }
}
