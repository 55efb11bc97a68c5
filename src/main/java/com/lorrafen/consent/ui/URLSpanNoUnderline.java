/*
 * A URLSpan that draws its link without an underline and hands clicks to an optional listener
 * instead of opening the URL.
 */
package com.lorrafen.consent.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class URLSpanNoUnderline extends URLSpan {

    @Nullable
    private View.OnClickListener clickListener;

    public URLSpanNoUnderline(String url, @Nullable View.OnClickListener clickListener) {
        super(url);
        this.clickListener = clickListener;
    }

    /**
     * Does not call super.onClick, so URLSpan's default action of opening the URL never runs here.
     */
    @Override
    public void onClick(View view) {
        // The tag is set before the listener runs so it can read the URL with view.getTag(); this
        // replaces any earlier tag on the view.
        view.setTag(getURL());

        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
