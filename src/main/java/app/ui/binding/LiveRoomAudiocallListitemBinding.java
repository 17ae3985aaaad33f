/*
 * Gives typed access to the live_room_audiocall_listitem layout: a ConstraintLayout root with an
 * operate Button, a signal ImageView and two TextViews. inflate reads the layout without
 * attaching, optionally adds it to the given parent, and hands it to bind. bind resolves the four
 * children by ID in declaration order and constructs the binding, so one returned from bind or
 * inflate has all four fields found under the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class LiveRoomAudiocallListitemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button liveRoomAudioButtonOperate;

  @NonNull
  public final ImageView liveRoomAudioImageSignal;

  @NonNull
  public final TextView liveRoomAudioTextViewMe;

  @NonNull
  public final TextView liveRoomAudioTextViewName;

  /**
   * Assigns the views without validation; only bind checks that each one exists.
   */
  public LiveRoomAudiocallListitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button liveRoomAudioButtonOperate, @NonNull ImageView liveRoomAudioImageSignal,
      @NonNull TextView liveRoomAudioTextViewMe, @NonNull TextView liveRoomAudioTextViewName) {
    this.rootView = rootView;
    this.liveRoomAudioButtonOperate = liveRoomAudioButtonOperate;
    this.liveRoomAudioImageSignal = liveRoomAudioImageSignal;
    this.liveRoomAudioTextViewMe = liveRoomAudioTextViewMe;
    this.liveRoomAudioTextViewName = liveRoomAudioTextViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomAudiocallListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomAudiocallListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item's own ConstraintLayout for bind; a non-null parent
    // lends its layout params.
    View root = inflater.inflate(R.layout.live_room_audiocall_listitem, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomAudiocallListitemBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    // The exception reports field names, not resource names: a missing live_room_audio_textViewMe
    // yields a message ending with liveRoomAudioTextViewMe.
    missingId: {
      missingId = "liveRoomAudioButtonOperate";
      Button liveRoomAudioButtonOperate = rootView.findViewById(R.id.live_room_audio_buttonOperate);
      if (liveRoomAudioButtonOperate == null) {
        break missingId;
      }

      missingId = "liveRoomAudioImageSignal";
      ImageView liveRoomAudioImageSignal = rootView.findViewById(R.id.live_room_audio_imageSignal);
      if (liveRoomAudioImageSignal == null) {
        break missingId;
      }

      missingId = "liveRoomAudioTextViewMe";
      TextView liveRoomAudioTextViewMe = rootView.findViewById(R.id.live_room_audio_textViewMe);
      if (liveRoomAudioTextViewMe == null) {
        break missingId;
      }

      missingId = "liveRoomAudioTextViewName";
      TextView liveRoomAudioTextViewName = rootView.findViewById(R.id.live_room_audio_textViewName);
      if (liveRoomAudioTextViewName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless bind received a ConstraintLayout.
      return new LiveRoomAudiocallListitemBinding((ConstraintLayout) rootView,
          liveRoomAudioButtonOperate, liveRoomAudioImageSignal, liveRoomAudioTextViewMe,
          liveRoomAudioTextViewName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
