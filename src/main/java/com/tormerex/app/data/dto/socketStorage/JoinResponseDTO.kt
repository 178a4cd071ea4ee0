/*
 * Pairs a listener id with a storage id, both mutable and null unless set.
 */
package com.tormerex.app.data.dto.socketStorage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class JoinResponseDTO(
    var listenerId: String? = null,
    var storageId: String? = null
) {
}
