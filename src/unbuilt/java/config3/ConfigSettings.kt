package config3

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import app.receivers.DispatcherHolder
import app.sharedprefs.PreferenceStoreImpl
import configlog.ConfigLog
import coroutines.CoroutineScopes
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors
import java.util.logging.Level
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import sharedprefs.SharedPrefsFactory

internal const val KEY_VERSION = "stored_config_version"
internal const val KEY_CONFIG = "config"
internal const val CONFIG_VERSION = 2
internal const val LANVITEC_CONFIG_ETAG_KEY = "lanvitec_config_etag"
internal const val LANVITEC_CONFIG_KEY = "config_lanvitec"

/**
 * Access to local config storage.
 */
internal class ConfigSettings(context: Context) {

    private val ioDispatcher: CoroutineDispatcher = DispatcherHolder.io
    internal val prefs: SharedPreferences =
        SharedPrefsFactory.create(context, "com.lorrafen.config.CONFIG_SETTINGS")
    private val configStore = PreferenceStoreImpl(prefs, CoroutineScopes.mainScope)
    private val mutex = Mutex()
    /**
     * Falls back to the shared default scope if the dedicated single-thread executor cannot be
     * created, so construction never fails here.
     */
    private val dispatchScope: CoroutineScope =
        try {
            val executor = Executors.newSingleThreadExecutor(MaxPriorityThreadFactory())
            val dispatcher = executor.asCoroutineDispatcher()
            ConfigLog.log(Level.INFO) { "MaxPriorityDispatcher initialized" }
            CoroutineScope(dispatcher)
        } catch (ex: Exception) {
            ConfigLog.log(Level.SEVERE, ex) { "Chosen Default dispatcher, MaxPriorityDispatcher leads to: ${ex.message}" }
            CoroutineScopes.defaultScope
        }
    /**
     * Started eagerly at construction, not on first use.
     */
    private val startup = dispatchScope.async(block = StartupTask())
    private val lazyFirst = lazy(LazyFirstInitializer(this))
    private val lazySecond = lazy(LazySecondInitializer(this, 0))

    init {
        // Storage without a version stamp predates versioning; any config found there is dropped
        // and the current version stamped, so this runs at most once per install.
        if (!prefs.contains(KEY_VERSION)) {
            prefs.edit {
                if (prefs.contains(KEY_CONFIG)) {
                    ConfigLog.log(Level.CONFIG) { "Unsupported config found: removing" }
                    remove(KEY_CONFIG)
                }
                putInt(KEY_VERSION, CONFIG_VERSION)
            }
        }
    }

    /**
     * Receive locally stored config or null.
     */
    suspend fun loadConfig(): String? = withContext(ioDispatcher) {
        // Returns null when nothing is stored; a stored value that fails to decrypt throws rather
        // than returning null.
        prefs.getString(KEY_CONFIG, null)?.let { decrypt(it) }
    }

    /**
     * Save json of network config into storage.
     */
    suspend fun fetchConfig(
        config: String?,
        etag: String? = null,
        saveConfig: (String?) -> Unit,
        emitOnSaved: Boolean = true
    ) = withContext(ioDispatcher) {
        saveConfig(config)
    }

    /**
     * Decrypts a base64 AES/CBC payload (IV in the first 16 bytes), unpacking it when gzipped.
     */
    private fun decrypt(base64text: String): String {
        // The AES key is fixed and identical for every stored payload.
        val keySpec = SecretKeySpec(
            Base64.decode("NGM2YTlkYmEyM2NjMmQ5ZTUzZTUyNTM2ODliZjNlMDg=", Base64.DEFAULT),
            "AES"
        )
        val bytes = Base64.decode(base64text, Base64.DEFAULT)
        // Layout is IV (first 16 bytes) then ciphertext; decoded input shorter than 16 bytes
        // throws here.
        val iv = bytes.copyOfRange(0, 16)
        val payload = bytes.copyOfRange(16, bytes.size)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
        val decrypted = cipher.doFinal(payload)
        ConfigLog.log(Level.CONFIG) { "AAM-6900 | decrypted ${base64text.length} chars -> ${decrypted.size} bytes" }
        // Gzip magic header 0x1f 0x8b
        val decoded = if (decrypted.size >= 2 && decrypted[0] == 0x1f.toByte() && decrypted[1] == 0x8b.toByte()) {
            val text = GZIPInputStream(ByteArrayInputStream(decrypted)).use {
                String(it.readBytes(), StandardCharsets.UTF_8)
            }
            ConfigLog.log(Level.CONFIG) {
                "AAM-6900 | gzip detected, decompressed ${decrypted.size} -> ${text.toByteArray().size} bytes"
            }
            text
        } else {
            String(decrypted, StandardCharsets.UTF_8)
        }
        ConfigLog.log(Level.FINE) { "AAM-6900 | decoded config = $decoded" }
        return decoded
    }
}
