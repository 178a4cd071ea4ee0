/*
 * Models the outcome of an app version check: still loading, update required with version data,
 * version accepted, or an error message.
 */
package com.tormerex.app.ui.activity.splash

import com.tormerex.app.data.dto.androidApp.AppVersionDTO

sealed class SplashState {

    object Loading : SplashState()

    data class UpdateRequired(
        val appVersionData: AppVersionDTO
    ) : SplashState()

    object VersionOk : SplashState()


    data class Error(val msg: String) : SplashState()
}
