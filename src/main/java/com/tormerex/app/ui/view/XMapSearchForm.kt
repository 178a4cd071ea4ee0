/*
 * Builds a vertical search panel that queries two sources from one text field: the user's saved
 * addresses through MyAddressRepository and free-text places through GisRepository. A search
 * button tap, a keyboard action or doSearch runs the saved-address lookup and then the place
 * search. Each lookup launches a coroutine on the view-tree lifecycle owner and sends its rows to
 * its own RecyclerView adapter. Tapping a row in either list builds an Address2DTO and passes it
 * to onAddressSelect. Lookups need the view attached under a lifecycle owner, and init casts the
 * resolved activity to AppCompatActivity.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.dto.gis.SearchRequestDTO
import com.tormerex.app.data.dto.gis.SearchResponseDTO
import com.tormerex.app.data.dto.myaddress.CustomerListFilterDTO
import com.tormerex.app.data.dto.myaddress.MyAddressListRequestDTO
import com.tormerex.app.data.dto.myaddress.MyAddressListResponseDTO
import com.tormerex.app.data.repository.GisRepository
import com.tormerex.app.data.repository.MyAddressRepository
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.ui.fragment.favorite.FavoriteAdapter
import com.tormerex.app.ui.fragment.favorite.FavoriteViewModel
import com.tormerex.app.ui.fragment.favorite.FavoriteViewModelFactory
import com.tormerex.app.ui.view.adapter.SearchAdapter
import com.tormerex.app.utils.getActivity

import kotlinx.coroutines.launch

class XMapSearchForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val etSearch: EditText
    private val btnSearch: XButton
    private val rvResults: RecyclerView
    /**
     * Public and replaceable; performSearch reads the current value on each call, so a new
     * repository is used from the next search on.
     */
    var repository: GisRepository = GisRepository()
    internal lateinit var adapter: SearchAdapter
    /**
     * The saved-address list is always refreshed, even with no argument, using whatever the field
     * already holds; the place search runs only when a non-empty search string is passed.
     */
    fun doSearch(search:String?=null){
        etSearch.requestFocus()
        // The text goes into the field first, so the favorites are filtered by it too.
        if (!search.isNullOrEmpty()) etSearch.setText(search)
        performFavorite();
        if (search.isNullOrEmpty()) return
        performSearch();
    }
    fun hideKeyboard(){
        val context = context
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Takes the window token from the activity's focused view, or from a new View built from
        // the context when nothing has focus.
        val view = context.getActivity()!!.currentFocus?:View(context)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    /**
     * Receives the address built from a tapped row of either list; while null, taps have no
     * effect.
     */
    var onAddressSelect:((dto:Address2DTO) -> Unit)?=null
    private val rvFavorite: RecyclerView
    private val btnFavorite: XButton



    internal lateinit var favoriteAdapter: FavoriteAdapter
    /**
     * Passed to FavoriteViewModelFactory once during init, so reassigning it later changes what
     * performFavorite queries but not the ViewModel's repository.
     */
    var favoriteRepo: MyAddressRepository = MyAddressRepository()
    /**
     * Unlike performSearch, this neither hides the keyboard nor skips an empty query, so a blank
     * field sends an empty filter string.
     */
    private fun performFavorite() {
        val query = etSearch.text.toString().trim()
        favoriteRepo?.apply {
            // Returns silently when no lifecycle owner is found, for example before the view is
            // attached.
            val owner = findViewTreeLifecycleOwner() ?: return
            owner.lifecycleScope.launch {
                try {
                    val resp = getAddressList(MyAddressListRequestDTO(CustomerListFilterDTO(query, 20, 0)))
                    // On a failed response the list keeps its previous rows and only the message
                    // is shown.
                    if (resp.isNotOk()) {
                        Toast.makeText(context, "خطا در دریافت اطلاعات\n" + resp.msg, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    val rows = (resp.data as MyAddressListResponseDTO?)?.rows ?: listOf()
                    favoriteAdapter.submitList(rows)
                    // Null data submits an empty list and reports 0; otherwise the count equals
                    // the number of rows submitted.
                    val count = (resp.data as MyAddressListResponseDTO?)?.rows?.size ?: 0
                    Toast.makeText(context, "$count رکورد یافت شد !", Toast.LENGTH_SHORT).show()



                } catch (e: Exception) {
                    // Any exception from the request leaves the current list unchanged and shows a
                    // generic error.
                    Toast.makeText(context, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    init {
        orientation = VERTICAL
        // Inflation with attachToRoot true must come before the findViewById calls below, which
        // look up children of this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_xgis_search, this, true)

        etSearch = findViewById(R.id.etSearch)
        btnSearch = findViewById(R.id.btnSearch)
        rvResults = findViewById(R.id.rvResults)
        rvFavorite = findViewById(R.id.rvFavorite)
        btnFavorite = findViewById(R.id.btnFavorite)
        // With this button hidden, the saved-address list refreshes only through the search
        // triggers and doSearch.
        btnFavorite.isVisible = false

        // A place result without a location maps to 0.0, 0.0; its x coordinate becomes lng and its
        // y becomes lat.
        adapter = SearchAdapter() { item ->
            onAddressSelect?.invoke(
                Address2DTO(
                    baseAddress = item.address,
                    lat =item.location?.y?:0.0 ,
                    lng = item.location?.x?:0.0,
                    title = item.neighbourhood
                )
            )
        }

        // Setup ViewModel
        val activity = context.getActivity() as AppCompatActivity
         // Scoped to the activity, so an existing FavoriteViewModel there is reused and the
         // factory is used only when none exists yet.
         val viewModel = ViewModelProvider(activity, FavoriteViewModelFactory(favoriteRepo))
            .get(FavoriteViewModel::class)
        favoriteAdapter = FavoriteAdapter(viewModel) { item ->
            onAddressSelect?.invoke(
                Address2DTO(
                    baseAddress = item.baseAddress,
                    userEditAddress = item.userEditAddress,
                    lat =item.lat ,
                    lng = item.lng,
                    title = item.name
                )
            )
        }

        // Setup RecyclerView
        rvFavorite.layoutManager = LinearLayoutManager(context)
        rvFavorite.adapter = favoriteAdapter

                // Setup RecyclerView
        rvResults.layoutManager = LinearLayoutManager(context)
        rvResults.adapter = adapter

        // Setup Listeners
        btnSearch.setOnClickListener {
            performFavorite()
            performSearch()
        }


        btnFavorite.setOnClickListener {
            performFavorite()
        }

        // Handle Enter key
        etSearch.setOnEditorActionListener {v: TextView, actionId: Int, event: KeyEvent? ->
            if (
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_GO ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                // Returning true consumes the action; Enter is matched only on ACTION_DOWN, so its
                // key-up event does not run the searches a second time.
                performFavorite()
                performSearch()
                true
            } else {
                false
            }
        }
    }

    private fun performSearch() {
        // The keyboard is hidden before the empty check, so submitting an empty field still
        // dismisses it.
        hideKeyboard()
        val query = etSearch.text.toString().trim()
        if (query.isEmpty()) return


        repository?.apply {
            val owner = findViewTreeLifecycleOwner()
            if (owner == null) return

            owner.lifecycleScope.launch {
                try {
                    // The location is read once as the coroutine starts, and null coordinates are
                    // sent as 0.0; later updates do not change this request.
                    val status = ShareEvents.statusFlow.value
             val resp = search(SearchRequestDTO(query,status.lat ?: 0.0,status.lng ?: 0.0))
                if (resp.isNotOk()) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات\n" + resp.msg, Toast.LENGTH_SHORT).show()
                    return@launch
                }
                    val rows = (resp.data as SearchResponseDTO?)?.items ?: listOf()
                    adapter.submitList(rows)
                    val count = (resp.data as SearchResponseDTO?)?.items?.size ?: 0
                    Toast.makeText(context, "$count رکورد یافت شد !", Toast.LENGTH_SHORT).show()



                } catch (e: Exception) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

}
