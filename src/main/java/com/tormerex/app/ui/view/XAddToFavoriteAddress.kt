/*
 * A form view that saves an address as a favourite under a title the user types. setAddress has to
 * supply the address first. The save button copies the typed title into that DTO, checks it with
 * GeneralUtil.isValidId, and sends an edit request through the repository on the view tree's
 * lifecycle scope while the button shows loading. On success it shows a toast and calls
 * onCancelBack, the same callback the cancel button uses, so the host closes the form the same way
 * in both cases.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.dto.myaddress.MyAddressDTO
import com.tormerex.app.data.dto.myaddress.MyAddressEditRequestDTO
import com.tormerex.app.data.repository.MyAddressRepository
import com.tormerex.app.utils.GeneralUtil
import kotlinx.coroutines.launch

class XAddToFavoriteAddress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val btnAddToFavorite: XButton
    private val btnCancel: XButton
    private val xFavoriteTitle: EditText
    /**
     * Changed in place: addToFavorite writes the typed title into this same object.
     */
    private var address2DTO: Address2DTO? = null

    /**
     * Public and replaceable; when it is null, pressing save does nothing.
     */
    var repository: MyAddressRepository? = MyAddressRepository()

    var onCancelBack: (() -> Unit)? = null

    init {
        orientation = VERTICAL

        LayoutInflater.from(
            context
        ).inflate(AppResources.layout.view_add_to_favorite, this, true)

        btnAddToFavorite = findViewById(AppResources.id.btnAddToFavorite)
        btnCancel = findViewById(AppResources.id.btnCancel)
        xFavoriteTitle =findViewById(AppResources.id.xFavoriteTitle)

        btnAddToFavorite.setOnClickListener {
            addToFavorite()
        }

        btnCancel.setOnClickListener {
            onCancelBack?.invoke()
        }
    }

    private fun addToFavorite() {
        // When setAddress was never called, the title is not stored anywhere, and the check below
        // receives null.
        address2DTO?.title = xFavoriteTitle.text.toString()

        if (GeneralUtil.isValidId(address2DTO?.title)) {

            // Copied into a local so the null check smart-casts, since the property is a mutable
            // var.
            val repository = repository

            if (repository != null) {
                btnAddToFavorite.setLoading(true)
                // If no lifecycle owner is found in the view tree, no coroutine starts and the
                // request is not sent.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    try {
                        // Missing fields are sent as null and missing coordinates as 0.0.
                        val result = repository.editAddress(
                            MyAddressEditRequestDTO(
                                MyAddressDTO(
                                    name = address2DTO?.title,
                                    baseAddress = address2DTO?.baseAddress,
                                    userEditAddress = address2DTO?.userEditAddress,
                                    lat = address2DTO?.lat ?: 0.0,
                                    lng = address2DTO?.lng ?: 0.0,
                                    active = true,
                                )
                            )
                        )

                        // Loading is cleared before the result is checked, so both outcomes leave
                        // the button usable again.
                        btnAddToFavorite.setLoading(false)

                        if (result.isNotOk()) {

                            Toast.makeText(
                                context,
                                "خطا در ارسال اطلاعات\n" + result.msg,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                "ثبت با موفقیت انجام شد !",
                                Toast.LENGTH_SHORT
                            ).show()
                            onCancelBack?.invoke()
                        }
                    } catch (e: Exception) {
                        // Catches any exception thrown by editAddress; there is no result here, so
                        // the toast carries no server message.
                        btnAddToFavorite.setLoading(false)

                        Toast.makeText(
                            context,
                            "خطا در ارسال اطلاعات",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

    }

    /**
     * Keeps the caller's object itself, not a copy, so that object receives the title when the
     * user saves.
     */
    fun setAddress(dto: Address2DTO) {
        address2DTO = dto
    }

}
