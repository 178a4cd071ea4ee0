/*
 * Immutable snapshot that the view model publishes. Every change is a new instance or copy, and
 * the defaults describe an empty, idle list.
 */
package com.tormerex.app.ui.fragment.alert

import com.tormerex.app.data.dto.alert.GeneralMessageDTO

data class AlertViewState(
    val items: List<GeneralMessageDTO> = emptyList(),
    val isInitialLoading: Boolean = false,
    val isNextPageLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val endReached: Boolean = false,
    val errorMessage: String? = null
)
