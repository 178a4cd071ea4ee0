package com.tormerex.app.data.dto.delivery

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The tariff a price was calculated with. The app reads none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TariffFeeModel
