/*
 * Carries a distance, 0 by default, and an optional location for starting to listen from the app.
 */
package com.tormerex.app.data.dto.autoassign

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.data.dto.delivery.SetLocationRequestDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class StartListenByApp(
    val distance: Int = 0,
    var location: SetLocationRequestDTO? = null
)
