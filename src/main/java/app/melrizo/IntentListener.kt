/*
 * A single-method callback for a possibly null intent, usable as a lambda.
 */
package app.melrizo

import android.content.Intent

internal fun interface IntentListener {
    fun handle(intent: Intent?)
}
