/*
 * Fills an avatar view from an AvatarModel by picking one display mode and toggling which of the
 * view's image and text children is visible. A drawable resource in the model takes precedence.
 * Without one, a single-letter label is shown as text over a background the view supplies for the
 * source object. Otherwise a default image is shown over that background.
 */
package messaging.ui.internal;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zendesk.util.StringUtils;

import messaging.widget.AvatarTransformation;

import zendesk.classic.messaging.ui.AvatarView;

public final class AvatarPresenter {
    public final Picasso picasso;

    public AvatarPresenter(@NonNull Picasso picasso) {
        this.picasso = picasso;
    }

    public final void bindAvatar(@NonNull AvatarModel avatarModel, @NonNull AvatarView avatarView) {
        Object obj = avatarModel.source;
        String str = avatarModel.label;
        if (StringUtils.hasLength(null)) {
            ImageView imageView = avatarView.b;
            int i = avatarView.d;
            int i2 = avatarView.f;
            int i3 = i - i2;
            if (i3 > 0) {
                avatarView.setBackground(null);
                imageView.setImageResource(2131100909);
                imageView.setVisibility(0);
                avatarView.c.setVisibility(8);
                RequestCreator creator = this.picasso.load((String) null).resize(i3, i3).centerCrop().noPlaceholder();
                creator.transform(new AvatarTransformation(i, avatarView.g, i2)).into(imageView);
                return;
            }
            return;
        }
        // A non-null drawable id takes precedence over the label; the background is cleared, the
        // image child becomes visible and the text child is set to gone.
        Integer num = avatarModel.iconRes;
        if (num != null) {
            avatarView.setBackground(null);
            ImageView imageView2 = avatarView.b;
            imageView2.setImageResource(num.intValue());
            avatarView.c.setVisibility(8);
            imageView2.setVisibility(0);
        } else if (StringUtils.hasLength(str) && str.matches("[a-zA-Z]")) {
            avatarView.setBackground(avatarView.a(obj));
            TextView textView = avatarView.c;
            textView.setText(str);
            textView.setVisibility(0);
            avatarView.b.setVisibility(8);
        } else {
            // Fallback for a label that is empty, missing or not a single letter; the text child
            // is set to gone so only the image shows.
            avatarView.setBackground(avatarView.a(obj));
            ImageView imageView3 = avatarView.b;
            imageView3.setImageResource(2131231740);
            avatarView.c.setVisibility(8);
            imageView3.setVisibility(0);
        }
    }
}
