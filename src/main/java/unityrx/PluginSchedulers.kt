/*
 * Wraps the Unity plug-in executor as an RxJava 3 scheduler, so work scheduled on it runs on that
 * executor.
 */
package unityrx

import com.lorrafen.unity.UnityDispatchers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The plug-ins' scheduler for RxJava 3: the one Unity plug-in thread of UnityDispatchers.executor,
 * as com.lorrafen.unity.UnitySchedulers gives it to RxJava 2.
 */
object PluginSchedulers {
    val scheduler: Scheduler = Schedulers.from(UnityDispatchers.executor)
}
