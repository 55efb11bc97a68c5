package unity.coroutines

import com.lorrafen.unity.UnityDispatchers
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Rx scheduler for Unity.
 */
public object UnityCoroutines {

    /**
     * Scheduler that runs work on the executor of [UnityDispatchers].
     */
    public val dispatcher: Scheduler =
        Schedulers.from(UnityDispatchers.executor)
}
