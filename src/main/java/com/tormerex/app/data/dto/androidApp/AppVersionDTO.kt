/*
 * Describes a version-check answer; every field has a default, so missing JSON keys leave empty
 * strings, nulls or false flags.
 */
package com.tormerex.app.data.dto.androidApp

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AppVersionDTO(
    val newVersion:String? = "",
    val currentVersion:String? = "",
    val currentVersionValid:Boolean = false,
    val newVersionUrl:String? = "",
    val appName : String ? = null,
    val apkName: String ? = null,
    val showDownloadWebPage:Boolean = false

)
