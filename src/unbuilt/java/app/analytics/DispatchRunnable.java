/*
 * A Runnable that carries one of three jobs chosen by kind, with its two operands stored untyped
 * in first and second. Kind 0 passes a preferences object and a map to FilePreferences.a, kind 1
 * sends an app event through l.a, and every other kind hands an event to a dispatcher task's
 * handler.
 */
package app.analytics;

import com.facebook.appevents.b0_2;
import com.facebook.appevents.k;
import com.facebook.appevents.l;
import com.vungle.ads.internal.persistence.FilePreferences;

import app.crashshield.ObjectTracker;

import dispatch.EventDispatcher;

import events.Event;

import java.util.HashMap;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FilePreferences.a((FilePreferences) this.first, (HashMap) this.second);
                return;
            case 1:
                com.facebook.appevents.a_2 appEventsKey = (com.facebook.appevents.a_2) this.first;
                b0_2 appEvent = (b0_2) this.second;
                // The send runs only while ObjectTracker is not tracking k; anything it throws is
                // reported there instead of reaching the running thread.
                if (!ObjectTracker.isTracked(k.class)) {
                    try {
                        l.a(appEventsKey, appEvent);
                        return;
                    } catch (Throwable th) {
                        ObjectTracker.reportCrash(k.class, th);
                        return;
                    }
                }
                return;
            default:
                EventDispatcher.Task task = (EventDispatcher.Task) this.first;
                Event event = (Event) this.second;
                task.owner.handler.handle(event);
                return;
        }
    }
}
