/*
 * Builds a ProfileViewModel from the injected ProfileRepository for any requested class, cast
 * unchecked to that type.
 */
package com.tormerex.app.ui.activity.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.ProfileRepository

@Suppress("UNCHECKED_CAST")
class ProfileViewModelFactory(
    private val repository: ProfileRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileViewModel(repository) as T
    }
}
