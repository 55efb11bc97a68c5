package com.lorrafen.consent2.ui.base

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that notifies each observer only once per [setValue] call.
 * A value set while no observers are registered is kept for the next subscriber.
 */
internal class SingleEventLiveData<Event> : MediatorLiveData<Event>() {

    private val observers = ArraySet<ObserverWrapper<in Event>>()
    private var bufferedEventValue: Event? = null

    /**
     * Every observer registered so far is marked pending when a buffered value exists, so one
     * value kept from before any subscriber reaches all current observers, not just the new one.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Event>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)

        super.observe(owner, wrapper)

        if (bufferedEventValue != null) {
            observers.forEach {
                it.pending.set(true)
            }
            // The buffer is dropped after one delivery, so a later subscriber does not get the
            // same value again.
            bufferedEventValue = null
        }
    }

    @MainThread
    override fun removeObserver(observer: Observer<in Event>) {
        // Only wrappers created by observe are tracked. A caller passing the original Observer
        // matches nothing here and is not removed.
        if (observers.remove(observer as? ObserverWrapper<in Event>)) {
            super.removeObserver(observer)
        }
    }

    @MainThread
    override fun setValue(event: Event?) {
        // Marking every observer before dispatch lets each one receive this value exactly once. A
        // redelivery on lifecycle restart finds pending false and is ignored.
        observers.forEach {
            it.pending.set(true)
        }

        // A value set with no observers is kept until the next observe. A null value cannot be
        // buffered, because null means "nothing buffered".
        if (observers.isEmpty()) {
            bufferedEventValue = event
        }

        super.setValue(event)
    }

    /**
     * Wrapper for observer that notifies it of changes only if [pending] flag allows to do it.
     */
    class ObserverWrapper<T> : Observer<T?> {

        val observer: Observer<in T>
        var pending = AtomicBoolean(false)

        constructor(observer: Observer<in T>) {
            this.observer = observer
        }

        override fun onChanged(t: T?) {
            // compareAndSet clears the flag and checks it in one step, so a pending value is
            // delivered once at most.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t as T)
            }
        }
    }
}
