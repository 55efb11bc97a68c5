/*
 * Backs an Int state property of AdsManagerImpl with an AtomicInteger that starts at
 * NOT_INITIALIZED. Reads return the current value. Each write, by assignment or by a direct
 * setState call, stores the value and, only when LOGGER is enabled, logs the old->new change at
 * FINE.
 */
package com.lorrafen.ads

import ads.LOGGER
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class InitStateDelegate : ReadWriteProperty<AdsManagerImpl, Int> {

    private val state = AtomicInteger(AdsManagerImpl.NOT_INITIALIZED)

    override fun getValue(thisRef: AdsManagerImpl, property: KProperty<*>): Int {
        return state.get()
    }

    fun setState(thisRef: AdsManagerImpl, property: KProperty<*>, value: Int) {
        val previousValue = state.get()
        state.set(value)
        if (LOGGER.enabled) {
            LOGGER.logger.log(
                Level.FINE,
                "AdsManager ${property.name} changed: ${previousValue.toStateName()}->${value.toStateName()}"
            )
        }
    }

    override fun setValue(thisRef: AdsManagerImpl, property: KProperty<*>, value: Int) {
        setState(thisRef, property, value)
    }

    /**
     * Turns the four state constants into names for that log line; any other value prints as Not
     * Implemented!
     */
    private fun Int.toStateName(): String {
        return when (this) {
            AdsManagerImpl.NOT_INITIALIZED -> "NOT_INITIALIZED"
            AdsManagerImpl.INIT_DISABLED -> "INIT_DISABLED"
            AdsManagerImpl.INITIALIZED -> "INITIALIZED"
            AdsManagerImpl.INIT_FAILED -> "INIT_FAILED"
            else -> "Not Implemented!"
        }
    }
}
