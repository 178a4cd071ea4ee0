/*
 * Hosts the app's main screen, a five-page ViewPager2 driven by a custom bottom bar whose tab,
 * icon, label and badge views sit in parallel lists indexed by page position. Tapping a tab only
 * sets the pager's current item, and the pager's page-change callback recolours the tabs, so
 * highlighting follows the pager whether a page is reached by tap, swipe or code. While the
 * activity is started it listens to the shared ShareEvents stream for a forced logout or a request
 * to show the requests page. On create it also asks for exemption from battery optimisation, loads
 * the profile when none is cached, and publishes the user's location to ShareEvents.
 */
package com.tormerex.app.ui.activity.main

import androidx.lifecycle.ViewModelProvider

import androidx.core.view.ViewCompat

import com.google.android.material.bottomnavigation.BottomNavigationView

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.tormerex.app.AppResources
import com.tormerex.app.data.repository.LoginRepository
import com.tormerex.app.data.repository.ProfileRepository
import com.tormerex.app.data.repository.ProfileVMFactory
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.events.AppEvent
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.ui.activity.login.LoginActivity
import com.tormerex.app.ui.activity.login.LoginVMFactory
import com.tormerex.app.ui.activity.login.LoginViewModel
import com.tormerex.app.ui.activity.profile.ProfileViewModel
import com.tormerex.app.ui.fragment.alert.AlertFragment
import com.tormerex.app.ui.fragment.delivery.DeliveryFragment
import com.tormerex.app.ui.fragment.favorite.FavoriteFragment
import com.tormerex.app.ui.fragment.home.HomeFragment
import com.tormerex.app.ui.fragment.menu.MenuFragment
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.XFontIcon
import com.tormerex.app.utils.LocationManagerUtil

import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.launch

import androidx.lifecycle.repeatOnLifecycle

class MainActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager2
    /**
     * These four lists are filled in onCreate in the same tab order, so index i in each refers to
     * page i; selectTab and showBadge index them directly and throw if used before onCreate or
     * with an index outside 0..4.
     */
    private lateinit var navTabs: List<LinearLayout>
    private lateinit var icons: List<XFontIcon>
    private lateinit var texts: List<TextView>
    private lateinit var badges: List<TextView>

    private var bottomNav : BottomNavigationView? = null

    /**
     * Page positions used by the adapter and by every jump to a page; they must stay distinct and
     * below getItemCount's 5, and any position matching none of them gets MenuFragment.
     */
    var PAGE_INDEX_HOME= 0;
    var PAGE_INDEX_REQUESTS=1;
    var PAGE_INDEX_FAVORITE=2;
    var PAGE_INDEX_CHAT=3;
    private var PAGE_INDEX_MENU=4;

    /**
     * Iterates over icons and reads texts at the same index, so texts must hold at least as many
     * entries; the tab at tabIndex gets darkgray for icon and label, and every other tab gets
     * menu_color.
     */
    private fun selectTab(tabIndex: Int) {
        icons.forEachIndexed { i, tv ->
            if (i == tabIndex) {
                texts[i].setTextColor(getColor(AppResources.color.darkgray))
                tv.setTextColor(getColor(AppResources.color.darkgray))
            } else {
                texts[i].setTextColor(getColor(AppResources.color.menu_color))
                tv.setTextColor(getColor(AppResources.color.menu_color))
            }
        }
    }

    /**
     * The text is written even when the badge is hidden, so a count of 0 leaves the badge gone
     * with text "0".
     */
    private fun showBadge(tabIndex: Int, count: Int) {
        val badge = badges[tabIndex]   // همون آرایه حاوی TextView ها
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
        badge.text = count.toString()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 200 is handled: an OK result shows a short toast, and any other result
        // shows a long toast and finishes this activity.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "GPS فعال شد", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "برای استفاده باید GPS روشن باشد", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    @SuppressLint("BatteryLife")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge lets content draw behind the system bars; the insets listener below puts it
        // back inside them.
        enableEdgeToEdge()
        setContentView(AppResources.layout.activity_main)

        val root = findViewById<View>(AppResources.id.main)
        // pad the root view by the window insets
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(sys.left, sys.top, sys.right, sys.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        // The screen stays on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        // Back first closes the top XDialog; only when none was dismissed does the callback
        // disable itself and re-dispatch, letting the default back behaviour run.
        onBackPressedDispatcher.addCallback(this,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                val dismissed = XDialog.dismissTopDialog()
                if(!dismissed)
                {
                    isEnabled = false // Disable the callback to allow default back behavior
                    onBackPressedDispatcher.onBackPressed()
                }
            }

        })


        viewPager = findViewById(AppResources.id.viewPager)

        navTabs = listOf(
            findViewById(AppResources.id.navTab1),
            findViewById(AppResources.id.navTab2),
            findViewById(AppResources.id.navTab3),
            findViewById(AppResources.id.navTab4),
            findViewById(AppResources.id.navTab5)
        )

        icons = listOf(
            findViewById(AppResources.id.iconTab1),
            findViewById(AppResources.id.iconTab2),
            findViewById(AppResources.id.iconTab3),
            findViewById(AppResources.id.iconTab4),
            findViewById(AppResources.id.iconTab5)
        )

        texts = listOf(
            findViewById(AppResources.id.textTab1),
            findViewById(AppResources.id.textTab2),
            findViewById(AppResources.id.textTab3),
            findViewById(AppResources.id.textTab4),
            findViewById(AppResources.id.textTab5)
        )

        badges = listOf(
            findViewById(AppResources.id.badgeTab1),
            findViewById(AppResources.id.badgeTab2),
            findViewById(AppResources.id.badgeTab3),
            findViewById(AppResources.id.badgeTab4),
            findViewById(AppResources.id.badgeTab5)
        )


        // Fragments are created lazily per position; DeliveryFragment gets a callback that moves
        // the pager back to the requests page.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 5
            override fun createFragment(position: Int): Fragment {
              return when {
                  position == PAGE_INDEX_HOME ->  HomeFragment()
                  position == PAGE_INDEX_REQUESTS -> DeliveryFragment {
                      viewPager.currentItem = PAGE_INDEX_REQUESTS
                  }
                  position == PAGE_INDEX_FAVORITE -> FavoriteFragment()
                  position == PAGE_INDEX_CHAT -> AlertFragment()
                  else -> MenuFragment()

              }
            }
        }

        // onPageSelected fires for taps, swipes and programmatic currentItem changes alike, so
        // this is the single place tab colours are updated.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })

        navTabs.forEachIndexed { i, tab ->
            tab.setOnClickListener {
                viewPager.currentItem = i
            }
        }

        // With five pages a limit of 4 keeps every page other than the current one alive, so
        // fragments keep their state when switching tabs.
        viewPager.setOffscreenPageLimit(4);

        // Runs on each onCreate while the app is not exempt, opening the system screen that asks
        // to ignore battery optimisations; @SuppressLint on onCreate silences the lint warning for
        // this request.
        var pm =  getSystemService(POWER_SERVICE) as PowerManager;
        if (!pm.isIgnoringBatteryOptimizations(packageName))
        {
            val uri = Uri.parse("package:$packageName")
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, uri)
            startActivity(intent)
        }

        lifecycleScope.launch {
               // Collection starts each time the activity reaches STARTED and is cancelled when it
               // stops, so events are only handled here while the screen is started.
               repeatOnLifecycle(Lifecycle.State.STARTED) {
                     launch {
                         ShareEvents.events.collect { event ->
                          if(event == AppEvent.UserLogOut401) {
                              Log.i("FORGROUND_SERVICE","MAIN:UserLogOut401")
                              val tokenStore = TokenStore(this@MainActivity)
                              val loginVMFactory =  LoginVMFactory(LoginRepository(), tokenStore)
                              // resolve the view model through the activity's store
                              val loginProvider = ViewModelProvider(this@MainActivity.viewModelStore, loginVMFactory, this@MainActivity.defaultViewModelCreationExtras)
                              loginProvider[LoginViewModel::class.java].apiLogout()
                              val intent = Intent(this@MainActivity, LoginActivity::class.java).apply {
                                  flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                              }
                              ShareEvents.clearDataOnLogout()
                              startActivity(intent)
                              finish()

                          }
                          else
                          if(event == AppEvent.FoucsOnActivityTab) {
                                      viewPager.currentItem = PAGE_INDEX_REQUESTS
                             }
                      }
                }
           }
        }



        // The profile is fetched only when none is cached or its mobile is null or empty.
        val profile = ShareEvents.profileInfo.value
        if(profile == null || profile.mobile.isNullOrEmpty()) {
            val profileVMFactory = ProfileVMFactory(ProfileRepository())
            // resolve the view model through the activity's store
            val profileProvider = ViewModelProvider(viewModelStore, profileVMFactory, defaultViewModelCreationExtras)
            profileProvider[ProfileViewModel::class.java].loadProfile()
        }

        var locationUtil = LocationManagerUtil()
        // Location is published only when lat is non-null and non-zero, and a null lng becomes
        // 0.0; for example lat 35.7 with lng null gives setLastLocation(35.7, 0.0, true).
        locationUtil.getUserLocation(this) { lat, lng ->
            if (lat != null && lat != 0.0) {
                Log.d("LOCATION", "Lat=$lat Lng=$lng")
                ShareEvents.setLastLocation(lat, lng ?: 0.0, true)
            } else {
                Log.e("LOCATION", "نمیشه لوکیشن گرفت")
            }
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. An OK result whose "result_message" extra equals
     * "new-delivery-ok" moves the pager to the requests page.
     */
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val msg = result.data?.getStringExtra("result_message")
            if(msg == "new-delivery-ok"){
                viewPager.currentItem = PAGE_INDEX_REQUESTS
            }
        }
    }

    private val LOCATION_PERMISSION_REQUEST = 100
}
