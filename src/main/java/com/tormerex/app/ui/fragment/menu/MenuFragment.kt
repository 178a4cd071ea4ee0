/*
 * Builds the side menu: six rows and the wallet's charge action open other screens, a sign-out row
 * ends the session, and the header card and balance follow the profile published by ShareEvents
 * while the view is at least STARTED. Row clicks go to MenuClickListener objects that carry this
 * fragment, the root view and the row's index; the companion holds one opener per row, in the same
 * order.
 */
package com.tormerex.app.ui.fragment.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.tormerex.app.R
import com.tormerex.app.data.repository.LoginRepository
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.ui.activity.archive.DeliveryArchiveActivity
import com.tormerex.app.ui.activity.charge.ChargeActivity
import com.tormerex.app.ui.activity.design.DesignActivity
import com.tormerex.app.ui.activity.login.LoginActivity
import com.tormerex.app.ui.activity.login.LoginVMFactory
import com.tormerex.app.ui.activity.login.LoginViewModel
import com.tormerex.app.ui.activity.map.MapActivity
import com.tormerex.app.ui.activity.profile.ProfileActivity
import com.tormerex.app.ui.activity.wallet.TransactionsActivity
import com.tormerex.app.ui.view.XUserCard
import com.tormerex.app.ui.view.XWalletBalance

import kotlinx.coroutines.launch

class MenuFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned view itself.
        val root = inflater.inflate(R.layout.fragment_menu, container, false)

        // Row order is the MenuClickListener index: profile, charge, transactions, archive, design, map.
        listOf(R.id.menuProfile, R.id.menuCharge, R.id.menuTransactions, R.id.menuDeliveryArchive, R.id.menuDesign, R.id.menuMap)
            .forEachIndexed { index, id ->
                root.findViewById<View>(id).setOnClickListener(MenuClickListener(this, root, index))
            }
        root.findViewById<View>(R.id.menuSignout).setOnClickListener { signOut() }
        // The balance widget's charge action opens the same screen as the charge row.
        root.findViewById<XWalletBalance>(R.id.walletBalance)
            .setOnClickChargeEventHanlder { open(root, ChargeActivity::class.java) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userCard = view.findViewById<XUserCard>(R.id.userCard)
        val walletBalance = view.findViewById<XWalletBalance>(R.id.walletBalance)

        // Collecting on the view's lifecycle keeps these view references from being touched after
        // onDestroyView; collection stops below STARTED and restarts on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShareEvents.profileInfo.collect { profile ->
                    if (profile != null) {
                        userCard.setTitle(profile.name ?: "")
                        userCard.setSubTitle(profile.mobile ?: "")
                        userCard.setImage(profile.imageUrl)
                        // String.format uses the default locale, so in an English one a credit of
                        // 1250000 reads 1,250,000 followed by the rial unit.
                        walletBalance.setText(String.format("%,d ریال", profile.credit))
                    }
                }
            }
        }
    }

    /**
     * Logs out on the backend, drops the token and the shared data, and starts over at login.
     */
    private fun signOut() {
        // The view model is scoped to this fragment and is built only when sign-out is chosen.
        val loginViewModel = ViewModelProvider(
            this, LoginVMFactory(LoginRepository(), TokenStore(requireContext()))
        )[LoginViewModel::class.java]
        loginViewModel.apiLogout()
        // Shared data is cleared here, before the login screen starts.
        ShareEvents.clearDataOnLogout()
        startActivity(Intent(requireContext(), LoginActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK empties the task, so Back from login cannot return to the
            // signed-in screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        requireActivity().finish()
    }

    private fun open(view: View, screen: Class<*>) {
        startActivity(Intent(view.context, screen))
    }

    /**
     * Openers in menu row order, first to sixth: profile, charge, transactions, delivery archive,
     * design, map. Each starts its screen with the root view's context.
     */
    companion object {
        @JvmStatic
        fun onFirstItemClick(fragment: MenuFragment, root: View, v: View) =
            fragment.open(root, ProfileActivity::class.java)

        @JvmStatic
        fun onSecondItemClick(fragment: MenuFragment, root: View, v: View) =
            fragment.open(root, ChargeActivity::class.java)

        @JvmStatic
        fun onThirdItemClick(fragment: MenuFragment, root: View, v: View) =
            fragment.open(root, TransactionsActivity::class.java)

        @JvmStatic
        fun onFourthItemClick(fragment: MenuFragment, root: View, v: View) =
            fragment.open(root, DeliveryArchiveActivity::class.java)

        @JvmStatic
        fun onFifthItemClick(fragment: MenuFragment, root: View, v: View) =
            fragment.open(root, DesignActivity::class.java)

        @JvmStatic
        fun onSixthItemClick(fragment: MenuFragment, root: View, v: View) =
            fragment.open(root, MapActivity::class.java)
    }
}
