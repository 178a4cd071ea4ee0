/*
 * Tests the login screen. The send button enables only with the terms box checked, and the code
 * the backend issued opens main and saves a token tied to the user. A wrong code shows the
 * backend's message and saves no token, and a terms link with no app to open it starts nothing.
 * sendCode checks the box, types the number, taps send and waits for the verify group to show.
 * typePin types a code into the pin boxes, one digit per child EditText.
 */
package com.tormerex.app.ui.activity.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.tormerex.app.R
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.nextStarted
import com.tormerex.app.ui.activity.main.MainActivity
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLinkTextView
import com.tormerex.app.ui.view.XPinDigit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val backend = freshStart()
    private val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun sendCode(mobile: String) {
        login.findViewById<CheckBox>(R.id.agreeCheckbox).isChecked = true
        login.findViewById<XEdit>(R.id.etPhone).text = mobile
        login.findViewById<XButton>(R.id.btnSendCode).performClick()
        idleUntil { login.findViewById<View>(R.id.groupVerify).visibility == View.VISIBLE }
    }

    private fun typePin(pin: String) {
        val boxes = login.findViewById<XPinDigit>(R.id.etToken)
        // Digits go to children in order, so "1111" puts a "1" into each of the first four boxes.
        pin.forEachIndexed { i, digit -> (boxes.getChildAt(i) as EditText).setText(digit.toString()) }
    }

    @Test
    fun sendingACodeNeedsTheTermsBox() {
        val send = login.findViewById<XButton>(R.id.btnSendCode)
        assertFalse(send.isEnabled)
        val box = login.findViewById<CheckBox>(R.id.agreeCheckbox)
        // A height above zero shows that the box was laid out on screen.
        assertTrue("the terms box is on screen", box.height > 0)
        box.isChecked = true
        assertTrue(send.isEnabled)
        sendCode("09121111111")
        // Sending stores a code for the number on the backend.
        assertTrue(backend.codeFor("09121111111") != null)
    }

    @Test
    fun wrongCodeShowsTheBackendsMessage() {
        sendCode("09122222222")
        // The wrong code is chosen to differ from the issued one: 1111 when the backend issued
        // 0000, and 0000 otherwise.
        val wrong = if (backend.codeFor("09122222222") == "0000") "1111" else "0000"
        typePin(wrong)
        val error = login.findViewById<TextView>(R.id.tvError)
        idleUntil { error.text.isNotEmpty() }
        assertEquals("کد نادرست است", error.text.toString())
        // A failed code leaves the token store empty.
        assertNull(TokenStore(ApplicationProvider.getApplicationContext()).getToken())
    }

    @Test
    fun rightCodeSavesTheTokenAndOpensMain() {
        sendCode("09123333333")
        typePin(backend.codeFor("09123333333")!!)
        idleUntil { login.isFinishing }
        val token = TokenStore(ApplicationProvider.getApplicationContext()).getToken()
        // The saved token is one the backend maps to this user's id.
        assertEquals(backend.userByMobile("09123333333")!!.id, backend.tokens[token])
        assertEquals(MainActivity::class.java.name, login.nextStarted()!!.component!!.className)
    }

    @Test
    fun aTermsLinkWithNoAppToOpenItIsIgnored() {
        // Starting an intent that no app handles now fails, as on a phone with no browser.
        shadowOf(login.application).checkActivities(true)
        val terms = login.findViewById<XLinkTextView>(R.id.xlinkTextView)
        val text = terms.text as Spanned
        // The first clickable span in the text is taken as the terms link, and its onClick is
        // called directly.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(terms)
        // The start that failed is not recorded as a started screen.
        assertNull(login.nextStarted())
    }
}
