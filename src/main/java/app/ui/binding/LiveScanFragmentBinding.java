/*
 * Gives typed access to the live_scan_fragment layout: a ConstraintLayout root with a View, an
 * album TextView, a back ImageView, a FragmentContainerView and a nested title-bar
 * ConstraintLayout. inflate reads the layout unattached, optionally adds it to the parent, and
 * hands it to bind. bind finds the five children by ID in field order and constructs the binding
 * once all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class LiveScanFragmentBinding implements ViewBinding{
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View here, so any view type under base_status_bar_guideline passes the
   * lookup.
   */
  @NonNull
  public final View baseStatusBarGuideline;

  @NonNull
  public final TextView liveScanAlbum;

  @NonNull
  public final ImageView liveScanBack;

  @NonNull
  public final FragmentContainerView liveScanCameraContainer;

  @NonNull
  public final ConstraintLayout liveScanTitlebar;

  /**
   * Keeps the references as passed; bind is the path that verifies each one.
   */
  public LiveScanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View baseStatusBarGuideline, @NonNull TextView liveScanAlbum,
      @NonNull ImageView liveScanBack, @NonNull FragmentContainerView liveScanCameraContainer,
      @NonNull ConstraintLayout liveScanTitlebar) {
    this.rootView = rootView;
    this.baseStatusBarGuideline = baseStatusBarGuideline;
    this.liveScanAlbum = liveScanAlbum;
    this.liveScanBack = liveScanBack;
    this.liveScanCameraContainer = liveScanCameraContainer;
    this.liveScanTitlebar = liveScanTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.live_scan_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveScanFragmentBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    // Only the first absent view is reported: with live_scan_back and live_scan_titlebar both
    // missing, the message names liveScanBack.
    missingId: {
      missingId = "baseStatusBarGuideline";
      View baseStatusBarGuideline = rootView.findViewById(R.id.base_status_bar_guideline);
      if (baseStatusBarGuideline == null) {
        break missingId;
      }

      missingId = "liveScanAlbum";
      TextView liveScanAlbum = rootView.findViewById(R.id.live_scan_album);
      if (liveScanAlbum == null) {
        break missingId;
      }

      missingId = "liveScanBack";
      ImageView liveScanBack = rootView.findViewById(R.id.live_scan_back);
      if (liveScanBack == null) {
        break missingId;
      }

      missingId = "liveScanCameraContainer";
      FragmentContainerView liveScanCameraContainer = rootView.findViewById(R.id.live_scan_camera_container);
      if (liveScanCameraContainer == null) {
        break missingId;
      }

      missingId = "liveScanTitlebar";
      ConstraintLayout liveScanTitlebar = rootView.findViewById(R.id.live_scan_titlebar);
      if (liveScanTitlebar == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for any other root type.
      return new LiveScanFragmentBinding((ConstraintLayout) rootView, baseStatusBarGuideline,
          liveScanAlbum, liveScanBack, liveScanCameraContainer, liveScanTitlebar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
