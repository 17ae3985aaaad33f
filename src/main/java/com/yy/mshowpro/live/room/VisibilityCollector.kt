/*
 * Shows or hides seven live room controls from the matting panel flag: close, chat toggle, more,
 * beauty effect, matting, mic and landscape switch. While the panel is shown, all seven are hidden
 * so it has the screen, and they return once it closes.
 */
package com.yy.mshowpro.live.room

import android.view.View
import app.ui.binding.LiveRoomFragmentBinding
import kotlinx.coroutines.flow.FlowCollector

class VisibilityCollector(private val binding: LiveRoomFragmentBinding) : FlowCollector<Boolean> {
    override suspend fun emit(mattingPanelVisible: Boolean) {
        // false, which MattingFragmentCallbacks emits when the matting dialog stops, brings every
        // control back.
        if(!mattingPanelVisible) {
            binding.liveRoomClose.visibility = View.VISIBLE
            binding.liveRoomChatToggle.visibility = View.VISIBLE
            binding.liveRoomMore.visibility = View.VISIBLE
            binding.liveRoomBeautyEffect.visibility = View.VISIBLE
            binding.liveRoomMatting.visibility = View.VISIBLE
            binding.liveRoomMic.visibility = View.VISIBLE
            binding.liveRoomSwitchLandscape.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden controls also give up their layout space.
            binding.liveRoomClose.visibility = View.GONE
            binding.liveRoomChatToggle.visibility = View.GONE
            binding.liveRoomMore.visibility = View.GONE
            binding.liveRoomBeautyEffect.visibility = View.GONE
            binding.liveRoomMatting.visibility = View.GONE
            binding.liveRoomMic.visibility = View.GONE
            binding.liveRoomSwitchLandscape.visibility = View.GONE
        }
    }
}
