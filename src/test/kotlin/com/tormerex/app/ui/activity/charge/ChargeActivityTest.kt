/*
 * Tests the wallet charge screen. A preset fills the amount, and pay creates an unpaid charge on
 * the backend and opens its payment page with a VIEW intent. Empty and zero amounts open nothing
 * and store no charge. user() signs a number in and resolves the backend user through the returned
 * token. chargesOf reads that user's charges while holding the backend's lock, as every read of
 * backend state in these tests does.
 */
package com.tormerex.app.ui.activity.charge

import android.content.Intent
import android.os.Looper
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.nextStarted
import com.tormerex.app.signIn
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChargeActivityTest {
    private val backend = freshStart()

    /**
     * signIn returns a token, and backend.tokens maps that token to the key of the user in
     * backend.users.
     */
    private fun user(mobile: String): Backend.User = backend.users[backend.tokens[signIn(mobile)]]!!

    private fun open(): ChargeActivity = Robolectric.buildActivity(ChargeActivity::class.java).setup().get()

    /**
     * Filtering by userId keeps other users' charges out, so single() and isEmpty() concern only
     * this user.
     */
    private fun chargesOf(user: Backend.User) = synchronized(backend) { backend.charges.values.filter { it.userId == user.id } }

    @Test
    fun aPresetAmountOpensThePaymentAddress() {
        val user = user("09125550021")
        // The controller is kept rather than only the activity, so the screen can be recreated
        // later in the test.
        val screen = Robolectric.buildActivity(ChargeActivity::class.java).setup()
        val charge = screen.get()
        charge.findViewById<XLabelStatus>(R.id.btn100k).performClick()
        // The 100k preset writes 1000000 into the field, and the stored charge later carries the
        // same figure as 1_000_000L.
        assertEquals("1000000", charge.findViewById<XEdit>(R.id.etAmount).text)
        charge.findViewById<XButton>(R.id.btnPay).performClick()
        var opened: Intent? = null
        // opened is assigned inside the condition, so the intent that ended the wait is the one
        // checked below.
        idleUntil { opened = charge.nextStarted(); opened != null }

        val pending = chargesOf(user).single()
        assertEquals(1_000_000L, pending.amount)
        assertFalse(pending.paid)
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // The payment address is the backend base URL followed by pay/ and the new charge's id.
        assertEquals("${backend.baseUrl}pay/${pending.id}", opened!!.dataString)
        // Turning the phone doesn't open the payment page again.
        screen.recreate()
        // The looper is drained so that anything the recreated instance posts has run before
        // nothing is asserted to have started.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.get().nextStarted())
    }

    @Test
    fun anEmptyAmountSendsNothing() {
        val user = user("09125550022")
        val charge = open()
        charge.findViewById<XButton>(R.id.btnPay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing starts and no charge is stored when the field is left empty.
        assertNull(charge.nextStarted())
        assertTrue(chargesOf(user).isEmpty())
    }

    @Test
    fun aZeroAmountIsRefusedWithTheBackendsMessage() {
        val user = user("09125550023")
        val charge = open()
        charge.findViewById<XEdit>(R.id.etAmount).text = "0"
        charge.findViewById<XButton>(R.id.btnPay).performClick()
        // The refusal comes back from the backend as a toast with its message.
        idleUntil { ShadowToast.getTextOfLatestToast() == "مبلغ شارژ باید بیشتر از صفر باشد" }
        assertNull(charge.nextStarted())
        charge.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation the toast count is still one, so the refusal is not shown a second
        // time.
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(chargesOf(user).isEmpty())
    }
}
