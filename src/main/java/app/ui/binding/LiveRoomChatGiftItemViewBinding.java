/*
 * Wraps the live_room_chat_gift_item_view layout, whose root is itself a TextView, so the binding
 * holds that single view and has no children to look up. inflate reads the layout unattached,
 * optionally adds it to the parent, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yy.mshowpro.R;

public final class LiveRoomChatGiftItemViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LiveRoomChatGiftItemViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomChatGiftItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomChatGiftItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_room_chat_gift_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomChatGiftItemViewBinding bind(@NonNull View rootView) {
    // Only null is checked here; the cast below throws ClassCastException for a root that is not a
    // TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LiveRoomChatGiftItemViewBinding((TextView) rootView);
  }
}
