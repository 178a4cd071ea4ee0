// Stand-in for the unavailable image slider library, written from its callers.
package com.denzcoskun.imageslider.constants

/** Page-change animations an [com.denzcoskun.imageslider.ImageSlider] can use. */
enum class AnimationTypes {
    FOREGROUND_TO_BACKGROUND,
}
