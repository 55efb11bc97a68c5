/*
 * Bundles the context and connection source that the vendor list fetcher reads.
 */
package app.vendorlist

import android.content.Context
import app.network2.ConnectionSource

class VendorListDeps(
    val context: Context,
    val connectionManager: ConnectionSource,
)
