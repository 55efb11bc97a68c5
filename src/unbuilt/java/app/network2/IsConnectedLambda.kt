/*
 * Reports whether the network is available, using the connection manager's cached state, and logs
 * at CONFIG level when it is not.
 */
package app.network2

import app.request.RequestManager
import app.web.WebModule
import java.util.logging.Level

class IsConnectedLambda(
    private val requestManager: RequestManager,
) {

    suspend operator fun invoke(): Boolean {
        val networkAvailable = requestManager.connectionManager.isNetworkAvailable()
        if (!networkAvailable) {
            WebModule.log(Level.CONFIG) { "No Internet connection" }
        }
        return networkAvailable
    }
}
