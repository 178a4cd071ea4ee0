/*
 * Shows the running deliveries and switches between loading, error, empty and list panels.
 * onCreateView inflates the layout, looks up the panels, starts the shimmer and wires the button,
 * then calls loadForm. loadForm builds the view model, attaches the adapter and starts a coroutine
 * tied to the view lifecycle. That coroutine turns each view model event into panel changes,
 * shared app events or a map location update. updateDeliveryList reads the view model's current
 * runningList value each time it runs, rather than the values that flow emits.
 */
package com.tormerex.app.ui.fragment.delivery

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tormerex.app.AppResources
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.events.AppEvent
import com.tormerex.app.events.ShareEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

// Main Delivery Fragment
class DeliveryFragment(
    var setFrameFocus: (() -> Unit)? = null
) : Fragment() {

    private lateinit var viewModel : DeliveryViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingLayout: LinearLayout
    private lateinit var errorLayout: LinearLayout
    private lateinit var emptyLayout: LinearLayout
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var newRequestButton : FloatingActionButton
    private lateinit var adapter: DeliveryAdapter
    private var lastListSize = 0

    private fun loadForm(view: View) {
        val store = TokenStore(requireContext())
        val vmFactory = DeliveryViewModelFactory( store)
        // The provider is scoped to the fragment, so the same view model instance is returned when
        // the view is recreated. The factory is needed because the view model is built with a
        // TokenStore.
        viewModel = ViewModelProvider(this, vmFactory)[DeliveryViewModel::class.java]

        // This looks up the same view id that onCreateView already assigned, so both references
        // point at the same RecyclerView.
        recyclerView = view.findViewById(AppResources.id.recyclerMissions)
        // Disable item animations
        recyclerView.itemAnimator = null
        adapter = DeliveryAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Keeps up to 20 off-screen item views ready before they are recycled.
        recyclerView.setItemViewCacheSize(20)

        // Collect on the view lifecycle while it is started
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and runs again on restart.
            // So the pending-flag check and loadAgain repeat every time the screen returns to the
            // foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                Log.i( "x1: viewLifecycleOwner.lifecycleScope.launch", "launch repeatOnLifecycle")

                    // Comparing with true treats null as no pending event. Clearing right after
                    // sending keeps the tab-focus event from firing again on the next restart.
                    if(viewModel.newDeliveryEvents.value == true){
                        Log.i( "x1: newDeliveryEvents", "newDeliveryEvents")
                        ShareEvents.send(AppEvent.FoucsOnActivityTab)
                        viewModel.clearNewDeliveryEvents()

                    }
                // The reload is requested before the event collector below is launched, so the
                // collector may not see events emitted in between.
                viewModel.loadAgain()
                // Collect UI events
                launch {
                    // collect handles every event in order; a slow handler delays later events
                    // instead of dropping them.
                    viewModel.event.collect { event ->
                        Log.i( "x1: deliverey fragment -> ", event.toString())
                        when (event) {
                            is DeliveryEvent.Loading -> {
                                loadingLayout.visibility = View.VISIBLE
                                recyclerView.visibility = View.GONE
                                emptyLayout.visibility = View.GONE
                                errorLayout.visibility = View.GONE
                            }
                            is DeliveryEvent.RunningLoaded -> {
                                loadingLayout.visibility = View.GONE
                                // A null result counts as a failure, the same as false.
                                if (event.result == true) {
                                    recyclerView.visibility = View.VISIBLE
                                    errorLayout.visibility = View.GONE
                                    emptyLayout.visibility = View.GONE

                                    updateDeliveryList(true)
                                } else {
                                    // On failure only the loading panel is hidden here. The list,
                                    // empty and error panels keep whatever visibility they had.
                                    showErrorMessage(event.msg)
                                }
                            }

                            is DeliveryEvent.RunningUpdate -> {
                                // After refreshing, other screens are told the list changed. The
                                // optional setFrameFocus callback passed in by the host is then
                                // invoked.
                                updateDeliveryList(true)
                                ShareEvents.send(AppEvent.DeliveryListUpdated)
                                setFrameFocus?.invoke()
                            }

                            is DeliveryEvent.RunningNew -> {
                                ShareEvents.send(AppEvent.FoucsOnActivityTab)
                                viewModel.clearNewDeliveryEvents()
                            }
                            is DeliveryEvent.RunningRemove -> {
                                ShareEvents.send(AppEvent.FoucsOnActivityTab)
                            }

                            is DeliveryEvent.DeliveryAcceptedByDr -> {
                               ShareEvents.send(AppEvent.FoucsOnActivityTab)

                            }




                            is DeliveryEvent.DriverLocationUpdated -> {


                                // The safe call means nothing happens when no map dialog is
                                // currently set.
                                ShareEvents.onlineMapDialog?.updateLocation(event.deliveryDTO)
                            }
                        }
                    }
                }

                // Collect delivery list changes
                launch {
                    viewModel.runningList.collectLatest { deliveries ->
                    }
                }
            }
        }
    }
    private fun showErrorMessage(msg: String?) {
        // A null or empty message shows no toast at all.
        if (! msg.isNullOrEmpty()) {
            Toast.makeText( requireContext(), msg, Toast.LENGTH_LONG).show()
        }
    }

    private fun updateDeliveryList(loader: Boolean = false) {
        // A null list value is treated as empty, so the empty panel shows instead of failing.
        val missions = viewModel.runningList.value ?: emptyList()

        if (missions.isEmpty()) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
        }
        // toList passes the adapter a new list instance holding the current items.
        adapter.submitList(missions.toList())
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(AppResources.layout.fragment_delivery, container, false)

        // Initialize views
        shimmerLayout = view.findViewById(AppResources.id.shimmerLayout)
        recyclerView = view.findViewById(AppResources.id.recyclerMissions)
        loadingLayout = view.findViewById(AppResources.id.loadingLayout)
        errorLayout = view.findViewById(AppResources.id.errorLayout)
        emptyLayout = view.findViewById(AppResources.id.emptyLayout)
        newRequestButton = view.findViewById(AppResources.id.newRequestButton)

        // Start with shimmer and loading state
        shimmerLayout.startShimmer()
        // Until the first Loading or RunningLoaded event arrives, the loading panel is shown and
        // the list stays hidden.
        loadingLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        // Clicks can only arrive after onCreateView returns. By then loadForm below has assigned
        // viewModel, so the lateinit field is set.
        newRequestButton.setOnClickListener {
            viewModel.loadAgain()
        }
        loadForm(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
