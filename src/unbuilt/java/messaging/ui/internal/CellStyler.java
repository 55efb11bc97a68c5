/*
 * Chooses a cell's styling from its runtime class: end-user cells get a plain fixed drawable, and
 * any other cell gets a separately loaded drawable tinted with a resolved color.
 */
package messaging.ui.internal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zendesk.logger.Logger;

/**
 * Static helpers that style message cells.
 */
public final class CellStyler {


    public static void applyBackground(MessageCell message, View view) {

        // end user style
        if (message instanceof EndUserMessageCell) {

            view.setBackgroundResource(2131231722);

        } else { // business style

            final Context context = view.getContext();
            Drawable background = ContextCompat.getDrawable(context, 2131231729);

            if (background != null) {
                int backgroundColorBusiness = q50.p.b(2130968914, context, 2131100904);
                // SRC_ATOP draws the color only where the drawable is opaque, keeping its shape
                // while replacing its colors.
                background.setColorFilter(new PorterDuffColorFilter(backgroundColorBusiness, PorterDuff.Mode.SRC_ATOP));
                view.setBackground(background);
            } else {
                // When the drawable cannot be loaded, only a warning is logged and the view keeps
                // its previous background.
                Logger.w("UtilsEndUserCellView", "Failed to set background, resource R.drawable.zui_background_end_user_cell could not be found");
            }
        }
    }

    public static void applyLayoutStyle(LinearLayout layout, MessageCell message) {

        // business style
        if (message instanceof BusinessMessageCell) {

            // Business cells leave the layout untouched; cells of neither class also fall through
            // unchanged.
            return;

        } else if (message instanceof EndUserMessageCell) {  // set end user style

            throw null;
        }
    }
}
