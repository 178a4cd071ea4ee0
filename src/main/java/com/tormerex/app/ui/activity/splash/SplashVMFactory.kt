/*
 * Supplies the splash view model with its repository; a requested class that is neither
 * SplashViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package com.tormerex.app.ui.activity.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.AndroidAppRepository

class SplashVMFactory(
    private val repository: AndroidAppRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            return SplashViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
