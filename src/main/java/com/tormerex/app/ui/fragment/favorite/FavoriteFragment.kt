/*
 * Lists the user's saved addresses and lets them add or edit one through a map dialog.
 * onCreateView binds the views and shows the loading state. onViewCreated then builds
 * FavoriteViewModel, attaches the adapter and a scroll listener that asks for more rows at the
 * list end, and observes the list to switch between the empty state and the rows. Tapping a row or
 * the add button opens the dialog, saves its result through the view model, then reloads the list
 * or drops the address locally.
 */
package com.tormerex.app.ui.fragment.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.dto.myaddress.MyAddressDTO
import com.tormerex.app.data.repository.GisRepository
import com.tormerex.app.data.repository.MyAddressRepository
import com.tormerex.app.ui.activity.map.XMapViewModelFactory
import com.tormerex.app.ui.dialog.RequestSelectAddressMapDialog
import com.tormerex.app.ui.view.viewmodel.XMapViewModel

class FavoriteFragment : Fragment() {

    /**
     * Assigned in onViewCreated, so it must not be touched before that point; openAddressForm
     * reaches it as this.viewModel because a local val shadows the name there.
     */
    private lateinit var viewModel: FavoriteViewModel
    private lateinit var adapter: FavoriteAdapter

    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingLayout: LinearLayout
    private lateinit var errorLayout: LinearLayout
    private lateinit var emptyLayout: LinearLayout
    private lateinit var newRequestButton: FloatingActionButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favorite, container, false)

        shimmerLayout = view.findViewById(R.id.shimmerLayout)
        recyclerView = view.findViewById(R.id.recyclerFavorites)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        errorLayout = view.findViewById(R.id.errorLayout)
        emptyLayout = view.findViewById(R.id.emptyLayout)
        newRequestButton = view.findViewById(R.id.newRequestButton)

        shimmerLayout.startShimmer()

        // Loading stays visible until the list observer's first emission hides it, whatever that
        // emission holds.
        loadingLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE

        newRequestButton.setOnClickListener {
            // A fresh MyAddressDTO marks a new address; the same form path serves edits from
            // adapter taps.
            openAddressForm(MyAddressDTO())
        }

        return view
    }

    private fun openAddressForm(item: MyAddressDTO) {
        val remoteDataSource = GisRepository()
        val viewModelFactory = XMapViewModelFactory(remoteDataSource)
        // Scoped to this fragment's store, so each later dialog opening gets the same
        // XMapViewModel instance while the fragment lives.
        val provider =
            ViewModelProvider(viewModelStore, viewModelFactory, defaultViewModelCreationExtras)

        val viewModel = provider.get(XMapViewModel::class.java)
        //نمایش نقشه
        val mapDialog = RequestSelectAddressMapDialog(requireActivity())
        // The dialog works on Address2DTO, so name maps to title and the other fields copy across
        // unchanged.
        val address = Address2DTO(
            title = item.name,
            id = item.id,
            baseAddress = item.baseAddress,
            userEditAddress = item.userEditAddress,
            lat = item.lat,
            lng = item.lng,
            active = item.active
        )
        // The callback receives the edited address, which is mapped back the other way (title to
        // name) before saving.
        mapDialog.showForFavoriteAddress(address, null, viewModel) { newAddr ->
            val dto = MyAddressDTO(
                id = newAddr.id,
                name = newAddr.title,
                baseAddress = newAddr.baseAddress,
                userEditAddress = newAddr.userEditAddress,
                lat = newAddr.lat,
                lng = newAddr.lng,
                active = newAddr.active
            )

            // Takes a result callback and a separate failure callback that only carries a message.
            this.viewModel.saveAddress(dto, { res ->
                if (res.isOk()) {
                    mapDialog.dismiss()
                    // An active address triggers a full reload with the flag set to true; an
                    // inactive one is removed by the id of the address the dialog opened with, not
                    // newAddr.id.
                    if (newAddr.active) {
                        // آدرس جدید یا بروزرسانی شده — کل لیست را رفرش کن
                        this.viewModel.loadMyAddressList(true)
                    } else {
                        // آدرس غیرفعال شده — فقط از لیست محلی حذف کن
                        this.viewModel.removeFromList(address.id)
                    }
                } else {
                    // The dialog stays open on a failed save, so the user can retry.
                    showErrorMessage(res.msg)
                }
            }, { msg ->
                showErrorMessage(msg)
            })
        }
    }

    /**
     * A null or empty message shows nothing.
     */
    private fun showErrorMessage(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val factory = FavoriteViewModelFactory(MyAddressRepository())
        val provider =
            ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)

        viewModel = provider.get(FavoriteViewModel::class.java)

        // Row taps reopen the same map form prefilled with the tapped item.
        adapter = FavoriteAdapter(viewModel) { item ->
            openAddressForm(item)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        //-----------------------------
        // مدیریت اسکرول برای لایه بندی
        //-----------------------------
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // With 10 items, reaching position 9 satisfies 9 >= 9 and requests more; this
                // check runs on every scroll event while the end is visible.
                if (lastVisibleItem >= adapter.itemCount - 1) {
                    viewModel.loadMyAddressList()
                }
            }
        })

        // Bound to viewLifecycleOwner so the observer stops when the view is destroyed, not the
        // fragment.
        viewModel.getAddressList().observe(viewLifecycleOwner) { data ->
            loadingLayout.visibility = View.GONE
            if (data.isNullOrEmpty()) {
                recyclerView.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyLayout.visibility = View.GONE
                adapter.submitList(data)
            }
        }

        // Runs after the observer is registered, so its first result updates the views.
        viewModel.loadMyAddressList()
    }

}
