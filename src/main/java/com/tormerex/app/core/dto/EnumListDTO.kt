/*
 * Holds EnumDTO items under rows. Unknown JSON fields are ignored.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class EnumListDTO {
    var rows: List<EnumDTO>? = null
}
