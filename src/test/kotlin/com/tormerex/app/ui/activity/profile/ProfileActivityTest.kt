/*
 * Tests the profile form. It checks that the user's backend record loads into the fields and the
 * gender select, and that edits save whether or not a gender is chosen. It also checks that a bad
 * national id is refused with the backend's message. user() signs a number in and resolves its
 * record, and open() waits until the mobile label shows that number, which marks the record as
 * loaded. fill() types the five text fields, and submit() clicks save and returns the toast that
 * follows the processing one.
 */
package com.tormerex.app.ui.activity.profile

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.signIn
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.app.ui.view.XSelect
import com.tormerex.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    private val backend = freshStart()

    private fun user(mobile: String): Backend.User = backend.users[backend.tokens[signIn(mobile)]]!!

    /** Opens the screen and waits until the user's record has reached the form. */
    private fun open(mobile: String): ProfileActivity {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // The form is ready only once the mobile label reads the prefix followed by the number.
        idleUntil { profile.findViewById<XLabelStatus>(R.id.etMobile).text == "موبایل : $mobile" }
        return profile
    }

    private fun ProfileActivity.edit(id: Int): XEdit = findViewById(id)

    private fun ProfileActivity.gender(): String =
        findViewById<XSelect>(R.id.spGender).findViewById<TextView>(R.id.selectedItem).text.toString()

    private fun ProfileActivity.fill(naCode: String) {
        edit(R.id.etFirstName).text = "مریم"
        edit(R.id.etLastName).text = "احمدی"
        edit(R.id.etNationalId).text = naCode
        edit(R.id.etEmail).text = "maryam@example.com"
        edit(R.id.etAddress).text = "اصفهان، خیابان چهارباغ"
    }

    private fun ProfileActivity.submit(): String {
        findViewById<XButton>(R.id.btnSubmit).performClick()
        // Save first shows a processing toast, so waiting for a different latest toast yields the
        // backend's outcome.
        idleUntil { ShadowToast.getTextOfLatestToast() != "در حال پردازش..." }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun loadsTheUsersRecordIntoTheForm() {
        val user = user("09125550001")
        synchronized(backend) {
            // The record is filled under the lock before the screen is opened, so the first load
            // reads these values.
            user.name = "علی"; user.lastName = "رضایی"; user.naCode = "0012345679"
            user.email = "ali@example.com"; user.address = "تهران"; user.gender = "woman"
        }
        val profile = open("09125550001")
        assertEquals("علی", profile.edit(R.id.etFirstName).text)
        assertEquals("رضایی", profile.edit(R.id.etLastName).text)
        assertEquals("0012345679", profile.edit(R.id.etNationalId).text)
        assertEquals("ali@example.com", profile.edit(R.id.etEmail).text)
        assertEquals("تهران", profile.edit(R.id.etAddress).text)
        // The stored gender woman shows as its label in the select.
        assertEquals("مونث", profile.gender())
    }

    @Test
    fun savesTheFormWithTheChosenGender() {
        val user = user("09125550002")
        val profile = open("09125550002")
        profile.fill("0012345679")
        profile.findViewById<XSelect>(R.id.spGender).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The sheet's list is the first child of its bodyRoot scroll view.
        val list = sheet.findViewById<NestedScrollView>(R.id.bodyRoot)!!.getChildAt(0) as RecyclerView
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Row 1 is the entry whose save stores woman, as asserted below.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("مونث", profile.gender())

        assertEquals("اطلاعات ذخیره شد", profile.submit())
        synchronized(backend) {
            // All five fields and the chosen gender reach the backend record in one save.
            assertEquals(listOf("مریم", "احمدی", "0012345679", "maryam@example.com", "اصفهان، خیابان چهارباغ", "woman"),
                listOf(user.name, user.lastName, user.naCode, user.email, user.address, user.gender))
        }
    }

    @Test
    fun aGenderNeverChosenStaysUnsetOnSave() {
        val user = user("09125550004")
        val profile = open("09125550004")
        profile.fill("0012345679")
        assertEquals("اطلاعات ذخیره شد", profile.submit())
        // With no gender chosen, the record's gender stays null rather than taking a default.
        synchronized(backend) { assertNull(user.gender) }
    }

    @Test
    fun aWrongNationalIdShowsTheBackendsMessage() {
        val user = user("09125550003")
        val profile = open("09125550003")
        // This id differs only in its last digit from the one accepted in the other tests.
        profile.fill("0012345678")
        assertEquals("خطا: کد ملی نادرست است", profile.submit())
        // The refused save stores no national id.
        synchronized(backend) { assertNull(user.naCode) }
    }
}
