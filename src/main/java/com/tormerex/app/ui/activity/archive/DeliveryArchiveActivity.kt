/*
 * Shows archived deliveries in a scrolling list with loading and empty states, and asks for more
 * whenever the end of the list is reached. onCreate wires insets, back handling, two
 * activity-scoped view models that share one TokenStore, and the RecyclerView. Each archiveList
 * emission goes through archiveListChanged, which picks the visible view. The first load is
 * requested at the end of onCreate, once the observer is in place.
 */
package com.tormerex.app.ui.activity.archive

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.R
import com.tormerex.app.data.repository.Delivery2UserArchiveRepository
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.ui.fragment.delivery.DeliveryAdapter
import com.tormerex.app.ui.fragment.delivery.DeliveryArchiveViewModel
import com.tormerex.app.ui.fragment.delivery.DeliveryArchiveViewModelFactory
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModelFactory
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

class DeliveryArchiveActivity : AppCompatActivity() {

    companion object {
        // Pads the view by the window insets
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // Returning the insets unconsumed lets child views still receive them. The padding
            // keeps content out from under the system bars, which edge-to-edge drawing would
            // otherwise overlap.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }

        /**
         * Runs on every emission. It hides the loading view for good and shows the empty view for
         * a null or empty list. Items are submitted only when the list is non-empty, so an empty
         * result leaves the adapter's earlier items in place behind the hidden list.
         */
        fun archiveListChanged(
            loadingView: LinearLayout,
            recyclerView: RecyclerView,
            emptyView: LinearLayout,
            activity: DeliveryArchiveActivity,
            items: List<Delivery2DTO>?,
        ) {
            // Update view visibility
            loadingView.visibility = View.GONE

            if (items.isNullOrEmpty()) {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                activity.adapter.submitList(items)
            }
        }
    }

    private lateinit var viewModel: DeliveryArchiveViewModel
    private lateinit var adapter: DeliveryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_delivery_archive)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), ::applyWindowInsets)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A back press first tries to close the top dialog. If none was closed, the
                // callback disables itself and dispatches again so the default back handling runs.
                // Without disabling first, onBackPressed would call this same callback again.
                if (!XDialog.dismissTopDialog()){
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        // Setup View Model ***************************************************************************
        val repository = Delivery2UserArchiveRepository()
        val tokenStore = TokenStore(this)
        val viewModelFactory = DeliveryArchiveViewModelFactory(
            repository, tokenStore
        )
        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes, so loaded data survives a rotation.
        viewModel = ViewModelProvider(this, viewModelFactory)[DeliveryArchiveViewModel::class.java]

        // Setup Delivery View Model ******************************************************************
        val deliveryViewModelFactory = DeliveryViewModelFactory(tokenStore)
        val deliveryViewModel = ViewModelProvider(this, deliveryViewModelFactory)[DeliveryViewModel::class.java]

        // Recycler view ******************************************************************************
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val emptyView = findViewById<LinearLayout>(R.id.emptyView)
        val loadingView = findViewById<LinearLayout>(R.id.loadingView)


        // Set up the adapter and layout manager
        adapter = DeliveryAdapter(deliveryViewModel)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)


        // Infinite scroll control

        // Add scroll listener for infinite scrolling
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = rv.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // If we're at the end of the list, load more items
                if (lastVisibleItemPosition >= adapter.itemCount - 1) {
                    viewModel.loadArchiveDeliveryList()
                }
            }
        })


        // Observe the archived deliveries list
        viewModel.archiveList.observe(this) { list ->
            archiveListChanged(loadingView, recyclerView, emptyView, this, list)
        }

        // Load the first page
        viewModel.loadArchiveDeliveryList()
    }
}
