/*
 * Fades a view from the given start alpha up to fully opaque over 300 ms at a constant rate, as a
 * single animator.
 */
package app.widget.recycler.adapter.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeAnimation(val startAlpha: Float = 0f) : AnimatorProvider {

  override fun createAnimators(view: View): Array<Animator> {
    val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
    alphaAnimator.duration = 300
    alphaAnimator.interpolator = LinearInterpolator()
    return arrayOf(alphaAnimator)
  }
}
