/*
 * Wraps a Neshan map in a widget that reuses one MapView held in a process-wide cache. The widget
 * moves that MapView into its own layout in init and on attach, and gives it back on detach. It
 * runs in two modes. In address selection, camera listeners and a 50 ms main-thread timer share
 * lastCameraMoveTime, settledTime and cameraIdle, so a fixed pin over the screen centre lifts
 * while the map moves and settles after a quiet spell. In delivery tracking, pickup and drop-off
 * markers are joined by curved arcs, the camera is fitted around them, and a rotated car marker is
 * placed and then moved.
 */
package com.tormerex.app.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.carto.core.ScreenBounds
import com.carto.core.ScreenPos
import com.carto.styles.AnimationStyle
import com.carto.styles.AnimationStyleBuilder
import com.carto.styles.AnimationType
import com.carto.styles.BillboardOrientation
import com.carto.styles.LineStyle
import com.carto.styles.LineStyleBuilder
import com.carto.styles.MarkerStyleBuilder
import com.carto.utils.BitmapUtils

import com.tormerex.app.R
import com.tormerex.app.core.dto.LocationDTO
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.datastore.SettingsDataStore
import com.tormerex.app.events.ShareEvents

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.neshan.common.model.LatLng
import org.neshan.common.model.LatLngBounds
import org.neshan.mapsdk.MapView
import org.neshan.mapsdk.model.Marker
import org.neshan.mapsdk.model.Polyline

/**
 * Each instance shows the cached map in the layout's R.id.main container, beneath the pin, zoom
 * buttons and note overlays.
 */
