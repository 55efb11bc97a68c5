/*
 * Stores a name in a view's dedicated tag slot.
 */
package tracking

import android.view.View
import com.welvanix.pixelcoloring.R

/**
 * Names a list row by its kind, under its own tag key so the row's other tag stays free.
 */
object ViewTracker {
    fun track(view: View, name: String) {
        view.setTag(R.id.tracking_name, name)
    }
}

/**
 * A shorthand extension that forwards to ViewTracker.track.
 */
fun View.tag(name: String) = ViewTracker.track(this, name)
