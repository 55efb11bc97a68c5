/*
 * Continuation for TransitionManager.bindInternal that keeps the latest resume result plus the
 * view, request and handler across a suspension. On resume it calls bindInternal again, passing
 * null and false for every argument and itself as the continuation, so any state the resumed call
 * needs can only come from this object.
 */
package app.transition;

import android.view.View;

import events.EventType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewBindContinuation extends ContinuationImpl {

    public Object result;

    public int suspendFlags;

    public final TransitionManager host;

    public View view;

    public EventType request;

    public TransitionHandler handler;

    public ViewBindContinuation(TransitionManager host, ContinuationImpl completion) {
        super(completion);

        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the state machine as being resumed.
        this.suspendFlags |= Integer.MIN_VALUE;

        return host.bindInternal(null, null, null, false, this);
    }

}
