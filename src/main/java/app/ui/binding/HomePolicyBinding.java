/*
 * Binds the views of a screen with a title bar, a back icon and a title above a WebView. inflate
 * builds the layout and passes its root to bind, which finds the five children by ID, casts them
 * and constructs the binding. bind also accepts a view inflated elsewhere. The title and title bar
 * IDs are the same ones DLabFragmentBinding looks up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class HomePolicyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Space guideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final WebView webview;

  /**
   * bind must pass arguments in this order; the guideline comes second even though it is declared
   * later as a field.
   */
  public HomePolicyBinding(@NonNull LinearLayout rootView, @NonNull Space guideline,
      @NonNull ImageView back, @NonNull TextView title, @NonNull ConstraintLayout titleBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.back = back;
    this.guideline = guideline;
    this.title = title;
    this.titleBar = titleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.home_policy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePolicyBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its name.
    String missingId;
    // For example, if home_policy_webview is absent, the first four checks pass and the exception
    // message ends with homePolicyWebview.
    missingId: {
      Space guideline = (Space) rootView.findViewById(R.id.base_status_bar_guideline);
      if (guideline == null) {
        missingId = "baseStatusBarGuideline";
        break missingId;
      }

      ImageView back = (ImageView) rootView.findViewById(R.id.home_policy_back);
      if (back == null) {
        missingId = "homePolicyBack";
        break missingId;
      }

      TextView title = (TextView) rootView.findViewById(R.id.home_policy_title);
      if (title == null) {
        missingId = "homePolicyTitle";
        break missingId;
      }

      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(R.id.home_policy_title_bar);
      if (titleBar == null) {
        missingId = "homePolicyTitleBar";
        break missingId;
      }

      // The cast throws ClassCastException if this ID names a view that is not a WebView.
      WebView webview = (WebView) rootView.findViewById(R.id.home_policy_webview);
      if (webview == null) {
        missingId = "homePolicyWebview";
        break missingId;
      }

      return new HomePolicyBinding((LinearLayout) rootView, guideline, back, title, titleBar,
          webview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
