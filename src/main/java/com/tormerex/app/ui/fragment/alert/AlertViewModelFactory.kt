/*
 * Builds AlertViewModel for a ViewModelProvider from the given repository and pageSize. create
 * ignores modelClass and always returns an AlertViewModel cast to T.
 */
package com.tormerex.app.ui.fragment.alert

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.tormerex.app.data.repository.AlertRepository

class AlertViewModelFactory(
    private val repo: AlertRepository,
    private val pageSize: Int = 20
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AlertViewModel(repo, pageSize) as T
    }
}
