/*
 * Inflates or wraps the confirm dialog layout and holds its root FrameLayout plus five children:
 * two plain separator Views and three TextViews for cancel, confirm and content. Both inflate
 * overloads pass the new root to bind. bind checks the five ids one after another and stops at the
 * first one not found, so exactly one missing name is ever reported. Success yields an instance
 * whose fields never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class BaseContentConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so only generic View operations such as visibility apply to it without a
   * cast.
   */
  @NonNull
  public final View baseCommonDialogButtonsSeparator;

  @NonNull
  public final TextView baseCommonDialogCancel;

  @NonNull
  public final TextView baseCommonDialogConfirm;

  @NonNull
  public final TextView baseCommonDialogContent;

  /**
   * Also a plain View; bind does not check its concrete class beyond View.
   */
  @NonNull
  public final View baseCommonDialogSeparator;

  public BaseContentConfirmDialogBinding(@NonNull FrameLayout rootView,
      @NonNull View baseCommonDialogButtonsSeparator, @NonNull TextView baseCommonDialogCancel,
      @NonNull TextView baseCommonDialogConfirm, @NonNull TextView baseCommonDialogContent,
      @NonNull View baseCommonDialogSeparator) {
    this.rootView = rootView;
    this.baseCommonDialogButtonsSeparator = baseCommonDialogButtonsSeparator;
    this.baseCommonDialogCancel = baseCommonDialogCancel;
    this.baseCommonDialogConfirm = baseCommonDialogConfirm;
    this.baseCommonDialogContent = baseCommonDialogContent;
    this.baseCommonDialogSeparator = baseCommonDialogSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseContentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseContentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a given parent only supplies layout params; attaching happens
    // explicitly below. attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.base_content_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseContentConfirmDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Lookups run in field order. If both the confirm and the content views are missing, the block
    // breaks at confirm, and only "baseCommonDialogConfirm" appears in the message.
    missingId: {
      missingId = "baseCommonDialogButtonsSeparator";
      View baseCommonDialogButtonsSeparator =
          rootView.findViewById(R.id.base_common_dialog_buttons_separator);
      if (baseCommonDialogButtonsSeparator == null) {
        break missingId;
      }

      missingId = "baseCommonDialogCancel";
      // findViewById is generic, so the assignment casts; a view with this id that is not a
      // TextView throws ClassCastException here instead of reaching the null check.
      TextView baseCommonDialogCancel = rootView.findViewById(R.id.base_common_dialog_cancel);
      if (baseCommonDialogCancel == null) {
        break missingId;
      }

      missingId = "baseCommonDialogConfirm";
      TextView baseCommonDialogConfirm = rootView.findViewById(R.id.base_common_dialog_confirm);
      if (baseCommonDialogConfirm == null) {
        break missingId;
      }

      missingId = "baseCommonDialogContent";
      TextView baseCommonDialogContent = rootView.findViewById(R.id.base_common_dialog_content);
      if (baseCommonDialogContent == null) {
        break missingId;
      }

      missingId = "baseCommonDialogSeparator";
      View baseCommonDialogSeparator = rootView.findViewById(R.id.base_common_dialog_separator);
      if (baseCommonDialogSeparator == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the root must be a FrameLayout or the
      // cast throws.
      return new BaseContentConfirmDialogBinding((FrameLayout) rootView,
          baseCommonDialogButtonsSeparator, baseCommonDialogCancel, baseCommonDialogConfirm,
          baseCommonDialogContent, baseCommonDialogSeparator);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
