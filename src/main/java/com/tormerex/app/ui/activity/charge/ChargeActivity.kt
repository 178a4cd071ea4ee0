/*
 * Lets the user type an amount or tap a preset, then Pay sends it to ChargeAccountViewModel; a
 * returned payment URL is opened with ACTION_VIEW and an error message is shown as a toast.
 * onCreate binds the views, gets the ViewModel through the factory, then wires click listeners and
 * LiveData observers tied to this activity's lifecycle. Each observer calls shown() after acting,
 * resetting both values.
 */
package com.tormerex.app.ui.activity.charge

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.R
import com.tormerex.app.data.repository.WalletRepository
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLabelStatus

class ChargeActivity : AppCompatActivity() {

    private lateinit var etAmount: XEdit
    private lateinit var btn100k: XLabelStatus
    private lateinit var btn200k: XLabelStatus
    private lateinit var btn500k: XLabelStatus
    private lateinit var btn1m: XLabelStatus
    private lateinit var btnPay: XButton

    private lateinit var viewModel: ChargeAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drawing behind the system bars is why the root is padded by their insets below.
        enableEdgeToEdge()

        setContentView(R.layout.activity_charge)
        // Pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.main)
        ) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        etAmount = findViewById(R.id.etAmount)
        btn100k = findViewById(R.id.btn100k)
        btn200k = findViewById(R.id.btn200k)
        btn500k = findViewById(R.id.btn500k)
        btn1m = findViewById(R.id.btn1m)
        btnPay = findViewById(R.id.btnPay)

        // On recreation ViewModelProvider returns the retained ViewModel, so the factory and this
        // repository are only used the first time.
        val repository = WalletRepository()
        val factory = ChargeAccountVMFactory(repository)
        viewModel = ViewModelProvider(this, factory)[ChargeAccountViewModel::class.java]

        btn100k.setOnClickListener { etAmount.setText("1000000") }
        btn200k.setOnClickListener { etAmount.setText("2000000") }
        btn500k.setOnClickListener { etAmount.setText("5000000") }
        btn1m.setOnClickListener { etAmount.setText("10000000") }

        btnPay.setOnClickListener {
            // Text that doesn't parse as a Long, such as empty, non-digit or too large input,
            // returns without sending a request.
            val amount = etAmount.text.toLongOrNull() ?: return@setOnClickListener
            viewModel.requestPayment(amount)
        }

        // Null is skipped because shown() sets the value back to null, which notifies this
        // observer again.
        viewModel.paymentUrl.observe(this) { url ->
            url ?: return@observe
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            viewModel.shown()
        }

        viewModel.error.observe(this) { msg ->
            msg ?: return@observe
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
            viewModel.shown()
        }
    }


    override fun onResume() {
        super.onResume()
    }
}
