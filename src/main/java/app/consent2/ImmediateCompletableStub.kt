package app.consent2

import app.action.CompletableAction
import io.reactivex.Completable

public class ImmediateCompletableStub : CompletableAction {

    /**
     * This returns the same shared completed Completable as ImmediateCompletable.
     */
    public override fun create(): Completable {
        return Completable.complete()
    }
}
