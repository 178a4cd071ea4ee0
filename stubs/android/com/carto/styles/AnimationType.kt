// Stand-in for the unavailable map SDK, written from its callers.
package com.carto.styles

/** The easing used when a marker fades or resizes in and out. */
enum class AnimationType {
    ANIMATION_TYPE_SMOOTHSTEP,
    ANIMATION_TYPE_SPRING,
}
