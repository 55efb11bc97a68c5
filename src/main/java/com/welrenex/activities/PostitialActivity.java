/*
 * Full-screen activity that shows an ad that was already loaded, whose integer session id arrives
 * in the LOADED_AD intent extra. onCreate looks that session up in AdSessions and finishes at once
 * if the extra is missing, the session is unknown or the ad is already closed. Otherwise it
 * records the session with SessionTracker and passes itself to the ad's show method. Back-key
 * events, pause and destroy each lead to finish(), and pause and destroy also release the ad
 * field, so the activity lasts only while it stays in the foreground.
 */
package com.welrenex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import com.welrenex.AdSessions;
import com.welrenex.AdSpace;
import com.welrenex.Cancelable;
import com.welrenex.Logger;
import com.welrenex.LoggerFactory;
import com.welrenex.MainLooperHandler;
import com.welrenex.SessionTracker;

public class PostitialActivity extends Activity implements Cancelable {

    public static final Logger log = LoggerFactory.getLogger(PostitialActivity.class);

    public AdSpace ad;

    @Override
    public void cancel() {
        // Cancellation goes straight to the ad; the field is assigned only in onCreate, so before
        // that it is null.
        ad.cancel();
    }

    @Override
    public void onBackPressed() {
        log.debug("onBackPressed postitial");
        super.onBackPressed();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        log.debug("onKeyDown postitial 2 " + event.getKeyCode());
        // dispatchKeyEvent receives both the down and up events of a key, so finish() can be
        // called twice for one back press, and the event is still passed on afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.debug("onCreate postitial");
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            super.onCreate(savedInstanceState);


            // -1 is the default returned when the extra is absent, and it is treated as no
            // session.
            int session = getIntent().getIntExtra("LOADED_AD", -1);
            log.debug("loaded ad session "+session);
            if (session == -1) {
                log.debug("session -1");
                finish();
            } else {

                log.debug("getting postitial session " +session);
                ad = AdSessions.get(session);


                if (ad == null || ad.isClosed()) {
                    log.debug("space was null or closed " + ad);
                    finish();
                } else {
                    SessionTracker.track(session);
                    ad.show(this);
                }

            }

        } catch (Throwable t) {
            // Any throwable from window setup, the lookup or show is logged and closes the
            // activity rather than propagating out of onCreate.
            log.error("ERROR:", t);
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        log.debug("onDestroy postitial");
        log.debug("onDestroy2");
        try {
            // ad is still null when onCreate finished early, and the resulting exception is caught
            // and logged here.
            ad.release();
        } catch (Throwable t) {
            log.error("ERROR:", t);
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        log.debug("onPause postitial");
        // Release and finish are posted to the main looper, so they run after onPause has returned
        // instead of inside the pause callback.
        new MainLooperHandler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                try {
                    ad.release();

                } catch (Throwable t) {
                    log.error("ERROR:", t);
                }

                finish();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        log.debug("onKeyDown postitial " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        // Returning true marks every key-down as handled, so no key reaches the default Activity
        // handling.
        return true;
    }
}
