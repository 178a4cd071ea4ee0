/*
 * Three independent boolean flags for active, inactive and new lists, all false unless sent.
 */
package com.tormerex.app.data.dto.office

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MyTransportersRequestDTO(
    val activeList: Boolean = false,
    val inactiveList: Boolean = false,
    val newList: Boolean = false
)
