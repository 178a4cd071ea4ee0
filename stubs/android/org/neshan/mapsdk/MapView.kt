// Stand-in for the unavailable map SDK, written from its callers.
package org.neshan.mapsdk

import android.content.Context
import android.graphics.Color
import android.view.View
import com.carto.core.ScreenBounds
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan
import org.neshan.common.model.LatLng
import org.neshan.common.model.LatLngBounds
import org.neshan.mapsdk.model.Marker
import org.neshan.mapsdk.model.Polyline

/**
 * A map that keeps its camera, markers and polylines but renders only a plain background.
 * Camera changes take effect at once, whatever duration is asked for, and each one calls the
 * move start, move and move finished listeners in that order, on the calling thread.
 */
class MapView(context: Context) : View(context) {

    fun interface OnCameraMoveStartListener {
        /** [reason] says what started the move; the stand-in only moves through code. */
        fun onCameraMoveStart(reason: Int)
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraMoveFinishedListener {
        fun onCameraMoveFinished()
    }

    val settings = MapSettings()

    var zoom = MIN_ZOOM
        private set

    var cameraTargetPosition = LatLng(0.0, 0.0)
        private set

    private val markerList = mutableListOf<Marker>()
    private val polylineList = mutableListOf<Polyline>()

    /** The markers on the map, in the order they were added. */
    val markers: List<Marker> get() = markerList

    /** The polylines on the map, in the order they were added. */
    val polylines: List<Polyline> get() = polylineList

    private var mapStyle = 0
    private var moveStartListener: OnCameraMoveStartListener? = null
    private var moveListener: OnCameraMoveListener? = null
    private var moveFinishedListener: OnCameraMoveFinishedListener? = null

    init {
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE))
    }

    fun setMapStyle(style: Int) {
        mapStyle = style
    }

    fun addMarker(marker: Marker) {
        markerList += marker
    }

    fun removeMarker(marker: Marker) {
        markerList -= marker
    }

    /** Removes every marker; polylines stay. */
    fun clearMarkers() {
        markerList.clear()
    }

    fun addPolyline(polyline: Polyline) {
        polylineList += polyline
    }

    fun removePolyline(polyline: Polyline) {
        polylineList -= polyline
    }

    fun setOnCameraMoveStartListener(listener: OnCameraMoveStartListener?) {
        moveStartListener = listener
    }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) {
        moveListener = listener
    }

    fun setOnCameraMoveFinishedListener(listener: OnCameraMoveFinishedListener?) {
        moveFinishedListener = listener
    }

    /** Sets the zoom, clamped to [MIN_ZOOM]..[MAX_ZOOM]; the target stays. */
    @Suppress("UNUSED_PARAMETER")
    fun setZoom(level: Float, durationSeconds: Float) {
        moveTo(cameraTargetPosition, level)
    }

    /** Centres the camera on [target]; the zoom stays. */
    @Suppress("UNUSED_PARAMETER")
    fun moveCamera(target: LatLng, durationSeconds: Float) {
        moveTo(target, zoom)
    }

    /**
     * Centres the camera on the middle of [bounds] and picks the largest zoom at which the bounds
     * fit inside [screenBounds] (rounded down to a whole level when [integerZoom] is set). The
     * zoom stays as it is when the screen area is empty or the bounds are a single point.
     */
    @Suppress("UNUSED_PARAMETER")
    fun moveToCameraBounds(
        bounds: LatLngBounds,
        screenBounds: ScreenBounds,
        integerZoom: Boolean,
        durationSeconds: Float,
    ) {
        val ne = bounds.northeast
        val sw = bounds.southwest
        val centre = LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2)
        val fitted = fittingZoom(bounds, screenBounds)?.let { if (integerZoom) floor(it) else it }
        moveTo(centre, fitted ?: zoom)
    }

    private fun moveTo(target: LatLng, level: Float) {
        moveStartListener?.onCameraMoveStart(REASON_PROGRAMMATIC)
        cameraTargetPosition = target
        zoom = level.coerceIn(MIN_ZOOM, MAX_ZOOM)
        moveListener?.onCameraMove()
        moveFinishedListener?.onCameraMoveFinished()
    }

    /** Web Mercator fit: at zoom z the world is TILE_SIZE * 2^z pixels wide and high. */
    private fun fittingZoom(bounds: LatLngBounds, screenBounds: ScreenBounds): Float? {
        val width = abs(screenBounds.max.x - screenBounds.min.x)
        val height = abs(screenBounds.max.y - screenBounds.min.y)
        if (width <= 0f || height <= 0f) return null
        val xSpan = abs(bounds.northeast.longitude - bounds.southwest.longitude) / 360.0
        val ySpan = abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude))
        val zx = if (xSpan > 0) log2(width / (TILE_SIZE * xSpan)) else Double.POSITIVE_INFINITY
        val zy = if (ySpan > 0) log2(height / (TILE_SIZE * ySpan)) else Double.POSITIVE_INFINITY
        val z = min(zx, zy)
        return if (z.isFinite()) z.toFloat() else null
    }

    /** Latitude as a fraction of the world's height in Web Mercator. */
    private fun mercatorY(latitude: Double): Double {
        val rad = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180
        return ln(tan(PI / 4 + rad / 2)) / (2 * PI)
    }

    private companion object {
        const val MIN_ZOOM = 0f
        const val MAX_ZOOM = 20f
        const val TILE_SIZE = 256.0
        const val MAX_LATITUDE = 85.05112878
        const val REASON_PROGRAMMATIC = 0
    }
}
