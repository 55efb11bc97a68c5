/*
 * Each create call yields a Completable for the caller to subscribe to.
 */
package app.action

import io.reactivex.Completable

/**
 * A step that the consent flow waits for, such as the host app's own handling of a decision.
 */
interface CompletableAction {
    fun create(): Completable
}
