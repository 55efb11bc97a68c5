/*
 * Wraps ad content in a FrameLayout that reports taps and size changes as Rx streams. Every touch
 * goes to a gesture detector before normal dispatch, and only single tap-ups are pushed to
 * clickObservable. Each size change is combined with the latest window insets, which start as an
 * empty Rect, and emitted through sizeObservable.
 */
package com.lorrafen.ads.safety.adtracker

import adtracker.ViewSize
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.media2.session.b_2
import reactive.Observable
import subjects.BehaviorSubject
import subjects.PublishSubject

/* Wraps rendered ad views by adding additional event callbacks */
@SuppressLint("ViewConstructor")
internal class AdWrapFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, null, defStyleAttr) {

    private val touchEvents = PublishSubject<MotionEvent>()
    val clickObservable: Observable<MotionEvent> = touchEvents

    private val gestureDetector = GestureDetectorCompat(context, GestureListener(::onTouched))
    /**
     * The insets are seeded with an empty Rect so that sizeObservable can emit before any insets
     * arrive.
     */
    private val insetsSubject = BehaviorSubject.createDefault<Rect>(Rect())

    private val sizeSubject = BehaviorSubject<ViewSize>()
    /**
     * Each read builds a new combined stream. It stays silent until the first onSizeChanged, then
     * emits again whenever the size or the insets change.
     */
    val sizeObservable: Observable<Pair<ViewSize, Rect>>
        get() = Observable.combineLatest(sizeSubject, insetsSubject) { size: ViewSize, insets: Rect ->
            size to insets
        }

    /**
     * The detector sees every event, including those a child consumes. Returning true whatever
     * super reports claims the gesture, so the later MOVE and UP events keep arriving here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ViewCompat.setOnApplyWindowInsetsListener(this, b_2(this))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        sizeSubject.onNext(ViewSize(w, h))
    }

    private fun onTouched(motionEvent: MotionEvent) {
        touchEvents.onNext(motionEvent)
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    class GestureListener(val tapListener: (MotionEvent) -> Unit) : GestureDetector.OnGestureListener {

        override fun onDown(e: MotionEvent): Boolean = false

        override fun onShowPress(e: MotionEvent) = Unit

        /**
         * This is the only callback that forwards an event, and returning true marks the tap as
         * handled.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tapListener.invoke(e)
            return true
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean = false

        override fun onLongPress(e: MotionEvent) = Unit

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean = false
    }
}
