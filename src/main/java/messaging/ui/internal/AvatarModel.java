/*
 * Immutable holder for what an avatar shows: a required source object, an optional label and an
 * optional drawable resource id.
 */
package messaging.ui.internal;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AvatarModel {
    public final Object source;
    public final String label;
    /**
     * When non-null, AvatarPresenter shows this drawable and does not use the label.
     */
    public final Integer iconRes;

    public AvatarModel(@NonNull Object obj, @Nullable String str, @DrawableRes @Nullable Integer num) {
        this.source = obj;
        this.label = str;
        this.iconRes = num;
    }
}
