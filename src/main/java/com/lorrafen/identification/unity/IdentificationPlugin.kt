/*
 * Exposes identifiers from Identification to Unity as static methods. Flow-based and async getters
 * block the calling thread with runBlocking until a value arrives. The app id comes from getAppId,
 * and the euid is read and written directly on storage.
 */
package com.lorrafen.identification.unity

import com.lorrafen.unity.UnityCallable
import app.identification.Identification
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@UnityCallable
object IdentificationPlugin {

    /**
     * Resolved once, when the object is first accessed.
     */
    private val identity = Identification.get()

    @UnityCallable
    @JvmStatic
    fun GetAdjustId(): String = runBlocking {
        identity.adIdFlow.first()
    }

    @UnityCallable
    @JvmStatic
    fun GetAdvertisingId(): String = runBlocking {
        identity.googleAdIdAsync()
    }

    @UnityCallable
    @JvmStatic
    fun GetEasyAppId(): String {
        return identity.getAppId()
    }

    @UnityCallable
    @JvmStatic
    fun GetEuid(): String {
        return identity.storage.euid
    }

    @UnityCallable
    @JvmStatic
    fun GetInstallationId(): String = runBlocking {
        identity.firebaseIdFlow.first()
    }

    @UnityCallable
    @JvmStatic
    fun SetEuid(euid: String) {
        identity.storage.euid = (euid)
    }
}
