package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import bootstrap.ModulesBootstrap

/**
 * Android creates content providers before Application.onCreate finishes, so this runs module
 * setup at process start; it serves no data.
 */
public class ModulesInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        // Context is only null before the provider is attached; in that case setup is skipped
        // rather than failing the launch.
        when (val context = context) {
            null -> {
                // Do nothing
            }
            else -> {
                // Passes the application context so setup does not keep a reference to a
                // shorter-lived context.
                ModulesBootstrap.initialize(context.applicationContext)
            }
        }
        // Returning true reports the provider as loaded even when setup was skipped.
        return true
    }

    override fun query(
        p0: Uri,
        p1: Array<out String>?,
        p2: String?,
        p3: Array<out String>?,
        p4: String?
    ): Cursor? {
        // All data methods are inert: queries return nothing and writes change zero rows.
        return null
    }

    override fun getType(p0: Uri): String? {
        return null
    }

    override fun insert(p0: Uri, p1: ContentValues?): Uri? {
        return null
    }

    override fun delete(p0: Uri, p1: String?, p2: Array<out String>?): Int {
        return 0
    }

    override fun update(p0: Uri, p1: ContentValues?, p2: String?, p3: Array<out String>?): Int {
        return 0
    }
}
