/*
 * Runs cache work one task at a time: callers enqueue CacheState tasks and a single coroutine
 * drains the queue, saving, clearing or processing campaigns by task kind. An atomic flag keeps to
 * one draining loop, and CacheTaskCompletion resets it when the loop ends so the next enqueue
 * starts a fresh one. Each finished task emits a signal on taskChannel.
 */
package app.lanvitec.cache

import app.consent.state.ToggleValue
import app.lanvitec.campaign.CampaignStore
import app.lanvitec.client.CacheClient
import app.lanvitec.config.CacheConfig
import app.lanvitec.coroutine.LanviTecScopes
import app.lanvitec.log.CacheTaskLogger
import app.lanvitec.policy.AssetsPolicy
import app.lanvitec.policy.CachePolicy
import app.lanvitec.policy.CheckPolicy
import app.lanvitec.policy.CleanPolicy
import app.lanvitec.policy.DefaultCondition
import app.lanvitec.repository.CampaignRepository
import app.lanvitec.storage.CacheStorage
import cache.CacheState
import app.lanvitec.ttl.TtlPolicy
import app.receivers.Dispatchers
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CacheController(
    val config: CacheConfig,
    val repository: CampaignRepository,
    val storage: CacheStorage,
    val client: CacheClient,
    val campaignStore: CampaignStore,
) {

    /**
     * Starts with every part switched off and both TTL values at zero.
     */
    var policy = CachePolicy(
        assets = AssetsPolicy(false, emptyList()),
        clean = CleanPolicy(false, DefaultCondition, emptyList()),
        check = CheckPolicy(false, DefaultCondition, emptyList()),
        ttl = TtlPolicy(ToggleValue(false, 0), ToggleValue(false, 0)),
    )

    /**
     * No replay: emit suspends the loop until current collectors take the signal, and with no
     * collector it is dropped.
     */
    val taskSignal = MutableSharedFlow<Unit>()
    val taskChannel = taskSignal.asSharedFlow()

    val processing = AtomicBoolean(false)
    val tasks = ConcurrentLinkedQueue<CacheState>()
    val protectedCampaignIds = LinkedHashSet<String>()

    /**
     * Placed after the fields so the queue and flag already exist; enqueuing Idle makes campaign
     * processing run once at construction.
     */
    init {
        processTask(CacheState.Idle)
    }

    fun processTask(task: CacheState) {
        tasks += task
        // Only the caller that flips the flag from false to true launches the loop; others leave
        // their task for the running loop.
        if (processing.compareAndSet(false, true)) {
            LanviTecScopes.scope.launch {
                if (CacheTaskLogger.isEnabled) {
                    CacheTaskLogger.logger.log(Level.CONFIG, "CacheTask loop started")
                }
                while (true) {
                    // The loop ends once the queue is empty; processing stays true until the
                    // completion handler clears it.
                    if (tasks.isEmpty()) break

                    val action = tasks.poll()
                    when (action) {
                        is CacheState.Cached -> withContext(Dispatchers.IO) { storage.save(action) }
                        is CacheState.Cleared -> withContext(Dispatchers.IO) { client.clear(action) }
                        is CacheState.Idle -> withContext(Dispatchers.IO) { campaignStore.process() }
                    }
                    taskSignal.emit(Unit)
                }
            }.invokeOnCompletion(CacheTaskCompletion(this))
        }
    }

    fun protectCampaign(campaignId: String) {
        protectedCampaignIds.add(campaignId)
        if (CacheTaskLogger.isEnabled) {
            CacheTaskLogger.logger.log(Level.FINE, "Protect campaigns from deletion: $protectedCampaignIds")
        }
    }
}
