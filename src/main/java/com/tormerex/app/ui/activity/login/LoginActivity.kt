/*
 * Drives a two-step phone login screen: the user agrees to the terms, enters a phone number to
 * request a code, then enters the PIN that was sent. onCreate binds the views, builds
 * LoginViewModel through LoginVMFactory and observes its state and countdown LiveData, so every
 * screen change goes through renderState rather than through the click handlers. Clicks only
 * forward input to the view model, and the states it emits switch between the login group and the
 * verify group; TokenVerified hands off to MainActivity. A change-mobile link in the verify text
 * calls resetState to return to Idle.
 */
package com.tormerex.app.ui.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.R
import com.tormerex.app.data.repository.LoginRepository
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.ui.activity.main.MainActivity
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLinkTextView
import com.tormerex.app.ui.view.XPinDigit
import androidx.core.view.WindowInsetsCompat

class LoginActivity : AppCompatActivity() {

    private lateinit var viewModel: LoginViewModel;

    /* views */
    private lateinit var mainLayout: View
    private lateinit var etPhone: XEdit
    private lateinit var checkboxLayout: View
    private lateinit var groupLogin: View
    private lateinit var btnSendCode: XButton

    private lateinit var groupVerify: View
    private lateinit var etToken: XPinDigit
    private lateinit var btnVerify: XButton

    private lateinit var tvError: TextView
    private lateinit var tvTimer: TextView

