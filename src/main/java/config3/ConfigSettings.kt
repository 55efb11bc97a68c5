/*
 * Stores the remote config JSON in private SharedPreferences, along with its etag and a separate
 * cross-promo config. The remote config is encrypted with AES/CBC under a fixed key, with a fresh
 * random IV on each write; the cross-promo config is stored as plain text. fetchConfig parses a
 * network body, writes it and its etag under a mutex, and reports whether the plaintext differed
 * from what was stored. loadConfig reads the config back through decrypt and Gson. The init block
 * drops a config that was saved without a version marker, and saving the cross-promo config is
 * delegated to SaveLanviTecConfig, which writes through the same prefs.
 */
package config3

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import app.receivers.DispatcherHolder
import app.config2.ConfigDto
import app.privatra.LanviTecConfigDto
import app.scopes3.CoroutineScopes
import app.sharedprefs.PreferenceStoreImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lorrafen.config.dto.TriggersConfigDtoDeserializer
import com.lorrafen.config.dto.TriggersDto
import config.LOGGER as ConfigLog
import java.security.SecureRandom
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.util.logging.Level
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The mere presence of this key marks the prefs as checked; init only calls contains and never
 * reads the stored number.
 */
internal const val KEY_VERSION = "stored_config_version"
internal const val KEY_CONFIG = "config"
/**
 * Written once by init; nothing here reads it back or compares against it.
 */
internal const val CONFIG_VERSION = 2
/**
 * A null etag passed to fetchConfig removes this key, because SharedPreferences treats putString
 * with null as a remove.
 */
internal const val KEY_ETAG = "config_etag"
internal const val LANVITEC_CONFIG_ETAG_KEY = "lanvitec_config_etag"
internal const val LANVITEC_CONFIG_KEY = "config_lanvitec"

/**
 * Access to local config storage.
 */
internal class ConfigSettings(context: Context) {

    private val ioDispatcher: CoroutineDispatcher = DispatcherHolder.io
    /**
     * Exposes the same IO dispatcher that loadConfig and fetchConfig switch to.
     */
    val dispatcher: CoroutineDispatcher get() = ioDispatcher
    internal val prefs: SharedPreferences =
        context.getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", Context.MODE_PRIVATE)
    private val configStore = PreferenceStoreImpl(prefs, CoroutineScopes.secondaryScope)
    /**
     * Serializes fetchConfig calls so that one call's compare-then-write sequence can't interleave
     * with another's; loadConfig doesn't take this lock.
     */
    private val mutex = Mutex()
    /**
     * Registers a custom deserializer for the triggers config; loadLanviTecConfig takes its own
     * Gson as a parameter instead of using this one.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(TriggersDto.TriggersConfigDto::class.java, TriggersConfigDtoDeserializer())
        .create()

    /**
     * The etag of the stored config, sent so that the server answers 304 while it is current.
     */
    val eTag: String? get() = prefs.getString(KEY_ETAG, null)
    val sandboxId: String? get() = prefs.getString("sandbox_id", null)
    val lanviTecEtag: String? get() = prefs.getString(LANVITEC_CONFIG_ETAG_KEY, null)

    init {
        // Example: prefs that hold a config but no version key lose the config and get version 2;
        // prefs that already hold any version are left as they are.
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
    suspend fun loadConfig(): ConfigDto? = withContext(ioDispatcher) {
        // Returns null when nothing is stored; a stored value that fails to base64-decode, decrypt
        // or parse throws instead of returning null.
        prefs.getString(KEY_CONFIG, null)?.let { gson.fromJson(decrypt(it), ConfigDto::class.java) }
    }

    /**
     * Save json of network config into storage, with its etag; a body that doesn't parse as a
     * config throws and leaves the stored one.
     */
    suspend fun fetchConfig(
        config: String,
        etag: String? = null,
    ): UpdateResult = withContext(ioDispatcher) {
        mutex.withLock {
            val newConfig = gson.fromJson(config, ConfigDto::class.java)
                ?: throw IllegalArgumentException("Empty config")
            // Compares plaintext because each encrypt call uses a random IV, so two ciphertexts of
            // the same config differ; with nothing stored the left side is null, so a first save
            // reports changed.
            val isChanged = prefs.getString(KEY_CONFIG, null)?.let { decrypt(it) } != config
            // commit = true writes synchronously on the IO dispatcher, still inside the lock,
            // before the result is returned.
            prefs.edit(commit = true) {
                putString(KEY_CONFIG, encrypt(config))
                putString(KEY_ETAG, etag)
            }
            ConfigLog.log(Level.CONFIG) { "Config saved, etag $etag, changed: $isChanged" }
            UpdateResult.Success(isChanged, newConfig)
        }
    }

    /**
     * The stored cross-promo config, or null when none is stored or it doesn't parse.
     */
    fun loadLanviTecConfig(gson: Gson): LanviTecConfigDto? =
        prefs.getString(LANVITEC_CONFIG_KEY, null)?.takeIf { it.isNotEmpty() }
            ?.let { runCatching { gson.fromJson(it, LanviTecConfigDto::class.java) }.getOrNull() }

    /**
     * Returns true only when the stored cross-promo body was replaced; the etag is written either
     * way.
     */
    fun saveLanviTecConfig(etag: String?, config: String?): Boolean = SaveLanviTecConfig(this, etag, config)()

    /**
     * Encrypts [text] in the storage format that [decrypt] reads: base64 of a random IV and the
     * AES/CBC ciphertext.
     */
    private fun encrypt(text: String): String {
        // A new 16-byte IV on each call, prepended to the ciphertext so that decrypt can recover
        // it from the first 16 bytes.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(), IvParameterSpec(iv))
        val payload = cipher.doFinal(text.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(iv + payload, Base64.NO_WRAP)
    }

    /**
     * Decrypts a base64 AES/CBC payload (IV in the first 16 bytes), unpacking it when gzipped.
     */
    private fun decrypt(base64text: String): String {
        val keySpec = keySpec()
        val bytes = Base64.decode(base64text, Base64.DEFAULT)
        // Input whose decoded bytes are shorter than 16 throws here.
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

    /**
     * Builds a new key spec on every call from a fixed base64 constant; encrypt and decrypt must
     * use the same bytes, so changing it leaves configs already stored unreadable.
     */
    private fun keySpec() = SecretKeySpec(
        Base64.decode("NGM2YTlkYmEyM2NjMmQ5ZTUzZTUyNTM2ODliZjNlMDg=", Base64.DEFAULT),
        "AES"
    )
}
