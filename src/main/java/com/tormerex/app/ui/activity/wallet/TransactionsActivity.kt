/*
 * Shows the wallet transaction history. onCreate puts a TransactionAdapter into the list and
 * builds TransactionsViewModel through its factory. It observes transactions to switch between the
 * list, empty and loading views, then starts the first load. A scroll listener asks the view model
 * for more whenever the last row is on screen.
 */
package com.tormerex.app.ui.activity.wallet

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tormerex.app.R
import com.tormerex.app.data.repository.WalletRepository

class TransactionsActivity : AppCompatActivity() {

    private lateinit var viewModel: TransactionsViewModel
    private lateinit var adapter: TransactionAdapter
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_transactions)
        // Pads the root view by the system bar insets, since edge-to-edge drawing would otherwise
        // let content slip under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            windowInsets
        }

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)

        val emptyView: LinearLayout = findViewById(R.id.emptyView)
        val loadingView: LinearLayout = findViewById(R.id.loadingView)

        adapter = TransactionAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)


        // Load the next page once the last item becomes visible
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val layoutManager = rv.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // This runs on every scroll callback while the last row is visible, so
                // loadTransactions can be reached repeatedly. With 10 rows, lastVisible 9 >= 9
                // triggers it.
                if (lastVisible >= adapter.itemCount - 1) {
                    viewModel.loadTransactions()
                }
            }
        })


        val factory = TransactionsViewModelFactory(WalletRepository())
        viewModel = ViewModelProvider(this, factory)[TransactionsViewModel::class.java]

        // Any emission hides the loader. A null or empty list shows the empty view and leaves the
        // adapter's old rows untouched; otherwise the list replaces the adapter's contents.
        viewModel.transactions.observe(this) { list ->
            loadingView.visibility = View.GONE
            if (!list.isNullOrEmpty()) {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                adapter.submitList(list)
            } else {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
        }

        viewModel.loadTransactions()
    }
}
