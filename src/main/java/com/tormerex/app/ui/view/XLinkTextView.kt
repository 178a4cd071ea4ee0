/*
 * Shows text in which chosen substrings become tappable links, and the url of each link decides
 * what a tap does. setLinks builds a span string, colors the whole text black and marks the first
 * occurrence of each link text. It then installs LinkMovementMethod so taps reach the spans.
 * Depending on the url, a tap opens a fixed map location, calls the event listener, or starts an
 * external view intent.
 */
package com.tormerex.app.ui.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.net.toUri

class XLinkTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * text is the substring to find in the full text; url decides how a tap on it is handled.
     */
    data class LinkInfo(val text: String, val url: String)

    // Callback for "event" links
    private var onLinkClick: ((String, XLinkTextView) -> Unit)? = null

    /**
     * The coordinates appear in both the path and the query, with the label in parentheses after
     * the query point. Only the plain intent is checked for a handler, and when none is found
     * nothing starts.
     */
    fun openMapChooser(latitude: Double, longitude: Double, label: String, context: Context) {
        val uri = "geo:$latitude,$longitude?q=$latitude,$longitude($label)".toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val chooser = Intent.createChooser(intent, "انتخاب اپلیکیشن نقشه")
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(chooser)
        }
    }

    fun setLinks(fullText: String, links: List<LinkInfo>) {
        val spannable = SpannableString(fullText)

        // رنگ کل متن
        spannable.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        for (link in links) {
            // indexOf finds only the first match, so repeated text is linked once, and link text
            // that is not found is skipped. For "See map here" with link text "map", start is 4
            // and end is 7.
            val start = fullText.indexOf(link.text)
            if (start >= 0) {
                val end = start + link.text.length
                val clickable = object : ClickableSpan() {
                    override fun onClick(widget: View) {

                        // An exact "map" url opens the fixed location. A url starting with "event"
                        // goes to the listener, or is ignored while no listener is set. Any other
                        // url is opened as a URI.
                        if (link.url == "map") {
                            openMapChooser(
                                latitude = 35.6892,
                                longitude = 51.3890,
                                label = "تهران",
                                context = context
                            )
                        } else if (link.url.startsWith("event")) {
                            onLinkClick?.invoke(link.url, this@XLinkTextView)
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW, link.url.toUri())
                            // As with the map, nothing opens when no app handles the url.
                            try {
                                widget.context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                    }

                    // Link ranges are drawn blue and underlined instead of in the black base
                    // color.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.BLUE
                        ds.isUnderlineText = true
                    }
                }
                spannable.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        text = spannable
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
        isClickable = true
        isFocusable = true
    }

    fun setOnLinkClickListener(listener: (String, XLinkTextView) -> Unit) {
        onLinkClick = listener
    }
}
