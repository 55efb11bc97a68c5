// Part of the stand-in for the AppLovin SDK's full-screen ads, which no registry serves: the plain
// screen of a placeholder ad, the word "Ad" (a tap on it is a click) and a close button; a rewarded
// ad says when it has rewarded the user. Back closes it too.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaxFullscreenActivity extends Activity {
    static final String EXTRA_AD = "com.applovin.mediation.ads.AD";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxFullscreenAd ad;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = MaxFullscreenAd.shown.get(String.valueOf(getIntent().getStringExtra(EXTRA_AD)));
        if (ad == null) {
            finish();
            return;
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(Color.rgb(0x20, 0x21, 0x24));
        TextView word = new TextView(this);
        word.setText("Ad");
        word.setTextSize(48);
        word.setTextColor(Color.WHITE);
        word.setOnClickListener(view -> ad.onClicked());
        screen.addView(word);
        if (ad.rewardDelayMillis() > 0) {
            TextView reward = new TextView(this);
            reward.setText("Reward after " + ad.rewardDelayMillis() / 1000 + " s");
            reward.setTextColor(Color.WHITE);
            screen.addView(reward);
            handler.postDelayed(() -> {
                reward.setText("Reward earned");
                ad.onRewarded();
            }, ad.rewardDelayMillis());
        }
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(view -> finish());
        screen.addView(close);
        setContentView(screen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null && !reported) {
            reported = true;
            ad.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (ad != null) ad.onClosed();
    }
}
