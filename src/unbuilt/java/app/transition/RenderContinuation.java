/*
 * Continuation for TransitionManager.renderInternal: it holds the latest resume result together
 * with the view, request, handler and success and failure callbacks across a suspension, and on
 * resume re-enters renderInternal with itself as the continuation.
 */
package app.transition;

import android.view.View;

import events.EventType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RenderContinuation extends ContinuationImpl {

    public Object result;

    public int suspendFlags;

    public final TransitionManager host;

    public View view;

    public EventType request;

    public TransitionHandler handler;

    public Runnable onSuccess;

    public Runnable onFailure;

    public RenderContinuation(TransitionManager host, ContinuationImpl completion) {
        super(completion);

        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the state machine as being resumed.
        this.suspendFlags |= Integer.MIN_VALUE;

        // Every other argument is null or false, so any state the resumed call needs can only come
        // from this object.
        return host.renderInternal(null, null, false, null, null, this);
    }

}
