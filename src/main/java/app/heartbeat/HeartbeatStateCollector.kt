package app.heartbeat

import app.lifecycle.LifecycleModule
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import coroutine.AppScope
import session.SessionState

/**
 * Обработчик событий смены состояния сессии,
 * оповещает подписчиков [HeartbeatSessionTrackerImpl.listeners] и управляет циклом сохранения времени heartbeat.
 */
internal class HeartbeatStateCollector(
    private val tracker: HeartbeatSessionTrackerImpl,
) {

    /**
     * Обработка входящего события смены состояния сессии.
     */
    fun processSessionState(state: Int) {
        // MAY_STOP stops the heartbeat, and STARTED and MERGED start it.
        with(LifecycleModule) {
            logger.fine { "[Heartbeat] processSessionState: $state" }
            with(tracker) {
                // Останавливаем heartbeat, если необходимо (СТОП)
                if (state == SessionState.MAY_STOP) {
                    // Останавливаем предыдущую задачу, если есть.
                    logger.config { "[Heartbeat] stop heartbeat" }
                    // Cancel first and then save the time, so the loop cannot overwrite the final
                    // timestamp after the stop.
                    heartbeatJob.getAndSet(null)?.cancel()
                    // Сохраняем время последнего вызова heartbeat
                    prefs.heartbeatTime = System.currentTimeMillis()
                }
                // Вызываем обработчики событий изменения состояния сессии.
                val timeSinceHeartbeatMillis = timeSinceHeartbeat
                listeners.forEach { it.onSessionState(state, timeSinceHeartbeatMillis) }
                // Запускаем heartbeat, если возможно (СТАРТ)
                if (state == SessionState.STARTED || state == SessionState.MERGED) {
                    // The interval is read once here, so the loop keeps the value current at start
                    // even if listeners change it later.
                    logger.config { "[Heartbeat] start heartbeat ($intervalMillis ms)" }
                    // Сохраняем время последнего вызова heartbeat
                    prefs.heartbeatTime = System.currentTimeMillis()
                    val job = AppScope.scope.launch {
                        while (true) {
                            delay(intervalMillis)
                            prefs.heartbeatTime = System.currentTimeMillis()
                        }
                    }
                    // If a job is already set, the newly launched job is cancelled and the
                    // existing one keeps running.
                    while (!heartbeatJob.compareAndSet(null, job)) {
                        if (heartbeatJob.get() != null) {
                            job.cancel()
                            break
                        }
                    }
                }
            }
        }
    }

}
