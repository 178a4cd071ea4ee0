/*
 * Checks that flipping the feature switch on the settings screen is written to SettingsDataStore
 * and is shown again by a newly built SettingActivity. The test reads the stored value back
 * through stored() between the two activities, so the second screen only starts once the write has
 * landed.
 */
package com.tormerex.app.ui.activity.setting

import android.widget.Switch
import androidx.test.core.app.ApplicationProvider
import com.tormerex.app.R
import com.tormerex.app.datastore.SettingsDataStore
import com.tormerex.app.idleUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * Blocks on the first value the flow emits, which is the setting as currently stored.
     */
    private fun stored() = runBlocking {
        SettingsDataStore.getGPSFromDeviceEnable(ApplicationProvider.getApplicationContext()).first()
    }

    @Test
    fun switchIsStoredAndShownAgainAfterRestart() {
        val first = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val switch = first.get().findViewById<Switch>(R.id.switchFeature)
        val before = switch.isChecked
        switch.performClick()
        // Waiting for the store to hold the flipped value before destroying the first activity
        // keeps the second one from reading the old value.
        idleUntil { stored() == !before }
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // Polled rather than asserted once, so a value the screen applies after setup still
        // counts.
        idleUntil { second.get().findViewById<Switch>(R.id.switchFeature).isChecked == !before }
    }
}
