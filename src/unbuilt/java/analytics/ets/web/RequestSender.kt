package analytics.ets.web

import delivery.SendResult

/**
 * Transport abstraction returning a SendResult instead of throwing.
 */
internal interface RequestSender {

    /**
     * Suspend function that sends events to ets server.
     *
     * @param event EtsEvent to send.
     */
    suspend fun sendRequest(event: EtsEvent): SendResult
}
