/*
 * A search panel that inflates its own layout and sends the trimmed query, together with the
 * latest latitude and longitude from ShareEvents, to a GisRepository. The request runs in a
 * coroutine on the view's lifecycle scope. Results fill the RecyclerView through the adapter, and
 * a toast reports either the record count or an error. The search button, the keyboard search or
 * Enter action, and doSearch all lead to performSearch.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.R
import com.tormerex.app.data.dto.gis.SearchRequestDTO
import com.tormerex.app.data.repository.GisRepository
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.ui.view.adapter.SearchAdapter
import kotlinx.coroutines.launch

class XGisSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable and replaceable from outside; while it is null, performSearch returns without
     * searching.
     */
    var repository: GisRepository? = GisRepository()
    private val etSearch: EditText
    private val btnSearch: XButton
    private val rvResults: RecyclerView

    // کلیک روی آیتم فعلاً کاری انجام نمی‌دهد
    private val adapter = SearchAdapter { }

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_xgis_search, this, true)

        etSearch = findViewById(R.id.etSearch)
        btnSearch = findViewById(R.id.btnSearch)
        rvResults = findViewById(R.id.rvResults)

        rvResults.layoutManager = LinearLayoutManager(context)
        rvResults.adapter = adapter

        btnSearch.setOnClickListener { performSearch() }

        // جستجو با دکمه اینتر
        etSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                // Returning true consumes the action, so the keyboard does not handle Enter a
                // second time.
                performSearch()
                true
            } else false
        }
    }

    private fun performSearch() {
        val q = etSearch.text.toString().trim()
        // Input that is blank after trimming, such as "   ", never reaches the repository.
        if (q.isEmpty()) return

        val repo = repository ?: return

        // With no lifecycle owner in the view tree, no coroutine starts and the search is silently
        // dropped.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            try {
                // A missing lat or lng is sent as 0.0.
                val response = repo.search(
                        SearchRequestDTO(
                                q,
                                ShareEvents.statusFlow.value.lat ?: 0.0,
                                ShareEvents.statusFlow.value.lng ?: 0.0
                        )
                )
                if (!response.isNotOk) {
                    // Null data or items clears the list, and the toast then reports 0.
                    adapter.submitList(response.data?.items ?: emptyList())
                    Toast.makeText(context, "${response.data?.items?.size ?: 0} رکورد یافت شد !", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "خطا در دریافت اطلاعات\n${response.msg}", Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                // The list keeps its previous contents when an exception is thrown.
                Toast.makeText(context, "خطا در دریافت اطلاعات", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** پرس‌وجو از بیرون، اگر search داده شد، داخل باکس ست و جستجو می‌کند. */
    fun doSearch(search: String? = null) {
        // A null or empty argument does nothing, and the existing text stays as it is.
        if (!search.isNullOrEmpty()) {
            etSearch.setText(search)
            performSearch()
        }
    }

}
