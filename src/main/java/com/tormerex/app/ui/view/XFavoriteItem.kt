/*
 * Favourite-address row that inflates its layout into itself with child and padding clipping
 * turned off, then shows a saved address's name and address in two text views when bound.
 */
package com.tormerex.app.ui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.myaddress.MyAddressDTO
import com.tormerex.app.ui.fragment.favorite.FavoriteViewModel
import kotlin.jvm.JvmOverloads

class XFavoriteItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var animator: ObjectAnimator? = null
    private val xTitle: TextView
    private val xDetail: TextView

    init {
        inflate(context, AppResources.layout.view_xfavorite_item, this)
        clipChildren = false
        clipToPadding = false
        xTitle = findViewById(AppResources.id.xTitle)
        xDetail = findViewById(AppResources.id.xDetail)
    }

    /**
     * Copies the DTO's name into the title and its address into the detail line; binding again on
     * a reused view overwrites both.
     */
    fun bind(
        row: MyAddressDTO,
        viewModel: FavoriteViewModel
    ) {
        xTitle.text = row.name
        xDetail.text = row.address
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
