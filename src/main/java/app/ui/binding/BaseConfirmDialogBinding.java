/*
 * Holds typed references to the views of a confirm-dialog layout: a title, a scrollable main text,
 * a secondary text, confirm and cancel buttons and two separators. Either inflate overload builds
 * the layout and hands its root to bind. bind looks up each child by ID, casts it to its widget
 * type and passes all of them to the constructor. bind can also be called directly on a view
 * inflated elsewhere. All fields are final and set once, so an instance keeps pointing at the same
 * views for its whole lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class BaseConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View buttonsSeparator;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView contentSub;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  /**
   * Arguments are stored exactly as given, and bind passes them in this parameter order. Several
   * parameters share the TextView type, so a swapped argument would still compile and bind the
   * wrong view.
   */
  public BaseConfirmDialogBinding(@NonNull FrameLayout rootView,
      @NonNull View buttonsSeparator, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull TextView content,
      @NonNull ScrollView contentScroll, @NonNull TextView contentSub,
      @NonNull View separator, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsSeparator = buttonsSeparator;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.content = content;
    this.contentScroll = contentScroll;
    this.contentSub = contentSub;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving attachment to the check below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.base_title_content_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseConfirmDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    String missingId;
    // Each failed lookup breaks out of this labelled block, skipping the return and reaching the
    // throw. For example, if the content ID is absent, the first three lookups succeed and the
    // message ends with baseCommonDialogContent.
    missingId: {
      View buttonsSeparator = rootView.findViewById(R.id.base_common_dialog_buttons_separator);
      if (buttonsSeparator == null) {
        missingId = "baseCommonDialogButtonsSeparator";
        break missingId;
      }

      TextView cancelButton = (TextView) rootView.findViewById(R.id.base_common_dialog_cancel);
      if (cancelButton == null) {
        missingId = "baseCommonDialogCancel";
        break missingId;
      }

      TextView confirmButton = (TextView) rootView.findViewById(R.id.base_common_dialog_confirm);
      if (confirmButton == null) {
        missingId = "baseCommonDialogConfirm";
        break missingId;
      }

      TextView content = (TextView) rootView.findViewById(R.id.base_common_dialog_content);
      if (content == null) {
        missingId = "baseCommonDialogContent";
        break missingId;
      }

      ScrollView contentScroll = (ScrollView) rootView.findViewById(R.id.base_common_dialog_content_scroll);
      if (contentScroll == null) {
        missingId = "baseCommonDialogContentScroll";
        break missingId;
      }

      TextView contentSub = (TextView) rootView.findViewById(R.id.base_common_dialog_content_sub);
      if (contentSub == null) {
        missingId = "baseCommonDialogContentSub";
        break missingId;
      }

      View separator = rootView.findViewById(R.id.base_common_dialog_separator);
      if (separator == null) {
        missingId = "baseCommonDialogSeparator";
        break missingId;
      }

      TextView title = (TextView) rootView.findViewById(R.id.base_common_dialog_title);
      if (title == null) {
        missingId = "baseCommonDialogTitle";
        break missingId;
      }

      // Casting the root assumes the layout's top-level view is a FrameLayout; any other type
      // throws ClassCastException.
      return new BaseConfirmDialogBinding((FrameLayout) rootView, buttonsSeparator, cancelButton,
          confirmButton, content, contentScroll, contentSub, separator, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
