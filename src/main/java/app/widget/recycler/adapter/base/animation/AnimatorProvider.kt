/*
 * Contract for building the animators that play on a given view.
 */
package app.widget.recycler.adapter.base.animation

import android.animation.Animator
import android.view.View

interface AnimatorProvider {

  fun createAnimators(view: View): Array<Animator>
}
