/*
 * The single relay point between the plug-ins and Unity's handler.
 */
package com.lorrafen.unity

import java.util.logging.Level

/**
 * Hands messages to the handler that Unity set last. Without one, a message is dropped.
 */
object UnityMessageSender {

    @Volatile
    private var handler: JavaMessageHandler? = null

    @JvmStatic
    fun setMessageHandler(handler: JavaMessageHandler) {
        this.handler = handler
    }

    fun send(name: String, data: String) {
        // The volatile field is read once into a local, so a handler set between the null check
        // and the call cannot split the two.
        val handler = handler
        if (handler == null) {
            UnityLog.logger.log(Level.WARNING, "No message handler, $name dropped")
            return
        }
        handler.onMessage(name, data)
    }
}
