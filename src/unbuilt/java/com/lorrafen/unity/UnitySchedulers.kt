package com.lorrafen.unity

import schedulers.SchedulerPool

import streams.TaskScheduler

object UnitySchedulers {

    /**
     * Created once, so every caller gets the same scheduler on UnityDispatchers.executor.
     */
    private val singleScheduler: TaskScheduler = SchedulerPool.from(UnityDispatchers.executor)

    fun single(): TaskScheduler = singleScheduler
}
