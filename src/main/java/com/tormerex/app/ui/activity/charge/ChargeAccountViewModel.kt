/*
 * Holds the outcome of one payment-gateway request as two LiveData values: a payment URL on
 * success and a message otherwise. requestPayment fills one of them, and the screen calls shown()
 * after acting, which clears both.
 */
package com.tormerex.app.ui.activity.charge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormerex.app.data.dto.wallet.ChargeRequestDTO
import com.tormerex.app.data.repository.WalletRepository
import kotlinx.coroutines.launch

class ChargeAccountViewModel(private val repository: WalletRepository) : ViewModel() {

    private val _paymentUrl = MutableLiveData<String?>()
    val paymentUrl: LiveData<String?> = _paymentUrl

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun requestPayment(amount: Long) {
        // Runs in viewModelScope, so setting .value happens on the main thread and the request is
        // cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val result = repository.requestCharge(ChargeRequestDTO(amount))
                if (result.isOk()) {
                    val url = result.data?.url
                    // A successful result whose URL is null or empty is reported as an error
                    // instead.
                    if (!url.isNullOrEmpty()) {
                        _paymentUrl.value = url
                    } else {
                        _error.value = "آدرس درگاه نامعتبر است"
                    }
                } else {
                    _error.value = result.msg ?: "خطا در دریافت درگاه پرداخت"
                }
            } catch (ex: Exception) {
                _error.value = ex.message ?: "خطا در دریافت درگاه پرداخت"
            }
        }
    }

    /** Called once the activity has acted on a URL or message, so a recreated activity doesn't act on it again. */
    fun shown() {
        _paymentUrl.value = null
        _error.value = null
    }
}
