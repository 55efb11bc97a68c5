/*
 * Tells whether the calling thread is running the main looper.
 */
package app.ads.util

import android.os.Looper

fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}
