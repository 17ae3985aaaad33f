/*
 * Shows the room's audio call list in a dialog. Orientation picks a bottom-sheet or right-sheet
 * style and a matching layout, and onStart makes the window fullscreen with no dim. A toggle
 * switches between a count text and a list of playback states fed by the model's LiveData. Tapping
 * a row flips its visibility, mutes or unmutes that remote audio, and redraws from the model's
 * list.
 */
package com.yy.mshowpro.live.room.audio

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.DependencyHolder
import app.playback.PlaybackState
import live.room.audio.list.AudioListAdapter
import app.ui.window.applyActivityFullscreen
import app.ui.window.setDialogFragmentFullscreen
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.dialog.BaseDialogFragment
import com.yy.mshowpro.live.room.LiveRoomViewModel
import app.ui.dpToPx
import tv.athena.klog.api.KLog

class LiveRoomAudioCallPopupFragment : BaseDialogFragment() {
	private var popupView: View? = null

	val audioCallModel by viewModels<LiveRoomAudioCallModel> { DependencyHolder.viewModelFactory }

	private lateinit var textViewNumber: TextView
	private var recyclerView: RecyclerView? = null
	private lateinit var listAdapter: AudioListAdapter

	fun configureWindow() {
		val window = dialog?.window
		// The window is not focusable only while setDialogFragmentFullscreen runs; focus is
		// cleared again right after it.
		window?.setFlags(
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		)
		window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
		window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		setDialogFragmentFullscreen()
		window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
		window?.let {
			// A dim amount of zero leaves the activity behind fully visible while the window
			// covers the whole screen.
			it.attributes = it.attributes?.apply {
				dimAmount = 0.0F
				width = WindowManager.LayoutParams.MATCH_PARENT
				height = WindowManager.LayoutParams.MATCH_PARENT
			}
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// onCreateView makes the same orientation test, so style and layout always match.
		val styleId = when (resources.configuration.orientation) {
			Configuration.ORIENTATION_PORTRAIT -> R.style.BaseBottomSheetCommonDialog
			else -> R.style.BaseRightSheetCommonDialog
		}
		return Dialog(requireActivity(), styleId).apply {
			setCanceledOnTouchOutside(true)
			setCancelable(true)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return when (resources.configuration.orientation) {
			Configuration.ORIENTATION_PORTRAIT -> {
				inflater.inflate(R.layout.live_room_audiocall_popup, container, false)
			}
			else -> {
				inflater.inflate(R.layout.live_room_audiocall_popup_landscape, container, false)
			}
		}
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
    }

	override fun onStart() {
		super.onStart()
        // Runs in onStart because the dialog's window exists only once the dialog is created, and
        // again on every restart.
        configureWindow()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            val bubble = view.findViewById<View>(R.id.popup_bubble) as BubbleLinearLayout

            // Both corner radii are 10 dp converted to pixels, set on the first two corners in
            // portrait and on the first and last in landscape.
            bubble.setCornerRadius(dpToPx(10).toFloat(), dpToPx(10).toFloat(), 0.0F, 0.0F)
        } else {

            val bubble = view.findViewById<View>(R.id.popup_bubble) as BubbleLinearLayout

            bubble.setCornerRadius(dpToPx(10).toFloat(), 0.0F, 0.0F, dpToPx(10).toFloat())
        }

		// Must be assigned before the toggle block below, which sets its visibility.
		textViewNumber = view.requireViewById(R.id.liveroom_text_View_Number)
		recyclerView = view.findViewById(R.id.live_room_audio_recyclerView)

		view.requireViewById<View>(R.id.mock).setOnClickListener(this::onMockClick)

		view.requireViewById<ToggleButton>(R.id.live_room_audio_Toggle).apply {
			// Throws if isSytaToOn holds no value yet, so the model must set it before this view
			// is created.
			isChecked = audioCallModel.isSytaToOn.value!!
			// Starting visibility follows the same rule as onSytaToToggled: count text when off,
			// list when on.
			textViewNumber.visibility = if (isChecked) View.GONE else View.VISIBLE
			recyclerView?.visibility = if (isChecked) View.VISIBLE else View.GONE
			// Attached after isChecked is set, so the first value neither reports a click nor
			// toggles the model.
			setOnCheckedChangeListener(this@LiveRoomAudioCallPopupFragment::onSytaToToggled)
		}

		listAdapter = AudioListAdapter().apply {
			setAudioClickListener {
				val position = it
				// The adapter's position indexes the model's list; a null list makes the next line
				// throw.
				val audioInfo = audioCallModel.audioInfoList?.get(position)

				audioInfo!!.isVisible = !audioInfo.isVisible
				// The audio key is the entry's time as a string, and the muted flag is the inverse
				// of the new visibility: visible true to false sends muted true.
				audioCallModel.setRemoteAudioMuted(
					audioInfo.time.toString(),
					!audioInfo.isVisible
				)

				// Hiding also clears isEnabled; showing again does not restore it.
				if (!audioInfo.isVisible) {
					audioInfo.isEnabled = false
				}

				// Redraws from the model's own list, not from the last LiveData value.
				listAdapter.setAudioList(audioCallModel.audioInfoList)
			}
		}

		recyclerView?.apply {
			layoutManager = LinearLayoutManager(context)

			adapter = listAdapter
		}
		// Bound to the view's lifecycle, so updates stop when the view is destroyed; listAdapter
		// is set above because the observer uses it.
		audioCallModel.audioInfoLiveData.observe(viewLifecycleOwner, mAudioInfoListObserver)
	}

	fun setPopupView(popupView: View?) {
		this.popupView = popupView
	}

	private fun onMockClick(view: View) {
		// Fullscreen is reapplied to the activity before dismissing; state-loss dismissal still
		// works after state is saved.
		activity?.applyActivityFullscreen()

		dismissAllowingStateLoss()
	}

	private fun onSytaToToggled(button: CompoundButton, enabled: Boolean) {
		LiveRoomViewModel.statisticsInstance?.reportSytaToClick()

		// 切 view
		audioCallModel.toggleSytaTo()
		// After the switch every entry is muted, and visibility follows the button's new value
		// rather than reading the model.
		audioCallModel.muteAllAudioInfo()

		textViewNumber.visibility = if (enabled) View.GONE else View.VISIBLE
		recyclerView?.visibility = if (enabled) View.VISIBLE else View.GONE
	}

	/**
	 * A property initializer, so it exists from construction even though it is declared after
	 * onViewCreated.
	 */
	private val mAudioInfoListObserver = Observer<List<PlaybackState>> { audioList ->
		listAdapter.setAudioList(audioList)

		// One entry is left out of the count: size 3 shows 2, while size 1 or 0 gives 0 or -1 and
		// shows the empty text.
		val number = audioList.size - 1
		if (number <= 0) {
			textViewNumber.text =
				DependencyHolder.activity.getString(R.string.audiocall_empty)
		} else {
			textViewNumber.text = DependencyHolder.activity.getString(
				R.string.audiocall_number,
				number
			)
		}


		KLog.i("LiveRoomAudioCallPopupFragment", "mAudioInfoListObserver ,number " + number)
	}

	override fun onDestroyView() {
		super.onDestroyView()

	}

	companion object
}
