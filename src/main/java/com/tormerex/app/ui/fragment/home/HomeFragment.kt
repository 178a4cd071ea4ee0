/*
 * Builds the home screen: it inflates the layout, sets up the banner slider and wires four menu
 * buttons to HomeMenuClickListener, which calls back into one of this fragment's click methods.
 * Each of those methods launches RequestActivity through MainActivity's launcher. The view model
 * is created in onCreateView, before onViewCreated starts collecting its banner flow, so the
 * collector always finds it set. Banners flow from HomeViewModel into the slider only while the
 * view is at least STARTED.
 */
package com.tormerex.app.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.AnimationTypes
import com.denzcoskun.imageslider.models.SlideModel
import com.tormerex.app.R
import com.tormerex.app.config.AppConfig
import com.tormerex.app.data.repository.HomeRepository
import com.tormerex.app.ui.activity.main.MainActivity
import com.tormerex.app.ui.activity.request.RequestActivity
import com.tormerex.app.ui.view.XMenuButton
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    private lateinit var imageSlider : ImageSlider
    private lateinit var viewModel: HomeViewModel

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        imageSlider = view.findViewById(R.id.imageSlider)

        imageSlider.setSlideAnimation(AnimationTypes.FOREGROUND_TO_BACKGROUND)
        // The index selects the callback: 0 taxi, 1 Peykino, 2 Postino, 3 Vanet. Each listener
        // keeps the root view as viewRef.
        view.findViewById<XMenuButton>(R.id.xMenuTaxiRequest).setOnClickListener(HomeMenuClickListener(this, view, 0))
        view.findViewById<XMenuButton>(R.id.xMenuPeykino).setOnClickListener(HomeMenuClickListener(this, view, 1))
        view.findViewById<XMenuButton>(R.id.xMenuPostino).setOnClickListener(HomeMenuClickListener(this, view, 2))
        view.findViewById<XMenuButton>(R.id.xMenuVanet).setOnClickListener(HomeMenuClickListener(this, view, 3))
        // This app build shows only the taxi request menu
        if (AppConfig.APP_NAME == "isatistaxi") {
            // Only the taxi request button stays visible. Four of the hidden views get no click
            // listener in this method.
            view.findViewById<View>(R.id.xMenuPeykino).visibility = View.GONE
            view.findViewById<View>(R.id.xMenuPostino).visibility = View.GONE
            view.findViewById<View>(R.id.xMenuVanet).visibility = View.GONE
            view.findViewById<View>(R.id.xMenuOtoboos).visibility = View.GONE
            view.findViewById<View>(R.id.xMenuAir).visibility = View.GONE
            view.findViewById<View>(R.id.xMenuBenzinyab).visibility = View.GONE
            view.findViewById<View>(R.id.xMenuBazyaft).visibility = View.GONE
        }

        // A new repository is built each time the view is created. ViewModelProvider returns an
        // existing HomeViewModel for this fragment if it has one, so the factory is used only on
        // first creation.
        val factory = HomeViewModelFactory(HomeRepository())

        // The view model is scoped to the fragment, not its view, so it outlives view recreation.
        viewModel = ViewModelProvider(this, factory)[HomeViewModel::class.java]

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Using the view lifecycle scope cancels collection when the view is destroyed, so a dead
        // view's slider is never touched.
        viewLifecycleOwner.lifecycleScope.launch {

            // Collection stops below STARTED and restarts on return. StateFlow replays its latest
            // list, so the slider is refilled each restart.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {

                viewModel.banners.collect { list ->

                    val slides = list.map {

                        // Each banner becomes a slide built from its image URL alone.
                        SlideModel(it.imageUrl)

                    }

                    // Every emission replaces the whole slide list. The initial empty list is
                    // applied first.
                    imageSlider.setImageList(slides)

                }

            }

        }
    }



    /**
     * viewRef is the fragment root view and view the clicked button; the request starts through
     * MainActivity's launcher, which moves to the requests tab when the request is accepted.
     */
    fun onTaxiRequestClick(viewRef: View, view: View?) {
        (requireActivity() as MainActivity).launcher.launch(Intent(context, RequestActivity::class.java))
    }

    /**
     * This launches the same RequestActivity intent as the taxi request. The cast throws if the
     * host activity is not MainActivity.
     */
    fun onPeykinoClick(viewRef: View, view: View?) {
        (requireActivity() as MainActivity).launcher.launch(Intent(context, RequestActivity::class.java))
    }

    fun onPostinoClick(viewRef: View, view: View?) {
        (requireActivity() as MainActivity).launcher.launch(Intent(context, RequestActivity::class.java))
    }

    fun onVanetClick(viewRef: View, view: View?) {
        (requireActivity() as MainActivity).launcher.launch(Intent(context, RequestActivity::class.java))
    }
}
