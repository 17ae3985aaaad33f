/*
 * Shows a gift chat message in one TextView as the sender's name, a coloured sent label and a
 * trailing gift icon. bind builds the text and shows it at once without the icon. A coroutine in
 * the supplied scope then loads the icon with Glide, waits at most two seconds, and adds either
 * the loaded image or a placeholder. The view's tag and mBoundMessage record which message the
 * view shows now, so a load that ends after the holder was rebound leaves the view alone.
 */
package com.yy.mshowpro.live.room.chat.viewholder

import android.app.Application
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.TextView
import app.annotation.DependencyHolder
import live.chat.holder.BaseChatViewHolder
import live.chat.holder.abbreviateSenderName
import live.room.chat.message.GiftMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mshowpro.R
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.klog.api.KLog

class GiftChatIItemViewHolder(
    private val mTextView: TextView, private val mScope: CoroutineScope
) : BaseChatViewHolder<GiftMessage>(mTextView) {
    private var mBoundMessage: GiftMessage? = null

    override fun bind(message: GiftMessage) {
        mBoundMessage = message
        val senderName = abbreviateSenderName(message.senderName)
        val sentText = getContext().getString(R.string.live_gift_message_sent)
        val senderLen = senderName.length
        // The space after sentText is where the icon span goes, at [messageEnd, messageEnd + 1).
        // Example: name "Ann" and label "sent" give "Annsent ", with the colour on [3, 7) and the
        // icon on [7, 8).
        val messageEnd = senderName.length + sentText.length
        mTextView.setGiftIconTag(message.giftIcon)
        val text = SpannableString("$senderName$sentText ")
        text.setSpan(ForegroundColorSpan(-10882), senderLen, messageEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        KLog.e("GiftMessage", "start load: ${message.giftIcon}")
        val targetSize = app.ui.dpToPx(18F)
        mScope.launch {
            // Gives null on timeout. onLoadCleared never resumes the continuation, so a cleared
            // load also waits the full 2000 ms and ends with the placeholder.
            val drawable = withTimeoutOrNull(2000L) {
                suspendCancellableCoroutine<Drawable> { continuation ->
                    Glide.with(mTextView)
                        .asDrawable()
                        .load(message.giftIcon)
                        .into(object : CustomTarget<Drawable>(targetSize, targetSize) {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                KLog.i("GiftMessage", "gilde resource ready: ${message.giftIcon}")
                                continuation.resume(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                KLog.e("GiftMessage", "gilde load clear: ${message.giftIcon}")
                            }

                        })
                }
            }
            // Throws CancellationException if mScope was cancelled during the wait, so the view is
            // not touched after that.
            ensureActive()

            // Only update if the view has not been rebound to another message meanwhile.
            if (mTextView.giftIconTag() == message.giftIcon && mBoundMessage === message) {
                KLog.i(
                    "GiftMessage",
                    "update message: ${message.senderName}, ${message.giftIcon}, success: ${drawable != null}"
                )
                // A null drawable means the timeout was reached, so the placeholder image is used
                // instead.
                val span = drawable?.let { d ->
                    d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    ImageSpan(d, DynamicDrawableSpan.ALIGN_CENTER)
                } ?: ImageSpan(
                    getContext(), R.drawable.live_room_gift_message_placeholder, DynamicDrawableSpan.ALIGN_CENTER
                )
                text.setSpan(span, messageEnd, messageEnd + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextView.text = text
            }
        }
        // Shows the text without the icon right away; the coroutine sets the same SpannableString
        // again once the icon span has been added.
        mTextView.text = text
    }


    private fun getContext(): Application = DependencyHolder.instance.application

    private fun TextView.setGiftIconTag(icon: String?) {
        setTag(icon)
    }

    /**
     * A tag that is not a String reads as null, and that fails the check against a non-null
     * giftIcon.
     */
    private fun TextView.giftIconTag(): String? = getTag() as? String

    companion object {
        const val ELLIPSIS = "..."
    }

}
