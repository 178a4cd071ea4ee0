/*
 * Shows alert messages in a list, loads further pages as the user scrolls down, and routes
 * mark-seen taps to the view model. The view model is obtained in onCreateView through a factory
 * wrapping an AlertRepository. onViewCreated, which the lifecycle runs afterwards, binds the
 * views, the adapter and the scroll listener, then observes the view model's state. Each state
 * sets the bottom spinner and submits the item list.
 */
package com.tormerex.app.ui.fragment.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tormerex.app.R
import com.tormerex.app.data.repository.AlertRepository

class AlertFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AlertViewModel

    private lateinit var recycler: RecyclerView
    private lateinit var progressNextPage: View

    private lateinit var adapter: AlertAdapter

    var reachingEndThreshold = 4

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A new repository is built on each view creation, but ViewModelProvider returns the
        // existing view model for this fragment, so the factory is used only when none exists yet.
        val repo = AlertRepository()

            val alertViewModelFactory = AlertViewModelFactory(repo)

            viewModel = ViewModelProvider(
                this, alertViewModelFactory
            )[AlertViewModel::class.java]


        return inflater.inflate(R.layout.fragment_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bind views
        recycler = view.findViewById(R.id.recycler)
        progressNextPage = view.findViewById(R.id.progressNextPage)

        // Recycler + adapter
        adapter = AlertAdapter { id -> viewModel.markSeen(id) }
        val layoutManager = LinearLayoutManager(requireContext())

        recycler.layoutManager = layoutManager
        recycler.adapter = adapter

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                // Upward scrolls and zero-distance layout passes never trigger paging.
                if (dy <= 0) return
                val total = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // With 20 items and last visible position 16, 20 - 16 = 4 ≤ 4, so a page is
                // requested; this repeats on every downward scroll event inside the threshold.
                if (total - lastVisible <= reachingEndThreshold) {
                    viewModel.loadNextPage()
                }
            }
        })

        viewModel.state.observe(viewLifecycleOwner) { state: AlertViewState ->
            // Bottom-of-list pagination spinner
            progressNextPage.visibility = if (state.isNextPageLoading) View.VISIBLE else View.GONE

            // The count is taken when the state arrives, before the posted submit changes the
            // list.
            val before = adapter.itemCount
            recycler.post {
                adapter.submitList(state.items) { // Scroll to top once the first rows arrive
                    // Appended pages and lists of equal or smaller size keep the position.
                    if (before == 0 && state.items.size > before) {
                        recycler.scrollToPosition(0)
                    }
                }
            }

            // The error message is read but not shown
            state.errorMessage
        }

    }
}
