/*
 * Shows the room's chat messages in a full-size list that is built in code and fed by the view
 * model's messages LiveData. Each update replaces the adapter's list and, if auto-scroll is on,
 * smoothly scrolls toward the end. Auto-scroll is the one piece of state shared by the touch
 * listener and the message observer: it is turned off on ACTION_DOWN, back on at ACTION_UP, and
 * back on whenever the fragment resumes.
 */
package com.yy.mshowpro.live.room.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.annotation.DependencyHolder
import live.room.chat.ChatMessageAdapter
import live.room.chat.ChatViewModel
import live.room.chat.FixedHeightRecyclerView
import live.room.chat.SpacingItemDecoration
import live.room.chat.message.ChatMessage
import app.utils.StringUtils2
import tv.athena.klog.api.KLog

class ChatFragment : Fragment() {
    private val mViewModel by viewModels<ChatViewModel> { DependencyHolder.viewModelFactory }
    /**
     * Read on every message update and written by touch handling and onResume, so the latest write
     * decides whether the next update scrolls.
     */
    var needAutoScroll = true

    fun setAutoScroll(autoScroll: Boolean) {
        this.needAutoScroll = autoScroll
        KLog.i("Chat", "set need auto scroll to bottom: $autoScroll")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        val messageList = FixedHeightRecyclerView(context)
        messageList.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        messageList.isVerticalFadingEdgeEnabled = true
        // A vertical fading edge fades items at the top and bottom over 20 dp.
        messageList.setFadingEdgeLength(StringUtils2.dpToPx(20f))

        messageList.addItemDecoration(SpacingItemDecoration(StringUtils2.dpToPx(4f)))

        val chatAdapter = ChatMessageAdapter(lifecycleScope)
        messageList.adapter = chatAdapter
        // Observing with viewLifecycleOwner ties the observer to this view, so it captures the
        // adapter and list created in this call and stops when the view is destroyed.
        mViewModel.messages.observe(viewLifecycleOwner) {
            onMessages(chatAdapter, this, messageList, it)
        }

        messageList.layoutManager = LinearLayoutManager(context)
        messageList.adapter!!.notifyDataSetChanged()
        // handleTouch returns false, so the event is not consumed and the list still scrolls under
        // the finger.
        messageList.setOnTouchListener { _, event -> handleTouch(this, messageList, event) }
        return messageList
    }

    override fun onResume() {
        super.onResume()
        // Resuming turns auto-scroll back on, so a pause left over from an earlier touch does not
        // carry into the next visit.
        setAutoScroll(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private fun onMessages(
            adapter: ChatMessageAdapter,
            fragment: ChatFragment,
            messageList: FixedHeightRecyclerView,
            it: List<ChatMessage>
        ) {
            adapter.setMessages(it)
            if (fragment.needAutoScroll) {
                KLog.i("Chat", "scroll to bottom")
                // The target position passed is the message count.
                messageList.smoothScrollToPosition(it.size)
            } else {
                KLog.i("Chat", "touching list view, so no need to scroll to bottom")
            }
        }

        // Auto-scroll is paused while the list is being touched and resumed on release
        private fun handleTouch(
            fragment: ChatFragment,
            messageList: FixedHeightRecyclerView,
            event: MotionEvent
        ): Boolean {
            // Only DOWN and UP change the flag; moves and other actions leave it unchanged.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    fragment.setAutoScroll(false)
                }
                MotionEvent.ACTION_UP -> {
                    fragment.setAutoScroll(true)
                }
            }
            return false
        }
    }
}
