package analytics.ets.web

import app.network2.FlowAdapter
import kotlinx.coroutines.flow.StateFlow

/**
 * A sender that also reports whether the server should currently be contacted.
 */
internal interface EtsConnection : RequestSender {

    /**
     * Emits true when ets server is available to send request.
     */
    val availability: StateFlow<Boolean>

    /**
     * True if ets server is available to send request.
     */
    val isServerAvailable: Boolean

    /**
     * Network state comes from the underlying connection manager.
     */
    val networkInfo: FlowAdapter
    val connectionType: String
}
