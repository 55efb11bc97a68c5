/*
 * Lets code follow a view's size as an Rx stream.
 */
package c5

import android.util.Size
import io.reactivex.Observable

/**
 * A view that tells each size it takes.
 */
interface SizeAwareView {
    val sizeObservable: Observable<Size>
}
