/*
 * Binds the config fragment layout: a ConstraintLayout root holding one FrameLayout container. The
 * three-argument inflate passes the inflated root to bind. bind returns an instance only if the
 * container id resolves, and throws naming containerLayout otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class LiveRoomConfigFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  public LiveRoomConfigFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a given parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.live_room_config_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomConfigFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "containerLayout";
      FrameLayout containerLayout = rootView.findViewById(R.id.container_layout);
      if (containerLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LiveRoomConfigFragmentBinding((ConstraintLayout) rootView, containerLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
