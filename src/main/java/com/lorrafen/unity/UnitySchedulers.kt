/*
 * Wraps the executor from UnityDispatchers once as an Rx Scheduler and hands out that same
 * instance.
 */
package com.lorrafen.unity

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object UnitySchedulers {

    private val singleScheduler: Scheduler = Schedulers.from(UnityDispatchers.executor)

    fun single(): Scheduler = singleScheduler
}
