/*
 * Holds an app's name, version string and numeric version id, plus an optional app type.
 */
package com.tormerex.app.data.dto.androidApp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AppVersionCheckDTO(
    val appName: String,
    val currentVersion: String,
    val currentVersionId: Int,
    //--- optional
    var appType: String? = null
)
