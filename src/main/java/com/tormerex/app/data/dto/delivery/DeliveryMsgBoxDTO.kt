/*
 * Describes one message-box entry: its id, text, sender type as a PairDTO and time as a TimeDTO,
 * all optional.
 */
package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.tormerex.app.core.dto.PairDTO
import com.tormerex.app.core.dto.TimeDTO

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryMsgBoxDTO(
    var id: String? = null,
    var senderType: PairDTO? = null,
    var message: String? = null,
    var time: TimeDTO? = null
)
