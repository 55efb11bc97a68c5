package app.consent2

import app.action.CompletableAction
import io.reactivex.Completable

public class ImmediateCompletable : CompletableAction {

    /**
     * This returns the shared completed Completable instead of building new work.
     */
    public override fun create(): Completable {
        return Completable.complete()
    }
}
