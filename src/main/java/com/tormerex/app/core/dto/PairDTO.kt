/*
 * Holds an id and a name, optionally a code, for JSON; the factories build it, and a null code is
 * left out of the output.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
data class PairDTO(
    var id: String? = null,
    var name: String? = null,
    @JsonInclude(JsonInclude.Include.NON_NULL)
    var code: String? = null
) {
    companion object {
        fun of(id: String, name: String) = PairDTO(id, name)
        fun of(id: String, name: String, code: String) = PairDTO(id, name, code)

        fun of(data: EnumDTO?): PairDTO {
            // A null EnumDTO yields a pair whose id and name are both null.
            if (data == null) return PairDTO(null, null)
            return PairDTO(data.id, data.name)
        }

        fun notFound() = of("0", "-")
    }
}
