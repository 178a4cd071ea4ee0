/*
 * Row for location search results: shows a title, a region line and an address, plus an optional
 * navigation icon. While the icon is shown the whole row is clickable and reports searchItem
 * through onItemClick, provided the item has a location and the context reaches an activity. The
 * icon itself gets a separate listener through setOnNavigationClickListener, independent of the
 * row click.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.gis.SearchItemDTO
import com.tormerex.app.utils.getActivity
import kotlin.jvm.JvmOverloads

class XGisSearchRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvTitle: TextView
    private val tvRegion: TextView
    private val tvAddress: TextView
    private val btnNavigate: XFontIcon

    var onItemClick: ((SearchItemDTO) -> Unit)? = null
    var searchItem: SearchItemDTO? = null

    init {
        orientation = HORIZONTAL

        LayoutInflater.from(context)
            .inflate(AppResources.layout.view_xgis_search_row, this, true)

        tvTitle = findViewById(AppResources.id.tvTitle)
        tvRegion = findViewById(AppResources.id.tvRegion)
        tvAddress = findViewById(AppResources.id.tvAddress)
        btnNavigate = findViewById(AppResources.id.btnNavigate)
    }

    fun setTitle(value: String) {
        tvTitle.text = value
    }

    /**
     * Neighbourhood comes first and blank parts are dropped before joining, e.g. ("North", "Park")
     * gives "Park - North" and a blank neighbourhood gives just "North".
     */
    fun setRegionAndNeighbourhood(region: String, neighbourhood: String) {
        tvRegion.text = listOf(neighbourhood, region)
            .filter { !it.isNullOrBlank() }
            .joinToString(" - ")
    }

    fun setAddress(value: String) {
        tvAddress.text = value
    }

    /**
     * The row click is bound or cleared together with the icon's visibility, so hiding the icon
     * also makes the row unclickable.
     */
    fun showNavigationButton(show: Boolean) {
        btnNavigate.visibility = if (show) VISIBLE else GONE
        if (btnNavigate.visibility == View.VISIBLE)
            setOnClickListener { onNavigationButtonClick(this, it) }
        else setOnClickListener(null)
    }

    fun setOnNavigationClickListener(listener: (view: View) -> Unit) {
        btnNavigate.setOnClickListener { listener(it) }
    }

    companion object {
        @JvmStatic
        private fun onNavigationButtonClick(row: XGisSearchRow, view: View) {
            // Stops when getActivity cannot resolve an activity from the row's context.
            if (row.context.getActivity() == null) return
            // Only items that carry a location are reported
            row.searchItem?.location ?: return

            // The !! relies on the location check above having already found searchItem non-null.
            row.onItemClick?.invoke(row.searchItem!!)
        }
    }
}
