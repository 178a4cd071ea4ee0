/*
 * Builds LoginViewModel with a LoginRepository and TokenStore for ViewModelProvider, whose default
 * factory cannot pass constructor arguments.
 */
package com.tormerex.app.ui.activity.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.data.repository.LoginRepository
import com.tormerex.app.datastore.TokenStore

class LoginVMFactory(
    private val repository: LoginRepository,
    private val tokenStore: TokenStore
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts LoginViewModel or any supertype of it; any other requested class throws.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(repository, tokenStore) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
