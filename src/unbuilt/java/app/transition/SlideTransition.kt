/*
 * Computes show and hide alpha and translation values whose slide offsets come only from the
 * view's own measured size, not from margins. Show starts from computeSlide, with the edge
 * defaulting to Left, and ends fully opaque at zero translation. Hide starts from
 * TransitionValues(view = view) and ends at computeSlide toward the opposite edge.
 */
package app.transition

import android.view.View
import model.Edge
import model.EventType
import model.TransitionParams
import model.WrapNodeMode

class SlideTransition(val params: TransitionParams) : Transition2 {

    override fun startState(view: View, type: EventType): TransitionValues = when (type) {
        EventType.Show -> {
            val style = params.styles[type]
            computeSlide(
                view,
                style?.mode,
                style?.let { it.edge ?: Edge.Left }
            )
        }

        EventType.Hide -> TransitionValues(view = view)
    }

    override fun endState(view: View, type: EventType) = when (type) {
        EventType.Show -> TransitionValues(1f, 0f, 0f)

        EventType.Hide -> {
            val style = params.styles[type]
            // Hiding slides out toward the opposite edge
            computeSlide(
                view,
                style?.mode,
                style?.let { (it.edge ?: Edge.Left).opposite() }
            )
        }
    }

    companion object {
        /**
         * Sits in the companion object so it can be called without an instance. Slide mode gives
         * alpha 0 at the current translation. Wrap mode offsets one full measured width or height,
         * signed by edge, while the other axis keeps its current translation. Example: a measured
         * width of 300 gives x = 300 for Left and -300 for Right. An unmeasured view yields 0.
         */
        fun computeSlide(view: View, mode: WrapNodeMode?, edge: Edge?): TransitionValues {
            return when (mode) {
                WrapNodeMode.Slide -> TransitionValues(0f, view.translationX, view.translationY)
                WrapNodeMode.Wrap -> {
                    if (edge == null) TransitionValues(view = view)
                    else {
                        val x = when (edge) {
                            Edge.Left -> view.getMeasuredWidth().toFloat()
                            Edge.Right -> -(view.getMeasuredWidth().toFloat())
                            else -> view.translationX
                        }
                        val y = when (edge) {
                            Edge.Top -> view.getMeasuredHeight().toFloat()
                            Edge.Bottom -> -(view.getMeasuredHeight().toFloat())
                            else -> view.translationY
                        }
                        TransitionValues(view.getAlpha(), x, y)
                    }
                }

                null -> TransitionValues(view = view)
            }
        }
    }
}
