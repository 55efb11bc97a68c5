/*
 * Contract for supplying the EventFlow instance used as an activity store.
 */
package app.activity

import events.EventFlow

interface ActivityStoreProvider {
    fun getStore(): EventFlow
}
