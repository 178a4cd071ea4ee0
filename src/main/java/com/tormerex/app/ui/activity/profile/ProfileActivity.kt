/*
 * Shows an editable profile form that is loaded from and saved through ProfileViewModel. onCreate
 * sets up insets and keyboard handling, binds the lateinit views in initViews, starts collecting
 * view state, requests the profile and then wires the submit button. submitProfile puts the button
 * into loading, builds a ProfileEditInfoDTO from the fields and hands it to saveProfile. The
 * Loaded state fills the form, and the Success and Error states toast a message and clear the
 * button's loading state.
 */
package com.tormerex.app.ui.activity.profile

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.tormerex.app.R
import com.tormerex.app.core.dto.EnumDTO
import com.tormerex.app.core.dto.PairDTO
import com.tormerex.app.data.dto.profile.ProfileEditInfoDTO
import com.tormerex.app.data.repository.ProfileRepository
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.app.ui.view.XSelect
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProfileActivity : AppCompatActivity() {

    // Initialize ViewModel
    private val viewModel: ProfileViewModel by viewModels(
        factoryProducer = ::createViewModelFactory
    )

    /**
     * These fields are assigned only in initViews, so touching one before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var etFirstName: XEdit
    private lateinit var etLastName: XEdit
    private lateinit var etNationalId: XEdit
    /**
     * Mobile is a display label: it is shown with a prefix and left out of the save request.
     */
    private lateinit var etMobile: XLabelStatus
    private lateinit var etEmail: XEdit
    private lateinit var etAddress: XEdit
    private lateinit var spGender: XSelect
    private lateinit var btnSubmit: XButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_profile)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyInsetsPadding(v, insets)
        }

        // Handle keyboard visibility
        val mainLayout = findViewById<View>(R.id.main)
        val innerFormLayout = findViewById<View>(R.id.innerFormLayout)

        // Treats a visible-frame shortfall above 15% of the root height as an open keyboard. For
        // example, root 2000 and visible bottom 1200 give 800 > 300, so the form's minimum height
        // becomes 2000.
        mainLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            mainLayout.getWindowVisibleDisplayFrame(r)
            val screenHeight = mainLayout.rootView.height
            val keypadHeight = screenHeight - r.bottom
            // Assigning only when the value changes matters because setMinimumHeight requests a
            // layout, which would fire this listener again on every pass.
            if (keypadHeight > screenHeight * 0.15) {
                // Keyboard is opened
                if (innerFormLayout.minimumHeight != screenHeight) innerFormLayout.minimumHeight = screenHeight
            } else {
                // Keyboard is closed
                if (innerFormLayout.minimumHeight != 0) innerFormLayout.minimumHeight = 0
            }
        }
        // initViews has to come before observeViewModel and the click listener, since both read
        // lateinit views.
        initViews()
        observeViewModel()

        // Trigger initial profile load
        viewModel.getProfile()

        btnSubmit.setOnClickListener {
            submitProfile()
        }
    }

    private fun applyInsetsPadding(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Pad the view by the system bar insets
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Overwrites any padding set in the layout with the system bar insets.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return windowInsets
    }

    private fun initViews() {
        etFirstName = findViewById(R.id.etFirstName)
        etLastName = findViewById(R.id.etLastName)
        etNationalId = findViewById(R.id.etNationalId)
        etMobile = findViewById(R.id.etMobile)
        etEmail = findViewById(R.id.etEmail)
        etAddress = findViewById(R.id.etAddress)
        spGender = findViewById(R.id.spGender)
        btnSubmit = findViewById(R.id.btnSubmit)

        // Set items for gender spinner
        spGender.setItems(listOf(EnumDTO("man", "مذکر"), EnumDTO("woman", "مونث")))
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and resumes on return, and
            // collectLatest cancels the handling of an older state when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collect the view state
                viewModel.state.collectLatest { state ->
                    when (state) {
                        is ProfileViewState.Idle -> {
                        }

                        is ProfileViewState.Loading -> {
                            Toast.makeText(this@ProfileActivity, "در حال پردازش...", Toast.LENGTH_SHORT).show()
                        }

                        is ProfileViewState.Loaded -> {
                            val profile = state.profile
                            // Null profile fields are shown as empty text.
                            etFirstName.text = profile.name ?: ""
                            etLastName.text = profile.lastName ?: ""
                            etNationalId.text = profile.naCode ?: ""
                            etMobile.text = ("موبایل : " + (profile.mobile
                                ?: ""))
                            etEmail.text = profile.email ?: ""
                            etAddress.text = profile.address ?: ""
                            // A null gender id is passed through unchanged when the profile has no
                            // gender.
                            spGender.setSelectedItem(profile.genderType?.id)
                        }

                        is ProfileViewState.Success -> {
                            Toast.makeText(this@ProfileActivity, state.message, Toast.LENGTH_SHORT).show()
                            // Success and Error are the only states that clear the loading state
                            // set in submitProfile.
                            btnSubmit.setLoading(false)
                        }

                        is ProfileViewState.Error -> {
                            Toast.makeText(this@ProfileActivity, state.error, Toast.LENGTH_SHORT).show()
                            btnSubmit.setLoading(false)
                        }
                    }
                }
            }
        }
    }

    private fun submitProfile() {
        btnSubmit.setLoading(true)
        // Collect data from UI components
        val request = ProfileEditInfoDTO(
            name = etFirstName.text,
            lastName = etLastName.text,
            naCode = etNationalId.text,
            email = etEmail.text,
            address = etAddress.text,
            genderType = PairDTO.of(spGender.getSelectedItem()),
        )

        // Call ViewModel's update method
        viewModel.saveProfile(request)
    }

    /**
     * Called by the viewModels delegate only when no retained ViewModel exists, so a repository is
     * created just for a new ViewModel.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Instantiate the real repository here
        val repository = ProfileRepository()
        return ProfileViewModelFactory(repository)
    }
}
