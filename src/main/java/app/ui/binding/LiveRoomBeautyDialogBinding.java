/*
 * Gives typed access to the live_room_beauty_dialog layout: a ConstraintLayout root holding two
 * BeautySeekBar views with their title TextViews, a cancel View and an inner ConstraintLayout
 * named content. Either inflate overload reads the layout unattached, adds it to the parent on
 * request, and passes it to bind. bind checks the six children by ID in a fixed order and builds
 * the binding only when all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;
import com.yy.mshowpro.live.room.beauty.BeautySeekBar;

public final class LiveRoomBeautyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BeautySeekBar beauty5SeekBar;

  @NonNull
  public final TextView beauty5Title;

  @NonNull
  public final View cancelView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final BeautySeekBar witnessSeekBar;

  @NonNull
  public final TextView witnessTitle;

  /**
   * Takes the views as given; presence checking happens in bind, not here.
   */
  public LiveRoomBeautyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull BeautySeekBar beauty5SeekBar, @NonNull TextView beauty5Title,
      @NonNull View cancelView, @NonNull ConstraintLayout content,
      @NonNull BeautySeekBar witnessSeekBar, @NonNull TextView witnessTitle) {
    this.rootView = rootView;
    this.beauty5SeekBar = beauty5SeekBar;
    this.beauty5Title = beauty5Title;
    this.cancelView = cancelView;
    this.content = content;
    this.witnessSeekBar = witnessSeekBar;
    this.witnessTitle = witnessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomBeautyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomBeautyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the dialog layout's own root for bind, with the parent, if any,
    // used only for layout params.
    View root = inflater.inflate(R.layout.live_room_beauty_dialog, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; passing true with null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomBeautyDialogBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    // Lookup order sets which name is reported: if beauty5_title and witness_title are both
    // missing, the message names beauty5Title.
    missingId: {
      missingId = "beauty5SeekBar";
      BeautySeekBar beauty5SeekBar = rootView.findViewById(R.id.beauty5_seek_bar);
      if (beauty5SeekBar == null) {
        break missingId;
      }

      missingId = "beauty5Title";
      TextView beauty5Title = rootView.findViewById(R.id.beauty5_title);
      if (beauty5Title == null) {
        break missingId;
      }

      missingId = "cancelView";
      View cancelView = rootView.findViewById(R.id.cancel_view);
      if (cancelView == null) {
        break missingId;
      }

      missingId = "content";
      ConstraintLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "witnessSeekBar";
      BeautySeekBar witnessSeekBar = rootView.findViewById(R.id.witness_seek_bar);
      if (witnessSeekBar == null) {
        break missingId;
      }

      missingId = "witnessTitle";
      TextView witnessTitle = rootView.findViewById(R.id.witness_title);
      if (witnessTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException when bind is given another root
      // type.
      return new LiveRoomBeautyDialogBinding((ConstraintLayout) rootView, beauty5SeekBar,
          beauty5Title, cancelView, content, witnessSeekBar, witnessTitle);
    }
    // missingId here always holds the field name of the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
