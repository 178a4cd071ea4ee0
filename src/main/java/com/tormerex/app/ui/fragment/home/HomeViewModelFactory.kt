/*
 * Supplies ViewModelProvider with a HomeViewModel built on the given repository.
 */
package com.tormerex.app.ui.fragment.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.HomeRepository

class HomeViewModelFactory(

    private val repo: HomeRepository

) : ViewModelProvider.Factory {

    /**
     * It always returns HomeViewModel, whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")

    override fun <T : ViewModel> create(

        modelClass: Class<T>

    ): T = HomeViewModel(repo) as T

}
