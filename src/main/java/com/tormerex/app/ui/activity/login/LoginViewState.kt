/*
 * States the login screen moves through: idle, loading, code sent, verified, or an error with its
 * message.
 */
package com.tormerex.app.ui.activity.login

sealed class LoginViewState {
    object Idle : LoginViewState()
    object Loading : LoginViewState()
    data class PhoneSent(val id: String) : LoginViewState()
    object TokenVerified : LoginViewState()
    data class Error(val message: String) : LoginViewState()
}
