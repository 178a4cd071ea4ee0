/*
 * Reads the installed version, asks the view model to check it, and reacts to the states it
 * publishes. An accepted version routes on by the stored token. A required update blocks with a
 * dialog that closes the app. An error offers a retry that resets the state and checks again.
 * States are collected only while the activity is at least STARTED.
 */
package com.tormerex.app.ui.activity.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tormerex.app.R
import com.tormerex.app.config.AppConfig
import com.tormerex.app.data.repository.AndroidAppRepository
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.ui.activity.login.LoginActivity
import com.tormerex.app.ui.activity.main.MainActivity
import kotlinx.coroutines.launch

/**
 * The launcher: checks the app's version with the backend, then goes on to the main screen when a
 * token is stored, else to login.
 */
class SplashActivity : AppCompatActivity() {

    private lateinit var viewModel: SplashViewModel
    private var versionName = ""
    private var versionId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        versionName = packageInfo.versionName ?: ""
        // The compat call reads the version code on every API level; toInt keeps its low 32 bits,
        // and that is the number checkAppVersion receives.
        versionId = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
        findViewById<TextView>(R.id.tvVersion).text = versionName

        viewModel = ViewModelProvider(this, SplashVMFactory(AndroidAppRepository()))[SplashViewModel::class.java]

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is SplashState.Loading -> {}
                        is SplashState.VersionOk -> goOn()
                        is SplashState.UpdateRequired -> showUpdate(state)
                        is SplashState.Error -> showError(state.msg)
                    }
                }
            }
        }
        // The check starts after the collector is launched; its result is handled once the
        // activity reaches STARTED.
        checkVersion()
    }

    private fun checkVersion() {
        viewModel.checkAppVersion(AppConfig.APP_NAME, versionName, versionId)
    }

    private fun goOn() {
        // An empty token counts as signed out, the same as no token.
        val next = if (TokenStore(this).getToken().isNullOrEmpty()) LoginActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, next))
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    private fun showUpdate(state: SplashState.UpdateRequired) {
        val url = state.appVersionData.newVersionUrl
        AlertDialog.Builder(this)
            .setMessage("نسخه جدید ${state.appVersionData.newVersion ?: ""} را نصب کنید")
            .setCancelable(false)
            .setPositiveButton("دریافت") { _, _ ->
                if (!url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // The dialog cannot be cancelled and this button finishes with or without a link,
                // so the update prompt offers no way onward into the app.
                finish()
            }
            .show()
    }

    private fun showError(msg: String) {
        AlertDialog.Builder(this)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("تلاش مجدد") { _, _ ->
                viewModel.resetState()
                checkVersion()
            }
            .show()
    }
}
