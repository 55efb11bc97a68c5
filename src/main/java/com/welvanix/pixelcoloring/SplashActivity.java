/*
 * Runs a splash screen on top of a consent flow and forwards the create, new-intent, pause and
 * resume events to WrapperAndroid. When startMainActivity runs, it opens TemplateActivity and
 * passes on push flags, a ticket id, and the data and action of the intent that launched it.
 */
package com.welvanix.pixelcoloring;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import com.lorrafen.ads.consent.AdsSplashConsentActivity;
import com.lorrafen.template.TemplateActivity;
import com.lorrafen.wrappers.WrapperAndroid;
import com.my.DebugLogger;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class SplashActivity extends AdsSplashConsentActivity {
    @Override
    public void onCreate(@Nullable  Bundle bundle) {
        // Lock to portrait unless the boolean resource allows rotation
        if (!this.getResources().getBoolean(2131034120)) {
            this.setRequestedOrientation(1);
        }

        // The orientation is requested before the base activity's own setup runs.
        super.onCreate(bundle);

        // The wrapper hears about onCreate after the base class, but it is called before the base
        // class in the other three callbacks.
        WrapperAndroid.OnCreate(this, bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {
        WrapperAndroid.OnNewIntent(this, intent);

        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        WrapperAndroid.OnPause(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        WrapperAndroid.OnResume(this);

        super.onResume();
    }

    @Override
    public void startMainActivity() {
        Intent intent = new Intent(this, TemplateActivity.class);
        BaseBundle extras = this.getIntent().getExtras();
        // With no extras, no "firebase_push_message" flag is set at all.
        if (extras != null) {
            Set<String> key = extras.keySet();
            // Both keys are needed, so an intent with only "google.message_id" gets false.
            if (key.contains("google.sent_time") && key.contains("google.message_id")) {
                DebugLogger.d("My", "firebase push true");
                intent.putExtra("firebase_push_message", true);
            } else {
                DebugLogger.d("My", "firebase push false");
                intent.putExtra("firebase_push_message",false);
            }
            if (key.contains("msg_type") && key.contains("ticket")) {
                String ticketId = extras.get("ticket").toString();
                DebugLogger.d("My", "Zendesk id push ticket");
                intent.putExtra("zendesk_ticket_id", ticketId);
            }
        }
        // Copying the data and action hands a deep link on to TemplateActivity.
        intent.setData(this.getIntent().getData());
        intent.setAction(this.getIntent().getAction());
        this.startActivity(intent);
    }
}
