/*
 * Carries only a listener id; Jackson skips unknown JSON properties when reading it.
 */
package com.tormerex.app.data.dto.socketStorage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class StartStorageRequestDTO(
    var listenerId: String? = null
) {
}
