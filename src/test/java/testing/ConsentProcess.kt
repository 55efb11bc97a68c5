/*
 * Imitates restarts of the app's process inside one Robolectric JVM, so a test can start the SDK
 * again and again while its stored consent stays. start first calls stop, which cancels the
 * primary scope's jobs, unregisters the old lifecycle callbacks and clears the process-wide
 * instances and flags. It then runs ModulesInitializer and points the Unity plugin objects at the
 * controllers this start made, before returning the consent manager. online and firstStep are used
 * between starts to shape the network and read the first consent decision.
 */
package testing

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.consent2.ConsentComponent
import app.consent2.ConsentManager2
import app.consent2.ConsentRequestState
import app.scopes3.CoroutineScopes
import app.firebase.CrashReporter
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.Ads
import com.lorrafen.ads.unity.AdsPlugin
import app.identification.Identification
import app.network2.ConnectionManager
import com.lorrafen.fcm.Fcm
import com.lorrafen.modules.ModulesInitializer
import abtest.flow.AbTestServiceProvider
import com.lorrafen.lanvitec.unity.LanviTecPlugin
import config4.Config
import metrics.MetricsProvider
import io.reactivex.observers.BaseTestConsumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelChildren
import lanvitec.LanviTecImpl
import mn.Lifecycle
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import singleton.SingletonHolder
import sun.misc.Unsafe

/**
 * Starts the SDK of [app] as a new process of the app does, as often as a test needs.
 */
class ConsentProcess(private val app: Application) {

    /**
     * Gives the device validated internet, which Robolectric's network lacks.
     */
    fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        // The capabilities are tied to the current active network, so code that reads that
        // network's capabilities sees validated Wi-Fi internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Runs the app's ModulesInitializer, as Android does at process start, after ending the
     * process of an earlier start; the stored consent stays.
     */
    fun start(): ConsentManager2 {
        stop()
        // Robolectric creates the provider and calls its onCreate, as Android does for providers
        // when a process starts.
        Robolectric.setupContentProvider(ModulesInitializer::class.java)
        // AdsPlugin, an object, keeps the ads SDK that it first saw; a new process gives it this one.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        mapOf("adsController" to Ads.getController(), "interstitialJob" to null, "rewardedJob" to null).forEach { (name, value) ->
            val field = AdsPlugin::class.java.getDeclaredField(name)
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
        // So does LanviTecPlugin with the cross-promo SDK.
        val lanviTec = LanviTecPlugin::class.java.getDeclaredField("controller\$delegate")
        // A Kotlin lazy property stores its Lazy in a field named with $delegate; an
        // already-initialised lazy makes controller give the current holder's value instead of the
        // first one it saw.
        unsafe.putObject(unsafe.staticFieldBase(lanviTec), unsafe.staticFieldOffset(lanviTec), lazyOf(LanviTecImpl.holder.get()))
        return ConsentComponent.get().consentModule.consentManager
    }

    /**
     * Ends the process of the last start: its main-thread jobs and its process-wide trackers and
     * identifiers, which later tests in this JVM make anew.
     */
    fun stop() {
        // cancelChildren cancels the scope's jobs but leaves the scope itself active for the next
        // start.
        CoroutineScopes.primaryScope.coroutineContext.cancelChildren()
        val lifecycle = Lifecycle::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (lifecycle.get(null) as Lifecycle?)?.let {
            app.unregisterActivityLifecycleCallbacks(it.activityTracker())
            app.unregisterActivityLifecycleCallbacks(it.applicationTracker())
        }
        lifecycle.set(null, null)
        Identification::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // These objects keep their instance in a field declared on SingletonHolder, so one Field
        // clears all four.
        val holder = SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }
        holder.set(ConnectionManager, null)
        holder.set(Fcm.holder, null)
        holder.set(Config, null)
        holder.set(LanviTecImpl.holder, null)
        for (provider in listOf(MetricsProvider, AbTestServiceProvider)) {
            provider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(provider, null)
        }
        // The AppLovin SDK that the ads SDK may have started is not started in a new process.
        AppLovinSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Firebase, which the consent may have started, is not started in a new process.
        CrashReporter.initialized.set(false)
        CrashReporter.collectionEnabled.set(false)
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val events = CrashReporter::class.java.getDeclaredField("events")
        // A new, uncompleted CompletableDeferred makes the next start see events as a new process
        // would, not completed by an earlier start.
        unsafe.putObject(unsafe.staticFieldBase(events), unsafe.staticFieldOffset(events), CompletableDeferred<Unit>())
    }

    /**
     * The first step that [manager] decides once an activity starts a session.
     */
    fun firstStep(manager: ConsentManager2): ConsentRequestState {
        // Subscribing before the activity opens records every state emitted from then on.
        val steps = manager.requestState.test()
        Robolectric.buildActivity(Activity::class.java).setup()
        // Polls every 10 ms for up to 10 seconds; awaitCount returns on timeout without failing,
        // so first() then throws NoSuchElementException.
        steps.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 10_000)
        return steps.values().first()
    }
}
