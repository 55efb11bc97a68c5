/*
 * Runs `ModulesBootstrap.initialize` with the application context when Android creates this
 * `ContentProvider`. Android creates providers during process startup, before
 * `Application.onCreate`. The provider serves no data.
 */
package com.lorrafen.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import bootstrap.ModulesBootstrap

public class ModulesInitializer : ContentProvider() {

    /**
     * Returns true even when `context` is null, so Android treats the provider as created although
     * the bootstrap was skipped.
     */
    override fun onCreate(): Boolean {
        when (val context = context) {
            null -> {
                // Do nothing
            }
            else -> {
                ModulesBootstrap.initialize(context.applicationContext)
            }
        }
        return true
    }

    /**
     * Every data operation does nothing: `query`, `getType` and `insert` return null, and `delete`
     * and `update` report 0 affected rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
