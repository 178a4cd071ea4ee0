// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

/** How a marker appears and disappears; made by [AnimationStyleBuilder]. Durations are in seconds. */
class AnimationStyle internal constructor(
    val fadeAnimationType: AnimationType?,
    val sizeAnimationType: AnimationType?,
    val phaseInDuration: Float,
    val phaseOutDuration: Float,
)
