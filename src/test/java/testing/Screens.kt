/*
 * Test helpers: waitUntil alternates real sleeps with equal spans of main-looper time until a
 * condition holds, and shownText searches a view tree depth first for visible text.
 */
package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper while real time passes for the app's background work, until [done] holds.
 */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        // Advancing the main looper by the slept 20 ms runs the main-thread work due by then.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
    }
}

/**
 * The shown view under this one that reads [text], if any.
 */
fun View.shownText(text: String): View? {
    if (!isShown) return null
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).shownText(text)?.let { return it }
    }
    return null
}
