/*
 * Holds a storage id, session id and storage type as mutable strings defaulting to null.
 */
package com.tormerex.app.data.dto.socketStorage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class JoinRequestDTO(
    var storageId: String? = null,
    var sessionId: String? = null,
    var storageType: String? = null
) {
}
