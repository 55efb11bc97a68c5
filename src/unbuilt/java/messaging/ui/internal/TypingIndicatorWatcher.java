/*
 * Text watcher that drives the typing indicator through the controller's TypingEventDispatcher.
 * The first edit while the dispatcher's typing flag is false sends a typing-started event and
 * schedules the stop runnable after TYPING_TIMEOUT_MS. Later edits push that timer back.
 */
package messaging.ui.internal;

import android.os.Handler;
import android.text.Editable;

import java.util.Date;

import messaging.core.EventSink;
import messaging.core.TypingEventDispatcher;
import messaging.widget.SimpleTextWatcher;

import zendesk.classic.messaging.a_2.m;
import zendesk.classic.messaging.ui.d;

public final class TypingIndicatorWatcher extends SimpleTextWatcher {
    public final d chatController;

    public TypingIndicatorWatcher(d chatController) {
        this.chatController = chatController;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        TypingEventDispatcher dispatcher = this.chatController.e;
        long j = TypingEventDispatcher.TYPING_TIMEOUT_MS;
        Runnable runnable = dispatcher.typingStopRunnable;
        Handler handler = dispatcher.handler;
        EventSink eventSink = dispatcher.eventSink;
        // The typing flag is set before the event is sent, so further edits take the reschedule
        // path below.
        if (!dispatcher.typing) {
            dispatcher.typing = true;
            eventSink.onEvent(new m("typing_started", new Date()));
            handler.postDelayed(runnable, j);
            return;
        }
        // Each later keystroke cancels the pending stop runnable and reposts it, so the runnable
        // runs only after edits pause for the full timeout.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, j);
    }
}
