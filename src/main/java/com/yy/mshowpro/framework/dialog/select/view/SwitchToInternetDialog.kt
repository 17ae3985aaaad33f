/*
 * Shows the switch dialog in its connected state, with two unavailable-feature rows and a
 * disconnect button. Tapping the button calls connect on a fragment-scoped ConnectViewModel
 * created by the holder's factory, then closes the dialog. setupViews runs in onViewCreated, after
 * the base class has set the binding.
 */
package com.yy.mshowpro.framework.dialog.select.view

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.annotation.DependencyHolder
import app.live.connect.ConnectViewModel
import app.ui.dpToPx

import com.yy.mshowpro.R

class SwitchToInternetDialog : BaseSwitchDialog() {

    private val viewModel: ConnectViewModel by viewModels { DependencyHolder.instance.viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        switchBinding.switchButton.setOnClickListener {
            // The block runs only while the dialog is resumed. The dismiss follows connect in the
            // same coroutine, so it happens after connect returns.
            lifecycleScope.launchWhenResumed {
                viewModel.connect()
                dismissAllowingStateLoss()
            }
        }
        setupViews()
    }

    fun setupViews() {
        showConnectedState()
        addUnableItems()
        hideMessage()
        showDisconnectButton()
    }

    fun addUnableItems() {
        // The rows are cleared first, so calling this again replaces the two rows instead of
        // appending duplicates.
        switchBinding.internetContent.removeAllViews()
        context?.resources?.let { resources ->
            val notConnectIcon = resources.getDrawable(R.drawable.live_room_not_use_icon)
            val notConnectText = resources.getString(R.string.live_room_can_not_connect_micro)
            addItemView(notConnectIcon, notConnectText)
            val notBanMicroIcon = resources.getDrawable(R.drawable.live_room_not_use_icon)
            val notBanMicroText = resources.getString(R.string.live_room_can_not_ban_micro)
            // The two positional numbers fill paddingTop and paddingBottom, converted from 13 and
            // 33 dp to pixels.
            addItemView(
                    notBanMicroIcon,
                    notBanMicroText,
                    dpToPx(context!!, 13),
                    dpToPx(context!!, 33)
            )
        }
    }
}
