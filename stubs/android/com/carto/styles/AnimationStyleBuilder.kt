// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

/** Collects animation settings; a null type means no animation of that kind. Durations are in seconds. */
class AnimationStyleBuilder {
    var fadeAnimationType: AnimationType? = null
    var sizeAnimationType: AnimationType? = null
    var phaseInDuration = 0f
    var phaseOutDuration = 0f

    fun buildStyle() =
        AnimationStyle(fadeAnimationType, sizeAnimationType, phaseInDuration, phaseOutDuration)
}
