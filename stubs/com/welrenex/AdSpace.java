// Part of the stand-in for the WelreNex ads SDK, which no registry serves: the ad of one session.
// It shows a plain placeholder in the screen it is given (the words "Ad" and the session, and a
// Close button), and is closed once cancelled or released.
package com.welrenex;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdSpace implements Cancelable {
    private final int session;
    private volatile boolean closed;
    private Activity activity;

    AdSpace(int session) {
        this.session = session;
    }

    public boolean isClosed() {
        return closed;
    }

    public void show(Activity activity) {
        this.activity = activity;
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(Color.rgb(0x20, 0x21, 0x24));
        TextView word = new TextView(activity);
        word.setText("Ad");
        word.setTextSize(48);
        word.setTextColor(Color.WHITE);
        screen.addView(word);
        TextView label = new TextView(activity);
        label.setText("Ad session " + session);
        label.setTextColor(Color.WHITE);
        screen.addView(label);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(view -> activity.finish());
        screen.addView(close);
        activity.setContentView(screen);
    }

    @Override
    public void cancel() {
        closed = true;
        if (activity != null) activity.finish();
    }

    /** Frees the ad: its session is gone. */
    public void release() {
        closed = true;
        activity = null;
        AdSessions.remove(session);
    }
}
