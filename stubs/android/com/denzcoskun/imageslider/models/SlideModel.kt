// Stand-in for the unavailable image slider library, written from its callers.
package com.denzcoskun.imageslider.models

/** One slide: the image at [imageUrl], loaded with Glide; null shows an empty slide. */
class SlideModel(var imageUrl: String? = null)
