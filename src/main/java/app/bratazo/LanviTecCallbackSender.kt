/*
 * Posts an ELanviTecCallbackChanged message to Unity with the given state.
 */
package app.bratazo

import com.lorrafen.unity.UnityMessage

/**
 * Sends the LanviTec callback state to Unity.
 */
suspend fun sendCallback(state: String) {
    UnityMessage("ELanviTecCallbackChanged")
        .put("state", state)
        .send()
}
