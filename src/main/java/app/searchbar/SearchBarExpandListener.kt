/*
 * Listens to a ValueAnimator and, on each update, sets the engines list height to the animated
 * Int. It also stores that value in the host's enginesHeight.
 */
package app.searchbar

import android.animation.ValueAnimator

class SearchBarExpandListener(private val host: SearchBarDialog) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val layoutParams = host.binding.rvSearchBarEnginesList.layoutParams
        layoutParams.height = value
        host.enginesHeight = value
        // Reassigning the params triggers a new layout, so the changed height takes effect.
        host.binding.rvSearchBarEnginesList.layoutParams = layoutParams
    }
}
