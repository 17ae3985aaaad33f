/*
 * Binds the live room fragment layout: a ConstraintLayout root and eighteen child views, including
 * three ViewStubs, a FragmentContainerView, a ThunderPreviewView, a ScaleGestureView and a Space.
 * inflate produces the root and hands it to bind. bind resolves every id in a fixed sequence and
 * constructs the binding only when none is missing. The first absent id ends the search and raises
 * a NullPointerException carrying that field's name. All fields are final and assigned once, so a
 * binding reflects the hierarchy as it stood when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.pelmezo.livesdk.video.ThunderPreviewView;
import com.yy.mshowpro.R;
import com.yy.mshowpro.live.room.view.ScaleGestureView;

public final class LiveRoomFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraFocusContainer;

  /**
   * This holds the ViewStub itself. Inflating a ViewStub removes it from the hierarchy in favor of
   * its layout, so after inflation this field no longer points at visible content.
   */
  @NonNull
  public final ViewStub liveGuideStub;

  /**
   * Same ViewStub rule: the reference stays on the stub, not on what it inflates to.
   */
  @NonNull
  public final ViewStub liveProgramStub;

  @NonNull
  public final ImageView liveRoomBeautyEffect;

  /**
   * A FragmentContainerView, so a fragment manager can host a fragment inside it by this view's
   * id.
   */
  @NonNull
  public final FragmentContainerView liveRoomChatContainer;

  @NonNull
  public final ImageView liveRoomChatToggle;

  @NonNull
  public final ImageView liveRoomClose;

  @NonNull
  public final ImageView liveRoomMatting;

  @NonNull
  public final ImageView liveRoomMic;

  @NonNull
  public final ImageView liveRoomMore;

  /**
   * Another ViewStub; a stub can be inflated only once, after which it has no parent.
   */
  @NonNull
  public final ViewStub liveRoomMultiCanvasToast;

  @NonNull
  public final ThunderPreviewView liveRoomPreview;

  @NonNull
  public final ScaleGestureView liveRoomScale;

  @NonNull
  public final TextView liveRoomStatus;

  @NonNull
  public final ImageView liveRoomSwitchLandscape;

  @NonNull
  public final TextView liveRoomTimer;

  @NonNull
  public final TextView liveRoomVideoStatis;

  /**
   * A Space draws nothing, so it only takes up area in the layout.
   */
  @NonNull
  public final Space liveSafeArea;

  /**
   * Parameter order matches the field order and the order in which bind finds the views; a call
   * that swaps two arguments of the same type compiles but binds the wrong view.
   */
  public LiveRoomFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraFocusContainer, @NonNull ViewStub liveGuideStub,
      @NonNull ViewStub liveProgramStub, @NonNull ImageView liveRoomBeautyEffect,
      @NonNull FragmentContainerView liveRoomChatContainer, @NonNull ImageView liveRoomChatToggle,
      @NonNull ImageView liveRoomClose, @NonNull ImageView liveRoomMatting,
      @NonNull ImageView liveRoomMic, @NonNull ImageView liveRoomMore,
      @NonNull ViewStub liveRoomMultiCanvasToast, @NonNull ThunderPreviewView liveRoomPreview,
      @NonNull ScaleGestureView liveRoomScale, @NonNull TextView liveRoomStatus,
      @NonNull ImageView liveRoomSwitchLandscape, @NonNull TextView liveRoomTimer,
      @NonNull TextView liveRoomVideoStatis, @NonNull Space liveSafeArea) {
    this.rootView = rootView;
    this.cameraFocusContainer = cameraFocusContainer;
    this.liveGuideStub = liveGuideStub;
    this.liveProgramStub = liveProgramStub;
    this.liveRoomBeautyEffect = liveRoomBeautyEffect;
    this.liveRoomChatContainer = liveRoomChatContainer;
    this.liveRoomChatToggle = liveRoomChatToggle;
    this.liveRoomClose = liveRoomClose;
    this.liveRoomMatting = liveRoomMatting;
    this.liveRoomMic = liveRoomMic;
    this.liveRoomMore = liveRoomMore;
    this.liveRoomMultiCanvasToast = liveRoomMultiCanvasToast;
    this.liveRoomPreview = liveRoomPreview;
    this.liveRoomScale = liveRoomScale;
    this.liveRoomStatus = liveRoomStatus;
    this.liveRoomSwitchLandscape = liveRoomSwitchLandscape;
    this.liveRoomTimer = liveRoomTimer;
    this.liveRoomVideoStatis = liveRoomVideoStatis;
    this.liveSafeArea = liveSafeArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent, so it has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so a given parent only supplies layout params; with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.live_room_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Example: if every view up to live_room_more exists but live_room_multi_canvas_toast does
    // not, the first ten lookups succeed and the message names liveRoomMultiCanvasToast. Views
    // later in the sequence are never looked up.
    missingId: {
      missingId = "cameraFocusContainer";
      // findViewById searches rootView and all its descendants and returns the first match; the
      // generic result is cast on assignment, so a wrong view class throws ClassCastException
      // rather than breaking out.
      ConstraintLayout cameraFocusContainer = rootView.findViewById(R.id.camera_focus_container);
      if (cameraFocusContainer == null) {
        break missingId;
      }

      missingId = "liveGuideStub";
      ViewStub liveGuideStub = rootView.findViewById(R.id.live_guide_stub);
      if (liveGuideStub == null) {
        break missingId;
      }

      missingId = "liveProgramStub";
      ViewStub liveProgramStub = rootView.findViewById(R.id.live_program_stub);
      if (liveProgramStub == null) {
        break missingId;
      }

      missingId = "liveRoomBeautyEffect";
      ImageView liveRoomBeautyEffect = rootView.findViewById(R.id.live_room_beauty_effect);
      if (liveRoomBeautyEffect == null) {
        break missingId;
      }

      missingId = "liveRoomChatContainer";
      FragmentContainerView liveRoomChatContainer =
          rootView.findViewById(R.id.live_room_chat_container);
      if (liveRoomChatContainer == null) {
        break missingId;
      }

      missingId = "liveRoomChatToggle";
      ImageView liveRoomChatToggle = rootView.findViewById(R.id.live_room_chat_toggle);
      if (liveRoomChatToggle == null) {
        break missingId;
      }

      missingId = "liveRoomClose";
      ImageView liveRoomClose = rootView.findViewById(R.id.live_room_close);
      if (liveRoomClose == null) {
        break missingId;
      }

      missingId = "liveRoomMatting";
      ImageView liveRoomMatting = rootView.findViewById(R.id.live_room_matting);
      if (liveRoomMatting == null) {
        break missingId;
      }

      missingId = "liveRoomMic";
      ImageView liveRoomMic = rootView.findViewById(R.id.live_room_mic);
      if (liveRoomMic == null) {
        break missingId;
      }

      missingId = "liveRoomMore";
      ImageView liveRoomMore = rootView.findViewById(R.id.live_room_more);
      if (liveRoomMore == null) {
        break missingId;
      }

      missingId = "liveRoomMultiCanvasToast";
      ViewStub liveRoomMultiCanvasToast = rootView.findViewById(R.id.live_room_multi_canvas_toast);
      if (liveRoomMultiCanvasToast == null) {
        break missingId;
      }

      missingId = "liveRoomPreview";
      // The assignment casts to ThunderPreviewView; an id match of any other class fails here with
      // ClassCastException.
      ThunderPreviewView liveRoomPreview = rootView.findViewById(R.id.live_room_preview);
      if (liveRoomPreview == null) {
        break missingId;
      }

      missingId = "liveRoomScale";
      ScaleGestureView liveRoomScale = rootView.findViewById(R.id.live_room_scale);
      if (liveRoomScale == null) {
        break missingId;
      }

      missingId = "liveRoomStatus";
      TextView liveRoomStatus = rootView.findViewById(R.id.live_room_status);
      if (liveRoomStatus == null) {
        break missingId;
      }

      missingId = "liveRoomSwitchLandscape";
      ImageView liveRoomSwitchLandscape = rootView.findViewById(R.id.live_room_switch_landscape);
      if (liveRoomSwitchLandscape == null) {
        break missingId;
      }

      missingId = "liveRoomTimer";
      TextView liveRoomTimer = rootView.findViewById(R.id.live_room_timer);
      if (liveRoomTimer == null) {
        break missingId;
      }

      missingId = "liveRoomVideoStatis";
      TextView liveRoomVideoStatis = rootView.findViewById(R.id.live_room_video_statis);
      if (liveRoomVideoStatis == null) {
        break missingId;
      }

      missingId = "liveSafeArea";
      Space liveSafeArea = rootView.findViewById(R.id.live_safe_area);
      if (liveSafeArea == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups are non-null. The root itself must be a
      // ConstraintLayout or this cast throws.
      return new LiveRoomFragmentBinding((ConstraintLayout) rootView, cameraFocusContainer,
          liveGuideStub, liveProgramStub, liveRoomBeautyEffect, liveRoomChatContainer,
          liveRoomChatToggle, liveRoomClose, liveRoomMatting, liveRoomMic, liveRoomMore,
          liveRoomMultiCanvasToast, liveRoomPreview, liveRoomScale, liveRoomStatus,
          liveRoomSwitchLandscape, liveRoomTimer, liveRoomVideoStatis, liveSafeArea);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
