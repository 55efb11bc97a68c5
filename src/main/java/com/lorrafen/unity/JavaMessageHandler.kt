/*
 * The single callback through which UnityMessageSender delivers each message's name and JSON text.
 */
package com.lorrafen.unity

/**
 * Implemented on Unity's side and handed in through UnityPlugin.UnityInit: receives each message
 * that the plug-ins send, by name, with its parameters as a JSON object.
 */
interface JavaMessageHandler {
    fun onMessage(name: String, data: String)
}