class XMapNeshan @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Set in initMap from NeshanMapCache, so every method here works on the shared map, not on a
     * map owned by this view.
     */
    private lateinit var mapView: MapView
    /**
     * Pin image over the screen centre. initMap hides it, and only the camera listeners from
     * setupMap show it again.
     */
    private lateinit var centerMarker: ImageView
    /**
     * True after endMarkerMove and false after startMarkerMove, so each timer tick runs at most
     * one of the two animations.
     */
    private var cameraIdle = false
    /**
     * Starts at 0, so the first tick after startTimer sees a gap well over 1200 ms and settles the
     * pin at once.
     */
    private var lastCameraMoveTime = 0L
    // When the pin last settled; a camera move at or after it lifts the pin again.
    private var settledTime = 0L
    /**
     * Index 0 is the settled pin image, index 1 the moving pin image, and index 2 the bitmap for
     * placed map markers. The code reads these indices directly, so every set needs at least three
     * entries in this order.
     */
    var markerSourceSet = listOf(R.drawable.marker_source, R.drawable.marker_source_move, R.drawable.marker_source_title)
    var markerDestSet = listOf(R.drawable.marker_dest, R.drawable.marker_dest_move, R.drawable.marker_dest_title)

    /**
     * Camera target stored at each settle. It stays null until the pin has settled once.
     */
    var centerLatLng: LatLng? = null
    private lateinit var noteText: TextView
    private var note = "ok"
    private lateinit var myLocationButton: XFontIcon
    /**
     * Created on the first showMarkerWithDirection call and reused after that. showLocationsOnMap
     * sets it back to null because it clears every marker.
     */
    var carMarker: Marker? = null
    private var animSt : AnimationStyle? = null

    /**
     * Bound to the main looper, so the timer and its animations run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * While false, camera moves are not recorded and timer ticks do nothing, so the pin stays in
     * its current state.
     */
    var checkMapMove = true
    /**
     * Run from startMarkerMove and endMarkerMove, so on the main thread, once per lift and once
     * per settle.
     */
    var onUserTouchMapStart: (() -> Unit)? = null
    var onUserTouchMapEnd: (() -> Unit)? = null


    /**
     * Takes the cached MapView, or creates one from the application context with rotation and the
     * built-in location button turned off and stores it in the cache. It then installs the map in
     * this view's layout.
     */
    fun initMap(){
        val appContext = context.applicationContext
        val mapCache = NeshanMapCache

        val mapView = mapCache.mapView ?: MapView(appContext).apply {
            this.setMapStyle(1)
            this.settings.setMapRotationEnabled(false)
            this.settings.setMyLocationButtonEnabled(false)
        }.also { mapCache.mapView = it }

        (mapView.parent as? ViewGroup)?.removeView(mapView)
        // A view can have only one parent, so the map is first taken from any earlier host. Index
        // 0 keeps it below the overlays declared in the layout.
        findViewById<ViewGroup>(R.id.main).addView(mapView, 0)

        // The lateinit field has to be set here, before setupZoomButtons installs listeners that
        // read it.
        this.mapView = mapView
        centerMarker.visibility = GONE

        setupZoomButtons()
    }

    /**
     * Inflation has to come before the findViewById calls. Properties declared below this block,
     * such as driverMarkers, currentMarkerSet and timerRunnable, are not yet initialized while it
     * runs, so initMap must not use them.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_xmap_neshan, this, true
        )

        centerMarker = findViewById<ImageView>(R.id.centerMarker)
        initMap()
    }


    /**
     * Each button changes the current zoom by one level and passes 0.5 as the second argument. For
     * example, zoom 15 becomes 16 or 14.
     */
    private fun setupZoomButtons() {
        val btnZoomIn = findViewById<XFontIcon>(R.id.btnZoomIn)
        val btnZoomOut = findViewById<XFontIcon>(R.id.btnZoomOut)

        btnZoomIn.setOnClickListener {
            val zoom = mapView.zoom
            mapView.setZoom(zoom + 1, .5f)
        }


        btnZoomOut.setOnClickListener {
            val zoom = mapView.zoom
            mapView.setZoom(zoom - 1, .5f)
        }
    }

    /**
     * Builds the point list with the pickup first and then each drop-off in order. Any null
     * coordinate becomes 0.0. The car marker is placed only after showLocationsOnMap, because that
     * method clears all markers, car included. Placing the car first would remove it again.
     */
    fun readyForOnlineVehicleTracking(
        deliveryDTO: Delivery2DTO,
        location: LocationDTO?
    ) {
        val points = mutableListOf<LatLng>()
        points.add(
            LatLng(deliveryDTO.from?.lat?.toDouble() ?: 0.0, deliveryDTO.from?.lng?.toDouble() ?: 0.0)
        )
        deliveryDTO.toLocations?.forEach {
            points.add(LatLng(it?.lat ?: 0.0, it?.lng ?: 0.0))
        }
        showLocationsOnMap(points)
        val pos = LatLng(location?.lat?.toDouble() ?: 0.0, location?.lng?.toDouble() ?: 0.0)
        showMarkerWithDirection(pos, location?.bearing?.toFloat() ?: 0f)

    }

    /**
     * An empty list leaves the current vehicle markers in place. Otherwise the old set is replaced
     * by one 18-size taxi marker per location, all sharing a single style.
     */
    fun showNearestVehicles(locations: List<LocationDTO>) {
        if (locations.isNotEmpty()) {

            // Only the markers this method added earlier are removed, so the pickup, drop-off and
            // car markers stay.
            driverMarkers.forEach { mapView.removeMarker(it) }
            driverMarkers.clear()

            val animSt = AnimationStyleBuilder()
            animSt.fadeAnimationType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP
            animSt.sizeAnimationType = AnimationType.ANIMATION_TYPE_SPRING
            animSt.phaseInDuration = 0.5f
            animSt.phaseOutDuration = 0.5f
            val animationStyle = animSt.buildStyle()


            var ms = MarkerStyleBuilder()
            val markerBitmap =
                BitmapUtils.createBitmapFromAndroidBitmap(
                    BitmapFactory.decodeResource(resources, R.drawable.car_taxi_2)
                )
            ms.size = 18f
            ms.bitmap = markerBitmap
            ms.setAnchorPoint(0f, 0f)
            ms.setAnimationStyle(animationStyle)
            val style = ms.buildStyle()

            // map is used here only for its side effects, and the list it returns is dropped.
            locations.map { it ->
                val loc = LatLng(it.lat, it.lng)

                val mk = Marker(loc, style)

                mapView.addMarker(mk)

                driverMarkers.add(mk)

            }
        }
    }

    private val driverMarkers = mutableListOf<Marker>()

    /**
     * Draws a quadratic Bézier curve in raw latitude and longitude degrees. The control point is
     * the midpoint shifted at right angles to the chord by curvature times its length. Example:
     * start (0,0), end (0,10), curvature 0.15 gives control (1.5,5), and at t=0.5 the curve passes
     * through (0.75,5).
     */
    fun drawAccurateArc(
        startLatLng: LatLng,
        endLatLng: LatLng,
        curvature: Double = 0.15
    ) {
        val points = mutableListOf<LatLng>()
        // The range 0..steps is inclusive, so the curve has 121 points and lands exactly on the
        // start at t=0 and on the end at t=1.
        val steps = 120

        // cpX holds a latitude and cpY a longitude. The offset is (Δlng, −Δlat), so an eastward
        // chord bows north.
        val cpX = (startLatLng.latitude + endLatLng.latitude) / 2 + (endLatLng.longitude - startLatLng.longitude) * curvature
        val cpY = (startLatLng.longitude + endLatLng.longitude) / 2 - (endLatLng.latitude - startLatLng.latitude) * curvature

        for (i in 0..steps) {
            val t = i.toDouble() / steps

            val lat = (1 - t).pow(2) * startLatLng.latitude +
                    2 * (1 - t) * t * cpX +
                    t.pow(2) * endLatLng.latitude

            val lon = (1 - t).pow(2) * startLatLng.longitude +
                    2 * (1 - t) * t * cpY +
                    t.pow(2) * endLatLng.longitude

            points.add(LatLng(lat, lon))
        }

        val line = Polyline(points, getLineStyle())
        mapView.addPolyline(line)
        // Recorded in the cache so the next showLocationsOnMap can remove this arc from the shared
        // map.
        NeshanMapCache.polylines.add(line)
    }

    /**
     * On the first call, builds the car marker with fade and spring animation, lying flat on the
     * ground. On later calls, swaps in a new style and moves the same marker. In both paths the
     * drawable is decoded and rotated again, and the camera then centres on the position.
     */
    fun showMarkerWithDirection(latLng: LatLng, angle: Float) {

        if (carMarker == null) {

            val animSt = AnimationStyleBuilder()
            animSt.fadeAnimationType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP
            animSt.sizeAnimationType = AnimationType.ANIMATION_TYPE_SPRING
            animSt.phaseInDuration = 0.5f
            animSt.phaseOutDuration = 0.5f
            val animationStyle = animSt.buildStyle()


            val ms = MarkerStyleBuilder()
            ms.size = 40f
            ms.setAnchorPoint(0f, 0f)
            ms.setAnimationStyle(animationStyle)
            ms.orientationMode =
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND

            // The heading is baked into the bitmap rather than set on the marker.
            val rotatedBitmap = org.neshan.mapsdk.internal.utils.BitmapUtils.rotate(
                BitmapFactory.decodeResource(resources, R.drawable.marker_taxi_3),
                angle
            )

            val markerBitmap =
                BitmapUtils.createBitmapFromAndroidBitmap(
                    rotatedBitmap
                )
            ms.bitmap = markerBitmap
            val style = ms.buildStyle()

            val mk = Marker(latLng, style)

            mapView.addMarker(mk)

            carMarker = mk
        } else {
            val ms = MarkerStyleBuilder()
            val markerBitmap =
                BitmapUtils.createBitmapFromAndroidBitmap(
                    org.neshan.mapsdk.internal.utils.BitmapUtils.rotate(
                        BitmapFactory.decodeResource(resources, R.drawable.marker_taxi_3),
                        angle
                    )
                )
            ms.size = 40f
            ms.setAnchorPoint(0f, 0f)
            ms.orientationMode =
                BillboardOrientation.BILLBOARD_ORIENTATION_GROUND
            ms.bitmap = markerBitmap
            // This rebuilt style has no animation style, so only the first appearance is animated.
            carMarker?.style = ms.buildStyle()
            carMarker?.latLng = latLng
        }

        mapView.moveCamera(latLng, 1f)
    }

    /**
     * Returns a new bitmap rotated by angle degrees with filtering. createBitmap sizes the result
     * to the rotated bounds, so a 40×20 bitmap turned 90 degrees comes back as 20×40.
     */
    fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(angle) }
        return Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
    }

    /**
     * Returns without touching the map when the list is empty. Otherwise it marks the first point
     * as the source and every later point as a destination, joins neighbouring points with arcs,
     * and fits the camera around all of them.
     */
    fun showLocationsOnMap(locations: List<LatLng>) {
        if (locations.isEmpty()) return
        // All markers on the map are removed here, not only those this method added, and so are
        // the arcs drawn on the cached map before. The car marker goes too and is added again.
        mapView.clearMarkers()
        carMarker = null
        NeshanMapCache.polylines.onEach { mapView.removePolyline(it) }.clear()

        val animSt = AnimationStyleBuilder()
        animSt.fadeAnimationType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP
        animSt.sizeAnimationType = AnimationType.ANIMATION_TYPE_SPRING
        animSt.phaseInDuration = 0.5f
        animSt.phaseOutDuration = 0.5f
        val animationStyle = animSt.buildStyle()

        // Index 2 of each marker set is the bitmap used for placed markers.
        val markerBitmap =
            BitmapUtils.createBitmapFromAndroidBitmap(
                BitmapFactory.decodeResource(resources, markerSourceSet[2])
            )


        val markerBitmap1 =
            BitmapUtils.createBitmapFromAndroidBitmap(
                BitmapFactory.decodeResource(resources, markerDestSet[2])
            )
        var ms = MarkerStyleBuilder()
        ms.size = 85f
        ms.bitmap = markerBitmap
        ms.setAnchorPoint(0f, -0.6f)
        ms.setAnimationStyle(animationStyle)
        val styleSource = ms.buildStyle()

        var ms1 = MarkerStyleBuilder()
        ms1.size = 85f
        ms1.bitmap = markerBitmap1
        ms1.setAnchorPoint(0f, -0.6f)
        ms1.setAnimationStyle(animationStyle)
        val styleDest = ms1.buildStyle()

        var lastPoint: LatLng? = null

        // With points A, B and C, A gets the source style and B and C the destination style. Arcs
        // are drawn A→B and B→C with curvature 0.3.
        locations.forEachIndexed { index, loc ->
            val style = if (index == 0) styleSource else styleDest
            mapView.addMarker(Marker(loc, style))
            if (lastPoint != null) {
                drawAccurateArc(lastPoint!!, loc, 0.3)
            }
            lastPoint = loc
        }
        // The box covers every point. A single point gives a box of zero size.
        val minLat = locations.minOf { it.latitude }
        val maxLat = locations.maxOf { it.latitude }
        val minLng = locations.minOf { it.longitude }
        val maxLng = locations.maxOf { it.longitude }

        val southwest = LatLng(minLat, minLng)   // پایین چپ
        val northeast = LatLng(maxLat, maxLng)   // بالا راست

        // This constructor takes the northeast corner first and the southwest corner second.
        val latLngBounds = LatLngBounds(northeast, southwest)

        val start = ScreenPos(0f, 0f)
        // The fit uses the map's current pixel size. Before the map is laid out, both width and
        // height are 0.
        val end = ScreenPos(mapView.width.toFloat(), mapView.height.toFloat())
        val screenBounds = ScreenBounds(start, end)

        mapView.moveToCameraBounds(latLngBounds, screenBounds, true, 1f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Takes back the cached map let go of on detach, unless another map view holds it now.
        if (mapView.parent == null) {
            findViewById<ViewGroup>(R.id.main).addView(mapView, 0)
            // noteText is set only by readyForAddressSelection, so the camera listeners cleared on
            // detach come back only in address mode.
            if (::noteText.isInitialized) setupMap()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer from posting itself again while the view is off screen.
        stopTimer()
        // The cached map outlives this view, so it lets go of the layout and the camera listeners
        // that would keep this view and its activity.
        val main = findViewById<ViewGroup>(R.id.main)
        if (mapView.parent === main) {
            main.removeView(mapView)
            mapView.setOnCameraMoveListener(null)
            mapView.setOnCameraMoveStartListener(null)
            mapView.setOnCameraMoveFinishedListener(null)
        }
    }

    /**
     * Turns the widget into an address picker. It finds the overlays, pins the pivot, installs the
     * location button and the camera listeners, starts the timer, and moves to a starting point.
     * lat and lng are the preferred start, and a zero in either one counts as missing.
     */
    fun readyForAddressSelection(
        lat: Double,
        lng: Double,
        markerSet: List<Int>
    ) {
        noteText = findViewById(R.id.noteText)
        myLocationButton = findViewById(R.id.myLocationButton)
        // The pivot sits at the bottom centre, so the scale animations stretch and squash the pin
        // from its tip. If the pin has no valid size yet, a listener that removes itself sets the
        // pivot after the next layout.
        if (centerMarker.isLaidOut && !centerMarker.isLayoutRequested) {
            centerMarker.pivotX = centerMarker.width / 2f
            centerMarker.pivotY = centerMarker.height.toFloat()
        } else {
            centerMarker.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    centerMarker.removeOnLayoutChangeListener(this)
                    centerMarker.pivotX = centerMarker.width / 2f
                    centerMarker.pivotY = centerMarker.height.toFloat()
                }
            })
        }
        // Reads the latest status location. A zero in either coordinate is treated as having no
        // fix, and the tap is ignored.
        myLocationButton.setOnClickListener {
            val lat = ShareEvents.statusFlow.value.lat ?: 0.0
            val lng = ShareEvents.statusFlow.value.lng ?: 0.0
            if (lat != 0.0 && lng != 0.0) {
                updateAddressLocationWithAnimate(LatLng(lat, lng))
            }
        }
        // This has to be set before startTimer, because the first tick settles the pin and shows
        // index 0 of this set.
        currentMarkerSet = markerSet
        setupMap()
        startTimer()
        // Posted so zoom and camera moves happen after the map is laid out. The data store is read
        // on IO, but the map is touched only on Main, through this view's queue, so a view that
        // has left the window moves the shared map only once it is back.
        mapView.post {
            CoroutineScope(Dispatchers.IO).launch {
                val last = SettingsDataStore.getLastLocationOnce(context)
                post {
                    val defaultZoomLocation = 16f
                    mapView.setZoom(defaultZoomLocation, 0f)
                    val lastLoc = LatLng(lat, lng)
                    // The names are inverted relative to their use. useDefault is true when the
                    // passed location is missing, and useLast is true when the stored location is
                    // missing. Example: lat=0 with a stored location of (x,y), both non-zero,
                    // lands on (x,y). If both are missing, the fixed coordinate is used.
                    val useDefault =  lat == 0.0 || lng == 0.0
                    val useLast = last.lat == 0.0 || last.lng == 0.0
                    val initLocation = when {
                        !useDefault -> lastLoc
                        useLast -> LatLng(35.69981412139798, 51.338060599156904)
                        else -> LatLng(last.lat, last.lng)
                    }
                    updateAddressLocation(
                      initLocation
                    )
                }
            }

        }

        mapView.viewTreeObserver.addOnGlobalLayoutListener {
        }
    }
    /**
     * Passes 0f, where updateAddressLocationWithAnimate passes 1f. The listeners in setupMap do
     * not tell these calls apart from user drags.
     */
    fun updateAddressLocation(addr: LatLng) {
        mapView.moveCamera(addr, 0f)
    }

    fun updateAddressLocationWithAnimate(addr: LatLng) {
        mapView.moveCamera(addr, 1f)
    }


    /**
     * A null location places the car at (0,0) with bearing 0. Because carMarker is reused, this
     * only moves the existing marker.
     */
    fun updateVehicleTracking(
        location: LocationDTO?
    ) {
        val pos = LatLng(location?.lat ?: 0.0, location?.lng ?: 0.0)
        showMarkerWithDirection(pos, location?.bearing?.toFloat() ?: 0f)
    }


    /**
     * The move listener shows the pin and stamps the time that checkCameraState measures from. The
     * start listener only shows the pin. Visibility changes go through post so they run on the UI
     * thread.
     */
    private fun setupMap() {
        mapView.setOnCameraMoveListener {
            if (checkMapMove) {
                centerMarker.post { centerMarker.visibility = VISIBLE }
                lastCameraMoveTime = System.currentTimeMillis()
            }
        }
        mapView.setOnCameraMoveStartListener {
            if (checkMapMove) {
                centerMarker.post { centerMarker.visibility = VISIBLE }
            }
        }
        mapView.setOnCameraMoveFinishedListener { }
    }

    /**
     * Defaults to the source set. readyForAddressSelection replaces it.
     */
    var currentMarkerSet = markerSourceSet
    /**
     * The rotation steps in startMarkerMove and endMarkerMove are zero, so this stays at its
     * starting value of 0.
     */
    private var currentRotation = 0f

    private fun startTimer() {
        handler.post(timerRunnable)
    }

    private fun stopTimer() {
        handler.removeCallbacks(timerRunnable)
    }

    /**
     * Posts itself again after each tick until stopTimer removes it.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            checkCameraState()
            handler.postDelayed(this, 50) // هر 50 میلی‌ثانیه دوباره
        }
    }

    /**
     * The timer ticks every 50 ms. After more than 1200 ms with no camera move the pin settles. If
     * it has settled and the camera has moved since, it lifts again. The cameraIdle
     * flag keeps each animation from repeating on every tick.
     */
    private fun checkCameraState() {
        if (checkMapMove){
            val now = System.currentTimeMillis()
            val sinceLastMove = now - lastCameraMoveTime

            // Example: the last move is at 1000 ms. The tick at 2250 ms sees a gap of 1250, which
            // is over 1200, so the pin settles and settledTime becomes 2250. A later move stamped
            // at or after 2250 lifts the pin on the next tick. Because the test is >=, a move in
            // the same millisecond as the settle counts as after it.
            if (!cameraIdle && sinceLastMove > 1200) {
                settledTime = now
                endMarkerMove()
            } else if (cameraIdle && lastCameraMoveTime >= settledTime) {
                startMarkerMove()

            }
        }
    }

    /**
     * A singleton for the whole process, so one MapView is shared by every instance. initMap in a
     * new instance takes the map from the old one, and the old one's onDetachedFromWindow leaves
     * it alone because it checks the parent first.
     */
    object NeshanMapCache {
        var mapView: MapView? = null
        // The arcs drawn on mapView, so a later showLocationsOnMap can take them off.
        val polylines = mutableListOf<Polyline>()
    }

    private fun showText(text: String) {
        noteText.text = text
    }


    private fun createMarker(loc: LatLng): Marker {
        val animSt = AnimationStyleBuilder()
        animSt.fadeAnimationType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP
        animSt.sizeAnimationType = AnimationType.ANIMATION_TYPE_SPRING
        animSt.phaseInDuration = 0.5f
        animSt.phaseOutDuration = 0.5f
        val animationStyle = animSt.buildStyle()

        val markerBitmap =
            BitmapUtils.createBitmapFromAndroidBitmap(
                BitmapFactory.decodeResource(resources, currentMarkerSet[2])
            )
        var ms = MarkerStyleBuilder()
        ms.size = 95f
        ms.bitmap = markerBitmap
        ms.setAnchorPoint(0f, -0.6f)
        val style = ms.buildStyle()

        val mk = Marker(loc, style)

        mapView.addMarker(mk)
        return mk
    }

    /**
     * cameraIdle is cleared first so later ticks do not start this animation again. Over 300 ms, X
     * scales 0.8→1.3→1.0 and Y scales 0.5→1.4→1.0. The moving image is set at once rather than
     * when the animation ends.
     */
    private fun startMarkerMove() {
        cameraIdle = false

        val up = -0.0f
        val newRot = currentRotation + up

        // انیمیشن چرخش Y
        val rotAnimator = ObjectAnimator.ofFloat(centerMarker, View.ROTATION_Y, currentRotation, newRot)

        // انیمیشن بزرگ‌نمایی اولیه
        val scaleXUp = ObjectAnimator.ofFloat(centerMarker, View.SCALE_X, 0.8f, 1.3f, 1.0f)
        val scaleYUp = ObjectAnimator.ofFloat(centerMarker, View.SCALE_Y, 0.5f, 1.4f, 1.0f)

        val set = AnimatorSet().apply {
            playTogether(rotAnimator, scaleXUp, scaleYUp)
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentRotation = newRot % 360
                }
            })
        }

        set.start()
        centerMarker.setImageResource(currentMarkerSet[1])
        onUserTouchMapStart?.invoke()
    }

    /**
     * Over 400 ms, X scales 1.1→0.7→1.0 and Y scales 1.3→0.5→1.0, a squash from the pivot at the
     * tip.
     */
    private fun endMarkerMove() {
        cameraIdle = true

        val down = 0.0f
        val newRot = currentRotation + down

        // انیمیشن چرخش Y
        val rotAnimator = ObjectAnimator.ofFloat(centerMarker, View.ROTATION_Y, currentRotation, newRot)

        // انیمیشن فشرده‌سازی نهایی
        val scaleXDown = ObjectAnimator.ofFloat(centerMarker, View.SCALE_X, 1.1f, 0.7f, 1.0f)
        val scaleYDown = ObjectAnimator.ofFloat(centerMarker, View.SCALE_Y, 1.3f, 0.5f, 1.0f)

        val set = AnimatorSet().apply {
            playTogether(rotAnimator, scaleXDown, scaleYDown)
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentRotation = newRot % 360

                    centerMarker.post { centerLatLng }
                }
            })
        }

        set.start()
        // Stored before onUserTouchMapEnd runs, so the callback can read the settled centre from
        // centerLatLng.
        centerLatLng = mapView.cameraTargetPosition
        centerMarker.setImageResource(currentMarkerSet[0])
        onUserTouchMapEnd?.invoke()
    }

    /**
     * A new style on each call, one per arc. The colour components are 0–255 shorts, with alpha
     * 190, about 75 percent opaque, and a width of 2.
     */
    private fun getLineStyle(): LineStyle {
        val lineStBuilder: LineStyleBuilder = LineStyleBuilder()
        lineStBuilder.color =
            com.carto.graphics.Color(2.toShort(), 50.toShort(), 189.toShort(), 190.toShort())
        lineStBuilder.width = 2f
        return lineStBuilder.buildStyle()
    }

    /**
     * The cast truncates. For example, 10 dp at density 2.625 gives 26.25, which becomes 26.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

}
