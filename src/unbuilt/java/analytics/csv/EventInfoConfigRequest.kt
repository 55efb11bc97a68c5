/*
 * Bundles what the config download needs beyond the connection: the region used in the URL path
 * and the preferences store that holds the saved ETag.
 */
package analytics.csv

import android.content.Context
import app.network2.ConnectionHolder
import app.network2.ConnectionManager
import prefs.PreferencesStore

internal class EventInfoConfigRequest(
    context: Context,
    connectionManager: ConnectionManager,
    val region: String,
    val preferences: PreferencesStore,
) : ConnectionHolder(context, connectionManager)
