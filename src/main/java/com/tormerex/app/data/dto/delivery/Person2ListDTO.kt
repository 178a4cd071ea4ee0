/*
 * Maps one page of person rows with its pagination; either stays null when the JSON omits it.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.Person2DTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class Person2ListDTO(
    var rows: MutableList<Person2DTO>? = null,
    var pagination: PaginationDTO? = null
)
