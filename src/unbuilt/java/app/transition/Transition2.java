/*
 * Gives TransitionValues for a view and event request, through a primary or a fallback binding.
 */
package app.transition;

import android.view.View;

import events.EventType;

public interface Transition2 {

    TransitionValues bindView(final View view, final EventType request);

    TransitionValues bindFallback(final View view, final EventType request);
}
