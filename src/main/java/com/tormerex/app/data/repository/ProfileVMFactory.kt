/*
 * Lets ViewModelProvider build a ProfileViewModel that is handed the repository given to this
 * factory.
 */
package com.tormerex.app.data.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.tormerex.app.ui.activity.profile.ProfileViewModel

class ProfileVMFactory(private val repository: ProfileRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also passes for supertypes, so asking for ViewModel::class.java returns
        // a ProfileViewModel; any unrelated class reaches the throw.
        if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProfileViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
