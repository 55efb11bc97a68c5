/*
 * RelativeLayout that turns a child's size into a fraction of a base size before normal
 * measurement. onMeasure writes new width and height values into each child's RatioLayoutParams
 * with resolveSize and then lets RelativeLayout measure. applyAnchorRule adds a rule that
 * positions the child against a sibling with a matching id, or against the parent when there is no
 * match.
 */
package app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ads.model.Dimension;

import app.render.ViewSource;

public final class RatioRelativeLayout extends RelativeLayout {

    @Nullable
    public static Integer resolveSize(float ratio, int rule, int parentSize, int measuredSize) {
        int baseSize;
        if (rule <= 0) {
            if (rule == -1) {
                baseSize = parentSize;
            } else if (rule == -2 && measuredSize != 0) {
                baseSize = measuredSize;
            } else {
                return null;
            }
        } else {
            baseSize = rule;
        }
        return baseSize != 0 ? Math.round(baseSize * ratio) : null;
    }

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The spec sizes minus padding are the space that MATCH_PARENT ratios refer to.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            ViewGroup.LayoutParams rawLp = child.getLayoutParams();
            if (rawLp instanceof RatioLayoutParams) {
                RatioLayoutParams ratioLp = (RatioLayoutParams) rawLp;

                // Only ratios strictly between 0 and 1 apply; the default 1.0 leaves the child
                // untouched.
                if (ratioLp.widthRatio > 0 && ratioLp.widthRatio < 1) {
                    Integer resolvedWidth = resolveSize(ratioLp.widthRatio, ratioLp.widthRule, availableWidth, child.getMeasuredWidth());
                    if (resolvedWidth != null) {
                        // The width field is overwritten, but widthRule keeps the constructor
                        // value, so every pass resolves from the original rule.
                        ratioLp.width = resolvedWidth;
                    }
                }
                if (ratioLp.heightRatio > 0 && ratioLp.heightRatio < 1) {
                    Integer resolvedHeight = resolveSize(ratioLp.heightRatio, ratioLp.heightRule, availableHeight, child.getMeasuredHeight());
                    if (resolvedHeight != null) {
                        ratioLp.height = resolvedHeight;
                    }
                }
            }
        }
        // Runs after the rewrite so RelativeLayout measures children at their new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static final class RatioLayoutParams extends RelativeLayout.LayoutParams {
        /**
         * Both ratios default to 1.0, which onMeasure treats as "no change".
         */
        public float widthRatio = 1.0f;
        public float heightRatio = 1.0f;
        /**
         * Both rules store the constructor sizes, since width and height themselves are replaced
         * during measurement.
         */
        public final int widthRule;
        public final int heightRule;

        public RatioLayoutParams(int width, int height) {
            super(width, height);
            this.widthRule = width;
            this.heightRule = height;
        }

        /**
         * A null anchor adds no rule. An empty targetId, or no sibling with that config id, falls
         * back to the parent rule. When a sibling is found, the first match wins, and a position
         * that differs from axis selects verticalRule, otherwise horizontalRule.
         */
        public final void applyAnchorRule(@Nullable Dimension anchor, int axis, int horizontalRule, int verticalRule, int parentRule, @NonNull List<ViewSource> siblings) {
            if (anchor == null) {
                return;
            }
            String targetId = anchor.targetId;
            View referencedSibling = null;
            if (!TextUtils.isEmpty(targetId)) {
                for (ViewSource source : siblings) {
                    if (source.getConfig().id.equals(targetId)) {
                        referencedSibling = source.getView();
                        break;
                    }
                }
            }
            if (referencedSibling != null) {
                boolean isHorizontal = anchor.position != axis;
                int rule = isHorizontal ? verticalRule : horizontalRule;
                this.addRule(rule, referencedSibling.getId());
            } else {
                this.addRule(parentRule);
            }
        }
    }
}
