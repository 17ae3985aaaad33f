/*
 * Binds the two TextViews of a window layout, the switch-canvas and switch-camera entries, inside
 * a LinearLayout root. inflate builds the layout and hands its root to bind, which finds both
 * texts by ID and builds the instance. bind also works on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class LiveRoomMoreFunctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView liveRoomMoreFunctionSwitchCanvas;

  @NonNull
  public final TextView liveRoomSwitchCamera;

  /**
   * Both children are TextViews, so swapping the two arguments would still compile; bind passes
   * canvas first, then camera.
   */
  public LiveRoomMoreFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveRoomMoreFunctionSwitchCanvas, @NonNull TextView liveRoomSwitchCamera) {
    this.rootView = rootView;
    this.liveRoomMoreFunctionSwitchCanvas = liveRoomMoreFunctionSwitchCanvas;
    this.liveRoomSwitchCamera = liveRoomSwitchCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw; the inflater itself never
    // attaches.
    View root = inflater.inflate(R.layout.live_room_more_function_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomMoreFunctionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    String missingId;
    // If the canvas text is missing, the camera text is never looked up, and the message ends with
    // liveRoomMoreFunctionSwitchCanvas.
    missingId: {
      TextView liveRoomMoreFunctionSwitchCanvas = (TextView) rootView.findViewById(R.id.live_room_more_function_switch_canvas);
      if (liveRoomMoreFunctionSwitchCanvas == null) {
        missingId = "liveRoomMoreFunctionSwitchCanvas";
        break missingId;
      }

      TextView liveRoomSwitchCamera = (TextView) rootView.findViewById(R.id.live_room_switch_camera);
      if (liveRoomSwitchCamera == null) {
        missingId = "liveRoomSwitchCamera";
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // LinearLayout.
      return new LiveRoomMoreFunctionBinding((LinearLayout) rootView, liveRoomMoreFunctionSwitchCanvas, liveRoomSwitchCamera);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
