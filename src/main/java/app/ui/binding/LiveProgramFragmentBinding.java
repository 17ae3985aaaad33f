/*
 * Gives typed access to the live_program_fragment layout: a LinearLayout root holding a
 * LiveProgramContainer and a LinearLayout found by program_root. inflate reads the layout
 * unattached, adds it to the parent when asked, and passes the root to bind. bind finds both
 * children by ID and then builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;
import com.yy.mshowpro.live.room.liveprogram.LiveProgramContainer;

public final class LiveProgramFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LiveProgramContainer programLayout;

  @NonNull
  public final LinearLayout programRoot;

  public LiveProgramFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LiveProgramContainer programLayout, @NonNull LinearLayout programRoot) {
    this.rootView = rootView;
    this.programLayout = programLayout;
    this.programRoot = programRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveProgramFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveProgramFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself comes back for bind; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.live_program_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveProgramFragmentBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    // programLayout is checked before programRoot, so if both are absent the exception names
    // programLayout.
    missingId: {
      missingId = "programLayout";
      LiveProgramContainer programLayout = rootView.findViewById(R.id.program_layout);
      if (programLayout == null) {
        break missingId;
      }

      missingId = "programRoot";
      LinearLayout programRoot = rootView.findViewById(R.id.program_root);
      if (programRoot == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another view type throws
      // ClassCastException.
      return new LiveProgramFragmentBinding((LinearLayout) rootView, programLayout, programRoot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
