/*
 * Shows a list of PlaybackState rows in a RecyclerView, where each row has a label, a signal icon
 * and an operate button. setAudioList replaces the whole list and redraws it. onBindViewHolder
 * fills a row through AudioViewHolder.bind and wires its button to report the row position to the
 * click callback. setAudioClickListener must be called before any button can be clicked.
 */
package live.room.audio.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.playback.PlaybackState
import app.ui.binding.LiveRoomAudiocallListitemBinding
import com.yy.mshowpro.R

class AudioListAdapter() : RecyclerView.Adapter<AudioListAdapter.AudioViewHolder>() {

    /**
     * Null until setAudioList is first called; until then getItemCount reports 0, so no row is
     * bound.
     */
    private var audioList: List<PlaybackState>? = null

    fun setAudioList(dataList: List<PlaybackState>) {
        audioList = dataList
        // Redraws every row, because the new list replaces the old one with no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemCount() = audioList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val bindingResult = LiveRoomAudiocallListitemBinding.inflate(LayoutInflater.from(parent.context))
        val view = bindingResult.root
        // Inflating without a parent drops the root's layout params, so full width and content
        // height are set here.
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        return AudioViewHolder(view)
    }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        audioList?.get(position)?.let { holder.bind(it) }
        // The callback receives the position captured at bind time; onAudioClickListener is
        // lateinit, so reading it before assignment throws.
        holder.operateButton.setOnClickListener { onAudioClickListener.invoke(position) }
    }

    lateinit var onAudioClickListener: (Int) -> Unit

    fun setAudioClickListener(listener: (Int) -> Unit) {
        onAudioClickListener = listener
    }

    class AudioViewHolder(val rootView: ConstraintLayout) : RecyclerView.ViewHolder(rootView) {
        val operateButton: Button = rootView.requireViewById(R.id.live_room_audio_buttonOperate)
        val signalImage: ImageView = rootView.requireViewById(R.id.live_room_audio_imageSignal)
        val nameText: TextView = rootView.requireViewById(R.id.live_room_audio_textViewName)
        var selfText: TextView = rootView.requireViewById(R.id.live_room_audio_textViewMe)

        fun bind(audioInfo: PlaybackState) {
            nameText.text = audioInfo.label
            if (audioInfo.isEnabled) {
                signalImage.setBackgroundResource(R.drawable.live_room_audio_signal_light)
            } else {
                signalImage.setBackgroundResource(R.drawable.live_room_audio_signal_zero)
            }

            // Active rows show the button, hide the self label and let the name grow to 520 px.
            // Other rows make the button INVISIBLE, so it still takes up space, show the self
            // label and cap the name at 450 px.
            if (audioInfo.isActive) {
                operateButton.visibility = View.VISIBLE
                nameText.maxWidth = 520
                selfText.visibility = View.GONE
            } else {
                operateButton.visibility = View.INVISIBLE
                nameText.maxWidth = 450
                selfText.visibility = View.VISIBLE
            }

            if (audioInfo.isVisible) {
                operateButton.setBackgroundResource(R.drawable.live_room_audio_item_on)
            } else {
                operateButton.setBackgroundResource(R.drawable.live_room_audio_item_off)
            }
        }
    }
}
