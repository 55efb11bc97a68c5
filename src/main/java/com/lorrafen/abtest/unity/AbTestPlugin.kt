/*
 * Exposes the a/b test service to Unity. The init call starts forwarding every emitted set of test
 * groups to Unity as an EABTestUpdated message. The other two calls apply or read a single test's
 * group directly on the shared service instance.
 */
package com.lorrafen.abtest.unity

import abtest.flow.AbTestService
import abtest.flow.AbTestServiceProvider
import abtest.ABTEST_LOGGER
import coroutine.appScope
import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import java.util.logging.Level
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@UnityCallable
object AbTestPlugin {

    /**
     * Fetched once, when the object is first initialised, and shared by all three entry points.
     */
    private val service: AbTestService = AbTestServiceProvider.getInstance()

    /**
     * Called from Unity.
     */
    @JvmStatic
    @UnityCallable
    fun AbTestInit() {
        // Each call launches a separate collector, so repeated init calls send each update once
        // per call.
        appScope.launch(UnityDispatchers.single) {
            service.observeAbTests()
                .flowOn(UnityDispatchers.single)
                .onEach { tests ->
                    if (ABTEST_LOGGER.isEnabled) {
                        ABTEST_LOGGER.logger.log(
                            Level.FINE,
                            "Sending a/b tests to Unity (EABTestUpdated): $tests"
                        )
                    }
                    // A fresh message is built for every emission, so each send carries that
                    // emission's full name-to-group set.
                    val message = UnityMessage("EABTestUpdated")
                    tests.forEach { (name, group) ->
                        message.put(name, group)
                    }
                    message.send()
                }
                .catch {
                    if (ABTEST_LOGGER.isEnabled) {
                        ABTEST_LOGGER.logger.log(
                            Level.SEVERE,
                            "Error received in stream EABTestUpdated",
                            it
                        )
                    }
                }
                .collect()
        }
    }

    /**
     * Called from Unity.
     */
    @JvmStatic
    @UnityCallable
    fun ApplyAbGroup(testName: String, groupName: String) {
        service.applyAbGroup(testName, groupName)
    }
    
    /**
     * Called from Unity.
     */
    @JvmStatic
    @UnityCallable
    fun GetAbTestGroup(testName: String): String? {
        return service.getAbTestGroup(testName)
    }
}
