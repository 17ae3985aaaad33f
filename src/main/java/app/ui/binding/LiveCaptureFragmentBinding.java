/*
 * Gives typed access to the live_capture_fragment layout: a ConstraintLayout root holding a torch
 * ImageView, a SurfaceView and a zxing ViewfinderView. Either inflate overload reads the layout,
 * optionally attaches it, and passes the root to bind. bind finds each child by ID in a fixed
 * order and throws on the first one absent, so a binding returned from bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.king.zxing.ViewfinderView;
import com.yy.mshowpro.R;

public final class LiveCaptureFragmentBinding implements ViewBinding{
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTorch;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ViewfinderView viewfinderView;

  public LiveCaptureFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTorch, @NonNull SurfaceView surfaceView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.ivTorch = ivTorch;
    this.surfaceView = surfaceView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCaptureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCaptureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; a
    // non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.live_capture_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCaptureFragmentBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    missingId: {
      missingId = "ivTorch";
      ImageView ivTorch = rootView.findViewById(R.id.iv_torch);
      if (ivTorch == null) {
        break missingId;
      }

      missingId = "surfaceView";
      SurfaceView surfaceView = rootView.findViewById(R.id.surface_view);
      if (surfaceView == null) {
        break missingId;
      }

      missingId = "viewfinderView";
      ViewfinderView viewfinderView = rootView.findViewById(R.id.viewfinder_view);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new LiveCaptureFragmentBinding((ConstraintLayout) rootView, ivTorch, surfaceView,
          viewfinderView);
    }
    // Reached only through a break; if iv_torch is missing, the message ends with ivTorch, which
    // is the field name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
