/*
 * Describes one delivery action by id, name and time, all nullable, with unknown JSON fields
 * ignored.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.TimeDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class Delivery2ActionDTO(
    var id: String? = null,
    var name: String? = null,
    var time: TimeDTO? = null,
)
