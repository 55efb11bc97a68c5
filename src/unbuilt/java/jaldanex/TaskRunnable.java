/*
 * Task whose behaviour is chosen by an int kind fixed at construction, and the required type of
 * the target depends on that kind. Kind 0 needs a target that is both an AdMarker and an
 * AdResponse.Holder, whose reference may hold nothing. Every other kind needs a MediaHolder, whose
 * session may be null. In both branches a missing referent makes the run a no-op.
 */
package jaldanex;

import elements.Task;

import media.MediaHolder;

import model.AdError2;

import playback.MediaSession;

import response.AdResponse;

public final class TaskRunnable implements Task {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onRun() {
        // Kind 0 processes the referenced ad response; any other kind starts the media session.
        switch (this.kind) {
            case 0: {
                AdResponse adResponse = (AdResponse) ((AdResponse.Holder) (AdMarker) this.target).reference.get();
                if (adResponse != null) {
                    AdResponse.process(adResponse);
                }
                return;
            }
            default: {
                MediaSession session = ((MediaHolder) this.target).session;
                if (session != null) {
                    try {
                        // The flag is set before start, so it stays set even when start throws.
                        session.startRequested = true;
                        // The saved position is passed only when hasPosition is set; with
                        // hasPosition false the call becomes start(null, false).
                        Long position = session.hasPosition.get() ? Long.valueOf(session.position) : null;
                        session.active.set(true);
                        session.start(position, false);
                    } catch (Exception e) {
                        // Any Exception from these steps becomes an AdError2 reported through
                        // onError, using Unknown error when the message is null.
                        String message = e.getMessage();
                        session.onError(new AdError2(message == null ? "Unknown error" : message));
                    }
                }
                return;
            }
        }
    }
}