    private lateinit var agreeCheckbox: CheckBox
    private lateinit var xlinkTextView: XLinkTextView
    private lateinit var xlinkTextViewVerify: XLinkTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_login)
        mainLayout = findViewById(R.id.main)
        etPhone = findViewById(R.id.etPhone)
        groupLogin = findViewById(R.id.groupLogin)
        checkboxLayout = findViewById(R.id.checkboxLayout)
        btnSendCode = findViewById(R.id.btnSendCode)
        groupVerify = findViewById(R.id.groupVerify)
        btnVerify = findViewById(R.id.btnVerify)
        tvError = findViewById(R.id.tvError)
        tvTimer = findViewById(R.id.tvTimer)
        etToken = findViewById(R.id.etToken)
        agreeCheckbox = findViewById(R.id.agreeCheckbox)
        xlinkTextView = findViewById(R.id.xlinkTextView)
        xlinkTextViewVerify = findViewById(R.id.xlinkTextViewVerify)

        // Pads the root by the returned insets so that, after enableEdgeToEdge, content is not
        // drawn under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { v, insets ->
            applyWindowInsets(v, insets)
        }

        // initForm runs before viewModel is assigned; this works because the link listener reads
        // viewModel only when a link is clicked, after onCreate has finished.
        initForm()

        val tokenStore = TokenStore(applicationContext)
        val repo = LoginRepository()
        val factory = LoginVMFactory(repo, tokenStore)
        viewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]
        // LiveData delivers its latest value to a new observer, so after a configuration change
        // the screen is redrawn from the state the view model kept.
        viewModel.state.observe(this) { state -> renderState(state) }
        viewModel.timerSeconds.observe(this) { seconds -> showTimer(seconds) }


        // events
        btnSendCode.setOnClickListener { v -> onSendCodeClicked(v as XButton) }
        btnVerify.setOnClickListener { v -> onVerifyClicked(v as XButton) }
        agreeCheckbox.setOnCheckedChangeListener { btn, checked -> onAgreeChanged(btn, checked) }

    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // inset type mask: system bars (0x7) plus type 0x200
        val systemBars = insets.getInsets(519)
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    private fun initForm()
    {
        val links = listOf(
            XLinkTextView.LinkInfo(
                text = "مقررات استفاده از سامانه",
                url = "https://app.example/law"
            ),
            XLinkTextView.LinkInfo(
                text = "سیاست پردازش اطلاعات فردی",
                url = "https://app.example/law"
            )
        )

        xlinkTextView.setLinks(
            fullText = "برای ثبت نام در سامانه، موافقت خود را با مقررات استفاده از سامانه و سیاست پردازش اطلاعات فردی اعلام می کنم.",
            links = links
        )

        // Matches the pseudo-URL that setTextForVerify gives its link; other link ids are ignored.
        xlinkTextViewVerify.setOnLinkClickListener { linkId, _ ->
            when (linkId) {
                "event:change-mobile" -> viewModel.resetState()
            }
        }

        // A completed PIN goes through the same path as tapping Verify; see onPinComplete.
        etToken.setOnPinComplete { pin -> onPinComplete(pin) }
    }

    /** Update UI based on state */
    private fun renderState(state: LoginViewState) {
        // Idle and PhoneSent set every visibility and clear loading on both buttons. Loading and
        // Error only touch loading and the message, so the visible group stays as the previous
        // state left it.
        when (state) {
            is LoginViewState.Idle -> {
                // Clearing the phone field means a return to Idle through change-mobile starts
                // with an empty number.
                etPhone.setText("")
                groupLogin.visibility =  View.VISIBLE
                checkboxLayout.visibility =  View.VISIBLE
                btnSendCode.visibility =  View.VISIBLE
                groupVerify.visibility =  View.GONE
                btnVerify.visibility =  View.GONE
                tvError.text = ""
                btnSendCode.setLoading(false)
                btnVerify.setLoading(false)
            }
            is LoginViewState.Loading -> {
                btnSendCode.setLoading(true)
                btnVerify.setLoading(true)
            }
            is LoginViewState.PhoneSent -> {
                etToken.clearPin()
                groupLogin.visibility =  View.GONE
                checkboxLayout.visibility =  View.GONE
                btnSendCode.visibility =  View.GONE
                groupVerify.visibility =  View.VISIBLE
                btnVerify.visibility =  View.VISIBLE
                tvError.text = ""
                btnSendCode.setLoading(false)
                btnVerify.setLoading(false)
                // Falls back to a masked placeholder when the view model holds no phone number.
                setTextForVerify( viewModel.phone ?: "****" )


            }
            is LoginViewState.TokenVerified -> {

                Toast.makeText(this, "خوش آمدید ...", Toast.LENGTH_SHORT).show()
                val intent = Intent(this, MainActivity::class.java)
                // Together with finish, these flags keep the login screen off the back stack, so
                // Back from MainActivity does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
            is LoginViewState.Error -> {
                tvError.text = state.message
                btnSendCode.setLoading(false)
                btnVerify.setLoading(false)
            }
        }
    }

    private fun showTimer(seconds: Int?) {
        tvTimer.text = "زمان باقی\u200cمانده: $seconds ثانیه"
    }

    private fun setTextForVerify(s:String)
    {
        val phoneText = "پیامک حاوی کد تایید به شماره ی " +
            s +
            " ارسال شد. تصحیح شماره موبایل"
        // This url is not a web address but an event id, handled by the listener set in initForm.
        val links = listOf(
            XLinkTextView.LinkInfo(
                text = "تصحیح شماره موبایل",
                url = "event:change-mobile"
            )
        )
        xlinkTextViewVerify.setLinks(
            fullText = phoneText,
            links = links
        )
    }

    /** Handle UI events */
    private fun onSendCodeClicked(button: XButton) {
        // The field text is passed as it stands; the activity does no validation of the number.
        val phone = etPhone.text
        viewModel.apiLogin(phone)
    }

    private fun onVerifyClicked(button: XButton) {
        val pin = etToken.pin
        viewModel.verify(pin) { }
    }

    private fun onAgreeChanged(button: CompoundButton, checked: Boolean) {
        // The send-code button is enabled only while the terms checkbox is checked, and unchecking
        // disables it again.
        btnSendCode.setEnable(checked)
    }

    private fun onPinComplete(pin: String)
    {
        // performClick runs the same listener as a tap, so a full PIN is submitted without
        // pressing Verify.
        btnVerify.performClick()
    }
}
