/*
 * Lets web code look up a module by its type. ConfigModule is the only known one, and it holds the
 * latest server date as a StateFlow.
 */
package app.network2

import app.web.WebModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The part of the remote config that web responses feed: the date that the config server sends.
 */
internal object ConfigModule {
    val date = ServerDate()
}

internal class ServerDate {
    /**
     * Null until the first setDate; collectors see only the latest date.
     */
    private val state = MutableStateFlow<String?>(null)

    val value: StateFlow<String?> = state.asStateFlow()

    fun setDate(date: String) {
        state.value = date
    }
}

/**
 * The module of type [T] that web responses report to.
 */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T> WebModule.get(): T = when (T::class) {
    // Any other type fails with an IllegalStateException, which error throws.
    ConfigModule::class -> ConfigModule as T
    else -> error("No web module ${T::class.java.name}")
}
