/*
 * When the app becomes unblocked, onAppUnblocked writes a single info log line and does nothing
 * else.
 */
package app.vendorlist

import consentlog.ConsentMigrateLog
import app.state.AppState

public class VendorListUnblockRefresh {

    suspend fun onAppUnblocked(state: AppState) {
        ConsentMigrateLog.i { "[VendorList] app is unblocked, try refresh vendor list" }
    }
}
