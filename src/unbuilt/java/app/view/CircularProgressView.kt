/*
 * Draws a countdown ring: a filled disc, a progress arc starting at the top, and the whole seconds
 * left as centred text. setDuration sets the span. restartAnimation starts a TickTask that reruns
 * every 16 ms through TaskScheduler, advancing elapsed time from SystemClock.elapsedRealtime,
 * updating the arc and seconds and requesting a redraw until elapsed reaches the duration.
 * updateBounds recomputes geometry whenever size or style changes. An AtomicBoolean makes the
 * finish listener fire at most once.
 */
package app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import app.common.CancellableTask
import app.common.DensityUtil
import app.common.ImageDefaults
import app.handler.MainHandler
import app.model.ViewStyle
import app.task.TaskScheduler
import app.ui.IconAssets
import app.ui.Styleable
import app.ui.Task2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil

public class CircularProgressView(context: Context?) : View(context), Styleable {

    private val fillPaint: Paint
    private val strokePaint: Paint
    private val textPaint: Paint

    private var centerX = 0F
    private var centerY = 0F
    private var strokeWidth = 0F

    private val outerBounds = RectF()
    private val progressBounds = RectF()

    /**
     * Percent of the duration already elapsed; starting at 100 keeps the arc's sweep at 0 until
     * the first tick.
     */
    private var progressPercent: Float = 100.0F

    private val timing: TimingState = TimingState()

    /**
     * When true, ticks while the view is not shown add nothing to elapsed time.
     */
    private var onlyVisibleWhenShown = false
    private val finished = AtomicBoolean(false)
    private var remainingSeconds: Int = 0
    /**
     * Sign applied to the sweep; the default -1 matches setClockwise(true).
     */
    private var direction: Byte = -1
    private var tickRunnable: TickTask? = null
    private var listener: OnFinishListener? = null

    /**
     * Times come from SystemClock.elapsedRealtime in milliseconds; elapsedMs only grows while
     * running is true and is capped at durationMs.
     */
    private class TimingState {
        var durationMs = 0L
        var elapsedMs = 0L
        var lastTickMs = 0L
        var running = false
    }

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.color = IconAssets.translucentBlack;
        fillPaint.style = Paint.Style.FILL;

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.color = IconAssets.translucentWhite;
        strokePaint.style = Paint.Style.STROKE;

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.color = IconAssets.translucentWhite;
        textPaint.style = Paint.Style.FILL;
        textPaint.isAntiAlias = true;
        textPaint.textAlign = Paint.Align.CENTER;
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

        setLayerType(LAYER_TYPE_SOFTWARE, null)

        val defaultValue = ImageDefaults.defaultColor
        // These centre values are replaced by updateBounds below, which derives them from the
        // view's size.
        centerX = DensityUtil.dpToPx(54F, context!!).toFloat()
        centerY = DensityUtil.dpToPx(54F, context!!).toFloat()
        strokeWidth = DensityUtil.dpToPx(3F, context!!).toFloat()

        strokePaint.strokeWidth = strokeWidth;

