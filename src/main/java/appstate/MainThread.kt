/*
 * Tells whether the calling thread is the main looper's thread, comparing the two by identity.
 */
package appstate

import android.os.Looper

fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()
