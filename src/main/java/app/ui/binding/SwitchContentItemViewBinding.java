/*
 * Gives typed access to the switch_content_item_view layout: a LinearLayout root holding a content
 * TextView and an ImageView. inflate reads the layout unattached, adds it to the parent when
 * asked, and passes it to bind. bind finds both children by ID and then builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class SwitchContentItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView contentIcon;

  public SwitchContentItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView contentIcon) {
    this.rootView = rootView;
    this.content = content;
    this.contentIcon = contentIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchContentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchContentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.switch_content_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchContentItemViewBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up; a missing view breaks out with it.
    String missingId;
    // content is checked before contentIcon, so if both are absent the message names content.
    missingId: {
      missingId = "content";
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "contentIcon";
      ImageView contentIcon = rootView.findViewById(R.id.content_icon);
      if (contentIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new SwitchContentItemViewBinding((LinearLayout) rootView, content, contentIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
