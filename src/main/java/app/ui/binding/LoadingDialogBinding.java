/*
 * Inflates or wraps the loading dialog layout and exposes only its FrameLayout root. bind looks up
 * no children, so the only requirements are a non-null root whose class is FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LoadingDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a given parent supply layout params only; with attachToParent true a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.base_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // Explicit null check, because bind has no child lookups that would otherwise report a missing
    // view; the message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FrameLayout throws ClassCastException.
    return new LoadingDialogBinding((FrameLayout) rootView);
  }
}
