/*
 * Continuation for TransitionManager.bindFallbackInternal that carries the resume result, view,
 * request, handler, force flag and success and failure callbacks across a suspension. On resume it
 * calls bindFallbackInternal again, passing null and false for every argument and itself as the
 * continuation, so any state the resumed call needs can only come from this object.
 */
package app.transition;

import android.view.View;

import events.EventType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewRenderContinuation extends ContinuationImpl {

    public Object result;

    public int suspendFlags;

    public final TransitionManager host;

    public View view;

    public EventType request;

    public TransitionHandler handler;

    public boolean force;

    public Runnable onSuccess;

    public Runnable onFailure;

    public ViewRenderContinuation(TransitionManager host, ContinuationImpl completion) {
        super(completion);

        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the state machine as being resumed.
        this.suspendFlags |= Integer.MIN_VALUE;

        return host.bindFallbackInternal(null, null, false, false, null, null, this);
    }

}
