/*
 * Inflates or wraps the app update dialog layout and exposes its root FrameLayout and four child
 * views as final fields. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order. It builds the instance only when all four are found, and otherwise throws, naming
 * the first missing field. The fields are set once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class AppUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView appUpdateClose;

  @NonNull
  public final TextView appUpdateContent;

  @NonNull
  public final TextView appUpdateTitle;

  @NonNull
  public final TextView appUpdateUpdate;

  public AppUpdateDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView appUpdateClose,
      @NonNull TextView appUpdateContent, @NonNull TextView appUpdateTitle,
      @NonNull TextView appUpdateUpdate) {
    this.rootView = rootView;
    this.appUpdateClose = appUpdateClose;
    this.appUpdateContent = appUpdateContent;
    this.appUpdateTitle = appUpdateTitle;
    this.appUpdateUpdate = appUpdateUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so a given parent only supplies layout
    // params for the root; attaching is then done by hand. attachToParent true requires a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.app_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Worked case: if app_update_title is absent, the block breaks with missingId set to
    // appUpdateTitle, and the exception reads "Missing required view with ID: appUpdateTitle". The
    // two earlier lookups still run; the later one does not.
    missingId: {
      missingId = "appUpdateClose";
      ImageView appUpdateClose = rootView.findViewById(R.id.app_update_close);
      if (appUpdateClose == null) {
        break missingId;
      }

      missingId = "appUpdateContent";
      TextView appUpdateContent = rootView.findViewById(R.id.app_update_content);
      if (appUpdateContent == null) {
        break missingId;
      }

      missingId = "appUpdateTitle";
      TextView appUpdateTitle = rootView.findViewById(R.id.app_update_title);
      if (appUpdateTitle == null) {
        break missingId;
      }

      missingId = "appUpdateUpdate";
      TextView appUpdateUpdate = rootView.findViewById(R.id.app_update_update);
      if (appUpdateUpdate == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the supplied root is not a FrameLayout, even if
      // every child was found.
      return new AppUpdateDialogBinding((FrameLayout) rootView, appUpdateClose, appUpdateContent,
          appUpdateTitle, appUpdateUpdate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
