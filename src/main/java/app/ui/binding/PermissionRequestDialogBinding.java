/*
 * Inflates or wraps the permission request dialog layout: a ConstraintLayout root with a title, an
 * explanation TextView inside a ScrollView, a message, a plain View and two setting TextViews.
 * Both inflate overloads hand the root to bind. bind resolves seven ids in order and builds the
 * instance only when all are present, otherwise it throws, naming the first missing field. Fields
 * are final and fixed at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class PermissionRequestDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView requestExplain;

  /**
   * Typed as ScrollView; requestExplain is a separate field, and bind does not check whether it
   * lies inside this container.
   */
  @NonNull
  public final ScrollView requestExplainContainer;

  @NonNull
  public final TextView requestMessage;

  /**
   * Typed only as View, so bind accepts any view class for this id.
   */
  @NonNull
  public final View requestMock;

  @NonNull
  public final TextView requestSettingForbid;

  @NonNull
  public final TextView requestSettingOpen;

  @NonNull
  public final TextView title;

  public PermissionRequestDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView requestExplain, @NonNull ScrollView requestExplainContainer,
      @NonNull TextView requestMessage, @NonNull View requestMock,
      @NonNull TextView requestSettingForbid, @NonNull TextView requestSettingOpen,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.requestExplain = requestExplain;
    this.requestExplainContainer = requestExplainContainer;
    this.requestMessage = requestMessage;
    this.requestMock = requestMock;
    this.requestSettingForbid = requestSettingForbid;
    this.requestSettingOpen = requestSettingOpen;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a given parent only supplies layout params; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.base_permission_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRequestDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Worked case: if request_setting_open is missing, five lookups succeed, missingId ends as
    // requestSettingOpen, and title is never looked up.
    missingId: {
      missingId = "requestExplain";
      TextView requestExplain = rootView.findViewById(R.id.request_explain);
      if (requestExplain == null) {
        break missingId;
      }

      missingId = "requestExplainContainer";
      ScrollView requestExplainContainer = rootView.findViewById(R.id.request_explain_container);
      if (requestExplainContainer == null) {
        break missingId;
      }

      missingId = "requestMessage";
      TextView requestMessage = rootView.findViewById(R.id.request_message);
      if (requestMessage == null) {
        break missingId;
      }

      missingId = "requestMock";
      View requestMock = rootView.findViewById(R.id.request_mock);
      if (requestMock == null) {
        break missingId;
      }

      missingId = "requestSettingForbid";
      TextView requestSettingForbid = rootView.findViewById(R.id.request_setting_forbid);
      if (requestSettingForbid == null) {
        break missingId;
      }

      missingId = "requestSettingOpen";
      TextView requestSettingOpen = rootView.findViewById(R.id.request_setting_open);
      if (requestSettingOpen == null) {
        break missingId;
      }

      missingId = "title";
      // The id lookup searches the whole subtree, so the first view with this id anywhere under
      // rootView is the one that gets bound.
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Runs only when all seven views were found; the root must be a ConstraintLayout or the cast
      // throws.
      return new PermissionRequestDialogBinding((ConstraintLayout) rootView, requestExplain,
          requestExplainContainer, requestMessage, requestMock, requestSettingForbid,
          requestSettingOpen, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
