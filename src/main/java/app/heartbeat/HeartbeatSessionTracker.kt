package app.heartbeat

import kotlinx.coroutines.Job
import session.SessionTracker
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

/**
 * The app's sessions as heartbeats: how long since the last one, and the listeners of their states.
 */
internal interface HeartbeatSessionTracker {
    val timeSinceHeartbeat: Long

    fun register(listener: HeartbeatListener)
}

/**
 * The job reference holds at most one active heartbeat loop, which is swapped atomically.
 */
internal class HeartbeatSessionTrackerImpl(
    val lifecycle: SessionTracker,
    val prefs: SessionPrefs,
) : HeartbeatSessionTracker {

    val listeners = CopyOnWriteArraySet<HeartbeatListener>()
    val heartbeatJob = AtomicReference<Job>()
    /**
     * This default applies until the first listener is added.
     */
    var intervalMillis = 30000L

    /**
     * Прошло времени (с последнего сохранения heartbeat), в миллисекундах.
     */
    override val timeSinceHeartbeat
        get() = System.currentTimeMillis() - prefs.heartbeatTime

    /**
     * Регистрирует новый обработчик [listener] событий состояния сессии [HeartbeatListener].
     *
     *  - [onSessionState][HeartbeatListener.onSessionState], когда изменяется состояние жизненного цикла приложения
     *  - [intervalMillis][HeartbeatListener.intervalMillis], желаемый интервал heartbeat
     *
     *  _NOTE._ Каждое изменение списка подписчиков [HeartbeatListener], приводит к определению нового интервала,
     *  обратите внимание на параметр [intervalMillis][HeartbeatListener.intervalMillis] подписчика.
     */
    override fun register(listener: HeartbeatListener) {
        listeners.add(listener)
        // The smallest listener interval is clamped, e.g. 2000 becomes 5000 and 60000 becomes
        // 30000.
        intervalMillis = listeners.minOfOrNull { it.intervalMillis }.let { interval ->
            if (interval != null) {
                // Обеспечиваем диапазон [5000;30000] миллисекунд
                min(interval, 30000L).coerceAtLeast(5000L)
            } else {
                30000L
            }
        }
        // A new listener gets the current state straight away, without waiting for the next
        // change.
        listener.onSessionState(lifecycle.session.state, timeSinceHeartbeat)
    }

}
