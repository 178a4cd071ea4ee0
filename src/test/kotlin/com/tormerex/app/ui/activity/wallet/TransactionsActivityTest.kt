/*
 * Checks the wallet transactions screen against ledger entries placed directly in the test
 * backend. One test covers paging, where the first 20 rows load and scrolling loads the remaining
 * 5, and the colour of each amount by its sign. The other covers the empty state. Users are
 * created with signIn(), and their backend records are found by mapping the token through
 * backend.tokens to backend.users.
 */
package com.tormerex.app.ui.activity.wallet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.signIn
import com.tormerex.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionsActivityTest {
    private val backend = freshStart()

    /**
     * Signs in with the given mobile and returns that token's user from the backend; the !! fails
     * the test if either lookup misses.
     */
    private fun user(mobile: String): Backend.User = backend.users[backend.tokens[signIn(mobile)]]!!

    private fun open(): TransactionsActivity = Robolectric.buildActivity(TransactionsActivity::class.java).setup().get()

    @Test
    fun ledgerPagesAsItScrollsAndAmountsAreColouredBySign() {
        val user = user("09125550011")
        // Entries are added under the backend's lock, the same object other tests synchronise on
        // when touching its lists.
        synchronized(backend) {
            repeat(25) {
                // Even indices get credits of 10,000 × (index + 1) and odd ones a 5,000 debit.
                // Entry 24 is therefore 250,000 and entry 23 is −5,000.
                val amount = if (it % 2 == 0) 10_000L * (it + 1) else -5_000L
                // Timestamps grow with the index, so entry 24 is both the newest and the last
                // inserted. The checks below expect it at position 0 and entry 23 at position 1.
                backend.ledger += Backend.Entry(backend.newId(), user.id, "ردیف $it", amount, 1_000_000L * (it + 1))
            }
        }
        val screen = open()
        val recycler = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The first page holds 20 of the 25 entries.
        idleUntil { recycler.adapter?.itemCount == 20 }
        // Scrolling far past the end makes the list ask for the next page, which brings the count
        // to 25.
        recycler.scrollBy(0, 10_000)
        idleUntil { recycler.adapter!!.itemCount == 25 }

        recycler.scrollToPosition(0)
        // After jumping back to the top, waits until position 1 has been laid out before its view
        // holder is read.
        idleUntil { recycler.findViewHolderForAdapterPosition(1) != null }
        fun amount(position: Int) =
            recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tvAmount)
        assertEquals("250000", amount(0).text.toString())
        // A positive amount is drawn in darkgreen and a negative one in darkred.
        assertEquals(screen.getColor(R.color.darkgreen), amount(0).currentTextColor)
        assertEquals("-5000", amount(1).text.toString())
        assertEquals(screen.getColor(R.color.darkred), amount(1).currentTextColor)
    }

    @Test
    fun anEmptyLedgerShowsTheEmptyState() {
        // Only creates and signs in a user with no ledger entries; the returned user is not
        // needed.
        user("09125550012")
        val screen = open()
        val empty = screen.findViewById<View>(R.id.emptyView)
        // Once loading ends with no rows, the empty view shows and both the list and the loading
        // view are gone.
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recyclerView).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingView).visibility)
    }
}
