/*
 * Generic id/name item with optional extras that are left out of JSON when null. Equality and
 * hashing use only id. Two items with the same id but different names are therefore equal, and a
 * set keeps just one of them.
 */
package com.tormerex.app.core.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

@JsonIgnoreProperties(ignoreUnknown = true)
data class EnumDTO(
    var id: String? = null,
    var name: String? = null,
    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var parent: String? = null,
    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var img: String? = null,

    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var code: String? = null,

    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var detail: String? = null,
    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var value: String? = null,
    @param:JsonInclude(JsonInclude.Include.NON_NULL)
    var checked: Boolean? = null,

    ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnumDTO) return false
        // Two items with null ids are equal.
        return id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, which matches equals treating null ids as equal.
        return id?.hashCode() ?: 0
    }
}
