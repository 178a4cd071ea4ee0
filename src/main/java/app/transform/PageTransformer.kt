package app.transform

import android.animation.ValueAnimator
import android.view.View
import events.Callback
import events.Event
import files.FsPath
import files.PathBuffer
import filesinternal.PathUtils
import java.io.File
import observers.Observer
import kotlin.math.abs
import kotlin.math.min

class PageTransformer(@JvmField val mode: Int) : ViewTransform, Callback, Observer {

    /**
     * values and animator are not read. The mode is always 2, so the default animation applies.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(2)

    private fun discard(value: Any?) {}

    override fun onClose(event: Event, all: Boolean) {}

    // Each mode selects one page animation.
    override fun transformPage(view: View, position: Float) {
        when (mode) {
            7 -> {
                val height = view.height.toFloat()
                val width = view.width.toFloat()
                // A page at a negative position keeps scale 1. At 0.5 the scale is 0.5, and the
                // cap at 1 applies past 2.
                val scale = min(if (position < 0f) 1.0f else abs(1.0f - position), 1.0f)
                view.scaleX = scale
                view.scaleY = scale
                view.pivotX = width * 0.5f
                view.pivotY = height * 0.5f
                // Example with width 1000: position -0.5 gives -500, and 0.4 gives -100.
                view.translationX = if (position < 0f) width * position else -width * position * 0.25f
            }
            8 -> {
                // The pivot sits on the edge facing the centre page. Rotation reaches ±90 at
                // position ±1.
                view.pivotX = if (position < 0.0f) view.width.toFloat() else 0.0f
                view.pivotY = view.height * 0.5f
                view.rotationY = position * 90.0f
            }
            9 -> {
                // Example with width 1000: position -0.3 gives 300.
                view.translationX = -position * view.width
                // At exactly 0.5 the visibility is left as it was.
                if (abs(position) < 0.5f) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 1 - abs(position)
                    view.scaleY = 1 - abs(position)
                } else if (abs(position) > 0.5f) {
                    view.visibility = View.GONE
                }
                if (position < -1) {
                    view.alpha = 0.0f
                } else if (position <= 0) {
                    view.alpha = 1.0f
                    val magnitude = abs(position)
                    var power = magnitude
                    // power is magnitude to the seventh. Example: -0.5 gives 1/128 × 36000 =
                    // 281.25 degrees.
                    repeat(6) { power *= magnitude }
                    view.rotation = power * 36000
                } else if (position <= 1) {
                    view.alpha = 1.0f
                    val magnitude = abs(position)
                    var power = magnitude
                    repeat(6) { power *= magnitude }
                    view.rotation = power * -36000
                } else {
                    view.alpha = 0.0f
                }
            }
            10 -> {
                val rotation = position * -180.0f
                // Example: position 0.5 gives -90 and stays shown, while 0.6 gives -108 and is
                // hidden.
                view.alpha = if (rotation > 90.0f || rotation < -90.0f) 0.0f else 1.0f
                view.pivotX = view.width.toFloat() * 0.5f
                view.pivotY = view.height.toFloat() * 0.5f
                view.rotationX = rotation
            }
            11 -> {
                view.translationX = -position * view.width
                if (position < -1) {
                    view.alpha = 0.0f
                } else if (position <= 0) {
                    view.alpha = 1.0f
                    view.pivotX = 0.0f
                    view.rotationY = abs(position) * 90
                } else if (position <= 1) {
                    view.alpha = 1.0f
                    // The pivot moves to the right edge, so the edge next to the centre page stays
                    // fixed.
                    view.pivotX = view.width.toFloat()
                    view.rotationY = abs(position) * -90
                } else {
                    view.alpha = 0.0f
                }
            }
            12 -> {
                val width = view.width
                val height = view.height
                view.pivotX = width * 0.5f
                view.pivotY = height.toFloat()
                // The net factor is 18.75 degrees per unit of position.
                view.rotation = position * -15.0f * -1.25f
            }
            else -> {
                // Example: position -0.5 and 0.5 both give scale 0.5.
                val scale = if (position < 0) position + 1.0f else abs(1.0f - position)
                view.scaleX = scale
                view.scaleY = scale
                view.pivotX = view.width * 0.5f
                view.pivotY = view.height * 0.5f
                view.alpha = if (position < -1.0f || position > 1.0f) 0.0f else 1.0f - (scale - 1.0f)
            }
        }
    }

    fun consume(count: Int, data: ByteArray, offset: Int): Int {
        return offset
    }

    override fun onOpen(event: Event): Boolean {
        return false
    }

    override fun onComplete() {}

    override fun onChanged(id: Int, value: Any?) {}

    companion object {
        @JvmStatic
        fun toPath(text: String): FsPath {
            val separatorBytes = PathUtils.separatorBytes
            val buffer = PathBuffer()
            // text is encoded as UTF-8 before being parsed as a path.
            buffer.writeUtf8(text)
            return PathUtils.toPath(buffer, false)
        }

        @JvmStatic
        fun fromFile(file: File): FsPath {
            val separator = FsPath.separator
            // Uses the File's path string, so a relative file gives a relative path.
            val path = file.toString()
            return toPath(path)
        }
    }
}
