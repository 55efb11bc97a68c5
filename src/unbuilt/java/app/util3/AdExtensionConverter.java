/*
 * Converts a protobuf ControlAsset message into a ControlAssetConfig, copying margins, sizes,
 * colours, style and visibility. It also turns the textual x and y positions into Android Gravity
 * constants. Input that is not a ControlAsset, or any exception while copying, yields null instead
 * of a partly filled config.
 */
package app.util3;

import android.text.TextUtils;
import android.view.Gravity;

import io.bidmachine.protobuf.AdExtension;

import org.jetbrains.annotations.Nullable;

import common.ColorUtils;
import app.semantics.ControlAssetConfig;

public final class AdExtensionConverter {

    @Nullable
    public static ControlAssetConfig convertControlAsset(@Nullable Object object) {
        if (object instanceof AdExtension.ControlAsset) {
            AdExtension.ControlAsset asset = (AdExtension.ControlAsset) object;
            // The whole copy sits in one try, so a single failing call, such as a colour parse
            // that throws, discards the entire config.
            try {
                ControlAssetConfig controlAsset = new ControlAssetConfig();
                controlAsset.setMargin(asset.getMargin());
                controlAsset.setPadding(asset.getPadding());
                controlAsset.content = asset.getContent();

                controlAsset.fill = ColorUtils.parseColor(asset.getFill());
                controlAsset.fontStyle = asset.getFontStyle();
                controlAsset.setWidth(asset.getWidth());
                controlAsset.setHeight(asset.getHeight());

                // The hide-after value is narrowed to float here.
                controlAsset.hideAfter = (float) asset.getHideafter();

                // x maps case-sensitively. "left", "right" and "center" become LEFT, RIGHT and
                // CENTER_HORIZONTAL, while an empty string or any other value, such as "Left",
                // leaves horizontalGravity null.
                String x = asset.getX();
                Integer gravity = null;
                if (!TextUtils.isEmpty(x)) {
                    switch (x) {
                        case "left":
                            gravity = Gravity.LEFT;
                            break;
                        case "right":
                            gravity = Gravity.RIGHT;
                            break;
                        case "center":
                            gravity = Gravity.CENTER_HORIZONTAL;
                            break;
                        default: // do nothing
                    }
                }
                controlAsset.horizontalGravity = gravity;

                String y = asset.getY();
                // gravity is reset so the horizontal result does not leak into the vertical one.
                // "top", "center" and "bottom" map to TOP, CENTER_VERTICAL and BOTTOM, and
                // anything else maps to null.
                gravity = null;
                if (!TextUtils.isEmpty(y)) {
                    switch (y) {
                        case "top":
                            gravity = Gravity.TOP;
                            break;
                        case "center":
                            gravity = Gravity.CENTER_VERTICAL;
                            break;
                        case "bottom":
                            gravity = Gravity.BOTTOM;
                            break;
                        default: // do nothing
                    }
                }
                controlAsset.verticalGravity = gravity;

                controlAsset.opacity = asset.getOpacity();
                controlAsset.outlined = asset.getOutlined();
                controlAsset.stroke = ColorUtils.parseColor(asset.getStroke());
                controlAsset.strokeWidth = asset.getStrokeWidth();
                controlAsset.style = asset.getStyle();

                controlAsset.visible = asset.getVisible();

                return controlAsset;
            } catch (Throwable ignore) {
                // ignore
            }
        }

        return null;
    }
}
