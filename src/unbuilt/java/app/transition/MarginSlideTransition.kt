/*
 * Computes the start and end alpha and translation values for showing and hiding a view, driven by
 * a TransitionConfig's margins and its per-event styles. Show starts from slideState and ends at
 * the configured alpha and offsets. Hide starts from hiddenState and ends at slideState toward the
 * opposite edge. In Wrap mode, slideState derives the slide offset from node or measured sizes,
 * margins and whichever anchor dimension is set. If no size is known, it first forces a measure of
 * the parent.
 */
package app.transition

import android.view.View
import model.Anchor
import model.Dimension
import model.Edge
import model.EventType
import model.Margins
import model.TransitionConfig
import model.WrapNodeMode
import util.dpToPx

/**
 * fadeIn decides whether the hidden state drops alpha to 0 or keeps the view's current alpha.
 * config supplies the margins, the styles keyed by event type, and params.alpha.
 */
class MarginSlideTransition(
    val config: TransitionConfig,
    val fadeIn: Boolean
) : Transition2 {

    override fun startState(view: View, type: EventType): TransitionValues = when (type) {
        EventType.Show -> {
            // If a style exists but has no edge, Left is used. With no style both mode and edge
            // are null, so slideState falls back to hiddenState.
            val style = config.styles[type]
            val margins = config.margins
            slideState(
                view,
                margins,
                style?.mode,
                style?.let { it.edge ?: Edge.Left }
            )
        }

        EventType.Hide -> hiddenState(view)
    }

    override fun endState(view: View, type: EventType): TransitionValues {
        val margins = config.margins

        return when (type) {
            EventType.Show -> {
                // The rest position uses params.alpha, or 1 when it is unset, plus offsetX/offsetY
                // through dpToPx. These are the same base x and y that slideState starts from
                // before adjusting one axis.
                val alpha = config.params.alpha ?: 1f
                val resources = view.context
                TransitionValues(
                    alpha,
                    margins.offsetX.dpToPx(resources),
                    margins.offsetY.dpToPx(resources)
                )
            }

            EventType.Hide -> {
                val style = config.styles[type]
                // Hiding slides out toward the opposite edge
                slideState(
                    view, margins,
                    style?.mode,
                    style?.let { (it.edge ?: Edge.Left).opposite() }
                )
            }
        }
    }

    /**
     * Slide mode gives alpha 0 at the view's current translation. Wrap mode computes an offset
     * along the edge's axis, and a null mode or null edge returns hiddenState.
     */
    fun slideState(
        view: View,
        margins: Margins,
        mode: WrapNodeMode?,
        edge: Edge?
    ): TransitionValues {
        return when (mode) {
            WrapNodeMode.Slide -> TransitionValues(0f, view.translationX, view.translationY)
            WrapNodeMode.Wrap -> {
                if (edge == null) hiddenState(view)
                else {
                    val resources = view.context

                    val parent = view.parent
                    val parentView = parent as? View

                    val start: Dimension? = margins.start
                    val end: Dimension? = margins.end
                    val centerHorizontal: Dimension? = margins.centerHorizontal
                    val top: Dimension? = margins.top
                    val bottom: Dimension? = margins.bottom
                    val centerVertical: Dimension? = margins.centerVertical

                    val marginStart = margins.marginStart.dpToPx(resources)
                    val marginEnd = margins.marginEnd.dpToPx(resources)
                    val marginTop = margins.marginTop.dpToPx(resources)
                    val marginBottom = margins.marginBottom.dpToPx(resources)
                    val nodeWidth = margins.width.dpToPx(resources)
                    val nodeHeight = margins.height.dpToPx(resources)

                    // A measure pass runs only when the configured width or height is not positive
                    // and the view has no measured size. The view is set VISIBLE during the
                    // parent's measure so it is included, and its old visibility is restored
                    // afterwards. The parent is measured EXACTLY at its current measured size, so
                    // its own size does not change.
                    if ((nodeWidth <= 0 || nodeHeight <= 0)
                        && (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0)
                    ) {
                        val previousVisibility = view.getVisibility()
                        view.setVisibility(View.VISIBLE)
                        if (parentView != null) {
                            parentView.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    parentView.getMeasuredWidth(), View.MeasureSpec.EXACTLY
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                    parentView.getMeasuredHeight(), View.MeasureSpec.EXACTLY
                                )
                            )
                        }
                        view.setVisibility(previousVisibility)
                    }

                    // A positive configured size wins; otherwise the measured size is used.
                    // Example: width 0 dp with a measured width of 300 gives viewWidth 300.
                    var viewWidth = (if (nodeWidth > 0) nodeWidth else null)?.toFloat()
                        ?: view.getMeasuredWidth().toFloat()
                    var viewHeight = (if (nodeHeight > 0) nodeHeight else null)?.toFloat()
                        ?: view.getMeasuredHeight().toFloat()

                    var x: Float = margins.offsetX.dpToPx(resources)
                    var y: Float = margins.offsetY.dpToPx(resources)

                    // Without a parent View, the parent size falls back to the view's own size.
                    val parentWidth =
                        (if (parentView != null) parentView.getMeasuredWidth().toFloat()
                        else viewWidth)
                    val parentHeight =
                        (if (parentView != null) parentView.getMeasuredHeight().toFloat()
                        else viewHeight)

                    when (edge) {
                        Edge.Left -> {
                            // The anchor comes from the first non-null of start, end and
                            // centerHorizontal. If none is set, x stays at offsetX. Example:
                            // parentWidth 1080 and marginStart 16 with a Start anchor give x =
                            // 1064; parentWidth 1080 and viewWidth 200 with a centre anchor give x
                            // = 640.
                            val horizontalDimension = start ?: end ?: centerHorizontal
                            when (horizontalDimension?.anchor) {
                                Anchor.Start -> x = parentWidth - marginStart
                                Anchor.End -> x = viewWidth - marginEnd
                                Anchor.CentreHorizontal -> x = (parentWidth + viewWidth) / 2
                                else -> {}
                            }
                        }

                        Edge.Right -> {
                            val horizontalDimension = start ?: end ?: centerHorizontal
                            when (horizontalDimension?.anchor) {
                                // This mirrors the Left case with negative values. Example:
                                // viewWidth 200 and marginStart 16 give x = -216.
                                Anchor.Start -> x = -viewWidth - marginStart
                                Anchor.End -> x = -parentWidth - marginEnd
                                Anchor.CentreHorizontal -> x = -(parentWidth + viewWidth) / 2
                                else -> {}
                            }
                        }

                        else -> {
                            // Edge.Left/Right use horizontal anchoring; other edges keep base X
                        }
                    }

                    when (edge) {
                        Edge.Top -> {
                            // The vertical pass runs independently of the horizontal one and picks
                            // its anchor from top, bottom, then centerVertical. Example:
                            // parentHeight 800 and marginTop 20 with a Top anchor give y = 780.
                            val verticalDimension = top ?: bottom ?: centerVertical
                            when (verticalDimension?.anchor) {
                                Anchor.Top -> y = parentHeight - marginTop
                                Anchor.Bottom -> y = viewHeight - marginBottom
                                Anchor.CentreVertical -> y = (parentHeight + viewHeight) / 2f
                                else -> {}
                            }
                        }

                        Edge.Bottom -> {
                            val verticalDimension = top ?: bottom ?: centerVertical
                            when (verticalDimension?.anchor) {
                                Anchor.Top -> y = -viewHeight - marginTop
                                // Like the Right case, this moves a full parent height plus the margin.
                                // Example: parentHeight 800, marginBottom 20 gives
                                // y = -820.
                                Anchor.Bottom -> y = -parentHeight - marginBottom
                                Anchor.CentreVertical -> y = -(parentHeight + viewHeight) / 2f
                                else -> {}
                            }
                        }

                        else -> {
                            // Edge.Top/Bottom use vertical anchoring; other edges keep base Y
                        }
                    }

                    // Alpha stays at the view's current value, so a Wrap slide moves the view
                    // without fading it.
                    TransitionValues(view.getAlpha(), x, y)
                }
            }

            null -> hiddenState(view)
        }
    }

    /**
     * Translation is left unchanged. Only alpha depends on fadeIn.
     */
    fun hiddenState(view: View) = TransitionValues(
        if (fadeIn) 0f else view.getAlpha(), view.translationX, view.translationY
    )
}
