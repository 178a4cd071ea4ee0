/*
 * Binds one switch on the settings screen to a stored boolean held by SettingsViewModel. While the
 * activity is at least started, the view model's StateFlow sets the switch, and each toggle is
 * sent back through updateFeature. The root view is padded by the system bar insets because
 * edge-to-edge drawing lets content run under the bars.
 */
package com.tormerex.app.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tormerex.app.R
import kotlinx.coroutines.launch

class SettingActivity : AppCompatActivity() {

    private lateinit var switchFeature: Switch
    private lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_setting)

        val mainView = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(mainView, ::applyWindowInsets)

        switchFeature = findViewById(R.id.switchFeature)

        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)

        // Keep the switch in sync with the stored setting
        lifecycleScope.launch {
             // Collection is cancelled when the activity stops and restarted when it starts again,
             // so the switch is only updated while visible.
             repeatOnLifecycle(Lifecycle.State.STARTED) {
                 viewModel.featureEnabled.collect { isEnabled ->
                     if (switchFeature.isChecked != isEnabled) {
                         switchFeature.isChecked = isEnabled
                     }
                 }
             }
        }

        // After a toggle is stored, the flow emits the same value, which the comparison above then
        // skips.
        switchFeature.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateFeature(isChecked)
        }
    }

    /**
     * With a 24px status bar and 48px navigation bar, the root gets top padding 24 and bottom
     * padding 48.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        // The insets are returned unchanged rather than consumed, so they are still passed on.
        return insets
    }
}
