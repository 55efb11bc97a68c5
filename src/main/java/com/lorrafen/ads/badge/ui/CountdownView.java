/*
 * Text view with fixed styling: centered, dark gray, 14 sp. The styling is applied after the
 * layout attributes are read, so it overrides the same attributes set in XML.
 */
package com.lorrafen.ads.badge.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView {

    public CountdownView(Context context, AttributeSet attr) {
        super(context, attr);
        initStyle();
    }

    private void initStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(14f);
    }
}
