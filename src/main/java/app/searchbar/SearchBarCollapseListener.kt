/*
 * Makes a ValueAnimator drive the height of the search bar's engines list: on each frame the
 * animated Int becomes the list's layout height and is copied into the host's enginesHeight.
 */
package app.searchbar

import android.animation.ValueAnimator

class SearchBarCollapseListener(private val host: SearchBarDialog) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val layoutParams = host.binding.rvSearchBarEnginesList.layoutParams
        layoutParams.height = value
        host.enginesHeight = value
        // Setting layoutParams again makes the view lay out at the new height.
        host.binding.rvSearchBarEnginesList.layoutParams = layoutParams
    }
}
