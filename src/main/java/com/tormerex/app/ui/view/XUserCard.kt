/*
 * A card showing a person's round avatar, title, optional subtitle, icon, badge and switch, set up
 * either from XML attributes or from a Delivery2DTO. Attributes are read once in init. The
 * placeholder is stored before the first setImage call, so an empty URL falls back to it. setImage
 * either sets a local drawable or loads the URL through Glide with a circle crop.
 * updateTransporter and updateDriver hide the whole card when their party is absent or its id is
 * rejected; otherwise they fill the card and make it visible.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.utils.GeneralUtil

class XUserCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    private val title: TextView
    private val subTitle: TextView
    private val image: ImageView
    private val icon: XFontIcon
    private val badge: TextView
    private val switchView: Switch
    /**
     * This is looked up with the same id as image, so resizing it in init resizes the view that
     * setImage loads into.
     */
    private val user_image: ShapeableImageView
    /**
     * setImage uses this when no URL is given and no explicit placeholder is passed. It is
     * replaced by the x_placeholder_image attribute or by setPlaceholderImage.
     */
    private var placeholderRes: Int = AppResources.drawable.default_image

    // Callback to notify when the check state changes
    private var onCheckChanged: ((isChecked: Boolean, card: XUserCard) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_xusercard, this, true)

        title = findViewById(AppResources.id.user_name)
        subTitle = findViewById(AppResources.id.user_details)
        image = findViewById(AppResources.id.user_image)
        icon = findViewById(AppResources.id.icon_left)
        badge = findViewById(AppResources.id.icon_left_text)
        switchView = findViewById(AppResources.id.customSwitch)
        user_image = findViewById(AppResources.id.user_image)

        layoutDirection = View.LAYOUT_DIRECTION_RTL
        clipChildren = false
        clipToPadding = false

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, AppResources.styleable.XAttributes, 0, 0)

            title.text = ta.getString(AppResources.styleable.XAttributes_x_title) ?: ""
            subTitle.text = ta.getString(AppResources.styleable.XAttributes_x_sub_title) ?: ""
            // The subtitle is hidden when the attribute is missing or empty, so it takes no space.
            if (subTitle.text.isNullOrEmpty())
                subTitle.visibility = View.GONE
            else
                subTitle.visibility = View.VISIBLE

            // Store the placeholder resource
            placeholderRes = ta.getResourceId(
                AppResources.styleable.XAttributes_x_placeholder_image,
                AppResources.drawable.default_image
            )

            // Set the image (from attribute or placeholder)
            val imageUrl = ta.getString(AppResources.styleable.XAttributes_x_image)
            // placeholderRes is already set from the attribute at this point, so a missing x_image
            // shows that placeholder.
            setImage(imageUrl)

            // The icon and badge are shown only for non-empty values. Otherwise they keep whatever
            // visibility the layout gives them.
            ta.getString(AppResources.styleable.XAttributes_x_icon)?.let { iconText ->
                if (iconText.isNotEmpty()) {
                    icon.setIcon(iconText)
                    icon.visibility = View.VISIBLE
                }
            }

            ta.getString(AppResources.styleable.XAttributes_x_badge)?.let { badgeText ->
                if (badgeText.isNotEmpty()) {
                    badge.text = badgeText
                    badge.visibility = View.VISIBLE
                }
            }

            // The background defaults to opaque white when x_background_color is not set.
            setCardBackgroundColor(
                ta.getColor(AppResources.styleable.XAttributes_x_background_color, 0xFFFFFFFF.toInt())
            )

            // The switch is shown and wired to onCheckChanged only when x_switch is true. Without
            // it, setOnCheckChanged callbacks never fire, though setChecked still changes the
            // hidden switch.
            if (ta.getBoolean(AppResources.styleable.XAttributes_x_switch, false)) {
                switchView.visibility = View.VISIBLE
                // Because of the isPressed check, state changes from setChecked or restored state
                // never reach onCheckChanged; only touches do.
                switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {  // Trigger the listener only if the user pressed the widget
                        onCheckChanged?.invoke(isChecked, this)
                    }
                }
            }

            val customSize = ta.getInt(AppResources.styleable.XAttributes_x_custom_size, 1)  // Default to 1

            // An x_custom_size of 0 selects a compact look: a 30dp square avatar and a 12sp title.
            // For example, at density 2.0 the avatar becomes 60 x 60 px. Any other value,
            // including the default 1, leaves the layout sizes unchanged.
            if (customSize == 0) {
                // Set the image size to 30dp
                val sizeInDp = 30f  // 30dp
                val sizeInPx: Int = dpToPx(sizeInDp, context).toInt() // Convert dp to px

                // Apply the new size to the image view
                val layoutParams: ViewGroup.LayoutParams = user_image.layoutParams
                layoutParams.width = sizeInPx
                layoutParams.height = sizeInPx
                user_image.layoutParams = layoutParams

                title.setTextSize(12f)

            }

            ta.recycle()
        }
    }

    /**
     * This multiplies by screen density without rounding, and callers truncate the result with
     * toInt. For example, 30dp at density 1.5 gives 45 px, while at 1.33 it gives 39.9, stored as
     * 39.
     */
    fun dpToPx(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    fun setTitle(name: String) {
        title.text = name
    }

    fun setSubTitle(details: String) {
        subTitle.text = details
        // This uses the same visibility rule as init: an empty string hides the subtitle, and any
        // text shows it again.
        if (subTitle.text.isNullOrEmpty())
            subTitle.visibility = View.GONE
        else
            subTitle.visibility = View.VISIBLE
    }

    fun setIcon(res: String) {
        icon.setIcon(res)
        icon.visibility = View.VISIBLE
    }

    /**
     * The badge is always shown, even for empty text. updateDriver and updateUser rely on this to
     * display whatever fallback they pass.
     */
    fun setBadge(text: String) {
        badge.text = text
        badge.visibility = View.VISIBLE

    }

    /**
     * For a null or empty URL, the ImageView gets the passed placeholder, or placeholderRes if
     * none is passed, and no Glide request is made. Otherwise Glide loads the URL with a circle
     * crop. While loading, it shows the passed placeholder or default_image, not placeholderRes.
     * On failure, it shows errorImage or error_image.
     */
    fun setImage(url: String?, placeHolderResource: Int? = null, errorImage: Int? = null){
        if (url.isNullOrEmpty()) {
            image.setImageResource(placeHolderResource ?: placeholderRes)
        } else {
            com.bumptech.glide.Glide.with(context)
                .load(url)
                .listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Log the failure
                        android.util.Log.e("GlideError", "Failed to load image", e)
                        // Returning false lets Glide go on to put the error drawable into the
                        // ImageView.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: com.bumptech.glide.load.DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // This is where you know the image loaded successfully
                        android.util.Log.d("GlideSuccess", "Image loaded successfully")
                        return false // Make sure to return false so Glide can continue its behavior
                    }
                })
                .transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .placeholder(placeHolderResource ?: AppResources.drawable.default_image) // Shown while the image is loading
                .error(errorImage ?: AppResources.drawable.error_image)
                .into(image)
        }
    }

    fun setImageVisible(visible: Boolean) {
        image.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The new placeholder is applied at once only when the ImageView has no drawable. Otherwise it
     * takes effect on the next setImage call with an empty URL.
     */
    fun setPlaceholderImage(@DrawableRes res: Int) {
        placeholderRes = res
        // Apply the new placeholder if the ImageView is currently empty.
        if (image.drawable == null) {
            image.setImageResource(placeholderRes)
        }
    }

    fun setChecked(res: Boolean) {
        switchView.isChecked = res
    }

    fun isChecked() : Boolean {
        return switchView.isChecked
    }

    // Method to allow external classes to set a listener for changes in check state
    fun setOnCheckChanged(callback: (isChecked: Boolean, card: XUserCard) -> Unit) {
        onCheckChanged = callback
    }

    fun setPaddingForShadow() {
        // This is 4dp in pixels, rounded to the nearest value by adding 0.5 before truncating. At
        // density 2.0 it gives 8.5, truncated to 8, so the margins are 8 left and right and 4 top
        // and bottom.
        val padding = (4 * context.resources.displayMetrics.density + 0.5f).toInt()

        // The cast needs the card to already have MarginLayoutParams from its parent; null or
        // other params throw here. Assigning layoutParams back makes the new margins take effect.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(padding, padding/2, padding, padding/2)
        layoutParams = params
    }

    fun updateTransporter(data: Delivery2DTO) {
        // A null transporter and an id that isValidId rejects both hide the whole card and skip
        // the updates below.
        if (data.transporter == null || !GeneralUtil.isValidId(data.transporter?.id)) {
            visibility = GONE
            return
        }

        setTitle(data.transporter?.name ?: "_")
        setSubTitle(data.transporter?.detail ?: "-")
        // avatar_office is shown for an empty URL and while a URL is loading.
        setImage(data.transporter?.imageUrl, AppResources.drawable.avatar_office)

        visibility = VISIBLE
    }

    fun updateDriver(data: Delivery2DTO) {
        if (data.driver == null || !GeneralUtil.isValidId(data.driver?.id)) {
            visibility = GONE
            return
        }

        setTitle(data.driver?.name ?: "_")
        // The badge prefers the mobile number, then detail. It is shown even when both are null
        // and the text is empty.
        setBadge(data.driver?.mobile ?: data.driver?.detail ?: "")
        setImage(data.driver?.imageUrl, AppResources.drawable.avatar_driver)

        visibility = VISIBLE
    }

    fun updateUser(data: Delivery2DTO) {
        // Either customer or requestByUser must be non-null; if both are null, the !! throws a
        // NullPointerException. Unlike the other update methods, this one neither changes
        // visibility nor sets an image.
        val user = data.customer ?: data.requestByUser!!
        setTitle(user.name ?: "_")
        setBadge(user.mobile ?: user.detail ?: "")
    }
}
