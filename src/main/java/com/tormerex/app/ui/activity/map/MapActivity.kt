/*
 * Shows the map screen by drawing edge to edge, padding the root view to clear the system bars,
 * and getting an XMapViewModel from XMapViewModelFactory built on a GisRepository.
 */
package com.tormerex.app.ui.activity.map

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tormerex.app.AppResources
import com.tormerex.app.data.repository.GisRepository
import com.tormerex.app.ui.view.XMapNeshan
import com.tormerex.app.ui.view.viewmodel.XMapViewModel
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class MapActivity : AppCompatActivity() {
    private var xmapViewModel: XMapViewModel? = null
    var xMapNeshan: XMapNeshan? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, and the inset listener below offsets this with
        // padding.
        enableEdgeToEdge()
        setContentView(AppResources.layout.activity_map)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(AppResources.id.main)
        ) { view, windowInsets -> applyPaddingFromInsets(view, windowInsets) }
        // The provider uses this activity's viewModelStore, so after recreation the existing
        // XMapViewModel is returned and the factory does not create another.
        val provider = ViewModelProvider(
            viewModelStore,
            XMapViewModelFactory(GisRepository()),
            defaultViewModelCreationExtras
        )
        xmapViewModel =
            provider[XMapViewModel::class.java]
    }

    companion object {
        /**
         * Returns the insets unconsumed; for example, a 24px status bar gives 24px of top padding.
         */
        private fun applyPaddingFromInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return windowInsets
        }
    }
}
