/*
 * Keeps the user's A/B groups in a state flow. It is seeded from SharedPreferences, or from the
 * shipped asset config when nothing is saved. Building the service registers it with ConfigManager
 * as the experiment-group source and the apply signal, and subscribes to the config's ab_groups.
 * Each server map is merged into the current one and saved. AbTestServiceProvider.init must run
 * before getInstance.
 */
package abtest.flow

import android.content.Context
import app.abtest.AbAutoDistributorConfigProviderImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config4.ConfigConverter
import config4.ConfigManager
import coroutine.appScope
import experiments.ExperimentGroups
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The user's A/B groups by test. Config requests send them (`ab`) and the config's answer
 * (`ab_groups`) replaces them; before any answer they are the ones that the app ships. A group
 * that the game applies asks the config again.
 */
class AbTestService internal constructor(context: Context, config: ConfigManager) : ExperimentGroups {
    private val prefs = context.getSharedPreferences("com.lorrafen.abtest.AB_TESTS", Context.MODE_PRIVATE)
    /**
     * A saved map wins outright, and the asset config is read only when nothing is saved. When
     * neither exists, the groups start empty.
     */
    private val tests = MutableStateFlow(load() ?: AbAutoDistributorConfigProviderImpl(context).config()?.tests.orEmpty())
    /**
     * One buffered slot lets tryEmit return without suspending. A signal emitted while another is
     * still unconsumed, or with no collector, is not kept.
     */
    private val applied = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        config.setExperimentGroups(this)
        config.setAbApplyFlow(applied)
        // Configs without ab_groups are dropped by filterNotNull. Server groups are added with +,
        // so named tests take the server's value and others keep theirs. For example, {a=1, b=1} +
        // {b=2} gives {a=1, b=2}.
        config.observeConfig(ServerGroups(), false)
            .filterNotNull()
            .onEach { server -> save(tests.updateAndGet { it + server }) }
            .launchIn(appScope)
    }

    /**
     * Read on each access, so it always gives the state flow's current map.
     */
    override val groups: Map<String, String> get() = tests.value

    fun observeAbTests(): Flow<Map<String, String>> = tests

    /**
     * The state is updated before the signal is emitted, so a config request it triggers already
     * reads the new group through groups.
     */
    fun applyAbGroup(testName: String, groupName: String) {
        save(tests.updateAndGet { it + (testName to groupName) })
        applied.tryEmit(Unit)
    }

    fun getAbTestGroup(testName: String): String? = tests.value[testName]

    /**
     * Returns null only when no map has been saved under the key.
     */
    private fun load(): Map<String, String>? =
        prefs.getString(KEY_GROUPS, null)?.let { Gson().fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }

    /**
     * apply() writes asynchronously; the in-memory state is already updated.
     */
    private fun save(groups: Map<String, String>) {
        prefs.edit().putString(KEY_GROUPS, Gson().toJson(groups)).apply()
    }

    /**
     * update retries the change atomically. The value read afterwards is the state at return,
     * which a concurrent update may already include.
     */
    private fun MutableStateFlow<Map<String, String>>.updateAndGet(change: (Map<String, String>) -> Map<String, String>): Map<String, String> {
        update(change)
        return value
    }

    /**
     * The groups of the config's `ab_groups`, null where it has none.
     */
    private class ServerGroups : ConfigConverter<Map<String, String>> {
        /**
         * Entries missing a name or a group are skipped, and a duplicate name keeps its last
         * group. An empty list gives an empty map, not null.
         */
        override fun convert(configDto: app.config2.ConfigDto?): Map<String, String>? =
            configDto?.abGroups?.mapNotNull { dto -> dto.name?.let { name -> dto.group?.let { name to it } } }?.toMap()
    }

    private companion object {
        const val KEY_GROUPS = "groups"
    }
}

/**
 * The process's [AbTestService], made for its config at process start.
 */
object AbTestServiceProvider {
    @Volatile
    private var instance: AbTestService? = null

    /**
     * Synchronized, so at most one service is built. Later calls return the first one and ignore
     * their own context and config.
     */
    @Synchronized
    fun init(context: Context, config: ConfigManager): AbTestService =
        instance ?: AbTestService(context, config).also { instance = it }

    /**
     * Throws IllegalArgumentException if called before init.
     */
    fun getInstance(): AbTestService = requireNotNull(instance) { "A/B tests are not initialized" }
}
