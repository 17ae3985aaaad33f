/*
 * Shows the dialog for switching a live room to NDI mode, driven by the SwitchDialogEvent values
 * its SwitchToNdiModel posts. Creating the view starts a connection check. The loading event fills
 * the feature list and shows the spinner, and a later connect, unable or timeout event swaps in
 * the matching state, message and button from BaseSwitchDialog. The single action button is
 * rebound on each connect or timeout event, so a click either switches to NDI and closes the
 * dialog or restarts the check.
 */
package com.yy.mshowpro.framework.dialog.select.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.annotation.DependencyHolder
import app.ui.dpToPx
import com.yy.mshowpro.R

class SwitchToNdiDialog: BaseSwitchDialog() {
    /**
     * The model comes from the app-wide factory held by DependencyHolder and is scoped to this
     * dialog, so it outlives a recreated view.
     */
    private val mViewModel by viewModels<SwitchToNdiModel> {
        DependencyHolder.instance.viewModelFactory
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.apply {
            startConnecting()
            // Bound to viewLifecycleOwner, so events stop reaching the views once they are
            // destroyed; the loading value that startConnecting has just set is delivered once the
            // view is started.
            eventLiveData.observe(viewLifecycleOwner) {
                onSwitchEvent(it)
            }
        }
    }

    private fun addFeatureItems() {
        // Cleared first because every loading event, from a retry or a Wi-Fi change, calls this
        // again; without it the three rows would pile up.
        switchBinding.featureContainer.removeAllViews()
        // With no context attached, no rows are added at all.
        context?.resources?.apply {
            addItemView(
                getDrawable(R.drawable.live_room_can_use_icon),
                getString(R.string.live_room_smooth_video)
            )
            addItemView(
                getDrawable(R.drawable.live_room_can_use_icon),
                getString(R.string.live_room_low_latency),
                paddingTop = dpToPx(context!!, 6)
            )
            addItemView(
                getDrawable(R.drawable.live_room_not_use_icon),
                getString(R.string.live_room_can_not_support_function_in_ndi_mode),
                paddingTop = dpToPx(context!!, 7),
                paddingLeft = dpToPx(context!!, 19)
            )
        }
    }

    private fun showConnectedState2() {
        switchBinding.loadingView.visibility = View.GONE
        showConnectableState()
        showCanConnectMessage()
        showCanConnectButton()
    }

    private fun showNdiFeatures() {
        hideStateView()
        addFeatureItems()
        showLoadingMessage()
        switchBinding.actionButton.visibility = View.GONE
        switchBinding.loadingView.visibility = View.VISIBLE
    }

    private fun showTimeoutState() {
        switchBinding.loadingView.visibility = View.GONE
        showNotConnectableState()
        showTimeOutMessage()
        showCanConnectButton()
    }

    private fun showUnableState() {
        switchBinding.loadingView.visibility = View.GONE
        showNotConnectableState()
        showUnableConnectMessage()
        showUnableConnectButton()
    }

    private fun onSwitchEvent(event: SwitchDialogEvent?) {
        when (event) {
            SwitchDialogEvent.SwitchLoadingEvent -> {
                // Deferred until the dialog is resumed, so the feature list is built only while it
                // is in the foreground.
                lifecycleScope.launchWhenResumed {
                    showNdiFeatures()
                }
            }
            SwitchDialogEvent.SwitchConnectEvent -> {
                showConnectedState2()
                // The same action button is rebound per event: after a connect event it switches
                // to NDI, after a timeout it retries.
                switchBinding.actionButton.setOnClickListener {
                    onConnectClick(it)
                }
            }
            SwitchDialogEvent.SwitchUnableConnectEvent -> {
                showUnableState()
            }
            SwitchDialogEvent.SwitchTimeOutEvent -> {
                showTimeoutState()
                switchBinding.actionButton.setOnClickListener {
                    onRetryClick(it)
                }
            }
            else -> {}
        }
    }

    private fun onRetryClick(view: View) {
        mViewModel.startConnecting()
    }

    private fun onConnectClick(view: View) {
        // Switches the room to NDI, pauses the program's socket and closes the dialog, each step
        // waiting for the one before; dismissAllowingStateLoss does not throw if the state was
        // already saved.
        lifecycleScope.launchWhenResumed {
            mViewModel.connectNdi()
            mViewModel.disconnectNdi()
            dismissAllowingStateLoss()
        }
    }
}
