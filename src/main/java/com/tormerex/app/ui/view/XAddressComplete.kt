/*
 * Shows the contact details for one address: a line built from a prefix, the person's name and
 * mobile, an optional note, and a status label when delivery was signed for. setAddress sets every
 * part each time, so a view can be rebound to another address. When the status label is shown,
 * tapping it opens the address image through an ACTION_VIEW intent.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.utils.getActivity

class XAddressComplete @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val icon: XFontIcon
    private val tvInfo: TextView
    private val tvNote: TextView
    private val tvState: XLabelStatus

    init {
        orientation = HORIZONTAL
        layoutDirection = LAYOUT_DIRECTION_RTL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_xaddress_complete, this, true)
        icon = findViewById(R.id.iconAddress)
        tvInfo = findViewById(R.id.tvInfo)
        tvNote = findViewById(R.id.tvNote)
        tvState = findViewById(R.id.tvState)
    }

    fun setAddress(dto: Address2DTO, preText: String) {
        // For example, prefix P, name N and mobile M give "PN , M"; with no name the line is "PM".
        val itemInfo = (if (dto.personName.isNullOrEmpty()) {
            preText
        } else {
            preText + dto.personName + " , "
        }) + dto.personMobile
        tvInfo.text = itemInfo
        // The note is hidden when it is null or empty, so no blank line is left.
        if (dto.note.isNullOrEmpty()) {
            tvNote.visibility = GONE
        } else {
            tvNote.visibility = VISIBLE
            tvNote.text = dto.note
        }
        if (dto.signReceiptSuccess) {
            tvState.visibility = VISIBLE
            tvState.text = "تحویل انجام شده است (امضا)"
            // Opens the signature image, if there is one
            tvState.setOnClickListener {
                val img = dto.img
                // A null or blank image makes the tap do nothing, and if no activity is found from
                // the context, no intent is started.
                if (!img.isNullOrBlank()) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(img))
                    context
                        .getActivity()
                        ?.startActivity(i)
                }
            }
        } else {
            tvState.visibility = GONE
        }
    }
}
