/*
 * Kotlin one-argument callback whose kind selects one of two handlers, both returning Unit. Kind 0
 * reacts to the end of an engine job: it logs why, then ends the held request job, cancelling it
 * with the failure as cause or completing it normally. Any other kind builds a gdpr_screens_closed
 * analytics event, appends the consent store's common and then screen parameters, and sends it
 * through the store's analytics.
 */
package app.tasks2;

import analytics.Event;

import com.lorrafen.analytics.event.AnalyticsEvent;

import app.consent2.ConsentManager2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletableJob;

import tracking.ConsentStore;

import u30.a2_2;

import u30.t2_2;

public final class CallbackDispatcher implements Function1 {

    public final int kind;

    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                // Kind 0 needs a t2_2 target, which is then used as a CompletableJob.
                CompletableJob job = (t2_2) target;
                final Throwable cause = (Throwable) value;

                f50.b_2 log = EngineLog.logger;

                // A non-null cause means the engine failed and the request is cancelled with that
                // cause; invoked with null, the request job is completed instead.
                if (cause != null) {
                    log.i("Cancelling request because engine Job failed with error: " + cause);
                    a2_2.b(job, "Engine failed", cause);
                } else {
                    log.i("Cancelling request because engine Job completed");
                    job.complete();
                }

                return Unit.INSTANCE;
            }
            default: {
                ConsentManager2 manager = (ConsentManager2) target;
                final Boolean flag = (Boolean) value;

                ConsentStore consentStore = manager.consentStore;
                AnalyticsEvent.EventBuilder builder = new AnalyticsEvent.EventBuilder("gdpr_screens_closed", false, false, 8);

                consentStore.commonParams.appendTo(builder);
                consentStore.screenParams.appendTo(builder);

                Event event = builder.build();

                consentStore.analytics.send(event);

                return Unit.INSTANCE;
            }
        }
    }

}