        updateBounds();
    }

    override fun applyStyle(style: ViewStyle) {
        val fontStyle = style.fontStyle
        if (fontStyle != null) {
            val normal = Typeface.create(Typeface.DEFAULT, fontStyle.typefaceStyle)
            textPaint.setTypeface(normal)
        }

        val fillColor = style.fillColor
        if (fillColor != null) {
            fillPaint.setColor(fillColor)
        }

        val strokeWidthDp = style.strokeWidthDp
        val strokeWidth = if (strokeWidthDp != null) DensityUtil.dpToPx(strokeWidthDp, getContext()) else null
        val strokePaint = this.strokePaint
        if (strokeWidth != null) {
            this.strokeWidth = strokeWidth.toFloat()
            strokePaint.setStrokeWidth(this.strokeWidth)
        }

        val strokeColor = style.strokeColor
        if (strokeColor != null) {
            strokePaint.setColor(strokeColor)
        }

        updateBounds()
    }

    /**
     * Fits the largest square in the padded area, centred in the view. The arc rect is inset by
     * half the stroke so the stroke stays inside that square.
     */
    private fun updateBounds() {
        val size: Int = minOf(
            width - paddingLeft - paddingRight, height - paddingTop - paddingBottom,
        )
        val left = (width - size) / 2f
        val top = (height - size) / 2f
        val right = (left + size)
        val bottom = (top + size)
        outerBounds.set(left, top, right, bottom)
        // keep track of center coords within the outer ring
        centerX = outerBounds.centerX()
        centerY = outerBounds.centerY()
        val inset: Float = strokeWidth / 2f
        val newLeft = outerBounds.left + inset
        val newTop = outerBounds.top + inset
        val newRight = outerBounds.right - inset
        val newBottom = outerBounds.bottom - inset
        progressBounds.set(newLeft, newTop, newRight, newBottom)
        // keep track of the inscribable squares size to position text within.
        val inscribedRoom: Float = (outerBounds.width() - 2 * strokeWidth)
        val squareFrac = 0.70710677f
        var margin = 0.9f
        textPaint.textSize = inscribedRoom * squareFrac * margin
    }

    /**
     * Stops any current tick chain before starting a new one, so only one TickTask keeps
     * rescheduling itself. Elapsed time is kept, and resetting lastTickMs drops the time before
     * this call. finished is only ever set to true, so once the countdown has ended this call just
     * stops ticking.
     */
    fun restartAnimation() {

        timing.running = false
        val runnable = tickRunnable
        if (runnable != null) {
            try {
                if ((runnable as Any) is CancellableTask) {
                    (runnable as Any as CancellableTask).cancel(true)
                }
            } catch (e: Throwable) {
                // cancellation failures are ignored
            }
            MainHandler.handler.removeCallbacks(runnable)
            tickRunnable = null
        }
        if (finished.get()) {
            return
        }
        timing.running = true
        timing.lastTickMs = SystemClock.elapsedRealtime()
        tickRunnable = TickTask()
        TaskScheduler.schedule((tickRunnable)!!, 16)
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (getWidth() == 0 || getHeight() == 0) {
            return
        }
        // Nothing is drawn before the first tick sets remainingSeconds, nor once it reaches 0.
        if (remainingSeconds == 0) {
            return
        }
        // Sweep is the remaining share of the circle: at 25% elapsed, 360 − 90 = 270 degrees, then
        // signed by direction and drawn from 270, the top.
        var sweep = 360f - progressPercent * 360f * 0.01F
        sweep *= direction.toFloat()

        val centerX = centerX
        val centerY = centerY

        canvas.drawArc(outerBounds, 0f, 360f, false, fillPaint)
        canvas.drawArc(progressBounds, 270f, sweep, false, strokePaint)
        val text = remainingSeconds.toString()
        // Shifts the baseline by half the text height so the digits sit vertically centred on the
        // centre point.
        val verticalOffset = (-(textPaint.descent() + textPaint.ascent())) / 2f
        canvas.drawText(text, centerX, centerY + verticalOffset, textPaint)
    }

    internal inner class TickTask : Task2 {

        override fun onRun() {
            val timing = timing
            // When the view is hidden and only visible work is wanted, lastTickMs moves to now, so
            // the hidden interval is dropped instead of added on the next visible tick.
            val shouldProcess = !onlyVisibleWhenShown || isShown
            if (shouldProcess) {
                if (timing.running) {
                    val now = SystemClock.elapsedRealtime()
                    val delta = now - timing.lastTickMs
                    timing.elapsedMs = minOf(timing.durationMs, timing.elapsedMs + delta)
                    timing.lastTickMs = now
                }
            } else {
                timing.lastTickMs = SystemClock.elapsedRealtime()
            }

            val durationMs = timing.durationMs
            val currentElapsedMs = timing.elapsedMs
            if (shouldProcess) {
                val progressPercent = (100f * currentElapsedMs / durationMs.toFloat())
                val remainingMs = durationMs - currentElapsedMs

                // Rounds up: 2500 ms left shows 3, 1 ms shows 1, and 0 shows 0.
                val remainingSeconds = ceil(remainingMs / 1000.0).toInt()

                if (progressPercent >= 0 || progressPercent <= 100) {
                    this@CircularProgressView.progressPercent = progressPercent
                }
                this@CircularProgressView.remainingSeconds = remainingSeconds

                postInvalidate()
            }

            // A zero duration finishes on the first tick. This check also runs while the view is
            // hidden, and compareAndSet lets only the first tick past the end call the listener.
            // Otherwise the task schedules itself again in 16 ms.
            if (timing.elapsedMs >= timing.durationMs) {
                val firstConfirm = finished.compareAndSet(false, true)
                if (firstConfirm && listener != null) {
                    listener!!.onFinished()
                }
            } else {
                TaskScheduler.schedule(this, 16)
            }
        }

    }

    public interface OnFinishListener {
        public fun onFinished()
    }

    /**
     * Only changes the sign of the sweep, which takes effect on the next redraw.
     */
    public fun setClockwise(clockwise: Boolean) {
        direction = if (clockwise) {
            (-1).toByte()
        } else {
            1
        }
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    /**
     * Resets elapsed time to 0 without touching running or finished; it does not start ticking
     * itself.
     */
    public fun setDuration(durationMs: Long) {
        timing.durationMs = durationMs
        timing.elapsedMs = 0
        timing.lastTickMs = SystemClock.elapsedRealtime()
    }

    public fun setListener(listener: OnFinishListener?) {
        this.listener = listener
    }

    public fun setOnlyVisibleWork(onlyVisibleWork: Boolean) {
        onlyVisibleWhenShown = onlyVisibleWork
    }
}
