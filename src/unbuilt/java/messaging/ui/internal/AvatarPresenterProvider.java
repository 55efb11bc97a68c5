/*
 * Binding that builds a new AvatarPresenter on each get call, using the Picasso instance that the
 * wrapped PicassoBinding supplies at that moment.
 */
package messaging.ui.internal;

import com.squareup.picasso.Picasso;

import app.config2.Binding;

import messaging.core.PicassoBinding;

public final class AvatarPresenterProvider implements Binding {
    public final PicassoBinding picassoProvider;

    public AvatarPresenterProvider(PicassoBinding picassoProvider) {
        this.picassoProvider = picassoProvider;
    }

    @Override
    public final Object get() {
        return new AvatarPresenter((Picasso) this.picassoProvider.get());
    }
}
